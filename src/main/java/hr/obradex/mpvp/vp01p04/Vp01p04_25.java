/*
 * Builds a PDF ledger of one warehouse's receipts, issues and transfers over a date range. main
 * reads positional arguments and IniXml settings, creates a temp PDF and a JDBC connection, and
 * calls Report0. It then closes the document and the connection and passes the file path to
 * Fun.run. Report0 runs one four-part UNION query, optionally calls Donos first for an opening
 * balance, and keeps running totals in instance fields that Donos also writes. PageHead redraws
 * the title and column headings on each new page, and MyPageEvents stamps a "page N / total"
 * footer whose total is filled in when the document closes.
 */
package hr.obradex.mpvp.vp01p04;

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

public class Vp01p04_25 {


    /**
     * Static and shared by main, Report0, PageHead and Donos, so it must be opened in main before
     * any of them add content.
     */
    static Document document = null;

    /**
     * Used by Report0 for fitsPage checks; set together with document in main.
     */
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
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Parsed in main from the logoOfset setting and used as the vertical offset of title tables;
     * the setting must hold a number, since parsing the "N/A" default throws.
     */
    public float F_logoOfset;
    
    public Connection con;
    public String naziv_liste = "Trgovacka_knjiga_VP_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_bropri_param = "";
 
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazart = "";
    public String w_nazprom = "";
    
    /**
     * Both bounds are parsed by fixed positions as dd.mm.yyyy: characters 0-1 give the day, 3-4
     * the month, and everything from index 6 the year.
     */
    public String  w_od = "";
    public String  w_do = "";
    public String  w_godzal = "";
    
    
    
    public int w_sifart   = 0;
    public int w_sifskla  = 0;
    public int w_sifpart  = 0;
    
    

    
    /**
     * Opening-balance values written by Donos and added to the sum_ fields before any rows are
     * read; they stay 0 unless args[11] is 1.
     */
    double donos_vri_izl_bez_poreza = 0;
    double donos_vri_izl_porez      = 0;
    double donos_vri_izl_sa_porezom = 0;
    public double donos_vri_ula     = 0;
    
    
    /**
     * Per-row values, reset at the top of each loop pass so that a receipt row never carries the
     * sales figures of an earlier issue row.
     */
    double w_vri_izl_bez_poreza = 0;
    double w_vri_izl_porez      = 0;
    double w_vri_izl_sa_porezom = 0;
    public double w_vri_ula        = 0;

    
    public double w_cijena            = 0;
    
    public double sum_vri_izl         = 0;
    public double sum_vri_ula         = 0;
    
    /**
     * Outgoing totals printed in the UKUPNO row; they start from the donos_ values.
     */
    double sum_vri_izl_bez_poreza = 0;
    double sum_vri_izl_porez      = 0;
    double sum_vri_izl_sa_porezom = 0;
    

    
    public double tzalihe_kolinv = 0;
    public double tzalihe_vriinv = 0;
    public String tzalihe_datinv = "";
   

    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;
    
    public File pdffile3; 
    public File pdffile1;
    
    public String filter1 = "";
    public String filter2 = "";
    
    
    /**
     * When 0, every query adds a year condition bound to w_godina; any other value drops it, so
     * rows from all years in the date range count.
     */
    public int  w_vise_godina = 0;
    public int  w_proizvodnja = 0;
    
    public String w_sifprom_pro = "";
    
    
    /**
     * Running row number shown in the first column; it is an instance field and is not reset
     * inside Report0.
     */
    int rb = 0;
    
    /**
     * Either empty or " and t2.sifprom <> X". It is appended to every query part, so each of those
     * parts must keep the t2 alias. Report0 sets it before calling Donos, which reuses it.
     */
    String w_uvijet_vrste_prometa = "";
    
    /**
     * Instance method, so the caller needs an object. It expects at least 15 arguments: indices
     * 0-10 and 12-14 are read here, index 11 in Report0, and index 7 also goes into the fallback
     * file name.
     */
    public void main(String[] args) 
    {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// parseInt throws before any try block if an argument is not an integer, so main stops
		// before any file or connection is opened.
		w_sifart = Integer.parseInt(args[7]);
		w_sifskla = Integer.parseInt(args[8]);
		w_od = args[9];
		w_do = args[10];
	    w_sifpart = Integer.parseInt(args[12]);
	    w_vise_godina = Integer.parseInt(args[13]);
	    w_proizvodnja = Integer.parseInt(args[14]);
	    

		// A failure here is only printed; the get calls below then return their "N/A" defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		
        // Fallback name, used only if createTempFile fails. When it succeeds, the temp file name
        // is the prefix, generated digits and ".pdf", created inside pdfDirectory.
        sNameOfPdf = pdfDirectory+naziv_liste+"-"+args[7].trim()+".pdf";
        
        File pdffile3 = new File(pdfDirectory); 
        File pdffile1 = new File(naziv_liste);

        try {
		      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		      sNameOfPdf = pdffile1.getCanonicalPath();
		}
        catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
	    }

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Throws NumberFormatException when logoOfset is absent, because "N/A" is not a float;
		// this happens before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open() so that onOpenDocument runs and sets up the footer
			// font and template before the first page ends.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java Vp01p04_26 ");
			document.addSubject(Fun.Convert("Trgova\u010dka knjiga VP"));
			document.open();


			try {
				String databaseDriverName = dbDriver;
				// The driver class comes from the dbDriver setting. If loading or connecting
				// fails, con stays null, Report0 throws on its first prepareStatement, and the
				// outer catch handles it.
				java.lang.Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Report0(args, sNameOfPdf);


			// Closing flushes the file and fires onCloseDocument, which writes the page total. It
			// must come before Fun.run so the file handed over is complete.
			document.close();

			try {
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);



		} catch (Exception e) { e.printStackTrace(); try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); } }
    }

	/**
	 * Draws the footer on every page. It shares one font and one template between the page-end and
	 * close callbacks.
	 */
	private class MyPageEvents extends PdfPageEventHelper 
	{

                PdfContentByte cb;

				PdfTemplate template; BaseFont bf = null;

                public void onOpenDocument(PdfWriter writer, Document document) 
                {
                	try 
                	{
	        	   // Uses the built-in Helvetica with Cp1252, not embedded. Errors are swallowed,
	        	   // which leaves bf, cb or template null.
	        	   bf = BaseFont.createFont("Helvetica", "Cp1252", false);

                        cb = writer.getDirectContent();
                        // A 50x50 placeholder drawn on every page but written only once, at close,
                        // so every page shows the same final page count.
                        template = cb.createTemplate(50, 50);

                	} catch (DocumentException e) {
					} catch (IOException e) { }
				}

				public void onEndPage(PdfWriter writer, Document document) {
					

	        String potpis = "Example Soft Solutions";

	        cb.beginText();

	        cb.setFontAndSize(bf,4);
	        // A 4-point line centred at x=24, y=14, near the bottom-left corner.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
	        		24, 14, 0);
	        
                    int pageN = writer.getPageNumber();
                    String text = "Strana   " + pageN + "  /  ";
                    

                    cb.setFontAndSize(bf,8);
                    // Right-aligned so the text ends at x=534, where the template is placed; the
                    // total then follows "Strana N  /  " on the same line.
                    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
                    cb.endText();
                    cb.addTemplate(template, 534, 18);
                }

				public void onCloseDocument(PdfWriter writer, Document document) {
					template.beginText();
                    template.setFontAndSize(bf,8);
                    // At close the writer already reports the next, unused page number. After
                    // three pages it returns 4, so the template shows 3.
                    template.showText(String.valueOf(writer.getPageNumber() - 1));
                    template.endText();
                }

	   }
			

    /**
     * Builds the whole report body: filters, one query, an optional opening-balance row, one table
     * per result row, then the UKUPNO and STANJE rows. Any exception is wrapped in
     * RuntimeException and reaches main's outer catch.
     */
    private void Report0(String[] args, String sNameOfPdf) {
		try {

	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];
	    // The report font is loaded from fontpath with Cp1250 and embedded; PageHead and Donos
	    // each load it again.
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour8                = new Font(wtimes, 8,Font.NORMAL);
	    Font cour4u               = new Font(wtimes, 4,Font.BOLD);
	    Paragraph  newLine   =  new Paragraph("\n",cour4u);
	    newLine   =  new Paragraph("\n",cour4u);
        
	    // Keeps only the last 15 characters; a shorter path would make substring throw.
	    sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);
	    
	    String ddd = w_od;
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        
        String ddd_1 = w_do;
        String dday_1 = ddd_1.substring(0, 2);
        String dmonth_1 = ddd_1.substring(3, 5);
        String dyear_1 = ddd_1.substring(6);
	    
	    // The partner filter applies only to the receipt (t2.sifpart) and issue (sifpart) parts;
	    // the two transfer parts ignore it.
	    if (w_sifpart>0){            
    	    filter1 = " and t2.sifpart = "+w_sifpart;
    	    filter2 = " and sifpart = "+w_sifpart; 
	    } 
	    else
	    {
	    	filter1 = "";
	        filter2 = "";
	    	 
	    }   
	    		    
		// Reads the setting "VP_NABCIJE.<warehouse>". Only the value 1 switches issue pricing to
		// vpcije less rabsta percent, so vpcije 100 with rabsta 10 gives 90 per unit. Any other
		// value, or an error, keeps plain vpcije.
		int w_dali_nabcije = 0;
		String koja_nabcije_tizdsta = "vpcije";
		try{w_dali_nabcije = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ALL", "VP_NABCIJE."+w_skladiste).trim());} catch (Exception ep) {w_dali_nabcije=0;}
		if (w_dali_nabcije==1){
			koja_nabcije_tizdsta = " (vpcije-(vpcije*rabsta/100)) ";
		}	

        // A nonzero "Vrsta prometa" setting under the "Vp01p04_24" key removes that movement type
        // from every query here and in Donos.
        int iskljuciti_vrstu_prometa = 0;
		try{iskljuciti_vrstu_prometa = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp01p04_24","Vrsta prometa"));} catch (Exception ep) {iskljuciti_vrstu_prometa=0;}				
        if (iskljuciti_vrstu_prometa!=0){
        	w_uvijet_vrste_prometa = " and t2.sifprom <> "+iskljuciti_vrstu_prometa;
	    } 
	    
        w_sifprom_pro = ""; 
	    try{w_sifprom_pro = Fun.GetCheck(con, w_poduzece, "Vp01p04_24","PROIZVODNJA");} catch (Exception ep) {w_sifprom_pro = "";}				
        
        
	    String sql = "select t1.bropri, t1.datpri, 'P' as oznaka, t1.sifpart, 1 as formula , "+
	       "       sum(case when (t1.formula=8) then t1.jmpvrije else t1.mpcije * t1.kolicina  end)  as vrijednost, "+
	       "      sum(0) as porez   "+
	       "      from tprista_vp t1, tprigla_vp t2 "+ 
	       " where t1.poduzece    =  ? and "+
	       "       t2.datpri between '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday)  +"' "+
	       "                     and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "' and "+
	       "       t1.sifskla     =  "+w_sifskla+" and "+
	       "       t1.poduzece =  t2.poduzece          and "+
	       "       t1.sifskla  =  t2.sifskla           and "+
	       "       t1.godpri   =  t2.godpri            and "+
	       (w_vise_godina==0?" t2.godpri = ? and ":"")+
	       "       t1.bropri   =  t2.bropri                "+filter1+w_uvijet_vrste_prometa+
	       " group by 1, 2, 3, 4, 5 "+
	       " UNION ALL "+
	       " select t1.brojizd, t1.datizl, 'I' as oznaka, t1.sifpart,1 as formula , "+ 
	       "        sum(t1.kolizl * "+koja_nabcije_tizdsta+"-t1.vrabat) as vrijednost,"+
	       "        sum(t1.vporez1) as porez       "+
	       "   from tizdsta_vp t1 , tizdgla_vp t2 , tartikli t3"+
	       "  where t1.poduzece    =  ? and "+
	       "        t1.datizl between '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday)  +"' "+
	       "                   and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "' and "+
	       "         t1.sifskla     =  "+w_sifskla+" and "+
	       "         t1.poduzece = t2.poduzece and   "+ 
	       "         t1.godizd = t2.godizd and   "+ 
	       "         t1.sifskla = t2.sifskla and   "+ 
	       "         t1.brojizd = t2.brojizd and  "+ 
	       "         t1.poduzece = t3.poduzece and   "+ 
	       "         t1.sifart = t3.sifart and   "+ 
	       "         t3.ambalaza = 'R' "+
	       (w_vise_godina==0 ?" and t1.godizd =  ?":"")+
	       filter2+w_uvijet_vrste_prometa+
	       " group by 1, 2, 3, 4, 5 "+
	       " UNION ALL "+		       
	       " select t1.brojprel, t2.datprel, 'P-I' as oznaka , 0 as sifpart, 1 as formula, " +
	       "        sum(t1.kolula * t1.vpcije) as vrijednost,  "+
	       "        sum(0) as porez       "+
	       "   from tprelsta_vp t1, tprelgla_vp t2  "+
           "  where t1.poduzece    =  ? and "+
           "        t2.poduzece    =  t1.poduzece        and "+
           (w_vise_godina==0 ?" t1.godprel = ? and ":"")+
           "        t2.godprel     =  t1.godprel         and "+  
           "        t1.brojprel    =  t2.brojprel        and "+
            "        t2.datprel between '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday)  +"' "+
		   "                       and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "' and "+
	       "        t1.sifsklaiz   =  "+w_sifskla+" and "+ 
	       "        t2.sifsklaiz   =  t1.sifsklaiz          "+
	       w_uvijet_vrste_prometa+
		   " group by 1, 2, 3, 4, 5 "+		       
	       " UNION ALL "+	   
	       " select t1.brojprel, t2.datprel, 'P-U' as oznaka , 0 as sifpart, 1 as formula, " +
	       "        sum(t1.kolula * t1.vpcije) as vrijednost, "+
	       "        sum(0) as porez       "+
	       "   from tprelsta_vp t1, tprelgla_vp t2  "+
           "  where t1.poduzece    =  ? and "+
           "        t2.poduzece    =  t1.poduzece        and "+
           (w_vise_godina==0 ?" t1.godprel = ? and ":"")+
           "        t2.godprel     =  t1.godprel         and "+
           "        t1.brojprel    =  t2.brojprel        and "+
		   "        t2.datprel between '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday)  +"' "+
		   "                       and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "' and "+
           "        t2.sifsklau    =  "+w_sifskla+" and "+
           "        t1.sifsklaiz   =  t2.sifsklaiz          "+ 
	       w_uvijet_vrste_prometa+
           " group by 1, 2, 3, 4, 5 "+		       
	       " order by 2, 1 ";
           
	    Fun.MyDebug(sql);
	    
	    // Each part has one company placeholder followed, when w_vise_godina is 0, by one year
	    // placeholder, so the loop binds 8 parameters in that case and 4 otherwise. Adding a
	    // placeholder to any part means changing this loop too.
	    PreparedStatement stmt = con.prepareStatement(sql);
	    int n = 1;
	    for (int u = 0; u < 4; u++) {
	        stmt.setString(n++, w_poduzece);
	        if (w_vise_godina==0) {
	            stmt.setString(n++, w_godina);
	        }
	    }
        ResultSet rs = stmt.executeQuery();
		    
	    // The headings are drawn before any rows, including the optional opening-balance row.
	    PageHead();
	    
	    // Only the value 1 adds the "Stanje do" row; otherwise the donos_ fields keep their
	    // initial 0 and the additions below change nothing.
	    if (Integer.parseInt(args[11].trim())==1)
	    {
	    	Donos(args, sNameOfPdf, koja_nabcije_tizdsta);
	    	document.add(newLine);
	    	document.add(newLine);
        }
	    
	    // Formats with two decimals and grouping, so 1234567.5 becomes 1,234,567.50 with the
	    // default locale's separators.
	    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
	    
	    // Incoming totals start from the carried balance, which already includes the inventory
	    // value.
	    sum_vri_ula = sum_vri_ula + donos_vri_ula;
	    sum_vri_izl_bez_poreza += donos_vri_izl_bez_poreza;
	    sum_vri_izl_porez += donos_vri_izl_porez;
	    sum_vri_izl_sa_porezom += donos_vri_izl_sa_porezom;
	    
		while (rs.next()) {

			rb++;


		    
			w_vri_izl_bez_poreza = 0;
			w_vri_izl_porez      = 0;
			w_vri_izl_sa_porezom = 0;
			w_vri_ula            = 0;
	
		    String w_oznaka = Fun.myGetString(rs, "oznaka");
		    // P and P-U count as incoming at their own value, while P-I is negated into the same
		    // column; a 500.00 transfer out shows as -500.00 and lowers sum_vri_ula. Issue rows
		    // fill the three sales columns, for example 200 + 50 tax = 250.
		    if (w_oznaka.compareTo("P")==0 || w_oznaka.compareTo("P-U")==0 || w_oznaka.compareTo("P-I")==0)
		                    {
		                       if (w_oznaka.compareTo("P-I")==0)
		                       {
		                         w_vri_ula            = Fun.myGetDouble(rs, 6)*(-1);	
	                           }
		                       else
		                       {
			                     w_vri_ula            = Fun.myGetDouble(rs, 6);				                     
		                       }  
		                       w_vri_izl_bez_poreza = 0;
		   			           w_vri_izl_porez      = 0;
								w_vri_izl_sa_porezom = 0;
					}
		            else
		            {
		            
			         w_vri_ula = 0;	
		             w_vri_izl_bez_poreza = Fun.myGetDouble(rs, 6);
					 w_vri_izl_porez      = Fun.myGetDouble(rs, 7);
					 w_vri_izl_sa_porezom = w_vri_izl_bez_poreza + w_vri_izl_porez;
				    } 
				 
					sum_vri_izl_bez_poreza += w_vri_izl_bez_poreza;
					sum_vri_izl_porez      += w_vri_izl_porez;
					sum_vri_izl_sa_porezom += w_vri_izl_sa_porezom;
					sum_vri_ula            += w_vri_ula;

					Table datatable = getTable();
					datatable.setOffset(-17);
			        
					Cell cell = null;


			        // The document number is read as an int, so a non-numeric number would not
			        // print as stored.
			        int w_brodok    = Fun.myGetInt(rs, 1);
			        cell = new Cell(new Phrase(""+rb, cour8));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        datatable.addCell(cell);
					
			        // The date is expected as yyyy-mm-dd and is rearranged into dd.mm.yyyy. by
			        // position.
			        String ddd1 = rs.getString(2);
			        String dday1 = ddd1.substring(8);
			        String dmonth1 = ddd1.substring(5, 7);
			        String dyear1 = ddd1.substring(0, 4);
					cell = new Cell(new Phrase(dday1+"."+dmonth1+"."+dyear1+".", cour8));
			        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			        datatable.addCell(cell);
			        
			        cell = new Cell(new Phrase(w_oznaka, cour8));
			        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			        datatable.addCell(cell);
			        
			        cell = new Cell(new Phrase(""+w_brodok, cour8));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        datatable.addCell(cell);


					cell = new Cell(new Phrase(f_iznos.format(w_vri_ula), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_vri_izl_bez_poreza), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_vri_izl_porez), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(w_vri_izl_sa_porezom), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					


					// If the row does not fit the remaining space, a page break and a fresh header
					// are added first, so every page starts with the column headings.
					if (!writer.fitsPage(datatable)) 
					{
						document.newPage();
						PageHead();
					}
					
					datatable.setOffset(-17);
					document.add(datatable);    

			}



		    
        // zbrojevi za report
        Table crta = getTableCrta();
        Cell cellz = new Cell(new Phrase("", cour8));
        crta.addCell(cellz);
        crta.setOffset(-20);
        document.add(crta);
        
	    // The totals row includes the opening balance, because the sum_ fields were seeded with
	    // the donos_ values before the loop.
	    Table zagtable1 = getTable();		
		cellz = new Cell(new Phrase("UKUPNO", cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setColspan(4);
		zagtable1.addCell(cellz);		

		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl_bez_poreza), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl_porez), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl_sa_porezom), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
				
		if (!writer.fitsPage(zagtable1)) 
		{
			document.newPage();
			PageHead();
		}
		
		zagtable1.setOffset(-17);
		document.add(zagtable1);

		document.add(crta);           
		zagtable1 = getTable();		
		// The stock balance is incoming minus outgoing without tax, shown under the first sales
		// column; 10,000 in and 7,500 out gives 2,500.00.
		cellz = new Cell(new Phrase("STANJE:", cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setColspan(4);
		zagtable1.addCell(cellz);		

		cellz = new Cell(new Phrase(" ", cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula-sum_vri_izl_bez_poreza), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("", cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("", cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		if (!writer.fitsPage(zagtable1)) 
		{
			document.newPage();
			PageHead();
		}
		
		zagtable1.setOffset(-17);
		document.add(zagtable1);

		
			// close the ResultSet
			rs.close();
			// close the Statement
			stmt.close();




		}
		catch (Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
    }

    
	/**
	 * Eight columns with relative widths 6,10,6,6,18,18,18,18 at 110 percent width. Header, data,
	 * opening-balance and total rows all use it so their columns line up: four descriptive
	 * columns, one purchase column and three sales columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(8);
		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 6, 10, 6, 6, 18 , 18, 18, 18 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * A single column at full width, shifted by F_logoOfset; used for the title and the period
	 * line.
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
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}


	/**
	 * Six columns, of which PageHead fills only three; autoFillEmptyCells pads the rest.
	 */
	private Table getTableNaslov6() throws BadElementException, DocumentException {

		Table datatable = new Table(6);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = {10 , 10 , 30 , 13 , 7, 30};
	    datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Gives the rule table its bottom border through setBorder(2) and setDefaultCellBorder(2).
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);		
		datatable.setBorderWidth(0);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Draws the title, the period, the warehouse line and two heading rows between rules. It runs
	 * at the start and after each page break, queries the warehouse name each time, and only
	 * prints its errors.
	 */
	private void PageHead() {
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8                = new Font(wtimes, 8,Font.NORMAL);
			Font cour4u               = new Font(wtimes, 4,Font.BOLD);
			Font cour10               = new Font(wtimes, 10,Font.NORMAL);
			Font cour_naslov_b        = new Font(wtimes, 20, Font.BOLD);
			Paragraph  newLine   =  new Paragraph("\n",cour4u);
			newLine   =  new Paragraph("\n",cour4u);

		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVA\u010cKA KNJIGA VP"), cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	            		
	    tablenaslov.addCell(cellnaslov);
	    
	    document.add(tablenaslov);	    
	    
	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Od "+w_od+" do "+w_do), cour10));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);	            		
		tablenaslov.addCell(cellnaslov);
		 // An offset of 0 overrides F_logoOfset, so the period line sits directly under the title.
		 tablenaslov.setOffset(0);
		document.add(tablenaslov);
	    
	    // Refreshes w_naztrg from the database for the warehouse line. This uses w_skladiste
	    // (args[2]), while the report rows filter on w_sifskla (args[8]).
	    citaj_trgovinu(w_skladiste);
	    tablenaslov = getTableNaslov6();
	    cellnaslov = new Cell(new Phrase(Fun.Convert("Skladi\u0161te: "), cour10));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);	            		
	    tablenaslov.addCell(cellnaslov);
	    cellnaslov = new Cell(new Phrase(w_skladiste, cour10));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);	            		
	    tablenaslov.addCell(cellnaslov);
	    cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);	            		
		tablenaslov.addCell(cellnaslov);
		
		document.add(tablenaslov);

	    document.add(newLine);
	    document.add(newLine);

        Table crta = getTableCrta();
        Cell cellz = new Cell(new Phrase("", cour8));
        crta.addCell(cellz);
        crta.setOffset(-20);
        document.add(crta);

	    Table zagtable1 = getTable();		
		cellz = new Cell(new Phrase(" ", cour8));

		// The spans 4 + 1 + 3 match getTable's eight columns: description, purchase and sales.
		cellz = new Cell(new Phrase(Fun.Convert("OPIS"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setColspan(4);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("---------- NABAVA ----------"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);

		
		cellz = new Cell(new Phrase(Fun.Convert("------------------------------------------------ PRODAJA ------------------------------------------------"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setColspan(3);
		zagtable1.addCell(cellz);
		
		zagtable1.setOffset(-15);
		document.add(zagtable1);

		
		zagtable1 = getTable();		

		// The second heading row labels each of the eight columns one by one.
		cellz = new Cell(new Phrase(Fun.Convert("Rb"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Tip"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		

		cellz = new Cell(new Phrase(Fun.Convert("Bez poreza"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Bez poreza"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Porez"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Sa porezom"), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		zagtable1.setOffset(-15);
		document.add(zagtable1);

	    crta = getTableCrta();
        cellz = new Cell(new Phrase("", cour8));
        crta.addCell(cellz);
        crta.setOffset(-20);
        document.add(crta);


        }
        catch (Exception e) { e.printStackTrace(); }

	}

	/**
	 * Looks up nazskla in tskladis for the company and warehouse code and stores it in w_naztrg.
	 * If no row matches, a fixed text is shown; on error the previous value stays.
	 */
	private void citaj_trgovinu(String w_skladiste) 
	{
        try {

          String sql =  "select nazskla " +
                        "   from tskladis " + 
                        "       where poduzece = ?"+
                        "   and sifskla  = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          stmt_read.setString(2, w_skladiste);
          ResultSet rs = stmt_read.executeQuery();

          if (rs.next()) {
        	  
        	  w_naztrg = Fun.myGetString(rs, "nazskla");
	       }
           else
           {
        	   w_naztrg = "Trgovina misteriozno nestala!";
        	  
           }
		   // close the ResultSet
		   rs.close();
		   // close the Statement
		   stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		
	}
   }
	
	/**
	 * Computes the balance before w_od in the donos_ fields and adds one "Stanje do" row. Incoming
	 * starts from the inventory value, adds receipts and transfers in, and subtracts transfers
	 * out; outgoing comes from issues. Errors are only printed, which can leave the fields partly
	 * filled.
	 */
	private void Donos(String[] args, String sNameOfPdf, String koja_nabcije_tizdsta) 
	{
        try {

        DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8               = new Font(wtimes, 8,Font.NORMAL);

        
        
        donos_vri_izl_bez_poreza = 0;
        donos_vri_izl_porez      = 0;
        donos_vri_izl_sa_porezom = 0;
        donos_vri_ula            = 0;
        

       

        
         
         String sql = "";

         ResultSet rs;          
         PreparedStatement stmt;
         sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);
         
       
         // The year is taken from characters 6 onward of w_od.
         w_godzal = w_od.substring(6);

 	    

 	    String ddd = w_od;
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);
        

        // The inventory value is summed for the year of w_od (dyear), not for w_godina.
        String sqlz =  "    select   sum(vriinv)  as vrijednost"+
                       "    from tzalihe_mp t2    where t2.poduzece    = ?"+
			           " and "+
			           "        t2.siftrg    =  "+w_sifskla+" and "+
			           "        t2.godzal      =  ?" ;
		Fun.MyDebug(sqlz);
				
		PreparedStatement stmtz = con.prepareStatement(sqlz);
		stmtz.setString(1, w_poduzece.trim());
		stmtz.setString(2, dyear);
		ResultSet rsz = stmtz.executeQuery();
		
        if (rsz.next()) {
			
        	donos_vri_ula             = Fun.myGetDouble(rsz, "vrijednost"); 
		}
        else
           donos_vri_ula             = 0;
        
//     prometi u korist novog skladista          
           sql = "   select  sum(case when (t1.formula=8) then t1.jmpvrije else t1.mpcije * t1.kolicina  end)  as vrijednost"+ 
                 "    from tprista_vp t1 , tprigla_vp t2   "+
                 "    where t1.poduzece    = ?"+
		         " and "+
                 "        t1.datpri < '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday)  + "' and "+
                 "        t1.sifskla     =  "+w_sifskla+" and "+
                 "        t1.godpri      =  ? and "+
                 " t2.poduzece =t1.poduzece and t2.godpri =t1.godpri and t2.sifskla=t1.sifskla and t1.bropri=t2.bropri   "+w_uvijet_vrste_prometa;

            Fun.MyDebug(sql);
        stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece.trim());
        stmt.setString(2, dyear);
	    rs = stmt.executeQuery();
        
		if (rs.next()) {
			
			donos_vri_ula             += Fun.myGetDouble(rs, "vrijednost");
   		}
         	     
        
        
//prenosnice u korist novog skladista         
        sql = " select          sum(t1.kolula * t1.vpcije) as vrijednost"+
           "    from tprelsta_vp t1, tprelgla_vp t2    where t1.poduzece    =  ?"+
           " and "+
           "        t2.poduzece    =  t1.poduzece        and "+
           (w_vise_godina==0 ?" t1.godprel = ? and ":"")+
           "        t2.godprel     =  t1.godprel         and "+  
           "        t1.brojprel    =  t2.brojprel        and "+
           "        t2.datprel < '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday)  + "' "+  
           "  and "+
           "        t2.sifsklau    =  "+w_sifskla+" and "+ 
           "        t1.sifsklaiz   =  t2.sifsklaiz          "+
	       w_uvijet_vrste_prometa;
        Fun.MyDebug(sql);
	    
       

       stmt = con.prepareStatement(sql);
       stmt.setString(1, w_poduzece);
       if (w_vise_godina==0) {
           stmt.setString(2, w_godina);
       }
       rs = stmt.executeQuery();
       
		    if (rs.next()) 
		    {
		    	donos_vri_ula             += Fun.myGetDouble(rs, "vrijednost");
   		    } 
	   
//prenosnice iz korista novog skladista         
        sql = " select         sum(t1.kolula * t1.vpcije) as vrijednost"+
           "     from tprelsta_vp t1, tprelgla_vp t2    where t1.poduzece    =  ?"+
           " and "+
           "        t2.poduzece    =  t1.poduzece        and "+
           (w_vise_godina==0 ?" t1.godprel = ? and ":"")+
           "        t2.godprel     =  t1.godprel         and "+ 
           "        t1.brojprel    =  t2.brojprel        and "+
           "        t2.datprel < '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'  and "+
           "        t1.sifsklaiz   =  "+w_sifskla+" and "+
           "        t2.sifsklaiz   =  t1.sifsklaiz          "+
	       w_uvijet_vrste_prometa;
            
        Fun.MyDebug(sql);
	    stmt = con.prepareStatement(sql);
	    stmt.setString(1, w_poduzece);
	    if (w_vise_godina==0) {
	        stmt.setString(2, w_godina);
	    }
        rs = stmt.executeQuery();
		    if (rs.next()) 
		    {
		    	 // Transfers out of this warehouse before the start date are subtracted, matching
		    	 // the negated P-I rows in Report0.
		    	 donos_vri_ula             -= Fun.myGetDouble(rs, "vrijednost");
   		    }          
// prodaja iz novog skladista 
        sql = " select sum(t1.kolizl * "+koja_nabcije_tizdsta+"-t1.vrabat)  as vrijednost,"+
                      "         sum(t1.vporez1)          as porez "+
                      "         from tizdsta_vp t1, tizdgla_vp t2   , tartikli t3 "+
                      "   where t1.poduzece    = ?"+
		              " and "+
                      "        t1.datizl < '"+  Date.valueOf(dyear+"-"+dmonth+"-"+dday)  + "' and "+
                      "        t1.sifskla     =  "+w_sifskla+" and "+ 
                      "         t1.poduzece = t2.poduzece and   "+
                      "         t1.godizd = t2.godizd and   "+
                      "         t1.sifskla = t2.sifskla and   "+
                      "         t1.brojizd = t2.brojizd  and "+ 
                      "         t1.godizd      =  ? and "+
                      "         t1.poduzece = t3.poduzece and   t1.sifart = t3.sifart  and "+ 
                      "         t3.ambalaza = 'R' "+w_uvijet_vrste_prometa;
         Fun.MyDebug(sql);
        
         stmt = con.prepareStatement(sql);
         stmt.setString(1, w_poduzece.trim());
         stmt.setString(2, dyear);
         rs = stmt.executeQuery();
         if (rs.next()) {
					
        	   // The value with tax is derived here as value plus tax, the same way each issue row
        	   // does it.
        	   donos_vri_izl_bez_poreza = Fun.myGetDouble(rs, "vrijednost");
			   donos_vri_izl_porez      = Fun.myGetDouble(rs, "porez");
			   donos_vri_izl_sa_porezom = donos_vri_izl_bez_poreza + donos_vri_izl_porez;
  		 }
         else
         {
        	       donos_vri_izl_bez_poreza = 0;
			       donos_vri_izl_porez      = 0;
			       donos_vri_izl_sa_porezom = 0;
		 } 
			
        Cell cellz = new Cell(new Phrase("", cour8));
   	    Table zagtable1 = getTable();		
        zagtable1 = getTable();
        
		// The label spans four columns so the four amounts fall under the same columns as the data
		// rows.
		cellz = new Cell(new Phrase(Fun.Convert("Stanje do "+w_od), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setColspan(4);
		zagtable1.addCell(cellz);		

		cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl_bez_poreza), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl_porez), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl_sa_porezom), cour8));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		
		zagtable1.setOffset(-15);
		document.add(zagtable1);
		
		}
		catch (Exception e) { e.printStackTrace(); }
       }
}

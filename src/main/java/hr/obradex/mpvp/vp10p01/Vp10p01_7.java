/*
 * Builds a PDF inventory list for one company, store and year, with a margin column for each
 * counted article. `main` loads settings, opens an A4 document with page-number events and calls
 * `Report0`. `Report0` connects to the database, reads the counted rows ordered by strana and
 * redbr, and writes one table row each. It adds a subtotal whenever strana changes, then grand
 * totals, a per-tax-code breakdown and a signature block. The methods share state through instance
 * fields: the argument values, the open Connection `con`, running sums, the current tax rates, and
 * the `porezi` array whose size is `wbrojac`.
 */
package hr.obradex.mpvp.vp10p01;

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
import hr.obradex.util.Iznosi_old;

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

/**
 * All report state lives in instance fields, and `main` is an instance method, so a caller must
 * create an object and call `main` on it.
 */
public class Vp10p01_7 {

	
	/**
	 * The document and writer are static and shared by every instance; `main` assigns them before
	 * `Report0`, and every page helper writes through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String 	databaseDirectory = "", sNameOfPdf = "", acrobatpath="", pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	public String logoFile = "", logoX = "", logoY = "", logoposX="", logoposY="", logoOfset = "", fontpath = "", potpisfontpath=""; 
	public float F_logoOfset;
	public Connection con;

	public String naziv_cjenika = "Invt_list_03_";
	/**
	 * Argument values are kept as strings; `w_poduzece`, `w_skladiste` and `w_godina` are trimmed
	 * and bound into the queries below.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "0";
	/**
	 * `w_stranas` holds the strana of the group being summed and `w_strana` that of the current
	 * row; `w_novastr` equal to 1 starts a fresh page for each new strana.
	 */
	public int w_artod = 0, w_artdo = 0, w_strod=0, w_strdo=0, w_novastr = 0, w_stranas = 0, w_strana = 0,w_redbr=0,w_sifart=0,w_sifpor =0;
	public double w_kolinv = 0, w_cijena = 0, w_vriinv = 0;

	public String w_nazart = "" ,w_jmjere="";	
	public double w_marza = 0;		
	public String w_nazmje = "", w_naztrg = "";
	public String w_naziv_kase = "";	
	public Double w_porez = new Double(0);
	public double k_porez = 0;	
	public String w_barcode = "";
	public int w_sifart_old = 0;
		
	/**
	 * `w_sumas` and `w_sumam` are per-strana sums and are reset at every strana change; `wt_sumas`
	 * and `wt_sumam` run over the whole report.
	 */
	public double w_sumas = 0, wt_sumas=0, w_sumam = 0, wt_sumam=0;
	/**
	 * `k1_` values hold the tax split of the current row; `k2_` values accumulate those splits
	 * over all rows for the final total line.
	 */
	public double k1_mpvrijebez = 0,k1_porvrije = 0,k1_mpvrije = 0;
	public double k2_mpvrijebez = 0,k2_porvrije = 0,k2_mpvrije = 0;
	public double w_pstp = 0;
	
	
	/**
	 * `wbrojac` is the number of tax codes loaded by `getPorezi` and bounds every loop over
	 * `porezi`; `i` is a field shared by those loops, not a local.
	 */
	public int wbrojac = 0, ppppp = 0, i = 0;
	public double pom_calc = 0;
	/**
	 * Rates and labels read from tporstop for the current row's sifpor; if that lookup throws, the
	 * previous row's values stay in place. The tax calculation reads `tporstop_stopa1`.
	 */
	public double tporstop_stopa1, tporstop_stopa2, tporstop_stopa3, tporstop_stopa4;
	public String tporstop_oznaka1, tporstop_oznaka2, tporstop_oznaka3, tporstop_oznaka4;

	public void main(String[] args){ 	

		// At least 13 arguments are needed: indexes 0 to 11 here and index 12, the inventory date,
		// in `Report0` and `PageHead`. A non-numeric value at 7 to 11 makes `parseInt` throw out
		// of `main` before any settings are read.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_strod = Integer.parseInt(args[9]);
		w_strdo = Integer.parseInt(args[10]);
		w_novastr = Integer.parseInt(args[11]);

				
    // A failure to load the settings is only printed; each value below is then read with N/A as
    // the fallback argument.
    try {
      IniXml.IniXml();
    } 
    catch (Exception ep) {
      ep.printStackTrace();
    }
    
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");      
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");	
      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
      dbUser            = IniXml.opcije.get("dbUser", "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
  
      // Fallback file name: `pdfDirectory` + `naziv_cjenika` + "-" + first article + ".pdf", e.g.
      // article 100 gives Invt_list_03_-100.pdf. `pdfDirectory` is concatenated directly, so it
      // must end with a separator.
      sNameOfPdf        = new StringBuilder(pdfDirectory).append(naziv_cjenika).append("-").append(args[7].trim()).append(".pdf").toString();
      File pdffile3 = new File(pdfDirectory);// direktorij u kojem zelim snimiti tmp file
      File pdffile1 = new File(naziv_cjenika);
  		try { 
  			// `createTempFile` inserts a unique part between the prefix and ".pdf" inside
  			// `pdfDirectory`, so runs do not overwrite each other. If it fails, the fallback name
  			// from above is kept.
  			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
  			sNameOfPdf = pdffile1.getCanonicalPath();
  		} catch (Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
  		}  		
      logoFile          = IniXml.opcije.get("logoFile", "N/A");
      logoX             = IniXml.opcije.get("logoX", "N/A");
      logoY             = IniXml.opcije.get("logoY", "N/A");
      logoposX          = IniXml.opcije.get("logoposX", "N/A");
      logoposY          = IniXml.opcije.get("logoposY", "N/A");
      logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
      fontpath   				= IniXml.opcije.get("fontpath", "N/A");
      potpisfontpath		= IniXml.opcije.get("potpisfontpath", "N/A");
      // `logoOfset` must parse as a float; if it is N/A, `parseFloat` throws outside any try and
      // `main` ends before the PDF is opened. `F_logoOfset` is the starting offset of every
      // `getTableNaslov` table.
      F_logoOfset				= Float.parseFloat(logoOfset);
    		
		try{		

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The events are registered before `document.open()` so that `onOpenDocument` runs and
			// creates the template that `onEndPage` later places.
			MyPageEvents events=new MyPageEvents();
			writer.setPageEvent(events);
			
    	document.addAuthor("Acme Soft d.o.o.");
  		document.addCreator("Mp/Vp.java ver. 1.04");
    	document.addSubject(Fun.Convert("Inv. lista artik."));	  		
    	document.open();
    	
    	// `Report0` catches its own exceptions, so `document.close()` still runs when the report
    	// stops partway; the PDF then holds whatever was added so far.
    	Report0(args);
     	document.close();
      
		  try {
				// `con` is opened inside `Report0` and closed here only after the document is
				// closed. If it was never opened, the failing close lands in this catch.
				con.close();
		  } catch (Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		  }	
					
     	String ppp[] = {sNameOfPdf};
    	// `Fun.run` receives the finished file's canonical path as a one-element array.
    	Fun.run(ppp);
      	
		} catch (Exception e) {
  			e.printStackTrace();
		}

	}//--main

	
	private void Report0(String[] args)
	{
		try
		{
		
		// `boProlaz` is true only until the first row, which seeds `w_stranas` so that no subtotal
		// is printed before any data.
		boolean boProlaz = true;
		// The arguments are parsed again here, so `Report0` depends only on its own `args`.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_strod = Integer.parseInt(args[9]);
		w_strdo = Integer.parseInt(args[10]);
		w_novastr = Integer.parseInt(args[11]);


			// `args[12]` must be dd.MM.yyyy: characters 0–1 are the day, 3–4 the month and 6
			// onward the year. They are rebuilt as yyyy-MM-dd for `Date.valueOf`, which throws
			// `IllegalArgumentException` on a malformed date and so ends `Report0` through its
			// outer catch.
			String ddd    = args[12].trim();		
			// datum inventure (string dd.MM.yyyy)
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
		
		 
		    try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loading the class named in `dbDriver` registers the driver with `DriverManager`.
				// A failure is only printed and leaves `con` null, so `prepareStatement` below
				// throws and the report stops.
				Class.forName(databaseDriverName).newInstance();
		    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    } catch (Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		    }	

  		// The font from `fontpath` is embedded with Cp1250 so the š, ž and č in labels can be
  		// drawn; `cour10b` here is 12-point bold, while `PageHead` builds its own 10-point one.
  		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    	Font cour8       = new Font(wtimes, 8  ,Font.NORMAL);
    	Font cour4u      = new Font(wtimes, 4  ,Font.BOLD);  		
    	Font cour10      = new Font(wtimes, 10  , Font.NORMAL);
    	Font cour10b     = new Font(wtimes, 12  , Font.BOLD);
      	Paragraph newLine = new Paragraph("\n",cour4u);  
  		newLine           = new Paragraph("\n", cour4u);
    	// `getPorezi` must run after `con` is opened; it also sets `wbrojac`, which bounds the tax
    	// loops later.
    	Object[][] porezi = getPorezi();		

	 	 // Joins inventory rows to article names, to price rows and, through their receipt number,
	 	 // subnumber and date, to the receipt header that supplies `jmpmarza`. The article range,
	 	 // strana range and inventory date are written into the text; the six `?` take company,
	 	 // store and year. Ordering by strana and redbr lets the loop detect a strana change by
	 	 // comparing consecutive rows.
	 	 String sql = new StringBuilder("select ") 
	 	 .append(" t1.strana    ,") 
	 	 .append("         t1.redbr            ,") 
	 	 .append("         t1.sifart           ,") 
	 	 .append("         t1.sifpor           ,") 
	 	 .append("         t1.kolinv           ,") 
	 	 .append("         t1.cijena           ,") 
	 	 .append("         t1.vriinv           ,") 	 	 
	 	 .append("         t2.nazart           ,") 
	 	 .append("         t2.jmjere           ,") 
	 	 .append("         t4.bropri     ,")
	 	 .append("         t4.brstapri   ,")
	 	 .append("         t4.datpri     ,")	 	 
	 	 .append("         t4.jmpmarza ") 	 	 
	 	    
	 	 .append("           from ") 		 	  
	 	   .append(" tinv_mp t1, tartikli t2, tcijene t3, tprista_vp t4 ") 			 	 

 		.append("   where t1.poduzece = ?")
 	 	  .append(" and ") 	
	 	   .append(" t2.poduzece  = ?")
	 	  .append(" and ") 	
	 	   .append(" t1.siftrg   = ?")
	 	   .append(" and ") 	  
	 	   .append(" t1.godina = ?")
	 	   .append(" and ") 	 	 	   
	 	   .append(" t1.sifart  between ")
	 	   .append( w_artod)
	 	   .append(" and ")
	 	   .append(w_artdo)

	 	   .append(" and ") 	 	 	   
	 	   .append(" t1.strana  between ")
	 	   .append( w_strod)
	 	   .append(" and ")
	 	   .append(w_strdo)
	 	 
		   .append(" and ") 
		   .append(" t1.datinv  = '")
		   .append( Date.valueOf(new StringBuilder(dyear).append("-").append(dmonth).append("-").append(dday).toString()) )
		   .append("'")	 	   

	 	  .append(" and ") 	 	  
	   		.append(" t1.sifart = t2.sifart")
	 	  .append(" and ") 	 	  
	 	  .append(" t3.poduzece  = ?")
	 	  .append(" and ") 	 	  
	 	  .append(" t3.sifart    = t1.sifart  ")
	 	  .append(" and ") 	 	  
	 	  .append(" t4.poduzece  = ?")
	 	  .append(" and ") 	 	  
	 	  .append(" t4.bropri    = t3.bropri   ")
	 	  .append(" and ") 	 	  
	 	  .append(" t4.brstapri  = t3.brstapri ") 	  
	 	  .append(" and ") 	 	  
	 	  .append(" t4.datpri    = t3.datpri   ") 
	 	   	 	   
	 	 	  .append(" order by ").append(" t1.strana, t1.redbr").toString();


		    	System.out.println(sql);			  			  

	        // Binds follow the `?` order: 1 and 2 company for t1 and t2, 3 `w_skladiste` for
	        // `t1.siftrg`, 4 year, 5 and 6 company for t3 and t4.
	        PreparedStatement   stmt = con.prepareStatement(sql);
	        stmt.setString(1, w_poduzece.trim());
	        stmt.setString(2, w_poduzece.trim());
	        stmt.setString(3, w_skladiste.trim());
	        stmt.setString(4, w_godina.trim());
	        stmt.setString(5, w_poduzece.trim());
	        stmt.setString(6, w_poduzece.trim());
	        ResultSet    rs = stmt.executeQuery();

		// The first header is written before any row, so an empty result still gives a titled page
		// followed by zero totals.
		this.PageHead(args);
 		// Two decimals with grouping, e.g. 1234.5 becomes 1,234.50; the separator symbols come
 		// from the default locale.
 		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
     
        while(rs.next()) {        	
        	
        	if(boProlaz)
        	{
        		boProlaz  = false; 
        		w_stranas = rs.getInt("strana");
        	}

        	// The `my*` getters turn SQL NULL into 0, 0.00 or an empty string, so a missing value
        	// prints as zero.
        	w_strana  = myGetInt(rs,"strana");
        	w_redbr   = myGetInt(rs,"redbr");
        	w_sifart  = myGetInt(rs,"sifart");
        	w_sifpor  = myGetInt(rs,"sifpor");
        	w_kolinv  = myGetDouble(rs,"kolinv");
        	w_cijena  = myGetDouble(rs,"cijena");
        	w_vriinv  = myGetDouble(rs,"vriinv");
        	w_nazart  = myGetString(rs,"nazart");   
        	w_jmjere  = myGetString(rs,"jmjere");            	
        	

		// marza se preracunava prema datumu primke
      String d_dat  = "";	
			try {
	
					// datpri is read as yyyy-MM-dd text and rearranged to dd-MM-yyyy for
					// `Fun.myTo_Date`; any failure leaves `d_dat` as an empty string and the
					// conversion below still runs.
					String ddd1    = Fun.myGetString(rs,"datpri");		
					// datum primke (string yyyy-MM-dd)
					String dday1   = ddd1.substring(8);
					String dmonth1 = ddd1.substring(5,7);
					String dyear1  = ddd1.substring(0,4);
					String novi_datum = new StringBuilder(dday1).append("-").append(dmonth1).append("-").append(dyear1).toString();			
			
        	d_dat         = novi_datum;            	
	    } catch (Exception ex){}					
			// `jmpmarza`, the receipt date and the inventory year go through `Iznosi_old`; its
			// result is `w_marza`, which feeds both the margin column and its sums.
			double x_euro = Iznosi_old.Iznosi_old(myGetDouble(rs,"jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
      w_marza = x_euro ;
		
    		// When strana changes, the previous group's subtotal is printed before the current row
    		// is written, so the current row counts toward the new group.
    		if(w_stranas != w_strana)
    		{
    				Table zagtable2   = getTableZaglavlje2();	
    				Cell  cellz2      = new Cell(new Phrase(" ", cour10b));
						cellz2            = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));	    					
						cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
						zagtable2.addCell(cellz2);				
						cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour10b));
						cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
						zagtable2.addCell(cellz2);
						cellz2 = new Cell(new Phrase(f_cijena.format(w_sumam), cour10b));
						cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
						zagtable2.addCell(cellz2);
						
						// The fits-page check keeps the subtotal table from being split; if it
						// does not fit, a new page and header come first.
						zagtable2.setOffset(-10);
						if(!writer.fitsPage(zagtable2)) { document.newPage(); this.PageHead(args); }
						document.add(zagtable2); 
						document.add(newLine);
						document.add(newLine);
						Table crta    = getTableCrta();
		  	    Cell cellz    = new Cell (new Phrase("", cour8));
				    crta.addCell(cellz);
			  	  crta.setOffset(-30);
		  	  	document.add(crta);    //Skupno za Stranicu			
						// Page sums are reset and the new strana is adopted; with `w_novastr`
						// equal to 1, each strana starts on a new page with its header.
						w_sumas       = 0;
						w_sumam       = 0;						
						w_stranas     = w_strana;					
						if(w_novastr == 1) { document.newPage(); this.PageHead(args); } //nova stranica za stranu						
    		}  //if(w_stranas != w_strana)
        // Ten cells in the order of `PageHead`'s column header; `getTable` and
        // `getTableZaglavlje1` share the same relative widths, so the columns line up.
        Table datatable = getTable();
        datatable.setOffset(-15);
		    Cell cell = null;
  	    cell      = new Cell(new Phrase("" + w_strana, cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);			    
  	    cell      = new Cell(new Phrase("" + w_redbr, cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
  	    cell      = new Cell(new Phrase("" + w_sifart, cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
	    	cell      = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
		    datatable.addCell(cell);
  	    cell      = new Cell(new Phrase("" + w_sifpor, cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);
	    	cell      = new Cell(new Phrase( Fun.Convert(w_jmjere.trim()), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  		    
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
		    datatable.addCell(cell);		    
		    cell = new Cell(new Phrase(f_cijena.format(w_cijena), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
		    datatable.addCell(cell);		    
		    // The margin cell is `Fun.round(w_kolinv * w_marza, 2)`, e.g. quantity 4 and margin
		    // 2.5 give 10.00. The same expression is added to the sums, so printed rows and totals
		    // agree.
		    cell = new Cell(new Phrase(f_cijena.format(Fun.round(w_kolinv * w_marza, 2)), cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
		    datatable.addCell(cell);		    
		    //-- Po stranicama 
  	  	if(!writer.fitsPage(datatable)) { document.newPage(); this.PageHead(args);}
			  document.add(datatable);		    			    
		    // Sums are updated after the row is added; `w_` sums cover the current strana and
		    // `wt_` sums the whole report.
		    w_sumas  = w_sumas 	+ w_vriinv;
			  wt_sumas = wt_sumas 	+ w_vriinv;	    		    
		    w_sumam  = w_sumam 	+ Fun.round(w_kolinv * w_marza, 2);
			  wt_sumam = wt_sumam 	+ Fun.round(w_kolinv * w_marza, 2);
			
								try {
								 	 // For each row, tporstop is read by company and sifpor with
								 	 // status 0. Columns 6 to 13 are taken by position as four
								 	 // rate and label pairs, so the table's column order matters.
								 	 // With no row, `stopa1` becomes 0 and the whole value counts
								 	 // as base.
								 	 String sql1 =    new StringBuilder("select * from tporstop  where poduzece = ?")
								 	 .append(" and sifpor = ?")
								 	 .append(" and status =  0 ").toString();
									PreparedStatement stmt_read = con.prepareStatement(sql1);
									stmt_read.setString(1, w_poduzece.trim());
									stmt_read.setInt(2, w_sifpor);
									ResultSet rs1 = stmt_read.executeQuery();
									
							        if(!rs1.next()) {
							        	System.out.println(new StringBuilder("Nisam nasao porezzzz").append(w_sifpor).toString());
							        	tporstop_stopa1 = 0;
							        	stmt_read.close();
							        } else
							        { 						        			      
							          System.out.println("Naso porezzzz");							        	
		
							          	
							          // `myGetStringD` yields "0" for NULL, so `parseDouble` gets
							          // a number; a null from a failed read makes `trim` throw
							          // into the catch below.
							          tporstop_stopa1 =  Double.parseDouble(myGetStringD(rs1,6).trim());
							         	tporstop_oznaka1 = myGetString(rs1,7).trim();	
							         	tporstop_stopa2 =  Double.parseDouble(myGetStringD(rs1,8).trim());
							        	tporstop_oznaka2 = myGetString(rs1,9).trim();
							          tporstop_stopa3 =  Double.parseDouble(myGetStringD(rs1,10).trim());
							        	tporstop_oznaka3 = myGetString(rs1,11).trim();
							          tporstop_stopa4 =  Double.parseDouble(myGetStringD(rs1,12).trim());
							        	tporstop_oznaka4 = myGetString(rs1,13).trim();	
										}
										stmt_read.close();
									}
								  	catch(Exception sqle)
									{
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
									}	 

								// porez sadrzan u inventurnoj vrijednosti
								w_pstp	= 100.00 * tporstop_stopa1 / (100 + tporstop_stopa1);
								k1_porvrije = w_vriinv * w_pstp/100;
								k1_mpvrijebez = w_vriinv - k1_porvrije;
							
								// The `k2_` totals take in every row, including rows whose sifpor
								// has no entry in `porezi`.
								k2_porvrije   = k2_porvrije + k1_porvrije;
								k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
								k2_mpvrije    = k2_mpvrije + w_vriinv;
								
								ppppp  = w_sifpor;						 
								 // Adds the split to the `porezi` entry with the same code: index
								 // 2 base, 3 tax, 4 gross. A code missing from tporez leaves the
								 // breakdown unchanged.
								 for ( i=0; i<wbrojac; i++) 										
								   	 if (((Integer) porezi[i][0]).intValue() == ppppp){;	
								   	 	pom_calc = (Double) porezi[i][2] + k1_mpvrijebez;						   	 	
								   	 	porezi[i][2] = new Double(pom_calc);    //osnovica
								   	 	pom_calc = (Double) porezi[i][3] + k1_porvrije;						   	 	  
								   	 	porezi[i][3] = new Double(pom_calc);   //porez
								   	 	pom_calc = (Double) porezi[i][4] + w_vriinv;						   	 	  
								   	 	porezi[i][4] = new Double(pom_calc);   //ukupni
										 }	//if
   
									    	 					
        } //while
      		    		
    		//--ukupno zadnje stranice i cijele inventure
    		Table zagtable2   = getTableZaglavlje2();	
    		// The loop prints a subtotal only on a strana change, so the last group's subtotal is
    		// written here, followed by the grand totals.
    		Cell cellz2       = new Cell(new Phrase(" ",  cour10b));
				cellz2            = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));	    					
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour10b));
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(w_sumam), cour10b));
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
	
				zagtable2.setOffset(-10);
				if(!writer.fitsPage(zagtable2)) { document.newPage(); this.PageHead(args); }
				document.add(zagtable2); 
				document.add(newLine);
    		zagtable2   = getTableZaglavlje2();	
				zagtable2.setOffset(-10);
    		cellz2      = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));	    					
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas), cour10b));
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);
				cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumam), cour10b));
				cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable2.addCell(cellz2);				
				zagtable2.setOffset(-10);				
				if(!writer.fitsPage(zagtable2)) { document.newPage(); this.PageHead(args); }
				document.add(zagtable2); 
				document.add(newLine);		
				//CRTA
				Table crta    = getTableCrta();
		    Cell cellz    = new Cell (new Phrase("", cour8));
			  crta.addCell(cellz);
		    crta.setOffset(-15);
		    document.add(crta);

	// Prints each code's accumulated tax to the console.
	for(i = 0; i<wbrojac; i++)
		System.out.println(porezi[i][3]);	      

    	// Header row for the tax breakdown; `getTablePorZag` and `getTablePorRed` have identical
    	// widths, so the header sits over the rows.
    	Table porZag = getTablePorZag();
	    Cell cellp = new Cell(new Phrase("", cour10b));
			cellp       = new Cell(new Phrase("Porez", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);
			cellp       = new Cell(new Phrase("Naziv poreza", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_LEFT);
			porZag.addCell(cellp);			
			cellp       = new Cell(new Phrase("Osnovica", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);				
			cellp       = new Cell(new Phrase("Porez", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);				
			cellp       = new Cell(new Phrase("Ukupno", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);				
			
			if(!writer.fitsPage(porZag)) { document.newPage(); this.PageHead(args); }
			porZag.setAlignment(Element.ALIGN_RIGHT);
			document.add(porZag);
		    //CRTA
				crta    = getTableCrta();
		    cellz   = new Cell (new Phrase("", cour8));
			  crta.addCell(cellz);
		    crta.setOffset(-20);
		    crta.setAlignment(Element.ALIGN_RIGHT);
		    document.add(crta);
	    	// The first breakdown row gets offset -15 and the following rows -18.
	    	int pomak = -15;		    
				for(i=0; i<wbrojac; i++){	//wbrojac = broj svih razlicitih poreza definiranih u tablici tporez 		    	
				    // A code whose base, tax and gross are all zero takes the empty branch and
				    // gets no row.
				    if( (((Double) porezi[i][2]).doubleValue() == 0) && (((Double) porezi[i][3]).doubleValue() == 0) && (((Double) porezi[i][4]).doubleValue() == 0) );
				    else{	    	    
				    	Table datatable = getTablePorRed();
				    	Cell cell         = new Cell(new Phrase("", cour10b));
					    cell              = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    	datatable.addCell(cell );
					    cell              = new Cell(new Phrase(porezi[i][1].toString(), cour10b));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    	datatable.addCell(cell );

				    	pom_calc = (Double) porezi[i][2];
					    cell = new Cell(new Phrase( f_cijena.format(pom_calc), cour10));
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                      
				    	datatable.addCell(cell );
				    	pom_calc = (Double) porezi[i][3];				    	
					    cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                      				    
					    datatable.addCell(cell);				    				    
				    	pom_calc = (Double) porezi[i][4];				    					    	
					    cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                      				    					    	
					    datatable.addCell(cell);				    				    					    
					   
				    	if(!writer.fitsPage(datatable)) { document.newPage(); this.PageHead(args); }
				    	datatable.setOffset(pomak);
				    	datatable.setAlignment(Element.ALIGN_RIGHT);
				    	document.add(datatable);
				    	pomak = -18;		
				    } //if

				} //for
				//crta
		    crta                 = getTableCrta();
		    cellz                = new Cell (new Phrase("", cour8));
			  crta.addCell           (cellz);
		    crta.setOffset(-20);
		    crta.setAlignment(Element.ALIGN_RIGHT); 
		    document.add(crta);
				// The final line leaves the base column empty and shows `k2_porvrije` and
				// `k2_mpvrije`; its offset is -15 if no breakdown row was printed, otherwise -18.
				Table datatable = getTablePorRed();
				Cell cell       = new Cell(new Phrase("", cour10b));
				cell            = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		   			    	
		   	datatable.addCell(cell);
			  cell            = new Cell(new Phrase("U K U P N O :", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   	datatable.addCell(cell);
			    cell            = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		   			    					    
			   	datatable.addCell(cell);    
			   	cell          = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		   			    					    
			   	datatable.addCell(cell);
			   	cell          = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		   			    					    
			   	datatable.addCell(cell);
		    if(!writer.fitsPage(datatable)) { document.newPage(); this.PageHead(args); }
		    datatable.setOffset(pomak);
		    datatable.setAlignment(Element.ALIGN_RIGHT);
		    document.add(datatable);
   				
				// The signature block follows the tables; `rs` and `stmt` are closed only when
				// everything before succeeded.
				this.pisi_komisiju();		   			    		   		
    	rs.close();
    	stmt.close();
			
		}  //-try
		catch (Exception e) {
			// Any exception ends the report at the point reached; content already added stays in
			// the document.
			e.printStackTrace();
		}		
	
	}//--Report0

		/**
		 * Adds the inventory-commission closing text as four single-column tables; errors are
		 * printed and it returns true either way.
		 */
		private boolean pisi_komisiju(){

		    try {
  			BaseFont wtimes      = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font cour10b         = new Font(wtimes, 12, Font.BOLD);    		
      	
      	
      	  Table tablenaslov  = this.getTableNaslov();
				// The š is written as a Unicode escape, so the source file's encoding does not
				// affect it.
				Cell cellnaslov    = new Cell(new Phrase("Inventurna komisija  zavr" +
															"\u0161ila je s radom dana _______________ u ________ sati." , cour10b));
        	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);		   			    					    
        	tablenaslov.addCell(cellnaslov);            	  
        	document.add(tablenaslov);
      	
      	 // `setOffset(-10)` replaces the `F_logoOfset` set by `getTableNaslov`; the first and last
      	 // tables of this block keep `F_logoOfset`.
      	 tablenaslov  = this.getTableNaslov();
				 cellnaslov    = new Cell(new Phrase("Odgovorna osoba", cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);		   			    					    
        tablenaslov.addCell(cellnaslov);            	  
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);      	
      	
      	 tablenaslov  = this.getTableNaslov();
				 cellnaslov    = new Cell(new Phrase("_______________", cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);		   			    					    
        tablenaslov.addCell(cellnaslov);            	  
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);      	
      	
      
      	 tablenaslov  = this.getTableNaslov();
				 // Leading spaces push the text right inside the left-aligned cell; three numbered
				 // blank lines are left for members to sign.
				 cellnaslov    = new Cell(new Phrase("                                                           " +
					 												"\u010clanovi komisije\n" +
				  													"                                                         1.______________________\n"+
	  																"                                                         2.______________________\n" +
				  													"                                                         3.______________________\n" , cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);		   			    					    
        tablenaslov.addCell(cellnaslov);
        
        document.add(tablenaslov);      	
          
      		
  	  }	 //--try
		  catch (Exception e) {
  			e.printStackTrace();
	  	}		
			
			return true;			
		}//--pisi
		
	
	/**
	 * Ten-column borderless table for one data row, spacing 3. The relative widths sum to 125 and
	 * are scaled to 100 percent of the page width; missing cells are filled in.
	 */
	private Table getTable()
	        throws BadElementException, DocumentException {
		  Table datatable = new Table(10);		  
      datatable.setPadding(0);
      datatable.setSpacing(+3);
      float headerwidths[] = {6, 5, 9, 31, 6, 8, 12, 14, 17, 17};
			datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}
	//--getTable
	
	private Table getTableNaslov()
	        throws BadElementException, DocumentException {
	    // One full-width borderless column offset by `F_logoOfset`; callers needing tighter
	    // spacing override the offset.
	    Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);        
      float headerwidths[] = {100};
			datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0); 
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}
	//--getTableNaslov

	private Table getTableZaglavlje1()
	        throws BadElementException, DocumentException {
		  // Same widths as `getTable`, but with top and bottom borders on table and cells, forming
		  // the column-title band.
		  Table datatable = new Table(10);		  
      datatable.setPadding(0);
      datatable.setSpacing(+3);
      float headerwidths[] = {6, 5, 9, 31, 6, 8, 12, 14, 17, 17};
			datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0.1f);
	    datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);	    
	    datatable.setDefaultCellBorder( Rectangle.TOP + Rectangle.BOTTOM );
	    return datatable;
	}
	//--getTableZaglavlje1

	private Table getTableZaglavlje2()	        throws BadElementException, DocumentException 
	{
	  // Three columns for a label and two amounts (value and margin sums), with a top border on
	  // each cell.
	  Table datatable = new Table(3);
    datatable.setPadding(0);
    datatable.setSpacing(+6);
    float headerwidths[] = {95,16,17};
		datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(1);
    datatable.setDefaultCellBorder(Rectangle.TOP);
    return datatable;
	}
	//--getTableZaglavlje2

	private Table getTableCrta()
	        throws BadElementException, DocumentException {
	  // One full-width column; adding an empty cell with a bottom border draws a horizontal rule.
	  Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[] = {100};
		datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
	}
	//--getTableCrta

	private Table getTablePorZag()	        throws BadElementException, DocumentException {
	  // Five columns at 80 percent width, padding 5, for the tax breakdown header.
	  Table datatable = new Table(5);    
    datatable.setPadding(5);
    datatable.setSpacing(0);    
  	float headerwidths[] = {10, 28, 13,13,16};    
		datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
	}
	//--getTablePorZag

	private Table getTablePorRed()
	        throws BadElementException, DocumentException {
	  // Identical to `getTablePorZag`, so breakdown rows align with their header.
	  Table datatable = new Table(5);    	  
    datatable.setPadding(5);
    datatable.setSpacing(0);
   float headerwidths[] = {10, 28, 13,13,16};    
		datatable.setWidths(headerwidths);
    datatable.setWidth(80);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
	}
	//-- getTablePorRed
	
	private void PageHead(String[] args) {
	// Writes the page header: title with the inventory date, article range from arguments 7–8,
	// strana range from 9–10, the store line, then the column titles. It runs at the start and
	// after every forced new page; an error is printed and the page continues without a full
	// header.
	try {
  		BaseFont  wtimes          = BaseFont.createFont(fontpath,"Cp1250",true);
    	Font cour4u               = new Font(wtimes, 4  ,Font.BOLD);  		      
    	Font cour10               = new Font(wtimes, 10  , Font.NORMAL);
    	Font cour10b              = new Font(wtimes, 10  , Font.BOLD);      	
    	Font cour_naslov_b        = new Font(wtimes, 20 , Font.BOLD);      	
      	Paragraph newLine       = new Paragraph("\n",cour4u);  
  		newLine                 = new Paragraph("\n", cour4u);
														
      // `citaj_trgovinu` sets `w_naztrg`; it is called again before the store line.
      this.citaj_trgovinu();
			// The date is split by the same dd.MM.yyyy positions as in `Report0`.
			String ddd    = args[12].trim();			
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			
      Table tablenaslov = this.getTableNaslov();
			Cell cellnaslov   = new Cell(new Phrase(Fun.Convert("Inventurna lista VP s mar\u017eom na dan "
          + dday +"." + dmonth +"." + dyear + "."), cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);		   			    					    
        tablenaslov.addCell(cellnaslov);            	  
        document.add(tablenaslov);      	
      		         
      tablenaslov = this.getTableNaslov();
    	cellnaslov  = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  "+args[8].trim()), cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);		   			    					    
        tablenaslov.addCell(cellnaslov);            	  
       	tablenaslov.setOffset(-10);
        document.add(tablenaslov);      	
      tablenaslov = this.getTableNaslov();
    	cellnaslov  = new Cell(new Phrase(Fun.Convert("Od strane " + args[9].trim() + " do  "+args[10].trim()), cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);		   			    					    
        tablenaslov.addCell(cellnaslov);            	  
       	tablenaslov.setOffset(-10);
        document.add(tablenaslov);
        this.citaj_trgovinu();
				tablenaslov = this.getTableNaslov();
        // The printed code is `args[3]` (`w_trgovina`), while `w_naztrg` comes from the lookup by
        // `w_skladiste`.
        cellnaslov  = new Cell(new Phrase(Fun.Convert("SKLADI\u0160TE: " + args[3].trim() + "  " + w_naztrg), cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);		   			    					    
        tablenaslov.addCell(cellnaslov);            	  
       	tablenaslov.setOffset(-10);
        document.add(tablenaslov);
		    document.add(newLine);
		    document.add(newLine);
		    // Ten titles in the same order as the data cells `Report0` writes.
		    Table zagtable1     = this.getTableZaglavlje1();
		    Cell  cellz         = new Cell(new Phrase(" ", cour10b));
				cellz               = new Cell(new Phrase(Fun.Convert("Str"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);			
				cellz               = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);			
				cellz               = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);			
				cellz               = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);		
				cellz               = new Cell(new Phrase(Fun.Convert("Por."), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);					    		    			    			    
				cellz               = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);		
				cellz               = new Cell(new Phrase(Fun.Convert("Inventurna\nkoli\u010dina"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);		
				cellz               = new Cell(new Phrase(Fun.Convert("Vp\ncijena"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);		
				cellz               = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);	
				cellz               = new Cell(new Phrase(Fun.Convert("Mar\u017ea"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);					    					    		
				zagtable1.setOffset(-10);//se smakuje header inventurne liste sa gornjom stranom
		    document.add(zagtable1);
 		    document.add(newLine);		    		    
		    document.add(newLine);
		}  //-try
		catch (Exception e) {
  			e.printStackTrace();
	  	}		
	} //-PageHead
	

	/**
	 * Draws each page's footer: "Strana N / " followed by one shared template that is filled with
	 * the page count at close, so every page shows the total without a second pass.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	 
	    /**
	     * Creates the Helvetica font, the direct content and a 50×50 template once; exceptions are
	     * swallowed, leaving those fields null.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch(DocumentException de) {
	        
	        }
	        catch(IOException ioe) {
	        
	        }
	    }
	 
	    /**
	     * A fixed 4-point label goes at (24,14). The page text is right-aligned to end at x 534, y
	     * 18, and the template is placed at that same point so its number follows the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();
	        
	      String potpis = "Acme Soft";
	      cb.setFontAndSize(bf,4);
	      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	        
	        int pageN = writer.getPageNumber();
	        String text = new StringBuilder("Strana   ").append(pageN).append("  /  ").toString();
	        float len121 = 534;
	        float len1 = 18;
	 
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, len121, len1, 0);
	        cb.endText();
	        // ukupan broj stranica upisuje se u predlozak na kraju dokumenta
	        cb.addTemplate(template, len121, len1);
	    }
	 
	    /**
	     * At close the writer's page number is one past the last page, e.g. 4 after three pages,
	     * so 3 is written into the template.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}

		/**
		 * Sets `w_naztrg` from tskladis for `w_skladiste`, cut to 35 characters; a shorter name
		 * makes `substring` throw and the catch keeps it whole. With no row, a fixed message is
		 * used. Returns true.
		 */
		private boolean citaj_trgovinu(){ 

		    try {
		    	   
		 	 String sql =   new StringBuilder("select ") 
		 	    .append("        t1.sifskla  ,") 
		 	    .append("        t1.nazskla    ") 		 	  
		 	    .append("from tskladis t1  ") 
		 	    .append("where t1.poduzece = ?")
		 	    .append(" and  ")
			 	  .append(" t1.sifskla  = ?")
		 	    .append(" order by 1,2").toString();
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setString(1, w_poduzece.trim());
		        stmt_read.setString(2, w_skladiste.trim());
		        ResultSet rs            = stmt_read.executeQuery();

		        if(rs.next()) {
		        	try
		        	{
		        		w_naztrg      = rs.getString("nazskla").substring(0,35);
		        	} catch (Exception sqle) { w_naztrg = rs.getString("nazskla");  }
		        }
		        else w_naztrg = "Skladiste misteriozno nestalo!";	        	
		        rs.close();
		        stmt_read.close();
		  }  //-try

		  catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 			
		  
			return true;			
		}
	//- end skladiste

	protected int myGetInt(ResultSet oRs, String val){
		// Returns 0 both for SQL NULL and when the read throws, e.g. for an unknown column name.
		int rs = 0;
		try
		{
			rs = oRs.getInt(val);
			if(oRs.wasNull()){ rs = 0; }
		} catch (Exception ep){ }
		return rs;
	}
	
	/**
	 * Returns 0.00 for SQL NULL and when the read throws.
	 */
	protected double myGetDouble(ResultSet oRs, String val) {
		double rs = 0.00;
		try
		{
			rs = oRs.getDouble(val);
			if(oRs.wasNull()){ rs = 0.00; }
		} catch (Exception ep){ }
		return rs;
	}
	
	/**
	 * Returns "" for SQL NULL but null when the read throws, so a caller that trims the result
	 * then gets a `NullPointerException`.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try
		{
			rs = oRs.getString(val);
			if(oRs.wasNull()){ rs = ""; }
		} catch (Exception ep){ }
		return rs;
	}
		
	/**
	 * Positional form of the same rule: "" for NULL, null when the read throws.
	 */
	protected String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try
		{
			rs = oRs.getString(val);
			if(oRs.wasNull()){ rs = ""; }
		} catch (Exception ep){ }
		return rs;
	}
		
	// result set Double -> string ("0" za NULL)
	protected String myGetStringD(ResultSet oRs, int val) {
		// Returns "0" for NULL so the text can go straight into `Double.parseDouble`; returns null
		// when the read throws.
		String rs = null;
		try
		{
			rs = oRs.getString(val);
			if(oRs.wasNull()){ rs = "0"; }
		} catch (Exception ep){ }
		return rs;
	}

/**
 * Ucitava poreze poduzeca iz tablice tporez.
 *
 * @return	Object[][] s redovima {sifra, naziv, osnovica, porez, ukupno}
 */
public Object[][] getPorezi() 
{		
	// First sized with the current `wbrojac` (0 before any count), so a failure before the count
	// returns an empty array. The count query then sets `wbrojac`, and the array gets one row per
	// tax code in sifpor order: the code as an Integer, the name, and three 0.0 Doubles that
	// `Report0` replaces as it accumulates.
	Object[][] results = new Object[wbrojac][5];

	try
	{
	 	 String sql =    new StringBuilder("select sifpor, nazpor ") 
	 	 .append("  from tporez  where  poduzece = ?")
	 	  .append(" order by sifpor  ").toString();

	 	 StringBuilder sql_count    = new StringBuilder("select count(*) from tporez where  poduzece = ?");
	        
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		ResultSet rs            = stmt_read.executeQuery();

		   PreparedStatement stmt_count = con.prepareStatement(sql_count.toString());
		   stmt_count.setString(1, w_poduzece.trim());
		   ResultSet rs1 = stmt_count.executeQuery();	
		   
		  rs1.next();
		  wbrojac = rs1.getInt(1);  
		  rs1.close(); 
		  stmt_count.close();		      	  
	
    	results = new Object[wbrojac][5];
        int i=0;
        double a = 0;
        for(i= 0; i < wbrojac && rs.next(); i++)  //interni brojac poreza
      	{
        		// sifpor is read as text and must parse as an int.
        		results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));        		
        		try
        		{
        			// A name shorter than 30 characters makes `substring` throw, and the catch
        			// stores it whole.
        			results[i][1] = rs.getString(2).substring(0,30);
        		} catch (Exception sqle) { results[i][1] = rs.getString(2);  }
        		results[i][2] = new Double(a);
        		results[i][3] = new Double(a);
        		results[i][4] = new Double(a);
      	}
	  	
        rs.close();
        stmt_read.close();
        return results;
  }  //-try

  catch(Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	} 
	
	return results;
}	

}//-Vp10p01_7

/*
 * Exports an inventory list, with each article's last costing, as a semicolon-separated text file
 * whose path is the sixteenth argument. main reads positional arguments into the w_* fields, loads
 * settings and a connection through IniXml, opens outstream and calls Report0. Report0 runs one
 * joined query over inventory rows, their current price entry and the matching receipt line. On
 * the first row it calls PageHead, which writes title lines and the column row using the store
 * name that citaj_trgovinu puts in w_naztrg. It then writes one line per row. outstream and con
 * are shared instance state, so outstream must be open before Report0 runs.
 */
package hr.obradex.mpvp.vp10p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp10p01_CSV {

	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver    = "";
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword = "";
	public String logoFile    = "";
	public String logoX       = "";
	public String logoY       = "";
	public String logoposX    = "";
	public String logoposY    = "";
	public String logoOfset   = "";
	public String fontpath    = "";
	public String potpisfontpath = "";
	
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Invt_list_71_";

	/**
	 * Filled from args[0..6] by main and again by Report0; w_skladiste filters the inventory rows
	 * (t1.siftrg), while w_trgovina only selects the store name printed in the header.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Inclusive bounds, bound into the BETWEEN filters on article code (w_artod/w_artdo) and page
	 * number (w_strod/w_strdo).
	 */
	public int    w_artod = 0;
	public int    w_artdo = 0;
	public int    w_strod = 0;
	public int    w_strdo = 0;
	public int    w_novastr=0;
	public int    w_stranas = 0;
	public int    w_strana = 0;

	public int    w_redbr = 0;
	public int    w_sifart = 0;
	public int    w_sifpor = 0;
	
	public double w_kolinv = 0D;
	public double w_cijena = 0D;
	public double w_vriinv = 0D;
	
	public String w_nazart = "";
	public String w_jmjere = "";
	public double w_marza  = 0D;
	public String w_nazmje = "";
	public String w_naztrg = "";	
	public String w_naziv_kase = "";	
	/**
	 * When 1, the converted cost amounts are written per unit; any other value multiplies them by
	 * the inventory quantity.
	 */
	public int    w_cijena_za_1 = 0;
	
	/**
	 * Platform line separator, so the line endings in the exported file depend on the operating
	 * system it runs on.
	 */
	String CRLF = System.getProperty("line.separator");
	
	/**
	 * Opened by main and written by both PageHead and Report0; neither method opens or closes it.
	 */
	DataOutputStream outstream;
	String w_outFile="";
	
	public Vp10p01_CSV() {
		super();
	}

	/**
	 * Needs at least 16 arguments, because args[15] is read unconditionally, and args[12] must
	 * hold a date shaped dd?mm?yyyy. Returns false for a blank output path or for any exception
	 * while opening the file or producing the report, and true only after the whole file is
	 * written.
	 */
	public boolean main(String args[]) {
		
    w_poduzece =args[0];
    w_nivo     =args[1];
    w_skladiste=args[2];
    w_trgovina =args[3];
    w_godina   =args[4];
    w_status   =args[5];           
    w_operater =args[6];           

    w_artod = Integer.parseInt(args[7]); 
    w_artdo = Integer.parseInt(args[8]);
    
    w_strod = Integer.parseInt(args[9]); 
    w_strdo = Integer.parseInt(args[10]);
    w_novastr=Integer.parseInt(args[11]);
    
    // A non-numeric args[14] falls back to 0, which selects the quantity-multiplied amounts.
    try { 
        w_cijena_za_1  = Integer.parseInt(args[14]);	   	    	        
    } catch (Exception ep) { w_cijena_za_1 = 0;  }
		
    w_outFile = args[15].trim();
    Fun.MyDebug("exportiram-" + w_outFile);
    
    // Checked before any configuration or connection work, so a blank path returns without
    // touching the database or the file system.
    if (w_outFile.compareTo("")==0) { 
      return false; 
    }
    
		// A failed load is only printed; the connection and options are still read from IniXml
		// afterwards.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		con = IniXml.getConnection();
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		try {
				       
        // FileOutputStream replaces any existing file at this path, so a failed run leaves a
        // truncated or partial file behind.
        outstream = new DataOutputStream ( new FileOutputStream( w_outFile ));
				
				Report0(args);
				
				outstream.close();
				
				// The connection is closed only on the success path. If Report0 or the write
				// throws, the stream is closed below and the connection stays open.
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }
				
			} catch (Exception e) {  e.printStackTrace(); try { outstream.close(); } catch (Exception e1) {} return false; }
			return true;
	}
	
	/**
	 * Re-parses the same arguments as main, then streams one CSV line per inventory row ordered by
	 * page and row number. Errors are printed and rethrown, so main returns false after a
	 * partial file.
	 */
	private void Report0(String[] args) {
		String rec = "";
		try {
			
			boolean boProlaz = true;

			w_poduzece =args[0];
	    w_nivo     =args[1];
	    w_skladiste=args[2];
	    w_trgovina =args[3];
	    w_godina   =args[4];
	    w_status   =args[5];           
	    w_operater =args[6];           
	
	    w_artod = Integer.parseInt(args[7]); 
	    w_artdo = Integer.parseInt(args[8]);
	    
	    w_strod = Integer.parseInt(args[9]); 
	    w_strdo = Integer.parseInt(args[10]);
	    w_novastr=Integer.parseInt(args[11]);
	    
	    // The date is cut by fixed positions, so any one-character separator works: "dd.mm.yyyy"
	    // gives day "dd", month "mm" and year "yyyy". A shorter string throws
	    // StringIndexOutOfBoundsException.
	    String ddd = args[12].trim();
	    String dday   = ddd.substring(0, 2);
	    String dmonth = ddd.substring(3, 5);
	    String dyear  = ddd.substring(6   );
	    
			con = IniXml.getConnection();
			
      String sql =  
         " select   t1.strana    "+
         "  ,  t1.redbr     "+
         "  ,  t1.sifart    "+
         "  ,  t1.sifpor    "+
         "  ,  t1.kolinv    "+
         "  ,  t1.cijena    "+
         "  ,  t1.vriinv    "+
         "  ,  t2.nazart    "+
         "  ,  t2.jmjere    "+
         "  ,  t2.ambalaza  "+
         "  ,  t2.pet       "+
         "  ,  t4.formula   "+
         "  ,  t4.datpri    "+
         "  ,  t4.bropri    "+
         "  ,  t4.brstapri  "+
         "  ,  t4.jfakvrije "+
         "  ,  t4.jnabvrije "+
         "  ,  t4.jrabat    "+
         "  ,  t4.jtros1    "+
         "  ,  t4.jtros2    "+
         "  ,  t4.jtros3    "+
         "  ,  t4.jporez    "+
         "  ,  t4.vporez    "+
         "  ,  t4.jmpmarza  "+
         "  ,  t4.stopapor  "+
         "  ,  t4.jmpvrije  "+
         "  ,  t4.pet       "+
         "  ,  t4.vpet    "+
         "from  tinv_mp t1        "+
         "  left join tcijene t3  on             "+
         "    t3.poduzece  = t1.poduzece       "+
         "  and  t3.siftrg    = t1.siftrg       "+
         "  and  t3.sifart    = t1.sifart         "+
         "  left join tprista_vp t4  on             "+
         "    t4.poduzece  = t3.poduzece       "+
         "  and  t4.sifskla   = t3.siftrg       "+
         "  and  t4.bropri    = t3.bropri          "+
         "  and  t4.brstapri  = t3.brstapri        "+
         "  and  t4.datpri    = t3.datpri    "+
         "  , tartikli t2  "+
         "where  t1.poduzece = ?" +
         " and  t2.poduzece  = ?" +
         " and  t1.siftrg   = ?" +
         " and  t1.godina = ?" +
         " and  t1.sifart  between ? and ?" +
         " and  t1.strana  between ? and ?" +
         " and  t1.datinv  = ?" +
         " and  t1.sifart = t2.sifart"+           
         " order by  t1.strana, t1.redbr";
      
      Fun.MyDebug(sql);
      
	    // The company code is bound twice, once for the inventory table and once for the article
	    // table. The store filter takes w_skladiste, not w_trgovina.
	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setString(1, w_poduzece.trim());
	    stmt.setString(2, w_poduzece.trim());
	    stmt.setString(3, w_skladiste.trim());
	    stmt.setString(4, w_godina.trim());
	    stmt.setInt(5, w_artod);
	    stmt.setInt(6, w_artdo);
	    stmt.setInt(7, w_strod);
	    stmt.setInt(8, w_strdo);
	    // Rebuilt as yyyy-mm-dd because Date.valueOf accepts only that form. For example, day 05,
	    // month 03 and year 2024 become "2024-03-05".
	    stmt.setDate(9, Date.valueOf( dyear+"-"+dmonth+"-"+dday ));
	    ResultSet rs   = stmt.executeQuery();
	    DecimalFormat df = new DecimalFormat("###,##0.00");

	    boolean prvi_prolaz = true;
	    
			while (rs.next()) {
			
			  // The header is written lazily, so it appears only when at least one row exists, and
			  // only once.
			  if (prvi_prolaz) { prvi_prolaz = false;
			    PageHead(args);
			    
			  } 
				
			  w_kolinv = Fun.myGetDouble(rs, "kolinv" );
			  w_cijena = Fun.myGetDouble(rs, "cijena" );
			  w_vriinv = Fun.myGetDouble(rs, "vriinv" );

	      w_nazart = Fun.myGetString(rs,"nazart");
	      w_jmjere = Fun.myGetString(rs,"jmjere");
				
        // If datpri is null or too short, the substring call throws, the exception is swallowed,
        // and d_dat stays "" for every conversion below.
        String ddd1 = "";
        String d_dat = "";
        try {
          ddd1 = Fun.myGetString(rs,"datpri");
          
          // datpri comes as yyyy-mm-dd..., reorder it to dd-mm-yyyy
          String dday1   = ddd1.substring(8);
  		    String dmonth1 = ddd1.substring(5,7);
  		    String dyear1  = ddd1.substring(0,4);   					    
  		    String novi_datum = dday1 + "-" + dmonth1 + "-" + dyear1;
  		    
  		    d_dat=novi_datum;
  		    
        } catch (Exception e) { }

        
        double mnoziti =  Fun.myGetDouble(rs, "kolinv");
        // Example: kolinv 4 and a converted jfakvrije of 2.50 give 10.00 in the file; with
        // w_cijena_za_1 = 1 the same row gives 2.50.
        if (w_cijena_za_1==1) { mnoziti=1; }  
        
        double x_euro;
        
        // Each of the eleven receipt amounts below takes the same path. The raw column is passed
        // to Iznosi_old with the reordered receipt date and the inventory year, and the result is
        // multiplied by mnoziti.
        x_euro =  
			    Iznosi_old.Iznosi_old(
			        Fun.myGetDouble(rs, "jfakvrije" ) ,
			        Fun.myTo_Date ( d_dat )           ,
			        Integer.parseInt(w_godina));           
			        
			      
          double w_fakvrije = x_euro * mnoziti; 

          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jrabat" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           
          
          double w_jrabat = x_euro * mnoziti; 
          
          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jnabvrije" ) ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           
          
          double w_jnabvrije = x_euro * mnoziti; 

          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jtros1" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           
          
          double w_jtros1 = x_euro * mnoziti; 

          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jtros2" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           
          
          double w_jtros2 = x_euro * mnoziti; 
          
          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jtros3" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           

          double w_jtros3 = x_euro * mnoziti; 

          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jmpmarza" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           

          double w_jmpmarza = x_euro * mnoziti; 

          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jporez" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           

          double w_jporez = x_euro * mnoziti; 

          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "vporez" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           

          double w_vporez = x_euro * mnoziti; 
          
          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "jmpvrije" )    ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           
          
          double w_jmpvrije = x_euro * mnoziti; 

          x_euro =  
              Iznosi_old.Iznosi_old(
                  Fun.myGetDouble(rs, "pet" )       ,
                  Fun.myTo_Date ( d_dat )           ,
                  Integer.parseInt(w_godina));           
          
          double w_pet = x_euro * mnoziti;
          
          // Builds 26 fields, each followed by ';', in the same order as the column row in
          // PageHead. datpri is written as the driver returns it, not in the reordered d_dat form.
          // Quantity, price and value come straight from the row without conversion.
          rec = 
            w_skladiste       + ";" +            
            Fun.myGetInt   (rs, "strana")       + ";" +
            Fun.myGetInt   (rs, "redbr")        + ";" +
            Fun.myGetInt   (rs, "sifart")       + ";" +
            Fun.myGetString(rs, "nazart").trim()+ ";" +
            Fun.myGetInt   (rs, "sifpor")       + ";" +            
            Fun.myGetString(rs, "jmjere").trim()+ ";" +            

            Fun.myGetString(rs, "ambalaza").trim()+ ";"+
            FormatDouble(Fun.myGetDouble(rs, "kolinv" )) +";"+      
            FormatDouble(Fun.myGetDouble(rs, "cijena" )) +";"+      
            FormatDouble(Fun.myGetDouble(rs, "vriinv" )) +";"+      

            Fun.myGetInt( rs, "formula")+";"+
            FormatDouble(w_fakvrije )+";"+      
            FormatDouble(w_jrabat  )+";"+      
            FormatDouble(w_jnabvrije )+";"+      
            FormatDouble(w_jtros1 )+";"+      
            FormatDouble(w_jtros2 )+";"+      
            FormatDouble(w_jtros3 )+";"+      
            FormatDouble(w_jmpmarza )+";"+      
            FormatDouble(w_jporez )+";"+      
            FormatDouble(w_vporez )+";"+      
            FormatDouble(w_jmpvrije )+";"+      
            FormatDouble(w_pet )+";"+      
            Fun.myGetString(rs,"datpri") +";"+
            Fun.myGetInt   (rs,"bropri") +";"+
            Fun.myGetInt   (rs,"brstapri") +";"+
            CRLF;
          
          // getBytes uses the JVM default charset, so the bytes written for characters such as Š
          // depend on the platform.
          outstream.write( rec.getBytes() );
			
		  }  // while()

			// Still true only when the loop never ran, so an empty result gets this single line
			// and no header at all.
			if (prvi_prolaz) {
			  rec = "Nema podataka za obradu !! " + CRLF;
			  outstream.write( rec.getBytes() );
			}
				     
			rs.close();
			stmt.close();
			
		} catch (Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
		
		
	}

  /**
   * Formats through RFormat, trims the result, then strips every '.' from it. Any dot that RFormat
   * emits, whether a grouping or a decimal mark, is therefore missing from the field.
   */
  String FormatDouble (double val)
  {
    String    siz = "";
    siz = RFormat.RFormat(val, 0, 18).trim();
    siz = siz.replaceAll("\\.", "");
    return siz;
  } // FormatDouble
  
	/**
	 * Writes four title lines and then the column row; the title repeats the raw argument values
	 * (args[7..10]). Exceptions are printed and not rethrown, so Report0 goes on writing data rows
	 * after a failed header.
	 */
	private void PageHead(String[] args) {
		String rec = "";
		try {
		  citaj_trgovinu();
		  
      String ddd = args[12].trim();
      
      String dday   = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear  = ddd.substring(6   );
      
      rec = "Inventurna lista sa zadnjom kalkulacijom " + dday + "." + dmonth + "." + dyear + "." + CRLF;
      outstream.write( rec.getBytes() );

      rec = "Od artikla "      + args[7].trim() + " do  " + args[8].trim() + CRLF;
      outstream.write( rec.getBytes() );
      
      rec = "Od strane "       + args[9].trim() + " do  " + args[10].trim() + CRLF;
      outstream.write( rec.getBytes() );
		  
		  citaj_trgovinu();
		  
      // The label prints args[3], the same value citaj_trgovinu used to look up w_naztrg.
      rec = "SKLADIŠTE: "       + args[3].trim() + "  " + w_naztrg + CRLF;
      outstream.write( rec.getBytes() );
		  
      rec = 
         "Trgovina;"          
        +"Strana;"
        +"Red.br.;"
        +"Šifra artikla;"
        +"Naziv artikala;"
        +"Šifra Poreza;"
        +"JM;"
        +"Ambalaža;"
        +"Inventurna količina;" 
        +"Inventurna cijena;"  
        +"inventurna vrijednost;"
        
        +"Formula;"
        +"Fakvrije;"
        +"Rabat(vri);"
        +"Nabvrije;"
        +"Troškovi 1;"
        +"Troškovi 2;"
        +"Troškovi 3;"
        +"Marža;"
        +"Porez%;"
        +"Porez;"
        +"Vpcije(bez pet);"
        +"Pet;"
        +"Datum;"
        +"Broj primke;"
        +"Stavka;"
        
        
        + CRLF;
      outstream.write( rec.getBytes() );

    } catch (Exception e) { e.printStackTrace(); }
		
	}
	
	/**
	 * Looks up the partner name for company w_poduzece and store w_trgovina and stores it in
	 * w_naztrg. Only the first row of the ordered result is used.
	 */
	private boolean citaj_trgovinu() {
    try {

      String sql   =
        "select       "+
        " t1.poduzece "+
        ",        t1.siftrg  "+
        ",        t1.sifpart "+
        ",        t2.nazpart1    "+
        "from ttrgovin t1 ,tpartner t2 "+
        "where t1.poduzece = ? " +
        "and   t2.poduzece = ? " +
        "and   t1.siftrg   = ? " +
        "and   t1.poduzece = t2.poduzece " +
        "and   t1.sifpart = t2.sifpart " +
        "order by 1,2";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      ResultSet rs   = stmt_read.executeQuery();
      
      if (rs.next()) {
        try {
            // Names longer than 35 characters are cut to 35. A shorter name makes substring throw,
            // and the catch then keeps the full name; a null name ends as null.
            w_naztrg = rs.getString(4).substring(0, 35);
          
        } catch (Exception sqle) { w_naztrg = rs.getString(4); }
        
      } else {
        // With no matching store, this fixed text goes into the header instead of a name.
        w_naztrg   = "Trgovina misteriozno nestala!";
      }
      
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }
		// Always returns true, even when the query failed and w_naztrg kept its previous value.
		return true;
	}
	
}

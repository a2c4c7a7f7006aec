/*
 * Exports, to a semicolon-separated text file, per-partner purchase values of received goods and
 * of goods still in stock, each without and with VAT, followed by a totals line. main takes
 * positional arguments, loads settings through IniXml, opens the JDBC connection held in con,
 * reads the extra-cost flag, writes the title and header lines and then calls Report0. Report0
 * builds and runs one aggregated query and writes one line per partner, calling citaj_partnera for
 * each name. The connection, the output stream and the w_ parameters are fields shared by these
 * methods, so main must set them before Report0 runs.
 */
package hr.obradex.mpvp.vp70p07;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp70p071_CSV2 {

  
  static Document document     = null;      
  static PdfWriter writer; 

	
	// Database variables
	public String databaseDirectory = "";
	public String sNameOfPdf        = ""; 
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";

	public String logoFile         = "";
	public String logoX            = "";
	public String logoY            = "";
	public String logoposX         = "";
	public String logoposY         = "";
	public String logoOfset        = "";

	public String fontpath         = "";
	public String potpisfontpath   = "";

	public float F_logoOfset;

	/**
	 * Opened in main and used by Report0 and both lookup methods; main closes it on both the
	 * success path and the failure path.
	 */
	public Connection con;
  
  // parametri print joba
  public String naziv_cjenika = "Kum_dob_zalVP_";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public String w_pluod = "0";
  public String w_pludo = "0";
  public int    w_porezod = 0;
  public int    w_porezdo = 0;
  public int    w_rogrod = 0;
  public int    w_rogrdo = 0;
  public String w_orderby = "";
  public String w_plu = "";
  public int    w_sifrogr = 0;
  public int    w_sifpor = 0;
  public String w_ddd = "";
  public String w_dday  = "";
  public String w_dmonth = "";
  public String w_dyear  = "";
  
  // upravljavacke varijable
  public int w_trgod = 0;
  public int w_trgdo = 0;
  public int w_sifpart = 0;

 

  public int w_brojst = 0;
  public int w_brojstdo = 0;
  
  
  
  
  
  public   String w_nazmje = "";                                                    
  public   String w_naztrg = "";                                                    
  public   String w_nazart = "";                                                    
  public   String w_naziv_kase = "";
  public   String w_barcode = "";

  
  public   String w_plu_old = "";
  public   double w_pstp = 0;

  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;

  
  public double pom_calc = 0; 
  public  int w_tekuci_partner = 0;

  
  
  public String w_nazpart = "";
  /**
   * Running totals of the four report columns, reset at the start of Report0 and added to for
   * every data row.
   */
  public double sum_ulaz = 0;
  public double sum_zalihe = 0;
  public double sum_ulaz_pdv = 0;
  public double sum_zalihe_pdv = 0;

  /**
   * Totals printed on the closing line; unlike the sum_ fields they are not reset in Report0, so
   * they start from zero only on a fresh instance and a second run on the same object adds to the
   * first run's totals.
   */
  public double sum1_ulaz = 0;
  public double sum1_zalihe = 0;
  public double sum1_ulaz_pdv = 0;
  public double sum1_zalihe_pdv = 0;

  String ddd   = "";  
  String dday  = "";
  String dmonth = "";
  String dyear  = ""; 

  String ddd_1   = "";  
  String dday_1  = "";
  String dmonth_1 = "";
  String dyear_1  = ""; 
  
  public int w_partner = 0;
  
  /**
   * Line ending of the platform running the export, so the file's line breaks follow that system.
   */
  String CRLF = System.getProperty("line.separator");
  
  /**
   * Set in main once an output path is given and returned as the success result; cleared when the
   * export throws.
   */
  boolean   boutfile = false;
  String    w_outFile = ""; 
  DataOutputStream  outstream;

  /**
   * Holds 1 when Fun.GetChk returns 1 for the TEMP check of the company, which makes the query add
   * kolicina * jtros3 to each purchase value.
   */
  public int w_dali_zavtro = 0;
  
  

  /**
   * args must hold at least 23 entries, because Report0 reads up to index 22; index 20 is the
   * output path, 7 and 8 the article range, and 9 to 12, 17 and 18 must parse as integers or
   * parseInt throws before any file is opened.
   */
  public boolean   main(String[] args) {
  	
  	w_poduzece  = args[0]; 
  	w_nivo      = args[1]; 
  	w_skladiste = args[2]; 
  	w_trgovina  = args[3]; 
  	w_godina    = args[4]; 
  	w_status    = args[5]; 
  	w_operater  = args[6]; 
		w_pluod     = args[7]; 
		w_pludo     = args[8]; 
    w_porezod   = Integer.parseInt(args[9]);
    w_porezdo   = Integer.parseInt(args[10]);
    w_rogrod    = Integer.parseInt(args[11]);
    w_rogrdo    = Integer.parseInt(args[12]);
  	w_brojst    = Integer.parseInt(args[17]);
  	w_brojstdo  = Integer.parseInt(args[18]);

  	w_outFile   = args[20].trim();
  	Fun.MyDebug("exportiram-"+w_outFile);	
  	// A blank path trims to empty and ends the run before settings are read or a connection is
  	// opened, so false here means nothing was written.
  	if (w_outFile.compareTo("") == 0) return false;
  	
  	if (w_outFile.compareTo("") != 0 ) boutfile = true;
  	
  	 // Validate and get global variables
		try {
	    // A failure to load the settings is only printed; the lookups below still run.
	    IniXml.IniXml();
		} catch(Exception ep) {
		  ep.printStackTrace();  
		}
	  
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

		// Open DB conection
		try {
	    String databaseDriverName = (String)dbDriver;
	    // Ov je potreban da bi 'DriverManager' iz SQL inizijaliziran
	    Class.forName(databaseDriverName).newInstance();
	     // Connecting to database file
	 		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    // Without a connection there is nothing to query, so the export stops and returns false
	    // before any file has been created.
	    return false;
    }

    // The flag is read only after the connection has been opened. A failed connection ends the
    // run above.
    w_dali_zavtro = Fun.GetChk(con, w_poduzece, "TEMP", 1);

		sNameOfPdf        = pdfDirectory + naziv_cjenika;
		sNameOfPdf        += "-" + args[7].trim() + ".pdf";  
  	
  	try {
	    DecimalFormat dfd = new DecimalFormat("###,###,##0.00");
	    // FileOutputStream replaces any existing file at w_outFile; the stream stays open across
	    // Report0, which writes every data line into it.
	    if (boutfile) outstream = new DataOutputStream(new FileOutputStream(w_outFile));
	    
	    if (boutfile) {
	    String rec = "";
        // Title line first, then an optional line when extra costs are included, then the column
        // header, which names partner code, partner name and the four value columns in the order
        // Report0 writes them.
        rec +=  " ;Stanje zaliha po nabavnim vrijednostima po dobavljačima ;";
        rec += CRLF;
        // getBytes uses the platform default charset, so the accented characters in these texts
        // are encoded according to the machine running the export.
        outstream.write(rec.getBytes());
	    	
	    if (w_dali_zavtro == 1) {
          rec =  " ; Uključeni i zavisni troškovi ;";
          rec += CRLF;
          outstream.write(rec.getBytes());
	    		
	    }
        rec =  "Partner;Naziv partnera;1. FAKTURNA VRIJEDNOST BEZ PDV-A ;2. FAKTURNA VRIJEDNOST SA PDV-OM ;3. FAKTURNA VRIJEDNOST ROBE NA ZALIHI BEZ PDV-A ;";
                 rec += "4. FAKTURNA VRIJEDNOST ROBE NA ZALIHI SA PDV-OM ;";
        rec += CRLF;
        outstream.write(rec.getBytes());
	    }
		// Report0 wraps any failure in a RuntimeException, which lands in the catch below and
		// turns the result to false.
		Report0(args);
        if (boutfile) outstream.close();
        // A failure while closing the connection is only printed and does not change the true
        // result.
        try {
		  con.close();
        } catch (Exception sqle) {
		  sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      } catch(Exception e) {
        e.printStackTrace();
        // Both resources are closed on failure; the stream check covers a failure while opening
        // the file, before outstream was assigned.
        if (outstream != null) try { outstream.close(); } catch (Exception ce) {}
        if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
        boutfile = false;
      }
      
   // True only when a path was given and the header lines, the data lines and the stream close all
   // succeeded.
   return boutfile;
   

   
  }


  
	/**
	 * Re-reads the filters from the same args as main, adds date, store and partner filters, runs
	 * the query and writes one line per partner plus a totals line; outstream and con must already
	 * be open.
	 */
	private void Report0(String[] args) { 

  	try {
	  
		boolean  boProlaz = true; 


		w_poduzece  = args[0]; 
  	  	w_nivo      = args[1]; 
  	  	w_skladiste = args[2]; 
  		w_trgovina  = args[3]; 
  		w_godina    = args[4]; 
  		w_status    = args[5]; 
  		w_operater  = args[6]; 
		w_pluod     = args[7]; 
		w_pludo     = args[8]; 
        w_porezod   = Integer.parseInt(args[9]);
        w_porezdo   = Integer.parseInt(args[10]);
        w_rogrod    = Integer.parseInt(args[11]);
        w_rogrdo    = Integer.parseInt(args[12]);
        String w_orderby = " order by sifpart ";
        // Both branches sort by partner code, so args[21] only has to parse as an integer.
        if(Integer.parseInt(args[21]) == 1) {
          w_orderby = " order by sifpart ";
	    }
        
        // Dates are read by position: characters 0-1 are the day, 3-4 the month and from 6 on the
        // year, with the separators at 2 and 5 skipped; a shorter string throws here, and an
        // invalid date throws in Date.valueOf below.
        ddd   = args[13].trim();  
        dday  = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6);

        ddd_1   = args[14].trim();  
        dday_1  = ddd_1.substring(0,2);
        dmonth_1 = ddd_1.substring(3,5);
        dyear_1  = ddd_1.substring(6);
        
        
        // Store range for sifskla and an optional single partner; 0 in args[19] means all
        // partners.
        w_trgod  = Integer.parseInt(args[15]);
        w_trgdo  = Integer.parseInt(args[16]);
        w_sifpart  = Integer.parseInt(args[19]);
        
        // With args[22] set to 1, negative stock quantities count as 0 in the first query branch;
        // the second branch always uses the raw quantity.
        String filter_kolzal = " coalesce(t3.kolzal,0) as kolzalz, ";
        if(args[22].trim().compareTo("1") == 0) {
  		   filter_kolzal = "  case when (t3.kolzal < 0) then 0  else t3.kolzal end as kolzalz , ";	
  		}
        
       
        

        String  sql="";
        String s_jtros1 = "";
        String s_jtros2 = "";
        
        // The extra cost per unit, jtros3, is added to each line's purchase value before the VAT
        // factor is applied, in both branches, so the VAT columns include it too.
        if (w_dali_zavtro == 1) {
           s_jtros1 = " +  coalesce(t1.kolicina,0) * coalesce(t1.jtros3,0) ";
           s_jtros2 = " +  coalesce(t11.kolicina,0) * coalesce(t11.jtros3,0) ";
        }
        
        // First branch: receipts dated in the range for articles whose stock record has a nonzero
        // kolula. Per store, partner and article it sums quantity and value, then values the stock
        // as average unit cost times stock quantity; 10 units worth 50 with 4 in stock give 50 /
        // 10 * 1 * 4 = 20. A zero total quantity yields 0 instead of a division by zero.
        sql = " select t5.siftrg,t5.sifpart, sum(t5.iznos) as izn , sum(t5.iznos_pdv) as izn_pdv ," +
        	" sum( case when (t5.kolicina=0) then 0 " +  
        	"       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end) " + 
        	" as vri , " + 
        	"  sum( case when (t5.kolicina=0) then 0 " +
        	"        else ((t5.iznos_pdv/t5.kolicina) * t5.koef * t5.kolzalz ) end) " + 
        	" as vri_pdv " +
        	"  from ( select  " + 
        	" t1.sifskla as siftrg, t1.sifpart, " +
        	" t1.sifart, " +
        	" sum(coalesce(t1.kolicina,0) ) as kolicina , " +
        	" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) " + s_jtros1 + " ) as iznos ," +
        	" sum( " +
        	"      (coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) " + s_jtros1 + " ) " +
        	"      * ( (t1.jporez / 100)+1 ) ) as iznos_pdv ," +
        	" sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ," +
        	filter_kolzal +
        	" coalesce(t3.vrizal,0) as vrizalz, " +
        	" coalesce(t3.kolula,0) as kolulaz , " +
        	" coalesce(t3.vriula,0) as vriulaz, " +
        	" 1 as koef " +
        	" from  tprista_vp t1 " + 
        	"       left join tzalihe_mp t3   on  " + 
        	"                 t3.poduzece = t1.poduzece and " +
        	"                 t3.godzal   = t1.godpri   and " +
        	"                 t3.siftrg   = t1.sifskla   and " +
        	"                 t3.sifart   = t1.sifart      " + 
        	"       left join tcijene t4   on  " + 
        	"                 t4.poduzece = t1.poduzece and " +
        	"                 t4.siftrg   = t1.sifskla   and " +
        	"                 t4.sifart   = t1.sifart      " +
        	" where t1.poduzece = ? and  " +
        	" t1.godpri = ? "; 
            // In this branch the partner comes from the receipt row itself, and without a single
            // partner the range starts at 0.
            if(w_sifpart != 0 ) {
		      sql += " and t1.sifpart = " + w_sifpart;
            } else {
		      sql += " and  t1.sifpart   between  0  and 999999 ";
	        }
             // Store bounds, dates and the partner are written into the text; only company, year
             // and article bounds are bound as parameters.
             sql +=  " and  t1.sifskla   between  " + w_trgod +
        	" and " + w_trgdo +
        	" and  t1.sifart   between  ? " +
        	" and ? " +
        	" and  t3.kolula <> 0 " +
        	" and  t1.datpri  between '" + java.sql.Date.valueOf( dyear + "-" +   dmonth + "-" +   dday ) + "'" +
        	" and '" + java.sql.Date.valueOf( dyear_1 + "-" +   dmonth_1 + "-" +   dday_1 ) + "'" +
        	" group by t1.sifskla,t1.sifpart  ,t1.sifart, t3.vrizal" +
        	", t3.kolzal, t3.vriula, t3.kolula " +
        	" order by t1.sifskla,t1.sifpart " + 
        	" ) t5  " + 
        	" group by t5.siftrg,t5.sifpart  "  + 
        	" UNION " +
        	" select " +
        	" t15.siftrg, t15.sifpart, " +
        	" sum( case when (t15.kolicina=0) then 0 " +
        	"       else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , " +
        	" sum( case when (t15.kolicina=0) then 0 " +
        	"       else  (t15.iznos_pdv/t15.kolicina) * t15.kolulaz  end) as izn_pdv , " +
        	" sum( case when (t15.kolicina=0) then 0 " +
        	"       else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri,  " +
        	" sum( case when (t15.kolicina=0) then 0 " +
        	"       else (t15.iznos_pdv/t15.kolicina) * t15.kolzalz   end)  as vri_pdv  " +
        	"  from " + 
        	"(" +
        	" select " + 
        	" t11.sifskla as siftrg," +
        	" t14.sifpart, " +
        	" t11.sifart, " + 
        	" sum(coalesce(t11.kolicina,0) ) as kolicina , " + 
        	" sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) " + s_jtros2 + " ) as iznos ," +
        	" sum( (coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) " + s_jtros2 + " ) " + 
        	" * ( (t11.jporez / 100)+1 ) ) as iznos_pdv ," +
        	" sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ," +
        	" coalesce(t13.kolzal,0) as kolzalz  , " + 
        	" coalesce(t13.vrizal,0) as vrizalz, " +
        	" coalesce(t13.kolinv,0) as kolulaz , " +
        	" coalesce(t13.vriinv,0) as vriulaz , " +
        	" 1 as koef " +
        	" from  tprista_vp t11 " + 
        	"       left join tzalihe_mp t13   on  " + 
        	"                 t13.poduzece = t11.poduzece and " +
        	"                 t13.godzal   = ?   and " +
        	"                 t13.siftrg   = t11.sifskla   and " +
        	"                 t13.sifart   = t11.sifart      " + 
        	"       left join tcijene t14   on  " + 
        	"                 t14.poduzece = t11.poduzece and " +
        	"                 t14.siftrg   = t11.sifskla   and " +
        	"                 t14.sifart   = t11.sifart      " +
        	" where t11.poduzece = ? "; 

            // Second branch: articles whose stock record has kolula equal to 0, over all dates,
            // with the partner read from tcijene instead of the receipt; its value is average unit
            // cost times kolinv and its stock value average cost times kolzal. UNION merges rows
            // that are identical in every column across the two branches.
            if(w_sifpart != 0 ) {
		      sql += " and t14.sifpart = " + w_sifpart;
            } else {
		      // Here the range starts at 1, so rows whose tcijene partner is 0 or null drop out.
		      sql += " and  t14.sifpart   between  1 and 999999 ";
	        }

            // The kolula test in the WHERE also drops articles with no stock record, since the
            // left-joined column is then null; the same holds for the kolula test in the first
            // branch.
            sql +=  " and  t11.sifskla   between  " + w_trgod +
            " and " + w_trgdo +
            " and  t11.sifart   between  ? " + 
            " and ? " + 
            " and  t13.kolula = 0 " +
            "  group by t11.sifskla,t14.sifpart  ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv" + 
            " ) t15 " +
            " group by  t15.siftrg,t15.sifpart " ;
            
            
        // opet grupiraj jer moze biti za istog diler na vise skladista, ali logicno ide u isti račun    
        sql = " select  t9.sifpart, sum(t9.izn) as izn ,  sum(t9.izn_pdv) as izn_pdv ,  " +
        	" sum( t9.vri)  as vri ,  sum( t9.vri_pdv)  as vri_pdv  " +  
        	"  from ( " + sql + " )  t9  " +
        	" where  " +
        	" t9.sifpart not in ( select sifskla from tskladis ) " +
        	" and     t9.sifpart not in ( 0 )  " +
        	" group by  t9.sifpart " + w_orderby;

			Fun.MyDebug("Mp70p071_CSV2="+sql);
	    // The outer query sums each partner across stores and excludes partner 0 and any code that
	    // also appears as a store code in tskladis.
	    PreparedStatement stmt = con.prepareStatement(sql);
        // The eight parameters follow the order of the ? marks in the text: company, year and
        // article range for the first branch, then year for the stock join, company and article
        // range for the second; adding a ? shifts every later index.
        stmt.setString(1, w_poduzece.trim());
        stmt.setString(2, w_godina.trim());
        stmt.setString(3, w_pluod.trim());
        stmt.setString(4, w_pludo.trim());
        stmt.setString(5, w_godina.trim());
        stmt.setString(6, w_poduzece.trim());
        stmt.setString(7, w_pluod.trim());
        stmt.setString(8, w_pludo.trim());
        ResultSet rs = stmt.executeQuery();
		w_partner = 0;
         
        // Only the sum_ totals are reset here; the totals line below prints the sum1_ values.
        sum_ulaz = 0;
        sum_zalihe = 0;
        sum_ulaz_pdv = 0;
        sum_zalihe_pdv = 0;
	    	    
        i = 0;
        
        Cell cell = null;


	    
        // Each row becomes code;name;izn;izn_pdv;vri;vri_pdv; followed by a line break, matching
        // the header order.
        while (rs.next()) {
    	
	       String rec = "";

    	   // Add sys row
	  	   rec += Fun.myGetInt(rs, "sifpart") + ";";
		   // One partner query runs per row, and the name is trimmed so its padding does not reach
		   // the file.
		   rec += citaj_partnera(Fun.myGetInt(rs,"sifpart")).trim() + ";";


		
		   double razlika = 0;
		   razlika = Fun.myGetDouble(rs, "izn") -  Fun.myGetDouble(rs, "vri");

		   rec += FormatDouble(Fun.myGetDouble(rs, "izn"))+ ";";
		   rec += FormatDouble(Fun.myGetDouble(rs, "izn_pdv"))+ ";";
		   rec += FormatDouble(Fun.myGetDouble(rs, "vri"))+ ";";
		   rec += FormatDouble(Fun.myGetDouble(rs, "vri_pdv"))+ ";";

		   

		   rec += CRLF;
		   outstream.write(rec.getBytes());

	

	  	    	
            sum_ulaz += Fun.myGetDouble(rs, "izn");
            sum_zalihe += Fun.myGetDouble(rs, "vri");
            sum_ulaz_pdv += Fun.myGetDouble(rs, "izn_pdv");
            sum_zalihe_pdv += Fun.myGetDouble(rs, "vri_pdv");

            sum1_ulaz += Fun.myGetDouble(rs, "izn");
            sum1_zalihe += Fun.myGetDouble(rs, "vri");
            sum1_ulaz_pdv += Fun.myGetDouble(rs, "izn_pdv");
            sum1_zalihe_pdv += Fun.myGetDouble(rs, "vri_pdv");

        		  	    

		}
		
		// The totals line carries the sum1_ values and, unlike the data lines, ends without a line
		// break.
		String rec = "";

   	   // Add sum row
	  	           rec +=  " " + ";";
		   rec += "U K U P N O " + ";";
		   rec += FormatDouble(sum1_ulaz)+ ";";
		   rec += FormatDouble(sum1_ulaz_pdv)+ ";";
		   rec += FormatDouble(sum1_zalihe)+ ";";
		   rec += FormatDouble(sum1_zalihe_pdv)+ ";";
		   rec +=  " " + ";";

		   outstream.write(rec.getBytes());
 

		   
          sum_ulaz += Fun.myGetDouble(rs, "izn");
          sum_zalihe += Fun.myGetDouble(rs, "vri");
          sum_ulaz_pdv += Fun.myGetDouble(rs, "izn_pdv");
          sum_zalihe_pdv += Fun.myGetDouble(rs, "vri_pdv");

          sum1_ulaz += Fun.myGetDouble(rs, "izn");
          sum1_zalihe += Fun.myGetDouble(rs, "vri");
          sum1_ulaz_pdv += Fun.myGetDouble(rs, "izn_pdv");
          sum1_zalihe_pdv += Fun.myGetDouble(rs, "vri_pdv");

		  
		

			rs.close();
			stmt.close();

        } catch (Exception e) {e.printStackTrace(); throw new RuntimeException(e);}
        
	} // Report0

	/**
	 * Formats through RFormat.RFormat with the arguments 0 and 18, trims the padding, then deletes
	 * every '.' from the text.
	 */
	String FormatDouble(double val) {
	String siz ="";	
	  siz = RFormat.RFormat(val, 0, 18).trim();
      siz = siz.replaceAll("\\.", "");
	return siz;
	}
	
	/**
	 * Looks up nazpart1 for the partner in the current company and stores it in w_nazpart as well
	 * as returning it. A missing row gives a fixed not-found text, a null name makes trim throw
	 * and gives the other fixed text, and a query failure is printed and returns whatever
	 * w_nazpart held from the previous call.
	 */
	private String  citaj_partnera(int partner) {

    try {  
      String  sql="select poduzece," +
                               "        nazpart1   "  +
                               " from tpartner " + 
                               " where poduzece = ? " +
                               " and   sifpart =  "    +  partner  +
                               " order by sifpart" ; 
                               
                                        
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			try {
                w_nazpart = rs.getString("nazpart1").trim();
			} catch (Exception sqle) {
                w_nazpart = "Nema partnera";
		  	}  
		} else {
   			 w_nazpart = "Nije našao partnera";
		}
		rs.close();
		stmt_read.close();
    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
    }
	return w_nazpart;
 }  
  	
	/**
	 * Finds the partner name linked to a store through ttrgovin and tpartner for the current
	 * company; with no match it returns a fixed text, and after a query failure an empty string.
	 */
	private String citaj_trgovinu(int trgovina) {
		String result = "";
		try {
			String sql="select t1.poduzece,        " +
			"        t1.siftrg  ,        " +
			"        t1.sifpart ,        " +
			"        t2.nazpart1   "  +
			" from ttrgovin t1 ,tpartner t2 " +
			" where t1.poduzece = ? " +
			" and   t1.siftrg   = "    +  trgovina  +
			" and   t1.poduzece = t2.poduzece" + 
			" and   t1.sifpart = t2.sifpart " + 
			" order by 1,2"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
	            result = Fun.myGetString(rs, "nazpart1");
			} else {
				result = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}
}

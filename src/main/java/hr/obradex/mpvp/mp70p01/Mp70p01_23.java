/*
 * Adds the tax contained in shop sales to column 13 of a caller-supplied table of shops keyed by
 * the shop code in column 1. main copies the filter arguments into fields, loads settings through
 * IniXml, opens a JDBC connection, runs Report0 and closes the connection in a finally block.
 * Report0 sums sales per shop, tax code and rate, extracts the tax from each gross sum, and adds
 * it to the running value already in column 13. Because it adds instead of overwriting, column 13
 * must start as a number and a second run on the same table counts the tax again.
 */
package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Mp70p01_23 {

public String                  databaseDirectory = "";
public String                  sNameOfPdf = "";               // Name of Pdf file
public String                  acrobatpath = "";               // path of Acrobat
public String                  pdfDirectory = "";              // Pdf reports directory
public String                  dbDriver  = "";
public String                  dbUrl  = "";
public String                  dbUser  = "";
public String                  dbPassword  = "";
public String    				logoFile    = "";   	
public String    				logoX     = "";
public String    				logoY     = "";
public String    				logoposX  = "";
public String    				logoposY  = "";
public String    				logoOfset  = "";
public String                  fontpath = "";  
public String                  potpisfontpath = "";  
public float                   F_logoOfset;                 	
public Connection            con;

public String naziv_cjenika              = "Rek_prometa_z01_";

/*	ARG VAR		*/
public String w_poduzece                 = "0" ;
public String w_nivo                     = "0" ;
public String w_skladiste                = "0" ;
public String w_trgovina                 = "0" ;
public String w_godina                   = "0" ;
public String w_status                   = "0" ;
public String w_operater                 = "0" ;
public int    w_artod                    = 0   ;
public int    w_artdo                    = 0   ;
public int    w_porezod                  = 0   ;
public int    w_porezdo                  = 0   ;
public int    w_rogrod                   = 0   ;
public int    w_rogrdo                   = 0   ;
public int    w_trgod                    = 0   ;
public int    w_trgdo                    = 0   ;


public int    w_sifart                   = 0   ;
public String w_nazart                   = ""  ;
public String w_jmjere                   = ""  ;
public int    w_sifrogr                  = 0   ;
public String w_ambalaza                 = ""  ;
public int    w_sifpor                   = 0   ;
public String w_nazmje                   = ""  ;
public String w_naztrg                   = ""  ;
public String w_nazprom                  = ""  ;
public String w_barcode                  = ""  ;
public int    w_sifart_old               = 0   ;

/**
 * Holds the sale value of the result row being processed.
 */
public double w_sumaz                    = 0.0 ;
/**
 * Running total of all group values; the fields are never reset, so it keeps growing if Report0
 * runs again on the same instance.
 */
public double wt_sumaz                   = 0.0 ;
public int    wbrojac                    = 0   ;
public int    ppppp                      = 0   ;
public int    i                          = 0   ;
public double pom_calc                   = 0.0 ;

/**
 * Entry point: reads settings, opens the database connection
 * and adds the tax of the shops' sales to t_trgovine.
 * 
 * @param args report filter values
 * @param t_trgovine table of shops to be filled
 */
public void main(String[] args, Object[][] t_trgovine) {

	// A non-numeric value at index 7 to 12, 15 or 16 throws NumberFormatException out of main
	// before the connection is opened.
	w_poduzece         = args[0] ;
	w_nivo             = args[1] ;
	w_skladiste        = args[2] ;
	w_trgovina         = args[3] ;
	w_godina           = args[4] ;
	w_status           = args[5] ;
	w_operater         = args[6] ;

	w_artod            = Integer.parseInt(args[7])  ;
	w_artdo            = Integer.parseInt(args[8])  ;
	w_porezod          = Integer.parseInt(args[9])  ;
	w_porezdo          = Integer.parseInt(args[10])  ;
	w_rogrod           = Integer.parseInt(args[11])  ;
	w_rogrdo           = Integer.parseInt(args[12])  ;
	
	w_trgod            = Integer.parseInt(args[15])  ;
	w_trgdo            = Integer.parseInt(args[16])  ;

	try {
		   // A failure here is only printed; the lookups below still run and fall back to "N/A"
		   // for any missing key.
		   IniXml.IniXml(); 
		 } catch (Exception ep) {ep.printStackTrace();};		
	    
    	databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath            = IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver               = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl                  = IniXml.opcije.get("dbUrl","N/A");
    	dbUser                 = IniXml.opcije.get("dbUser","N/A");
    	dbPassword             = IniXml.opcije.get("dbPassword","N/A");
        fontpath               = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath         = IniXml.opcije.get("potpisfontpath","N/A");


	try {
	    // Database Driver Name
	    String databaseDriverName = dbDriver;
	    // On failure con stays null, and Report0 catches the resulting error and leaves the table
	    // unchanged.
	    Class.forName(databaseDriverName).newInstance();
	    // Creating connection object
	    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	try {
		Report0(args, t_trgovine);}
	catch(Exception e) {e.printStackTrace();}
	finally {
		// Runs whether or not Report0 threw, so the connection is released on every path.
		try { if (con != null) con.close(); } catch (Exception e) {e.printStackTrace();}
	}
}



/**
 * Main report method.
 * Computes the tax contained in sales per shop and tax rate
 * and adds it to column 13 of the matching rows of t_trgovine.
 * 
 * @param args String array, which contain value to filter report data.
 */
private void Report0(String[] args,Object[][] t_trgovine) {

	try {

		// Re-parses the arguments main already read, so Report0 works from the same filter values.
		w_poduzece         = args[0] ;
		w_nivo             = args[1] ;
		w_skladiste        = args[2] ;
		w_trgovina         = args[3] ;
		w_godina           = args[4] ;
		w_status           = args[5] ;
		w_operater         = args[6] ;

		w_artod            = Integer.parseInt(args[7])  ;
		w_artdo            = Integer.parseInt(args[8])  ;
		w_porezod          = Integer.parseInt(args[9])  ;
		w_porezdo          = Integer.parseInt(args[10])  ;
		w_rogrod           = Integer.parseInt(args[11])  ;
		w_rogrdo           = Integer.parseInt(args[12])  ;
		
		w_trgod            = Integer.parseInt(args[15])  ;
		w_trgdo            = Integer.parseInt(args[16])  ;
		
		
		// analiza datuma stringdate->sqldate
        String ddd = args[13].trim() ;

		// Expects dd?mm?yyyy with separators at positions 2 and 5; a malformed string throws and
		// the outer catch skips the whole report.
		String dday   = ddd.substring(0,2) ;
		String dmonth = ddd.substring(3,5) ;
		String dyear  = ddd.substring(6)   ;
		
        ddd = args[14].trim() ;

		String dday_1   = ddd.substring(0,2) ;
		String dmonth_1 = ddd.substring(3,5) ;
		String dyear_1  = ddd.substring(6)   ;
		
		
		// Joins sale rows (tpluret) to articles for tax code, group and packaging, and to tax
		// rates with status 0. Filters apply to company, shop, article, tax code, article group
		// and the inclusive sale-date range, and articles whose ambalaza is 'N' are left out.
		// Grouping by shop, tax code and rate yields one row per rate in each shop. Only the
		// company is bound; the ranges and dates are written into the SQL text.
		String sql = "select  "
				+ "t1.siftrg,    "
				+ "t2.sifpor, "
				+ "  t3.stopa1,  "
				+ "sum(t1.vrijednost) as vrijednost  from tpluret t1, tartikli t2   , tporstop t3  where t1.poduzece = ? "

				+ " and  t1.siftrg  between "+w_trgod+" and "+w_trgdo

				+ " and  t1.poduzece = t2.poduzece "
				+ " and  t1.sifart = t2.sifart "
				
				+ " and  t1.sifart  between "+w_artod+" and "+w_artdo
				
				+ " and  t2.sifpor  between "+w_porezod+" and "+w_porezdo
				
				+ " and  t2.sifrogr between "+w_rogrod+" and "+w_rogrdo

				+ " and  t1.datz  between '"+Date.valueOf( dyear   +"-"+dmonth   +"-"+dday   )+"'"
				+ " and '"               +Date.valueOf( dyear_1 +"-"+dmonth_1 +"-"+dday_1 )+"' "
				
				+ " and  t2.ambalaza != 'N' "
				
				+ " and t3.poduzece = t1.poduzece  "
				+ " and t3.sifpor   = t2.sifpor    "
				+ " and t3.status   = 0 "

				 +" group by siftrg , t2.sifpor"
				 +" ,t3.stopa1"
				
				 +"  order by  siftrg asc ";
		
				  Fun.MyDebug("-23="+sql);
		        PreparedStatement stmt = con.prepareStatement(sql);
		        // The trimmed company code fills the single placeholder.
		        stmt.setString(1, w_poduzece.trim());
		        ResultSet   rs = stmt.executeQuery();
			    while (rs.next()) {
			    	
			    	   w_sumaz = Fun.myGetDouble( rs, "vrijednost");
				       double stopapor  = Fun.myGetDouble( rs, "stopa1");
				       // share of tax contained in a gross amount, in percent
				       double w_pstp      = 100.0 * stopapor / ( 100.0 + stopapor );
		               // With rate 25 the share is 100*25/125 = 20, so a gross sum of 1250 gives
		               // tax 250.00.
		               double porvrije     = Fun.round( w_sumaz * w_pstp / 100.0,2 );

				        int      trgovina  = Fun.myGetInt(    rs,"siftrg");
				        		        		        
				        int i=0;
				        // Each matching row gets the tax added, so a shop with two tax rates ends
				        // up with the sum of both rounded amounts.
				        for(i=0;i<t_trgovine.length;i++) {
				        	if (Integer.parseInt(t_trgovine[i][1].toString())==trgovina) {
				        		// Column 13 must already parse as a double; null or text throws,
				        		// and the outer catch stops the remaining results.
				        		double por_dosada = Double.parseDouble(t_trgovine[i][13].toString());
				        		por_dosada = Fun.round(por_dosada + porvrije,2);
				        		t_trgovine[i][13] = new Double(por_dosada); 				        		
				        	}	
				        }
					    wt_sumaz = wt_sumaz + w_sumaz ;
				 
				    }
				    // Reached only when the loop completes; on an exception the statement stays
				    // open until main closes the connection.
				    rs.close();
				    stmt.close();

	}
	catch(Exception e)        {e.printStackTrace();}
	}
}

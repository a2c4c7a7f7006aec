/*
 * Fills per-shop turnover figures into a table the caller supplies, one row per shop keyed by the
 * shop code in column 1. main copies the filter arguments into fields, loads settings through
 * IniXml, opens a JDBC connection from them, runs Report0 and closes the connection in a finally
 * block. Report0 picks a margin expression from two company flags, runs one grouped query over
 * receipt lines, and writes the sums and the margin figures derived from them into every row whose
 * shop code matches. Columns 4 and 8 of each matched row must already hold numbers, because the
 * derived figures are differences against them.
 */
package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Mp70p01_22 {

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

public double w_sumaz                    = 0.0 ;
public double wt_sumaz                   = 0.0 ;
public int    wbrojac                    = 0   ;
public int    ppppp                      = 0   ;
public int    i                          = 0   ;
public double pom_calc                   = 0.0 ;

/**
 * Set from Fun.GetChk in Report0; only the value 1 changes the margin expression.
 */
public int    w_rabat1_u_marzu           = 0 ;
public int    w_zapisnik_u_marzu         = 0 ;
/**
 * Entry point: reads settings, opens the database connection
 * and fills the per-shop rows of t_trgovine.
 * 
 * @param args report filter values
 * @param t_trgovine table of shops to be filled
 */
public void main(String[] args, Object[][] t_trgovine) {

	// A non-numeric value at index 7 to 12, 15 or 16 throws NumberFormatException out of main
	// before any connection is opened; indexes 13 and 14 (the date range) are read only in
	// Report0.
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
		   // A failure here is only printed, so the lookups below still run and fall back to "N/A"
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
	    // If the driver or the connection fails, con stays null; Report0 then fails inside its own
	    // try block, prints the trace and writes nothing into the table.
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
		// Runs whether or not Report0 threw, so the connection opened above is released on every
		// path.
		try { if (con != null) con.close(); } catch (Exception e) {e.printStackTrace();}
	}
}



/**
 * Main report method.
 * Sums purchase, margin, retail value, tax, costs, discount and packaging
 * per shop and writes them into the matching rows of t_trgovine.
 * 
 * @param args String array, which contain value to filter report data.
 */
private void Report0(String[] args,Object[][] t_trgovine) {

	try {

		// Re-parses the same arguments main already parsed, so Report0 keeps the same filter
		// values if it is reached by another path.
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

		// Expects dd?mm?yyyy, with any separator at positions 2 and 5, and rebuilds it as
		// yyyy-mm-dd for Date.valueOf. A shorter string or an invalid day or month throws, and the
		// outer catch then skips the whole report.
		String dday   = ddd.substring(0,2) ;
		String dmonth = ddd.substring(3,5) ;
		String dyear  = ddd.substring(6)   ;
		
        ddd = args[14].trim() ;

		String dday_1   = ddd.substring(0,2) ;
		String dmonth_1 = ddd.substring(3,5) ;
		String dyear_1  = ddd.substring(6)   ;
		
		
		// Both flags are read before the query is built because they decide its text.
		w_rabat1_u_marzu   = Fun.GetChk( con,w_poduzece,"Mp25p01",20);  // Rabat u marzi?
		w_zapisnik_u_marzu = Fun.GetChk( con,w_poduzece,"Mp25p01",21);  // Zapisnik u marzi?
		
		// Default margin is the unit margin times the quantity.
		String s_marza =             "       sum(t1.jmpmarza  * t1.kolicina) as marza , ";
		// With the discount flag set, formula 1 lines add the discount back into the margin.
		if (w_rabat1_u_marzu   ==1) { s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)                              else (t1.jmpmarza  * t1.kolicina) end) as marza ,  ";}
		// With the second flag set, this replaces the line above whatever the first flag is.
		// Formula 1 lines still add the discount back, and formula 8 lines use retail value minus
		// tax, taken as a whole-line amount that is not multiplied by quantity.
		if (w_zapisnik_u_marzu==1) { s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)  else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  end ) as marza ,  ";}
		
		// Joins receipt lines (t1) to their headers (t2) on company, shop, year and number, and
		// keeps only formula below 9. Formula 8 lines store retail value and tax as line totals,
		// which is why those sums skip the quantity. The purchase value is invoice value minus
		// discount. The shop range, article range and both dates are written into the SQL text;
		// only the company is a bound parameter. Both date bounds are inclusive.
		String sql = "select         t1.siftrg                  ,      "
				+ "sum((t1.jfakvrije * t1.kolicina)-(t1.jrabat    * t1.kolicina) ) as nabvrije ,  "
				+ s_marza 
				+ "  sum(case when (t1.formula=8) then t1.jmpvrije "
				+ "                             else (t1.jmpvrije * t1.kolicina) end) as mpvrije , "
                + "       sum(t1.jrabat    * t1.kolicina) as rabat , "
                + "       sum((t1.jtros1* t1.kolicina) +(t1.jtros2* t1.kolicina)+(t1.jtros3* t1.kolicina) ) "
				+ "                       as troskovi, "
                + "       sum(t1.vpet ) as pet       , "
                
				+ "  sum(case when (t1.formula=8) then t1.vporez "
				+ "       else (t1.vporez * t1.kolicina) end)  as porez  "

				+ " from tprista_mp t1 ,tprigla_mp t2  "

				+ " where t1.poduzece    = ? "

				+ " and   t1.siftrg    between  "+w_trgod+" and "+w_trgdo+" "

				+ " and   t1.sifart  between "+w_artod+" and "+w_artdo

				+ " and   t1.poduzece    = t2.poduzece "
				+ " and   t1.siftrg      = t2.siftrg "
				+ " and   t1.godpri      = t2.godpri "
				+ " and   t1.bropri      = t2.bropri "
				+ " and   t1.formula     < 9 "

				+ " and   t1.datpri  between '"+Date.valueOf( dyear   +"-"+dmonth   +"-"+dday   )+"'"
				+ " and '"               +Date.valueOf( dyear_1 +"-"+dmonth_1 +"-"+dday_1 )+"'"



				+ " group by  t1.siftrg"
                
				+ " order by  t1.siftrg asc";



				  Fun.MyDebug("-22="+sql);
		        PreparedStatement stmt = con.prepareStatement(sql);
		        // The trimmed company code fills the single placeholder.
		        stmt.setString(1, w_poduzece.trim());
		        ResultSet   rs = stmt.executeQuery();
			    while (rs.next()) {
			    	
			        double w_nabvrije = Fun.myGetDouble( rs,"nabvrije");
			        double w_marza    = Fun.myGetDouble( rs, "marza");
			        double w_mpvrije  = Fun.myGetDouble( rs, "mpvrije");
			        double w_porez    = Fun.myGetDouble( rs, "porez");
			        double w_troskovi = Fun.myGetDouble( rs, "troskovi");
			        double w_rabat    = Fun.myGetDouble( rs, "rabat");
			        double w_pet      = Fun.myGetDouble( rs, "pet");

			        int trgovina  = Fun.myGetInt( rs,"siftrg");
			        		        		        
			        int i=0;
			        // Every row whose column 1 equals the shop code is written, so duplicate rows
			        // get the same values. A query row whose shop has no table row is dropped. A
			        // non-numeric column 1 throws and ends the loop for the remaining results.
			        for(i=0;i<t_trgovine.length;i++) {
			        	if (Integer.parseInt(t_trgovine[i][1].toString())==trgovina) {
			        		// Columns 5 to 7 take the purchase, margin and retail sums as they
			        		// are, without rounding.
			        		t_trgovine[i][5] = new Double(w_nabvrije);
			        		t_trgovine[i][6] = new Double(w_marza);
			        		t_trgovine[i][7] = new Double(w_mpvrije);


			        		double marza=0;
					        try {
					        	// Margin as a percentage of purchase value, rounded to 2 decimals:
					        	// margin 250 on purchase 1000 gives 25.0, stored in column 9.
					        	marza    = Fun.round( w_marza / w_nabvrije *100.0 ,2);
					        	} catch (Exception ep){marza = 0;}
			        		t_trgovine[i][9] = new Double(marza);


			        		// Columns 4 and 8 are read as the comparison amount and percentage; a
			        		// null or non-numeric value there throws and stops the loop.
			        		double w_ukupan_z_marza = Double.parseDouble(t_trgovine[i][4].toString());
			        		double     w_posto_z_marza = Double.parseDouble(t_trgovine[i][8].toString());
			        		double         w_posto_marza_ulaz = marza;

			        		marza=0;
					        try {
					        	// Column 10 is the margin minus column 4: a margin of 250 against
					        	// 200 gives 50.0.
					        	marza    = Fun.round( w_marza - w_ukupan_z_marza,2);
					        	} catch (Exception ep){marza = 0;}
			        		t_trgovine[i][10] = new Double(marza );

			        		marza=0;
					        try {
					        	// Column 11 is the percentage from column 9 minus column 8: 25.0
					        	// against 20.0 gives 5.0.
					        	marza    = Fun.round( w_posto_marza_ulaz - w_posto_z_marza,2);
					        	} catch (Exception ep){marza = 0;}
			        		t_trgovine[i][11] = new Double(marza );
			        		
			        		// Column 12 takes the rounded tax sum; column 13 is left to the tax
			        		// accumulation in Mp70p01_23.
			        		t_trgovine[i][12] = new Double(Fun.round( w_porez    ,2));

			        		
			        		// Costs are the three unit costs times quantity; column 16 gets vpet
			        		// summed as stored, not multiplied by quantity.
			        		t_trgovine[i][14] = new Double(w_troskovi);
			        		t_trgovine[i][15] = new Double(w_rabat   );
			        		t_trgovine[i][16] = new Double(w_pet     );
			        		
			        		
			        	   }
			        }		        		        
			    	wt_sumaz = wt_sumaz + w_sumaz ;

			    }
			    // Reached only when the loop finishes normally; on an exception the statement is
			    // left open until main closes the connection.
			    rs.close();
			    stmt.close();

			
	}
	catch(Exception e)        {e.printStackTrace();}
	}
}

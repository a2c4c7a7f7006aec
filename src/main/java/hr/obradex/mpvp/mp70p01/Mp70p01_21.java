/*
 * Computes each store's margin amount and margin percentage from the same argument layout and
 * writes them into the caller's t_trgovine table. main loads settings from IniXml.opcije, opens
 * the JDBC connection, runs Report0 and closes a non-null connection in finally. Report0 joins
 * sales lines with articles, prices and the tprista_mp row that each tcijene row refers to, then
 * sums margin and tax per store. It divides by the value already held in column 3 of the matching
 * table rows, so that column must be numeric before this runs, as Mp70p01_20.Report0 leaves it for
 * the stores it matched.
 */
package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Mp70p01_21 {

    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath = "";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String logoFile="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoOfset="";
    public String fontpath="";
    public String potpisfontpath="";
    public float F_logoOfset; 
    public Connection con;
    public String naziv_cjenika="Rek_prometa_z01_";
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
    public int w_trgod=0;
    public int w_trgdo=0;
    public int w_sifart=0;
    public String w_nazart="";
    public String w_jmjere="";
    public int w_sifrogr=0;
    public String w_ambalaza="";
    public int w_sifpor=0;
    public String w_nazmje="";
    public String w_naztrg="";
    public String w_nazprom="";
    public String w_barcode="";
    public int w_sifart_old=0;
    public double w_sumaz=0.0d;
    /**
     * Running total of the margin amount vri_mar over all result rows; never reset, so it grows
     * across calls on one instance.
     */
    public double wt_sumaz=0.0d;
	public int wbrojac=0;
	public int ppppp=0;
	public int i=0; 

	public double pom_calc = 0.0d;
    
	/**
	 * Instance method called with the parameter strings and the table to fill. Arguments 7 to 12,
	 * 15 and 16 are parsed before any try, so a non-numeric value throws out of main before a
	 * connection exists. args[13] and args[14] are read only in Report0.
	 */
	public void main(String [] args, Object[][] t_trgovine){
		//Originalni_Naziv_argumenata
		//P_PODUZECE					args[0]
		//P_SIFNIV						args[1]
		//P_SKLAD						args[2]
		//P_SIFTRG						args[3]
		//P_GOD							args[4]
		//P_STATUS						args[5]
		//P_OPERATER					args[6]
		//P_ARTOD						args[7]
		//P_ARTDO						args[8]
		//P_POREZOD						args[9]
		//P_PORDOD						args[10]
		//P_ROGROD						args[11]
		//P_ROGRDO						args[12]					
		//P_DATOD						args[13]
		//P_DATDOD						args[14]
		//P_TRGOD						args[15]
		//P_TRGDOD						args[16]
		
		
    	w_poduzece = args[0]; 
        w_nivo     = args[1]; 
        w_skladiste= args[2]; 
        w_trgovina = args[3]; 
        w_godina   = args[4]; 
        w_status   = args[5]; 
        w_operater = args[6]; 
        w_artod    = Integer.parseInt(args[7]); 
        w_artdo    = Integer.parseInt(args[8]); 
        w_porezod  = Integer.parseInt(args[9]); 
        w_porezdo  = Integer.parseInt(args[10]); 
        w_rogrod   = Integer.parseInt(args[11]); 
        w_rogrdo   = Integer.parseInt(args[12]); 
        w_trgod    = Integer.parseInt(args[15]); 
        w_trgdo    = Integer.parseInt(args[16]); 

        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
        // A failed driver load or connection is only printed; con stays null, and Report0 then
        // fails inside its own catch.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try{
        	Report0(args,t_trgovine);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (con != null) con.close();
            } catch (Exception ce) {
                ce.printStackTrace();
            }
        }
	}
	
    /**
     * Parses the arguments again, so it is independent of main's assignments. All exceptions are
     * printed and swallowed, and table rows already written stay written.
     */
    private void Report0(String [] args, Object[][] t_trgovine) {
        String sql="";
        String ddd="",dday="",dmonth="",dyear="";
        String ddd_1="",dday_1="",dmonth_1="",dyear_1="";
        
        try {
        	w_poduzece = args[0]; 
            w_nivo     = args[1]; 
            w_skladiste= args[2]; 
            w_trgovina = args[3]; 
            w_godina   = args[4]; 
            w_status   = args[5]; 
            w_operater = args[6]; 
            w_artod    = Integer.parseInt(args[7]); 
            w_artdo    = Integer.parseInt(args[8]); 
            w_porezod  = Integer.parseInt(args[9]); 
            w_porezdo  = Integer.parseInt(args[10]); 
            w_rogrod   = Integer.parseInt(args[11]); 
            w_rogrdo   = Integer.parseInt(args[12]); 
            w_trgod    = Integer.parseInt(args[15]); 
            w_trgdo    = Integer.parseInt(args[16]); 

        	// Fixed positions are used: day from characters 0-1, month from 3-4, year from 6 to
        	// the end, reassembled as yyyy-mm-dd for Date.valueOf. Strings shorter than six
        	// characters or with non-numeric fields throw and end the report.
        	ddd=args[13].trim();
        	dday=ddd.substring(0, 2);
        	dmonth=ddd.substring(3, 5); 
        	dyear=ddd.substring(6);    

        	ddd_1=args[14].trim();
        	dday_1=ddd_1.substring(0, 2);
        	dmonth_1=ddd_1.substring(3, 5); 
        	dyear_1=ddd_1.substring(6);    

        	// vri_mar sums kolicina*jmpmarza per line, adding kolicina*jrabat only where the
        	// joined tprista_mp row has formula 1; a null formula takes the else branch. porez
        	// sums kolicina*vporez. Because t4 is left joined, a tcijene row without a tprista_mp
        	// match gives null products, which SUM ignores. Bind parameters 1 and 2 are the
        	// company, and 3 and 4 the tax-code range.
        	sql = 
        			"select   "+
        			"t1.siftrg    ,   "+
        			"sum(t1.vrijednost) as ukupno ,  "+
        			"sum(t1.kolicina *t4.vporez ) as porez ,  "+
        			"sum(case when (t4.formula=1) then ((t1.kolicina *t4.jmpmarza )"+
        			" +(t1.kolicina *t4.jrabat )  )       "+
        			"else ((t1.kolicina *t4.jmpmarza ))"+
        			" end)  as vri_mar   "+
        			"from "+
        			"tpluret t1, "+
        			"tartikli t2 , "+
        			"tcijene t3       "+"left join tprista_mp t4  on             "+
        			"t4.poduzece  = t3.poduzece       " +
        			"and  t4.siftrg    = t3.siftrg       " +
        			"and  t4.bropri    = t3.bropri          " +
        			"and  t4.brstapri  = t3.brstapri        " +
        			"and  t4.datpri    = t3.datpri    " +
        			"where "+
        			"t1.poduzece = ?"+ 
        			" and  t1.siftrg between "+w_trgod + " and "+w_trgdo +
        			" and  t1.poduzece = t2.poduzece "+
        			" and  t1.sifart = t2.sifart "+    
        			" and  t1.sifart between  "+w_artod+" and "+w_artdo +
        			" and  t2.sifrogr between "+w_rogrod + " and "+w_rogrdo +
        			" and  t2.ambalaza != 'N' "+
        			" and  t1.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
        			" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+  
        			" and  t3.poduzece  = ?"+
        			" and  t3.siftrg  = t1.siftrg"+   
        			" and  t3.sifart    = t1.sifart  "+
        			" and  t2.sifpor  between ? and ?"+
        			" group by t1.siftrg "+
        			" order by  t1.siftrg asc";

        			Fun.MyDebug("-21="+sql);

        			PreparedStatement stmt = con.prepareStatement(sql);
        			stmt.setString(1, w_poduzece.trim());
        			stmt.setString(2, w_poduzece.trim());
        			stmt.setInt(3, w_porezod);
        			stmt.setInt(4, w_porezdo);
        			ResultSet rs = stmt.executeQuery();
        			double por;
        			while(rs.next()) {
        				// Here w_sumaz holds the margin amount from vri_mar, not the sales value.
        				w_sumaz = Fun.myGetDouble(rs, "vri_mar");        				
        				int trgovina = Fun.myGetInt(rs, "siftrg");        				  
        				int i=0;      
        				for ( i = 0 ; i <t_trgovine.length ; i++ ) {	                              				
        					if (Integer.parseInt(t_trgovine[i][1].toString()) == trgovina){                                   
        						// Column 3 is taken as the store's total value. It is parsed
        						// outside the inner try, so a null or non-numeric entry ends the
        						// whole result loop through Report0's outer catch.
        						double w_ukupan_z_promet=Double.parseDouble(t_trgovine[i][3].toString());        
        						t_trgovine[i][4] = new Double(w_sumaz);
        						double marza =0.0;
        						try	{	                          					                        							
        							por=Fun.myGetDouble(rs, "porez"); 			
        							// Example: column 3 holding 1250, porez 250 and vri_mar 200
        							// give 200/(1250-250-200)*100 = 25.0. A zero denominator
        							// yields Infinity or NaN, not an exception.
        							marza =  Fun.round((w_sumaz/(w_ukupan_z_promet- por - w_sumaz))*100,2); // postotak marze na mpc bez poreza
        						} catch (Exception ep) {
									marza=0.0d;
								}	                      
        						t_trgovine[i][8] = new Double(marza);  
        					}
        				}	               
        				// Added for every result row, including stores that match no table row.
        				wt_sumaz=wt_sumaz+w_sumaz;
        			}
        			rs.close();

        			stmt.close();
           	  
        } catch (Exception e) {
            e.printStackTrace();
       }      
    }
}

/*
 * Fills per-store sales totals into a caller-supplied table for a range of dates, stores,
 * articles, tax codes and groups. main copies the arguments into fields, reads connection settings
 * from IniXml.opcije, opens a JDBC connection, runs Report0 and closes a non-null connection in a
 * finally block. Report0 sums tpluret rows per store and keeps only articles whose tartikli row
 * passes the tax, group and ambalaza filters. It then writes each store's totals into every
 * t_trgovine row whose column 1 holds that store code. The running total wt_sumaz is a field that
 * is never reset, so reusing one instance keeps adding to it.
 */
package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Mp70p01_20 {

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
     * Sum of vrijednost over every result row, including stores that match no t_trgovine row; only
     * the initializer and the += in Report0 assign it.
     */
    public double wt_sumaz=0.0d;
	public int wbrojac=0;
	public int ppppp=0;
	public int i=0; 

	public double pom_calc = 0.0d;
    
	/**
	 * An instance method, not a static entry point: the caller passes the parameter strings and
	 * the table to fill. Arguments 7 to 12, 15 and 16 are parsed here outside any try, so a
	 * non-numeric value throws NumberFormatException before any connection is opened.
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
        // If the driver cannot be loaded or the connection fails, the error is only printed and
        // con stays null; Report0 then fails on con.prepareStatement and handles that in its own
        // catch.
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
            } catch (Exception ec) {
                ec.printStackTrace();
            }
        }
                
	}
	
	
    /**
     * Parses the same arguments again, so it does not depend on main having set the fields. Every
     * exception inside is printed and swallowed, so the caller gets no signal, and t_trgovine may
     * be left partly updated.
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

        	// Each date is split by fixed positions: characters 0-1 are the day, 3-4 the month and
        	// 6 to the end the year, whatever the separators. They are rebuilt as yyyy-mm-dd for
        	// Date.valueOf. A shorter string throws StringIndexOutOfBoundsException, and a
        	// malformed field throws IllegalArgumentException.
        	ddd=args[13].trim();
        	dday=ddd.substring(0, 2);
        	dmonth=ddd.substring(3, 5); 
        	dyear=ddd.substring(6);    

        	ddd_1=args[14].trim();
        	dday_1=ddd_1.substring(0, 2);
        	dmonth_1=ddd_1.substring(3, 5); 
        	dyear_1=ddd_1.substring(6);    

        	// The inner query totals per company, store and article. pdv and marza are multiplied
        	// by kolicina there, while vrijednost and pet are summed as they stand. The outer
        	// query filters on the article's tartikli row and re-sums per store, giving one row
        	// per store code in ascending order. Only the company is a bind parameter; the range
        	// limits are ints concatenated into the text.
        	sql = 
        			"select      "+
        			"t2.siftrg,        "+
        			"sum(t2.vrijednost) as vrijednost,      "+
        			"sum(t2.pet) as pet ,     "+
        			"sum(t2.pdv) as pdv ,     "+
        			"sum(t2.marza) as marza from (   "+

        			"select      t1.poduzece,      "+
        			"t1.siftrg,        "+
        			"t1.sifart,        "+
        			"sum(t1.vrijednost) as vrijednost,      "+
        			"sum(t1.pet) as pet ,     "+
        			"sum(t1.pdv*t1.kolicina) as pdv ,     "+
        			"sum(t1.marza*t1.kolicina) as marza   "+
        			"from tpluret t1   "+
        			"where        t1.poduzece = ?"+
        			"  and  t1.siftrg  between "+w_trgod+" and "+w_trgdo+
        			"  and  t1.sifart  between "+w_artod+" and "+w_artdo+
        			"  and  t1.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
        			"  and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' "+
        			"  group by 1,2,3 "+
        			") t2 left join tartikli t3 on "+
        			"        t3.poduzece = t2.poduzece and "+
        			"        t3.sifart = t2.sifart "+
        			"where "+
        			"      t3.sifpor  between "+w_porezod+" and "+w_porezdo+
        			"  and t3.sifrogr between "+w_rogrod+" and "+w_rogrdo+
        			"  and t3.ambalaza != 'N' "+
        			"group by t2.siftrg "+
        			"order by t2.siftrg asc";

        			Fun.MyDebug("-20="+sql);

        			PreparedStatement stmt = con.prepareStatement(sql);
        			stmt.setString(1, w_poduzece.trim());
        			ResultSet rs = stmt.executeQuery();
        			double por;
        			// Flag read through Fun.GetChk for key Mp70p01.marza. Only when it equals 1
        			// are columns 4, 8, 13 and 17 written; otherwise just column 3 is filled.
        			int marza_tpluret =  Fun.GetChk(con,w_poduzece,"Mp70p01.marza",1);
        			while(rs.next()) {
        				
        				w_sumaz = Fun.myGetDouble(rs, "vrijednost");        				
        				por=Fun.myGetDouble(rs, "pdv");     
        				double marza =  Fun.myGetDouble(rs, "marza");  
        				double pet =  Fun.myGetDouble(rs, "pet"); 
        				
        				int trgovina = Fun.myGetInt(rs, "siftrg"); 
        				int i=0;      

        				// There is no break after a match, so every table row carrying this store
        				// code is updated, and rows with no matching store keep their earlier
        				// values. Column 1 must hold something whose toString parses as an int; a
        				// null throws and ends the report through the outer catch.
        				for ( i = 0 ; i <t_trgovine.length ; i++ ) {                             				
        					if (Integer.parseInt(t_trgovine[i][1].toString()) == trgovina){                                       			
        						t_trgovine[i][3] = new Double(w_sumaz);                            		
        						if (marza_tpluret == 1)	{	                      		
        							t_trgovine[i][4] = new Double(marza);
        							double posto_marza=0.0d;
        							try {	
        								// Margin as a percentage of what is left of the value
        								// after subtracting tax, packaging and margin. Example:
        								// vrijednost 1250, pdv 250, pet 0 and marza 200 leave a
        								// base of 800, giving 25.0. A zero base divides doubles,
        								// which yields Infinity or NaN rather than an exception.
        								posto_marza = Fun.round((marza/(w_sumaz- por -pet-marza))*100,2);
									} catch (Exception ep) {
										Fun.MyDebug(" exeption marza=0-trgovina="+trgovina);
										marza=0.0d;
									}
        							Fun.MyDebug(trgovina+"-marza="+w_sumaz+"-"+por+"-"+pet+"-"+marza+"="+posto_marza);
        							t_trgovine[i][8] = new Double(posto_marza);
        							
        							
        							t_trgovine[i][13] = new Double(por);	// porez
        							t_trgovine[i][17] = new Double(pet);	// pakiranje
        								                            		
        						}                            			
        					}
        				}	               
        				// Added for every row, whether or not any table row matched the store.
        				wt_sumaz=wt_sumaz+w_sumaz;
        			}
        			rs.close();

        			stmt.close();
           	  
        } catch (Exception e) {
            e.printStackTrace();
       }      
    }
           
    
	
	
	
}

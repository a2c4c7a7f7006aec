/*
 * Sums, per t1.sifskla value, the kolicina, vrijednost, pet, pdv and marza figures of tizdsta_vp
 * rows joined with tartikli, and copies them into the caller's t_trgovine table. main stores the
 * positional arguments in the w_ fields, loads settings through IniXml, opens the JDBC connection
 * kept in con and calls Report0. Report0 checks the packaging filter, runs one grouped query and
 * writes each result into the table rows whose column 1 holds the same code. Vp70p01_22 reads
 * columns 4 and 8 written here, so this report has to run first on the same table.
 */
package hr.obradex.mpvp.vp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp70p01_20{

public String databaseDirectory ="",sNameOfPdf ="",acrobatpath="",pdfDirectory = "";
public String  dbDriver = "",dbUrl = "",dbUser = "",dbPassword = "";
public String logoFile="",logoX="",logoY="",logoposX="",logoposY="",logoOfset="";
public String fontpath = "",potpisfontpath="";
public float F_logoOfset;
public Connection con; 
public String naziv_cjenika = "Rek_prometa_z01_";

	public   String w_poduzece  	= "0";
	public   String w_nivo  		= "0";
	public   String w_skladiste 	= "0";
	public   String w_trgovina  	= "0";
	public   String w_godina    	= "0";
	public   String w_status    	= "0";
	public   String w_operater  	= "0";
	public   int w_artod  		= 0;
	public   int w_artdo  		= 0;
	public   int w_porezod  	= 0;
	public   int w_porezdo  	= 0;
	public   int w_rogrod  		= 0;
	public   int w_rogrdo  		= 0;
	public   int w_trgod  		= 0;
	public   int w_trgdo  		= 0;
	public   String w_uvjet  		= "";
	public   int w_sifart 		= 0;
	public   String w_nazart 		= "";
	public   String w_jmjere 		= "";
	public   int w_sifrogr 		= 0;
	public   String w_ambalaza 	= "";
	public   int w_sifpor  		= 0;
	public   String w_nazmje 		= "";
	public   String w_naztrg 		= "";
	public   String w_nazprom 		= "";
	public   String w_barcode 		= "";
	public   int w_sifart_old 	= 0;
	
	public   double w_sumaz  = 0;
	public   double wt_sumaz = 0;	
	public  int wbrojac 		= 0;
	public   int ppppp 		= 0;
	public int i = 0;
	public   double pom_calc   = 0;

/**
 * args needs at least 19 entries: 7-12, 15 and 16 must parse as int, 13 and 14 are the date bounds
 * and 18 is the packaging filter. These assignments sit outside any try, so a short array or a
 * non-numeric entry throws to the caller before the settings are read or the connection is opened.
 */
public void main(String[] args,Object[][] t_trgovine )
{
	w_poduzece  	= args[0];
	w_nivo  		= args[1];
	w_skladiste 	= args[2];
	w_trgovina  	= args[3];
	w_godina    	= args[4];
	w_status    	= args[5];
	w_operater  	= args[6];
	w_artod  		= Integer.parseInt(args[7]);
	w_artdo  		= Integer.parseInt(args[8]);
	w_porezod  		= Integer.parseInt(args[9]);
	w_porezdo  		= Integer.parseInt(args[10]);
	w_rogrod  		= Integer.parseInt(args[11]);
	w_rogrdo  		= Integer.parseInt(args[12]);
	w_trgod  		= Integer.parseInt(args[15]);
	w_trgdo  		= Integer.parseInt(args[16]);
	w_uvjet  		= args[18];
	

	
try
   {	IniXml.IniXml();	 
   }	catch(Exception ep)
   		{ep.printStackTrace();}    
    
   databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");		
   pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath 			= IniXml.opcije.get("acrobatpath","N/A");
   dbDriver 						= IniXml.opcije.get("dbDriver","N/A");		
   dbUrl 		= IniXml.opcije.get("dbUrl","N/A");	 
   dbUser 		= IniXml.opcije.get("dbUser","N/A");
   dbPassword 	= IniXml.opcije.get("dbPassword","N/A");
   fontpath = IniXml.opcije.get("fontpath","N/A");
   potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

    try 
	{
		String databaseDriverName   = dbDriver;
		// If the driver or the connection fails, the error is only printed and con stays null on a
		// fresh instance. Report0's createStatement then throws and is caught there, so the table
		// is left unchanged.
		Class.forName(databaseDriverName).newInstance(); 
		con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	} 
	// Error handling starts here
	catch(Exception sqle)	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
		
   try{
   	Report0(args,t_trgovine);
	}
   	catch( Exception e )
   	{e.printStackTrace();}

} 

	private void Report0(String[] args,Object[][] t_trgovine)
	{
		try   {
	
		w_poduzece  	= args[0];
		w_nivo  		= args[1];
		w_skladiste 	= args[2];
		w_trgovina  	= args[3];
		w_godina    	= args[4];
		w_status    	= args[5];
		w_operater  	= args[6];
		w_artod  		= Integer.parseInt(args[7]);
		w_artdo  		= Integer.parseInt(args[8]);
		w_porezod  		= Integer.parseInt(args[9]);
		w_porezdo  		= Integer.parseInt(args[10]);
		w_rogrod  		= Integer.parseInt(args[11]);
		w_rogrdo  		= Integer.parseInt(args[12]);
		w_trgod  		= Integer.parseInt(args[15]);
		w_trgdo  		= Integer.parseInt(args[16]);
		w_uvjet  		= args[18];
	
		
		// day, month and year are taken from fixed positions of the date arguments
		   String ddd = args[13].trim();
		   // Day is characters 0-1, month 3-4 and year from 6 on; positions 2 and 5 are skipped
		   // whatever they hold. A shorter or misshaped string throws into the catch at the end of
		   // Report0.
		   String dday  = ddd.substring(0,2); String dmonth = ddd.substring(3,5); String dyear = ddd.substring(6);
		   ddd = args[14].trim();
		   String dday_1  = ddd.substring(0,2); String dmonth_1 = ddd.substring(3,5); String dyear_1 = ddd.substring(6);
		  
		 		
		if(w_uvjet.trim().compareTo("") !=0)
		{
			// Accepts only a comma-separated list whose items are either single-quoted text
			// without quote or backslash, or an optional minus followed by letters, digits,
			// underscores and dots. Anything else throws, is caught below, and no table row is
			// written.
			if (!w_uvjet.matches("\\s*('[^'\\\\]*'|-?[\\w.]+)(\\s*,\\s*('[^'\\\\]*'|-?[\\w.]+))*\\s*"))
				throw new IllegalArgumentException("Neispravan uvjet ambalaze");
			w_uvjet = " and  t2.ambalaza in( " + w_uvjet + " ) "; 
		}

		// One result row per t1.sifskla within w_trgod..w_trgdo and the two dates. coalesce turns
		// a null product into 0 for kolicina and vrijednost only; pet, pdv and marza are summed
		// without it.
		String sql = "select t1.sifskla as siftrg ,    sum(coalesce(t1.kolizl,0) ) as kolicina,  sum(coalesce(t1.kolizl*t1.vpcije - t1.vrabat ,0) ) as vrijednost,  sum(t1.pet) as pet , sum(( t1.vporez1 ) )       as pdv,  sum(t1.vpmarz-t1.vrabat )  as marza  from tizdsta_vp t1, tartikli t2   where t1.poduzece = " + Long.parseLong(w_poduzece.trim()) +
   " and  t1.poduzece = t2.poduzece " +
   " and  t1.sifart = t2.sifart " +
   " and  t1.sifskla between " + w_trgod + " and " + w_trgdo +
   " and  t1.sifart  between '" + w_artod + "' and '" + w_artdo + "'" +
   " and  t2.sifpor  between " + w_porezod + " and " + w_porezdo +
   " and  t2.sifrogr between " + w_rogrod + " and " + w_rogrdo + w_uvjet +
   " and  t1.datizl  between '" 
 			+ Date.valueOf( dyear + "-" + dmonth + "-" + dday)+"'" + " and '"
 			+ Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1)+"'" +
   " group by t1.sifskla " +
   " order by  sifskla asc ";
   
   		Fun.MyDebug("-20="+sql); 
					    
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			w_sumaz  		= Fun.myGetDouble(rs,"vrijednost");
			double por  		= Fun.myGetDouble(rs,"pdv");
			double marza  		= Fun.myGetDouble(rs,"marza");
			double pet  		= Fun.myGetDouble(rs,"pet");
			int trgovina = Fun.myGetInt(rs,"siftrg");
			int i = 0;
			for(i = 0;i < t_trgovine.length;i++)
		     {	if(Integer.parseInt(t_trgovine[i][1].toString()) == trgovina)
		    	{    t_trgovine[i][3] = new Double(w_sumaz);
		    	     t_trgovine[i][4] = new Double(marza);
		    	     // Percentage of marza in vrijednost, rounded to two decimals: marza 150 on
		    	     // vrijednost 1000 gives 15.0.
		    	     double posto_marza = Fun.round(marza/w_sumaz * 100,2);
		    	     Fun.MyDebug(trgovina + "-marza=" + w_sumaz + "-" +por + "-" + pet + "-" + marza + "=" + posto_marza); 
		    	     t_trgovine[i][8] = new Double(posto_marza);
		    	     t_trgovine[i][13] = new Double(por);
		    	     t_trgovine[i][17] = new Double(pet);
		    	 }				
		     }	
		   wt_sumaz += w_sumaz;
		  
		}
				
		rs.close();
		stmt.close();		   	 

	}
   	catch( Exception e )
   	{e.printStackTrace();}

		
	}
}

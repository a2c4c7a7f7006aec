/*
 * Sums, per t1.sifskla value, nabvrije, marza, mpvrije, rabat, troskovi, pet and porez from
 * tprista_vp rows joined to their tprigla_vp header and to tartikli. It merges them into the same
 * t_trgovine table that Vp70p01_20 fills, following the same steps: arguments into the w_ fields,
 * settings from IniXml, a connection in con, one grouped query. Each result writes columns 5-7,
 * 9-12 and 14-16 of every row whose column 1 matches. Columns 10 and 11 are differences against
 * columns 4 and 8 left by Vp70p01_20.
 */
package hr.obradex.mpvp.vp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp70p01_22{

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
 * Same argument layout as Vp70p01_20: at least 19 entries. A short array or a non-numeric numeric
 * entry throws here, outside any try.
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
		Class.forName(databaseDriverName).newInstance(); 
		// On failure con is not set, so Report0's first statement throws and the table is left as
		// it was.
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
		   // Characters 0-1, 3-4 and 6 onward give day, month and year for Date.valueOf; positions
		   // 2 and 5 are skipped.
		   String dday  = ddd.substring(0,2); String dmonth = ddd.substring(3,5); String dyear = ddd.substring(6);
		   ddd = args[14].trim();
		   String dday_1  = ddd.substring(0,2); String dmonth_1 = ddd.substring(3,5); String dyear_1 = ddd.substring(6);
		  
		 		
		if(w_uvjet.trim().compareTo("") !=0)
		{
			// A rejected condition throws into the catch below before any query runs.
			if (!w_uvjet.matches("\\s*('[^'\\\\]*'|-?[\\w.]+)(\\s*,\\s*('[^'\\\\]*'|-?[\\w.]+))*\\s*"))
				throw new IllegalArgumentException("Neispravan uvjet ambalaze");
			// The filter names t3 because tartikli is aliased t3 in this query, not t2 as in
			// Vp70p01_20.
			w_uvjet = " and  t3.ambalaza in( " + w_uvjet + " ) "; 
		}

		// Detail rows join their header on poduzece, sifskla, godpri and bropri, and only formula
		// values below 9 count. Formula 8 rows add jmpvrije and vporez as they are, while other
		// rows multiply them by kolicina. Formula 1 rows also add kolicina*jrabat to marza:
		// kolicina 10, jmpmarza 2 and jrabat 0.5 give 25 rather than 20.
		String sql = "select       t1.sifskla as siftrg        ,      sum((t1.jfakvrije * t1.kolicina)-(t1.jrabat    * t1.kolicina) ) as nabvrije ,    sum(case when (t1.formula=1) then ((t1.kolicina *t1.jmpmarza ) +(t1.kolicina *t1.jrabat )  )       else ((t1.kolicina *t1.jmpmarza )) end)  as marza ,   sum(case when (t1.formula=8) then t1.jmpvrije                              else (t1.jmpvrije * t1.kolicina) end) as mpvrije ,        sum(t1.jrabat    * t1.kolicina) as rabat ,        sum((t1.jtros1* t1.kolicina) +(t1.jtros2* t1.kolicina)+(t1.jtros3* t1.kolicina) )                        as troskovi,        sum(t1.vpet ) as pet       ,   sum(case when (t1.formula=8) then t1.vporez        else (t1.vporez * t1.kolicina) end)  as porez   from tprista_vp t1 ,tprigla_vp t2 , tartikli t3    where t1.poduzece    = " + Long.parseLong(w_poduzece.trim()) +
   " and   t1.sifskla    between  " + w_trgod + " and " + w_trgdo + " " +
   " and   t1.sifart  between " + w_artod + " and " + w_artdo +
   " and   t1.poduzece    = t2.poduzece " +
   " and   t1.sifskla     = t2.sifskla " +
   " and   t1.godpri      = t2.godpri " +
   " and   t1.bropri      = t2.bropri " +                   
   " and   t1.formula     < 9 " +
   " and   t1.datpri  between '" 
 			+ Date.valueOf( dyear + "-" + dmonth + "-" + dday)+"'" + " and '"
 			+ Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1)+"'" +
   " and  t3.poduzece = t1.poduzece " +
   " and  t3.sifart   = t1.sifart " +
   " and  t3.sifpor  between " + w_porezod + " and " + w_porezdo + 
   " and  t3.sifrogr between " + w_rogrod + " and " + w_rogrdo + w_uvjet + " group by  t1.sifskla" +
   " order by  t1.sifskla asc";
   
   		Fun.MyDebug("-22="+sql); 
					    
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			double w_nabvrije	= Fun.myGetDouble(rs,"nabvrije");
			double w_marza 	= Fun.myGetDouble(rs,"marza");
			double w_mpvrije 	= Fun.myGetDouble(rs,"mpvrije");
			double w_porez 	= Fun.myGetDouble(rs,"porez");
			double w_troskovi	=Fun.myGetDouble(rs,"troskovi");
			double w_rabat		=Fun.myGetDouble(rs,"rabat");
			double w_pet 		= Fun.myGetDouble(rs,"pet");
			int trgovina	=Fun.myGetInt(rs,"siftrg");
			int i = 0;
			for(i = 0;i < t_trgovine.length;i++)
		    {	if(Integer.parseInt(t_trgovine[i][1].toString()) == trgovina)
		    	{t_trgovine[i][5] = new Double(w_nabvrije);
		    	 t_trgovine[i][6] = new Double(w_marza);
				 t_trgovine[i][7] = new Double(w_mpvrije);
				double marza = 0;
				// w_marza over nabvrije plus troskovi, times 100: w_marza 200, nabvrije 900 and
				// troskovi 100 give 20.0. If the calculation throws, 0 is stored.
				try{ marza = Fun.round(  (w_marza/(w_nabvrije + w_troskovi) ) * 100   ,2);
				}
				catch(Exception ep)
				{marza = 0;}
		    	 t_trgovine[i][9] = new Double(marza);
				// Columns 4 and 8 must already hold values that parse as double, as Vp70p01_20
				// leaves them. A null cell throws a NullPointerException that ends the loop in the
				// outer catch, so the rest of this row and later result rows are not written.
				double w_ukupan_z_marza = Double.parseDouble(t_trgovine[i][4].toString()); 
				double w_posto_z_marza  = Double.parseDouble(t_trgovine[i][8].toString()); 
				double w_posto_marza_ulaz = marza; 
		marza = 0;
			// Column 10 is this marza minus column 4: 200 here against 150 there gives 50.0.
			try{ marza = Fun.round(w_marza - w_ukupan_z_marza,2); 
			}
				catch(Exception ep)
				{marza = 0;}
	    	 t_trgovine[i][10] = new Double(marza);
	marza = 0;
			// Column 11 is the column 9 percentage minus the column 8 percentage: 20.0 against
			// 15.0 gives 5.0.
			try{ marza = Fun.round(w_posto_marza_ulaz - w_posto_z_marza,2); 
			}
				catch(Exception ep)
				{marza = 0;}
	     	 t_trgovine[i][11] = new Double(marza);
	     	 // Only porez is rounded; troskovi, rabat and pet are stored as summed.
	     	 t_trgovine[i][12] = new Double(Fun.round(w_porez,2));
	     	 t_trgovine[i][14] = new Double(w_troskovi);
	     	 t_trgovine[i][15] = new Double(w_rabat);
	     	 t_trgovine[i][16] = new Double(w_pet);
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

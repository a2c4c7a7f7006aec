/*
 * Recomputes how much stock transfers out of one warehouse remove from that warehouse's rows in
 * tzalihe_mp for a given year and date range. main turns positional arguments and configuration
 * into instance fields. Report0 then opens the connection, sums the transfer lines per article,
 * reverses the transfer-out amounts stored earlier, and writes the new totals back one article at
 * a time through citaj_tzalihe, update_zalihe and insert_zalihe. The methods pass the connection,
 * keys, current article, quantity and value through shared fields, so they rely on the order in
 * which Report0 calls them. All writes run in one transaction that is rolled back on failure.
 */
package hr.obradex.mpvp.vp06p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JFrame;

public class Vp06p02_26
{
	/** Global variables */
	static Document document = null;
	static PdfWriter writer;
	public   String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	public  String logoFile = "";
	public  String logoX = "";
	public  String logoY = "";
	public  String logoposX = "";
	public  String logoposY = "";
	public  String logoOfset = "";
	public String dateFormat = "dd/MM/yyyy";
	public float F_logoOfset;
	public static JFrame f1;
	
	/**
	 * Assigned in Report0. Every query method uses it afterwards, and none of them opens a
	 * connection of its own.
	 */
	public Connection con;
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	/**
	 * Warehouse code from args[2]. It filters the transfers, and it is also bound as siftrg, the
	 * store key of tzalihe_mp rows.
	 */
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int w_sifpart = 0;
	/**
	 * The article of the current result row, set in the loop before each citaj/update/insert call;
	 * those methods read it instead of taking a parameter.
	 */
	public int w_sifart = 0;
	 public String w_ddd = "";
	     /**
	      * Upper bound of the transfer date range (datprel <= this), parsed from args[7].
	      */
	     Date w_datzal ;
	     /**
	      * Lower bound of the range (datprel >= this), parsed from args[17].
	      */
	     Date w_datzalod ;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public double w_vrijednost = 0;
	public double w_kolicina = 0;	
	public double w_sumav = 0;
	public double w_sumak = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public int sqlcode = 0;
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	   /**
	    * Receipt number from args[15]. When it is non-blank, only articles on that receipt in
	    * tprista_vp are processed, and it takes precedence over p_artikal.
	    */
	   public String p_primka = "";
	   /**
	    * Article code from args[16], used as a single-article filter unless it is blank or "0".
	    */
	   public String p_artikal = "";
	
	
    /**
     * This is an instance method, not the static JVM entry point, so callers create the object and
     * pass the array themselves. Indices 0 to 6 are read without a guard; 15 to 17 are optional.
     */
    public void main ( String args[] )
    {
		w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[2];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
       
        // If args[15] is absent, p_primka stays "" and no receipt filter applies.
        try
        {
          
               p_primka = args[15];
        }
        catch (Exception e)
        {
      
        	
        }
        
        try
        {
            p_artikal = args[16];
        }
        catch (Exception e)
        {
      
        	
        }

        
		// A failure here is only printed, and execution continues to the lookups below.
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}	         
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Must be read before the two parses below, which use it for args[7] and args[17].
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try { w_datzal= Fun.Str2Date(args[7], dateFormat); } catch (Exception e){w_datzal = new Date();System.out.println("datzal "+args[7]);e.printStackTrace();};
		// If args[17] is missing or unparsable, the lower bound becomes today, so only transfers
		// dated from today up to the args[7] date are counted.
		try { w_datzalod= Fun.Str2Date(args[17], dateFormat); } catch (Exception e){w_datzalod = new Date();System.out.println("datzal "+args[7]);e.printStackTrace();};
		
	   try
		{
		// Report0 catches its own exceptions, so this close runs whether or not it succeeded.
		// Report0 already closes the connection on success, and JDBC treats closing a closed
		// connection as a no-op.
		Report0(args);	
		try
        {
		con.close();
        }
        catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}	
        System.out.println("Kraj programa  - prelaznice");	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
     

  
    /**
	 * Ova metoda povezuje se sa bazom te puni tzalihe_mp sa kolicinama smanjenja zaliha u trgovini
	 * koji je nastao iz prelaznica
	 */
	private void Report0(String[] args)
	{
		String sql;
		
		try
		{
		    // Keys are read again from args, this time taking the store from args[3]. Only
		    // poduzece, skladiste and godina are bound in the SQL below.
		    w_poduzece  = args[0];
	        w_nivo      = args[1];
	        w_skladiste = args[2];
	        w_trgovina  = args[3];
	        w_godina    = args[4];
	        w_status    = args[5];
	        w_operater  = args[6];		

		// A driver or connection failure is only printed. The first prepareStatement on con then
		// throws into the outer catch.
		try
        {
			String databaseDriverName = dbDriver;
            System.out.println (databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection(dbUrl, dbUser,dbPassword); 
        }
        catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}	
		
	 	/** UCITAVANJE  po artiklu  **/
		
		
		 String sifart_filter="";  
		 String  sifart_filter1="";   
		 // compareTo("") returns the length difference, so "> 0" holds exactly when the trimmed
		 // text is non-empty. sifart_filter1 has no t1 alias because the UPDATE in delete_zalihe
		 // uses none.
		 if (     (p_artikal.trim().compareTo("") > 0)   &&    (p_artikal.trim().compareTo("0") != 0)  )
		  {
			sifart_filter = "and t1.sifart = ? ";
			sifart_filter1="and sifart = ? ";
		  }
		 else
			 sifart_filter="";   
		 
		   
		 
		 // This check comes after the article check, so a receipt replaces the article filter. Its
		 // subquery adds four placeholders, which bind_sifart_filter fills using the same
		 // precedence.
		 if (     (p_primka.trim().compareTo("") > 0)  )
		  {
			String	w_innn =  "select t8.sifart  from tprista_vp t8 where  t8.poduzece = ? "
			  +" and  t8.sifskla = ? "
		      +" and  t8.godpri = ? "
	    	  +" and  t8.bropri = ? ";
						
			sifart_filter = "and t1.sifart in ( "+w_innn+" )  ";
			sifart_filter1="and sifart in ( "+w_innn+" ) ";
			
		  }   
		 
		// Sums per article the lines issued from this warehouse (sifsklaiz). The value is price
		// times quantity: lines of 2 × 10.00 and 3 × 12.00 give quantity 5 and value 56.00. Lines
		// without a matching header drop out, because a null datprel fails both date conditions.
		sql =  "select sum(t1.kolula) , sum(t1.vpcije*t1.kolula) as vrijednost ,  max(t2.datprel),  t1.sifart    "
				  +"from tprelsta_vp t1 left join tprelgla_vp t2 on "
				  +"        t2.poduzece = t1.poduzece and "  
				  +"        t2.godprel  = t1.godprel  and "  
				  +"        t2.brojprel = t1.brojprel and "  
				  +"        t2.sifsklaiz= t1.sifsklaiz     "
				  +"where t1.poduzece = ? "
				  +" and  t1.sifsklaiz = ? "
				  +" and  t1.godprel  = ? "
			      +" and  t2.datprel <= ? " 
	              +" and  t2.datprel >= ? "       				  
	               +  sifart_filter
	              +" group by t1.sifart  "
				+ " order by  t1.sifart";

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_skladiste.trim()));
		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		// Parameter 4 is the upper bound and 5 the lower, in the same order as datprel <= and >=
		// in the SQL.
		stmt.setDate(4, new java.sql.Date(w_datzal.getTime()));
		stmt.setDate(5, new java.sql.Date(w_datzalod.getTime()));
		bind_sifart_filter(stmt, 6);
		ResultSet rs = stmt.executeQuery();	
		
		// Autocommit is switched off only after the select, so the reset and every per-article
		// write commit or roll back together.
		con.setAutoCommit(false);
		
		// blankiraj trgovine 
   
			if (!delete_zalihe(sifart_filter1)) throw new Exception(" Greska kod brisanja preu zalihama !!");
				
			
			
			// izracun poslije neke prelazi
			
	while (rs.next())	
	  {    
		
     	
	  	        w_kolicina = rs.getDouble(1); 
	    		w_vrijednost = rs.getDouble(2);
	    		w_ddd = Fun.FormatDate(rs.getDate(3), "yyyy-MM-dd");
	    		w_sifart = rs.getInt("sifart");
	    		System.out.println(" Artikal "+w_sifart);
	            // A false return from either write becomes an exception, so the catch rolls back
	            // the whole run. A failed existence check also reads as false, which leads to an
	            // insert.
	            if ( citaj_tzalihe() ) 
	            {
	                if (!update_zalihe()) throw new Exception(" Greska  update prelaz!!");
	            }
	            else
	            {
	            	if (!insert_zalihe()) throw new Exception(" Greska indsert prelaz!!");
	            } 
			

	       
	  } 
		
	 
	    rs.close();
		stmt.close();
				  
	    // Turning autocommit back on commits the pending transaction; this is the commit point of
	    // the run.
	    con.setAutoCommit(true);
	    
	    con.close();
	    }
			
   
		catch(Exception e)
		{
		    // Rollback, autocommit reset and dialog are attempted in turn. The first failure among
		    // them is swallowed, and the original exception is still printed.
		    try
			{
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback prelaz");
				Fun.ErrDialog(f1, e.getLocalizedMessage());
			}
			catch(Exception ec)
			{
			}
			e.printStackTrace();
		}
	}  // Report0
 
 
/**
 * Binds values for whichever filter Report0 built: four receipt values (company, warehouse, year,
 * receipt), one article code, or nothing. It returns the next free index, so starting at 6 gives
 * 10 for a receipt and 7 for an article.
 */
private int bind_sifart_filter(PreparedStatement stmt, int index) throws SQLException
{
	if (p_primka.trim().compareTo("") > 0)
	{
		stmt.setInt(index++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(index++, Integer.parseInt(w_skladiste.trim()));
		stmt.setInt(index++, Integer.parseInt(w_godina.trim()));
		stmt.setInt(index++, Integer.parseInt(p_primka.trim()));
	}
	else if ((p_artikal.trim().compareTo("") > 0) && (p_artikal.trim().compareTo("0") != 0))
	{
		stmt.setInt(index++, Integer.parseInt(p_artikal.trim()));
	}
	return index;
}


/** CITAJ_tZALIHE  **/


private boolean citaj_tzalihe()
{
 
   // Starts false, so any SQL error is reported as "no row".
   boolean rezultat = false; 
 
  try
  {
	  
	 
	  // A tzalihe_mp row is keyed by company, store (bound from w_skladiste), year and article.
	  String sql = "select sifart from tzalihe_mp "
		+ " where poduzece = ?"
    	+ " and  siftrg   = ?"
    	+ " and  godzal = ?"
        + " and sifart = ?";
	 
	  

 
	 PreparedStatement stmt_read = con.prepareStatement(sql);
	 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	 stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
	 stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	 stmt_read.setInt(4, w_sifart);
	 ResultSet rs = stmt_read.executeQuery();
	     rezultat = rs.next();
	     rs.close();
     	 stmt_read.close();
  }
  
  
  catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}	
  
 
  
  return rezultat;
  
}
 

 /* INSERT TZALIHE_MP */  


 
private boolean insert_zalihe()
{
 
   
 
  try
  {
     
	   String sSQL = "insert into tzalihe_mp  ( "
		      +" poduzece ,  "
			  +"  siftrg   ,  "
			  +"  godzal   , " 
			  +"   sifart   ,  "
			  +"  datinv   , "
			  +"  kolinv   , "
			  +"  vriinv   , "
			  +"  kolzal   , "
			  +"  vrizal   , "
			  +"  kolula   , "
			  +"  vriula   , "
			  +"  kolizl   , "		
			  +"  vriizl   , "		
			  +"  razlcije , "
			  +"  zadulaz  ,"
			  +"  zadizlaz ,"
				  +" prelula  ,"
			  +" vripula  ,"
			  +" prelizl  ,"
			  +" vripizl   )"
			  +"  values ( "
			  +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
			  +",?,?,?,?"
			  +")";
		


  	    PreparedStatement stmt = con.prepareStatement(sSQL);
	    stmt.setInt(1, Integer.parseInt(w_poduzece));
	    stmt.setInt(2, Integer.parseInt(w_skladiste));
	    stmt.setInt(3, Integer.parseInt(w_godina));
	    stmt.setInt(4,w_sifart );
	    stmt.setDate(5, null);		
	    stmt.setInt(6, 0);	
	    stmt.setInt(7, 0);	
	    // A new row starts from zero stock. The transfer-out total therefore enters kolzal/vrizal
	    // negated and prelizl/vripizl (parameters 19 and 20) positive, the same result
	    // update_zalihe would give on an all-zero row.
	    stmt.setDouble(8, -w_kolicina);
	    stmt.setDouble(9, -w_vrijednost); 
	    stmt.setInt(10, 0);	
	    stmt.setInt(11, 0);	
	    stmt.setDouble(12, 0);
	    stmt.setDouble(13, 0); 
	    stmt.setInt(14, 0);	
	    stmt.setDate(15, null);	
	    stmt.setDate(16, null);	
	    stmt.setDouble(17, 0);
	    stmt.setDouble(18, 0);
	    stmt.setDouble(19, w_kolicina); 
	    stmt.setDouble(20,w_vrijednost);
	    stmt.executeUpdate();
	    stmt.close();
 
	   
	 
    return true;	   	 
 
  }
  
  catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}	
   
}

/*   UPDATE tzalihe_mp */ 


private boolean update_zalihe()
{
 
   
 
  try
  {

	  // Quantity and value are written into the SQL text in Java's double form, so 12.5 becomes
	  // "prelizl + 12.5"; only the key is bound.
	  String sSQL="update tzalihe_mp "
	     +" set prelizl = prelizl "+" + "+w_kolicina 
	  +" ,vripizl = vripizl" +" + "+w_vrijednost  
	  +" ,kolzal = kolzal" +" - " + w_kolicina 
	  +" ,vrizal = vrizal" +" - " + w_vrijednost 
	     +" where poduzece = ?"
	     + " and  siftrg   = ?"
	     + " and  godzal = ?"
	         + " and sifart = ?";
		 
     	
	    PreparedStatement stmt_read = con.prepareStatement(sSQL);
	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	    stmt_read.setInt(4, w_sifart);
	    stmt_read.executeUpdate();
	 
    
     	stmt_read.close();
     	  
    return true;	   	 
 
  }
  
  catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}	
   
}

 
/*  BRISANJE TZALIHE_MP */ 


private boolean delete_zalihe(String sifart_filter)
{
 
   
 
  try
  {

	  // The stock columns are assigned before prelizl/vripizl are zeroed, so the restore uses the
	  // stored amounts whether the database reads old or updated values. Placeholders of the
	  // filter text start at index 4.
	  String sSQL="update tzalihe_mp "
		     +" set kolzal = kolzal + prelizl, vrizal = vrizal + vripizl, "
		     +"        prelizl = "+0+",  "
		  +"        vripizl = "+"0"   
		  + " where poduzece = ? "
		     + "   and  siftrg   = ? "
		     + "   and  godzal  = ? "
		        +sifart_filter;
		 
     	
	    PreparedStatement stmt_read = con.prepareStatement(sSQL);
	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
	    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	    bind_sifart_filter(stmt_read, 4);
	    stmt_read.executeUpdate();

	 
    
     	stmt_read.close();
     	  
    return true;	   	 
 
  }
  
  catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}	
   
}
}

/*
 * Recomputes how much stock transfers into one warehouse add to its rows in tzalihe_mp for a given
 * year and date range. main turns positional arguments and configuration into instance fields.
 * Report0 then connects, sums the transfer lines per article, reverses the transfer-in amounts
 * stored earlier, and adds the new totals article by article through citaj_tzalihe, update_zalihe
 * and insert_zalihe. The methods pass the connection, keys, current article, quantity and value
 * through shared fields, so they depend on the order Report0 gives them. All writes form one
 * transaction that is rolled back on failure.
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

public class Vp06p02_27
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
	 * Assigned in Report0. Every query method uses it afterwards, and none of them connects by
	 * itself.
	 */
	public Connection con;
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	/**
	 * Warehouse code from args[2]. It selects transfers received by this warehouse, and it is also
	 * bound as siftrg, the store key of tzalihe_mp rows.
	 */
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	

	public int w_sifpart = 0;
	/**
	 * The article of the current result row, set in the loop before each citaj/update/insert call;
	 * those methods read it as shared state.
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
	    * Receipt number from args[15]. When it is non-blank, processing is limited to that
	    * receipt's articles in tprista_vp, and it overrides p_artikal.
	    */
	   public String p_primka = "";
	   /**
	    * Article code from args[16], used as a single-article filter unless it is blank or "0".
	    */
	   public String p_artikal = "";
	
	
    /**
     * This is an instance method rather than the static entry point, so callers build the object
     * first. Indices 0 to 6 must exist; 15 to 17 may be absent.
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
       
        try
        {
          
               p_primka = args[15];
        }
        catch (Exception e)
        {
      
        	
        }
        
        // If args[16] is absent, p_artikal stays "" and no article filter is used.
        try
        {
            p_artikal = args[16];
        }
        catch (Exception e)
        {
      
        	
        }

        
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
		// Read before the parses below, which apply this pattern to args[7] and args[17].
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try { w_datzal= Fun.Str2Date(args[7], dateFormat); } catch (Exception e){w_datzal = new Date();System.out.println("datzal "+args[7]);e.printStackTrace();};
		// If args[17] is missing or unparsable, the lower bound becomes today, which narrows the
		// range to today through the args[7] date.
		try { w_datzalod= Fun.Str2Date(args[17], dateFormat); } catch (Exception e){w_datzalod = new Date();System.out.println("datzal "+args[7]);e.printStackTrace();};
		
	   try
		{
		// Report0 handles its own errors, so this close runs after success or failure. On success
		// the connection is already closed, and a second close is a JDBC no-op.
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
	 * Ova metoda povezuje se sa bazom te puni tzalihe_mp sa kolicinama povecanja zaliha u trgovini
	 * koji je nastao iz prelaznica
	 */
	private void Report0(String[] args)
	{
		String sql;
		
		
		try

		
		{
		// Keys are taken from args again, with the store now from args[3]. Only poduzece,
		// skladiste and godina reach the SQL.
		w_poduzece  = args[0];
	    w_nivo      = args[1];
	    w_skladiste = args[2];
	    w_trgovina  = args[3];
	    w_godina    = args[4];
	    w_status    = args[5]; 
	    w_operater  = args[6];		
		
		
		// A connection failure is only printed. The next prepareStatement on con then throws into
		// the outer catch.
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
		 // A trimmed value compared to "" gives its length, so "> 0" means non-empty. The
		 // unaliased sifart_filter1 suits the UPDATE in delete_zalihe.
		 if (     (p_artikal.trim().compareTo("") > 0)   &&    (p_artikal.trim().compareTo("0") != 0)  )
		  {
			sifart_filter = "and t1.sifart = ? ";
			sifart_filter1="and sifart = ? ";
		  }
		 else
			 sifart_filter="";   
		 
		   
		 
		 // A non-blank receipt replaces any article filter. The four placeholders of its subquery
		 // are bound by bind_sifart_filter in the same order of precedence.
		 if (     (p_primka.trim().compareTo("") > 0)  )
		  {
			String	w_innn =  "select t8.sifart  from tprista_vp t8 where  t8.poduzece = ? "
			  +" and  t8.sifskla = ? "
		      +" and  t8.godpri = ? "
	    	  +" and  t8.bropri = ? ";
						
			sifart_filter = "and t1.sifart in ( "+w_innn+" )  ";
			sifart_filter1="and sifart in ( "+w_innn+" ) ";
			
		  }   
		 
		// Groups by article the lines whose header names this warehouse as receiver (sifsklau).
		// The value is the sum of price times quantity, so lines of 4 × 5.00 and 1 × 8.00 give
		// quantity 5 and value 28.00. Lines without a header fail the datprel tests and are left
		// out.
		sql =  "select sum(t1.kolula) , sum(t1.vpcije*t1.kolula) as vrijednost ,  max(t2.datprel),  t1.sifart    "
				  +"from tprelsta_vp t1 left join tprelgla_vp t2 on "
				  +"        t2.poduzece = t1.poduzece and "  
				  +"        t2.godprel  = t1.godprel  and "  
				  +"        t2.brojprel = t1.brojprel and "  
				  +"        t2.sifsklaiz= t1.sifsklaiz     "
				  +"where t1.poduzece = ? "
				  +" and  t2.sifsklau  = ? "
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
		// The upper bound is bound first and the lower second, matching the <= and >= conditions.
		stmt.setDate(4, new java.sql.Date(w_datzal.getTime()));
		stmt.setDate(5, new java.sql.Date(w_datzalod.getTime()));
		bind_sifart_filter(stmt, 6);
		ResultSet rs = stmt.executeQuery();	
		
		// Autocommit goes off after the select has run, so the reset and the writes in the loop
		// succeed or fail as one unit.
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
	            // A missing row is inserted, otherwise the row is updated. A false result from
	            // either write is raised as an exception to trigger the rollback below.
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
				  
	    // Re-enabling autocommit commits the open transaction; the run's changes become permanent
	    // here.
	    con.setAutoCommit(true);
	    
	    con.close();
	    }
			
   
		catch(Exception e)
		{
		    // Each recovery step is attempted, and a failure among them is swallowed so the
		    // original exception still gets printed.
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
 * Fills the filter placeholders in the order Report0 chose them: four receipt values, one article
 * code, or nothing. It returns the next free index, for example 4 becomes 8 for a receipt and 5
 * for an article.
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
 
   // Stays false when the query fails, so an error looks like "no row".
   boolean rezultat = false; 
 
  try
  {
	  
	 
	  // The lookup uses the same four-part key as the update: company, store from w_skladiste,
	  // year and article.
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
	    // A new row starts empty, so both kolzal/vrizal and prelula/vripula (parameters 17 and 18)
	    // receive the transfer-in totals, exactly what update_zalihe would produce from zeros.
	    stmt.setDouble(8, w_kolicina);
	    stmt.setDouble(9, w_vrijednost); 
	    stmt.setInt(10, 0);	
	    stmt.setInt(11, 0);	
	    stmt.setDouble(12, 0);
	    stmt.setDouble(13, 0); 
	    stmt.setInt(14, 0);	
	    stmt.setDate(15, null);	
	    stmt.setDate(16, null);	
	    stmt.setDouble(17, w_kolicina);
	    stmt.setDouble(18, w_vrijednost);
	    stmt.setDouble(19, 0); 
	    stmt.setDouble(20, 0);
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

	  // Totals are spliced into the SQL as Java double text, so 7.25 gives "prelula + 7.25"; only
	  // the key columns are parameters.
	  String sSQL="update tzalihe_mp "
	     +" set prelula = prelula "+" + "+w_kolicina 
	  +" ,vripula = vripula" +" + "+w_vrijednost  
	  +" ,kolzal = kolzal" +" + " + w_kolicina 
	  +" ,vrizal = vrizal" +" + " + w_vrijednost 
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

	  // The stock columns are assigned before prelula/vripula are zeroed, so the stored amounts
	  // are subtracted under either old-value or updated-value semantics. The filter's
	  // placeholders begin at index 4.
	  String sSQL="update tzalihe_mp "
		     +"     set kolzal = kolzal - prelula, vrizal = vrizal - vripula, "
		     +"        prelula = "+0+",  "
		  +"        vripula = "+"0"   
		  + " where poduzece = ? "
		     + "   and  siftrg  = ? "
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

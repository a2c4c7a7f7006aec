/*
 * Recomputes per-article stock values in tzalihe_mp from receipt rows in tprista_vp. main copies
 * positional arguments and configuration options into instance fields, parses the two date bounds
 * and calls Report0. Report0 sums jmpvrije per article for formula 8 rows inside the date window,
 * zeroes razlcije for the same scope, then adds each sum to the article's existing tzalihe_mp row
 * or inserts a new one. The methods share state only through instance fields: the current article
 * and sum, the connection, and sqlcode, which the write methods set on failure. An optional
 * article or receipt filter is built as SQL text in Report0, and bindSifartFilter must bind its
 * placeholders in the same order.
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

public class Vp06p02_23 {
    public Vp06p02_23() { }
   static Document document = null;
   static PdfWriter writer;

   public String  databaseDirectory       = "";
   public String  sNameOfPdf              = "";
   public String  acrobatpath             = "";
   public String  pdfDirectory            = "";
   public String  dbDriver                = "";
   public String  dbUrl                   = "";
   public String  dbUser                  = "";
   public String  dbPassword              = "";
   public String  logoFile                = "";
   public String  logoX                   = "";
   public String  logoY                   = "";
   public String  logoposX                = "";
   public String  logoposY                = "";
   public String  logoOfset               = "";
   /**
    * Default pattern, kept when the configuration has no dateFormat key, used to parse args[7] and
    * args[17].
    */
   public String  dateFormat              = "dd/MM/yyyy";
   public float   F_logoOfset;
   
   
   public   Connection con;
  //    variable from command line argument
      public  String          w_poduzece    = "0";
      public  String          w_nivo        = "0";
      public  String          w_skladiste   = "0";
      public  String          w_trgovina    = "0";
      public  String          w_godina      = "0";
      public  String          w_status      = "0";
      public  String          w_operater    = "0";
  
      public  int             w_sifpart     = 0;
      public  int             w_sifart      = 0;
      public  String          w_ddd         = "" ;
       /**
        * Upper bound of the receipt date window, parsed from args[7].
        */
       Date        w_datzal          ;
       /**
        * Lower bound of the receipt date window, parsed from args[17].
        */
       Date        w_datzalod        ;
      
      public  String          w_nazmje      = "" ;
      public  String          w_naztrg      = "" ;
      public  String          w_nazart      = "" ; 
      public  String          w_naziv_kase  = "" ; 
      /**
       * Sum of jmpvrije for the current article group, written to vrizal and razlcije.
       */
      public  double          w_vrijednost  = 0.0;
      public  double          w_kolicina    = 0.0;   
      public  double          w_sumav       = 0.0;
      public  double          w_sumak       = 0.0; 
      
      public  String          w_nazpart1    = "" ; 
      public  String          w_nazpart2    = "" ; 
      /**
       * Stays 0 until insert_zalihe or update_zalihe fails, after rolling back, and sets it to
       * 999; Report0 then stops its loop.
       */
      public  int             sqlcode       = 0  ;
  
      public  double          w_pstp          = 0.0;
      public int              wbrojac         = 0;
      public int              ppppp           = 0;
      public  int             i               = 0;
      public double  pom_calc        = 0.0;
      
      /**
       * Optional receipt number from args[15]; when non-blank it restricts the run to articles on
       * that receipt.
       */
      public  String          p_primka      = "" ;  
      /**
       * Optional article code from args[16]; blank or "0" means no article filter.
       */
      public  String          p_artikal      = "" ;  


public void main(String args[]) {
   w_poduzece     = args[0] ;
   w_nivo         = args[1] ;
   w_skladiste    = args[2] ;
   w_trgovina     = args[3] ;
   w_godina       = args[4] ; 
   w_status       = args[5] ;
   w_operater     = args[6] ;     
   // Arguments 15 and 16 may be absent; the index exception is ignored and the field keeps "".
   try {
           p_primka       = (args[15] );
       } catch  ( Exception  e) {
        };
   try {
           p_artikal       = (args[16] );
       } catch  ( Exception  e) {
        };
   try { 
   IniXml.IniXml();
  }
                    catch ( Exception ep ) {
                            ep.printStackTrace();;
      };
   
     // Any missing key becomes "N/A", which makes the driver load or connection in Report0 fail.
     databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
     dbDriver           = IniXml.opcije.get("dbDriver","N/A");
     dbUrl              = IniXml.opcije.get("dbUrl","N/A");
     dbUser             = IniXml.opcije.get("dbUser","N/A");
     dbPassword         = IniXml.opcije.get("dbPassword","N/A");
     dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
         // Any parse failure falls back to the current time, so a bad argument silently shifts the
         // window to now.
         try {
              w_datzal  = Fun.Str2Date(args[7],dateFormat );
          } catch ( Exception e) {
              w_datzal  = new Date();  
              System.out.println( "datzal "+ args[7]);
              e.printStackTrace();;
          };
       try {
	              w_datzalod  = Fun.Str2Date(args[17],dateFormat );
        } catch ( Exception e) {
	              w_datzalod  = new Date();  
	              System.out.println( "datzal "+ args[7]);
	              e.printStackTrace();;
     };
      // Report0 catches its own exceptions, so control nearly always reaches the close below; if
      // no connection was made, con is null and the close error is only logged.
      try {
             Report0(args);          // main report
             try {
                con.close();
               } catch (Exception sqle) {
             	  sqle.printStackTrace();
    	  		  System.out.println(sqle.getMessage());
   	       }
             System.out.println( "Kraj programa ");
         }
         catch( Exception e) {
          e.printStackTrace();
         }
    }
private void Report0(String args[]) {
    try {
    
      // Copies the same arguments again, so Report0 sees the values even if the fields were
      // changed.
      w_poduzece        = args[0] ;
      w_nivo            = args[1] ;
      w_skladiste       = args[2] ;
      w_trgovina        = args[3] ;
      w_godina          = args[4] ;
      w_status          = args[5] ;
      w_operater        = args[6];
      // A driver or connection failure is only logged; con stays null and the first
      // prepareStatement throws into the catch at the end of this method.
      try {
    	 // Load the driver to allow connection to the database
           String databaseDriverName = dbDriver;
           System.out.println(databaseDriverName);
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           }
    	 	catch (Exception sqle) {
    	    	sqle.printStackTrace();
    	    	System.out.println(sqle.getMessage());
    	  }

      String sifart_filter = "";
      String sifart_filter1 = "";
      
      // String.compareTo("") returns the string's length, so the test means non-blank after trim;
      // for "  123 " the filter becomes "and sifart = ?" bound to "123".
      if (p_artikal.trim().compareTo("")> 0 && p_artikal.trim().compareTo("0")!= 0 ) {
      	sifart_filter  = "and sifart = ? ";
      	sifart_filter1 = "and sifart = ? ";
      	}
      	else
      		sifart_filter = "";
        
      // A receipt filter replaces any article filter; its subquery has four placeholders, and
      // bindSifartFilter checks p_primka first so the order matches.
      if (p_primka.trim().compareTo("") > 0 )  {
                      
              String w_innn = " select t8.sifart " +
                                           "  from tprista_vp t8 " +
                                           " where " +
                                           "           t8.poduzece = ? " +
                                           " and  " +                 
                                           "           t8.sifskla = ? " +
                                           " and  " +
                                           "           t8.godpri = ? " +
                                           " and  " + 
                                           "           t8.bropri = ? ";
                  sifart_filter = "and sifart in ( " + w_innn          + " ) ";        
                  sifart_filter1 = "and sifart in ( " + w_innn          + " ) ";
        }  

                
            // One row per article: the summed value, the code and the latest receipt date in the
            // window, ordered by article code.
            String sql = " select " +
                                        "       sum(jmpvrije) " +
                                        "       , " +
                                        "       sifart  " +
                                        "       ,   " +
                                        "       max(datpri)  " +
                                        " from " +
                                        "       tprista_vp " +
                                        "  where " +
                                        "          poduzece = ? " +
                                        " and  " +
                                        "          sifskla   = ? " +
                                        " and  " +
                                        "          godpri    = ? " +
                                        " and  " +
                                        "          datpri   <= ? " +
                                        " and  " +
                                        "          datpri   >= ? " +
                                        " and  " +
                                        "          formula = 8 " + sifart_filter +
                                        " group by " + 
                                        "       sifart " + 
                                        " order by " +
                                        "       sifart";
            PreparedStatement stmt = con.prepareStatement(sql);
                  stmt.setString(1, w_poduzece.trim());
                  stmt.setString(2, w_skladiste.trim());
                  stmt.setString(3, w_godina.trim());
                  // Parameter 4 is the upper bound and parameter 5 the lower bound, so the window
                  // runs from args[17] to args[7].
                  stmt.setDate(4, new java.sql.Date(w_datzal.getTime()));
                  stmt.setDate(5, new java.sql.Date(w_datzalod.getTime()));
                  // Filter placeholders follow the five fixed ones; with a receipt filter they
                  // take positions 6 to 9.
                  bindSifartFilter(stmt, 6);
                  Fun.MyDebug(stmt.toString()); 
            ResultSet rs = stmt.executeQuery();
            // Auto-commit is switched off after the read but before any write, so the reset,
            // updates and inserts form one transaction.
            con.setAutoCommit( false);
                            //  delete  atribut razlci vrijednost = 0 za godinu 
                            //  for all the rows
            if ( !delete_zalihe(sifart_filter) ) { throw new Exception(" Greska kod brisanja zapisnika u zalihama !!"); }
 
            while( rs.next()) {    
            	
            	w_vrijednost  = rs.getDouble(1);
              	w_sifart      = rs.getInt("sifart");
            	// The yyyy-MM-dd form is needed because insert_zalihe converts it with
            	// java.sql.Date.valueOf, which accepts only that pattern.
            	w_ddd          = Fun.FormatDate(Fun.myGetDate(rs, 3),"yyyy-MM-dd");
               //   for each row find in table tzalihe  read row for artikal
                System.out.println( " Artikal " + w_sifart);
               // An existing row for the key gets the sum added; otherwise a new row is inserted.
               if ( citaj_tzalihe() )  {
                                  //   if row for article exists  
                                  //   update row for article in table zalihe
                                  //   zalihe  vrizal  += vrijednost
                                  //   zalihe  razlci  += vrijednost 
                     update_zalihe();
                     // The failing method has already issued ROLLBACK WORK, so the reset and all
                     // earlier rows are undone; throwing ends the loop and the catch below only
                     // logs.
                     if ( sqlcode != 0 ) { throw new Exception(" Greska kod azuriranja zaliha !!"); }
               }   else    {
                                   //   insert a new row for article in table zalihe
                                   //   zalihe  vrizal  := vrijednost
                                   //   zalihe  razlci  := vrijednost 
            	     insert_zalihe();
            	     if ( sqlcode != 0 ) { throw new Exception(" Greska kod upisa u zalihe !!"); }
                     }       
            }
            rs.close();
            stmt.close();
            // Under JDBC, turning auto-commit back on commits the open transaction, so this line
            // makes all writes permanent.
            con.setAutoCommit( true );
          	// The connection is closed here as well as in main.
          	con.close();
} catch (Exception e) {
  e.printStackTrace();
}
    
}


/**
 * Returns true when a tzalihe_mp row exists for the current company, warehouse, year and article;
 * a query error also yields false, which leads to an insert attempt.
 */
private boolean citaj_tzalihe() {
	        boolean rezultat =  false;
	       
	        try {
	        	  String sql = "select sifart from tzalihe_mp " +
	        	                " where  poduzece = ? " +
	        	                 " and  siftrg   = ? " +
	        	                 " and  godzal = ? " +
	        	                 " and sifart = ? ";
	        	                
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               // The siftrg column is matched against the warehouse argument, the same value used
               // for sifskla in the receipt query.
               stmt_read.setString(2, w_skladiste.trim());
               stmt_read.setString(3, w_godina.trim());
               stmt_read.setInt(4, w_sifart);
            ResultSet rs = stmt_read.executeQuery();
            rezultat = rs.next () ;
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
        	     sqle.printStackTrace();
    	  		 System.out.println(sqle.getMessage());
       }
        return rezultat;
    }


/**
 * Inserts a new stock row for the current article with only the summed value and the latest
 * receipt date filled in.
 */
private void insert_zalihe() {
    try { 
    	
    	  String sql = "insert into tzalihe_mp " +
    	  	           " ( poduzece, " +
    	  	           " siftrg, "      +
    	  	           " godzal, "      +
    	  	           " sifart, "      +
    	  	           " datinv, kolinv, " +
    	  	           " vriinv, " +
    	  	           " kolzal, " +
    	  	           " vrizal, " +
    	  	           " kolula, " +
    	  	           " vriula, " +
    	  	           " kolizl, " +
    	  	           " vriizl, " +
    	  	           " razlcije, " +
    	  	           " zadulaz, " +
    	  	           " zadizlaz ) " +
    	                " values " +
    	                " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    	  PreparedStatement stmt = con.prepareStatement(sql);
    	  
    	  // Company, warehouse and year are parsed as integers here, unlike the string binding
    	  // elsewhere; a non-numeric value throws NumberFormatException, which takes the rollback
    	  // path and sets sqlcode to 999.
    	  stmt.setInt(1, Integer.parseInt(w_poduzece));
    	  stmt.setInt(2, Integer.parseInt(w_skladiste));
    	  stmt.setInt(3, Integer.parseInt(w_godina));
    	  stmt.setInt(4,w_sifart);
    	  // Placeholders follow the column list: 5 datinv, 6 to 8 kolinv, vriinv and kolzal, 9
    	  // vrizal, 10 to 13 receipt and issue quantities and values, 14 razlcije, 15 zadulaz, 16
    	  // zadizlaz.
    	  stmt.setDate(5,null);
    	  stmt.setDouble(6,0.0);
    	  stmt.setDouble(7,0.0);
    	  stmt.setDouble(8,0.0);
    	  // Both vrizal and razlcije start equal to the sum, matching what update_zalihe would add
    	  // to a zeroed row.
    	  stmt.setDouble(9,w_vrijednost);
    	  stmt.setDouble(10,0.0);
    	  stmt.setDouble(11,0.0);
    	  stmt.setDouble(12,0.0);
    	  stmt.setDouble(13,0.0);
    	  stmt.setDouble(14,w_vrijednost);
    	  stmt.setDate(15,null);
    	  // zadizlaz gets the latest receipt date of the group, while zadulaz stays null.
    	  stmt.setDate(16,java.sql.Date.valueOf(w_ddd));
    	 
    	  stmt.executeUpdate();
          stmt.close();

    } catch (Exception sqle) {
         sqle.printStackTrace();
    	 System.out.println(sqle.getMessage());
         try {
               Statement stmt = con.createStatement();
               // On failure the whole open transaction is rolled back and sqlcode is set to 999.
               // Rows written earlier in the loop are lost, and the caller stops the loop.
               stmt.execute("ROLLBACK WORK");
               sqlcode = 999;
               stmt.close();
         }
        catch (Exception e) {
          e.printStackTrace();
          System.out.println(e.getMessage());
		}
    }
}    
/**
 * Adds the current sum to vrizal and razlcije of the existing row for the current key.
 */
private void update_zalihe() {
	        
	try {
		
		        // The amount is put into the SQL text through Java's double-to-string conversion,
		        // so 12.5 gives "vrizal = vrizal + 12.5"; only the key columns are bound.
		        String sql = "update  tzalihe_mp  " + 
		                      " set vrizal = vrizal + " + w_vrijednost +
		                      " , razlcije = razlcije + " + w_vrijednost +
		                      " where poduzece = ? " +
		                      " and  siftrg   = ? " +
		                      " and  godzal = ? " +
		                      " and sifart = ? ";
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setString(2, w_skladiste.trim());
               stmt_read.setString(3, w_godina.trim());
               stmt_read.setInt(4, w_sifart);
               stmt_read.executeUpdate();
               stmt_read.close();
	} catch (Exception sqle ) {
		       sqle.printStackTrace() ;
		       System.out.println(sqle.getMessage());
		         try {
		               Statement stmt = con.createStatement();
		               // Rolls back the whole open transaction; a failure of the rollback itself
		               // is swallowed without logging, yet sqlcode may then remain 0.
		               stmt.executeUpdate("ROLLBACK WORK");
		               sqlcode = 999;
		               stmt.close();
		         }
		          catch (Exception e) {	}
	}
}

/**
 * Zeroes razlcije for the company, warehouse and year, narrowed by the same filter text as the
 * receipt query; returns false on any error so Report0 aborts before the loop.
 */
private boolean delete_zalihe( String sifart_filter ) {
		   try {
		             String sql = " update tzalihe_mp   " +
		                          "  set razlcije = 0 " +
		                          " where poduzece = ? " +
		                          "   and  siftrg  = ? " +
		                          "   and  godzal  = ? " +
		                            sifart_filter;

     		   
		          PreparedStatement stmt_read = con.prepareStatement(sql);
		          stmt_read.setString(1, w_poduzece.trim());
		          stmt_read.setString(2, w_skladiste.trim());
		          stmt_read.setString(3, w_godina.trim());
		          // Filter placeholders start at 4 here because this statement has three fixed
		          // ones.
		          bindSifartFilter(stmt_read, 4);
		          stmt_read.executeUpdate();
		          stmt_read.close();
		          return true;
		   } catch (Exception sqle) {
		            sqle.printStackTrace();
		      	 	System.out.println(sqle.getMessage());
		      	 	return false;
		  }		
}	

/**
 * Binds the values for whichever filter Report0 chose, using the same precedence, and returns the
 * next free index; starting at 6 with a receipt filter it binds 6 to 9 and returns 10, and with no
 * filter it binds nothing.
 */
private int bindSifartFilter(PreparedStatement stmt, int index) throws SQLException {
	if (p_primka.trim().compareTo("") > 0) {
		stmt.setString(index++, w_poduzece.trim());
		stmt.setString(index++, w_skladiste.trim());
		stmt.setString(index++, w_godina.trim());
		stmt.setString(index++, p_primka.trim());
	} else if (p_artikal.trim().compareTo("") > 0 && p_artikal.trim().compareTo("0") != 0) {
		stmt.setString(index++, p_artikal.trim());
	}
	return index;
}

/**
 * Reads a column by name; SQL NULL gives "", and a read error gives null.
 */
protected  String myGetString(ResultSet oRs,String val ) {
	   String rs = null;
	try {	rs =oRs.getString(val );
	        if  (oRs.wasNull())  rs = "";
       } catch  (Exception e ) {
       }	
    return rs;
}


/**
 * Same as the name-based reader but by column position.
 */
protected  String myGetString(ResultSet oRs, int val) {
String rs = null;
try {	rs =oRs.getString(val );
        if  (oRs.wasNull())  rs = "";
   } catch  (Exception e ) {
   }	
	return rs;
}

/**
 * Like myGetString by position, but SQL NULL gives "0" so the result can be treated as a number; a
 * read error still gives null.
 */
protected  String myGetStringD(ResultSet oRs, int val) {
	String rs = null;
	try {	rs =oRs.getString(val );
	        if  (oRs.wasNull())  rs = "0";
       } catch  (Exception e ) {
       }	
	return rs;
}
}

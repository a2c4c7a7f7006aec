/*
 * Decides whether a program may be opened and returns true or false, working from an args array in
 * which args[0] is the poduzece number, args[1] the caller's nivo, args[6] the program key and
 * args[20] an optional description. The novi_menu option picks one of two schemes. Under "0", the
 * caller's nivo is compared with the nivo stored in tprg for that poduzece and program, either
 * directly or through the cached HashMap. Under "1", the program must appear in a list of allowed
 * programs, or be granted through a join of tauthor_stavka and tprg_stavka, and most decisions are
 * written to tlog through ALog. Programs with no row yet are registered automatically with
 * opis_programa '[autom]'. All methods share the static connection con, the cache fields hm,
 * wbrojac and w_poduzece, and K_operater, which initAutorizacija must set before
 * K_Autorizacija(String[]) can match an operator.
 */
package hr.obradex.util;

import hr.obradex.test.GlavniMenu;
import hr.obradex.test.GlavniMenuMPVP;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

/**
 * This is Autorizacija Utility Class.
 * 
 */

public class Autorizacija  implements Serializable  {

	
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Poduzece";
	/**
	 * The poduzece whose rows are currently in hm; a call with a different args[0] forces
	 * Autorizacija_hash to reload.
	 */
	public static String w_poduzece="0";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Last value read from the novi_menu option; every entry point reads it again, so a change in
	 * the options takes effect on the next call.
	 */
	public static String novi_menu = "0";
	/**
	 * Shared connection that every method overwrites, mostly from IniXml.getConnection();
	 * K_Autorizacija(String[]) and K_Author read its URL before replacing it.
	 */
	public static Connection con;
	/**
	 * Stays 0 until Autorizacija_hash has filled hm once, then becomes 1; while it is 0, the
	 * reload condition short-circuits before hm is touched.
	 */
	public static int wbrojac = 0;//hash tablica
	/**
	 * Cache mapping prg to nivo (Integer) for the poduzece in w_poduzece; it is rebuilt whole on
	 * reload and grows by one entry when a missing program is registered.
	 */
	public static HashMap hm = null;//hash tablica
	/**
	 * Operator name that initAutorizacija sets from args[10]; K_Autorizacija(String[]) binds it
	 * against tauthor_stavka.kor_ime.
	 */
	public static String K_operater = "";


	public Autorizacija() {
		super();
	}


	/**
	 * Old-scheme check: the caller passes when args[1] is not greater than the tprg nivo for
	 * poduzece args[0] and program args[6]. It first copies args[20] into k_tprg.opis_programa if
	 * that row still holds '[autom]', then hands over to K_Autorizacija with a menu's program list
	 * when novi_menu is "1". An unknown program is inserted with nivo 5 and judged against 5, so
	 * args[1] = 3 passes and 7 fails. Any exception yields false.
	 */
	public static boolean  Autorizacija(String[] args) {

		try  {
			
			// Starts from GlavniMenu's connection and falls back to IniXml only when that is null.
			con=GlavniMenu.con;
			if (con == null) con = IniXml.getConnection();
		
			
			try  {
				
				// fails when no program description was passed, which skips the update
				args[20].trim();

	
				
				// Reads the shared k_tprg row (poduzece 9999) so that a placeholder description
				// can be replaced with the one passed in.
				String sql = "select opis_programa from k_tprg where  poduzece = 9999 and prg = ?";
				
            PreparedStatement stmt_read1;
            stmt_read1=con.prepareStatement(sql);
            stmt_read1.setString(1, args[6].trim());
            ResultSet rs = (ResultSet) stmt_read1.executeQuery();
	      if (rs.next()) {
		         // Only an auto-registered row still marked '[autom]' is overwritten; a
		         // description that has already been set is kept.
		         if (Fun.myGetString(rs,"opis_programa").trim().compareTo("[autom]")== 0) {
		        	 
		            String sqli = "update k_tprg "+
		            "  set opis_programa = ?"+
		            " where poduzece = 9999 " +	            
		            " and prg = ?";
		        	 
		     		PreparedStatement stmt  = con.prepareStatement(sqli);
		     		stmt.setString(1, args[20].trim());
		     		stmt.setString(2, args[6].trim());

		     		System.out.println("update Aautorizacija ime programa ="+stmt.toString());
					stmt.executeUpdate();
					stmt.close();
		         }}
	      rs.close();
	      stmt_read1.close();
			} catch (Exception e) {};
			
			// The option is read after the description update, so that update runs under both
			// schemes.
			novi_menu = IniXml.opcije.get("novi_menu", "0");
			
			if (novi_menu.trim().compareTo("1")==0) {
				   // Uses GlavniMenu's program list, or GlavniMenuMPVP's when the first is null;
				   // K_Autorizacija treats a list that is still null as empty.
				   Vector prog = GlavniMenu.v_programi;
				   if( prog == null)
				   {
					   prog = GlavniMenuMPVP.v_programi;
				   }
				   // Returns the list check's result directly, skipping the tprg comparison and
				   // its registration of missing rows.
				   return(K_Autorizacija(args,prog));
			}
			
		   PreparedStatement stmt;
            PreparedStatement stmt_read;
             con = IniXml.getConnection();

			
			
			String sql = "select nivo from tprg where  poduzece = ? and prg = ?";

			System.out.println(sql);
				
		stmt_read = con.prepareStatement(sql);
		// parseInt throws for a non-numeric args[0]; the outer catch turns that into false.
		stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
		stmt_read.setString(2, args[6].trim());
		ResultSet rs = null;
		try{
		rs = (ResultSet) stmt_read.executeQuery();
		}
		catch(Exception sqle)
		  {
			  // reconnect and retry once
					con = IniXml.getConnection();
			      // The retry prepares a new statement on the new connection; a second failure
			      // propagates to the outer catch and returns false.
			      stmt_read = con.prepareStatement(sql);
			      stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			      stmt_read.setString(2, args[6].trim());
			      rs = (ResultSet) stmt_read.executeQuery();
			      
		  }

		
	      // The defaults of 5 are overwritten: nivo1 always comes from args[1], and nivo2 comes
	      // from the row or stays 5 when the program is new.
	      int nivo1=5;
	      int nivo2=5;
	      nivo1 = Integer.parseInt(args[1]);
	    		  
	      if (rs.next()) {
	         nivo2 = Integer.parseInt(rs.getString(1));
	      } else {
	    	  // These objects are closed here and again after the branch; closing a JDBC object
	    	  // that is already closed has no effect, so the second close does no harm.
	    	  rs.close();
				stmt_read.close();
	      
					con = IniXml.getConnection();
	    	  
	    	  // Registers the program for this poduzece with nivo 5, the same as the nivo2
	    	  // default, so the first call and later calls decide alike.
	    	  String sqli = "insert into tprg ( "+ 
	            "poduzece "+
	            ",   prg "+
	            ",   opis_programa "+
	            ",   nivo ) "+
	            " values ("+
	            "?"+													//1
	            ", "+ 
	            "  ?, "+									//2
	            "  '[autom]', "+												//3
	            "  5 )"							;								//4
	   
			stmt  = con.prepareStatement(sqli);
			stmt.setInt(1, Integer.parseInt(args[0].trim()));
			stmt.setString(2, args[6].trim());
					
			stmt.executeUpdate();
			stmt.close();

	      }	      
	     
			rs.close();
			
			stmt_read.close();
	      // The caller passes when args[1] is at most the stored nivo: with a stored 5, args[1] =
	      // 2 passes and 6 fails.
	      if (nivo1 <= nivo2) {return (true);}
	      else { return(false); }
	      
			}
			catch (Exception e) {
				// Any failure ends here as a denial, including a missing args entry or a
				// non-numeric args[0] or args[1].
				e.printStackTrace();
				System.out.println("Error in main");
				return(false);
			}

	}

	
	/**
	 * Same steps as Autorizacija(String[]), except that the novi_menu "1" path uses the v_programi
	 * argument instead of one of the menus' static lists.
	 */
	public static boolean  Autorizacija(String[] args,Vector v_programi) {

		try  {
			
			con=GlavniMenu.con;
			if (con == null) con = IniXml.getConnection();
		
			
			try  {
				
				// fails when no program description was passed, which skips the update
				args[20].trim();

	
				
				String sql = "select opis_programa from k_tprg where  poduzece = 9999 and prg = ?";
				
            PreparedStatement stmt_read1;
            stmt_read1=con.prepareStatement(sql);
            stmt_read1.setString(1, args[6].trim());
            ResultSet rs = (ResultSet) stmt_read1.executeQuery();
	      if (rs.next()) {
		         if (Fun.myGetString(rs,"opis_programa").trim().compareTo("[autom]")== 0) {
		        	 
		            String sqli = "update k_tprg "+
		            "  set opis_programa = ?"+
		            " where poduzece = 9999 " +	            
		            " and prg = ?";
		        	 
		     		PreparedStatement stmt  = con.prepareStatement(sqli);
		     		stmt.setString(1, args[20].trim());
		     		stmt.setString(2, args[6].trim());

		     		System.out.println("update Aautorizacija ime programa ="+stmt.toString());
					stmt.executeUpdate();
					stmt.close();
		         }}
	      rs.close();
	      stmt_read1.close();
			} catch (Exception e) {};
			
			novi_menu = IniXml.opcije.get("novi_menu", "0");
			
			if (novi_menu.trim().compareTo("1")==0) {
				   // The caller's list is passed on as is; a null list makes K_Autorizacija deny
				   // every caller whose nivo is not 0.
				   return(K_Autorizacija(args,v_programi));
			}
			
		   PreparedStatement stmt;
            PreparedStatement stmt_read;
             con = IniXml.getConnection();

			
			
			String sql = "select nivo from tprg where  poduzece = ? and prg = ?";

			System.out.println(sql);
				
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setString(2, args[6].trim());
			ResultSet rs = null;
			try{
			rs = (ResultSet) stmt_read.executeQuery();
			}
			catch(Exception sqle)
			  {
				  // reconnect and retry once
						con = IniXml.getConnection();
				      stmt_read = con.prepareStatement(sql);
				      stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
				      stmt_read.setString(2, args[6].trim());
				      rs = (ResultSet) stmt_read.executeQuery();
				      
			  }


		
	      int nivo1=5;
	      int nivo2=5;
	      nivo1 = Integer.parseInt(args[1]);
	    		  
	      if (rs.next()) {
	         nivo2 = Integer.parseInt(rs.getString(1));
	      } else {
	    	  rs.close();
				stmt_read.close();
	      
					con = IniXml.getConnection();
	    	  
	    	  String sqli = "insert into tprg ( "+ 
	            "poduzece "+
	            ",   prg "+
	            ",   opis_programa "+
	            ",   nivo ) "+
	            " values ("+
	            "?"+													//1
	            ", "+ 
	            "  ?, "+									//2
	            "  '[autom]', "+												//3
	            "  5 )"							;								//4
	   
			stmt  = con.prepareStatement(sqli);
			stmt.setInt(1, Integer.parseInt(args[0].trim()));
			stmt.setString(2, args[6].trim());
					
			stmt.executeUpdate();
			stmt.close();

	      }	      
	     
			rs.close();
			
			stmt_read.close();
	      if (nivo1 <= nivo2) {return (true);}
	      else { return(false); }
	      
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
				return(false);
			}

	}
	/**
	 * Cached form of the tprg check: all prg/nivo rows for poduzece args[0] are loaded into hm
	 * once, and later calls are answered from it. The table is reloaded on the first call, when
	 * args[0] differs from w_poduzece, or when args[6] is not a key. A program still missing after
	 * the reload is inserted into tprg with nivo 5 and cached as 5. Unlike Autorizacija, it never
	 * touches k_tprg descriptions, and it defers to K_Autorizacija when novi_menu is "1".
	 */
	public static boolean Autorizacija_hash(String[] args) {

		try  {
			
			// Takes its connection from IniXml directly, without trying GlavniMenu.con first.
			con = IniXml.getConnection();
			
			novi_menu = IniXml.opcije.get("novi_menu", "0");
			
			if (novi_menu.trim().compareTo("1")==0) {
				  
				    Vector prog = GlavniMenu.v_programi;
				   if( prog == null)
				   {
					   prog = GlavniMenuMPVP.v_programi;
				   }
				    return(K_Autorizacija(args,prog));
			}
	
			
	        String sql = " select prg, nivo  "+ 
	                     "  from tprg "+      
	                     "  where poduzece =  ?"; 
	         PreparedStatement stmt_read = null;
	         ResultSet rs = null;
		
	         Object wpom = null;
		     // The key is trimmed, and the loaded prg values are trimmed as well, so padding on
		     // either side does not break a match.
		     String wprgkey = args[6].trim();
		     int nivo1=5;
		     int nivo2=5;
		     nivo1 = Integer.parseInt(args[1]);
		      
		     PreparedStatement stmt;
		     String wprg="";
		     
		     
		     // The wbrojac test must stay first: hm is null until the first load, and wbrojac == 0
		     // short-circuits before hm.containsKey is reached.
		     if (wbrojac == 0 || w_poduzece.compareTo(args[0].trim()) != 0 || !hm.containsKey(wprgkey)) {
		    	 // first call, the first for another company, or a program the table lacks (another
		    	 // path may have registered it since) fills the hash table of program levels
		    	 stmt_read = con.prepareStatement(sql);
		    	 stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
		    	 rs = (ResultSet) stmt_read.executeQuery();
		   
		    	 // A new map replaces the old one, so rows of an earlier poduzece never answer for
		    	 // this one.
		    	 hm = new HashMap();
		   	 
		    	 
		    	 while (rs.next())
		    	 {

		            wprg = Fun.myGetString(rs,"prg").trim();
		            nivo2 = Fun.myGetInt(rs,"nivo");
		            
		            
				     hm.put(new String(wprg), new Integer(nivo2));
		    		   
		    	 }
				    
		        wbrojac =1;
		        w_poduzece = args[0].trim();
		        rs.close();
		   	 
		        stmt_read.close();
		   	 
		   	 
		        // Resets nivo2 so the last loaded row's nivo cannot become the answer; the lookup
		        // below sets the real value.
		        nivo2 = 5;
		     }
		     // Always true at this point, because a call that skips the reload already had wbrojac
		     // set to 1.
		     if (wbrojac == 1) {
		    	 
		    		 wpom = hm.get(wprgkey);
		  	    	 
		    		 if (wpom == null) {
		    			 nivo2 = 5;
		  	    	    // The entry is cached before the insert, so even if the insert fails, hm
		  	    	    // keeps the program at 5 and later calls skip both the reload and the
		  	    	    // insert.
		  	    	    hm.put(new String(wprgkey), new Integer(nivo2));
		  	    	  		    	    
		  	    	    con = IniXml.getConnection();

		       	    String sqli = "insert into tprg ( "+ 
		       	            "poduzece "+
		       	            ",   prg "+
		       	            ",   opis_programa "+
		       	            ",   nivo ) "+
		       	            "values ("+
		       	            "?"+										//1
		       	            ", "+ 
		       	            "  ?, "+						//2
		       	            "  '[autom]', "+									//3
		       	            "  5 )"							;					//4
		    		    	
		    				stmt  = con.prepareStatement(sqli);
		    				stmt.setInt(1, Integer.parseInt(args[0].trim()));
		    				stmt.setString(2, args[6].trim());
		    						
		    				stmt.executeUpdate();

		    				stmt.close();
		  	    	     } else
		  	    	           {
		  	    	    	         nivo2 = ((Integer) wpom).intValue();
		  	    		          }
		      		    	
		  		                       }
		      		              	       	    
		    // With a stored nivo of 4, args[1] = 4 passes and args[1] = 5 fails.
		    if (nivo1 <= nivo2) {return (true);}
		     else { return(false); }
	
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
				return(false);
			}

	}
	
		
	/**
	 * New-scheme check without a program list. It makes sure program args[6] has a k_tprg row for
	 * poduzece 9999, inserting one with nivo 1 if not. It then grants access when args[1] is 0, or
	 * when tauthor_stavka lists K_operater for poduzece args[0] at a nivo that tprg_stavka links
	 * to the program. Each outcome is logged through ALog with its own note. When novi_menu is
	 * "0", it hands over to Autorizacija_hash instead, and errors return false.
	 */
	public static boolean  K_Autorizacija(String[] args) {

		try  {
			
			 String destinationDir = "";
			   try
			   {
				  destinationDir = new File( "." ).getCanonicalPath();
			   }
			   catch(Exception e)
			   {}
	  
			
			String dbUrl = IniXml.opcije.get("dbUrl","XXXXX");
			
			try {
				
				// If the current connection's URL differs from the dbUrl option, IniXml.IniXml()
				// is called before continuing; a null con or a failing metadata call is swallowed
				// by the empty catch.
				if (con.getMetaData().getURL().trim().compareTo(dbUrl.trim())!=0) {
					IniXml.IniXml();
				}
			}catch (Exception e){
				
			}
			
			novi_menu = IniXml.opcije.get("novi_menu", "0");
			
			if (novi_menu.trim().compareTo("0")==0) {
				return(Autorizacija_hash(args));
		}
			
			con = IniXml.getConnection();
		
			
			String sql = "select nivo from k_tprg where  poduzece = 9999 and prg = ?";

			
			System.out.println("Kautorizacija string="+sql);
				
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[6].trim());
			ResultSet rs = (ResultSet) stmt_read.executeQuery();
		
	      // An existing row needs no action; its nivo plays no part in the decision.
	      if (rs.next()) {
	         
	      } else {
	    	  rs.close();
				stmt_read.close();
	           con = IniXml.getConnection();
	    	  // The shared row starts at nivo 1, while the per-poduzece tprg rows start at 5.
	    	  String sqli = 
	            "insert into k_tprg ( "+ 	            
	            "poduzece "+
	            ",   prg "+
	            ",   opis_programa "+
	            ",   nivo ) "+
	            " values ("+
	            "9999, "+	            
	            "  ?, "+
	            "  '[autom]', "+
	            "  1 )"							;
	      
			PreparedStatement stmt  = con.prepareStatement(sqli);
			stmt.setString(1, args[6].trim());
			
			System.out.println("insert Kautorizacija ="+stmt.toString());
			stmt.executeUpdate();
			stmt.close();
	             
	      }	      
	     
			rs.close();
			
			stmt_read.close();
			
			
		    // An args[1] of 0 (written 00, the same int) grants access without the grant lookup
		    // and is logged as Supervisor.
		    if (Integer.parseInt(args[1])==00) {
				   con = IniXml.getConnection();
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+" -- Supervisor -- ");
				   return (true); }
				
				con = IniXml.getConnection();
				
			    // Joins the operator's tauthor_stavka rows for this poduzece with tprg_stavka rows
			    // of poduzece 9999 on equal nivo; any row for program args[6] means access.
			    // kor_ime is trimmed of spaces, so padded stored names still match the trimmed
			    // K_operater.
			    String sql1 = " select t2.prg  "+
				"from tauthor_stavka t1, tprg_stavka t2 "+
				"where    trim(' ' from t1.kor_ime)  = ?"+
				" and"+
				" t1.poduzece = ?"+
				" and "+
				" t2.poduzece = 9999 and "+
				" t1.nivo = t2.nivo  and "+
				" t2.prg = ?";
				
				PreparedStatement stmt_read1 = con.prepareStatement(sql1);
				// Relies on K_operater having been set by an earlier initAutorizacija call.
				stmt_read1.setString(1, K_operater);
				stmt_read1.setInt(2, Integer.parseInt(args[0].trim()));
				stmt_read1.setString(3, args[6].trim());
				ResultSet rs1 = (ResultSet) stmt_read1.executeQuery();
			      if (rs1.next()) {
			    	  rs1.close();
						stmt_read1.close();
						con = IniXml.getConnection();
				   // The log row records GlavniMenu.w_operater and the OS user name, not
				   // K_operater.
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+"--autoriziran-- ");
			    	  return(true);		
			      } else {
			    	  rs1.close();
						stmt_read1.close();
						con = IniXml.getConnection();
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+"-- odbijen pristup-- ");
			    	  return(false);		      }		  
			
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			return(false);
		}

}
	
	
	
	/**
	 * Same steps and logging as K_Autorizacija(String[]), except that the operator name for the
	 * grant lookup comes from args[7] as passed, so no earlier initAutorizacija call is needed.
	 */
	public static boolean  K_Author(String[] args) {

		try  {
			
			 String destinationDir = "";
			   try
			   {
				  destinationDir = new File( "." ).getCanonicalPath();
			   }
			   catch(Exception e)
			   {}
	  
			
			String dbUrl = IniXml.opcije.get("dbUrl","XXXXX");
			
			try {
				
				if (con.getMetaData().getURL().trim().compareTo(dbUrl.trim())!=0) {
					IniXml.IniXml();
				}
			}catch (Exception e){
				
			}
			
			novi_menu = IniXml.opcije.get("novi_menu", "0");
			
			if (novi_menu.trim().compareTo("0")==0) {
				return(Autorizacija_hash(args));
		}
			
			con = IniXml.getConnection();
			
			String sql = "select nivo from k_tprg where  poduzece = 9999 and prg = ?";

			
			System.out.println("Kauthor string="+sql);
				
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[6].trim());
			ResultSet rs = (ResultSet) stmt_read.executeQuery();
		
	      if (rs.next()) {
	         
	      } else {
	    	  rs.close();
				stmt_read.close();
	           con = IniXml.getConnection();
	    	  String sqli = 
	            "insert into k_tprg ( "+ 	            
	            "poduzece "+
	            ",   prg "+
	            ",   opis_programa "+
	            ",   nivo ) "+
	            " values ("+
	            "9999, "+	            
	            "  ?, "+
	            "  '[autom]', "+
	            "  1 )"							;
	      
			PreparedStatement stmt  = con.prepareStatement(sqli);
			stmt.setString(1, args[6].trim());
					
			System.out.println("insert Kauthor ="+stmt.toString());
			stmt.executeUpdate();
			stmt.close();
	             
	      }	      
	     
			rs.close();
			
			stmt_read.close();
			
				
		    if (Integer.parseInt(args[1])==00) {
				   con = IniXml.getConnection();
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+" -- Supervisor -- ");
				   return (true); }
				
				con = IniXml.getConnection();
				
			    String sql1 = " select t2.prg  "+
				"from tauthor_stavka t1, tprg_stavka t2 "+
				"where    trim(' ' from t1.kor_ime)  = ?"+
				" and"+
				" t1.poduzece = ?"+
				" and "+
				" t2.poduzece = 9999 and "+
				" t1.nivo = t2.nivo  and "+
				" t2.prg = ?";
				
				PreparedStatement stmt_read1 = con.prepareStatement(sql1);
				// args[7] must carry the name without surrounding spaces, because only the kor_ime
				// side is trimmed.
				stmt_read1.setString(1, args[7]);
				stmt_read1.setInt(2, Integer.parseInt(args[0].trim()));
				stmt_read1.setString(3, args[6].trim());
				ResultSet rs1 = (ResultSet) stmt_read1.executeQuery();
			      if (rs1.next()) {
			    	  rs1.close();
						stmt_read1.close();
						con = IniXml.getConnection();
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+"--autoriziran-- ");
			    	  return(true);		
			      } else {
			    	  rs1.close();
						stmt_read1.close();
						con = IniXml.getConnection();
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+"-- odbijen pristup-- ");
			    	  return(false);		      }		  

		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			return(false);
		}

}
	
	
	/**
	 * Stores the trimmed args[10] as K_operater and returns every program granted to that operator
	 * for poduzece args[0], each wrapped in a one-element Vector of its trimmed prg, for example
	 * [[AB1], [CD2]]. Returns null on any error, including a missing args[10].
	 */
	public static Vector  initAutorizacija(String[] args) {

		try  {
			
			con = IniXml.getConnection();
			K_operater = args[10].trim();
					
				
			// The same join as the grant check in K_Autorizacija, but with no program filter and
			// no DISTINCT, so a program linked through several nivo rows appears more than once.
			String sql1 = " select t2.prg  "+
			"from tauthor_stavka t1, tprg_stavka t2 "+
			"where    trim(t1.kor_ime)  = ?"+
			" and"+
			" t1.poduzece = ?"+ 
			" and "+
			" t2.poduzece = 9999 and "+
			" t1.nivo = t2.nivo  ";
			
			System.out.println("INIT autoizacija!!!"+sql1);
		
		PreparedStatement stmt_read1 = con.prepareStatement(sql1);
		stmt_read1.setString(1, K_operater);
		stmt_read1.setInt(2, Integer.parseInt(args[0].trim()));
		ResultSet rs1 = (ResultSet) stmt_read1.executeQuery();
		

		Vector results = new Vector();
		Vector red = null;

		while (rs1.next()) {

			red = new Vector();

			// A one-element Vector's toString gives "[prg]", which is the form
			// K_Autorizacija(String[], Vector) compares each list element against.
			red.add(Fun.myGetString(rs1, "prg").trim());

			results.add(red);
		}

			
			
		rs1.close();
		stmt_read1.close();

		return results;
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	}
	
	
	/**
	 * List-based check. When args[1] is "99", it first makes sure program args[6] has a k_tprg row
	 * (poduzece 9999, nivo 1). Under novi_menu "0", it then defers to Autorizacija_hash. Otherwise
	 * nivo 0 always passes, and any other caller passes only if some element of v_programi prints
	 * as "[" plus the trimmed args[6] plus "]". Every decision on this path is logged through
	 * ALog.
	 */
	public static boolean  K_Autorizacija(String[] args,Vector v_programi){
		
	 novi_menu = IniXml.opcije.get("novi_menu", "0");
		
	 // The registration has its own try: an exception there is printed, and the access check below
	 // still runs.
	 if (args[1].trim().compareTo("99")==00) {
		 try  {
				
				con = IniXml.getConnection();
			
				
				String sql = "select nivo from k_tprg where  poduzece = 9999 and prg = ?";

				
				System.out.println("Kautorizacija string="+sql);
					
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, args[6].trim());
				ResultSet rs = (ResultSet) stmt_read.executeQuery();
				
		      if (rs.next()) {
		         
		      } else {
				      rs.close();
				      stmt_read.close();
		           con = IniXml.getConnection();
		    	  String sqli = 
		            "insert into k_tprg ( "+ 		            
		            "poduzece "+
		            ",   prg "+
		            ",   opis_programa "+
		            ",   nivo ) "+
		            " values ("+
		            "9999, "+
		            "  ?, "+
		            "  '[autom]', "+
		            "  1 )"							;
		      
				PreparedStatement stmt  = con.prepareStatement(sqli);
				stmt.setString(1, args[6].trim());
						System.out.println("insert Kautorizacija ="+stmt.toString());
				stmt.executeUpdate();
				stmt.close();
		             
		      }	      
		     
				rs.close();
				
				stmt_read.close();
			
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			
		}
	}
	 
	 // Under novi_menu "0", a "99" caller still gets its k_tprg row registered before the tprg
	 // nivo check runs.
	 if (novi_menu.trim().compareTo("0")==0) {
			return(Autorizacija_hash(args));
	
	 }
				
		try  {
			
			
		    if (Integer.parseInt(args[1])==00) {
				   con = IniXml.getConnection();
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+"  ---SUPERVISOR LEVEL 0---- ");
				   return (true); }
				
		    
		
		    // A null v_programi makes size() throw; the empty catch leaves duzina at 0, so the
		    // loop is skipped and access is denied.
		    int duzina = 0;
		    try {
		       duzina = v_programi.size();
		    }
		    catch(Exception e)
		    {}
		           
		   int i = 0;
		   for ( i=0 ; i<duzina;i++)
		   {
			   String prg = v_programi.get(i).toString();
			   // The match is exact and case-sensitive: args[6] " AB1 " becomes "[AB1]" and
			   // matches a one-element Vector holding "AB1", but not "ab1".
			   if (("["+args[6].trim()+"]").compareTo(prg)==00)
			   {
				   con = IniXml.getConnection();
				   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+"  -- autoriziran -- ");
			       return(true);
			    			   
			   }
		   }
		   // Reached only when no element matched.
		   con = IniXml.getConnection();
		   ALog(con, args[0], args[1], args[2], args[3], args[4], args[5], GlavniMenu.w_operater, args[6], System.getProperty("user.name")+" --odbijen pristup-- ");
		   return(false);
		
	}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			return(false);
		}

}
	/**
	 * Writes one tlog row per access decision unless logging is off. GlavniMenu.dali_ALog 2 means
	 * never log; 0 means ask Fun.GetChk for the poduzece's ALog value and skip when it returns 0;
	 * any other value always logs. The con parameter is replaced at once by
	 * IniXml.getConnection(). Failures inside the try are printed, not thrown, so only earlier
	 * steps such as GetChk can reach the caller.
	 */
	public static void ALog(
			Connection con,
			String poduzece,
			String nivo,
			String skladiste,
			String trgovina, 
			String godina, 
			String status, 
			String operater,
			String prg,
			String opis) throws SQLException{
		

		con = IniXml.getConnection();

		if (GlavniMenu.dali_ALog == 2) return;
		if (GlavniMenu.dali_ALog == 0) {
			int dali_ALog = Fun.GetChk(con, poduzece, "ALog", 1);
			if (dali_ALog == 0) return;
		}

		 PreparedStatement stmt;
         
		try {
		     con = IniXml.getConnection();

		      stmt  = con.prepareStatement(  "insert into tlog "+
		            " (poduzece, "+
		            " nivo, "+
		            " skladiste, "+
		            " trgovina, "+
		            " godina, "+
		            " status, "+
		            " operater, "+
		            " prghelp, "+
		            " opis) "+
		            "values "+
		            " (?,?,?,?,?,?,?,?,?)" );
		      
		      // The nivo, skladiste, trgovina, godina and status arguments must be numeric; a
		      // non-numeric one only loses the log row, and the caller's access decision stands.
		      stmt.setInt(1, Integer.parseInt(poduzece.trim()));
		      stmt.setInt(2, Integer.parseInt(nivo.trim()));
		      stmt.setInt(3, Integer.parseInt(skladiste.trim()));
		      stmt.setInt(4, Integer.parseInt(trgovina.trim()));
		      stmt.setInt(5, Integer.parseInt(godina.trim()));
		      stmt.setInt(6, Integer.parseInt(status.trim()));
		      Fun.safeSetString(stmt,7, operater.trim(), 20);
		      Fun.safeSetString(stmt,8, prg.trim(), 20);
		      // The text columns go through Fun.safeSetString with 20, 20 and 500, and the opis
		      // value gets an "ALOG " prefix before that.
		      Fun.safeSetString(stmt,9, "ALOG "+opis.trim(), 500);
		      stmt.executeUpdate();
		      stmt.close();
		      
	    	}
			catch(Exception sqle)
		      {
		    		sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			  }

	}

}

/*
 * Walks each cash register row in tkase for one company, connects to that register's own database
 * and checks its VAT rate table, inserting a zero-rate tax 4 where rate 4 is not 0. Messages
 * gather in rezultat, and main_1 turns them into a PDF. Control runs main → main_1 → prenos_svi
 * (one central connection, loop over registers) → prenossakase (fresh central connection, one
 * register row) → prepis (register connection, citaj_poreze, then insert_porez4 when needed).
 * prepis_1 is a second check: it parses each fiscal request XML through citaj_xml/sumiraj into the
 * shared w_pdv_* totals, and records receipts whose tax totals differ from the invoice total in
 * tpluret_nofis. Configuration fields are reloaded from IniXml at each level.
 */
package hr.obradex.mpvp.mp34p10;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.xml.racun.RacunZahtjev;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class Mp34p10_4b {
	
	private double status;
	
	String w_prghelp =  "Mp34p00_4b";  
	
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	String tprepPath="";
	
	Connection con;
	Connection dbfcon;
	public String   p_poduzece = "0";
	String          p_nivo = "0";	
	String          p_skladiste = "0";
	String          p_trgovina = "0";
	String          p_godina = "0";
	String          p_status = "0";	
	String          p_operater = "";
	String          infilename = null;  	 
	JLabel          poruka;
	public String tartikli_ambalaza="";
	public int    tartikli_sifrogr=0  ;
	public int    tartikli_sifpor =0  ;
	public double tartikli_kolicina=0;
	public double tartikli_pet =0  ;
	public int    insert_zapisnik=0 ;
	public double tzalihe_kolzal  =0;	
	public double tzalihe_vrizal  =0;	
	public double tzalihe_kolizl  =0;	
	public double tzalihe_vriizl  =0;	
	/**
	 * Running totals of tax base plus tax amount per VAT rate for one fiscal request; citaj_xml
	 * zeroes them and fills them through sumiraj, and prepis_1 reads them right after each
	 * citaj_zahtjev call.
	 */
	public double w_pdv_25=0;
	public double w_pdv_13=0;
	public double w_pdv_10=0;
	public double w_pdv_5 =0;
	public double w_pdv_0 =0;
	public double w_ambalaza=0;
	/**
	 * Invoice total read from the same request; it stays 0 when the total or the first fee entry
	 * cannot be read.
	 */
	public double w_ukupno =0;
	public int w_dali_cijene_dob=0;
	/**
	 * Sent as "set statement_timeout" on every connection these methods open; it keeps this
	 * default unless the Mp34p10_4b(String[]) method has run and read a valid value.
	 */
	public int w_timeout = 100000;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p10_4b");
	
	/**
	 * Messages collected across all registers; prepis appends to it, prepis_1 resets it to a
	 * heading, and main_1 renders whatever it holds to PDF.
	 */
	public String rezultat="";
	
		
	
	/**
	 * Declared with a void return type, so it is an ordinary method, not a constructor; main
	 * builds the object with the default constructor and never calls it. When called, it needs at
	 * least seven args and fills the p_* fields, the configuration, the field con and w_timeout.
	 */
	public void Mp34p10_4b(String[] args){
		//inicijalizacija 
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp34p00_2b", "IniXml()", ep);
		    ep.printStackTrace();
		}
		// The second argument of each get is the fallback value, so a missing dbDriver reaches
		// Class.forName as "N/A" and fails inside the next try block.
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//inicijalizacija baze
		try {
			String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager before
            // getConnection; the connection lands in the field con, which prenos_svi and
            // prenossakase shadow with their own local con.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }
		
		// timeout iz parametara 
		try {
			// Any failure here, including a null con after a failed connect, a missing check value
			// or a non-numeric one, falls back to 100000.
			w_timeout = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PRIHVAT", "PR_TIMEOUT").trim()) ;     
		} catch (Exception sqle) {	
			w_timeout = 100000;
	    }
		
	}
	
	
	
	
	
	
	/**
	 * Runs the whole pass first and then always prints rezultat to PDF, whether the pass succeeded
	 * or not, since the boolean from prenos_svi is ignored.
	 */
	public void main_1(String[] args) throws ParseException {
		//inicijalizacija 
		
		prenos_svi(args);
		FunPDF.string_to_pdf(rezultat);

		
		
	}	
	
	/**
	 * The command-line params go straight through as args, so they must hold at least eight
	 * entries: indices 0–6 are read as parameters and index 7 is overwritten with each register
	 * code.
	 */
	public static void main(String[] params) {
	    try {
	      Mp34p10_4b m = new Mp34p10_4b();
	      m.main_1(params);
	    } catch (Exception ep) {
	      ep.printStackTrace();
	    }
	  }

	
	
	
	/**
	 * Opens one central connection, lists every register of the company ordered by store and
	 * register, and hands each one to prenossakase through the shared args array.
	 */
	private boolean prenos_svi(String[] args){
		// These locals shadow the same-named fields, so the settings read below stay local;
		// p_nivo, p_skladiste and the other p_* values still go to the fields.
		String          pdfDirectory = "";
		String          dbDriver = "";
		String          dbUrl = "";
		String          dbUser = "";
		String          dbPassword = "";
		String          naziv_cjenika = "Rekapitulacija primki";
        Statement       stmt_read = null;
		String          p_poduzece = "0";
		String          p_trgovina = "0";
		int             current = 0;
		
		
		
		// With fewer than seven args this line throws outside any try block, so the exception
		// reaches main, which prints it.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

        
  		try {
  			IniXml.IniXml();
  		} catch (Exception ep) {
  		    ep.printStackTrace();
  		}
  		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
  		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
  		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
  		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
  		dbUser=IniXml.opcije.get("dbUser", "N/A");
  		dbPassword=IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		Connection con;
		try {
			String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            long recnum = 0 ;
        } catch (Exception sqle) {
    	    sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
    	    // Without a central connection no register is visited and false is returned, which
    	    // main_1 ignores.
    	    return false;
	    }

		try {
			PreparedStatement stmt = con.prepareStatement("set statement_timeout= " + w_timeout);
			stmt.executeUpdate();         
			stmt.close(); 

            String sql = " select   t1.poduzece,         t1.siftrg ,        t1.sifkasa ,    ";
            sql = sql  + "          t1.naziv_kase ,      t1.path ,          t1.username ,   ";
            sql = sql  + "          t1.pass ,            t1.master ,        t1.path_local   ";
            sql = sql  + " from tkase t1 ";
            sql = sql  + " where t1.poduzece = ? ";
            sql = sql  + " order by poduzece,siftrg,sifkasa ";          
            Fun.MyDebug(sql);
            // Auto-commit is off so that the register listing and the commit after the loop form
            // one transaction on this connection; each prenossakase call uses its own connection.
            con.setAutoCommit(false);
            PreparedStatement stmt_kase = con.prepareStatement(sql);
            stmt_kase.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read = stmt_kase;
    		ResultSet rs = stmt_kase.executeQuery();
    		int i=0;
    		while (rs.next()) {
        		System.out.println(rs.getString("siftrg") + " - " +
        						   "pristupam kasi " + rs.getString("sifkasa") + " - ");
    			
        		// args is mutated in place: index 3 becomes this row's store and index 7 its
        		// register, which prenossakase reads back. An args array of only seven entries
        		// throws here, and the catch below rolls back.
        		args[3]= Fun.myGetString(rs, "siftrg"); // trgovina
         		args[7]= Fun.myGetString(rs, "sifkasa"); // kasa
         		prenossakase(args);
         		
         		
         		
    			i++;
    		}
    		rs.close();
			stmt_read.close();

			con.commit();
    		con.setAutoCommit(true);

    		// Success returns true; the path after a rollback also reaches the final return true,
    		// so the result does not tell the two apart.
    		return true;
			} catch (Exception e) {
				try {
					e.printStackTrace();
		            con.rollback();
		    		con.setAutoCommit(true);
		            } 
				catch (Exception can) {
				}
				
 	 			e.printStackTrace();
			}

		return true;
	}
	
	
	/**
	 * Looks up a single register by company, store (args[3]) and register (args[7]) on a fresh
	 * central connection and runs prepis against it; the finally block closes that connection on
	 * every path past the connect.
	 */
	private boolean prenossakase(String[] args){
		// Locals again shadow the configuration fields, so values prepis writes into the dbUrl,
		// dbUser and dbPassword fields do not reach this method's connect.
		String          pdfDirectory = "";
		String          dbDriver = "";
		String          dbUrl = "";
		String          dbUser = "";
		String          dbPassword = "";
		String          naziv_cjenika = "Rekapitulacija primki";
        Statement       stmt_read = null;
		String          p_poduzece = "0";
		String          p_trgovina = "0";
		int             current = 0;
		
		
		
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

        
  		try {
  			IniXml.IniXml();
  		} catch (Exception ep) {
  		    ep.printStackTrace();
  		}
  		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
  		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
  		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
  		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
  		dbUser=IniXml.opcije.get("dbUser", "N/A");
  		dbPassword=IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		Connection con;
		try {
			String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            long recnum = 0 ;
        } catch (Exception sqle) {
    	    sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
    	    return false;
	    }

		try {
			PreparedStatement stmt = con.prepareStatement("set statement_timeout= " + w_timeout);
			stmt.executeUpdate();         
			stmt.close(); 

            String sql = " select t1.poduzece   ,        t1.siftrg     ,        t1.sifkasa    ,    ";
            sql = sql  + "        t1.naziv_kase ,        t1.path       ,        t1.username   ,    ";
            sql = sql  + "        t1.pass                                                          ";
            sql = sql  + " from tkase t1 ";
            sql = sql  + " where t1.poduzece = ? ";
            sql = sql  + "   and t1.siftrg   = ? ";
            sql = sql  + "   and t1.sifkasa  = ? ";
            sql = sql  + " order by 1,2,3 ";          
            con.setAutoCommit(false);
            PreparedStatement stmt_kasa = con.prepareStatement(sql);
            stmt_kasa.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_kasa.setInt(2, Integer.parseInt(p_trgovina.trim()));
            // args[7] must hold a numeric register code; a non-numeric value throws, and the catch
            // below rolls back and returns false.
            stmt_kasa.setInt(3, Integer.parseInt(args[7].trim()));
            stmt_read = stmt_kasa;
    		ResultSet rs = stmt_kasa.executeQuery();
    		// Only the first matching row is used; with no match nothing is checked, the empty
    		// transaction commits and true is returned.
    		if (rs.next()) {
        		System.out.println("pristupam trg/kasa " + p_trgovina +"/"+rs.getString("sifkasa") + " - " + 
    								rs.getString("path"));
         		try {
         		// The register's path column is used by prepis as the JDBC URL, with its username
         		// and pass columns as credentials.
         		current = prepis(   args,  
         			                Fun.myGetString(rs, "path"),
         			                con,
         			                current,
         			                0,
         			                Fun.myGetString(rs, "username"),
         			                Fun.myGetString(rs, "pass")  ,
        			                rs.getInt("sifkasa") 			   ) ;
         		} catch (Exception sqle) {
            		// Returning here skips the commit and auto-commit reset below; the finally
            		// block closes the connection.
            		return false;
        	    }
    			
    		}
    		rs.close();
			stmt_read.close();

			con.commit();
    		con.setAutoCommit(true);

    		return true;
			} catch (Exception e) {
				try {
					e.printStackTrace();
		            con.rollback();
		    		con.setAutoCommit(true);
		            } 
				catch (Exception can) {
				}
				
 	 			e.printStackTrace();
			}

		finally {
			try { con.close(); } catch (Exception ex) { }
		}
		// Reached only after the outer catch has rolled back.
		return false;
	}
	
	
   /**
    * Funkcija prepis provjerava porezne stope na kasi
    * i po potrebi dodaje porez 4 (Pdv 0%). 
    * @param args - argumenti fukcije
    * @return - vraca current - ako je provjera izvrsena 
    *         - vraca 0 - ako se kasa ne moze otvoriti
    */
	private int prepis(
						String[] args, 
						String w_path,
						Connection con,
						int current,
						long recnum,
						String w_username,
						String w_pass,
						int sifkasa
						) throws BMException {
		// Opens a connection to the register's own database, reads tax rates 1–4 for company code
		// "20" and compares them with 25, 5, 13 and 0. Only rate 4 triggers a repair. A failed
		// connect returns 0 so the caller moves on, while a failure after connecting closes the
		// register connection and throws BMException.
		GregorianCalendar gc;
		String          p_poduzece = args[0];
		String          p_trgovina = args[3];
		String          p_godina = args[4];
		ResultSet       rs1 = null, rs2 = null;
        Statement       stmt_read = null;
        Statement       stmt_read_plu = null;
		String          pdfDirectory = "";
		String          naziv_cjenika = "AAA";
		Connection      con1;
	
		//pocetak otvaranja kase   
  		try {
  			IniXml.IniXml();
  		} catch (Exception ep) {
  		    ep.printStackTrace();
  		}
		// Unlike its callers, this method has no local dbDriver, dbUrl, dbUser or dbPassword, so
		// the fields themselves are overwritten, the last three with the register's trimmed path,
		// user and password.
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=w_path.trim();
		dbUser=w_username.trim();
		dbPassword=w_pass.trim();

    	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    	
		gc = new GregorianCalendar();
		// Start time in milliseconds, used only for the "Trajanje" line printed after the checks.
		long poc = gc.getTimeInMillis();
		try {
			String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			PreparedStatement stmt = con1.prepareStatement("set statement_timeout= " + w_timeout);
			stmt.executeUpdate();              
			stmt.close();

         } catch (Exception sqle) {
        	 // The register path goes into rezultat so the PDF lists which registers could not be
        	 // reached.
        	 rezultat = rezultat + "Greska kod otvaranja kase " + p_trgovina + "//" + w_path.trim() + "\n";
        	 Fun.MyDebug("Greska kod otvaranja kase " + w_path.trim());
     	     System.out.println(sqle.getMessage());
     	     return 0;
     }
		// zavrsetak otvaranja kase   

  		try {
  			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
  			
  			
  			
  			//------------------------
  			//   Poreske grupe
  			//------------------------
  			double por1=0.0;
  			double por2=0.0;
  			double por3=0.0;
  			double por4=0.0;
  			// citaj_poreze returns the stored rate, -1 when no row exists, or -10 on a read error,
  			// and each of these sentinels counts as a mismatch in the tests below.
  			por1=citaj_poreze(con1,1,"20") ;
  			por2=citaj_poreze(con1,2,"20") ;
  			por3=citaj_poreze(con1,3,"20") ;
  			por4=citaj_poreze(con1,4,"20") ;
  			String res="";
  			if (por1 != 25) { res = "Porez 1 " + p_trgovina +"/"+sifkasa + "=" + por1 +" \n" ;}
  			if (por2 != 5 ) { res = "Porez 2 " + p_trgovina +"/"+sifkasa + "=" + por2 +" \n" ;}
  			if (por3 != 13) { res = "Porez 3 " + p_trgovina +"/"+sifkasa + "=" + por3 +" \n" ;}
  			// Any value other than 0 triggers the insert, including -1 for a missing row: for
  			// example, a register without a tax 4 row gets rows for tax 4 with rate 0 written into
  			// k_tporez, k_tporgru and k_tporstop.
  			if (por4 !=  0) { res = "Porez 4 " + p_trgovina +"/"+sifkasa + "=" + por4 +" \n" ;
  			                  insert_porez4(con1,4,"20")	;
  			}
  			// Only a non-empty message is appended, so registers whose rates all match add nothing
  			// to the report.
  			if (res.compareTo("") != 0) {	 rezultat = rezultat+res;  }
  			
  			
  			
  			gc = new GregorianCalendar();
  			long kraj = gc.getTimeInMillis();
  			System.out.println("Trajanje = " + (kraj-poc));
  		             
  			try { con1.close(); } catch (Exception e) { }
  			return current;

  			
        
  			
  			

		} catch (Exception sqle) {
	 		sqle.printStackTrace();
 		    System.out.println(sqle.getMessage());
 		    try { con1.close(); } catch (Exception e) { }
 		    // prenossakase catches this and returns false without committing.
 		    throw new BMException( "Greska kod prihvata podataka " + sqle.getMessage());                    
		}
	}
	
	
	   /**
	    * Funkcija prepis_1 kontrolira fiskalne zahtjeve racuna na kasi
	    * i racune s razlikom upisuje u tpluret_nofis. 
	    * @param args - argumenti fukcije
	    * @return - vraca current - ako je kontrola izvrsena 
	    *         - vraca 0 - ako se kasa ne moze otvoriti
	    */
		private int prepis_1(
							String[] args, 
							String w_path,
							Connection con,
							int current,
							long recnum,
							String w_username,
							String w_pass,
							int sifkasa
							) throws BMException {
			// Connects to the register database like prepis, then checks every funkcija 28 row of
			// k_tz2 for the company and store inside the date window fixed in the SQL. Each row's
			// stored fiscal request XML is parsed, and any row with a 10% rate or with a tax sum
			// that differs from the total is reported and written to tpluret_nofis on the central
			// connection con.
			GregorianCalendar gc;
			String          p_poduzece = args[0];
			String          p_trgovina = args[3];
			String          p_godina = args[4];
			ResultSet       rs1 = null, rs2 = null;
	        Statement       stmt_read = null;
	        Statement       stmt_read_plu = null;
			String          pdfDirectory = "";
			String          naziv_cjenika = "AAA";
			Connection      con1;
		
			//pocetak otvaranja kase   
	  		try {
	  			IniXml.IniXml();
	  		} catch (Exception ep) {
	  		    ep.printStackTrace();
	  		}
			helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver=IniXml.opcije.get("dbDriver", "N/A");
			dbUrl=w_path.trim();
			dbUser=w_username.trim();
			dbPassword=w_pass.trim();

	    	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";			
		
			gc = new GregorianCalendar();
			long poc = gc.getTimeInMillis();
			try {
				String databaseDriverName = dbDriver;
	            Class.forName(databaseDriverName).newInstance();
	            con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				PreparedStatement stmt = con1.prepareStatement("set statement_timeout= " + w_timeout);
				stmt.executeUpdate();              
				stmt.close();

	         } catch (Exception sqle) {
	        	 rezultat = rezultat + "Greska kod otvaranja kase " + p_trgovina + "//" + w_path.trim() + "\n";
	        	 Fun.MyDebug("Greska kod otvaranja kase " + w_path.trim());
	     	     System.out.println(sqle.getMessage());
	     	     // A failed connect returns 0 with a message in rezultat, and no receipts are
	     	     // checked.
	     	     return 0;
	     }
			// zavrsetak otvaranja kase   

	  		try {
	  			String sql_plu = 
			    " select   poduzece    ,  " +
				"          siftrg      ,  " +
				"          godina      ,  " +
				"          sifkasa     ,  " +
				"          brrac       ,  " +
				"          redbr       ,  " +
				"          funkcija    ,  " +
				"          plu         ,  " +
				"          sifart      ,  " +
				"          kolicina    ,  " +
				"          cijena1     ,  " +
				"          cijena2     ,  " +
				"          popust      ,  " +
				"          vrijednost  ,  " +
				"          datz        ,  " +
				"          z           ,  " +
				"          oper        ,  " +
				"          sifplac     ,  " +
				"          sysdat      ,  " +
				"          status      ,  " +
				"          trgok       ,  " +
				"          sifpart     ,  " +
				"          pet         ,  " +
				"          vrijeme     ,  " +
				"          zki         ,  " +
				"          jir         ,  " +
				"          retry_num   ,  " +
				"          greska      ,  " +
				"          paragon     ,  " +
				"          zahtjev     ,  " +
				"          odgovor     ,  " +
				"          fistime        " +
				" from k_tz2               " +
				" where poduzece = ? and " + 
				" funkcija = 28 " + 
				" and siftrg = ? and " +   
				" datz >= '2015-09-01' " + 
				" and datz <= '2015-09-13' " ;
	  			Fun.MyDebug(sql_plu);
	  			PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
	  			stmt_plu.setInt(1, Integer.parseInt(p_poduzece.trim()));
	  			stmt_plu.setInt(2, Integer.parseInt(p_trgovina.trim()));
	  			stmt_read_plu = stmt_plu;
	      		rs2 = stmt_plu.executeQuery();
	      		// Replaces, not appends: messages collected in rezultat before this point are
	      		// discarded.
	      		rezultat ="Kontrola računa  \n";
				DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
	      		while (rs2.next()) {
	      			if (Fun.myGetInt(rs2,"brrac") == 30723) {
	      			    Fun.MyDebug("racun-" + Fun.myGetInt(rs2,"brrac"));
                       
	      			}
	      			String zahtijev = Fun.myGetString(rs2, "zahtjev");
	      		    // The returned boolean is always true; what matters is the side effect, and
	      		    // the w_pdv_* and w_ukupno fields read below hold this row's values only after
	      		    // this call.
	      		    citaj_zahtjev(zahtijev);
	      		    int status=0;
	      		    String res="";
	      		    // Status 2 marks a receipt that has any 10% rate amount.
	      		    if (w_pdv_10 != 0) { status =2;};
	      		    
	      		    // Both sides are rounded to two decimals before the exact comparison. For
	      		    // example, 25% base 100 plus tax 25 gives 125, plus fee 0.50 gives 125.50;
	      		    // with a total of 125.50 the status stays 0, and with 125.49 it becomes 5.
	      		    double zbrojPorez = Fun.round(w_pdv_25+w_pdv_13+w_pdv_10+w_pdv_5+w_pdv_0+w_ambalaza,2);
	      		    double ukupnoZaokr = Fun.round(w_ukupno,2);
	      		    if (zbrojPorez != ukupnoZaokr)     
	      		    {
	      		    	res = res + " - razlika porezi <> ukupno " +
	      		        f_iznos.format(w_pdv_25+w_pdv_13+w_pdv_10+w_pdv_5+w_pdv_0+w_ambalaza) + " <> " + 
  					    f_iznos.format(w_ukupno);
	      		    	// Status 5 overwrites 2, so a receipt with both conditions is stored as 5.
	      		    	status=5;
          		    }
	      			if (status != 0) {
	      				rezultat= rezultat + Fun.myGetInt(rs2, "brrac") + " - " + res + "  \n ";
	      				try {
		  	  				String sql = " select * from tpluret_nofis where " ;
		  	  				          sql = sql  + " poduzece  = ? " ;
		  	  				          sql = sql  + " and  siftrg   = ? " ;
		  	  				          sql = sql  + " and  godina    = ? " ;
		  	  				          sql = sql  + " and  sifkasa   = ? " ;
		  	  				          sql = sql  + " and  z         = ? " ;
		  	  				          sql = sql  + " and  brrac     = ? ";

	      			    // Duplicate check on the central database, with company code 9000 plus
	      			    // p_poduzece. An existing row throws, and the empty catch below skips the
	      			    // insert, so each receipt is stored at most once while still being listed
	      			    // in rezultat.
	      			    PreparedStatement stmt_read_ctrl = con.prepareStatement(sql);
	      			    stmt_read_ctrl.setInt(1, 9000+Integer.parseInt(p_poduzece));
	      			    stmt_read_ctrl.setInt(2, Integer.parseInt(p_trgovina.trim()));
	      			    stmt_read_ctrl.setInt(3, Fun.myGetInt(rs2, "godina"));
	      			    stmt_read_ctrl.setInt(4, Fun.myGetInt(rs2, "sifkasa"));
	      			    stmt_read_ctrl.setInt(5, Fun.myGetInt(rs2, "z"));
	      			    stmt_read_ctrl.setInt(6, Fun.myGetInt(rs2, "brrac"));
			      		ResultSet rs_ctrl = stmt_read_ctrl.executeQuery();
		    	  		if (rs_ctrl.next()) 
		    	  		    { rs_ctrl.close(); stmt_read_ctrl.close(); throw new Exception("Slog već postoji");} ;
		    	  		rs_ctrl.close(); stmt_read_ctrl.close();  
 	  					sql=                   "insert into tpluret_nofis ( ";
 	  					sql = sql  + " poduzece  ,";
 	  					sql = sql  + " siftrg    ,";
 	  					sql = sql  + " godina    ,";
 	  					sql = sql  + " datz      ,";
 	  					sql = sql  + " z         ,";
 	  					sql = sql  + " oper      ,";
 	  					sql = sql  + " sifkasa   ,";
 	  					sql = sql  + " brrac     ,";
 	  					sql = sql  + " sysdat    ,";
 	  					sql = sql  + " status    ,";
 	  					sql = sql  + " satrac       ";
	      				sql = sql  + ") values ";
	      				sql = sql  + " ( ?,?,?,?,?,  ";
	      				sql = sql  + "   ?,?,?,?,?,  ";
	      				sql = sql  + "   ?             ";
	      				sql = sql  + " )            ";
	      				PreparedStatement stmt = con.prepareStatement(sql);
	      				stmt.setInt(1,9000 +Integer.parseInt(p_poduzece));
	      				stmt.setInt(2,Integer.parseInt(p_trgovina));
	      			    stmt.setInt(3,Integer.parseInt(p_godina));
	      				try {
							// java.sql.Date.valueOf only accepts yyyy-[m]m-[d]d text, so any other
							// format or a null datz stores a null date instead of failing the
							// insert.
							stmt.setDate(4,java.sql.Date.valueOf(rs2.getString("datz")));
						} catch (Exception sqle) {
							stmt.setDate(4,null);
						}
	      			    stmt.setInt(5,Fun.myGetInt(rs2, "z"));
	      			    // The operator column is always written as 0.
	      			    stmt.setInt(6,0);
	      			    stmt.setInt(7,Fun.myGetInt(rs2, "sifkasa"));
	      			    stmt.setInt(8,Fun.myGetInt(rs2, "brrac"));
	      				try {
							stmt.setDate(9,java.sql.Date.valueOf(rs2.getString("sysdat")));
						} catch (Exception sqle) {
							stmt.setDate(9,null);
						}
	      			    stmt.setInt(10,status);
	      				try {
	      			    	String vrijeme = Fun.myGetString(rs2, "vrijeme");
	      			    	// vrijeme is stored as an integer; text that does not parse after
	      			    	// trimming, or a null value, stores 0.
	      			    	stmt.setInt(11,Integer.parseInt(vrijeme.trim()));
	      				}
	      				catch (Exception sqle) {
	      					stmt.setInt(11,0);
	      				}
	      			    stmt.executeUpdate();         
	      			    stmt.close(); 	      			    
	      			}
		  			catch (Exception sqle) {
					}
	      			};
	      		}
	      		rs2.close();
	      		stmt_read_plu.close();  			
	  			
	  			
	  			
	  			
	  			gc = new GregorianCalendar();
	  			long kraj = gc.getTimeInMillis();
	  			System.out.println("Trajanje = " + (kraj-poc));
	  		             
	  			return current;

	  			
	        
	  			
	  			

			} catch (Exception sqle) {
		 		sqle.printStackTrace();
	 		    System.out.println(sqle.getMessage());
	 		    throw new BMException( "Greska kod prihvata podataka " + sqle.getMessage());                    
			}
		}
   
        /**
         * funkcija GetChk_kasa cita status iz tablice tchk za zadani program i redni broj  
         * @param con - parametar prosljeduje konekciju na bazu podada
         * @return - vraca procitani status, 
         *           vraca deflt - ako zapis nije pronaden ili je doslo do greske.
         */
        public static int GetChk_kasa(Connection con, String pod, String prog, int redni, int deflt){
        	// Starts from deflt, so both a missing row and any exception return the caller's
        	// default.
        	int val = deflt;
        	
        	try {
	    		String sql = " select status from tchk  where ";
	    		       sql = sql + "    trim(program)  = ? " ;
	    		       // redni is concatenated into the SQL, while prog and pod are bound; the
	    		       // poduzece filter and its parameter 2 are added only for a non-empty pod,
	    		       // keeping the placeholder count in step.
	    		       sql = sql + "   and redni  = " + redni ;
	    		       if (pod.compareTo("") != 0)  {sql = sql  + " and poduzece = ? " ;};
	    		       PreparedStatement stmt_read;
	    		       ResultSet       rs;
	    		       stmt_read = con.prepareStatement(sql);
	    		       stmt_read.setString(1, prog.trim());
	    		       if (pod.compareTo("") != 0)  {stmt_read.setInt(2, Integer.parseInt(pod.trim()));};
	    		       rs = stmt_read.executeQuery();
	            	 if (rs.next()) {
	            	     val = Fun.myGetInt(rs,"status") ;	
	            	 }
	            	 rs.close();
             	     stmt_read.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        return val;
	     }   
            
          
          
   /**
    * funkcija citaj_poreze cita stopu poreza iz k_tporstop
    * @param con - parametar prosljeduje konekciju na bazu podada
    * @return - vraca stopa1 ako je uspjesno procitao, 
    *           vraca -1 ako zapis ne postoji, -10 kod greske.
    */
   public double citaj_poreze(Connection con, int sifpor, String p_poduzece){
       // Result codes: the stored stopa1 of the first matching row, -1 when there is none, or -10
       // when the query or the parsing of p_poduzece fails.
       String sql = "";
       double result = 0;
       try {
    	   sql =           " select stopa1  from k_tporstop where ";
   		   sql = sql + "    poduzece  = ? ";
   		   sql = sql + "   and sifpor  = ? " ;
   		   PreparedStatement stmt_read = con.prepareStatement(sql);
   		   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   		   stmt_read.setInt(2, sifpor);
           ResultSet rs = stmt_read.executeQuery();
       	   if (rs.next()) {result = Fun.myGetDouble(rs, "stopa1");}
    	   else { result = -1; }
       	   rs.close();
	       stmt_read.close();
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           result=-10;
       }
       return result;
    }
   
   
   
   /**
    * funkcija insert_porez4 upisuje porez 4 (Pdv 0%) u k_tporez, k_tporgru i k_tporstop
    * @param con - parametar prosljeduje konekciju na bazu podada
    * @return - vraca true - ako je uspjesno upisao, 
    *           vraca false - ako nije uspjesno upisao.
    */
   public boolean insert_porez4(Connection con, int sifpor, String p_poduzece){
       // All values come from SQL literals (company 20, tax 4, rate 0), not from the sifpor and
       // p_poduzece parameters. The three inserts run one after another with no transaction
       // handling here, so on an auto-commit connection a failure in a later insert returns false
       // and leaves earlier rows in place.
       String sql = "";
       try {
    	   sql =           " insert into k_tporez ( ";
		   sql = sql + "  poduzece  ,  ";
		   sql = sql + "  sifpor    ,  ";
		   sql = sql + "  tarifa    ,  ";
		   sql = sql + "  nazpor       ";
		   sql = sql + ") values  ( ";
		   sql = sql + " 20,4,'Pdv 0%','pdv0%'     ";
		   sql = sql + " )            ";
		   PreparedStatement stmt = con.prepareStatement(sql);
		   stmt.executeUpdate();         
		   stmt.close(); 

		   
		   sql =           " insert into k_tporgru ( ";
		   sql = sql + "  poduzece  ,  ";
		   sql = sql + "  sifpor    ,  ";
		   sql = sql + "  nazpor    ,  ";
		   sql = sql + "  porez1 ,  ";
		   sql = sql + "  porez2 ,  ";
		   sql = sql + "  porez3 ,  ";
		   sql = sql + "  porez4     ";
		   sql = sql + ") values  ( ";
		   sql = sql + " 20,4,'Pdv 0%',0,0,0,0     ";
		   sql = sql + " )            ";
		   stmt = con.prepareStatement(sql);
		   stmt.executeUpdate();         
		   stmt.close(); 
		   
		   sql =           " insert into k_tporstop ( ";
		   sql = sql + "  poduzece  ,  ";
		   sql = sql + "  sifpor    ,  ";
		   sql = sql + "  datum_vazenja   ,   ";
		   sql = sql + "  datum_vazenja_kraj   ,   ";
		   sql = sql + "  status   ,   ";
		   sql = sql + "  stopa1  ,   ";
		   sql = sql + "  oznaka1   ,  ";
		   sql = sql + "  stopa2  ,  ";
		   sql = sql + "  oznaka2  ,  ";
		   sql = sql + "  stopa3  ,  ";
		   sql = sql + "  oznaka3  ,  ";
		   sql = sql + "  stopa4  ,  ";
		   sql = sql + "  oznaka4    ";
		   sql = sql + ") values  ( ";
		   // The k_tporstop row has a start date, a null end date, status 0, and rate 0 with mark
		   // 'P' in all four rate slots.
		   sql = sql + " 20,4,'2013-01-01',null,0 ,0,'P' ,0,'P' ,0,'P' ,0,'P'    ";
		   sql = sql + " )            ";
		   stmt = con.prepareStatement(sql);
		   stmt.executeUpdate();         
		   stmt.close(); 
		   
      		return true;

  			
		
    	   
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
       }
       
    }   
   
   /**
    * The text area is only filled and never displayed; the call exists for citaj_xml's side
    * effects on the tax totals, and it returns true even when parsing fails.
    */
   public boolean citaj_zahtjev(String zahtjev) {
	   JTextArea w_info = new JTextArea(10, 100);
	   try {
	      String zahtjev_string = citaj_xml(zahtjev);
          w_info.setText(zahtjev_string);
	   } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       
	   return true;
   }


	public String citaj_xml(String data) {
		String result="";
		// Totals are zeroed first, so an empty or unparsable request leaves every one at 0 rather
		// than carrying over the previous receipt's values.
		w_pdv_25=0;
		w_pdv_13=0;
		w_pdv_10=0;
		w_pdv_5 =0;
		w_pdv_0 =0;
		w_ambalaza=0;
		w_ukupno =0;
	
		// An empty request returns "" at once, and prepis_1 then compares 0 with 0, which gives no
		// difference.
		if (data.length() == 0) {return result;}
		try {
			// Initialize an JAXBContext from the package(s) containing the
			// object factories used by JAXB binding/schema compiler.
			ByteArrayInputStream input = new ByteArrayInputStream(data.getBytes());
			JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.racun");

			// Initialize an Unmarshaller
			Unmarshaller u = jcu.createUnmarshaller();
			// Get an object graph by unmarshal from a primary element in a
			// source documenet, or from a source document.

			// DTD i vanjski entiteti su iskljuceni
			XMLInputFactory xif = XMLInputFactory.newFactory();
			// DTD processing and external entity resolution are turned off on the StAX reader, and
			// JAXB unmarshals from that reader instead of the raw stream.
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader xsr = xif.createXMLStreamReader(input);
			RacunZahtjev o = (RacunZahtjev) u.unmarshal(xsr);

			Marshaller m = null;
			m = jcu.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter st = new StringWriter();
			// The parsed object is written back as indented XML, and that text becomes the return
			// value.
			m.marshal(o, st);
			
			double stopa=0;
			double osnovica=0;
			double iznos=0;
            try {
            	// Each of the first five Porez entries is read in its own try, so a missing index
            	// or an unparsable number skips only that entry. For example, a request with two
            	// rates adds entries 0 and 1 and ignores indices 2–4.
            	stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(0).getStopa());
    			osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(0).getOsnovica());
    			iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(0).getIznos());
    			
    			sumiraj(stopa,osnovica,iznos);
            }
            catch (Exception e) { }
            try {
    			stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(1).getStopa());
    			osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(1).getOsnovica());
    			iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(1).getIznos());
    			sumiraj(stopa,osnovica,iznos);
            }
            catch (Exception e) { }
            try {
    			stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(2).getStopa());
    			osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(2).getOsnovica());
    			iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(2).getIznos());
    			sumiraj(stopa,osnovica,iznos);
            }
            catch (Exception e) { }
            try {
    			stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(3).getStopa());
    			osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(3).getOsnovica());
    			iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(3).getIznos());
    			sumiraj(stopa,osnovica,iznos);
            }
            catch (Exception e) { }
            try {
    			stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(4).getStopa());
    			osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(4).getOsnovica());
    			iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(4).getIznos());
    			sumiraj(stopa,osnovica,iznos);
            }
            catch (Exception e) { }

    		// These two reads have no inner try: when the first fee or the total is missing,
    		// w_ukupno stays 0 and the method returns "", so a receipt with taxes is then reported
    		// with status 5.
    		w_ambalaza   = Double.parseDouble(o.getRacun().getNaknade().getNaknada().get(0).getIznosN());
    		w_ukupno     = Double.parseDouble(o.getRacun().getIznosUkupno());	
			
			
			
			String string_xml = st.toString();
			result = string_xml;

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return result;
	

	}
	
	/**
	 * Buckets by exact double equality: a rate of 25 adds base plus tax to w_pdv_25, for example
	 * 100 + 25 adds 125. A rate outside 25, 13, 10, 5 and 0 is dropped, and the result is always
	 * true.
	 */
	public boolean sumiraj(double stopa, double osnovica, double iznos) {
		try {
			if (stopa == 25) {w_pdv_25+=osnovica+iznos;};
			if (stopa == 13) {w_pdv_13+=osnovica+iznos;};
			if (stopa == 10) {w_pdv_10+=osnovica+iznos;};
			if (stopa == 5 ) {w_pdv_5 +=osnovica+iznos;};
			if (stopa == 0 ) {w_pdv_0 +=osnovica+iznos;};
		} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		return true;
	}
}

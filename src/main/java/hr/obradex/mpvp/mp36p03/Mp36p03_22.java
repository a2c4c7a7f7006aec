package hr.obradex.mpvp.mp36p03;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

/**
 * Reads connection settings from the XML options and opens one JDBC connection. For one company,
 * store and year, it then rewrites the last-receipt and last-issue dates of the stock rows in
 * tzalihe_mp, using the movement lines in tprista_mp joined to their headers in tprigla_mp.
 */
public class Mp36p03_22 {
	static Document      document = null;  
	static PdfWriter     writer;
	public String        databaseDirectory = "";
	public String 		 sNameOfPdf = "";
	public String 		 acrobatpath = "";
	public String 		 pdfDirectory = "";
	public String        dbDriver = "";      
	public String        dbUrl = "";
	public String        dbUser = "";
	public String        dbPassword = "";
	public String        logoFile =  "";
	public String        logoX = "";
	public String        logoY = "";
	public String        logoposX =  "";
	public String        logoposY =  "";
	public String        logoOfset =  "";
	public String        dateFormat = "dd/MM/yyyy";
	public float         F_logoOfset;
	
	/**
	 * The single connection used by every method. It is opened in main, closed at the end of
	 * Report0 and closed again in main.
	 */
	public Connection                       con;  
	public String        w_poduzece = "0";
	public String        w_nivo = "0";
	public String        w_skladiste = "0";
	public String        w_trgovina = "0";
	public String        w_godina   = "0";
	public String        w_status   = "0";
	public String        w_operater = "0";

	
	public int           w_sifpart = 0;
	public int           w_sifart  = 0;
	public String   	 w_ddd = "";
	
	Date				 w_datzal;
	Date				 w_datzalod;
	
	public String        w_nazmje = "";
	public String        w_naztrg = "";
	public String        w_nazart = "";
	public String        w_naziv_kase = "";
	public double        w_vrijednost = 0;
	public double        w_kolicina = 0;
	public double        w_kumulativ = 0;
	public double        w_kumulativ2 = 0;
	public double        w_kolinv = 0;
	public double        w_vriinv = 0;	
	public double        w_sumav = 0;
	public double        w_sumak = 0;
	public String        w_nazpart1 = "";
	public String        w_nazpart2 = "";
	public int           sqlcode = 0;
	public double        w_pstp = 0;
	public int           wbrojac = 0;
	public int           ppppp = 0;
	public int           i = 0;
	public double        pom_calc=0;

	public int           w_zadnji_ulaz = 0;	
	public int           w_ulaz_je_izlaz = 0;	
	public int           w_dali_sredi_kumulativ = 0;
	public int           w_dali_sredi_kumulativ2 = 0;	
	
	/**
	 * Holds a parenthesized, comma-separated list of movement codes, or an empty string.
	 * citaj_sifprom_vp builds it, and both Report0 and sredi_zadnji_ulaz read it.
	 */
	public String		w_sifprom_filter;
	/**
	 * These are static, so their values are shared by every instance and survive between calls to
	 * main.
	 */
	public static int   w_kljuc001_char_sifra = 0;
	public static int   w_kljuc001_povrat_i = 1;
	/**
	 * SQL fragment that limits the tzalihe_mp rows read in sredi_zadnji_ulaz to one article, or an
	 * empty string for all articles.
	 */
	String p_sifart_filter = "";
	int    p_sifart      = 0; 
	
	
	/**
	 * @param args[]
	 * args
	 * 0 w_poduzece
	 * 1 w_nivo       = 0;
	 * 2 w_skladiste  = 0;
	 * 3 w_trgovina   = 0;
	 * 4 w_godina     = 0;
	 * 5 w_status     = 0;
	 * 6 w_operater   = 0;	
	 * 7 w_datzal     = 0;
	 * 8 w_datzalod   = 0;
	 * 9 w_zadnji_ulaz = 0;
	 * 10 w_ulaz_je_izlaz = 0; 
	 * 11 od_centrale    = 0;
	 */
	
	public void main(String args[]) {
		
		// Arguments 0 to 6 are kept as raw strings. Later they are trimmed and either concatenated
		// into SQL text or bound as parameters against the key columns.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		try {
			// Loads the options into IniXml.opcije. A failure is only printed, and execution
			// continues.
			IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}

		// A missing key yields "N/A" for paths and credentials, and dd/MM/yyyy for dates. The date
		// format must match how args[7] and args[8] are written.
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");;
		dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");;
		dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");;
		dbUser           = IniXml.opcije.get("dbUser",           "N/A");;
		dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");;
		dateFormat       = IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");
		

		
		try {
		    String databaseDriverName = dbDriver;
		    // Registers the configured driver class before the connection is requested. If either
		    // step fails, con stays null and each later use of it throws inside its own try block.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART"));
			// Company settings read through Fun.GetCheck. A missing or non-numeric value leaves
			// the field at 0, because the exception is swallowed.
			w_dali_sredi_kumulativ = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "PDAInv", "XDANA").trim());
		} catch (Exception ep) {}		
		try {
			Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART"));
			w_dali_sredi_kumulativ2 = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "PDAInv", "XDANA2").trim());
		} catch (Exception ep) {}		
		try {
			// If the setting is missing or unreadable, both static switches are reset to their
			// starting values of 0 and 1.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
			if (w_kljuc001_char_sifra == 1) w_kljuc001_povrat_i = 1;
		} catch (Exception ep) {w_kljuc001_char_sifra = 0;w_kljuc001_povrat_i = 1;}		
		
		try {
			// Optional numeric switches. A missing or non-numeric argument falls back to 0.
			w_zadnji_ulaz = Integer.parseInt(args[9]);
		} catch (Exception ep) {w_zadnji_ulaz = 0;}

		try {
			w_ulaz_je_izlaz = Integer.parseInt(args[10]);
		} catch (Exception ep) {w_ulaz_je_izlaz = 0;}

		try {
			// Dates are parsed with the configured format. On failure the current date is used and
			// the stack trace is printed.
			w_datzal        = Fun.Str2Date(args[7],dateFormat);
		} catch (Exception ep) { w_datzal   = new Date();ep.printStackTrace();}
		
		try {
			w_datzalod       = Fun.Str2Date(args[8],dateFormat);
		} catch (Exception ep) { w_datzalod   = new Date();ep.printStackTrace();}

		try {
			// A positive args[12] limits processing to that article; for example, 1234 gives "and
			// sifart = 1234". Zero, a missing argument or a parse failure means all articles.
			p_sifart       = Integer.parseInt(args[12].trim());
		} catch (Exception sqlf) {p_sifart = 0;}
		
		if (p_sifart > 0)
		{
    		p_sifart_filter = "and sifart = " + p_sifart;		
		}
		else
		{
			p_sifart_filter = "";
		}		

		
		try {
			
			// Does all the database work and catches its own exceptions, so the close below is
			// always reached.
			Report0(args);   // sredjuje zadnje ulaze u skaldistu ....I to samo za 1 trgovinu

			try {			
			    con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-reads the arguments and builds the movement-type and article filters. It then runs
	 * sredi_zadnji_ulaz inside one transaction and closes the connection.
	 */
	private void Report0(String args[]) {
		try {
			
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];
			
			String w_filter_sifprom = "";
			String w_filter_sifprom_vp = "";

			int    s_sifart = 0; 
			String sifart_filter = "";
			String w_innn = "";
			
			try {
				// Same article argument as in main, but this filter uses the t1 alias. It only
				// goes into the query strings built in this method, not into sredi_zadnji_ulaz.
				s_sifart  = Integer.parseInt(args[12].trim());
			} catch (Exception sqlf) {s_sifart = 0;}
			
			if (s_sifart > 0)
				sifart_filter = "and t1.sifart = " + s_sifart;
			else
				sifart_filter = "";				

			int    s_primka = 0; 			
			try {
				// A positive args[15] is a receipt number. The article filter is then replaced by
				// a subquery that selects every article on that receipt in this store and year.
				s_primka  = Integer.parseInt(args[15].trim());
			} catch (Exception sqlf) {s_primka = 0;}
			
				// Must run before sredi_zadnji_ulaz, which reads w_sifprom_filter. If the lookup
				// fails before that field is set, it stays null, the trim below throws, and the
				// catch at the end skips the whole update pass.
				citaj_sifprom_vp();
				if (w_sifprom_filter.trim().compareTo("") != 0)
				{
					// For codes 3 and 7 the list is "( 3 , 7 ) ", which gives "t5.sifprom not in (
					// 3 , 7 ) " here and the matching in clause below. With no codes both stay
					// empty and no movement type is excluded.
					w_filter_sifprom = " and  t5.sifprom not in " + w_sifprom_filter;
					w_filter_sifprom_vp = " and  t5.sifprom  in " + w_sifprom_filter;
				}
			
			if (s_primka > 0)  
			{
				w_innn   = ""
					      +"select t8.sifart " 
						  +" from tprista_mp t8"
						  +" where  t8.poduzece = "+w_poduzece.trim()
						  +" and  t8.siftrg = "+w_trgovina.trim()
						  +" and  t8.godpri = "+w_godina.trim()
						  +" and  t8.bropri = "+s_primka;
				sifart_filter = "and sifart in ( " + w_innn + " ) ";
			}
			
			
			
			// Two correlated subqueries that sum t2.kolicina for the outer row's article, each
			// with two date placeholders. Placeholders are numbered in text order, so these four
			// come before the two in the outer where clause.
			String statistika = " (    select  sum(t2.kolicina) "   
					  +"       from tprista_mp t2   "  
					  +"     where  " 
					  +"     t2.poduzece = "+w_poduzece.trim()
					  +" and " 
					  +"     t2.siftrg     = "+w_trgovina.trim()+""  
					  +" and " 
					  +"     t2.godpri    = "+w_godina.trim()
					  +" and " 
					  +"     t1.sifart    = t2.sifart  and  "    
	                  +"     t2.datpri   >= ? and "  
					  +"     t2.datpri   <= ? and " 
	                  +"     t2.formula < 8  group by t2.sifart "
	                  +" )  as kumulativ ,"
					  +" ( "  
					  +"   select  sum(t2.kolicina)  "
					  +"      from tprista_mp t2   "  
					  +"     where  " 
					  +"     t2.poduzece = "+w_poduzece.trim()
					  +" and " 
					  +"     t2.siftrg     = "+w_trgovina.trim()+"" 
					  +" and "
					  +"     t2.godpri    = "+w_godina.trim()
					  +" and " 
					  +"     t1.sifart    = t2.sifart  and  "    
	                  +"     t2.datpri   >= ? and "
	                  +"     t2.datpri   <= ? and "                  
	                  +"     t2.formula < 8  group by t2.sifart "
	                  +" )  as kumulativ2 ";
			
			  // When args[11] equals "1", both subqueries are replaced by constant zeros, which
			  // also removes their four placeholders. A missing args[11] throws here, and the
			  // outer catch ends the method before any update runs.
			  if (args[11].trim().compareTo("1") == 0)
			  {
				  	statistika = " (0)  as kumulativ , (0)  as kumulativ2 ";				  
			  }			
			 
			  // Per-article totals of quantity, retail value (kolicina times mpcije) and the
			  // latest receipt date within the date range, excluding the listed movement types.
			  String csql = "select " +
				 			" sum(t1.kolicina) as kolicina , sum(t1.kolicina * t1.mpcije) as vrijednost , " +
				 			" max(t1.datpri) as max_dat, " +
				 			" t1.sifart ,  " +  statistika+   
				 			" from tprista_mp t1 , tprigla_mp t5 " +
				 			" where t1.poduzece = "+w_poduzece.trim()+
				 			" and  t1.siftrg    = "+w_trgovina.trim()+
				 			" and  t1.godpri    = "+w_godina.trim()+
				 			" and  t1.datpri   >= ? "+  
				 			" and  t1.datpri   <= ? "+
				 			" and  t1.formula < 8 " +
				 			" and  t1.poduzece = t5.poduzece"+  
				 			" and  t1.godpri = t5.godpri "+    
				 			" and  t1.siftrg = t5.siftrg "+    
				 			" and  t1.bropri = t5.bropri "+    
				 			w_filter_sifprom+ sifart_filter+

				 			" group by t1.sifart "+                    
				 			" order by  t1.sifart";
			 
			  // The same query, but restricted to the listed movement types instead of excluding
			  // them.
			  String csql_vp = "select " +
			 			" sum(t1.kolicina) as kolicina , sum(t1.kolicina * t1.mpcije) as vrijednost , " +
			 			" max(t1.datpri) as max_dat, " +
			 			" t1.sifart ,  " +  statistika+   
			 			" from tprista_mp t1 , tprigla_mp t5 " +
			 			" where t1.poduzece = "+w_poduzece.trim()+
			 			" and  t1.siftrg    = "+w_trgovina.trim()+
			 			" and  t1.godpri    = "+w_godina.trim()+
			 			" and  t1.datpri   >= ? "+  
			 			" and  t1.datpri   <= ? "+
			 			" and  t1.formula < 8 " +
			 			" and  t1.poduzece = t5.poduzece"+  
			 			" and  t1.godpri = t5.godpri "+    
			 			" and  t1.siftrg = t5.siftrg "+    
			 			" and  t1.bropri = t5.bropri "+    
			 			w_filter_sifprom_vp+sifart_filter+

			 			" group by t1.sifart "+                    
			 			" order by  t1.sifart";		 			 
				
				
				// With auto-commit off, every update made by sredi_zadnji_ulaz belongs to one
				// transaction. Switching auto-commit back on commits that transaction under the
				// JDBC rules, even when sredi_zadnji_ulaz stopped early and returned false.
				con.setAutoCommit(false);				
					
				sredi_zadnji_ulaz();
				con.setAutoCommit(true);
				con.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * For each selected stock row, finds the latest positive movement date and stores it in
	 * zadulaz, then the latest negative movement date and stores it in zadizlaz. It returns false
	 * as soon as any SQL step throws, leaving the remaining rows untouched.
	 */
	private boolean sredi_zadnji_ulaz(){
		try {
			
			PreparedStatement  stmt_1,stmt;
			
		    String sql;
		    ResultSet rs, rs1;

		    String w_ddd=" "; 
			String w_filter = "";
			String w_filter_sifprom = "";
			String w_filter_sifprom_vp = "";
			
			// Only positive quantities count as receipts in the first lookup.
			w_filter = " and  kolicina > 0 ";

		    sql=" select sifart " +
                " from tzalihe_mp " +
                "  where poduzece = ?"+
                " and  siftrg    = ?"+
                " and  godzal    = ?"+
                " "+p_sifart_filter ;
		    
		    stmt = con.prepareStatement(sql);
		    stmt.setString(1, w_poduzece.trim());
		    stmt.setString(2, w_trgovina.trim());
		    stmt.setString(3, w_godina.trim());
		    rs = stmt.executeQuery();

			// Rebuilt from the field, because the filter strings built in Report0 are local to
			// that method.
			if (w_sifprom_filter.trim().compareTo("") != 0)
			{
				w_filter_sifprom = " and  t5.sifprom not in " + w_sifprom_filter;
				w_filter_sifprom_vp = " and  t5.sifprom  in " + w_sifprom_filter;
			}
		     
		    while (rs.next() ) {
		    	
		    	// fokusira se samo na jednu trgovinu !!!!  a ne sjedne po skladištu !!!
				
		    	if (Fun.myGetInt(rs, "sifart") == 149890)    Fun.MyDebug("debugirammmm ");

		    	
		    	// The year is not constrained, so the maximum is taken over all years of the
		    	// store; siftrg is bound twice with the same value. Rows whose header movement
		    	// type is in the list are excluded.
		    	String sql_1 = " select max(t1.datpri) as zadnji_ulaz "
					  	   +" from tprista_mp t1, tprigla_mp t5 "   
					   +" where t1.poduzece = ?"
					  	   +" and  t1.siftrg    = ?"
					  	   +" and  t1.formula < 8 "+w_filter                     
					  	   +" and  t1.siftrg    = ?"
					  	   +" and  t1.sifart    = "+rs.getInt("sifart")
				       +" and  t1.poduzece = t5.poduzece"+  
				       " and  t1.godpri = t5.godpri "+    
				       " and  t1.siftrg = t5.siftrg "+    
				       " and  t1.bropri = t5.bropri "+
				       w_filter_sifprom;		    	
			    
				stmt_1 = con.prepareStatement(sql_1);
				stmt_1.setString(1, w_poduzece.trim());
				stmt_1.setString(2, w_trgovina.trim());
				stmt_1.setString(3, w_trgovina.trim());
				rs1 = stmt_1.executeQuery();
	 
				// An aggregate without group by returns one row even when nothing matches, so the
				// date check below decides whether an update happens.
				if (rs1.next() ) {
					w_ddd = Fun.FormatDate(rs1.getDate("zadnji_ulaz"),"yyyy-MM-dd");
					
					// The update runs only when the formatted date differs from this literal
					// pattern of spaces and dashes.
					if (w_ddd.compareTo("    -  -  ") != 0) {
						// zadulaz is overwritten unconditionally, so it can move to an earlier
						// date as well as a later one.
						sql="update tzalihe_mp  " 
						  +" set zadulaz = to_date(?,'yyyy-MM-dd')"        
						  +" where poduzece = ?"
						  +" and  siftrg   = ?"	
						  +" and  godzal = ?"
						  +" and sifart = "+rs.getInt("sifart");					
	
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, w_ddd);
						stmt_read.setString(2, w_poduzece.trim());
						stmt_read.setString(3, w_trgovina.trim());
						stmt_read.setString(4, w_godina.trim());
						stmt_read.executeUpdate();
						stmt_read.close();
					}
				}
				
				rs1.close();
				stmt_1.close();				

		    	// Second lookup: the latest date of a negative quantity, limited to the listed
		    	// movement types instead of excluding them. With an empty list every type counts.
		    	// The kolicina > 0 filter does not apply here.
		    	sql_1 = " select max(t1.datpri) as zadnji_ulaz "
					  	   +" from tprista_mp t1, tprigla_mp t5 "   
					   +" where t1.poduzece = ?"
					  	   +" and  t1.siftrg    = ?"
					  	   +" and  t1.formula < 8 "                 
				       + "  and  kolicina < 0 "
					  	   +" and  t1.siftrg    = ?"
					  	   +" and  t1.sifart    = "+rs.getInt("sifart")
				       +" and  t1.poduzece = t5.poduzece"+  
				       " and  t1.godpri = t5.godpri "+    
				       " and  t1.siftrg = t5.siftrg "+    
				       " and  t1.bropri = t5.bropri "+
				       w_filter_sifprom_vp;
				
				stmt_1 = con.prepareStatement(sql_1);
				stmt_1.setString(1, w_poduzece.trim());
				stmt_1.setString(2, w_trgovina.trim());
				stmt_1.setString(3, w_trgovina.trim());
				rs1 = stmt_1.executeQuery();
	 
				if (rs1.next() ) {
					w_ddd = Fun.FormatDate(rs1.getDate("zadnji_ulaz"),"yyyy-MM-dd");
					
					if (w_ddd.compareTo("    -  -  ") != 0) 
					{
						// zadizlaz only moves forward: the row changes when the stored date is
						// older or null. A stored date later than the one found leaves the row as
						// it is.
						sql="update tzalihe_mp  " 
						  +" set zadizlaz = to_date(?,'yyyy-MM-dd')"        
						  +" where poduzece = ?"
						  +" and  siftrg   = ?"	
						  +" and  godzal = ?"
						  +" and ( zadizlaz < to_date(?,'yyyy-MM-dd') " 
						  +" or zadizlaz is null ) "						  
						  +" and sifart = "+rs.getInt("sifart");					
	
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, w_ddd);
						stmt_read.setString(2, w_poduzece.trim());
						stmt_read.setString(3, w_trgovina.trim());
						stmt_read.setString(4, w_godina.trim());
						stmt_read.setString(5, w_ddd);
						stmt_read.executeUpdate();
						stmt_read.close();
					}
				}
				rs1.close();
				stmt_1.close();				

		    }
			// Reached only after every stock row has been processed without an exception.
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
		return false;
		
	}		
	
	/**
	 * Collects the sifprom codes of the company's tvrprom rows with oznaka 2 into
	 * w_sifprom_filter, as a list ready for an in or not in clause. It returns true even when the
	 * query fails.
	 */
	private boolean citaj_sifprom_vp(){
		
		try {
		    String sql;
		    PreparedStatement stmt_read;
		    ResultSet rs;
		    boolean   prvi_prolaz;		    

		    sql="select * from tvrprom"
  			   +" where      "
			   +"poduzece = ? "
			   +"and  oznaka   =  2 ";	
		    
		    stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();
			// prvi_prolaz stays true only while no row has been read. It decides both whether the
			// opening parenthesis is written and whether a closing one is added.
			prvi_prolaz = true;
    		
			w_sifprom_filter = "";
			
		    while (rs.next() ) {
		    	if (prvi_prolaz)
		    	{
		    		w_sifprom_filter = "( "+Fun.myGetInt(rs, "sifprom");
		    	}
		    	else
		    	{
		    		w_sifprom_filter = w_sifprom_filter + " , "+Fun.myGetInt(rs, "sifprom");		    		
		    	}
		    	prvi_prolaz = false;
		    }	
		    
		    // With no rows the filter stays the empty string, which callers test to leave the
		    // clause out.
		    if (!prvi_prolaz)
		    	w_sifprom_filter = w_sifprom_filter + " ) ";

		    rs.close();
		    stmt_read.close();			
			return true;
		}		
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
		
	}	
	
}

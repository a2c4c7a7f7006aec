/*
 * Computes the retail stock movement of one article in one store for one year. It combines
 * receipt, return and issue rows into one union query, adds the opening inventory, and sums
 * quantities and values so that Report0 returns the quantity on hand. main reads positional args
 * and config through IniXml, opens a JDBC connection and calls Report0, which switches con to
 * IniXml.getConnection(). The methods share state through the public fields: filter values copied
 * from args, carried-forward and running totals, and tzalihe values that the reading helpers fill
 * before Report0 uses them. Puni and puniParams must stay in step, because each ? in the union
 * gets its value by position.
 */
package hr.obradex.mpvp.mp99p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp99p03_2 {
  /**
   * Static, so one document and writer are shared by every instance of this class.
   */
  static Document document = null;
  static PdfWriter writer;
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";  
  public String dbPassword = "";  
  public Connection con;
  
  /**
   * Positional arguments kept as strings; each is trimmed before it is bound into a query.
   */
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "";
  public String w_sifart     = "";


  /**
   * Carried-forward receipt and issue totals that Donos fills; Report0 resets them to zero at the
   * start of each run.
   */
  public double donos_kol_izl  =  0.0D;
  public double donos_vri_izl  =  0.0D;
  public double donos_kol_ula  =  0.0D; 
  public double donos_vri_ula  =  0.0D; 


  /**
   * Values of the current result row, zeroed for each row so that a row adds only to its receipt
   * side or its issue side.
   */
  public double w_kol_izl = 0.0D;
  public double w_vri_izl = 0.0D;
  public double w_kol_ula = 0.0D;
  public double w_vri_ula = 0.0D;

  public double sum_kol_izl = 0.0D;
  public double sum_vri_izl = 0.0D;
  public double sum_kol_ula = 0.0D;
  public double sum_vri_ula = 0.0D;


  /**
   * Figures read from tzalihe_mp for the article; Report0 adds kolinv and vriinv to the receipt
   * totals.
   */
  public double tzalihe_kolinv = 0.0D;
  public double tzalihe_vriinv = 0.0D;
  public String tzalihe_datinv = "";
  
  public double tzalihe_kolzal = 0.0D;
  public double tzalihe_vrizal = 0.0D;
  

  public int   wbrojac   = 0; 
  public int   ppppp     = 0; 
  public int   i         = 0; 

  
  public double pom_calc      = 0F; 


  String upit  = "";
  
  /**
   * Set by main from the Kljuc_001 CHAR_SIFRA check, or 0 when the lookup or the integer parse
   * fails.
   */
  public static int      w_kljuc001_char_sifra  = 0;

  public Mp99p03_2()
  {
      
  }


  /**
   * Instance method despite its name. The args array needs at least seven entries here, and
   * Report0 also reads index 7 as the article code; with fewer, the assignments below throw
   * outside any catch.
   */
  public void main(String[] args)
  {
 	  w_poduzece  = args[0];
	  w_nivo      = args[1];
	  w_skladiste = args[2];
	  w_trgovina  = args[3];
	  w_godina    = args[4];
	  w_status    = args[5];
	  w_operater  = args[6];

  	try {
  		// The config must load before the option lookups, which read IniXml.opcije; a failure is
  		// only printed, and keys that are absent fall back to N/A.
  		IniXml.IniXml();
  	} catch(Exception ep) { 
  		ep.printStackTrace(); 
  	}
  	
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");

     try
     {
   	try {
   		String databaseDriverName = dbDriver;
   		// The driver class is loaded by name from the config before connecting; on failure con
   		// stays null, the error is printed and execution continues.
   		Class.forName(databaseDriverName).newInstance();
   		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
   	catch(Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   	}

   	
   	
   	
   	  try
   	  {
   		  // The check value is trimmed and parsed as an int; any exception, including a null
   		  // value, leaves the code at 0.
   		  w_kljuc001_char_sifra =  Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
   	  }
   	  catch (Exception ep) 
   	  {
   		  w_kljuc001_char_sifra =  0;
   	  }
   	  
   	  
   	  // own keeps the connection opened above, because Report0 reassigns con; it is closed only
   	  // when Report0 swapped in a different one, so a connection obtained from IniXml is left
   	  // open.
   	  Connection own = con;
   	  Report0(args);		
   	  if (own != null && own != con) own.close();

     }
   catch (Exception e) { e.printStackTrace(); }


  }
  /**
   * Returns the article's on-hand quantity: opening inventory plus receipts minus issues and
   * returns. For example, inventory 10, receipts 5 and issues 3 give 12. On any exception it
   * prints the trace and returns 0.0.
   */
  double Report0(String[] args)
  {
    double result=0.0;

    try
    {

	 // Reads the arguments again so the method also works when called without main; index 7 is the
	 // article code bound into every branch.
	 w_poduzece  = args[0];
	 w_nivo      = args[1];
	 w_skladiste = args[2];
	 w_trgovina  = args[3];
	 w_godina    = args[4];
	 w_status    = args[5];
	 w_operater  = args[6];
	 w_sifart = args[7];
	 // Totals are reset so that repeated calls on the same instance do not accumulate.
	 sum_kol_izl = 0.0;
	 sum_vri_izl = 0.0;
	 sum_kol_ula = 0.0;
	 sum_vri_ula = 0.0;
	 
	 donos_kol_izl  = 0.0;
	 donos_vri_izl  = 0.0;
	 donos_kol_ula  = 0.0; 
	 donos_vri_ula  = 0.0; 


    // Puni builds the union before prepareStatement; its placeholders come before the outer
    // poduzece placeholder.
    upit  = Puni(args);


    // Empty, so it adds no condition; any text put here is spliced into the SQL after the poduzece
    // placeholder and before ORDER BY.
    String w_filter = " ";

    w_filter = "";


    
    
    // Replaces the connection opened in main; the later helper calls in this method also use this
    // one.
    con = IniXml.getConnection();
    
    // The union is wrapped as derived table t1. Ordering by date, then oznaka, puts receipts (1)
    // before issues (2) on the same day, then orders by document number.
    String sql = "select poduzece        ,        kor_ime       ," +
      "       temp          ,       sifprom       ,       brdok         ," +
      "       sifpart       ,       sifart        ,       datum         ," +
      "       kolicina      ,       vrijednost    ,       oznaka        ," +"       formula       ," +
      "       oid             from  ( " +
      upit +
      " ) t1  " +
      " where poduzece    = ?" +
      w_filter +
      " order by  poduzece,datum,oznaka,brdok";
    
    Fun.MyDebug(sql);    
    PreparedStatement       stmt    = con.prepareStatement(sql);
    // The inner bind fills placeholders 1 to 18 and returns 19, and the outer call binds poduzece
    // at 19.
    bind(stmt, bind(stmt, 1, puniParams(args)), w_poduzece.trim());
      
      ResultSet rs = stmt.executeQuery();
      // Reads the current and opening stock into the tzalihe fields before the totals below use
      // them.
      citaj_stanje_zaliha(args);
      
    // Seeds the running totals: the issue side gets the carried-forward issues, and the receipt
    // side also gets the opening inventory.
    sum_kol_izl = sum_kol_izl + donos_kol_izl;
    sum_vri_izl = sum_vri_izl + donos_vri_izl;
    sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;
    sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;
      
      while (rs.next())
      {
          

    	  w_kol_izl = 0;
    	  w_vri_izl = 0;
    	  w_kol_ula = 0;
    	  w_vri_ula = 0;
    	  
    	  // oznaka 1 marks receipt rows, every other value is an issue
    	  if (Integer.parseInt(rs.getString("oznaka").trim()) == 1)
    	  {
    		  try
    		  {
    			  // Receipt value is unit price times quantity, so kolicina 3 with vrijednost 10
    			  // gives 30; a zero-quantity row carries its value directly.
    			  w_kol_ula = rs.getDouble("kolicina");
    			  if (w_kol_ula != 0)
    			  {
    				  w_vri_ula = rs.getDouble("vrijednost") * w_kol_ula;
    			  }
    			  else
    			  {
    				  w_vri_ula = rs.getDouble("vrijednost");
    			  }
    			  // Stays 0 when formula is null or not numeric, so such rows keep their value.
    			  int pom_formula = 0;
    			  
    			  try
    			  {
    				  pom_formula = Integer.parseInt(rs.getString("formula").trim());
    			  }
    			  catch(Exception ep)
    			  {
    				  
    			  } 

      			  Fun.MyDebug(rs.getString("brdok") + "--" + pom_formula + "--" + w_kol_ula + "--" + (w_kol_ula == 0));

    			  // A zero-quantity receipt with formula 1 to 7 adds no value: kolicina 0,
    			  // vrijednost 50 and formula 3 give 0, but with formula 0 it gives 50.
    			  if (pom_formula > 0 && pom_formula < 8 && w_kol_ula == 0)
    			  {
    				  
    				 w_vri_ula = 0;


        			  Fun.MyDebug(" usoooooooooo");

    			  }
    		  }
    		  catch (Exception sqle) 
    		  {
      			  // A read failure is only logged; the fields set before the failure still go into
      			  // the totals.
      			  Fun.MyDebug(" traisoooooo ");
    		  }
    	  }
    	  else
    	  {
    		  try
    		  {
    			  // Issue values are already per-row totals (tpluret vrijednost, or vpcije times
    			  // kolizl computed in SQL), so they are not multiplied here.
    			  w_kol_izl = rs.getDouble("kolicina");
    			  w_vri_izl = rs.getDouble("vrijednost");
    		  }
    		  catch (Exception ep)
    		  {
    			  
    		  }
    	  }
    	  
          // Each row adds to both sides, but one side is always zero because of the reset above.
          sum_kol_izl = sum_kol_izl + w_kol_izl;
          sum_vri_izl = sum_vri_izl + w_vri_izl;
          sum_kol_ula = sum_kol_ula + w_kol_ula;
          sum_vri_ula = sum_vri_ula + w_vri_ula;
          
          double ppp = 0;
          
          try
          {
        	  ppp = Double.parseDouble(rs.getString("vrijednost"));
          }
          catch (Exception sqle) 
          {
        	  ppp = 0;
          }

          
          
      }

      // A positive result means more units came in than went out, including the opening inventory.
      result = sum_kol_ula - sum_kol_izl;
      rs.close();
      stmt.close();
      return result;
    }
    catch(Exception e){ e.printStackTrace(); }

    return result;
  }


  /**
   * Builds an 11-column borderless table whose empty cells are filled automatically; the width 110
   * is a percentage.
   */
  private Table getTable() throws BadElementException, DocumentException
  {
	  Table datatable = new Table(11);
	  datatable.setPadding(7);
	  datatable.setSpacing(0);
	  // Relative column weights, one per column; their count must match the 11 passed to the
	  // constructor.
	  float[] headerwidths = new float[] {7, 11F,11F,15F,11F,11F,11F,11F,11F,10F,12F};
	  datatable.setWidths(headerwidths);

	  datatable.setWidth(110); // percentage
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(Table.NO_BORDER);


	  datatable.setDefaultRowspan(1);
	  return datatable;
  }




  /**
   * Looks up the store and its partner name by joining ttrgovin to tpartner on sifpart. The row's
   * columns are not read, and the method returns true whether a row is found or an error occurs.
   */
  private boolean citaj_trgovinu( )
  {
    try
    {
        String sql = "select t1.poduzece,        t1.siftrg  ," +
                     "        t1.sifpart ,        t2.nazpart1    " +
                     "from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
                     " and   t2.poduzece = ?" +
                     " and   t1.siftrg   = ?" +
                     " and   t1.sifpart = t2.sifpart "+
                     " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      bind(stmt_read, 1, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

      }
      rs.close();
      stmt_read.close();
   }
   catch(Exception sqle)
   {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }

  return true;
  }


  /**
   * Looks up the article name and code by poduzece and sifart. The columns are not read, and the
   * method returns true in every case.
   */
  private boolean citaj_artikal( String sifart)
  {
    try
    {
        String sql = "select t1.nazart , t1.sifartc "+
                     " from tartikli t1 " +
                     "      where t1.poduzece = ?" +
                     " and   t1.sifart = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      bind(stmt_read, 1, w_poduzece.trim(), sifart.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {

      }
      rs.close();
      stmt_read.close();
   }
   catch(Exception sqle)
   {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }

  return true;
  }




  /**
   * Returns the SQL text of a three-branch UNION ALL whose columns line up by position with the
   * outer select in Report0. Each branch has six placeholders in the order poduzece, kor_ime,
   * poduzece, store, year and article.
   */
  private String Puni(String[] args)
  {

	  String sql_upit = "";

	try
    {
	          // Receipt branch, marked oznaka 1: lines from tprista_mp joined to their tprigla_mp
	          // headers on company, store, year and document number, keeping only headers with
	          // brtrgok above zero.
	          sql_upit = "  select t2.oid                        , " +
	                "         ?                as  poduzece , " +
	                "         ?                as kor_ime   , " +
	                "         'pdf'                 as temp , " +
	                "         t1.sifprom       as sifprom   , " +
	                "         t1.bropri        as brdok     , " +
	                "         t1.sifpart       as sifpart   , " +
	                "         t2.sifart        as sifart    , " +
	                "         t1.datpri        as datum     , " +
	                "         t2.kolicina      as kolicina  , " +
	                "         t2.jmpvrije      as vrijednost, " +
	                "         1                as oznaka    , " +
	                "         t2.formula       as formula  "  +
	                " from tprista_mp t2 , tprigla_mp t1 " +
	                "  where t1.poduzece    = ?" +
	                "    and   t1.siftrg      = ?" +
	                "    and   t1.godpri      = ?" +
	                "    and   t1.poduzece    = t2.poduzece " +
	                "    and   t1.siftrg      = t2.siftrg " +
	                "    and   t1.godpri      = t2.godpri " +
	                "    and   t1.bropri      = t2.bropri " +
	                "    and   t1.brtrgok     > 0         "+
	                "    and   t2.sifart      = ?";

    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }


	try
    {
	          String w_filter = " ";
	          String w_filter1 = " ";
	          
	    // Return rows from tpluret and issue rows from tizdsta_mp, both marked oznaka 2. Issues
	    // count only when the header's broobr is 0 and the movement type in tvrprom has azur_zal
	    // 0; their store value is bound to sifskla.
	    sql_upit   = sql_upit +
	    " UNION ALL " +
	    "  select 0 as oid                          , " +
           "         ?                  as poduzece    , " +
           "         ?                  as kor_ime     , " +
           "        'pdf'               as temp        , " +
           "         0                  as sifprom     , " +
           "         brrac              as brdok       , " +
           "         0                  as sifpart     , " +
           "         sifart             as sifart      , " +
           "         datz               as datum       , " +
           "         kolicina           as kolicina    , " +
           "         vrijednost         as vrijednost  , " +
           "         2                  as oznaka      , " +
           "         0                  as formula       " +
           "    from tpluret                             "+
           "   where poduzece    = ?" +
           "     and siftrg      = ?" +
           "     and godina      = ?" +
           "     and sifart      = ?" +
           w_filter +

           " UNION ALL " +
           "  select 0 as oid                              , " +
	                "         ?                      as poduzece    , " +
	                "         ?                      as kor_ime     , " +
	                "        'pdf'                   as temp        , " +
	                "         0                      as sifprom     , " +
	                "         0                      as brdok       , " +
	                "         0                      as sifpart     , " +
	                "         t1.sifart              as sifart      , " +
	                "         t2.datizd              as datum       , " +
	                "         t1.kolizl              as kolicina    , " +
	                "        (t1.vpcije * t1.kolizl) as vrijednost  , " +
	                "         2                      as oznaka      , " +
	                "         0                      as formula       " +
	                "    from tizdsta_mp t1 , tizdgla_mp t2 , tvrprom t3 " +
	                "   where t1.poduzece  = ?" +
	                "     and t1.sifskla   = ?" +
	                "     and t1.godizd    = ?" +
	                w_filter1 +
	                "     and  t2.poduzece = t1.poduzece                    " +
	                "     and  t2.sifskla  = t1.sifskla                     " +
	                "     and  t2.godizd   = t1.godizd                      " +
	                "     and  t2.brojizd  = t1.brojizd                     " +
	                "     and  t2.broobr   = 0                              " +
	                "     and  t3.poduzece = t1.poduzece                    " +
	                "     and  t3.sifprom  = t2.sifprom                     " +
	                "     and  t3.azur_zal = 0                              " +
	                "     and  t1.sifart   = ?";
	                
	                
	                
	                
	    }
	    catch(Exception sqle)
	    {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       // An empty string makes the outer query in Report0 fail to prepare, and Report0 then
	       // returns 0.0.
	       return "";
	    }	                


	Fun.MyDebug("puni="+ sql_upit);
	return sql_upit;
  }

  /**
   * Builds the 18 values for Puni's placeholders: the same six values three times, one set per
   * branch, in placeholder order.
   */
  private String[] puniParams(String[] args)
  {
	  String p = w_poduzece.trim();
	  String t = w_trgovina.trim();
	  String g = w_godina.trim();
	  String a = args[7].trim();
	  return new String[] {
			  p, w_operater, p, t, g, a,
			  p, w_operater, p, t, g, a,
			  p, w_operater, p, t, g, a };
  }

  /**
   * Binds values as strings to consecutive parameters from start and returns the next free index;
   * start 1 with 4 values sets 1 to 4 and returns 5.
   */
  private static int bind(PreparedStatement ps, int start, String... values) throws SQLException
  {
	  int k = start;
	  for (String v : values)
	  {
		  ps.setString(k++, v);
	  }
	  return k;
  }

  /**
   * Fills the donos fields with yearly receipt totals and return totals for the article, calls
   * citaj_zalihe first, and returns true even after an error.
   */
  private boolean Donos(String[] args)
  {
	    try
	    {


	    	donos_kol_izl  = 0.0;
	    	donos_vri_izl  = 0.0;
	    	donos_kol_ula  = 0.0; 
	    	donos_vri_ula  = 0.0; 

	  	     // ulaz ------------------
	    	
	    	
	    	
	    	citaj_zalihe(args);
	    	
	          String w_filter = " ";
	          String w_filter1 = " ";


	            w_filter = "";
	            w_filter1 = " ";


	    	
	    	
	    	
	    	
	  	
	    	// Receipt lines for the article, using the same header join and brtrgok filter as
	    	// Puni's first branch; the outer query sums them.
	    	String sql1 = "  select          t2.kolicina     as kolicina," +
                      "          t2.jmpvrije     as vrijednost  "  +
                      "from tprista_mp t2 , tprigla_mp t1 " +
                      " where t1.poduzece    = ?" +
                      " and   t1.siftrg      = ?" +
                      " and   t1.godpri      = ?" +
                      " and   t1.poduzece    = t2.poduzece " +
                      " and   t1.siftrg      = t2.siftrg " +
                      " and   t1.godpri      = t2.godpri " +
                      " and   t1.bropri      = t2.bropri " +
                      " and   t1.brtrgok     > 0         "+
                      " and   t2.sifart      = ?" +
                      w_filter1;

	    	// Value is summed as quantity times unit price, matching how Report0 prices receipt
	    	// rows.
	    	String sql = "select "+
	    	"        sum(kolicina)     as kolicina,"+
	    	"       sum(kolicina*vrijednost) as vrijednost "   +
	  	   				"   from ("+
	  	   				sql1+
	  	   				"  ) t10   ";

	  	    Fun.MyDebug("-donos1--" + sql);
            java.sql.PreparedStatement       stmt    = con.prepareStatement(sql);
            bind(stmt, 1, w_poduzece.trim(), w_trgovina.trim(), w_godina.trim(), args[7].trim());
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                try
                {
                    // SUM over no rows yields NULL, so getString returns null and the parse
                    // throws; the catch then sets both fields to 0.
                    donos_kol_ula  = Double.parseDouble(rs.getString("kolicina"));
                    donos_vri_ula  = Double.parseDouble(rs.getString("vrijednost"));
                }
                catch (Exception sqle)
                {
                    donos_kol_ula  = 0;
                    donos_vri_ula  = 0;
                }
            }
            
            w_filter = "";
            w_filter1 = " ";
  			    // izlaz  ------------------------------   
	  	    String sql2 = "  select          sum(kolicina)   as kolicina ," +
                      "          sum(vrijednost) as vrijednost   "  +
                      " from  tpluret  where poduzece    = ?" +
                      " and   siftrg      = ?" +
                      " and   godina      = ?" +
                      " and   sifart      = ?" +
                      w_filter;

                      
            // The inner query already sums, so the outer sum only passes its single row through.
            sql = "select "+
            "          sum(kolicina)     as kolicina ," +
             "       sum(vrijednost)   as vrijednost "+
            " from ( " +
             sql2 + " ) t1 ";

          Fun.MyDebug("--donos2-" + sql);

            stmt    = con.prepareStatement(sql);
            bind(stmt, 1, w_poduzece.trim(), w_trgovina.trim(), w_godina.trim(), args[7].trim());

            rs = stmt.executeQuery();
            if (rs.next()) {
                try
                {
                    // The same NULL-to-zero handling applies when the article has no return rows.
                    donos_kol_izl  = Double.parseDouble(rs.getString("kolicina"));
                    donos_vri_izl  = Double.parseDouble(rs.getString("vrijednost"));
                }
                catch (Exception sqle)
                {
                    donos_kol_izl  = 0;
                    donos_vri_izl  = 0;
                }
            }

   }
   catch(Exception e){ e.printStackTrace(); }

   return true;
  }


  /**
   * Reads only the inventory quantity into tzalihe_kolinv. If no row matches, it zeroes the three
   * inventory fields; a value that fails to parse becomes 0.0.
   */
  private boolean citaj_zalihe( String[] args)
  {


	    try
	    {
	        String sql = "select kolinv ," +
	        "        vriinv ," +
	        "        datinv " +
	            "    from tzalihe_mp "+
	            "   where poduzece  = ?" +
	            "   and siftrg    = ?" +
	            "   and godzal    = ?" +
	            "   and sifart    = ?";

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      bind(stmt_read, 1, w_poduzece.trim(), w_trgovina.trim(), w_godina.trim(), args[7].trim());
	      ResultSet rs = stmt_read.executeQuery();
	      // Only the first matching row is used.
	      if (rs.next()) {
	       try
	       {
	           tzalihe_kolinv     =  Double.parseDouble(rs.getString("kolinv"));
	       }

	       catch (Exception sqle)
	       {
	    	   tzalihe_kolinv = 0.0;
	       }
	       
	      }
	      else
	      {
	    	  tzalihe_kolinv = 0.0;
	    	  tzalihe_vriinv = 0.0;
	    	  tzalihe_datinv = "";
	      }

	      rs.close();
	      stmt_read.close();
	   }
	   catch(Exception sqle)
	   {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }


	  return true;
  }


  /**
   * Reads the current stock quantity and the inventory quantity into tzalihe_kolzal and
   * tzalihe_kolinv through Fun.myGetDouble, setting each to 0.0 when its read throws.
   */
  private boolean citaj_stanje_zaliha( String[] args)
  {


	    try
	    {
	        String sql = "select kolzal ," +
	        "        vrizal  ,  kolinv  "+
	            "    from tzalihe_mp "+
	            "   where poduzece  = ?" +
	            "   and siftrg    = ?" +
	            "   and godzal    = ?" +
	            "   and sifart    = ?";

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      bind(stmt_read, 1, w_poduzece.trim(), w_trgovina.trim(), w_godina.trim(), args[7].trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if (rs.next()) {
	       try
	       {
	           // Each column is read in its own try so that a failure on one does not skip the
	           // other.
	           tzalihe_kolzal     =  Fun.myGetDouble(rs,"kolzal");
	       }

	       catch (Exception sqle)
	       {
	    	   tzalihe_kolzal = 0.0;
	       }

	       try
	       {
	           tzalihe_kolinv     =   Fun.myGetDouble(rs,"kolinv");
	       }

	       catch (Exception sqle)
	       {
	    	   tzalihe_kolinv = 0.0;
	       }

	       
	      }
	      else
	      {
	    	  // When no stock row exists, the inventory fields are zeroed, so Report0 adds no
	    	  // opening inventory.
	    	  tzalihe_kolinv = 0.0;
	    	  tzalihe_vriinv = 0.0;
	    	  tzalihe_datinv = "";
	      }

	      rs.close();
	      stmt_read.close();
	   }
	   catch(Exception sqle)
	   {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }


	  return true;
  }



}

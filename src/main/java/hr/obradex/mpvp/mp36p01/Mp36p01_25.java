/*
 * Copies, for each article on one receipt, the newest receipt price row into the shop's tcijene
 * price table. main loads connection settings from IniXml and calls Report0, which opens the
 * shared connection con, selects all receipt rows of the receipt's articles newest first, and
 * takes the first row of each article. For that row citaj_tcijene checks whether a tcijene row
 * exists, then update_cijene or insert_cijene writes it. These helpers take no arguments: they
 * read the w_ fields that Report0 fills just before calling them, and need con to be open.
 */
package hr.obradex.mpvp.mp36p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;

public class Mp36p01_25{ 
      static  Document    document   = null;
      static PdfWriter           writer;

    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";
    public String dbUser            = "";
    public String dbPassword        = "";

    public Connection con;

   
    public String w_poduzece     = "0"; 
    public String w_nivo         = "0"; 
    public String w_skladiste    = "0"; 
    public String w_trgovina     = "0"; 
    public String w_godina       = "0"; 
    public String w_status       = "0"; 
    public String w_operater     = "0"; 


    /**
     * Values of the article being processed; Report0 sets all of them from one row before calling
     * the tcijene helpers, which read them as their inputs.
     */
    public int    w_sifart          = 0;   
    /**
     * Code of the last article already written; starting at 0, the first row with a nonzero
     * article code always counts as a new article.
     */
    public int    w_sifarts         = 0;    
    public int    w_bropri          = 0;
    public int    w_brstapri        = 0;
    public double w_mpcije          = 0;
    public double w_vporez          = 0;
    public double w_vpcije          = 0;
    public Date   w_ddd             = null; 
  



      /**
       * Appended as is to the query text, so it must be empty or a complete condition beginning
       * with AND.
       */
      public String filter_nula = "";  
      /**
       * Set to 999 by insert_cijene or update_cijene when a write fails and a rollback is sent;
       * nothing shown here reads or resets it.
       */
      public int    sqlcode       = 0;  

      String par_bropri =  "";
 

  /**
   * Instance method, so the caller creates the object first; args needs positions 0 to 6 here and
   * position 7 in Report0, the receipt number. Config keys that are absent come back as "N/A".
   */
  public void main( String[] args)  {

      w_poduzece       = args[0];
      w_nivo           = args[1];
      w_skladiste      = args[2];
      w_trgovina       = args[3];
      w_godina         = args[4];
      w_status         = args[5];
      w_operater       = args[6];

        // A failed config load is only printed; the lookups below still run against IniXml.opcije.
        try {
          IniXml.IniXml();
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory",      "N/A");
      dbDriver           = IniXml.opcije.get("dbDriver",          "N/A");
      dbUrl              = IniXml.opcije.get("dbUrl",             "N/A");
      dbUser             = IniXml.opcije.get("dbUser",            "N/A");
      dbPassword         = IniXml.opcije.get("dbPassword",        "N/A");
       
     try {
       Report0(args);
    
      // Report0 normally closes con itself; closing an already closed JDBC connection has no
      // effect, so this matters when Report0 stopped before its own close.
      try{con.close();} catch ( Exception sqle ) { 
       sqle.printStackTrace();
       System.out.println(sqle.getMessage()); 
    }
  } catch (Exception e)  {
     e.printStackTrace();
    }
  }

    /**
     * Any exception, including fewer than eight args or a bad number string, is printed and ends
     * the run without further writes.
     */
    private void Report0(String[] args) {
     
     try {
          w_poduzece    = args[0];
          w_nivo        = args[1];
          w_skladiste   = args[2];
          w_trgovina    = args[3];
          w_godina      = args[4];
          w_status      = args[5];
          w_operater    = args[6];
          par_bropri    = args[7];




      try {
          String databaseDriverName = dbDriver;
          // Loads the driver class named in the config so DriverManager can find it; a failure is
          // printed and con stays null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
     } catch ( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }

    try {
      // If the lookup throws, filter_nula keeps its earlier value, initially empty, so no extra
      // condition is added.
      filter_nula = Fun.GetCheck(con, w_poduzece,"Mp36p01_1", "FILTER_NULA");
      } catch ( Exception e ) {
      }

          // articles of the given receipt
          String w_innn  = "select t8.sifart "
                       +" from tprista_mp t8 "
                       + "where  t8.poduzece = ? "
                       + " and  t8.siftrg = ? "
                       + " and  t8.godpri = ? "
                       + " and  t8.bropri = ? ";



     // Outer parameters are company and shop; the subquery's are company, shop, year and receipt,
     // in that order. The outer part has no year filter, so price rows from any year count.
     // Sorting by article, then date and receipt number descending, puts each article's newest row
     // first.
     String sql = "select t1.sifart, t1.datpri, t1.bropri, t1.brstapri, t1.mpcije, t1.vporez , t1.pet " 
                   +" from tprista_mp t1, tprigla_mp t2, tvrprom t3 "
                   +" where t1.poduzece = ? "
                   +" and  t1.siftrg = ? "
                   +" and  t1.formula <> 8" 
                   +" and  t1.poduzece = t2.poduzece "
                   +" and  t1.siftrg = t2.siftrg "
                   +" and  t1.godpri = t2.godpri " 
                   +" and  t1.bropri = t2.bropri " 
                   +" and  t2.sifprom = t3.sifprom  "  
                   +" and  t2.poduzece = t3.poduzece   " 
                   +" and  t3.dalicije = 0 "  
                   +filter_nula
                   +" and  t1.sifart in( "+w_innn+" ) "   
                   +" order by sifart asc , datpri desc, bropri desc";         
          Fun.MyDebug(sql); 
          PreparedStatement stmt = con.prepareStatement(sql);
          stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
          stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
          stmt.setInt(5, Integer.parseInt(w_godina.trim()));
          stmt.setInt(6, Integer.parseInt(par_bropri.trim()));
          ResultSet rs   = stmt.executeQuery();

          // Turned off only after the query runs, so every insert and update in the loop forms one
          // transaction.
          con.setAutoCommit(false);
          // rows come newest first per article; only the first row of each article is used
          while (rs.next() )  {

             w_sifart = Fun.myGetInt(rs,"sifart");

             // Only the first, newest row of each article passes; later rows of the same article
             // are skipped.
             if ( w_sifarts != w_sifart) { 
               w_ddd      = rs.getDate("datpri");
               w_mpcije   = Fun.myGetDouble(rs,"mpcije");
               w_bropri   = Fun.myGetInt(rs, "bropri");
               w_brstapri = Fun.myGetInt(rs, "brstapri");
               w_sifarts  = Fun.myGetInt(rs,"sifart"); 
               w_vporez   = Fun.myGetDouble(rs,"vporez");
               // Example: mpcije 125.00, vporez 25.00, pet 0 gives w_vpcije 100.00.
               w_vpcije   = w_mpcije - w_vporez - Fun.myGetDouble(rs,"pet"); 


               // An existing tcijene row for company, shop and article is overwritten; otherwise a
               // new one is added.
               if ( citaj_tcijene() ) {

                  update_cijene() ;

               } else {

                  insert_cijene() ;
               }
            }

          }

          rs.close();
          stmt.close(); 

          // Under JDBC, switching auto-commit back on commits the pending transaction, so this is
          // where the loop's writes are committed.
          con.setAutoCommit(true); 

          con.close();
          
       } catch ( Exception e ) {
           e.printStackTrace();
       }
    }



    private String FormatDate(java.util.Date date,String pattern){
        SimpleDateFormat fmt=new SimpleDateFormat(pattern);
        return fmt.format(date);
    }


     /**
      * Returns true when at least one tcijene row matches company, shop and w_sifart; any error
      * returns false, which leads the caller to try an insert.
      */
     private boolean citaj_tcijene() {

          boolean rezultat = false;

         try {


          String sql = "select sifart from tcijene"
                      + "  where poduzece = " +w_poduzece.trim()
                      + " and  siftrg   = "   +w_trgovina.trim()   
                      + " and sifart = "   +w_sifart;   

          PreparedStatement stmt_read = con.prepareStatement("select sifart from tcijene"
                      + "  where poduzece = ? "
                      + " and  siftrg   = ? "
                      + " and sifart = ? ");
          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
          stmt_read.setInt(3, w_sifart);
          ResultSet rs = stmt_read.executeQuery();

          rezultat  = rs.next();


          rs.close();
          stmt_read.close();


       } catch ( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

       return rezultat;
     }



       private void insert_cijene() {


                 // Today's date, stored in prenos through the to_date conversion below.
                 java.util.Date danas = new java.util.Date();


                 try {

                    // cijena1 gets the row's mpcije and cijena2 the derived w_vpcije; cijena3,
                    // flag and fc are always 0.
                    PreparedStatement stmt = con.prepareStatement("insert into tcijene( poduzece, "
                                           + " siftrg, sifart, bropri, brstapri ,datpri, cijena1, "
                                           + " cijena2, cijena3, flag, prenos, fc ) "
                                           + "values ( ?,?,?,?,?,?,?,?,?,?,to_date(?,'yyyy-MM-dd'),?)");

                     stmt.setInt(1,Integer.parseInt(w_poduzece));
                     stmt.setInt(2,Integer.parseInt(w_trgovina));
                     stmt.setInt(3,w_sifart);
                     stmt.setInt(4,w_bropri);
                     stmt.setInt(5,w_brstapri);
                     stmt.setDate(6,w_ddd);
                     stmt.setDouble(7,w_mpcije);
                     stmt.setDouble(8,w_vpcije);
                     stmt.setDouble(9,0);
                     stmt.setInt(10,0);
                     // The Java pattern matches the to_date mask, so the text converts back to the
                     // same day.
                     stmt.setString(11, FormatDate(danas,"yyyy-MM-dd"));
                     stmt.setInt(12,0);
                     stmt.executeUpdate();
 
                     stmt.close();

                  } catch ( Exception sqle ) {
                       sqle.printStackTrace();
                       System.out.println(sqle.getMessage());

                       // The rollback undoes every write since auto-commit was turned off, not
                       // only this insert; Report0 then goes on with the next article.
                       try {
                            Statement stmt = con.createStatement();
                            stmt.execute("ROLLBACK WORK");
                            sqlcode = 999;
                            stmt.close();
                        } catch ( Exception e ) {
                             e.printStackTrace();
                             System.out.println(e.getMessage());
                        }    
           
                  }
                 }


       /**
        * Overwrites receipt number, item number, both prices and date of the tcijene row that
        * citaj_tcijene found for the current article.
        */
       private void update_cijene() {

     try {
          String sql = "update tcijene set bropri  = "+w_bropri
                      + " ,brstapri  = "+w_brstapri 
                      + " ,cijena1 = "+w_mpcije
                      + " ,cijena2 = "+w_vpcije
                      + " ,datpri = '"+w_ddd+"'"
                      + " where poduzece = " +w_poduzece.trim()
                      + " and  siftrg   = "   +w_trgovina.trim()   
                      + " and sifart = "   +w_sifart;   

        PreparedStatement stmt_read = con.prepareStatement("update tcijene set bropri  = ? "
                      + " ,brstapri  = ? "
                      + " ,cijena1 = ? "
                      + " ,cijena2 = ? "
                      + " ,datpri = ? "
                      + " where poduzece = ? "
                      + " and  siftrg   = ? "
                      + " and sifart = ? ");
        stmt_read.setInt(1, w_bropri);
        stmt_read.setInt(2, w_brstapri);
        stmt_read.setDouble(3, w_mpcije);
        stmt_read.setDouble(4, w_vpcije);
        stmt_read.setDate(5, w_ddd);
        stmt_read.setInt(6, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(7, Integer.parseInt(w_trgovina.trim()));
        stmt_read.setInt(8, w_sifart);
        stmt_read.executeUpdate();
         stmt_read.close();
           
         
      } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());

          // Same rollback as in insert_cijene; a failure here is ignored silently.
          try {
            Statement stmt = con.createStatement();
            stmt.executeUpdate("ROLLBACK WORK");
            sqlcode = 999;
            stmt.close();
        } catch ( Exception e ) {
        }    
      }    
    }

  }

/*
 * Computes per-document tax totals for a range of outbound stock documents, reading them through a
 * JDBC connection that the caller supplies. main copies the positional arguments into fields and
 * calls Report0. Report0 walks each document number from args[8] to args[10] inclusive, zeroes the
 * running totals and calls Report1 once per number. Report1 queries the lines of that document,
 * reads the tax calculation type from the first row through citaj_obracpp, and hands every row to
 * Pisi_red, which adds qualifying lines into the k1_ totals and the porezi rate table. The methods
 * share state only through instance fields, including the loop counter i, so one instance can
 * serve only one call at a time.
 */
package hr.obradex.mpvp.vp03p01v21batch;

import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Holds the arguments, lookup results and running totals as mutable fields; apart from the
 * argument array and the current result set, the methods pass nothing to each other directly.
 */
public class Vp03p01v21_21batch
{ 
    String   p_broj                = "0";
    int      p_broj_fakture        = 0;
    public int tizdgla_sifprom     = 0;
    public int tizdgla_obracpp     = 0;
    /**
     * While this is 0, Pisi_red drops lines whose quantity is zero; any other value lets such
     * lines through to the totals.
     */
    int      dali_kolicina_0       = 0;
    public float  F_logoOfset      ;
    
    public   Connection    con ;
    
    
// konstantni dio
    public String          naziv_cjenika     = "Izd_Rac_";
    public String          w_poduzece        = "0";
    public String          w_nivo            = "0";
    public String          w_skladiste       = "0";
    public String          w_trgovina        = "0";
    public String          w_godina          = "0";
    public String          w_status          = "0";
    public String          w_operater        = "";
    public String          w_sifskla         = "";
    /**
     * First and last document numbers of the range, which Report0 parses as integers; Report0
     * overwrites w_brojizd with each number in turn, so after a run it holds the last number
     * processed.
     */
    public String          w_brojizd         = "";
    public String          w_brojizddo         = "";
    /**
     * The value "5" makes Report1 match the bound document number against t1.brojfak instead of
     * t1.brojizd.
     */
    public String          w_tipizda         = "";
    public int          w_brojfak         = 0; 
    public int          w_tipiz           = 0;
    
    public String          w1_nazpart1 = "" , w1_nazpart2 ="", w1_ulpart="", w1_opcina="", w1_zirorac = "" , w1_iban = ""  , w1_pdv = "", w1_oib   = "";
    public int w1_tipira = 0;
    
    public String          w_nazpart1 = "" , w_nazpart2 ="", w_ulpart="", w_opcina="", w_zirorac = "" , w_iban = ""  , w_pdv = "", w_oib   = "";
    public String          w_drzava               = "";   
    
    public int           w_tipira              = 0;      // Tip racuna ( 0 - eng, 1 - hrv ), integer
    public int    w_tipira_poduzece     = 0;
    public String   w_fito_broj           = "";         // varchar(10) // fito broj
    
    
    public String   w_vlapart           = "";         // vlapart
    public String   w_opis_3d           = "";         // dodatno polje
    public float    qr_x                = 515.0f;

    
    public float    qr_y                = 0.0f;

    public String   w_nazobracpp          = ""; 
    public String   w_nazprom             = "";
    public int      tvrprom_vpcije        = 0;
    public int      w_avans               = 0;

      
    public Double   w_kolicina            = new Double(0.0) ; 
    public Double   w_vpcije              = new Double(0.0) ; 
    public Double   w_vpvrije             = new Double(0.0) ; 
    public Double   w_rabvrije            = new Double(0.0) ; 
    public Double   w_porez               = new Double(0.0) ; 
    public Double   w_porvrije            = new Double(0.0) ; 
    public Double   w_zanaplatu           = new Double(0.0) ;                  
                                          
    public Double   w_pet                 = new Double(0.0) ;       
    public Double   w_zavtro1             = new Double(0.0) ; 
    public Double   w_zavtro2             = new Double(0.0) ; 
    public Double   w_zavtro3             = new Double(0.0) ; 
    
    /**
     * Amounts for the line Pisi_red is processing; Pisi_red zeroes them after each row, so a
     * column read that fails leaves the value at 0 rather than at the previous line's figure.
     */
    public double   k_kolicina          = 0.0; 
    public double   k_vpcije            = 0.0; 
    public double   k_vpvrije           = 0.0; 
    public double   k_rabvrije          = 0.0; 
    public double   k_porez             = 0.0; 
    public double   k_porvrije          = 0.0; 
    public double   k_zanaplatu         = 0.0; 
                                        
    public double   k_pet               = 0.0; 
                                          
    /**
     * Per-document totals over lines whose article has packaging code R, r or U; Report0 zeroes
     * them before each document, and Report1 then replaces k1_vpvrije and k1_zanaplatu with values
     * derived from the rate table.
     */
    public double   k1_kolicina           = 0.0; 
    public double   k1_vpcije             = 0.0; 
    public double   k1_vpvrije            = 0.0; 
    public double   k1_rabvrije           = 0.0; 
    public double   k1_porez              = 0.0; 
    public double   k1_porvrije           = 0.0;
    public double   k1_porvrije0          = 0.0; 
    public double   k1_porvrije10         = 0.0; 
    public double   k1_porvrije22         = 0.0;
    public double   k1_porvrije23         = 0.0;
    public double   k1_zanaplatu          = 0.0;
    public double   k1_osnovica0          = 0.0;
    public double   k1_osnovica10         = 0.0;
    public double   k1_osnovica22         = 0.0;
    public double   k1_osnovica23         = 0.0;
    
    public double   k1_pet                = 0.0; 
                                          
    public double   k_zavtro            = 0.0; 
    public double   k_zavtro1           = 0.0; 
    public double   k_zavtro2           = 0.0; 
    public double   k_zavtro3           = 0.0; 
    /**
     * Static, so the sum keeps growing across documents and across instances; nothing in this
     * class resets it.
     */
    static  double   suma_kolicina       = 0.0;
    
   
    
    public String   k_ozrab             = ""; 
    public String   k_oztros1           = ""; 
    public String   k_oztros2           = ""; 
    public String   k_oztros3           = "";  
    
  
    
    public String   w_naziv_dokumenta   = "RAČUN"; 
    public String                   w_pozivnabroj       ="partner-račN" ;
                            
    public int                      wbrojac         =0;
    public int                      ppppp           =0; 
    /**
     * Shared loop counter for Report0, Report1 and getPorezi; Report1 calls getPorezi before
     * starting its own loop over i, so the uses do not overlap.
     */
    public int   i                 =0;
    
    public double   pom_calc            =0.0;

    public String                   w_ziro_gla          = "";
    
    public int                      w_dali_opomene        =0; 
    public int                      Koja_izdatnica_prolaz =0; 
    public String                   iosi_sifpart          = "";
    public String                   iosi_datum          = "";
    public String                   w_fito_tippart        ="";    
         
    
    public int                      w_broobrod      = 0;
    public int                      w_broobrdo      = 0;
    public String                   mail_sifpart    = "0";
    public int                      autom_mail      = 0;
    
    /**
     * Rate table from getPorezi: column 0 holds the rate, 1 its label, 2 the accumulated base
     * after discount, 3 the accumulated line tax, and 4 is only ever zeroed.
     */
    public Object[][] porezi;

    /**
     * Pisi_red increments this once per row and decrements it again when it skips a line; Report0
     * and Report1 do not reset it between documents.
     */
    int w_broj_stavke   = 0; 
    int broj_elemanata  = 11; 
    /**
     * Report1 sets this to true before reading rows, so that only the first row of each document
     * triggers the citaj_obracpp lookup.
     */
    boolean prvi_prolaz = true; 
    int broj_strane     = 0; 
    
    /**
     * Tax calculation type fields that citaj_obracpp fills from the tobracpp row matching the
     * first line's obracpp code.
     */
    public int                    tobracpp_sifobrac         = 0;
    public String                 tobracpp_nazobrac         = "";
    public int                    tobracpp_dalipdv          = 0;
    public int                    tobracpp_sifosl           = 0;
    public String                 tobracpp_opis             = "";        
    public int                    tobracpp_siftran          = 0;
    
    public String                 tobracpp_e_id             = "";        // elektronsko izdavanje
    public String                 tobracpp_e_opis           = "";        // elektronsko izdavanje
    public String                 tobracpp_e_oznaka         = "";        // elektronsko izdavanje
         
    /**
     * Argument array kept from main; Report0 writes each document number into element 8 of this
     * same array.
     */
    public String[] ppp_args = null;
    public ResultSet ppp_rs1 = null;
    
    
    public String ddd_datpri = "";

    /**
     * A value of 1 selects the reverse calculation in Pisi_red, which builds a gross price and
     * extracts the tax from it. main leaves it at 1 only when args[11] is "1" and args[12] does
     * not parse as an integer.
     */
    int      revers_indikator      = 0;
    public int tugovor_s_racun     = 0;
    String   s_racun               = "";
    /**
     * Packaging code from args[15]; when it is not blank, Report1 restricts the query to articles
     * that carry that code.
     */
    String   s_ambalaza_filter     = "";
                                      
    // Constructor //////////////////////////////////////////////////////////
    public  Vp03p01v21_21batch () {} 

    // Main /////////////////////////////////////////////////////////////////
    public void main( String[] args , Connection konekcija) {
        
        // args needs at least 16 elements, because args[15] is read before any try block; a
        // shorter array throws straight to the caller.
        w_poduzece        = args[0];
        w_nivo            = args[1];
        w_skladiste       = args[2];
        w_trgovina        = args[3];
        w_godina          = args[4];
        w_status          = args[5];
        w_operater        = args[6];
        w_sifskla         = args[7];
        w_brojizd         = args[8];        
        w_tipizda         = args[9];
        w_brojizddo       = args[10];

        s_ambalaza_filter = args[15];
        
        // Reverse mode survives only if the parse below throws, since a successful parse resets it
        // to 0. Example: args[11] "1" with args[12] "abc" gives 1, while args[12] "7" gives 0.
        if (args[11].compareTo("1") == 0)
        {
              revers_indikator = 1; 
           try
           {
              w_broobrdo  =  Integer.parseInt(args[12]);
              
              revers_indikator = 0 ;

           }
           catch  ( Exception e)
           {
                   
           }
        }
        else
        {
          revers_indikator = 0 ;
        }
        
        ppp_args        = args;
        // Both range fields end at 0 whatever args[12] held, so the parsed value only decides
        // revers_indikator.
        w_broobrod      = 0;
        w_broobrdo      = 0;   // TODO: razmisli o ovome  ?
        autom_mail      = 0;
        
        // The connection must be set before Report0 runs, because Report1 and citaj_obracpp
        // prepare their statements on it; this class does not close it.
        this.con = konekcija;
        
        try
        {
            
 // Any exception from the run is printed and not rethrown, so the caller gets no failure signal.
 Report0(args); 
            
        }
        catch ( Exception e)
        {

            e.printStackTrace();
       
        }      
    }
    
    
    /**
     * Runs Report1 once per document number with all totals zeroed. Example: w_brojizd "100" and
     * w_brojizddo "102" process 100, 101 and 102. A start above the end runs nothing, and a
     * non-numeric bound throws NumberFormatException, which is printed.
     */
    private void Report0( String[] args)
    {     
        try
        {
            ppp_args        = args;

            Object[][] porezi = getPorezi();

            int        od_broja  = Integer.parseInt(w_brojizd);
            int        do_broja  = Integer.parseInt(w_brojizddo);
            int        j         = 0 ;

            for (j=od_broja ; j < do_broja + 1; j++)
            {

                w_brojizd  = ""+j;

                // Report1 reads the number from w_brojizd; this keeps args[8], which is also
                // ppp_args[8], equal to the current number.
                args[8] = ""+j;

                // Zeroes the amount columns of this local table's rows 0 to 30; Report1 builds a
                // separate table in the field porezi for its sums.
                for (i=0; i < porezi.length;i++ )
                {
                   

                   porezi[i][2] = new Double(0.0);
                   porezi[i][3] = new Double(0.0);
                   porezi[i][4] = new Double(0.0);

                }

                // Every per-line and per-document total starts from zero for each number, so
                // amounts from the previous document do not carry over.
                k_kolicina    = 0.0;
                k_vpcije      = 0.0;
                k_vpvrije     = 0.0;
                k_rabvrije    = 0.0;
                k_porez       = 0.0;
                k_porvrije    = 0.0;
                k_zanaplatu   = 0.0;
                    
                k1_kolicina   = 0.0;
                k1_vpcije     = 0.0;
                k1_vpvrije    = 0.0;
                k1_rabvrije   = 0.0;
                k1_porez      = 0.0;
                k1_porvrije   = 0.0;
                k1_porvrije0  = 0.0;
                k1_porvrije10 = 0.0;
                k1_porvrije22 = 0.0;
                k1_porvrije23 = 0.0;
                k1_zanaplatu  = 0.0;
                k1_pet        = 0.0;
                k1_osnovica0  = 0.0;
                k1_osnovica10 = 0.0;
                k1_osnovica22 = 0.0;
                k1_osnovica23 = 0.0;


                Report1( args );

             }
        }
        catch ( Exception e)
        {

            e.printStackTrace();
       
        }
    }
    
    
    
    
    
    
    
    /**
     * Loads all lines of the current document, feeds them to Pisi_red, and then derives the net
     * total and the payable amount from the rate table.
     */
    private void Report1( String[] args )
    {
      try
      {
          // A fresh table on each call, so the per-rate sums cover only this document.
          porezi = getPorezi();
          
          String    w_filter = " ";
          int       w_padding = 0;
          
          // Only the matched column changes here; the bound value is w_brojizd in both cases.
          if (w_tipizda.compareTo("5") == 0)
          {
              w_filter = " and   t1.brojfak    = ? ";
          }
          else
          {
              w_filter = " and   t1.brojizd     = ? ";
          }
          
          

          
         
          // Zero-quantity lines are excluded in SQL, and Pisi_red checks for them again.
          String w_nula = " and   t2.kolizl <> 0  ";

          String w_ambalaza_filter = "";
          // The placeholder is added only for a non-blank filter, and the binding below must test
          // the same condition, or every later parameter index shifts.
          if (s_ambalaza_filter.trim().compareTo("") != 0)
          {
              w_ambalaza_filter  = " and t3.ambalaza = ? ";
          }
         
          

          
          
           // Joins each tizdgla_vp row to its tizdsta_vp rows by brojizd, and each of those to
           // tartikli by sifart. Every result row therefore carries the shared document columns,
           // one line's columns and that article's packaging code.
           String sql = "select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd 	   ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak 	   ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    ,        t1.tippart    ,        t1.siftipk    ,        t1.rabgla 	   ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	   ,        t1.datobr 	   ,        t1.kamion 	   ,        t1.autom 	   ,        t1.rokdvo 	   ,        t1.nacotp 	   ,        t1.izdat 	   ,        t1.komentar   ,        t1.sifval 	   ,        t1.siftrg 	   ,        t1.bropri 	   ,        t1.broobr 	   ,        t1.zirorac    ,        t1.sat_fak    ,        t1.vrplac     ,        t1.kor_ime    ,        t1.zki        ";
                 
          sql += ",        t2.brstaiz    ,        t2.sifart 	   ,        t2.kolizl 	   ,        t2.vpmarz 	   ,        t2.vpcije 	   ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3    ,        t2.stopapos   ,        t2.stopafix   ,        t2.sifpor 	   ,        t2.vrabat 	   ,        t2.rabsta     ,        t2.nazart     ,        t2.jm 	      ,        t2.broobr 	   ,        t2.tip 	      ,        t2.voucher     ,        t3.ambalaza   ,        t3.sifartc    ,        t2.pet           ";
          sql += "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  ";
          sql += "where t1.poduzece    = ? ";
          sql += " and   t2.poduzece    = ? ";

          sql += " and   t3.poduzece    = ? ";
          
          sql += " and   t1.sifskla     = ? ";
          sql += " and   t2.sifskla     = ? ";

          
          sql += w_nula ;          
          sql += w_ambalaza_filter;
          
           
          // Placeholders come in the order: company three times, warehouse twice, optional
          // packaging, year twice, then the document number. The setString calls below follow the
          // same order.
          sql += " and   t1.godizd      = ? ";
          sql += " and   t2.godizd      = ? ";

          sql += " and   t1.brojizd     = t2.brojizd " ;
          sql += " and   t2.sifart      = t3.sifart  " ;

          sql += w_filter ;
          sql += " order by  poduzece,godizd,brojizd,brstaiz "; // sortiranje
                
          Fun.MyDebug (sql);
           
              
                 PreparedStatement  stmt = con.prepareStatement(sql);
                 // p advances with each bound value, so the optional packaging parameter moves the
                 // year and number indexes up by one.
                 int p = 1;
                 stmt.setString(p++, w_poduzece.trim());
                 stmt.setString(p++, w_poduzece.trim());
                 stmt.setString(p++, w_poduzece.trim());
                 stmt.setString(p++, w_sifskla.trim());
                 stmt.setString(p++, w_sifskla.trim());
                 if (s_ambalaza_filter.trim().compareTo("") != 0)
                 {
                     stmt.setString(p++, s_ambalaza_filter);
                 }
                 stmt.setString(p++, w_godina.trim());
                 stmt.setString(p++, w_godina.trim());
                 stmt.setString(p++, w_brojizd.trim());
                 ResultSet  rs   = stmt.executeQuery();

                 // Reset for each document so that the tax type is read again from this document's
                 // first row.
                 this.prvi_prolaz = true;
                
                 broj_strane = 0;

               
                 while ( rs.next() ) 
                 {
                     if (prvi_prolaz)
                     {
                         
                         // The tax type is taken from the first row only; later rows with a
                         // different obracpp do not change it.
                         citaj_obracpp( rs.getString("obracpp").trim() );
                         
                         prvi_prolaz = false;
                     }

                     // After the loop, w_brojfak holds the invoice number of the last row read.
                     w_brojfak   = Fun.myGetInt( rs, "brojfak" );
                     
                     Pisi_red( args, rs, ppp_rs1 );

                 }
              
                 
                double s_osnovica = 0.0;
                double s_porez    = 0.0;
                // indeks retka je ujedno stopa poreza u postocima
                for (i=0; i < 30;i++ )
                {
                   // Example: a base of 200.00 in row 13 gives a tax of 26.00. The tax is
                   // recomputed here from base and rate, so the line taxes accumulated in column 3
                   // do not enter these sums.
                   double por_osn = Fun.round((Double)porezi[i][2],2);
                   double por_izn = Fun.round(por_osn * (i)/100.0,2);

                   // A row adds to the sums only when its rounded base is non-zero, since a zero
                   // base also yields a zero tax.
                   if (por_osn != 0.0 || por_izn != 0.0)
                   {
                       s_osnovica = s_osnovica + por_osn;
                       s_porez    = s_porez + por_izn;
                   }

                }
              
                 
                 // This replaces the pre-discount line values that Pisi_red summed into k1_vpvrije
                 // with the discounted base from the rate table.
                 double ukupno_vp = s_osnovica ;
                        ukupno_vp = Fun.round(ukupno_vp,2);
			k1_vpvrije        = ukupno_vp;
                    
                 // Payable is the base plus the recomputed tax, with no final rounding; a base of
                 // 200.00 at 13 percent gives 226.00.
                 k1_zanaplatu  = s_osnovica + s_porez;
                          
                  rs.close(); 
                  stmt.close(); 
             
    
        }
       catch( Exception e) 
       {
           
   
           e.printStackTrace();
       }       
    } // Report1 end   
    
    
//--------------------------------------------------------------------------------//
//----------------------         citaj_obracpp()                      ------------//
//--------------------------------------------------------------------------------//

    private boolean citaj_obracpp(String w_obracpp )
    {   


        
        // Looks up the tax calculation type by company and code and copies the first matching row
        // into the tobracpp_ fields. It returns true in every case, including a missing row or a
        // failed query.
        try
        {
            PreparedStatement   stmt_read = null;
            ResultSet   rs1       = null;
            
            String      sql       = "";
    
            sql  = "select " ;
            sql += "         sifobrac ,";      
            sql += "         nazobrac ,";      
            sql += "         dalipdv  ,";   
            sql += "         sifosl   ,";   
            sql += "         opis     ,";   
            sql += "         siftran  ,";
            sql += "          e_id     ,";
            sql += "          e_opis   ,";
            sql += "          e_oznaka  ";


            sql += "  from tobracpp " ;
            sql += " where poduzece = ? " ;
            sql += "   and sifobrac = ? " ;

            // If several rows share the same code, only the first one in this order is used.
            sql += " order by 1,2" ;
                       
            stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.trim());
            rs1        = stmt_read.executeQuery();
            
                 
               
            if (rs1.next())
            {  
               w_nazobracpp   = rs1.getString("nazobrac");
                
               tobracpp_sifobrac           =     Fun.myGetInt(rs1 , "sifobrac");         
               tobracpp_nazobrac           =     Fun.myGetString(rs1 , "nazobrac").trim();      
               tobracpp_dalipdv            =     Fun.myGetInt(rs1 , "dalipdv");   
               tobracpp_sifosl             =     Fun.myGetInt(rs1 , "sifosl");   
               tobracpp_opis               =     Fun.myGetString(rs1 , "opis").trim();   
               tobracpp_siftran            =     Fun.myGetInt(rs1 , "siftran");

               tobracpp_e_id               =     Fun.myGetString(rs1 , "e_id").trim();
               tobracpp_e_opis             =     Fun.myGetString(rs1 , "e_opis").trim();
               tobracpp_e_oznaka           =     Fun.myGetString(rs1 , "e_oznaka").trim();


               // A blank electronic id falls back to the values VAT, StandardRated and S, so a
               // type without that setup still gets a category.
               if (tobracpp_e_id.trim().compareTo("") == 0)
               {
                   tobracpp_e_id               =     "VAT";
                   tobracpp_e_opis             =     "StandardRated";
                   tobracpp_e_oznaka           =     "S";
               }
               

            } // end of RS1 
            else
            {   
               // A missing row stores a message in w_nazobracpp and sets the fields listed below
               // to 0 or blank.
               w_nazobracpp   = "Tip obracuna poreza misteriozno nestao !! ";
               
               tobracpp_sifobrac           =    0;         
               tobracpp_nazobrac           =    "";      
               tobracpp_dalipdv            =    0;   
               tobracpp_sifosl             =    0;   
               tobracpp_opis               =    "";   
               tobracpp_siftran            =    0;  
               tobracpp_e_id               =     "";
               tobracpp_e_opis             =     "";

            }
         
            
            rs1.close(); 
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            // Failures are printed and swallowed, and the fields keep whatever values they had
            // before the failure.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }     
        
        return true;
    }
           
    /**
     * Builds a 31 by 5 table in which rows 0 to 29 get the rate, a label and three zero amounts,
     * while row 30 keeps null in every column. Example: row 25 holds 25 and " PDV 25%".
     */
    private Object[][] getPorezi()
    {              
        

        Object[][] results = new Object[31][5];

        try
        {

            // Uses the shared field i as its counter, so a caller must not be inside its own loop
            // over i when calling this.
            for (i=0; i < 30;i++ )
            {
               results[i][0] = new Integer(i);
               results[i][1] = " PDV " + i + "%";
               results[i][2] = new Double(0.0);
               results[i][3] = new Double(0.0);
               results[i][4] = new Double(0.0);

            }

         return results;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return results;
    }
    


  /**
   * Computes one line's quantity, value, discount, tax and payable amount into the k_ and w_
   * fields. Lines with packaging R, r or U are then added into the k1_ totals and the rate table,
   * and the k_ fields are zeroed. Every failure inside is printed and swallowed.
   */
  public void Pisi_red( String[]                args ,
                        ResultSet               rs   ,
                        ResultSet               rs1  )
  {
      try 
         {  
            // Set from each row, so it holds the invoice number of the current line.
            s_racun = Fun.myGetString( rs, "brojfak" );
            
            w_broj_stavke ++ ;   
            



                            
            double w_rabposto = 0 ;            
            
            try
            {
                 w_kolicina   = new Double(rs.getDouble("kolizl"));    
                 k_kolicina   = rs.getDouble("kolizl");                   
                 // The quantity of every row read goes into the sum, including lines later left
                 // out of the k1_ totals because of their packaging code.
                 suma_kolicina = suma_kolicina + w_kolicina;   
             }
            catch( Exception sqle) {   w_kolicina   = new Double(0.0) ;   }

            // If reading kolizl failed, k_kolicina is still 0 from the previous reset, so the line
            // is skipped here as well and the line counter is put back.
            if (dali_kolicina_0 == 0 && k_kolicina  == 0.0)
            {
                w_broj_stavke -- ;
                return ;
            }

             
             try
             {
                 w_vpcije        = new Double(rs.getDouble("vpcije"));                  
                 k_vpcije        = rs.getDouble("vpcije"); 
             }
             catch( Exception sqle) { ; }
             
             
             
             double pom = 0.0;
             
             // Example: 4 units at 2.50 give a line value of 10.00, rounded by Fun.round to 2
             // places.
             pom = k_kolicina * k_vpcije;;
             k_vpvrije   = Fun.round( pom , 2);
             w_vpvrije   = new Double (Fun.round( pom, 2));
                         

             double w_mpcije = 0.0;
             
             // Reverse mode turns the net price into a gross one: a price of 10.00 at rate 25
             // gives 12.50. The discount columns are not read in this mode, so k_rabvrije stays at
             // 0.
             if ( revers_indikator ==  1 )   // ___REVERS :INDIKATOR  
             {   
                 try
                 {
                     
                     w_vpcije        = new Double(rs.getDouble("vpcije"));      
                     w_porez         = new Double(rs.getDouble("stopapos"));
                     
                     
                     
                     w_mpcije = w_vpcije * (1 + (w_porez/100 ));                     
                     
                    }
                 catch( Exception sqle) { w_vpcije   = new Double(0.0) ;w_porez   = new Double(0.0) ; }             
             }
             else  // ___REVERS :INDIKATOR  
             {
                 try
                 {
                     w_rabposto    = new Double(rs.getDouble("rabsta"));
                     w_rabvrije    = new Double(rs.getDouble("vrabat"));        
                     k_rabvrije    = rs.getDouble("vrabat"); 

                 }                 
                 catch( Exception sqle) { w_rabvrije   = new Double(0.0) ; k_rabvrije    = 0.0;}
             }
             
             
             
             
             try
             {
                 // The rate is read again here for both modes, and this read also sets k_porez.
                 w_porez = new Double(rs.getDouble("stopapos")); 
                 k_porez = rs.getDouble("stopapos"); 
             }
             catch( Exception sqle) { w_porez   = new Double(0.0) ;k_porez    = 0.0;}
             
                          
             try
             {              
                 if ( revers_indikator ==  1 ) // ___REVERS :INDIKATOR
                 {                     
                     // Extracts the tax from the gross line amount: 2 units at 12.50 make 25.00,
                     // and 25.00 minus 25.00/1.25 leaves 5.00.
                     w_porvrije = new Double( (w_mpcije * k_kolicina) - ( w_mpcije * k_kolicina) / (1 + (w_porez.doubleValue() / 100)) );  
                     k_porvrije = w_porvrije;                 
                 }
                 else  // ___REVERS :INDIKATOR
                 {   
                     // In normal mode the tax is taken as stored on the line in vporez1.
                     w_porvrije   = new Double( rs.getDouble("vporez1") ); 
                     k_porvrije   = rs.getDouble("vporez1") ;      
                 }
             }
             catch( Exception sqle) { w_porvrije   = new Double(0.0) ;k_porvrije    = 0.0;}

             
             
             // Payable is the gross amount in reverse mode; otherwise it is value minus discount
             // plus tax, so 100.00 - 10.00 + 22.50 gives 112.50.
             if ( revers_indikator ==  1 ) // ___REVERS :INDIKATOR
             {                     
                  k_zanaplatu = w_mpcije * k_kolicina ;
             }
             else
             {
                  k_zanaplatu   = k_vpvrije - k_rabvrije + k_porvrije;
             }
             w_zanaplatu   = new Double(k_zanaplatu) ;                                  


             // rasporedjivanje
             if (   rs.getString("ambalaza").trim().compareTo("R") == 0
                 || rs.getString("ambalaza").trim().compareTo("r") == 0
                 || rs.getString("ambalaza").trim().compareTo("U") == 0 
                )
             {
                    // Only lines whose article packaging matches reach the totals; lowercase r is
                    // accepted as well as R, but U matches only in uppercase.
                    k1_kolicina   = k1_kolicina   + k_kolicina   ; 
                    k1_vpcije     = k1_vpcije     + k_vpcije     ; 
                    k1_vpvrije    = k1_vpvrije    + k_vpvrije    ; 
                    k1_rabvrije   = k1_rabvrije   + k_rabvrije   ; 
                    k1_porez      = k1_porez      + k_porez      ; 
                    k1_porvrije   = k1_porvrije   + k_porvrije   ;
                    k1_zanaplatu  = k1_zanaplatu  + k_zanaplatu  ;

                    
                    
                    // pet is read per unit and multiplied by the quantity, so 0.10 on 30 units
                    // adds 3.00.
                    k1_pet        = k1_pet        + (rs.getDouble("pet") *  k_kolicina)   ;

                    
                    // The integer that Fun.myGetInt returns for stopapos selects the row. Row 30
                    // holds nulls and larger or negative indexes fall outside the array, so such a
                    // rate throws into the catch below, after the k1_ totals have already been
                    // updated.
                    int index_porez = Fun.myGetInt( rs, "stopapos" );
                    
                    Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);
                    
                    // Column 2 collects the base after discount and column 3 the line tax, per
                    // rate; Report1 later reads only column 2.
                    pom_calc =  (Double)porezi[index_porez][2] + ( k_vpvrije - k_rabvrije);
                    porezi[index_porez][2] =  new Double(pom_calc);

                    pom_calc =  (Double)porezi[index_porez][3] + k_porvrije;
                    porezi[index_porez][3] =  new Double(pom_calc);
 
             }
             
                   // reset varijabli                   

                      k_kolicina     = 0.0; 
                      // Zeroing these here makes every row start from 0, which the failed-read
                      // fallbacks for quantity and price above rely on.
                      w_kolicina     = new Double(0.0) ; 
                      k_vpcije       = 0.0; 
                      k_vpvrije      = 0.0; 
                      k_rabvrije     = 0.0; 
                      k_porez        = 0.0; 
                      k_porvrije     = 0.0; 
                      k_zanaplatu    = 0.0; 

       } // end of Pisi_red
       catch (Exception e)
       {
           e.printStackTrace();
       }
                
    }    
}

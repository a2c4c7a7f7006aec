/*
 * Builds a Swing window that computes the retail price of one article on one receipt item; main
 * starts it with eleven arguments, which are copied into the static p_ fields. The constructor
 * loads the options and a JDBC connection, reads the article and its tax rate, and builds the
 * formatted fields and their focus listeners. It then calls read_calc to prefill from the
 * supplier's last receipt item, the given receipt item or the store price list, and colours the
 * panel by the source that was used. A recalculation runs citaj_isnose_1 to copy field text into
 * the w_ doubles, a refresh_kalk_N variant chosen by tvrkalk_sifkalk to compute amounts, and
 * vrati_iznose_1 to write them back. Which fields can be edited or are skipped follows the
 * tvrkalk_ flags that ctrl_tvrkalk reads for the type in k_vrkalk, and OK copies the result into
 * static fields of Mp25p10_1 before closing the shared connection.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame implements ActionListener, but its own actionPerformed is empty. Each button gets an
 * anonymous listener in the constructor, and all calculation is driven by focus events on the
 * fields.
 */
public class Mp25p10_Kalk
  extends MyJFrame
  implements ActionListener
{
   private NumberFormat cijeli_brojevi;
   /**
    * Base name of the help document; the help button passes helpDirectory + "/" + w_prghelp +
    * ".pdf" to Fun.run, and the authorization handler builds the same path.
    */
   public static String w_prghelp    = "Mp25p10_Kalk";
   /**
    * Directory settings filled from IniXml.opcije, with "N/A" as the fallback when a key is
    * missing; main and the constructor both fill them.
    */
   public static String helpDirectory     = "";
   public static String databaseDirectory = "";
   public static String sNameOfPdf        = "";
   public static String acrobatpath       = "";
   public static String pdfDirectory = "";   
 
   // database 
   public static String dbDriver      = "";
   /**
    * Connection settings read from the same options in main and in the constructor; dbDriver is
    * loaded by Class.forName before DriverManager.getConnection uses the other three.
    */
   public static String dbUrl         = "";
   public static String dbUser        = "";
   public static String dbPassword    = "";
   /**
    * The single static connection used by every query in the class; main and the constructor each
    * assign it. The OK and Exit buttons and the window-closing listener close it, so no query can
    * run once the frame is dismissed.
    */
   public static Connection con;
   
   /**
    * Parameters copied from args[0] to args[10] in the same order by main and the constructor.
    * They are strings because they are bound with setString; the numeric ones default to "0", so
    * Integer.parseInt on p_bropri and p_brstapri succeeds before anything is loaded.
    */
   public static String p_poduzece    = "0";
   public static String p_nivo        = "0";
   public static String p_skladiste   = "0";
   public static String p_trgovina    = "0";
   public static String p_godina      = "0";
   public static String p_status      = "0";
   public static String p_operater    = "" ;
   public static String p_sifpart     = "0";
   public static String p_sifart      = "0";
   /**
    * p_bropri and p_brstapri are not fixed. citaj_cijenu replaces them with the receipt and item
    * stored in the price list, and citaj_primku resets both to "0" when that item is not found,
    * which makes puni_kalkulaciju start an empty calculation.
    */
   public static String p_bropri      = "0";
   public static String p_brstapri    = "0";
   /**
    * read_por_1 parses this text by position: characters 0-1, 3-4 and 6 onward. It therefore
    * expects a two-character day, one separator, a two-character month, one more separator and
    * then the year.
    */
   public static String p_datpri      = "";
   
   
   /**
    * Status line under the fields. Lookups and checks write their messages here, so the
    * constructor creates it before the first database read.
    */
   protected JLabel poruka;
   public    String werrmsg = "";
   
   
   // Textfield 
    public  JFormattedTextField k_vrkalk  ;
    public  JFormattedTextField k_fakcije ;
    public  JFormattedTextField k_fakrab  ;
    public  JFormattedTextField k_ozrab   ;
    public  JFormattedTextField k_jfakrab ;
    public  JFormattedTextField k_nabcije ;
     
    public  JFormattedTextField k_zavtro1;
    public  JFormattedTextField k_oztros1;
    public  JFormattedTextField k_zavtro2;
    public  JFormattedTextField k_oztros2;
    public  JFormattedTextField k_zavtro3;
    public  JFormattedTextField k_oztros3;

    public  JFormattedTextField k_mpmarza;
    public  JFormattedTextField k_ozmpmar;

    public  JFormattedTextField k_mpcije;
    public  JFormattedTextField k_mpcijepet;
    /**
     * Computed amounts written by vrati_iznose_1: each charge amount, their sum, the margin
     * amount, the tax amount, k_vpcije as price minus tax and k_mpcijepet as price plus l_art_pet.
     * No k_j field is ever made editable.
     */
    public  JFormattedTextField k_jzavtro1;
    public  JFormattedTextField k_jzavtro2;
    public  JFormattedTextField k_jzavtro3;
    public  JFormattedTextField k_jsumtro;
    public  JFormattedTextField k_jmpmarza;
    public  JFormattedTextField k_vpcije;
    public  JFormattedTextField k_pdv;
    public  JFormattedTextField k_jpdv;
    public  JFormattedTextField k_jmpcije;
    
    /**
     * Read-only article panel. Code, name and tax code come from read_art_1; the last price comes
     * from the price list or the loaded receipt item. l_art_pet is an amount added on top of the
     * rounded price to give k_mpcijepet.
     */
    public  JFormattedTextField l_art_sifra1;
    public  JFormattedTextField l_art_naziv1;
    public  JFormattedTextField l_art_porez1;
    public  JFormattedTextField l_art_zcije1;
    public  JFormattedTextField l_art_pet;
    
     public static String    ddd ;
     public static String    dday;
     public static String   dmonth;
     public static String    dyear;
     public static String    novi_datum;
   /**
    * Combo built with k_vrkalk and the width argument 25. Every place in this class that touches
    * it disables it; when ctrl_tvrkalk finds no configuration, focus is sent to it instead.
    */
   public final  Tvrkalk_Combo C_tvrkalk;
   /**
    * Assigned in main from the new frame. The OK and Exit handlers hide and dispose through this
    * field rather than through this, and the authorization dialog uses it as its parent.
    */
   public static JFrame    tf;
   public final  JButton   wok;
   public final  JButton   wauthor;
   public final  JButton   wcancel;
   
   
   /**
    * Set to 1 when the mandatory k_fakcije check or the rebate-flag check fails. The next focus
    * loss on k_mpcije reads it: while it is 1, that handler skips its mandatory price check and
    * resets it to 0.
    */
   public          int kontrola_polja = 0; 
   /**
    * Configuration for the type in k_vrkalk, filled by ctrl_tvrkalk from columns 2 to 10 of
    * tkalkset. A flag of 1 makes the matching input editable in set_fields_active, and 0 makes its
    * focusGained handler jump to the next field. tvrkalk_sifkalk selects the refresh_kalk_N
    * variant, and tvrkalk_decimale is the scale the retail price is rounded to.
    */
   public static   int tvrkalk_sifkalk;
   public          int tvrkalk_fakcije;
   public          int tvrkalk_rabat;
   public          int tvrkalk_tropri;
   public          int tvrkalk_troamb;
   public          int tvrkalk_troost;
   public          int tvrkalk_marza;
   public          int tvrkalk_mpcije;
   public          int tvrkalk_decimale;
   
   /**
    * Working copies of the field values. citaj_isnose_1 fills them from the fields, the refresh
    * methods and focus handlers compute into them, and vrati_iznose_1 writes the results back.
    * Between calls they keep the last computed values; ctrl_mpcije reads w_fakcije, w_nabcije and
    * w_jzavtro1 to w_jzavtro3 as the previous calculation left them.
    */
   public          double w_fakcije;
   public          double w_fakrab;
   public          double w_jfakrab;
   public          double w_nabcije;
   public          double w_zavtro1;
   public          double w_zavtro2;
   public          double w_zavtro3;
   public          double w_mpmarza;
   public          double w_mpcije;
   public          double w_vpcije;
   public          double w_mpcijepet;
   public          double w_jzavtro1;
   public          double w_jzavtro2;
   public          double w_jzavtro3;
   public          double w_jsumtro;
   public          double w_jmpmarza;
   public          double w_pdv;
   public          double w_jpdv;
   /**
    * Tax data for the article from read_por_1. In the calculations only tporstop_stopa1, copied
    * into k_pdv, and tporstop_oznaka1 are used: oznaka1 P applies the rate as a percentage, and
    * any other text adds the value in k_pdv as an absolute amount.
    */
   public          double tporstop_stopa1;
   public          String tporstop_oznaka1 = "";
   public          double tporstop_stopa2;
   public          String tporstop_oznaka2;
   public          double tporstop_stopa3;
   public          String tporstop_oznaka3;
   public          double tporstop_stopa4;
   public          String tporstop_oznaka4;
   /**
    * Article data from read_art_1. tartikli_sifpor keys the tax lookup in read_por_1, and
    * tartikli_sifrogr keys the margin limits in trobgrup_ctrl.
    */
   public          String tartikli_nazart1 = "";
   public          String tartikli_ambalaza; 
   public          int    tartikli_sifrogr;
   public          int    tartikli_sifpor; 

   /**
    * Value read from the jporez column of the loaded receipt item. The constructor compares k_pdv
    * with it and, when they differ and this value is not 0, colours the panel red and changes the
    * title.
    */
   public          double old_kalk_pdv = 0;
   public          double ppp1 = 0;

   /**
    * Year used to look up the receipt item that the price list points to. The constructor and
    * citaj_cijenu set it to p_godina; citaj_cijenu then replaces it with the first four characters
    * of the price-list date. citaj_primku marks prvi_ulaz when it is earlier than p_godina.
    */
   public static   String tcijene_godina= "0";
   public          int dali_zuta        = 0;
   /**
    * 1 when loading found nothing for the current year. The constructor then paints the panel
    * yellow, unless a later colour check overrides it.
    */
   public          int prvi_ulaz        = 0;
   
   /**
    * Allowed margin range for ctrl_marza_robgrup. read_art_1 resets it to 0..9999, then replaces
    * it with mar_min and mar_max from trobgrup_ctrl when a row exists for the article group,
    * company and store.
    */
   public          double w_ctrl_marza_od = 0;
   public          double w_ctrl_marza_do = 9999;
   
   /**
    * Margin text as it stood right after read_calc or read_calc_dob finished loading.
    */
   public          double stara_mpmarza = 0;
   /**
    * Result of the authorization dialog behind the NO AUTH button. ctrl_marza_robgrup returns it
    * instead of failing when the margin is outside the range, so true lets OK accept an
    * out-of-range margin.
    */
   public          boolean w_autoriziran= false;
   
   /**
    * Colour flags set while loading: dali_zelena when read_calc_dob supplied the data, dali_plava
    * when the article's latest receipt came from a different supplier. The constructor checks blue
    * last, so blue wins over green, green over yellow, and yellow over the red tax warning.
    */
   public          int dali_zelena      = 0;
   public          int dali_plava       = 0;
   

   /**
    * Required by ActionListener and empty; the buttons use their own anonymous listeners.
    */
   public void actionPerformed(ActionEvent e)
   { 

   }

   
   /**
    * Accepts only P, p, F or f. Callers pass trimmed field text, so an empty flag or any other
    * letter is rejected, and the callers then show a message.
    */
   private boolean ctrl_oznaka(String oznaka)
   { 
      if(oznaka.compareTo("P") == 0 || oznaka.compareTo("p") == 0)
        return true;

      if(oznaka.compareTo("F") == 0 || oznaka.compareTo("f") == 0)
        return true;

      return false;
   }


    /**
     * Loads the tkalkset row for the type in k_vrkalk and the company into the tvrkalk_ fields and
     * returns true when the row is found. With no row it writes a red message and returns false,
     * leaving the previous flags in place. It is called by the k_vrkalk focus-lost and k_fakcije
     * focus-gained handlers, and by both fill methods after they set k_vrkalk.
     */
    private boolean ctrl_tvrkalk()
    {

      try
      {

         String sql =   "select * from tkalkset"   
                       + "  where  sifkalk  = ?" 
                       +"   and  poduzece = ?";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         // k_vrkalk uses the "0" decimal format, so its text is a plain integer string, bound here
         // as the type code.
         stmt_read.setString(1, k_vrkalk.getText().trim());
         stmt_read.setString(2, p_poduzece);
         ResultSet rs = stmt_read.executeQuery();
        

         if (rs.next()) 
         { 
           // select * is read by position, so these assignments depend on the column order of
           // tkalkset. Columns 2 to 10 must hold integer text; a null or non-numeric value throws
           // into the catch below.
           tvrkalk_sifkalk   = Integer.parseInt(rs.getString(2));
           tvrkalk_fakcije   = Integer.parseInt(rs.getString(3));
           tvrkalk_rabat     = Integer.parseInt(rs.getString(4));
           tvrkalk_tropri    = Integer.parseInt(rs.getString(5));
           tvrkalk_troamb    = Integer.parseInt(rs.getString(6));
           tvrkalk_troost    = Integer.parseInt(rs.getString(7));
           tvrkalk_marza     = Integer.parseInt(rs.getString(8));
           tvrkalk_mpcije    = Integer.parseInt(rs.getString(9));
           tvrkalk_decimale  = Integer.parseInt(rs.getString(10));
           
           rs.close();
           stmt_read.close(); 
           return true;
         }
         else
         { 
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
           rs.close();
           stmt_read.close(); 
           return false;
         }

      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return true;
      }



    }


    /**
     * Applies the loaded flags. Each input is editable only when its flag is 1, and k_nabcije only
     * for type 7; the flags, the computed fields and k_vrkalk are always locked here. A flag field
     * becomes editable again only in the focus-lost handler of its amount, and only when that
     * amount is non-zero.
     */
    private boolean set_fields_active()
    { 
      if(tvrkalk_fakcije == 1)
          k_fakcije.setEditable(true);
      else
          k_fakcije.setEditable(false);

      if(tvrkalk_rabat == 1)
          k_fakrab.setEditable(true);
      else
          k_fakrab.setEditable(false);

       // Type 7 is the only type where the net price can be typed directly. The k_nabcije
       // focus-lost handler then turns it into a rebate percentage.
       if(tvrkalk_sifkalk == 7)
          k_nabcije.setEditable(true);
      else
          k_nabcije.setEditable(false);

       if(tvrkalk_tropri == 1)
          k_zavtro1.setEditable(true);
      else
          k_zavtro1.setEditable(false);


      if(tvrkalk_troamb == 1)
          k_zavtro2.setEditable(true);
      else
          k_zavtro2.setEditable(false);

      if(tvrkalk_troost == 1)
          k_zavtro3.setEditable(true);
      else
          k_zavtro3.setEditable(false);

      if(tvrkalk_marza == 1)
          k_mpmarza.setEditable(true);
      else
          k_mpmarza.setEditable(false);

      if(tvrkalk_mpcije == 1)
          k_mpcije.setEditable(true);
      else
          k_mpcije.setEditable(false);

      k_ozrab.setEditable(false)  ;
      k_oztros1.setEditable(false);
      k_oztros2.setEditable(false);
      k_oztros3.setEditable(false);
      k_ozmpmar.setEditable(false);
      k_vrkalk.setEditable(false)  ;
      k_jfakrab.setEditable(false) ;
      
      k_jzavtro1.setEditable(false)   ;
      k_jzavtro2.setEditable(false)   ;
      k_jzavtro3.setEditable(false)   ;
      k_jsumtro.setEditable(false)   ;
      k_jmpmarza.setEditable(false)   ;
      k_pdv.setEditable(false)        ;
      k_jpdv.setEditable(false)       ;
      
      C_tvrkalk.setEnabled(false) ;

      return true;

    }


   
    /**
     * Loads the name, packaging, group and tax code of the article for the company, plus the
     * l_art_pet amount. When Mp25p10_1.w_dali_kontrola_robgrup is not 0, it also loads the margin
     * range for the article's group in this store. It returns false with a red message when the
     * article does not exist, and the constructor ignores the result.
     */
    private boolean read_art_1(String sifart)
    {
      try
      {
         String sql    = "select * from tartikli"
                         + " where         sifart    = ?"
                         + "   and  poduzece  = ?" ;


         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, sifart.trim());
         stmt_read.setString(2, p_poduzece);
         ResultSet rs = stmt_read.executeQuery();


         if(!rs.next())
         {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();
            return false;
         }
         else 
         {
           // A null nazart or ambalaza makes trim throw. That ends in the outer catch and returns
           // false, with the article fields only partly filled.
           tartikli_nazart1 = rs.getString("nazart").trim();
           tartikli_ambalaza = rs.getString("ambalaza").trim();
           tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
           tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
          
            // A missing or unparsable pet value falls back to 0, so price plus this amount can
            // still be computed.
            try
            {
              l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
            }
            catch(Exception a)
            {
              l_art_pet.setValue(new Double(0));            	
            }
           
           
           stmt_read.close();
         }
        
          // With group control off, the range is left as it was; at construction that is 0..9999.
          if(Mp25p10_1.w_dali_kontrola_robgrup == 0)
             return true;
         
          // Reset before the lookup, so a range from an earlier call does not survive when this
          // group has no row.
          w_ctrl_marza_od = 0;
          w_ctrl_marza_do = 9999;

          sql    = "select * from trobgrup_ctrl "
                         + "  where   sifrogr    = ?"
                         + "   and  poduzece   = ?"  
                         + "   and  siftrg     = ?";


    
          stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, tartikli_sifrogr);
          stmt_read.setString(2, p_poduzece);
          stmt_read.setString(3, p_trgovina);
          rs = stmt_read.executeQuery();
          // Only the first matching row is used; with none, the 0..9999 defaults stay in effect.
          if(rs.next())
          {
            w_ctrl_marza_od = Fun.myGetDouble(rs,"mar_min");
            w_ctrl_marza_do = Fun.myGetDouble(rs,"mar_max");
            Fun.MyDebug("---kontrola robne grupe-"+tartikli_sifrogr+" - " + w_ctrl_marza_od + " - " + w_ctrl_marza_do);
          }  
         
         
         return true;
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
    }
   //----------------------------------------
   private boolean read_por_1()
   {
      // Finds the tax rates for tartikli_sifpor that were valid on the receipt date. p_datpri is
      // rearranged by position from DD?MM?YYYY into YYYY-MM-DD. The rows with datum_vazenja not
      // after that date are sorted newest first, so rs.next() takes the rate in force on that
      // date. If a row is found, its rates and flags are stored and stopa1 goes into k_pdv. If
      // not, the method shows a red message and returns false, leaving k_pdv at its previous
      // value, which at construction is 0.
      try
      {
         String ddd  = " " ;
         String dday = " ";
         String dmonth = " ";
         String dyear = " ";
         String novi_datum = " " ;
         
         // If p_datpri is shorter than expected, substring throws and the error is printed. The
         // parts not yet extracted keep their single-space value, so the bound date does not have
         // the YYYY-MM-DD form.
         try
         {
           ddd   = p_datpri;
           dday  = ddd.substring(0,2);
           dmonth= ddd.substring(3,5);
           dyear = ddd.substring(6);
          }
          catch (Exception sqlf)
          {
             System.out.println(sqlf);
          }
          novi_datum = dyear + "-" + dmonth + "-" + dday; 
        
         
         String sql  = "select * from tporstop"
                          + " where        sifpor   = " + tartikli_sifpor
                          + "  and  status   =  0 "
                          + "  and  poduzece =    " + p_poduzece;
      
                                                  
          // With datum_vazenja <= ? and descending order, the first row is the latest rate that
          // had started by the receipt date, so rates that start later do not affect an older
          // receipt.
          String sql1 = 
            "select * from tporstop"
                          + " where        sifpor   = ?"
                          + "  and  poduzece =    ?"  
                          + "  and  datum_vazenja <=  ?"
                          + " order by datum_vazenja desc";
              
            sql       = sql1;
              
            Fun.MyDebug("-----"+sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, tartikli_sifpor);
         stmt_read.setString(2, p_poduzece);
         stmt_read.setString(3, novi_datum);
         ResultSet rs = stmt_read.executeQuery();


         if(!rs.next())
         {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
            stmt_read.close();
            return false;
         }
         else 
         {
           // Every rate and flag column is trimmed before use, so a null column throws into the
           // catch and the method returns false.
           tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim()); 
           tporstop_oznaka1 = rs.getString("oznaka1").trim(); 

           tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim()); 
           tporstop_oznaka2 = rs.getString("oznaka2").trim(); 

           tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim()); 
           tporstop_oznaka3 = rs.getString("oznaka3").trim(); 

           tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim()); 
           tporstop_oznaka4 = rs.getString("oznaka4").trim(); 
           k_pdv.setValue(new  Double(tporstop_stopa1));


           stmt_read.close();
         }

         return true;
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

     /**
      * Dispatches on the loaded type: 1, 2, 4 and 5 to their own methods, 3 and 7 to
      * refresh_kalk_3, and 9 to a method that changes nothing. Any other value, including the 0
      * that holds before any configuration is loaded, leaves all fields as they are.
      */
     private boolean refresh_kalk()
     {   
         // sifkalk
         if(tvrkalk_sifkalk == 1)
            refresh_kalk_1();
         if(tvrkalk_sifkalk == 2)   
            refresh_kalk_2();
         if(tvrkalk_sifkalk == 3)   
            refresh_kalk_3();
         if(tvrkalk_sifkalk == 3)   
            refresh_kalk_3();
         if(tvrkalk_sifkalk == 4)   
            refresh_kalk_4();
         if(tvrkalk_sifkalk == 5)   
             refresh_kalk_5();  
         if(tvrkalk_sifkalk == 7)   
             refresh_kalk_3();  
         if(tvrkalk_sifkalk == 9)   
             refresh_kalk_9();  
         
       
       return true;
     }

     /**
      * Type 1 computes rebate, charges, margin and tax, all on w_fakcije; the rebate only fills
      * w_jfakrab and w_nabcije for display and does not lower the price. An amount is a percentage
      * only when its flag, trimmed and upper-cased, is P. Example: fakcije 100, transport 5 P,
      * margin 20 P and tax 25 with oznaka1 P give charges 5, margin (100+5)*20/100 = 21, tax
      * (100+5+21)*25/100 = 31.5 and price 157.5.
      */
     private boolean refresh_kalk_1()
     { 
         // citaj iznose sa zaslona
         citaj_isnose_1();
  
         // rabat
         if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
            w_jfakrab = (w_fakcije * w_fakrab)/100;
         else
            w_jfakrab = w_fakrab;
         
         // nabavna cijena 
         w_nabcije = w_fakcije -  w_jfakrab;
         

         // tro{kovi prijevoza
         if(k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro1 = (w_fakcije * w_zavtro1)/100;
         else
             w_jzavtro1 = w_zavtro1;
     
         // tro{kovi ambala`e
         if(k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro2 = (w_fakcije * w_zavtro2)/100;
         else
             w_jzavtro2 = w_zavtro2;
         

         // ostali tro{kovi 
         if(k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro3 = (w_fakcije * w_zavtro3)/100;
         else
             w_jzavtro3 = w_zavtro3;
          
          // suma tro{kova
         w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

         // mp mar`a 
         if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
            w_jmpmarza = ((w_fakcije + w_jsumtro) * w_mpmarza)/100;
         else
            w_jmpmarza = w_mpmarza;
            
         // porez 
         if(tporstop_oznaka1.toUpperCase().compareTo("P")==0)
            w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv)/100;
         else
            w_jpdv = w_pdv;

         // mal.prod.cijena
         w_mpcije  = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;

         // formatiraj na decimale
         double  pom=0;
         // Rounds only the price, to tvrkalk_decimale places, with rounding mode 4, which is
         // BigDecimal.ROUND_HALF_UP; with 0 decimals, 157.5 becomes 158. new BigDecimal(double)
         // keeps the exact binary value, so a price that prints with a trailing 5 can lie just
         // below the half and round down. Tax, margin and charges keep full precision and may not
         // add up exactly to the rounded price.
         BigDecimal b= new BigDecimal(0);
         BigDecimal a= new BigDecimal(0);
         pom=w_mpcije;
         a = new BigDecimal(pom);
         b = a.setScale(tvrkalk_decimale, 4);
         w_mpcije = b.doubleValue();
         
       // l_art_pet is added after rounding and plays no part in margin or tax. puni_kalkulaciju
       // subtracts the stored pet from mpcije when loading, so the loaded k_mpcije holds the price
       // without it.
       w_mpcijepet = w_mpcije + (MyDouble.parseDouble(l_art_pet.getText()));

         
         vrati_iznose_1();
        
        return true;
     }

     //----------------------------------
     
     private boolean refresh_kalk_2()
     { 
         // citaj iznose sa zaslona
         citaj_isnose_1();
        
          // Type 2 takes the retail price as entered rather than computing it. Only the tax
          // contained in the price and the price plus pet are recomputed. Every other w_ value is
          // written back exactly as citaj_isnose_1 read it, and the price is not rounded.
          w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
          w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
          
         // porez sadrzan u maloprodajnoj cijeni
         double w_pstp = (100*w_pdv)/(100+w_pdv);
      
         // Tax share of a gross amount: with pdv 25, w_pstp = 2500/125 = 20, so a price of 125
         // contains 125*20/100 = 25 of tax, and vrati_iznose_1 shows 100 in k_vpcije.
         double c_pom = ((w_mpcije * w_pstp)/100);
         
         w_jpdv = c_pom;

         Fun.MyDebug("porez=" + w_jpdv +"-" + w_pdv);

         vrati_iznose_1();
        
        return true;
     }
    
     /**
      * Types 3 and 7 work like type 1, but the percentage charges and the margin are based on the
      * net price w_nabcije, and the price is built from it. Example: fakcije 100 with rebate 10 P
      * gives 10 and net 90; transport 5 P gives 4.5; margin 20 P gives (90+4.5)*20/100 = 18.9; tax
      * 25 P gives (90+4.5+18.9)*25/100 = 28.35. The price is 141.75 and k_vpcije 113.4. For type 7
      * the typed net price reaches this method only through the rebate percentage that the
      * k_nabcije handler derived from it.
      */
     private boolean refresh_kalk_3()
     { 
         // citaj iznose sa zaslona
         citaj_isnose_1();
  
         // rabat
         if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
            w_jfakrab = (w_fakcije * w_fakrab)/100;
         else
            w_jfakrab = w_fakrab;
         
         // nabavna cijena 
         w_nabcije = w_fakcije -  w_jfakrab;
         
         // tro{kovi prijevoza
         if(k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro1 = (w_nabcije * w_zavtro1)/100;
         else
             w_jzavtro1 = w_zavtro1;
     
         // tro{kovi ambala`e
         if(k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro2 = (w_nabcije * w_zavtro2)/100;
         else
             w_jzavtro2 = w_zavtro2;
         

         // ostali tro{kovi 
         if(k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro3 = (w_nabcije * w_zavtro3)/100;
         else
             w_jzavtro3 = w_zavtro3;

         // suma tro{kova
         w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

         // mp mar`a 
         if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
            w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza)/100;
         else
            w_jmpmarza = w_mpmarza;
            
         // porez 
         if(tporstop_oznaka1.toUpperCase().compareTo("P")==0)
            w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv)/100;
         else
            w_jpdv = w_pdv;

         // mal.prod.cijena
         w_mpcije  = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
         
          // formatiraj na decimale
         double  pom=0;
         BigDecimal b= new BigDecimal(0);
         BigDecimal a= new BigDecimal(0);
         pom=w_mpcije;
         a = new BigDecimal(pom);
         b = a.setScale(tvrkalk_decimale, 4);
         w_mpcije = b.doubleValue();
         
         w_mpcijepet = w_mpcije + (MyDouble.parseDouble(l_art_pet.getText()));
         vrati_iznose_1();
        
        return true;
     }
     

     //------------------------------------
    
     private boolean refresh_kalk_4()
     { 
         // citaj iznose sa zaslona
         citaj_isnose_1();
  
         // rabat
         if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
            w_jfakrab = (w_fakcije * w_fakrab)/100;
         else
            w_jfakrab = w_fakrab;
         
         // nabavna cijena 
         w_nabcije = w_fakcije -  w_jfakrab;
         
         // tro{kovi prijevoza
         if(k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro1 = (w_nabcije * w_zavtro1)/100;
         else
             w_jzavtro1 = w_zavtro1;
     
         // tro{kovi ambala`e
         if(k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro2 = (w_nabcije * w_zavtro2)/100;
         else
             w_jzavtro2 = w_zavtro2;
         

         // ostali tro{kovi 
         if(k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro3 = (w_nabcije * w_zavtro3)/100;
         else
             w_jzavtro3 = w_zavtro3;
         
         
          // suma tro{kova
         w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
         // mp mar`a 
         if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
            w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza)/100;
         else
            w_jmpmarza = w_mpmarza;
                  
         // porez 
         if(tporstop_oznaka1.toUpperCase().compareTo("P")==0)
            w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv)/100;
         else
            w_jpdv = w_pdv;

         // mal.prod.cijena
         w_mpcije  = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
          // formatiraj na decimale
         double  pom=0;
         // Rounds as refresh_kalk_1 does. The formulas of this method match refresh_kalk_3; type 4
         // differs only in the k_ozrab focus-lost handler, which sets the margin to
         // w_jfakrab/w_nabcije*100 with flag P before this runs.
         BigDecimal b= new BigDecimal(0);
         BigDecimal a= new BigDecimal(0);
         pom=w_mpcije;
         a = new BigDecimal(pom);
         b = a.setScale(tvrkalk_decimale, 4);
         w_mpcije = b.doubleValue();
         
        
         w_mpcijepet = w_mpcije + (MyDouble.parseDouble(l_art_pet.getText()));
         vrati_iznose_1();
        
        return true;
     }
     
   //----------------------------------------------
     private boolean refresh_kalk_5()
     { 
         // citaj iznose sa zaslona
         citaj_isnose_1();
         
         // ako iznos rabata jos nije izracunat, prvo izracunaj rabat i nabavnu cijenu
      double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

      // An exact-zero test. The rebate and net price are computed here while no rebate amount is
      // shown yet.
      if(pom_jfakrab == 0)
       {
           // rabat
            if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
                w_jfakrab = (w_fakcije * w_fakrab)/100;
            else
                w_jfakrab = w_fakrab;
         
           // Written to the fields at once because the early return below bypasses vrati_iznose_1.
           // On the next call the shown rebate is non-zero, so this block is skipped and the full
           // calculation runs with w_jfakrab and w_nabcije as read back from the fields.
           k_jfakrab.setValue(new  Double(w_jfakrab));
         // nabavna cijena 
             w_nabcije = w_fakcije -  w_jfakrab;
           k_nabcije.setValue(new  Double(w_nabcije));
           
           // A non-zero rebate returns here and skips vrati_iznose_1, so the expense, margin and
           // price fields keep their previous values. A zero rebate goes on to the full calculation.
           if(w_jfakrab != 0)
              return true;
       }
      
      // tro{kovi prijevoza
         if(k_oztros1.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro1 = (w_nabcije * w_zavtro1)/100;
         else
             w_jzavtro1 = w_zavtro1;
     
         // tro{kovi ambala`e
         if(k_oztros2.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro2 = (w_nabcije * w_zavtro2)/100;
         else
             w_jzavtro2 = w_zavtro2;
         

         // ostali tro{kovi 
         if(k_oztros3.getText().trim().toUpperCase().compareTo("P")==0)
             w_jzavtro3 = (w_nabcije * w_zavtro3)/100;
         else
             w_jzavtro3 = w_zavtro3;
         
         
          // suma tro{kova
         w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
         // mp mar`a 
         if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")==0)
            w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza)/100;
         else
            w_jmpmarza = w_mpmarza;
                  
         // porez 
         if(tporstop_oznaka1.toUpperCase().compareTo("P")==0)
            w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv)/100;
         else
            w_jpdv = w_pdv;

         // mal.prod.cijena
         w_mpcije  = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
          // formatiraj na decimale
         double  pom=0;
         // Rounding and write-back work as in the other types. This part is reached on the first
         // call only when the computed rebate is 0, and on later calls once k_jfakrab shows a
         // non-zero amount.
         BigDecimal b= new BigDecimal(0);
         BigDecimal a= new BigDecimal(0);
         pom=w_mpcije;
         a = new BigDecimal(pom);
         b = a.setScale(tvrkalk_decimale, 4);
         w_mpcije = b.doubleValue();
         
        
         w_mpcijepet = w_mpcije + (MyDouble.parseDouble(l_art_pet.getText()));
         vrati_iznose_1();
        
        return true;
     }

     
     //------------------------------------------------------------------------
     private boolean refresh_kalk_9()
     { return true;
     }
   
    /**
     * Copies every input and computed field into its w_ double. Each parse has its own try, so a
     * field that fails to parse keeps its w_ value from the previous calculation and does not stop
     * the rest. k_mpcijepet and k_vpcije are not read here; vrati_iznose_1 derives them.
     */
    private boolean citaj_isnose_1()
    {
      try { w_fakcije = MyDouble.parseDouble(k_fakcije.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
       
      try { w_fakrab = MyDouble.parseDouble(k_fakrab.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }

      try { w_nabcije = MyDouble.parseDouble(k_nabcije.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      
      try { w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_mpcije = MyDouble.parseDouble(k_mpcije.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      try { w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      
      try { w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
      
      try { w_pdv = MyDouble.parseDouble(k_pdv.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
    
      try { w_jpdv = MyDouble.parseDouble(k_jpdv.getText()); }
         catch (Exception a){
           a.printStackTrace();
           System.out.println(a.getMessage());
         }
    
      
      return true;
    }



    /**
     * Writes the computed results back. The entered values in k_fakcije, k_fakrab, k_zavtro1 to
     * k_zavtro3, k_mpmarza, k_pdv and the flags are not touched, so the user's input survives a
     * recalculation. k_vpcije is derived here as price minus tax, for example 141.75 - 28.35 =
     * 113.4.
     */
    private boolean vrati_iznose_1()
    {
      
      try
      {
        k_jfakrab.setValue(new  Double(w_jfakrab));
        k_nabcije.setValue(new  Double(w_nabcije));
        k_mpcije.setValue(new  Double(w_mpcije));
        k_jzavtro1.setValue(new  Double(w_jzavtro1)); 
        k_jzavtro2.setValue(new  Double(w_jzavtro2));
        k_jzavtro3.setValue(new  Double(w_jzavtro3));
        k_jsumtro.setValue(new  Double(w_jsumtro));
        k_jmpmarza.setValue(new  Double(w_jmpmarza));
        k_jpdv.setValue(new  Double(w_jpdv));
        k_mpcijepet.setValue(new  Double(w_mpcijepet));
        k_vpcije.setValue(new  Double(w_mpcije-w_jpdv));
      }
      catch(Exception a)
      {
         System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
      }
      
        return true;
    }

    /**
     * Publishes the result to the static s_ fields of Mp25p10_1. It reads the field text rather
     * than the w_ values, so it must run after refresh_kalk has written the fields back, which the
     * OK handler does. s_kalkulacija_8 and s_jmpvrije both get the price with pet, and
     * s_kalkulacija_22 the pet alone. One parse failure ends the block, and the s_kalkulacija
     * fields not yet assigned keep the zeros or empty strings the constructor set.
     */
    private boolean vrati_kalkulaciju()
    {
      try{
        Mp25p10_1.s_kalkulacija_0  = new Double(MyDouble.parseDouble(k_fakcije.getText()));
        Mp25p10_1.s_kalkulacija_1  = new Double(MyDouble.parseDouble(k_fakrab.getText()));
        Mp25p10_1.s_kalkulacija_2  = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
        Mp25p10_1.s_kalkulacija_3  = new Double(MyDouble.parseDouble(k_nabcije.getText()));
        Mp25p10_1.s_kalkulacija_4  = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
        Mp25p10_1.s_kalkulacija_5  = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
        Mp25p10_1.s_kalkulacija_6  = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
        Mp25p10_1.s_kalkulacija_7  = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
        Mp25p10_1.s_kalkulacija_8  = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
        Mp25p10_1.s_kalkulacija_9  = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
        Mp25p10_1.s_kalkulacija_10 = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
        Mp25p10_1.s_kalkulacija_11 = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
        Mp25p10_1.s_kalkulacija_12 = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
        Mp25p10_1.s_kalkulacija_13 = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
        Mp25p10_1.s_kalkulacija_14 = new Double(MyDouble.parseDouble(k_pdv.getText()));
        Mp25p10_1.s_kalkulacija_15 = new Double(MyDouble.parseDouble(k_jpdv.getText()));
        Mp25p10_1.s_kalkulacija_16 = new String(k_ozrab.getText())  ;
        Mp25p10_1.s_kalkulacija_17 = new String(k_oztros1.getText()); 
        Mp25p10_1.s_kalkulacija_18 = new String(k_oztros2.getText()); 
        Mp25p10_1.s_kalkulacija_19 = new String(k_oztros3.getText()); 
        Mp25p10_1.s_kalkulacija_20 = new String(k_ozmpmar.getText()); 
        Mp25p10_1.s_kalkulacija_21 = tvrkalk_sifkalk;
        Mp25p10_1.s_kalkulacija_22 = new Double(MyDouble.parseDouble(l_art_pet.getText()));
        Mp25p10_1.s_kalkulacija_23 = new Double(0);

      
       // vraca kalkulaciju
       Mp25p10_1.s_jfakvrije  =  new Double(MyDouble.parseDouble(k_fakcije.getText()));
       Mp25p10_1.s_jnabvrije  =  new Double(MyDouble.parseDouble(k_nabcije.getText()));
       Mp25p10_1.s_jrabat  =     new Double(MyDouble.parseDouble(k_jfakrab.getText()));
       Mp25p10_1.s_jtros1  =     new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
       Mp25p10_1.s_jtros2  =     new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
       Mp25p10_1.s_jtros3  =     new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
       Mp25p10_1.s_jmpmarza =    new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
       Mp25p10_1.s_stopapor =    new Double(MyDouble.parseDouble(k_pdv.getText()));
       Mp25p10_1.s_jmpvrije =    new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
       }
      catch(Exception a)
      {
         System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
      }
      
      return true;
      
    }

    /**
     * For types other than 2, 5 and 9, turns an entered retail price back into a margin and then
     * recalculates. Tax is removed with the w_pstp share, the cost base plus charges is
     * subtracted, and the remainder becomes the margin; the base is w_nabcije for types 3, 4 and 7
     * and w_fakcije otherwise. Type 3 example: price 150 with pdv 25 gives tax 30, leaving 120;
     * base 90 plus charges 4.5 is 94.5; the remainder 25.5 is about 26.98 as a percentage.
     */
    private boolean ctrl_mpcije()
    { 

      if(tvrkalk_sifkalk == 9)
        return true;

      
      if(tvrkalk_sifkalk == 2)
        return true;
      
      if(tvrkalk_sifkalk == 5)
        return true;
        
        
      w_mpcije  = MyDouble.parseDouble(k_mpcije.getText());

      double   w_pstp = (100*w_pdv)/(100+w_pdv);
      double   c_pom = ((w_mpcije * w_pstp)/100);
      
      double   c_pom1 = w_mpcije - c_pom;

      double   c_pom2 = w_fakcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
      
      if(tvrkalk_sifkalk == 3 || tvrkalk_sifkalk == 7 || tvrkalk_sifkalk == 4)
         c_pom2 = w_nabcije + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
      
      double   c_pom3 = c_pom1 - c_pom2;

      // A flag that is neither P nor empty keeps the margin as an absolute amount and normalises
      // the flag to F. P or an empty flag gives a percentage of the cost base and sets the flag to
      // P. With a cost base of 0, the double division yields Infinity or NaN instead of throwing.
      double   c_pom4 = 0;
      // izracunaj mar`u 
      if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P")!=0 &&
         k_ozmpmar.getText().trim().toUpperCase().compareTo("")!=0)
        {
           w_mpmarza = c_pom3;
           k_ozmpmar.setValue(new String("F"));
        }
      else
        {
           c_pom4 = (c_pom3 / c_pom2) * 100;
           w_mpmarza = c_pom4;
           k_ozmpmar.setValue(new String("P"));
           
        }

        // refresh_kalk rebuilds the price from this margin. With percentage tax it reproduces the
        // entered price before rounding, for example 94.5 + 25.5 + 30 = 150.
        k_mpmarza.setValue(new  Double(w_mpmarza));
        
        // ponovo refreshaj kalkulaciju sa novim podacima
        refresh_kalk();
                      
       return true;
    }



    
   /**
    * Prefills the calculation, trying sources in this order. First the supplier's last receipt
    * item through read_calc_dob, which turns the panel green. Otherwise, when p_bropri is not 0,
    * the given receipt item from v_tprista_mp. Otherwise the store price list through citaj_cijenu
    * and the receipt item it points to through citaj_primku. If none of these applies, all inputs
    * are zeroed, k_vrkalk is set to 0 and prvi_ulaz to 1. Both return paths give true.
    */
   private boolean read_calc()
    {
      
      //ako ima dobavlja~a donesi zadnju cijenu dobavlja~a
      if(read_calc_dob())
      {
    	 dali_zelena = 1; 
        return true;
      }
        
        
      try
      { 
        
         String sql  = "select *             from v_tprista_mp   where poduzece  = ?" + 
                       "   and siftrg    = ?" + 
                       "   and godpri    = ?" +  
                       "   and bropri    = ?" + 
                       "   and brstapri  = ?";

         Fun.MyDebug("====read_calc()====>" + sql) ;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, p_trgovina);
        stmt_read.setString(3, p_godina);
        stmt_read.setString(4, p_bropri);
        stmt_read.setString(5, p_brstapri);
        ResultSet rs = stmt_read.executeQuery();


         // rs.next() runs first, so a row is fetched even when p_bropri is 0, but only the item of
         // a real receipt is loaded here.
         if(rs.next() && Integer.parseInt(p_bropri) != 0)
          {   
             puni_kalkulaciju(rs);

             // ako stavka nema mp cijenu, uzmi je iz cjenika
             try
             {
                // An item saved without a retail price takes the current price-list price instead.
                // That call also rewrites p_bropri, p_brstapri, tcijene_godina and l_art_zcije1.
                double ccc = MyDouble.parseDouble(k_mpcije.getText().trim());
                if(ccc == 0)
                   citaj_cijenu();
             }
             catch (Exception sqle)
             {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }

             prvi_ulaz = 0;
          }
          else
          {     
             Fun.MyDebug("nema stavke donosim zadnju kalkulaciju");

             // citaj_cijenu returns true when the price list has a row for the article;
             // citaj_primku then loads the receipt item stored with it.
             if(citaj_cijenu())
             {
                citaj_primku();
             }
             else
             {
               prvi_ulaz = 1;
               k_fakcije.setValue(new Double(0));
               k_fakrab.setValue(new Double(0));
               k_zavtro1.setValue(new Double(0));
               k_zavtro2.setValue(new Double(0));
               k_zavtro3.setValue(new Double(0));
               k_mpmarza.setValue(new Double(0));
               k_mpcije.setValue(new Double(0));
               k_jpdv.setValue(new Double(0));
                   
                   
               k_ozrab.setValue(new String(""));
               k_oztros1.setValue(new String(""));
               k_oztros2.setValue(new String(""));
               k_oztros3.setValue(new String(""));
               k_ozmpmar.setValue(new String(""));
               k_vrkalk.setValue(new Integer(0));
             }
          }


          rs.close();
          stmt_read.close(); 
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      
     stara_mpmarza = MyDouble.parseDouble(k_mpmarza.getText().trim()); 
     
      return true;
    }

   /**
    * Loads the receipt item that citaj_cijenu found through the price list, using tcijene_godina
    * as the receipt year. If that item is gone, p_bropri and p_brstapri are reset to "0" and
    * puni_kalkulaciju is still called. It then takes its empty-calculation branch with type 3 and
    * leaves the price-list price in k_mpcije.
    */
   private boolean citaj_primku()
   {

            
            try
            {
                String sql  = "select *             from tprista_mp   where poduzece  = ?" + 
                              "   and siftrg    = ?" + 
                              "   and godpri    = ?" +  
                              "   and bropri    = ?" + 
                              "   and brstapri  = ?";
            
            try
            {
              // When the price list dates from a year before the one being worked on, or its year
              // cannot be parsed, this marks the first entry of the year.
              if(Integer.parseInt(tcijene_godina) < Integer.parseInt(p_godina))
                prvi_ulaz = 1;
            }
            catch(Exception sqle)
            {
              prvi_ulaz = 1;
            }
                              
              Fun.MyDebug("====citaj_primku()====>" + sql) ;

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_trgovina);
                stmt_read.setString(3, tcijene_godina);
                stmt_read.setString(4, p_bropri);
                stmt_read.setString(5, p_brstapri);
                ResultSet rs = stmt_read.executeQuery();


                if(rs.next())
                {
                   puni_kalkulaciju(rs);  
                }
                else
                {    
                   // ako nema stavke ili je opcija donesi zadnju kalkulaciju
                   p_bropri = "0";
                   p_brstapri = "0";
                   puni_kalkulaciju(rs);  
                }      
           
             rs.close();
             stmt_read.close(); 
           }
           catch (Exception sqle)
           {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
           }
      
            return true;
   }
   
       /**
        * Reads the price-list row of the article for the company and store; only the first row is
        * used. If found, p_bropri and p_brstapri take the receipt and item stored with the price,
        * and tcijene_godina takes the first four characters of datpri. cijena1 is shown in
        * k_mpcije and l_art_zcije1, and the method returns true. If not found, tcijene_godina
        * stays p_godina and it returns false.
        */
       private boolean citaj_cijenu()
       {

            
            try
            {
                String sql  = "select bropri,brstapri,datpri,cijena1   from tcijene       where poduzece  = ?" + 
                          "   and siftrg    = ?" + 
                          "   and sifart    = ?"; 
                          
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_trgovina);
                stmt_read.setString(3, p_sifart);
                ResultSet rs = stmt_read.executeQuery();
                                
                tcijene_godina = p_godina;
                if(rs.next())
                {
                  p_bropri        = rs.getString(1);
                  p_brstapri      = rs.getString(2);
                                    
                  String ppp_datpri   = "";
                  try
                  {

                   ppp_datpri      = rs.getString(3);
                  }
                  catch(Exception sqlf)
                  {
                   ppp_datpri   = "";  
                  }
                  
                    // datpri is expected to start with a four-character year, so text in the form
                    // YYYY-MM-DD yields YYYY. Shorter text throws and lands in the outer catch.
                    tcijene_godina = ppp_datpri.substring(0,4);
                  
                    k_mpcije.setValue(new Double(rs.getDouble(4)));
                    l_art_zcije1.setValue(new Double(rs.getDouble(4)));
            
                    return true;
                } 
                rs.close();
                stmt_read.close(); 
                
                return false;
            }
            catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return true;
            }
            
      
       }
   
   
   
   
   /**
    * Fills the fields from a receipt-item row. When p_bropri and p_brstapri are both "0", it
    * ignores rs, zeros the inputs and flags, selects type 3 and loads its configuration, keeping
    * whatever k_mpcije already shows. Otherwise it copies the row by column position, so it
    * depends on the column order of v_tprista_mp and tprista_mp. For type 5 it also restores the
    * stored rebate, net price and margin amounts.
    */
   private boolean puni_kalkulaciju(ResultSet rs)
   {

            Fun.MyDebug("---------------USAOOOOOOO---------");

         // Both values must be numeric text. Integer.parseInt throws otherwise, and since this
         // test sits outside the try below, the exception goes to the caller.
         if(Integer.parseInt(p_bropri)   == 0 && 
            Integer.parseInt(p_brstapri) == 0)
            {        
                
                k_fakcije.setValue(new Double(0));
                k_fakrab.setValue(new Double(0));
                k_zavtro1.setValue(new Double(0));
                k_zavtro2.setValue(new Double(0));
                k_zavtro3.setValue(new Double(0));
                k_mpmarza.setValue(new Double(0));
                k_jpdv.setValue(new Double(0));

                k_ozrab.setValue(new String(""));
                k_oztros1.setValue(new String(""));
                k_oztros2.setValue(new String(""));
                k_oztros3.setValue(new String(""));
                k_ozmpmar.setValue(new String(""));
                k_vrkalk.setValue(new Integer(3));
                ctrl_tvrkalk();
                   
                k_fakcije.requestFocus();
                C_tvrkalk.setEnabled(false);
                 
            return true; 
          }   

         try{

              Fun.MyDebug("---------------pUNIM PODATKE---------");

               // Values are parsed from text, so a null column throws into the catch and leaves
               // only the fields filled up to that point.
               k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
               k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
               k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
               k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
               k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
               
               // The stored mpcije includes pet, so pet is subtracted to show the price without
               // it: stored 10.5 with pet 0.5 shows 10.0. The next refresh adds l_art_pet back
               // into k_mpcijepet.
               double p_1  = rs.getDouble("mpcije");
               double p_2  = rs.getDouble("pet");
               double p_3  = p_1 - p_2;
                
                
               k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
               k_mpcije.setValue(new Double(p_3));
               l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
            
               old_kalk_pdv = Fun.myGetDouble(rs,"jporez");
               k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));

               k_ozrab.setValue(new String(rs.getString(13)));
               k_oztros1.setValue(new String(rs.getString(15)));
               k_oztros2.setValue(new String(rs.getString(17)));
               k_oztros3.setValue(new String(rs.getString(19)));
               k_ozmpmar.setValue(new String(rs.getString(21)));
               // Column 10 supplies the calculation type. ctrl_tvrkalk then loads that type's
               // flags, so the next refresh uses the matching variant.
               k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));

               ctrl_tvrkalk();
              
               
               int pom_vrkalk = Integer.parseInt(k_vrkalk.getText().trim());
               
               Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
              
              // kalkulacija promjene cijena
              if(pom_vrkalk == 5)
              {
                 // Type 5 restores its stored rebate, net price and margin amounts from the row,
                 // because refresh_kalk_5 computes the rebate only while k_jfakrab is 0.
                 k_jfakrab.setValue(new  Double(Fun.myGetDouble(rs,"jrabat")));
                 k_nabcije.setValue(new  Double(Fun.myGetDouble(rs,"jnabvrije")));
                 k_jmpmarza.setValue(new  Double(Fun.myGetDouble(rs,"jmpmarza")));
                 
                 try { w_fakcije = MyDouble.parseDouble(k_fakcije.getText()); }
                  catch (Exception a){
                    a.printStackTrace();
                    System.out.println(a.getMessage());
                  }
               
                 try { w_fakrab = MyDouble.parseDouble(k_fakrab.getText()); }
                  catch (Exception a){
                    a.printStackTrace();
                    System.out.println(a.getMessage());
                  }
               
                 try { w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText()); }
                  catch (Exception a){
                    a.printStackTrace();
                    System.out.println(a.getMessage());
                  }
         
                 try { w_nabcije = MyDouble.parseDouble(k_nabcije.getText()); }
                  catch (Exception a){
                    a.printStackTrace();
                    System.out.println(a.getMessage());
                  } 
                  
                // ako iznos rabata nije spremljen, izracunaj ga
                double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

                // Same fallback as in refresh_kalk_5: an item stored without a rebate amount gets
                // one computed now. For example, fakcije 100 with 8 F gives rebate 8 and net 92.
                if(pom_jfakrab == 0)
                {
                    // rabat
                    if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
                       w_jfakrab = (w_fakcije * w_fakrab)/100;
                    else
                       w_jfakrab = w_fakrab;

                    k_jfakrab.setValue(new  Double(w_jfakrab));
                 // nabavna cijena 
                    w_nabcije = w_fakcije -  w_jfakrab;
                    k_nabcije.setValue(new  Double(w_nabcije));

                    }
              }
            
               // dobavlja~
               poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+rs.getString("sifpart")));
               // kursor na fakturnu cijenu
               k_fakcije.requestFocus();
               C_tvrkalk.setEnabled(false);
               
             }
           catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }

           return true;
     }
    
     /**
      * When group control is on, checks the margin text against w_ctrl_marza_od..w_ctrl_marza_do.
      * In range it returns true; out of range it writes a message and returns the authorization
      * state. The value is compared as typed, whether its flag is P or F. Example: range 10..30
      * and margin 35 without authorization returns false. The focus handlers ignore the result;
      * only the OK button acts on it.
      */
     private boolean ctrl_marza_robgrup()
     {   
    	if(Mp25p10_1.w_dali_kontrola_robgrup == 0)
            return true;
                  
         try
      	 {
            double pom_marza = MyDouble.parseDouble(k_mpmarza.getText());
        
            if(pom_marza < w_ctrl_marza_od || pom_marza > w_ctrl_marza_do)
            {  
               poruka.setText(Fun.Convert("Mar\u017ea mora biti izme\u0111u ("+w_ctrl_marza_od+" i "+w_ctrl_marza_do+" ) "));
               return w_autoriziran;
            }  
            else
              return true;
         }
         catch (Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
         
         return true;
     }     

     // CIJENE I KALKULACIJE DOBAVLJACA
     
     private boolean read_calc_dob()
     {
        try
        { 
           // Looks for the last receipt item of this article from the supplier in
           // Mp25p10_1.w_sifpart at this store. The avans of the current movement type
           // Mp25p10_1.tvrprom_sifprom picks the filter: 9 keeps receipts of that same movement
           // type, and anything else keeps movement types whose avans is 0. If an item is found,
           // it fills the fields and the method returns true. The exception is when donesi_rs_cije
           // reports that the article's latest receipt came from another supplier: dali_plava is
           // set and false lets read_calc go on to its other sources.
           int tvrprom_avans = 0;
            // uzmi avans iz promjene
           try
           { 
              String sql = 
                "select avans from tvrprom where      poduzece = ?" + 
                " and  sifprom  = ?";
 
              Fun.MyDebug(sql);
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setObject(2, Mp25p10_1.tvrprom_sifprom);
                ResultSet rs = stmt_read.executeQuery();

                // A missing tvrprom row or a failed lookup leaves avans at 0, which selects the
                // broader filter.
                if(rs.next()) 
                  tvrprom_avans = Fun.myGetInt(rs,"avans");
                else
                  tvrprom_avans = 0;
                  
                rs.close();
                stmt_read.close();
           }
           catch (Exception sqle)
           {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
              
              String w_where = "";
              
              if(tvrprom_avans == 9)
                 w_where = "   and   t4.sifprom  = ?";
              else
                 w_where = "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = ?) ";
           
              // Ordered by datpri and then bropri descending, so the first row is the newest item,
              // and only that row is read.
              String sql  = "select t1.*             from v_tprista_mp t1 ,  c_tprigla_mp t4  where t1.poduzece  = ?" + 
                     "   and t1.siftrg    = ?" +
                     "   and t1.sifpart   = ?" +  
                     "   and t1.sifart    = ?" + 
                     
                     // uzimaj iz promjena 
                     "   and   t1.poduzece = t4.poduzece "    +
                     "   and   t1.siftrg   = t4.siftrg     "   +
                     "   and   t1.godpri   = t4.godpri     "   +
                     "   and   t1.bropri   = t4.bropri     "   +
                     w_where + 
                     
                     " order by datpri desc, bropri desc ";
                          
                          
                          
                Fun.MyDebug("====read_calc_dob()====>" + sql) ;

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, p_poduzece);
                stmt_read.setString(2, p_trgovina);
                stmt_read.setString(3, Mp25p10_1.w_sifpart.getText().trim());
                stmt_read.setString(4, p_sifart);
                // Parameter 5 is the movement code or the company, matching whichever w_where text
                // was appended; each of those texts has exactly one placeholder.
                if(tvrprom_avans == 9)
                   stmt_read.setObject(5, Mp25p10_1.tvrprom_sifprom);
                else
                   stmt_read.setString(5, p_poduzece);
                ResultSet rs = stmt_read.executeQuery();


                if(!rs.next())
                {
                	Fun.MyDebug("nema cijene dobavlja\u010da");
                  return false;
                }
                else
                {
                  puni_kalkulaciju_dob(rs);
                  prvi_ulaz = 0;
                }
             rs.close();
             stmt_read.close();
         	
          // -- ako nije isti 
          if(!donesi_rs_cije(Integer.parseInt(p_sifart), Integer.parseInt(Mp25p10_1.w_sifpart.getText().trim())))
          {
             // The fields already hold this supplier's data. read_calc then goes on to its other
             // sources, which refill them, while the blue flag stays set.
             dali_plava = 1;  	
          	return false;
          } 
        }
        catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
         
        stara_mpmarza = MyDouble.parseDouble(k_mpmarza.getText().trim());
       
       
       return true;
      }
        
   
      /**
       * Same column-position fill as the second half of puni_kalkulaciju, without the
       * empty-calculation branch, so the given row is always read.
       */
      private boolean puni_kalkulaciju_dob(ResultSet rs)
      {
        try
        {

              Fun.MyDebug("---------------pUNIM PODATKE---------");
            
              k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
              k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
              k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
              k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
              k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));
              
              double p_1  = rs.getDouble("mpcije");
              double p_2  = rs.getDouble("pet");
              double p_3  = p_1 - p_2;
               
              k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
              k_mpcije.setValue(new Double(p_3));
              l_art_zcije1.setValue(new Double(Double.parseDouble(rs.getString(25))));
           
              k_pdv.getText();
              old_kalk_pdv = Fun.myGetDouble(rs,"jporez");
              k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));

              k_ozrab.setValue(new String(rs.getString(13)));
              k_oztros1.setValue(new String(rs.getString(15)));
              k_oztros2.setValue(new String(rs.getString(17)));
              k_oztros3.setValue(new String(rs.getString(19)));
              k_ozmpmar.setValue(new String(rs.getString(21)));
              k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));

              ctrl_tvrkalk();
             
              
              int pom_vrkalk = Integer.parseInt(k_vrkalk.getText().trim());
              
              Fun.MyDebug("---------------pVRSTA KALK---------"+pom_vrkalk);
             
             // kalkulacija promjene cijena
             if(pom_vrkalk == 5)
             {
                k_jfakrab.setValue(new  Double(Fun.myGetDouble(rs,"jrabat")));
                k_nabcije.setValue(new  Double(Fun.myGetDouble(rs,"jnabvrije")));
                k_jmpmarza.setValue(new  Double(Fun.myGetDouble(rs,"jmpmarza")));
                
                try { w_fakcije = MyDouble.parseDouble(k_fakcije.getText()); }
                 catch (Exception a){
                   a.printStackTrace();
                   System.out.println(a.getMessage());
                 }
              
                try { w_fakrab = MyDouble.parseDouble(k_fakrab.getText()); }
                 catch (Exception a){
                   a.printStackTrace();
                   System.out.println(a.getMessage());
                 }
              
                try { w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText()); }
                 catch (Exception a){
                   a.printStackTrace();
                   System.out.println(a.getMessage());
                 }
        
                try { w_nabcije = MyDouble.parseDouble(k_nabcije.getText()); }
                 catch (Exception a){
                   a.printStackTrace();
                   System.out.println(a.getMessage());
                 } 
                 
               // ako iznos rabata nije spremljen, izracunaj ga
               double pom_jfakrab = MyDouble.parseDouble(k_jfakrab.getText().trim());

               if(pom_jfakrab == 0)
               {
                   // rabat
                   if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
                      w_jfakrab = (w_fakcije * w_fakrab)/100;
                   else
                      w_jfakrab = w_fakrab;

                   k_jfakrab.setValue(new  Double(w_jfakrab));
                // nabavna cijena 
                   w_nabcije = w_fakcije -  w_jfakrab;
                   k_nabcije.setValue(new  Double(w_nabcije));

                   }
             }
           
              // dobavlja~
              poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = "+rs.getString("sifpart")));
              // kursor na fakturnu cijenu
              k_fakcije.requestFocus();
              C_tvrkalk.setEnabled(false);
            
           }
           catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }

        return true;
      }
      
      /**
       * Finds the article's most recent receipt item at this store, among receipts whose movement
       * type has avans 0, sorted by year, date, receipt and item descending. It returns true only
       * when that item's supplier equals sifpart; when no such receipt exists it returns false.
       */
      private boolean donesi_rs_cije(int sifart, int sifpart)
      {
    	   // provjerava je li zadnji ulaz artikla bio od zadanog dobavljaca
           int result  = 0; 
           
           // primke maloprodaje
           String w_primka_glava   = " c_tprigla_mp ";
           // Table and view names are held in variables and concatenated into the query text, with
           // surrounding spaces so the joins stay separated.
           String w_primka_stavke  = " v_tprista_mp ";
        
           try 
           {
                  
              String sql = 
                   " select" +

                     // stavka
                    "             t1.poduzece ,"   + 
                    "  t1.siftrg   ,"              + 
                    "  t1.godpri   ,"              +  
                    "  t1.datpri   ,"              +
                    "  t1.bropri   ,"              +    
                    "  t1.brstapri ,"              +    
                    "  t1.sifart   ,"              +  
                    "  t1.sifpart  ,"              +  
                    "  t1.kolicina ,"              +  
                    "  t1.formula  ,"              +  
                    "  t1.fakcije  ,"              +  
                    "  t1.fakrab   ,"              +  
                    "  t1.ozrab    ,"              +  
                    "  t1.zavtro1  ,"              +  
                    
                    "  t1.oztros1  ,"              +  
                    "  t1.zavtro2  ,"              +  
                    "  t1.oztros2  ,"              +  
                    "  t1.zavtro3  ,"              +  
                    "  t1.oztros3  ,"              +  
                    
                    
                    "  t1.mpmarza  ,"              +  
                    "  t1.ozmpmar  ,"              +  
                    "  t1.sifpor  ,"              +  
                    
                    "  t1.jporez   ,"              +  
                    "  t1.vporez   ,"              +  
                    "  t1.mpcije   ,"              +  
                    "  t1.sifoper  ,"              +
                    "  t1.jfakvrije ,"             +  
                    "  t1.jnabvrije ,"             +  
                    "  t1.jrabat    ,"             +  
                    "  t1.jtros1    ,"             +  
                    "  t1.jtros2    ,"             +  
                    "  t1.jtros3    ,"             +  
                    "  t1.jmpmarza  ,"             +
                    "  t1.stopapor  ,"             +
                    "  t1.jmpvrije  ,"             +
                    "  t1.pet       ,"             +  
                    "  t1.vpet      ,"             +  
                    "  t1.zapisnik  ,"             +
                    "  t4.sifprom       from " + w_primka_stavke + " t1," +
                    "       " +       w_primka_glava  + " t4 ," +

                    "        tvrprom t2 "   +

                        // VEZE
                    " where t1.poduzece   = ?" + 
                    "   and   t1.siftrg   = ?" + 
                       
                    "   and   t1.poduzece = t4.poduzece "    +
                    "   and   t1.siftrg   = t4.siftrg     "   +
                    "   and   t1.godpri   = t4.godpri     "   +
                    "   and   t1.bropri   = t4.bropri     "   +
                    
                    "   and   t1.sifart   = ?" +

                    // VEZE C 
                    "   and   t4.poduzece  = t2.poduzece  " +
                    "   and   t4.sifprom   = t2.sifprom   " +
                    "   and   t2.avans     = 0            " +
                    
                    // SORTIRANO
                    " order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc ";
                    

                   Fun.MyDebug("--cijena=="+sql);
                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, p_poduzece);
                   stmt_read.setString(2, p_trgovina);
                   stmt_read.setInt(3, sifart);
                   ResultSet rs = stmt_read.executeQuery();


                   if(rs.next()) 
                   {       
                      // Only the newest row is compared, so an older receipt from the same
                      // supplier does not count.
                      if(Fun.myGetInt(rs,"sifpart") != sifpart )
                      {
                        rs.close();
                        stmt_read.close();
                        return false;
                      }
                      rs.close();
                      stmt_read.close();
                      return true;
                   }
                   else
                   {
                       rs.close();
                       stmt_read.close();
                       return false; 
                   }
               }
               catch (Exception sqle)
               {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false;
               }
      }

   //--------------------------------------------------
   public static void main(String[] args)
      throws ParseException
   {
 
      // Needs at least eleven arguments; fewer throw ArrayIndexOutOfBoundsException before
      // anything is shown. The constructor copies the same arguments again, reloads the options
      // and opens the connection once more.
      p_poduzece    = args[0];
      p_nivo        = args[1];
      p_skladiste   = args[2];
      p_trgovina    = args[3];
      p_godina      = args[4];
      p_status      = args[5];
      p_operater    = args[6];
      p_sifart      = args[7];
      p_bropri      = args[8];
      p_brstapri    = args[9];
      p_datpri      = args[10];
      

      // Marks the calculation window as open in Mp25p10_1; OK and Exit set it back to 0.
      Mp25p10_1.win_calc = 1;

      try
      {
         // preuzmi direktorije
         IniXml.IniXml();
       }
       catch(Exception ep)
       {
         ep.printStackTrace();
       }

       helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

       dbDriver           = IniXml.opcije.get("dbDriver","N/A");
       dbUrl              = IniXml.opcije.get("dbUrl","N/A");
       dbUser             = IniXml.opcije.get("dbUser","N/A");
       dbPassword         = IniXml.opcije.get("dbPassword","N/A");


         //connect database
      try
      {
         String   databaseDriverName;
         databaseDriverName = (String)dbDriver;

         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // create windows
      tf = new Mp25p10_Kalk(args);

      /*  EXIT  */
      tf.addWindowListener(new WindowAdapter(){
       // Does nothing; the listener the constructor registers is the one that closes the
       // connection when the window closes.
       public void windowClosing(WindowEvent e){
          }
      });


      // Finish setting up the Frame and show it.
      tf.pack();
      // pack runs before centring, so Fun.center receives the final window size.
      Fun.center(tf);
      tf.setVisible(true);
      tf.toFront();
      
   }

   
   /**
    * Builds the whole window, and the order matters. poruka and the fields are created before
    * read_art_1, read_por_1 and read_calc, because those write into them. The focus listeners are
    * attached before read_calc, and the panel colour is chosen after read_calc because it reads
    * the flags that loading sets.
    */
   public Mp25p10_Kalk(String[] args) throws ParseException
   { 

      super.setTitle("Kalkulacija");
      
      // Keeps this window above the others while it is open.
      setAlwaysOnTop(true);
      
      p_poduzece    = args[0];
      p_nivo        = args[1];
      p_skladiste   = args[2];
      p_trgovina    = args[3];
      p_godina      = args[4];
      p_status      = args[5];
      p_operater    = args[6];
      p_sifart      = args[7];
      p_bropri      = args[8];
      p_brstapri    = args[9];
      p_datpri      = args[10];
      
      //uzmi ovu godinu , da mognem vidjet ima l' to prvi ulaz
      tcijene_godina = p_godina;
      
      try
      {
         // preuzmi direktorije
         IniXml.IniXml();
       }
       catch(Exception ep)
       {
         ep.printStackTrace();
       }

       helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

       dbDriver           = IniXml.opcije.get("dbDriver","N/A");
       dbUrl              = IniXml.opcije.get("dbUrl","N/A");
       dbUser             = IniXml.opcije.get("dbUser","N/A");
       dbPassword         = IniXml.opcije.get("dbPassword","N/A");

       
         
       // Created before the database work, because every lookup failure writes its message here.
       poruka  = new JLabel(" ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       //connect database
      try
      {
         String   databaseDriverName;
         databaseDriverName = (String)dbDriver;

         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      /*  EXIT  */
      this.addWindowListener(new WindowAdapter(){
       // Closes the shared connection when the window is closed from its title bar; OK and Exit
       // close it themselves.
       public void windowClosing(WindowEvent e){
       try{
          con.close();
          }
          catch (Exception sqle){
            sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }
       }
      });


      // Resets the shared s_kalkulacija results. Exit does not call vrati_kalkulaciju, so after
      // Exit these zeros and empty strings are what Mp25p10_1 finds.
      Mp25p10_1.s_kalkulacija_0  = new Double(0);
      Mp25p10_1.s_kalkulacija_1  = new Double(0);
      Mp25p10_1.s_kalkulacija_2  = new Double(0);
      Mp25p10_1.s_kalkulacija_3  = new Double(0);
      Mp25p10_1.s_kalkulacija_4  = new Double(0);
      Mp25p10_1.s_kalkulacija_5  = new Double(0);
      Mp25p10_1.s_kalkulacija_6  = new Double(0);
      Mp25p10_1.s_kalkulacija_7  = new Double(0);
      Mp25p10_1.s_kalkulacija_8  = new Double(0);
      Mp25p10_1.s_kalkulacija_9  = new Double(0);
      Mp25p10_1.s_kalkulacija_10 = new Double(0);
      Mp25p10_1.s_kalkulacija_11 = new Double(0);
      Mp25p10_1.s_kalkulacija_12 = new Double(0);
      Mp25p10_1.s_kalkulacija_13 = new Double(0);
      Mp25p10_1.s_kalkulacija_14 = new Double(0);
      Mp25p10_1.s_kalkulacija_15 = new Double(0);
      Mp25p10_1.s_kalkulacija_16 = new String("");
      Mp25p10_1.s_kalkulacija_17 = new String("");
      Mp25p10_1.s_kalkulacija_18 = new String("");
      Mp25p10_1.s_kalkulacija_19 = new String("");
      Mp25p10_1.s_kalkulacija_20 = new String("");
      Mp25p10_1.s_kalkulacija_21 = 0;
      Mp25p10_1.s_kalkulacija_22 = new Double(0);
      Mp25p10_1.s_kalkulacija_23 = new Double(0);

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      // formatted fields
      MaskFormatter oznaka = new  MaskFormatter("*") ;
      DecimalFormat kune = new DecimalFormat("######0.0000");
      DecimalFormat rabat = new DecimalFormat("####0.0000");
      DecimalFormat posto = new DecimalFormat("###0.0000");
      DecimalFormat vrkalk = new DecimalFormat("0");
      DecimalFormat porez = new DecimalFormat("###0");
      MaskFormatter naziv = new  MaskFormatter("******************************") ;

      k_vrkalk   = new JFormattedTextField(vrkalk);
      k_fakcije  = new JFormattedTextField(kune);
      k_fakrab   = new JFormattedTextField(kune);
      k_ozrab    = new JFormattedTextField(oznaka);
      k_jfakrab  = new JFormattedTextField(rabat);
      k_nabcije  = new JFormattedTextField(kune);

      k_zavtro1  = new JFormattedTextField(kune);
      k_oztros1  = new JFormattedTextField(oznaka);
      k_zavtro2  = new JFormattedTextField(kune);
      k_oztros2  = new JFormattedTextField(oznaka);
      k_zavtro3  = new JFormattedTextField(kune);
      k_oztros3  = new JFormattedTextField(oznaka);

      k_mpmarza  = new JFormattedTextField(kune);
      k_ozmpmar  = new JFormattedTextField(oznaka);
      k_vpcije   = new JFormattedTextField(kune);
      k_mpcije   = new JFormattedTextField(kune);
      k_mpcijepet = new JFormattedTextField(kune);

      k_jzavtro1 = new JFormattedTextField(kune);
      k_jzavtro2 = new JFormattedTextField(kune);
      k_jzavtro3 = new JFormattedTextField(kune);
      k_jsumtro  = new JFormattedTextField(kune);
      k_jmpmarza = new JFormattedTextField(kune);
      k_pdv      = new JFormattedTextField(posto);
      k_jpdv     = new JFormattedTextField(kune);
      
      l_art_sifra1  = new JFormattedTextField(naziv);
      l_art_naziv1  = new JFormattedTextField(naziv);
      l_art_porez1  = new JFormattedTextField(porez);
      l_art_zcije1  = new JFormattedTextField(kune);
      l_art_pet     = new JFormattedTextField(kune);

      // Every field gets a starting value, so it has text before the first parse and before any
      // loading.
      k_vrkalk.setValue(new Integer(0));
      k_fakcije.setValue(new Double(0));
      k_fakrab.setValue(new Double(0));
      k_ozrab.setValue(new String(""));
      k_jfakrab.setValue(new Double(0));
      k_nabcije.setValue(new Double(0));

      k_zavtro1.setValue(new Double(0));
      k_oztros1.setValue(new String(""));
      k_zavtro2.setValue(new Double(0));
      k_oztros2.setValue(new String(""));
      k_zavtro3.setValue(new Double(0));
      k_oztros3.setValue(new String(""));

      k_mpmarza.setValue(new Double(0));
      k_ozmpmar.setValue(new String(""));
      k_mpcije.setValue(new Double(0));
      k_mpcijepet.setValue(new Double(0));
      k_vpcije.setValue(new Double(0));
            
      
      k_jzavtro1.setValue(new Double(0));
      k_jzavtro2.setValue(new Double(0));
      k_jzavtro3.setValue(new Double(0));
      k_jsumtro.setValue(new Double(0));
      k_jmpmarza.setValue(new Double(0));

      k_pdv.setValue(new Double(0));
      k_jpdv.setValue(new Double(0));

      // Combo box
      C_tvrkalk = new Tvrkalk_Combo(k_vrkalk, 25);
      C_tvrkalk.setEnabled(false);

      // Labels
      JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
      JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));

      JLabel l_fakrab = new JLabel(Fun.Convert("Rabat                "));
      JLabel l_nabcije = new JLabel(Fun.Convert("Neto fakturna cijena "));
      JLabel l_zavtro0 = new JLabel(Fun.Convert("Tro{kovi             "));
      
      JLabel l_zavtro1 = new JLabel(Fun.Convert("               - prijevoz"));
      JLabel l_zavtro2 = new JLabel(Fun.Convert("               - ambala`a"));
      JLabel l_zavtro3 = new JLabel(Fun.Convert("               - ostalo  "));

      JLabel l_uk_zav = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));

      JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
      
      JLabel l_vpcije = new JLabel(Fun.Convert("Veleprodajna cijena  "));
      
      
      JLabel l_pdv = new JLabel(Fun.Convert("PDV                  "));
      JLabel l_mpcije = new JLabel(Fun.Convert("Maloprodajna cijena  "));
      
      JLabel l_mpcijepet = new JLabel(Fun.Convert("Mp. cijena + naknada "));
      
      
      JLabel   l_line = new JLabel(Fun.Convert(         "            -   ----------------------------"));
      JLabel   l_line1 = new JLabel(Fun.Convert(        "            +   ----------------------------"));

      JLabel   l_art_sifra = new JLabel(Fun.Convert(    "[ifra artikal     "));
      JLabel   l_art_naziv = new JLabel(Fun.Convert(    "Naziv artikla     "));
      JLabel   l_art_porez = new JLabel(Fun.Convert(    "PDV               "));
      JLabel   l_art_zcije = new JLabel(Fun.Convert(    "Zadnja cijena     "));
      JLabel   l_art_pet1 = new JLabel(Fun.Convert(    "PET"));
      
      

      //tool tips
      k_vrkalk    .setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
      k_fakcije   .setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
      k_fakrab    .setToolTipText(Fun.Convert("Rabat po komadu "));
      k_ozrab     .setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
      k_jfakrab   .setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
      k_nabcije   .setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));

      k_zavtro1   .setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
      k_oztros1   .setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
      k_zavtro2   .setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
      k_oztros2   .setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
      k_zavtro3   .setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
      k_oztros3   .setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));

      k_mpmarza   .setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
      k_ozmpmar   .setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
      
      k_mpcije   .setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));

      k_jzavtro1  .setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
      k_jzavtro2  .setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
      k_jzavtro3  .setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
      k_jsumtro   .setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));

      k_jmpmarza  .setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));

      k_pdv     .setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
      k_jpdv    .setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));

      C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
      k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));
      
      // donesi {ifru artikla
      read_art_1(args[7]);
      read_por_1();
      
      // puni ekran
      l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
      l_art_naziv1.setValue(new String(tartikli_nazart1));
      l_art_porez1.setValue(new Integer(tartikli_sifpor));
      l_art_zcije1.setValue(new Double(0));
    
      
      // Kalkulacijska polja kod otvaranja nisu aktivna
      k_fakcije.setEditable(false);
      k_fakrab.setEditable(false);
      k_ozrab.setEditable(false);
      k_zavtro1.setEditable(false);
      k_oztros1.setEditable(false);
      k_zavtro2.setEditable(false);
      k_oztros2.setEditable(false);
      k_zavtro3.setEditable(false);
      k_oztros3.setEditable(false);
      k_mpmarza.setEditable(false);
      k_ozmpmar.setEditable(false);
      k_mpcije.setEditable(false);
      k_mpcijepet.setEditable(false);
      k_jfakrab.setEditable(false) ;
      
      k_nabcije.setEditable(false) ;
      k_jzavtro1.setEditable(false) ;
      k_jzavtro2.setEditable(false) ;
      k_jzavtro3.setEditable(false) ;
      k_jsumtro.setEditable(false) ;
      
            
      k_jmpmarza.setEditable(false) ;
      k_pdv.setEditable(false) ;
      k_jpdv.setEditable(false) ;
      
      k_vpcije.setEditable(false) ;
      
      l_art_sifra1.setEditable(false);
      l_art_naziv1.setEditable(false);
      l_art_porez1.setEditable(false);
      l_art_zcije1.setEditable(false);
     
      l_art_pet.setEditable(false);
      
      //**********************************************
      //**********************************************
      //*********** COLUMNS **************************
      //********* TYPE KALCULATION *******************
      //**************kalkulaciju **********************
      k_vrkalk.setColumns(1);
      k_fakcije.setColumns(10);
      k_fakrab.setColumns(10);
      k_ozrab.setColumns(1);
      k_jfakrab.setColumns(10);
      k_nabcije.setColumns(10);
      
      k_zavtro1.setColumns(10);
      k_oztros1.setColumns(1);
      k_zavtro2.setColumns(10);
      k_oztros2.setColumns(1);
      k_zavtro3.setColumns(10);
      k_oztros3.setColumns(1);
      
      k_mpmarza.setColumns(10);
      k_ozmpmar.setColumns(1);
      
      k_mpcije.setColumns(10);
      k_mpcijepet.setColumns(10);
      
      k_vpcije.setColumns(10);
      
      
      k_jzavtro1.setColumns(10);
      k_jzavtro2.setColumns(10);
      k_jzavtro3.setColumns(10);
      k_jsumtro.setColumns(10);
      
      k_jmpmarza.setColumns(10);
      k_pdv.setColumns(10);
      k_jpdv.setColumns(10);
      
      l_art_sifra1.setColumns(10);
      l_art_naziv1.setColumns(20);
      l_art_porez1.setColumns(10);
      l_art_zcije1.setColumns(10);
      l_art_pet.setColumns(10);

     //******************************************
     //***************************************
     //******* FOCUS LISTENERS *****************
     //******************************************
     
    //******************************************************* Vrkalk
    k_vrkalk.addFocusListener(new FocusAdapter() {
       // A valid type applies its flags and moves focus on to k_fakcije; an unknown type sends
       // focus to the combo.
       public void focusLost(FocusEvent e) {
         if(ctrl_tvrkalk())
           {
             set_fields_active();
             k_fakcije.requestFocus();
             C_tvrkalk.setEnabled(false);
           }
         else
           {
            C_tvrkalk.requestFocus();
           }
         }
     });
       
          
     //****************************************************************** FAKCIJE
     k_fakcije.addFocusListener(new FocusAdapter() {
       public void focusGained(FocusEvent e) {
            // Each entry into k_fakcije reloads the configuration, unlocks fields and
            // recalculates, so a type set while loading takes effect here. When the type does not
            // allow k_fakcije to be edited, focus moves on to k_fakrab.
            if(ctrl_tvrkalk())
            {
              set_fields_active();
              k_fakcije.requestFocus();
              C_tvrkalk.setEnabled(false);
            }
            else
            {
             C_tvrkalk.requestFocus();
            }
            
            refresh_kalk();
            
            if(tvrkalk_fakcije == 1 )
            {
               set_fields_active();
               k_fakcije.requestFocus();
            }   
           else
               k_fakrab.requestFocus();

         }
     });
    //************************
     k_fakcije.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
           
            // Recalculates, then requires a non-zero k_fakcije when tvrkalk_fakcije is not 0. On
            // failure it keeps focus here and sets kontrola_polja, which makes the next k_mpcije
            // focus loss skip its own check. Otherwise it clears the message line.
            refresh_kalk();
            
            // obavezan unos fakcije
            if(MyDouble.parseDouble(k_fakcije.getText().trim()) == 0 && tvrkalk_fakcije != 0)
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
              k_fakcije.requestFocus();
              kontrola_polja = 1;   
            }
            else
              poruka.setText("   ");

            
         }
     });    

     //****************************************************************** FAKRAB
     k_fakrab.addFocusListener(new FocusAdapter() {
       public void focusGained(FocusEvent e) {
            // Types without a rebate skip on to transport charges.
            if(tvrkalk_rabat == 0)
             k_zavtro1.requestFocus();
         }
     });
    //****************************************
     k_fakrab.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
           
           // A non-zero rebate unlocks its flag, defaults an empty flag to P and moves there. A
           // zero rebate skips the flag and goes to the net price when it is editable, or
           // otherwise to transport charges.
           ppp1 = MyDouble.parseDouble(k_fakrab.getText());

           if(ppp1 != 0) 
           { 
              k_ozrab.setEditable(true);
              if(k_ozrab.getText().trim().compareTo("") == 0)
                 k_ozrab.setValue(new String("P"));
              k_ozrab.requestFocus();
           }
           else
           { 
             if(k_nabcije.isEditable())
            	k_nabcije.requestFocus();
             else
            	k_zavtro1.requestFocus();
           }
         }
     });    

      //**********************************************************ozrab
     k_ozrab.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
           
           ppp1 = MyDouble.parseDouble(k_fakrab.getText());
           
           // Type 4 derives the margin from the rebate. fakcije 100 with 20 P gives rebate 20, net
           // 80 and margin 20/80*100 = 25 P, so refresh_kalk_4 marks the net price back up to 100
           // before charges and tax.
           if(tvrkalk_sifkalk == 4)
            {     
              citaj_isnose_1();
              if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
                w_jfakrab = (w_fakcije * w_fakrab)/100;
              else
                w_jfakrab = w_fakrab;

             // nabavna cijena = fakturna cijena - rabat
              w_nabcije = w_fakcije -  w_jfakrab;
          
              w_mpmarza = (w_jfakrab / w_nabcije) * 100;
           
              k_ozmpmar.setValue(new String("P"));
              k_mpmarza.setValue(new  Double(w_mpmarza));
            }
           
           // Type 5 reads k_fakcije as a price including tax. With pdv 25, 125 gives tax 25 and
           // 100 without tax, and k_mpcije becomes 125. A 10 P rebate is taken from 125 as 12.5,
           // k_fakcije becomes 100, the net is 87.5 and the margin 12.5/87.5*100 ≈ 14.29 P.
           // refresh_kalk_5 then sees k_jfakrab non-zero and rebuilds 87.5 + 12.5 + 25 = 125.
           // After this step k_fakcije no longer shows the entered price.
           if(tvrkalk_sifkalk == 5)
            {     
              citaj_isnose_1();
              
              w_mpcije  = MyDouble.parseDouble(k_fakcije.getText());
              w_fakrab = MyDouble.parseDouble(k_fakrab.getText());

              // iz maloprodajne cijene skini porez - osnovica 
              double w_pstp = (100*w_pdv)/(100+w_pdv);
              double c_pom  = ((w_mpcije * w_pstp)/100);
              double c_pom1 = w_mpcije - c_pom;
              k_mpcije.setValue(new Double(w_mpcije));
              
             if(k_ozrab.getText().trim().toUpperCase().compareTo("P")==0)
                w_jfakrab = (w_mpcije * w_fakrab)/100;
             else
                w_jfakrab = w_fakrab;
           
             k_jfakrab.setValue(new Double(w_jfakrab));
           
                      
             // nabavna cijena
             
              w_fakcije = c_pom1;
              k_fakcije.setValue(new Double(c_pom1));
              w_nabcije = w_fakcije -  w_jfakrab;
          
            k_nabcije.setValue(new Double(w_nabcije));
            
              // maloprodajna mar`a
              w_mpmarza  = (w_jfakrab / w_nabcije)*100;

              k_ozmpmar.setValue(new String("P"));
              k_mpmarza.setValue(new  Double(w_mpmarza));
            }
          
           // Recalculation runs before the flag is checked, so an invalid flag is first treated as
           // an absolute amount.
           refresh_kalk();
           
           // Only a non-zero rebate needs a valid flag; an invalid one keeps focus on the flag and
           // sets kontrola_polja.
           if(ppp1 != 0) 
           { 
             if(!ctrl_oznaka(k_ozrab.getText().trim()))
              { 
                k_ozrab.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno "));
                kontrola_polja = 1;
              }   
             else
             {
               if(k_nabcije.isEditable())
            	 k_nabcije.requestFocus();
               else
            	 k_zavtro1.requestFocus();
             }
           }
           else
           { 
        	 if(k_nabcije.isEditable())
        		k_nabcije.requestFocus();
        	 else
        		k_zavtro1.requestFocus();
           }  
            
          
          
         }
       });    
     //******************************************************* jfakrab
     k_jfakrab.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {
        	 // k_jfakrab is computed only, so focus passes on to k_nabcije when it is editable or
        	 // else to transport charges.
        	 if(k_nabcije.isEditable())
        		k_nabcije.requestFocus();
        	 else
        		k_zavtro1.requestFocus();
          }
      });
     
     //******************************************* nabavna cijena
     k_nabcije.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
         
        // Only type 7 makes k_nabcije editable. The typed net price is turned back into a rebate
        // percentage through Fun.round with 2: fakcije 100 and net 85 give (1-0.85)*100 = 15 P.
        // Exceptions are ignored and leave the rebate as it was.
        if(k_nabcije.isEditable())
        { 
          try
          {
             double d_fak = MyDouble.parseDouble(k_fakcije.getText());
             double d_nab = MyDouble.parseDouble(k_nabcije.getText());
             double d_stopa = Fun.round((1 - (d_nab/d_fak))*100,2);
             k_fakrab.setValue(new  Double(d_stopa));
             k_ozrab.setValue(new String("P"));
          } 
          catch(Exception e1)
          {
          }
          
         }
        }
      });
     //******************************************************* zavtro1
     k_zavtro1.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
           // Types without transport charges skip to packaging. The same skip pattern follows for
           // the other charges, the margin and the price.
           if(tvrkalk_tropri == 0)
              k_zavtro2.requestFocus();
         }
     });
   //****************************************************** 
     k_zavtro1.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
           // Same pattern as the rebate: a non-zero amount unlocks its flag and defaults it to P,
           // and zero skips the flag.
           ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
           
           if(ppp1 != 0) 
           { 
              k_oztros1.setEditable(true);
              if(k_oztros1.getText().trim().compareTo("") == 0)
                 k_oztros1.setValue(new String("P"));
              k_oztros1.requestFocus();
           }
           else
              k_zavtro2.requestFocus();
          
         }
     });    
    //**************************************************
     k_oztros1.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {

           // Recalculates first, then checks the flag only when the amount is non-zero. An invalid
           // flag keeps focus here but, unlike the rebate flag, does not set kontrola_polja.
           refresh_kalk();

           ppp1 = MyDouble.parseDouble(k_zavtro1.getText());
           
           if(ppp1 != 0) 
           { 
             if(!ctrl_oznaka(k_oztros1.getText().trim()))
              { 
                k_oztros1.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 2 "));
              }
             else 
               k_zavtro2.requestFocus();
           }
           else
           { 
               k_zavtro2.requestFocus();
           }
          
         }
     });    
    //****************************************************** #end
     
     //****************************************************** zavtro2
     k_zavtro2.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
           if(tvrkalk_troamb == 0)
              k_zavtro3.requestFocus();
         }
     });
   //****************************************************** 
     k_zavtro2.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
           // Packaging charges follow the same rule as transport charges: a non-zero amount opens
           // the flag, and zero moves on to the other charges.
           ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
           
           if(ppp1 != 0) 
           { 
              k_oztros2.setEditable(true);
              if(k_oztros2.getText().trim().compareTo("") == 0)
                 k_oztros2.setValue(new String("P"));
              k_oztros2.requestFocus();
           }
           else
              k_zavtro3.requestFocus();
          
         }
     });    
    //**************************************************
     k_oztros2.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {

           // Same check as the transport flag, applied to the packaging flag.
           refresh_kalk();

           ppp1 = MyDouble.parseDouble(k_zavtro2.getText());
           
           if(ppp1 != 0) 
           { 
             if(!ctrl_oznaka(k_oztros2.getText().trim()))
              { 
                k_oztros2.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 3 "));
              }
             else 
               k_zavtro3.requestFocus();
           }
           else
           { 
              k_zavtro3.requestFocus();
           }
          
         }
     });    
     //****************************************************** #end
     
     //****************************************************** zavtro3
     k_zavtro3.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
           if(tvrkalk_troost == 0)
              k_mpmarza.requestFocus();
         }
     });
   //****************************************************** 
     k_zavtro3.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
           // Other charges work like the two above, except that zero moves on to the margin.
           ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
           
           if(ppp1 != 0) 
           { 
              k_oztros3.setEditable(true);
              if(k_oztros3.getText().trim().compareTo("") == 0)
                 k_oztros3.setValue(new String("P"));
              k_oztros3.requestFocus();
           }
           else
              k_mpmarza.requestFocus();
          
         }
     });    
    //**************************************************
     k_oztros3.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {

           // Same check as the transport flag; a valid or unneeded flag sends focus to the margin.
           refresh_kalk();

           ppp1 = MyDouble.parseDouble(k_zavtro3.getText());
           
           if(ppp1 != 0) 
           { 
             if(!ctrl_oznaka(k_oztros3.getText().trim()))
              { 
                k_oztros3.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
              }
             else 
               k_mpmarza.requestFocus();
           }
           else
           { 
               k_mpmarza.requestFocus();
           }
          
         }
     });    
     //****************************************************** #end
     //****************************************************** MP MARZA
     k_mpmarza.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
           // Types without an editable margin go straight to the retail price.
           if(tvrkalk_marza == 0)
              k_mpcije.requestFocus();
         }
     });
     //**************************************************
     k_mpmarza.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {

           // The margin range check at the end of this handler runs only for its message; its
           // result is ignored, and focus has already moved.
           ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
           
           if(ppp1 != 0) 
           { 
              k_ozmpmar.setEditable(true);
              if(k_ozmpmar.getText().trim().compareTo("") == 0)
                 k_ozmpmar.setValue(new String("P"));
              k_ozmpmar.requestFocus();
           }
           else
              k_mpcije.requestFocus();

            ctrl_marza_robgrup();
         }
     });    
     
     
     k_ozmpmar.addFocusListener(new FocusAdapter() {
        // Focus moves to k_mpcije in every branch, so an invalid margin flag only produces a
        // message.
        public void focusLost(FocusEvent e) {

           refresh_kalk();

           ppp1 = MyDouble.parseDouble(k_mpmarza.getText());
           
           if(ppp1 != 0) 
           { 
             if(!ctrl_oznaka(k_ozmpmar.getText().trim()))
              { 
                k_mpcije.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Oznaka rabata mo`e biti P-posto ili F-fiksno 4 "));
              }
             else 
               k_mpcije.requestFocus();
           }
           else
           { 
               k_mpcije.requestFocus();
           }
          
            ctrl_marza_robgrup();
         }
     });    
     
 
     
     k_mpcije.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
        	// When the price is not editable for this type, focus wraps back to k_fakcije, closing
        	// the field cycle.
        	if(tvrkalk_mpcije == 0)
        		k_fakcije.requestFocus();
        }
     });
     //*****************************************
     k_mpcije.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            // Price entry closes the cycle: ctrl_mpcije derives the margin from the entered price,
            // refresh_kalk recomputes from that margin, and the range check shows its message.
            // Types 2 and 9 need no price here. When kontrola_polja is 1, the check is skipped
            // once and the flag is cleared.
            ctrl_mpcije();
            refresh_kalk();
            ctrl_marza_robgrup();
            
            if(kontrola_polja == 0 && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk != 9)
            {  
              ppp1 = MyDouble.parseDouble(k_mpcije.getText());
              if(ppp1 == 0 )
              {
                 k_mpcije.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
              }
              else
                 k_fakcije.requestFocus();
            }   
            else
              kontrola_polja = 0;
        }
     });    
     
         
     // Loads the initial data after all listeners are attached; the requestFocus calls inside the
     // fill methods run before the window is shown.
     read_calc();
      
     //**********************************
     //********************************************
     //*******************************************************
     //Create a desno panel and add the components to it.
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     textControlsPane.setLayout(gridbag);


    //******************************
    //******************************
    //*****************************
    c.anchor = GridBagConstraints.WEST;
    // Grid columns: 0 holds labels, 1 entered amounts, 2 the P/F flags and 4 computed amounts.
    // Rows follow the calculation, from the type at row 0 down to the article panel at rows 16 to
    // 19 and the message at row 20.
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top = 2;
    c.insets.left = 10;

    // row 1
    c.gridx = 0; 
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_vrkalk, c);
    textControlsPane.add(l_vrkalk);
       
    c.gridx = 1; 
    c.gridy = 0;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(C_tvrkalk, c);
    textControlsPane.add(C_tvrkalk);
 
    c.gridx = 4;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_vrkalk, c);
    textControlsPane.add(k_vrkalk);

    // row fakcije
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fakcije, c);
    textControlsPane.add(l_fakcije);

    c.gridx = 4;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_fakcije, c);
    textControlsPane.add(k_fakcije);

    // row fakrab
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fakrab, c);
    textControlsPane.add(l_fakrab);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_fakrab, c);
    textControlsPane.add(k_fakrab);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_ozrab, c);
    textControlsPane.add(k_ozrab);

    c.gridx = 4;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jfakrab, c);
    textControlsPane.add(k_jfakrab);

    // minus line  line
    c.gridx = 3;
    // Separator under the rebate row, spanning columns 3 to 5, above the net price.
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(l_line, c);
    textControlsPane.add(l_line);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nabcije, c);
    textControlsPane.add(l_nabcije);

    c.gridx = 4;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_nabcije, c);
    textControlsPane.add(k_nabcije);
    
    
    // ZAVISNI TROSKOVI
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro0, c);
    textControlsPane.add(l_zavtro0);
    //*******************tro{kovi prijevoza
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro1, c);
    textControlsPane.add(l_zavtro1);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro1, c);
    textControlsPane.add(k_zavtro1);
    
    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_oztros1, c);
    textControlsPane.add(k_oztros1);
    
    c.gridx = 4;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro1, c);
    textControlsPane.add(k_jzavtro1);
    //************************ tro{kovi ambala`e
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro2, c);
    textControlsPane.add(l_zavtro2);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro2, c);
    textControlsPane.add(k_zavtro2);
    
    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_oztros2, c);
    textControlsPane.add(k_oztros2);
    
    c.gridx = 4;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro2, c);
    textControlsPane.add(k_jzavtro2);
    
    
    
    //************************ ostali tro{kovi
    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro3, c);
    textControlsPane.add(l_zavtro3);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro3, c);
    textControlsPane.add(k_zavtro3);
    
    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_oztros3, c);
    textControlsPane.add(k_oztros3);
    
    c.gridx = 4;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro3, c);
    textControlsPane.add(k_jzavtro3);
    
   
    // minus line1, line2
    c.gridx = 3;
    // Second separator, above the total of the charges.
    c.gridy = 9;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(l_line1, c);
    textControlsPane.add(l_line1);
    
  
    // suma zavisnih tro{kova
    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_uk_zav, c);
    textControlsPane.add(l_uk_zav);

    c.gridx = 4;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jsumtro, c);
    textControlsPane.add(k_jsumtro);   
    // mp mar`a
    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_mpmarza, c);
    textControlsPane.add(l_mpmarza);

    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_mpmarza, c);
    textControlsPane.add(k_mpmarza);
    
    c.gridx = 2;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_ozmpmar, c);
    textControlsPane.add(k_ozmpmar);
    
    c.gridx = 4;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jmpmarza, c);
    textControlsPane.add(k_jmpmarza);


    
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_vpcije, c);
    textControlsPane.add(l_vpcije);
    
    c.gridx = 4;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_vpcije, c);
    textControlsPane.add(k_vpcije);
    
    
    // pdv
    c.gridx = 0;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pdv, c);
    textControlsPane.add(l_pdv);
    
    c.gridx = 1;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_pdv, c);
    textControlsPane.add(k_pdv);
    
    c.gridx = 4;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jpdv, c);
    textControlsPane.add(k_jpdv);
    
    // mp cijena
    c.gridx = 0;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_mpcije, c);
    textControlsPane.add(l_mpcije);

    c.gridx = 4;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_mpcije, c);
    textControlsPane.add(k_mpcije);

    
    c.gridx = 0;
    c.gridy = 15;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_mpcijepet, c);
    textControlsPane.add(l_mpcijepet);

    c.gridx = 4;
    c.gridy = 15;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_mpcijepet, c);
    textControlsPane.add(k_mpcijepet);
    
    //sifra
    c.gridx = 0;
    c.gridy = 16;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_sifra, c);
    textControlsPane.add(l_art_sifra);

    c.gridx = 1;
    c.gridy = 16;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_sifra1, c);
    textControlsPane.add(l_art_sifra1);
    //naziv
    c.gridx = 0;
    c.gridy = 17;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_naziv, c);
    textControlsPane.add(l_art_naziv);

    c.gridx = 1;
    c.gridy = 17;
    c.gridwidth = 4;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_naziv1, c);
    textControlsPane.add(l_art_naziv1);
    //porez na artiklu
    c.gridx = 0;
    c.gridy = 18;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_porez, c);
    textControlsPane.add(l_art_porez);

    c.gridx = 1;
    c.gridy = 18;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_porez1, c);
    textControlsPane.add(l_art_porez1);

    //zadnja cijena    
    c.gridx = 0;
    c.gridy = 19;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_zcije, c);
    textControlsPane.add(l_art_zcije);

    c.gridx = 1;
    c.gridy = 19;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_zcije1, c);
    textControlsPane.add(l_art_zcije1);

    //PET    
    c.gridx = 3;
    c.gridy = 19;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_pet1, c);
    textControlsPane.add(l_art_pet1);

    
    c.gridx = 4;
    c.gridy = 19;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_pet, c);
    textControlsPane.add(l_art_pet);

   // The message line takes the rest of row 20 and is centred.
   c.gridwidth = GridBagConstraints.REMAINDER; //end row
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 20;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
   
   			
    // Put everything together.
    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));

    
    
    // Tax-change warning: the rate now in k_pdv is compared with the value loaded from the stored
    // item, and a loaded value of 0 never triggers it. The later checks overwrite background and
    // title, so the last flag that is set decides: blue over green, green over yellow, yellow over
    // red.
    double pom_kalk_pdv = MyDouble.parseDouble(k_pdv.getText().trim());
    Fun.MyDebug("-----------"+pom_kalk_pdv);
    Fun.MyDebug("--old pdv--"+old_kalk_pdv);
    if(pom_kalk_pdv != old_kalk_pdv && old_kalk_pdv != 0)
    {
       textControlsPane.setBackground(Color.red);
       setTitle(Fun.Convert("PROMJENA POREZA-NAPRAVI KALKULACIJU "));
    }
    
    // prvi ulaz za godinu 
    if(prvi_ulaz == 1)
    {
       textControlsPane.setBackground(Color.YELLOW.brighter());
       setTitle(Fun.Convert("PRVI ULAZ U GODINI "));
    }
    //bila cijena dobavlja~a
    if(dali_zelena == 1)
    {
     	textControlsPane.setBackground(Color.GREEN.darker());
        setTitle(Fun.Convert("CIJENA DOBAVLJA\u010cA")) ;
    }
    //zadnji ulaz je bio od nekog drugog dobavlja~a
    if(dali_plava == 1)
    {
        textControlsPane.setBackground(Color.BLUE.brighter());
        setTitle(Fun.Convert("ZADNJI ULAZ OD DRUGOG DOBAVLJA\u010cA")); 
    }
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    //Create the  bottom panel and add the components to it.
    JPanel p = new JPanel();
   
    // wok, wcancel and wauthor are final fields and are assigned here, once.
    wok = new JButton("OK");
    wcancel = new JButton(Fun.Convert("Exit"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wauthor = new JButton ("NO AUTH");
   

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_X);
    whelp.setMnemonic(KeyEvent.VK_H);
    wauthor.setMnemonic(KeyEvent.VK_A);
    wauthor.setForeground(Color.red);
   
    wok.addActionListener( new ActionListener(){
    public void actionPerformed(ActionEvent e){
         
         // OK proceeds only when the margin is in range or authorized. It recalculates, publishes
         // through vrati_kalkulaciju, hides the frame, sets Mp25p10_1.w_editor1 to 1, closes the
         // connection, disposes the frame and clears win_calc. An out-of-range margin without
         // authorization does nothing beyond the message.
         if(ctrl_marza_robgrup())   
         {   
            refresh_kalk();
            vrati_kalkulaciju();
            
            Mp25p10_Kalk.tf.setVisible(false);
            Mp25p10_1.w_editor1 = 1;
            try
            {
              con.close();
            }
            catch (Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }

            Mp25p10_Kalk.tf.dispose();
            Mp25p10_1.win_calc = 0;
         }   
      }
    });

    wcancel.addActionListener( new ActionListener(){
    public void actionPerformed(ActionEvent e){
      // Exit does the same teardown without recalculating or publishing, so Mp25p10_1 keeps the
      // values the constructor reset.
      Mp25p10_Kalk.tf.setVisible(false);
      Mp25p10_1.w_editor1 = 1;
      try
      {
         con.close();
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      Mp25p10_Kalk.tf.dispose();
      Mp25p10_1.win_calc = 0;
      }
    });

    whelp.addActionListener( new ActionListener(){
      public void actionPerformed(ActionEvent A){
       String ppp[] = new String[1];
         // Builds the help document path from the configured directory and passes it to Fun.run.
         ppp[0] = helpDirectory + "/"+ w_prghelp + ".pdf";
         try
         {
           Fun.run(ppp);
         }
         catch(Exception e)
         {
           e.printStackTrace();
         }
      }
    });
    
     wauthor.addActionListener( new ActionListener(){
          public void actionPerformed(ActionEvent A){
         
            String ppp[] = new String[1];
            ppp[0] = helpDirectory + "/"+ w_prghelp + ".pdf";
            
            try
            {
             String w_dodatak = "";
             
             try
             {
                 // The DODATAK value read with Fun.GetCheck goes into the authorization dialog; if
                 // that read throws, an empty string is used.
                 w_dodatak = Fun.GetCheck(con, p_poduzece, "DODATAK", "DODATAK");
             } 
             catch(Exception e)
             {
             }
             
              // FunDialog.DaNe_Kontrola_DialogSP gets the frame, the connection, the arguments and
              // that value. Success sets w_autoriziran and shows AUTH in green; failure resets it
              // and shows NO AUTH in red.
              if(FunDialog.DaNe_Kontrola_DialogSP(tf, "Unesi autorizaciju za prihvat pogre\u0161ne kalkulacije \n" +
                                                                                           "\u0161ifra + dodatak !!", 
                                                                                           con, args, w_dodatak.trim()))
              {
                 w_autoriziran = true;   
                 wauthor.setText("AUTH");
                 wauthor.setForeground(Color.green.darker());
              }
              else 
              {
                 w_autoriziran = false;   
                 wauthor.setText("NO AUTH");
                 wauthor.setForeground(Color.red);
              }
           }
            catch(Exception e)
            {
              e.printStackTrace();
            }
          }
       });


    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    p.add(wauthor);
       

    // Bottom button row laid out horizontally; main packs the frame after construction.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    // Put everything together.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
   
  } // End of constructor


} // End of class

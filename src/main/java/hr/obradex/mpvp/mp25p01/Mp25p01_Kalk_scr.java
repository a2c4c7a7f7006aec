/*
 * Displays, read-only, a retail price calculation for one article on a goods receipt line, and
 * hands its figures to Mp25p01_1 when OK is pressed. The constructor reads the article and its tax
 * rate, loads the receipt line from tprista_mp (or the receipt that tcijene records for the
 * article), fills the fields and loads the calculation type from tkalkset. refresh_kalk then picks
 * a formula by that type: citaj_isnose_1 copies field text into the w_ working values, a
 * refresh_kalk_N method derives the amounts, and vrati_iznose_1 shows them. The steps share state
 * only through fields, so their order in the constructor matters.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Mp25p01_Kalk_scr extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public static String w_prghelp = "Mp25p01_Kalk_scr";
	/**
	 * These are filled from IniXml.opcije both in the constructor and in main, and take the
	 * default "nema" when a key is absent; of them, only helpDirectory is read again, by the help
	 * button.
	 */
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
	 * Shared connection, reassigned from IniXml.getConnection() at the start of every database
	 * method instead of being passed between them.
	 */
	public static Connection con;
	/**
	 * Launch parameters, copied from args[0] to args[10] both in main and again in the
	 * constructor; the query methods bind them as strings.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "0";
	public static String p_sifart = "0";
	/**
	 * Receipt number and receipt line; citaj_cijenu replaces both with the receipt recorded in
	 * tcijene when the passed receipt line is not found.
	 */
	public static String p_bropri = "0";
	public static String p_brstapri = "0";
	public static String p_datpri = "";
	/**
	 * Red status line where the lookups report a missing configuration, article or tax rate.
	 */
	protected JLabel poruka;
	public String    werrmsg = "";
	
	

	/**
	 * Calculation type shown as a single digit; ctrl_tvrkalk binds its text as the tkalkset key.
	 */
	public       JFormattedTextField k_vrkalk;
	/**
	 * Inputs of the calculation: invoice price, rebate, three cost values and margin, each paired
	 * with a one-character mark field (k_ozrab, k_oztros1 to k_oztros3, k_ozmpmar) where "P" makes
	 * the value a percentage and any other mark makes it a fixed amount.
	 */
	public       JFormattedTextField k_fakcije;
	public       JFormattedTextField k_fakrab;
	public       JFormattedTextField k_ozrab;
	public       JFormattedTextField k_jfakrab;
	public       JFormattedTextField k_nabcije;
	public       JFormattedTextField k_zavtro1;
	public       JFormattedTextField k_oztros1;
	public       JFormattedTextField k_zavtro2;
	public       JFormattedTextField k_oztros2;
	public       JFormattedTextField k_zavtro3;
	public       JFormattedTextField k_oztros3;
	public       JFormattedTextField k_mpmarza;
	public       JFormattedTextField k_ozmpmar;
	public       JFormattedTextField k_mpcije;
	/**
	 * Retail price plus the fee shown in l_art_pet; this, not k_mpcije, is what vrati_kalkulaciju
	 * hands on as the final price.
	 */
	public       JFormattedTextField k_mpcijepet;

	/**
	 * Derived per-unit amounts written back by vrati_iznose_1; k_pdv is the exception and holds
	 * the VAT rate that read_por_1 sets.
	 */
	public       JFormattedTextField k_jzavtro1;
	public       JFormattedTextField k_jzavtro2;
	public       JFormattedTextField k_jzavtro3;
	public       JFormattedTextField k_jsumtro;
	public       JFormattedTextField k_jmpmarza;
	public       JFormattedTextField k_pdv;
	public       JFormattedTextField k_jpdv;
	public       JFormattedTextField k_jmpcije;
	/**
	 * Article information for display: l_art_pet is the fee added to the retail price,
	 * l_art_zcije1 the stored price including that fee, and l_tk1 the receipt number with the
	 * brtrgok value of its header.
	 */
	public       JFormattedTextField l_art_sifra1;
	public       JFormattedTextField l_art_naziv1;
	public       JFormattedTextField l_art_porez1;
	public       JFormattedTextField l_art_zcije1;
	public       JFormattedTextField l_art_pet;
	public       JFormattedTextField l_tk1;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Combo bound to k_vrkalk; it is created disabled and disabled again after a calculation is
	 * loaded, so the type cannot be changed on this screen.
	 */
	public final Tvrkalk_Combo C_tvrkalk;
	


	/**
	 * The frame that main creates; the OK and Exit handlers hide and dispose this reference rather
	 * than the instance they belong to.
	 */
	public static JFrame tf;
	public final JButton wok;
	public final JButton wcancel;
	public int			kontrola_polja = 0;

	/**
	 * Type code that ctrl_tvrkalk reads from tkalkset and refresh_kalk branches on. It is static
	 * and never reset, so without a successful read it keeps its earlier value, 0 on first use,
	 * and then no formula runs.
	 */
	public  static int tvrkalk_sifkalk;
	public  int tvrkalk_fakcije;
	public  int tvrkalk_rabat;
	public  int tvrkalk_tropri;
	public  int tvrkalk_troamb;
	public  int tvrkalk_troost;
	public  int tvrkalk_marza;
	public  int tvrkalk_mpcije;
	public  int tvrkalk_decimale;
	
	/**
	 * Working copies of the field values: citaj_isnose_1 fills them from the screen, a
	 * refresh_kalk_N method recomputes the derived ones, and vrati_iznose_1 puts them back on the
	 * screen.
	 */
	public  double w_fakcije;
	public  double w_fakrab;
	public  double w_jfakrab;
	public  double w_nabcije;
	public  double w_zavtro1;
	public  double w_zavtro2;
	public  double w_zavtro3;
	public  double w_mpmarza;
	public  double w_mpcije;
	public  double w_mpcijepet;
	public  double w_jzavtro1;
	public  double w_jzavtro2;
	public  double w_jzavtro3;
	public  double w_jsumtro;
	public  double w_jmpmarza;
	public  double w_pdv;
	public  double w_jpdv;

	/**
	 * Rates and marks of the article's tax code as read by read_por_1; only stopa1 and oznaka1
	 * feed the calculation. oznaka1 starts as an empty string, so when no rate row was found the
	 * VAT step still runs, treating the rate as a fixed amount, which is then 0 from k_pdv.
	 */
	public  double tporstop_stopa1;
	public String  tporstop_oznaka1 = "";
	public  double tporstop_stopa2;
	public String  tporstop_oznaka2;
	public  double tporstop_stopa3;
	public String  tporstop_oznaka3;
	public  double tporstop_stopa4;
	public String  tporstop_oznaka4;

	/**
	 * Article data from read_art_1; tartikli_sifpor is the key that read_por_1 looks up, so it
	 * must be set first.
	 */
	public String  tartikli_nazart1;
	public String  tartikli_ambalaza;
	public  int tartikli_sifrogr;
	public  int tartikli_sifpor;
	
	public double ppp1 = 0.00;	
	/**
	 * Year key for the tprista_mp and tprigla_mp lookups: the constructor takes it from p_datpri,
	 * and citaj_cijenu may replace it with the year of the date recorded in tcijene.
	 */
	public static String tcijene_godina = "0";

  /**
   * Loads the configuration for the type shown in k_vrkalk and the current company from tkalkset
   * into the tvrkalk_ fields, using only the first matching row. Without a row it shows a red
   * message and returns false, leaving tvrkalk_sifkalk unchanged.
   */
  private boolean ctrl_tvrkalk(){

//-------------------------------------------------------------------------------------------------------------------------------
		try {
		    con         = IniXml.getConnection();
			String sql  = "select * from tkalkset "+
			              " where  sifkalk  = ?   and "+
			              " poduzece = ?";
			PreparedStatement  stmt_read	 = con.prepareStatement(sql);
			// The key is the field's display text, for example "3" after puni_kalkulaciju has set
			// the type 3.
			stmt_read.setString(1, k_vrkalk.getText().trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet  rs			 = stmt_read.executeQuery();
			
			if (rs.next())
			{
			   tvrkalk_sifkalk  = Fun.myGetInt(rs,"sifkalk");
			   tvrkalk_fakcije  = Fun.myGetInt(rs,"fakcije");
			   tvrkalk_rabat    = Fun.myGetInt(rs,"rabat");
			   tvrkalk_tropri   = Fun.myGetInt(rs,"tropri");
			   tvrkalk_troamb   = Fun.myGetInt(rs,"troamb");
			   tvrkalk_troost   = Fun.myGetInt(rs,"troost");
			   tvrkalk_marza    = Fun.myGetInt(rs,"marza");
			   tvrkalk_mpcije   = Fun.myGetInt(rs,"mpcije");
			   tvrkalk_decimale = Fun.myGetInt(rs,"decimale");
			   rs.close();
			   stmt_read.close();
			   return (true);
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) ") );
				rs.close();
				stmt_read.close();
				return (false);
			}
			
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(true);
		}//catch

	}	

   
   
  private boolean set_fields_active(){	  

	  
	  
//-------------------------------------------------------------------------------------------------------------------------------
	   
	  return(true);	  
   } 

  /**
   * Reads the article row for the given code and the current company into the tartikli_ fields and
   * puts its pet value into l_art_pet. It returns false with a red message when no row exists, and
   * false without a message when the query or any parse throws. The constructor does not look at
   * the result, so after a failure the article fields keep their defaults, such as tartikli_sifpor
   * 0 and a null name.
   */
  private boolean read_art_1(String sifart){

//-------------------------------------------------------------------------------------------------------------------------------
		try {
		    con         = IniXml.getConnection();
			String sql  = "select * from tartikli where         sifart    = ?   and "+
			              " poduzece  = ?";
			PreparedStatement  stmt_read	 = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet  rs			 = stmt_read.executeQuery();
			
			if (rs.next())
			{
			   // trim on a null name or packaging column throws; the outer catch then returns
			   // false and l_art_pet is left unset.
			   tartikli_nazart1   = rs.getString("nazart").trim();
			   tartikli_ambalaza   = rs.getString("ambalaza").trim();
			   // Integer.parseInt needs numeric text; a null or blank sifrogr or sifpor goes to
			   // the outer catch, which also skips the fee.
			   tartikli_sifrogr   = Integer.parseInt(rs.getString("sifrogr"));
			   tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
			   // The fee has its own try, so a null or non-numeric pet only sets the fee to 0 and
			   // the article still counts as found.
			   try{         
					   l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))) );
			   }
			   catch(Exception e){ 
                       l_art_pet.setValue(new Double(0.00) );
			   }
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ") );
				stmt_read.close();
				return (false);
			}
			
			stmt_read.close();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(false);
		}//catch
	   return(true);	  
   } 
   
  /**
   * Reads the active rate row (status 0) of tartikli_sifpor for the current company, so read_art_1
   * must run first. The first rate and its mark go into tporstop_stopa1 and tporstop_oznaka1, and
   * the rate also goes into k_pdv, where the calculation reads it. A missing row gives a red
   * message naming the tax code and returns false.
   */
  private boolean read_por_1(){

//-------------------------------------------------------------------------------------------------------------------------------
		try {
		    con         = IniXml.getConnection();
			String sql  = "select * from tporstop where        sifpor   = ?  and "+
			              " status   =  0 "+
                          "  and  poduzece =    ?";
			
			PreparedStatement  stmt_read	 = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, p_poduzece);
			ResultSet  rs			 = stmt_read.executeQuery();
			
			if (rs.next())
			{
				   // Rates are stored as text and parsed here; a null, blank or non-numeric rate
				   // throws, so the method returns false without a message and k_pdv keeps the 0
				   // set in the constructor.
				   tporstop_stopa1   = Double.parseDouble(rs.getString("stopa1").trim());
				   tporstop_oznaka1  = rs.getString("oznaka1").trim();
				   tporstop_stopa2   = Double.parseDouble(rs.getString("stopa2").trim());
				   tporstop_oznaka2  = rs.getString("oznaka2").trim();
				   tporstop_stopa3   = Double.parseDouble(rs.getString("stopa3").trim());
				   tporstop_oznaka3  = rs.getString("oznaka3").trim();
				   tporstop_stopa4   = Double.parseDouble(rs.getString("stopa1").trim());
				   tporstop_oznaka4  = rs.getString("oznaka4").trim();
				   k_pdv.setValue(new Double(tporstop_stopa1));
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !") );
				stmt_read.close();
				return (false);
			}
			
			stmt_read.close();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(false);
		}//catch
	   return(true);	  
   } 
   
   
  /**
   * Runs the formula chosen by tvrkalk_sifkalk, so ctrl_tvrkalk must have loaded it first. For
   * type 9, or a code that matches no branch, the fields keep the values loaded from the database.
   * Always returns true.
   */
  private boolean refresh_kalk(){	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 1
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	  if ( tvrkalk_sifkalk == 1 ) refresh_kalk_1();
	  
//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 2
//-----------------------------------------------------------------------------------------------------------------------------------    
	  
	  if ( tvrkalk_sifkalk == 2 ) refresh_kalk_2();
	  
//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 3
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	  if ( tvrkalk_sifkalk == 3 ) refresh_kalk_3();
	  
//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 3
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	  if ( tvrkalk_sifkalk == 3 ) refresh_kalk_3();
	  
//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 4
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	  if ( tvrkalk_sifkalk == 4 ) refresh_kalk_4();
	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 5
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	  if ( tvrkalk_sifkalk == 5 ) refresh_kalk_5();
	  


//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 9 ( nema kalkulacije)
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	  if ( tvrkalk_sifkalk == 9 ) refresh_kalk_9();
	  
      return(true) ;	  
   } 

   
   
   
   
   
   
  /**
   * Builds the price on the gross invoice price. A "P" mark makes each cost a percentage of
   * w_fakcije, the margin a percentage of the invoice price plus costs, and VAT a percentage of
   * the invoice price, costs and margin. The rebate only yields the net price in k_nabcije and
   * does not lower the retail price in this type. Example: invoice 100, rebate 10 P, transport 5
   * P, packaging 2 F, other 0 gives a rebate of 10, a net price of 90 and costs of 5+2+0=7.
   */
  private boolean refresh_kalk_1(){	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 1 ( troskovi i marza racunaju se od fakturne cijene )
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
        citaj_isnose_1();
	    
        // The mark is trimmed and upper-cased, so "p" and " P" also mean percentage; an empty mark
        // or "F" takes the entered value as the amount. For example, 10 P on an invoice price of
        // 100 gives 10, and 10 F also gives 10.
        if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jfakrab = (w_fakcije*w_fakrab)/100.00;
   	    else                                                              w_jfakrab = w_fakrab;

   	    w_nabcije = w_fakcije-w_jfakrab;

    	if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro1 = (w_fakcije*w_zavtro1)/100.00;
    	else                                                                w_jzavtro1 = w_zavtro1;

    	if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro2 = (w_fakcije*w_zavtro2)/100.00; 
    	else                                                                w_jzavtro2 = w_zavtro2;

    	if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro3 = (w_fakcije*w_zavtro3)/100.00; 
    	else                                                                w_jzavtro3 = w_zavtro3;

        w_jsumtro = w_jzavtro1+w_jzavtro2+w_jzavtro3;
	    
    	
    	// The margin base includes the costs: 20 P with invoice 100 and costs 7 gives
    	// (100+7)*20/100=21.4.
    	if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )  w_jmpmarza = ((w_fakcije+w_jsumtro)*w_mpmarza)/100.00;
    	else                                                                 w_jmpmarza = w_mpmarza ;
    	
    	// Whether VAT is a percentage follows the item's tax rate mark, not a field on the screen.
    	if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) w_jpdv = ((w_fakcije+w_jsumtro+w_jmpmarza)*w_pdv)/100.00;
    	else                                                      w_jpdv = w_pdv;
    		
            	     
    	  // Continuing the example, VAT 25 with mark P is (100+7+21.4)*25/100=32.1, so the price
    	  // is 100+7+21.4+32.1=160.5.
    	  w_mpcije = w_fakcije+w_jsumtro+w_jmpmarza+w_jpdv;
    	  // The fee is added after VAT and is not part of the VAT base: 160.5 with a fee of 0.5
    	  // gives 161.0.
    	  w_mpcijepet = w_mpcije + MyDouble.parseDouble( l_art_pet.getText());
        
         // Without this call the w_ results would not reach the fields that vrati_kalkulaciju
         // reads when OK is pressed.
         vrati_iznose_1();          
         
      return(true) ;	  
   } 
  
  
  /**
   * Takes the retail price as it stands in k_mpcije and only adds the fee. The other derived
   * fields are written back with the values citaj_isnose_1 has just read from them, so they stay
   * as loaded. Example: k_mpcije 12 with a fee of 0.5 gives 12.5 in k_mpcijepet.
   */
  private boolean refresh_kalk_2(){	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 2 ( maloprodajna cijena se uzima iz polja )
//-----------------------------------------------------------------------------------------------------------------------------------    
	  
	     citaj_isnose_1();
	     w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
	     w_mpcijepet = w_mpcije + MyDouble.parseDouble( l_art_pet.getText());
        
         vrati_iznose_1();          
         
	      
      return(true) ;	  
   } 
  

  /**
   * Follows the same steps as type 1, but costs, margin and VAT are based on the net price
   * w_nabcije, so here the rebate does lower the retail price. Example: invoice 100 with rebate 10
   * P gives net 90; transport 10 P gives 9; margin 20 P gives (90+9)*20/100=19.8; VAT 25 P gives
   * (90+9+19.8)*25/100=29.7; price 90+9+19.8+29.7=148.5.
   */
  private boolean refresh_kalk_3(){	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 3 ( troskovi i marza racunaju se od nabavne cijene )
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	     citaj_isnose_1();
	    
	     // In every type the rebate percentage is taken from the gross invoice price w_fakcije,
	     // never from the net price.
	     if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jfakrab = (w_fakcije*w_fakrab)/100.00;
	     else                                                              w_jfakrab = w_fakrab;

	    w_nabcije = w_fakcije-w_jfakrab;

    	if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro1 = (w_nabcije*w_zavtro1)/100.00;
    	else                                                                w_jzavtro1 = w_zavtro1;

    	if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro2 = (w_nabcije*w_zavtro2)/100.00;
    	else                                                                w_jzavtro2 = w_zavtro2;

    	if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro3 = (w_nabcije*w_zavtro3)/100.00;
    	else                                                                w_jzavtro3 = w_zavtro3;

     	w_jsumtro = w_jzavtro1+w_jzavtro2+w_jzavtro3;
	    
	    
        // The margin base is net price plus costs, for example (90+9) in the worked case above.
        if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )  w_jmpmarza = ((w_nabcije+w_jsumtro)*w_mpmarza)/100.00;
        else                                                                 w_jmpmarza = w_mpmarza ;
    	
    	if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) w_jpdv = ((w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv)/100.00;
    	else                                                      w_jpdv = w_pdv;
    		
            	     
        // The sum starts from w_nabcije, not w_fakcije as in type 1.
        w_mpcije = w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
        w_mpcijepet = w_mpcije + MyDouble.parseDouble( l_art_pet.getText());
        vrati_iznose_1();
        
      return(true) ;	  
   } 
 
  
  
  /**
   * Uses the same formulas as refresh_kalk_3, all based on the net price, so the same inputs give
   * the same results, for example 148.5 in the case worked there.
   */
  private boolean refresh_kalk_4(){	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 4 ( troskovi i marza racunaju se od nabavne cijene )
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	    citaj_isnose_1();
	    
        if ( k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jfakrab = (w_fakcije*w_fakrab)/100.00;
   	    else                                                              w_jfakrab = w_fakrab;

   	    w_nabcije = w_fakcije-w_jfakrab;

    	if ( k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro1 = (w_nabcije*w_zavtro1)/100.00;
    	else                                                                w_jzavtro1 = w_zavtro1;

    	if ( k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro2 = (w_nabcije*w_zavtro2)/100.00; 
    	else                                                                w_jzavtro2 = w_zavtro2;

    	if ( k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0 ) w_jzavtro3 = (w_nabcije*w_zavtro3)/100.00; 
    	else                                                                w_jzavtro3 = w_zavtro3;

        w_jsumtro = w_jzavtro1+w_jzavtro2+w_jzavtro3;
	    
    	if ( k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0 )  w_jmpmarza = ((w_nabcije+w_jsumtro)*w_mpmarza)/100.00;
    	else                                                                 w_jmpmarza = w_mpmarza ;
        	
    	if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) w_jpdv = ((w_nabcije+w_jsumtro+w_jmpmarza)*w_pdv)/100.00;
    	else                                                      w_jpdv = w_pdv;
    		
            	     
    	w_mpcije = w_nabcije+w_jsumtro+w_jmpmarza+w_jpdv;
        w_mpcijepet = w_mpcije + MyDouble.parseDouble( l_art_pet.getText());
        vrati_iznose_1();
          
      return(true) ;	  
   } 
 
  
  private boolean refresh_kalk_5(){	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 5
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	     
	 
      return(true) ;	  
   } 
  
  /**
   * Performs no calculation, so the amounts loaded from the receipt line stay on screen unchanged.
   */
  private boolean refresh_kalk_9(){	  

//-----------------------------------------------------------------------------------------------------------------------------------    
//-- vrsta 9 ( nema kalkulacije)
//-----------------------------------------------------------------------------------------------------------------------------------    
	 
	     
	 
      return(true) ;	  
   } 

  
   /**
    * Copies the text of every amount field into its w_ value through MyDouble.parseDouble. Each
    * field has its own try, so a field that fails to parse keeps its w_ value from the previous
    * run, 0 on first use, and the remaining fields are still read. Both inputs and derived fields
    * are read: the formulas of types 1, 3 and 4 overwrite the derived ones, while type 2 keeps
    * them.
    */
   private boolean citaj_isnose_1(){
	     
        
        try{
        w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
        }
        catch(Exception e){
  			 e.printStackTrace();
			 System.out.println(e.getMessage());
        }
      
	    try{
	    w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
	    }
	    catch(Exception e){
  			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }

	    try{
	    w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
	    }
	    catch(Exception e){
  			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }

	  
	    try{
	    w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
	    }
	    catch(Exception e){
  			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }

	  
	    try{
	    w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
	    }
	    catch(Exception e){
  			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
	    }
	    catch(Exception e){
  			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
	    }
	    catch(Exception e){
  			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    
	    try{
	    w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }

	  
	    try{
	    w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    // The rate comes from k_pdv, which read_por_1 filled; for example 25 here, with mark P,
	    // means 25 percent.
	    try{
	    w_pdv = MyDouble.parseDouble(k_pdv.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }
	  
	    try{
	    w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
	    }
	    catch(Exception e){
 			 e.printStackTrace();
			 System.out.println(e.getMessage());
	    }

	  
	    
	    return(true);
	  
  }
  
//-------------------------------------------------------------------------------------------------------------------------------
  private boolean vrati_iznose_1(){
//-------------------------------------------------------------------------------------------------------------------------------

    try {
 
	   // Only the derived amounts and the two prices are written back; the invoice price, rebate,
	   // cost and margin inputs and the VAT rate stay as they are. The amount fields display the
	   // doubles with four decimal places.
	   k_jfakrab.setValue(new Double(w_jfakrab));
	   k_nabcije.setValue(new Double(w_nabcije));
	   k_mpcije.setValue(new Double(w_mpcije));
	   k_jzavtro1.setValue(new Double(w_jzavtro1));
	   k_jzavtro2.setValue(new Double(w_jzavtro2));
	   k_jzavtro3.setValue(new Double(w_jzavtro3));
	   k_jsumtro.setValue(new Double(w_jsumtro));
	   k_jmpmarza.setValue(new Double(w_jmpmarza));
	   k_jpdv.setValue(new Double(w_jpdv));

   	   k_mpcijepet.setValue(new Double(w_mpcijepet));
    }
	catch(Exception e){
         System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
    }	  
 
return(true);
  
}  

//-------------------------------------------------------------------------------------------------------------------------------
private boolean vrati_kalkulaciju(){
//-------------------------------------------------------------------------------------------------------------------------------

  try {
     
    // Reparses the displayed text instead of using the w_ values, so the caller gets what the
    // fields show, at four decimals (the rate at two). The slot order is fixed for Mp25p01_1: 0 to
    // 15 are amounts, 16 to 20 the marks, 21 the type code, 22 the fee and 23 always 0. Slot 8
    // gets the price including the fee. If a parse throws, the slots assigned before it keep their
    // new values and the rest keep the zeros set in the constructor.
    Mp25p01_1.s_kalkulacija_0   = new Double(MyDouble.parseDouble(k_fakcije.getText()));
	Mp25p01_1.s_kalkulacija_1   = new Double(MyDouble.parseDouble(k_fakrab.getText()));
	Mp25p01_1.s_kalkulacija_2   = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
	Mp25p01_1.s_kalkulacija_3   = new Double(MyDouble.parseDouble(k_nabcije.getText()));
	Mp25p01_1.s_kalkulacija_4   = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
	Mp25p01_1.s_kalkulacija_5   = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
	Mp25p01_1.s_kalkulacija_6   = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
	Mp25p01_1.s_kalkulacija_7   = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
	Mp25p01_1.s_kalkulacija_8   = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
	Mp25p01_1.s_kalkulacija_9   = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
	Mp25p01_1.s_kalkulacija_10  = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
	Mp25p01_1.s_kalkulacija_11  = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
	Mp25p01_1.s_kalkulacija_12  = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
	Mp25p01_1.s_kalkulacija_13  = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
	Mp25p01_1.s_kalkulacija_14  = new Double(MyDouble.parseDouble(k_pdv.getText()));
	Mp25p01_1.s_kalkulacija_15  = new Double(MyDouble.parseDouble(k_jpdv.getText()));
	Mp25p01_1.s_kalkulacija_16  = new String(k_ozrab.getText());
	Mp25p01_1.s_kalkulacija_17  = new String(k_oztros1.getText());
	Mp25p01_1.s_kalkulacija_18  = new String(k_oztros2.getText());
	Mp25p01_1.s_kalkulacija_19  = new String(k_oztros3.getText());
	Mp25p01_1.s_kalkulacija_20  = new String(k_ozmpmar.getText());
	Mp25p01_1.s_kalkulacija_21  = tvrkalk_sifkalk;
	Mp25p01_1.s_kalkulacija_22  = new Double(MyDouble.parseDouble(l_art_pet.getText()));
	Mp25p01_1.s_kalkulacija_23  = new Double(0.00);
	

	// A second set of totals for Mp25p01_1, taken from the same fields as slots 0, 3, 2, 9, 10,
	// 11, 13, 14 and 8.
	Mp25p01_1.s_jfakvrije = new Double(MyDouble.parseDouble(k_fakcije.getText()));
    Mp25p01_1.s_jnabvrije = new Double(MyDouble.parseDouble(k_nabcije.getText()));
	Mp25p01_1.s_jrabat    = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
	Mp25p01_1.s_jtros1    = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
	Mp25p01_1.s_jtros2    = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
	Mp25p01_1.s_jtros3    = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
	Mp25p01_1.s_jmpmarza  = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
    Mp25p01_1.s_stopapor  = new Double(MyDouble.parseDouble(k_pdv.getText()));
   	Mp25p01_1.s_jmpvrije  = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));

		
	   }
	catch(Exception e){
        System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");
   }	  
 
return(true);
  
}  


//-------------------------------------------------------------------------------------------------------------------------------
  private boolean read_calc(){
//-------------------------------------------------------------------------------------------------------------------------------
	  
	  
	 
  try {
      // Loads the receipt line keyed by company, shop, tcijene_godina, p_bropri and p_brstapri and
      // shows it through puni_kalkulaciju, using only the first row. When the line is missing,
      // citaj_cijenu replaces the receipt keys with those recorded in tcijene for the article, and
      // citaj_primku loads that line instead.
      con         = IniXml.getConnection();
      String sql  = "select *             from tprista_mp "+
	                "  where poduzece  = ?"+
	                "   and siftrg    = ?"+
	                "   and godpri    = ?"+
	                "   and bropri    = ?"+
	                "   and brstapri  = ?";            
	                 
	    Fun.MyDebug("--111---"+sql);
		PreparedStatement  stmt_read	 = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		stmt_read.setString(2, p_trgovina);
		// The year bound here is tcijene_godina, not p_godina; on this first lookup it is the year
		// part of p_datpri.
		stmt_read.setString(3, tcijene_godina);
		stmt_read.setString(4, p_bropri);
		stmt_read.setString(5, p_brstapri);
		ResultSet  rs			 = stmt_read.executeQuery();
		if ( rs.next() )
		{
			    puni_kalkulaciju(rs);	  
	    }
	    else
	    {
	      if ( citaj_cijenu() )
	      {
	    	  citaj_primku();
	      }
	      else
	      {
	    	  
	    	k_fakcije.setValue(new Double(0.00));
     		k_fakrab.setValue(new Double(0.00));
     		k_zavtro1.setValue(new Double(0.00));
     		k_zavtro2.setValue(new Double(0.00));
     		k_zavtro3.setValue(new Double(0.00));
     		k_mpmarza.setValue(new Double(0.00));
     		k_mpcije.setValue(new Double(0.00));
            k_jpdv.setValue(new Double(0.00));
            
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
   catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }
	  
   return(true);  
  }  



//-------------------------------------------------------------------------------------------------------------------------------
  private boolean citaj_primku(){
//-------------------------------------------------------------------------------------------------------------------------------
	  
	  
   try {
      // Runs the line query again with the keys that citaj_cijenu set, then reads the receipt
      // header from tprigla_mp, which is keyed without the line number. The two parts have
      // separate try blocks, so a failing line query still lets the header be read.
      con         = IniXml.getConnection();
      String sql  = "select *             from tprista_mp "+
	                 "  where poduzece  = ?"+
	                 "   and siftrg    = ?"+
	                 "   and godpri    = ?"+
	                 "   and bropri    = ?"+
	                 "   and brstapri  = ?";
	                 

	    Fun.MyDebug("--222---"+sql);
		PreparedStatement  stmt_read	 = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		stmt_read.setString(2, p_trgovina);
		stmt_read.setString(3, tcijene_godina);
		stmt_read.setString(4, p_bropri);
		stmt_read.setString(5, p_brstapri);
		ResultSet  rs			 = stmt_read.executeQuery();
		if ( rs.next() )
		{
			    puni_kalkulaciju(rs);	  
	    }
	  rs.close();	
	  stmt_read.close();
   }
   catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }
   
   
   try {
   
       con         = IniXml.getConnection();
       String sql  = "select *             from tprigla_mp "+
 	                 "  where poduzece  = ?"+
	                 "   and siftrg    = ?"+
	                 "   and godpri    = ?"+
	                 "   and bropri    = ?";
	                

	 	Fun.MyDebug("--333---"+sql);
		PreparedStatement  stmt_read	 = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		stmt_read.setString(2, p_trgovina);
		stmt_read.setString(3, tcijene_godina);
		stmt_read.setString(4, p_bropri);
		ResultSet  rs			 = stmt_read.executeQuery();
		if ( rs.next() )
		{
			    // l_tk1 is filled only here, so it stays empty when read_calc found the line
			    // directly; for receipt 17 with brtrgok 4 it shows "17 / 4".
			    l_tk1.setValue(new String(p_bropri+" / "+rs.getString("brtrgok").trim()));
			    
	    }
	  rs.close();	
	  stmt_read.close();
    }
    catch(Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }	   
	   
	   
	   
   return(true);  
  }  
  
 
  //-------------------------------------------------------------------------------------------------------------------------------
  private boolean citaj_cijenu(){
//-------------------------------------------------------------------------------------------------------------------------------
	  
   try {
      // Looks up the price record of the article in this shop and takes its receipt number, line
      // and date as the new lookup keys, using only the first row. tcijene_godina is set to
      // p_godina before the row is checked, so without a row the year falls back to the launch
      // year and p_bropri and p_brstapri stay as passed.
      con         = IniXml.getConnection();
      String sql  = "select bropri,brstapri,datpri   from tcijene       where poduzece  = ?"+
	                "   and siftrg    = ?"+
	                "   and sifart    = ?";
            
	  PreparedStatement  stmt_read	 = con.prepareStatement(sql);
	  stmt_read.setString(1, p_poduzece);
	  stmt_read.setString(2, p_trgovina);
	  stmt_read.setString(3, p_sifart);
	  ResultSet  rs			 = stmt_read.executeQuery();
	  tcijene_godina = p_godina;   
	  if ( rs.next() )
	  {
			    p_bropri   = Fun.myGetString(rs,"bropri" ); 
			    p_brstapri = Fun.myGetString(rs,"brstapri" );
			    String ppp_datpri = "";
			 
			    try{
			    	ppp_datpri = rs.getString(3);
					 }
				catch(Exception sqlf){
					ppp_datpri = "";
				}
				// Keeps the first four characters of datpri, the year of a date read as
				// yyyy-mm-dd. A null date or one shorter than four characters throws into the
				// outer catch; the year then stays p_godina, while the receipt number and line
				// already read stay replaced.
				tcijene_godina = ppp_datpri.substring(0, 4); 
			    		
	  }
	  rs.close();	
	  stmt_read.close();
	  
	  
   }
   catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }
	  
   return(true);  
  }  
 
  
  
//-------------------------------------------------------------------------------------------------------------------------------
  private boolean puni_kalkulaciju(ResultSet rs){
//-------------------------------------------------------------------------------------------------------------------------------  
	  
try {

   // Fills the screen from one tprista_mp row. Money columns pass through Iznosi_old.Iznosi_old
   // with the receipt date and the launch year before they are shown, while rates and percentages
   // (fakrab, zavtro1 to zavtro3, mpmarza) are shown as stored. Any exception stops the remaining
   // steps, including ctrl_tvrkalk, and is only printed.
   String d_dat = "";
	    

   // datum iz baze (yyyy-mm-dd...) pretvara se u dd-mm-yyyy
   try {
	      String ddd = Fun.myGetString(rs,"datpri"); 

          String dday    = ddd.substring(8);
          String dmonth  = ddd.substring(5,7);
          String dyear   = ddd.substring(0,4);
          String novi_datum = dday+"-"+dmonth+"-"+dyear;
          
          d_dat = novi_datum;
   }
	catch(Exception e){
	}	   
   

  
   // Each money column follows this pattern: the stored value, the converted receipt date and
   // Integer.parseInt(p_godina), so a non-numeric p_godina throws here and nothing is filled.
   double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );

   k_fakcije.setValue(x_euro);
	      
   
   // The rebate is a rate or an amount depending on k_ozrab and is shown without conversion.
   k_fakrab.setValue(Fun.myGetDouble(rs,"fakrab" ));
	      
   
   x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"jrabat"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );
   k_jfakrab.setValue(x_euro);
	      

   
   x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"jnabvrije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );
   k_nabcije.setValue(x_euro);  
	      

         
   k_zavtro1.setValue(Fun.myGetDouble(rs,"zavtro1" ));	      

   
   k_zavtro2.setValue(Fun.myGetDouble(rs,"zavtro2" ));	      
   
   k_zavtro3.setValue(Fun.myGetDouble(rs,"zavtro3" ));	      

   
	  
   // p_1 is the stored retail price and p_2 the stored fee, both converted; k_mpcije shows the
   // price without the fee, for example 12.50 - 0.50 = 12.00, while l_art_zcije1 keeps the full
   // 12.50.
   double p_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );
   double p_2 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );
   double p_3 = p_1-p_2;
   
   k_mpmarza.setValue(Fun.myGetDouble(rs,"mpmarza" ));	  
   k_mpcije.setValue(new Double(p_3));
   
   l_art_zcije1.setValue(p_1);	      
   
   x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"jmpmarza"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );
   k_jmpmarza.setValue(x_euro);

   x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina) );
   k_jpdv.setValue(x_euro);
        
   // Marks and the type are read by column position (13, 15, 17, 19, 21 and 10) from select *, so
   // they depend on the column order of tprista_mp. A null mark makes new String throw, which
   // skips the rest, including ctrl_tvrkalk.
   k_ozrab.setValue(new String(rs.getString(13)));	      
   k_oztros1.setValue(new String(rs.getString(15)));	      
   k_oztros2.setValue(new String(rs.getString(17)));	      
   k_oztros3.setValue(new String(rs.getString(19)));	      
   k_ozmpmar.setValue(new String(rs.getString(21)));      
   // A non-numeric type column throws here; ctrl_tvrkalk then does not run and refresh_kalk finds
   // no type to calculate.
   k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
   
   // Must follow the setting of k_vrkalk, because its query binds that field's text.
   ctrl_tvrkalk();
   set_fields_active();
   k_fakcije.requestFocus();
   C_tvrkalk.setEnabled(false);

	   }
catch(Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}

return(true);	  
  
}  




   

   /**
    * Builds the screen for one receipt line. args must hold at least eleven values, copied in
    * order into p_poduzece through p_datpri; fewer values throw ArrayIndexOutOfBoundsException.
    * The data steps run in a fixed order, article, tax rate, receipt line with its type, then the
    * calculation, and all of them run before the layout is built.
    */
   public Mp25p01_Kalk_scr(String [] args) throws ParseException {
	   
	   super.setTitle("Kalkulacija");  
	   p_poduzece = args[0];
	   p_nivo = args[1];
	   p_skladiste = args[2];
	   p_trgovina = args[3];
	   p_godina = args[4];
	   p_status = args[5];
	   p_operater = args[6];
	   p_sifart = args[7];
	   p_bropri = args[8];
	   p_brstapri = args[9];
	   p_datpri = args[10];
	   
	   // substring(6) needs at least six characters; for a dd-mm-yyyy value it leaves the
	   // four-digit year. Shorter text throws StringIndexOutOfBoundsException out of the
	   // constructor.
	   tcijene_godina = p_datpri.substring(6);
	   
		 
	     	try {
				// A failure to load the configuration is only printed, and construction continues.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		
			helpDirectory = IniXml.opcije.get("helpDirectory","nema");	
			databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
			acrobatpath = IniXml.opcije.get("acrobatpath","nema");
			con = IniXml.getConnection();
	   
	   
	   addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}	
		});
	   
	   
	   // These resets mean that Exit, which skips vrati_kalkulaciju, leaves zeros and empty marks
	   // in Mp25p01_1 instead of the results of an earlier calculation.
	   Mp25p01_1.s_kalkulacija_0  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_1  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_2  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_3  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_4  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_5  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_6  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_7  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_8  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_9  = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_10 = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_11 = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_12 = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_13 = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_14 = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_15 = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_16 = new String("");
	   Mp25p01_1.s_kalkulacija_17 = new String("");
	   Mp25p01_1.s_kalkulacija_18 = new String("");
	   Mp25p01_1.s_kalkulacija_19 = new String("");
	   Mp25p01_1.s_kalkulacija_20 = new String("");	   
	   Mp25p01_1.s_kalkulacija_21 = 0;	   
	   Mp25p01_1.s_kalkulacija_22 = new Double(0.00);
	   Mp25p01_1.s_kalkulacija_23 = new Double(0.00);
	   
	   
	   cijeli_brojevi = NumberFormat.getIntegerInstance();
	   cijeli_brojevi.setGroupingUsed(false);   
	        
       // The one-character mask takes any character for the P/F marks and the 30-character mask is
       // for text; kune shows four decimals and posto two, matching the amount fields and the rate
       // field.
       MaskFormatter oznaka = new MaskFormatter("*");
	   DecimalFormat kune = new DecimalFormat("######0.0000");
	   DecimalFormat posto = new DecimalFormat("###0.00");
	   DecimalFormat vrkalk = new DecimalFormat("0");
	   DecimalFormat porez = new DecimalFormat("###0");
       MaskFormatter naziv = new MaskFormatter("******************************");
	   
       k_vrkalk = new JFormattedTextField(vrkalk);
       k_fakcije = new JFormattedTextField(kune);
       k_fakrab  = new JFormattedTextField(kune);
       k_ozrab  = new JFormattedTextField(oznaka);
       k_jfakrab  = new JFormattedTextField(kune);
       k_nabcije  = new JFormattedTextField(kune);
       k_zavtro1  = new JFormattedTextField(kune);
       k_oztros1  = new JFormattedTextField(oznaka);
       k_zavtro2  = new JFormattedTextField(kune);
       k_oztros2  = new JFormattedTextField(oznaka);
       k_zavtro3  = new JFormattedTextField(kune);
       k_oztros3  = new JFormattedTextField(oznaka);
       k_mpmarza  = new JFormattedTextField(kune);
       k_ozmpmar  = new JFormattedTextField(oznaka);
       k_mpcije  = new JFormattedTextField(kune);
       k_mpcijepet  = new JFormattedTextField(kune);
       

       k_jzavtro1  = new JFormattedTextField(kune);
       k_jzavtro2  = new JFormattedTextField(kune);
       k_jzavtro3  = new JFormattedTextField(kune);
       k_jsumtro  = new JFormattedTextField(kune);
       k_jmpmarza  = new JFormattedTextField(kune);
       k_pdv  = new JFormattedTextField(posto);
       k_jpdv  = new JFormattedTextField(kune);
       
       
       l_art_sifra1  = new JFormattedTextField(naziv);
       l_art_naziv1  = new JFormattedTextField(naziv);
       l_art_porez1  = new JFormattedTextField(porez);
       l_art_zcije1  = new JFormattedTextField(kune);
       l_art_pet  = new JFormattedTextField(kune);
      
       l_tk1  = new JFormattedTextField(naziv);      
            

       // Every field gets an initial value of the type its formatter expects, so getText yields a
       // formatted zero before any row is loaded.
       k_vrkalk.setValue(new Integer(0));

       k_fakcije.setValue(new Double(0.00));
       k_fakrab.setValue(new Double(0.00));
       k_ozrab.setValue(new String(""));
       k_jfakrab.setValue(new Double(0.00));
       k_nabcije.setValue(new Double(0.00));
       k_zavtro1.setValue(new Double(0.00));
       k_oztros1.setValue(new String(""));
       k_zavtro2.setValue(new Double(0.00));
       k_oztros2.setValue(new String(""));
       k_zavtro3.setValue(new Double(0.00));
       k_oztros3.setValue(new String(""));
       k_mpmarza.setValue(new Double(0.00));
       k_ozmpmar.setValue(new String(""));
       k_mpcije.setValue(new Double(0.00));
       k_mpcijepet.setValue(new Double(0.00));
       
       k_jzavtro1.setValue(new Double(0.00));
       k_jzavtro2.setValue(new Double(0.00));
       k_jzavtro3.setValue(new Double(0.00));
       k_jsumtro.setValue(new Double(0.00));
       k_jmpmarza.setValue(new Double(0.00));
       k_pdv.setValue(new Double(0.00));
       k_jpdv.setValue(new Double(0.00));

    	  
	   C_tvrkalk    = new Tvrkalk_Combo(k_vrkalk,25);
       C_tvrkalk.setEnabled(false);
       

       final JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
       final JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));
       final JLabel l_fakrab = new JLabel(Fun.Convert("Rabat                "));
       final JLabel l_nabcije = new JLabel(Fun.Convert("Neto fakturna cijena "));
       final JLabel l_zavtro0 = new JLabel(Fun.Convert("Tro{kovi             "));
       final JLabel l_zavtro1 = new JLabel(Fun.Convert("               - prijevoz"));
       final JLabel l_zavtro2 = new JLabel(Fun.Convert("               - ambala`a"));
       final JLabel l_zavtro3 = new JLabel(Fun.Convert("               - ostalo  "));
       final JLabel l_uk_zav = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
       final JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
       final JLabel l_pdv = new JLabel(Fun.Convert("PDV                  "));


       final JLabel l_mpcije = new JLabel(Fun.Convert("Maloprodajna cijena  "));
       final JLabel l_mpcijepet = new JLabel(Fun.Convert("Mp. cijena + naknada "));
       
       final JLabel l_line = new JLabel(Fun.Convert("            -   ----------------------------"));
       final JLabel l_line1 = new JLabel(Fun.Convert("            +   ----------------------------"));
       
       final JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
       final JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
       final JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
       final JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
       final JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));
       final JLabel l_tk = new JLabel(Fun.Convert("Primka / KP"));
       
       
       k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
       k_fakcije.setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
       k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
       k_ozrab.setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
       k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
       k_nabcije.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
       k_zavtro1.setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu")); 
       k_oztros1.setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
       k_zavtro2.setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
       k_oztros2.setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
       k_zavtro3.setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
       k_oztros3.setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
       k_mpmarza.setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
       k_ozmpmar.setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
       k_mpcije.setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
       
       k_jzavtro1.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu")); 
       k_jzavtro2.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
       k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
       k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
       k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
       k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu")); 
       k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
       
       C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
       
       poruka = new JLabel(" ");
       // Passes args[7], the same value as p_sifart; read_por_1 then depends on the
       // tartikli_sifpor set by this call.
       read_art_1(args[7]);
       
       read_por_1();
     
       // Integer.parseInt throws if p_sifart is not numeric, which aborts construction.
       l_art_sifra1.setValue(new Integer(Integer.parseInt( p_sifart ))  );     
       l_art_naziv1.setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1)  );     
       l_art_porez1.setValue(new Integer(tartikli_sifpor)  );     
       l_art_zcije1.setValue(new Double(0.00)  );     

       // Every field is made read-only: the screen only displays a calculation, and the buttons
       // are its only input.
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
        
       k_vrkalk.setEditable(false);      
       k_jfakrab.setEditable(false);  
       k_nabcije.setEditable(false);  
      
       k_jzavtro1.setEditable(false);
       k_jzavtro2.setEditable(false);
       k_jzavtro3.setEditable(false);
       k_jsumtro.setEditable(false);
       k_jmpmarza.setEditable(false);
       k_pdv.setEditable(false);
       k_jpdv.setEditable(false);
       
       l_art_sifra1.setEditable(false);
       l_art_naziv1.setEditable(false);
       l_art_porez1.setEditable(false);
       l_art_zcije1.setEditable(false);
       l_art_pet.setEditable(false);
       
       l_tk1.setEditable(false);

       
        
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
    
       l_tk1.setColumns(10);
       
       

       poruka.setHorizontalAlignment(0);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

       // read_calc must come before refresh_kalk, because it fills the fields and sets
       // tvrkalk_sifkalk, on which refresh_kalk branches.
       read_calc();

       refresh_kalk();
       
       // Grid layout: column 0 holds labels, column 1 entered values, column 2 their marks and
       // column 4 the resulting amounts; rows 3 and 9 hold separator labels spanning columns 3 to
       // 5.
       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

       textControlsPane.setLayout(gridbag);
       


       // One constraints object is reused for every component; setConstraints stores a copy, so
       // each later change affects only the components added after it.
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;
       c.weightx = 0.0;
       c.weighty = 0.0;
       c.insets.top = 2; 
       c.insets.left = 10;  

       c.gridx = 0; 
       c.gridy = 0;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_vrkalk, c);
       textControlsPane.add(l_vrkalk);      
       
       c.gridx = 4; 
       c.gridy = 0;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(k_vrkalk, c);
       textControlsPane.add(k_vrkalk);
       
       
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
       
       
       c.gridx = 3; 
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
       
       
       c.gridx = 0; 
       c.gridy = 5;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_zavtro0, c);
       textControlsPane.add(l_zavtro0);
       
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
       
       
       c.gridx = 3; 
       c.gridy = 9;
       c.gridwidth = 3; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_line1, c);
       textControlsPane.add(l_line1);
       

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
       gridbag.setConstraints(l_pdv, c);
       textControlsPane.add(l_pdv);
       
       
       c.gridx = 1; 
       c.gridy = 12;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(k_pdv, c);
       textControlsPane.add(k_pdv);
       
                 
       c.gridx = 4; 
       c.gridy = 12;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(k_jpdv, c);
       textControlsPane.add(k_jpdv);
       
       
       c.gridx = 0; 
       c.gridy = 13;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_mpcije, c);
       textControlsPane.add(l_mpcije);
       
       c.gridx = 4; 
       c.gridy = 13;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(k_mpcije, c);
       textControlsPane.add(k_mpcije);
       
       c.gridx = 0; 
       c.gridy = 14;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_mpcijepet, c);
       textControlsPane.add(l_mpcijepet);
       
       c.gridx = 4; 
       c.gridy = 14;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(k_mpcijepet, c);
       textControlsPane.add(k_mpcijepet);
       
       
       c.gridx = 0; 
       c.gridy = 15;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_art_sifra, c);
       textControlsPane.add(l_art_sifra);
       
       c.gridx = 1; 
       c.gridy = 15;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(l_art_sifra1, c);
       textControlsPane.add(l_art_sifra1);
       
       c.gridx = 0; 
       c.gridy = 16;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_art_naziv, c);
       textControlsPane.add(l_art_naziv);
       
       c.gridx = 1; 
       c.gridy = 16;
       c.gridwidth = 4; 
       c.gridheight = 1;
       gridbag.setConstraints(l_art_naziv1, c);
       textControlsPane.add(l_art_naziv1);
       
       c.gridx = 0; 
       c.gridy = 17;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_art_porez, c);
       textControlsPane.add(l_art_porez);
       
       c.gridx = 1; 
       c.gridy = 17;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(l_art_porez1, c);
       textControlsPane.add(l_art_porez1);
       
       
       c.gridx = 0; 
       c.gridy = 18;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_art_zcije, c);
       textControlsPane.add(l_art_zcije);
       
       c.gridx = 1; 
       c.gridy = 18;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(l_art_zcije1, c);
       textControlsPane.add(l_art_zcije1);
       
       c.gridx = 3; 
       c.gridy = 18;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(l_art_pet1, c);
       textControlsPane.add(l_art_pet1);
       
       c.gridx = 4; 
       c.gridy = 18;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(l_art_pet, c);
       textControlsPane.add(l_art_pet);
       
       
       c.gridx = 0; 
       c.gridy = 19;
       c.gridwidth = 1; 
       c.gridheight = 1; 
       gridbag.setConstraints(l_tk, c);
       textControlsPane.add(l_tk);
       
       c.gridx = 1; 
       c.gridy = 19;
       c.gridwidth = 1; 
       c.gridheight = 1;
       gridbag.setConstraints(l_tk1, c);
       textControlsPane.add(l_tk1);
       
       
       
       
       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0; 
       c.gridy = 19;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
       
       
       textControlsPane.setBorder(
               BorderFactory.createCompoundBorder(
                       BorderFactory.createTitledBorder(""),
                       BorderFactory.createEmptyBorder(5,5,5,5)));
       
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
      
       final JPanel  p = new JPanel();
       wok       = new JButton("OK");
       wcancel = new JButton(Fun.Convert("Exit"));
       JButton   whelp  = new JButton(Fun.Convert("Pomo}"));
	   wok.setMnemonic(KeyEvent.VK_O);
	   wcancel.setMnemonic(KeyEvent.VK_X);
	   whelp.setMnemonic(KeyEvent.VK_H);   
	        
       // OK first copies the shown calculation into Mp25p01_1 and then hides and disposes tf,
       // setting w_editor1 to 1 and win_calc to 0 in Mp25p01_1 along the way.
       wok.addActionListener(new ActionListener() {
       	public void actionPerformed(final ActionEvent e){

       		vrati_kalkulaciju();
       		
       		tf.setVisible(false);		
       		Mp25p01_1.w_editor1 = 1;
       		tf.dispose();
       		Mp25p01_1.win_calc = 0;      	   	      		
       		    	   
       }});  
       
       // Exit sets the same two flags as OK but skips vrati_kalkulaciju, so Mp25p01_1 keeps the
       // values written at construction.
       wcancel.addActionListener(new java.awt.event.ActionListener(){
       public void actionPerformed(ActionEvent e){
      	 tf.setVisible(false);		
     	 Mp25p01_1.w_editor1 = 1;
     	 tf.dispose();
     	 Mp25p01_1.win_calc = 0;
     }}); 

        
       // Opens helpDirectory/Mp25p01_Kalk_scr.pdf through Fun.run; without a configured
       // helpDirectory the path starts with the default "nema".
       whelp.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent Event) {
	               String [] ppp = { helpDirectory + "/"+w_prghelp+".pdf" };
            	   	
				try {
					Fun.run(ppp);
				} catch (Exception e) {
	      	  	              e.printStackTrace();
				}
	               
            	   
               }   
        });
           
         
       p.add(wok);
       p.add(wcancel);
       p.add(whelp);       
       BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);
              
       final JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);
       setContentPane(contentPane);
   } 

   
   /**
    * Required by ActionListener; the three buttons use their own anonymous listeners instead.
    */
   public void actionPerformed(final ActionEvent e) {
   }


/**
 * Launches the screen with the same eleven arguments the constructor needs, sets win_calc to 1 in
 * Mp25p01_1 before the frame exists, and stores the frame in tf, which the button handlers need.
 */
public static void main(final String [] args) throws ParseException {
	    
	   p_poduzece = args[0];
	   p_nivo = args[1];
	   p_skladiste = args[2];
	   p_trgovina = args[3];
	   p_godina = args[4];
	   p_status = args[5];
	   p_operater = args[6];
	   p_sifart = args[7];
	   p_bropri = args[8];
	   p_brstapri = args[9];
	   p_datpri = args[10];
	   
	   Mp25p01_1.win_calc = 1;
	   
   	 try {
			IniXml.IniXml();
	 } catch (Exception ep) {
			ep.printStackTrace();
	 }
	
		helpDirectory = IniXml.opcije.get("helpDirectory","nema");	
		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath = IniXml.opcije.get("acrobatpath","nema");
		con = IniXml.getConnection();
	   

	  // tf is assigned only after the constructor returns, so no step that runs during
	  // construction can use it.
	  Mp25p01_Kalk_scr.tf  = new Mp25p01_Kalk_scr(args);
	  tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}	
	  });
	     
	  tf.setLocation(110, 130);       
	  // pack sizes the frame to the preferred size of the grid layout before it is shown at the
	  // fixed position.
	  tf.pack();
	     
	  tf.setVisible(true); 
	  tf.toFront();

   }
   
}

/*
 * Shows a read-only Swing window with one article's price build-up, from stored receipt amounts
 * through rebate, three cost items, margin and VAT to a price plus the pet amount. The constructor
 * copies eleven string arguments into static p_ parameters, loads settings through IniXml, reads
 * the article from tartikli and its tax rates from tporstop, then loads a tprista_vp row, falling
 * back to tcijene for the receipt keys. refresh_kalk then recomputes according to the
 * tvrkalk_sifkalk code that ctrl_tvrkalk read from tkalkset. Values travel through the w_ fields:
 * citaj_isnose_1 fills them from the fields, a refresh_kalk_ method derives amounts, and
 * vrati_iznose_1 writes them back.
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

/**************************************************
 Program........: Mp25p01_kalkVP_scr
 Opis...........: Kalkulacija artikla po veleprodajnim cijenama
 **************************************************/

public class Mp25p01_KalkVP_scr extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + this name +
   * ".pdf".
   */
  public static String w_prghelp = "Mp25p01_kalkVP_scr";  // help
  /**
   * Settings read from IniXml.opcije; the constructor falls back to "N/A" and main to "nema" when
   * a key is absent.
   */
  public static String helpDirectory   = "";
  public static String databaseDirectory   = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory   = "";
  public static String dbDriver   = "";
  public static String dbUrl   = "";
  public static String dbUser   = "";
  public static String dbPassword   = "";
  /**
   * Shared connection; every query method reassigns it from IniXml.getConnection() before
   * preparing its statement, so no method depends on an earlier one having set it.
   */
  public static Connection con   = null;
  /**
   * Run parameters taken by position from args[0] to args[10], both in main and in the
   * constructor, and bound as strings. citaj_cijenu may replace p_bropri and p_brstapri with the
   * receipt keys it finds in tcijene, and later queries use the replaced values.
   */
  public static String p_poduzece    = "0";
  public static String p_nivo        = "0";
  public static String p_skladiste   = "0";
  public static String p_trgovina    = "0";
  public static String p_godina      = "0";
  public static String p_status      = "0";
  public static String p_operater    = "";
  public static String p_sifpart      = "0";
  public static String p_sifart       = "0";
  public static String p_bropri       = "0";
  public static String p_brstapri     = "0";
  /**
   * Its first four characters become tcijene_godina in the constructor, so args[10] needs at least
   * four characters or substring throws StringIndexOutOfBoundsException.
   */
  public static String p_datpri       = "";

  /**
   * Status line at the bottom of the grid; the lookups write red error text here, so it must exist
   * before read_art_1 and read_por_1 run.
   */
  protected JLabel poruka;
  public String  werrmsg  = "";


  public JFormattedTextField k_vrkalk;           /* kalk.sifkalk    */
  public JFormattedTextField k_fakcije;          /* kalk.fakcije    */
  public JFormattedTextField k_fakrab;           /* kalk.fakrab     */
  /**
   * The one-character marker fields k_ozrab, k_oztros1 to 3 and k_ozmpmar choose the formula: "P",
   * after trimming and upper-casing, treats the paired amount as a percentage, and any other
   * value, empty included, treats it as a fixed amount.
   */
  public JFormattedTextField k_ozrab;           /* pomocno P-postotak F-fixno  */
  public JFormattedTextField k_jfakrab;          /* kalk.jfakrab     */
  public JFormattedTextField k_nabcije;           /* kalk.nabcije     */
  public JFormattedTextField k_zavtro1;          /* kalk.zavtro1     */
  public JFormattedTextField k_oztros1;          /* kalk.oztros1    */
  public JFormattedTextField k_zavtro2;          /* kalk.zavtro2     */
  public JFormattedTextField k_oztros2;          /* kalk.oztros2    */
  public JFormattedTextField k_zavtro3;          /* kalk.zavtro3     */
  public JFormattedTextField k_oztros3;          /* kalk.oztros3    */
  public JFormattedTextField k_mpmarza;          /* kalk.mpmarza     */
  public JFormattedTextField k_ozmpmar;          /* kalk.ozmpmar     */
  public JFormattedTextField k_mpcije;           /* kalk.mpcije      */
  /**
   * Holds w_mpcijepet, the computed price plus the value in l_art_pet.
   */
  public JFormattedTextField k_mpcijepet;        /* mp cije + naknada */

  public JFormattedTextField k_jzavtro1;         /* jkalk.jzavtro1   */
  public JFormattedTextField k_jzavtro2;         /* jkalk.jzavtro2   */
  public JFormattedTextField k_jzavtro3;         /* jkalk.jzavtro3   */
  public JFormattedTextField k_jsumtro;          /* jkalk.jsumtro    */
  public JFormattedTextField k_jmpmarza;         /* jkalk.jmpmarza   */
  /**
   * Only puni_kalkulaciju sets this field, as converted mpcije minus column 24 of the loaded row;
   * no refresh_kalk_ method recomputes it.
   */
  public JFormattedTextField k_vpcije;           /* jkalk.jvpcije    */
  /**
   * k_pdv holds the rate, filled from tporstop_stopa1 by read_por_1; k_jpdv holds the amount,
   * which refresh_kalk_1, 3 and 4 recompute.
   */
  public JFormattedTextField k_pdv;
  public JFormattedTextField k_jpdv;
  public JFormattedTextField k_jmpcije;          /* jkalk.jmpcije    */

  public JFormattedTextField l_art_sifra1;      /* sifra artikla     */
  public JFormattedTextField l_art_naziv1;      /* naziv             */
  public JFormattedTextField l_art_porez1;      /* sifra poreza      */
  /**
   * Filled with the mpcije of the previous receipt found by citaj_predzadnju; l_art_zcije2 gets
   * that row's mpcije minus vporez.
   */
  public JFormattedTextField l_art_zcije1;      /* zadnja cijena     */
  public JFormattedTextField l_art_zcije2;      /* predzadnja cijena */
  /**
   * Amount added to the computed price to give k_mpcijepet; read_art_1 sets it from tartikli.pet,
   * or to 0 when that column is null or not a number.
   */
  public JFormattedTextField l_art_pet;         /* pet */


  /**
   * Static date helpers; puni_kalkulaciju declares locals with the same names, so it leaves these
   * unchanged.
   */
  public static String ddd;  /* pom.polje za datum */
  public static String dday;
  public static String dmonth;
  public static String dyear;
  public static String novi_datum;

  /**
   * Combo bound to k_vrkalk; it stays disabled in this window, so the calculation code comes only
   * from the loaded row.
   */
  public final Tvrkalk_Combo C_tvrkalk;      /* Vrstakalk */

  /**
   * The OK and Exit handlers hide and dispose the frame through this static reference, which main
   * assigns.
   */
  public static JFrame tf;

  public final JButton wok, wcancel;

  public int kontrola_polja = 0;


  /**
   * Calculation code from tkalkset that refresh_kalk dispatches on. It is static, so it keeps its
   * value across windows in the same process; it starts at 0, which matches no branch in
   * refresh_kalk.
   */
  public static int     tvrkalk_sifkalk;
  /**
   * Remaining tkalkset columns, loaded by ctrl_tvrkalk alongside the code; the calculation methods
   * here read only tvrkalk_sifkalk.
   */
  public int     tvrkalk_fakcije;
  public int     tvrkalk_rabat;
  public int     tvrkalk_tropri;
  public int     tvrkalk_troamb;
  public int     tvrkalk_troost;
  public int     tvrkalk_marza;
  public int     tvrkalk_mpcije;
  public int     tvrkalk_decimale;

  /**
   * Working copies of the field values: citaj_isnose_1 parses them from the fields, a
   * refresh_kalk_ method overwrites the derived ones, and vrati_iznose_1 writes those back.
   */
  public double  w_fakcije;
  public double  w_fakrab;
  public double  w_jfakrab;
  public double  w_nabcije;
  public double  w_zavtro1;
  public double  w_zavtro2;
  public double  w_zavtro3;
  public double  w_mpmarza;
  public double  w_mpcije;
  public double  w_mpcijepet;

  public double  w_jzavtro1;
  public double  w_jzavtro2;
  public double  w_jzavtro3;
  public double  w_jsumtro;
  public double  w_jmpmarza;
  public double  w_pdv;
  public double  w_jpdv;

  /**
   * Tax data loaded by read_por_1. Of these, the refresh methods use only tporstop_oznaka1; the
   * rate itself reaches them as w_pdv, which is parsed from k_pdv, and read_por_1 fills k_pdv from
   * tporstop_stopa1.
   */
  public   double  tporstop_stopa1;
  /**
   * Initialised to a non-null value so the compareTo calls in the refresh methods do not throw
   * when read_por_1 found no row.
   */
  public   String  tporstop_oznaka1 = "";
  public   double  tporstop_stopa2;
  public   String  tporstop_oznaka2;
  public   double  tporstop_stopa3;
  public   String  tporstop_oznaka3;
  public   double  tporstop_stopa4;
  public   String  tporstop_oznaka4;

  /**
   * Article data from read_art_1; tartikli_sifpor is the key that read_por_1 looks up, and the
   * name and tax code are shown in the lower rows of the grid.
   */
  public   String  tartikli_nazart1;
  public   String  tartikli_ambalaza;
  public   int     tartikli_sifrogr;
  public   int     tartikli_sifpor;
  public double ppp1 = 0;
  /**
   * Year bound to godpri in the tprista_vp queries; set from p_datpri in the constructor, and
   * reset by citaj_cijenu to p_godina or to the year prefix of tcijene.datpri.
   */
  public static String tcijene_godina = "0";

  /**
   * Loads the tkalkset row for the code shown in k_vrkalk and this firm into the tvrkalk_ fields
   * and returns true. When no row exists it shows a red message and returns false, leaving the
   * earlier tvrkalk_ values, so refresh_kalk then uses whatever code was set before.
   */
  private boolean ctrl_tvrkalk()  {
    try {con = IniXml.getConnection();
      String  sql = "select * from tkalkset  where  sifkalk  = ?"
    + "   and  poduzece = ?"
    ;
      PreparedStatement  stmt_read = con.prepareStatement( sql );
      // The field's text, not its value, is bound, so the string produced by the "0" pattern is
      // what gets matched.
      stmt_read.setString(1, k_vrkalk.getText().trim());
      stmt_read.setString(2, p_poduzece);
      ResultSet  rs        = stmt_read.executeQuery();
      if (rs.next()) {
        tvrkalk_sifkalk   = Fun.myGetInt(rs,"sifkalk");
        tvrkalk_fakcije   = Fun.myGetInt(rs,"fakcije");
        tvrkalk_rabat     = Fun.myGetInt(rs,"rabat");
        tvrkalk_tropri    = Fun.myGetInt(rs,"tropri");
        tvrkalk_troamb    = Fun.myGetInt(rs,"troamb");
        tvrkalk_troost    = Fun.myGetInt(rs,"troost");

        tvrkalk_marza     = Fun.myGetInt(rs,"marza");
        tvrkalk_mpcije    = Fun.myGetInt(rs,"mpcije");
        tvrkalk_decimale  = Fun.myGetInt(rs,"decimale");

        rs.close();
        stmt_read.close();
        return true;
      }
      else  {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(new StringBuilder(
                                "Konfiguracija ne postoji za vrstu kalkulacije ")
                                  .append(k_vrkalk.getText().trim())
                                  .append(" !)) ")
                                  .toString()));

        rs.close();
        stmt_read.close();
        return false;
      }
    }
    catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return true;
    }
  }

  private boolean set_fields_active()  {
    return true;
  }

  /**
   * Looks up the article by code and firm. On a hit it fills the tartikli_ fields and l_art_pet
   * and returns true; on a miss it writes a red message to poruka and returns false. An exception,
   * such as a null nazart or a non-numeric sifrogr or sifpor, is printed and also returns false,
   * possibly after some tartikli_ fields were already set.
   */
  private boolean read_art_1(String sifart)  {
	try {con = IniXml.getConnection();
	  String  sql = "select * from tartikli where         sifart    = ?"
	                + "   and  poduzece  = ?"
	              ;
	  PreparedStatement  stmt_read = con.prepareStatement( sql );
	  // The code is trimmed before binding, so blanks around args[7] do not prevent a match.
	  stmt_read.setString(1, sifart.trim());
	  stmt_read.setString(2, p_poduzece);
	  ResultSet  rs        = stmt_read.executeQuery();

	  if (rs.next())  {
	    tartikli_nazart1  = rs.getString("nazart").trim();
	    tartikli_ambalaza = rs.getString("ambalaza").trim();
	    tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
	    tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
		// The pet column is parsed in its own try so that a null or non-numeric value gives 0
		// instead of failing the whole lookup.
		try	
		{l_art_pet.setValue(new Double(Double.parseDouble( rs.getString("pet"))));
		}
		catch(Exception a) {	
		l_art_pet.setValue(new Double(0));
		}
	  }
	  else  {
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
	    stmt_read.close();
	    return false;
	  }

	  stmt_read.close();
	  return true;
	}
	catch( Exception sqle ) {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
	  return false;
	}
  }

  /**
   * Reads the tax rates for tartikli_sifpor, limited to rows with status 0, so it must run after
   * read_art_1. Only the first matching row is used. When there is no row, a red message is shown
   * and false is returned; a null rate column makes trim throw, which is caught and also returns
   * false.
   */
  private boolean read_por_1()  {
	try {con = IniXml.getConnection();
	  String  sql = "select * from tporstop where        sifpor   = ?"
	                + "  and  status   =  0 "
	                + "  and  poduzece =    ?"
	              ;
	  PreparedStatement  stmt_read = con.prepareStatement( sql );
	  stmt_read.setInt(1, tartikli_sifpor);
	  stmt_read.setString(2, p_poduzece);
	  ResultSet  rs        = stmt_read.executeQuery();

	  if (rs.next())  {
	    tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
	    tporstop_oznaka1   = rs.getString("oznaka1").trim();
	    tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
	    tporstop_oznaka2   = rs.getString("oznaka2").trim();
	    tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
	    tporstop_oznaka3   = rs.getString("oznaka3").trim();

	    tporstop_stopa4  = Double.parseDouble(rs.getString("stopa1").trim());
	    tporstop_oznaka4   = rs.getString("oznaka4").trim();
    // Puts the first rate into k_pdv; citaj_isnose_1 later reads it back as w_pdv for the VAT
    // step.
    k_pdv.setValue(new Double(tporstop_stopa1));
	  }
	  else  {
	    poruka.setForeground(Color.red);
	    poruka.setText( Fun.Convert(new StringBuilder("Za {ifru poreza ")  
                                     .append(tartikli_sifpor)
	                             .append(" ne  postoje prijavljene stope !")
                                     .toString()));
	    stmt_read.close();
	    return false;
	  }
	  stmt_read.close();

	  return true;
	}
	catch( Exception sqle ) {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
	  return false;
	}
  }

  /**
   * Chooses the recomputation by tvrkalk_sifkalk. Code 1 bases costs, margin and VAT on w_fakcije;
   * codes 3 and 6 use refresh_kalk_3, and code 4 uses refresh_kalk_4, both based on w_nabcije.
   * Code 2 keeps the loaded k_mpcije. Any other code, 0 included, leaves every field as loaded.
   */
  private boolean refresh_kalk()  {
    if (tvrkalk_sifkalk  == 1) {
      refresh_kalk_1();
    }
    if (tvrkalk_sifkalk  == 2) {
      refresh_kalk_2();
    }
    if (tvrkalk_sifkalk  == 3) {
      refresh_kalk_3();
    }
    if (tvrkalk_sifkalk  == 3) {
      refresh_kalk_3();
    }
    if (tvrkalk_sifkalk  == 6) {
      refresh_kalk_3();
    }
    if (tvrkalk_sifkalk  == 4) {
      refresh_kalk_4();
    }
    if (tvrkalk_sifkalk  == 5) {
      refresh_kalk_5();
    }
    if (tvrkalk_sifkalk  == 9) {
      refresh_kalk_9();
    }
    return true;
  }

  /**
   * In this variant every percentage is taken of w_fakcije, or of w_fakcije plus costs, and the
   * price starts from w_fakcije. So the rebate changes w_jfakrab and w_nabcije but not w_mpcije.
   * Example: fakcije 100, rebate 10 P, costs 5 P, 2 F and 0, margin 20 P, VAT 25 with oznaka1 P.
   * Then jfakrab is 10, nabcije 90, costs 5+2+0 = 7, margin (100+7)*20/100 = 21.4, VAT
   * (100+7+21.4)*25/100 = 32.1, and mpcije 160.5.
   */
  private boolean refresh_kalk_1()  {
    // Reloads every w_ value from the fields first, so the formulas see what the fields currently
    // show.
    citaj_isnose_1();
    if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jfakrab = (w_fakcije * w_fakrab )/ 100.00;
    }
    else  {
      w_jfakrab = w_fakrab  ;
    }

    w_nabcije = w_fakcije - w_jfakrab;

    if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro1 = (w_fakcije * w_zavtro1 )/ 100.00;
    }
    else  {
      w_jzavtro1 = w_zavtro1  ;
    }

    if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro2 = (w_fakcije * w_zavtro2 )/ 100.00;
    }
    else  {
      w_jzavtro2 = w_zavtro2  ;
    }

    if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro3 = (w_fakcije * w_zavtro3 )/ 100.00;
    }
    else  {
      w_jzavtro3 = w_zavtro3  ;
    }

    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

    if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jmpmarza = ((w_fakcije + w_jsumtro) * w_mpmarza )/ 100.00;
    }
    else  {
      w_jmpmarza = w_mpmarza  ;
    }
    // The VAT marker comes from tporstop_oznaka1, not from a field. With "P", w_pdv is a rate
    // applied to the running subtotal; otherwise it is added as a fixed amount.
    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
      w_jpdv = ((w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv )/ 100.00;
    }
    else  {
      w_jpdv = w_pdv  ;
    }
    w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
    // The pet amount is added after VAT, so this formula does not tax it.
    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText() );
    vrati_iznose_1();
    return true;
  }
  /**
   * Keeps the loaded k_mpcije as the price and only adds the pet amount, for example 12.50 + 0.50
   * = 13.00; the other values read by citaj_isnose_1 are written back unchanged.
   */
  private boolean refresh_kalk_2()  {
    citaj_isnose_1();
    w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
    w_mpcijepet = w_mpcije +
            MyDouble.parseDouble(l_art_pet.getText());
    vrati_iznose_1();
    return true;
  }

  /**
   * Same steps as refresh_kalk_1, except that the cost percentages, margin, VAT and final sum are
   * based on w_nabcije, the price after rebate. Example: fakcije 100 with rebate 10 P gives
   * nabcije 90; costs 5 P and 2 F give 4.5+2 = 6.5; margin 20 P gives (90+6.5)*20/100 = 19.3; VAT
   * 25 P gives (90+6.5+19.3)*25/100 = 28.95; mpcije is 90+6.5+19.3+28.95 = 144.75.
   */
  private boolean refresh_kalk_3()  {
    citaj_isnose_1();
    if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jfakrab = (w_fakcije * w_fakrab )/ 100.00;
    } else {
      w_jfakrab = w_fakrab;
    }
    w_nabcije = w_fakcije - w_jfakrab;

    if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro1 = (w_nabcije * w_zavtro1 )/ 100.00;
    } else {
      w_jzavtro1 = w_zavtro1  ;
    }

    if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro2 = (w_nabcije * w_zavtro2 )/ 100.00;
    } else {
      w_jzavtro2 = w_zavtro2  ;
    }

    if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro3 = (w_nabcije * w_zavtro3 )/ 100.00;
    } else {
      w_jzavtro3 = w_zavtro3  ;
    }

    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

    if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza )/ 100.00;
    } else {
      w_jmpmarza = w_mpmarza  ;
    }
    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
      w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv )/ 100.00;
    } else {
      w_jpdv = w_pdv  ;
    }
    w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
    w_mpcijepet = w_mpcije+MyDouble.parseDouble(l_art_pet.getText());
    vrati_iznose_1();
    return true;
  }
  /**
   * Applies the same arithmetic as refresh_kalk_3, with w_nabcije as the base for every
   * percentage, so with equal inputs codes 3, 4 and 6 give the same figures.
   */
  private boolean refresh_kalk_4()  {
    citaj_isnose_1();
    if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jfakrab = (w_fakcije * w_fakrab )/ 100.00;
    }
    else  {
      w_jfakrab = w_fakrab;
    }

    w_nabcije = w_fakcije - w_jfakrab;
    if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro1 = (w_nabcije * w_zavtro1 )/ 100.00;
    }
    else  {
      w_jzavtro1 = w_zavtro1  ;
    }

    if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro2 = (w_nabcije * w_zavtro2 )/ 100.00;
    }
    else  {
      w_jzavtro2 = w_zavtro2  ;
    }

    if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro3 = (w_nabcije * w_zavtro3 )/ 100.00;
    }
    else  {
      w_jzavtro3 = w_zavtro3  ;
    }

    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

    if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza )/ 100.00;
    }
    else  {
      w_jmpmarza = w_mpmarza  ;
    }
    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
      w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv )/ 100.00;
    }
    else  {
      w_jpdv = w_pdv  ;
    }
    	 	w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText() );

    vrati_iznose_1();
    return true;
  }
  private boolean refresh_kalk_5()  {
    return true;
  }
  private boolean refresh_kalk_9()  {
    return true;
  }

  /**
   * Parses each field in its own try, so one unreadable field does not stop the rest. A field that
   * fails keeps its earlier w_ value and the error is only printed. k_mpcijepet and k_vpcije are
   * not read. Always returns true.
   */
  private boolean citaj_isnose_1()  {
    try
	{
	w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}

    try
	{
    w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_mpcije  = MyDouble.parseDouble(k_mpcije.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}

    try
	{
    w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_jsumtro =  MyDouble.parseDouble(k_jsumtro.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_pdv     = MyDouble.parseDouble(k_pdv.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}
    try
	{
    w_jpdv    = MyDouble.parseDouble(k_jpdv.getText());
	}
    catch(Exception a)
	{
	a.printStackTrace();
	System.out.println(a.getMessage());
	}

    return true;
  }

  /**
   * Writes the derived w_ values back into the computed fields. The entered amounts and markers
   * and k_vpcije are left as they are. A failure is caught once for the whole block, so the fields
   * after the failing one are not updated.
   */
  private boolean vrati_iznose_1()  {

  try{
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
 catch (Exception a)
	{
             System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
 }

	  return true;
  }

  /**
   * Loads the tprista_vp row for the firm, the warehouse, tcijene_godina and the receipt keys
   * p_bropri and p_brstapri into the fields through puni_kalkulaciju. If no row matches,
   * citaj_cijenu replaces the keys and the year from tcijene, and citaj_primku retries with them.
   * Always returns true.
   */
  private boolean read_calc()  {
  try {con = IniXml.getConnection();
    String  sql = "select *             from tprista_vp   where poduzece  = ?"
                + "   and sifskla   = ?"
                + "   and godpri    = ?"
                + "   and bropri    = ?"
                + "   and brstapri  = ?"
              ;
    // Fun.MyDebug receives the SQL text with its placeholders, not the bound values.
    Fun.MyDebug("kalk-"+sql);

    PreparedStatement  stmt_read = con.prepareStatement( sql );
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, p_skladiste);
    stmt_read.setString(3, tcijene_godina);
    stmt_read.setString(4, p_bropri);
    stmt_read.setString(5, p_brstapri);
    ResultSet  rs        = stmt_read.executeQuery();

    if (rs.next())  {
      puni_kalkulaciju(rs);
    }
    else  {
      // citaj_cijenu must run before citaj_primku because it overwrites the p_bropri, p_brstapri
      // and tcijene_godina values that the second query binds.
      if ( citaj_cijenu())  {  //nadji primku koja je citana na cijeniku
        citaj_primku();
      }
      else  {
        k_fakcije.setValue(new Double(0.0));
        k_fakrab.setValue(new Double(0.0));
        k_zavtro1.setValue(new Double(0.0));
        k_zavtro2.setValue(new Double(0.0));
        k_zavtro3.setValue(new Double(0.0));
        k_mpmarza.setValue(new Double(0.0));
        k_mpcije.setValue(new Double(0.0));
        k_jpdv.setValue(new Double(0.0));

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
  catch( Exception sqle ) {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
  }

    return true;
  }
  /**
   * Runs the same tprista_vp query as read_calc with the current static keys. On a hit it fills
   * the fields through puni_kalkulaciju; when there is no row, the fields stay unchanged.
   */
  private boolean citaj_primku()  {
  try {con = IniXml.getConnection();
    String  sql = "select *             from tprista_vp   where poduzece  = ?"
                + "   and sifskla   = ?"
                + "   and godpri    = ?"
                + "   and bropri    = ?"
                + "   and brstapri  = ?"
              ;
    Fun.MyDebug("kalk="+sql);
    PreparedStatement  stmt_read = con.prepareStatement( sql );
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, p_skladiste);
    stmt_read.setString(3, tcijene_godina);
    stmt_read.setString(4, p_bropri);
    stmt_read.setString(5, p_brstapri);
    ResultSet  rs        = stmt_read.executeQuery();
    if (rs.next())  {
      puni_kalkulaciju(rs);
    }
    rs.close();
    stmt_read.close();
  }
  catch( Exception sqle ) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  return true;
 }

 /**
  * Looks up the tcijene row for the firm, the warehouse (matched against siftrg) and the article,
  * and takes its receipt keys as the new p_bropri and p_brstapri. tcijene_godina is first set to
  * p_godina and then, on a hit, to the first four characters of datpri's text.
  */
 private boolean citaj_cijenu()  {

  try {con = IniXml.getConnection();
    String  sql = "select bropri,brstapri,datpri   from tcijene       where poduzece  = ?"
                + "   and siftrg    = ?"
                + "   and sifart    = ?"
              ;
    Fun.MyDebug("kalk="+sql);
    PreparedStatement  stmt_read = con.prepareStatement( sql );
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, p_skladiste);
    stmt_read.setString(3, p_sifart);
    ResultSet  rs        = stmt_read.executeQuery();

// Set before reading, so the year falls back to p_godina when the article has no row in tcijene.
tcijene_godina = p_godina;

    if (rs.next())                                 // ima prijave na cijeniku
    {  p_bropri     = rs.getString(1);             // p.. prima nove globalne  parametre
       p_brstapri   = rs.getString(2);
       // Only the first row returned is used.
       String ppp_datpri   = "";
       try {
             ppp_datpri     = rs.getString(3);
    }
       catch( Exception sqlf ) {
       ppp_datpri = "";
       }
       tcijene_godina = ppp_datpri.substring(0,4);
    }
    rs.close();
    stmt_read.close();
  }
  catch( Exception sqle ) {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
  }

    return true;
 }


 /**
  * Copies one tprista_vp row into the fields, calls ctrl_tvrkalk to load the settings for the code
  * now in k_vrkalk, and locks C_tvrkalk. The amounts fakcije, mpcije, pet and vporez pass through
  * Iznosi_old.Iznosi_old with the row date and p_godina; fakrab, the zavtro amounts and mpmarza
  * are copied as stored. Any exception stops the copy at that point and leaves the later fields as
  * they were.
  */
 private boolean puni_kalkulaciju(ResultSet rs)  {
  try {
   	// d_dat stays empty when datpri is missing or shorter than expected, because the failure while
   	// reordering it is swallowed.
   	String d_dat="";
	try
	{
    String ddd = Fun.myGetString(rs,"datpri");
    // Reorders the text by position, assuming a year-month-day layout with separators. Characters
    // 8 onward, 5 to 6 and 0 to 3 become day, month and year, joined by hyphens.
    String dday   = ddd.substring(8);   /*  dan      */
    String dmonth = ddd.substring(5,7); /*  mjesec   */
    String dyear =  ddd.substring(0,4);
    String novi_datum = dday + "-" + dmonth + "-" + dyear;
	d_dat=novi_datum;
	}
	catch(Exception e)
	{}

        // The converted value, not the stored one, is what refresh_kalk later parses back from
        // k_fakcije.
        double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"fakcije"),Fun.myTo_Date( d_dat),Integer.parseInt(p_godina));
	k_fakcije.setValue(x_euro);

	k_fakrab.setValue(Fun.myGetDouble(rs,"fakrab"));

	k_zavtro1.setValue(Fun.myGetDouble(rs,"zavtro1"));
	k_zavtro2.setValue(Fun.myGetDouble(rs,"zavtro2"));
	k_zavtro3.setValue(Fun.myGetDouble(rs,"zavtro3"));

double p_1,p_2,p_3;
  	// p_1 and p_2 are the converted mpcije and pet. Their difference goes to k_mpcije, so the
  	// shown price excludes pet, which refresh_kalk adds back as k_mpcijepet. Example: 13.00 and
  	// 0.50 give 12.50.
  	p_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"mpcije"),Fun.myTo_Date( d_dat),Integer.parseInt(p_godina));

  	p_2 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"pet"),Fun.myTo_Date( d_dat),Integer.parseInt(p_godina));

  	// maloprodajna cijena bez naknade
  	p_3 = p_1 - p_2;


	k_mpmarza.setValue(Fun.myGetDouble(rs,"mpmarza"));

        k_mpcije.setValue(new Double(p_3));
        // citaj_predzadnju also fills l_art_zcije2; it needs p_bropri and tcijene_godina to be set
        // for the current receipt already.
        l_art_zcije1.setValue(new Double(citaj_predzadnju()));

    x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"vporez"),Fun.myTo_Date( d_dat),Integer.parseInt(p_godina));
	k_jpdv.setValue(x_euro);

	// The markers and the calculation code are read by column position, so they depend on the
	// column order that select * returns from tprista_vp.
	k_ozrab.setValue(new String( rs.getString(13)));
	k_oztros1.setValue(new String( rs.getString(15)));
	k_oztros2.setValue(new String( rs.getString(17)));
	k_oztros3.setValue(new String( rs.getString(19)));
	k_ozmpmar.setValue(new String( rs.getString(21)));

	// parseInt throws on a null or non-numeric code in column 10, which ends the copy before
	// k_vpcije and ctrl_tvrkalk are reached.
	k_vrkalk.setValue(new Integer( Integer.parseInt(rs.getString(10))));
      double pom_por = rs.getDouble(24);
 	// Example: converted mpcije 13.00 with 2.60 in column 24 shows 10.40. Column 24 is used as
 	// stored, without Iznosi_old.
 	k_vpcije.setValue(new Double(p_1 - pom_por));


      // Must follow the k_vrkalk assignment, since ctrl_tvrkalk reads the code from that field's
      // text; the tvrkalk_sifkalk it sets decides which refresh_kalk_ branch the constructor runs.
      ctrl_tvrkalk();
      set_fields_active();
    	k_fakcije.requestFocus();
	C_tvrkalk.setEnabled(false);
      }
      catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }
            return true;
 }

 /**
  * Returns the mpcije of the latest earlier receipt for this article in the same firm and
  * warehouse: either the same year with a lower bropri, or any earlier year, newest first by
  * godpri and then bropri. The first row also sets l_art_zcije2 to its mpcije minus vporez. When
  * there is no such row or the query fails, it returns 0 and leaves l_art_zcije2 unchanged. These
  * values do not pass through Iznosi_old.
  */
 private double citaj_predzadnju()  {
    double rezult = 0;
    try {con = IniXml.getConnection();
      String  sql = "select *             from tprista_vp   where poduzece  = ?"
                  + "   and sifskla   = ?"
                  + "   and sifart    = ?"
                  + "   and ( ( godpri    = ?"
                  + "           and bropri    < ?"
                  + "          ) or ( godpri    < ?"
                  + " ) ) "

                  + "   order by poduzece , sifskla ,godpri desc , bropri desc "
                ;
      Fun.MyDebug("predzadnja="+sql);
      PreparedStatement  stmt_read1 = con.prepareStatement( sql );
      stmt_read1.setString(1, p_poduzece);
      stmt_read1.setString(2, p_skladiste);
      stmt_read1.setString(3, p_sifart);
      // tcijene_godina is bound twice: once for the same-year branch with a lower bropri, and once
      // for the earlier-year branch.
      stmt_read1.setString(4, tcijene_godina);
      stmt_read1.setString(5, p_bropri);
      stmt_read1.setString(6, tcijene_godina);
      ResultSet  rs1 = stmt_read1.executeQuery();
      // Only the first row is read; the descending order makes it the most recent earlier receipt.
      if (rs1.next())  {
        rezult = rs1.getDouble("mpcije");
        l_art_zcije2.setValue(new Double( rezult  -
                             rs1.getDouble("vporez")) );
      }
      rs1.close();
      stmt_read1.close();
    }
    catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
    }
    return rezult;
 }

 /**
  * Needs at least eleven arguments, in the order p_poduzece, p_nivo, p_skladiste, p_trgovina,
  * p_godina, p_status, p_operater, p_sifart, p_bropri, p_brstapri, p_datpri. The order of steps
  * below matters: poruka must exist before read_art_1, read_art_1 must run before read_por_1, all
  * fields must exist before read_calc, and read_calc must run before refresh_kalk.
  */
 public Mp25p01_KalkVP_scr (String[] args)  throws ParseException    {
	super.setTitle("Kalkulacija s VPCIJE");	
 	Fun.center(this);
		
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

 // tcijene_godina starts as the year prefix of p_datpri; citaj_cijenu may change it if read_calc
 // finds no row.
 tcijene_godina = p_datpri.substring(0,4);

	     // A failure to load the settings is only printed, and construction goes on.
	     try	{ 	 	
       		     IniXml.IniXml();
 		}		
 		catch(Exception ep)			
             	{	
 		ep.printStackTrace();
 		}

  		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  		dbUser = IniXml.opcije.get("dbUser", "N/A");
  		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  		con = IniXml.getConnection();

   addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	}
    });


// Resets the static s_kalkulacija_ fields of Mp25p01_1 to zero or to an empty string before this
// window loads; s_kalkulacija_21 gets a plain 0.
Mp25p01_1.s_kalkulacija_0  = new Double(0);
Mp25p01_1.s_kalkulacija_1  = new Double(0);
Mp25p01_1.s_kalkulacija_2  = new Double(0);
Mp25p01_1.s_kalkulacija_3  = new Double(0);
Mp25p01_1.s_kalkulacija_4  = new Double(0);
Mp25p01_1.s_kalkulacija_5  = new Double(0);
Mp25p01_1.s_kalkulacija_6  = new Double(0);
Mp25p01_1.s_kalkulacija_7  = new Double(0);
Mp25p01_1.s_kalkulacija_8  = new Double(0);
Mp25p01_1.s_kalkulacija_9  = new Double(0);
Mp25p01_1.s_kalkulacija_10 = new Double(0);
Mp25p01_1.s_kalkulacija_11 = new Double(0);
Mp25p01_1.s_kalkulacija_12 = new Double(0);
Mp25p01_1.s_kalkulacija_13 = new Double(0);
Mp25p01_1.s_kalkulacija_14 = new Double(0);
Mp25p01_1.s_kalkulacija_15 = new Double(0);
Mp25p01_1.s_kalkulacija_16 = new String("");
Mp25p01_1.s_kalkulacija_17 = new String("");
Mp25p01_1.s_kalkulacija_18 = new String("");
Mp25p01_1.s_kalkulacija_19 = new String("");
Mp25p01_1.s_kalkulacija_20 = new String("");
Mp25p01_1.s_kalkulacija_21 = 0;
Mp25p01_1.s_kalkulacija_22 = new Double(0);

Mp25p01_1.s_kalkulacija_23 = new Double(0);

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Field formats: oznaka accepts exactly one character of any kind, kune and posto show two
    // decimals, and vrkalk and porez show whole numbers.
    MaskFormatter    oznaka = new MaskFormatter("*");
    DecimalFormat      kune = new DecimalFormat("######0.00");
    DecimalFormat     posto = new DecimalFormat("###0.00");
    DecimalFormat    vrkalk = new DecimalFormat("0");
    DecimalFormat     porez = new DecimalFormat("###0");

    // Asterisk mask, one asterisk per allowed character, used for both the article code field and
    // the article name field.
    MaskFormatter     naziv = new MaskFormatter("******************************");
    k_vrkalk       = new JFormattedTextField(vrkalk);   /* kalk.sifkalk    */
    k_fakcije      = new JFormattedTextField(kune);     /* kalk.fakcije    */
    k_fakrab       = new JFormattedTextField(kune);     /* kalk.fakrab     */
    k_ozrab        = new JFormattedTextField(oznaka);   /* oznaka rabata   */
    k_jfakrab      = new JFormattedTextField(kune);     /* kalk.jfakrab    */
    k_nabcije      = new JFormattedTextField(kune);     /* kalk.nabcije    */
    k_zavtro1      = new JFormattedTextField(kune);     /* kalk.zavtro1    */
    k_oztros1      = new JFormattedTextField(oznaka);   /* oznaka troskova */
    k_zavtro2      = new JFormattedTextField(kune);     /* kalk.zavtro2    */
    k_oztros2      = new JFormattedTextField(oznaka);   /* oznaka troskova */
    k_zavtro3      = new JFormattedTextField(kune);     /* kalk.zavtro3    */
    k_oztros3      = new JFormattedTextField(oznaka);   /* oznaka troskova */
    k_mpmarza      = new JFormattedTextField(kune);     /* kalk.mpmarza    */
    k_ozmpmar      = new JFormattedTextField(oznaka);   /* oznaka marze    */
    k_vpcije       = new JFormattedTextField(kune);
    k_mpcije       = new JFormattedTextField(kune);     /* kalk.mpcije     */
    k_mpcijepet    = new JFormattedTextField(kune);
    k_jzavtro1     = new JFormattedTextField(kune);     /* jkalk.jzavtro1  */
    k_jzavtro2     = new JFormattedTextField(kune);     /* jkalk.jzavtro2  */
    k_jzavtro3     = new JFormattedTextField(kune);     /* jkalk.jzavtro3  */
    k_jsumtro      = new JFormattedTextField(kune);     /* jkalk.jsumtro   */
    k_jmpmarza     = new JFormattedTextField(kune);     /* jkalk.jmpmarza  */
    k_pdv          = new JFormattedTextField(posto);
    k_jpdv         = new JFormattedTextField(kune);
    l_art_sifra1   = new JFormattedTextField(naziv);    /* sifra artikla   */
    l_art_naziv1   = new JFormattedTextField(naziv);    /* naziv artikla   */
    l_art_porez1   = new JFormattedTextField(porez);    /* porez           */
    l_art_zcije1   = new JFormattedTextField(kune);     /* zadnja cijena   */
    l_art_zcije2   = new JFormattedTextField(kune);     /* predzadnja cijena */
    l_art_pet      = new JFormattedTextField(kune);     /* pet */

    // Initial values of the matching types: Integer for the code, Double for the amounts, and
    // empty String for the one-character markers.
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


    // Built on k_vrkalk and disabled at once; puni_kalkulaciju disables it again after a row is
    // loaded.
    C_tvrkalk      = new Tvrkalk_Combo(k_vrkalk, 25);
    C_tvrkalk.setEnabled(false);

    JLabel l_vrkalk   = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
    JLabel l_fakcije  = new JLabel(Fun.Convert("Fakturna cijena      "));
    JLabel l_fakrab   = new JLabel(Fun.Convert("Rabat                "));
    JLabel l_nabcije  = new JLabel(Fun.Convert("Neto fakturna cijena "));
    JLabel l_zavtro0  = new JLabel(Fun.Convert("Tro{kovi             "));
    JLabel l_zavtro1  = new JLabel(Fun.Convert("               - prijevoz"));
    JLabel l_zavtro2  = new JLabel(Fun.Convert("               - ambala`a"));
    JLabel l_zavtro3  = new JLabel(Fun.Convert("               - ostalo  "));
    JLabel l_uk_zav   = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
    JLabel l_mpmarza  = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
    JLabel l_vpcije   = new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "));
    JLabel l_pdv      = new JLabel(Fun.Convert("PDV                  "));
    JLabel l_mpcije   = new JLabel(Fun.Convert("Maloprodajna cijena  "));
    JLabel l_mpcijepet= new JLabel(Fun.Convert("Mp. cijena + naknada "));
    JLabel l_line     = new JLabel(Fun.Convert(
            "            -   ----------------------------"));
    JLabel l_line1    = new JLabel(Fun.Convert(
            "            +   ----------------------------"));
    JLabel l_art_sifra= new JLabel(Fun.Convert("[ifra artikal     "));
    JLabel l_art_naziv= new JLabel(Fun.Convert("Naziv artikla     "));
    JLabel l_art_porez= new JLabel(Fun.Convert("PDV               "));
    JLabel l_art_zcije= new JLabel(Fun.Convert("Zadnja cijena     "));
    JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));
                   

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
    k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));

    // Created here, before the lookups below, because read_art_1 and read_por_1 write their
    // messages into it.
    poruka     = new JLabel(" ");
    // read_por_1 depends on the tartikli_sifpor set by this call. When either lookup fails, the
    // window still opens, with the message shown in poruka.
    read_art_1(args[7]);
    read_por_1();

    // parseInt on p_sifart throws NumberFormatException out of the constructor when the article
    // code is not numeric.
    l_art_sifra1.setValue(new Integer( Integer.parseInt( p_sifart )));
    l_art_naziv1.setValue(new String( tartikli_nazart1 == null ? "" : tartikli_nazart1 ));
    l_art_porez1.setValue(new Integer( tartikli_sifpor ));
    l_art_zcije1.setValue(new Double(0));
    l_art_zcije2.setValue(new Double(0));

    // Every field is made read-only, so the window only displays the loaded calculation and no
    // user input reaches the refresh methods.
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
    k_vpcije.setEditable(false);
    l_art_sifra1.setEditable(false);
    l_art_naziv1.setEditable(false);
    l_art_porez1.setEditable(false);
    l_art_zcije1.setEditable(false);
    l_art_zcije2.setEditable(false);
    l_art_pet.setEditable(false);


    // Column counts set the preferred widths: 1 for the code and the markers, 10 for amounts, 20
    // for the article name.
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
    k_vpcije.setColumns(10); 
    k_pdv.setColumns(10);
    k_jpdv.setColumns(10);

    l_art_sifra1.setColumns(10);
    l_art_naziv1.setColumns(20);
    l_art_porez1.setColumns(10);
    l_art_zcije1.setColumns(10);
    l_art_zcije2.setColumns(10);
    l_art_pet.setColumns(10);

    poruka.setHorizontalAlignment( JLabel.CENTER );
    poruka.setForeground(Color.red);
    poruka.setBorder( BorderFactory.createEmptyBorder( 0,0,0,0 ));
    k_vpcije.setForeground(Color.red);

    // Loads the receipt row, which also sets tvrkalk_sifkalk through ctrl_tvrkalk, and then
    // recomputes. Swapping these two calls would compute on the initial zeros using the previous
    // code.
    read_calc();
    refresh_kalk();


    // Grid columns: 0 holds labels, 1 entered amounts, 2 the one-letter markers and 4 the computed
    // amounts. Rows 0 to 19 follow the calculation from top to bottom, and row 20 holds poruka.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);


    // One GridBagConstraints object is reused for every component, so each block sets gridx, gridy
    // and the spans again, while anchor, fill, weights and insets carry over to all later
    // components.
    c.anchor =  GridBagConstraints.WEST;
    c.fill   =  GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top = 2;
    c.insets.left = 10;

    c.gridx = 0;    c.gridy = 0;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_vrkalk, c);
    textControlsPane.add(l_vrkalk);

    c.gridx = 4;    c.gridy = 0;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_vrkalk, c);
    textControlsPane.add(k_vrkalk);

    c.gridx = 0;    c.gridy = 1;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_fakcije, c);
    textControlsPane.add(l_fakcije);

    c.gridx = 4;    c.gridy = 1;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_fakcije, c);
    textControlsPane.add(k_fakcije);

    c.gridx = 0;    c.gridy = 2;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_fakrab, c);
    textControlsPane.add(l_fakrab);

    c.gridx = 1;    c.gridy = 2;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_fakrab, c);
    textControlsPane.add(k_fakrab);

    c.gridx = 2;    c.gridy = 2;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_ozrab, c);
    textControlsPane.add(k_ozrab);

    c.gridx = 4;    c.gridy = 2;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_jfakrab, c);
    textControlsPane.add(k_jfakrab);

    // Separator label spanning columns 3 to 5, above the net price row.
    c.gridx = 3;    c.gridy = 3;
    c.gridwidth = 3;    c.gridheight = 1;
    gridbag.setConstraints(l_line, c);
    textControlsPane.add(l_line);

    c.gridx = 0;    c.gridy = 4;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_nabcije, c);
    textControlsPane.add(l_nabcije);

    c.gridx = 4;    c.gridy = 4;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_nabcije, c);
    textControlsPane.add(k_nabcije);

    c.gridx = 0;    c.gridy = 5;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro0, c);
    textControlsPane.add(l_zavtro0);

    c.gridx = 0;    c.gridy = 6;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro1, c);
    textControlsPane.add(l_zavtro1);

    c.gridx = 1;    c.gridy = 6;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro1, c);
    textControlsPane.add(k_zavtro1);

    c.gridx = 2;    c.gridy = 6;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_oztros1, c);
    textControlsPane.add(k_oztros1);

    c.gridx = 4;    c.gridy = 6;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro1, c);
    textControlsPane.add(k_jzavtro1);

    c.gridx = 0;    c.gridy = 7;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro2, c);
    textControlsPane.add(l_zavtro2);

    c.gridx = 1;    c.gridy = 7;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro2, c);
    textControlsPane.add(k_zavtro2);

    c.gridx = 2;    c.gridy = 7;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_oztros2, c);
    textControlsPane.add(k_oztros2);

    c.gridx = 4;    c.gridy = 7;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro2, c);
    textControlsPane.add(k_jzavtro2);

    c.gridx = 0;    c.gridy = 8;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro3, c);
    textControlsPane.add(l_zavtro3);

    c.gridx = 1;    c.gridy = 8;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro3, c);
    textControlsPane.add(k_zavtro3);

    c.gridx = 2;    c.gridy = 8;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_oztros3, c);
    textControlsPane.add(k_oztros3);

    c.gridx = 4;    c.gridy = 8;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro3, c);
    textControlsPane.add(k_jzavtro3);

    c.gridx = 3;    c.gridy = 9;
    c.gridwidth = 3;    c.gridheight = 1;
    gridbag.setConstraints(l_line1, c);
    textControlsPane.add(l_line1);

    c.gridx = 0;    c.gridy = 10;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_uk_zav, c);
    textControlsPane.add(l_uk_zav);

    c.gridx = 4;    c.gridy = 10;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_jsumtro, c);
    textControlsPane.add(k_jsumtro);

    c.gridx = 0;    c.gridy = 11;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_mpmarza, c);
    textControlsPane.add(l_mpmarza);

    c.gridx = 1;    c.gridy = 11;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_mpmarza, c);
    textControlsPane.add(k_mpmarza);

    c.gridx = 2;    c.gridy = 11;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_ozmpmar, c);
    textControlsPane.add(k_ozmpmar);

    c.gridx = 4;    c.gridy = 11;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_jmpmarza, c);
    textControlsPane.add(k_jmpmarza);

    c.gridx = 0;    c.gridy = 12;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_vpcije, c);
    textControlsPane.add(l_vpcije);

    // l_art_zcije2, the previous receipt price minus vporez, sits in column 1 of the row that
    // shows k_vpcije in column 4.
    c.gridx = 1;    c.gridy = 12;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_zcije2, c);
    textControlsPane.add(l_art_zcije2);

    c.gridx = 4;    c.gridy = 12;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_vpcije, c);
    textControlsPane.add(k_vpcije);

    c.gridx = 0;    c.gridy = 13;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_pdv, c);
    textControlsPane.add(l_pdv);

    c.gridx = 1;    c.gridy = 13;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_pdv, c);
    textControlsPane.add(k_pdv);

    c.gridx = 4;    c.gridy = 13;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_jpdv, c);
    textControlsPane.add(k_jpdv);

    c.gridx = 0;    c.gridy = 14;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_mpcije, c);
    textControlsPane.add(l_mpcije);

    c.gridx = 4;    c.gridy = 14;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_mpcije, c);
    textControlsPane.add(k_mpcije);

    c.gridx = 0;    c.gridy = 15;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_mpcijepet, c);
    textControlsPane.add(l_mpcijepet);

    c.gridx = 4;    c.gridy = 15;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(k_mpcijepet, c);
    textControlsPane.add(k_mpcijepet);

    c.gridx = 0;    c.gridy = 16;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_sifra, c);
    textControlsPane.add(l_art_sifra);

    c.gridx = 1;    c.gridy = 16;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_sifra1, c);
    textControlsPane.add(l_art_sifra1);

    c.gridx = 0;    c.gridy = 17;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_naziv, c);
    textControlsPane.add(l_art_naziv);

    c.gridx = 1;    c.gridy = 17;
    c.gridwidth = 4;    c.gridheight = 1;
    gridbag.setConstraints(l_art_naziv1, c);
    textControlsPane.add(l_art_naziv1);

    c.gridx = 0;    c.gridy = 18;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_porez, c);
    textControlsPane.add(l_art_porez);

    c.gridx = 1;    c.gridy = 18;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_porez1, c);
    textControlsPane.add(l_art_porez1);

    c.gridx = 0;    c.gridy = 19;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_zcije, c);
    textControlsPane.add(l_art_zcije);

    c.gridx = 1;    c.gridy = 19;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_zcije1, c);
    textControlsPane.add(l_art_zcije1);

    c.gridx = 3;    c.gridy = 19;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_pet1, c);
    textControlsPane.add(l_art_pet1);

    c.gridx = 4;    c.gridy = 19;
    c.gridwidth = 1;    c.gridheight = 1;
    gridbag.setConstraints(l_art_pet, c);
    textControlsPane.add(l_art_pet);

    // REMAINDER and CENTER let the message span the full width; they are set last because the
    // shared constraints object keeps them for any later component.
    c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor    = GridBagConstraints.CENTER;
      c.gridx = 0;      c.gridy = 20;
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

    JPanel p = new JPanel();

    // OK and Exit both close the frame through the static tf.
    wok      = new JButton("OK");
    wcancel  = new JButton((Fun.Convert("Exit")));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_X);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(
      new ActionListener() {
	public void actionPerformed (ActionEvent e)  {
          // OK closes the window without touching the Mp25p01_1 flags.
          tf.setVisible(false);
          tf.dispose();
	}
      }
    );

    wcancel.addActionListener(
      new ActionListener() {
	// Exit sets Mp25p01_1.w_editor1 to 1 and sets win_calc back to 0, which main set to 1 when it
	// opened the window.
	public void actionPerformed (ActionEvent e)  {
          tf.setVisible(false);
          Mp25p01_1.w_editor1 = 1;
              tf.dispose();
              Mp25p01_1.win_calc =0;
	}
      }
    );

    whelp.addActionListener(
      new ActionListener() {
	public void actionPerformed (ActionEvent A)  {
    // Passes Fun.run a single argument, the help PDF path built from helpDirectory and w_prghelp;
    // any failure is printed.
    String[] ppp = {helpDirectory + "/"+ w_prghelp + ".pdf" };
    try	{
	  	Fun.run(ppp);
	   }
	   catch(Exception e) 
	   {
	   e.printStackTrace();
	   }    

	}
      }
    );

    // k_vrkalk is not focusable.
    k_vrkalk.setFocusable(false);

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

    }

    public void actionPerformed(ActionEvent e)	 {
    }

    /**
     * Starts the window standalone. It copies the same eleven arguments into the static
     * parameters, sets Mp25p01_1.win_calc to 1, loads the settings, creates the frame into tf,
     * places it and shows it. The constructor then reads the parameters and settings again.
     */
    public static void main (String[] args) throws ParseException
    {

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

	     try	{ 	 	
       		     IniXml.IniXml();
 		}		
 		catch(Exception ep)			
             	{	
 		ep.printStackTrace();
 		}

  		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
  		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
  		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		con = IniXml.getConnection();

   
     // tf must be assigned here because the OK and Exit handlers dispose the frame through it.
     tf= new Mp25p01_KalkVP_scr(args);
     tf.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	}
    });

    tf.setLocation(110,130);
    
    
    // pack runs before setVisible so the frame opens sized to the grid.
    tf.pack();
    tf.setVisible(true);
    tf.toFront();
    
    }

  }

package hr.obradex.mpvp.mp25p05;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp25p05_1 extends MyJFrame implements ActionListener {

  public static Connection con;

  protected static JLabel poruka;

  // primljeni parametri
  public static String w_poduzece = "0";
  public static String w_trgovina = "0";
  public static String w_godina   = "0";
  public static String w_status   = "0";
  public static String w_operater = "";
  
  private static JTable jt;
  public static int w_y = 0; //row id

  public static JFormattedTextField w_datpri;
  public static JFormattedTextField w_sifpart;
  public static JFormattedTextField w_sifskla;

  // PRISTA podaci iz kalkulacije
  public static Double  s_kalkulacija_0  = new Double(0.0);    // fakcije
  public static Double  s_kalkulacija_1  = new Double(0.0);    // fakrab
  public static Double  s_kalkulacija_3  = new Double(0.0);    // mpcije
  public static Double  s_kalkulacija_4  = new Double(0.0);    // zavtro1
  public static Double  s_kalkulacija_5  = new Double(0.0);    // zavtro2
  public static Double  s_kalkulacija_6  = new Double(0.0);    // zavtro3
  public static Double  s_kalkulacija_8  = new Double(0.0);
  public static String  s_kalkulacija_16 = new String("");     // ozrab
  public static String  s_kalkulacija_17 = new String("");     // oztros1
  public static String  s_kalkulacija_18 = new String("");     // oztros2
  public static String  s_kalkulacija_19 = new String("");     // oztros3
  public static String  s_kalkulacija_20 = new String("");     // ozmpmar
  public static int     s_kalkulacija_21 = 0;                  // formula

  public static Double  s_jfakvrije      = new Double(0.0);    // jfakvrije
  public static Double  s_jnabvrije      = new Double(0.0);    // jnabvrije
  public static Double  s_jrabat         = new Double(0.0);    // jrabat         
  public static Double  s_jtros1         = new Double(0.0);    // jtros1         
  public static Double  s_jtros2         = new Double(0.0);    // jtros2         
  public static Double  s_jtros3         = new Double(0.0);    // jtros3         

  // stara kolicina i cijena stavke
  public static double old_kolicina = 0;
  public static double old_mpcije   = 0;

  public static double tzalihe_kolzal = 0;
  public static double tzalihe_vrizal = 0;
  public static double tzalihe_kolula = 0;
  public static double tzalihe_vriula = 0;

  // cijene koje se usporeduju kod zapisnika
  public static double zap_cijena1 = 0;
  public static double zap1_cijena1 = 0;

  public static int insert_bropri = 0;
    public static int insert_bropri_vp = 0;

  public static int insert_zapisnik = 0;
  
  
  public int tartikli_sifpor;
  public double tartikli_kolicina;

  public static String ddd;
  public static String dday;
  public static String dmonth;
  public static String dyear;
  public static String novi_datum;

  public static String temp_art = "";

  public String sql_kalkulacija = null;

  // dodaj u tprista_vp
  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_stavku_primke_vp ()
  //---------------------------------------------------------------------------------------------------------------------------
  {
    try {

      // PRISTA_VP stavka, SQL, INSERT 
      PreparedStatement stmt = con.prepareStatement
        ("insert into tprista_vp values " +
         "( ?,?,?,?,?,?,?,?,?,?," +
         "  ?,?,?,?,?,?,?,?,?,?," +
         "  ?,?,?,?,?,?,?,?,?,?," +
         "  ?,?,?,?,?,?,?,?,?,?," + 
         "  ?,? )");
      
      // kalkulacija
      Statement stmt_kalk = con.createStatement();
      // sql_kalkulacija must be set before this call and must return at least one row; next() is
      // not checked, so with no row the first read throws and the method returns false.
      ResultSet rs_kalkulacija = stmt_kalk.executeQuery(sql_kalkulacija);
      rs_kalkulacija.next();

      stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece 
      stmt.setInt(2, Integer.parseInt(w_sifskla.getText())); // siftrg
      stmt.setInt(3, Integer.parseInt(w_godina)); // godina
      try
        {
          // w_datpri is read as dd?mm?yyyy and rebuilt as yyyy-mm-dd for Date.valueOf, so
          // "05.03.2019" becomes 2019-03-05. A bad value is only printed, which leaves parameter 4
          // unset and the insert fails.
          ddd = w_datpri.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datpri
        }
      catch(Exception sqlf)
        {
          System.out.println(sqlf);
        }
      stmt.setInt(5, insert_bropri_vp); // bropri
      // brstapri is taken from column 0 of the selected table row w_y, so w_y must point at the
      // current line before this runs.
      stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString())); //brstapri
      stmt.setInt(7, Integer.parseInt(temp_art)); // sifart
      stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // sifpart
      // tprista_vp stores the quantity negated, so an outgoing item is recorded as a negative
      // quantity.
      stmt.setDouble(9, tartikli_kolicina * -1.0); // kolicina
      stmt.setInt(10, Fun.myGetInt(rs_kalkulacija,"formula")); // formula

      double x_euro = 0;
      
      String d_dat = "";
      // datpri comes back from the database as yyyy-mm-dd and is turned into dd-mm-yyyy for
      // Fun.myTo_Date. If it is missing, d_dat stays empty and the conversions below get whatever
      // myTo_Date returns for an empty string.
      try { String ddd = Fun.myGetString(rs_kalkulacija, "datpri");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5,7);
            String dyear = ddd.substring(0,4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            d_dat = novi_datum;
          }
        catch(Exception e) { }
      
      // Each amount from the kalkulacija row goes through Iznosi_old with the document date and
      // w_godina before it is stored. Rates, percentages, texts and stopapor are copied unchanged.
      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"fakcije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(11, x_euro); // fakcije

      stmt.setDouble(12, Fun.myGetDouble(rs_kalkulacija,"fakrab")); // fakrab
      stmt.setString(13, Fun.myGetString(rs_kalkulacija,"ozrab")); // ozrab
      stmt.setDouble(14, Fun.myGetDouble(rs_kalkulacija,"zavtro1")); // zavtro1
      stmt.setString(15, Fun.myGetString(rs_kalkulacija,"oztros1")); // oztros1
      stmt.setDouble(16, Fun.myGetDouble(rs_kalkulacija,"zavtro2")); // zavtro2
      stmt.setString(17, Fun.myGetString(rs_kalkulacija,"oztros2")); // oztros2
      stmt.setDouble(18, Fun.myGetDouble(rs_kalkulacija,"zavtro3")); // zavtro3
      stmt.setString(19, Fun.myGetString(rs_kalkulacija,"oztros3")); // oztros3
      stmt.setDouble(20, Fun.myGetDouble(rs_kalkulacija,"mpmarza")); // mpmarza
      stmt.setString(21, Fun.myGetString(rs_kalkulacija,"ozmpmar")); // ozmpmar
      stmt.setInt(22, tartikli_sifpor); // sifpor
      stmt.setDouble(23, 0); // popovrije
      stmt.setDouble(24, 0); // jpopovrije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"mpcije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(25, x_euro); // mpcije

      stmt.setString(26, w_operater); // kto_user

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jfakvrije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(27, x_euro); // jfakvrije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jnabvrije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(28, x_euro); // jnabvrije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jrabat"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(29, x_euro); // jrabat

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jtros1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(30, x_euro); // jtros1

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jtros2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(31, x_euro); // jtros2

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jtros3"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(32, x_euro); // jtros3

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jmpmarza"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(33, x_euro); // jmpmarza

      stmt.setDouble(34, Fun.myGetDouble(rs_kalkulacija,"stopapor")); // stopapor

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jmpvrije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(35, x_euro); // jmpvrije
      
      stmt.setDouble(36, 0); // zavpovi
      stmt.setString(37, ""); // ozpovi
      stmt.setDouble(38, 0); // jzavpovi

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"vpcije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(39, x_euro); // vpcije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"pet"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(40, x_euro); // pet

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"vpet"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(41, x_euro); // vpet


      // svpet is always 0 here; the statement has 42 placeholders and every one must be bound.
      stmt.setDouble(42, 0); // svpet

      // The success message is set before executeUpdate, so it is still shown if the insert then
      // throws.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt.executeUpdate();
        
      stmt.close();
      stmt_kalk.close();
      rs_kalkulacija.close();

      return true;
    }
    catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
  }




  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_stavku_primke_vp_ZA_BRISATI_OD20180112 ()
      //---------------------------------------------------------------------------------------------------------------------------
  {
    try {

	// PRISTA_VP stavka, SQL, INSERT 
	PreparedStatement stmt = con.prepareStatement
	    ("insert into tprista_vp values " +
	     "( ?,?,?,?,?,?,?,?,?,?," +
	       "?,?,?,?,?,?,?,?,?,?," +
	       "?,?,?,?,?,?,?,?,?,?," +
	       "?,?,?,?,?,?,?,?,?  )");

	stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece 
	stmt.setInt(2, Integer.parseInt(w_sifskla.getText())); // siftrg
	stmt.setInt(3, Integer.parseInt(w_godina)); // godina
	try
            {
		ddd = w_datpri.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datpri
            }
	catch(Exception sqlf)
            {
		System.out.println(sqlf);
            }
	stmt.setInt(5, insert_bropri_vp); // bropri
	stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString())); //brstapri
	stmt.setInt(7, Integer.parseInt(temp_art)); // sifart
	stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // sifpart
	stmt.setDouble(9, tartikli_kolicina * -1.0); // kolicina
	stmt.setInt(10, s_kalkulacija_21); // formula
	stmt.setDouble(11, s_kalkulacija_0); // fakcije
	stmt.setDouble(12, s_kalkulacija_1); // fakrab
	stmt.setString(13, s_kalkulacija_16); // ozrab
	stmt.setDouble(14, s_kalkulacija_4); // zavtro1
	stmt.setString(15, s_kalkulacija_17); // oztros1
	stmt.setDouble(16, s_kalkulacija_5); // zavtro2
	stmt.setString(17, s_kalkulacija_18); // oztros2
	stmt.setDouble(18, s_kalkulacija_6); // zavtro3
	stmt.setString(19, s_kalkulacija_19); // oztros3
	stmt.setDouble(20, 0); // mpmarza
	stmt.setString(21, s_kalkulacija_20); // ozmpmar
	stmt.setInt(22, tartikli_sifpor); // sifpor
	stmt.setDouble(23, 0); // popovrije
	stmt.setDouble(24, 0); // jpopovrije
	stmt.setDouble(25, s_kalkulacija_3); // mpcije
	stmt.setString(26, w_operater); // kto_user
	stmt.setDouble(27, s_jfakvrije); // jfakvrije
	stmt.setDouble(28, s_jnabvrije); // jnabvrije
	stmt.setDouble(29, s_jrabat); // jrabat
	stmt.setDouble(30, s_jtros1); // jtros1
	stmt.setDouble(31, s_jtros2); // jtros2
	stmt.setDouble(32, s_jtros3); // jtros3
	stmt.setDouble(33, 0); // jmpmarza
	stmt.setDouble(34, 0); // stopapor
	stmt.setDouble(35, s_jfakvrije); // jmpvrije
	stmt.setDouble(36, 0); // zavpovi
	stmt.setString(37, ""); // ozpovi
	stmt.setDouble(38, 0); // jzavpovi
	stmt.setDouble(39, s_jfakvrije); // vpcije

	
	poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");
	stmt.executeUpdate();
        
	stmt.close();

	return true;
    }
	catch(Exception sqle)
            {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
            }
  }





  // dodaj ili azuriraj zalihe u tzalihe_mp
  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_zalihe_vp ()
    //---------------------------------------------------------------------------------------------------------------------------
  {
    try {

        String sql = "select kolzal ," + 
                     "            vrizal ," +
                     "            kolula ," +
                     "            vriula  " +
                     "         from tzalihe_mp    " +
                     "    where poduzece  = ?" +
                     "   and siftrg    = ?" +  // od primke
                     "   and godzal    = ?" +  // sa primke
                     "   and sifart    = ?";
        
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText()));
	stmt_read.setInt(3, Integer.parseInt(w_godina));
	stmt_read.setInt(4, Integer.parseInt(temp_art));
	ResultSet rs = stmt_read.executeQuery();
            
	tzalihe_kolzal = 0;
	tzalihe_vrizal = 0;
	tzalihe_kolula = 0;
	tzalihe_vriula = 0;
            
	if (rs.next())
	    {
		// The values are read as strings and parsed, so a NULL column throws and the whole method
		// returns false.
		tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		tzalihe_kolula = Double.parseDouble(rs.getString(3));
		tzalihe_vriula = Double.parseDouble(rs.getString(4));
                
		if (!upd_zalihe_vp())
		    {
			rs.close();
			stmt_read.close();
			return false;
		    }
	    }
	else
	    {
		if (!ins_zalihe_vp())
		    {
			rs.close();
			stmt_read.close();
			return false;
		    }
	    }
            
	rs.close();
	stmt_read.close();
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
     * Inserts a new stock row. The 16th column is always null. Parameter 5 is bound to null
     * whatever the date text holds.
     */
    private boolean ins_zalihe_vp() {
	try {

	    PreparedStatement stmt = con.prepareStatement
		("insert into tzalihe_mp values " +
		 "( ?,?,?,?,?,?,?,?,?,?," +
		 "  ?,?,?,?,?,null)");
          
	    stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
	    stmt.setInt(2, Integer.parseInt(temp_art)); // sifart
	    stmt.setInt(3, Integer.parseInt(w_sifskla.getText())); // siftrg
	    stmt.setInt(4, Integer.parseInt(w_godina)); // godzal 
	    try
		{
		    ddd = w_datpri.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum = dyear + "-" + dmonth + "-" + dday;
		    // The date text is split here but not used, because datzal is always written as null;
		    // the split can still throw and only gets printed.
		    stmt.setDate(5, null); // datzal
		}
	    catch(Exception sqlf)
		{
		    System.out.println(sqlf);
		}
	    stmt.setInt(6, 0); // sifnab
	    stmt.setInt(7, 0); // sifizl
	    stmt.setDouble(8, tartikli_kolicina * -1.0); // kolzal
	    // The first stock row for an item starts negative: quantity and value are both the
	    // outgoing amount negated, valued at s_kalkulacija_8 per unit.
	    stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8 * -1.0); // vrizal
	    stmt.setDouble(10, tartikli_kolicina * -1.0); // kolula
	    stmt.setDouble(11, tartikli_kolicina * s_kalkulacija_8 * -1.0); // vriula
	    stmt.setInt(12, 0); // kolzav
	    stmt.setInt(13, 0);// vrizav
	    stmt.setInt(14, 0); // zadulaz
         
	    try
		{
		    ddd = w_datpri.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum = dyear + "-" + dmonth + "-" + dday;
		    // zadzal takes the receipt date from w_datpri, expected as dd?mm?yyyy (two-digit day
		    // and month at fixed positions). On a bad format the parameter stays unset and the
		    // executeUpdate below fails.
		    stmt.setDate(15, java.sql.Date.valueOf(novi_datum)); // zadzal
		}
	    catch(Exception sqlf)
		{
		    System.out.println(sqlf);
		}

	    stmt.executeUpdate();
	    stmt.close();
	    return true;
	}
	catch(Exception sqle)
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
    }

  // update
  private boolean upd_zalihe_vp() 
  {
    try {
	PreparedStatement stmt = con.prepareStatement    
	    ("update tzalihe_mp    set kolzal = ?,      vrizal = ?," +
             "                              kolula = ?,      vriula = ?," +
             "                              zadulaz = ?   where poduzece  = ?" + 
             "   and siftrg   = ?" +    // sa primke
             "   and godzal   = ?" +    // sa primke
             "   and sifart   = ?");


	//-----------------------------------------------------
	// proracun zaliha
	//-----------------------------------------------------
	stmt.setDouble(1, (tzalihe_kolzal - (old_kolicina * -1) + tartikli_kolicina * -1));                                  // kolzal
	// Undoes the old line first, then applies the new one: the stock value drops by old_kolicina
	// times old_mpcije and gains tartikli_kolicina times s_kalkulacija_8, both negated as outgoing
	// stock. Example: vrizal 100, old 2 at 10, new 3 at 10 gives 100 + 20 - 30 = 90.
	stmt.setDouble(2, (tzalihe_vrizal - ((old_kolicina * old_mpcije) * -1) + (tartikli_kolicina * -1 * s_kalkulacija_8)));      // vrizal
	// kolula and vriula are kept equal in step with kolzal and vrizal, so both pairs must change
	// by the same delta.
	stmt.setDouble(3, (tzalihe_kolula - (old_kolicina * -1) + tartikli_kolicina * -1));                                  // kolula
	stmt.setDouble(4, (tzalihe_vriula - ((old_kolicina * old_mpcije) * -1) + (tartikli_kolicina * -1 * s_kalkulacija_8)));      // vriula
	try
	    {
		ddd = w_datpri.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); // zadulaz
	    }
	catch(Exception sqlf)
	    {
		System.out.println(sqlf);
	    }
	stmt.setInt(6, Integer.parseInt(w_poduzece));
	stmt.setInt(7, Integer.parseInt(w_sifskla.getText()));
	stmt.setInt(8, Integer.parseInt(w_godina));
	stmt.setInt(9, Integer.parseInt(temp_art));
          
	// izvedi update
	stmt.executeUpdate();
	stmt.close();
	return true;
    }
    catch(Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}
}


  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_zapisnik()
    //---------------------------------------------------------------------------------------------------------------------------
  {
    try 
      {
          String sql = "select zapisnik    from tprista_mp   where poduzece  = ?" +
                       "   and siftrg    = ?" + 
                       "   and godpri    = ?" + 
                       "   and bropri    = ?" + 
                       "   and brstapri  = ?";
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_poduzece));
          stmt_read.setInt(2, Integer.parseInt(w_trgovina));
          stmt_read.setInt(3, Integer.parseInt(w_godina));
          stmt_read.setInt(4, insert_bropri);
          stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
          ResultSet rs = stmt_read.executeQuery();
          
          if (rs.next())
              {
                  int pom = rs.getInt("zapisnik");
                  
                  // A stored 0 means there is no zapisnik yet; insert_zapisnik then stays 0 and
                  // the lookup that follows finds no row.
                  if (pom == 0)
                      insert_zapisnik = 0; 
                  else
                      insert_zapisnik = pom;
                  
                  dodaj_stavku_zapisnika();
                  rs.close();
                  stmt_read.close();
                  return true;
              }
          else    
              {
                  poruka.setForeground(Color.red);
                  // When the item line is missing, rs and stmt_read are returned without being
                  // closed.
                  poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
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
 

  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_stavku_zapisnika()
    //---------------------------------------------------------------------------------------------------------------------------
  {
    try {
        String sql = "select                 poduzece , " +
                     "      siftrg    ," +
                     "      godina    ," +
                     "      redni     ," +
                     "      status    ," +
                     "      sifart    ," +
                     "      datum     ," +
                     "      sifpor    ," +
                     "      bropri1   ," +
                     "      brstapri1 ," +
                     "      bropri2   ," +
                     "      brstapri2 ," +
                     "      kolinv    ," +
                     "      stcije    ," +
                     "      novcije       from tpromc_prep     where poduzece  = ?" +
                     "   and siftrg    = ?" + 
                     "   and godina    = ?" + 
                     "   and redni     = ?";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_trgovina));
        stmt_read.setInt(3, Integer.parseInt(w_godina));
        stmt_read.setInt(4, insert_zapisnik);
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
            {
                int w_status = rs.getInt("status");
                
                if (w_status > 0)
                    {
                        // Each number is read and then advanced before its insert, so the two
                        // inserts get different numbers. This order must be kept.
                        if (!citaj_broj_zap())
                            return false;
                        if (!update_broj_zap())
                            return false;
                        if (!ins_stavku_zapisnika1(rs))
                            return false;
                        if (!update_stavka_primke_zap())
                            return false;
                        if (!citaj_broj_zap())
                            return false;
                        if (!update_broj_zap())
                            return false;
                        if (!ins_stavku_zapisnika_old(rs))
                            return false;
                    }
                else
                    {
                        if (!upd_stavku_zapisnika())
                            return false;
                    }
            }
        else
            {
                // Prices are compared with exact double equality; equal prices write no record
                // line.
                if (zap_cijena1 != zap1_cijena1)
                    {
                        if (!citaj_broj_zap())
                            return false;
                        if (!update_broj_zap())
                            return false;
                        if (!ins_stavku_zapisnika()) 
                            return false;
                        if (!update_stavka_primke_zap()) 
                            return false;
                    }
            }
        
        rs.close();
        stmt_read.close();
        return true;
    }
    catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());     
            return false;
        }
  }

}

package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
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

public class Vp03p02_1VE extends MyJFrame implements ActionListener
{

  public Connection con ;
  protected JLabel poruka;

  public String       w_poduzece = "0" ;
  public String       w_godina   = "0" ;
  public JTable       jt ;
  public int          w_y        = 0;
  
  public JFormattedTextField w_datizd;
  public JFormattedTextField w_rabgla;
  public JFormattedTextField w_siftrg;
  
  //    tporstop  atributi
  public double tporstop_stopa1; 
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;
  public String kalk_sifart   = "";
  public String kalk_bropri   = "";
  public String kalk_brstapri = "";
  public String kalk_datpri   = "";
  
  double      tugovor_cijena = 0;
  int         tugovor_zad_cije = 0;
  public double trobgrup_rabat1 = 0;
  double w_vpcije = 0;     
  double w_marza  = 0;
  double w_pocetna_vpcije  = 0;
  public String       tartikli_ambalaza  = "";
  public int          tartikli_sifrogr   = 0;
  public int          tartikli_sifpor = 0;
  public double       tartikli_pet    =0;
  public String       tartikli_sifartc = "";
  public double       temp_rabsta = 0 ;
  
  
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  
  public String temp_art = "";

  /**
   * 1 switches article entry to char codes (sifartc), which changes lookup, discount and
   * stock-check handling in read_art_1.
   */
  public static int w_kljuc001_char_sifra = 0;       // kljuc po sifri artikla CHAR
  public static String w_tpartner_tippart            = "";
  public double      w_trobgrup_rabat1           =0;
  private boolean read_art_1(String s, int red) 
  {
    // kod kljuca po char sifri uneseni sifartc pretvori u sifru artikla
      if(w_kljuc001_char_sifra == 1) // po sifri artikla char
      {
        long n_uneseno = 0;
        // Column 1 holds the char code and column 2 the numeric code; parseInt throws if column 2
        // is not an integer string.
        if( jt.getValueAt(red, 1).toString().trim().length() > 0 
            && Integer.parseInt(jt.getValueAt(red, 2).toString()) > 0)
        {
          if(!stavka_postoji(w_y)) // ako stavka ne postoji onda treba pretraziti da li je artikl ucitan sa barcoda
          {
          	n_uneseno = read_art_4(s);
        	if(n_uneseno != 0)
        	  s = n_uneseno + "";
          }
          else  // postoji vec stavka u jt
          {
            s = jt.getValueAt(red,2).toString();
          }
        }
        else
        {
          n_uneseno = read_art_4(s);
        	if(n_uneseno != 0)
        	  s = n_uneseno + "";        	
        }
      }

    // If s is still not a number, it is treated as a char code and looked up once more; 0 means no
    // match and the row is rejected.
    long n_uneseno = 0;
    try 
    {  
      n_uneseno = Long.parseLong(s);       	
    }   
	catch (Exception e)
	{
		n_uneseno = read_art_4(s);
		if(n_uneseno == 0)
		{
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! ")); 
		  return false;
		}
	    s = n_uneseno + "";
    }

    
    System.out.println("Artikal artikal");
    
    // trazi podatke o artiklu
    String d_dat            ;
    try 
    {
      String sql = "select t1.sifart ,  "
                 + "  t1.sifartc ,  "
                 + "  t1.nazart ,  "
                 + "  t1.ambalaza ,  "
                 + "  t1.sifrogr ,  "
                 + "  t1.jmjere ,  "
                 + "  t2.rabat1 ,  "
                 + "  t1.pet  "
                 + "    from tartikli t1 , trobgrup t2  "
                 + " where          t1.sifart    = ?"
                 + " and     t1.poduzece  = " + w_poduzece
                 + " and     t1.poduzece  = t2.poduzece  "
                 + " and     t1.sifrogr  = t2.sifrogr  "
                 ;
      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Long.parseLong throws for a non-numeric s, and the catch below then returns false.
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")); 
        stmt_read.close();
        return false;
      }
      System.out.println("Artikallllllllll");
      if(w_kljuc001_char_sifra == 1)
        jt.setValueAt(rs.getString("sifartc"),red,1);  

      jt.setValueAt(rs.getString("sifart"),red,2);  
      String str_nazart = jt.getValueAt(red,3).toString().trim();
      // Name and unit are filled only for an empty name or a column 1 edit, so a renamed line
      // keeps its text.
      if(str_nazart.compareTo("") == 0 || jt.getSelectedColumn() == 1)
      {
        jt.setValueAt(rs.getString("nazart"),red,3); 
        jt.setValueAt(rs.getString("jmjere"),red,4); 
      }
      tartikli_pet       = rs.getDouble("pet");
      tartikli_ambalaza  = rs.getString("ambalaza");
      tartikli_sifrogr   = Fun.myGetInt(rs,"sifrogr");
      tartikli_sifartc   = Fun.myGetString(rs,"sifartc");
      trobgrup_rabat1    = Fun.myGetDouble(rs,"rabat1");
    
      // The default discount is written only when column 7 reads exactly "0.0", so a discount the
      // user already typed is kept.
      if(jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0)
      {
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())),red,7);  
	    
	    temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
        // In the char-key mode, non-"F" partners get a zero discount whenever the group's rabat1
        // equals 9.0, overriding the default discount set just above.
        if(w_kljuc001_char_sifra == 1 && w_tpartner_tippart.trim().compareTo("F") != 0 && trobgrup_rabat1==9.0)
        {
          jt.setValueAt(new Double(0),red,7); 
          temp_rabsta = 0 ;
          poruka.setText("Rabat za ovu robnu grupu je 0 !!");
        }
      }
      
      stmt_read.close();
      d_dat = "";
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
    }
    
    // trazi cijenu u cijene
    try 
    {
      String sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2 "
                 + "    from tcijene  "
                 + " where          sifart    = ?"
                 + " and     poduzece  = " + w_poduzece
                 + " and     siftrg    = ?"
                 ;
      System.out.println("-----------citam cijenu u mp-->" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      stmt_read.setLong(2, Long.parseLong(w_siftrg.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      // When no price row exists the statement is left open; the early return skips the close
      // below.
      if( !rs.next() )
      {
        w_pocetna_vpcije = 0;
        Greska("Nema cijene u maloprodaji za artikal " + s.trim());
        return false;
      }
      
      kalk_sifart   = s.trim();
      kalk_bropri   = rs.getString("bropri"); 
      kalk_brstapri = rs.getString("brstapri"); 
      kalk_datpri   = rs.getString("datpri");
      
      try 
      {
        String ddd            = Fun.myGetString(rs,"datpri");
        String dday           = ddd.substring(8);
        String dmonth         = ddd.substring(5,7);
        String dyear          = ddd.substring(0,4); 
        String novi_datum = dday + "-" + dmonth + "-" + dyear ;
        d_dat = novi_datum;
      } 
      catch(Exception e) {}  
          
      // datpri arrives as yyyy-mm-dd and is turned into dd-mm-yyyy before conversion, e.g.
      // "2020-03-15" becomes "15-03-2020". If the substring step throws, d_dat stays "" and that
      // empty date is what gets passed here.
      double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      
      w_vpcije = x_euro;
	  double ppp_1    = MyDouble.parseDouble(jt.getValueAt(red, 6).toString().trim());
	  // The price column is overwritten only when it is empty (0) or the user is editing column 1,
	  // so a manually entered price survives later edits of other columns.
	  if(ppp_1 == 0 || jt.getSelectedColumn() == 1)
      {
        w_marza = 0;
        w_pocetna_vpcije = w_vpcije;
        jt.setValueAt(new Double(w_vpcije),red,6); 
      } 
      // Zadnja cijena
      if(tugovor_zad_cije == 1)
      {
        double w_zad_cije = citaj_zadnju_cijenu(s, red);
        if (w_zad_cije != 0)
          jt.setValueAt(new Double(w_zad_cije),red,6);
      }        
      // Ugovorena cijena
      if (citaj_ugovor_artikal(s) && tugovor_cijena != 0)
        jt.setValueAt(new Double(tugovor_cijena),red,6);
        
        // Citaj rabat artikla
        citaj_rabat_robgrup(s.trim());
      // In char-key mode a failed stock check rejects the article; in the numeric mode the result
      // of ctrl_zalihe is not checked.
      if(w_kljuc001_char_sifra == 1)
      {
        if(!ctrl_zalihe0(1, s.trim(),red))
	      return false;
      } else
        ctrl_zalihe(Integer.parseInt(s.trim()));

      // Column 1 is passed as the key, so in char-key mode this is the sifartc just written above.
      refresh_jtz(jt.getValueAt(red, 1).toString(), red);   // napravit popunu pri odabiru artikla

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
   * Looks a barcode up in tbarcod and stores its sifart in temp_art. Returns false when the
   * barcode is not found, leaving temp_art unchanged.
   */
  private boolean read_art_2(String s)
  {
    System.out.println("Artikal barcod");
    // trazi podatke o artiklu
    try 
    {
      String sql = " select * from tbarcod " + " where barcode  = ?" 
		         + "   and poduzece = " + w_poduzece;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
        stmt_read.close();
        return false;
      }
	  
      temp_art   = rs.getString("sifart");
      
      System.out.println("Artikal barcod" + temp_art);
      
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
   * Returns the numeric article code for a char code, or 0 when no row matches or any error
   * occurs. A leading "*" is dropped first. An empty s throws in substring and also yields 0.
   */
  private int read_art_4(String s)
  {
	int result = 0;

    try 
    {
      if(s.substring(0,1).equals("*")) // ukloni * sa pocetka barcoda
    	s = s.substring(1);       
      
 	  String sql = " select sifart from tartikli where "
             + "           trim(sifartc) = ?"
             + "           and poduzece = " + w_poduzece.trim()
             ;      
      Fun.MyDebug("charart=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
    	result = Fun.myGetInt(rs, "sifart");
        stmt_read.close();
        result = 0;
      }
      else
      {
        result = rs.getInt("sifart");
      }

      stmt_read.close();
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  result = 0;
    }
	return result;
  } 
  /**
   * Returns sifartc for a numeric code, " " when no row matches, and "" on error.
   */
  private String read_art_sifartc(String s)
  {
	String result = "";

    try 
    {
 	  String sql = " select sifartc from tartikli where "
             + "           sifart = ?"
             + "           and poduzece = " + w_poduzece.trim()
             ;      
      Fun.MyDebug("charart=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
        stmt_read.close();
        result = " ";
      }
      else
      {
        result = Fun.myGetString(rs, "sifartc");
      }

      stmt_read.close();
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  result = "";
    }
	return result;
  }

  /**
   * Loads tax code, packaging and pet for the article, then the tax rates in force on the issue
   * date. Returns false if either lookup finds nothing.
   */
  private boolean read_art_za_insert(String s) 
  { 
    System.out.println("Artikal artikal");
    
    // trazi podatke o artiklu
	String ddd         = " ";
	String dday        = " ";
	String dmonth      = " ";
	String dyear       = " ";
	String novi_datum  = " ";
	 
    try 
    {
      String sql = "select t1.sifart ,  "
                 + "  t1.sifartc ,  "
                 + "  t1.nazart ,  "
                 + "  t1.ambalaza,  "
                 + "  t1.sifpor,  "
                 + "    t1.pet  "
                 + "     from tartikli t1   "
                 + " where          t1.sifart    = ?"
                 + " and     t1.poduzece  = " + w_poduzece
                 ;
      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")); 
        stmt_read.close();
        return false;
      }
      System.out.println("Artikallllllllll");
      tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
      tartikli_ambalaza  = rs.getString("ambalaza");
      tartikli_pet       = rs.getDouble("pet");
      
      stmt_read.close();
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
    }
    
    
    // trazi Informaciju za Porez na DATUM
    try 
    {
      try {
  		// w_datizd is read as dd-mm-yyyy and rebuilt as yyyy-mm-dd for the comparison below, e.g.
  		// "15-03-2020" becomes "2020-03-15". If parsing fails, the fields keep " " and the query
  		// runs with "   -   -  ".
  		ddd            = w_datizd.getText().trim();
	    dday           = ddd.substring(0,2);
	    dmonth         = ddd.substring(3,5);
	    dyear          = ddd.substring(6); 
       }catch(Exception  sqlf) 
         { System.out.println(sqlf); }
	  
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      
      // Sorting newest first means the first row is the latest rate set valid on or before the
      // date.
      String sql = "select * from tporstop"
                 + " where        sifpor   = " + tartikli_sifpor + "" 
                 + "  and  poduzece =    " + w_poduzece 
	             + "  and  datum_vazenja <=  ?"
                 + " order by datum_vazenja desc" 
	             ;
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, novi_datum);
      ResultSet rs = stmt_read.executeQuery();

      if( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !")); 
        stmt_read.close();
        return false;
      }
      System.out.println("Naso porezzzz");
      // Double.parseDouble throws on a null or blank rate, and the whole method then returns
      // false.
      tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
      tporstop_oznaka1 = rs.getString("oznaka1").trim(); 
	
      tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
      tporstop_oznaka2 = rs.getString("oznaka2").trim(); 
	
      tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
      tporstop_oznaka3 = rs.getString("oznaka3").trim(); 
	
      tporstop_stopa4  = Double.parseDouble(rs.getString("stopa4").trim());
      tporstop_oznaka4 = rs.getString("oznaka4").trim(); 
      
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
   * Sets w_trobgrup_rabat1 from rabulje, or to 0 when the article has no extra row. On error the
   * previous value is left as it was.
   */
  private boolean citaj_rabat_robgrup(String p_sifart)
  {
    System.out.println("Artikal barcod");
    // trazi podatke o rabatu po tabeli tartikli_dodacii
    try 
    {
       String sql = " select * from tartikli_dodacii " 
		          + " where sifart  = ?"    
		          + "   and poduzece = " + w_poduzece;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(p_sifart.trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
        stmt_read.close();
        w_trobgrup_rabat1 = 0;
        return false;
      }
      
      w_trobgrup_rabat1   = Fun.myGetDouble(rs, "rabulje");
      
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

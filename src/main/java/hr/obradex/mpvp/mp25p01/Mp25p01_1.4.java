package hr.obradex.mpvp.mp25p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Unos primke robe od dobavljača.
 */
public class Mp25p01_1 extends MyJFrame implements ActionListener 
{
  //definiranje varijabli
  public static Connection con;
  protected static JLabel poruka;
  public static String w_poduzece = "0";
  public static String w_trgovina = "0";
  public static String w_godina   = "0";
  private static JTable jt;
  public static int w_dali_barcode = 0;
  public static JFormattedTextField w_datpri;
  public static JFormattedTextField w_sifpart;
  public        JFormattedTextField w_nazpart1;
  public        JFormattedTextField w_sifprom;
  public        JFormattedTextField w_nazprom;
  public        JFormattedTextField w_brdost;
  public        JFormattedTextField w_brrac;
  public static JComponent p_artikal;

  //prometi
  public        int    tvrprom_oznaka   ;
  public        int    tvrprom_dalicije ;
  public        int    tvrprom_zalumin  ; 
  public        int    tvrprom_vpcije   ; 
  public static int    tvrprom_avans    ; 
  public static int    tvrprom_sifprom  ; 
  public        int    tvrprom_azur_zal = 0; 
  public static double tzalihe_kolzal   = 0;
  public static double tzalihe_vrizal   = 0;

  //artikli
  public        String tartikli_ambalaza;
  public        String tartikli_sifartc = "";
  public        int    tartikli_sifrogr;
  public        int    tartikli_sifrogr1;
  public        int    tartikli_sifrogr2;
  public        int    tartikli_sifrogr3;
  public        int    tartikli_sifpor;
  public        double tartikli_cijena;

  public static String ddd;
  public static String dday;
  public static String dmonth;
  public static String dyear;

  public static String temp_art = ""; //sifra artikla nakon provjere

  public static int w_dali_kontrola_dost = 0;      
  public static int w_dali_kontrola_rac  = 0;      
  public static int w_dali_kontrola_sve  = 0;
  public static String w_blokirana_robgrup = "";

  public static int w_charart_u_nazart = 0; //treba li char sifru dopisati u naziv artikla? 0-ne, 1-da
  public static int w_kljuc001_char_sifra = 0; //1 - unosi se char sifra artikla (sifartc)
  public int w_flag_ctrl_art = 0; //1 - prethodni red nije dovršen


  //provjera cijelog unosa
  private boolean ctrl_all() 
  {
    //provjeri datum
    try
    {
      ddd    = w_datpri.getText();
      dday   = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear  = ddd.substring(6);
    }
    catch(Exception sqlf) 
    {
      System.out.println(sqlf);
    } 
    if (Integer.parseInt(w_godina) != Integer.parseInt(dyear))
    {
      w_datpri.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
      return false;
    }    

    int pom = 0;
    pom = Integer.parseInt(w_sifpart.getText());
    if ( pom == 0  )
    {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
      return false;
    }    
    if (w_sifpart.getText().trim().length() > 6)
    {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
      return false;
    }
    try
    {
      //naziv partnera
      con=IniXml.getConnection();
      String sql = " select * from tpartner "
                 + " where sifpart  = " + pom
                 + "   and poduzece = " + w_poduzece.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if ( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close();
        return false;
      }
      w_nazpart1.setValue(rs.getString("nazpart1"));

      rs.close();
      stmt_read.close();

    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    pom = Integer.parseInt(w_sifprom.getText());
    if ( pom == 0  )
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
      return false;
    }    
    if (w_sifprom.getText().trim().length() > 4)
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
      return false;
    }
    try
    {
      //naziv prometa
      con=IniXml.getConnection();
      String sql = "select * from tvrprom"
                + " where      poduzece = " + w_poduzece
                + " and  sifprom  = ?"; 
      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, pom);
      ResultSet rs = stmt_read.executeQuery();
      if ( !rs.next() )
      {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
          rs.close();
          stmt_read.close();
          return false;
      }
      w_nazprom.setValue(rs.getString(3));
      //pročitaj dodatne parametre za promet
      tvrprom_oznaka   =   Fun.myGetInt(rs, "oznaka");
      tvrprom_dalicije =   Fun.myGetInt( rs,"dalicije" );
      tvrprom_zalumin  =   Fun.myGetInt( rs,"zalumin"  );  
      tvrprom_vpcije   =   Fun.myGetInt( rs,"vpcije"   ); 
      tvrprom_avans    =   Fun.myGetInt(rs, "avans");
      tvrprom_sifprom  =   Fun.myGetInt(rs, "sifprom");
      tvrprom_azur_zal =   Fun.myGetInt(rs, "azur_zal");
     
      rs.close();
      stmt_read.close();

    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    //broj dostavnice ili broj računa mora biti unesen
    if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) 
    {
        w_brdost.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
        return false;
    }

    //broj dostavnice ne smije za istog dobavljača postojati u istoj trgovini u istoj godini
    if (w_dali_kontrola_dost == 1 && w_brdost.getText().trim().length() > 0 ) //kontrola broja dostavnice
    {
      try
      {
        con=IniXml.getConnection();
        String sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   siftrg = " + w_trgovina.trim()
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brdost)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        if (w_dali_kontrola_sve == 1)
        {
          sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brdost)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        }
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_brdost.getText().trim().toUpperCase());
        ResultSet rs = stmt_read.executeQuery();
        if ( rs.next() )
        {
          String pom_trg = " ";
          if (w_dali_kontrola_sve == 1) pom_trg = " u trgovini " + rs.getString("siftrg");
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Broj dostavnice već postoji na primki br. " + rs.getString("bropri") + pom_trg));
          rs.close();
          stmt_read.close();
          return false;
        }
        
        rs.close();
        stmt_read.close();
      } 
      catch (Exception sqle) 
      {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }

    //broj računa ne smije za istog dobavljača postojati u istoj trgovini u istoj godini
    if (w_dali_kontrola_rac == 1 && w_brrac.getText().trim().length() > 0 ) //kontrola broja računa
    {
      try
      {
        con=IniXml.getConnection();
        String sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   siftrg = " + w_trgovina.trim()
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brrac)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        if (w_dali_kontrola_sve == 1)
        {
          sql = "select * from tprigla_mp"
                  + " where      poduzece = " + w_poduzece
                  + " and   godpri = " + w_godina
                  + " and   upper(trim(brrac)) = ?"
                  + " and  sifpart  = " + w_sifpart.getText();
        }

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_brrac.getText().trim().toUpperCase());
        ResultSet rs = stmt_read.executeQuery();
        if ( rs.next() )
        {
          String pom_trg = " ";
          if (w_dali_kontrola_sve == 1) pom_trg = " u trgovini " + rs.getString("siftrg");
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Broj raćuna postoji na primki br. " + rs.getString("bropri") + pom_trg));
          rs.close();
          stmt_read.close();
          return false;
        }
        
        rs.close();
        stmt_read.close();
      } 
      catch (Exception sqle) 
      {  
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }
   
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }
  
  //dohvati atribute unesenog artikla
  private boolean ctrl_art(String s,int red)
  {
    int w_red = jt.getEditingRow();              
    w_flag_ctrl_art = 0;
    if (w_red > 0 &&  jt.getValueAt(w_red-1,2).toString().trim().compareTo("0") == 0 )
    {
      poruka.setText(Fun.Convert("Završi unos koji si započeo  !! ctrl_art - " + w_red));
      w_flag_ctrl_art = 1;
      return false;
    }
      if ( w_kljuc001_char_sifra == 1 ) //char sifra se spremi u sifartc
      {
        if ( !read_art_4(s) ) 
        {
          temp_art = s;
        }
        if (tartikli_sifartc.compareTo("w_kljuc001_char") != 0) tartikli_sifartc = s;
        if (!read_art_1(temp_art,red)) return false; 
      }  
      else           
      {
          if ( !read_art_4(s) ) 
          {
            if ( !read_art_2(s) )
            {
                if ( !read_art_3(s) )
                {
                   if (!read_art_1(s,red)) return false; 
                } 
                else
                {
                     if (!read_art_1(temp_art,red)) return false; 
                }                 
            }  
            else 
            {
                 if (!read_art_1(temp_art,red)) return false; 
            }
          }  
          else 
          {
              if (!read_art_1(temp_art,red)) return false; 
          }
      }

    ctrl_zalihe(temp_art);
    return true;
  }

  //dohvati atribute unesenog artikla
  private boolean ctrl_art_postoji(String s,int red)
  {
    int w_red = jt.getEditingRow();              
    w_flag_ctrl_art = 0;
    if (w_red > 0 &&  jt.getValueAt(w_red-1,2).toString().trim().compareTo("0") == 0 )
    {
      poruka.setText(Fun.Convert("Završi unos koji si započeo  !! ctrl_art - " + w_red));
      w_flag_ctrl_art = 1;
      return false;
    }

    temp_art = s;
    if (!read_art_1(temp_art,red)) return false;  

    ctrl_zalihe(temp_art);
    return true;
  }

  //dohvati zalihu artikla i prikaži količinu
  private boolean ctrl_zalihe(String sifart)
  {
    //samo ako je roba
    if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) return true;
 
    try
    {
      String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where poduzece  = " + w_poduzece 
                 + "   and siftrg    = " + w_trgovina
                 + "   and godzal    = " + w_godina
                 + "   and sifart    = " + sifart.trim();

     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);
     tzalihe_kolzal = 0;
     tzalihe_vrizal = 0;

     if (rs.next())
     {
       tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
       tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
       rs.close();  
       stmt_read.close();
 
       int w_dali_stazal = 1;    
       if (w_dali_stazal == 1)
       {  
         poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal));
       }
       return true;
     } 
     
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Artikla " + sifart.trim() + " ne postoji u zalihama !!!"));
     Fun.ErrSound(); 
     rs.close();
     stmt_read.close();
     return true;
    } 
    catch (Exception sqle) 
    {  
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return false;
    }
  }
  
  //provjera unesene šifre artikla
  private boolean read_art_1(String s,int red) 
  {
    long n_uneseno = 0;
    try 
    { 
      n_uneseno = Long.parseLong(s);
    } 
    catch (Exception e) 
    {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
      return false;
    }

    String blokada = "";
    if (w_blokirana_robgrup.trim().compareTo("") != 0)  
    {
      blokada = " and sifrogr not in ( " + w_blokirana_robgrup.trim() + ")";
    }
    try 
    {
      con=IniXml.getConnection();
      String sql = "select "
                 + "      sifart ,"
                 + "    sifartc ,"
                 + "    nazart ,"
                 + "    ambalaza,"
                 + "    jmjere  ,"
                 + "    pet     ,"
                 + "    sifpor  ,"
                 + "    sifrogr ,"
                 + "    sifrogr1,"
                 + "    sifrogr2,"
                 + "    sifrogr3 "
                 + " from tartikli "
                 + " where sifart   = " + s.trim()
                 + blokada
                 + "   and poduzece = " + w_poduzece.trim();

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if ( !rs.next() )
      {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
          stmt_read.close();
          return false;
      }
      temp_art = rs.getString("sifart"); 
      jt.setValueAt(rs.getString("sifart"),red,2);
      if (w_charart_u_nazart == 0) 
      {
        jt.setValueAt(rs.getString("nazart"),red,3);
      }    
      else
      {
        jt.setValueAt("( " + rs.getString("sifartc").trim() + " ) " + rs.getString("nazart"),red,3);
      }
      jt.setValueAt(rs.getString("jmjere"),red,4);
      tartikli_ambalaza = rs.getString("ambalaza").trim();
      tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
      tartikli_sifrogr1 = Fun.myGetInt(rs,"sifrogr1");
      tartikli_sifrogr2 = Fun.myGetInt(rs,"sifrogr2");
      tartikli_sifrogr3 = Fun.myGetInt(rs,"sifrogr3");
      tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
   
      if (tartikli_sifartc.compareTo("w_kljuc001_char") == 0) 
      {
        tartikli_sifartc = Fun.myGetString(rs,"sifartc");
      }  
      Fun.MyDebug("===sifpor======>" + tartikli_sifpor);
      stmt_read.close();

      //cijena iz tcijene
      con=IniXml.getConnection();
      sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos "
              + "   from tcijene "      
              + "  where poduzece  = " + w_poduzece
              + "   and siftrg    = " + w_trgovina
              + "   and sifart    = " + s.trim();

      stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if ( rs.next() )
      {
        tartikli_cijena = Fun.myGetDouble(rs,"cijena1" );
      }
      else
      {
        tartikli_cijena = 0;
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

  //iz barkoda --> u sifru
  private boolean read_art_2(String s) 
  {
    try 
    {
      con=IniXml.getConnection();

      String sql = " select sifart from tbarcod "
              + " where barcode = ?"  
              + " and poduzece = " + w_poduzece.trim();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      if ( !rs.next() )
      {
        stmt_read.close();
        return false;
      }
      temp_art = rs.getString("sifart");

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

    //iz tdobart --> u sifru
    private boolean read_art_3(String s) 
    {
      try 
      {
        con=IniXml.getConnection();
  
        String sql = " select sifart from tdobart_mp where "
                    + "              trim(dobart) = ?"
                    + "           and sifpart = ?"
                    + "           and poduzece = " + w_poduzece.trim();

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if ( !rs.next() )
        {
          stmt_read.close();
          return false;
        }
        temp_art = rs.getString("sifart");
  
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

    //iz sifartc --> u sifru
    private boolean read_art_4(String s) 
    {
      try 
      {
        con=IniXml.getConnection();
  
        String sql = " select sifart from tartikli where "
                    + "            trim(sifartc) = ?"
                    + "           and poduzece = " + w_poduzece.trim()
                    + "           and ambalaza not in ('P' , 'p' )";

        Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery();
        if ( !rs.next() )
        {
          stmt_read.close();
          return false;
        }
        temp_art = rs.getString("sifart");
  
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

    //iz sifart --> u sifartc
    private String read_art_sifartc(String s) 
    {
      String result = "";
      try 
      {
        String sql = " select sifartc from tartikli where "
                    + "            sifart = ?"
                    + "           and poduzece = " + w_poduzece.trim();  

        Fun.MyDebug("charart=" + sql);

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(s.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if ( !rs.next() )
        {
          stmt_read.close();
          result = " ";
        }
        else
        {      
          result = Fun.myGetString(rs,"sifartc");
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
    
      //traži artikl po sifartc ili po novikat, novikat1, novikat2 iz tartikli_dodacii; temp_art dobiva sifartc
      private boolean read_art_veturad(String s) 
      {
        try 
        {
          con=IniXml.getConnection();
    
          String sql = " SELECT  t1.sifart, t1.sifpart,t1.sifpart1,t1.sifpart2,t2.sifartc,t1.novikat ,t1.novikat1,t1.novikat2 "
                      + " from tartikli_dodacii  t1"
                      + " left join  tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart = t2.sifart "  
                      + " where         (   trim(t2.sifartc) = ? "
                      + "       or   trim(t1.novikat)  = ? "
                      + "       or   trim(t1.novikat1)  = ? "
                      + "       or   trim(t1.novikat2)  = ?  ) "
                      + "           and t1.poduzece = " + w_poduzece.trim();  
    
          Fun.MyDebug("veturad=" + sql);
    
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, s.toUpperCase().trim());
          stmt_read.setString(2, s.toUpperCase().trim());
          stmt_read.setString(3, s.toUpperCase().trim());
          stmt_read.setString(4, s.toUpperCase().trim());
          ResultSet rs = stmt_read.executeQuery();
          if ( !rs.next() )
          {
            stmt_read.close();
            return false;
          }
          
          Integer.parseInt(w_sifpart.getText().trim());        
          Fun.myGetInt(rs,"sifpart");        
          Fun.myGetInt(rs,"sifpart1");
          Fun.myGetInt(rs,"sifpart2");  
          String w_sifart_dodaciii = Fun.myGetString(rs,"sifartc").trim();  
          Fun.myGetString(rs,"novikat").trim();  
          Fun.myGetString(rs,"novikat1").trim();  
          Fun.myGetString(rs,"novikat2").trim();  

          temp_art = rs.getString("sifart"); 
          temp_art = w_sifart_dodaciii; 
      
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

  //insert konkretno unesenog dobavljača
  private static boolean insert_dobart(String sifart) 
  {
    String[] par = {"","","","","","","","",""};
    par[0] = Mp25p01.w_poduzece;
    par[1] = Mp25p01.w_nivo;
    par[2] = Mp25p01.w_skladiste;
    par[3] = Mp25p01.w_trgovina;
    par[4] = Mp25p01.w_godina;
    par[5] = Mp25p01.w_status;
    par[6] = "Mp25p01_1";

    try
    {
      par[6] = Mp25p01.w_operater;
      par[7] = w_sifpart.getText().trim();
      par[8] = sifart.trim();

      Mp25p01_Dobart.main(par,p_artikal,w_dali_barcode);

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));

    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
    }
    return true;

  }

}

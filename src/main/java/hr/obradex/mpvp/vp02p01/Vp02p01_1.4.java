package hr.obradex.mpvp.vp02p01;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_Dobart;
import hr.obradex.util.Fun;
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

public class Vp02p01_1 extends MyJFrame implements ActionListener
 {
  public static Connection con;
  protected static JLabel poruka;

 //-----------------------------------------------.
  // VARIJABLE PRISTIGLE KAO PARAMETRI IZ MENIJA  |
  //----------------------------------------------
  public static String w_poduzece   = "0";
  public static String w_nivo       = "0";
  public static String w_skladiste  = "0";
  public static String w_trgovina   = "0";
  public static String w_godina     = "0";
  public static String w_status     = "0";
  public static String w_operater   = "";
  //------------------------------------------------------
  // global variables za razne namjene
  private static JTable jt ;                  
  public static int w_dali_dobart = 0;       
  public static int w_dali_barcode = 0; 
  public static int w_lindi = 0;       
  public static int w_skracena = 0; 
  public static int w_dalipitati = 0; 
  public static int w_dalizapisnik = 0; 
  public static int w_dali_preskok_kalkulacije = 0; 

  public static int w_y = 0;

  public JFormattedTextField w_cfr ;
  public JFormattedTextField w_deklaracija ;

  public int w_riba = 0;
  public int w_riba_sifprom = 0 ;
  public int w_riba_sifprom1 = 0;
  public int w_riba_sifprom2 = 0;
  public String w_riba_tippart = "";
  public static JFormattedTextField w_bropri;
  public static JFormattedTextField w_datpri;
  public static JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart1;
  public JFormattedTextField w_sifprom ;
  public JFormattedTextField w_nazprom ;
  public JFormattedTextField w_brdost ;
  public JFormattedTextField w_brrac ;

  public static JComponent p_artikal ;
  public  int tvrprom_oznaka;
  public  int tvrprom_dalicije;
  public  int tvrprom_zalumin;
  public  int tvrprom_vpcije;
  public static double tzalihe_kolzal = 0;
  public static double tzalihe_vrizal = 0;
  public String tartikli_ambalaza;
  public  int tartikli_sifrogr;
  public  int tartikli_sifrogr3;
  public int tartikli_sifpor;

  public static String ddd;
  public static String dday;
  public static String dmonth;
  public static String dyear;
  public static String temp_art = "";
 
 //--------------- 
 // Control    ALL  za ulazne podatke Header-a
 //--------------- 
 private boolean ctrl_all()
 {
  try
   {
     // datum je u obliku dd.mm.gggg
     ddd    = w_datpri.getText();
     // Expects dd.mm.gggg: day at 0-1, month at 3-4, year from 6 on; "05.03.2024" gives "05",
     // "03", "2024". A shorter text throws, the error is only printed, and the fields keep the
     // previous call's values.
     dday   = ddd.substring(0, 2);
     dmonth = ddd.substring(3, 5);
     dyear  = ddd.substring(6);
   }
  catch (Exception sqlf)
   {
     System.out.println(sqlf);
   }

  // If the date could not be split, dyear is null or stale and parseInt throws here, out of this
  // method, instead of showing a message.
  if (Integer.parseInt(w_godina) != Integer.parseInt(dyear) )
  {
      w_datpri.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
      return (false);
  } 
  int pom = 0;
  // Non-numeric text throws NumberFormatException here; the check does not turn it into a message.
  pom = Integer.parseInt(w_sifpart.getText());
  if (pom == 0)
   {    
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
    return (false);
   }
  // The length check runs after parsing, so a value like "0000001" parses to 1 and is then
  // rejected for having 7 characters.
  if (w_sifpart.getText().trim().length() > 6)
   {    
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
    return (false);
   }
  // Stays empty if the partner query fails with an exception, which later makes the fishing
  // partner-type check fail.
  String pom_tippart = "";
  try
    {
      // Partner code and firm are concatenated into the SQL text, not bound; pom is already an
      // int, w_poduzece is menu input.
      String sql = new StringBuilder(" select * from tpartner ")
                                  .append(" where sifpart  = ").append(pom)
                                  .append("   and poduzece = ").append(w_poduzece.trim()).toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs            = stmt_read.executeQuery(sql);

      // A missing partner stops the header check; a database error only prints and validation
      // carries on.
      if (rs.next() == false)
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        rs.close();
        stmt_read.close ();
        return (false);
      }
      w_nazpart1.setValue( rs.getString("nazpart1") );
      pom_tippart = rs.getString("tippart");
      rs.close();
      stmt_read.close ();
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

  // Same order as the partner: parse first, then zero check, then length limit of 4 characters.
  pom = Integer.parseInt(w_sifprom.getText());
  if (pom == 0)
   {    
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    return (false);
   }
  if (w_sifprom.getText().trim().length() > 4)
   {    
    w_sifprom.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    return (false);
   }
   try
    {
      // No space between the firm value and "and", so the SQL depends on the database accepting
      // e.g. "= 1and".
      String sql = new StringBuilder("select * from tvrprom where ")
                                 .append("     poduzece = ").append(w_poduzece)
                                 .append("and  sifprom  = ?").toString();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, pom);
      ResultSet rs            = stmt_read.executeQuery();

      if (rs.next() == false)
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        rs.close();
        stmt_read.close ();
        return (false);
      }
      w_nazprom.setValue( rs.getString(3) );
      // Columns 4-7 of tvrprom are read by position, so the table's column order must not change;
      // a null or non-numeric value throws and is only printed.
      tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
      tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
      tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
      tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
      
      rs.close();
      stmt_read.close ();
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

  // Either a delivery note number or an invoice number is enough; only both empty is refused.
  if  ( (w_brdost.getText().trim().length() == 0)
     && ( w_brrac.getText().trim().length() == 0))
   {    
    w_brdost.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Broj dostavnice je obavezan"));
    return (false);
   }
  // The fishing checks apply only when w_riba is 1 and the traffic code matches one of the three
  // configured codes.
  if (w_riba == 1)
  if ((w_riba_sifprom == Integer.parseInt(w_sifprom.getText())) 
    || (w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText())) 
    || (w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText()))  )
  {  
   // The partner's tippart must equal w_riba_tippart after trimming both sides.
   if (pom_tippart.trim().compareTo(w_riba_tippart.trim()) != 0)
   {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Partner nema tip partnera = R . RIBAR !! "));
    return (false);
   }
   // Both fields must hold digits; empty text throws NumberFormatException instead of giving the
   // message.
   if (Integer.parseInt(w_cfr.getText().trim())  == 0 )
   {    
    w_cfr.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos CFR-a je obavezan za prodajni list !!"));
    return (false);
   }
   if (Long.parseLong(w_deklaracija.getText().trim())  == 0 )
   {    
    w_deklaracija.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos deklaracije je obavezan za prodajni list !!"));
    return (false);
   }
  }
  else
  {
      // For any other traffic code the CFR and declaration fields are taken out of focus
      // traversal.
      w_deklaracija.setFocusable(false);
      w_cfr.setFocusable(false);
  }   
  // Clears the message line when every check passes.
  poruka.setForeground(Color.red);
  poruka.setText ( Fun.Convert("  ") );
  return(true);
 } 

 /**
  * Resolution order: barcode first, then the supplier's own article code for the current partner,
  * then the text as the internal article code; the first hit wins and is rechecked through
  * read_art_1.
  */
 private boolean ctrl_art(String s, int red)
 {
   
   if(read_art_2(s))
   {
        if (!read_art_1(temp_art,red))
        {  return(false);}   
   }   
   else
   {
       if(read_art_3(s))
       {
        if (!read_art_1(temp_art,red))
        {  return(false);}   
       }   
       else {
                    if (!read_art_1(s,red))
                    {  return(false);}   
           }
   }
   //------------------------
   // prvo ctrl zalihe
   ctrl_zalihe(temp_art);
   //
  return(true);
   
 }
  
 /**
  * Stock is checked only for articles whose ambalaza is "R"; all others pass at once.
  */
 private boolean ctrl_zalihe(String sifart)
 {
  //
   if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
    return(true);
  //
   try
      {
         String sql = new StringBuilder("select kolzal ,")
                             .append("             vrizal ,")
                             .append("             kolizl ,") 
                             .append("             vriizl ")
                             .append("          from tzalihe_mp ")
                             .append("    where poduzece  = ").append(w_poduzece)
                             .append("   and siftrg    = ").append(w_skladiste)
                             .append("   and godzal    = ").append(w_godina)
                             .append("   and sifart    = ").append(sifart.trim())
                             .toString();

         Statement stmt_read  = con.createStatement();
         ResultSet  rs        = stmt_read.executeQuery(sql);
         // These locals hide the static fields of the same name, so the static tzalihe_kolzal and
         // tzalihe_vrizal are never updated here.
         double tzalihe_kolzal = 0;
         double tzalihe_vrizal = 0;
         if (rs.next())
         {
             tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
             tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
             
             rs.close();
             stmt_read.close();
             int w_dali_stazal = 1;
             //----------------------------------------------
             // Ispisi kolicinu na zalihi 
             //----------------------------------------------
             if (w_dali_stazal == 1) 
             {
              poruka.setText( Fun.Convert("Količina na zalihi = " + tzalihe_kolzal) );
             }
           return (true) ;
         }
         // A missing stock record only warns with a sound and still returns true.
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Artikla " + sifart.trim()+ " ne postoji u zalihama !!!" ));
         Fun.ErrSound();
         rs.close();
         stmt_read.close();
         return(true);
      }
     catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText ( Fun.Convert( sqle.getMessage() ) );
       return(false);
      }
 } 

 private boolean read_art_1(String s, int red)
 {
  // A non-numeric entry is refused before any query, so the concatenated sifart is always digits.
  long n_uneseno = 0;
  try
  {
    n_uneseno = Long.parseLong(s);
  }
  catch(Exception e)
  {
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert("Ovo baš i ne liči na artikal! ") );
    return(false);
  }    
   try
    {
      String sql = new StringBuilder(" select * from tartikli ")
                                    .append(" where sifart   = ").append(s.trim())
                                    .append("   and poduzece = ").append(w_poduzece.trim()).toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs            = stmt_read.executeQuery(sql);

      if (rs.next() == false)
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close ();
        return (false);
      }
      temp_art = rs.getString("sifart");
      // Fills columns 2, 3 and 4 (code, name, unit) of the given table row.
      jt.setValueAt(rs.getString("sifart"), red , 2);                    
      jt.setValueAt(rs.getString("nazart"), red , 3);                    
      jt.setValueAt(rs.getString("jmjere"), red , 4);                    
      //------------------
      // global variables
      //------------------
      tartikli_ambalaza = rs.getString("ambalaza").trim();
      tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
      tartikli_sifrogr3 = Integer.parseInt(rs.getString("sifrogr3"));
      tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
     
      // For fishing traffic the article must have a non-zero sifrogr3.
      if (w_riba == 1)
     if ((w_riba_sifprom == Integer.parseInt(w_sifprom.getText())) 
          || (w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText())) 
          || (w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText()))  )
     if (Integer.parseInt(rs.getString("sifrogr3")) == 0 )
     {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Ovaj artikal nije riba koja ide u prodajni list !!! "));
      stmt_read.close ();
      return (false);
     }   
     stmt_read.close ();
     return (true);
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return (false);
    }
 }
 
 private boolean read_art_2(String s)
 {
  
   try
    {
      // The barcode is bound as a string; only the firm is concatenated.
      String sql = new StringBuilder(" select * from tbarcod ")
                                    .append(" where barcode = ?")
                                    .append(" and poduzece = ").append(w_poduzece.trim()).toString();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs            = stmt_read.executeQuery();

      if (rs.next() )
      {
       temp_art = rs.getString("sifart");
       stmt_read.close ();
       return (true);
      }    
      stmt_read.close ();
      return (false);
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return (false);
    }
 }

 private boolean read_art_3(String s)
 {
  
   try
    {
      String sql = new StringBuilder(" select * from tdobart_mp ")
                                    .append(" where               dobart = ?")
                                    .append("           and sifpart = ?")
                                    .append("           and poduzece = ").append(w_poduzece.trim()).toString();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      // Matches the supplier code only for the partner currently in the header; a non-numeric
      // partner field throws and the method returns false.
      stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
      ResultSet rs            = stmt_read.executeQuery();

      if (rs.next() == false)
      {
        stmt_read.close ();
        return (false);
      }
      temp_art = rs.getString("sifart");
      
      stmt_read.close ();
      return (true);
    }
  catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return (false);
    }
 }

 /**
  * Uses Vp02p01's static menu values, not this class's own copies. par[6] first gets a
  * placeholder, which is overwritten by the operator before the call.
  */
 private static boolean insert_dobart(String sifart)
 {
  
   String[] par = {"", "", "", "", "", "", "", "", ""};
   par[0] = Vp02p01.w_poduzece  ;
   par[1] = Vp02p01.w_nivo      ;
   par[2] = Vp02p01.w_skladiste ;
   par[3] = Vp02p01.w_trgovina  ;
   par[4] = Vp02p01.w_godina    ;
   par[5] = Vp02p01.w_status    ;
   par[6] = "Vp02p01_1" ;
 
   try
   {
    par[6] = Vp02p01.w_operater ;
    par[7] = w_sifpart.getText().trim();
    par[8] = sifart.trim();
    // Opens supplier-code entry for this partner and article; failures are only printed and the
    // method still returns true.
    Mp25p01_Dobart.main(par,p_artikal,w_dali_barcode);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 /**
  * par[6] first gets a placeholder, which is overwritten by the operator before the call.
  */
 private static boolean insert_barcod(String sifart)
 {
  
   String[] par = {"", "", "", "", "", "", "", "", "", ""};
   par[0] = w_poduzece  ;
   par[1] = w_nivo      ;
   par[2] = w_skladiste ;
   par[3] = w_trgovina  ;
   par[4] = w_godina    ;
   par[5] = w_status    ;
   par[6] = "Mp22p01" ;
 
   try
   {
    par[6] = w_operater ;
    par[7] = sifart;
    
    Mp22p01.main(par);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 private static boolean call_kalk()
 {
  
   String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
   par[0] = w_poduzece   ;
   par[1] = w_nivo       ;
   par[2] = w_skladiste  ;
   par[3] = w_trgovina   ;
   par[4] = w_godina     ;
   par[5] = w_status     ;
 
   try
   {
    par[6] = w_operater ;
    par[7] = temp_art;
    par[8] = w_bropri.getText();
    // Row w_y must already exist in jt; column 0 of that row goes to the calculation screen
    // together with the receipt number and date.
    par[9] = jt.getValueAt( w_y , 0).toString();
    par[10] = w_datpri.getText();
    Vp02p01_Kalk.main(par);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 private static boolean call_donesi_kalk()
 {
  
   String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
   par[0] = w_poduzece   ;
   par[1] = w_nivo       ;
   par[2] = w_skladiste  ;
   par[3] = w_trgovina   ;
   par[4] = w_godina     ;
   par[5] = w_status     ;
 
   try
   {
    par[6] = w_operater ;
    par[7] = temp_art;
    par[8] = w_bropri.getText();
    par[9] = jt.getValueAt( w_y , 0).toString();
    par[10] = w_datpri.getText();
    Vp02p01_Donesi_Kalk.main(par);
    poruka.setForeground(Color.red);
    poruka.setText ( Fun.Convert(" ") );
    
   }catch (Exception ep){ep.printStackTrace();}
   return(true);   
 }

 /**
  * Settings are taken by row order (sorted by columns 1-3), value in column 5: 1 supplier codes, 2
  * barcode, 3 printing, 4 short form, 5 ask per item, 6 report, 7 skip calculation. Missing rows
  * leave the defaults.
  */
 private boolean read_chk()
 {
  //-----------------------------------
  // Parametri programa iz tchk, redom
  //-----------------------------------
   try
    {
      String sql = new StringBuilder("select * from tchk ")
                                      .append("where  poduzece     = ").append(w_poduzece)
                                      .append(" and program  = 'Vp02p01' ")
                                      .append(" order by 1,2,3 ").toString();
      Statement stmt_read = con.createStatement();
      ResultSet rs            = stmt_read.executeQuery(sql);
      //-------------------
      // Dali je u upotrebi dobavljaceva sifra artikla
      //-------------------
      if (rs.next())
       {
        w_dali_dobart = Integer.parseInt(rs.getString(5));
       }
      //-------------------
      // Dali je u upotrebi barcode
      //-------------------
      if (rs.next() )
       w_dali_barcode = Integer.parseInt(rs.getString(5));
      //-------------------
      // Dali je print na linidi ili u izvjesxe
      //-------------------
      if (rs.next())
       w_lindi = Integer.parseInt(rs.getString(5));
      //---------------------------------
      // Dali je print u skraceni forma
      //---------------------------------
      if (rs.next())
       w_skracena = Integer.parseInt(rs.getString(5));
      //-------------------
      // Dali pitati za stavkami  ili ne
      //-------------------
      if (rs.next())
       w_dalipitati = Integer.parseInt(rs.getString(5));
      //------------------------------------------------
      // Dali slati zapisnik na dan o prekoracenju ili ne
      //------------------------------------------------
      if (rs.next())
       w_dalizapisnik = Integer.parseInt(rs.getString(5));
      //------------------------------------------------
      // Dali da se preskoči unos kalkulacije ili ne
      //------------------------------------------------
      if (rs.next())
       w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));
      
      rs.close();
      stmt_read.close();
     }
  catch (Exception sqle)
    {
  // Errors are printed only for a firm above zero; a non-numeric firm throws from the catch block
  // itself.
  if (Integer.parseInt(w_poduzece.trim()) > 0)
  { 
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
  }
    }
    return(true);
 }


}

package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.fito.Fito;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Vp03p02_2VE extends MyJFrame implements ActionListener {
  public Connection con;
  int tira_sifosl=8;
  int tira_siftran=1;
  protected JLabel poruka;
  public String w_poduzece = "0";
  public String w_godina = "0";
  int oj_za_iru = 0;
  public JFormattedTextField     w_sifpart;
  public JFormattedTextField     w_nazpart1;
  public JFormattedTextField     w_sifskla;
  public JFormattedTextField     w_rabgla;
  public JFormattedTextField     w_nazskla;
  public JFormattedTextField     w_sifprom;
  public JFormattedTextField     w_nazprom;
  public JFormattedTextField     w_siftrg;
  public JFormattedTextField     w_naztrg;
  public JFormattedTextField     w_obracpp;
  public JFormattedTextField     w_nazobracpp;
  public JFormattedTextField w_dvo;
  public JTextArea     w_komentar;
  public int tvrprom_oznaka;
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;
  String tugovor_datvaz="";
  double tugovor_cijena=0;
  public double tugovor_rabat=0;
  double tugovor_dali_komentar=0;
  int  tugovor_zad_cije=0;
  String tugovor_komentar="";
  int  tugovor_s_izdatnica=0;
  int  tugovor_s_racun=0;
  int  tugovor_s_narudzba=0;
  int  tugovor_s_ponuda=0;
  int  tugovor_s_radnal=0;
  public int tobracpp_dalipdv=1;
  public String w_pdvbroj="";
  public int w_dali_ira     =0;
  public int w_dali_stazal   =0;
  public int w_dali_force   =0;
  public int w_dali_poziv_kalk   =0;
  public int w_dali_sk   =0;
  public int w_dali_ziro   =0;
  public int w_dali_blok_siftrg   =0;
  public int w_dali_blok_sifskla   =0;
  public int w_dali_kontrola_dupli   =0;
  public int w_dali_blokada_no_oib   =0;

  public String w_vlapart;
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  public static String  w_tpartner_tippart="";
  public String minus_moze="";
  public JButton woibkupca=null;
  public StringBuffer soibkupca=new StringBuffer();
  public Fito fito=null;
  String w_salji_mail="";
  /**
   * Cita postavke programa Vp03p02_1 iz tchk, redom po jedan redak za svaku postavku.
   *
   * @return boolean
   */
  private boolean read_chk() {
    try {
      String sql =
          "select * from tchk "
          + "where  poduzece     = ? "
          + " and  program  = 'Vp03p02_1' "
          + " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());

      ResultSet rs = stmt_read.executeQuery();
      // Settings are taken by position: the nth row, ordered by the first three columns, feeds the
      // nth flag. Inserting or removing a tchk row for this program shifts every later flag.
      // Missing rows leave the defaults of 0.
      if (rs.next())           w_dali_ira   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_stazal   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_force   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_poziv_kalk   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_sk   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_ziro   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_blok_siftrg   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_blok_sifskla   = Integer.parseInt(rs.getString(5));

      if (rs.next())           w_dali_kontrola_dupli   = Integer.parseInt(rs.getString(5));

      System.out.println( "w_dali_ira ---------------->" + w_dali_ira);

      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
  /**
   * Cita i provjerava trgovinu.
   *
   * @return boolean
   */
  private boolean citaj_trgovinu() {
    try {
      String sql =
          "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2"
          + " where t1.poduzece = ? "
          + " and   t2.poduzece = ? "
          + " and   t1.siftrg   = ? "
          + " and   t1.sifpart = t2.sifpart "
          + " order by 1,2";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_siftrg.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
       if (rs.next() == false) { // Postoji li trgovina
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
         w_naztrg.setValue("Trgovina misteriozno nestala !! ");
         w_siftrg.requestFocus();
         rs.close();
         stmt_read.close();
         return false;

       }
       w_naztrg.setValue(rs.getString("nazpart1"));

      rs.close();stmt_read.close();
    return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
  /**
   * Cita i provjerava  skladiste.
   *
   * @return boolean
   */
  private boolean citaj_skladiste() {
    try {
      String sql =
          "select sifskla,         nazskla,           ira       from tskladis  where poduzece = ? "
          + " and   sifskla   = ? "
        
          + " order by 1,2";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
       if (rs.next() == false) { 
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
         w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
         w_sifskla.requestFocus();
         rs.close();
         stmt_read.close();
         return false;

       }
      
       w_nazskla.setValue(rs.getString("nazskla"));
       
       oj_za_iru=Fun.myGetInt(rs, "ira");

      rs.close();stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
  /**
   * Cita i provjerava vrstu prometa.
   *
   * @return boolean
   */
  private boolean citaj_sifprom() {
    try {
    	String sql ="select * from tvrprom where      poduzece = ? "
        + " and  oznaka   =  2 "
        + " and  sifprom  = ? ";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifprom.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        rs.close();stmt_read.close();
        w_sifprom.requestFocus();
        return false;

      }

      w_nazprom.setValue(rs.getString(3));
      tvrprom_oznaka = Integer.parseInt(rs.getString(4));
      tvrprom_dalicije = Integer.parseInt(rs.getString(5));
      tvrprom_zalumin = Integer.parseInt(rs.getString(6));
      tvrprom_vpcije = Integer.parseInt(rs.getString(7));

      
      // The MINUS mode turns off the stock check for minus quantities whatever the movement type
      // says.
      if (this.minus_moze.trim().compareTo("MINUS")==0)
    	     this.tvrprom_zalumin =0;
      
      // For movement types 70 and 26 the mail address is cleared; a code that is not a number
      // throws here and the method returns false.
      if(Integer.parseInt(w_sifprom.getText().trim())==70  || Integer.parseInt(w_sifprom.getText().trim())==26)
   		w_salji_mail="";

      // tugovor_zad_cije and the other flags keep values from the previous call when no contract
      // row is found, so a partner without a contract inherits the last partner's settings.
      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
  /**
   * Cita i provjerava partnera sa sifrom w_sifpart.
   *
   * @return boolean
   */
  private boolean citaj_sifpart() {
    try {
      String sql =
          " select * from tpartner  where sifpart  = ? "
          + "   and poduzece = ? ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifpart.getText().trim());
      stmt_read.setString(2, w_poduzece.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next() == false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Partner ne postoji ! "));
        w_sifpart.requestFocus();
        rs.close();stmt_read.close();
        return false;

      }

      w_nazpart1.setValue(rs.getString("nazpart1"));
      w_vlapart = rs.getString("vlapart");
      w_pdvbroj = rs.getString("oib");
      w_tpartner_tippart=Fun.myGetString(rs,"tippart");
      String w_blokiran =Fun.myGetString(rs, "napomena").trim()+ "    ";

      // Two spaces are appended before the cut so substring(0, 2) never fails, even on an empty
      // remark; a remark starting with BL in any case blocks the partner.
      if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
        w_sifpart.requestFocus();
        rs.close();stmt_read.close();
        return false;
      }
      
      // With the no-OIB block switched on, a partner with an empty OIB is refused.
      if (w_dali_blokada_no_oib    == 1 && w_pdvbroj.trim().compareTo("") == 0){
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Partner nema OIB !! "));
          w_sifpart.requestFocus();
          rs.close();stmt_read.close();
          return false;
        }
        
      String w_tippart = rs.getString("tippart").trim();
      // A duplicate partner, type D, can be swapped for its owner after the user agrees; the field
      // is replaced and false is returned so the new code is checked again. This fails with
      // NumberFormatException if vlapart is not a whole number.
      if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D")==0 && Fun.DaNeDialog(null, "Ovo je dupli partner !! \n"+"Faktura bi trebala i\u0107i na "+w_vlapart + "\n" + "Promijeniti \u0161ifu partnera ?")) {
          w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
          rs.close();
          stmt_read.close();
          return false;
        }

      rs.close();stmt_read.close();

      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  private boolean citaj_sifpart1() {
	    try {
	      // Cita vlasnika partnera i OIB za SZB, bez kontrole duplih partnera
	      String sql =
	    		  " select t1.vlapart, t2.email as szboib from tpartner t1 left join tpartner_tel t2 on "+
	              "      t2.poduzece = t1.poduzece and "+
	              "      t2.sifpart  = t1.sifpart  and "+
	              "      t2.kontakt  = '@SZBOIB'  "+
				   " where t1.sifpart  = ? "
	          + "   and t1.poduzece = ? ";

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_sifpart.getText().trim());
	      stmt_read.setString(2, w_poduzece.trim());
	      ResultSet rs = stmt_read.executeQuery();
	      if (rs.next() == false) {
	        poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Partner ne postoji ! "));
	        w_sifpart.requestFocus();
	        rs.close();stmt_read.close();
	        return false;

	      }

	      w_vlapart = rs.getString("vlapart");
	      if(fito.isFito() && 
	         Fun.Str2Int(Fun.GetCheck(con,w_poduzece,"FITO","PAMTISZBOIB","0"))!=0)
	      {
	        String w_szboib=Fun.myGetString(rs,"szboib").trim();
	        // The remembered OIB is shown only if it passes the OIB check and no buyer OIB was
	        // entered yet, so a value typed by the user is never overwritten.
	        if(Fun.KontrolaOIB(w_szboib) && soibkupca.toString().length()==0){
	          woibkupca.setText("OIB: "+w_szboib);
	          soibkupca.setLength(0);
	          soibkupca.append(w_szboib);
	        }
	      }
	      rs.close();stmt_read.close();

	      return true;

	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();System.out.println(sqle.getMessage());
	      return false;
	    }
	  }
  /**
   * Cita i provjerava tip obracuna poreza.
   *
   * @return boolean
   */
  private boolean citaj_obracpp() {
    try {
      String sql =
          "select sifobrac,         nazobrac,          dalipdv ,         sifosl  ,         siftran    from tobracpp  where poduzece = ? "
          + "   and sifobrac = ? "
          + " order by 1,2";
        
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_obracpp.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
         w_nazobracpp.setValue(rs.getString("nazobrac"));
         tobracpp_dalipdv   = rs.getInt   ("dalipdv");
         // A zero or missing sifosl keeps the earlier value, which starts at 8; siftran is always
         // overwritten.
         if(Fun.myGetInt(rs,"sifosl") != 0)
           tira_sifosl  = Fun.myGetInt(rs,"sifosl");
         tira_siftran  = Fun.myGetInt(rs,"siftran");

         rs.close();stmt_read.close();
         return true;
       }

     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
     w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
     w_obracpp.requestFocus();
     rs.close();stmt_read.close();
     // When the tax type is missing, the VAT flag and transaction code go back to 1.
     tobracpp_dalipdv   =1;
     tira_siftran  =1;
     return false;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
  private double round(double value, int scale) {
      // The value goes through its decimal text so BigDecimal rounds what is printed, e.g.
      // round(2.675, 2) gives 2.68, where new BigDecimal(2.675) would give 2.67.
      return new BigDecimal(value+"").setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Cita i provjerava ugovor za partnera w_sifpart.
   *
   * @return boolean
   */
  private boolean citaj_ugovor() {
    try {
    	// Partner owner and the remembered buyer OIB must be loaded first; citaj_ugovor_stampa
    	// relies on w_vlapart set here.
    	if(citaj_sifpart1()==false) return false;
    	
      String sql =
          "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal    ,  zad_cije       from tugovori  where poduzece = ? "
          + "   and sifpart  = ? "
          + "   and sifskla  = ? "
          + " order by 1,2,3 desc";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifpart.getText().trim());
      stmt_read.setString(3, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_dvo.setValue(new Integer(rs.getString("dvo")));
        w_rabgla.setValue(new Double(rs.getString("rabat")));
        tugovor_rabat = Fun.myGetDouble(rs, "rabat");
        double w_dalikomentar = 0;
        w_dalikomentar = rs.getDouble("dalikomentar");
        if ((w_dalikomentar == 1) && (w_komentar.getText().trim().compareTo("") == 0)) {
          w_komentar.setText(new String(rs.getString("komentar")));
        }

        // Ugovorena cijena
        try {
        tugovor_datvaz = rs.getString("datvaz");
        // Keeps the contract date only when tugosta has a price header for the same partner,
        // warehouse and date; otherwise the date is cleared so citaj_ugovor_artikal uses the price
        // list alone.
        if (dali_tugosta()==false) // Nema zaglavlja
           tugovor_datvaz="";
        }
        catch (Exception sqlf) {
        	tugovor_datvaz="";
        }
        tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
        tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
        tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
        tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
        tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");

        tugovor_zad_cije = Fun.myGetInt(rs, "zad_cije");
        tugovor_dali_komentar   =   Fun.myGetInt(rs, "dalikomentar");

      }

      rs.close();
      stmt_read.close();

      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
  
  private boolean citaj_ugovor_stampa() {
	    try {
	    	if(citaj_sifpart1()==false) return false;
	    	
	      String sql =
	          "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal        from tugovori  where poduzece = ? "
	          + "   and sifpart  = ? "
	          + "   and sifskla  = ? "
	          + " order by 1,2,3 desc";
	      Fun.MyDebug(sql);
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      // Contract print flags are read for the owning partner w_vlapart, not for the partner
	      // typed in w_sifpart.
	      stmt_read.setString(2, w_vlapart.trim());
	      stmt_read.setString(3, w_sifskla.getText().trim());
	      ResultSet rs = stmt_read.executeQuery();

	      if (rs.next()) {
	    	
	        tugovor_s_izdatnica = Fun.myGetInt(rs, "s_izdatnica");
	        tugovor_s_racun     = Fun.myGetInt(rs, "s_racun");
	        tugovor_s_narudzba  = Fun.myGetInt(rs, "s_narudzba");
	        tugovor_s_ponuda    = Fun.myGetInt(rs, "s_ponuda");
	        tugovor_s_radnal    = Fun.myGetInt(rs, "s_radnal");

	      }

	      rs.close();
	      stmt_read.close();

	      return true;

	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();System.out.println(sqle.getMessage());
	      return false;
	    }
	  }


  private boolean dali_tugosta() {
    try {

    	String novi_datum="";
    	 try{
    		   String ddd = tugovor_datvaz;
    		   // Splits a date text of the form yyyy-mm-dd; anything from position 8 onward
    		   // becomes the day, so "2023-04-15 00:00:00" would give a day of "15 00:00:00" and
    		   // Date.valueOf below would throw.
    		   String dday = ddd.substring(8);
    		   String dmonth = ddd.substring(5,7);
    		   String dyear = ddd.substring(0,4);
    		     novi_datum = dyear+"-"+dmonth+"-"+dday;
    	   }catch(Exception  sqlf){
    		   System.out.println(sqlf);
    	   }

       String sql =
           "select * from tugosta where         poduzece =  ? "
         + "  AND   sifpart  =  ? "
         + "  and   datvaz   = '"  + java.sql.Date.valueOf(novi_datum)+"'"
         + "  AND   sifskla  =  ? "
         + " order by datvaz desc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifpart.getText().trim());
      stmt_read.setString(3, w_sifskla.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

    
      if (rs.next() == false) {
      	rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Cita i provjerava cijenu za partnera i artikl.
   *
   * @return boolean
   */
  private boolean citaj_ugovor_artikal(String sifart) {
	// PRVO SE CITA U SVAKOM SLUCAJU IZ CJENIKA. ONDA STO JE ZADNJE KORISTI SE
	  
	  boolean artikal_iz_cije=citaj_artikal_iz_cjenika(sifart);
	  
	  // An empty contract date means no price header was found for this partner and warehouse, so
	  // the price read from the price list stands and the tugosta lookup is skipped.
	  if (tugovor_datvaz.trim().compareTo("")==0)
	  return true;
	  
    try {
    	
    	String novi_datum="";
   	 
    	try{
  		   String ddd = tugovor_datvaz;
  		   String dday = ddd.substring(8);
  		   String dmonth = ddd.substring(5,7);
  		   String dyear = ddd.substring(0,4);
  		   novi_datum = dyear+"-"+dmonth+"-"+dday;
    	   }catch(Exception  sqlf){
    		   System.out.println(sqlf);
    	   }

      String sql =
           "select * from tugosta where         poduzece =  ? "
         + "  AND   sifpart  =  ? "
         + "  and   datvaz   = '"  + java.sql.Date.valueOf(novi_datum)+"'"
         + "  AND   sifskla  =  ? "
         + "  AND   sifart   =  ? "
         + " order by datvaz desc ";

      System.out.println("N/A="+ sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_sifpart.getText().trim());
      stmt_read.setString(3, w_sifskla.getText().trim());
      stmt_read.setString(4, sifart.trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
    	String d_dat = "";
        
           	try{
      		   
      		    String ddd = tugovor_datvaz;
   		        String dday = ddd.substring(8);
   		        String dmonth = ddd.substring(5,7);
   		        String dyear = ddd.substring(0,4);
      		    // This copy of the date is turned into dd-mm-yyyy for Fun.myTo_Date; the price is
      		    // converted by Iznosi_old against that date and the working year, e.g. contract
      		    // date 2023-04-15 gives "15-04-2023".
      		    novi_datum = dday+"-"+dmonth+"-"+dyear;
      		    d_dat = novi_datum;
      	   }catch(Exception  sqlf){}
           
           double x_euro = Iznosi_old.Iznosi_old( Fun.myGetDouble(rs, "cijena") ,Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
           tugovor_cijena =x_euro;
          
           tugovor_rabat = rs.getDouble("rabat");
           
         // Remembers the matched row's date in this.ddd; the step after the result set is closed
         // parses this field, not tugovor_datvaz.
         this.ddd = rs.getString("datvaz");
      }
      else
      {
    	  // Without a contract price for the article, the price is zeroed only when the price list
    	  // had no entry either; otherwise the price list value is kept.
    	  if(artikal_iz_cije==false)
    	  {

      		tugovor_cijena=0;
            rs.close();
            stmt_read.close();
            return true;
          }
      }
      rs.close();
      stmt_read.close();

      	try{
      		   // If no contract row matched but the price list did, this.ddd still holds the date
      		   // from an earlier call, or null, which the catch reports.
      		   String dday = this.ddd.substring(8);
      		   String dmonth = this.ddd.substring(5,7);
      		   String dyear = this.ddd.substring(0,4);
      		     novi_datum = dyear+"-"+dmonth+"-"+dday;
      	   }catch(Exception  sqlf){
      		   System.out.println(sqlf);
      	   }

      // The contract comment is reloaded and passed to puni_ugovore only when the contract row
      // asked for a comment.
      if (tugovor_dali_komentar == 1)
      {
    	  sql =
                  "select     komentar        from tugovori where         poduzece =  ? "
                + "  AND   sifpart  =  ? "
                + "  and   datvaz   = '"  + java.sql.Date.valueOf(novi_datum)+"'"
                + "  AND   sifskla  =  ? "
                ;
        Fun.MyDebug(sql);
        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_sifpart.getText().trim());
        stmt_read.setString(3, w_sifskla.getText().trim());
        rs = stmt_read.executeQuery();

        if (rs.next() == true) 
        {
        	tugovor_komentar=rs.getString("komentar").trim();
        }
        else
        {
          
        	tugovor_komentar="";
        }
        rs.close();
        stmt_read.close();
        puni_ugovore(tugovor_komentar);
        
      }
      return true;

    }
    catch (Exception sqle) {
      sqle.printStackTrace();System.out.println(sqle.getMessage());
      return false;
    }
  }
}

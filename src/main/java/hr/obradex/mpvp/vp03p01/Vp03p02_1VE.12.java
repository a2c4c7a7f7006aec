package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.fito.Fito;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Vp03p02_1VE extends MyJFrame implements ActionListener
{

   public   Connection con;

   int      tira_sifosl      = 8;

   int      tira_siftran     = 1;

   protected JLabel     poruka;

   public   String      w_poduzece        = "0";

   int                  oj_za_iru              = 0;

   public   JFormattedTextField w_sifpart;

   public   JFormattedTextField w_nazpart1;

   public   JFormattedTextField w_sifskla;

   public   JFormattedTextField w_rabgla;

   public   JFormattedTextField w_nazskla;

   public   JFormattedTextField w_sifprom;

   public   JFormattedTextField w_nazprom;

   public   JFormattedTextField w_siftrg;

   public   JFormattedTextField w_naztrg;

   public   JFormattedTextField w_obracpp;

   public   JFormattedTextField w_nazobracpp;

   public   JFormattedTextField w_dvo;

   public   JTextArea           w_komentar;

   public   int tvrprom_oznaka           ;
   public   int tvrprom_dalicije         ;
   public   int tvrprom_zalumin          ;
   public   int tvrprom_vpcije           ;


   String      tugovor_datvaz        = "";
   public double        tugovor_rabat         = 0.0;
   double      tugovor_dali_komentar = 0.0;
   int         tugovor_zad_cije      = 0;
   int         tugovor_s_izdatnica   = 0;
   int         tugovor_s_racun       = 0;
   int         tugovor_s_narudzba    = 0;
   int         tugovor_s_ponuda      = 0;
   int         tugovor_s_radnal      = 0;

   public  int                 tobracpp_dalipdv       = 1;

   public  String              w_pdvbroj              = ""; // OIB

   public  int                 w_dali_ira             = 0;
   public  int                 w_dali_stazal          = 0;
   public  int                 w_dali_force           = 0;
   public  int                 w_dali_poziv_kalk      = 0;

   public  int                 w_dali_sk              = 0;

   public  int                 w_dali_ziro            = 0;

   public  int                 w_dali_blok_siftrg     = 0;

   public  int                 w_dali_blok_sifskla    = 0;

   public  int                 w_dali_kontrola_dupli  = 0;

   public  int                 w_dali_blokada_no_oib  = 0;

   public  String              w_vlapart;

   public  String              ddd;

   public  String              dday;

   public  String              dmonth;

   public  String              dyear;

   public  String              novi_datum;

   public static String        w_tpartner_tippart = "";

   public  String              minus_moze         = "";

   public  JButton             woibkupca          = null;

   public  StringBuffer        soibkupca          = new StringBuffer();

   public  Fito                fito               = null;

   String                      w_salji_mail     = "";

   
   /**
    * Returns one totals row with nine columns: the label "UKUPNO" in column 3 and zero Doubles in
    * columns 5 to 8.
    */
   public Object[][] getFileStatsSume()
   {
      Object[][] results  = new Object[1][9];
      
      results[  0  ][  0 ] = "";
      results[  0  ][  1 ] = "";
      results[  0  ][  2 ] = "";
      results[  0  ][  3 ] = "UKUPNO";
      results[  0  ][  4 ] = "";
      results[  0  ][  5 ] = new Double(0.0);
      results[  0  ][  6 ] = new Double(0.0);
      results[  0  ][  7 ] = new Double(0.0);
      results[  0  ][  8 ] = new Double(0.0);
      
      return results;
      
    }

   /**
    * Flags are read by row position, not by key: the n-th row of tchk for this program (ordered by
    * its first three columns) sets the n-th flag, and column 5 must hold an integer. Fewer rows
    * leave the later flags at their defaults, and w_dali_blokada_no_oib is never set here, so it
    * stays 0 unless set elsewhere. A non-numeric value throws and returns false, but flags read
    * before it keep their new values.
    */
   private boolean read_chk() {
      try {

         String  sql = "select * from tchk where "
                          +" poduzece     = ? "
                          +" and program  = 'Vp03p02_1' "
                          +" order by 1,2,3 ";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         ResultSet rs         = stmt_read.executeQuery();

         // each successive row of tchk holds the next flag, in this order
         if (rs.next())w_dali_ira          = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_stazal       = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_force        = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_poziv_kalk   = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_sk           = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_ziro         = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_blok_siftrg  = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_blok_sifskla = Integer.parseInt(rs.getString(5));

         if (rs.next())w_dali_kontrola_dupli = Integer.parseInt(rs.getString(5));


         System.out.println("w_dali_ira ---------------->"+w_dali_ira);
         
         rs.close(); stmt_read.close();
         return true;
      } catch (Exception sqle   ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }



   private boolean citaj_trgovinu() {
         try {

            // The store's name is the name of the partner linked to it in ttrgovin, so the store
            // needs a matching tpartner row in the same company to be found.
            String  sql = "select "
                             +"t1.poduzece,"
                             +"       t1.siftrg  ,"
                             +"       t1.sifpart ,"
                             +"       t2.nazpart1  "
                             +"  from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "
                             +" and   t2.poduzece = ? "
                             +" and   t1.siftrg   = ? "
                             +" and   t1.sifpart = t2.sifpart "
                             +" order by 1,2";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_siftrg.getText().trim());
            ResultSet rs         = stmt_read.executeQuery();
            if    (rs.next()) {

               w_naztrg.setValue(rs.getString("nazpart1"));
               rs.close();  stmt_read.close();
               return true;
            }
            poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            w_siftrg.requestFocus();
            rs.close();  stmt_read.close();
            return false;
         } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }


   private boolean citaj_skladiste() {
        try {

           String  sql = "select "
                              +"sifskla,"
                              +"         nazskla,  "
                              +"         ira "
                              +"  from tskladis where "
                              +"poduzece = ? "
                              +" and   sifskla   = ? "
                              +" order by 1,2";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (rs.next()) {
           
            w_nazskla.setValue(rs.getString("nazskla"));
            // The ira column of the warehouse is kept in oj_za_iru.
            oj_za_iru = Fun.myGetInt(rs,"ira");
            rs.close();  stmt_read.close();
            return true;
           }
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
           w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
           w_sifskla.requestFocus();
           rs.close();  stmt_read.close();
           return false;
        } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    }

   private boolean citaj_sifprom() {
        try {

           // Only turnover types with oznaka 2 are accepted. The type's columns are read by
           // position: name in column 3, then four integer flags in columns 4 to 7.
           String  sql = "select *"
                              +" from tvrprom where "
                              +"     poduzece = ? "
                              +" and  oznaka   =  2 "
                              +" and  sifprom  = ? ";
         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, w_sifprom.getText());
         ResultSet rs         = stmt_read.executeQuery();
         if    (!rs.next()) {
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
           rs.close();  stmt_read.close();
           w_sifprom.requestFocus();
           return false;
        }

        w_nazprom.setValue(rs.getString(3));
        
        tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
        tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
        tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
        tvrprom_vpcije    = Integer.parseInt(rs.getString(7));

        // When minus_moze is "MINUS", the zalumin flag is turned off whatever the table says.
        if (minus_moze.trim().compareTo("MINUS")==0)tvrprom_zalumin = 0;

        // Codes 70 and 26 clear w_salji_mail. A non-numeric code throws here and returns false,
        // but the type fields above have already been set.
        if (Integer.parseInt(w_sifprom.getText().trim()) == 70 || Integer.parseInt(w_sifprom.getText().trim()) == 26)
           w_salji_mail = "";

        rs.close();  stmt_read.close();
        return true;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    }



   private boolean citaj_sifpart() {
      try {


         String  sql = " select * from tpartner  where sifpart  = ? "
                       +"   and poduzece = ? "  ;
         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText());
         stmt_read.setString(2, w_poduzece.trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (!rs.next()) {
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Partner ne postoji ! "));
           w_sifpart.requestFocus();
           rs.close();  stmt_read.close();
           return false;
         }
         w_nazpart1.setValue(rs.getString("nazpart1"));
         w_vlapart             = rs.getString("vlapart");
         w_pdvbroj             = rs.getString("oib"); // OIB
         w_tpartner_tippart    = Fun.myGetString(rs,"tippart");
         // a note starting with "BL" marks a blocked partner
         String w_blokiran     = Fun.myGetString(rs,"napomena").trim()+"    ";
         // The note is trimmed and padded with four spaces, so substring(0,2) cannot throw on an
         // empty or one-character note. "bl..." matches as well as "BL...".
         if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0){
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran));
           w_sifpart.requestFocus();
           rs.close();  stmt_read.close();
           return false;
         }
         // This check applies only when w_dali_blokada_no_oib is 1. An OIB made only of blanks
         // counts as missing.
         if (w_dali_blokada_no_oib == 1 && w_pdvbroj.trim().compareTo("")==0) {
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Partner nema OIB !! "));
           w_sifpart.requestFocus();
           rs.close();  stmt_read.close();
           return false;
         }
         String w_tippart = rs.getString("tippart").trim();
         // Only partners of type "D" get this prompt, and only when the duplicate check flag is 1.
         // If the user accepts, the code is replaced by vlapart and false is returned so the
         // caller validates the new code again. A vlapart that is not an integer throws, and the
         // method also returns false.
         if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D")==0 &&Fun.DaNeDialog(null,"Ovo je dupli partner !! \nFaktura bi trebala i\u0107i na "
                +w_vlapart
                +"\n"
                +"Promijeniti \u0161ifu partnera ?"))
         {
           w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
           rs.close();  stmt_read.close();
           return false;
         }
         rs.close();  stmt_read.close();
         return true;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }


   private boolean citaj_sifpart1() {
     try {


        // The left join keeps the partner row even when no '@SZBOIB' contact exists. vlapart is
        // still read in that case.
        String  sql = " select t1.vlapart, t2.email as szboib from tpartner t1 "
                      +" left join tpartner_tel t2 on "
                      +"      t2.poduzece = t1.poduzece and "
                      +"      t2.sifpart  = t1.sifpart  and "
                      +"      t2.kontakt  = '@SZBOIB' "
                      +"  where t1.sifpart  = ? "
                      +"   and t1.poduzece = ? "  ;
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifpart.getText());
        stmt_read.setString(2, w_poduzece.trim());
        ResultSet rs         = stmt_read.executeQuery();
        if    (!rs.next()) {
          poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Partner ne postoji ! "));
          w_sifpart.requestFocus();
          rs.close();  stmt_read.close();
          return false;
        }
        w_vlapart  = rs.getString("vlapart");

        // The remembered buyer OIB is used only in fito mode with the FITO/PAMTISZBOIB check set.
        // It must pass KontrolaOIB, and it fills soibkupca and the button only while soibkupca is
        // still empty, so an OIB already chosen is never overwritten.
        if (fito.isFito() && Fun.Str2Int(Fun.GetCheck(con,w_poduzece,"FITO","PAMTISZBOIB","0"))!=0) {

          String w_szboib      = Fun.myGetString(rs,"szboib").trim();


          if (Fun.KontrolaOIB(w_szboib) && soibkupca.toString().length() == 0)
          {
            woibkupca.setText("OIB: "+w_szboib);
            soibkupca.setLength(0);
            soibkupca.append(w_szboib);
          }

        }

        rs.close();  stmt_read.close();
        return true;
   } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }




   private boolean citaj_obracpp() {
      try {


         String  sql = "select "
                          +"sifobrac,"
                          +"         nazobrac,  "
                          +"         dalipdv , "
                          +"         sifosl  , "
                          +"         siftran   "
                          +"  from tobracpp where "
                          +"poduzece = ? "
                          +"   and sifobrac = ? "
                          +" order by 1,2";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_obracpp.getText().trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (rs.next()) {
           w_nazobracpp.setValue(rs.getString("nazobrac"));
           tobracpp_dalipdv  = rs.getInt("dalipdv");
           // A stored sifosl of 0 leaves tira_sifosl at its earlier value, which starts as 8.
           if (Fun.myGetInt(rs,"sifosl") != 0)
           tira_sifosl       = Fun.myGetInt(rs,"sifosl");
           tira_siftran      = Fun.myGetInt(rs,"siftran");
           rs.close();  stmt_read.close();
           return true;
         }
         poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
         w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
         w_obracpp.requestFocus();
         rs.close();  stmt_read.close();
         // Only dalipdv and siftran go back to their defaults when the tax type is not found.
         // tira_sifosl keeps whatever the last successful read set.
         tobracpp_dalipdv  = 1;
         tira_siftran      = 1;
         return false;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }

   /**
    * The double goes through its decimal string, so rounding works on the printed digits. For
    * example, round(2.675, 2) gives 2.68, while building the BigDecimal from the raw double would
    * give 2.67. Halves round away from zero.
    */
   private double round(double a, int b) {

      return new BigDecimal(""+a).setScale(b, BigDecimal.ROUND_HALF_UP).doubleValue();                                    
   }




   private boolean citaj_ugovor() {
      try {
         // This call sets w_vlapart and may set the buyer OIB. If the partner does not exist, the
         // contract is not read.
         if (!citaj_sifpart1())return false;
         // Rows are sorted by datvaz descending within the partner and warehouse, and only the
         // first row is used, so the latest contract date wins. With no contract row the method
         // still returns true and leaves the earlier contract fields as they were.
         String  sql = "select "
                          +"    poduzece , "
                          +"sifpart  , "
                          +"datvaz   ,  "
                          +"rabat    ,  "
                          +"dvo      ,  "
                          +"dalikomentar ,"
                          +"komentar      , "
                          +"s_izdatnica ,  "
                          +"s_racun     ,  "
                          +"s_narudzba  ,  "
                          +"s_ponuda    ,  "
                          +"s_radnal    ,  "
                          +"zad_cije        "
                          +"  from tugovori  where "
                          +"poduzece = ? "
                          +"   and sifpart  = ? "
                          +"   and sifskla  = ? "
                          +" order by 1,2,3 desc";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_sifpart.getText().trim());
         stmt_read.setString(3, w_sifskla.getText().trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (rs.next()) {
          
           w_dvo.setValue(new Integer(rs.getString("dvo")));
           w_rabgla.setValue(   new Double (rs.getString("rabat"))  );
           tugovor_rabat = Fun.myGetDouble(rs,"rabat");
           double w_dalikomentar = 0;
           w_dalikomentar = rs.getDouble("dalikomentar");
           // The contract comment goes in only when the flag is 1 and the user has not typed a
           // comment yet, so an existing entry is kept.
           if (w_dalikomentar == 1 && w_komentar.getText().trim() .compareTo("")==0) {
             w_komentar.setText(new String(rs.getString("komentar")));
           }
           try {
              // datvaz = 0000-00-00
              tugovor_datvaz = rs.getString("datvaz")   ;
              // The contract date is kept only if tugosta has a matching row for it. Any failure
              // clears it.
              if (!dali_tugosta()) tugovor_datvaz = "";
           } catch(Exception sqlf){tugovor_datvaz = "";}
           tugovor_s_izdatnica   = Fun.myGetInt(rs,"s_izdatnica");
           tugovor_s_racun       = Fun.myGetInt(rs,"s_racun");
           tugovor_s_narudzba    = Fun.myGetInt(rs,"s_narudzba");
           tugovor_s_ponuda      = Fun.myGetInt(rs,"s_ponuda");
           tugovor_s_radnal      = Fun.myGetInt(rs,"s_radnal");
           tugovor_zad_cije      = Fun.myGetInt(rs,"zad_cije");
           tugovor_dali_komentar = Fun.myGetInt(rs,"dalikomentar");
         }
         rs.close();  stmt_read.close();
         return true;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }

   private boolean citaj_ugovor_stampa() {
     try {
        if (!citaj_sifpart1())return false;
        String  sql = "select "
                         +"    poduzece , "
                         +"sifpart  , "
                         +"datvaz   ,  "
                         +"rabat    ,  "
                         +"dvo      ,  "
                         +"dalikomentar ,"
                         +"komentar     , "
                         +"s_izdatnica ,  "
                         +"s_racun     ,  "
                         +"s_narudzba  ,  "
                         +"s_ponuda    ,  "
                         +"s_radnal        "
                         +"  from tugovori  where "
                         +"poduzece = ? "
                         +"   and sifpart  = ? "
                         +"   and sifskla  = ? "
                         +" order by 1,2,3 desc";
        Fun.MyDebug(sql);
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        // The print settings come from the contract of w_vlapart, not of the typed partner code.
        // w_vlapart is valid only after citaj_sifpart1 has run just above.
        stmt_read.setString(2, w_vlapart.trim());
        stmt_read.setString(3, w_sifskla.getText().trim());
        ResultSet rs         = stmt_read.executeQuery();
        if    (rs.next()) {
          tugovor_s_izdatnica   = Fun.myGetInt(rs,"s_izdatnica");
          tugovor_s_racun       = Fun.myGetInt(rs,"s_racun");
          tugovor_s_narudzba    = Fun.myGetInt(rs,"s_narudzba");
          tugovor_s_ponuda      = Fun.myGetInt(rs,"s_ponuda");
          tugovor_s_radnal      = Fun.myGetInt(rs,"s_radnal");
        }
        rs.close();  stmt_read.close();
        return true;
     } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }

   private boolean dali_tugosta() {
     try {

        String   novi_datum      = "";

        // These locals hide the fields of the same names, so the fields are never changed here.
        // The date is rebuilt from fixed positions as yyyy-mm-dd. If datvaz is too short,
        // novi_datum stays "", Date.valueOf throws, and the method returns false.
        try
        {

              String      ddd          = tugovor_datvaz;
              String      dday         = ddd.substring(8);
              String      dmonth       = ddd.substring(5,7);
              String      dyear        = ddd.substring(0,4);
                          novi_datum   = dyear + "-" + dmonth + "-" + dday;

        } catch (Exception sqlf){System.out.println(sqlf);}

        String  sql   = "select * from tugosta where "
                             +"         poduzece =  ? "
                             +"  AND   sifpart  =  ? "
                             +"  and   datvaz   =  ? "
                             +"  AND   sifskla  =  ? "
                             +" order by datvaz desc";

        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_sifpart.getText().trim());
        // Converting with Date.valueOf and back to text gives the parameter the strict yyyy-mm-dd
        // form.
        stmt_read.setString(3, ""+java.sql.Date.valueOf(novi_datum));
        stmt_read.setString(4, w_sifskla.getText().trim());
        ResultSet rs         = stmt_read.executeQuery();
        if    (!rs.next()) {rs.close();  stmt_read.close();return false;}
        rs.close(); stmt_read.close();
        return true;
     } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }

}

package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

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

public class Mp41p01f_1t extends hr.obradex.util.MyJFrame
                           implements ActionListener

   {

   public Connection          con;
   protected JLabel           poruka;

   public static int          f_fiskalizacija   = 0;

   public String              w_poduzece        = "0";
   public String              w_trgovina        = "0";
   public String              w_godina          = "0";
   public String              w_operater        = "";

   public String              w_tipizda         = "2";

   public JFormattedTextField    w_brojizd;
   public JFormattedTextField    w_datizd;
   public JFormattedTextField    w_sifpart;
   public JFormattedTextField    w_sifskla;
   public JFormattedTextField    w_rabgla;
   public JFormattedTextField    w_sifprom;
   public JFormattedTextField    w_siftrg;
   public JFormattedTextField    w_primka;
   public JFormattedTextField    w_obracpp;
   public JFormattedTextField    w_dvo;
   public JFormattedTextField    w_nacin_otp;
   public JTextArea              w_komentar;


   public JFormattedTextField    w_sysdat;
   public JFormattedTextField    w_sifval;
   public JFormattedTextField    w_tecaj;

   public JFormattedTextField    w_redbr;
   public JFormattedTextField    w_artikal;
   public JFormattedTextField    w_sifart;
   public JFormattedTextField    w_jm;
   public JFormattedTextField    w_kolicina;
   public JFormattedTextField    w_cijena;
   public JFormattedTextField    w_rabat;
   public JFormattedTextField    w_usluga;
   public JFormattedTextField    w_razdoblje;
   public JFormattedTextField    w_osoba;
   public JFormattedTextField    w_dana;

   public static JLabel          w_zki;


   public Tpartner_Combo     Csifpart;
   public TvrpromMpFis_Combo         Csifprom;
   public TvrplacFis_Combo           Cobracpp;
   public Tkomentari_Combo    Ckomentar;

   public String             tvrplac_oznfis;

   public double             old_kolicina      = 0.0;
   public double             old_mpcije        = 0.0;
   public double             old_vrabat        = 0.0;

   public int                insert_brojizd    = 0;
   public int                insert_brojfak    = 0;

   public String             w_vlapart;

   public String             ddd;
   public String             dday;
   public String             dmonth;
   public String             dyear;
   public String             novi_datum;

   public JButton            wkomentar         = null;
   public JButton            wkomentar1        = null;


   public static int zap_redni = 0;
   public static int w_fiskal_trans = 0;
   public static int w_broj_stavke  = 0;
   public static int w_ispravak     = 0;





   /**
    * Re-enables the header fields for editing. w_zki must be set before this is called.
    */
   private boolean enable_glava ()
   {
      w_sifpart    . setEnabled (true);
      Csifpart     . getComponent (0)            . setEnabled (true);
      w_sifprom    . setEnabled (true);
      Csifprom     . getComponent (0)            . setEnabled (true);
      w_komentar   . setEnabled (true);
      wkomentar    . setEnabled (true);
      wkomentar1   . setEnabled (true);
      Ckomentar    . getComponent (0)            . setEnabled (true);

      // payment method stays editable only while no ZKI has been created
      if (w_zki.getText ().trim ().compareTo ("") == 0 ||
          w_zki.getText ().trim ().compareTo ("------------------------   Nije kreiran ZKI  ------------------------") == 0)
         {
         w_obracpp    . setEnabled (true);
         Cobracpp     . getComponent (0)            . setEnabled (true);
         }

      return (true);
   }






   /**
    * Resets the item entry fields and moves the row number to the next free item number.
    * w_ispravak = 0 means the next save is an insert, not a correction.
    */
   private boolean clear_all ()
   {
      try
         {
         w_redbr    . setValue (new Integer (0));
         w_artikal  . setValue (new String (""));
         w_sifart   . setValue (new Integer (0));
         w_usluga   . setValue (new String (""));
         w_razdoblje. setValue (new String (""));
         w_osoba    . setValue (new String (""));
         w_dana     . setValue (new String (""));
         w_usluga   . setValue (new String (""));
         w_razdoblje. setValue (new String (""));
         w_osoba    . setValue (new String (""));
         w_dana     . setValue (new String (""));
         w_jm       . setValue (new String (""));
         w_kolicina . setValue (new Double (0.00));
         w_cijena   . setValue (new Double (0.00));
         w_rabat    . setValue (new Double (0.00));

         // Only w_redbr depends on this read. Any exception it throws is printed and ignored, and
         // true is still returned.
         citaj_broj_stavke ();
         w_redbr    . setValue (new Integer (w_broj_stavke));

         w_artikal  . setEnabled  (true);
         w_artikal  . setEditable (true);
         w_artikal  . requestFocus ();

         w_ispravak = 0;

         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         }
      return (true);
   }

   /***********************************************************/
   /*****************  I N S E R T  /  U P A T E **************/
   /***********************************************************/

   public int w_dali_300 = 0;
   /**
    * Reads the oj flag of document type 510 into w_dali_300. A value of 1 makes the document
    * counter separate per warehouse (sifskla).
    */
   private boolean citaj_dalioj ()
   {

      ResultSet    rs;
      Statement    stmt_read;


      try
         {
         String sql = " select oj from tvrdokum where " +
                      "       poduzece = " + w_poduzece + " and " +
                      "    sifdok =  510 ";


         System.out.println (sql);
         stmt_read = con.createStatement ();
         rs = stmt_read.executeQuery (sql);

         if (rs.next ())
            {
            // The column must hold an integer; otherwise parseInt throws and false is returned.
            w_dali_300 = Integer.parseInt (rs.getString ("oj"));

            System.out.println ("broj izdatnice = " + insert_brojizd);
            rs.close ();
            stmt_read.close ();
            }
         else
            {
            poruka.setForeground (Color.red);
            poruka.setText (Fun.Convert ("Dokument 510 misteriozno nestao :)) "));
            rs.close ();
            stmt_read.close ();
            return (false);
            }
         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }


      return (true);

   }






   /**
    * Reads the current counter for document 510 in this company and year. The same value is used
    * both as the issue-slip number and as the invoice number.
    */
   private boolean citaj_broj_izdatnice ()
   {

      ResultSet          rs;
      PreparedStatement  stmt_read;


      try
         {
         String sql = "select broj " +
                      "         from tbroj " +
                      "       where poduzece  = " + w_poduzece    +
                      "   and godina    = "       + w_godina      +
                      "   and sifdok    = 510 ";

         // The placeholder is added only in per-warehouse mode. The bind at index 1 below must be
         // guarded by the same condition.
         if (w_dali_300 == 1)
            sql += "   and oj        = ?";

        System.out.println ("Citam iydatnicuuuuu");

        System.out.println (sql);
        stmt_read = con.prepareStatement (sql);
        if (w_dali_300 == 1)
           stmt_read.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
        rs = stmt_read.executeQuery ();

        if (rs.next ())
           {
           insert_brojizd = Integer.parseInt (rs.getString (1));
           insert_brojfak = Integer.parseInt (rs.getString (1));

           System.out.println ("broj izdatnice = " + insert_brojizd);
           rs.close ();
           stmt_read.close ();
           }
        else
           {
           poruka.setForeground (Color.red);
           poruka.setText (Fun.Convert ("Broj 510 misteriozno nestao :)) "));
           rs.close ();
           stmt_read.close ();
           return (false);
           }

        }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }

      return (true);
   }






   /**
    * Stores the counter plus one once the slip number has been used. It must run after
    * citaj_broj_izdatnice in the same flow. The read and the update are separate statements, so
    * two users could get the same number.
    */
   private boolean update_broj_izdatnice ()
   {

      PreparedStatement stmt;

      try
         {
         String pom = "";


         // In per-warehouse mode the oj value is bound second, after the new counter value.
         if (w_dali_300 == 1)
            pom = "   and oj        = ?";


         stmt = con.prepareStatement ("update tbroj " +
                                      "         set broj = ? " +
                                      "       where poduzece  = " + w_poduzece    +
                                      "   and godina    = "       + w_godina      +
                                      "   and sifdok    =  510 "  + pom);

         stmt.setInt (1, insert_brojizd + 1);
         if (w_dali_300 == 1)
            stmt.setInt (2, Integer.parseInt (w_sifskla.getText ().trim ()));
         stmt.executeUpdate ();

         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }
      return (true);
   }






   /**
    * Parameter indexes do not match the column-list numbering: punidat and datobr take literal
    * nulls, so sysdat is parameter 17, kamion is 18, and tecaj is the last one, 32. The 34 column
    * names and 32 placeholders must stay in step.
    */
   private boolean dodaj_glavu_izdatnice ()
   {
      PreparedStatement stmt;
      try
         {
         stmt = con.prepareStatement ("insert into tizdgla_mp(" +
                                      "  poduzece   ," +       //   1
                                      "  brojizd    ," +
                                      "  godizd     ," +
                                      "  datizd     ," +
                                      "  sifpart    ," +
                                      "  vlapart    ," +
                                      "  sifprom    ," +
                                      "  datfak     ," +
                                      "  brojfak    ," +
                                      "  sifskla    ," +
                                      "  statusdo   ," +
                                      "  obracpp    ," +
                                      "  tippart    ," +
                                      "  siftipk    ," +
                                      "  rabgla     ," +
                                      "  tipizda    ," +    // 16
                                      "  punidat    ," +
                                      "  sysdat     ," +
                                      "  datobr     ," +
                                      "  kamion     ," +
                                      "  autom      ," +    // 21
                                      "  rokdvo     ," +
                                      "  nacotp     ," +
                                      "  izdat      ," +
                                      "  komentar   ," +    // 25
                                      "  sifval     ," +
                                      "  siftrg     ," +    // 27
                                      "  bropri     ," +    // 28
                                      "  broobr     ," +    // 29
                                      "  oper       ," +
                                      "  sat        ," +
                                      "  zki        ," +    // 32
                                      "  jir        ," +    // 33
                                      "  tecaj        " +   // 34
                                      ")values ( " +
                                      "?,?,?,?,?,?,?,?,?,?," +
                                      "?,?,?,?,?, " +
                                      "?,null,?,null," +
                                      "?,?,?,?,?,?,?,?,?,?," +
                                      "?,?,?,?,? " +
                                      ")");


         stmt.setInt   (1, Integer.parseInt (w_poduzece));
         stmt.setInt   (2, insert_brojizd);
         stmt.setInt   (3, Integer.parseInt (w_godina));


         // A date that fails to parse is only printed. Parameter 4 is then left unset, so
         // executeUpdate fails and the method returns false.
         try
            {
            // w_datizd must be dd.mm.yyyy. For example "05.03.2024" is split at fixed offsets into
            // "2024-03-05", the only form java.sql.Date.valueOf accepts.
            ddd   = w_datizd.getText ();
            dday  = ddd.substring (0,2);
            dmonth= ddd.substring (3,5);
            dyear = ddd.substring (6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            stmt.setDate  (4, java.sql.Date.valueOf (novi_datum));
            }
            catch (Exception sqlf) { System.out.println (sqlf); } // 4


         stmt.setInt    (5, Integer.parseInt (w_sifpart.getText ()));
         stmt.setInt    (6, Integer.parseInt (w_vlapart));
         stmt.setInt    (7, Integer.parseInt (w_sifprom.getText ()));

         // datfak is built from w_datizd again, so the invoice date always equals the issue date.
         try
            {
            ddd   = w_datizd.getText ();
            dday  = ddd.substring (0,2);
            dmonth= ddd.substring (3,5);
            dyear = ddd.substring (6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            stmt.setDate  (8, java.sql.Date.valueOf (novi_datum));
            }
            catch (Exception sqlf) { System.out.println (sqlf); } // 8


         stmt.setInt   (9, insert_brojfak);
         stmt.setInt   (10, Integer.parseInt (w_trgovina));


         stmt.setInt   (11, 0);  // statusdo

         stmt.setInt   (12, Integer.parseInt (w_obracpp.getText ()));



         stmt.setString(13, " "); // tippart
         stmt.setInt   (14, 0);   // siftipk

         stmt.setDouble(15, MyDouble.parseDouble (w_rabgla.getText ()));

         stmt.setInt (16, Integer.parseInt (w_tipizda)); // tipizda

         try
            {
            ddd   = w_sysdat.getText ();
            dday  = ddd.substring (0,2);
            dmonth= ddd.substring (3,5);
            dyear = ddd.substring (6);
            novi_datum = dyear + "-" + dmonth + "-" + dday;

            stmt.setDate  (17, java.sql.Date.valueOf (novi_datum));
            }
            catch (Exception sqlf) { System.out.println (sqlf); } // 17

            stmt.setString (18, " ");  // kamion
            stmt.setInt (19, 0);  // autom

           stmt.setInt (20, Integer.parseInt (w_dvo.getText ())); // rokdvo
           stmt.setString (21, w_nacin_otp.getText ());   // nacotp
           stmt.setString (22, "  ");                     // izdat
           stmt.setString (23, w_komentar.getText ());    // komentar
           stmt.setInt (24,Integer.parseInt (w_sifval.getText ()));  // sifval
           stmt.setInt (25,Integer.parseInt (w_siftrg.getText ()));  //  siftrg
           stmt.setInt (26,Integer.parseInt (w_primka.getText ()));  //  bropri
           stmt.setInt (27,0);  //  broobr
           stmt.setString (28, w_operater.trim ());    //  oper
           stmt.setInt (29, Fun.MyTime ());  // sat


           // zki and jir get "NO_FIS" when fiskalizacija is off, or when the payment method is
           // marked "T" and w_fiskal_trans is 1. Otherwise they get a single blank, which
           // enable_glava and racun_fiskaliziran treat differently.
           if (f_fiskalizacija == 1)
              {
              if (tvrplac_oznfis.compareTo ("T") == 0)
                 {
                 if (w_fiskal_trans == 1)
                    {
                    stmt.setString (30, "NO_FIS");   // zki
                       stmt.setString (31, "NO_FIS");   // jir
                    }
                 else
                    {
                    stmt.setString (30, " ");   // zki
                    stmt.setString (31, " ");   // jir
                    }
                 }
              else
                 {
                 stmt.setString (30, " ");   // zki
                 stmt.setString (31, " ");   // jir
                 }
              }
           else
              {
              stmt.setString (30, "NO_FIS");   // zki
              stmt.setString (31, "NO_FIS");   // jir
              }

           stmt.setDouble (32, MyDouble.parseDouble (w_tecaj.getText().trim ()));



           // The success message is set before executeUpdate. If the insert fails it stays on
           // screen while the method returns false.
           poruka.setForeground (Color.green.darker());
           poruka.setText ("Podaci dodani");

           stmt.executeUpdate ();
           stmt.close ();
           // The form field shows the number that was just inserted. Later item queries key on
           // insert_brojizd, not on this field.
           w_brojizd   . setValue (new Integer (insert_brojizd));

         }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }
      return (true);
   }



   /**
    * Prepares a correction of item w_redbr. It remembers the old values and then deletes the
    * existing item. Returns true also when no item exists yet.
    */
   private boolean ctrl_stavku_izdatnice ()
   {

      ResultSet          rs;
      PreparedStatement  stmt_read;


      try
         {

         // Once a receipt is fiscalised, its items may only be corrected when the payment method
         // is "T". The brojizd > 0 guard limits the block to a document that already has a number.
         if (racun_fiskaliziran () &&
             insert_brojizd > 0 && tvrplac_oznfis.compareTo ("T") != 0)
            {
            poruka.setForeground (Color.red);
            poruka.setText (Fun.Convert (" RAČUN JE NETKO VEĆ FISKALIZIRAO - ISPRAVAK NIJE DOZVOLJEN !!!!! "));
            return (false);
            }



         String sql = "select * " +
                      "         from tizdsta_mp " +
                      "   where          poduzece  = " + w_poduzece          +
                      " and     sifskla   = ?"                               +
                      " and     godizd    = "           + w_godina          +
                      " and     brojizd   = "           + insert_brojizd    +
                      " and     brstaiz   = ?";

        stmt_read = con.prepareStatement (sql);
        stmt_read.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
        stmt_read.setInt (2, Integer.parseInt (w_redbr.getText ().trim ()));
        rs = stmt_read.executeQuery ();
        // zap_redni is reset on every call. It keeps the zapisnik of the replaced item only when a
        // row is found, and is 0 for a new item.
        zap_redni = 0;
        if (!rs.next ())
           {
           old_kolicina = 0;
           old_mpcije = 0;
           old_vrabat = 0;
           stmt_read.close ();
           return (true);
           }
        else
           {
           zap_redni = rs.getInt ("zapisnik");

           // The old quantity, value and discount are saved before the row is deleted, so the
           // caller can compute the difference against the new entry. Value = vpcije * kolizl,
           // rounded half-up to 2 decimals. For example 3 * 1.335 = 4.005 becomes 4.01.
           old_kolicina = Double.parseDouble (rs.getString ("kolizl"));
           old_mpcije = Double.parseDouble (rs.getString ("vpcije")) * Double.parseDouble (rs.getString ("kolizl"));
           old_vrabat = Double.parseDouble (rs.getString ("vrabat"));
           double pom = 0;
           BigDecimal b = new BigDecimal (0);
           BigDecimal a = new BigDecimal (0);
           pom = old_mpcije;
           // new BigDecimal(double) carries the binary error of the product. Rounding then settles
           // ties the way that error falls, not exactly as decimal half-up would.
           a = new BigDecimal (pom);
           b = a.setScale (2, BigDecimal.ROUND_HALF_UP);
           old_mpcije = b.doubleValue ();


           stmt_read.close ();
           }


        }
      catch (Exception sqle)
         {
         sqle.printStackTrace ();
         System.out.println (sqle.getMessage ());
         return (false);
         }




       // An edit is a delete followed by a re-insert. The item row is removed here, and its detail
       // row in tizdstad_mp is removed below, with the same key.
       try
          {
          PreparedStatement stmt;
          stmt = con.prepareStatement ("delete from  tizdsta_mp " +
                                       "   where          poduzece  = " + w_poduzece              +
                                       " and     sifskla   = ?"                                   +
                                       " and     godizd    = "           + w_godina              +
                                       " and     brojizd   = "           + insert_brojizd        +
                                       " and     brstaiz   = ?");
          stmt.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
          stmt.setInt (2, Integer.parseInt (w_redbr.getText ().trim ()));

          System.out.println (stmt);
          stmt.executeUpdate ();
          stmt.close ();
          }
       catch (Exception sqle)
          {
          sqle.printStackTrace ();
          System.out.println (sqle.getMessage ());
          return (false);
          }


       // If this second delete fails, the tizdsta_mp row is already gone. Nothing here rolls that
       // back.
       try
          {
          PreparedStatement stmt;
          stmt = con.prepareStatement ("delete from  tizdstad_mp " +
                                       "   where          poduzece  = " + w_poduzece              +
                                       " and     sifskla   = ?"                                   +
                                       " and     godizd    = "           + w_godina              +
                                       " and     brojizd   = "           + insert_brojizd        +
                                       " and     brstaiz   = ?");
          stmt.setInt (1, Integer.parseInt (w_sifskla.getText ().trim ()));
          stmt.setInt (2, Integer.parseInt (w_redbr.getText ().trim ()));

          System.out.println (stmt);
          stmt.executeUpdate ();
          stmt.close ();
          }
       catch (Exception sqle)
          {
          sqle.printStackTrace ();
          System.out.println (sqle.getMessage ());
          return (false);
          }

      return (true);

   }
}

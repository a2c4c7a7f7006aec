package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Transakcijaostaliira_Combo;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Vp07p11_1 extends MyJFrame  {

    Connection           con;
    JLabel               poruka;                 // za ispis poruke
    String w_poduzece = "0";
    String w_godina   = "0";

    JFormattedTextField  w_oj;
    JFormattedTextField  w_brofak;
    JFormattedTextField  w_datfak;
    JFormattedTextField  w_datdvo;
    JFormattedTextField  w_opisfak;
    JFormattedTextField  w_sifpart;
    JFormattedTextField  w_pdvbroj;
    JFormattedTextField  w_sifpor;
    JFormattedTextField  w_iznos;
    JFormattedTextField  w_placeno;
    JFormattedTextField  w_razlika;
    JFormattedTextField  w_neoporez;
    JFormattedTextField  w_sifosl;
    JFormattedTextField  w_siftran;
    JFormattedTextField  w_siftranostali;

    JFormattedTextField  w_nulaosn;
    JFormattedTextField  w_t5osnov;
    JFormattedTextField  w_t5porez;
    JFormattedTextField  w_t10osnov;
    JFormattedTextField  w_t10porez;
    JFormattedTextField  w_t25osnov;
    JFormattedTextField  w_t25porez;
    JFormattedTextField  w_kposnov;
    JFormattedTextField  w_kpporez;

    JFormattedTextField  w_dev;
    JFormattedTextField  w_iznosd;
    Redbru_Search        w_redbru;

    JLabel               l_razlika;
    Oslobodjenje_Combo   Coslob;
    Transakcija_Combo Ctrans;
    Transakcijaostaliira_Combo Ctransostali;

    double w_stopapor    = 0.;

    double d_placeno     = 0.;
    double d_razlika     = 0.;

    double d_iznos       = 0.;
    double d_neoporez    = 0.;
    double d_kposnov     = 0.;
    double d_kpporez     = 0.;

    double d_nulaosn     = 0.;
    double d_t5osnov     = 0.;
    double d_t5porez     = 0.;
    double d_t10osnov    = 0.;
    double d_t10porez    = 0.;
    double d_t13osnov    = 0.;
    double d_t13porez    = 0.;
    double d_t25osnov    = 0.;
    double d_t25porez    = 0.;
    double d_iznosd      = 0.;

    double od_neoporez    = 0.;
    double od_kposnov     = 0.;
    double od_kpporez     = 0.;

    double od_nulaosn     = 0.;
    double od_t5osnov     = 0.;
    double od_t5porez     = 0.;
    double od_t10osnov    = 0.;
    double od_t10porez    = 0.;
    double od_t13osnov    = 0.;
    double od_t13porez    = 0.;
    double od_t25osnov    = 0.;
    double od_t25porez    = 0.;
    double od_iznosd      = 0.;

    int    w_specmp       = 0;

    int    w_dali_ira_mp  = 0;
    int    w_dali_bez_kontrole = 0;
    
    private void citaj_UFA() {
      try {
        w_redbru.commitEdit();
        int  redbru = Fun.Str2Int(w_redbru.getText());
        // Serial number 0 means none was entered, so nothing is read.
        if ( redbru == 0) return;
        int oj = (Integer)w_oj.getValue();
        // Org unit 0 means no invoice has been picked yet.
        if (oj == 0) { poruka.setForeground(Color.red);
                       poruka.setText("Ulaznu fakturu odaberi sa F9 !");
                       return;
        }

        String sql = "select "                          +
                     " datfak, "                        +
                     " datdvo, "                        +
                     " opis, "                          +
                     " sifpart, "                       +
                     " iznospl, "                       +
                     " neoporez, "                      +
                     " dev, "                           +
                     " iznosd, "                        +
                     " osnov5, "                        +
                     " pdv5+nepdv5 as porez5, "         +
                     " osnov10, "                       +
                     " pdv10+nepdv10 as porez10, "      +
                     " osnov13, "                       +
                     " pdv13+nepdv13 as porez13, "      +
                     " osnov25, "                       +
                     " pdv25+nepdv25 as porez25, "      +
                     " sifosl  , "                      +
                     " siftran , "                      +
                     " osnov0  "                        +
                     " from tufa "                      +
                     " where"                           +
                     "       poduzece = "+w_poduzece    +
                     " and  godina   = "+w_godina       +
                     " and  oj       = "+oj             +
                     " and  redbru   = "+redbru         ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
            try {
              // A date that cannot be read, or is null, is replaced by today's date.
              w_datfak.setValue(rs.getDate("datfak"));
            }catch (Exception sqlf) {
               w_datfak.setValue(new Date());
            }
            try {
              w_datdvo.setValue(rs.getDate("datdvo"));
            }catch (Exception sqlf) {
               w_datdvo.setValue(new Date());
            }
            w_opisfak.setValue(new String(Fun.myGetString(rs, "opis").trim()));
            w_sifpart.setValue(new Integer(rs.getString("sifpart")));

            int osl  = Fun.myGetInt(rs, "sifosl"); 
            int tran = Fun.myGetInt(rs, "siftran"); 
            int tranost = Fun.myGetInt(rs, "siftranost");

            w_sifosl.setValue(new Integer(osl));
            w_siftran.setValue(new Integer(tran));
            w_siftranostali.setValue(new Integer(tranost));

            ((JComboBox)Coslob.getComponent(0)).setSelectedIndex(osl-1);
            ((JComboBox)Ctrans.getComponent(0)).setSelectedIndex(tran-1);
            ((JComboBox)Ctransostali.getComponent(0)).setSelectedIndex(tranost);

            w_iznos.setValue( new Double(rs.getDouble("iznospl")));
            w_neoporez.setValue( new Double(rs.getDouble("neoporez")));
            w_nulaosn.setValue( new Double(rs.getDouble("osnov0")));
            w_t5osnov.setValue( new Double(rs.getDouble("osnov5")));
            w_t5porez.setValue( new Double(rs.getDouble("porez5")));
            w_t25osnov.setValue( new Double(rs.getDouble("osnov25")));
            w_t25porez.setValue( new Double(rs.getDouble("porez25")));
            w_kposnov.setValue( new Double(0.));
            w_kpporez.setValue( new Double(0.));
            // od 2014. polja za 10% prikazuju i iznose po stopi od 13%
            if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2014-01-01") < 0) {
                w_t10osnov.setValue( new Double(rs.getDouble("osnov10")));
                w_t10porez.setValue( new Double(rs.getDouble("porez10")));
            } else {
                w_t10osnov.setValue( new Double(rs.getDouble("osnov13")+rs.getDouble("osnov10")));
                w_t10porez.setValue( new Double(rs.getDouble("porez13")+rs.getDouble("porez10")));
            }
            w_dev.setValue( new Integer(rs.getInt("dev")));
            w_iznosd.setValue( new Double(rs.getDouble("iznosd")));
            poruka.setForeground(Color.green.darker());
            poruka.setText(" ");
        }
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
    }

    /**
     * This looks up the tax rate valid on the invoice date, either inside a closed date range or
     * from a start date with no end. The newest start date wins. If no rate is found it falls back
     * to 25% and shows a warning, but still returns true. It returns false only when the database
     * call fails.
     */
    private boolean ctrl_por() {
      try {
        String sql   = "select t1.*, t2.nazpor  from tporstop t1 left join tporez t2 on "+
                       "               t2.poduzece=t1.poduzece and "  +
                       "               t2.sifpor  =t1.sifpor        "+
                       "where"                      +
                       "       t1.poduzece = "+w_poduzece   +
                       " and  t1.sifpor  = ?" +
                       " and  t2.poduzece  = t1.poduzece"+
                       " and  t2.sifpor    = t1.sifpor"+
                       " and  ((? BETWEEN t1.datum_vazenja and t1.datum_vazenja_kraj) "+
                       "       or  (t1.datum_vazenja<=? and t1.datum_vazenja_kraj is NULL))"+
                       " order by t1.datum_vazenja desc"    ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // commitEdit runs first so the date sent to the query is the one on screen and not an
        // older value.
        w_datfak.commitEdit();
        stmt_read.setInt(1, Fun.Str2Int(w_sifpor.getText()));
        stmt_read.setDate(2, new java.sql.Date(     ((Date) w_datfak.getValue()).getTime()                ));
        stmt_read.setDate(3, new java.sql.Date(     ((Date) w_datfak.getValue()).getTime()                ));
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
            w_stopapor = rs.getDouble("stopa1");
            poruka.setForeground(Color.green.darker());
            poruka.setText(" ");
        } else {
            w_stopapor = 25;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Stopa poreza ne postoji (ra~una se po stopi "+((int)w_stopapor)+"%) !"));
        }
        rs.close();
        stmt_read.close();
        return true;
      }catch(Exception sqle)  {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }


    }

    /**
     * Fields are checked in order, and the first error moves focus to that field and stops the
     * check. Also, the invoice number may be 0 only in special mode (w_specmp 1).
     */
    private boolean ctrl_all() {
        int  pom = 0;

        pom =  Fun.Str2Int(w_brofak.getText());

        if ( pom == 0 && w_specmp == 0) {
             w_brofak.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Broj fakture je obavezan !!"));
             return false;
        }

        if (!Coslob.contains(w_sifosl.getText().trim())) {
             w_sifosl.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText("Šifra oslobobođenja nije definirana!");
             return false;
        }
        if (!Ctrans.contains(w_siftran.getText().trim())) {
             w_siftran.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText("Šifra transakcije nije definirana!");
             return false;
        }

        pom =  Fun.Str2Int(w_sifpart.getText());

        if ( pom == 0) {
             w_sifpart.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
             return false;
        }

        if ( w_sifpart.getText().trim().length() > 6) {
             w_sifpart.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
             return false;
        }

        // da li je fiskalizirano, ako je podesenje je tako
        if (!ctrl_racun_fis()) return false;
        

        try {
          String sql  = " select * from tpartner "
                      + " where sifpart  = "+pom+
                        "   and poduzece = "+w_poduzece.trim();
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next()) {
            w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim());
          }
          else { poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Partner ne postoji ! "));
                 rs.close();
                 stmt_read.close();
                 return false;
          }
          rs.close();
          stmt_read.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        

        pom =  Fun.Str2Int(w_sifpor.getText());

        if ( pom == 0) {
             w_sifpor.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan !!"));
             return false;
        }

        if ( w_sifpor.getText().trim().length() > 4) {
             w_sifpor.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke !!"));
             return false;
        }



        if (!ctrl_por()) return false;

        Fun.MyDebug("-----spec MP------"+w_specmp);
        // Mode 0 splits the amounts by rate, and mode 1 uses provjeri_iznose_kp.
        if (w_specmp == 0 && !provjeri_iznose()) return false;
        if (w_specmp == 1 && !provjeri_iznose_kp()) return false;

        // Placeno
        d_placeno     = GetPlaceno();

        // Izracunaj razliku
        d_razlika     = d_iznos - d_placeno;
        w_placeno.setValue(new Double(d_placeno));
        w_razlika.setValue(new Double(d_razlika));

        if (d_razlika > 0 ) l_razlika.setForeground(Color.red);
        else if (d_razlika < 0) l_razlika.setForeground(Color.green);
        else l_razlika.setForeground(Color.black);


             poruka.setForeground(Color.green);
             poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * This flips the sign of every amount except d_placeno and d_razlika. Calling it twice gives
     * back the original values.
     */
    private void swapsign() {
        d_iznos       =  -d_iznos;
        d_neoporez    =  -d_neoporez;
        d_kposnov     =  -d_kposnov;
        d_kpporez     =  -d_kpporez;

        d_t10osnov    =  -d_t10osnov;
        d_t10porez    =  -d_t10porez;
        d_t13osnov    =  -d_t13osnov;
        d_t13porez    =  -d_t13porez;
        d_iznosd      =  -d_iznosd;
        d_t25osnov    =  -d_t25osnov;
        d_t25porez    =  -d_t25porez;

        d_nulaosn     =  -d_nulaosn;
        d_t5osnov     =  -d_t5osnov;
        d_t5porez     =  -d_t5porez;
    }

    private boolean provjeri_iznose() {
        double d_neosnp = 0.;
        boolean minus = false;

        // With checking turned off, no amounts are read or recalculated, and the fields keep what
        // was typed.
        if (w_dali_bez_kontrole == 1) return true;

        d_iznos       =  MyDouble.parseDouble(w_iznos.getText());
        d_neoporez    =  MyDouble.parseDouble(w_neoporez.getText());
        d_kposnov     =  MyDouble.parseDouble(w_kposnov.getText());
        d_kpporez     =  MyDouble.parseDouble(w_kpporez.getText());
        d_iznosd      =  MyDouble.parseDouble(w_iznosd.getText());
        d_t25osnov    =  MyDouble.parseDouble(w_t25osnov.getText());
        d_t25porez    =  MyDouble.parseDouble(w_t25porez.getText());
        d_nulaosn     =  MyDouble.parseDouble(w_nulaosn.getText());
        d_t5osnov     =  MyDouble.parseDouble(w_t5osnov.getText());
        d_t5porez     =  MyDouble.parseDouble(w_t5porez.getText());
        // From 2014 the 10% fields on screen hold the 13% amounts, so they are read into the t13
        // variables and the t10 variables are set to zero. Before 2014 it is the other way round.
        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2014-01-01") < 0) {
            d_t10osnov    =  MyDouble.parseDouble(w_t10osnov.getText());
            d_t10porez    =  MyDouble.parseDouble(w_t10porez.getText());
            d_t13osnov    = 0;
            d_t13porez    = 0 ;
        } else {
            d_t13osnov    =  MyDouble.parseDouble(w_t10osnov.getText());
            d_t13porez    =  MyDouble.parseDouble(w_t10porez.getText());
            d_t10osnov    = 0;
            d_t10porez    = 0 ;
        }

        // An amount in the 5% base of at least 0.01 is refused for invoices dated before 2013.
        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2013-01-01") < 0) {
           if (Math.abs(d_t5osnov)  >= 0.01f) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Stopa 5% se počinje koristiti tek u 2013 god. !"));
              return false;
           }
        }

        // A negative total is flipped to positive so every rounding and comparison below works on
        // positive numbers. Every exit after this point must call swapsign() again, or the fields
        // get amounts with the wrong sign.
        if (d_iznos<0) {
            minus = true;
            swapsign();
        }

        // The rate used for the split is taken from settings by date ranges and overrides the
        // value set by ctrl_por(). An invoice dated on or after RDHARAC uses RSHARAC, one on or
        // after DHARAC uses SHARAC, and older invoices use SHARACPRE. The dates are compared as
        // yyyy-MM-dd strings, so the settings must use that format.
        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo(Fun.GetCheck(con,w_poduzece, "ALL","RDHARAC")) >= 0) {
          w_stopapor = Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "ALL","RSHARAC"));
        } else {
          if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo(Fun.GetCheck(con,w_poduzece, "ALL","DHARAC")) >= 0) {
               w_stopapor = Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "ALL","SHARAC"));
          } else {
               w_stopapor = Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "ALL","SHARACPRE"));
          }
        }
        d_neosnp = d_iznos - d_neoporez - d_nulaosn;

        // In this mode only the total is split: any amount left after tax-free and zero-rated
        // parts goes to the kp fields at the resolved rate, e.g. 125.00 at 25% gives base 100.00
        // and tax 25.00. The per-rate checks below are skipped.
        if (w_dali_ira_mp == 1) {
            if (d_kposnov == 0 && d_kpporez == 0) {
                d_kposnov      = round(d_neosnp*100/(100+w_stopapor),2);
                d_kpporez      = d_neosnp - d_kposnov;
            }
            if (minus) {
              swapsign();
            }

            w_kposnov.setValue(new Double(d_kposnov));
            w_kpporez.setValue(new Double(d_kpporez));
            return true;
        }



        if (d_neosnp<0 && d_iznos >=0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Neoporezivi iznos je prevelik !"));
            if (minus) {
              swapsign();
            }
            return false;
        }

        // da li je zadana posebna stopa na 5%
       if (Math.abs( d_t5osnov-od_t5osnov ) > 0.02f) {
          d_t5porez    = round(d_t5osnov*0.05f,2);
       }
       d_neosnp = d_iznos - d_neoporez - d_nulaosn - d_t5osnov - d_t5porez;

        // da li je zadana posebna stopa na 10%
        if (Math.abs( d_t10osnov-od_t10osnov ) > 0.02f) {
            d_t10porez    = round(d_t10osnov*0.1f,2);
        }
        d_neosnp = d_iznos - d_neoporez - d_nulaosn - d_t5osnov - d_t5porez - d_t10osnov - d_t10porez;

        if (Math.abs( d_t13osnov-od_t13osnov ) > 0.02f) {
            d_t13porez    = round(d_t13osnov*0.13f,2);
        }
        d_neosnp = d_iznos - d_neoporez - d_nulaosn - d_t5osnov - d_t5porez - d_t10osnov - d_t10porez - d_t13osnov - d_t13porez;


        // Izracunaj stopu na 25%
        if (w_stopapor == 25 && d_neosnp> 0.01 ) {
            if (d_t25osnov == 0 && od_t25osnov !=0) {
                d_kposnov = od_t25osnov;
                d_kpporez = od_t25porez;
                d_t25osnov= 0;
                d_t25porez= 0;
            }
            if (d_kposnov == 0 && od_kposnov !=0) {
                d_t25osnov= od_kposnov;
                d_t25porez= od_kpporez;
                d_kposnov = 0;
                d_kpporez = 0;

            }
            if ((Math.abs(d_t25osnov) < 0.01f ||(d_neosnp >= 0.01f) ) && Math.abs(d_kposnov) < 0.01f) {
                d_t25osnov    = round(d_neosnp/1.25 ,2);
                d_t25porez    = round(d_t25osnov*0.25,2);
            }
        }

        if (Math.abs( d_t25osnov-od_t25osnov ) > 0.02f) {
            d_t25porez    = round(d_t25osnov*0.25,2);
        }


        double dt = d_neoporez + d_nulaosn + d_t25osnov + d_t25porez + d_kposnov + d_kpporez+d_t5osnov+d_t5porez + d_t10osnov+d_t10porez  + d_t13osnov+d_t13porez ;
         // A leftover of 0.01 to 0.05, from rounding, is added to the 25% base field that is in
         // use. Larger gaps are left for the sum test below to reject.
         if (Math.abs(d_iznos - dt ) >= 0.01f ) {
           if (Math.abs(d_iznos - dt ) <= 0.05f ) {
              double dosnov  = d_iznos - dt ;
              if (w_stopapor == 25) {
                  if (Math.abs(d_t25osnov) < 0.01f) d_kposnov   = d_kposnov  + dosnov;
                  else                             d_t25osnov  = d_t25osnov + dosnov;
              }
           }
        }

        if (minus) {
            swapsign();
        }

        w_neoporez.setValue(new Double(d_neoporez));

        w_kposnov.setValue(new Double(d_kposnov));
        w_kpporez.setValue(new Double(d_kpporez));

        w_t25osnov.setValue(new Double(d_t25osnov));
        w_t25porez.setValue(new Double(d_t25porez));

        w_nulaosn.setValue(new Double(d_nulaosn));
        w_t5osnov.setValue(new Double(d_t5osnov));
        w_t5porez.setValue(new Double(d_t5porez));

        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2014-01-01") < 0) {
            w_t10osnov.setValue(new Double(d_t10osnov));
            w_t10porez.setValue(new Double(d_t10porez));
        } else {
            w_t10osnov.setValue(new Double(d_t13osnov));
            w_t10porez.setValue(new Double(d_t13porez));
        }
        // These values become the reference for the next change check. They are saved after the
        // signs are restored, so they hold the amounts as they are shown.
        od_neoporez    =  d_neoporez;
        od_kposnov     =  d_kposnov;
        od_kpporez     =  d_kpporez;
        od_t10osnov    =  d_t10osnov;
        od_t10porez    =  d_t10porez;
        od_t13osnov    =  d_t13osnov;
        od_t13porez    =  d_t13porez;
        od_iznosd      =  d_iznosd;
        od_t25osnov    =  d_t25osnov;
        od_t25porez    =  d_t25porez;

        od_nulaosn     =  d_nulaosn;
        od_t5osnov     =  d_t5osnov;
        od_t5porez     =  d_t5porez;


        // napravi test da li se iznosi sumiraju u iznos
        dt = d_neoporez + d_nulaosn + d_t25osnov + d_t25porez + d_kposnov + d_kpporez+d_t5osnov+d_t5porez + d_t10osnov+d_t10porez  + d_t13osnov+d_t13porez ;
        if (Math.abs(d_iznos - dt ) >= 0.01f ) {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Iznos ne odagovara sumi za "+Fun.FormatDouble(d_iznos - dt ,"###,###,###,##0.00").trim()+" kn!"));
           return false;
        }


        poruka.setForeground(Color.green);
            poruka.setText(Fun.Convert(" "));
        return true;
    }


}

package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

/**
 * Writes the invoice header and its tax amounts to the tax file (tira), updates
 * them when a line changes, and supplies the table data for the form.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener {

  
  public Connection con;
 

  public JTable jt;
  
  public int w_y = 0; //item number - row in table
  
  public JFormattedTextField w_datizd;
  public JFormattedTextField w_datdvo;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_dvo;

  public Vp03p02_1 f1;



  public double tporstop_stopa1;
  
  public double old_mpcije   = 0;
  public double new_mpcije   = 0;
  
  
  public double w_ira_ukupno      = 0;
  public double w_ira_osnovica22  = 0;
  public double w_ira_porez22     = 0;
  public double w_ira_osnovica0   = 0;
  public double w_ira_pet       = 0;

  public double w_ira_osnovica10  = 0;
  public double w_ira_porez10     = 0;
  public double w_ira_osnovica23  = 0;
  public double w_ira_porez23     = 0;
  public double w_ira_osnovica25  = 0;
  public double w_ira_porez25     = 0;
  public double w_ira_osnovica5   = 0;
  public double w_ira_porez5      = 0;
  public double w_ira_osnovica13  = 0;
  public double w_ira_porez13     = 0;

 

  public int insert_brojfak   = 0;
  public int insert_redbri    = 0;
 

  public double tartikli_pet  = 0;

  public int tobracpp_dalipdv   = 1;
 
  public String w_sifpor        = "";
  public String w_pdvbroj       = "";

  public double temp_rabsta = 0;


  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;


  //------------------------------------------------------------------------------
  //    INSERT INTO THE TAX FILE

  private boolean dodaj_glavu_fakture() throws Exception {

    try {

      PreparedStatement stmt  = null;

      // The insert has 47 placeholders, and every index from 1 to 47 must be bound before
      // executeUpdate or the driver rejects the statement; indexes 12, 45, 46 and 47 are set more
      // than once, and the last value set wins.
      stmt = con.prepareStatement("insert into tira ("+
         "  poduzece "   +
         ",  oj\t\t"     +
         ",  godina   " +
         ",  redbri   "   +
         ",  brofak   " +
         ",  datfak   "   +
         ",  datdvo   " +
         ",  sifpart  " +
         ",  maticni  " +
         ",  sifpor   "+
         ",  iznos    " +
         ",  neoporez " +
         ",  neizvoz  " +
         ",  neostalo " +
         ",  cl15osnov" +
         ",  cl15porez" +
         ",  kposnov  " +
         ",  kpporez  " +
         ",  rjeseno  " +
         ",  autom    " +
         ",  broobr   " +
         ",  opisfak  " +
         ",  automsk  " +
         ",  nulaosn  " +
         ",  autosk   " +
         ",  autook   " +
         ",  t10osnov " +
         ",  t10porez " +
         ",  dev      " +
         ",  iznosd   " +
         ",  netuzem  " +
         ",  t23osnov " +
         ",  t23porez " +
         ",  t25osnov " +
         ",  t25porez " +
         ",  sifras   " +
         ",  autogk   " +
         ",  rj       " +
         ",  t5osnov  " +
         ",  t5porez  " +
         ",  sifosl   " +
         ",  siftran  " +
         ",  t13osnov  " +
         ",  t13porez  " +
         ",  brrac     " +
         ",  prostor   " +
         ",  napl_ur      "+
         ")  values "+
         "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , ? "+
         " )");



      double pom_kol = 0;
      // Surcharge part of the amount: table column 5 (quantity) times tartikli_pet, rounded to 2
      // decimals; e.g. 3 * 0.50 = 1.50. It is added to iznos and written alone to neostalo.
      pom_kol  = Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet;
      pom_kol  = Fun.round(pom_kol,2);



      stmt.setInt(1, Integer.parseInt(w_poduzece));
      // The oj column depends on w_dali_600: when it is 1, oj_za_iru is used unless it is 0, which
      // falls back to the warehouse; otherwise the store code is used.
      if(w_dali_600==1) {
        if(oj_za_iru==0) {
          stmt.setInt(2, Integer.parseInt(w_skladiste));  //oj je skladiste kad je oj_za_iru = 0
        } else {
          stmt.setInt(2, oj_za_iru);
        }
      } else {
        stmt.setInt(2, Integer.parseInt(w_trgovina));
      }

      stmt.setInt(3, Integer.parseInt(w_godina));
      stmt.setInt(4, insert_redbri);
      stmt.setInt(5, insert_brojfak);


      stmt.setDate(6, new java.sql.Date( ((java.util.Date)w_datizd.getValue() ).getTime() ));

      // Expects the text in dd.mm.yyyy form; a shorter text throws
      // StringIndexOutOfBoundsException, which the catch below turns into the insert error.
      ddd = (String)w_datizd.getText();  //dd.mm.yyyy
      dday = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);

      Calendar calendar = java.util.Calendar.getInstance();

      // Calendar months are zero-based, so one is subtracted. The due date is the issue date plus
      // w_dvo days; e.g. 28.02.2023 + 3 gives 03.03.2023, because Calendar rolls over the month.
      // The computed date is written back to w_datdvo before it is bound.
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

      Date _d = calendar.getTime();

      w_datdvo.setValue(_d);

      stmt.setDate(7, new java.sql.Date( ((java.util.Date)w_datdvo.getValue() ).getTime() ));
      stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setString(9, w_pdvbroj);


      stmt.setInt(10, Integer.parseInt(w_sifpor));




      double pom = 0;
      double w_calc_rabat = 0;
      double w_calc_por = 0;

      //zaokruzenje cijene na 2 znamenke
      new_mpcije = round(Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);

      pom = 0;
      // Discount per line: temp_rabsta percent of the price rounded to 2 decimals, times quantity;
      // e.g. 10 * 12.50 / 100 * 4 = 5.00.
      pom = temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      w_calc_rabat = Fun.round(pom,2);

      new_mpcije = new_mpcije - w_calc_rabat;


      pom = 0;
      // Tax on the discounted net amount, not yet rounded; e.g. 45.00 * 25 / 100 = 11.25. It only
      // counts when tobracpp_dalipdv is 1.
      pom = new_mpcije*tporstop_stopa1/100;

      if(tobracpp_dalipdv==1) {
        w_calc_por = pom;
      } else {
        w_calc_por = 0;
      }

      // Total = net + tax + surcharge; e.g. 45.00 + 11.25 + 1.50 = 57.75.
      stmt.setDouble(11,  new_mpcije + w_calc_por + pom_kol );   //iznos

      stmt.setDouble(12, MyDouble.parseDouble("0"));
      stmt.setDouble(13, MyDouble.parseDouble("0"));
      stmt.setDouble(14,pom_kol);

      System.out.println("=====new mpcije=======>"+ new_mpcije);


      // Only the base/tax column pair that matches tporstop_stopa1 exactly (22, 10, 23, 25, 5 or
      // 13) gets the amounts; all other pairs get 0. A rate outside this list still counts in
      // iznos but in no rate column.
      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==22) {
          stmt.setDouble(15, new_mpcije );
        } else {
          stmt.setDouble(15, 0  );
        }
        if(tporstop_stopa1==22) {
          stmt.setDouble(16, w_calc_por );
        } else {
          stmt.setDouble(16, 0  );
        }
      } else {
        stmt.setDouble(15,0);
        stmt.setDouble(16,0);
      }

      stmt.setDouble(17, MyDouble.parseDouble("0"));
      stmt.setDouble(18, MyDouble.parseDouble("0"));
      stmt.setInt(19, 0);
      stmt.setInt(20, 0);
      stmt.setInt(21, 0);
      stmt.setInt(45, insert_brojfak);
      stmt.setString(46, w_skladiste);
      stmt.setInt(47,1);



      // The description is filled only when the flag of check 3 for Vp07p01_1 equals 1; otherwise
      // it gets three spaces.
      if(Fun.GetChk(con, w_poduzece, "Vp07p01_1", 3)==1) {
        stmt.setString(22, insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina);
      } else {
        stmt.setString(22, "   ");
      }

      stmt.setInt(23, 0);


      // A zero rate, or a document with tobracpp_dalipdv other than 1, moves the net amount into
      // neoporez (index 12), overwriting the 0 set earlier.
      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==0) {
          stmt.setDouble(24, 0  );
          stmt.setDouble(12, new_mpcije);
        } else {
          stmt.setDouble(24, 0  );
        }
      } else {
        stmt.setDouble(24, 0  );
        stmt.setDouble(12, new_mpcije);
      }

      stmt.setInt(25, 0);
      stmt.setInt(26, 0);


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==10) {
          stmt.setDouble(27, new_mpcije);
        } else {
          stmt.setDouble(27, 0 );
        }
        if(tporstop_stopa1==10) {
          stmt.setDouble(28, w_calc_por);
        } else {
          stmt.setDouble(28, 0 );
        }
      } else {
        stmt.setDouble(27, 0  );
        stmt.setDouble(28, 0  );
      }


      stmt.setInt(29, 0);
      stmt.setDouble(30, 0);
      stmt.setDouble(31, 0);


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==23) {
          stmt.setDouble(32, new_mpcije );
        } else {
          stmt.setDouble(32, 0  );
        }
        if(tporstop_stopa1==23) {
          stmt.setDouble(33, w_calc_por );
        } else {
          stmt.setDouble(33, 0  );
        }
      } else {
        stmt.setDouble(32,0  );
        stmt.setDouble(33,0  );
      }


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==25) {
          stmt.setDouble(34, new_mpcije );
        } else {
          stmt.setDouble(34, 0 );
        }
        if(tporstop_stopa1==25) {
          stmt.setDouble(35, w_calc_por );
        } else {
          stmt.setDouble(35, 0 );
        }
      } else {
        stmt.setDouble(34, 0  );
        stmt.setDouble(35, 0  );
      }


      stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim())); //sifprom

      stmt.setDouble(37, 0);


      stmt.setDouble(38, 0);


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==5) {
          stmt.setDouble(39,  new_mpcije);
        } else {
          stmt.setDouble(39, 0 );
        }
        if(tporstop_stopa1==5) {
          stmt.setDouble(40, w_calc_por );
        } else {
          stmt.setDouble(40, 0);
        }
      } else {
        stmt.setDouble(39, 0  );
        stmt.setDouble(40, 0  );
      }

      stmt.setInt(41, tira_sifosl);
      stmt.setInt(42, tira_siftran);

      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==13) {
          stmt.setDouble(43,  new_mpcije);
        } else {
          stmt.setDouble(43, 0 );
        }
        if(tporstop_stopa1==13) {
          stmt.setDouble(44, w_calc_por );
        } else {
          stmt.setDouble(44, 0);
        }
      } else {
        stmt.setDouble(43, 0 );
        stmt.setDouble(44, 0 );
      }

      stmt.setInt(45, insert_brojfak);
      stmt.setString(46, w_skladiste);
      stmt.setInt(47,1);



      stmt.executeUpdate();
      stmt.close();

     
      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Every failure, SQL or parsing alike, is rethrown as one generic error that carries the
      // original localized message.
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }

  }



  // UPDATE OF THE TAX FILE

  private boolean mijenjaj_glavu_fakture() throws Exception {

    try {

      PreparedStatement stmt  = null;
      // pom_oj repeats the oj choice of the insert, but with the warehouse taken from the
      // w_sifskla field instead of w_skladiste.
      String pom_oj = w_trgovina;

      if(w_dali_600==1) {
        if(oj_za_iru==0) {
          pom_oj = w_sifskla.getText();
        } else {
          pom_oj = String.valueOf(oj_za_iru);
        }
      }

      stmt = con.prepareStatement("update tira set"+
         "             datfak    = ?"+
         ",  datdvo    = ?"+
         ",  sifpart   = ?"+
         ",  maticni   = ?"+
         ",  sifpor    = ?"+
         ",  iznos     = ?"+
         ",  neoporez  = ?"+
         ",  neizvoz   = ?"+
         ",  neostalo  = ?"+
         ",  cl15osnov = ?"+
         ",  cl15porez = ?"+
         ",  kposnov   = ?"+
         ",  kpporez   = ?"+
         ",  nulaosn   = ?"+
         ",  t10osnov  = ?"+
         ",  t10porez  = ?"+
         ",  t23osnov  = ?"+
         ",  t23porez  = ?"+
         ",  t25osnov  = ?"+
         ",  t25porez  = ?"+
         ",  sifras    = ?"+
         ",  t5osnov   = ?"+
         ",  t5porez   = ?"+
         ",  sifosl    = ?"+
         ",  siftran   = ?"+
         ",  t13osnov  = ?"+
         ",  t13porez  = ?"+
         "   where poduzece  = ?"+
         "   and oj        = ?"+
         "   and godina    = ?"+
         "   and redbri    = ?"+
         "   and oj        = ?"
      );



      // Same surcharge formula as the insert, so the old and new line amounts stay comparable.
      double pom_kol = 0;
      pom_kol  = Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet;
      pom_kol  = Fun.round(pom_kol,2);


      stmt.setDate(1, new java.sql.Date( ((java.util.Date)w_datizd.getValue() ).getTime() ));

      ddd = (String)w_datizd.getText();  //dd.mm.yyyy
      dday = ddd.substring(0,2);
      dmonth = ddd.substring(3,5);
      dyear = ddd.substring(6);

      Calendar calendar = java.util.Calendar.getInstance();

      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
      Date _d = calendar.getTime();

      w_datdvo.setValue(_d);

      stmt.setDate(2, new java.sql.Date( ((java.util.Date)w_datdvo.getValue() ).getTime() ));
      stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setString(4, w_pdvbroj);


      stmt.setInt(5, Integer.parseInt(w_sifpor));


      double pom = 0;
      double w_calc_rabat = 0;
      double w_calc_por = 0;

      //zaokruzenje cijene na 2 znamenke
      new_mpcije = round(Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);

      pom = 0;
      pom = temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
      w_calc_rabat = round(pom,2);

      // Unlike the insert, the discounted net is rounded here, so the delta arithmetic below works
      // with values of 2 decimals.
      new_mpcije = round(new_mpcije - w_calc_rabat,2);

      pom = 0;
      pom = new_mpcije*tporstop_stopa1/100;


      if(tobracpp_dalipdv==1) {
        w_calc_por = pom;
      }

      double old_por = 0;

      if(tobracpp_dalipdv==1) {
        // The old tax is recomputed from old_mpcije at the current rate and rounded, so the line's
        // previous contribution can be taken out of the stored totals.
        old_por = old_mpcije*tporstop_stopa1/100;
      } else {
        old_por = 0;
      }

      double rounded_old_por = round(old_por,2);
      old_por = rounded_old_por;

      // Delta update: stored total + new line (net, surcharge, tax) - old line (net, tax,
      // old_kolicina * tartikli_pet). E.g. 100 + 45 + 1.5 + 11.25 - 40 - 10 - 1.5 = 106.25. The
      // w_ira_* fields must hold the row's current values before this call.
      stmt.setDouble(6,      w_ira_ukupno + new_mpcije+pom_kol + w_calc_por -old_por-old_mpcije - (old_kolicina*tartikli_pet) );
      stmt.setDouble(7, MyDouble.parseDouble("0"));
      stmt.setDouble(8,MyDouble.parseDouble("0"));
      stmt.setDouble(9,w_ira_pet-old_kolicina*tartikli_pet+pom_kol );



      // Only the pair for the matching rate changes by the delta; the other pairs are written back
      // with the values held in the fields. With tobracpp_dalipdv other than 1, every rate pair is
      // set to 0.
      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==22) {
          stmt.setDouble(10, w_ira_osnovica22+ new_mpcije - old_mpcije );
        } else {
          stmt.setDouble(10, w_ira_osnovica22);
        }
        if(tporstop_stopa1==22) {
          stmt.setDouble(11, w_ira_porez22+w_calc_por - old_por);
        } else {
          stmt.setDouble(11, w_ira_porez22);
        }
      } else {
        stmt.setDouble(10, 0);
        stmt.setDouble(11, 0);
      }

      stmt.setDouble(12, MyDouble.parseDouble("0"));
      stmt.setDouble(13, MyDouble.parseDouble("0"));


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==0) {
          stmt.setDouble(14, 0  );
          // The zero-rate base goes into neoporez (index 7), replacing the 0 bound just above.
          stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije );
        } else {
          stmt.setDouble(14, 0  );
        }
      } else {
        stmt.setDouble(14, 0  );
        stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije );
      }



      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==10) {
          stmt.setDouble(15,  w_ira_osnovica10 + new_mpcije -  old_mpcije );
        } else {
          stmt.setDouble(15, w_ira_osnovica10  );
        }

        if(tporstop_stopa1==10) {
          stmt.setDouble(16,  w_ira_porez10 + w_calc_por - old_por );
        } else {
          stmt.setDouble(16, w_ira_porez10  );
        }
      } else {
        stmt.setDouble(15,0);
        stmt.setDouble(16, 0);
      }



      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==23) {
          stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije    );
        } else {
          stmt.setDouble(17, w_ira_osnovica23 );
        }
        if(tporstop_stopa1==23) {
          stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por   );
        } else {
          stmt.setDouble(18, w_ira_porez23  );
        }
      } else {
        stmt.setDouble(17, 0  );
        stmt.setDouble(18, 0  );
      }

      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==25) {
          stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije  );
        } else {
          stmt.setDouble(19, w_ira_osnovica25  );
        }
        if(tporstop_stopa1==25) {
          stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por       );
        } else {
          stmt.setDouble(20, w_ira_porez25 );
        }
      } else {
        stmt.setDouble(19, 0  );
        stmt.setDouble(20, 0  );
      }

      stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));


      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==5) {
          stmt.setDouble(22, w_ira_osnovica5+  new_mpcije-old_mpcije   );
        } else {
          stmt.setDouble(22, w_ira_osnovica5   );
        }
        if(tporstop_stopa1==5) {
          stmt.setDouble(23, w_ira_porez5+w_calc_por - old_por   );
        } else {
          stmt.setDouble(23, w_ira_porez5  );
        }
      } else {
        stmt.setDouble(22, 0  );
        stmt.setDouble(23, 0  );
      }

      stmt.setInt(24, tira_sifosl);
      stmt.setInt(25, tira_siftran);

      if(tobracpp_dalipdv==1) {
        if(tporstop_stopa1==13) {
          stmt.setDouble(26, w_ira_osnovica13+  new_mpcije-old_mpcije     );
        } else {
          stmt.setDouble(26, w_ira_osnovica13     );
        }
        if(tporstop_stopa1==13) {
          stmt.setDouble(27, w_ira_porez13+w_calc_por - old_por   );
        } else {
          stmt.setDouble(27, w_ira_porez13     );
        }
      } else {
        stmt.setDouble(26 , 0  );
        stmt.setDouble(27, 0  );
      }

      // where clause keys
      stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
      // Binds 28 to 32 must follow the WHERE order: poduzece, oj, godina, redbri, oj. Parameters
      // 29 and 32 both filter on oj, so the row is found only when w_sifskla and pom_oj give the
      // same number.
      stmt.setInt(29, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(30, Integer.parseInt(w_godina.trim()));
      stmt.setInt(31, insert_redbri);
      stmt.setInt(32, Integer.parseInt(pom_oj.trim()));

      System.out.println("update_ira --->"+stmt.toString());
      stmt.executeUpdate();
      stmt.close();

      return true;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }

  }




  private void Greska(String errmsg) {
    Fun.ErrDialog(f1,errmsg);
  }


  int tira_sifosl = 8;

  int tira_siftran = 1;


  public int wbrojac = 0;
  public int w_dali_600 = 0;
  public String w_poduzece = "0";
  public String w_skladiste = "0";
  public String w_godina   = "0";

  public String w_trgovina = "0";




  public double old_kolicina = 0;

  int oj_za_iru = 0;

  public Object[][] getFileStats(){

    // Always builds a fixed table of 999 empty rows; column 0 holds a 1-based row number as text,
    // and columns 5 to 8 start at 0.0.
    wbrojac = 999;
    Object[][] results = new Object[wbrojac][9];

    int i=0;

    double amount = 0;

    for (i=0;i<wbrojac;i++){
      results[i][0] = String.valueOf(i + 1) ; //redni broj
      results[i][1] = "" ;
      results[i][2] = new Integer(0);
      results[i][3] = "" ;
      results[i][4] = "";
      results[i][5] = new Double(amount);
      results[i][6] = new Double(amount);
      results[i][7] = new Double(amount);
      results[i][8] = new Double(amount);

    }

    return results;
  }

  public Object[][] getFileStatsSume() {


    // A single totals row labelled in column 3; the columns line up with the 9 columns of
    // getFileStats.
    Object[][] results = new Object[1][9];
    results[0][0] = "";
    results[0][1] = "" ;
    results[0][2] = "" ;
    results[0][3] = "UKUPNO";
    results[0][4] = "";
    results[0][5] = new Double(0);
    results[0][6] = new Double(0);
    results[0][7] = new Double(0);
    results[0][8] = new Double(0);


    return results;
  }
}

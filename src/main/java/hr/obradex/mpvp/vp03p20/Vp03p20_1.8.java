package hr.obradex.mpvp.vp03p20;

import hr.obradex.mpvp.vp07p05.Vp07p05;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Vp03p20_1 extends MyJFrame implements ActionListener
{
    public Connection con;

    int   tira_sifosl       = 8;
    int   tira_siftran      = 0;

    public String p_poduzece       = "0";
    public String p_nivo           = "0";
    public String p_skladiste      = "0";
    public String p_trgovina       = "0";
    public String p_godina         = "0";
    public String p_status         = "0";

    int w_dali_600      = 0;       // dali je 600-ica
    int oj_za_iru       = 0;       // oj za iru, 0 = oj iz dokumenta

    JLabel                  poruka;

    public JFormattedTextField w_datizd;
    public JFormattedTextField w_datdvo;
    public final JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_sifval;
    public  JFormattedTextField w_sifart;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_cijenad;
    public JFormattedTextField w_rabat;

    String          ddd;
    String          dday;
    String          dmonth;
    String          dyear;
    String          novi_datum;


    int                      insert_brojfak      = 0;
    int                      insert_redbri       = 0;
    int                      tobracpp_dalipdv    = 1;

    public double           tartikli_pet        = 0;
    double                  tporstop_stopa1;
    String                  tpartner_oib        = "";

    double                   old_kolicina        = 0 ;
    double                   old_mpcije          = 0 ;
    double                   new_kolicina        = 0 ;
    double                   new_mpcije          = 0 ;



    double                   tzalihe_kolzal      = 0;
    double                   tzalihe_vrizal      = 0;
    double                   tzalihe_kolizl      = 0 ;
    double                   tzalihe_vriizl      = 0 ;

    String w_sifpor        = "";              // sifra poreza

    /**
     * Keeps the per-shop stock row for this article and year in step with the edited line. It
     * reads the current totals and updates the row if one exists, otherwise it inserts one. It
     * returns false on any error, after printing it.
     */
    private boolean  dodaj_zalihe()
   {
      try
      {
          String sql =
              "select kolzal , "
              + "            vrizal , "
              + "            kolizl , "
              + "            vriizl "
              + "         from tzalihe_mp "
              + "    where poduzece  = ?"
              +"   and siftrg    = ?"
              +"   and godzal    = ?"
              +"   and sifart    = ?"
              ;
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
          stmt_read.setInt(3, Integer.parseInt(p_godina));
          stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();
          // These are reset before the read so that a missing row makes ins_zalihe start from
          // zero, not from the previous article's totals.
          tzalihe_kolzal      = 0;
          tzalihe_vrizal      = 0;
          tzalihe_kolizl      = 0;
          tzalihe_vriizl      = 0;
          if (rs.next())
          {
               tzalihe_kolzal   =  Fun.myGetDouble(rs, "kolzal");
               tzalihe_vrizal   =  Fun.myGetDouble(rs, "vrizal");
               tzalihe_kolizl   =  Fun.myGetDouble(rs, "kolizl");
               tzalihe_vriizl   =  Fun.myGetDouble(rs, "vriizl");
               // upd_zalihe uses the totals just read, so they must be loaded before this call.
               if (!upd_zalihe()) return false;
          }
          else
          if (!ins_zalihe()) return false;
          rs.close();
          stmt_read.close();
          return true;
      }
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
   }




  /**
   * Creates a new stock row from the totals in the fields, which are zero when no row was found.
   * The old quantity and value are moved back into stock and the new ones are moved out.
   */
  private boolean  ins_zalihe()
   {
      try
      {
            
            PreparedStatement stmt = con.prepareStatement(
                           "insert into tzalihe_mp"
                           +" ("
                           +"  poduzece"
                           +",  sifart  "
                           +",  siftrg  "
                           +",  godzal  "
                           +",  datinv  "
                           +",  kolinv  "
                           +",  vriinv  "
                           +",  kolzal  "
                           +",  vrizal  "
                           +",  kolula  "
                           +",  vriula  "
                           +",  kolizl  "
                           +",  vriizl  "
                           +",  razlcije"
                           +",  zadulaz "
                           +",  zadizlaz"
                           +",  prelula "
                           +",  vripula "
                           +",  prelizl "
                           +",  vripizl   "

                           +" ) "
                           +" values "
                           +" ( "
                           +"  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                           );
          stmt.setInt(1, Integer.parseInt(p_poduzece));
          stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
          stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
          stmt.setInt(4, Integer.parseInt(p_godina));
           try
           {
                // The date text is read as DD.MM.YYYY: characters 0-1 are the day, 3-4 the month
                // and 6 onward the year. They are reordered to YYYY-MM-DD for
                // java.sql.Date.valueOf. A parse failure is only printed, and the insert still
                // runs.
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(5, null);
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
          stmt.setInt(6, 0);
          stmt.setInt(7, 0);
          // Stock rises by the old quantity and falls by the new one. For example, with kolzal 10,
          // old 2 and new 5, the result is 7.
          stmt.setDouble(8, tzalihe_kolzal +  old_kolicina - new_kolicina);
          stmt.setDouble(9, tzalihe_vrizal+ old_mpcije -  new_mpcije);
          stmt.setDouble(10, 0);
          stmt.setDouble(11, 0);
          // Issue totals move the opposite way to stock. With kolizl 3, old 2 and new 5, the
          // result is 6.
          stmt.setDouble(12, tzalihe_kolizl - old_kolicina  + new_kolicina);
          stmt.setDouble(13, tzalihe_vriizl- old_mpcije + new_mpcije);
          stmt.setInt(14, 0);

           try
           {
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(15, null);
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
           try
           {
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
          stmt.setDouble(17, 0);
          stmt.setDouble(18, 0);
          stmt.setDouble(19, 0);
          stmt.setDouble(20, 0);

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


   /**
    * Writes the recalculated stock and issue totals and sets zadizlaz to the issue date. The row
    * is matched on company, shop, year and article, the same key dodaj_zalihe reads with.
    */
   private boolean upd_zalihe()
   {
      try
      {
          PreparedStatement stmt = con.prepareStatement(
            "update tzalihe_mp "
            + "   set kolzal = ?,"
            + "      vrizal = ?,"
            + "      kolizl = ?,"
            + "      vriizl = ?,"
            + "      zadizlaz = ?"
             +" where poduzece  = ?"
              +"   and siftrg    = ?"
              +"   and godzal    = ?"
              +"   and sifart    = ?"

          );
          stmt.setDouble(1, tzalihe_kolzal +  old_kolicina - new_kolicina);
          stmt.setDouble(2, tzalihe_vrizal+ old_mpcije -  new_mpcije);
          stmt.setDouble(3, tzalihe_kolizl - old_kolicina  + new_kolicina);
          stmt.setDouble(4, tzalihe_vriizl- old_mpcije + new_mpcije);

           // Same DD.MM.YYYY to YYYY-MM-DD reordering as on insert. If it fails, the failure is
           // only printed and the update still executes.
           try
           {
                ddd   = w_datizd.getText();
                dday   = ddd.substring(0,2);
                dmonth = ddd.substring(3,5);
                dyear  = ddd.substring(6);
                novi_datum = ((dyear)+"-"+dmonth+"-"+dday);
                stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
           }
           catch(Exception sqlf)
           {
               System.out.println(sqlf);
           }
          stmt.setInt(6, Integer.parseInt(p_poduzece));
          stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
          stmt.setInt(8, Integer.parseInt(p_godina));
          stmt.setInt(9, Integer.parseInt(w_sifart.getText().trim()));
          Fun.MyDebug("zalihe-upt-"+stmt.toString());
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

  /**
   * Runs the Vp07p05 processing for this one document. The from and to numbers are both
   * insert_brojfak, and the source is 4. The program's button is pressed directly and its frame is
   * disposed afterwards. Errors are shown in a dialog, and the method still returns true.
   */
  private boolean dodaj_ira()
   {
     Vp07p05 ppf  = null;
     /* pozovi pom program za pocetak */
     try
     {
        String par [] = {"","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp03p20_3";

        ppf = new Vp07p05(par);
        ppf.w_odbrodok.setValue(insert_brojfak);
        ppf.w_dobrodok.setValue(insert_brojfak);
        ppf.w_sizvor.setValue(new Integer(4));
        ppf.wobrada.setEnabled(true);
        ppf.wobrada.doClick();
        ppf.dispose();
     }
     catch (Exception ex)
     {
        Fun.ErrDialog(ppf, ex.getMessage());
     }

      return true;
   }



  /**
   * Makes sure an IRA header exists for insert_redbri. The lowest tax code of the company is
   * chosen first. A header is inserted only when none is found, and an existing header is left
   * untouched.
   */
  private boolean dodaj_slog_ira()
    {
        try
        {
            String sql =
                "select min(sifpor) from tporstop where "
                + "         status =  0 "
                + " and  poduzece  = ?"
                ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            ResultSet rs = stmt_read.executeQuery();
            System.out.println("stopapor za iru "+sql);
            // min() without grouping always yields exactly one row. When no active code exists,
            // its value is null, not a missing row.
            if (rs.next())
            {
                w_sifpor          =  rs.getString(1) ;
                stmt_read.close();
            }
            else
            {
                  poruka.setForeground(Color.red);
                  poruka.setText("Nema pdv-a !!!");
                  stmt_read.close();
                  return false;
            }
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        /* dali postoji u  fakturi  */
        // oj za upit
        String  pom =  w_sifskla.getText();

        // For a 600 document, the lookup uses oj_za_iru when it is non-zero, otherwise the shop
        // field. Other documents always use the shop field.
        if (w_dali_600 == 1)
        {
           if (oj_za_iru == 0) 
                pom =  w_sifskla.getText();
           else
                pom =  String.valueOf(oj_za_iru);
       }
        try
        {
            String sql =
                "select iznos"
                + "       from tira"
                + "           where poduzece  = ?"
                + "   and godina    = ?"
                + "   and redbri    = ?"
                + "   and oj        = ?"
                ;
            System.out.println("Citam ira dali postoji"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_godina));
            stmt_read.setInt(3, insert_redbri);
            stmt_read.setInt(4, Integer.parseInt(pom.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())       // vec postoji taj fak
            {
            }
            else
            {
                // dodaj   novi
                if (!dodaj_glavu_fakture()) return false;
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
    * Inserts one IRA header built from the current line. Any failure is rethrown as an exception
    * with a converted message, so the caller's catch decides what happens.
    */
   private boolean dodaj_glavu_fakture() throws Exception
   {

      try
      {
          PreparedStatement stmt = con.prepareStatement(
          " insert into tira ("
             + "  poduzece "
             + ",  oj\t\t"
             + ",  godina   "
             + ",  redbri   "
             + ",  brofak   "
             + ",  datfak   "
             + ",  datdvo   "
             + ",  sifpart  "
             + ",  maticni  "
             + ",  sifpor   "
             + ",  iznos    "
             + ",  neoporez "
             + ",  neizvoz  "
             + ",  neostalo "
             + ",  cl15osnov"
             + ",  cl15porez"
             + ",  kposnov  "
             + ",  kpporez  "
             + ",  rjeseno  "
             + ",  autom    "
             + ",  broobr   "
             + ",  opisfak  "
             + ",  automsk  "
             + ",  nulaosn  "
             + ",  autosk   "
             + ",  autook   "
             + ",  t10osnov "
             + ",  t10porez "
             + ",  dev      "
             + ",  iznosd   "
             + ",  netuzem  "
             + ",  t23osnov "
             + ",  t23porez "
             + ",  t25osnov "
             + ",  t25porez "
             + ",  sifras   "
             + ",  autogk   "
             + ",  rj       "
             + ",  t5osnov  "
             + ",  t5porez  "
             + ",  sifosl   "
             + ",  siftran  "
             + ",  t13osnov  "
             + ",  t13porez  "
             + ",  brrac     "

             + ", prostor   "
             + ", napl_ur      "

             + ")"
             + " values "
             + "( "
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,?,?,?,?,?,"
             + "?,?,?,?,?,? , ? )"
             );

        double pom_kol = 0;
        // The extra amount is quantity times tartikli_pet, rounded to 2 decimals. It is added to
        // the total and stored as neizvoz.
        pom_kol = MyDouble.parseDouble(w_kolicina.getText().trim()) *  tartikli_pet;
        pom_kol = Fun.round(pom_kol, 2);


        stmt.setInt(1, Integer.parseInt(p_poduzece));
        // The oj column takes oj_za_iru for a 600 document when it is set, otherwise p_skladiste.
        // Non-600 documents use p_trgovina. The lookup in dodaj_slog_ira takes its oj from
        // different fields.
        if (w_dali_600 == 1)
        {
            if (oj_za_iru == 0) 
                 stmt.setInt(2, Integer.parseInt(p_skladiste) );
            else
                stmt.setInt(2, oj_za_iru);
        }   
        else
           stmt.setInt(2,  Integer.parseInt(p_trgovina)  );
        stmt.setInt(3, Integer.parseInt(p_godina));
        stmt.setInt(4, insert_redbri);
        stmt.setInt(5, insert_brojfak );
        stmt.setDate(6, new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
        ddd   = w_datizd.getText();
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1. The instance keeps the current time of
        // day.
        calendar.set( Integer.parseInt(dyear),  Integer.parseInt(dmonth) - 1 , Integer.parseInt(dday));
        // add() rolls over month and year ends, so day 28 plus 5 days lands in the following
        // month.
        calendar.add(calendar.DATE, Integer.parseInt(w_dvo.getText()));
        w_datdvo.setValue(  calendar.getTime()  );   // datfak + dvo dana
        stmt.setDate(7, new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));

        stmt.setInt(8,  Integer.parseInt(w_sifpart.getText().trim()));   //  partner
        stmt.setString(9,tpartner_oib      );
        stmt.setInt(10, Integer.parseInt(w_sifpor) );   //  sifra poreza
        double pom =0;
        double w_calc_rabat = 0;
        double w_calc_por = 0;

        // The net value is the price times quantity, rounded to 2 decimals, minus a discount
        // amount that is also rounded. With price 10.00, quantity 3 and 10 % discount, this gives
        // 30.00 - 3.00 = 27.00.
        pom = MyDouble.parseDouble(w_cijena.getText().trim())
                * MyDouble.parseDouble(w_kolicina.getText().trim());
        double mpcijeRounded = (double) Fun.round(pom,2);
        new_mpcije = mpcijeRounded;
        pom =0;
        // rabat %
        pom = MyDouble.parseDouble(w_rabat.getText().trim())
                * Fun.round(    MyDouble.parseDouble(w_cijena.getText().trim()) ,2   ) / 100
                * MyDouble.parseDouble(w_kolicina.getText().trim());


        w_calc_rabat = (double) Fun.round(pom,2);   // iznos rabata
        new_mpcije = new_mpcije - w_calc_rabat;
        // porez
        pom =0;
        // The tax is not rounded. At rate 25 on 27.00 it is 6.75. It counts only when
        // tobracpp_dalipdv is 1, otherwise it is zero.
        pom = new_mpcije *  tporstop_stopa1 / 100;
        double porezRaw = pom;
        if ( tobracpp_dalipdv == 1)
        {
            w_calc_por = porezRaw;
        }
        else
            w_calc_por = 0;

        // vrijednost s porezom
 

        stmt.setDouble(11,  new_mpcije
                          + w_calc_por
                          +pom_kol);
        stmt.setDouble(12,   MyDouble.parseDouble("0") );
        stmt.setDouble(13,   MyDouble.parseDouble("0")  );

        stmt.setDouble(14,   pom_kol);
        System.out.println("=====new mpcije=======>"+new_mpcije);
        // Each rate has its own base/tax column pair: 22 uses 15/16, 10 uses 27/28, 23 uses 32/33,
        // 25 uses 34/35, 5 uses 39/40 and 13 uses 43/44. Only the pair matching tporstop_stopa1
        // gets the net value and the tax, and every other pair gets 0. When VAT is not charged,
        // all pairs are 0.
        if ( tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 22)         // por stopa 22
                stmt.setDouble(15,  new_mpcije );
            else
                stmt.setDouble(15,  0        );
            if (tporstop_stopa1 == 22)         // por stopa 22
                stmt.setDouble(16,  w_calc_por );
            else
                stmt.setDouble(16,  0 );
        }
        else
        {
                stmt.setDouble(15,  0 );
                stmt.setDouble(16,  0 );
        }
        stmt.setDouble(17,   MyDouble.parseDouble("0") );
        stmt.setDouble(18,  MyDouble.parseDouble("0") );
        stmt.setInt(19, 0);
        stmt.setInt(20, 0);
        stmt.setInt(21, 0);
        stmt.setInt(45,insert_brojfak);
        stmt.setString(46,p_skladiste);
        stmt.setInt(47, 1);


        // The description is filled as number/shop/1 - year only when check 3 of Vp07p01_1 is on.
        // Otherwise it is three spaces.
        if (Fun.GetChk(con,  p_poduzece, "Vp07p01_1", 3) == 1  )
                stmt.setString(22,insert_brojfak+"/"+p_skladiste+"/1 - "+p_godina);         // opisfak
        else
                stmt.setString(22,"   ");


        stmt.setInt(23, 0);         // automsk
        // Parameter 12 was set to 0 earlier. Here it is overwritten with the net value when VAT is
        // not charged or when the rate is 0, and the last setting is the one executed.
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 0)         // por stopa 0
            {
                stmt.setDouble(24,  0   );
                stmt.setDouble(12,  new_mpcije   );  // neoporez
            }
            else
                stmt.setDouble(24,  0   );
        }
        else
        {
                stmt.setDouble(24,  0   );  // nula osnova
                stmt.setDouble(12,  new_mpcije   );  // neoporez
        }

        stmt.setInt(25, 0);         // autosk
        stmt.setInt(26, 0);         // autook

        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 10)         // por stopa 10
                stmt.setDouble(27, new_mpcije);
            else
                stmt.setDouble(27,  0        );
            if (tporstop_stopa1 == 10)
                stmt.setDouble(28, w_calc_por );
            else
                stmt.setDouble(28,  0        );
        }
        else
        {
                stmt.setDouble(27,  0        );
                stmt.setDouble(28,  0        );
        }
        stmt.setInt(29, Integer.parseInt(w_sifval.getText().trim()));         // valuta
        pom =0;
        // iznos u valuti umanjen za rabat
        pom = MyDouble.parseDouble(w_rabat.getText().trim())
                * MyDouble.parseDouble(w_cijenad.getText().trim()) / 100
                * MyDouble.parseDouble(w_kolicina.getText().trim());
        double pom1 = 0;
        pom1 =  MyDouble.parseDouble(w_cijenad.getText().trim()) *
                   MyDouble.parseDouble(w_kolicina.getText().trim()) - pom;
        stmt.setDouble(30, pom1);
        stmt.setDouble(31,  0           );
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 23)         // por stopa 23
                stmt.setDouble(32, new_mpcije);
            else
                stmt.setDouble(32,  0        );
            if (tporstop_stopa1 == 23)
                stmt.setDouble(33, w_calc_por );
            else
                stmt.setDouble(33,  0        );
        }
        else
        {
                stmt.setDouble(32,  0        );
                stmt.setDouble(33,  0        );
        }
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 25)         // por stopa 25
                stmt.setDouble(34, new_mpcije);
            else
                stmt.setDouble(34,  0        );
            if (tporstop_stopa1 == 25)
                stmt.setDouble(35, w_calc_por );
            else
                stmt.setDouble(35,  0        );
        }
        else
        {
                stmt.setDouble(34,  0        );
                stmt.setDouble(35,  0        );
        }
        stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));
        stmt.setDouble(37,     0);
        stmt.setDouble(38,     0);
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 5)         // por stopa 5
                stmt.setDouble(39, new_mpcije);
            else
                stmt.setDouble(39,  0        );
            if (tporstop_stopa1 == 5)
                stmt.setDouble(40, w_calc_por );
            else
                stmt.setDouble(40,  0        );
        }
        else
        {
                stmt.setDouble(39,  0        );
                stmt.setDouble(40,  0        );
        }
        stmt.setInt(41,  tira_sifosl        );
        stmt.setInt(42,  tira_siftran        );
        // t13 osnovica i porez
        if (tobracpp_dalipdv == 1)
        {
            if (tporstop_stopa1 == 13)         // por stopa 13
                stmt.setDouble(43, new_mpcije);
            else
                stmt.setDouble(43,  0        );
            if (tporstop_stopa1 == 13)
                stmt.setDouble(44, w_calc_por );
            else
                stmt.setDouble(44,  0        );
        }
        else
        {
                stmt.setDouble(43,  0        );
                stmt.setDouble(44,  0        );
        }
         // These repeat the values already given to 45-47. The statement uses whichever were set
         // last.
         stmt.setInt(45, insert_brojfak);
         stmt.setString(46,p_skladiste);
         stmt.setInt(47, 1);

        stmt.executeUpdate();

        stmt.close();
          return true;
      }
      catch(Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+
                                          sqle.getLocalizedMessage()));
      }
   }
   

}

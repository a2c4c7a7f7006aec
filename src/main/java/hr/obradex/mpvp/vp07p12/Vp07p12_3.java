/*
 * Builds the result set for an IRA book listing that records nothing: rep_cleanup is empty, and
 * PrepareRS assigns no processing number and marks no invoice. PrepareRS picks one of two queries
 * by b_propmt and limits the units by b_svetrg. It binds w_datdo to both date placeholders and
 * leaves rs positioned before its first row. The page and item counts are loaded into w_zstr and
 * w_zbst, but this class never stores them. main and the getters only pass to or override
 * Vp07p12_a.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

public class Vp07p12_3 extends Vp07p12_a{

  @Override
  public void main(String[] args)throws BMException{
    super.main(args);
  }

  /********************************************************************************
   *                                                                              *
   *                                   Getters                                    *
   *                                                                              *
   ********************************************************************************/
  @Override
  public String GetNazivListe(){
    return "Probna knjiga IRA_R2_";
  }

  @Override
  public String GetDocSubject(){
    return Fun.Convert("Probno listanje knjige IRA po napla}enim ra~unima");
  }

  @Override
  public String GetHeadTitle(){
    return Fun.Convert("PROBNO LISTANJE KNJIGE IZLAZNIH RA^UNA");
  }

  @Override
  public void rep_cleanup(Date w_datod, Date w_datdo){
    // trial listing: nothing is recorded
  }// method rep_cleanup

  /********************************************************************************
   *                                                                              *
   *                             Report Preparation                               *
   *                                                                              *
   *******************************************************************************/
  // PrepareRS ************************************************************************
  @Override
  public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{
    try{

      // option 2 of Vp07p02_4: also list invoices with siftran > 1
      int prol = Fun.GetChk(con, w_poduzece, "Vp07p02_4", 2 );

      String sql = "";
      // Without b_propmt each invoice is one row whose uplaceno and uplaceno_obradjeno are 0 and
      // whose datupl is CURRENT_DATE, so this query returns the same 31 columns, under the same
      // names, as the payment query.
      if (!b_propmt) {
        // neobra|eni ra~uni fakturirani do w_datdo i napla}eni do w_datdo
        sql   = "select  tpartner.nazpart1, tpartner.pdvbroj,  tpartner.oib,      "
              + "        tira.godina  ,  tira.oj      ,  tira.redbri  ,  tira.brofak  ,"
              + "        tira.sifpart ,  tira.datfak  ,  tira.datdvo  ,  tira.opisfak ,"
              + "        tira.sifpor  ,  tira.sifosl  ,  tira.siftran ,  "
              + "        tira.iznos   ,  tira.nulaosn,  tira.neoporez,  tira.neostalo,     "
              + "        tira.kposnov ,  tira.kpporez ,                      "
              + "        tira.t10osnov,  tira.t10porez,                      "
              + "        tira.t25osnov,  tira.t25porez,                      "
              + "        tira.t5osnov ,  tira.t5porez ,                      "
              + "        tira.t13osnov,  tira.t13porez,  0 as uplaceno,  0 as uplaceno_obradjeno,  CURRENT_DATE as datupl "
              + "   from tira"

              + " left join tpartner on tpartner.poduzece=tira.poduzece "
              + "                      and tpartner.sifpart=tira.sifpart"
              + " where tira.poduzece = "+w_poduzece;
        // With b_svetrg every unit that GetMpOj returns is taken; otherwise only w_trgovina is.
        if (b_svetrg)
          sql += " and   tira.oj in "+GetMpOj(w_poduzece);
        else
          sql += " and   tira.oj       = "+w_trgovina;
        // godina <= w_godina also keeps still-unprocessed invoices from earlier years. The two
        // parentheses opened here are closed after the subquery, whatever prol is.
        sql +=        " and   tira.godina  <= "+w_godina
              +       " and   tira.broobr   = 0 "                // samo neobra|eni ra~uni
              +       " and   tira.datfak   <= ? and (("         // samo ra~uni fakturirani do w_datdo
       ;

        
        // With prol 1 the filter reads ((siftran > 1) or (rjeseno = 8 and ...)), so such invoices
        // are listed whatever their payments. The subquery takes the latest datupl among payments
        // with abs(placeno) >= 0.01. If there is none, it yields NULL, the comparison with
        // placeholder 2 is not true, and the invoice drops out.
        if (prol==1)     sql +=  "      tira.siftran > 1 ) or ( ";

        // rije{eni ra~uni kojima je zadnja uplata do w_datdo
        sql +=  "      tira.rjeseno  = 8 "
              + " and   ? >= " +
                "     (     select max(tirup.datupl) from tirup " +
                "     where tirup.poduzece = tira.poduzece" +
                "        and tirup.oj       = tira.oj " +
                "        and tirup.godina = tira.godina " +
                "        and tirup.redbri = tira.redbri " +
                "        and abs(tirup.placeno) >= 0.01)" +

              " )"
              + ")"
              + " order by  tira.oj, tira.godina, tira.brofak"
       ; // end of sql - select query

      } else {
        // zbroj neobra|enih i obra|enih uplata po ra~unu do w_datdo
        sql  = " SELECT    tpartner.nazpart1  , tpartner.pdvbroj   , tpartner.oib   ,"
             + "           tira.godina    , tira.oj        , tira.redbri    , tira.brofak    ,"
             + "           tira.sifpart   , tira.datfak    , tira.datdvo    , tira.opisfak   ,"
             + "           tira.sifpor    , tira.sifosl    , tira.siftran   , "
             + "           tira.iznos     , tira.nulaosn   , tira.neoporez  , tira.neostalo  ,     "
             + "           tira.kposnov   , tira.kpporez   ,                                    "
             + "           tira.t10osnov  , tira.t10porez  ,                                    "
             + "           tira.t25osnov  , tira.t25porez  ,                                    "
             + "           tira.t5osnov   , tira.t5porez   ,                                    "
             + "           tira.t13osnov  , tira.t13porez  , "
             + "          sum(case when coalesce(tirup.broobr,9999999)=0 "
             + "            then coalesce(tirup.placeno,0)       "
             + "            else 0 "
             + "       end) as uplaceno "
             + " , sum(case when coalesce(tirup.broobr,0)<>0 "
             + "            then coalesce(tirup.placeno,0)   "
             + "            else 0 "
             + "       end) as uplaceno_obradjeno "
             + " , max(tirup.datupl) as datupl    "
             + " FROM tira "
             + "     LEFT JOIN tpartner ON "
             + "               tpartner.poduzece=tira.poduzece "
             + "           AND tpartner.sifpart=tira.sifpart   "
             + "         LEFT JOIN tirup ON "
             + "               tirup.poduzece = tira.poduzece "
             + "           AND tirup.oj = tira.oj             "
             + "           AND tirup.godina = tira.godina     "
             + "               AND tirup.redbri = tira.redbri     "
             + " WHERE tira.poduzece = "+w_poduzece
             ;


        if (b_svetrg)
          sql += " and tira.oj in "+GetMpOj(w_poduzece);
        else
          sql += " AND tira.oj = "+w_trgovina;

        // The WHERE drops each payment dated after placeholder 2. coalesce turns a missing
        // payment's NULL datupl into 9999-01-01, so an invoice with no payment up to w_datdo is
        // not listed at all. GROUP BY 1..28 names the 28 plain columns by position and must change
        // if a column is added before the sums. Example: payments of 100 with broobr 0 and 50 with
        // broobr 3 give uplaceno 100 and uplaceno_obradjeno 50, and the row is kept because
        // abs(100) >= 0.01.
        sql +=  " AND tira.godina <= "+w_godina
              + " AND tira.datfak <= ? "
              + " AND coalesce(tirup.datupl,'9999-01-01') <= ? "
        + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28 "
        + " HAVING "
        + "     abs(sum(case when coalesce(tirup.broobr,9999999)=0 "
        + "                  then coalesce(tirup.placeno,0)        "
        + "                  else 0 "
        + "             end)) >=0.01"
       ;

        // The OR is appended to the HAVING condition, so a group with siftran > 1 passes even when
        // its unprocessed payments sum to zero; rows already removed by the WHERE cannot come back
        // this way.
        if (prol == 1)      sql += "  OR tira.siftran > 1 ";

        sql += " ORDER BY "
            + "    tira.oj  , tira.godina  , tira.brofak"
          ;
      }



      // The scroll-insensitive type is what lets rs.previous() below move back after the emptiness
      // check.
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      // Placeholder 1 is the datfak bound in both queries; placeholder 2 is the payment date
      // bound, used in the subquery or in the coalesce test.
      stmt.setDate(1, new java.sql.Date(w_datdo.getTime()));
      stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));
      rs = stmt.executeQuery();

      // broj stavki i broj strana za knjigu
      w_zbst = GetBrStavke(w_poduzece,w_trgovina,w_godina,w_datod);
      // Both counts are read for w_datod, and nothing in this class writes them back.
      w_zstr = GetBrStrane(w_poduzece,w_trgovina,w_godina,w_datod);

      // next() both tests for an empty result and moves onto the first row, which previous() then
      // undoes.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
      }

      // moramo se vratiti na po~etak rezultata
      rs.previous();

    } catch (BMException e){
      // The empty-result BMException leaves here carrying only its message.
      throw new BMException(e.getMessage());
    } catch (Exception e){
      e.printStackTrace();
    }
  }
}

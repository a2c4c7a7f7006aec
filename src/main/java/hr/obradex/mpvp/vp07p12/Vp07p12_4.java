/*
 * Produces the IRA book listing and records it. With b_svetrg, PrepareRS lists every unit from
 * GetMpOj using the same two queries as the listing in Vp07p12_3 and assigns no processing number.
 * Otherwise it raises the unit's processing number, stores it with UpdBrObrade, marks invoices
 * through UpdateIraNap and then selects by that number. rep_cleanup works on w_zstr, w_zbst and
 * w_broobr as PrepareRS left them. It stores the page and item counts, and for a single unit also
 * the processing record and, under option 1, the PDV forms.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

public class Vp07p12_4 extends Vp07p12_a{
  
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
    return "Knjiga IRA_R2_";
  }
  
  @Override
  public String GetDocSubject(){
    return Fun.Convert("Listanje knjige IRA po napla}enim ra~unima");
  }
  
  @Override
  public String GetHeadTitle(){
    return Fun.Convert("KNJIGA IZDANIH (IZLAZNIH RA^UNA)");
  }
  
  
  /**
   * With b_svetrg only the counts are stored, under unit "0". The processing record and PDV forms
   * are written only for a single unit, whose w_broobr PrepareRS has raised.
   */
  @Override
  public void rep_cleanup(Date w_datod, Date w_datdo) throws BMException{
    // record the printed pages and items
    if (b_svetrg) {
      // w_zstr and w_zbst are the counts PrepareRS read with GetBrStrane and GetBrStavke.
      InsBrStrane(w_poduzece,"0",w_godina,w_datod,w_datdo,w_zstr,w_zbst);
    } else {
      InsBrStrane(w_poduzece,w_trgovina,w_godina,w_datod,w_datdo,w_zstr,w_zbst);
      
      // Records w_broobr, the number PrepareRS saved with UpdBrObrade, for the period w_datod to
      // w_datdo.
      InsBrObrade(w_poduzece,w_trgovina,w_godina,w_broobr,w_datod,w_datdo);
      
      // option 1 of Vp07p02_4: update the PDV forms
      if( Fun.GetChk(con, w_poduzece, "Vp07p02_4", 1 ) == 1){
        // Both form updates take the same unit, processing number and period; option 1 is checked
        // here through con, not in PrepareRS.
        AzurirajPdvObrazac(w_poduzece,w_trgovina,w_broobr,w_datod,w_datdo);
        AzurirajPdvObrazac2014(w_poduzece,w_trgovina,w_broobr,w_datod,w_datdo);
      }
      
    }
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
      
      String sql = "";
      
      // option 2 of Vp07p02_4: also list invoices with siftran > 1
      int prol = Fun.GetChk(con, w_poduzece, "Vp07p02_4", 2 );
      
      // The all-unit listing assigns no processing number and marks nothing: it reads invoices
      // still at broobr 0 with the same queries as Vp07p12_3, fixed to oj in GetMpOj.
      if (b_svetrg) {
        
        // As in Vp07p12_3, prol 1 adds (siftran > 1) as an alternative to the paid condition. An
        // invoice with no payment of at least 0.01 gets a NULL latest date and drops out.
        if (!b_propmt) {
          
          // neobra|eni ra~uni fakturirani do w_datdo i napla}eni do w_datdo
          sql   = "select  tpartner.nazpart1, tpartner.pdvbroj,  tpartner.oib,      "
                + "        tira.godina  ,  tira.oj      ,  tira.redbri  ,  tira.brofak  ,"
                + "        tira.sifpart ,  tira.datfak  ,  tira.datdvo  ,  tira.opisfak ,"
                + "        tira.sifpor  ,  tira.sifosl  ,  tira.siftran ,  "
                + "        tira.iznos   ,  tira.nulaosn ,  tira.neoporez,  tira.neostalo,     "
                + "        tira.kposnov ,  tira.kpporez ,                      "
                + "        tira.t10osnov,  tira.t10porez,                      "
                + "        tira.t25osnov,  tira.t25porez,                      "
                + "        tira.t5osnov ,  tira.t5porez ,                      "
                + "        tira.t13osnov,  tira.t13porez,  0 as uplaceno,  0 as uplaceno_obradjeno  ,  CURRENT_DATE as datupl "
                + "   from tira"

                + " left join tpartner on tpartner.poduzece=tira.poduzece "
                + "                      and tpartner.sifpart=tira.sifpart"
                + " where tira.poduzece = "+w_poduzece
                + " and   tira.oj in "+GetMpOj(w_poduzece)
                + " and   tira.godina  <= "+w_godina
                + " and   tira.broobr   = 0 "                // samo neobra|eni ra~uni
                + " and   tira.datfak   <= ? and (("
        ;         if (prol==1)     sql +=  "      tira.siftran > 1 ) or ( ";
        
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
               + " and tira.oj in "+GetMpOj(w_poduzece)
               + " AND tira.godina <= "+w_godina
               + " AND tira.datfak <= ? "
               + " AND coalesce(tirup.datupl,'9999-01-01') <= ? "
               + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28 "
               + " HAVING "
               + "     abs(sum(case when coalesce(tirup.broobr,9999999)=0 "
               + "                  then coalesce(tirup.placeno,0)        "
               + "                  else 0 "
               + "             end)) >=0.01"
              ;
          
          // The OR is appended to the HAVING condition: groups with siftran > 1 pass without
          // unprocessed payments, but invoices with no payment up to w_datdo are already removed
          // in the WHERE by the 9999-01-01 default.
          if (prol == 1)      sql += "  OR tira.siftran > 1 ";
          
          sql += " ORDER BY "
              + "    tira.oj  , tira.godina  , tira.brofak"
            ;
        }
        
        
        // Scroll-insensitive so that rs.previous() can rewind after the emptiness check.
        stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        // Placeholder 1 bounds datfak and placeholder 2 bounds the payment dates, both with
        // w_datdo.
        stmt.setDate(1, new java.sql.Date(w_datdo.getTime()));
        stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));
        rs = stmt.executeQuery();
        
        // These counts feed InsBrStrane in rep_cleanup.
        w_zbst = GetBrStavke(w_poduzece,w_trgovina,w_godina,w_datod);
        w_zstr = GetBrStrane(w_poduzece,w_trgovina,w_godina,w_datod);
        
        // next() detects an empty result but also moves to the first row, which previous() takes
        // back.
        if (!rs.next()) {
          throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
        }
        
        // moramo se vratiti na po~etak rezultata
        rs.previous();
        
      } else {
        
        // next processing number for this unit
        w_broobr = GetBrObrade(w_poduzece,w_trgovina);
        // Example: a stored number 41 becomes 42. UpdBrObrade saves 42, UpdateIraNap tags invoices
        // with 42, and both queries below select by that same w_broobr.
        w_broobr++;
        UpdBrObrade(w_poduzece,w_trgovina,w_broobr);
        
        // mark the invoices with the new processing number
        UpdateIraNap(w_poduzece,w_trgovina,w_godina,w_broobr,w_datdo);
        
        // Without b_propmt the rows are simply the invoices carrying w_broobr, with no date test
        // and zero payment columns. With b_propmt each invoice sums its payments up to w_datdo:
        // uplaceno holds those tagged w_broobr, uplaceno_obradjeno holds those of other nonzero
        // numbers, and broobr 0 counts in neither. Example with w_broobr 42: payments of 200 (42),
        // 80 (40) and 30 (0) give 200 and 80, and the HAVING keeps the row because abs(200) >=
        // 0.01.
        if (!b_propmt) {
          
          // ra~uni ozna~eni ovom obradom
          sql   = "select  tpartner.nazpart1, tpartner.pdvbroj,  tpartner.oib,      "
                + "        tira.godina  ,  tira.oj      ,  tira.redbri  ,  tira.brofak  ,"
                + "        tira.sifpart ,  tira.datfak  ,  tira.datdvo  ,  tira.opisfak ,"
                + "        tira.sifpor  ,  tira.sifosl  ,  tira.siftran ,  "
                + "        tira.iznos   ,  tira.nulaosn ,  tira.neoporez,  tira.neostalo,     "
                + "        tira.kposnov ,  tira.kpporez ,                      "
                + "        tira.t10osnov,  tira.t10porez,                      "
                + "        tira.t25osnov,  tira.t25porez,                      "
                + "        tira.t5osnov ,  tira.t5porez ,                      "
                + "        tira.t13osnov,  tira.t13porez,  0 as uplaceno,  0 as uplaceno_obradjeno,  CURRENT_DATE as datupl "
                + "   from tira"

                + " left join tpartner on tpartner.poduzece=tira.poduzece "
                + "                      and tpartner.sifpart=tira.sifpart"
                + " where tira.poduzece = "+w_poduzece
                + " and   tira.oj       = "+w_trgovina
                + " and   tira.godina  <= "+w_godina
                + " and   tira.broobr   = "+w_broobr
                + " order by  tira.godina, tira.brofak"
          ;

        } else {
          // uplate ove obrade i ranijih obrada po ra~unu do w_datdo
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
               + "          sum(case when coalesce(tirup.broobr,9999999)="+w_broobr
               + "            then coalesce(tirup.placeno,0)       "
               + "            else 0 "
               + "       end) as uplaceno "
               + " , sum(case when ( coalesce(tirup.broobr,0)<>0 and"
               + "                   coalesce(tirup.broobr,0)<> "+w_broobr+" )"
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
               + " AND tira.oj = "+w_trgovina
               + " AND tira.godina <= "+w_godina
               + " AND tira.datfak <= ? "
               + " AND coalesce(tirup.datupl,'9999-01-01') <= ? "
               + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28 "
               + " HAVING "
               + "     abs(sum(case when coalesce(tirup.broobr,9999999)="+w_broobr
               + "                  then coalesce(tirup.placeno,0)       "
               + "                  else 0 "
               + "             end)) >=0.01"
               ;
          
          // The OR is appended to the HAVING condition, so with prol 1 invoices with siftran > 1
          // are listed even when no payment of this processing reaches 0.01.
          if (prol == 1)      sql += "  OR tira.siftran > 1 ";
          
          // Ordering leaves out oj because only w_trgovina is read.
          sql += " ORDER BY "
               + "    tira.godina  , tira.brofak"
              ;

        }        
        
        // Scrollable for the same rewind as in the all-unit path.
        stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        
        // only the payment query has date parameters
        if (b_propmt) {
          // The broobr query has no parameter markers, and setting index 1 on it would raise an
          // SQLException.
          stmt.setDate(1, new java.sql.Date(w_datdo.getTime()));
          stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));
        }
        
        
        rs = stmt.executeQuery();
        
        // broj stavki i broj strana za knjigu
        w_zbst = GetBrStavke(w_poduzece,w_trgovina,w_godina,w_datod);
        // These are the counts that InsBrStrane receives in rep_cleanup for w_trgovina.
        w_zstr = GetBrStrane(w_poduzece,w_trgovina,w_godina,w_datod);
        
        // The emptiness check uses next(), and previous() puts the cursor back before the first
        // row.
        if (!rs.next()) {
          throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
        }
        
        // moramo se vratiti na po~etak rezultata
        rs.previous();
        
      }
      
    } catch (BMException e){
      // A BMException is passed on with its message only.
      throw new BMException(e.getMessage());
    } catch (Exception e){
      e.printStackTrace();
      // Any other failure, such as an SQLException, is printed and then raised as a BMException
      // with its message.
      throw new BMException(e.getMessage());
    }
  }
}

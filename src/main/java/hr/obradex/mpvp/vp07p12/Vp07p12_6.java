/*
 * Produces the yearly IR book listing as overrides of the Vp07p12_a hooks, with the same columns
 * as the periodic listings but a different filter. Invoices must belong to exactly the chosen year
 * and have an invoice date within w_datod..w_datdo, and broobr is not checked, so processed and
 * unprocessed invoices both appear. rep_cleanup is empty, so no counter or processing number
 * changes.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

/**
 * Godišnje listanje knjige IRA: every invoice of the IR book of the year dated in the period,
 * processed or not, by invoice date; nothing is written.
 */
public class Vp07p12_6 extends Vp07p12_a{

  @Override
  public void main(String[] args)throws BMException{
    super.main(args);
  }

  @Override
  public String GetNazivListe(){
    return "Godisnja knjiga IRA_";
  }

  @Override
  public String GetDocSubject(){
    return Fun.Convert("Godi{nje listanje knjige IRA");
  }

  @Override
  public String GetHeadTitle(){
    return Fun.Convert("KNJIGA IZDANIH (IZLAZNIH RA^UNA)");
  }

  @Override
  public void rep_cleanup(Date w_datod, Date w_datdo){
  }

  @Override
  public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{
    try{
      String sql = "select  tpartner.nazpart1, tpartner.pdvbroj,  tpartner.oib,      "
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
              + " where tira.poduzece = ?";
      if (b_svetrg)
        sql += " and   tira.oj in "+GetMpOj(w_poduzece);
      else
        sql += " and   tira.oj       = ?";
      // godina = ? limits the listing to the chosen year, unlike the <= of the periodic listings;
      // between includes both end dates.
      sql +=        " and   tira.godina   = ?"
              +       " and   tira.datfak   between ? and ? "
              + " order by  tira.oj, tira.godina, tira.brofak";
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      int p = 1;
      stmt.setInt(p++, Fun.Str2Int(w_poduzece));
      if (!b_svetrg) stmt.setInt(p++, Fun.Str2Int(w_trgovina));
      stmt.setInt(p++, Fun.Str2Int(w_godina));
      stmt.setDate(p++, new java.sql.Date(w_datod.getTime()));
      stmt.setDate(p++, new java.sql.Date(w_datdo.getTime()));
      rs = stmt.executeQuery();
      // The item and page numbering start from the values stored for w_datod.
      w_zbst = GetBrStavke(w_poduzece,w_trgovina,w_godina,w_datod);
      w_zstr = GetBrStrane(w_poduzece,w_trgovina,w_godina,w_datod);
      // An empty year or period ends the listing with a BMException, and the cursor is rewound for
      // the caller otherwise.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
      }
      rs.previous();
    } catch (BMException e){
      throw new BMException(e.getMessage());
    } catch (Exception e){
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
}

/*
 * Lists the issued-invoices (IRA) book again for a date interval by mapping the interval onto a
 * range of processing run numbers (broobr) and reading the invoices of those runs. PrepareRS
 * drives the work. GetPocetakIKraj first finds the run range in tobrada, stores it in w_odobrade
 * and w_doobrade, and moves the passed dates to the runs' own start and end dates. One of two
 * invoice queries then runs over that range, and GetBrStavke and GetBrStrane read from tstrana the
 * last item and page numbers recorded before the start date, so numbering continues from earlier
 * listings. The connection, statement, result set and other w_ fields are not declared here and
 * come from the superclass chain.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

public class Vp07p12_5 extends Vp07p12_a
{
  
  /**
   * Lower bound of the broobr range to list; GetPocetakIKraj replaces it before any invoice query
   * reads it.
   */
  public int w_odobrade=0;
  /**
   * Upper bound of that range, inclusive in both invoice queries.
   */
  public int w_doobrade=999;  

  @Override
  public void main(String[] args) throws BMException
  {
    super.main(args);
  }

  @Override
  public String GetNazivListe(){return "Ponovljena knjiga IRA_";}
  @Override
  public String GetDocSubject(){return Fun.Convert("Ponovljeno listanje knjige IRA");}
  @Override
  public String GetHeadTitle(){return Fun.Convert("KNJIGA IZDANIH (IZLAZNIH RA^UNA)");}

  /**
   * Empty override, so nothing is removed or reset after this listing is produced.
   */
  @Override
  public void rep_cleanup(Date w_datod,Date w_datdo)
  {
  }

  /**
   * Both dates must be non-null and are changed in place. After a successful call the caller's
   * objects hold the first run's datumod and the last run's datumdo instead of the requested
   * dates.
   */
  public void GetPocetakIKraj(String poduzece,String oj,Date d_od,Date d_do) throws BMException
  {
    try
    {
      String sql="";
      PreparedStatement stmt;
      ResultSet rs;

      Date datod,datdo;

      //pronadji o d kolikog broja treba listati  
      sql="select broobr, datumod ";
      sql+=" from tobrada  where poduzece = ?";
      sql+=" and   oj       = ?";
      sql+=" and   godina   = ?";
      sql+=" and   datumod between ? and ?";
      // Ascending order puts the earliest run that starts inside the interval first, and only that
      // row is read.
      sql+=" order by broobr";

      stmt=con.prepareStatement(sql);
      stmt.setString(1,poduzece);
      stmt.setString(2,oj);
      stmt.setString(3,w_godina);
      stmt.setDate(4,new java.sql.Date(d_od.getTime()));
      stmt.setDate(5,new java.sql.Date(d_do.getTime()));

      rs=stmt.executeQuery();

      // An interval with no run aborts the listing, and w_odobrade keeps its earlier value.
      if (!rs.next()) throw new BMException(Fun.Convert("Ne postoji obrada u danom intervalu! "));
      w_odobrade = Fun.myGetInt(rs,"broobr");
      datod = Fun.myGetDate(rs,"datumod");
      rs.close();
      stmt.close();

      //pronadji do kojeg broja treba listati     
      sql="select broobr, datumdo ";
      sql+=" from tobrada  where poduzece = ?";
      sql+=" and   oj       = ?";
      sql+=" and   godina   = ?";
      sql+=" and   datumdo  between ? and ?";
      // The end run is the highest broobr whose datumdo falls in the interval. For example, runs 5
      // (1–15 Mar) and 6 (16–31 Mar) with an interval of 1–31 Mar give the range 5..6.
      sql+=" order by broobr desc";
      stmt=con.prepareStatement(sql);
      stmt.setString(1,poduzece);
      stmt.setString(2,oj);
      stmt.setString(3,w_godina);
      stmt.setDate(4,new java.sql.Date(d_od.getTime()));
      stmt.setDate(5,new java.sql.Date(d_do.getTime()));

      rs=stmt.executeQuery();

      if (!rs.next()) throw new BMException(Fun.Convert("Ne postoji obrada u danom intervalu! "));
      w_doobrade = Fun.myGetInt(rs,"broobr");
      datdo = Fun.myGetDate(rs,"datumdo");
      rs.close();
      stmt.close();

      // The caller's dates are overwritten only after both lookups succeed, so a failure leaves
      // them as passed.
      d_od.setTime(datod.getTime());
      d_do.setTime(datdo.getTime());
    }
    catch (BMException e)
    {
      // Rewrapping keeps only the message, not the original stack trace.
      throw new BMException(e.getMessage());
    }
    catch (Exception sqle)
    {
      // Any other failure, such as an SQL error, is printed and turned into a BMException with the
      // same message.
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }

  }

  /**
   * Returns zstr from the newest tstrana row that ends before d_od, or 1 when no such row exists.
   */
  @Override
  public int GetBrStrane(String poduzece,String oj,String godina,Date d_od,boolean checkdo) throws BMException
  {
    int brStrane=1;

    try
    {

      String sql="";
      PreparedStatement stmt_read;
      ResultSet rs;

      // pronadji broj zadnje strane prije pocetnog datuma
      sql="select zstr, datumdo ";
      sql+=" from tstrana  where poduzece = ?";
      sql+=" and   oj       = ?";
      sql+=" and   godina   = ?";
      sql+=" and   datumdo   < ?";
      sql+=" order by datumdo desc";

      stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1,poduzece);
      stmt_read.setString(2,oj);
      stmt_read.setString(3,godina);
      stmt_read.setDate(4,new java.sql.Date(d_od.getTime()));

      rs = stmt_read.executeQuery();
      if (rs.next())
      {
        brStrane = Fun.myGetInt(rs,"zstr");

        Date datdo = Fun.myGetDate(rs,"datumdo");
        // With checkdo set, the listing must start exactly one day after the last recorded page
        // period ended. For example, datdo 31 Mar requires d_od 1 Apr; otherwise the error names
        // the required date.
        if(checkdo)
        {
          Fun.dateAddDays(datdo,1);
          if(Fun.dateCompare(d_od,datdo)!=0) throw new BMException(Fun.Convert("Po~etni datum treba biti "+Fun.FormatDate(datdo)));
        }
      }
      else
      {
        // With no earlier page row the result stays 1, whether or not d_od is 1 January.
        if (Fun.FormatDate(d_od,"ddMM").compareTo("0101")==0) brStrane=1;
      }

      rs.close();
      stmt_read.close();
      return brStrane;

    }
    catch (BMException e)
    {
      throw new BMException(e.getMessage());
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }


  @Override
  public int GetBrStavke(String poduzece,String oj,String godina,Date d_od) throws BMException 
  {
    // pronalazi broj prve knjizene stavke u interval
    PreparedStatement stmt_read;
    ResultSet rs;
    String sql="";

    int brStavke = 1;

    try 
    {

      // pronadji broj zadnje stavke prije pocetnog datuma
      sql="select zbst ";
      sql+=" from tstrana  where poduzece = ?";
      sql+=" and   oj       = ?";
      sql+=" and   godina   = ?";
      // Only rows with oznaka 0 count for item numbering, while GetBrStrane reads page rows
      // regardless of oznaka.
      sql+=" and   oznaka = 0 ";
      sql+=" and   datumdo < ? ";
      sql+=" order by datumdo desc";

      stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1,poduzece);
      stmt_read.setString(2,oj);
      stmt_read.setString(3,godina);
      stmt_read.setDate(4,new java.sql.Date(d_od.getTime()));

      rs=stmt_read.executeQuery();
      if (rs.next()) 
      {
        brStavke = Fun.myGetInt(rs,"zbst");
      }
      else
      {
        if (Fun.FormatDate(d_od,"ddMM").compareTo("0101")==0) 
        {
           // ne postoji nista u tstrana, a pocetak je godine
           brStavke=1;
        }
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return brStavke;
  }
  
  /**
   * GetPocetakIKraj must run first. It sets both range bounds used by the queries, and it moves
   * w_datod to the first run's start date, which GetBrStavke and GetBrStrane then use.
   */
  @Override
  public void PrepareRS(Date w_datod,Date w_datdo) throws BMException
  {
    try
    {
      String sql="";
      GetPocetakIKraj(w_poduzece,w_trgovina,w_datod,w_datdo);
      // Without b_propmt, every invoice booked in runs w_odobrade..w_doobrade is listed once with
      // its partner data.
      if(!b_propmt)
      {
        sql =" select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib,  ";
        sql+=" tira.*  ";
        sql+=" from tira left join tpartner on tpartner.poduzece=tira.poduzece ";
        sql+="                                   and tpartner.sifpart=tira.sifpart ";
        sql+=" where tira.poduzece = ?";
        sql+=" and   tira.oj       = ?";
        sql+=" and   tira.broobr   >= ? ";
        sql+=" and   tira.broobr   <= ?";
        sql+=" order by  tira.godina, tira.brofak";
      }
      else
      {
        // Otherwise the query starts from payment rows in tirup and groups them per invoice, so
        // only invoices with at least one payment are listed.
        sql =" SELECT    tpartner.nazpart1  ";
        sql+=" , tpartner.pdvbroj   ";
        sql+=" , tpartner.oib ";
        sql+=" , tira.godina ";
        sql+=" , tira.oj ";
        sql+=" , tira.redbri ";
        sql+=" , tira.brofak ";
        sql+=" , tira.sifpart ";
        sql+=" , tira.datfak ";
        sql+=" , tira.datdvo ";
        sql+=" , tira.opisfak ";
        sql+=" , tira.sifpor ";
        sql+=" , tira.sifosl ";
        sql+=" , tira.siftran ";
        sql+=" , tira.iznos ";
        sql+=" , tira.nulaosn ";
        sql+=" , tira.neoporez ";
        sql+=" , tira.neostalo ";
        sql+=" , tira.kposnov ";
        sql+=" , tira.kpporez ";
        sql+=" , tira.t10osnov ";
        sql+=" , tira.t10porez ";
        sql+=" , tira.t25osnov ";
        sql+=" , tira.t25porez ";
        sql+=" , tira.t5osnov ";
        sql+=" , tira.t5porez ";
        sql+=" , tira.t13osnov ";
        sql+=" , tira.t13porez ";

        // The range bounds are pasted into the SQL text as integers. A null broobr becomes
        // 9999999, which falls outside ordinary ranges.
        sql+=" , max(case when coalesce(tirup.broobr,9999999) between ";
        sql+=             w_odobrade;
        sql+=         " and ";
        sql+=             w_doobrade;
        sql+="       then 1 else 0 ";
        sql+="  end) as inbroobr ";

        // With range 5..7, a payment booked in run 6 adds to uplaceno, one from run 3 adds to
        // uplaceno_obradjeno below, and one with a null broobr adds to neither.
        sql+=" , sum(case when coalesce(tirup.broobr,9999999) between ";
        sql+=             w_odobrade;
        sql+=         " and ";
        sql+=             w_doobrade;
        sql+="       then coalesce(tirup.placeno,0)        ";
        sql+="       else 0 ";
        sql+="  end) as uplaceno ";
        // The placeholder here is parameter 1 (w_odobrade), so only payments from earlier runs
        // with a nonzero broobr are summed.
        sql+=" , sum(case when (coalesce(tirup.broobr,0)<>0 and ";
        sql+="                  coalesce(tirup.broobr,9999999) < ? )";
        sql+="       then coalesce(tirup.placeno,0)   ";
        sql+="       else 0 ";
        sql+="  end) as uplaceno_obradjeno ";

        sql+=" , max(tirup.datupl) as datupl    ";
        
        sql+=" FROM tirup ";
        sql+="      LEFT JOIN tira ON ";
        sql+="               tirup.poduzece = tira.poduzece ";
        sql+="           AND tirup.oj = tira.oj             ";
        sql+="           AND tirup.godina = tira.godina     ";
        sql+="           AND tirup.redbri = tira.redbri     ";

        sql+="      LEFT JOIN tpartner ON ";
        sql+="               tpartner.poduzece=tira.poduzece ";
        sql+="           AND tpartner.sifpart=tira.sifpart   ";
        
        sql+=" WHERE tirup.poduzece = ?";
        sql+=" AND tirup.oj = ?";
        // Payments from runs after the range are dropped, so they affect neither the sums nor
        // datupl.
        sql+=" AND tirup.broobr <= ? ";
        // Positional grouping covers exactly the 28 non-aggregate select columns, so adding or
        // removing a selected column means changing this list.
        sql+=" GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28 ";
        // Keeps only invoices with a payment in the range; the inbroobr expression is repeated in
        // full rather than referenced by its alias.
        sql+=" HAVING max(case when coalesce(tirup.broobr,9999999) between ";
        sql+=             w_odobrade;
        sql+=         " and ";
        sql+=             w_doobrade;
        sql+="       then 1 else 0 ";
        sql+="  end) = 1 ";
        sql+=" ORDER BY ";
        sql+="   tira.godina ";
        sql+=" , tira.brofak";

      }
      // A scroll-insensitive cursor is needed so the emptiness check below can step back.
      stmt=con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      if(!b_propmt)
      {
        stmt.setString(1,w_poduzece);
        stmt.setString(2,w_trgovina);
        stmt.setInt(3,w_odobrade);
        stmt.setInt(4,w_doobrade);
      }
      else
      {
        // Bindings follow the placeholder order in the text: the w_odobrade placeholder inside the
        // select list comes before the three WHERE placeholders.
        stmt.setInt(1,w_odobrade);
        stmt.setString(2,w_poduzece);
        stmt.setString(3,w_trgovina);
        stmt.setInt(4,w_doobrade);
      }

      rs=stmt.executeQuery();

      // pocetni broj stavke i strane za odabrani pocetak liste
      int b_zbst = GetBrStavke(w_poduzece,w_trgovina,w_godina,w_datod);
      // checkdo is false, so a gap between the last recorded page and w_datod is accepted here.
      int b_zstr = GetBrStrane(w_poduzece,w_trgovina,w_godina,w_datod,false);
      w_zbst = b_zbst;
      w_zstr = b_zstr;

      if (!rs.next()) throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
      // previous() puts the cursor back before the first row, so the consumer's first next() reads
      // the first invoice.
      rs.previous();
    }
    catch (BMException e)
    {
      throw new BMException(e.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
}

/*
 * Recalculates odometer figures on the travel orders in p_tnalog for every worker and vehicle pair
 * of one company, as a cancellable ProgressBean job. start opens a JDBC connection from the INI
 * settings and runs ObradiRadnike. ObradiRadnike can first zero prefixkm up to each p_tstanje
 * reading with statusz 0, then walks the distinct worker/vehicle pairs. For each pair, SrediVozilo
 * cuts time into intervals between consecutive readings, and SrediInterval fills that interval's
 * orders with prefix, start and end km so the chain runs from one reading to the next. All updates
 * form one transaction that is committed at the end or rolled back on error or cancel; the current
 * pair passes between methods through i_sifrad and i_sifvoz, and progress goes to the single
 * listener as "list", "inserted" and "greska" events.
 */
package hr.obradex.pn.pn04p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.logging.Logger;

public class Pn04p01_1 implements ProgressBean {
	/**
	 * Opened in start and used by every query; auto-commit is off while ObradiRadnike runs, so all
	 * of its updates commit or roll back together.
	 */
	Connection con;
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and checked once before each worker/vehicle pair, so a pair already in
	 * progress finishes before the stop takes effect.
	 */
	private boolean cancelled;
	private double status;
   
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String sNameOfPdf1 = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Raw parameter strings copied from params in ObradiRadnike; w_poduzece is pasted directly
	 * into every SQL where clause.
	 */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	String w_sifrad   = "";
	String w_sifvoz   = "";
	String w_reset    = "0";

	/**
	 * i_sifrad and i_sifvoz first act as optional filters, where 0 means no filter, and are then
	 * overwritten with the current pair that SrediVozilo and SrediInterval read.
	 */
	boolean b_reset    = false;
	int     i_sifrad   = 0;
	int     i_sifvoz   = 0;

	/**
	 * Used only to format dates in messages to the listener.
	 */
	String stdateFormat = "dd.MM.yyyy";

	String dateFormat = "dd/MM/yyyy";

	/**
	 * brojacr counts order rows updated in SrediInterval's second pass and is reported in the
	 * "inserted" event; recnum holds the number of pairs found.
	 */
	long brojacr = 0;
	long recnum  = 0;
	String area = "";
	String username = "";

	static final Logger logger = Logger.getLogger("hr.obradex.pn.pn04p01.Pn04p01_1");
    
   /**
    * args[0] is the company code; ObradiRadnike replaces it again from params[0].
    */
   public Pn04p01_1(String[] args) {
	   w_poduzece = args[0];

	   //Ini decoder
	   try {
		   IniXml.IniXml();
	   } catch (Exception ep) {
		   ep.printStackTrace();
	   }

	   databaseDirectory  = IniXml.opcije.get("databaseDirectory", "undef");
	   pdfDirectory       = IniXml.opcije.get("pdfDirectory",      "undef");
	   acrobatpath        = IniXml.opcije.get("acrobatpath",       "undef");
	   dbDriver           = IniXml.opcije.get("dbDriver",          "undef");
	   dbUrl              = IniXml.opcije.get("dbUrl",             "undef");
	   dbUser             = IniXml.opcije.get("dbUser",            "undef");
	   dbPassword         = IniXml.opcije.get("dbPassword",        "undef");

	   dateFormat         = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");

   }

  @Override
public void addPropertyChangeListener(PropertyChangeListener listener){
      Assert.isNotEDT();
      this.listener = listener;
   }  

  @Override
public void start(String[] params){
      Assert.isNotEDT();
      cancelled = false;

		try {
			String databaseDriverName = dbDriver;
			// The JDBC driver class comes from the INI; a connection failure is logged and
			// printed, not rethrown.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("Pn04p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		username = System.getProperty("user.name").trim();

		// Resets the counters so that a repeated start reports fresh totals.
		brojacr = 0;
		status = 0;

		try {
			// Catches exceptions that escape ObradiRadnike's own handler, such as a non-numeric
			// params[0], and reports them as "greska".
			ObradiRadnike(params);
        } catch (Exception e) {
			e.printStackTrace();
			 if (listener != null) {
				 listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));      
			 }
         }

        try {con.close();} catch (SQLException e) {}

      
   }
   
  @Override
public void cancel(){
      Assert.isNotEDT();
      cancelled = true;
   }
      
  @Override
public double getStatus(){
      Assert.isNotEDT();
      return status;
   }

   private void ObradiRadnike(String []params) throws BMException {
		String area = "";
		Date datump = null;
		Date datumz = null;
		Statement stmt;
		ResultSet rs;
		int sifrad = 0;
		int old_sifrad = 0;
		int sifvoz = 0;
		int old_sifvoz = 0;

		// Parsing to long and back trims spaces and drops leading zeros, so " 007" becomes "7"; a
		// non-numeric value throws NumberFormatException before the transaction begins.
		w_poduzece = String.valueOf(Long.parseLong(params[0].trim()));
		w_nivo     = params[1];
		w_skladiste= params[2];
		w_trgovina = params[3];
		w_godina   = params[4];
		w_status   = params[5];
		w_operater = params[6];
		w_sifrad   = params[7];
		w_sifvoz   = params[8];
		w_reset    = params[9];

		i_sifrad = Fun.Str2Int(w_sifrad);
		i_sifvoz = Fun.Str2Int(w_sifvoz);
		// Only the exact string "1" in params[9] turns the reset on.
		if (w_reset.compareTo("1") == 0) b_reset = true;
		else b_reset = false;

		try {
			con.setAutoCommit(false);
			// The scroll-insensitive statement is needed because the pair query is counted with
			// last() and then rewound with beforeFirst().
			stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// The same filter is reused for p_tstanje with the "t1." prefix removed, since that
			// query has no alias.
			String swhere = " where    t1.poduzece = " + w_poduzece;
			if (i_sifrad != 0) swhere = swhere + "   and t1.sifrad = " + i_sifrad;
			if (i_sifvoz != 0) swhere = swhere + "   and t1.sifvoz = " + i_sifvoz;

			// reset postojećih stanja
			if (b_reset) {
				// Rows come ordered by pair and date. For the first reading of a pair, prefixkm is
				// zeroed on all orders before it; for each later reading, it is zeroed on orders
				// from the previous reading up to this one. With readings on 1 March and 1 April,
				// orders before 1 March and then those in [1 March, 1 April) are cleared, and
				// orders after the last reading keep their value.
				String sql = "select t1.sifrad, t1.sifvoz, t1.datum "
							+" from p_tstanje t1"+swhere.replaceAll("t1.", "")
							+"   and statusz  = 0"
							+" order by 1,2,3";

				Statement stmtq = con.createStatement();
				ResultSet rsq = stmtq.executeQuery(sql);
				while (rsq.next()) {
					sifrad = Fun.myGetInt(rsq, "sifrad");
					sifvoz = Fun.myGetInt(rsq, "sifvoz");
					datumz = rsq.getTimestamp("datum");

					// datump is null only on the first row; the old_ comparisons detect the start
					// of a new pair.
					if (datump == null || old_sifrad != sifrad || old_sifvoz != sifvoz) {
						stmt.executeUpdate("update p_tnalog set prefixkm=0 "
								+"     where             poduzece= " + w_poduzece
								+"       and sifrad  = " + sifrad
                                +"       and sifvoz  = " + sifvoz
								+"       and datnal  < '" + Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss") + "'");
					} else {
						stmt.executeUpdate("update p_tnalog set prefixkm=0 "
								+"     where             poduzece= " + w_poduzece
								+"       and sifrad  = " + sifrad
								+"       and sifvoz  = " + sifvoz
								+"       and datnal >= '" + Fun.FormatDate(datump, "yyyy-MM-dd HH:mm:ss") + "'"
								+"       and datnal  < '" + Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss") + "'");
					}
					datump=datumz;
					old_sifrad=sifrad;
					old_sifvoz=sifvoz;
				}
				rsq.close();
				stmtq.close();
			}

			String strsql="";
			// The left joins keep pairs that have no matching worker or vehicle row; each pair is
			// listed once, ordered by worker and then vehicle.
			strsql = "select    distinct t1.sifrad, t1.sifvoz, t2.ime, t2.prezime, t3.reg "
					+"  from p_tnalog t1 "
					+"       left join "
					+"              tradniko t2 on "
					+"         t2.poduzece=t1.poduzece and "
					+"         t2.sifrad  =t1.sifrad  "
					+"        left join "
					+"              tvozilo t3 on "
					+"         t3.poduzece=t1.poduzece and "
					+"         t3.sifvoz  =t1.sifvoz "
					+ swhere;
			strsql = strsql+" order by 1,2";

			rs = stmt.executeQuery(strsql);
			// An empty result aborts the run, and the handler below rolls back and reports
			// "greska".
			if (!rs.next()) throw new BMException("Nema podataka za dane uvjete!"); 

			// Counts the rows and rewinds so that the loop starts at the first row.
			rs.last();
			recnum = rs.getRow();
			rs.beforeFirst();

			while (!cancelled && rs.next()) {
				// These shared fields select the pair that SrediVozilo and SrediInterval work on.
				i_sifrad = Fun.myGetInt(rs, "sifrad");
				i_sifvoz = Fun.myGetInt(rs, "sifvoz");
				area = Fun.myGetString(rs, "ime").trim() + " "+
					   Fun.myGetString(rs, "prezime").trim()+" / "+
					   Fun.myGetString(rs, "reg").trim()+"\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				}
				// A BMException from here ends the loop, and the handler rolls back the work done
				// for all pairs.
				SrediVozilo();
			} // while rs

			// Throwing sends a cancel through the rollback path, so nothing from this run is kept.
			if (cancelled) throw new BMException("Operacija poništena");
			
			con.commit();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(brojacr)));
			}
		} catch (Exception e) {
			// Rollback errors are ignored so that the error event still goes out.
			try {con.rollback(); } catch (Exception e1) {}

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
			e.printStackTrace();
		}

        try {
           	// Auto-commit is restored before the connection closes.
           	try { con.setAutoCommit(true); } catch (Exception e1) {}
			con.close();
		} catch (SQLException e) {}
	}

   /**
    * Builds intervals from consecutive p_tstanje readings of the current pair and passes each
    * interval, with its start and end date and km, to SrediInterval. The first interval's start
    * comes from an earlier reading or from an estimate.
    */
   private void SrediVozilo() throws BMException {
		Date datump = null;
		Date datumz = null;
		long stanjep = 0;
		long stanjez = 0;
		String sql;
		int naloga = 0;
		int todonal = 0;
        int dana = 0;
		long presum = 0;
		long relsum = 0;

		try {
			sql = "select datum, stanjekm "
				+" from p_tstanje "
				+" where        poduzece = "+w_poduzece
				+"   and sifrad   = "+i_sifrad
				+"   and sifvoz   = "+i_sifvoz
				+"   and statusz  = 0"+" order by datum";

			Statement stmtq = con.createStatement();
			ResultSet rsq = stmtq.executeQuery(sql);
			// With no reading, a message is sent and the method returns normally, so the remaining
			// pairs still run.
			if (!rsq.next()) {
				rsq.close();
				stmtq.close();

				area = "    !!! ne postoji stanje KM ili su svi intervali zaključani !!!\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				} 
				return;
			}
			// petlja po intervalima: 1 ili vise intervala po vozilu
			do {
				datumz = rsq.getTimestamp("datum");
				stanjez= Fun.myGetLong(rsq, "stanjekm");

				// Only the first interval lacks a start; later ones reuse the previous end
				// reading.
				if (datump==null) {
					// traži zadnje stanje prije datuma
					// završetka intervala - potreban rub
					String sqlp = "select datum, stanjekm "
						+" from p_tstanje "
						+" where        poduzece = "+w_poduzece
						+"   and sifrad   = "+i_sifrad
						+"   and sifvoz   = "+i_sifvoz
						+"   and datum    < '"+Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss")+"'"
						+" order by datum desc limit 1";

					Statement stmtp = con.createStatement();
					ResultSet rsp = stmtp.executeQuery(sqlp);
					if (rsp.next()) {
						datump = rsp.getTimestamp("datum");
						stanjep= Fun.myGetLong(rsp, "stanjekm");
					} else {
						rsp.close();
						stmtp.close();
						// nema prethodnog stanja - procjena iz naloga prije datuma
						sqlp = "select     count(*) as naloga, "
							+"    sum(coalesce(t0.todonal,0)) as todonal, "
							+"    min(t0.datnal) as datump, "
							+"    sum(coalesce(t0.prefixkm,0)) as presum, "
							+"    sum(coalesce(t0.relkm,0)) as relsum "
							+"  from("
							+"             select "
							+"          t1.datnal, "
							+"          t1.prefixkm, "
							+"          case when t1.prefixkm<>0 then 0 else 1 end as todonal, "
							+"          sum(coalesce(t2.kilometara,0)) as relkm "
							+"       from "
							+"               p_tnalog t1"
							+"          left join "
							+"               p_trelacije t2 on "
							+"                 t2.poduzece=t1.poduzece and "
							+"                 t2.godina=t1.godina and "
							+"                 t2.brojnaloga=t1.brojnaloga "
							+"       where "
							+"             t1.poduzece= "+w_poduzece
							+"       and t1.sifrad  = "+i_sifrad
							+"       and t1.sifvoz  = "+i_sifvoz
				            +"       and t1.datnal  < '"+Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss")+"'"
							+"     group by 1,2,3 "
							+"      ) t0";

						stmtp = con.createStatement();
						rsp = stmtp.executeQuery(sqlp);
						rsp.next();
						naloga = Fun.myGetInt(rsp, "naloga");
						// With no earlier orders, the first reading becomes the start. continue in
						// this do-while jumps to the rsq.next() check, so no interval ends at that
						// reading.
						if (naloga==0) {
							// nema prethodnog intervala - ne znamo od kuda početi
							datump=datumz;
							stanjep=stanjez;
							continue;
						}
						todonal = Fun.myGetInt(rsp, "todonal");
						datump=rsp.getTimestamp("datump");
						presum = Fun.myGetLong(rsp, "presum");
						relsum = Fun.myGetLong(rsp, "relsum");

						DateDiff raz = new DateDiff(datump, datumz);
						dana = (int) raz.getDaysBetween();

						// procjena stanja KM na početku - uz prosjek 10km po danu
						stanjep = stanjez-relsum-presum-(dana-naloga+todonal)*10;
						if (stanjep < 0 ) {
							area = "    !!! za interval "
								+Fun.FormatDate(datump, stdateFormat)+" - "+Fun.FormatDate(datumz, stdateFormat)
								+" početno stanje KM ide u minus (uz prosjek 10km po danu)\n";
							if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); } 
							// break leaves the interval loop, so this pair's later intervals are
							// skipped without an exception.
							break;
						}
					}
					rsp.close();
					stmtp.close();
				}
				SrediInterval(datump, stanjep, datumz, stanjez);
				// The end reading becomes the start of the next interval.
				datump=datumz;
				stanjep=stanjez;
			} while (rsq.next());
			rsq.close();
			stmtq.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Wraps any failure, which aborts the whole run in ObradiRadnike.
			throw new BMException("SrediVozilo: "+e.getMessage());
		}
	}

	/**
	 * Works on orders dated in [datump, datumz). It spreads the km between stanjep and stanjez
	 * that trip relations don't cover as prefixkm and chains pockm and zavkm across the orders.
	 * Any remainder is added 1 km at a time.
	 */
	private void SrediInterval(Date datump, long stanjep, Date datumz, long stanjez)  throws BMException {
		String sql, strsql;
		Date dp = null;
		PreparedStatement stmt;
		Statement stmtq, stmt1;
		ResultSet rsq;
		long pkm;
		int n_godina = 0;
		long n_brojnaloga = 0;
		Date n_datnal = null;
		long n_prefixkm = 0;
		long n_pockm = 0;
		long n_zavkm = 0;
		Date n_datpov = null;
		long n_relkm = 0;
		int naloga = 0;
		int todonal = 0;
        int dana = 0;
       	int predana = 0;
		long presum = 0;
		int reldana = 0;
		long relsum = 0;
		double avg1d = 0;
		long fxsum = 0;
		int fxdana = 0;
        double fxavg = 0.0;
        double rnd   = 0.0;	    

		try {
			// prvi prolaz - broj naloga, dani i kilometri relacija
			sql = "select     count(*) as naloga, "
				+"    sum(coalesce(t0.reldana,0)) as reldana, "
				+"    sum(coalesce(t0.todonal,0)) as todonal, "
				+"    sum(coalesce(t0.prefixkm,0)) as presum, "
				+"    sum(coalesce(t0.relkm,0)) as relsum "
				+"  from("
				+"             select "
				+"          t1.datnal, "
				+"          t1.prefixkm, "
				+"          t1.datpov::date - t1.datnal::date + 1 as reldana,"
				+"         case when t1.prefixkm<>0 then 0 else 1 end as todonal, "
				+"          sum(coalesce(t2.kilometara,0)) as relkm "
				+"       from "
				+"               p_tnalog t1"
				+"          left join "
				+"               p_trelacije t2 on "
				+"                 t2.poduzece=t1.poduzece and "
				+"                 t2.godina=t1.godina and "
				+"                 t2.brojnaloga=t1.brojnaloga "
				+"       where "
				+"             t1.poduzece= "+w_poduzece
				+"       and t1.sifrad  = "+i_sifrad
				+"       and t1.sifvoz  = "+i_sifvoz
				+"       and t1.datnal >= '"+Fun.FormatDate(datump, "yyyy-MM-dd HH:mm:ss")+"'"
				+"       and t1.datnal  < '"+Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss")+"'"
				+"     group by 1,2,3 "
				+"      ) t0";

			stmtq = con.createStatement();
			rsq = stmtq.executeQuery(sql);
			rsq.next();
			naloga = Fun.myGetInt(rsq, "naloga");
			if (naloga==0){
				// nema naloga u intervalu
				return;
			}
			todonal = Fun.myGetInt(rsq, "todonal");
			presum = Fun.myGetLong(rsq, "presum");
			reldana = Fun.myGetInt(rsq, "reldana");
			relsum = Fun.myGetLong(rsq, "relsum");

			rsq.close();
			stmtq.close();

			// The queried prefix sum is replaced by the km to distribute. Example: stanjep 10000,
			// stanjez 11500, relsum 900 gives 600.
			presum = stanjez-stanjep-relsum;

			if (presum < 0 ) {
				// interval prekratak
				area = "    !!! interval "+stanjep+"-"+stanjez+" je preuzak (za "+Math.abs(presum)+"km) !!!\n";		
				if (listener != null) { listener.propertyChange(new PropertyChangeEvent(this, "list", "", area)); } 
				return;
			}

			// prosječno dnevno
			DateDiff raz = new DateDiff(datump, datumz);
			dana = (int) raz.getDaysBetween();
			// Days outside trips: dana 30 with reldana 10 gives predana 21, so avg1d = 600/21 ≈
			// 28.57 km.
			predana = dana+1 - reldana;
			// Guards the division when every day is covered by trips.
			if (predana == 0) avg1d = 0;
			else avg1d = (double) presum / predana;

			// drugi prolaz - dopunjava naloge čiji je prefixkm=0

			sql = "select  "
				+"    t1.godina,  "
				+"    t1.brojnaloga,  "
				+"    t1.datnal, "
				+"    t1.prefixkm, "
				+"    t1.datpov, "
				+"    sum(coalesce(t2.kilometara,0)) as relkm "
				+" from  "
				+"      p_tnalog t1 "
				+"   left join  "
				+"      p_trelacije t2 on  "
				+"        t2.poduzece=t1.poduzece and  "
				+"        t2.godina=t1.godina and  "
				+"        t2.brojnaloga=t1.brojnaloga  "
				+" where "
				+"    t1.poduzece= "+w_poduzece
				+"   and t1.sifrad  = "+i_sifrad
				+"   and t1.sifvoz  = "+i_sifvoz
				+"   and t1.datnal >= '"+Fun.FormatDate(datump, "yyyy-MM-dd HH:mm:ss")+"'"
				+"       and t1.datnal  < '"+Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss")+"'"
				+" group by 1,2,3,4,5 "
				+" order by 1,2";

			stmtq = con.createStatement();
			rsq = stmtq.executeQuery(sql);

			strsql = "update p_tnalog set "
				+" prefixkm = ?, "
				+"pockm    = ?, "
				+"zavkm    = ? "
				+" where        poduzece  ="+w_poduzece
				+"   and godina    = ?"
				+"   and brojnaloga= ?";

			stmt = con.prepareStatement (strsql);
			// dp and pkm carry the previous order's return date and end km, so each order starts
			// where the previous one ended.
			dp=datump;
			pkm=stanjep;
			while (rsq.next()) {

				n_godina = Fun.myGetInt(rsq, "godina");
				n_brojnaloga = Fun.myGetLong(rsq, "brojnaloga");
				n_datnal = rsq.getTimestamp("datnal");
				n_prefixkm = Fun.myGetLong(rsq, "prefixkm");
				n_datpov = rsq.getTimestamp("datpov");
				n_relkm = Fun.myGetLong(rsq, "relkm");

				// Only orders with prefixkm 0 get a new value; the others keep theirs but are
				// still re-chained.
				if (n_prefixkm == 0) {
					// dopuna nerealiziranih naloga
					todonal--;
					raz.recalc(dp, n_datnal);
					// Gap in days between the previous return and this order; if it is 0 or less,
					// prefixkm stays 0.
					dana = (int) raz.getDaysBetween() - 1;
					if (dana>0) {
						// dnevni prosjek do ovog naloga
						// varira 2/3 - 5/3
						rnd=Math.random(); // 0...1

						// Idle days × daily average × a random factor from 2/3 up to, but not
						// including, 5/3.
						n_prefixkm = (int) (dana * (avg1d * (((double)(2.0 + (3.0 * rnd))) / 3.0)));
						// ne preko preostalih kilometara
						if (n_prefixkm>presum) n_prefixkm=presum;

						// treba izjednačiti prosječno dnevno
						fxdana += dana;
						// fxavg is the running average over the gaps filled so far; if it drops
						// below avg1d, this order gets the shortfall plus 2.5, truncated. Example:
						// dana 4, avg1d 25, rnd 0 gives 66, fxavg 16.5, boost
						// (int)(25−16.5+2.5)=11, so 77 capped by presum.
						fxavg = (double) (fxsum+n_prefixkm) / fxdana;
                        // na preniskom prosjeku - popravak
						if (fxavg < avg1d) n_prefixkm += (int) (avg1d-fxavg+2.5);

						// nema prekoračenja
						if (n_prefixkm>presum) n_prefixkm=presum;
                        fxsum += n_prefixkm;
					}
				}
				// Start km = previous end + prefix; end km = start + relation km of this order.
				n_pockm=pkm+n_prefixkm;
				n_zavkm=n_pockm+n_relkm;

				stmt.setLong(1, n_prefixkm);
				stmt.setLong(2, n_pockm);
				stmt.setLong(3, n_zavkm);
				stmt.setInt(4, n_godina);
				stmt.setLong(5, n_brojnaloga);
				stmt.executeUpdate();
				brojacr++;

				// Existing prefixes also reduce the remainder, because presum covers all
				// non-relation km in the interval.
				presum-=n_prefixkm;
				dp=n_datpov;
				pkm=n_zavkm;
			}
			stmt.close();
			rsq.close();
			stmtq.close();

			// If km are still left over, they go to orders with prefixkm>0 in the interval,
			// including ones filled just above in the same transaction.
			if (presum > 0) {
	            // ostatak po 1km na naloge koji već imaju prefixkm
				sql = "select  "
					+"    t1.godina,  "
					+"    t1.brojnaloga,  "
					+"    t1.datnal "
					+" from  "
					+"      p_tnalog t1 "
					+" where "
					+"    t1.poduzece= "+w_poduzece
					+"   and t1.sifrad  = "+i_sifrad
					+"   and t1.sifvoz  = "+i_sifvoz
					+"   and t1.prefixkm > 0 "
					+"   and t1.datnal >= '"+Fun.FormatDate(datump, "yyyy-MM-dd HH:mm:ss")+"'"
					+"       and t1.datnal  < '"+Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss")+"'"
					+" order by 1,2,3";

				stmtq = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				rsq = stmtq.executeQuery(sql);

				// Shifts pockm and zavkm of every later order in the interval, keeping the km
				// chain continuous after one order's prefix grows.
				strsql = "update p_tnalog set "
					+" pockm    = pockm + 1 , "
					+"zavkm    = zavkm + 1 "
					+"  where        poduzece  ="+w_poduzece
					+"   and sifrad  = "+i_sifrad
					+"   and sifvoz  = "+i_sifvoz
					+"   and datnal  > ? "
					+"   and datnal  < '"+Fun.FormatDate(datumz, "yyyy-MM-dd HH:mm:ss")+"'";

				stmt = con.prepareStatement (strsql);
				stmt1 = con.createStatement();

				// Restarts the scrollable result until the remainder is used up. The select
				// requires prefixkm>0; an empty result never reduces presum, so the loop stops
				// then and the remainder stays unspread.
				while (presum > 0 && rsq.isBeforeFirst()) {
					while (rsq.next() && presum>0) {
						n_godina = Fun.myGetInt(rsq, "godina");
						n_brojnaloga = Fun.myGetLong(rsq, "brojnaloga");
						dp = rsq.getTimestamp("datnal");
						// Adds 1 km to this order's prefix, start and end.
						stmt1.executeUpdate("update p_tnalog set "
									+" prefixkm = prefixkm+1, "
									+"pockm    = pockm+1, "
									+"zavkm    = zavkm+1 "
									+" where        poduzece  ="+w_poduzece
									+"   and godina    ="+n_godina
									+"   and brojnaloga="+n_brojnaloga
						);

						// Example: incrementing an order dated the 5th also moves the start and
						// end km of all orders after the 5th and before datumz up by 1.
						stmt.setTimestamp(1, new Timestamp(dp.getTime()));
						stmt.executeUpdate();

						presum -= 1;
					}
					// ponovno od početka
					rsq.beforeFirst();
				}
				stmt.close();
				stmt1.close();
				rsq.close();
				stmtq.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException("SrediInterval: "+e.getMessage());
		}
	}

   /**
    * Builds the job from the command-line arguments; an exception during construction is printed
    * and shown in an error dialog.
    */
   public static void main(String[] args) {
      try {
         final Pn04p01_1 m = new Pn04p01_1(args);
		 try {
				 m.wait(1);
		 } catch(Exception e){
		 } 
      } catch (Exception e) {
          e.printStackTrace();
          Fun.ErrDialog(null, e.getLocalizedMessage());
      }
   }
}

package hr.obradex.od.od12p28;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Od12p28_1 implements ProgressBean {

    
    String dbDriver   = "";
    String dbUrl      = "";
    String dbUser     = "";
    String dbPassword = "";

    String logoFile   = "";
    String logoX      = "";
    String logoY      = "";
    String logoposX   = "";
    String logoposY   = "";
    String logoOfset  = "";

    Connection con;

    String w_poduzece = "0";
    String w_trgovina = "0";
    int    i_odbrobrad = 0;
    int    i_dobrobrad = 0;
    int    i_odsifrad = 0;
    int    i_dosifrad = 0;
    boolean b_oj      = false;
    int    i_sort     = 0;	// 0=sifra radnika, 1=naziv radnika


    int    old_godobr = 0;
    int    old_mjeobr = 0;
    int    old_sifrad = 0;

    HashMap radhash   = new HashMap();


    int    godobr = 0;
    int    mjeobr = 0;
    int    sifrad = 0;

    String nazpart1 = "";
    String nazpart2 = "";
    String ulpart = "";
    int   sifmje = 0;
    String nazmje = "";
    String oib = "";

    String ime = "";
    String prezime = "";
    String ulica = "";
    String mjestan = "";
    String roib = "";
    java.util.Date datpr = null;
    java.util.Date datkraj = null;
    String brstedk      = "";
    String zirot        = "";
    String nazram       = "";
    double brbod        = 0.0;
    double prirez       = 0.0;
    String bankar        = "" ;

    int    opred		= 0;
    String nazpred	= "";
    java.util.Date datobr = null;
    double brojsati   = 0.0;
    double brojsatisum = 0.0;
    double iznos      = 0.0;


    /**
     * One report line: an item code, its label, hours, hours counted in the sum, and amount as
     * summed by the query.
     */
    public class Stavka {

        int    opred;
        String nazpred;
        double brojsati;
        double brojsatisum;
        double iznos;
    }


    /**
     * Loads logo file and position for the current company and unit from tlogo. A missing row, or
     * all four size and position values equal to "0", raises BMException; other errors are printed
     * and the method still returns true.
     */
    private boolean citaj_logo()  throws BMException {
        try
        {
            String sql = "select * "
                       + "   from tlogo "
                       + " where poduzece = ?"
                       + " and   oj       = ?"
                       ;

            // Create and execute an SQL statement that returns some data.
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            // Read the logo settings from the first row.
            if(rs.next()) {

                // The stored short file name is resolved under resources/.
                logoFile     = "resources/" + rs.getString("fileshort").trim();
                logoX        = rs.getString("logoxs").trim();
                logoY        = rs.getString("logoys").trim();
                logoposX     = rs.getString("logoposxs").trim();
                logoposY     = rs.getString("logoposys").trim();
                logoOfset    = rs.getString("logoofsets").trim();

                // provjeri ispravnost
                if (logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0 ) {
                    throw (new BMException("Treba unijeti poziciju za mali logo"));
                }

            } else {
                throw (new BMException("Treba unijeti poziciju za mali logo"));
            }

            rs.close();
            stmt_read.close();

        } catch (BMException e) {
            // Any BMException from the checks above is replaced with the same message, so callers
            // always see this one text.
            throw (new BMException("Treba unijeti poziciju za mali logo"));
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return true;
    }

    /**
     * Builds and runs the report query, then walks the rows grouped by period and employee and
     * hands each group's items to PisiOP2. Throws BMException when the query returns no rows.
     */
    private void Report2() throws BMException {

        try { 

            java.sql.PreparedStatement stmt;
            java.sql.ResultSet         rs;

            String strsql = "";
            // The query unions several sources into one row set keyed by (brobrad, sifrad, opred),
            // then joins period, company, employee and bank data; the outer group by lists the
            // first 25 select columns and only the four sums plus max(datobr) are aggregated. Each
            // source uses its own opred range so SumirajInterval can total a group by range: hours
            // items come from t0.opred, other allowances 50000+sifnak, MIO 61000/62000, personal
            // deduction 71000, tax base 72000, tax 73000, surtax 74000, instalments 80000 and up.
            strsql = "select"
                +"   t17.vlasnik,"
                +"   t10.godobr,"
                +"   t10.mjeobr,"
                +"   t11.sifrad,"
                
                // podatci o tvrtci 
                +"   t14.nazpart1,"
                +"   t14.nazpart2,"
                +"   t14.ulpart,"
                +"   t14.sifmje,"
                +"   t15.nazmje,"
                +"   t14.oib,"
                
                // podatci o radniku
                +"   t12.ime,"
                +"   t12.prezime,"
                +"   t12.ulica,"
                +"   t12.mjestan,"
                +"   t12.oib as roib,"
                +"   t12.datpr,"
                +"   t12.datkraj,"
                +"   t12.brstedk,"
                +"   t12.zirot,"
                +"   t18.nazram,"
                +"   t18.brbod,"
                +"   t19.prirez,"

                +"   t16.nazpart1 as bankar,"
                
                +"   t11.opred,"
                +"   t11.nazpred,"
                
                +"   max(t10.datobr) as datobr,"
                +"   sum(coalesce(t11.brsat, 0)) as brojsati,"
                +"   sum(coalesce(t11.brsatsum, 0)) as brojsatisum,"
                +"   sum(coalesce(t11.brutizn, 0)) as iznos"
                +" from ("
                // 1. grupa (obračuni)
                +"   select"
                +"       t0.brobrad,"
                +"       t0.sifrad,"
                +"       t0.opred,"
                
                +"       coalesce((select tvrsat.nazsat from tvrsat where tvrsat.poduzece=t0.poduzece and tvrsat.sifvrsat=t0.sifvrsat order by tvrsat.sifvrsat limit 1),'Nepoznat') as nazpred,"
                
                +"       sum(coalesce(case t0.dalisati when 1 then t0.brsat else 0 end, 0)) as brsat,"
                +"       sum(coalesce(case when t0.dalisati=1 and t0.satnica=1 then t0.brsat else 0 end, 0)) as brsatsum,"
                +"       sum(coalesce(t0.brutizn,0)) as brutizn"
                +"   from tradsat t0"

                +"   where"
                +"       t0.poduzece = ?"
                +"   and t0.brobrad between " + i_odbrobrad + " and " + i_dobrobrad			
                +"   and t0.sifrad between " + i_odsifrad +   " and " + i_dosifrad

                +"   group by 1,2,3,4 "
                // 2. grupa (ostale naknade)
                +" union all"
                +"   select  "
                +"       t1.brobrad,  "
                +"       t1.sifrad,  "
                +"       50000+t1.sifnak as opred,  "
                +"       coalesce(t1_1.naznak,'Nedefinirana naknada') as nazpred, "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t1.nakizn,0)) as brutizn  "
                +"   from tobrnak t1 left join tnaknad t1_1 on  "
                +"        t1_1.poduzece = t1.poduzece and  "
                +"        t1_1.sifnak   = t1.sifnak  "
                +"   where  "
                +"       t1.poduzece = ?"
                +"   and t1.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t1.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 3. grupa (doprinosi MIO I i MIO II)
                +" union all  "
                +"   select  "
                +"       t2.brobrad,  "
                +"       t2.sifrad,  "
                +"       case t4.ide when 1 then 61000  "
                +"                   when 7 then 62000  "
                +"                          else 0  "
                +"       end as opred,  "
                +"       case t4.ide when 1 then 'MIO - I stup'  "
                +"                   when 7 then 'MIO - II stup'  "
                +"                          else 'Nepoznat'  "
                +"       end as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(case when t4.izna=1  "
                +"                         then t3.iznosdop  "
                +"                         else 0  "
                +"                    end, 0)) as brutizn  "
                +"   from tradsat t2 left join tobrplac t3 on  "
                +"               t3.poduzece = t2.poduzece  "
                +"           and  t3.brobrad  = t2.brobrad  "
                +"           and  t3.sifrad   = t2.sifrad  "
                +"           and  t3.sifvrsat = t2.sifvrsat  "
                +"      left join tdoprino t4 on  "
                +"                t4.poduzece = t2.poduzece  "
                +"           and  t4.sifdop   = t3.sifdop  "
                +"   where  "
                +"       t2.poduzece = ?"
                +"   and t2.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t2.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (osobni odbitak)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       71000 as opred,  "
                +"       'Osobni odbitak' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.iznosol,0)) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (porezna osnovica)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       72000 as opred,  "
                +"       'Porezna osnovica' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.poreosno,0)) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (porez)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       73000  as opred,  "
                +"       'Suma poreza' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.poreizno,0) +  "
                +"           coalesce(t5.sporeizno,0)  "
                +"       ) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 6. grupa (prirez)
                +" union all  "
                +"   select  "
                +"       t5.brobrad,  "
                +"       t5.sifrad,  "
                +"       74000 as opred,  "
                +"       'Prirez porezu na dohodak' as nazpred,  "
                +"       0 as brsat,  "
                +"       0 as brsatsum,  "
                +"       sum(coalesce(t5.pririzno,0)) as brutizn  "
                +"   from tneto t5  "
                +"   where  "
                +"       t5.poduzece = ?"
                +"   and t5.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t5.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6  "
                // 7. grupa (plaćene rate radniku)
                +" union all  "
                +"   select"
                +"       t6.brobrad,"
                +"       t6.sifrad,"

                +"       80000 + ((t6.brobrad * t6.sifpart * t6.rata) % 9997) as opred,"

                +"       case when trim(t6.opis) = '' then to_char(t6.sifpart,'999999') || ' rata ' || to_char(t6.rata,'999') || ' ' || trim(t6_1.nazpart1) "
                +"            else trim(t6.opis) "
                +"       end as nazpred,"
                +"       0 as brsat,"
                +"       0 as brsatsum,"
                +"       sum(coalesce(t6.iznos,0)) as brutizn"
                +"   from tobusta t6 left join tpartner t6_1 on "
                +"          t6_1.poduzece = t6.poduzece and "
                +"          t6_1.sifpart  = t6.sifpart "
                +"   where"
                +"       t6.poduzece = ?"
                +"   and t6.brobrad between " + i_odbrobrad + " and " + i_dobrobrad
                +"   and t6.sifrad between " + i_odsifrad +   " and " + i_dosifrad
                +"   group by 1,2,3,4,5,6 "

                +") t11 left join tparmobr t10 on"
                +"     t10.poduzece = ? and "
                +"     t10.brobrad  = t11.brobrad"
                
                +"  left join tradniko t12 on"
                +"     t12.poduzece = t10.poduzece and"
                +"     t12.sifrad   = t11.sifrad"
                +"  left join tpoduzec_od t13 on"
                +"     t13.poduzece = t10.poduzece"
                +"  left join tpartner t14 on"
                +"     t14.poduzece = t10.poduzece and"
                +"     t14.sifpart  = t13.sifpart"
                +"  left join tmjesto t15 on"
                +"     t15.sifmje   = t14.sifmje"
                
                +"  left join tpartner t16 on"
                +"     t16.poduzece = t10.poduzece and"
                +"     t16.sifpart  = t12.sifpart"

                +"  left join torgjed  t17 on"
                +"     t17.poduzece  = t10.poduzece and"
                +"     t17.siforgj   = t12.mjezad   and"
                +"     t17.nivoorg   = 50 "

                +"  left join tradmje t18 on    "
                +"     t18.poduzece = t10.poduzece and    "
                +"     t18.sifram   = t12.sifram    "

                +"  left join topcine t19 on    "
                +"     t19.sifopc  = t12.opcinas    "

                +"group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25 "

                +"order by "
                +"   t10.godobr,"
                +"   t10.mjeobr,";

                // The ORDER BY must start with godobr, mjeobr so that rows of one employee in one
                // period arrive together; the control break in the read loop depends on that
                // grouping, and adding vlasnik here only reorders whole employee blocks.
                if ( b_oj ) { 
                    strsql += "   t17.vlasnik,"; 
                }
                
                // The SQL text already ends with a trailing comma after mjeobr (or vlasnik), so
                // exactly one sort column list must always be appended here.
                if ( i_sort == 0 ) {
                    strsql += "   t11.sifrad";
                } else {
                    strsql += "   t12.prezime,    t12.ime";
                }


            try { 
                // Load the database driver
                String databaseDriverName = dbDriver;
                // Driver loading and connecting errors are only printed; if the connection fails,
                // con stays as it was and prepareStatement below fails, which is caught and
                // printed by the outer handler.
                Class.forName(databaseDriverName).newInstance();
                // Get a connection to the database
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            } 

            stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            // The query has exactly nine "?" placeholders, all bound to the company code; adding
            // or removing a union branch that filters by poduzece requires changing this count.
            for (int i = 1; i <= 9; i++) {
                stmt.setString(i, w_poduzece);
            }
            rs   = stmt.executeQuery();

            // The first next() only checks for an empty result; beforeFirst() rewinds so the loop
            // below sees the first row too, which is why the statement is opened as
            // scroll-insensitive.
            if (rs.next()) {

                rs.beforeFirst();

                old_godobr   = 0;
                old_mjeobr   = 0;
                old_sifrad   = 0;

                while (rs.next()) {

                    godobr   = Fun.myGetInt(rs,"godobr");
                    mjeobr   = Fun.myGetInt(rs,"mjeobr");
                    sifrad   = Fun.myGetInt(rs,"sifrad");

                    // Control break: a change in year, month or employee closes the previous
                    // block. On the very first row old_sifrad is still 0, so nothing is written
                    // yet; an employee whose sifrad is 0 would likewise never trigger a write at
                    // its own start.
                    if (godobr != old_godobr || mjeobr != old_mjeobr || sifrad != old_sifrad) { 
                    
                        if ( old_sifrad != 0 ) {
                            PisiOP2(radhash);							
                        }

                        // Items are collected per employee and period; clearing here keeps items
                        // of the previous block from leaking into the next one.
                        radhash.clear();	

                        old_godobr = godobr;
                        old_mjeobr = mjeobr;
                        old_sifrad = sifrad;

                        // postavi push podatke

                        // tvrtka 
                        nazpart1    = Fun.myGetString(rs,"nazpart1").trim();
                        nazpart2    = Fun.myGetString(rs,"nazpart2").trim();
                        ulpart      = Fun.myGetString(rs,"ulpart").trim();
                        sifmje      = Fun.myGetInt(rs,"sifmje");
                        nazmje      = Fun.myGetString(rs,"nazmje").trim();
                        oib         = Fun.myGetString(rs,"oib").trim();

                        // radnik
                        ime         = Fun.myGetString(rs,"ime").trim();
                        prezime     = Fun.myGetString(rs,"prezime").trim();
                        ulica       = Fun.myGetString(rs,"ulica").trim();
                        mjestan     = Fun.myGetString(rs,"mjestan").trim();
                        roib        = Fun.myGetString(rs,"roib").trim();
                        datpr       = Fun.myGetDate(rs,"datpr");
                        datkraj     = Fun.myGetDate(rs,"datkraj");
                        brstedk     = Fun.myGetString(rs,"brstedk").trim();
                        zirot       = Fun.myGetString(rs,"zirot").trim();
                        nazram      = Fun.myGetString(rs,"nazram").trim();
                        brbod       = Fun.myGetDouble(rs,"brbod");
                        prirez      = Fun.myGetDouble(rs,"prirez");
                        bankar      = Fun.myGetString(rs,"bankar").trim();
                    }

                    // stavke koje se ispisuju
                    opred       = Fun.myGetInt(rs,"opred");
                    nazpred     = Fun.myGetString(rs,"nazpred").trim();
                    datobr      = Fun.myGetDate(rs,"datobr");
                    brojsati    = Fun.myGetDouble(rs,"brojsati");
                    brojsatisum = Fun.myGetDouble(rs,"brojsatisum");
                    iznos       = Fun.myGetDouble(rs,"iznos");

                    Stavka stavka = new Stavka();
                    stavka.opred = opred;
                    stavka.nazpred = nazpred;
                    stavka.brojsati = brojsati;
                    stavka.brojsatisum = brojsatisum;
                    stavka.iznos = iznos;
                    
                    // push stavku
                    radhash.put(""+opred,stavka);

                }
                // obradi zadnji
                PisiOP2(radhash);

            } else { 
                throw (new BMException("Ne postoje podaci za zadane uvjete."));
            }

            // Close the result set and the statement
            rs.close();
            stmt.close();

        } catch (BMException ep) {
            // Only the message is kept; any other exception is printed and swallowed, so the
            // caller gets no error for SQL failures.
            throw (new BMException(ep.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one Stavka whose hours and amount are the sums of all items with opred in the closed
     * range [ibeg, iend]; opred and nazpred stay 0 and empty. An empty map, or no match, gives all
     * zeros.
     */
    private Stavka SumirajInterval(HashMap rad , int ibeg, int iend) {

        String sKey;
        Object oS = null;

        Stavka st = new Stavka();
        st.opred = 0;
        st.nazpred = "";
        st.brojsati = 0.0;
        st.brojsatisum = 0.0;
        st.iznos = 0.0;


        Set keyset=rad.keySet(); 
        Iterator oKi = keyset.iterator(); 
        Object key = null;
        // next() on an exhausted iterator throws, which is used here as the end-of-loop signal;
        // the key set's own elements are looked up again by their trimmed string form.
        try {
            key = oKi.next(); 
        } catch (Exception ep) {
            key = null;
        }

        while(key != null){ 
            
            sKey = key.toString().trim();
            oS = rad.get(sKey);
            
            if (oS != null) {
                // Both bounds are inclusive, so adjacent ranges passed by a caller must not share
                // an end value or an item would be counted twice.
                if (((Stavka)oS).opred >= ibeg && ((Stavka)oS).opred <= iend) {
                
                    st.brojsati += ((Stavka)oS).brojsati;
                    st.brojsatisum += ((Stavka)oS).brojsatisum;
                    st.iznos += ((Stavka)oS).iznos;
                }
            }

            try {
                key = oKi.next(); 
            } catch (Exception ep) {
                key = null;
            }

        }

        return st;
    }

}

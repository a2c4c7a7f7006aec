package hr.obradex.od.od12p28;

import hr.obradex.util.Fun;
import hr.obradex.util.ObjectComparator;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class Od12p28_1 implements ProgressBean {

    Connection con;
    String w_poduzece="0";
    String w_godina="0";

    public class Stavka {
        int opred;
        String nazpred;
        double brojsati;
        double brojsatisum;
        double iznos;
    }

    static class StavkaComparator implements ObjectComparator {

        public StavkaComparator() {
        }
        public int compare(Object a, Object b) {
            if (a==b) {
                return 0;
            } else if (a==null) {
                return -1;
            } else if (b==null) {
                return 1;
            }
            // Items are ordered by opred alone, so two items with equal opred compare as equal;
            // null sorts first.
            if (((Stavka)a).opred ==((Stavka)b).opred) {
                return 0;
            } else {
                if (((Stavka)a).opred < ((Stavka)b).opred) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }
    }

    public String Padez(int sta) {
        String res="";
        // The last digit picks the form, for example 21 gives "21 dan" and 12 gives "12 dana";
        // only 11 is excluded, so 111 gives "111 dan".
        int mod = Math.abs(sta) % 10;
        if ((mod == 1) && (sta!=11)) {
            res = sta+" dan";
        } else {
            res =sta+" dana";
        }
        return res;
    }

    // String values are sent untyped so the database reads them by the column type
    private static void postavi(PreparedStatement ps, Object... vrijednosti) throws SQLException {
        for (int i = 0; i < vrijednosti.length; i++) {
            if (vrijednosti[i] instanceof String) {
                ps.setObject(i + 1, vrijednosti[i], Types.OTHER);
            } else {
                ps.setObject(i + 1, vrijednosti[i]);
            }
        }
    }


    private double IzracunajGO(int sifrad, String brobr)
    {
    	double rezultat = 0D;
    	int odobr = 0;
    	try
    	{
			String sql =
			"SELECT "+
	        "     coalesce( "+
	        "              (select "+
	        "                   sum(coalesce(t3.stanjes,0)) "+
	        "              from tpresat t3 left join tparmobr t33 on "+
		    "                      t33.poduzece=t3.poduzece and "+
		    "                      t33.brobrad=t3.brobrad "+
		    "              where "+
	        "                    t3.poduzece= ?"+          " and t3.brobrad < ?"+  " and t33.godobr = ?"+" and t3.sifrad  = ?"+"  and t3.szpr=20 ), 0) + "+
	        "     coalesce( "+
	        "              (select "+
	        "                   coalesce(t30.stanjes,0) "+
	        "              from tpresat t30 "+
	        "              where  "+
	        "                    t30.poduzece= ?"+          " and t30.brobrad < ?"+  " and t30.sifrad  = ?"+"  and t30.szpr=10  "+
	        "              order by t30.brobrad desc "+
	        "              limit 1), 0) as donos, "+
	        "     greatest( "+
	        "              coalesce( "+
	        "                       (select   "+
	        "                                 t3.brobrad "+
	        "                        from tpresat t3 left join tparmobr t33 on  "+
	        "                               t33.poduzece=t3.poduzece and  "+
	        "                               t33.brobrad=t3.brobrad  "+
	        "                        where  "+
	        "                              t3.poduzece= ?"+          " and t3.brobrad < ?"+" and t33.godobr = ?"+" and t3.sifrad  = ?"+ " and t3.szpr=20 ), 0),  "+
	        "              coalesce( "+
	        "                       (select   "+
	        "                                 t30.brobrad "+
	        "                        from tpresat t30  "+
	        "                        where  "+
	        "                               t30.poduzece= ?"+          " and t30.brobrad < ?"+  " and t30.sifrad  = ?"+" and t30.szpr=10"+ "  "+
	        "                        order by t30.brobrad desc  "+
	        "                        limit 1), 0) ) as brobrad";
        	PreparedStatement stmt = con.prepareStatement(sql);
        	// Values are bound in the order the placeholders appear across the four subqueries, so
        	// adding or reordering a condition in the SQL means changing this list to match.
        	postavi(stmt, w_poduzece, brobr, w_godina, Integer.valueOf(sifrad),
        	              w_poduzece, brobr, Integer.valueOf(sifrad),
        	              w_poduzece, brobr, w_godina, Integer.valueOf(sifrad),
        	              w_poduzece, brobr, Integer.valueOf(sifrad));
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) { rezultat = Fun.myGetDouble(rs, "donos"); odobr = Fun.myGetInt(rs,"brobrad"); }
            // A zero balance together with a zero brobrad means no balance record exists, so the
            // carry-over falls back to the newest tradsat row before brobr; a real zero balance
            // with a nonzero brobrad keeps its value.
            if (rezultat == 0D && odobr == 0)
            {
        		rs.close();
            	sql=
            	"SELECT "+
            	"     distinct on (t1.sifrad, t1.brobrad)"+
            	""+
            	"  t1.sifrad, "+
            	"  t1.brobrad, "+
            	" case when t2.szpr=20 then coalesce(t1.brsat,0) "+
            	" else 0 end as donos"+
            	" FROM tradsat t1 LEFT JOIN tvrsat t2 on"+
            	"        t2.poduzece=t1.poduzece"+
            	"    AND t2.sifvrsat=t1.sifvrsat"+
            	"  LEFT JOIN tparmobr t3 on "+
            	"             t3.poduzece=t1.poduzece"+
            	"    AND t3.brobrad=t1.brobrad"+
            	""+
            	" WHERE t1.poduzece= ?"+
            	" AND t1.brobrad < ?"+ " and t1.sifrad  = ? "+
            	"ORDER BY "+
            	" t1.brobrad desc";

            	stmt.close();
            	stmt = con.prepareStatement(sql);
            	postavi(stmt, w_poduzece, brobr, Integer.valueOf(sifrad));
            	// If this query also returns nothing, rezultat and odobr stay 0 and usage is
            	// counted from brobrad 0.
            	rs = stmt.executeQuery();
	            if (rs.next()) { rezultat = Fun.myGetDouble(rs, "donos"); odobr = Fun.myGetInt(rs,"brobrad");
	            }
	         }
	         rs.close();
	         sql =
	     	 "select "+
 	 		 " t1.sifrad, "+
	         " sum(case when t2.szpr=10 then coalesce(t1.brsat,0) "+
	         "           when t2.szpr=20 then coalesce(-t1.brsat,0) "+
	         "           else 0 end) as iskoristeno"+
			 " from "+
			 " 	tradsat t1 left join tvrsat  t2 on "+
			 "         t2.poduzece = t1.poduzece and "+
			 "         t2.sifvrsat = t1.sifvrsat "+
			 "      left join tparmobr  t3 on "+
			 "         t3.poduzece = t1.poduzece and "+
			 "         t3.brobrad  = t1.brobrad "+
			 "where "+
			 "     t1.poduzece = ?" + " and "+
			 "     t1.brobrad > ?" + " and "+
			 "     t1.brobrad <= ?" + " and "+
			 "     t1.sifrad  = ?" + " and "+
			 "     t3.godobr <= ? " +
			 "group by "+
			 "         t1.sifrad";
        	stmt.close();
        	stmt = con.prepareStatement(sql);
        	// The window is odobr < brobrad <= brobr, limited to rows whose godobr is no later
        	// than w_godina.
        	postavi(stmt, w_poduzece, Integer.valueOf(odobr), brobr, Integer.valueOf(sifrad), w_godina);
        	rs = stmt.executeQuery();
            if (rs.next()) { rezultat -= Fun.myGetDouble(rs, "iskoristeno"); }

            rs.close();
            stmt.close();
    		// totalno trajanje rada u danima... vrati go u danima
            rezultat = Fun.round(rezultat/8.0,0);
		} catch (Exception sqle) {
		  	sqle.printStackTrace();
		  	System.out.println(sqle.getMessage());
		}
		return rezultat;
    }

    public static void main(String[] args) {
        try {
            Od12p28_1 m = new Od12p28_1(args);
            try {
                m.wait(1); // 1 ms
            } catch (Exception e) {}
        } catch (Exception e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }

}

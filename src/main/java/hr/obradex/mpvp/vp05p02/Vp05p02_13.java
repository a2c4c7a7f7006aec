/*
 * Builds a stock-card summary for one article in one warehouse over a date range: inventory
 * figures, balances brought forward from before the range, and the range's receipt and issue
 * totals. Report0 copies its arguments into fields, gets a connection, picks the SQL price
 * expression for issues, and runs one union query over receipts, issues and transfers in both
 * directions. It then calls Donos, which calls citaj_zalihe, and sums each row into quantities and
 * values returned as strings in a fixed array. All methods share state through instance fields, so
 * Donos relies on con, the w_ fields and koja_nabcije_tizdsta being set first by Report0. main
 * only loads configuration and opens and closes a connection.
 */
package hr.obradex.mpvp.vp05p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp05p02_13 {

    static Document document = null;
    static PdfWriter writer;
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public  String dbDriver = "";
    public  String dbUrl = "";
    public  String dbUser = "";
    public  String dbPassword = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    public float F_logoOfset;
    public Connection con;
    public String naziv_cjenika = "Robna_Kartica_VP_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_bropri_param = "";
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazart = "";
    public String w_nazprom = "";
    public String w_od = "";
    public String w_do = "";
    public String w_godzal = "";
    public int w_sifart = 0;
    public int w_sifskla = 0;
    public int w_sifpart = 0;
    
    /**
     * Brought-forward totals for the part of the start year before w_od, filled by Donos and reset
     * at the start of each Donos call.
     */
    public double donos_kol_izl = 0.00;
    public double donos_vri_izl = 0.00;
    public double donos_kol_ula = 0.00;
    public double donos_vri_ula = 0.00;
    
    public double w_kol_izl = 0.00;
    public double w_vri_izl = 0.00;
    public double w_kol_ula = 0.00;
    public double w_vri_ula = 0.00;
    public double w_cijena = 0.00;
    
    /**
     * Running totals of the period's movements; Report0 zeroes them before the row loop, so its
     * result indices 7 to 12 reflect only rows inside the date range.
     */
    public double sum_kol_izl = 0.00;
    public double sum_vri_izl = 0.00;
    public double sum_kol_ula = 0.00;
    public double sum_vri_ula = 0.00;
    
    /**
     * Inventory quantity and value read by citaj_zalihe; set to zero when no row matches, left
     * unchanged if the query throws.
     */
    public double tzalihe_kolinv = 0.00;
    public double tzalihe_vriinv = 0.00;
    public String tzalihe_datinv = "";
    
    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;
    public File pdffile3, pdffile1;
    /**
     * SQL fragments appended to the receipt and issue branches when a partner code is given, and
     * empty strings otherwise.
     */
    public String filter1 = "";
    public String filter2 = "";
    /**
     * SQL expression used as the issue price in both the period query and Donos; Report0 sets it
     * before either query is built.
     */
    private String koja_nabcije_tizdsta = "vpcije";
    /**
     * When 0, each branch of the period query gets a year predicate with its own placeholder; any
     * other value lets the query span all years.
     */
    public int w_vise_godina = 0;

    /**
     * Reads arguments 0 to 10, 12 and 13 into fields, with index 11 skipped. A non-numeric value
     * at index 7, 8, 12 or 13 throws before any try block, so the exception reaches the caller.
     */
    public void main(String args[]) {

        
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifart = Integer.parseInt(args[7]);
        w_sifskla = Integer.parseInt(args[8]);
        w_od = args[9];
        w_do = args[10];
        w_sifpart = Integer.parseInt(args[12]);
        w_vise_godina = Integer.parseInt(args[13]);

        try {
            // Loads the configuration that the option lookups below read; a failure is only
            // printed, and each lookup then falls back to "N/A".
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
        fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A");


        try {
            try {
                String databaseDriverName = dbDriver;
                // Loads the driver class by its configured name, then connects with the configured
                // URL and credentials.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            try {
            
            // Closes the connection straight away; if connecting failed and con is still null, the
            // resulting exception is caught and printed by the handler below.
            con.close();
           
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
            
        } catch (Exception e) {
                    
                    e.printStackTrace();
                }
              
    }
    
     /**
      * Returns a 33-element string array in which index 0 and indices 13 to 32 always stay "0".
      * Indices 1 to 6 hold inventory quantity and value and the brought-forward issue and receipt
      * figures; indices 7 to 12 hold period totals. Any exception is printed and whatever was
      * filled so far is returned.
      */
     public String[] Report0(String args[]) {

        String rezult[] = {"0", "0", "0", "0","0", "0", "0", "0","0", "0", "0", "0","0", "0", "0", "0","0", "0", "0", "0","0", "0", "0", "0","0", "0", "0", "0","0", "0", "0", "0","0"};
         
	try {
            
            // The same argument layout as main; here a parse failure lands in the outer catch, and
            // the array is returned with every entry still "0".
            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];
            w_sifart = Integer.parseInt(args[7]);
            w_sifskla = Integer.parseInt(args[8]);
            w_od = args[9];
            w_do = args[10];
            w_sifpart = Integer.parseInt(args[12]);
            w_vise_godina = Integer.parseInt(args[13]);
            
            try {

                // If obtaining the connection fails, con keeps its earlier value, which may be
                // null, and the first query then throws into the outer catch.
                con = hr.obradex.util.IniXml.getConnection();
            } catch (Exception ep) {
                ep.printStackTrace();
            }

            // Dates are expected as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month, and
            // everything from 6 the year, with the separators at 2 and 5 ignored.
            // java.sql.Date.valueOf later rejects any pieces that do not form a valid yyyy-mm-dd
            // string.
            String ddd = w_od;
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            String ddd_1 = w_do;
            String dday_1 = ddd_1.substring(0, 2);
            String dmonth_1 = ddd_1.substring(3, 5);
            String dyear_1 = ddd_1.substring(6);
            
            // Only receipts (through the t2 alias) and issues are narrowed to the partner; the two
            // transfer branches always report partner 0 and are never filtered.
            if (w_sifpart > 0) {
                filter1 = " and t2.sifpart = " + w_sifpart;
                filter2 = " and sifpart = " + w_sifpart;
            } else {
                filter1 = "";
                filter2 = "";
            }

            // Provjera da li skladiste ima NABCIJE
            int w_dali_nabcije = 0;
            // Reset on every call because the field outlives the call and a previous run may have
            // left the discounted expression in it.
            koja_nabcije_tizdsta = "vpcije";
            try{
                // A missing setting, a non-numeric value or any lookup error all leave the flag at
                // 0.
                w_dali_nabcije = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ALL", "VP_NABCIJE." + w_skladiste).trim());
            }catch (Exception ep) {
                w_dali_nabcije = 0;
            }
            // With the flag at 0, issues are valued at vpcije less rabsta percent, for example
            // vpcije 100 with rabsta 10 gives 90; otherwise vpcije is used as is.
            if (w_dali_nabcije == 0){
                koja_nabcije_tizdsta = " (vpcije-(vpcije*rabsta/100)) ";
            }
            
            
            
            // Ulazi (P, P-U) i izlazi (I, P-I) artikla u zadanom razdoblju
            String sql = "select t1.bropri, t1.datpri, t1.kolicina, "
                    + " (case when (t1.formula=8) then t1.jmpvrije "
                    + " else "
                    + " t1.mpcije end)"
                    + " as mpcije"
                    + " , 'P' as oznaka , 1 as sort , t2.sifpart, t1.formula , t2.sifprom "
                    + "   from tprista_vp t1, tprigla_vp t2 "
                    + " where t1.poduzece    =  ? and "
                    + "       t2.datpri between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                   and '" + java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) +  "' and "
                    + "       t1.sifskla     =  " + w_sifskla + " and "
                    + "       t1.sifart      =  " + w_sifart + " and "
                    + "       t1.poduzece =  t2.poduzece          and "
                    + "       t1.sifskla  =  t2.sifskla           and "
                    + "       t1.godpri   =  t2.godpri            and "
                    + ((w_vise_godina==0) ? "       t2.godpri   =  ? and " : "")
                    + "       t1.bropri   =  t2.bropri                " + filter1
                    + " union all "
                    + " select brojizd, datizl, kolizl, " + koja_nabcije_tizdsta 
                    + " , 'I' as oznaka  , 3 as sort , sifpart,1 as formula , sifprom "
                    + "  from tizdsta_vp  "
                    + " where poduzece    =  ? and "
                    + "        datizl between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                   and '" + java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
                    + "       sifart      =  " + w_sifart + " and "
                    + "       sifskla     =  " + w_sifskla 
                    + ((w_vise_godina==0) ? " and        godizd      =  ? " : "")
                    + filter2
                    + " union all "
                    + " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-I' "
                    + "as oznaka , 4 as sort , 0 as sifpart,1 as formula , t2.sifprom "
                    + "  from tprelsta_vp t1, tprelgla_vp t2  "
                    + " where t1.poduzece    =  ? and "
                    + "       t2.poduzece    =  t1.poduzece        and "
                    + ((w_vise_godina==0) ? "       t1.godprel     =  ? and " : "")
                    + "       t2.godprel     =  t1.godprel         and "
                    + "       t1.brojprel    =  t2.brojprel        and "
                    + "       t2.datprel between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                    and '" + java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
                    + "       t1.sifart      =  " + w_sifart + " and "
                    + "       t1.sifsklaiz   =  " + w_sifskla + " and "
                    + "       t2.sifsklaiz   =  t1.sifsklaiz          "
                    + " union all "
                    //duplo je ista matica u pitanju
                    + " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-U' "
                    + "as oznaka , 2 as sort   , 0 as sifpart,1 as formula , t2.sifprom "
                    + "  from tprelsta_vp t1, tprelgla_vp t2  "
                    + " where t1.poduzece    =  ? and "
                    + "       t2.poduzece    =  t1.poduzece        and "
                    + ((w_vise_godina==0) ? "       t1.godprel     =  ? and " : "")
                    + "       t2.godprel     =  t1.godprel         and "
                    + "       t1.brojprel    =  t2.brojprel        and "
                    + "       t2.datprel between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
                    + "                    and '" + java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
                    + "       t1.sifart      =  " + w_sifart + " and "
                    + "       t2.sifsklau    =  " + w_sifskla + " and "
                    + "       t1.sifsklaiz   =  t2.sifsklaiz          "
                    + " order by 2, 1 ";

            // The outer ordering sorts by date, then rank, then document number, so on any one day
            // receipts and incoming transfers come before issues and outgoing transfers.
            sql = " select * from ( " + sql + ") t9 order by 2,sort,1 "; 
            
            Fun.MyDebug(sql);

            PreparedStatement stmt = con.prepareStatement(sql);
            // The placeholders run company, year for each of the four branches in turn, or company
            // only four times when w_vise_godina is nonzero; this loop must match that order
            // exactly.
            int idx = 1;
            for (int k = 0; k < 4; k++) {
                stmt.setString(idx++, w_poduzece);
                if (w_vise_godina == 0) {
                    stmt.setString(idx++, w_godina);
                }
            }
            ResultSet rs = stmt.executeQuery();
            
            // Donos fills both the brought-forward fields and, through citaj_zalihe, the inventory
            // fields that are copied into the result just below.
            Donos(args);
            sum_kol_izl = sum_kol_izl + donos_kol_izl;
            sum_vri_izl = sum_vri_izl + donos_vri_izl;
            sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;
            sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;
            
            rezult[1] = tzalihe_kolinv + "";
            rezult[2] = tzalihe_vriinv + "";  
            rezult[3] = donos_kol_izl + "";
            rezult[4] = donos_vri_izl + "";
            rezult[5] = donos_kol_ula + "";
            rezult[6] = donos_vri_ula + "";
            // The totals are cleared here so the loop below accumulates only rows inside the date
            // range.
            sum_kol_izl =  0.0;
            sum_vri_izl =  0.0;
            sum_kol_ula =  0.0;
            sum_vri_ula =  0.0;
            
            while (rs.next()) {
                w_kol_izl = 0.00;
                w_vri_izl = 0.00;
                w_kol_ula = 0.00;
                w_vri_ula = 0.00;
                // Column names come from the first union branch, so issue and transfer rows are
                // also read through "kolicina", and column 4 is their price.
                String w_oznaka = Fun.myGetString(rs, "oznaka");
                // P and P-U rows count as receipts and all other rows count as issues.
                if (w_oznaka.compareTo("P") == 0 || w_oznaka.compareTo("P-U") == 0) {
                    int formula = 0;
                    formula = Fun.myGetInt(rs, "formula");
                    w_kol_ula = Fun.myGetDouble(rs, "kolicina");
                    // For formula 8, column 4 already holds jmpvrije and is taken as the row value
                    // unchanged; otherwise price times quantity is used, for example 3 units at
                    // 12.5 give 37.5.
                    if (formula == 8) {
                        w_vri_ula = Fun.myGetDouble(rs, 4);
                    } else {
                        w_vri_ula = Fun.myGetDouble(rs, 4) * w_kol_ula;
                    }
                    Fun.MyDebug("Formula =" + formula + "-" + w_vri_ula);
                    w_kol_izl = 0.00;
                    w_vri_izl = 0.00;
                } else {
                    w_kol_ula = 0.00;
                    w_vri_ula = 0.00;
                    w_kol_izl = Fun.myGetDouble(rs, "kolicina");
                    w_vri_izl = Fun.myGetDouble(rs, 4) * w_kol_izl;
                }

                sum_kol_izl = sum_kol_izl + w_kol_izl;
                sum_vri_izl = sum_vri_izl + w_vri_izl;
                sum_kol_ula = sum_kol_ula + w_kol_ula;
                sum_vri_ula = sum_vri_ula + w_vri_ula;
                int xbropri = Fun.myGetInt(rs, 1);
                int t1_sifpart = Fun.myGetInt(rs, 6);
                double t1_mpcije = Fun.myGetDouble(rs, 4);
                  
                int sifprom = Fun.myGetInt(rs, 9);
                
                // Runs one extra tvrprom lookup for every row of the period query.
                ctrl_sifprom(sifprom);
                // The date comes back as yyyy-mm-dd text: year from characters 0-3, month from
                // 5-6, and day from 8 on.
                String ddd1 = rs.getString(2);
                String dday1 = ddd1.substring(8);
                String dmonth1 = ddd1.substring(5, 7);
                String dyear1 = ddd1.substring(0, 4);
                
            }
            // Indices 7 to 9 are receipt quantity, issue quantity and their difference, and 10 to
            // 12 are the same for values; receipts of 10 with issues of 4 give 6.
            rezult[7] = sum_kol_ula+ "";
            rezult[8] = sum_kol_izl+ "";
            rezult[9] = (sum_kol_ula - sum_kol_izl)+ "";  
            rezult[10] = sum_vri_ula+ "";
            rezult[11] = sum_vri_izl+ "";
            rezult[12] = (sum_vri_ula - sum_vri_izl)+ "";  
            
            // These are closed only when the whole block succeeds; an exception above skips both
            // close calls.
            rs.close();
            stmt.close();
          
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }

	return rezult;
    }
    

    /**
     * Looks up the warehouse name into w_naztrg, with a fixed message when no row matches. The
     * parameter shadows the field of the same name.
     */
    private void citaj_trgovinu(String w_skladiste) {
        try {
            String sql = "select nazskla    from tskladis        where poduzece = "
                    + "?   and sifskla  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_skladiste);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_naztrg = Fun.myGetString(rs, "nazskla");
            } else {
                w_naztrg = "Trgovina misteriozno nestala!";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

     /**
      * Computes receipts and issues dated before w_od but within w_od's year, using the year part
      * of w_od rather than w_godina. Transfers are not included. It depends on
      * koja_nabcije_tizdsta having been set by Report0.
      */
     private void Donos(String[] args) {
        
        try {
            
            donos_kol_izl = 0.00;
            donos_vri_izl = 0.00;
            donos_kol_ula = 0.00;
            donos_vri_ula = 0.00;
            
            // Inventory is read first so that the tzalihe fields are current before Report0 copies
            // them, even if a later query here fails.
            citaj_zalihe(args);
            w_godzal = w_od.substring(6);
            String ddd = w_od;
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            
            // Receipt value here is always quantity times mpcije, with no check on formula.
            String sql = " select sum(kolicina) as kolicina, "
                         + "                  sum(kolicina * mpcije) as vrijednost "
                         + "   from tprista_vp     "
                         + "  where poduzece    = ?"
                         + " and "
                         + "        datpri < '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
                         + " and "
                         + "        sifskla     =  " + w_sifskla
                         + " and "
                         + "        sifart     =  " + w_sifart
                         + " and "
                         + "        godpri     =  ?";
                
             Fun.MyDebug(sql);
             PreparedStatement stmt = con.prepareStatement(sql);
             stmt.setString(1, w_poduzece.trim());
             stmt.setString(2, dyear);
             ResultSet rs = stmt.executeQuery();
            
            // A SUM without GROUP BY returns exactly one row even when no documents match, so
            // these values are taken from that row.
            if (rs.next()) {
                donos_kol_ula = Fun.myGetDouble(rs, "kolicina");
                donos_vri_ula = Fun.myGetDouble(rs, "vrijednost");
            } else {
                
                donos_kol_ula = 0.00;
                donos_vri_ula = 0.00;
            }
            
                 // Issues are valued with the same price expression as in the period query, so the
                 // two stay consistent for one warehouse setting.
                 sql = " select sum(kolizl) as kolicina, "
                         + "                  sum(kolizl * " + koja_nabcije_tizdsta + ") as vrijednost "
                         + "   from tizdsta_vp   "
                         + "                            "
                         + "  where poduzece    = ?"
                         + " and "
                         + "        datizl < '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
                         + " and "
                         + "        sifskla     =  " + w_sifskla
                         + " and "
                         + "        sifart      =  " + w_sifart
                         + " and "
                         + "        godizd     =  ?";
             
                Fun.MyDebug(sql);
                stmt = con.prepareStatement(sql);
                stmt.setString(1, w_poduzece.trim());
                stmt.setString(2, dyear);
                rs = stmt.executeQuery();
                if (rs.next()) {
                donos_kol_izl = Fun.myGetDouble(rs, "kolicina");
                donos_vri_izl = Fun.myGetDouble(rs, "vrijednost");
            } else {
        donos_kol_izl = 0.00;
        donos_vri_izl = 0.00;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
  
    /**
     * Reads inventory quantity and value for the warehouse code (matched as siftrg), the year
     * w_godina, and the article text from args[7], trimmed.
     */
    private void citaj_zalihe(String[] args) {
        try {
            String sql = "select kolinv ,        vriinv "
                    + "    from tzalihe_mp "
                    + "  where poduzece  = ?"
                    + "   and siftrg    = " + w_sifskla
                    + "   and godzal    = ?"
                    + "   and sifart    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, args[7].trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                tzalihe_kolinv = Fun.myGetDouble(rs, "kolinv");
                tzalihe_vriinv = Fun.myGetDouble(rs, "vriinv");
            } else {
                tzalihe_kolinv = 0.00;
                tzalihe_vriinv = 0.00;
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Looks up the article name into w_nazart, trimmed, or a fixed message when no row matches.
     */
    private void citaj_artikal(int w_sifart) {
        try {
            String sql = "select nazart   from tartikli "
                    + "  where poduzece  = ?"
                    + "   and sifart    = " + w_sifart;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazart = Fun.myGetString(rs, "nazart").trim();
            } else {
                w_nazart = "Artikal ne postoji !";
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Returns the dalicije flag of the movement type, or 3 when the type is not found or the query
     * throws.
     */
    private int ctrl_sifprom(int sifprom) {
        int result = 0;
        try {
            String sql = "select  poduzece "
                    + ",  sifprom  "
                    + ",  nazprom  "
                    + ",  oznaka   "
                    + ",  dalicije "
                    + ",  zalumin  "
                    + ",  vpcije   "
                    + ",  avans    "
                    + ",  indik_sk "
                    + "   from tvrprom "
                    + "where       poduzece = ?"
                    + " and  sifprom  = " + sifprom;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                result = Fun.myGetInt(rs, "dalicije");
            } else {
                Fun.MyDebug("eror kod vrste prometa !!!" + sql);
                result = 3;
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            result = 3;
        }
        return result;
    }
}

package hr.obradex.mpvp.vp02p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp02p01_1 extends MyJFrame implements ActionListener {

	public static Connection con;
	public static int wbrojac = 0;
	protected static JLabel poruka;
	
	public static String w_poduzece = "0",w_skladiste = "0",w_godina="0",w_status="0";
	public static String w_operater="";
	private static JTable jt;
	private static JTable jsume;
	
	public static double zap_cijena1=0;
	public static int zap_primka=0;
	public static int zap_stavka=0;
	public static double zap1_cijena1=0;
	public static int zap1_primka=0;
	public static int zap1_stavka=0;
	public static double zap_kolicina =0;
	public static int w_y = 0;
	
	public JFormattedTextField w_cfr,w_deklaracija;
	public static JFormattedTextField w_datpri;

    public static int  insert_bropri=0, 
                       insert_zapisnik=0;
    
    public int tartikli_sifpor;
	public static String ddd,dday,dmonth,dyear,novi_datum;
    public static String temp_art="";


    private boolean dodaj_stavku_zapisnika() {
        try {
            String sql =
                    "select "+
                    "poduzece  ,"+
                    "siftrg    ,"+
                    "godina    ,"+
                    "redni     ,"+
                    "status    ,"+
                    "sifart    ,"+
                    "datum     ,"+
                    "sifpor    ,"+
                    "bropri1   ,"+
                    "brstapri1 ,"+
                    "bropri2   ,"+
                    "brstapri2 ,"+
                    "kolinv    ,"+
                    "stcije    ,"+
                    "novcije   "+
                    "from tpromc_prep "+
                    "where poduzece  = ? "+
                    "  and siftrg    = ? "+
                    "  and godina    = ? "+
                    "  and redni     = ? ";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_zapisnik);
            ResultSet rs = stmt_read.executeQuery();
            // Rows are found by company, store, year and insert_zapisnik. When no row is found, a
            // new record is written only if the old price zap_cijena1 differs from the new price
            // zap1_cijena1. When the prices are equal, nothing is written and the method returns
            // true.
            if(rs.next()){
                int w_status=rs.getInt("status");
                // an already processed line gets a new line with the new price and a reversing line
                if(w_status>0){
                    if(!citaj_broj_zap()){
                        return false;
                    }
                    if(!update_broj_zap()){
                        return false;
                    }
                    if(!ins_stavku_zapisnika1(rs )){
                        return false;
                    }
                    if(!update_stavka_primke_zap()){
                        return false;
                    }
                    if(!citaj_broj_zap()){
                        return false;
                    }
                        if(!update_broj_zap()){
                            return false;
                        }
                        if(!ins_stavku_zapisnika_old(rs )){
                            return false;
                        }
                }else{
                    if(!upd_stavku_zapisnika()){
                        return false;
                    }

                }
            }else{
                if(zap_cijena1!=zap1_cijena1){
                    if(!citaj_broj_zap()){
                        return false;
                    }
                        if(!update_broj_zap()){
                            return false;
                        }
                    if(!ins_stavku_zapisnika()){
                        return false;
                    }
                    if(!update_stavka_primke_zap()){
                        return false;
                    }
                }
            }
            // On an early return false, or an exception, rs and stmt_read are not closed here.
            rs.close();
            stmt_read.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }
    /**
     * Copies the found row under the new number insert_zapisnik with status 0, keeping its old
     * price stcije and setting novcije to the new price zap1_cijena1. The receipt number
     * insert_bropri goes into komentar, for example 123 gives "123/primka vP ".
     */
    private boolean ins_stavku_zapisnika1(ResultSet rs ) {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "insert into tpromc_prep ("+
                    "      poduzece  ,"+
                    "       siftrg    ,"+
                    "       godina    ,"+
                    "       redni     ,"+
                    "       status    ,"+
                    "       sifart    ,"+
                    "       datum     ,"+
                    "       sifpor    ,"+
                    "       bropri1   ,"+
                    "       brstapri1 ,"+
                    "       bropri2   ,"+
                    "       brstapri2 ,"+
                    "       kolinv    ,"+
                    "       stcije    ,"+
                    "       novcije   ,"+
                    "       komentar     "+
                    ")  values     ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
                    ")");
                    stmt.setInt (1, rs.getInt("poduzece"));
                    stmt.setInt (2, rs.getInt("siftrg"));
                    stmt.setInt (3, rs.getInt("godina"));
                    stmt.setInt (4, insert_zapisnik);
                    stmt.setInt (5, 0);
                    stmt.setInt (6, rs.getInt("sifart"));
                    // The datum column text is read as yyyy-mm-dd. For example "2020-03-15" gives
                    // year 2020, month 03 and day 15. Any text after position 8 stays in dday, and
                    // valueOf then throws. If parsing fails, only a message is printed and
                    // parameter 7 is never set, so executeUpdate fails and the method returns
                    // false.
                    try{
                        ddd=rs.getString("datum");
                        dyear=ddd.substring(0,4);
                        dmonth=ddd.substring(5,7);
                        dday=ddd.substring(8);
                        novi_datum=dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setInt (8, rs.getInt("sifpor"));
                    stmt.setInt (9, rs.getInt("bropri1"));
                    stmt.setInt (10, rs.getInt("brstapri1"));
                    stmt.setInt (11, rs.getInt("bropri2"));
                    stmt.setInt (12, rs.getInt("brstapri2"));
                    stmt.setDouble (13, rs.getDouble("kolinv"));
                    stmt.setDouble (14, rs.getDouble("stcije"));
                    stmt.setDouble (15, zap1_cijena1);
                    stmt.setString (16, insert_bropri+"/primka vP ");
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }
    /**
     * Writes the reversing row: same keys and prices as the found row, under a new number, but
     * with negated quantity. For example, kolinv 5 is written as -5, so the two rows sum to zero
     * quantity.
     */
    private boolean ins_stavku_zapisnika_old(ResultSet rs) {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "insert into tpromc_prep ("+
                    "      poduzece  ,"+
                    "       siftrg    ,"+
                    "       godina    ,"+
                    "       redni     ,"+
                    "       status    ,"+
                    "       sifart    ,"+
                    "       datum     ,"+
                    "       sifpor    ,"+
                    "       bropri1   ,"+
                    "       brstapri1 ,"+
                    "       bropri2   ,"+
                    "       brstapri2 ,"+
                    "       kolinv    ,"+
                    "       stcije    ,"+
                    "       novcije   ,"+
                    "       komentar    "+
                    ")  values     ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
                    ")");
                    stmt.setInt (1, rs.getInt("poduzece"));
                    stmt.setInt (2, rs.getInt("siftrg"));
                    stmt.setInt (3, rs.getInt("godina"));
                    stmt.setInt (4, insert_zapisnik);
                    stmt.setInt (5, 0);
                    stmt.setInt (6, rs.getInt("sifart"));
                    try{
                        ddd=rs.getString("datum");
                        dyear=ddd.substring(0,4);
                        dmonth=ddd.substring(5,7);
                        dday=ddd.substring(8);
                        novi_datum=dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setInt (8, rs.getInt("sifpor"));
                    stmt.setInt (9, rs.getInt("bropri1"));
                    stmt.setInt (10, rs.getInt("brstapri1"));
                    stmt.setInt (11, rs.getInt("bropri2"));
                    stmt.setInt (12, rs.getInt("brstapri2"));
                    // reversing line: negated quantity
                    stmt.setDouble (13, rs.getDouble("kolinv")*-1);
                    stmt.setDouble (14, rs.getDouble("stcije"));
                    stmt.setDouble (15, rs.getDouble("novcije"));
                    stmt.setString (16, insert_bropri+"/primka VP - ispravak");
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Builds a row entirely from the form state: zap_* holds the first receipt and old price,
     * zap1_* holds the second receipt and new price. Unlike the other inserts, the company, store
     * and year strings are parsed without trim, so surrounding spaces make parseInt throw and the
     * method returns false.
     */
    private boolean ins_stavku_zapisnika() {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "insert into tpromc_prep ("+
                    "      poduzece  ,"+
                    "       siftrg    ,"+
                    "       godina    ,"+
                    "       redni     ,"+
                    "       status    ,"+
                    "       sifart    ,"+
                    "       datum     ,"+
                    "       sifpor    ,"+
                    "       bropri1   ,"+
                    "       brstapri1 ,"+
                    "       bropri2   ,"+
                    "       brstapri2 ,"+
                    "       kolinv    ,"+
                    "       stcije    ,"+
                    "       novcije   ,"+
                    "       komentar "+
                    ")  values     ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
                    ")");
                    stmt.setInt (1, Integer.parseInt(w_poduzece));
                    stmt.setInt (2, Integer.parseInt(w_skladiste));
                    stmt.setInt (3, Integer.parseInt(w_godina));
                    stmt.setInt (4, insert_zapisnik);
                    stmt.setInt (5, 0);
                    stmt.setInt (6, Integer.parseInt(temp_art));
                    // date field text is dd.mm.yyyy
                    try{
                        // For example "15.03.2020" becomes "2020-03-15". A field shorter than 7
                        // characters throws here, and parameter 7 stays unset.
                        ddd=w_datpri.getText();
                        dday=ddd.substring(0,2);
                        dmonth=ddd.substring(3,5);
                        dyear=ddd.substring(6);
                        novi_datum=dyear+"-"+dmonth+"-"+dday;
                        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
                    }catch(Exception sqlf){
                        System.out.println(sqlf);
                    }
                    stmt.setInt (8, tartikli_sifpor);
                    stmt.setInt (9, zap_primka);
                    stmt.setInt (10, zap_stavka);
                    stmt.setInt (11, zap1_primka);
                    stmt.setInt (12, zap1_stavka);
                    stmt.setDouble (13, zap_kolicina);
                    stmt.setDouble (14, zap_cijena1);
                    stmt.setDouble (15, zap1_cijena1);
                    stmt.setString (16, insert_bropri+"/primka VP");
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Overwrites only novcije, the new price, on the row keyed by insert_zapisnik. If no row
     * matches, executeUpdate changes nothing and the method still returns true.
     */
    private boolean upd_stavku_zapisnika() {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "update tpromc_prep "+
                    "set           novcije = ?    "+
                    "where poduzece  = ? "+
                    "  and siftrg    = ? "+
                    "  and godina    = ? "+
                    "  and redni     = ? ");
                    stmt.setDouble (1, zap1_cijena1);
                    stmt.setInt (2, Integer.parseInt(w_poduzece.trim()));
                    stmt.setInt (3, Integer.parseInt(w_skladiste.trim()));
                    stmt.setInt (4, Integer.parseInt(w_godina.trim()));
                    stmt.setInt (5, insert_zapisnik);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Stores the current record number on receipt line w_y. The line number comes from column 0 of
     * jt at row w_y, so w_y must point at the row being processed. If the cell is not numeric,
     * parseInt throws and the method returns false.
     */
    private boolean update_stavka_primke_zap() {
    try {
        PreparedStatement stmt = con.prepareStatement(""+
                "update tprista_vp "+
                "        set zapisnik  = ?      "+
                "where poduzece  = ? "+
                "  and sifskla   = ? "+
                "  and godpri    = ? "+
                "  and bropri    = ? "+
                "  and brstapri  = ? ");
        stmt.setInt (1, insert_zapisnik);
        stmt.setInt (2, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt (3, Integer.parseInt(w_skladiste.trim()));
        stmt.setInt (4, Integer.parseInt(w_godina.trim()));
        stmt.setInt (5, insert_bropri);
        stmt.setInt (6, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
        stmt.executeUpdate();
        stmt.close();
    }catch(Exception e){
        e.printStackTrace();
        System.out.println(e.getMessage());
        return false;
    }
    return true;
    }

    // document counter 505 numbers the price change records in preparation; the row is locked for update
    private boolean citaj_broj_zap() {
        try {
            String sql="";
            sql="select broj "+
                "          from tbroj "+
                "        where poduzece  = ? "+
                "  and godina    = ? "+
                "  and oj        = ? "+
                "  and sifdok    =  505 ";
            sql=sql+"   for update ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // The column is read as a string and parsed, so a non-numeric value throws and the
            // method returns false. When no counter row exists, an error dialog and a red message
            // are shown and false is returned.
            if(rs.next()){
            insert_zapisnik=Integer.parseInt(rs.getString(1));
            }else{
                Fun.ErrDialog(null, "Broj 505 misteriozno nestao :)) - brojač zapisnika o promjeni cijena u pripremi ");
                poruka.setForeground (Color.red);
                poruka.setText (Fun.Convert("Broj 505 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
            rs.close();
            stmt_read.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Stores insert_zapisnik + 1. For example, reading 41 leaves the counter at 42, with 41 used
     * for the record. This statement is not closed after executeUpdate.
     */
    private boolean update_broj_zap() {
        try {
            PreparedStatement stmt = con.prepareStatement(""+
                    "update tbroj "+
                    "        set broj = ?      "+
                    "where poduzece  = ? "+
                    "  and godina    = ? "+
                    "  and oj        = ? "+
                    "  and sifdok    =  505 ");
            stmt.setInt    (1, insert_zapisnik+1);
            stmt.setInt    (2, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt    (3, Integer.parseInt(w_godina.trim()));
            stmt.setInt    (4, Integer.parseInt(w_skladiste.trim()));
            stmt.executeUpdate();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

 /**
  * Sums column 7 over table rows until the first row whose column 2 is 0 or less, capped at 999
  * rows. The cap is written into the shared static wbrojac. An empty or non-numeric cell throws,
  * because there is no catch here, and an index beyond the table's row count also throws.
  */
 private boolean refresh_sume(){
    wbrojac = 999;
    int i=0;
    double suma=0;
    for( i=0;i<wbrojac;i++){

      int pom = (Integer.parseInt(jt.getValueAt(i,2).toString()));
      if (pom <= 0){
        break;
      }

        double ukupno = (Double.parseDouble(jt.getValueAt(i,7).toString()));
        suma =  suma + ukupno;

    }
  // The total goes into column 7 of the first row of the sums table.
  jsume.setValueAt(new Double(suma), 0, 7);



    return true;
    }


    /**
     * Parses the date into the shared static dday, dmonth and dyear, which both branches below
     * rely on. If parsing fails, the old values stay, and the GregorianCalendar call may throw,
     * which returns false.
     */
    private boolean dodaj_prodajni_list(){

        try {
            ddd=w_datpri.getText();
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);
        }catch(Exception sqlf){
            System.out.println(sqlf);
        }

        try {
            String sql="";
            sql="select cfr "+
                "    from  tprod_list "+
                "  where poduzece  = ?"+
                "   and sifskla    = ?   and godpri    = ?   and bropri    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql );
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_bropri);
            // The calendar month is zero-based, hence the -1: "15.03.2020" gives month index 2.
            GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
            Date w_datpom = new Date();
            w_datpom.setTime(gc.getTimeInMillis());
            Date w_datpom1 = new Date();
            w_datpom1.setTime(gc.getTimeInMillis());

            ResultSet rs = stmt_read.executeQuery();
            // The sales sheet is unique per company, store, year and receipt number. An existing
            // sheet is updated, otherwise a header is inserted.
            if(rs.next()){
                if(!update_prodajni_list()){rs.close();stmt_read.close();return false;}
            }else{
                if(!dodaj_prodajni_list_glava()){rs.close();stmt_read.close();return false;}
            }

            rs.close();
            stmt_read.close();


        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    private boolean update_prodajni_list(){
        try {

            PreparedStatement stmt = con.prepareStatement(""+
                "update  tprod_list "+
                " set   "+
                " cfr      = ? , "+
                " deklaracija= ?  , "+
                " sysdat   = ? , "+
                " status   = ? , "+
                " kor_ime  = ? , "+
                " komentar = ?  "+
                " where poduzece  = ?"+
                "   and sifskla    = ?   and godpri    = ?   and bropri    = ?" );
                    // The cfr and declaration fields must hold whole numbers. An empty field
                    // throws, and the method returns false before any update is made.
                    stmt.setInt (1, Integer.parseInt(w_cfr.getText().trim()));
                    stmt.setInt (2, Integer.parseInt(w_deklaracija.getText().trim()));
                    GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
                    Date w_datpom = new Date();
                    w_datpom.setTime(gc.getTimeInMillis());
                    Date w_datpom1 = new Date();
                    w_datpom1.setTime(gc.getTimeInMillis());
                    stmt.setDate (3, new java.sql.Date(w_datpom1.getTime()));
                    stmt.setInt (4, 0);
                    stmt.setString (5, w_operater);
                    stmt.setString (6, "  ");
                    stmt.setInt (7, Integer.parseInt(w_poduzece.trim()));
                    stmt.setInt (8, Integer.parseInt(w_skladiste.trim()));
                    stmt.setInt (9, Integer.parseInt(w_godina.trim()));
                    stmt.setInt (10, insert_bropri);
                    // The success message is set before executeUpdate, so it can still show when
                    // the update then fails.
                    poruka.setForeground (Color.green.darker());
                    poruka.setText ("Podaci dodani");
                    stmt.executeUpdate();
                    stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Inserts a new sales sheet header with status 0, blank komentar and sat 0. The date is
     * sysdat, taken from the parsed form date.
     */
    private boolean dodaj_prodajni_list_glava(){
        try {

            PreparedStatement stmt = con.prepareStatement("insert into "+
                "tprod_list ( "+
                "poduzece , "+
                " sifskla , "+
                " godpri , "+
                " bropri , "+
                " cfr , "+
                " deklaracija , "+
                " sysdat , "+
                " status , "+
                " kor_ime , "+
                " komentar , "+
                " sat    "+
                ") values ( ?,?,?,?,?,?,?,?,?,?,? "+
                ")");
                    stmt.setInt (1, Integer.parseInt(w_poduzece));
                    stmt.setInt (2, Integer.parseInt(w_skladiste));
                    stmt.setInt (3, Integer.parseInt(w_godina));
                    stmt.setInt (4, insert_bropri);
                    stmt.setInt (5, Integer.parseInt(w_cfr.getText().trim()));
                    stmt.setInt (6, Integer.parseInt(w_deklaracija.getText().trim()));
                    GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
                    Date w_datpom = new Date();
                    w_datpom.setTime(gc.getTimeInMillis());
                    Date w_datpom1 = new Date();
                    w_datpom1.setTime(gc.getTimeInMillis());
                    stmt.setDate (7, new java.sql.Date(w_datpom1.getTime()));
                    stmt.setInt (8, 0);
                    stmt.setString (9, w_operater);
                    stmt.setString (10, "  ");
                    stmt.setInt (11, 0);
                    poruka.setForeground (Color.green.darker());
                    poruka.setText ("Podaci dodani");
                    stmt.executeUpdate();
                    stmt.close();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }
    /**
     * Fills cfr and the declaration from the existing sales sheet. When there is no sheet, false
     * is returned without closing rs and stmt_read.
     */
    private boolean citaj_cfr(){
        try {
            String sql="";
            sql="select cfr ,deklaracija   "+
                "    from  tprod_list "+
                "  where poduzece  = ?"+
                "   and sifskla    = ?   and godpri    = ?   and bropri    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql );
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_bropri);
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
                w_deklaracija.setValue(Fun.myGetInt(rs,"deklaracija"));
                w_cfr.setValue(Fun.myGetInt(rs,"cfr"));
            }else{
             return false;
            }
            rs.close();
            stmt_read.close();

        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }



}

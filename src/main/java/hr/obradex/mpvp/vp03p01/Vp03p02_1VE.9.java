package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_1VE extends MyJFrame implements ActionListener {
    public String dateFormat = "";
    public Connection con;
    public int wbrojac = 0;
    protected JLabel poruka;
    public String w_poduzece = "0";
    public String w_godina = "0";
    public JTable jt;
    public int w_dali_smije_update = 0;
    public int w_y = 0;
    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_rabgla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_primka;
    public JFormattedTextField w_obracpp;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_nacin_otp;
    public JTextArea w_komentar;
    JFormattedTextField w_zki;
    public JButton zakljuci_racun = null;
    public JFormattedTextField w_zirorac;
    public Vp03p02 parent;
    public double tporstop_stopa1;
    public double old_kolicina = 0.0;
    public double old_mpcije = 0.0;
    public double new_kolicina = 0.0;
    public double new_mpcije = 0.0;
    public double tzalihe_kolzal = 0.0;
    public double tzalihe_vrizal = 0.0;
    public double tzalihe_kolizl = 0.0;
    public double tzalihe_vriizl = 0.0;
    public double tzalihe_kolula = 0.0;
    public double tzalihe_vriula = 0.0;
    public int insert_bropri = 0;
    public int insert_brojizd = 0;
    public int insert_brojfak = 0;
    public int insert_mp_bropri = 0;
    public int insert_redbri = 0;
    public int kk_formula = 1;
    public double kk_fakcije = 0.0;
    public double kk_fakrab = 0.0;
    public String kk_ozrab = "";
    public double kk_zavtro1 = 0.0;
    public String kk_oztros1 = "";
    public double kk_zavtro2 = 0.0;
    public String kk_oztros2 = "";
    public double kk_zavtro3 = 0.0;
    public String kk_oztros3 = "";
    public double kk_mpmarza = 0.0;
    public String kk_ozmpmar = "";
    public int kk_sifpor = 0;
    public double kk_jporez = 0.0;
    public double kk_vporez = 0.0;
    public double kk_jfakvrije = 0.0;
    public double kk_jnabvrije = 0.0;
    public double kk_jrabat = 0.0;
    public double kk_jtros1 = 0.0;
    public double kk_jtros2 = 0.0;
    public double kk_jtros3 = 0.0;
    public double kk_jmpmarza = 0.0;
    public double kk_mpcije = 0.0;
    public double kk_pet = 0.0;
    public double kk_vpet = 0.0;
    double w_vpcije = 0.0;
    double w_marza = 0.0;
    double w_pocetna_vpcije = 0.0;
    public int tartikli_sifpor = 0;
    public int w_dali_ira = 0;
    public String dali_je_e_racun = "";
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    public static int w_kljuc001_char_sifra = 0;

    /**
     * Fills the kk_ calculation fields for row w_y from w_pocetna_vpcije and the tax rate
     * tporstop_stopa1. It always returns true. Every kk_ field is reset first, so nothing from an
     * earlier row carries over.
     */
    private boolean puni_kk() {

        //default vrijednosti
        kk_formula =    1;
        kk_fakcije =    0.00;                                         //fakturna cijena
        kk_fakrab =     0.00;                                         //fakturni rabat
        kk_ozrab =         "";                                        //ozn. stavke rabat
        kk_zavtro1 =    0.00;                                         //postotak 1. troskova
        kk_oztros1 = "";                                              //ozn. stavke 1. trosak
        kk_zavtro2 =    0.00;                                         //postotak 2. troskova
        kk_oztros2 = "";                                              //ozn. stavke 2. trosak
        kk_zavtro3 =    0.00;                                         //Postotak 3.troskova
        kk_oztros3 = "";                                              //ozn. stavke 3. trosak
        kk_mpmarza =    0.00;                                         //postotak mpmarze
        kk_ozmpmar = "";                                              //oznaka stavke mpmarze
        kk_sifpor    =  0;                                            //sifra poreza
        kk_jporez =     0.00;                                         //jedinicni iznos poreza
        kk_vporez =     0.00;                                         //vrijednost poreza
        kk_jfakvrije =  0.00;                                         //jedinicna fakturna vrijednost
        kk_jnabvrije =  0.00;                                         //jedinicna nabavna vrijednost
        kk_jrabat =     0.00;                                         //jedinicni rabat
        kk_jtros1 =     0.00;                                         //jedinicni 1. trosak
        kk_jtros2 =     0.00;                                         //jedinicni 2. trosak
        kk_jtros3 =     0.00;                                         //jedinicni 3. trosak
        kk_jmpmarza =   0.00;                                         //Jedinicna mpmarza
        kk_mpcije =     0.00;                                         //jedinicna mp cijena
        kk_pet =        0.00;                                         //postotak pokrice
        kk_vpet =       0.00;                                         //vrijednost pokrice

        w_vpcije  =     0.00;                                         //vpcije
        w_marza =       0.00;                                         //marza

        // Column 6 of the table holds the wholesale price. This is read into w_vpcije and rounded
        // to 2 decimals, but the kk_ values below are built from w_pocetna_vpcije, not from this
        // value.
        w_vpcije =   Fun.round( Double.parseDouble ( jt.getValueAt(w_y, 6 ).toString() ),2);
        w_marza =       0.00;                                         //marza

         kk_formula =    1;
        // Invoice price, unit invoice value and unit purchase value all equal the starting
        // wholesale price, because this path applies no discount, costs or margin.
        kk_fakcije = w_pocetna_vpcije;
        kk_fakrab =     0.00;
        kk_ozrab =         "";
        kk_zavtro1 =    0.00;
        kk_oztros1 = "";
        kk_zavtro2 =    0.00;
        kk_oztros2 = "";
        kk_zavtro3 =    0.00;
        kk_oztros3 = "";
        kk_mpmarza =    0.00;
        kk_ozmpmar = "";
        kk_sifpor    =  tartikli_sifpor;
        double pom = 0;
        pom = 0;
        // The tax amount is a percentage of the starting price. For example, 100.00 at a rate of
        // 25 gives 100 * 25 / 100 = 25.00.
        pom = w_pocetna_vpcije * tporstop_stopa1 / 100;

        // kk_jporez holds the rate itself, not a unit amount. The amount goes into kk_vporez.
        kk_jporez =     tporstop_stopa1;
        kk_vporez =     pom;
        kk_jfakvrije =  kk_fakcije;
        kk_jnabvrije =  kk_fakcije;
        kk_jrabat =     0.00;
        kk_jtros1 =     0.00;
        kk_jtros2 =     0.00;
        kk_jtros3 =     0.00;
        kk_jmpmarza =   0.00;
        // The retail price is the starting price plus tax. With the numbers above that is 25.00 +
        // 100.00 = 125.00. It is not rounded here.
        kk_mpcije =     pom + kk_fakcije ;
        kk_pet =        0.00;
        kk_vpet =       0.00;
       
         System.out.println ("--------kkkkkkkk-pom="+pom);                
        System.out.println ("--------kkkkkkkk-pocetna="+w_pocetna_vpcije);                
          
        return true;

    }

    /**
     * Reads the tzalihe_mp stock row for the article in row w_y. If the row exists it is updated;
     * if not, a new one is inserted. Any exception, or a failed update or insert, returns false.
     */
    private boolean dodaj_zalihe() {
        try {
            String sql =
                    "select kolzal ," +
                    "             vrizal ," +
                    "             kolizl ," +
                    "             vriizl ," +
                    "             kolula ," +
                    "             vriula" +
                    "          from tzalihe_mp" +
                    "     where poduzece  = ?" +
                    "   and siftrg    = ?" +
                    "   and godzal    = ?" +
                    "   and sifart    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            // The stock row is looked up with the w_sifskla field as the siftrg key. upd_zalihe
            // uses the same value, so the read and the update find the same row.
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            // Column 2 of the table always holds the numeric article code. Column 1 may show the
            // character code instead.
            stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // The stock totals are zeroed before the read, so when no row exists the insert path
            // sees zeros and not values from an earlier article.
            tzalihe_kolzal = 0.00;
            tzalihe_vrizal = 0.00;
            tzalihe_kolizl = 0.00;
            tzalihe_vriizl = 0.00;
            tzalihe_kolula = 0.00;
            tzalihe_vriula = 0.00;
            if (rs.next()) {
                // Each column is parsed from its string form. A null column makes parseDouble
                // throw, and the method then returns false.
                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl = Double.parseDouble(rs.getString(4));
                tzalihe_kolula = Double.parseDouble(rs.getString(5));
                tzalihe_vriula = Double.parseDouble(rs.getString(6));
                if (upd_zalihe() == false) {
                    return false;
                }
            } else {
                System.out.println ("--------tzalihe_ins="+sql);

                if (ins_zalihe() == false) {
                    return false;
                }
            }
            rs.close();
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Inserts a new stock row with all quantities and values at zero. The table is filled by
     * position, so the 16 parameters must match the tzalihe_mp column order.
     */
    private boolean ins_zalihe() {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
            stmt.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
            stmt.setInt(4, Integer.parseInt(w_godina));
            try {
                // The same day, month and year slicing is repeated before parameters 5, 15 and 16.
                // It expects the date text as two-digit day, separator, two-digit month,
                // separator, then year. Characters 0-1, 3-4 and 6 onward are rebuilt into the
                // year-month-day form that java.sql.Date.valueOf accepts.
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(5, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(6, 0);
            stmt.setInt(7, 0);

            System.out.println ("-i-------tzalihe_kolzal="+tzalihe_kolzal);
            System.out.println ("-i-------tzalihe_kolizl="+tzalihe_kolizl);
            System.out.println ("-i-------tzalihe_kolula="+tzalihe_kolula);
            System.out.println ("-i-------old_kolicina="+old_kolicina);
            System.out.println ("-i-------new_kolicina="+new_kolicina);


            stmt.setDouble(8, 0);
            stmt.setDouble(9,0);
            stmt.setDouble(10, 0);
            stmt.setDouble(11, 0);
            stmt.setDouble(12, 0);
            stmt.setDouble(13, 0);
            stmt.setInt(14, 0);
            
            try {
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(15, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            try {
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                // Only parameter 16 receives the parsed date. If the text does not fit the
                // expected layout, the exception is printed and parameter 16 is never set.
                stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Rewrites the stock totals for the article in row w_y. The old quantity and value of the line
     * are replaced by the new ones. Parameters 8 to 11 are the key and must match the lookup in
     * dodaj_zalihe.
     */
    private boolean upd_zalihe() {
        try {

            PreparedStatement stmt = con.prepareStatement(
                    "update tzalihe_mp    set kolzal = ?,      vrizal = ?,      kolizl = ?,      vriizl = ?,      kolula = ?,      vriula = ?,      zadulaz = ?   where poduzece  = ?" +
                    "   and siftrg    = ?" +
                    "   and godzal    = ?" +
                    "   and sifart    = ?");
            stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(9, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(10, Integer.parseInt(w_godina.trim()));
            stmt.setInt(11, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

            System.out.println ("-i-------tzalihe_kolzal="+tzalihe_kolzal);
            System.out.println ("-i-------tzalihe_kolizl="+tzalihe_kolizl);
            System.out.println ("-i-------tzalihe_kolula="+tzalihe_kolula);
            System.out.println ("--------old_kolicina="+old_kolicina);
            System.out.println ("--------new_kolicina="+new_kolicina);



            // The closing quantity is inflow minus outflow after the adjustment. The same change
            // of new_kolicina - old_kolicina is applied to both kolula and kolizl, so it cancels
            // out. For example, kolula 50, kolizl 20, old 5, new 8 gives 53 - 23 = 30, the same as
            // 50 - 20.
            stmt.setDouble(1, tzalihe_kolula -
                    old_kolicina +
                    new_kolicina -
                    (tzalihe_kolizl -
                    old_kolicina +
                    new_kolicina));
            // The value balance works the same way. The price change is added to both vriula and
            // vriizl, so vrizal stays vriula - vriizl.
            stmt.setDouble(2, tzalihe_vriula -
                    old_mpcije + new_mpcije -
                    (tzalihe_vriizl -
                    old_mpcije + new_mpcije));
            // The outflow quantity is shifted by the difference between the new and old line
            // quantities. Both old_kolicina and new_kolicina must be set by the caller before this
            // runs.
            stmt.setDouble(3, tzalihe_kolizl -
                    old_kolicina + new_kolicina);

            stmt.setDouble(4, tzalihe_vriizl -
                    old_mpcije + new_mpcije);
            stmt.setDouble(5, tzalihe_kolula -
                    old_kolicina + new_kolicina);
            stmt.setDouble(6, tzalihe_vriula -
                    old_mpcije + new_mpcije);
            System.out.println ("--------update tzalihe_vp="+stmt.toString());

            try {
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                // zadulaz receives the issue date in year-month-day form, built by the same
                // slicing as in ins_zalihe.
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                stmt.setDate(7, java.sql.Date.valueOf("    -  -  "));
                System.out.println(sqlf);
            }

             stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Loads the issue header and its lines for insert_brojizd into the form fields and the table.
     * It then checks the tax register and the wholesale receipt header. It returns false on any
     * database error, or when the receipt header is missing.
     */
    private boolean citaj_izdatnicu() {
        int test_ira = 0;
        try {
            String sql =
                    "select                        t1.datizd \t" +
                    ",       t1.sifpart   " +
                    ",       t1.sifprom   " +
                    ",       t1.siftrg    " +
                    ",       t1.sifskla   " +
                    ",       t1.obracpp   " +
                    ",       t1.brojfak   " +
                    ",       t1.rabgla    " +
                    ",       t1.komentar  " +
                    ",       t1.nacotp    " +
                    ",       t1.obracpp   " +
                    ",       t1.bropri    " +
                    ",       t1.rokdvo    " +
                    ",       t1.izdat     " +
                    ",       t1.zirorac   " +
                    ",       t1.zki       " +
                    ",       t2.nazprom   " +
                    ",       t3.brstaiz   " +
                    ",       t3.sifart    " +
                    ",       t3.kolizl    " +
                    ",       t3.vpcije    " +
                    ",       t3.rabsta    " +
                    ",       t3.vrabat    " +
                    ",       t3.nazart    " +
                    ",       t3.jm        " +
                    ",       t4.sifartc   " +
                    ",       t1.e_racun" +
                    "       from tizdgla_vp t1," +
                    "tvrprom t2 , " +
                    "tizdsta_vp t3 , " +
                    "tartikli t4" +
                    "   where   t1.poduzece = ?" +
                    "   and   t1.godizd   = ?" +
                    "   and   t1.sifskla  = ?" +
                    "   and   t1.brojizd  = ?" +
                    "   and   t1.sifprom  = t2.sifprom " +
                    "   and   t1.poduzece = t2.poduzece " +
                    "   and   t3.poduzece = t1.poduzece " +
                    "   and   t3.godizd   = t1.godizd" +
                    "   and   t3.sifskla  = t1.sifskla  " +
                    "   and   t3.brojizd  = t1.brojizd" +
                    "   and   t4.poduzece = t3.poduzece " +
                    "   and   t4.sifart   = t3.sifart " +

                    " order by t3.brstaiz ";
            System.out.println("citammmmmmm" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(4, insert_brojizd);
            ResultSet rs = stmt_read.executeQuery();
            // At most 999 rows are read.
            wbrojac = 999;
            int z = 0;
            int i = 0;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            for (z = 0; (z < wbrojac) && rs.next(); z++) {
                // The table row comes from the line number brstaiz, not from the read order. Line
                // 1 goes to row 0, and the table must already have at least as many rows as the
                // highest line number.
                i = Fun.myGetInt(rs, "brstaiz") - 1;
                // Header fields are the same on every joined row, so they are taken from the first
                // row only.
                if (z == 0) {

                    w_brojizd.setValue(new Integer(insert_brojizd));

                    try {
                        w_datizd.setValue(datpom.parse(rs.getString("datizd")));
                    } catch (Exception sqlf) {
                        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                    }
                    w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                    w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                    w_rabgla.setValue(new Double(rs.getString("rabgla")));
                    w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                    w_siftrg.setValue(new Integer(rs.getString("siftrg")));
                    w_primka.setValue(new Integer(rs.getString("bropri")));
                    insert_bropri = Integer.parseInt(rs.getString("bropri"));
                    insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
                    w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                    w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                    w_nacin_otp.setValue(rs.getString("nacotp"));
                    w_komentar.setText(rs.getString("komentar"));
                    w_zirorac.setText(rs.getString("zirorac"));
                    dali_je_e_racun = Fun.myGetString(rs, "e_racun").trim();
                    try {
                        // An empty zki or a zki of "0" means the document is open. Any other value
                        // means it is closed, and the close button is hidden. If zki is null, the
                        // trim throws and the document is shown as open.
                        if (rs.getString("zki").trim().compareTo("") == 0) {
                            w_zki.setText("Račun otvoren");
                            w_zki.setForeground(Color.green.darker());
                        } else {
                            if (rs.getString("zki").trim().compareTo("0") == 0) {
                                w_zki.setValue(new String("Račun otvoren"));
                                w_zki.setForeground(Color.green.darker());
                            } else {
                                w_zki.setValue(new String("Račun zaključen"));
                                w_zki.setForeground(Color.RED);
                                zakljuci_racun.setVisible(false);
                            }
                        }
                    } catch (Exception eee) {
                        w_zki.setValue(new String("Račun otvoren"));
                        w_zki.setForeground(Color.green.darker());
                    }
                }
                jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);

                // The static flag decides whether column 1 shows the character article code or the
                // numeric one. Column 2 is always the numeric code.
                if (w_kljuc001_char_sifra == 1) {
                    jt.setValueAt(rs.getString("sifartc"), (i), 1);
                } else {
                    jt.setValueAt(rs.getString("sifart"), (i), 1);
                }
                jt.setValueAt(new Integer(rs.getString("sifart")), (i), 2);

                jt.setValueAt(rs.getString("nazart"), (i), 3);
                jt.setValueAt(rs.getString("jm"), (i), 4);
                jt.setValueAt(new Double(rs.getString("kolizl")), (i), 5);
                jt.setValueAt(new Double(rs.getString("vpcije")), (i), 6);
                jt.setValueAt(new Double(rs.getString("rabsta")), (i), 7);
                double kolicina = Fun.myGetDouble(rs, "kolizl");
                double vpcije = Fun.myGetDouble(rs, "vpcije");
                double vrabat = Fun.myGetDouble(rs, "vrabat");
                // The line total is quantity times price minus the discount amount, rounded to 2
                // decimals. For example, 3 * 10.00 - 2.00 = 28.00.
                double ukupno = Fun.round(kolicina * vpcije - vrabat, 2);


                jt.setValueAt(new Double(ukupno), (i), 8);
                try {
                    // izdat is read on every row, so the value from the last row wins. test_ira
                    // keeps its previous value when parsing fails, because only insert_redbri and
                    // w_dali_ira are reset in the catch.
                    insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
                    test_ira = Integer.parseInt(rs.getString("izdat").trim());

                } catch (Exception eee) {
                    insert_redbri = 0;
                    w_dali_ira = 0;
                }
            }
            rs.close();
            stmt_read.close();

            // Totals are recomputed only after all lines are in the table.
            refresh_sume();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // The document starts as changeable. The tax register check below can set the flag to 1,
        // which blocks changes.
        w_dali_smije_update = 0;
        try {
            System.out.println("-citaj broj ira aaaaa---");
            // The register entry is found by the izdat value of the document, compared with
            // redbri.
            String sql =
                    "select *          from tira   where          poduzece  = ?" +
                    " and     oj        = ?" +
                    " and     godina    = ?" +
                    " and     redbri    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, test_ira);
            ResultSet rs = stmt_read.executeQuery();
            System.out.println(sql);
            if (rs.next()) {
                int pom = Integer.parseInt(rs.getString("broobr").trim());
                int perent_je_null = 0;
                try {
                    // If parent is null, calling equals on it throws, and the catch marks it as
                    // null.
                    if (parent.equals(null)) {
                        perent_je_null = 1;
                    } else {
                        perent_je_null = 0;
                    }
                } catch (Exception e) {
                    perent_je_null = 1;
                }
                // Changes are blocked only when there is a parent window and broobr is not zero,
                // meaning the tax processing has already run for this entry.
                if (perent_je_null != 1 && pom != 0) {

                    Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
                    w_dali_smije_update = 1;
                }
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        try {
            System.out.println("-citaj broj primke mp---");
            String sql =
                    "select *          from tprigla_vp   where          poduzece  = ?" +
                    " and     sifskla   = ?" +
                    " and     godpri    = ?" +
                    " and     bropri    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_bropri);
            ResultSet rs = stmt_read.executeQuery();
            System.out.println(sql);
            if (rs.next()) {
                // The komentar column of the wholesale receipt header holds the number of the
                // retail receipt. It must parse as an integer; otherwise the method returns false.
                insert_mp_bropri = Integer.parseInt(rs.getString("komentar").trim());
            } else {
                // A missing receipt header is shown in red in the message label, and the load is
                // reported as failed.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Nema glave primke u vp !! "));
                stmt_read.close();
                return false;
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }
}

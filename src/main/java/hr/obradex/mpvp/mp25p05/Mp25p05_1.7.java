package hr.obradex.mpvp.mp25p05;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Mp25p05_1 extends MyJFrame implements ActionListener {

    //glavna connection
    public static Connection con;
    protected static JLabel poruka;
    public static String sql_where = "";
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    public static String dateFormat = "dd/MM/yyyy";
    private static JTable jt;
    public static int w_y = 0;
    public static JFormattedTextField w_bropri;
    public static JFormattedTextField w_datpri;
    public static JFormattedTextField w_sifskla;
    public static double zap_cijena1 = 0;
    public static int zap_primka = 0;
    public static int zap_stavka = 0;
    public static double zap1_cijena1 = 0;
    public static int zap1_primka = 0;
    public static int zap1_stavka = 0;
    public static double zap_kolicina = 0;
    public static int insert_bropri = 0;
    public static int insert_zapisnik = 0;
    public int tartikli_sifpor;
    public double tartikli_kolicina;
    public static String ddd;
    public static String dday;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;
    public static String temp_art = "";

    //za uzeti broj fakture i broj stavke za update
    public int broj_fakture_za_update = 0;
    public int broj_stavke_za_update = 0;
    public String datum_filter = "";

    public double w_citaj_fakcije = 0.00;
    public double w_citaj_rabat = 0.00;
    public double w_citaj_zavtro = 0.00;

    public int t_dalipdv = 0;

    /**
     * Adds one tpromc_prep row copied from rs. The new price is taken from zap1_cijena1, not from
     * rs, and redni comes from insert_zapisnik.
     */
    private boolean ins_stavku_zapisnika1(ResultSet rs) {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep"
                    + " ("
                    + "      poduzece  "
                    + ",       siftrg    "
                    + ",       godina    "
                    + ",       redni     "
                    + ",       status    "
                    + ",       sifart    "
                    + ",       datum     "
                    + ",       sifpor    "
                    + ",       bropri1   "
                    + ",       brstapri1 "
                    + ",       bropri2   "
                    + ",       brstapri2 "
                    + ",       kolinv    "
                    + ",       stcije    "
                    + ",       novcije    "
                    + ")  values "
                    + "    ( "
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
                    + ")");
            stmt.setInt(1, rs.getInt("poduzece"));
            stmt.setInt(2, rs.getInt("siftrg"));
            stmt.setInt(3, rs.getInt("godina"));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, rs.getInt("sifart"));
            try {
                // Here datum is read as yyyy-MM-dd text and rebuilt into the same order. If it is
                // shorter than 8 characters or null, an exception is printed and parameter 7 stays
                // unset, so the executeUpdate below then fails and the method returns false.
                ddd = rs.getString("datum");
                dyear = ddd.substring(0, 4);
                dmonth = ddd.substring(5, 7);
                dday = ddd.substring(8);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(8, rs.getInt("sifpor"));
            stmt.setInt(9, rs.getInt("bropri1"));
            stmt.setInt(10, rs.getInt("brstapri1"));
            stmt.setInt(11, rs.getInt("bropri2"));
            stmt.setInt(12, rs.getInt("brstapri2"));
            stmt.setDouble(13, rs.getDouble("kolinv"));
            stmt.setDouble(14, rs.getDouble("stcije"));
            stmt.setDouble(15, zap1_cijena1);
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
     * This matches ins_stavku_zapisnika1 except that kolinv is negated and novcije is copied from
     * rs.
     */
    private boolean ins_stavku_zapisnika_old(ResultSet rs) {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep"
                    + " ("
                    + "      poduzece  "
                    + ",       siftrg    "
                    + ",       godina    "
                    + ",       redni     "
                    + ",       status    "
                    + ",       sifart    "
                    + ",       datum     "
                    + ",       sifpor    "
                    + ",       bropri1   "
                    + ",       brstapri1 "
                    + ",       bropri2   "
                    + ",       brstapri2 "
                    + ",       kolinv    "
                    + ",       stcije    "
                    + ",       novcije    "
                    + ")  values "
                    + "    ( "
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
                    + ")");
            stmt.setInt(1, rs.getInt("poduzece"));
            stmt.setInt(2, rs.getInt("siftrg"));
            stmt.setInt(3, rs.getInt("godina"));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, rs.getInt("sifart"));
            try {
                ddd = rs.getString("datum");
                dyear = ddd.substring(0, 4);
                dmonth = ddd.substring(5, 7);
                dday = ddd.substring(8);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(8, rs.getInt("sifpor"));
            stmt.setInt(9, rs.getInt("bropri1"));
            stmt.setInt(10, rs.getInt("brstapri1"));
            stmt.setInt(11, rs.getInt("bropri2"));
            stmt.setInt(12, rs.getInt("brstapri2"));
            stmt.setDouble(13, rs.getDouble("kolinv") * -1);
            stmt.setDouble(14, rs.getDouble("stcije"));
            stmt.setDouble(15, rs.getDouble("novcije"));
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
     * Upisuje stavku tablice zapisnika
     */
    private boolean ins_stavku_zapisnika() {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep"
                    + " ("
                    + "      poduzece  "
                    + ",       siftrg    "
                    + ",       godina    "
                    + ",       redni     "
                    + ",       status    "
                    + ",       sifart    "
                    + ",       datum     "
                    + ",       sifpor    "
                    + ",       bropri1   "
                    + ",       brstapri1 "
                    + ",       bropri2   "
                    + ",       brstapri2 "
                    + ",       kolinv    "
                    + ",       stcije    "
                    + ",       novcije    "
                    + ")  values "
                    + "    ( "
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
                    + ")");
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_trgovina));
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, Integer.parseInt(temp_art));
            try {
                // w_datpri holds dd/MM/yyyy text, and it is rearranged into yyyy-MM-dd for
                // Date.valueOf. For example 05/03/2024 becomes 2024-03-05.
                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(8, tartikli_sifpor);
            stmt.setInt(9, zap_primka);
            stmt.setInt(10, zap_stavka);
            stmt.setInt(11, zap1_primka);
            stmt.setInt(12, zap1_stavka);
            stmt.setDouble(13, zap_kolicina);
            stmt.setDouble(14, zap_cijena1);
            stmt.setDouble(15, zap1_cijena1);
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
     * Update nove cijene u stavci tablice zapisnika
     */
    private boolean upd_stavku_zapisnika() {
        try {
            PreparedStatement stmt = con.prepareStatement("update tpromc_prep"
                    + " set"
                    + "           novcije = ?"
                    + "    where poduzece  = ?"
                    + "   and siftrg    = ?"
                    + "   and godina    = ?"
                    + "   and redni     = ?");
            stmt.setDouble(1, zap1_cijena1);
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setInt(3, Integer.parseInt(w_trgovina));
            stmt.setInt(4, Integer.parseInt(w_godina));
            stmt.setInt(5, insert_zapisnik);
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
     * Update stavke primke, setira broj zapisnika!
     */
    private boolean update_stavka_primke_zap() {
        try {
            PreparedStatement stmt = con.prepareStatement("update tprista_mp"
                    + "         set zapisnik  = ?"
                    + "      where poduzece  = ?"
                    + "   and siftrg    = ?"
                    + "   and godpri    = ?"
                    + "   and bropri    = ?"
                    + "   and brstapri  = ?");
            stmt.setInt(1, insert_zapisnik);
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setInt(3, Integer.parseInt(w_trgovina));
            stmt.setInt(4, Integer.parseInt(w_godina));
            stmt.setInt(5, insert_bropri);
            stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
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
     * Cita broj zapisnika
     */
    private boolean citaj_broj_zap() {
        try {
            String sql = "select broj          "
                    + "from tbroj        "
                    + "where poduzece  = ?"
                    + "   and godina    = ?"
                    + "   and oj        = ?"
                    + "   and sifdok    =  505 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_godina));
            stmt_read.setInt(3, Integer.parseInt(w_trgovina));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                insert_zapisnik = Integer.parseInt(rs.getString(1));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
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
     * Update broja zapisnika, u tablici brojeva !
     */
    private boolean update_broj_zap() {
        try {
            PreparedStatement stmt = con.prepareStatement("update tbroj"
                    + "         set broj = ?"
                    + "      where poduzece  = ?"
                    + "   and godina    = ?"
                    + "   and oj        = ?"
                    + "   and sifdok    =  505 ");
            stmt.setInt(1, insert_zapisnik + 1);
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, Integer.parseInt(w_trgovina));
            stmt.executeUpdate();

            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Formater za prikazivanje decimala kod Tabele
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(RIGHT);
        }

        /**
         * Expects a Double. Any other non-null value throws ClassCastException.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Cita z obracune i za svaku stavku radi kalkulaciju i upis
     */
    public boolean procitaj_z_obracune() {
        try {

            Fun.MyDebug("Pročitao z_obračune !! ");
            PreparedStatement stmt;
            ResultSet rs;
            String strsql = "select t1.sifskla "
                    + " ,        t2.broobr"
                    + " ,        t2.datfak as datizl  "
                    + " ,        t2.brojfak as brojizd "
                    + " ,        t1.sifpart "
                    + " ,        t1.brstaiz"
                    + " ,       t1.brojizd  as brojizdatnice"
                    + " ,        t3.nazpart1"
                    + " , \t\t t1.sifart  "
                    + " , \t\t t1.pet  "
                    + " , \t\t t1.kolizl  "
                    + " ,         ( t1.vpcije-(t1.rabsta*t1.vpcije/100) ) as vpcije  "
                    + " , \t\t t4.nazart  "
                    + " ,   \t\t t4.jmjere "
                    + " ,        t5.dalipdv  "
                    + "   from tizdsta_mp t1 "
                    + "  left join tartikli t4 on t1.poduzece  = t4.poduzece and "
                    + "   t1.sifart    = t4.sifart"
                    + ",   tizdgla_mp t2 "
                    + "  left join tpartner t3 on t2.poduzece  = t3.poduzece and "
                    + " t2.sifpart   = t3.sifpart  "
                    + " left join  tobracpp t5 on "
                    + " t2.poduzece  = t5.poduzece and "
                    + "       t2.obracpp   = t5.sifobrac "
                    + " where t1.poduzece  = ? and "
                    + "       t1.sifskla   = ? and "
                    + "       t1.godizd    = ?   and "
                    + "       t1.poduzece  = t2.poduzece and "
                    + "       t1.sifskla   = t2.sifskla  and "
                    + "       t1.godizd    = t2.godizd   and   "
                    + " t1.brojizd   = t2.brojizd  and "
                    + "       t2.brojfak > 0  and "
                    + "       t1.broobr  = 0  and "
                    + "       t4.ambalaza = 'R'  "
                    + sql_where + datum_filter;               //dodatni filteri, npr. po datumu
            Fun.MyDebug(strsql);

            stmt = con.prepareStatement(strsql);
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_trgovina));
            stmt.setInt(3, Integer.parseInt(w_godina));
            rs = stmt.executeQuery();
            // w_y starts at -1 and is incremented before each row is used, so the first row
            // processed writes to table row 0. The same w_y also picks the table row read by
            // update_stavka_primke_zap.
            w_y = -1;
            while (rs.next()) {
                Fun.MyDebug("obrađujem= " + Fun.myGetInt(rs, "sifart"));
                int t_sifart = Fun.myGetInt(rs, "sifart");
                double t_kolicina = Fun.myGetDouble(rs, "kolizl");
                double t_mpcije = Fun.myGetDouble(rs, "vpcije");
                double t_pet = Fun.myGetDouble(rs, "pet");
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    // The query returns datizl as yyyy-MM-dd text. If it does not parse, w_datpri
                    // is replaced by a new empty field using dateFormat, so the old field and its
                    // value are no longer reachable through w_datpri.
                    w_datpri.setValue(datpom.parse(Fun.myGetString(rs, "datizl")));   //datum primke
                } 
                catch (Exception sqlf) {
                    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));   //datum primke
                }
                t_dalipdv = Fun.myGetInt(rs, "dalipdv");
                broj_fakture_za_update = Fun.myGetInt(rs, "brojizdatnice");
                broj_stavke_za_update = Fun.myGetInt(rs, "brstaiz");
                tartikli_kolicina = t_kolicina;
                temp_art = new StringBuilder().append(t_sifart).toString();
                if (t_sifart == 200246) {
                    Fun.MyDebug("debugiram");
                }
                read_art_automatika(temp_art);
                // citaj_zadnju_kalkulaciju is called after read_art_automatika, so anything that
                // method sets for temp_art is already in place. The value it returns goes to
                // k_fakcije, but k_fakcije is later overwritten with w_citaj_fakcije.
                double t_fakcije = citaj_zadnju_kalkulaciju(temp_art, Fun.myGetString(rs, "datizl"));
                w_y++;
                // par has 13 slots but only indexes 0 to 10 are filled here; the rest stay as
                // empty strings. Index 9 carries the current row counter w_y as the item number.
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;                             //poduzece
                par[1] = w_nivo;                             //nivo
                par[2] = w_sifskla.getText().trim();                            //sifskla
                par[3] = w_trgovina;                             //trgovina
                par[4] = w_godina;                             //godina
                par[5] = w_status;                             //status
                try {
                    par[6] = w_operater;                            //operater
                    par[7] = temp_art;                      //sifart
                    par[8] = w_bropri.getText();                                    //bropri
                    par[9] = new StringBuilder().append(w_y).toString();                    //brstapri
                    par[10] = w_datpri.getText();                                //datpri
                    Mp25p05_Kalk Kalkulacija = new Mp25p05_Kalk(par);
                    Kalkulacija.pack();
                    Kalkulacija.setVisible(false);
                    Kalkulacija.tvrkalk_decimale = 2;
                    Kalkulacija.k_vrkalk.setValue(3);
                    Kalkulacija.tvrkalk_sifkalk = 3;
                    Kalkulacija.k_fakcije.setValue(t_fakcije);
                    Kalkulacija.k_fakrab.setValue(w_citaj_rabat);
                    Kalkulacija.k_ozrab.setValue('P');
                    Kalkulacija.k_zavtro1.setValue(w_citaj_zavtro);
                    Kalkulacija.k_oztros1.setValue('P');
                    // This second setValue on k_fakcije replaces t_fakcije, so the value the
                    // calculation works with is w_citaj_fakcije.
                    Kalkulacija.k_fakcije.setValue(w_citaj_fakcije);
                    // When dalipdv is 0, VAT and all four tax rates are forced to zero before the
                    // first refresh_kalk, so the retail price set next is calculated without tax.
                    if (t_dalipdv == 0) {
                        Kalkulacija.k_pdv.setValue(0);
                        Kalkulacija.tporstop_stopa1 = 0.0;
                        Kalkulacija.tporstop_oznaka1 = "P";
                        Kalkulacija.tporstop_stopa2 = 0.0;
                        Kalkulacija.tporstop_oznaka2 = "P";
                        Kalkulacija.tporstop_stopa3 = 0.0;
                        Kalkulacija.tporstop_oznaka3 = "P";
                        Kalkulacija.tporstop_stopa4 = 0.0;
                        Kalkulacija.tporstop_oznaka4 = "P";
                    }
                    Kalkulacija.refresh_kalk();
                    // The selling price is vpcije minus pet. vpcije already has the line discount
                    // taken off in SQL, for example 100 with rabsta 10 gives 90, and pet 2 then
                    // gives 88.
                    Kalkulacija.k_mpcije.setValue(t_mpcije - t_pet);
                    // ctrl_mpcije runs before the second refresh_kalk so the totals are
                    // recalculated from the newly set price before wok.doClick confirms the
                    // calculation.
                    Kalkulacija.ctrl_mpcije();
                    Kalkulacija.refresh_kalk();
                    Kalkulacija.wok.doClick();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } 
                catch (Exception ep) {
                    ep.printStackTrace();
                }
                // insert_all runs for every row, whether or not the calculation above succeeded.
                insert_all();
                jt.setValueAt(t_sifart, w_y, 1);
                jt.setValueAt(t_sifart, w_y, 2);
                jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 3);
                jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 4);
                jt.setValueAt(t_kolicina, w_y, 5);
            }
            rs.close();
            stmt.close();
            return true;
        } 
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
}

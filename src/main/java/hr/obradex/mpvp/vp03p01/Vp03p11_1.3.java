package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp03p11_1 extends MyJFrame implements ActionListener {
    Connection con;
    protected JLabel poruka;
    String werrmsg = "     ";
    String w_poduzece = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    private JTable jt;
    int w_y = 0;
    int w_editor = 0;
    int w_editor1 = 0;
    JFormattedTextField w_datizd;
    JFormattedTextField w_sifskla;
    JFormattedTextField w_rabgla;
    JFormattedTextField w_sifprom;
    JComponent p_artikal;
    int tvrprom_vpcije;
    String kalk_sifart = "";
    String kalk_bropri = "";
    String kalk_brstapri = "";
    String kalk_datpri = "";
    double kalk_nabcije = 0.0;
    double tugovor_cijena = 0.0;
    public String tartikli_ambalaza = "";
    public double tartikli_pet = 0.0;
    public int w_dali_help_enter = 0;
    public int w_dali_sa_zalihama0 = 0;
    public TartikliCIJE_ZAL_Combo Tartikli;
    public TartikliC_Combo Tartiklic;
    double temp_rabsta = 0.0;
    double temp_kolicina = 0.0;
    String ddd;
    String dday;
    String dmonth;
    String dyear;
    String novi_datum;
    String temp_art = "";
    String default_voucher = "";
    String default_voucher_value = "";
    public final JButton wartikli;
    public static int w_kljuc001_char_sifra = 0;

    @Override
    public void actionPerformed(ActionEvent e) {}

    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
        JComponent component = new JTextField();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            
            ((JTextField) component).setText((String) value);

            ((JTextField) component).selectAll();

            wartikli.setEnabled(true);

            if (w_editor == 0) {
                w_editor = 1;
            } // if
            w_editor1 = 0;
            p_artikal = component;

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            String s_uneseno;
            JTextField pom;
            long n_uneseno = 0;

            if (w_dali_help_enter == 0) {
                return ((JTextField) component).getText();
            }

            pom = (JTextField) this.component;

            s_uneseno = pom.getText().trim();

            if (s_uneseno.length() == 0) {
                Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
                return ((JTextField) component).getText();
            }
            try {
                n_uneseno = Long.parseLong(s_uneseno);

                return ((JTextField) component).getText();

            } catch (Exception e) {
                //  sorry dude..ovo nije broj...sad ce ici privremena
                JFormattedTextField w_nazpart = new JFormattedTextField();
                w_nazpart.setValue((String) (new String(s_uneseno)));

                Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina,
                    w_dali_sa_zalihama0);

                Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_trgovina, w_godina,
                    w_dali_sa_zalihama0);
                Integer sifra = 0;
                if (w_kljuc001_char_sifra == 1) {
                    sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina,
                        w_dali_sa_zalihama0);
                    Fun.MyDebug("aaaaa");

                } else {
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina,
                        w_dali_sa_zalihama0);
                } // if
                if (sifra != null) {
                    ((JTextField) component).setText(sifra + "");
                } else {
                    //Sifra je null, tako da pobrisi to sto je sve proslo.
                    ((JTextField) component).setText("");
                }
            } // try
            return "";
        }

        @Override
        public boolean stopCellEditing() {
            String s = (String) getCellEditorValue();
            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            } // if
            // nije uspjesno
            if (!ctrl_art(s, jt.getEditingRow())) {
                return false;
            } // if
            wartikli.setEnabled(false);
            w_y = jt.getEditingRow();
            w_editor = 2;
            return super.stopCellEditing();
        }

    } // Class Cell_1_Editor

    public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00"); 
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            if (((Double) value).doubleValue() == 0.0) {
                ((JFormattedTextField) component).setValue(null);
            } else {
                ((JFormattedTextField) component).setValue((Double) value);

                ((JFormattedTextField) component).selectAll();

            } // if

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            String ppp = ((JTextField) component).getText();

            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        } // getCellEditorValue

        @Override
        public boolean stopCellEditing() {
            String s = ((JTextField) component).getText();

            if (jt.getEditingColumn() != 6) {
                temp_kolicina = MyDouble.parseDouble(s);
                // Gora nam je proslo, sad ga malo kontroliraj
                if (!ctrl_zalihe(0)) {
                    return false;
                }
            }

            w_editor = 2;
            return super.stopCellEditing();
        }

    } // class Cell_2_Editor

    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
        DecimalFormat kune = new DecimalFormat("##,###,##0.00"); 
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            if (((Double) value).doubleValue() == 0.0) {
                ((JFormattedTextField) component).setValue(null);
            } else {
                ((JFormattedTextField) component).setValue((Double) value);

                ((JFormattedTextField) component).selectAll();

            } // if

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            String ppp = ((JTextField) component).getText();

            Double ppd = new Double(MyDouble.parseDouble(ppp));

            return ppd;
        } // getCellEditorValue

        @Override
        public boolean stopCellEditing() {
            String s = ((JTextField) component).getText();
            temp_rabsta = MyDouble.parseDouble(s);

            Fun.MyDebug("========" + temp_rabsta);
            if (ctrl_zalihe(1)) {
                Fun.MyDebug("==idem insertisatiiii======");
                if (!insert_all()) {
                    return false;
                }
            } else {
                return false;
            }
            w_y++;
            w_editor = 0;
            return super.stopCellEditing();
        }

    } // class Cell_3_Editor

    public class Cell_4_Editor extends AbstractCellEditor implements TableCellEditor {
        JComponent component = new JTextField();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
            int vColIndex) {
            Fun.registerEnter(component);
            ((JTextField) component).setText((String) value);

            ((JTextField) component).selectAll();

            wartikli.setEnabled(true);

            if (w_editor == 0) {
                w_editor = 1;
            } // if
            w_editor1 = 0;
            p_artikal = component;

            return component;
        } // getTableCellEditorComponent

        @Override
        public Object getCellEditorValue() {
            String s_uneseno;
            JTextField pom;
            long n_uneseno = 0;

            if (w_dali_help_enter == 0) {
                return ((JTextField) component).getText();
            }

            pom = (JTextField) this.component;

            s_uneseno = pom.getText().trim();

            if (s_uneseno.length() == 0) {
                Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
                return ((JTextField) component).getText();
            }
            try {
                n_uneseno = Long.parseLong(s_uneseno);

                return ((JTextField) component).getText();

            } catch (Exception e) {
                //  sorry dude..ovo nije broj...sad ce ici privremena
                JFormattedTextField w_nazpart = new JFormattedTextField();
                w_nazpart.setValue((String) (new String(s_uneseno)));

                Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina,
                    w_dali_sa_zalihama0);

                Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina,
                    w_dali_sa_zalihama0);
                Integer sifra = 0;
                if (w_kljuc001_char_sifra == 1) {
                    sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina,
                        w_dali_sa_zalihama0);
                    Fun.MyDebug("aaaaa");

                } else {
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina,
                        w_dali_sa_zalihama0);
                } // if
                if (sifra != null) {
                    ((JTextField) component).setText(sifra + "");
                } else {
                    //Sifra je null, tako da pobrisi to sto je sve proslo.
                    ((JTextField) component).setText("");
                }
            } // try
            return "";
        }

        @Override
        public boolean stopCellEditing() {
            String s = (String) getCellEditorValue();

            if (s.compareTo("") == 0) {
                werrmsg = Fun.Convert("Unos artikla je obavezan !");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            } // if
            // nije uspjesno
            if (!ctrl_art(s, jt.getEditingRow())) {
                return false;
            } // if
            wartikli.setEnabled(false);
            w_y = jt.getEditingRow();
            w_editor = 2;
            return super.stopCellEditing();
        }

    } // Class Cell_4_Editor

    private boolean ctrl_all() {
        try {
            ddd = w_datizd.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
        } catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
            w_datizd.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
            return false;
        } // if

        // ****************************************************************
        // **********----------   sifra prometa   ---------- **************
        // ****************************************************************
        int pom = 0;
        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
            return false;
        } // if

        if (w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
        } // if

        // -- provjeri da li vec postoji u tvrpro
        if (!citaj_sifprom()) {
            return false;
        }

        // ****************************************************************
        // **********----------   KUPAC   ---------- **********************
        // ****************************************************************
        if (!citaj_sifpart()) {
            return false;
        }

        if (!citaj_ugovor()) {
            return false;
        }
        // ****************************************************************
        // **********----------,  SKLADISTE   ---------- *****************
        // ****************************************************************
        if (!citaj_skladiste()) {
            return false;
        }

        // ****************************************************************
        // **********----------,  OBRACUN   ---------- *******************
        // ****************************************************************
        if (!citaj_obracpp()) {
            return false;
        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        return true;
    } // ctrl_all

    // ********************************************************************
    // **********----------   rutine edit ARTIKLA  ---------- ***********
    // ********************************************************************
    private boolean ctrl_art(String s, int red) {
        // -- test za barcode
        if (!read_art_2(s)) {
            if (!read_art_1(s, red)) {
                return false;
            }
        } else {
            if (!read_art_1(temp_art, red)) {
                return false;
            }
        }

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));

        return true;
    } // ctrl_art

    // ********************************************************************
    // ********************************************************************
    // ********************************************************************
    private boolean read_art_1(String s, int red) {
        long n_uneseno = 0;
        try {
            n_uneseno = Long.parseLong(s);
            
        } catch (Exception e) {
            //  sorry dude... nije broj
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
            return false;
        } // try

        // -- atributi vezani za singl.vrijednosti
        try {
            String sql = "select t1.sifart "
                         + ",    t1.nazart "
                         + ",    t1.ambalaza "
                         + ",    t1.jmjere "
                         + ",    t1.pet "
                         + "     from tartikli t1"
                         + "    where "
                         + "         t1.sifart    = " + s.trim()
                         + " and "
                         + "    t1.poduzece  = " + w_poduzece;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (!rs.next()) {
                // vani artikal ne postoji
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
            }

            // ok ...artikle bio pa nam je tako bre
            // dohvati ostale podatke za prikaz
            jt.setValueAt(rs.getString("sifart"), red, 1);
            jt.setValueAt(rs.getString("nazart").trim(), red, 2);

            if (default_voucher.compareTo("DATE") == 0) {
                default_voucher_value = w_datizd.getText().trim();
                jt.setValueAt(default_voucher_value.trim(), red, 3);
            }

            jt.setValueAt(rs.getString("jmjere"), red, 4);
            tartikli_pet=rs.getDouble("pet");
            tartikli_ambalaza=rs.getString("ambalaza");

            if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
                jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())), red, 7);
                temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
            }
            
            
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // -- atributi vezani za singl.vrijednosti
        try {
            String sql = "select bropri   "
                         + ",     brstapri "
                         + ",     cijena1  "
                         + ",     datpri   "
                         + ",     cijena2 "
                         + "     from tcijene"
                         + "    where "
                         + "        sifart    = " + s.trim()
                         + " and    "
                         + "poduzece  = " + w_poduzece
                         + " and    "
                         + "siftrg    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                // vani artikal ne postoji
                //za sada kao da je nabavna cijecna 0
                jt.setValueAt(new Double(0), red, 6);
            } else {
                String d_dat = "";
                try {
                    String ddd = Fun.myGetString(rs, "datpri");
                    String dday = ddd.substring(8);
                    String dmonth = ddd.substring(5, 7);
                    String dyear = ddd.substring(0, 4);
                    String novi_datum = dday + "-" + dmonth + "-" + dyear;
                    d_dat = novi_datum;
                } catch (Exception e) {
                }

                double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat),
                    Integer.parseInt(w_godina));

                // nabavna cijene u valuti
                jt.setValueAt(new Double(x_euro), red, 6);
                // sacuva podatke o artiklu
                kalk_sifart = s.trim();
                kalk_bropri = rs.getString("bropri");
                kalk_brstapri = rs.getString("brstapri");
                kalk_datpri = rs.getString("datpri");
            }
            stmt_read.close();

            // -- Nadjimo cijenu u ugovoru
            if (citaj_ugovor_artikal(s)) {
                if (tugovor_cijena != 0) {
                jt.setValueAt(new Double(tugovor_cijena), red, 6);    
                }
            }
            
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        // -- sad to mozda imat i nabavnu kalkualciju
        kalk_nabcije = 0;
        if (tvrprom_vpcije == 1) {
            try {
                String tc_godina = kalk_datpri.substring(0, 4);
                String sql = "select * "
                             + "            from tprista_vp "
                             + "  where poduzece  = " + w_poduzece
                             + "   and sifskla   = " + w_skladiste
                             + "   and godpri    = " + tc_godina
                             + "   and bropri    = " + kalk_bropri 
                             + "   and brstapri  = " + kalk_brstapri; 
                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if (!rs.next()) {
                	
                	// -- nemamo nabavnu kalkulacinju
                	
                } else {

                	kalk_nabcije = Fun.myGetDouble(rs, "jnabvrije");
                    Fun.MyDebug("nabcije = " + kalk_nabcije);

                }
                rs.close();
                stmt_read.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }		// -- kraj za nabavnu kalkulaciju

        return true;
    } // read_art_1

    // ********************************************************************
    // ********************************************************************
    // ********************************************************************
    private boolean read_art_2(String s) {
        try {

            // -- dohvartamo sifru artikla spram zadanog barcode-a
            String sql = " select * from tbarcod "
                         + " where barcode  = ?"
                         + "   and poduzece = " + w_poduzece;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                stmt_read.close();
                return false;
            }

            temp_art = rs.getString("sifart");
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    } // read_art_2

}

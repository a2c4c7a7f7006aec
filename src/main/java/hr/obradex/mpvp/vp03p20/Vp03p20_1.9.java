package hr.obradex.mpvp.vp03p20;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Vp03p20_1 extends MyJFrame implements ActionListener
{

    private boolean mijenjaj_glavu_fakture()
        throws Exception
    {
        Boolean result = new Boolean(true);
        PreparedStatement stmt;
        try
        {
            String pom_oj = "";
            String pom_oj2 = "";
            boolean oj_iz_skladista = false;
            // By default the extra oj filter repeats p_trgovina; with w_dali_600 == 1 it becomes
            // either a fixed oj_za_iru or a second placeholder filled from the warehouse field,
            // which is why parameter 31 is bound only when oj_iz_skladista is set.
            pom_oj2 = (new StringBuilder()).append("   and oj        = ").append(p_trgovina).toString();
            if(w_dali_600 == 1)
            {
                if(oj_za_iru == 0)
                {
                    pom_oj = "   and oj        = ?";
                    oj_iz_skladista = true;
                } else
                    pom_oj = (new StringBuilder()).append("   and oj        = ").append(oj_za_iru).toString();
                pom_oj2 = pom_oj;
            }
            // Placeholders 1 to 29 are the SET columns in order, 30 is the first oj condition and
            // 31 exists only when pom_oj2 contains "?"; the setXxx indexes below depend on this
            // exact column order.
            stmt = con.prepareStatement((new StringBuilder()).append("update tira set             datfak    = ?,").append("  datdvo    = ?,").append("  sifpart   = ?,").append("  maticni   = ?,").append("  sifpor    = ?,").append("  iznos     = ?,").append("  neoporez  = ?,").append("  neizvoz   = ?,").append("  neostalo  = ?,").append("  cl15osnov = ?,").append("  cl15porez = ?,").append("  kposnov   = ?,").append("  kpporez   = ?,").append("  nulaosn   = ?,").append("  t10osnov  = ?,").append("  t10porez  = ?,").append("  t23osnov  = ?,").append("  t23porez  = ?,").append("  t25osnov  = ?,").append("  t25porez  = ?,").append("  sifras    = ?,").append("  t5osnov   = ?,").append("  t5porez   = ?,").append("  sifosl    = ?,").append("  siftran   = ?,").append("  t13osnov  = ?,").append("  t13porez  = ?,").append("  dev       = ?,").append("  iznosd    = ?").append("   where poduzece  = ").append(p_poduzece).append("   and oj        = ?").append("   and godina    = ").append(p_godina).append("   and redbri    = ").append(insert_redbri).append(pom_oj2).toString());
            double pom_kol = 0.0D;
            // The pet amount is quantity times tartikli_pet, rounded to 2 decimals, for example 3
            // × 0.50 = 1.50.
            pom_kol = MyDouble.parseDouble(w_kolicina.getText().trim()) * tartikli_pet;
            pom_kol = Fun.round(pom_kol, 2);
            stmt.setDate(1, new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
            // The day, month and year are cut from fixed positions, so the issue date text must be
            // in the form dd?MM?yyyy; any other layout throws in substring or parseInt and ends in
            // the wrapped exception below.
            ddd = w_datizd.getText();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);
            // due date = issue date plus the number of payment days
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence the minus one; field 5 is Calendar.DATE, so
            // adding w_dvo days rolls over month and year ends correctly.
            calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
            calendar.add(5, Integer.parseInt(w_dvo.getText()));
            // The computed due date is written back to the form before being bound, so the screen
            // and the stored datdvo always agree.
            w_datdvo.setValue(calendar.getTime());
            stmt.setDate(2, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
            stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
            stmt.setString(4, tpartner_oib);
            stmt.setInt(5, Integer.parseInt(w_sifpor));
            double pom = 0.0D;
            double ccc0 = 0.0D;
            double ccc1 = 0.0D;
            double ccc2 = 0.0D;
            double w_calc_rabat = 0.0D;
            double w_calc_por = 0.0D;
            pom = 0.0D;
            // The price is rounded to cents before multiplying by quantity; for example 12.345 × 4
            // becomes 12.35 × 4 = 49.40.
            pom = Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2) * MyDouble.parseDouble(w_kolicina.getText().trim());
            ccc0 = Fun.round(pom, 2);
            new_mpcije = ccc0;
            pom = 0.0D;
            // The discount is taken as a percentage of the rounded price times quantity; for
            // example 10 % of 12.35 × 4 gives 4.94, leaving a net amount of 44.46.
            pom = MyDouble.parseDouble(w_rabat.getText().trim()) * Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2) / 100D * MyDouble.parseDouble(w_kolicina.getText().trim());
            w_calc_rabat = Fun.round(pom, 2);
            new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);
            pom = 0.0D;
            // Tax on the new line is left unrounded here, while the old line's tax is rounded to
            // cents below, so the difference written to the totals can carry fractions of a cent.
            pom = new_mpcije * tporstop_stopa1 / 100D;
            ccc1 = pom;
            if(tobracpp_dalipdv == 1)
                w_calc_por = ccc1;
            double old_por = 0.0D;
            if(tobracpp_dalipdv == 1)
                old_por = old_mpcije * tporstop_stopa1 / 100D;
            else
                old_por = 0.0D;
            ccc2 = Fun.round(old_por, 2);
            old_por = ccc2;
            // The header total is adjusted by difference, not recomputed: this line's new net
            // amount, tax and pet amount are added and the old line's values subtracted, so the
            // header stays equal to the sum of its lines only if old_mpcije, old_por and
            // old_kolicina hold the line exactly as stored before the edit.
            stmt.setDouble(6, (w_ira_ukupno + new_mpcije + pom_kol + w_calc_por) - old_por - old_mpcije - old_kolicina * tartikli_pet);
            // Parameter 7 starts at zero and is overwritten below with the zero-rate base whenever
            // the rate is 0 or the document is not subject to VAT.
            stmt.setDouble(7, MyDouble.parseDouble("0"));
            stmt.setDouble(8, MyDouble.parseDouble("0"));
            stmt.setDouble(9, (w_ira_pet - old_kolicina * tartikli_pet) + pom_kol);
            if(tobracpp_dalipdv == 1)
            {
                // Exact double comparison selects the rate bucket, so tporstop_stopa1 must hold
                // exactly 22, 0, 10, 23, 25, 5 or 13; any other rate updates no base or tax
                // column, and buckets for other rates keep their stored totals.
                if(tporstop_stopa1 == 22D)
                    stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
                else
                    stmt.setDouble(10, w_ira_osnovica22);
                if(tporstop_stopa1 == 22D)
                    stmt.setDouble(11, (w_ira_porez22 + w_calc_por) - old_por);
                else
                    stmt.setDouble(11, w_ira_porez22);
            } else
            {
                // Without VAT every rate bucket is zeroed and the full net amount goes to the
                // zero-rate base in parameter 7.
                stmt.setDouble(10, 0.0D);
                stmt.setDouble(11, 0.0D);
            }
            stmt.setDouble(12, MyDouble.parseDouble("0"));
            stmt.setDouble(13, MyDouble.parseDouble("0"));
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 0.0D)
                {
                    stmt.setDouble(14, 0.0D);
                    stmt.setDouble(7, (w_ira_osnovica0 + new_mpcije) - old_mpcije);
                } else
                {
                    stmt.setDouble(14, 0.0D);
                }
            } else
            {
                stmt.setDouble(14, 0.0D);
                stmt.setDouble(7, (w_ira_osnovica0 + new_mpcije) - old_mpcije);
            }
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 10D)
                    stmt.setDouble(15, (w_ira_osnovica10 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(15, w_ira_osnovica10);
                if(tporstop_stopa1 == 10D)
                    stmt.setDouble(16, (w_ira_porez10 + w_calc_por) - old_por);
                else
                    stmt.setDouble(16, w_ira_porez10);
            } else
            {
                stmt.setDouble(15, 0.0D);
                stmt.setDouble(16, 0.0D);
            }
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 23D)
                    stmt.setDouble(17, (w_ira_osnovica23 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(17, w_ira_osnovica23);
                if(tporstop_stopa1 == 23D)
                    stmt.setDouble(18, (w_ira_porez23 + w_calc_por) - old_por);
                else
                    stmt.setDouble(18, w_ira_porez23);
            } else
            {
                stmt.setDouble(17, 0.0D);
                stmt.setDouble(18, 0.0D);
            }
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 25D)
                    stmt.setDouble(19, (w_ira_osnovica25 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(19, w_ira_osnovica25);
                if(tporstop_stopa1 == 25D)
                    stmt.setDouble(20, (w_ira_porez25 + w_calc_por) - old_por);
                else
                    stmt.setDouble(20, w_ira_porez25);
            } else
            {
                stmt.setDouble(19, 0.0D);
                stmt.setDouble(20, 0.0D);
            }
            stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 5D)
                    stmt.setDouble(22, (w_ira_osnovica5 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(22, w_ira_osnovica5);
                if(tporstop_stopa1 == 5D)
                    stmt.setDouble(23, (w_ira_porez5 + w_calc_por) - old_por);
                else
                    stmt.setDouble(23, w_ira_porez5);
            } else
            {
                stmt.setDouble(22, 0.0D);
                stmt.setDouble(23, 0.0D);
            }
            stmt.setInt(24, tira_sifosl);
            stmt.setInt(25, tira_siftran);
            if(tobracpp_dalipdv == 1)
            {
                if(tporstop_stopa1 == 13D)
                    stmt.setDouble(26, (w_ira_osnovica13 + new_mpcije) - old_mpcije);
                else
                    stmt.setDouble(26, w_ira_osnovica13);
                if(tporstop_stopa1 == 13D)
                    stmt.setDouble(27, (w_ira_porez13 + w_calc_por) - old_por);
                else
                    stmt.setDouble(27, w_ira_porez13);
            } else
            {
                stmt.setDouble(26, 0.0D);
                stmt.setDouble(27, 0.0D);
            }
            stmt.setInt(28, Integer.parseInt(w_sifval.getText().trim()));
            stmt.setDouble(29, w_ira_deviznos);
            stmt.setInt(30, Integer.parseInt(w_sifskla.getText().trim()));
            if(oj_iz_skladista)
                stmt.setInt(31, Integer.parseInt(w_sifskla.getText().trim()));
            // This prints the statement through the driver's toString, which may or may not show
            // the bound values.
            System.out.println((new StringBuilder()).append("update_ira --->").append(stmt.toString()).toString());
            stmt.executeUpdate();
            stmt.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Any failure, including bad number or date input, is rethrown with a message text
            // passed through Fun.Convert.
            throw new Exception(Fun.Convert((new StringBuilder()).append("Gre{ka kod dodavanja u IRA !\n\n").append(sqle.getLocalizedMessage()).toString()));
        }
        return result.booleanValue();
    }

    private boolean refresh_sume()
    {
        // The scan is capped at 299 rows and stops at the first row whose column 1 is not a
        // positive integer, so rows after a gap are left out of the sums.
        wbrojac = 299;
        int i = 0;
        double suma = 0.0D;
        double suma1 = 0.0D;
        for(i = 0; i < wbrojac; i++)
        {
            int pom = 0;
            double ukupno = 0.0D;
            double ukupno1 = 0.0D;
            try
            {
                pom = Integer.parseInt(jt.getValueAt(i, 1).toString());
            }
            catch(Exception ep)
            {
                pom = 0;
            }
            if(pom > 0)
            {
                try
                {
                    ukupno = Double.parseDouble(jt.getValueAt(i, 11).toString());
                }
                catch(Exception ep)
                {
                    ukupno = 0.0D;
                }
                try
                {
                    ukupno1 = Double.parseDouble(jt.getValueAt(i, 10).toString());
                }
                catch(Exception ep)
                {
                    ukupno1 = 0.0D;
                }
                // Each cell is rounded to cents before being added, so the totals equal the sum of
                // the rounded amounts shown per row.
                suma += Fun.round(ukupno, 2);
                suma1 += Fun.round(ukupno1, 2);
                continue;
            }
            break;
        }

        // Column 11 and column 10 totals go to the same columns of the single totals row.
        jsume.setValueAt(new Double(Fun.round(suma, 2)), 0, 11);
        jsume.setValueAt(new Double(Fun.round(suma1, 2)), 0, 10);
        return true;
    }

    public void main_1(String as[], Vp03p20 prnt)
        throws ParseException
    {
        frame = new Vp03p20_1(as, prnt);
        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e)
            {
                // When the window closes the parent list is refreshed before this frame's
                // connection is closed; close errors are only logged.
                if(parent != null)
                    parent.pomrefresh();
                try
                {
                    con.close();
                }
                catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }


        }
);
        frame.setVisible(true);
    }

    /**
     * This builds one frame and then main_1 builds and shows a second one; only the second gets
     * the close listener.
     */
    public static void main(String as[], Vp03p20 prnt)
        throws ParseException
    {
        Vp03p20_1 m = new Vp03p20_1(as, prnt);
        m.main_1(as, prnt);
    }

    public Connection con;
    int tira_sifosl = 8;
    int tira_siftran = 0;
    public String p_poduzece = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    int w_dali_600 = 0;
    int oj_za_iru = 0;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_datdvo;
    public final JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_sifval;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_rabat;
    public JFrame frame;
    Vp03p20 parent;
    private JTable jt;
    private JTable jsume;
    public int wbrojac = 299;
    String ddd;
    String dday;
    String dmonth;
    String dyear;
    int insert_redbri = 0;
    int tobracpp_dalipdv = 1;
    public double tartikli_pet = 0.0D;
    double tporstop_stopa1;
    String tpartner_oib = "";
    double old_kolicina = 0.0D;
    double old_mpcije = 0.0D;
    double new_mpcije = 0.0D;
    String w_sifpor = "";
    double w_ira_ukupno = 0.0D;
    double w_ira_osnovica22 = 0.0D;
    double w_ira_porez22 = 0.0D;
    double w_ira_osnovica0 = 0.0D;
    double w_ira_osnovica10 = 0.0D;
    double w_ira_porez10 = 0.0D;
    double w_ira_osnovica23 = 0.0D;
    double w_ira_porez23 = 0.0D;
    double w_ira_osnovica25 = 0.0D;
    double w_ira_porez25 = 0.0D;
    double w_ira_pet = 0.0D;
    public double w_ira_osnovica5 = 0.0D;
    public double w_ira_porez5 = 0.0D;
    public double w_ira_osnovica13 = 0.0D;
    public double w_ira_porez13 = 0.0D;
    double w_ira_deviznos = 0.0D;

    class DecimalRenderer extends DefaultTableCellRenderer
    {

        public void setValue(Object value)
        {
            // The value must be a Double or null; null shows as empty text, and any other type
            // throws ClassCastException.
            setText(value == null ? "" : formatter.format(((Double)value).doubleValue()));
        }

        DecimalFormat formatter;

        DecimalRenderer(String pattern)
        {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter)
        {
            this.formatter = formatter;
            // 4 is SwingConstants.RIGHT, so numbers line up on the right edge.
            setHorizontalAlignment(4);
        }
    }

}

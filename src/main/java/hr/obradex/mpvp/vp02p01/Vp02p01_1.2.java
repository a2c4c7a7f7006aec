package hr.obradex.mpvp.vp02p01;

import hr.obradex.button.ribarstvo.ribar_button;
import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tcfr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp02p01_1 extends MyJFrame
        implements ActionListener {

    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static String dateFormat = "dd/MM/yyyy";

    public static Connection con ;
    protected static JLabel poruka;
    public String werrmsg="     ";

    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    public static String w_bropri_param = "";

    private static JTable jt;

    private static JTable jsume;

    public static int w_dali_preskok_kalkulacije=0;
    public int w_dali_help_enter = 0;
    public int w_dali_donacija = 0;
    public int w_dali_sa_zalihama0 = 0;
    public int w_dali_kontrola_0 = 0;
    public int w_blokada_nakon_zap = 0;
    public static int w_ispravak_dana=0;
    public int w_dali_fartc = 0;
    public static int tekuci_red = 0;
    public static int w_y = 0;
    public static int w_editor = 0;
    public static int w_editor1 = 0;
    public JFormattedTextField w_cfr;
    public JFormattedTextField w_deklaracija;
    public Tcfr_Combo Ccfr;
    public int w_riba = 0;
    public int w_riba_sifprom = 0;
    public int w_riba_sifprom1 = 0;
    public int w_riba_sifprom2 = 0;
    public String w_riba_tippart = "";
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_naztrg;
    public static JFormattedTextField w_bropri;
    public JFormattedTextField w_bropri1;
    public static JFormattedTextField w_datpri;
    public static JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_komentar;
    public JFormattedTextField w_brdost;
    public JFormattedTextField w_datdost;
    public JFormattedTextField w_brrac;
    public JFormattedTextField w_datrac;
    public JFormattedTextField w_transdoc;
    public JFormattedTextField w_dattrans;
    public JFormattedTextField w_doprsa;
    public JFormattedTextField w_sysdat;
    public JFormattedTextField w_total;
    public static JFrame tf;
    public Tpartner_Combo Csifpart;
    public TvrpromVp_Combo Csifprom;
    public static javax.swing.JComponent p_artikal;
    public static double d_total = 0.0;
    public int tartikli_sifpor;
    public static String temp_art = "";
    public static int win_calc = 0;
    
    public final javax.swing.JButton wartikli;
    
    public  javax.swing.JButton wribarstvo = null;

    String[] titles = {
                                           "R.\nbr", "Artikal,dob \nbarcod ", "Artikal",
                                           " Naziv artikla ",
                                           "JM ",
                                           Fun.Convert("Koli~ina"),
                                           Fun.Convert("Cijena"),
                                           Fun.Convert("Ukupno")
                      };
    
    String[] titlesSume = {"", "", "",
                           "", "", "",
                           "", ""};

    public static int w_dali_euro = 0;
    public static int w_kljuc001_char_sifra = 0;
    public static int w_robgrup_recept = 999999;
    public static int w_robgrup_recept2 = 999999;



    class DecimalRenderer1 extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer1(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer1(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        /**
         * The value must be a Double or null; null shows as an empty cell.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    class DecimalRenderer extends ColorCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
        }

        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            Component pt = super.getTableCellRendererComponent(
                               table, value, isSelected, hasFocus, row, column);
            // Row tekuci_red is painted with selection colors even without a real selection,
            // because selection in jt is partly switched off.
            if (tekuci_red == row) {
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            // The focused cell gets a near-white background so the cell being edited stands out.
            if (hasFocus) {
                super.setBackground(new Color(251, 251, 251));
            }
            return pt;
        }
    }

    /**
     * Builds the goods-receipt form: it loads settings, opens the database connection, reads
     * company checks, builds the header fields and the item and totals tables, and loads an
     * existing receipt when w_bropri_param is non-zero.
     */
    public Vp02p01_1() throws ParseException {

        super.setTitle("Prijemni list - veleprodaja");
        setSize(987, 600);
        hr.obradex.util.Fun.center(this);

        // Settings must be loaded before the connection values below are read; a load failure is
        // only printed, so later reads fall back to "N/A".
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try {

            String databaseDriverName = this.dbDriver;
            Class.forName(databaseDriverName).newInstance();

            // A connection failure is only printed, so con can stay null and every later query on
            // it fails.
            con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

       d_total = 0.0;
       w_dali_help_enter = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",9);
       w_dali_sa_zalihama0 = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp25p01_art",6);
       w_dali_donacija = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",10);
       w_dali_kontrola_0 = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",15);
       w_dali_fartc = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp25p01_art",4);
       w_blokada_nakon_zap = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Vp02p01",16);
       
       try {
          // Each check below falls back to a default when the value is missing or not a number, so
          // a misconfigured company still opens the form.
          w_ispravak_dana = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"ALL","ISPRAVAK_DANA")).trim());
       } catch (Exception ep) {   w_ispravak_dana = 0; }


       try {
           w_kljuc001_char_sifra = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"Kljuc_001","CHAR_SIFRA")).trim());
       }
       catch (Exception ep )
       {   w_kljuc001_char_sifra = 0; }

       try {
          w_riba =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","PRODAJNI_LIST")).trim() );
       } catch (Exception e) { w_riba = 0; }

       try {
          w_riba_sifprom =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","SIFPROM")).trim() );
       } catch (Exception e) { w_riba_sifprom = 0; }

       try {
          w_riba_sifprom1 =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","SIFPROM1")).trim() );
       } catch (Exception e) { w_riba_sifprom1 = 0; }

       try {
          w_riba_sifprom2 =  Integer.parseInt(   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","SIFPROM2")).trim() );
       } catch (Exception e) { w_riba_sifprom2 = 0; }

       try {
          w_riba_tippart =   (hr.obradex.util.Fun.GetCheck(con, w_poduzece,"RIBA","TIPPART")).trim()  ;
       } catch (Exception e) { w_riba_tippart = ""; }



       try {
           w_robgrup_recept = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"Mp21p01","RECEPT")).trim());
           // A stored 0 is treated the same as a missing value: both become 999999.
           if (w_robgrup_recept == 0 ) w_robgrup_recept = 999999;
       }
       catch (Exception ep )
       {   w_robgrup_recept = 999999; }

       try {
           w_robgrup_recept2 = Integer.parseInt((hr.obradex.util.Fun.GetCheck(con, w_poduzece,"Mp21p01","RECEPT2")).trim());
           if (w_robgrup_recept2 == 0 ) w_robgrup_recept2 = 999999;
       }
       catch (Exception ep )
       {  w_robgrup_recept2 = 999999; }




        DecimalFormat kune = new DecimalFormat("##,###,##0.00");

        DecimalFormat f_sifra = new DecimalFormat("###0");
        MaskFormatter f_bropri1 = new MaskFormatter("*************");
        MaskFormatter f_naztrg = new MaskFormatter("******************************");
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_dost = new MaskFormatter("**************************************************");

        //BOTUNOVE TEKST BOXEVI INICIJALIZACIJA
        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naztrg);
        w_naztrg.setValue(new String(""));
        w_bropri = new JFormattedTextField(f_bropri);
        w_bropri.setValue(new Integer(0));
        w_bropri1 = new JFormattedTextField(f_bropri1);
        w_bropri1.setValue(new String(""));
        w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpri.setValue(new Date());
        w_sifpart = new javax.swing.JFormattedTextField(f_bropri);
        w_sifpart.setValue(new Integer(0));
        w_nazpart1 = new JFormattedTextField(f_naztrg);
        w_nazpart1.setValue(new String(""));
        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));
        w_nazprom = new JFormattedTextField(f_naztrg);
        w_nazprom.setValue(new String(""));
        w_komentar = new JFormattedTextField(f_komentar);
        w_komentar.setValue(new String(""));
        w_brdost = new JFormattedTextField(f_dost);
        w_brdost.setValue(new String(""));
        w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datdost.setValue(new Date());
        w_brrac = new JFormattedTextField(f_dost);
        w_brrac.setValue(new String(""));
        w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datrac.setValue(new Date());
        w_transdoc = new JFormattedTextField(f_dost);
        w_transdoc.setValue(new String(""));
        w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dattrans.setValue(new Date());
        w_doprsa = new JFormattedTextField(f_naztrg);
        w_doprsa.setValue(new String(""));
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());
        w_total = new JFormattedTextField(kune);
        w_total.setValue(new Double(d_total));
        w_total.setAlignmentX(SwingConstants.RIGHT);

        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new TvrpromVp_Combo(w_sifprom, 15, w_poduzece);

        //BOTUNOVE LABELA INICIJALIZACIJA
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
        JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
        JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice"));
        JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
        JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
        JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
        JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
        JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
        JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));
        JLabel l_total = new JLabel(Fun.Convert("Neto.fakt."));

        l_sifskla.setLabelFor(w_sifskla);
        l_bropri.setLabelFor(w_bropri1);
        l_datpri.setLabelFor(w_datpri);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifprom.setLabelFor(w_sifprom);
        l_komentar.setLabelFor(w_komentar);
        l_brdost.setLabelFor(w_brdost);
        l_datdost.setLabelFor(w_datdost);
        l_brrac.setLabelFor(w_brrac);
        l_datrac.setLabelFor(w_datrac);
        l_transdoc.setLabelFor(w_transdoc);
        l_dattrans.setLabelFor(w_dattrans);
        l_doprsa.setLabelFor(w_doprsa);


        //BOTUNOVI TOOLTIPOVI
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
        w_datpri.setToolTipText(Fun.Convert("Datum primke"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
        w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
        w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
        w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
        w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
        w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
        w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
        w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
        w_total.setToolTipText(Fun.Convert("Neto fakturna vrijednost !!"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));


       //BOTUNOVI PRIREDITI SLOVA
        l_datpri.setDisplayedMnemonic('D');

        w_total.setEditable(false);
        w_total.setEnabled(false);
        w_sifskla.setEditable(false);
        w_naztrg.setEditable(false);
        w_bropri1.setEditable(false);
        w_datpri.setEditable(true);
        w_sifpart.setEditable(true);
        w_nazpart1.setEditable(false);
        w_sifprom.setEditable(true);
        w_nazprom.setEditable(false);
        w_komentar.setEditable(true);
        w_brdost.setEditable(true);
        w_datdost.setEditable(true);
        w_brrac.setEditable(true);
        w_datrac.setEditable(true);
        w_transdoc.setEditable(true);
        w_dattrans.setEditable(true);
        w_doprsa.setEditable(true);

        //BOTUNOVA VELICINA JEDNOG BOXA
        w_sifskla.setColumns(6);
        w_naztrg.setColumns(20);
        w_bropri1.setColumns(8);
        w_datpri.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(20);
        w_sifprom.setColumns(4);
        w_nazprom.setColumns(20);
        w_komentar.setColumns(24);
        w_brdost.setColumns(10);
        w_datdost.setColumns(6);
        w_brrac.setColumns(10);
        w_datrac.setColumns(6);
        w_transdoc.setColumns(10);
        w_dattrans.setColumns(6);
        w_doprsa.setColumns(24);
        w_total.setColumns(8);


        w_y = 0;
        w_editor = 0;
        w_editor1 = 0;
        win_calc = 0;

        // Nine fixed digits: 1234 shows as 000001234.
        DecimalFormat f_cfr = new DecimalFormat("000000000");

        w_cfr = new JFormattedTextField(f_cfr);
        w_cfr.setValue(new Integer(0));
        JLabel l_cfr = new JLabel(Fun.Convert("CFR : "));
        w_cfr.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
        w_cfr.setHorizontalAlignment(SwingConstants.RIGHT);
        w_cfr.setColumns(8);

        Ccfr = new Tcfr_Combo(w_cfr, 15, w_poduzece, w_sifpart);

        DecimalFormat f_deklaracija = new DecimalFormat("0000000000");

        // This field is built with the nine-digit CFR format; f_deklaracija is not used for it.
        w_deklaracija = new JFormattedTextField(f_cfr);
        w_deklaracija.setValue(new Integer(0));
        JLabel l_deklaracija = new JLabel(Fun.Convert("Iskrcajna deklaracija : "));
        w_deklaracija.setToolTipText(Fun.Convert("Iskrcajna deklaracija"));
        w_deklaracija.setHorizontalAlignment(SwingConstants.RIGHT);
        w_deklaracija.setColumns(8);

        // dugme za slanje prodajnog lista
        wribarstvo = new ribar_button();
        wribarstvo.setBorderPainted(false);
        wribarstvo.setToolTipText("Pošalji prodajni list !");

        // With w_riba 0 the fishing fields and the send button are hidden; otherwise the button
        // stays disabled until a receipt that qualifies is loaded.
        if (w_riba == 0  ) {
            w_deklaracija.setVisible(false);
            l_deklaracija.setVisible(false);
            w_cfr.setVisible(false);
            l_cfr.setVisible(false);
            Ccfr.getComponent(0).setVisible(false);
            wribarstvo.setVisible(false);
        }
        else {
            wribarstvo.setEnabled(false);
            wribarstvo.setToolTipText("Prvo unesi prodajni list da bi ga poslao !");
        }

        // w_skladiste must be numeric, or this throws and the form is not built.
        w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));

        try {
            String sql = "select t1.poduzece, " +
                         "       t1.sifskla  , " +
                         "       t1.nazskla   " +
                         "from tskladis t1 " +
                         " where t1.poduzece = " + w_poduzece.trim() +
                         " and   t1.sifskla  = " + w_skladiste.trim() +
                         " order by 1,2";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) w_naztrg.setValue(rs.getString(3));
            else {
                // poruka is only created further down, so on a first build a missing warehouse
                // here leads to a NullPointerException that the catch below takes.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
                w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            // For a warehouse code of 0, a failed lookup is silent.
            if (Integer.parseInt(w_skladiste.trim())>0) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
                w_naztrg.setValue(Fun.Convert("Skladi{te misteriozno nestalo !! "));
            }
        }

        // read_chk and citaj_dalioj run after the warehouse name is set and before any receipt
        // loading.
        read_chk();
        citaj_dalioj();

        // A non-numeric or empty receipt parameter counts as 0, which means a new receipt.
        int i_bropri_param = 0 ;
        try {
            i_bropri_param = Integer.parseInt(w_bropri_param);
        }
        catch (Exception ec) {
             i_bropri_param = 0 ;
        }

        if (i_bropri_param != 0 )
        {
            citaj_primku_glavu();
            // prodajni list samo za zadane vrste prometa
            if (w_riba == 1 )
            {
                // The sales list is enabled only when the receipt's movement type is one of the
                // three configured SIFPROM values; w_sifprom must hold an integer or this throws.
                if (w_riba_sifprom == Integer.parseInt(w_sifprom.getText().toString()) ||
                    w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText().toString()) ||
                    w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText().toString())   )
                {
                    citaj_cfr();
                    wribarstvo.setToolTipText("Pošalji prodajni list !");
                    wribarstvo.setEnabled(true);
                }
                else
                {
                    w_deklaracija.setFocusable(false);
                    w_cfr.setFocusable(false);
                    wribarstvo.setEnabled(false);
                }
            }
            ctrl_all();
            // A loaded receipt's header is protected after ctrl_all has checked it.
            protect_glava();
        }

        // poruka is replaced on every build, so messages set before this point go to the old
        // label.
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //BOTUNOVI KREIRANJE
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0; //reset to default

        // 0 row
        c.insets.top = 5;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifskla, c);
        textControlsPane.add(l_sifskla);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);


        // 1 row
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_bropri, c);
        textControlsPane.add(l_bropri);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropri1, c);
        textControlsPane.add(w_bropri1);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datpri, c);
        textControlsPane.add(l_datpri);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datpri, c);
        textControlsPane.add(w_datpri);


        // 2 row
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);


        // 3 row
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);


        // 4 row
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_komentar, c);
        textControlsPane.add(w_komentar);


        // 5 row
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brdost, c);
        textControlsPane.add(l_brdost);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brdost, c);
        textControlsPane.add(w_brdost);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datdost, c);
        textControlsPane.add(l_datdost);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datdost, c);
        textControlsPane.add(w_datdost);
        
        c.gridx = 5;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_total, c);
        textControlsPane.add(l_total);


        // 6 row
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_cfr, c);
        textControlsPane.add(l_cfr);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cfr, c);
        textControlsPane.add(w_cfr);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 4;
        c.gridheight = 1;
        gridbag.setConstraints(Ccfr, c);
        textControlsPane.add(Ccfr);

        c.gridx = 6;
        c.gridy = 6;
        c.gridwidth = 4;
        c.gridheight = 3;
        gridbag.setConstraints(wribarstvo, c);
        textControlsPane.add(wribarstvo);


        // 7th row
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_deklaracija, c);
        textControlsPane.add(l_deklaracija);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_deklaracija, c);
        textControlsPane.add(w_deklaracija);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 6;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_total, c);
        textControlsPane.add(w_total);

/* poruka unos */
        c.anchor = GridBagConstraints.WEST;
        // The WEST anchor is overwritten at once; CENTER is what applies to poruka.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0;
        c.gridy = 14;
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                       BorderFactory.createTitledBorder(" "),
                                       BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        wartikli = new JButton("Artikli");
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton wnart = new JButton(Fun.Convert("Novi.art."));
        JButton wdobart = new JButton(Fun.Convert("Dobart"));
        JButton wbarcod = new JButton(Fun.Convert("B.cod"));

        JButton wstampad = new JButton(Fun.Convert("Zap.o don."));

        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wnart.setMnemonic(KeyEvent.VK_N);
        wdobart.setMnemonic(KeyEvent.VK_D);
        wbarcod.setMnemonic(KeyEvent.VK_B);
        wartikli.setEnabled(false);

        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    par[10] = "" + w_dali_euro;
                    // The answer chooses between two print programs, the long one (Vp02p01_4) and
                    // the short one (Vp02p01_41).
                    if (DaNe_Kontrola_Dialog_2(null, " Duga štampa?"))
                    {Vp02p01_4 myprg = new Vp02p01_4();
                     myprg.main(par);
                    }
                    else
                    { Vp02p01_41 myprg = new Vp02p01_41();
                     myprg.main(par);
                    }
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wstampad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    Vp02p01_51 myprg = new Vp02p01_51();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                // par[3] here carries the warehouse, where the other buttons pass the store.
                par[3] = w_skladiste;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp02p01_1";

                try {
                    // par[6] is first set to the program name and then overwritten by the operator
                    // from Vp02p01.
                    par[6] = Vp02p01.w_operater;
                    par[7] = w_sifpart.getText().trim();
                    Mp25p01_art.main(par,p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ctrl_all();
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_all();
            }
        });

        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        wnart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    Mp21p01_100.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("")); //otklonjena poruka
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wdobart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    // Acts on row w_y, the last working row, not on the row currently highlighted.
                    insert_dobart(jt.getValueAt(w_y, 2).toString());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("")); //otklonjena poruka
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wbarcod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    par[7] = w_bropri.getText().trim();
                    insert_barcod(jt.getValueAt(w_y, 2).toString());
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")); //otklonjena poruka
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });


        wribarstvo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                 // Sending needs a valid header and a confirmation, because after sending the
                 // receipt can no longer be changed.
                 if (ctrl_all()) {
                     if (Fun.DaNeDialog(null, Fun.Convert("POTVRDITE SLANJE PRODAJNOG LISTA  -  NAKON OVOGA PRIMKA SE VIŠE NE MOŽE DIRATI !! ?")))  {
                         if (posalji_prodajni_list()) {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("PODACI PRENEŠENI !!"));
                         }
                     }
                 }
            }
        });

        p.add(wartikli);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wexit);
        p.add(wnart);
        p.add(wdobart);
        p.add(wbarcod);
        p.add(wstampad);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //BOTUNOVI PRIKAZ
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        // The donation button is shown only when the company check for donations is set.
        if (w_dali_donacija==0) {
            wstampad.setEnabled(false);
            wstampad.setVisible(false);
        }

        // The row data is built before the table, so the table's row count is fixed by
        // getFileStats.
        Object[][] stats = getFileStats();

        // Row clicks pass through this check, so it also moves the highlighted row and gates
        // editing: leaving the current row while w_editor > 0 is refused until that row is
        // finished.
        jt = new JTable(stats, titles) {
            public boolean isCellEditable(int rowIndex, int mColIndex)  {
                 // The renderers paint tekuci_red as selected, so the table is repainted whenever
                 // the clicked row changes; without it the old row would stay highlighted.
                 if (tekuci_red != rowIndex) {
                    tekuci_red = rowIndex;
                    jt.repaint();
                 }
                 wartikli.setEnabled(false);
                 // While the header date is still editable, the header must pass ctrl_all() before
                 // any item row can be edited.
                 if (w_datpri.isEditable() ==true && ctrl_all()==false ) {return false;}
                 // w_editor > 0 means an entry is in progress in row w_y; editing any other row is
                 // refused, and the message shows the row 1-based (w_y 2 shows as "3. redu").
                 if (w_editor > 0 && rowIndex != w_y) {
                        poruka.setText(Fun.Convert("Završ zapocet unos u " + ((w_y + 1)) + ". redu"));
                        return false;
                 }
                 // Column 2 holds the article code; a non-zero code makes this row the working row
                 // w_y.
                 if (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()) != 0) {
                     w_y = rowIndex;
                     // ctrl_dali_postoji gets the 1-based item number, so row index 0 is passed as
                     // "1".
                     if (mColIndex == 1 && ctrl_dali_postoji(w_y + 1 + "") == true) {
                            ctrl_art(jt.getValueAt(rowIndex, 2).toString(), w_y);
                            return false;
                     }
                 }

                 // In the first row, a click on the code column runs the stock check instead of
                 // editing.
                 if (mColIndex == 2 && rowIndex == 0) {
                     ctrl_zalihe(jt.getValueAt(rowIndex, 2).toString());
                     return false;
                 }



                 // Only columns 1, 5 and 6 can get past these checks; the number, code, name, unit
                 // and total columns are never edited directly.
                 if (mColIndex == 0) return false;
                 if (mColIndex == 1) w_editor = 0;
                 if (mColIndex == 2) return false;
                 if (mColIndex == 3) return false;
                 if (mColIndex == 4) return false;
                 if (mColIndex == 7) return false;

                 int pppp = (Integer.parseInt(jt.getValueAt(rowIndex,2).toString()));
                 // A quantity cannot be entered before the row has an article code.
                 if ( mColIndex == 5 && pppp == 0)
                 {     poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                       return false;
                 }
                 // MyDouble parses the cell text, so a formatted quantity string is accepted here.
                 double pom_kol= MyDouble.parseDouble((jt.getValueAt(rowIndex,5)).toString()) ;

                 // A quantity cell either brings in an existing calculation, when the row already
                 // has a quantity and w_dali_preskok_kalkulacije is set, or opens the calculation
                 // window once, when neither w_editor1 nor win_calc marks one as open.
                 if (mColIndex == 5) {
                     if (tartikli_sifpor == 0 && ctrl_dali_postoji(w_y + 1 + "") == true) {
                           if ( !ctrl_art(jt.getValueAt(rowIndex, 2).toString(), w_y)) return false;
                     }
                     if (pom_kol!=0 && w_dali_preskok_kalkulacije!=0)
                     {   temp_art = (jt.getValueAt(rowIndex, 2).toString());
                         call_donesi_kalk();
                     }
                     else {
                         if (w_editor1 ==  0  && win_calc == 0  )
                         {   temp_art = (jt.getValueAt(rowIndex, 2).toString());
                             call_kalk();
                             // The calculation window is brought in front of this frame so the
                             // user sees it at once.
                             Vp02p01_Kalk.tf.toFront();
                         }
                     }
                 }


                 // Rows must be filled in order; a row cannot be edited while the row above has
                 // code 0. The message shows that row 1-based, so for rowIndex 3 it asks for item
                 // 3.
                 if (rowIndex > 0 && ( (Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString()) == 0)) ) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
                    return(false);
                 }

                 // Column 6 is never edited here; the click only moves the selection to column 1
                 // of the next row.
                 if (mColIndex == 6 )  {jt.changeSelection (rowIndex+1,1,false,false); return false;}
                 werrmsg = "   ";
                 poruka.setForeground(Color.green.darker());
                 return true;
            }
        };

      // Enter is bound in all three input maps so it moves to the next cell however focus is held.
      jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
      jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
      jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");

        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getTableHeader().setReorderingAllowed(false);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        Enumeration enum1 = jt.getColumnModel().getColumns();

        while (enum1.hasMoreElements()) {
               ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // Widths match those set on jsume below so the totals line up under the item columns;
        // column 7 keeps its default width in both tables.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(110);

        ColorCellRenderer renderer = new ColorCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn redni     = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer);

        TableColumn art       = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer);

        TableColumn art1      = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer);

        TableColumn nazart    = jt.getColumnModel().getColumn(3);
        nazart.setCellRenderer(left);

        TableColumn jm      = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(centar);

        TableColumn kolicina  = jt.getColumnModel().getColumn(5);
        // Quantity, price and total are rendered through the "kune" pattern, so each of these
        // cells must hold a Double or be null, or the renderer's cast fails.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        TableColumn cijena    = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));

        TableColumn vrijednost  = jt.getColumnModel().getColumn(7);
        vrijednost.setCellRenderer(new DecimalRenderer(kune));

        art.setCellEditor(new Cell_1_Editor());

        kolicina.setCellEditor(new Cell_3_Editor());

        JScrollPane jsp = new JScrollPane(jt);

        contentPane.add(jsp, BorderLayout.NORTH);

        /////////////////////////  SUME JTABELA  //////////////////////
        Object[][] statsSume = getFileStatsSume();

        // The totals table is read-only and only mirrors the item table's columns.
        jsume = new JTable(statsSume, titlesSume) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };

        jsume.setBackground(new Color(221,255,242));

        jsume.setRowSelectionAllowed(false);
        jsume.setColumnSelectionAllowed(false);
        jsume.setCellSelectionEnabled(false);

        Font sume_font = new Font("Dialog", Font.BOLD, 15);
        jsume.setFont(sume_font);
        jsume.getTableHeader().setReorderingAllowed(false);

        jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
        jsume.getColumnModel().getColumn(1).setPreferredWidth(132);
        jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(3).setPreferredWidth(340);
        jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(6).setPreferredWidth(110);

        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        renderer1.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar1 = new DefaultTableCellRenderer();
        centar1.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer left1 = new DefaultTableCellRenderer();
        left1.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn c0  = jsume.getColumnModel().getColumn(0);
        c0.setCellRenderer(renderer1);
        TableColumn c1  = jsume.getColumnModel().getColumn(1);
        c1.setCellRenderer(renderer1);
        TableColumn c2  = jsume.getColumnModel().getColumn(2);
        c2.setCellRenderer(renderer1);
        TableColumn c4  = jsume.getColumnModel().getColumn(4);
        c4.setCellRenderer(centar1);
        TableColumn c5  = jsume.getColumnModel().getColumn(5);
        c5.setCellRenderer(new DecimalRenderer1(kune));
        TableColumn c6  = jsume.getColumnModel().getColumn(6);
        c6.setCellRenderer(new DecimalRenderer1(kune));
        TableColumn c7  = jsume.getColumnModel().getColumn(7);
        c7.setCellRenderer(new DecimalRenderer1(kune));

        JScrollPane jspSume = new JScrollPane(jsume);

         jspSume.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
         // A fixed 20-pixel height fits one totals row; the always-visible scroll bar keeps its
         // column widths equal to the item table, which also shows one.
         jspSume.setPreferredSize(new Dimension(300,20));

        contentPane.add(jspSume, BorderLayout.SOUTH);

        ///////////////////////// END SUME JTABLE ////////////////////////

        setContentPane(contentPane);

        // Item rows are loaded only after the tables exist, because they are filled into jt and
        // jsume.
        if (i_bropri_param != 0 )
        {
            citaj_primku_stavke();
        }

        // frame u sredini ekrana
        hr.obradex.util.Fun.center(this);

    }

}

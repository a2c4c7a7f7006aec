package hr.obradex.mpvp.mp60p04;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp60p04 extends MyJFrame implements ActionListener {

    // ovo je iz prghelp
    public static String w_prghelp = "Mp60p04";
    public static String helpDirectory = "";
    // ----kraj prghelp

    public static String dateFormat = "dd/MM/yyyy";

    public static Connection con;

    protected static JLabel poruka;

    public String werrmsg = "     ";

    /**
     * These are static defaults of "0". The company and store must be set before construction,
     * because SQL and parsing use them directly.
     */
    static public String w_poduzece = "0";
    static public String w_trgovina = "0";
    static public String w_bropri_param = "";

    /**
     * This is a static flag shared by all instances. The constructor reads it after ctrl_all() to
     * decide whether the receipt may be confirmed.
     */
    public static int w_error = 0;

    private static JTable jt;

    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    static public JFormattedTextField w_bropri;
    public JFormattedTextField w_bropri1;
    static public JFormattedTextField w_datpri;

    static public JFormattedTextField w_sifpart;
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

    public Tpartner_Combo Csifpart;
    public Tvrprom_Combo Csifprom;

    /**
     * w_dalizapisnik and w_dali_smo_snizenja are both read from check 6 of Mp25p01, so they always
     * hold the same value.
     */
    static public int w_dalizapisnik = 0;

    static public int w_dali_smo_snizenja = 0;

    static public int w_dali_nepoznati_art = 0;

    static public int w_dali_povrat_za_razlike = 0;
    static public int w_vrprom_povrat = 0;

    /**
     * The \n in a title splits the header into lines through MultiLineHeaderRenderer. Column
     * widths and renderers below assume exactly these six columns, in this order.
     */
    String[] titles = {
        "Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ",
        "JM ", Fun.Convert("Koli~ina")};

    /**
     * These names are pasted into SQL text, so the leading and trailing spaces are kept on
     * purpose. They are static and shared by all instances; the constructor can overwrite them.
     */
    public static String w_primka_glava = " tprigla_mp ";
    public static String w_primka_stavke = " tprista_mp ";

    public int w_dali_cijene_dob = 0;
    // dali ima nepoznatih artikala
    public int nep_art = 0;

    final JButton wok;

    /**
     * This is 0 unless the Kljuc_001 PRIMKA_VETURA setting parses to a number.
     */
    public int w_primka_vetura = 0;

    // === KONSTRUKTOR ===
    public Mp60p04(String args[], final Mp60p02_2 parent) throws ParseException {
        super.setTitle("Prihvat prijemnog lista iz lista sa kasa");
        setLocation(110, 100); // lijevi+gornji
        setSize(800, 700); // sirina+visina
        // The ninth launch argument is the receipt number to load. It is parsed further down; if
        // it is zero or not a number, no receipt is loaded and the OK button stays in its default
        // state.
        w_bropri_param = args[8];
        // za cijene dobavljaca
        w_dali_cijene_dob = Fun.GetChk(con, w_poduzece, "Mp25p01", 18);
        // When supplier prices are on, the static table names change for every later query.
        // Because the fields are static, the switch stays in effect for any later instance in the
        // same JVM, even if the flag is off by then.
        if (w_dali_cijene_dob == 1) {
            w_primka_glava = " c_tprigla_mp ";
            w_primka_stavke = " v_tprista_mp ";
        }

        // If the setting is missing or not a number, it is silently ignored and nep_art stays 0.
        // The value is read twice, once for the debug output and once for parsing.
        try {
            Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART"));
            nep_art = Integer.parseInt(
                    Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART").trim());
        } catch (Exception e1) {
        }
        // As above, a missing or non-numeric setting leaves w_vrprom_povrat at 0.
        try {
            Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "Mp60p04", "VRPROM_POVRAT"));
            w_vrprom_povrat = Integer.parseInt(
                    Fun.GetCheck(con, w_poduzece, "Mp60p04", "VRPROM_POVRAT").trim());
        } catch (Exception e1) {
        }
        w_dalizapisnik = Fun.GetChk(con, w_poduzece, "Mp25p01", 6);
        w_dali_smo_snizenja = Fun.GetChk(con, w_poduzece, "Mp25p01", 6);

        w_dali_nepoznati_art = Fun.GetChk(con, w_poduzece, "Mp60p04", 1);
        w_dali_povrat_za_razlike = Fun.GetChk(con, w_poduzece, "Mp60p04", 2);
        // Any failure to read or parse the setting means 0.
        try {
            w_primka_vetura = Integer.parseInt(
                    Fun.GetCheck(con, w_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());
        } catch (Exception ep) {
            w_primka_vetura = 0;
        }

        // Three fixed decimals with grouping. For example, 1234.5 is shown as 1,234.500, using the
        // locale's separators.
        DecimalFormat kune = new DecimalFormat("##,###,##0.000");

        DecimalFormat f_sifra = new DecimalFormat("###0");
        // Each '*' in a MaskFormatter accepts any character. This gives a fixed 13-character
        // field.
        MaskFormatter f_bropri1 = new MaskFormatter("*************");
        // A 30-character mask. It is shared by the name fields and w_doprsa.
        MaskFormatter f_naztrg = new MaskFormatter("******************************");

        // Integer-only format. It is also reused for w_sifpart, so the partner code is shown
        // without decimals.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        MaskFormatter f_dost = new MaskFormatter("****************************************************************************************************");

        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naztrg);
        w_naztrg.setValue(new String(""));
        w_bropri = new JFormattedTextField(f_bropri);
        w_bropri.setValue(new Integer(0));
        w_bropri1 = new JFormattedTextField(f_bropri1);
        w_bropri1.setValue(new String(""));
        w_datpri = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_datpri.setValue(new Date());
        w_sifpart = new JFormattedTextField(f_bropri);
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
        w_datdost = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_datdost.setValue(new Date());
        w_brrac = new JFormattedTextField(f_dost);
        w_brrac.setValue(new String(""));
        w_datrac = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_datrac.setValue(new Date());
        w_transdoc = new JFormattedTextField(f_dost);
        w_transdoc.setValue(new String(""));
        w_dattrans = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_dattrans.setValue(new Date());
        w_doprsa = new JFormattedTextField(f_naztrg);
        w_doprsa.setValue(new String(""));
        w_sysdat = new JFormattedTextField(
                new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());

        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);
        JLabel l_siftrg =
                new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_bropri =
                new JLabel(Fun.Convert("Broj primke"));
        JLabel l_datpri =
                new JLabel(Fun.Convert("Datum primke"));
        JLabel l_sifpart =
                new JLabel(Fun.Convert("[ifra partnera"));
        JLabel l_sifprom =
                new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_komentar =
                new JLabel(Fun.Convert("Komentar"));

        JLabel l_brdost =
                new JLabel(Fun.Convert("Broj  dostavnice"));
        JLabel l_datdost =
                new JLabel(Fun.Convert("Datum dostavnice"));
        JLabel l_brrac =
                new JLabel(Fun.Convert("Broj ra~una"));
        JLabel l_datrac =
                new JLabel(Fun.Convert("Datum ra~una"));
        JLabel l_transdoc =
                new JLabel(Fun.Convert("Transportni dokument"));
        JLabel l_dattrans =
                new JLabel(Fun.Convert("Datum transporta"));
        JLabel l_doprsa =
                new JLabel(Fun.Convert("Dopremljeno sa "));

        l_siftrg.setLabelFor(w_siftrg);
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

        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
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

        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

        l_datpri.setDisplayedMnemonic('D');
        w_siftrg.setEditable(false);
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

        // REDOSLIJED
        w_siftrg.setColumns(6);
        w_naztrg.setColumns(18);
        w_bropri1.setColumns(8);
        w_datpri.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(18);
        w_sifprom.setColumns(4);
        w_nazprom.setColumns(18);
        w_komentar.setColumns(24);
        w_brdost.setColumns(10);
        w_datdost.setColumns(6);
        w_brrac.setColumns(10);
        w_datrac.setColumns(6);
        w_transdoc.setColumns(10);
        w_dattrans.setColumns(6);
        w_doprsa.setColumns(24);

        // This is a placeholder text until the first real message is set.
        poruka = new JLabel(" ovo je porukaaa ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        // GridLayout lets the single label fill the 590x20 strip, so centered text stays centered.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // w_trgovina must be numeric. A NumberFormatException here is not caught and aborts the
        // constructor.
        w_siftrg.setValue(new Integer(
                Integer.parseInt(w_trgovina)));

        try {
            con = IniXml.getConnection();
            // PRVO PROVJERI TRGOVINE

            String sql = "select t1.poduzece, "
                    + "       t1.siftrg  , "
                    + "       t1.sifpart , "
                    + "       t2.nazpart1 "
                    + "   from ttrgovin t1 ,tpartner t2 "
                    + "where t1.poduzece = " + w_poduzece.trim()
                    + " and   t2.poduzece = " + w_poduzece.trim()
                    + " and   t1.siftrg   = " + w_trgovina.trim()
                    + " and   t1.sifpart = t2.sifpart "
                    + " order by 1,2";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // Only the first row is used. If no store or partner row matches, the name field shows
            // a warning instead of failing.
            if (rs.next()) {
                w_naztrg.setValue(rs.getString(4));
            } else { // if (rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            } // else ---> if(rs.next()){
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // This runs before the receipt header is filled, so settings it reads are ready first.
        read_chk();

        int i_bropri_param = 0;
        try {
            // An empty or non-numeric parameter reports a fatal-error dialog, but construction
            // still goes on with no receipt loaded.
            i_bropri_param = Integer.parseInt(w_bropri_param);
        } catch (Exception e1) {
            i_bropri_param = 0;
            Fun.ErrDialog(null, " nema parametra--fatal error !!!");
        }

        // Header fields are filled before the table is built. The items themselves are loaded only
        // at the end, after the layout is set.
        if (i_bropri_param != 0) {
            puni_primku_glavu();
        }

        // wok must exist before the table layout, because jsp is positioned relative to wok.
        wok = new ok_button();
        wok.setToolTipText("Kreiraj primku");
        wok.setBorderPainted(false);

        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);

        JButton wizlaz = new nazad_button();
        wizlaz.setBorderPainted(false);
        wizlaz.setMnemonic(KeyEvent.VK_I);

        // svi listeneri 
        wok.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // OK is disabled before update_all(), so a second click cannot start the same
                // update again. The parent refresh runs only after the update has returned.
                if (ctrl_all_ok_button()) {
                    wok.setEnabled(false);
                    update_all();
                    parent.pomrefresh();
                }
            } // end of actionPerformed
        }); // end of addActionListener

        wizlaz.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Hiding before dispose() closes the window at once. The static fields
                // (connection, table, flags) stay set afterwards.
                setVisible(false); //you can't see me!
                dispose(); //Destroy the JFrame object
            }
        });

        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent A) {
                // The help file is expected at helpDirectory/Mp60p04.pdf. Any error from launching
                // it is only printed.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The row arrays from getFileStats() must each have six cells to match titles.
        Object[][] stats = getFileStats();
        jt = new JTable(stats, titles) {

            // No cell can be edited. Every call also puts a hint into the message line, so the
            // message changes whenever Swing asks whether a cell is editable.
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
                poruka.setText(werrmsg);
                // Green means a hint here. Red is used for errors elsewhere in this class.
                poruka.setForeground(Color.green.darker());
                return false;
            }
        };
        //kolonsti zaglavlja se mogu sirinom micati
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // Each header gets the multi-line renderer, so the \n breaks in titles take effect.
        for (Enumeration e = jt.getColumnModel().getColumns(); e.hasMoreElements();) {

            ((TableColumn) e.nextElement()).setHeaderRenderer(h_renderer);
        }
        // Auto-resize is off, so these widths are the actual widths. Together they come to 772
        // pixels.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);

        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer_right);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer_right);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer_right);
        TableColumn jm = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(renderer_center);
        // kolicina
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // DecimalRenderer casts every non-null value to Double. Any other type in the quantity
        // column throws ClassCastException.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        // ------------------------------------------------------------
        JScrollPane jsp = new JScrollPane(jt);

        XmFormLayout mfm;
        JPanel textControlsPane = new JPanel();
        // Constraint order matters only through references. The table (jsp) hangs below wok, wok
        // hangs below por, and por hangs below the last header row. Moving any row moves
        // everything under it.
        String cstr[] = {
            // 1. trgovina descr
            "l_siftrg.top=form.top+20",
            "l_siftrg.left=form.left+20",
            "w_siftrg.top=l_siftrg.top",
            "w_siftrg.left=l_siftrg.right+60",
            "w_naztrg.top=w_siftrg.top",
            "w_naztrg.left=w_siftrg.right+80",
            "w_naztrg.right=w_naztrg.left+250",
            // 2. br primke
            "l_bropri.top=l_siftrg.bottom+7",
            "l_bropri.left=l_siftrg.left",
            "w_bropri1.top=l_bropri.top",
            "w_bropri1.left=w_siftrg.left",
            // 3. datum primke
            "l_datpri.top=l_bropri.top",
            "l_datpri.left=w_naztrg.left",
            "w_datpri.top=l_datpri.top",
            "w_datpri.right=w_naztrg.right",
            // 4. partner
            "l_sifpart.top=l_bropri.bottom+7",
            "l_sifpart.left=l_siftrg.left",
            "w_sifpart.top=l_sifpart.top",
            "w_sifpart.left=w_siftrg.left",
            "Csifpart.top=l_sifpart.top",
            "Csifpart.left=w_naztrg.left",
            "Csifpart.right=w_naztrg.right",
            // 5. prometa
            "l_sifprom.top=l_sifpart.bottom+7",
            "l_sifprom.left=l_siftrg.left",
            "w_sifprom.top=l_sifprom.top",
            "w_sifprom.left=w_siftrg.left",
            "Csifprom.top=l_sifprom.top",
            "Csifprom.left=w_naztrg.left",
            "Csifprom.right=w_naztrg.right",
            "l_komentar.top=l_sifprom.bottom+10",
            "l_komentar.left=l_siftrg.left",
            "w_komentar.top=l_komentar.top",
            "w_komentar.left=w_siftrg.left",
            "w_komentar.right=w_naztrg.right",
            // 7. broj dostavnice
            "l_brdost.top=l_komentar.bottom+7",
            "l_brdost.left=l_siftrg.left",
            "w_brdost.top=l_brdost.top",
            "w_brdost.left=w_siftrg.left",
            // 8. datum dostavnice
            "l_datdost.top=l_brdost.top",
            "l_datdost.left=l_datpri.left",
            "w_datdost.top=l_brdost.top",
            "w_datdost.left=w_datpri.left",
            // 9. broj racuna
            "l_brrac.top=l_brdost.bottom+7",
            "l_brrac.left=l_siftrg.left",
            "w_brrac.top=l_brrac.top",
            "w_brrac.left=w_siftrg.left",
            // 10. datum racuna
            "l_datrac.top=l_brrac.top",
            "l_datrac.left=l_datpri.left",
            "w_datrac.top=l_brrac.top",
            "w_datrac.left=w_datpri.left",
            // 11. transport doc
            "l_transdoc.top=l_brrac.bottom+7",
            "l_transdoc.left=l_siftrg.left",
            "w_transdoc.top=l_transdoc.top",
            "w_transdoc.left=w_siftrg.left",
            // 12. dat trans
            "l_dattrans.top=l_transdoc.top",
            "l_dattrans.left=l_datpri.left",
            "w_dattrans.top=l_transdoc.top",
            "w_dattrans.left=w_datpri.left",
            // 13. dopremljeno sa
            "l_doprsa.top=l_dattrans.bottom+7",
            "l_doprsa.left=l_siftrg.left",
            "w_doprsa.top=l_doprsa.top",
            "w_doprsa.left=w_siftrg.left",
            // 14. poruka
            "por.top=l_doprsa.bottom+10",
            "por.hcenter=form.hcenter",
            // 15 tabela artikala
            "jsp.top=wok.bottom+10",
            "jsp.bottom=form.bottom",
            "jsp.left=form.left",
            "jsp.right=form.right",
            // OK i Izlaz
            "wok.top=por.bottom+8",
            "wok.left=form.left+240",
            "wizlaz.bottom=wok.bottom",
            "wizlaz.top=wok.top",
            "wizlaz.left=wok.right-10",
            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wizlaz.right-10"

        }; // end of cstr

        // Each name in the constraints must match the string key used in add() below.
        mfm = new hr.obradex.util.XmFormLayout(cstr);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

        // This is only a preferred size. The frame size set earlier decides the actual space.
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // 1. sifra trgovine + naziv iz tablice
        textControlsPane.add("l_siftrg", l_siftrg);
        textControlsPane.add("w_siftrg", w_siftrg);
        textControlsPane.add("w_naztrg", w_naztrg);
        // 2. broj primke 
        textControlsPane.add("l_bropri", l_bropri);
        textControlsPane.add("w_bropri1", w_bropri1);
        // 3. datum primke
        textControlsPane.add("l_datpri", l_datpri);
        textControlsPane.add("w_datpri", w_datpri);
        // 4. sifra partnera + naziv iz tablice
        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);
        // 5. sifra prometa s naziv iz tablice
        textControlsPane.add("l_sifprom", l_sifprom);
        textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom", Csifprom);
        // 6. komentar primke
        textControlsPane.add("l_komentar", l_komentar);
        textControlsPane.add("w_komentar", w_komentar);

        // 7. broj dostavnice
        textControlsPane.add("l_brdost", l_brdost);
        textControlsPane.add("w_brdost", w_brdost);
        // 8. datum dostavnice
        textControlsPane.add("l_datdost", l_datdost);
        textControlsPane.add("w_datdost", w_datdost);

        // 9. broj racuna
        textControlsPane.add("l_brrac", l_brrac);
        textControlsPane.add("w_brrac", w_brrac);
        // 10. datum racuna
        textControlsPane.add("l_datrac", l_datrac);
        textControlsPane.add("w_datrac", w_datrac);

        // 11. transportni doc
        textControlsPane.add("l_transdoc", l_transdoc);
        textControlsPane.add("w_transdoc", w_transdoc);

        // 12. datum transportnog doc
        textControlsPane.add("l_dattrans", l_dattrans);
        textControlsPane.add("w_dattrans", w_dattrans);

        // 13. dopremljeno sa
        textControlsPane.add("l_doprsa", l_doprsa);
        textControlsPane.add("w_doprsa", w_doprsa);

        // 14. poruka
        textControlsPane.add("por", por);
        // 15. tabela artikala
        textControlsPane.add("jsp", jsp);

        // Dugmad ok + izlaz
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);

        Fun.center(this);

        // AUTOMATSKO UCITAVANJE ako je primljena primka
        if (i_bropri_param != 0) {
            puni_primku_stavke();
            ctrl_all();
            if (w_error == 1) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Postoje gre\u0161ke !! prijavi artikle koji nedostaju prije nastavka !! "));
            } else {
                wok.setEnabled(true);
            }
        }

    }

    /**
     * For now this only passes through to the default renderer. It exists so that per-cell
     * coloring can be added in one place.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public ColorCellRenderer() {
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            Component pt = super.getTableCellRendererComponent(table, // JTable
                    value, // Object value
                    isSelected, // boolean isSelected
                    hasFocus, // boolean hasFocus
                    row, // int row
                    column); // int column

            return pt;

        }
    }

    /**
     * This renderer always right-aligns. Null is shown as empty text; any other value must be a
     * Double.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            super();

            this.formatter = formatter;

            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value) {

            // For example, 12.5 is shown as 12.500 with the kune pattern.
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));

        }
    }

    /**
     * ColorDecimalRenderer formats Double values with the given DecimalFormat
     * pattern or instance and aligns them to the right. Null is shown as empty
     * text and any other value with its toString().
     */
    class ColorDecimalRenderer extends ColorCellRenderer {

        private static final long serialVersionUID = 1L;

        DecimalFormat formatter;

        ColorDecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        ColorDecimalRenderer(DecimalFormat formatter) {
            super();

            this.formatter = formatter;

            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        /**
         * Unlike DecimalRenderer, this accepts non-Double values and shows them through
         * toString(), so mixed column content does not throw.
         */
        public void setValue(Object value) {
            if (value == null) {
                setText("");
            } else if (value instanceof Double) {
                setText(formatter.format(((Double) value).doubleValue()));
            } else {
                setText(value.toString());
            }
        }
    }

}

/*
 * Shows a Swing window for editing the head of a stored document in tpredgla_vp, with that
 * document's item rows from tpredsta_vp listed read-only underneath. The constructor loads
 * settings through IniXml and opens one JDBC connection, kept in con for the window's lifetime. It
 * then reads print flags from tchk, builds the form, and loads the document named by args[8] and
 * args[10]. The OK button first runs the citaj_* lookups, which check the codes and also fill the
 * name fields and w_vlapart. It then rewrites the head and its item rows in one transaction. Exit
 * and window closing refresh a Vp04p01 or Vp04p02 parent and close the connection.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame is registered as an ActionListener, but its own actionPerformed is empty. Each button
 * instead gets an anonymous listener in the constructor that calls the private methods below.
 */
public class Vp04p01_2 extends MyJFrame implements ActionListener {
    
    public String w_prghelp = "Vp04p01_2";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * These connection settings are copied from IniXml.opcije in the constructor. A key missing
     * from the settings yields "N/A", which makes the driver load or the connection fail.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * This is the pattern for w_datizd and w_sysdat. The SQL date conversions in
     * dodaj_glavu_izdatnice and promijeni_stavke_izdatnice cut day, month and year out of the text
     * by position, so they only work for a two-digit day, separator, two-digit month, separator,
     * year layout such as the default dd/MM/yyyy.
     */
    public String dateFormat = "";
    /**
     * One connection serves every query in the window. insert_all switches it to manual commit
     * only for the length of a save, and Exit or window closing closes it.
     */
    public Connection con;
    /**
     * This is the row count of the item table. getFileStats and citaj_izdatnicu both set it to
     * 999, so a document with more item rows shows only its first 999.
     */
    public int wbrojac = 0;
    public int wbrojac_por = 0;
    /**
     * poruka is the status line that validation, lookups and saving write to. poruka1 and poruka2
     * are blank labels that only take up rows in the form.
     */
    protected JLabel poruka;
    protected JLabel poruka1;
    protected JLabel poruka2;
    protected JLabel poruka3;
    public String werrmsg = "     ";
    public String sql_where = "";
    /**
     * These session values come from args[0] to args[7]. w_poduzece is put into every SQL filter
     * and must parse as an int for the store and warehouse combos. w_skladiste and w_trgovina are
     * used only when no document is loaded.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_tipizda = "0";
    /**
     * These are print layout flags; by default only the first layout is on. read_chk may overwrite
     * them from tchk, and the print button opens one print window for each of the first four flags
     * that equals 1.
     */
    int tip_racuna_1 = 1;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    public Object[][] porezi;
    private JTable jt;

    public int w_mijenjanje = 0;
    public int w_y = 0;
    public int w_editor = 0;
    public int w_editor1 = 0;
    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_rabgla;
    public JFormattedTextField w_nazskla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public JFormattedTextField w_primka;
    public JFormattedTextField w_obracpp;
    public JFormattedTextField w_nazobracpp;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_nacin_otp;
    public JTextArea w_komentar;
    public JFormattedTextField w_sysdat;
    /**
     * This holds a reference to the frame itself, used by the anonymous listeners and by Greska as
     * the dialog owner.
     */
    public Vp04p01_2 f1;
    /**
     * This is the window that opened this one. If it is a Vp04p01 or Vp04p02, its pomrefresh runs
     * after a validated save and on closing; any other type is ignored.
     */
    public Object parent;
    /**
     * Each combo is built around the code field passed to its constructor.
     */
    public Tpartner_Combo Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo Csifskla;
    public TvrpromVpi_Combo Csifprom;
    public Tobracpp_Combo Cobracpp;
    public JComponent p_artikal;
    public int tvrprom_oznaka;
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    public double old_kolicina = 0;
    public double old_mpcije = 0;
    public double new_kolicina = 0;
    public double new_mpcije = 0;
    public double tzalihe_kolzal = 0;
    public double tzalihe_vrizal = 0;
    public double tzalihe_kolizl = 0;
    public double tzalihe_vriizl = 0;
    public double tzalihe_razlcije = 0;
    public double w_kolicna = 0;
    public double w_stcije = 0;
    public double w_mpcije = 0;
    public double w_pstp = 0;
    public double c_pom = 0;
    public double c_pom1 = 0;
    public double w_ukupno = 0;
    public double w_ukupno_por = 0;
    /**
     * This is the number of the document being edited, taken from args[8], or 0 when that argument
     * is missing or bad. citaj_izdatnicu selects rows by it, and dodaj_glavu_izdatnice writes it
     * back into w_brojizd after a save.
     */
    public int insert_bropri = 0;
    public int insert_brojizd = 0;
    public int insert_brojfak = 0;
    public int insert_mp_bropri = 0;
    public int insert_mp_brtrgok = 0;
    public String tartikli_ambalaza;
    public int tartikli_sifrogr;
    public int tartikli_sifpor;
    public double tartikli_kolicina;
    public double temp_rabsta;
    /**
     * Only citaj_sifpart sets this, from the partner row. dodaj_glavu_izdatnice parses it as an
     * int, so a partner lookup must succeed before a save; ctrl_all guarantees this on the OK
     * path.
     */
    public String w_vlapart;
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    public String temp_art = "";
    public int temp_calc = 0;
    public int win_calc = 0;
    /**
     * These two buttons are final fields, so they are assigned exactly once in the constructor
     * before their listeners are attached.
     */
    public final JButton wartikli;
    public final JButton wkomentar;

    /**
     * ********************* konstruktor *************************
     */

    String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat" };

    /**
     * This is set from the operator's BEZ_DOBAVLJACA user property. A value of 1 only swaps the
     * shipping label for a red one; a missing or non-numeric property gives 0.
     */
    int sakrij_dobavljace = 0;

    /**
     * args must hold at least eight session values. args[8] (document number) and args[10]
     * (warehouse code) are optional: if either is missing or not an integer, the window opens on
     * the session's warehouse and store with nothing loaded. The declared ParseException comes
     * from building the MaskFormatter instances.
     */
    public Vp04p01_2(String args[], Object prnt) throws ParseException {
        super.setTitle("Ispravak glave ponude");
        f1 = this;
        parent = prnt;
        setSize(800, 560);
        Fun.center(this);
        // uzmi parametre

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tipizda = args[7];
        // Loads the settings file into IniXml.opcije. A failure is only printed, and the reads
        // below then fall back to their defaults.
        try{ IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        // Uses dd/MM/yyyy when no dateFormat key is present, the only layout the positional date
        // conversions below assume.
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // $$****************
        try {
            final String databaseDriverName = this.dbDriver;
            System.out.println(databaseDriverName);
            // Loads the driver class by name before asking DriverManager for a connection. Any
            // failure is only printed and leaves con null, so each later query throws and is
            // handled by its own method's catch.
            Class.forName(databaseDriverName).newInstance();
            this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);

        } catch (final Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // $$****************
        read_chk();

        // On closing the window it refreshes the parent list so it shows any saved change, then
        // closes the connection. Errors are swallowed so that closing always goes ahead.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    if (parent != null) {
                        if ((parent != null) && (parent instanceof Vp04p01)) {
                            ((Vp04p01) parent).pomrefresh();
                        }
                        if ((parent != null) && (parent instanceof Vp04p02)) {
                            ((Vp04p02) parent).pomrefresh();
                        }
                    }
                    // Closes the single connection; nothing in this window reopens it.
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        // kune shows two decimals with grouping, so 1234.5 displays as 1,234.50 with English
        // locale symbols. It is used by the table's quantity, price and discount renderers.
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        DecimalFormat f_sifra = new DecimalFormat("###0");
        // In MaskFormatter, each '*' accepts any character. The name fields therefore take free
        // text of the mask's fixed length.
        final MaskFormatter f_naziv = new MaskFormatter("******************************");
        final DecimalFormat f_brdok = new DecimalFormat("#####0");
        // This is a longer all-'*' mask for the shipping method text.
        MaskFormatter f_dost = new MaskFormatter("***************************************************************************");

        // definiraj formatirane text field
        w_brojizd = new JFormattedTextField(f_brdok);
        // Starts at 0, which the print button treats as meaning no saved document. citaj_izdatnicu
        // and a successful save replace it with insert_brojizd.
        w_brojizd.setValue(new Integer(0));
        // Both date fields parse and display with the configured dateFormat. w_sysdat keeps the
        // moment the window was opened and is written as sysdat on save.
        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new Date());
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());
        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(0));
        w_nazpart1 = new JFormattedTextField(f_naziv);
        w_nazpart1.setValue(new String(""));
        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(0));
        // The discount field uses the posto pattern, so 5 shows as 5.00. It is read-only here and
        // is only loaded from the head row.
        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0.00));
        w_nazskla = new JFormattedTextField(f_naziv);
        w_nazskla.setValue(new String(""));
        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));
        w_nazprom = new JFormattedTextField(f_naziv);
        w_nazprom.setValue(new String(""));
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naziv);
        w_naztrg.setValue(new String(""));
        w_primka = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));
        w_obracpp = new JFormattedTextField(f_sifra);
        w_obracpp.setValue(new Integer(0));
        w_nazobracpp = new JFormattedTextField(f_naziv);
        w_nazobracpp.setValue(new String(""));
        w_dvo = new JFormattedTextField(f_sifra);
        w_dvo.setValue(new Integer(0));
        w_nacin_otp = new JFormattedTextField(f_dost);
        w_nacin_otp.setValue(new String(""));
        // The comment area is two rows of 50 columns with wrapping. It is initialised to a single
        // space rather than an empty string.
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(true);
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        // definiraj combo box

        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        // These combos take the company as an int. A non-numeric w_poduzece throws
        // NumberFormatException out of the constructor, which main then catches.
        Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, (int) Integer.parseInt(w_poduzece));
        Csifskla = new Tskladis_Combo(w_sifskla, 15, (int) Integer.parseInt(w_poduzece));
        Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
        Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);

        final JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
        final JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        final JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        final JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        final JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        final JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        final JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        final JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        final JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
        final JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        JLabel l_nacin_otp = null;
        try{
            // Any failure in this lookup, including a null or non-numeric result, falls back to 0.
            sakrij_dobavljace = Integer.parseInt(Fun.getUserProp(con,w_operater.trim(),"Vp04p01","BEZ_DOBAVLJACA"));
        }catch(Exception e1){
        	sakrij_dobavljace = 0;
        }
       // When the flag is 1, an HTML label shows in red; otherwise the label text is converted the
       // same way as the others.
       if(sakrij_dobavljace == 1)
            l_nacin_otp = new JLabel("<html><font color='red'>Prijevoznice</font></html>");
       else
    	l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
        final JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));

        // zakaci labele
        l_brojizd.setLabelFor(w_brojizd);
        l_datizd.setLabelFor(w_datizd);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifskla.setLabelFor(w_sifskla);
        l_rabgla.setLabelFor(w_rabgla);
        l_sifprom.setLabelFor(w_sifprom);
        l_siftrg.setLabelFor(w_siftrg);
        l_primka.setLabelFor(w_primka);
        l_obracpp.setLabelFor(w_obracpp);
        l_dvo.setLabelFor(w_dvo);
        l_nacin_otp.setLabelFor(w_nacin_otp);
        l_komentar.setLabelFor(w_komentar);
        // set tool tip
        w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
        w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_rabgla.setToolTipText(Fun.Convert("Rabat"));
        w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
        w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_primka.setToolTipText(Fun.Convert("Primka"));
        w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
        w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
        w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        // definiraj tooltip - akceleratore
        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

        // definiraj akceleratore
        l_datizd.setDisplayedMnemonic(KeyEvent.VK_D);
        // podesi koji da budu non-editable
        w_brojizd.setEditable(false);
        // Name fields are only filled by the citaj_* lookups. Together with the read-only document
        // number, warehouse and discount, this leaves the document key and discount unchangeable
        // here.
        w_nazpart1.setEditable(false);
        w_sifskla.setEditable(false);
        w_nazskla.setEditable(false);
        w_rabgla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);
        // podesi korekcije text field
        w_brojizd.setColumns(6);
        w_datizd.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(20);
        w_sifskla.setColumns(6);
        w_nazskla.setColumns(20);
        w_rabgla.setColumns(6);
        w_sifprom.setColumns(6);
        w_nazprom.setColumns(20);
        w_siftrg.setColumns(6);
        w_naztrg.setColumns(20);
        w_obracpp.setColumns(6);
        w_nazobracpp.setColumns(20);
        w_primka.setColumns(6);
        w_dvo.setColumns(6);
        w_nacin_otp.setColumns(50);
        // ***************************************************
        // definiraj poruku
        poruka = new JLabel("   ");
        poruka1 = new JLabel("   ");
        poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // definiraj panel za text box ****************************
        JPanel textControlsPane = new JPanel();
        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        // A 20-pixel left inset separates each column of the form grid.
        c.insets.left = 20;
        textControlsPane.setLayout(gridbag);
        textControlsPane.setSize(800, 500);

        // The defaults for the grid are left-aligned, with no stretching and no extra weight.
        // Later cells change the anchor and then set it back.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        // brdok
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brojizd, c);
        textControlsPane.add(l_brojizd);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brojizd, c);
        textControlsPane.add(w_brojizd);

        // datumizd
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datizd, c);
        textControlsPane.add(l_datizd);
        // The date field sits in the same grid cell as its label, column 2. Anchoring the label
        // WEST and the field EAST keeps both visible side by side.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datizd, c);
        textControlsPane.add(w_datizd);

        // sifpart
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);

        // sifskla
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifskla, c);
        textControlsPane.add(l_sifskla);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazskla, c);
        textControlsPane.add(w_nazskla);

        // sifprom
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);

        // obracun poreza
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_obracpp, c);
        textControlsPane.add(l_obracpp);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_obracpp, c);
        textControlsPane.add(w_obracpp);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazobracpp, c);
        textControlsPane.add(w_nazobracpp);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cobracpp, c);
        textControlsPane.add(Cobracpp);

        // komponenta rabat
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_rabgla, c);
        textControlsPane.add(l_rabgla);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_rabgla, c);
        textControlsPane.add(w_rabgla);

        // dvo

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dvo, c);
        textControlsPane.add(l_dvo);

        // The same shared-cell layout as the date places the due-days field to the right of its
        // label in column 2.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dvo, c);
        textControlsPane.add(w_dvo);
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nacin_otp, c);
        textControlsPane.add(l_nacin_otp);

        c.gridx = 1;
        c.gridy = 7;
        // The shipping text field spans columns 1 to 3 to fit its 50-column width.
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nacin_otp, c);
        textControlsPane.add(w_nacin_otp);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka2, c);
        textControlsPane.add(poruka2);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 16;
        // This titled border frames the whole head form. The constraints set just above are not
        // applied to any component afterwards.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava ponude"), BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        // definiraj panel container za text box
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        // doadaj panel za text box
        leftPane.add(textControlsPane);

        // definiraj panel za dugmad
        JPanel p = new JPanel();

        // definiraj i podesi dugmad
        wartikli = new JButton("Artikli");
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wkomentar = new JButton("Komentar");
        wkomentar.setMnemonic(KeyEvent.VK_K);

        // The articles button is created disabled, so its listener runs only if something enables
        // it.
        wartikli.setEnabled(false);

        // This opens one or more print windows for the current document, chosen by the tip_racuna
        // flags read from tchk.
        wstampa.addActionListener(new ActionListener() { // stampa izdatnice
                    public void actionPerformed(ActionEvent e) {
                        // The print classes receive eleven parameters. Slots 6 to 10 are filled
                        // only when a document exists.
                        String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
                        // uzmi parametre za proslijediti
                        par[0] = w_poduzece;
                        par[1] = w_nivo;
                        par[2] = w_skladiste;
                        par[3] = w_trgovina;
                        par[4] = w_godina;
                        par[5] = w_status;

                        // provjeriti insert/update
                        if (w_brojizd.getText().trim().compareTo("0") == 0) {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("A da prvo napravimo ponudu ??? "));
                        }

                        else { // update
                            try {
                                par[6] = w_operater;
                                par[7] = w_sifskla.getText().trim();
                                par[8] = w_brojizd.getText().trim();
                                par[9] = w_tipizda;
                                par[10] = w_brojizd.getText().trim();
                                // The flags are checked independently. With tip_racuna_1 and
                                // tip_racuna_3 both set to 1, for example, both Vp04p01_3 and
                                // Vp04p01_32 open.
                                if (tip_racuna_1 == 1)
                                    Vp04p01_3.main(par);
                                if (tip_racuna_2 == 1)
                                    Vp04p01_33.main(par);
                                if (tip_racuna_3 == 1)
                                    Vp04p01_32.main(par);
                                if (tip_racuna_4 == 1)
                                    Vp04p01_3_mpc.main(par);

                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(" "));

                                
                            } catch (Exception ep) {
                                ep.printStackTrace();
                            }
                        }
                    }
                });

        // This opens the article selector with the session parameters. Slots 7 and 8 are always
        // "0".
        wartikli.addActionListener(new ActionListener() { // artikli

                    public void actionPerformed(ActionEvent e) {
                        String par[] = { "", "", "", "", "", "", "", "", "" };
                        // uzmi parametre za proslijediti
                        par[0] = w_poduzece;
                        par[1] = w_nivo;
                        par[2] = w_skladiste;
                        par[3] = w_trgovina;
                        par[4] = w_godina;
                        par[5] = w_status;
                        par[6] = "Vp04p01_2";

                        try {
                            par[6] = w_operater;
                            par[7] = "0";
                            par[8] = "0";
                            // p_artikal is passed as the second argument; this class never assigns
                            // it itself.
                            Mp25p01_art.main(par, p_artikal);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("  "));

                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                });

        // Saving runs only when every check in ctrl_all passes. The parent refresh follows whether
        // or not insert_all committed.
        wok.addActionListener(new ActionListener() { // azuriranje forme
                    public void actionPerformed(ActionEvent e) {
                        boolean rc_ctrl;
                        // provjeri sva polja tj. napravi logicke kontrole
                        rc_ctrl = ctrl_all();
                        // ctrl_all has already filled w_vlapart and the name fields that
                        // insert_all relies on.
                        if (rc_ctrl) // sve u redu
                        {
                            insert_all();
                            if (parent != null && parent instanceof Vp04p01)
                                ((Vp04p01) parent).pomrefresh();
                            if (parent != null && parent instanceof Vp04p02)
                                ((Vp04p02) parent).pomrefresh();
                        }
                    }
                });



        wcancel.addActionListener(new ActionListener() { // cancel-Ponisti

                    public void actionPerformed(ActionEvent e) {
                        clear_all();
                    }
                });

        // The window is hidden first, then the parent is refreshed and the connection closed. Any
        // error there is swallowed, so dispose always runs.
        wexit.addActionListener(new ActionListener() { // izadji iz forme 
                    public void actionPerformed(ActionEvent e) {
                        f1.setVisible(false);
                        try {
                            if (parent != null) {
                                if ((parent != null) && (parent instanceof Vp04p01)) {
                                    ((Vp04p01) parent).pomrefresh();
                                }
                                if ((parent != null) && (parent instanceof Vp04p02)) {
                                    ((Vp04p02) parent).pomrefresh();
                                }
                            }

                            con.close();
                        } catch (Exception e1) {
                        }
                        f1.dispose();
                    }
                });

        // This opens the comment editor and hands it the w_komentar area. What it writes there is
        // saved with the head on the next OK.
        wkomentar.addActionListener(new ActionListener() { // komentar
                    public void actionPerformed(ActionEvent e) {
                        String par[] = { "", "", "", "", "", "", "", "", "" };
                        // uzmi parametre za proslijediti
                        par[0] = w_poduzece;
                        par[1] = w_nivo;
                        par[2] = w_skladiste;
                        par[3] = w_trgovina;
                        par[4] = w_godina;
                        par[5] = w_status;
                        par[6] = "Vp04p01_komentar";

                        try {
                            par[6] = w_operater;
                            par[7] = "0";
                            par[8] = "0";
                            Vp04p01_komentar.main(par, w_komentar);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("  "));

                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                });// end komentar

        // dodaj u panel
        p.add(wartikli);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wexit);
        p.add(wkomentar);
        // Lays out the buttons left to right in a single row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        

        // definiraj container panel for layout
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
      
        // Pre-builds 999 blank rows so the table has fixed rows that citaj_izdatnicu can write
        // into with setValueAt.
        final Object[][] stats = getFileStats();

        // JTable built from arrays stores them in a DefaultTableModel. The override only stops the
        // user from editing cells; setValueAt calls from code still change the data.
        jt = new JTable(stats, titles) {
                    public boolean isCellEditable(int rowIndex, int mColIndex) {
                        return (false);
                    }
                };
        // With auto-resize off, the preferred widths below add up to 770 pixels, and a horizontal
        // scrollbar appears if the window is narrower.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        final Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Gives every column the multi-line header renderer, so titles containing a newline, such
        // as the first one, can show on two lines.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);

        // poravnavanje
        // right
        final DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);

        // ceter
        final DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);

        // redni br
        final TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);

        // art
        final TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);

        // art1
        final TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);

        // kolicina, cijena, rabat
        final TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // DecimalRenderer casts each value to Double. Columns 5 to 7 must therefore only ever hold
        // Double values, which both getFileStats and citaj_izdatnicu keep to.
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        final TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));
        final TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));

        // An existing document is loaded here. Any exception, such as a missing args[8] or a
        // non-numeric args[10], switches to the new-document defaults in the catch.
        try {
            insert_brojizd = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));
            // Fills the head fields from the first joined row, then looks up the names for the
            // loaded codes. The return values of these lookups are ignored here.
            citaj_izdatnicu(true);
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
        } catch (Exception e) {
            // Fallback when no document is loaded: the document number is 0, the store and
            // warehouse come from the session, and tax calculation defaults to code 1 with its
            // name looked up.
            insert_brojizd = 0;
            w_siftrg.setValue(new Integer((Integer.parseInt(w_trgovina))));
            w_sifskla.setValue(new Integer((Integer.parseInt(w_skladiste))));
            citaj_skladiste();
            w_obracpp.setValue(new Integer(1));
            citaj_obracpp();
        }

        // The item table goes below the form and buttons, inside a scroll pane.
        JScrollPane jsp = new JScrollPane(jt);
        contentPane.add(jsp, "South");

        setContentPane(contentPane);
    }

    /**
     * *********************** Obrada podataka **********************
     */

    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Validates the head before a save, stopping at the first failure, which focuses the field and
     * sets poruka. A lookup that throws returns true, so a database error does not block the save
     * at this stage.
     */
    private boolean ctrl_all() {
        // provjeri da li je sifra prometa unesena
        int pom = 0;
        // The code field's text must be numeric here; a non-integer text throws
        // NumberFormatException out of this method.
        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
            return false;
        }
        // provjeri da li sifra prometa ima vise od 4 karaktera
        if (w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
            return false;
        }
        // provjeri sifru prometa
        if (!citaj_sifprom())
            return false;
        // ucitaj partnera
        if (!citaj_sifpart())
            return false;
        // ucitaj skladiste
        if (!citaj_skladiste())
            return false;
        // ucitaj obracun poreza
        if (!citaj_obracpp())
            return false;
        // On success the status line is cleared to blanks.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Writes the head and then the item rows on the same connection, with autocommit off. Both
     * succeed and are committed together, or an exception rolls both back and shows it in an error
     * dialog.
     */
    private boolean insert_all() { // update glave i stavki u jednoj transakciji
        try {
            // Turning autocommit off makes both updates below part of one transaction until commit
            // or rollback.
            con.setAutoCommit(false);
            System.out.println("Menjammmmmm");

            System.out.println("menjam glafuuuu glafuuuu");
            // update glave izdatnice
            if (!dodaj_glavu_izdatnice())
                throw new Exception(" Greska glava  !!");
            // update stavki izdatnice
            if (!promijeni_stavke_izdatnice())
                throw new Exception(" Greska stavka  !!");
            // Autocommit stays off until the restore after the try block.
            con.commit();
        } catch (Exception sqle) {
            try {
                // Rollback undoes whichever of the two updates already ran. Autocommit is then
                // restored here, because the return below skips the later restore.
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                Greska(sqle.getLocalizedMessage());
            } catch (Exception e) {
            }
            return false;
        }

        // After a successful commit, autocommit is switched back on so later statements commit on
        // their own.
        try {
            con.setAutoCommit(true);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Copies the head's partner code and date onto every item row of the same document, so the
     * rows stay consistent with the updated head. It returns false on any exception, which makes
     * insert_all roll back.
     */
    private boolean promijeni_stavke_izdatnice() {
        try {
            if (w_tipizda.compareTo("1") == 0)
                ;
            else
                if (w_tipizda.compareTo("3") == 0)
                    ;
                else {

                }

            // All rows matching company, warehouse, year and document number are updated; a
            // document with no rows updates nothing and still returns true.
            PreparedStatement stmt =
            con.prepareStatement("update tpredsta_vp " + "          set " + "                   sifpart  = ? , " + "    datizl   = ?  " + "  where poduzece   = " + w_poduzece + "   and sifskla   = "
                            + w_sifskla.getText().trim() + "   and godizd    = " + w_godina + "   and brojizd   = " + w_brojizd.getText().trim());

            // The partner text must be an integer. A non-numeric value throws here and returns
            // false.
            stmt.setInt(1, Integer.parseInt(w_sifpart.getText())); 

            // datum iz oblika dd/MM/yyyy u yyyy-MM-dd
            try {
                // For dd/MM/yyyy text, characters 0 and 1 give the day, 3 and 4 the month, and
                // everything from 6 the year. These are rebuilt as yyyy-MM-dd, the form
                // java.sql.Date.valueOf accepts. Any failure is only printed, leaving parameter 2
                // unbound.
                ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            // Runs inside the transaction opened by insert_all, so nothing is visible to others
            // until commit.
            stmt.executeUpdate();
            stmt.close();

            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean clear_all() // cancel
    {
        return true;
    }

    /**
     * Rewrites every column of the head row identified by company, warehouse, year and number from
     * the form values. Fixed values go into several columns. It returns false on any exception,
     * which makes insert_all roll back.
     */
    private boolean dodaj_glavu_izdatnice() {
        try {

            // update glave izdatnice
            PreparedStatement stmt = 
            con.prepareStatement("update tpredgla_vp "+ 
            "          set "+ 
            " datizd  = ?,"+ 
            "      sifpart  = ?,"+ 
            "      vlapart  = ?,"+ 
            "      sifprom  = ?,"+ 
            "      obracpp  = ?,"+ 
            "      tippart  = ?,"+ 
            "      siftipk  = ?,"+ 
            "       rabgla  = ?,"+ 
            "      tipizda  = ?,"+ 
            "       sysdat  = ?,"+ 
            "       kamion  = ?,"+ 
            "       rokdvo  = ?,"+ 
            "       komentar  = ?,"+  
            "       sifval  = ?,"+
            "       siftrg  = ?,"+
            "       bropri  = ?,"+
            "       nacotp  = ?" + 
            "   where poduzece   = " + w_poduzece + "   and sifskla   = "+ w_sifskla.getText().trim() + "   and godizd    = " + w_godina + "   and brojizd   = " + w_brojizd.getText().trim());

            // The same positional dd/MM/yyyy to yyyy-MM-dd conversion as for the item rows. A
            // failure is only printed and leaves parameter 1 unbound.
            try {
            	ddd = w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            { System.out.println(sqlf);}

            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
            // w_vlapart comes from the partner lookup in ctrl_all. If it is null or not numeric,
            // the parse throws and the method returns false.
            stmt.setInt(3, Integer.parseInt(w_vlapart));
            stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
            stmt.setInt(5, Integer.parseInt(w_obracpp.getText()));
            // tippart, siftipk and tipizda are always written as a blank, 0 and 0, whatever values
            // the row held before.
            stmt.setString(6, " ");
            stmt.setInt(7, 0);
            stmt.setDouble(8,MyDouble.parseDouble(w_rabgla.getText()));
            stmt.setInt(9, 0);

            // sysdat gets the time the window was opened, converted the same way as the document
            // date.
            try {
                ddd = w_sysdat.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            { System.out.println(sqlf);}    
            
            stmt.setString(11, " ");
            // The due-days text must be an integer, or the parse throws and the save fails.
            stmt.setInt(12, Integer.parseInt(w_dvo.getText()));            
            // The comment text goes through Fun.safeSetString, with 4096 given as its bound.
            Fun.safeSetString(stmt,13,w_komentar.getText(),4096);
            stmt.setInt(14, 0);            
            stmt.setInt(15, Integer.parseInt(w_siftrg.getText()));
            // bropri is written from w_primka, which keeps the value citaj_izdatnicu loaded, or 0
            // for a new window.
            stmt.setInt(16, Integer.parseInt(w_primka.getText()));
            stmt.setString(17, w_nacin_otp.getText());
            
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

            stmt.executeUpdate();
            stmt.close();

            // After the update, the number field is set back to the loaded document number.
            w_brojizd.setValue(new Integer(insert_brojizd));
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    
    /**
     * Reads the head joined with its transaction type and item rows, ordered by item number, and
     * writes each row into the table at the same index. With iglavu true, the first row also fills
     * the head fields. The inner join means a head with no item rows, or with no matching type,
     * yields no rows, and then nothing is filled.
     */
    void citaj_izdatnicu(boolean iglavu) {
        try {
            String sql = "";
            ResultSet rs;

            // Head, type and items are joined on company, year, warehouse and number. Every result
            // row repeats the head columns next to one item's columns.
            sql = " select " + "                      " + "t1.datizd 	" + "," + "      t1.sifpart " + "," + "      t1.sifprom " + "," + "      t1.siftrg  " + "," + "      t1.sifskla " + "," + "      t1.obracpp " + "," + "      t1.rabgla  "
                    + "," + "      t1.komentar " + "," + "      t1.nacotp  " + "," + "      t1.obracpp " + "," + "      t1.bropri  " + "," + "      t1.rokdvo  " + "," + "    t2.nazprom "
                    + "," + "      t3.brstaiz " + "," + "      t3.sifart " + "," + "      t3.kolizl " + "," + "      t3.vpcije " + "," + "      t3.rabsta " + "," + "      t3.nazart "
                    + "," + "      t3.jm    " + "       from tpredgla_vp t1,tvrprom t2 , tpredsta_vp t3 " + " where " + "     t1.poduzece = " + w_poduzece + "" + " and " + "     t1.godizd   = "
                    + w_godina + "" + " and " + "     t1.sifskla  = " + w_sifskla.getText() + "" + " and " + "     t1.brojizd  = " + insert_brojizd + "" + " and " + "     t1.sifprom  = t2.sifprom " + " and "
                    + "     t1.poduzece = t2.poduzece " + " and " + "     t3.poduzece = t1.poduzece " + " and " + "     t3.godizd   = t1.godizd" + " and " + "     t3.sifskla  = t1.sifskla  " + " and "
                    + "     t3.brojizd  = t1.brojizd" + " order by t3.brstaiz ";

            System.out.println("citammmmmmm"+sql);
            Statement stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);

            // Caps the rows read at the table size of 999; any further rows are left unread.
            wbrojac = 999;

            int i;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

            // Row i of the result goes to table row i, so the table order follows brstaiz
            // ascending.
            for (i = 0; i < wbrojac; i++) {
                if (rs.next()) {
                    // The head fields are filled only once, from the first row, because each row
                    // repeats the same head columns.
                    if(i == 0 && iglavu)
                                {
                                    w_brojizd.setValue(new Integer(insert_brojizd));
                                    try {
                                        // The date comes back as yyyy-MM-dd text and is parsed
                                        // into a Date for the date field.
                                        w_datizd.setValue(datpom.parse(rs.getString("datizd")));
                                    }catch(Exception sqlf)
                                    {w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));}
                                    
                                    w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                                    w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                                    w_rabgla.setValue(new Double(rs.getString("rabgla")));
                                    w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                                    w_siftrg.setValue(new Integer(rs.getString("siftrg")));
                                    w_primka.setValue(new Integer(rs.getString("bropri")));
                                    w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                                    w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                                    w_nacin_otp.setValue(rs.getString("nacotp"));
                                    w_komentar.setText(rs.getString("komentar"));
                                }    
                    // Column 0 gets the stored item number; column 1 gets the article code as text
                    // and column 2 the same code as an Integer.
                    jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
                    jt.setValueAt(rs.getString("sifart"), i, 1);
                    jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
                    jt.setValueAt(rs.getString("nazart"), i, 3);
                    jt.setValueAt(rs.getString("jm"), i, 4);
                    jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
                    jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
                    jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

                } else {
                    // Only when iglavu is false are the remaining rows reset to blanks, numbered
                    // i+1. With true, as the constructor passes, they keep whatever they held.
                    if(!iglavu)
                    {
                    // ostatak tablice popuni praznim redovima
                    for (; i < wbrojac; i++) {
                        jt.setValueAt(new Integer(i + 1), i, 0);
                        jt.setValueAt("", i, 1);
                        jt.setValueAt(new Integer(0), i, 2);
                        jt.setValueAt("", i, 3);
                        jt.setValueAt("", i, 4);
                        jt.setValueAt(new Double(0.00), i, 5);
                        jt.setValueAt(new Double(0.00), i, 6);
                        jt.setValueAt(new Double(0.00), i, 7);
                    }
                    }
                    // The loop stops at the first missing row.
                    break;
                }
            } // for

            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }



    /**
     * Builds 999 blank rows of eight columns matching titles. Column 0 holds the row number as a
     * String, column 2 an Integer 0, and columns 5 to 7 a Double 0, which DecimalRenderer needs.
     */
    public Object[][] getFileStats() {
        wbrojac = 999;

        final Object[][] results = new Object[wbrojac][8];
        int i = 0;
        // insert prazne popise dokumenta
        double zeroValue = 0.00;
        for (i = 0; i < wbrojac; i++) {
            // For example, row index 0 shows "1" and index 998 shows "999".
            results[i][0] = (i + 1) + "";
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(zeroValue);
            results[i][6] = new Double(zeroValue);
            results[i][7] = new Double(zeroValue);
        }

        return results;
    }

    /**
     * Reads the print layout flags for this company. The loading order in the constructor requires
     * con to be open before this is called. It always returns true, and any error is only printed.
     */
    private boolean read_chk() {
        // postavke stampe ponude citaju se redom iz tchk (kao u Vp04p01/Vp04p02): prva dva reda
        // se preskacu, zatim tip_racuna_1..5
        try {
            final String sql = "select * from tchk where  poduzece     = ? and program  = 'Vp04p01' " + " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // The results of these two calls are not checked; if the rows run out, the following
            // next calls return false and the flags keep their defaults.
            rs.next();
            rs.next();
            if (rs.next()) {
                // Column 5 of the third row must be an integer. A failed parse jumps to the catch
                // and leaves this flag and all later flags unchanged.
                tip_racuna_1 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_2 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_3 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_4 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_5 = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        } // kraj try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        return true;
    }

    
   

    /**
     * Looks up the warehouse name for w_sifskla and shows it. If no row exists, it flags the field
     * and returns false; on a database error it prints the error and returns true.
     */
    private boolean citaj_skladiste() {
        try {
            String sql = "select sifskla, " + "        nazskla " + "  from tskladis " + " where poduzece = " + w_poduzece.trim() + " and   sifskla   = " + w_sifskla.getText().trim() + " order by 1,2";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {
                w_nazskla.setValue(rs.getString("nazskla"));
                rs.close();
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
                w_sifskla.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Returning true here lets ctrl_all go on after a query error, rather than treating it
            // as a missing warehouse.
            return true;
        }

    }

    /**
     * Accepts only transaction types with oznaka 2 for this company. A type code that exists with
     * another oznaka is reported as missing.
     */
    private boolean citaj_sifprom() {
        try {
            String sql = "select * from tvrprom " +
            " where      poduzece = " + w_poduzece + " and  oznaka   =  2 " + "and  sifprom  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // Values are read by column position: the name from column 3, then four integer
                // settings from columns 4 to 7. Reordering the table's columns would change what
                // is read.
                w_nazprom.setValue(rs.getString(3));
                tvrprom_oznaka = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije = Integer.parseInt(rs.getString(7));
                rs.close();
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                rs.close();
                stmt_read.close();
                w_sifprom.requestFocus();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
        }
    }



    /**
     * Looks up the partner by code. On a match it shows the name and stores vlapart for the save;
     * otherwise it focuses the code field and returns false. A query error returns true.
     */
    private boolean citaj_sifpart() // partner
    {
        try {
            String sql = " select * from tpartner " + "  where sifpart  = ?" + "   and poduzece = " + w_poduzece.trim();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_nazpart1.setValue(rs.getString("nazpart1"));

                // This string is kept for dodaj_glavu_izdatnice, which parses it into the vlapart
                // column.
                w_vlapart = rs.getString("vlapart");

                rs.close();
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));

                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
        }
    }

    /**
     * Looks up the tax calculation name for the code in w_obracpp. It fails with a message and
     * focus when no row matches, and returns true on a query error.
     */
    private boolean citaj_obracpp() {
        try {
            String sql = "select sifobrac, " + "        nazobrac " + "  from tobracpp " + " where poduzece = " + w_poduzece.trim() + " and   sifobrac = ?"
                    + " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_nazobracpp.setValue(rs.getString("nazobrac"));
                rs.close();
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
                w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
                w_obracpp.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
        }
    }

   


    

    /**
     * *********************** error *******************************
     */

    private void Greska(String errmsg) {
        // Shows the message in an error dialog owned by this frame, used by insert_all after a
        // rollback.
        Fun.ErrDialog(f1, errmsg);
    }

    /**
     * A cell renderer that right-aligns numbers and formats them with a DecimalFormat. It expects
     * each non-null cell value to be a Double.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        /**
         * Builds the formatter from a pattern string and then delegates to the DecimalFormat
         * constructor.
         */
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }

        /**
         * A null value shows as empty text. Any other value is cast to Double, so an Integer or
         * String in a formatted column would throw ClassCastException.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));

        }
    }

    /**
     * Entry point used by the caller windows. prnt becomes parent for the refresh on save and
     * close, and any construction error is printed instead of propagated.
     */
    public static void main(String[] args,Object prnt) {
        try {
            final Vp04p01_2 tf = new Vp04p01_2(args,prnt);

            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}

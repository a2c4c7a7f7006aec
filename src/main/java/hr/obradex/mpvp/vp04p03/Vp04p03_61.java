/*
 * Shows a search form whose fields hold ranges for t1.sifpart, t1.sifprom, t1.datizd and
 * t1.brojizd, a free-text term and two status check boxes. The constructor reads seven values from
 * args, loads settings through IniXml, opens a JDBC connection, fills the fields with wide default
 * ranges and lays them out in a grid. Pressing Ok reads every field, joins the conditions into one
 * SQL string and hands it to the parent window as sql_filter. It then calls the parent's
 * pomrefresh and disposes this frame. The static helper broj turns each numeric field into plain
 * digits for that SQL text.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Buttons get their own anonymous listeners, so the class-level actionPerformed has no work to do.
 */
public class Vp04p03_61 extends  MyJFrame implements ActionListener {
    /**
     * Also names the help PDF that the help button opens: helpDirectory + "/" + this value +
     * ".pdf".
     */
    public String w_prghelp = "Vp04p03_61";

    public String helpDirectory = "";

    public String databaseDirectory = "";

    /**
     * Built in the constructor as pdfDirectory followed directly by naziv_cjenika and ".pdf", with
     * no separator between them, so pdfDirectory has to end with one.
     */
    public String sNameOfPdf = "";

    public String acrobatpath = "";

    public String pdfDirectory = "";

    public String dbDriver = "";

    public String dbUrl = "";

    public String dbUser = "";

    public String dbPassword = "";

    public String dateFormat = "";

    /**
     * Assigned in the constructor; it stays null if loading the driver or connecting fails.
     */
    public Connection con;

    public String naziv_cjenika = "Porezne_stope";

    /**
     * Holds a reference to this same frame, set first thing in the constructor.
     */
    public Vp04p03_61 f1;

    /**
     * Receives the built filter in sql_filter and is asked to refresh when Ok is pressed.
     */
    public Vp04p04 parent;

    /**
     * The p_ fields are filled from args[0] through args[6] in declaration order; p_godina must
     * parse as an int, and p_poduzece is passed to every combo.
     */
    public String p_poduzece = "0";

    public String p_nivo = "0";

    public String p_skladiste = "0";

    public String p_trgovina = "0";

    public String p_godina = "0";

    public String p_status = "0";

    public String p_operater = "";

    protected JLabel poruka;

    public String werrmsg = "";

    /**
     * Each from/to pair becomes one "between" condition on Ok, and both ends are inclusive.
     */
    public JFormattedTextField w_sifpartod,w_sifpartdo;
    public JFormattedTextField w_sifpromod,w_sifpromdo;
    public JFormattedTextField w_datumod, w_datumdo;
    public JFormattedTextField w_bropriod,w_broprido;
    public JFormattedTextField w_uvjet;

    public Tpartner_Combo Csifpartod,Csifpartdo;
    public TvrpromVpi_Combo Csifpromod,Csifpromdo;

    /**
     * Each box adds its own condition on t1.brojfak and t1.broobr when ticked.
     */
    public JCheckBox b_rjesen,b_nerjesen;

    /**
     * Needs args with at least seven elements, otherwise indexing throws before any window is
     * built. ParseException can come from building the MaskFormatter.
     */
    public Vp04p03_61(String args[], Vp04p04 prnt) throws ParseException {
        super.setTitle(Fun.Convert("Tra`enje"));
        f1 = this;
        parent = prnt;
        setSize(880, 300);
        Fun.center(this);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            // A failed settings load is only printed, and the lookups below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // The second argument of each get is a fallback: "N/A" for paths and connection settings,
        // "dd/MM/yyyy" for the date format.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

// otvori vezu na bazu
        try {
            String databaseDriverName = this.dbDriver;
            // Loads the driver class by name before asking DriverManager for a connection. Any
            // failure is printed, con stays null and the form still opens.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                try {
                    // If con is null this throws, and the empty catch swallows that exception like
                    // any other.
                    con.close();
                } catch (Exception e1) {
                };

            }
        });

        // The patterns have no grouping separators, so a value such as 99999999 shows as plain
        // digits rather than 99,999,999.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
        // Thirty '*' positions accept any character each. Unfilled positions show the placeholder,
        // a space by default, which is why the text is trimmed on Ok.
        MaskFormatter f_naziv = new MaskFormatter("******************************");

        w_sifpartod = new JFormattedTextField(f_sifpart);
        w_sifpartdo = new JFormattedTextField(f_sifpart);
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_datumod = new JFormattedTextField(f_datum);
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_bropriod = new JFormattedTextField(f_bropri);
        w_broprido = new JFormattedTextField(f_bropri);
        w_uvjet = new JFormattedTextField(f_naziv);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-5);

        w_sifpartod.setValue(new Integer(0));
        // The upper defaults 99999999, 9999 and 999999 are the largest values with 8, 4 and 6
        // digits, the same counts as in the matching patterns.
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        // This start date five days back is replaced further down by the first of January of
        // p_godina.
        w_datumod.setValue(calendar.getTime());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        // A single space trims to empty, so by default no condition on t1.komentar is added.
        w_uvjet.setValue(new String(" "));

        // Starts from today's value in w_datumdo, then sets the day to 1, the month to 0 (January,
        // as Calendar months count from zero) and the year to p_godina. The time of day stays the
        // current one. A non-numeric p_godina makes parseInt throw and the constructor stop here.
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DAY_OF_MONTH,1);
        dod.set(Calendar.MONTH,0);
        dod.set(Calendar.YEAR,Integer.parseInt(p_godina));

        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

//kreiraj combe
        Csifpartod = new Tpartner_Combo(w_sifpartod, 15,p_poduzece);
        // Each of the four code fields gets its own combo, built from that field, 15 and
        // p_poduzece. The first pair is for partner codes and the second for t1.sifprom codes.
        Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15,p_poduzece);
        Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15,p_poduzece);
        Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15,p_poduzece);
//kreiraj combe
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));

        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_uvjetLabel.setLabelFor(w_uvjet);

        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
        w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
        // setColumns sets only the preferred width in character columns; it does not limit how
        // much can be typed.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
        w_uvjet.setColumns(15);

        b_rjesen = new JCheckBox();
        JLabel l_rjesen = new JLabel(Fun.Convert("Rjeseni"));
        b_rjesen.setToolTipText(Fun.Convert("Samo rje\u0161eni"));
        b_rjesen.setSelected(false);

        b_nerjesen = new JCheckBox();
        JLabel l_nerjesen = new JLabel(Fun.Convert("Ne Rjeseni"));
        b_nerjesen.setToolTipText(Fun.Convert("Samo nerje\u0161eni"));
        b_nerjesen.setSelected(false);


        // Starts as a run of spaces so the label takes up width before any message. It is cleared
        // when Ok is pressed.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

// tu se kreira donji dio forme
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every component. setConstraints stores a copy, so
        // changing c for the next component leaves the earlier ones as placed.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0;
        c.insets.top = 5;

        // Grid columns: 0 labels, 1 from-fields, 2 from-combos, 3 "do" labels, 4 to-fields, 5
        // to-combos. Rows: 1 dates, 2 partners, 3 t1.sifprom codes, 4 issue numbers, 5 text, 6
        // check boxes.
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_datumdo, c);
        textControlsPane.add( w_datumdo);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpartodLabel, c);
        textControlsPane.add( w_sifpartodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpartod, c);
        textControlsPane.add( w_sifpartod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( Csifpartod, c);
        textControlsPane.add( Csifpartod);

        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpartdoLabel, c);
        textControlsPane.add( w_sifpartdoLabel);

        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpartdo, c);
        textControlsPane.add( w_sifpartdo);

        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( Csifpartdo, c);
        textControlsPane.add( Csifpartdo);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpromodLabel, c);
        textControlsPane.add( w_sifpromodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpromod, c);
        textControlsPane.add( w_sifpromod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( Csifpromod, c);
        textControlsPane.add( Csifpromod);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpromdoLabel, c);
        textControlsPane.add( w_sifpromdoLabel);

        c.gridx = 4;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_sifpromdo, c);
        textControlsPane.add( w_sifpromdo);

        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( Csifpromdo, c);
        textControlsPane.add( Csifpromdo);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_bropriodLabel, c);
        textControlsPane.add( w_bropriodLabel);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_bropriod, c);
        textControlsPane.add( w_bropriod);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_bropridoLabel, c);
        textControlsPane.add( w_bropridoLabel);

        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_broprido, c);
        textControlsPane.add( w_broprido);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_uvjetLabel, c);
        textControlsPane.add( w_uvjetLabel);

        c.gridx = 1;
        c.gridy = 5;
        // The text field spans columns 1 and 2, since it is wider than the code fields.
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints( w_uvjet, c);
        textControlsPane.add( w_uvjet);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( l_rjesen, c);
        textControlsPane.add( l_rjesen);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( b_rjesen, c);
        textControlsPane.add( b_rjesen);

        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( l_nerjesen, c);
        textControlsPane.add( l_nerjesen);

        c.gridx = 4;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( b_nerjesen, c);
        textControlsPane.add( b_nerjesen);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints( poruka, c);
        textControlsPane.add( poruka);

        // An empty titled border gives a frame line, and the inner empty border adds 5 pixels of
        // padding on each side.
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

// kreiraj panel
        JPanel leftPane = new JPanel();
        // Stacks the form panel vertically. The button row is added to the outer content pane, not
        // here.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

// dodaj dole kreirani panel
        leftPane.add(textControlsPane);

// ispod donjeg panela gumbi
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);


        //popuni gumbe
        wok.addActionListener(new ActionListener() {
            // Builds the filter from the current field contents each time Ok is pressed.
            public void actionPerformed(ActionEvent e) {
                // Every piece starts with " and ", so the finished string continues a condition
                // and is not a complete WHERE clause by itself.
                String where="";
                where = where + " and t1.sifpart between " + broj(w_sifpartod) + " and " + broj(w_sifpartdo);
                where = where + " and t1.sifprom between " + broj(w_sifpromod) + " and " + broj(w_sifpromdo);

                // Assumes the text holds the day at positions 0-1, the month at 3-4 and the year
                // from 6 on, as the default dd/MM/yyyy layout gives. The pieces are rejoined as
                // year-month-day for java.sql.Date.valueOf. Text shorter than six characters or
                // unreadable by valueOf throws here, before sql_filter is touched.
                String ddd1 = w_datumod.getText().trim();
                String dday = ddd1.substring(0, 2);
                String dmonth = ddd1.substring(3, 5);
                String dyear = ddd1.substring(6);
                where=where + " and t1.datizd between '" +
                        java.sql.Date.valueOf(dyear.concat("-").concat(dmonth).concat("-").concat(dday))+"' ";
                // Same parsing for the end date, which closes the "t1.datizd between 'start' and
                // 'end'" condition begun above.
                ddd1 = w_datumdo.getText().trim();
                dday = ddd1.substring(0, 2);
                dmonth = ddd1.substring(3, 5);
                dyear = ddd1.substring(6);
                where = where + " and '" +
                        java.sql.Date.valueOf(dyear.concat("-").concat(dmonth).concat("-").concat(dday)) + "' ";
                where =where + " and t1.brojizd between " + broj(w_bropriod) + " and " + broj(w_broprido);

                // An empty term after trimming adds nothing. Otherwise t1.komentar and the term
                // are both upper-cased, so the match ignores case.
                if (w_uvjet.getText().trim().compareTo("")==0) {
                    where = where + "";
                } else {
                    // navodnici se udvostruce da tekst ostane unutar SQL literala
                    where = where + " and (" +
                            "    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";

                }

                // "Rjeseni" keeps rows where at least one of t1.brojfak and t1.broobr is non-zero.
                if (b_rjesen.isSelected()) {
                    where=where+" and ( t1.brojfak <> 0 or t1.broobr <> 0) ";
                }
                // "Ne Rjeseni" keeps rows where both are zero. Ticking both boxes adds both
                // conditions, and together no row can satisfy them.
                if (b_nerjesen.isSelected()) {
                    where=where+" and  t1.brojfak = 0 and t1.broobr = 0";
                }

                // The filter is stored before pomrefresh is called, so the refresh runs with the
                // new conditions.
                parent.sql_filter = where;
                poruka.setText(" ");
                parent.pomrefresh();
                // Hides the form first, then releases it.
                setVisible(false);
                // dispose fires windowClosed, whose listener closes the connection opened in the
                // constructor.
                dispose();
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

            }
        });
        // Opens the help PDF for this form by passing one path to Fun.run. Any exception is only
        // printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // With helpDirectory "help" this gives "help/Vp04p03_61.pdf".
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //dodaj gumbe na panel

        p.add(wok);
        p.add(whelp);

        // The layout is set after the buttons are added. That order works because BoxLayout reads
        // the container's children when it lays them out.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

// kreiraj panel sa svime sadrzajima na buducu formu
        JPanel contentPane = new JPanel();
        // Places the form panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

// dodaj glavni panel forme
        contentPane.add(leftPane);
// dodaj red sa gumbima
        contentPane.add(p);

//dodaj sadrzaj u formu
        setContentPane(contentPane);


    }

    /**
     * Required by ActionListener but left empty; the Ok and help handlers are anonymous classes
     * registered in the constructor.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Commits the typed text to the field value first, so text that was typed but not yet
     * committed is used.
     */
    private static String broj(JFormattedTextField polje) {
        try {
            polje.commitEdit();
        } catch (ParseException pe) {
            // ostaje zadnja ispravna vrijednost
        }
        // The value is a Number from DecimalFormat, a Long or a Double, and longValue drops any
        // fraction. Text "150" gives "150", text "12.7" gives "12", and text "abc" fails to
        // commit, so the last valid value is used, such as the default 0. The result is only
        // digits, with a minus sign for negative values.
        return String.valueOf(((Number) polje.getValue()).longValue());
    }

    /**
     * Takes a second parameter, so it is not a JVM entry point; callers invoke it directly to
     * build and show the form. A failure while building is printed and no window appears.
     */
    public static void main(String[] args, Vp04p04 prnt) {
        try {
            Vp04p03_61 frm = new Vp04p03_61(args, prnt);
            frm.setVisible(true);
        } catch (Exception ep) {
            ep.printStackTrace();
            System.out.println("Error in main");
        }

    }

}

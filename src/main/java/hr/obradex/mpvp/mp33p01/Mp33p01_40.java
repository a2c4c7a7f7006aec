/*
 * Builds a Swing form that collects ranges of article codes, tax codes and goods-group codes, plus
 * a zero-quantity flag, and passes them as a string array to Mp33p01_41.main for printing. main
 * creates an instance and calls main_1 on it. main_1 reads the IniXml options, opens a JDBC
 * connection into con and builds and shows a second frame through the constructor. The two article
 * fields record whichever of them last lost focus in the static p_artikal. The "Artikli" button
 * hands that field to Mp25p01_art.main. The seven positional args are kept in the p_ fields and
 * forwarded unchanged as the first elements of each outgoing array.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each button gets its own anonymous listener, so the class-level actionPerformed below is not
 * reached by any control built here.
 */
public class Mp33p01_40 extends MyJFrame implements ActionListener
{

    /**
     * Forms the help document name, so the help button opens helpDirectory + "/" + "Mp33p01_40" +
     * ".pdf".
     */
    public String w_prghelp = "Mp33p01_40";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /**
     * The four db fields are filled only in main_1 from IniXml options and default to "N/A" when a
     * key is absent.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Opened in main_1 on the instance main_1 runs on, and closed by the window listener of the
     * frame it shows; it stays null if the connection attempt failed.
     */
    public Connection con;
    /**
     * Joined directly to pdfDirectory with no separator added, e.g. pdfDirectory "/out/" gives
     * sNameOfPdf "/out/Rekapitulacija primki.pdf".
     */
    public String naziv_cjenika = "Rekapitulacija primki";

    public javax.swing.JFrame frame;

    // parametri za poziv progama tampe

    public String p_poduzece = "0";

    /**
     * The p_ fields hold args[0] to args[6] in order and are copied into par[0] to par[6] by both
     * button handlers.
     */
    public String p_nivo = "0";

    public String p_skladiste = "0";

    public String p_trgovina = "0";

    public String p_godina = "0";

    public String p_status = "0";

    public String p_operater = "";

    /**
     * Rebuilt from empty on every print click and sent as par[14].
     */
    public String w_filter = "";

    /**
     * Red status line at the bottom of the form; both button handlers reset its text after their
     * call returns.
     */
    protected JLabel poruka;
    public String werrmsg = " ";

    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_sifporod;
    public JFormattedTextField w_sifpordo;
    public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo;

    public final JButton wartikli;

    public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;
    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo Crobdo;

    public JCheckBox b_sifart;
    public JCheckBox b_nazart;

    /**
     * Static, so it is shared by every instance in the JVM; it stays null until one of the article
     * fields first loses focus.
     */
    public static JComponent p_artikal;

    /**
     * args must have at least seven elements or an ArrayIndexOutOfBoundsException is thrown.
     * args[0] must parse as an int, because the goods-group combos call Integer.parseInt on it.
     */
    public Mp33p01_40(String args[])
    {
        // postavljanje parametara principal frame-a
        super.setTitle(Fun.Convert("[tampa stanja minimalnih zaliha MP"));

        p_poduzece = args[0];

        p_nivo = args[1];

        p_skladiste = args[2];

        p_trgovina = args[3];

        p_godina = args[4];

        p_status = args[5];

        p_operater = args[6];

        try
        {
            // A failure here is only printed, and the options lookup that follows still runs.
            IniXml.IniXml();
        } catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

        // Integer-only patterns with no grouping; the trailing 0 forces at least one digit, so
        // zero shows as "0".
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");

        // building simple panel

        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_sifporod = new JFormattedTextField(f_sifrogr);
        w_sifpordo = new JFormattedTextField(f_sifrogr);
        w_robod = new JFormattedTextField(f_sifrogr);
        w_robdo = new JFormattedTextField(f_sifrogr);
        b_sifart = new JCheckBox();
        b_nazart = new JCheckBox();

        // Defaults span the widest ranges, 0 to 999999999 for articles and 0 to 9999 for tax and
        // goods-group codes, so untouched fields select everything.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));

        // Each combo is bound to the text field it edits, with width 15. The tax combos take the
        // company as a String, while the goods-group combos take it as a parsed int.
        Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
        Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
        Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

        // the labels for al text fields

        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));

        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));

        JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));

        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));

        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));

        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));

        JLabel b_sifartLabel = new JLabel(Fun.Convert("Artikli sa koli\u010dinom 0 "));

        JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));

        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_sifporodLabel.setLabelFor(w_sifporod);
        w_sifpordoLabel.setLabelFor(w_sifpordo);
        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);
        b_sifartLabel.setLabelFor(b_sifart);
        b_nazartLabel.setLabelFor(b_nazart);

        // organiziranje tool tips-a za object

        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
        w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s koli\u010dinom 0"));
        b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));

        // the number of columns

        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_sifporod.setColumns(3);
        w_sifpordo.setColumns(3);
        w_robod.setColumns(3);
        w_robdo.setColumns(3);

        // On by default; the print handler turns selected into par[13] = "0".
        b_sifart.setSelected(true);
        b_nazart.setSelected(false);

        poruka = new JLabel("                                       ");

        poruka.setHorizontalAlignment(JLabel.CENTER); // change position

        poruka.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // remember the last article field so the article picker can fill it
        w_sifartod.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                p_artikal = w_sifartod;
            }
        }

        );

        w_sifartdo.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                p_artikal = w_sifartdo;
            }
        }

        );

        // Grid plan: column 0 holds labels, column 1 fields and column 2 combos, in rows 0 to 5.
        // The checkbox row is 9 and the message row is 13. Empty rows take no height, so the gaps
        // in gridy add no space.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // One constraints object is reused for every component; setConstraints stores a copy, so
        // changing c afterwards does not move components already placed.
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; // reset to default
        c.weightx = 0.0; // reset to default
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);

        // from and to positions 1red

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifporodLabel, c);
        textControlsPane.add(w_sifporodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifporod, c);
        textControlsPane.add(w_sifporod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifporod, c);
        textControlsPane.add(Csifporod);

        // from and to positions 2red

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpordoLabel, c);
        textControlsPane.add(w_sifpordoLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpordo, c);
        textControlsPane.add(w_sifpordo);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpordo, c);
        textControlsPane.add(Csifpordo);

        // from and to positions 3red

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robodLabel, c);
        textControlsPane.add(w_robodLabel);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robod, c);
        textControlsPane.add(w_robod);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobod, c);
        textControlsPane.add(Crobod);

        // from and to positions 4red

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdoLabel, c);
        textControlsPane.add(w_robdoLabel);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdo, c);
        textControlsPane.add(w_robdo);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobdo, c);
        textControlsPane.add(Crobdo);

        c.gridx = 0; // prikaz s 0na artiklu
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_sifartLabel, c);
        textControlsPane.add(b_sifartLabel);

        c.gridx = 1; // checkbox
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_sifart, c);
        textControlsPane.add(b_sifart);

        // organizing the labels placement

        c.gridwidth = GridBagConstraints.REMAINDER; // end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel c1 = new JPanel();
        BoxLayout box1 = new BoxLayout(c1, BoxLayout.Y_AXIS);
        c1.setLayout(box1);

        c1.add(textControlsPane);

        // code for the button panel

        JPanel buttonPane = new JPanel();

        wartikli = new JButton("Artikli");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        JButton wstampa1 = new JButton(Fun.Convert("[tampa"));

        // Key codes 72, 65 and 80 are the letters H, A and P, giving Alt shortcuts for help,
        // articles and print.
        whelp.setMnemonic(72);
        wartikli.setMnemonic(65);
        wstampa1.setMnemonic(80);

        wstampa1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Print handler: builds a 19-slot array filled with "" so the unused slots 15 to
                // 18 are empty strings rather than null. It then fills the slots from the p_
                // fields and the form controls and runs the report program.
                String par[];
                w_filter = "";
                int mode = 0;
                if (mode == 0)
                {
                    w_filter = w_filter + " order by sifart";
                }

                par = new String[19];
                for (int i = 0; i < par.length; i++)
                {
                    par[i] = "";
                }

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp33p01_20";

                try
                {
                    par[6] = p_operater;
                    // getText returns the text as displayed, including edits not yet committed,
                    // e.g. "0" and "999999999" for untouched article fields.
                    par[7] = w_sifartod.getText();
                    par[8] = w_sifartdo.getText();
                    par[9] = w_sifporod.getText();
                    par[10] = w_sifpordo.getText();

                    par[11] = w_robod.getText();
                    par[12] = w_robdo.getText();
                    // Inverted mapping: checked (include zero-quantity articles) sends "0",
                    // unchecked sends "1".
                    if (b_sifart.isSelected())
                    {
                        par[13] = "0";
                    } else
                    {
                        par[13] = "1";
                    }
                    par[14] = w_filter;

                    // The array is passed to Mp33p01_41.main; any exception it throws is caught
                    // below and printed, and the status text is then left as it was.
                    hr.obradex.mpvp.mp33p01.Mp33p01_41 myprg = new hr.obradex.mpvp.mp33p01.Mp33p01_41();
                    myprg.main(par);

                    // Reached only when the report call returns normally; it blanks the status
                    // line.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        }

        );

        wartikli.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Articles handler: sends a 9-slot array whose last two slots are fixed at "0",
                // together with the static p_artikal. That field is null if neither article field
                // has lost focus yet.
                String par[];

                par = new String[9];
                for (int i = 0; i < par.length; i++)
                {
                    par[i] = "";
                }

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp30p01_1";

                try
                {
                    par[6] = p_operater;
                    par[7] = "0";
                    par[8] = "0";
                    // Mp25p01_art receives the field itself rather than its text.
                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        }

        );

        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        }

        );

        // If helpDirectory was missing from the options, the path becomes "N/A/Mp33p01_40.pdf".
        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String[] ppp = new String[1];
                // Runs the built path through Fun.run; exceptions are printed and nothing else
                // happens.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

                try
                {
                    Fun.run(ppp);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        );

        // Buttons are shown left to right in the order added: Artikli, Pomoć, Štampa.
        buttonPane.add(wartikli);
        buttonPane.add(whelp);

        buttonPane.add(wstampa1);

        // Horizontal BoxLayout keeps the three buttons on one line under the form.
        BoxLayout box2 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(box2);

        // adding the panels to content panel

        JPanel contentPane = new JPanel();
        // Stacks the titled form panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(c1);
        contentPane.add(buttonPane);

        // adding the container to jframe panel

        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Re-reads the positional args and every option key, then opens the connection on this
     * instance. The frame it builds and shows is a separate object with its own fields.
     */
    public void main_1(String args[])
    {

        p_poduzece = args[0];

        p_nivo = args[1];

        p_skladiste = args[2];

        p_trgovina = args[3];

        p_godina = args[4];

        p_status = args[5];

        p_operater = args[6];

        try
        {
            IniXml.IniXml();
        } catch (Exception ep)
        {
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

        // The result is stored but not read again anywhere in this class.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // uspostavljanje veze
        try
        {
            String databaseDriverName = dbDriver;
            // Loads the driver named in the options before DriverManager looks it up. On any
            // failure the error is printed and the form is still shown with con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Running the constructor again repeats the IniXml load and builds fresh controls for the
        // shown frame.
        frame = new Mp33p01_40(args);
        frame.addWindowListener(new WindowAdapter()
        {
            // Closes the connection held by the instance that ran main_1. If con is null, the
            // resulting exception is caught and printed.
            public void windowClosing(WindowEvent e)
            {
                try
                {
                    con.close();
                } catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        }

        );

        // The frame is sized before Fun.center so centering uses the final 700 by 300 size, and it
        // is centered before being made visible.
        frame.setSize(700, 300);

        Fun.center(frame);

        frame.setVisible(true);
    }

    /**
     * Entry point: args needs the same seven positional values as the constructor. m holds the
     * configuration and the connection, while main_1 creates the frame that is shown.
     */
    public static void main(String[] args)
    {
        System.out.println("Eto mainnnnnnnn");

        Mp33p01_40 m = new Mp33p01_40(args);
        m.main_1(args);

    }
}

/*
 * Shows a Swing form where the user picks article-code, tax-code and goods-group ranges and a sort
 * order, then starts one of four report programs (Vp06p01_20, Vp06p01_21, Vp06p01_22 or
 * Vp06p01_25) by handing each the same 18-slot string array. Seven session values come from the
 * command-line array and fill slots 0–6. Slots 7–12 hold the raw text of the six range fields, and
 * slot 13 holds an ORDER BY clause built from the two sort check boxes. Settings and a database
 * connection are read through IniXml. The static p_artikal field links the two article fields to
 * the article picker Mp25p01_art. main builds one instance and then calls main_1 on it; main_1
 * opens a connection and shows a second, sized and centred frame.
 */
package hr.obradex.mpvp.vp06p01;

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

public class Vp06p01_10 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Vp06p01_10";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    /**
     * Joined to pdfDirectory with nothing in between to form sNameOfPdf, so pdfDirectory must end
     * with its own separator.
     */
    public String naziv_cjenika = "Rekapitulacija primki";
    public static String dateFormat = "dd/MM/yyyy";
    public JFrame frame;

    /**
     * The session values default to "0" (the operator to empty) but are always overwritten from
     * args[0]–args[6] before use.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Holds the ORDER BY clause last built by a print button; each handler rebuilds it from empty
     * before use.
     */
    public String w_filter = "";

    /**
     * Status line under the form, drawn in red; the print and picker handlers reset it to blank
     * after a successful launch.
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
     * Static, so it is shared by every instance of this class; it holds whichever article field
     * last lost focus and is null until one of them has.
     */
    public static JComponent p_artikal;


    /**
     * Needs at least seven entries in args, or an ArrayIndexOutOfBoundsException is thrown.
     * args[0] must also parse as an int, because the goods-group combos receive
     * Integer.parseInt(p_poduzece).
     */
    public Vp06p01_10(String[] args) {
        super.setTitle(Fun.Convert("[tampa raznih cijenika VP"));

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // A failure to load the settings is only printed; the constructor goes on and reads
        // whatever IniXml.opcije then holds.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each setting is read with "N/A" passed as the default value.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // Example: pdfDirectory "C:/pdf/" gives "C:/pdf/Rekapitulacija primki.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        // This connection belongs to this instance; main_1 may replace it with one it opens
        // itself.
        con = IniXml.getConnection();

        // Neither pattern has grouping separators or fraction digits, so a value such as 1234567
        // is shown as "1234567" and not split with separators.
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");

        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);

        w_sifporod = new JFormattedTextField(f_sifrogr);
        w_sifpordo = new JFormattedTextField(f_sifrogr);

        w_robod = new JFormattedTextField(f_sifrogr);
        w_robdo = new JFormattedTextField(f_sifrogr);

        b_sifart = new JCheckBox();
        b_nazart = new JCheckBox();

        // The starting ranges 0–999999999 and 0–9999 span every code the formats can show, so an
        // untouched form selects everything. The handlers send getText(), so the report receives
        // "0" and "999999999" unless the user edits them.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));

        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));

        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));

        // Each combo is built with the text field it pairs with, a width of 15 and the company
        // code. The tax combo takes the code as a String and the goods-group combo takes it as an
        // int.
        Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
        Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);

        Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));

        JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));

        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));

        JLabel b_sifartLabel = new JLabel(Fun.Convert("Sort po {ifri artikla "));
        JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));

        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);

        w_sifporodLabel.setLabelFor(w_sifporod);
        w_sifpordoLabel.setLabelFor(w_sifpordo);

        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);

        b_sifartLabel.setLabelFor(b_sifart);
        b_nazartLabel.setLabelFor(b_nazart);

        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

        w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
        w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));

        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

        b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
        b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));

        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);

        w_sifporod.setColumns(3);
        w_sifpordo.setColumns(3);

        w_robod.setColumns(3);
        w_robdo.setColumns(3);

        // By default the reports sort by article code only.
        b_sifart.setSelected(true);
        b_nazart.setSelected(false);

        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // remember the last article field so the article picker fills that one
        w_sifartod.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifartod;
            }
        });
        w_sifartdo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifartdo;
            }
        });

        // Grid plan: column 0 holds labels, column 1 the fields or check boxes, column 2 the
        // combos on the tax and goods-group rows. Rows 0–5 hold the ranges, rows 9–10 the sort
        // boxes and row 13 the message. The skipped row numbers add no space, because empty
        // GridBag rows have zero height.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // The single constraints object c is reused for every cell, so this 5-pixel left inset and
        // the WEST anchor apply to all cells until changed at the message row.
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;

        // setConstraints stores a copy of c, which is why c can be changed for the next cell
        // straight afterwards.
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

        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;

        gridbag.setConstraints(b_sifartLabel, c);
        textControlsPane.add(b_sifartLabel);

        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;

        gridbag.setConstraints(b_sifart, c);
        textControlsPane.add(b_sifart);

        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;

        gridbag.setConstraints(b_nazartLabel, c);
        textControlsPane.add(b_nazartLabel);

        c.gridx = 1;
        c.gridy = 10;
        c.gridwidth = 1;
        c.gridheight = 1;

        gridbag.setConstraints(b_nazart, c);
        textControlsPane.add(b_nazart);

        // These are set last because the constraints are copied per component; REMAINDER lets the
        // message span the row and CENTER centres it, without changing any earlier cell.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // An empty titled border draws a frame line with no title; the inner 5-pixel empty border
        // pads the grid inside it.
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // Vertical box around the grid panel, so the form sits above the button row added later.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        // wartikli is a final field and gets its only assignment here, inside the constructor.
        wartikli = new JButton("Artikli");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wstampa1 = new JButton(Fun.Convert("Cijenik po {ifri"));
        JButton wstampa2 = new JButton(Fun.Convert("Cijenik po {ifri i zalihama"));
        JButton wstampa3 = new JButton(Fun.Convert("Cijenik po barcodu"));
        JButton wstampa4 = new JButton(Fun.Convert("Detaljno"));

        // With these mnemonics, Alt+H, Alt+A, Alt+P, Alt+Z and Alt+B press the matching buttons.
        whelp.setMnemonic((int) 'H');
        wartikli.setMnemonic((int) 'A');
        wstampa1.setMnemonic((int) 'P');
        wstampa2.setMnemonic((int) 'Z');
        wstampa3.setMnemonic((int) 'B');
        // Prints by article code through Vp06p01_20. The counter i decides the separator: the
        // first chosen column gets "order by", later ones a comma. Both boxes checked give "order
        // by sifart,nazart", only the name box gives "order by nazart", and neither gives " order
        // by sifart".
        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                w_filter = "";
                int i = 0;
                if (b_sifart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + "order by sifart";
                    } else {
                        w_filter = w_filter + ",sifart";
                    }
                    i++;
                }
                if (b_nazart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + "order by nazart";
                    } else {
                        w_filter = w_filter + ",nazart";
                    }
                    i++;
                }
                if (i == 0) {
                    w_filter = w_filter + " order by sifart";
                }

                // Eighteen slots, of which only 0–13 are filled; slots 14–17 stay empty strings.
                // Slot 6 ends up holding the operator.
                String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp06p01_20";
                try {
                    par[6] = p_operater;
                    // getText() returns the text as displayed or typed, not the formatter's
                    // committed value, so the report gets exactly what the field shows.
                    par[7] = w_sifartod.getText();
                    par[8] = w_sifartdo.getText();
                    par[9] = w_sifporod.getText();
                    par[10] = w_sifpordo.getText();
                    par[11] = w_robod.getText();
                    par[12] = w_robdo.getText();

                    par[13] = w_filter;

                    // Any exception while launching is only printed; the message label then keeps
                    // its previous text.
                    Vp06p01_20 myprg = new Vp06p01_20();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Same sort and parameter building as the article-code print, but the array goes to
        // Vp06p01_25. The clause has no leading space, as in the first handler.
        wstampa4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                w_filter = "";
                int i = 0;
                if (b_sifart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + "order by sifart";
                    } else {
                        w_filter = w_filter + ",sifart";
                    }
                    i++;
                }
                if (b_nazart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + "order by nazart";
                    } else {
                        w_filter = w_filter + ",nazart";
                    }
                    i++;
                }
                if (i == 0) {
                    w_filter = w_filter + " order by sifart";
                }

                String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp06p01_25";
                try {
                    par[6] = p_operater;
                    par[7] = w_sifartod.getText();
                    par[8] = w_sifartdo.getText();
                    par[9] = w_sifporod.getText();
                    par[10] = w_sifpordo.getText();
                    par[11] = w_robod.getText();
                    par[12] = w_robdo.getText();

                    par[13] = w_filter;

                    Vp06p01_25 myprg = new Vp06p01_25();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Prints the article-code and stock list through Vp06p01_21. The clause here starts with a
        // space, for example " order by sifart,nazart" when both boxes are checked.
        wstampa2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                w_filter = "";
                int i = 0;
                if (b_sifart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + " order by sifart";
                    } else {
                        w_filter = w_filter + ",sifart";
                    }
                    i++;
                }
                if (b_nazart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + " order by nazart";
                    } else {
                        w_filter = w_filter + ",nazart";
                    }
                    i++;
                }
                if (i == 0) {
                    w_filter = w_filter + " order by sifart";
                }

                String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp06p01_21";
                try {
                    par[6] = p_operater;
                    par[7] = w_sifartod.getText();
                    par[8] = w_sifartdo.getText();
                    par[9] = w_sifporod.getText();
                    par[10] = w_sifpordo.getText();
                    par[11] = w_robod.getText();
                    par[12] = w_robdo.getText();

                    par[13] = w_filter;

                    Vp06p01_21 myprg = new Vp06p01_21();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Prints through Vp06p01_22. The first check box sorts by barcode here rather than by
        // article code, and barcode is also the fallback when no box is checked. For example, with
        // only the name box checked the clause is " order by nazart".
        wstampa3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                w_filter = "";
                int i = 0;
                if (b_sifart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + " order by barcode";
                    } else {
                        w_filter = w_filter + ",barcode";
                    }
                    i++;
                }
                if (b_nazart.isSelected()) {
                    if (i == 0) {
                        w_filter = w_filter + " order by nazart";
                    } else {
                        w_filter = w_filter + ",nazart";
                    }
                    i++;
                }
                if (i == 0) {
                    w_filter = w_filter + " order by barcode";
                }

                String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp06p01_21";
                try {
                    par[6] = p_operater;
                    par[7] = w_sifartod.getText();
                    par[8] = w_sifartdo.getText();
                    par[9] = w_sifporod.getText();
                    par[10] = w_sifpordo.getText();
                    par[11] = w_robod.getText();
                    par[12] = w_robdo.getText();

                    par[13] = w_filter;

                    Vp06p01_22 myprg = new Vp06p01_22();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }
        });

        // Opens the article picker with a 9-slot array. Slots 0–5 carry the session, slot 6 the
        // operator and slots 7–8 "0". p_artikal tells the picker which field to fill, so it is
        // null if neither article field has lost focus yet.
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                String par[] = {"", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp30p01_1";
                try {
                    par[6] = p_operater;
                    par[7] = "0";
                    par[8] = "0";

                    // The constructor and the static main of Mp25p01_art both receive the same
                    // array and target field.
                    new Mp25p01_art(par, p_artikal);
                    Mp25p01_art.main(par, p_artikal);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        // Example: helpDirectory "help" makes Fun.run receive the one-element array
        // {"help/Vp06p01_10.pdf"}. A failure is only printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = {
                        helpDirectory + "/" + w_prghelp + ".pdf"
                };

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Buttons appear left to right in the order added: picker, help, then the four print
        // variants.
        p.add(wartikli);
        p.add(whelp);
        p.add(wstampa1);
        p.add(wstampa2);
        p.add(wstampa3);
        p.add(wstampa4);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // The content pane stacks the bordered form above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

    }

    /**
     * Required by ActionListener; no component in this class registers the frame itself, so every
     * button is served by its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Reloads the settings into this instance and opens a JDBC connection by loading the
     * configured driver class and calling DriverManager. If that fails, the error is printed and
     * con keeps the connection the constructor obtained. It then builds a new frame from the same
     * args and shows it at 800×350, centred.
     */
    public void main_1(String[] args) {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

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

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The new frame runs the full constructor again and holds its own con. The close handler
        // below refers to con of the instance running main_1, not of myFrame.
        JFrame myFrame = new Vp06p01_10(args);
        myFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        frame = myFrame;
        frame.setSize(800, 350);
        Fun.center(frame);
        frame.setVisible(true);
    }


    /**
     * main builds one instance and calls main_1 on it. main does not show m itself; the frame that
     * appears is the one main_1 creates.
     */
    public static void main(String[] args) {
        System.out.println("Eto mainnnnnnnn");
        Vp06p01_10 m = new Vp06p01_10(args);
        m.main_1(args);
    }
}

/*
 * Edits the header of one normative, a tnormgla row keyed by company and sifnorm1, and lists its
 * items from tnormsta, joined with article names from tartikli, in a read-only table. The
 * constructor reads settings through IniXml, opens its own JDBC connection and builds the form.
 * When a normative code arrives in args[7], it loads that code at once through citaj_podatke. OK
 * validates through ctrl_all and then runs upd_glava in a manual transaction. Deleting an item
 * runs brisi_stavku in the same way and reloads, and the item to delete is the one citaj_stavku
 * last put into w_broj_stavke and w_sifart.
 */
package hr.obradex.mpvp.pr01p01;

import hr.obradex.mpvp.pr03p01.Pr03p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame is both the form and the controller. Each button carries its own anonymous listener,
 * so the class-level actionPerformed does nothing.
 */
@SuppressWarnings("serial")
public class Pr01p01_2 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help PDF; the help button opens helpDirectory followed by this name and
     * .pdf.
     */
    public String w_prghelp = "Pr01p01_2";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    // dbDriver - filled later from the ini file
    public String dbDriver = "";
    // dbUrl - filled later from the ini file, for accessing Database
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Connection owned by this frame and opened in the constructor. It stays null if the driver or
     * the connection fails, and every later database call then throws inside its method's catch.
     */
    public Connection con;
    /**
     * Session parameters copied from args[0..6]. p_poduzece is pasted straight into SQL text and
     * parsed as an integer, so it must hold a numeric company code.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Normative code from args[7]; it is 0 when that entry is absent or not a number, which leaves
     * the form empty and the code field editable.
     */
    public int p_sifnorm = 0;
    public int w_stavka = 0;
    public int wmjezad = 0;
    public String p_datumk = "";
    public String dateFormat = "dd/MM/yyyy";
    String stdateFormat = "dd.MM.yyyy";
    public static JComponent p_artikal;
    JLabel poruka;
    JLabel linija;
    JLabel linija1;
    public String werrmsg = "";
    public JFormattedTextField w_sifnorm1;
    public JFormattedTextField w_kolicina1;
    public JFormattedTextField w_sifnorm2;
    public JFormattedTextField w_kolicina2;
    public JFormattedTextField w_sifsklaiz;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_kolicina;
    JTextArea w_komentar;
    public JFrame frame;
    public Tskladis_Combo Csifskla;
    public TartikliN_Combo Tsifnorm1;
    public TartikliN_Combo Tsifnorm2;
    public TartikliN_Combo Tsifart;
    /**
     * Caller's list form; it is only tested for null before the static list refresh that follows a
     * delete.
     */
    Pr01p01 parent;
    Pr01p01_2 f1;
    private JTable jt;
    /**
     * Fixed number of table rows. An item whose redni exceeds this has no row to go into, and
     * citaj_podatke then stops on the index exception.
     */
    public int wbrojac = 999;
    public String w_nazart = "";
    /**
     * Current item number. After citaj_podatke it is the last loaded redni plus one; after
     * citaj_stavku it is the selected item's redni, which brisi_stavku deletes.
     */
    public int w_broj_stavke = 0;
    public int insert_brojobr = 0;
    /**
     * Set to 1 by citaj_stavku when an item is loaded for editing, and put back to 0 by
     * clear_table and brisi_stavku.
     */
    public int w_ispravak = 0;
    final JButton wok;
    /**
     * Column headers. Their count of four sets the table's column count, even though getFileStats
     * builds eight slots per row.
     */
    String[] titles = {"Red.br", "Šifra", "Naziv artikla", "Količina"};

    /**
     *
     * @param args input args
     */
    public Pr01p01_2(String args[], Pr01p01 prnt) {
        // Expects args[0..6] as company, level, warehouse, shop, year, status and operator, so
        // fewer than seven entries throw here; args[7] may carry the normative code.
        super.setTitle("Normativi-promjena glave");
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        f1 = this;
        parent = prnt;
        // A missing args[7] and non-numeric text both land in the catch and leave p_sifnorm at 0.
        try {
            p_sifnorm = Integer.parseInt(args[7]);
        } catch (Exception ep) {
            p_sifnorm = 0;
        }

        // A failure while loading settings is only printed, and construction carries on to the
        // lookups below.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // read ini values
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // A failed driver load or connection is printed and not rethrown, so the frame still opens
        // with con left null.
        try {
            // load the Database Driver named in the ini file
            String databaseDriverName = dbDriver;
	    Class.forName(databaseDriverName).newInstance();
	    // Attempt to connect to a driver.
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // get center of screen in oreder to place main form 
        setSize(800, 600);
        Fun.center(this);
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // DecimalFormats for the fields
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_kolicina = new DecimalFormat("###,##0.000000");
        w_sifnorm1 = new JFormattedTextField(f_sifart);
        w_kolicina1 = new JFormattedTextField(f_kolicina);
        w_sifnorm2 = new JFormattedTextField(f_sifart);
        w_kolicina2 = new JFormattedTextField(f_kolicina);
        w_sifsklaiz = new JFormattedTextField(f_sifskla);
        w_sifart = new JFormattedTextField(f_sifart);
        w_kolicina = new JFormattedTextField(f_kolicina);
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(false);
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
        // Each field starts from a typed zero so getText() yields a parseable 0 before anything is
        // typed. ctrl_all, upd_glava and the delete check all parse this text.
        w_sifnorm1.setValue(new Integer(0));
        w_kolicina1.setValue(new Double(0.));
        w_sifnorm2.setValue(new Integer(0));
        w_kolicina2.setValue(new Double(0.));
        w_sifsklaiz.setValue(new Integer(0));
        w_sifart.setValue(new Integer(0));
        w_kolicina.setValue(new Double(0.));
        // Each lookup combo is bound to its code field and limited to the company. The warehouse
        // combo parses p_poduzece, so a non-numeric company code fails construction here.
        Tsifnorm1 = new TartikliN_Combo(w_sifnorm1, 25, p_poduzece);
        Tsifnorm2 = new TartikliN_Combo(w_sifnorm2, 25, p_poduzece);
        Tsifart = new TartikliN_Combo(w_sifart, 25, p_poduzece);
        Csifskla = new Tskladis_Combo(w_sifsklaiz, 15, Integer.parseInt(p_poduzece));
        // Labels to identify the fields      
        JLabel l_sifnorm1 = new JLabel(Fun.Convert("Normativ     "));
        JLabel l_kolicina1 = new JLabel(Fun.Convert("Količina"));
        JLabel l_sifnorm2 = new JLabel(Fun.Convert("Pomoćni normativ"));
        JLabel l_kolicina2 = new JLabel(Fun.Convert("Količina"));
        JLabel l_sifsklaiz = new JLabel(Fun.Convert("Skladište iz "));
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
        JLabel l_sifart = new JLabel(Fun.Convert("Artikal     "));
        JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
        // Associate label/field pairs for screen readers 
        l_sifnorm1.setLabelFor(w_sifnorm1);
        l_kolicina1.setLabelFor(w_kolicina1);
        l_sifnorm2.setLabelFor(w_sifnorm2);
        l_kolicina2.setLabelFor(w_kolicina2);
        l_sifsklaiz.setLabelFor(w_sifsklaiz);
        l_komentar.setLabelFor(w_komentar);
        l_sifart.setLabelFor(w_sifart);
        l_kolicina.setLabelFor(w_kolicina);
        // Add tool   tips to fields 
        l_sifnorm1.setToolTipText(Fun.Convert("Normativ     "));
        l_kolicina1.setToolTipText(Fun.Convert("Količina"));
        l_sifnorm2.setToolTipText(Fun.Convert("Pomoćni normativ"));
        l_kolicina2.setToolTipText(Fun.Convert("Količina"));
        l_sifsklaiz.setToolTipText(Fun.Convert("Skladište iz "));
        l_komentar.setToolTipText(Fun.Convert("Komentar"));
        l_sifart.setToolTipText(Fun.Convert("Artikal"));
        l_kolicina.setToolTipText(Fun.Convert("Količina"));
        w_sifnorm1.setColumns(6);
        w_kolicina1.setColumns(10);
        w_sifnorm2.setColumns(6);
        w_kolicina2.setColumns(10);
        w_sifsklaiz.setColumns(2);
        w_sifart.setColumns(6);
        w_kolicina.setColumns(10);
        // initialize 'poruka' to be used everywhere
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        linija = new JLabel("_____________________________________________________________________________________________");
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker());
        linija1 = new JLabel("_____________________________________________________________________________________________");
        linija1.setHorizontalAlignment(JLabel.CENTER);
        linija1.setForeground(Color.black.darker());
        // when a normativ was passed in, skip straight to its quantity
        w_sifnorm1.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                // Once a normative is loaded its code field is locked, so focus goes on to the
                // header quantity.
                if (p_sifnorm > 0) {
                    w_kolicina1.requestFocus();
                }
            }
        });
        // table statement
        Object[][] stats = getFileStats();
        jt = new JTable(stats, titles) {

            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;       // Disable Editing of the JTable cells
            }
        };
        // no automatic resizing, a horizontal scrollbar appears when needed
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221, 255, 242));
        // set the selection mode
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(true);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Every column gets the multi-line header renderer.
        Enumeration columns = jt.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
        }
        // The widths add up to 770 pixels against the 800-pixel frame width, and with auto-resize
        // off they are kept as given.
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(100);
        jt.getColumnModel().getColumn(2).setPreferredWidth(470);
        jt.getColumnModel().getColumn(3).setPreferredWidth(100);
        // DefaultTableCellRenderer for right adjustment
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer left = new DefaultTableCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        // The number and quantity columns align right and the name column left, while column 1
        // keeps the default renderer.
        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        c0.setCellRenderer(right);
        TableColumn c2 = jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(left);
        TableColumn c3 = jt.getColumnModel().getColumn(3);
        c3.setCellRenderer(right);
        JScrollPane jsp = new JScrollPane(jt);
        // end of table statement
        JPanel textControlsPane = new JPanel();
        // buttons       
        wok = new JButton("OK");
        JButton wispravak = new JButton("Ispravak");
        JButton wbrisanje = new JButton("Brisanje");
        JButton wstavka = new JButton("Stavka");
        JButton wstampa = new JButton("Štampa");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // Set mnemonic keys for each button so user can push Alt + Key
        wok.setMnemonic(KeyEvent.VK_O);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wbrisanje.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        // Add action listeners
        wok.addActionListener(new ActionListener() {

            // Runs the header update as one transaction. Autocommit is turned off, ins_data must
            // succeed before the commit, and any failure rolls back and shows its message.
            // Autocommit is then switched back on whatever happened, so later statements commit on
            // their own. If ctrl_all fails, the connection is not touched and the validation
            // message stays on screen.
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                if (ctrl_all()) {
                    poruka.setText(" ");
                    try {
                        con.setAutoCommit(false);
                        if (!ins_data()) {
                            throw (new Exception(" Greska kod dodavanja  !!"));
                        }
                        con.commit();
                    } catch (Exception sqle) {
                        try {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch (Exception e1) {
                        }
                    }
                    try {
                        con.setAutoCommit(true);
                    } catch (Exception e1) {
                    }
                }
            }
        });
        wispravak.addActionListener(new ActionListener() {

            // Loads the selected table row into the item fields through citaj_stavku. With no
            // selection getSelectedRow returns -1 and only a red hint is shown. Picking an empty
            // row makes citaj_stavku return false, with only a printed trace.
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                int yk = jt.getSelectedRow();
                try {
                    if (yk > -1) {
                        citaj_stavku(yk);
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wbrisanje.addActionListener(new ActionListener() {

            // Deleting needs an item loaded by Ispravak, because w_sifart is 0 until citaj_stavku
            // fills it and again after brisi_stavku resets it. Text that does not parse ends in
            // the outer catch. After confirmation the delete and the renumbering run as one
            // transaction. The parent list is refreshed only after a successful commit and only
            // when a parent was given.
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                try {
                    if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                    } else if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
                        try {
                            con.setAutoCommit(false);
                            if (!brisi_stavku()) {
                                throw (new Exception(" Greska kod brisanje  !!"));
                            }
                            con.commit();
                            if (parent != null) {
                                Pr01p01.pomrefresh();
                            }
                        } catch (Exception sqle) {
                            try {
                                con.rollback();
                                con.setAutoCommit(true);
                                System.out.println("rollback");
                                Fun.ErrDialog(null, sqle.getLocalizedMessage());
                            } catch (Exception e1) {
                            }
                        }
                        try {
                            con.setAutoCommit(true);
                        } catch (Exception e1) {
                        }

                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wstavka.addActionListener(new ActionListener() {

            // Acts only when the normative code field is locked, that is after a normative has
            // been loaded; otherwise it shows a hint. It fills a nine-entry parameter array, where
            // index 6 ends up holding the operator, and clears the message.
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                if (!w_sifnorm1.isEditable()) {
                    String[] par = {"", "", "", "", "", "", "", "", ""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Pr01p01_3";
                    try {
                        par[6] = p_operater;
                        par[7] = "0";
                        par[8] = "";
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                    poruka.setText(" ");
                } else {
                    poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
                }
            }
        });
        wstampa.addActionListener(new ActionListener() {

            // Passes the session values to Pr03p01_1.main, with the normative code in both index 7
            // and index 8 and 1 in index 9. Index 6 first holds the form name and is then replaced
            // by the operator.
            public void actionPerformed(ActionEvent event) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Pr01p01_2";
                try {
                    par[6] = p_operater;
                    par[7] = w_sifnorm1.getText().trim();
                    par[8] = w_sifnorm1.getText().trim();
                    par[9] = "1";
                    Pr03p01_1.main(par);
                    poruka.setForeground(Color.green.darker());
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
        whelp.addActionListener(new ActionListener() {

            // Builds the path from helpDirectory and w_prghelp, so with the N/A default it becomes
            // N/A/Pr01p01_2.pdf.
            public void actionPerformed(ActionEvent event) {
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Define a text control pane and its layout
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // Specify the component layouts using an XmFormLayout
        String[] constraints = {
            "l_sifnorm1.top=form.top+15",
            "l_sifnorm1.left=linija.left",
            "w_sifnorm1.top=l_sifnorm1.top",
            "w_sifnorm1.left=w_sifnorm2.left",
            "Tsifnorm1.top=l_sifnorm1.top",
            "Tsifnorm1.left=w_sifnorm1.right+20",
            "l_kolicina1.top=l_sifnorm1.top",
            "l_kolicina1.left=Tsifnorm1.right+20",
            "w_kolicina1.top=l_sifnorm1.top",
            "w_kolicina1.left=l_kolicina1.right+20",
            //
            "l_sifnorm2.top=l_sifnorm1.bottom+10",
            "l_sifnorm2.left=linija.left",
            "w_sifnorm2.top=l_sifnorm2.top",
            "w_sifnorm2.left=l_sifnorm2.right+20",
            "Tsifnorm2.top=l_sifnorm2.top",
            "Tsifnorm2.left=w_sifnorm2.right+20",
            "l_kolicina2.top=l_sifnorm2.top",
            "l_kolicina2.left=Tsifnorm2.right+20",
            "w_kolicina2.top=l_sifnorm2.top",
            "w_kolicina2.left=l_kolicina2.right+20",
            //
            "l_sifsklaiz.top=l_sifnorm2.bottom+10",
            "l_sifsklaiz.left=linija.left",
            "w_sifsklaiz.top=l_sifsklaiz.top",
            "w_sifsklaiz.left=w_sifnorm2.left",
            "Csifskla.top=l_sifsklaiz.top",
            "Csifskla.left=Tsifnorm2.left",
            //
            "l_komentar.top=l_sifsklaiz.bottom+10",
            "l_komentar.left=linija.left",
            "komentar_pane.top=l_komentar.top",
            "komentar_pane.bottom=l_komentar.top+60",
            "komentar_pane.left=w_sifsklaiz.left",
            "komentar_pane.right=w_kolicina2.right",
            //
            "linija.top=komentar_pane.bottom",
            "linija.hcenter=form.hcenter",
            //
            "jsp.top=linija.bottom+20",
            "jsp.left=form.left",
            "jsp.right=form.right",
            "jsp.bottom=por.top-10",
            //
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            //
            "wok.bottom=form.bottom-8",
            "wok.left=form.left+200",
            "wstampa.bottom=form.bottom-8",
            "wstampa.top=wok.top",
            "wstampa.left=wok.right+4",
            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.left=wstampa.right+4",
            "whelp.bottom=wcancel.bottom",
            "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+4"};
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        // Create panel and use XmFormLayout as its layout manager
        // to layout controls in textControlsPane
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        // components components of mfm  defined by constraints 
        // will be added to textControlsPane
        textControlsPane.add("l_sifnorm1", l_sifnorm1);
        textControlsPane.add("w_sifnorm1", w_sifnorm1);
        textControlsPane.add("Tsifnorm1", Tsifnorm1);
        textControlsPane.add("l_kolicina1", l_kolicina1);
        textControlsPane.add("w_kolicina1", w_kolicina1);
        textControlsPane.add("l_sifnorm2", l_sifnorm2);
        textControlsPane.add("w_sifnorm2", w_sifnorm2);
        textControlsPane.add("Tsifnorm2", Tsifnorm2);
        textControlsPane.add("l_kolicina2", l_kolicina2);
        textControlsPane.add("w_kolicina2", w_kolicina2);
        textControlsPane.add("l_sifsklaiz", l_sifsklaiz);
        textControlsPane.add("w_sifsklaiz", w_sifsklaiz);
        textControlsPane.add("Csifskla", Csifskla);
        textControlsPane.add("l_komentar", l_komentar);
        textControlsPane.add("komentar_pane", komentar_pane);
        textControlsPane.add("linija", linija);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wstampa", wstampa);
        // Add steup content pane
        setContentPane(textControlsPane);
        // The code is set before loading because citaj_podatke reads it back from the text of
        // w_sifnorm1.
        if (p_sifnorm > 0) {
            w_sifnorm1.setValue(new Integer(p_sifnorm));
            citaj_podatke();
        }
    }


    /**
     * Required by ActionListener; this body is empty because the buttons use their own listeners.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Checks, in this order, the normative code, the auxiliary normative code and the source
     * warehouse. It stops at the first one not found, whose check has already set the red message
     * and moved focus to its field.
     */
    private boolean ctrl_all() {
        if (!read_art_1()) {
            return false;
        }
        if (!read_art_2()) {
            return false;
        }
        if (!citaj_skladiste()) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the normative code as an article of the current company. A non-numeric field or a
     * database error returns false with only a printed trace, so the message line keeps its
     * earlier text.
     */
    private boolean read_art_1() {
        try {
            String sql = "select t1.sifart "
                    + ",    t1.nazart "
                    + ",    t1.jmjere "
                    + "  from tartikli t1 "
                    + "   where  "
                    + "         t1.sifart    = ?"
                    + " and     t1.poduzece  = " + p_poduzece;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifnorm1.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra normativa ne postoji !! "));
                w_sifnorm1.requestFocus();
                stmt_read.close();
                return false;
            }
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Same lookup for the auxiliary normative, so that code must also exist in tartikli. Its
     * starting value of 0 passes only if article 0 exists for the company.
     */
    private boolean read_art_2() {
        try {
            String sql = "select t1.sifart "
                    + ",    t1.nazart "
                    + ",    t1.jmjere "
                    + "  from tartikli t1 "
                    + "   where  "
                    + "         t1.sifart    = ?"
                    + " and     t1.poduzece  = " + p_poduzece;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifnorm2.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra normativa ne postoji !! "));
                w_sifnorm2.requestFocus();
                stmt_read.close();
                return false;
            }
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Confirms that the source warehouse exists for the company; the ordering has no effect on
     * this single-row existence test.
     */
    private boolean citaj_skladiste() {
        try {
            String sql = "select sifskla, "
                    + "        nazskla "
                    + "  from tskladis "
                    + " where poduzece = " + p_poduzece.trim()
                    + " and   sifskla   = ?"
                    + " order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifsklaiz.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                w_sifsklaiz.requestFocus();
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
     * Wraps the header update. On success the message is replaced by a red one, overriding the
     * green text upd_glava has just set.
     */
    private boolean ins_data() {
        try {
            // glava ....
            if (!upd_glava()) {
                return false;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Podaci promijenjeni"));
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Writes the editable header columns of the row keyed by company and normative code, and never
     * changes the key itself. Quantity text follows the grouped six-decimal pattern and is parsed
     * by MyDouble.parseDouble. The comment is stored exactly as typed, including the single space
     * the area starts with.
     */
    private boolean upd_glava() {
        try {
            PreparedStatement stmt = con.prepareStatement(
                    "update  tnormgla "
                    + "set  kolicina1 = ? "
                    + ", sifnorm2  = ? "
                    + ", kolicina2 = ? "
                    + ", sifsklaiz = ? "
                    + ", komentar  = ?  "
                    + " where "
                    + "            poduzece =  " + p_poduzece + "  "
                    + "  AND   sifnorm1 =  ?");
            stmt.setDouble(1, MyDouble.parseDouble(w_kolicina1.getText().trim()));
            stmt.setInt(2, Integer.parseInt(w_sifnorm2.getText().trim()));
            stmt.setDouble(3, MyDouble.parseDouble(w_kolicina2.getText().trim()));
            stmt.setInt(4, Integer.parseInt(w_sifsklaiz.getText().trim()));
            stmt.setString(5, w_komentar.getText());
            stmt.setInt(6, Integer.parseInt(w_sifnorm1.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Deletes the item chosen by citaj_stavku, matched by company, normative, article and the
     * redni held in w_broj_stavke. It then moves every later item down one number so the numbering
     * has no gap: with items 1 to 5, deleting 3 turns 4 and 5 into 3 and 4. Both statements run in
     * the caller's transaction. Afterwards the table is cleared, the header fields are locked, the
     * item fields are reset and everything is reloaded.
     */
    private boolean brisi_stavku() {
        try {
            PreparedStatement stmt = con.prepareStatement(
                    "delete from tnormsta  "
                    + " where "
                    + "            poduzece =  " + p_poduzece + "  "
                    + "  AND   sifnorm1 =  ? "
                    + "  AND   sifart   =  ? "
                    + "  AND   redni    =  " + w_broj_stavke);
            stmt.setInt(1, Integer.parseInt(w_sifnorm1.getText().trim()));
            stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            // The shift runs after the delete, so when the target is removed it is the only row
            // with that number.
            stmt = con.prepareStatement(
                    "update tnormsta  "
                    + "set redni = redni - 1"
                    + " where "
                    + "            poduzece =  " + p_poduzece + "  "
                    + "  AND   sifnorm1 =  ? "
                    + "  AND   redni    >  " + w_broj_stavke);
            stmt.setInt(1, Integer.parseInt(w_sifnorm1.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            // clear_table resets w_broj_stavke to 0, so the reload leaves it at the new last
            // number plus one, or at 1 if no items remain.
            clear_table();
            w_sifnorm1.setEditable(false);
            w_kolicina1.setEditable(false);
            w_sifnorm2.setEditable(false);
            w_kolicina2.setEditable(false);
            w_sifsklaiz.setEditable(false);
            Tsifnorm1.getComponent(0).setEnabled(false);
            Tsifnorm2.getComponent(0).setEnabled(false);
            w_sifart.setValue(new Integer(0));
            w_kolicina.setValue(new Double(0.));
            w_nazart = "";
            w_sifart.requestFocus();
            w_sifart.setEditable(true);
            Tsifart.getComponent(0).setEnabled(true);
            w_ispravak = 0;
            citaj_podatke();
            w_sifart.requestFocus();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Fills the header fields from tnormgla, then writes each item into table row redni minus one,
     * so item 1 goes to row 0. The inner join leaves out items whose article is missing from
     * tartikli. A redni of 0 or above wbrojac throws, and the method returns false with the
     * earlier rows already written and the locking steps skipped.
     */
    private boolean citaj_podatke() {
        try {
            String sql = "";
            // Item query. It also selects the header columns, but only redni, sifart, nazart and
            // kolicina are read from its rows.
            sql = " select " 
                    + "  t1.sifnorm1 "
                    + ",  t1. kolicina1"
                    + ",  t1.sifnorm2 "
                    + ",  t1.kolicina2 "
                    + ",  t1.sifsklaiz "
                    + ",  t1.komentar "
                    + ",  t2.redni "
                    + ",  t2.sifart "
                    + ",  t3.nazart "
                    + ",  t2.kolicina1 as kolicina"
                    + "  from tnormgla t1 , tnormsta t2, tartikli t3 "
                    + " where         t1.poduzece =  " + p_poduzece
                    + "  and   t2.poduzece =  " + p_poduzece
                    + "  and   t3.poduzece =  " + p_poduzece
                    + "  and   t1.sifnorm1   =  ?"
                    + "  and   t2.sifnorm1   =  t1.sifnorm1 "
                    + "  and   t3.sifart     =  t2.sifart "
                    + " order by t1.sifnorm1,t2.redni";
            // The header is read on its own so its fields load even when the normative has no
            // items; with no header row the fields keep their current values.
            PreparedStatement stmt_head = con.prepareStatement(
                    "select kolicina1, sifnorm2, kolicina2, sifsklaiz, komentar "
                    + "  from tnormgla "
                    + " where poduzece =  ?"
                    + "  and  sifnorm1 =  ?");
            stmt_head.setInt(1, Integer.parseInt(p_poduzece));
            stmt_head.setInt(2, Integer.parseInt(w_sifnorm1.getText().trim()));
            ResultSet rs_head = stmt_head.executeQuery();
            if (rs_head.next()) {
                w_kolicina1.setValue(new Double(rs_head.getDouble("kolicina1")));
                w_sifnorm2.setValue(new Integer(rs_head.getInt("sifnorm2")));
                w_kolicina2.setValue(new Double(rs_head.getDouble("kolicina2")));
                w_sifsklaiz.setValue(new Integer(rs_head.getInt("sifsklaiz")));
                w_komentar.setText(Fun.myGetString(rs_head, "komentar"));
            }
            rs_head.close();
            stmt_head.close();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifnorm1.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {
                w_broj_stavke = rs.getInt("redni");
                // the item goes into the table row matching its number
                jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke - 1, 0);
                jt.setValueAt(new Integer(rs.getInt("sifart")), w_broj_stavke - 1, 1);
                jt.setValueAt(new String(rs.getString("nazart")), w_broj_stavke - 1, 2);
                jt.setValueAt(new Double(rs.getDouble("kolicina")), w_broj_stavke - 1, 3);
            }


            // The code field is locked once a normative is loaded, which is the state the Stavka
            // handler checks.
            w_sifnorm1.setEditable(false);
            Tsifnorm1.getComponent(0).setEnabled(false);
            w_kolicina1.requestFocus();

            // With no items this just adds one to the previous value, so 0 after clear_table
            // becomes 1.
            w_broj_stavke++;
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
     * Copies table row p_bst into the item fields: column 0 becomes w_broj_stavke, column 1 the
     * article and column 3 the quantity. An empty row holds an empty string in column 0, so
     * parsing fails and false is returned with w_broj_stavke unchanged. On success the article is
     * locked and w_ispravak is set to 1.
     */
    public boolean citaj_stavku(int p_bst) {
        try {
            int i = 0;
            double d = 0.;

            i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
            w_broj_stavke = i;
            i = Integer.parseInt(jt.getValueAt(p_bst, 1).toString());
            w_sifart.setValue(new Integer(i));
            // Column 3 always holds a Double, set by citaj_podatke or getFileStats, and its
            // toString parses back with Double.parseDouble.
            d = Double.parseDouble(jt.getValueAt(p_bst, 3).toString());
            w_kolicina.setValue(new Double(d));
            w_sifart.setEditable(false);
            Tsifart.getComponent(0).setEnabled(false);
            w_kolicina.requestFocus();
            w_ispravak = 1;
            return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }
    }

    /**
     * Builds wbrojac rows of empty strings with a 0.0 quantity. Each row has eight slots, but the
     * table reads only the first four.
     */
    public Object[][] getFileStats() {
        Object[][] results = new Object[wbrojac][8];
        int i = 0;
        double d = 0.;

        for (i = 0; i < wbrojac; i++) {
            results[i][0] = "";
            results[i][1] = "";
            results[i][2] = "";
            results[i][3] = new Double(d);
        }

        return results;
    }

    /**
     * Puts every row back to the getFileStats state and resets both item counters; the table keeps
     * its wbrojac rows, and the result is always true.
     */
    private boolean clear_table() {
        int i = 0;
        w_broj_stavke = 0;
        w_ispravak = 0;
        for (i = 0; i < wbrojac; i++) {
            jt.setValueAt("", i, 0);
            jt.setValueAt("", i, 1);
            jt.setValueAt("", i, 2);
            jt.setValueAt(new Double(0.), i, 3);
        }

        return true;
    }

    // Displays a double.
    class DecimalRenderer extends DefaultTableCellRenderer {

        /**
         * Format used in setValue. A null cell renders empty, and any non-null value must be a
         * Double or the cast throws.
         */
        DecimalFormat formatter;

        /**
         * Pattern form: for example, ###,##0.000000 renders 2.5 as 2.500000.
         */
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Builds a second frame that opens its own connection. The closing handler closes con of the
     * frame that is shown and of this instance.
     */
    public void main_1(String args[], Pr01p01 prnt) {
        // The handler first refreshes the parent list, then closes the shown frame's connection
        // and then this instance's. Both closes share one try, so if the first throws the second
        // is skipped.
        frame = new Pr01p01_2(args, prnt);
        frame.addWindowListener(
                new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        Pr01p01.pomrefresh();
                        try {
                            // Close DB connection
                            ((Pr01p01_2) frame).con.close();
                            con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }
                    }
                });
        frame.setVisible(true);
    }

    /**
     * Entry point for the caller. m is built with its own connection and never shown, while main_1
     * creates and shows the visible frame, so two connections stay open until that window closes.
     */
    public static void main(String args[], Pr01p01 prnt) {
        Pr01p01_2 m = new Pr01p01_2(args, prnt);
        m.main_1(args, prnt);
    }
}

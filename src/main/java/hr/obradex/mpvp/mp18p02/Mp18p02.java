/*
 * Runs a Swing window in which an operator keeps, for one poduzece (args[0]) and one trgovina
 * (args[3]), the Min., Max. and Pros. values (columns mar_min, mar_max, mar_pro) per group code
 * sifrogr in table trobgrup_ctrl. The constructor reads configuration, opens a single JDBC
 * connection, builds the form and a fixed 999-row read-only JTable, and then fills the table
 * through citaj_podatke. Saving, editing and deleting share state. w_ispravak marks the edit mode
 * that citaj_stavku sets, and citaj_broj_stavke turns the table contents into w_broj_stavke, the
 * 1-based row the next save writes to. After each change the table is either patched in place
 * (ins_data) or cleared and reloaded (delete and bulk fill), while the print, CSV and import
 * buttons hand the context arguments to other programs.
 */
package hr.obradex.mpvp.mp18p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TrobgrupN_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that owns the connection con and all form state. Every database helper parses p_poduzece
 * and p_trgovina, so these must hold integer strings before any query runs.
 */
public class Mp18p02 extends MyJFrame implements ActionListener
{
    private java.text.NumberFormat   cijeli_brojevi;
    public String w_prghelp = "Mp18p02";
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
     * Context values copied from args[0] to args[6]. They stay strings and are parsed with
     * Integer.parseInt at each query, so a non-numeric value makes those queries fail.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public int p_shema = 0;
    /**
     * Optional values taken from args[7] to args[9]; they keep their initial values when args is
     * shorter.
     */
    public String p_sifskla = "";
    public String p_sifpart = "";
    public String p_datvaz = "";
    public int w_stavka = 0;
    public int wmjezad = 0;
    public String p_datumk = "";
    /**
     * Date pattern for w_datvaz. The dateFormat lookup in the constructor replaces it and falls
     * back to this same pattern.
     */
    public String dateFormat = "dd/MM/yyyy";
    String stdateFormat = "dd.MM.yyyy";
    /**
     * Single status line under the table: green for success, red for validation failures, and set
     * to a blank at the start of most actions.
     */
    JLabel poruka;
    JLabel linija;
    JLabel linija1;
    public String werrmsg = "";
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_nazpod;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_nazskla;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart;
    public JFormattedTextField w_datvaz;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_cijena1;
    public JFormattedTextField w_rabat;
    /**
     * Holds the Red.br of the row being edited or the next free row number. It is never added to
     * the panel, and citaj_broj_stavke compares table column 0 against its text.
     */
    public JFormattedTextField w_redbr;
    public JFrame frame;
    /**
     * Reference to this frame for the anonymous listeners. It also serves as the owner of the file
     * dialog and as the second argument to Mp18p02_1.main.
     */
    Mp18p02 f1;
    private JTable jt;
    /**
     * Fixed table row count. getFileStats sizes the table with it, and clear_table and
     * citaj_broj_stavke loop up to it, so it must not change after construction.
     */
    public int wbrojac = 999;
    /**
     * 1-based position of the table row the next save writes to, computed by citaj_broj_stavke;
     * ins_data writes at index w_broj_stavke - 1.
     */
    public int w_broj_stavke = 0;
    public int i_ozv = 0;
    public int insert_brojobr = 0;
    /**
     * Edit flag: 1 after citaj_stavku loads a row, 0 otherwise, and upd_sat, ins_data and
     * clear_table reset it. It decides in ins_data whether an existing row may be updated, and in
     * citaj_broj_stavke whether the edited row is the target.
     */
    public int w_ispravak = 0;
    final JButton wok;
    /**
     * Six column headers. The table's column count comes from this array, so the extra slots
     * getFileStats allocates per row are never shown.
     */
    String[] titles =
    { "Red.br", "Rob.gr.", "Naziv robne grupe", "Min.", "Max.", "Pros." };
    /**
     * Combo constructed with w_sifart, 25 and the company code, and laid out right after w_sifart.
     */
    final TrobgrupN_Combo Tartiklin;
    /**
     * Set by select_CSV: bcsv becomes true only after a file was chosen, and outFile then holds
     * directory plus file name.
     */
    boolean bcsv = false;
    String outFile = "";

    /**
     * The buttons get their own anonymous listeners in the constructor; this method has an empty
     * body.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Needs at least seven arguments, otherwise reading args throws
     * ArrayIndexOutOfBoundsException. args[0] and args[3] must parse as integers, or the Integer
     * conversions below throw NumberFormatException out of the constructor. Steps run in order:
     * configuration, connection, fields, table, buttons, layout, then the initial load.
     */
    public Mp18p02(String[] args) throws java.text.ParseException
    {
        super.setTitle("Kontrola unosa primki po robnim grupama !!");
        // init_app
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        f1 = this;

        try
        {
            // When args has fewer than ten entries the exception is swallowed. Values assigned
            // before the missing index remain and the rest keep their initial values; for example,
            // with eight args only p_sifskla is set.
            p_sifskla = args[7];
            p_sifpart = args[8];
            p_datvaz = args[9];
        } catch (Exception ep)
        {
            p_shema = 0;
        }
        try
        {
            // Loads configuration into IniXml.opcije. A failure is only printed, and the lookups
            // below then work with whatever opcije holds.
            IniXml.IniXml();
        } catch (Exception ep)
        {
            ep.printStackTrace();
        }
        // Each lookup passes a fallback as its second argument, so paths and connection settings
        // fall back to N/A when a key is absent.
        helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = (String) IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = (String) IniXml.opcije.get("dbDriver","N/A");
        dbUrl = (String) IniXml.opcije.get("dbUrl","N/A");
        dbUser = (String) IniXml.opcije.get("dbUser","N/A");
        dbPassword = (String) IniXml.opcije.get("dbPassword","N/A");
        dateFormat = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // konekcija

        try
        {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before DriverManager is asked for a connection. On
            // any failure con stays null and the error is only printed, so later queries fail with
            // their own exceptions.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        setSize(800, 600);
        Fun.center(this);
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // formatiranje
        DecimalFormat f_poduzece = new DecimalFormat("###0");
        // Each '*' in a MaskFormatter accepts any character, so name fields take up to 40
        // characters of any kind.
        MaskFormatter f_nazpod = new MaskFormatter("****************************************");
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        MaskFormatter f_nazskla = new MaskFormatter("****************************************");
        // Code patterns have no grouping separator, so getText() returns plain digits such as
        // 1234, which Integer.parseInt accepts later.
        DecimalFormat f_sifpart = new DecimalFormat("########0");
        MaskFormatter f_nazpart = new MaskFormatter("****************************************");
        SimpleDateFormat f_datvaz = new SimpleDateFormat(dateFormat);
        DecimalFormat f_sifart = new DecimalFormat("########0");
        // Two-decimal pattern for the value fields; w_cijena and w_cijena1 share this one format
        // instance.
        DecimalFormat f_cijena = new DecimalFormat("######0.00");
        DecimalFormat f_rabat = new DecimalFormat("######0.00");
        // formirnje objekata za unos podataka
        w_poduzece = new JFormattedTextField(f_poduzece);
        w_nazpod = new JFormattedTextField(f_nazpod);
        w_sifskla = new JFormattedTextField(f_sifskla);
        w_nazskla = new JFormattedTextField(f_nazskla);
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_nazpart = new JFormattedTextField(f_nazpart);
        w_datvaz = new JFormattedTextField(f_datvaz);
        w_sifart = new JFormattedTextField(f_sifart);
        // w_nazart reuses the 40-character mask of w_nazpart, and w_redbr reuses the integer
        // pattern of w_sifart.
        w_nazart = new JFormattedTextField(f_nazpart);
        w_cijena = new JFormattedTextField(f_cijena);
        w_cijena1 = new JFormattedTextField(f_cijena);
        w_rabat = new JFormattedTextField(f_rabat);
        w_redbr = new JFormattedTextField(f_sifart);
        // new Integer(String) parses p_poduzece and throws NumberFormatException for non-numeric
        // text.
        w_poduzece.setValue(new Integer(p_poduzece));
        w_nazpod.setValue(new String(""));
        w_sifskla.setValue(new Integer(0));
        w_nazskla.setValue(new String(""));
        w_sifpart.setValue(new Integer(0));
        w_nazpart.setValue(new String(""));
        w_datvaz.setValue(new java.util.Date());
        w_sifart.setValue(new Integer(0));
        w_nazart.setValue(new String(""));
        w_cijena.setValue(new Double(0));
        w_cijena1.setValue(new Double(0));
        w_rabat.setValue(new Double(0));
        w_redbr.setValue(new Integer(0));
        Tartiklin = new TrobgrupN_Combo(w_sifart, 25, p_poduzece);
        // formirnje labela
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
        JLabel l_nazpod = new JLabel(Fun.Convert(""));
        JLabel l_sifskla = new JLabel(Fun.Convert("\u0160ifra trgovine"));
        JLabel l_nazskla = new JLabel(Fun.Convert("Naziv trgovine"));
        JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra partnera"));
        JLabel l_nazpart = new JLabel(Fun.Convert("Naziv partnera"));
        JLabel l_datvaz = new JLabel(Fun.Convert("Datum va\u017eenja"));
        JLabel l_sifart = new JLabel(Fun.Convert("Rob.gr."));
        JLabel l_cijena = new JLabel(Fun.Convert("Min. "));
        JLabel l_cijena1 = new JLabel(Fun.Convert("Pros. "));
        JLabel l_rabat = new JLabel(Fun.Convert("Max. "));
        // odredjivanje labela za controllere
        l_poduzece.setLabelFor(w_poduzece);
        l_nazpod.setLabelFor(w_poduzece);
        l_sifskla.setLabelFor(w_sifskla);
        l_nazskla.setLabelFor(w_nazskla);
        l_sifpart.setLabelFor(w_sifpart);
        l_nazpart.setLabelFor(w_nazpart);
        l_datvaz.setLabelFor(w_datvaz);
        l_sifart.setLabelFor(w_sifart);
        l_cijena.setLabelFor(w_cijena);
        l_rabat.setLabelFor(w_rabat);
        // inicijalizacija
        w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
        w_nazpod.setToolTipText(Fun.Convert(""));
        w_sifskla.setToolTipText(Fun.Convert("\u0160ifra trgovine"));
        w_nazskla.setToolTipText(Fun.Convert("Naziv trgovine"));
        w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));
        w_nazpart.setToolTipText(Fun.Convert("Naziv partnera"));
        w_datvaz.setToolTipText(Fun.Convert("Datum va\u017eenja"));
        w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_rabat.setToolTipText(Fun.Convert("Rrabat"));
        // The trgovina field and the hidden partner field both show p_trgovina. citaj_podatke
        // later looks up the same code as sifpart in tpartner.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        w_sifskla.setValue(new Integer(Integer.parseInt(p_trgovina)));
        w_sifpart.setValue(new Integer(Integer.parseInt(p_trgovina)));
        // non editable

        w_poduzece.setEditable(false);
        w_nazpod.setEditable(false);
        w_sifskla.setEditable(false);
        w_nazskla.setEditable(false);
        w_sifpart.setEditable(false);
        w_nazpart.setEditable(false);
        w_datvaz.setEditable(false);

        w_poduzece.setColumns(3);
        w_nazpod.setColumns(20);
        w_sifskla.setColumns(3);
        w_nazskla.setColumns(30);
        w_sifpart.setColumns(5);
        w_nazpart.setColumns(30);
        w_datvaz.setColumns(6);
        w_sifart.setColumns(6);
        w_cijena.setColumns(6);
        w_cijena1.setColumns(6);
        w_rabat.setColumns(6);
        // poruka
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        linija = new JLabel("_______________________________________________________________________________________________________");
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker());
        linija1 = new JLabel("_______________________________________________________________________________________________________");
        linija1.setHorizontalAlignment(JLabel.CENTER);
        linija1.setForeground(Color.black.darker());
        // When the Min. field gains focus, the group code is checked and its name loaded into
        // w_nazart. A zero or unknown code sends focus back to w_sifart, so values are normally
        // entered only after a valid code.
        w_cijena.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                if (!ctrl_sifart()) w_sifart.requestFocus();
            }
        });
        // tabela robnih grupa
        Object[][] stats = getFileStats();
        // Cells are read-only for the user; values change only through the form and through code
        // calling setValueAt.
        jt = new JTable(stats, titles)
        {
            @Override
            public boolean isCellEditable(int rowIndex, int mColIndex)
            {
                return false;
            }
        };
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221, 255, 242));
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        // Cell selection is on while row and column selection are off. getSelectedRow still
        // returns the row of the clicked cell, which the Ispravak button uses.
        jt.setCellSelectionEnabled(true);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Walks the column model so every column, all six, gets the multi-line header renderer.
        java.util.Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
        {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        // Preferred widths sum to 770 pixels. With AUTO_RESIZE_OFF the columns keep these widths
        // instead of stretching to the scroll pane.
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(370);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        // slaganje JTABLA
        // kolone
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);
        TableColumn c3 = jt.getColumnModel().getColumn(3);
        c3.setCellRenderer(right);
        TableColumn c4 = jt.getColumnModel().getColumn(4);
        c4.setCellRenderer(right);
        TableColumn c5 = jt.getColumnModel().getColumn(5);
        c5.setCellRenderer(right);
        JScrollPane jsp = new JScrollPane(jt);
        // Create a panel to hold all the form widgets
        // and add it to the frame's content pane
        JPanel textControlsPane = new JPanel();
        wok = new JButton("OK");
        JButton wispravak = new JButton("Ispravak");
        JButton wbrisanje = new JButton("Brisanje");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wcjenik = new JButton(Fun.Convert("Rob.gr."));
        JButton wkopiraj = new JButton(Fun.Convert("Donesi"));
        wok.setMnemonic(KeyEvent.VK_O);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wbrisanje.setMnemonic(KeyEvent.VK_B);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wcjenik.setMnemonic(KeyEvent.VK_C);
        wkopiraj.setMnemonic(KeyEvent.VK_K);
        JButton wstampa = new JButton("\u0160tampa teku\u0107a trgovina");
        wstampa.setMnemonic(KeyEvent.VK_P);
        JButton wstampa1 = new JButton("\u0160tampa sve trgovine");
        JButton wcsv = new JButton("CSV");
        wstampa.setMnemonic(KeyEvent.VK_S);
        // Saves the form as one transaction: auto-commit is turned off, ins_data runs, and commit
        // follows only if it returned true. A false result is turned into an exception, so the
        // catch rolls back and shows the message. Auto-commit is restored afterwards on both
        // paths.
        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                poruka.setText(" ");
                if (ctrl_all()) // kontrola
                {
                    poruka.setText(" ");
                    // promjena podataka
                    try
                    {
                        con.setAutoCommit(false);
                        if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
                        con.commit();
                    } catch (Exception sqle)
                    {
                        try
                        {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch (Exception e1)
                        {
                        }
                    }
                    try
                    {
                        con.setAutoCommit(true);
                    } catch (Exception e1)
                    {
                    }
                }
            }
        });
        // Loads the selected table row into the form and switches to edit mode. With nothing
        // selected, getSelectedRow returns -1 and only a red hint is shown.
        wispravak.addActionListener(new ActionListener() // ispravak
        {
            public void actionPerformed(ActionEvent e)
            {
                poruka.setText(" ");

                int yk;
                yk = jt.getSelectedRow();
                try
                {

                    if (yk > -1)
                    {
                        citaj_stavku(yk);
                    } else
                    {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                    }
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        // Deletion needs a nonzero group code in w_sifart, which citaj_stavku fills; a code typed
        // by hand also passes. After confirmation, brisi_stavku runs in its own transaction with
        // the same rollback and auto-commit restore as the OK button.
        wbrisanje.addActionListener(new ActionListener() // brisanje
        {
            public void actionPerformed(ActionEvent e)
            {
                poruka.setText(" ");
                try
                {

                    // Empty or non-numeric text makes parseInt throw; the outer catch only prints
                    // it, so nothing is deleted.
                    if (Integer.parseInt(w_sifart.getText().trim()) == 0)
                    {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                    } else
                    {

                        if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku  !!! ")))
                        {
                            try
                            {
                                con.setAutoCommit(false);
                                if (!brisi_stavku()) throw new Exception(" Greska kod brisanje  !!");
                                con.commit();
                            } catch (Exception sqle)
                            {
                                try
                                {
                                    con.rollback();
                                    con.setAutoCommit(true);
                                    System.out.println("rollback");
                                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                } catch (Exception e1)
                                {
                                }
                            }
                            try
                            {
                                con.setAutoCommit(true);
                            } catch (Exception e1)
                            {
                            }
                        }

                    }
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        // Passes the six context values to Mp18p02_4.main. par[6] first receives a program name
        // but is overwritten with the operator inside the try, so the called program gets the
        // operator at index 6, "4" at index 7 and "1" at index 8. The last four slots stay empty.
        wstampa.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp18p02_4";

                try
                {
                    par[6] = p_operater;
                    par[7] = "4";
                    par[8] = "1";
                    Mp18p02_4 myprg = new Mp18p02_4();
                    myprg.main(par);
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        // Same argument layout as the single-trgovina print, handed to Mp18p02_5.main.
        wstampa1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp18p02_4";

                try
                {
                    par[6] = p_operater;
                    par[7] = "4";
                    par[8] = "1";
                    Mp18p02_5 myprg = new Mp18p02_5();
                    myprg.main(par);
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        // Uses a 20-slot argument array so the chosen output path fits in par[16], and par[7] is
        // emptied. The export runs only when select_CSV returned true and set bcsv. bcsv is reset
        // afterwards, so the next click must choose a file again.
        wcsv.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp18p02_5CSV";

                try
                {

                    par[6] = p_operater;
                    par[7] = "";
                    // select_CSV adds the CSV- prefix and another .csv, so the suggested name
                    // becomes CSV-Marza_po_robgr_.csv.csv.
                    String ppp = "Marza_po_robgr_.csv";

                    if (select_CSV(ppp) == true && bcsv == true)
                    {
                        par[16] = outFile;
                        Fun.MyDebug("-csv file =" + outFile);
                        Mp18p02_5CSV myprg = new Mp18p02_5CSV();
                        myprg.main(par);
                    }
                    bcsv = false;
                    poruka.setForeground(Color.red);
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        // Asks for confirmation, then inserts a trobgrup_ctrl row for every group of this poduzece
        // that the current trgovina does not have yet.
        wcjenik.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Li08p01_5";

                try
                {
                    par[6] = p_operater;
                    par[7] = p_sifskla;
                    par[8] = p_sifpart;
                    par[9] = p_datvaz;
                    if (Fun.DaNeDialog(null,
                            Fun.Convert("@elite li stvarno dodati sve robne grupe ( min=0 max=9999.99)  !!! ")))
                    {
                        napuni_robne_grupe();
                    }
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        // Hands the context to Mp18p02_1.main together with this frame (f1). Here par[7] to par[9]
        // are single spaces, not the optional arguments.
        wkopiraj.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Li08p01_4";

                try
                {
                    par[6] = p_operater;
                    par[7] = " ";
                    par[8] = " ";
                    par[9] = " ";
                    Mp18p02_1.main(par, f1);
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)

            {
            }
        });
        // Builds the path helpDirectory/Mp18p02.pdf from w_prghelp and passes it to Fun.run as a
        // one-element array. When helpDirectory fell back to N/A, the path starts with N/A/.
        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {

                String[] ppp =
                { helpDirectory + "/" + w_prghelp + ".pdf" };
                try
                {
                     Fun.run( ppp);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        // Status panel of preferred height 20 holding poruka, placed between the table and the
        // buttons.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // GetNazpod throws when tpoduzece has no row for p_poduzece and p_godina. In that case the
        // status line turns red and w_nazpod keeps its empty value.
        try
        {
            w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));
        } catch (Exception sqle)
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
        }
        // The table is still empty here, so this yields row 1 and w_redbr starts at 1. The count
        // is redone after citaj_podatke at the end of the constructor.
        citaj_broj_stavke();
        w_redbr.setValue(new Integer(w_broj_stavke));
        w_sifpart.setEnabled(false);
        w_nazpart.setEnabled(false);
        l_sifpart.setVisible(false);
        w_sifpart.setVisible(false);
        w_nazpart.setVisible(false);
        // Layout rules of the form name.edge=other.edge+offset, using the same names as the add
        // calls below. The table (jsp) stretches between the input row and the status panel, and
        // the buttons sit in two rows at the bottom.
        String[] constraints =
        {
                "l_sifskla.top=form.top+15", "l_sifskla.left=linija.left", 
                "w_sifskla.top=l_sifskla.top", "w_sifskla.left=l_sifskla.right+20",
                "w_nazskla.top=l_sifskla.top", "w_nazskla.left=w_sifskla.right+20", 
                "linija.top=l_sifskla.bottom+10", "linija.hcenter=form.hcenter",
                "l_sifart.top=linija.bottom+10", "l_sifart.left=form.left+20",
                "w_sifart.top=l_sifart.top", "w_sifart.left=l_sifart.right+10",
                "Tartiklin.top=l_sifart.top", "Tartiklin.left=w_sifart.right+10",
                "l_cijena.top=linija.bottom+10", "l_cijena.left=Tartiklin.right+20",
                "w_cijena.top=l_cijena.top", "w_cijena.left=l_cijena.right+10",
                "l_rabat.top=linija.bottom+10", "l_rabat.left=w_cijena.right+20",
                "w_rabat.top=l_rabat.top", "w_rabat.left=l_rabat.right+10",
                "l_cijena1.top=linija.bottom+10", "l_cijena1.left=w_rabat.right+20",
                "w_cijena1.top=l_cijena1.top", "w_cijena1.left=l_cijena1.right+10",
                "jsp.top=linija.bottom+50", "jsp.left=form.left", "jsp.right=form.right",
                "jsp.bottom=por.top-10", "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter", "wok.bottom=wstampa.top-8",
                "wok.left=form.left+100", "wispravak.bottom=wok.bottom",
                "wispravak.top=wok.top", "wispravak.left=wok.right+10",
                "wbrisanje.bottom=wok.bottom", "wbrisanje.top=wok.top",
                "wbrisanje.left=wispravak.right+10", "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top", "wcancel.left=wbrisanje.right+10",
                "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+10", "wcjenik.bottom=wcancel.bottom",
                "wcjenik.top=wcancel.top", "wcjenik.left=whelp.right+10",
                "wkopiraj.bottom=wcancel.bottom", "wkopiraj.top=wcancel.top",
                "wkopiraj.left=wcjenik.right+10", "wstampa.bottom=form.bottom-8",
                "wstampa.left=form.left+160", "wstampa1.bottom=form.bottom-8",
                "wstampa1.left=wstampa.right+10",
                
                "wcsv.bottom=form.bottom-8",
                "wcsv.left=wstampa1.right+10",
        };
        // pozicije glavnog panela
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("l_sifskla", l_sifskla);
        textControlsPane.add("w_sifskla", w_sifskla);
        textControlsPane.add("w_nazskla", w_nazskla);
        textControlsPane.add("linija", linija);
        textControlsPane.add("l_sifart", l_sifart);
        textControlsPane.add("w_sifart", w_sifart);
        textControlsPane.add("Tartiklin", Tartiklin);
        textControlsPane.add("l_cijena", l_cijena);
        textControlsPane.add("w_cijena", w_cijena);
        textControlsPane.add("l_cijena1", l_cijena1);
        textControlsPane.add("w_cijena1", w_cijena1);
        textControlsPane.add("l_rabat", l_rabat);
        textControlsPane.add("w_rabat", w_rabat);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wispravak", wispravak);
        textControlsPane.add("wbrisanje", wbrisanje);
        textControlsPane.add("wcjenik", wcjenik);
        textControlsPane.add("wkopiraj", wkopiraj);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wstampa1", wstampa1);
        textControlsPane.add("wcsv", wcsv);

        setContentPane(textControlsPane);
        // Fills the table from trobgrup_ctrl and then recounts. For example, with three stored
        // rows w_broj_stavke becomes 4 and w_redbr shows 4.
        citaj_podatke(); // inicijalno
        citaj_broj_stavke();
        w_redbr.setValue(new Integer(w_broj_stavke));
    }

    /**
     * Validation before saving; the group code check is its only condition.
     */
    private boolean ctrl_all()
    {
        if (!ctrl_sifart()) return false; // sifra artikla
        return true;
    }

    /**
     * Returns true only when w_sifart is nonzero and a trobgrup row exists for p_poduzece and that
     * code. On success w_nazart receives nazrogr, which ins_data later copies into table column 2.
     */
    private boolean ctrl_sifart()
    {
        // This parseInt runs outside the try below, so text that is not a number throws to the
        // caller instead of returning false.
        if (Integer.parseInt(w_sifart.getText().trim()) == 0)
        {
            w_sifart.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Robna grupa ne mo\u017ee biti 0 !!"));
            return false;
        }
        try
        {
            // citanje
            String sql = "select * from trobgrup where " + "      " + " poduzece = ? and "
                    + " sifrogr  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next())
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Robna grupa ne postoji !! "));
                w_sifart.requestFocus();
                stmt_read.close();
                return false;
            }
            w_nazart.setValue(new String(rs.getString("nazrogr")));
            stmt_read.close();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            // A database error shows a dialog and counts as a failed check.
            Fun.ErrDialog(null, sqle.getMessage());
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Chooses between insert and update from two facts: whether trobgrup_ctrl already has the
     * (poduzece, trgovina, group) row, and whether w_ispravak is 1. A new code outside edit mode
     * is inserted and an existing code in edit mode is updated. The two mixed cases show a red
     * message and return false, so the caller rolls back.
     */
    private boolean ins_data()
    {
        try
        {
            // The target row must be computed before writing, because upd_sat resets w_ispravak.
            // After that, citaj_broj_stavke would no longer look for the edited row and would pick
            // the first empty one.
            w_broj_stavke = 0;
            citaj_broj_stavke();
            // kontrola da li postoji zapis
            String sql = "select * from trobgrup_ctrl where " + "         poduzece =  ?  AND   "
                    + "siftrg   =  ?  AND   " + "sifrogr  =  ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // upis
            if (!rs.next())
            {
                // When in edit mode and the row has disappeared from the database, a message is
                // shown and nothing is written, neither to the database nor to the table.
                if (w_ispravak == 0)
                {
                    if (!ins_sat()) return false;
                } else
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Stavka misteriozno nestala !"));
                    stmt_read.close();
                    return false;
                }
            } else
            {
                // An existing code outside edit mode is refused, so this path never creates a
                // second row for the same key.
                if (w_ispravak != 1)
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Artikla ve\u0107 postoji - idi kroz mijenjanje !"));
                    stmt_read.close();
                    return false;
                } else
                {
                    if (!upd_sat()) return false;
                    w_ispravak = 0;
                }
            }
            stmt_read.close();
            // Overwrites the table row with the field texts as displayed: w_redbr to column 0,
            // w_cijena to Min. (3), w_rabat to Max. (4) and w_cijena1 to Pros. (5).
            jt.setValueAt(w_redbr.getText(), w_broj_stavke - 1, 0);
            jt.setValueAt(w_sifart.getText(), w_broj_stavke - 1, 1);
            jt.setValueAt(w_nazart.getText(), w_broj_stavke - 1, 2);
            jt.setValueAt(w_cijena.getText(), w_broj_stavke - 1, 3);
            jt.setValueAt(w_rabat.getText(), w_broj_stavke - 1, 4);
            jt.setValueAt(w_cijena1.getText(), w_broj_stavke - 1, 5);
            // Recounts now that the row has a nonzero number in column 0. With w_ispravak back at
            // 0, this finds the first empty row for the next entry.
            citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));
            // clear ekran
            w_nazart.setValue(new String(""));
            w_sifart.setValue(new Integer(0));
            w_cijena.setValue(new Double(0));
            w_cijena1.setValue(new Double(0));
            w_rabat.setValue(new Double(0));
            w_sifart.requestFocus();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Inserts one trobgrup_ctrl row. The key comes from p_poduzece, p_trgovina and w_sifart, and
     * the values from w_cijena (mar_min), w_rabat (mar_max) and w_cijena1 (mar_pro). It runs
     * inside the caller's transaction and returns false on any error.
     */
    private boolean ins_sat()
    {
        try
        {
            PreparedStatement stmt = null;
            stmt = con.prepareStatement(
                    "insert into trobgrup_ctrl ( " + " poduzece , " + " siftrg   , " + " sifrogr  , " + " mar_min  , "
                            + " mar_max  , " + " mar_pro    " + ") values (?,?,?,?,?,?)");
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
            stmt.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
            // Field texts are parsed with MyDouble.parseDouble; any exception ends in the catch
            // and a false result.
            stmt.setDouble(4, MyDouble.parseDouble(w_cijena.getText().trim()));
            stmt.setDouble(5, MyDouble.parseDouble(w_rabat.getText().trim()));
            stmt.setDouble(6, MyDouble.parseDouble(w_cijena1.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Overwrites the three values of the row with the same key. The key is read from the current
     * w_sifart text, which ins_data has just confirmed to exist in the same transaction. It clears
     * the edit flag on success.
     */
    private boolean upd_sat()
    {
        try
        {
            PreparedStatement stmt = null;
            stmt = con.prepareStatement("update  trobgrup_ctrl set " + " mar_min  = ?  , "
                    + " mar_max   = ? , " + " mar_pro   = ? " + "  " + "  where " + "         poduzece =  "
                    + "?  AND   " + "siftrg   =  ?  AND   " + "sifrogr  =  ?");
            stmt.setDouble(1, MyDouble.parseDouble(w_cijena.getText().trim()));
            stmt.setDouble(2, MyDouble.parseDouble(w_rabat.getText().trim()));
            stmt.setDouble(3, MyDouble.parseDouble(w_cijena1.getText().trim()));
            stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(5, Integer.parseInt(p_trgovina.trim()));
            stmt.setInt(6, Integer.parseInt(w_sifart.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            w_ispravak = 0;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Deletes the row keyed by p_poduzece, p_trgovina and w_sifart, then rebuilds the view. The
     * form is cleared and the table is emptied and reloaded from the database, so the remaining
     * rows are renumbered from 1.
     */
    private boolean brisi_stavku()
    {
        try
        {
            PreparedStatement stmt = null;
            stmt = con.prepareStatement("delete from trobgrup_ctrl  where " + "         poduzece =  ?"
                    + "  AND   " + "siftrg   =  ?  AND   " + "sifrogr  =  ?");
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
            stmt.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            w_redbr.setValue(new Integer(w_broj_stavke));
            // clear ekran
            w_nazart.setValue(new String(""));
            w_sifart.setValue(new Integer(0));
            w_cijena.setValue(new Double(0));
            w_cijena1.setValue(new Double(0));
            w_rabat.setValue(new Double(0));
            // Reloading instead of blanking one row keeps column 0 free of gaps. citaj_broj_stavke
            // relies on this, because it stops at the first empty or zero cell.
            clear_table();
            citaj_podatke(); // inicijalno
            citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_sifart.requestFocus();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Fills the trgovina name and the table for the current trgovina. It writes from row 0 without
     * clearing, so callers that reload call clear_table first; at construction the table is
     * already empty.
     */
    boolean citaj_podatke()
    {
        try
        {
            String sql = "select nazpart1 from tpartner where " + "      " + " poduzece = ? and "
                    + " sifpart  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next())
            {
                // When tpartner has no entry, a message text goes into the name field instead of a
                // name.
                w_nazskla.setValue(new String(" Trgovina ne postoji u partnerima !!"));
            } else
            {
                w_nazskla.setValue(rs.getString("nazpart1"));
            }
            stmt_read.close();
            // The left join keeps control rows whose group has no trobgrup entry; their name cell
            // receives null and renders empty. There is no ORDER BY, so rows appear in database
            // order.
            sql = "" + "select " + "  t1.poduzece , t1.siftrg , t1.sifrogr , t1.mar_min , t1.mar_max , t1.mar_pro "
                    + ", t2.nazrogr " + "  from trobgrup_ctrl t1 " + "left join  trobgrup t2  "
                    + "on t1.poduzece =  t2.poduzece   " + "and t1.sifrogr =  t2.sifrogr   " + "where "
                    + "        t1.poduzece =  ?  " + "and   t1.siftrg   =  ?"
                    + " ";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
            rs = stmt_read.executeQuery();
            // Values are reformatted with two decimals, for example a stored 5 shows as 5.00 when
            // the default locale uses a point. citaj_stavku later parses these texts back.
            DecimalFormat f_cijena = new DecimalFormat("######0.00");
            int i = 0;
            // Red.br is the position i + 1, not a stored value. The table has wbrojac rows, so at
            // most that many stored rows fit.
            while (rs.next())
            {
                jt.setValueAt((i + 1) + "", i, 0);
                jt.setValueAt(rs.getString("sifrogr"), i, 1);
                jt.setValueAt(rs.getString("nazrogr"), i, 2);
                jt.setValueAt(f_cijena.format(rs.getDouble("mar_min")), i, 3);
                jt.setValueAt(f_cijena.format(rs.getDouble("mar_max")), i, 4);
                jt.setValueAt(f_cijena.format(rs.getDouble("mar_pro")), i, 5);
                i++;
            }
            stmt_read.close();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Copies row p_bst back into the form and sets w_ispravak to 1. Column 4 (Max.) goes to
     * w_rabat and column 5 (Pros.) to w_cijena1. The group name is filled later by ctrl_sifart. On
     * an empty row the first parse fails before any field changes, so it prints the error, returns
     * false and leaves edit mode as it was.
     */
    private boolean citaj_stavku(int p_bst)
    {
        try
        {
            int i = 0;
            i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
            // resetuj
            w_redbr.setValue(new Integer(i)); 
            w_sifart.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 1).toString())));
            w_cijena.setValue(new Double(MyDouble.parseDouble(jt.getValueAt(p_bst, 3).toString())));
            w_cijena1.setValue(new Double(MyDouble.parseDouble(jt.getValueAt(p_bst, 5).toString())));
            w_rabat.setValue(new Double(MyDouble.parseDouble(jt.getValueAt(p_bst, 4).toString())));
            w_ispravak = 1;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds the initial grid as wbrojac rows of empty strings. Each row has eight slots, but only
     * the first six are filled and read.
     */
    private Object[][] getFileStats()
    {
        Object[][] results;
        // JTABLICA
        results = new Object[wbrojac][8];
        int i = 0;
        for (i = 0; i < wbrojac; i++)
        {
            results[i][0] = "";
            results[i][1] = "";
            results[i][2] = "";
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = "";
        }
        return results;
    }

    /**
     * Returns the trimmed naziv from tpoduzece for the given poduzece and godina. No matching row
     * throws BMException inside the try, and the catch turns it into a new BMException with the
     * same message. Parse and SQL errors are wrapped the same way, so callers see only
     * BMException.
     */
    private String GetNazpod(String poduzece, String godina) throws BMException
    {

        ResultSet rs;
        PreparedStatement stmt_read;
        String sql;
        String naziv = "";

        try
        {
            sql = "" + "select naziv " + "  from tpoduzece " + " where " + "       poduzece = ? "
                    + "  and godina   = ?";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(godina.trim()));
            rs = stmt_read.executeQuery();
            if (!rs.next())
            {
                naziv = "";
                throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
            }
            naziv = Fun.myGetString(rs, "naziv").trim();
            rs.close();
            stmt_read.close();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        return naziv;
    }

    /**
     * Scans column 0 from the top and stops at the first cell that is empty, non-numeric or 0, or,
     * in edit mode, at the row whose Red.br equals w_redbr. The stop index plus one becomes
     * w_broj_stavke. For example, cells 1, 2, 3 and empty give index 3 and a result of 4; in edit
     * mode with w_redbr 2 the scan stops at index 1 and gives 2.
     */
    boolean citaj_broj_stavke()
    {
        int i = 0;
        int ipart =0;

        w_broj_stavke =0;
        for (i = 0; i < wbrojac; i++)
        {
           try
           {
             ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
        } catch (Exception sqle)
        {
           ipart =0;
        }
            if (ipart == 0)
            {
                w_broj_stavke = i;
                break;
            } else
            // ako je update ne brojati nego upadennu
            if (ipart == Integer.parseInt(w_redbr.getText()) && w_ispravak == 1)
            {
                w_broj_stavke = i;
                break;
            }
        }
        // Converts the 0-based stop index into the 1-based row number. When no cell stops the
        // scan, the value is still 0 here and ends as 1. The blank set next replaces any status
        // message written before the call.
        w_broj_stavke++;
        poruka.setText(Fun.Convert(" "));
        return true;
    }

    /**
     * Blanks the six shown columns of all wbrojac rows and resets both the row counter and edit
     * mode. Callers follow it with citaj_podatke and citaj_broj_stavke to refill the grid and the
     * next row number.
     */
    boolean clear_table()
    {
        int i = 0;
        w_broj_stavke = 0;
        w_ispravak = 0;
        // JTABLICA
        for (i = 0; i < wbrojac; i++)
        {
            jt.setValueAt("", i, 0);
            jt.setValueAt("", i, 1);
            jt.setValueAt("", i, 2);
            jt.setValueAt("", i, 3);
            jt.setValueAt("", i, 4);
	    jt.setValueAt("", i, 5);

        }
        return true;
    }

    /**
     * Always returns true and changes neither the form nor the table.
     */
    public boolean refresh()
    {
        return (true);
    }

    /**
     * Right-aligned cell renderer that formats values with a DecimalFormat. A null value shows an
     * empty cell, and any other value must be a Double or the cast throws ClassCastException.
     */
    class DecimalRenderer extends DefaultTableCellRenderer
    {
        DecimalFormat formatter;

        /**
         * Builds the DecimalFormat from a pattern such as ######0.00.
         */
        DecimalRenderer(String pattern)
        {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter)
        {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value)
        {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Adds, in sifrogr order, a trobgrup_ctrl row for every trobgrup group of this poduzece that
     * the current trgovina lacks, with mar_min 0 and mar_max 9999.0. mar_pro is left out of the
     * insert column list, so the column's default applies. The NOT IN subquery excludes groups
     * already present, so a repeated run adds nothing. Afterwards the table is cleared and
     * reloaded.
     */
    private boolean napuni_robne_grupe()
    {
        try
        {
            PreparedStatement stmt = null;
            String sql = " select " + " * " + "" + " from trobgrup where  poduzece = ? and sifrogr "
                    + " not in ( select sifrogr from trobgrup_ctrl where     " + "       poduzece =  ?"
                    + "  AND   " + "siftrg   =  ? ) " + " order by sifrogr  ";
            Fun.MyDebug("--->" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The company code is bound twice, once for trobgrup and once inside the subquery; the
            // trgovina code filters only the subquery.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // One prepared insert is reused for every group, with all five parameters rebound per
            // row.
            stmt = con.prepareStatement(
                    "insert into trobgrup_ctrl ( " + " poduzece , " + " siftrg   , " + " sifrogr  , " + " mar_min  , "
                            + " mar_max    " + ") values (?,?,?,?,?)");
            // This runs without the auto-commit switch used by the OK and delete buttons. In
            // auto-commit mode, the default for a new JDBC connection, each insert commits on its
            // own, so an error midway leaves the earlier inserts in place.
            while (rs.next())
            {

                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
                stmt.setInt(3, Fun.myGetInt(rs, "sifrogr"));
                stmt.setDouble(4, 0.0);
                stmt.setDouble(5, 9999.0);
                stmt.executeUpdate();
            }
            rs.close();
            stmt_read.close();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            clear_table();
            citaj_podatke(); // inicijalno
            citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_sifart.requestFocus();
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Shows a save dialog owned by this frame, starting in c:\ with the suggested name CSV-
     * followed by par and .csv. Cancel makes getFile() return null, so the method returns false
     * with bcsv still false. On a choice, outFile becomes directory plus file name and bcsv
     * becomes true.
     */
    private boolean select_CSV(String par)
    {
        try
        {

            bcsv = false;
            FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            saveFile.setFile("CSV-" + par.trim() + ".csv");
            // FileDialog is modal, so setVisible blocks until the user closes it, and getFile is
            // read only after that.
            saveFile.setVisible(true);
            if (saveFile.getFile() == null) return false;
            outFile = saveFile.getDirectory() + saveFile.getFile();
            bcsv = true;
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds a new frame from args, attaches a closing handler and shows it. The handler is an
     * inner class of the instance main_1 is called on, so its con is that instance's connection,
     * not the one opened by the new frame.
     */
    public void main_1(String[] args) throws java.text.ParseException
    {
        frame = new Mp18p02(args);
        frame.addWindowListener(new WindowAdapter()
        {
            @Override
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
        });
        frame.setVisible(true);
    }

    /**
     * Entry point. The instance built here is used only to call main_1, which constructs and shows
     * a second frame, and each constructor opens its own database connection.
     */
    public static void main(String[] args) throws java.text.ParseException
    {
        Mp18p02 m = new Mp18p02(args);
        m.main_1(args);
    }
}

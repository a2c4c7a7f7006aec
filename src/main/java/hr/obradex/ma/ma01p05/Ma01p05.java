/*
 * Shows a window listing partner rows from a JDBC database, up to 200 at a time, and starts other
 * program classes to add, change, delete, print or search partners once Autorizacija allows it.
 * main must run first: it copies its seven arguments into static fields, reads settings through
 * IniXml, opens the shared static connection and only then builds the frame, whose constructor
 * queries at once through getFileStats. getFileStats builds its SQL from the static fragments
 * sql_where, sql_filter and sql_order. The sort and paging buttons change those fragments and
 * reload the rows into the shared _model. Closing the window closes the connection.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Ma01p05 extends MyJFrame {

    /**
     * Base name of the help PDF: the help button opens helpDirectory + "/" + "Ma01p05" + ".pdf".
     */
    public static String w_prghelp = "Ma01p05";
    /**
     * Filled in main from the "helpDirectory" setting; if the setting is missing it is "N/A", so
     * help then tries "N/A/Ma01p05.pdf".
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    /**
     * These four come from settings in main and are used only to load the driver and open con.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Shared connection opened in main and used by every getFileStats call. If opening fails it
     * stays null, each query throws, and getFileStats returns null.
     */
    public static Connection con;
    /**
     * Row cap, set to 200 by getFileStats to match the "limit 200" in its SQL.
     */
    public static int wbrojac = 0;
    /**
     * Status line below the table; every action sets it red and either clears it or shows a prompt
     * to select a row.
     */
    protected static JLabel poruka;
    /**
     * Extra condition placed right after the poduzece test, so a non-empty value must begin with "
     * and". Paging sets it to a ">= last row" bound, and the first-page button blanks it.
     */
    public static String sql_where = "";
    /**
     * Sort clause at the end of the query. The starting value differs from " order by 2", so
     * paging keys on the code column until the name-sort button is pressed.
     */
    public static String sql_order = "order by 1";
    /**
     * Inserted between sql_where and sql_order, so any value must be a full SQL fragment with its
     * own leading space.
     */
    public static String sql_filter = "";
    /**
     * The first six program arguments; every action copies them into par[0] to par[5] for
     * Autorizacija and the child programs. w_poduzece must parse as a number, or getFileStats
     * fails.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    /**
     * args[6]; it replaces the program code in par[6] after authorization passes, before a child
     * program is called.
     */
    public static String w_operater = "";
    /**
     * Code and name of the first and last row of the page last loaded by getFileStats; they keep
     * their old values when a query returns no rows.
     */
    public static String w_prvi = "";
    public static String w_zadnji = "";
    public static String w_c_prvi = "";
    public static String w_c_zadnji = "";
    /**
     * Passed to Fun.Greska as the parent when authorization is refused.
     */
    JFrame f1;
    /**
     * Static so that static pomrefresh and the button listeners all reconfigure the same table.
     */
    static JTable jt;
    /**
     * Fifteen column titles, one for each value in a row built by getFileStats; the two counts
     * must stay equal.
     */
    static Vector vnames;
    /**
     * Shared model that every reload fills. The constructor's table starts with its own model
     * built from the first query, and the first reload swaps in this one.
     */
    static DefaultTableModel _model = new DefaultTableModel();

    /**
     * Builds the whole window and runs the first query at once, so con must already be open or the
     * table starts empty.
     */
    public Ma01p05() {
        super.setTitle(Fun
                .Convert("Odr`avanje partnera"));
        setSize(800, 600);
        Fun.center(this);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Closes the shared connection when the user closes the window; a failure is only
                // printed.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

            }

        });

        Vector stats = getFileStats();
        vnames = new Vector();
        // Titles follow the SELECT column order in getFileStats, starting with the code column
        // that the actions read from column 0.
        vnames.add(Fun.Convert("\u0160ifra partnera"));
        vnames.add(Fun.Convert("Naziv partnera"));
        vnames.add(Fun.Convert("Naziv partnera"));
        vnames.add(Fun.Convert("Ulica"));
        vnames.add(Fun.Convert("Mjesto"));
        vnames.add(Fun.Convert("Naziv mjesta"));
        vnames.add(Fun.Convert("\u017diro ra\u010dun"));
        vnames.add(Fun.Convert("Kontakt"));
        vnames.add(Fun.Convert("Telefon"));
        vnames.add(Fun.Convert("Fax"));
        vnames.add(Fun.Convert("Napomena"));
        vnames.add(Fun.Convert("e-mail"));
        vnames.add(Fun.Convert("URL"));
        vnames.add(Fun.Convert("Porezni broj"));
        vnames.add(Fun.Convert("Tip IRA"));

        // Every cell is read-only; changes happen only through the child programs started by the
        // buttons and by double-click.
        jt = new JTable(stats, vnames) {

            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }

        };

        jt.addMouseListener(new MouseAdapter() {

            // Double-click edit: authorization is checked with the program code "Ma01p05_2" before
            // the selection is checked. Then par[6] becomes the operator and par[7] the code in
            // column 0 of the selected row, and Ma01p05_8.main receives the array. getSelectedRow
            // returns -1 with no selection, which leads to the prompt.
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1) {
                    int yk = jt.getSelectedRow();
                    // Eight slots: 0 to 5 context, 6 first the program code and then the operator,
                    // 7 the partner code.
                    String[] par = {"", "", "", "", "", "", "", ""};
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = "Ma01p05_2";                // Ma01p05_2: Ispravak
                    if (Autorizacija.Autorizacija(par)) {
                        try {
                            if (yk > -1) {
                                par[6] = w_operater;
                                par[7] = jt.getValueAt(yk, 0).toString();
                                Ma01p05_8.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));
                            return;
                            } else {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
                            }
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    } else {
                        Fun.Greska(f1);
                        return;
                    }
                }
            }
        });
        jt.setToolTipText(Fun.Convert(
                "Double klik mi\u0161em za info!"
        ));
        // Auto-resize off keeps the preferred widths below, which add up to far more than 800
        // pixels, and lets the scroll pane show a horizontal bar.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog", 1, 15);
        jt.getTableHeader().setFont(pomfont);
        // Only column indexes 0 to 13 get widths; the last column, index 14, keeps the default
        // width.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
        jt.getColumnModel().getColumn(2).setPreferredWidth(250);
        jt.getColumnModel().getColumn(3).setPreferredWidth(250);
        jt.getColumnModel().getColumn(4).setPreferredWidth(60);
        jt.getColumnModel().getColumn(4).setPreferredWidth(250);
        jt.getColumnModel().getColumn(5).setPreferredWidth(250);
        jt.getColumnModel().getColumn(6).setPreferredWidth(250);
        jt.getColumnModel().getColumn(7).setPreferredWidth(250);
        jt.getColumnModel().getColumn(8).setPreferredWidth(250);
        jt.getColumnModel().getColumn(9).setPreferredWidth(250);
        jt.getColumnModel().getColumn(10).setPreferredWidth(250);
        jt.getColumnModel().getColumn(11).setPreferredWidth(250);
        jt.getColumnModel().getColumn(12).setPreferredWidth(100);
        jt.getColumnModel().getColumn(13).setPreferredWidth(60);
        // Right-aligns only column 0, the partner code.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

        // Mnemonics let a button fire with Alt plus the letter.
        JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa = new JButton(Fun
                .Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_trazi = new JButton(Fun
                .Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);

        JButton JB_refres = new JButton(Fun
                .Convert("Srt-[if."));
        JB_refres.setMnemonic(KeyEvent.VK_O); // srt-sif
        JButton JB_refres1 = new JButton(Fun
                .Convert("Srt-Naz."));
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_pocetak = new JButton(Fun
                .Convert("Po~."));
        JButton JB_nazad = new JButton(Fun
                .Convert("Nap."));
        JButton JB_help = new JButton(Fun
                .Convert("Pomo}"));
        JB_refres.setMnemonic(KeyEvent.VK_H);
        // Add: authorization uses the program code "Ma01p05_1". Then Ma01p05_1.main gets the
        // operator in par[6] and an empty par[7], because no row is involved. The array has 13
        // slots, but only 0 to 7 are filled here.
        JB_dodavanje.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Ma01p05_1";                // Ma01p05_1: dodavanje
                par[7] = "";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = w_operater;
                        Ma01p05_1.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                    return;
                }
            }
        });

        // Edit: same checks as the double-click, but this calls Ma01p05_1, the class the add
        // button uses, with par[7] holding the selected partner code instead of being empty.
        JB_ispravak.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                int yk = jt.getSelectedRow();
                String[] par = {"", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Ma01p05_2";                // Ma01p05_2: ispravak
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        if (yk > -1) {
                            par[6] = w_operater;
                            par[7] = jt.getValueAt(yk, 0).toString();
                            Ma01p05_1.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                    return;
                }
            }
        });

        // Delete: checks "Ma01p05_3", then passes the selected row's code in par[7] to
        // Ma01p05_3.main. With no selection it only shows the prompt.
        JB_brisi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                int yk = jt.getSelectedRow();
                String[] par = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Ma01p05_3";                // Ma01p05_3: brisanje
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        if (yk > -1) {
                            par[6] = w_operater;
                            par[7] = jt.getValueAt(yk, 0).toString();
                            Ma01p05_3.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj partnera za brisanje"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                    return;
                }
            }
        });

        // Print: unlike the other actions, par[6] still holds the program code "Ma01p05_4" when
        // Ma01p05_4.main is called, not the operator.
        JB_stampa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Ma01p05_4";                // Ma01p05_4: tiskanje
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        Ma01p05_4.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                    return;
                }
            }
        });

        // Search: checks "Ma01p05_6" and passes the same seven-slot array, program code included,
        // to Ma01p05_6.main.
        JB_trazi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Ma01p05_6";                // Ma01p05_6: trazi
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        Ma01p05_6.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                    return;
                }
            }
        });

        // Sort by code: " order by 1" orders by the first selected column, t1.sifpart. sql_where
        // is kept, so the sort applies within the current page bound. setModel rebuilds the
        // table's columns from the model, which drops the widths and renderer, so they are set
        // again after each reload.
        JB_refres.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                sql_order = " order by 1";
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = w_operater;
                Vector pom = getFileStats();
                _model.setDataVector(pom, vnames);
                jt.setModel(_model);
                jt.getColumnModel().getColumn(0).setPreferredWidth(60);
                jt.getColumnModel().getColumn(1).setPreferredWidth(250);
                jt.getColumnModel().getColumn(2).setPreferredWidth(250);
                jt.getColumnModel().getColumn(3).setPreferredWidth(250);
                jt.getColumnModel().getColumn(4).setPreferredWidth(60);
                jt.getColumnModel().getColumn(4).setPreferredWidth(250);
                jt.getColumnModel().getColumn(5).setPreferredWidth(250);
                jt.getColumnModel().getColumn(6).setPreferredWidth(250);
                jt.getColumnModel().getColumn(7).setPreferredWidth(250);
                jt.getColumnModel().getColumn(8).setPreferredWidth(250);
                jt.getColumnModel().getColumn(9).setPreferredWidth(250);
                jt.getColumnModel().getColumn(10).setPreferredWidth(250);
                jt.getColumnModel().getColumn(11).setPreferredWidth(250);
                jt.getColumnModel().getColumn(12).setPreferredWidth(100);
                jt.getColumnModel().getColumn(13).setPreferredWidth(60);
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   TableColumn namecol = jt.getColumnModel().getColumn(0);
   namecol.setCellRenderer(renderer_right);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            }
        });

        // Sort by name: " order by 2" orders by the second selected column, t1.nazpart1. Apart
        // from that it reloads exactly like the code sort.
        JB_refres1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                sql_order = " order by 2";
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = w_operater;
                Vector pom = getFileStats();
                _model.setDataVector(pom, vnames);
                jt.setModel(_model);
                jt.getColumnModel().getColumn(0).setPreferredWidth(60);
                jt.getColumnModel().getColumn(1).setPreferredWidth(250);
                jt.getColumnModel().getColumn(2).setPreferredWidth(250);
                jt.getColumnModel().getColumn(3).setPreferredWidth(250);
                jt.getColumnModel().getColumn(4).setPreferredWidth(60);
                jt.getColumnModel().getColumn(4).setPreferredWidth(250);
                jt.getColumnModel().getColumn(5).setPreferredWidth(250);
                jt.getColumnModel().getColumn(6).setPreferredWidth(250);
                jt.getColumnModel().getColumn(7).setPreferredWidth(250);
                jt.getColumnModel().getColumn(8).setPreferredWidth(250);
                jt.getColumnModel().getColumn(9).setPreferredWidth(250);
                jt.getColumnModel().getColumn(10).setPreferredWidth(250);
                jt.getColumnModel().getColumn(11).setPreferredWidth(250);
                jt.getColumnModel().getColumn(12).setPreferredWidth(100);
                jt.getColumnModel().getColumn(13).setPreferredWidth(60);
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   TableColumn namecol = jt.getColumnModel().getColumn(0);
   namecol.setCellRenderer(renderer_right);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            }
        });

        JB_nazad.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                try {
                   // next page starts at the last (200th) row shown, by the current sort column
                   if (sql_order.compareTo(" order by 2") == 0)
                   sql_where = " and t1.nazpart1 >= '"+jt.getValueAt(199, 1).toString().trim().replace("'", "''")+"' ";
                   else
                   sql_where = " and t1.sifpart >= "+new BigDecimal(jt.getValueAt(199, 0).toString().trim()).toPlainString()+" ";
                    // The bound uses ">=", so the last row of the old page comes back as the first
                    // row of the new one. For example, a code of 1234 in row 199 gives " and
                    // t1.sifpart >= 1234 ". With fewer than 200 rows shown, getValueAt(199, ...)
                    // throws, the exception is printed, and the page stays as it is.
                    pomrefresh();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Back to the first page: blanking sql_where drops the paging bound but keeps the current
        // sort.
        JB_pocetak.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                try {
                         sql_where = "  ";
                        pomrefresh();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        JB_help.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                // Builds the PDF path from the help directory and the program name; Fun.run
                // receives it as a one-element array.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // A JPanel lays out with FlowLayout by default, which ignores the BorderLayout constraints
        // given in these add calls, so the label and the buttons sit in a centered row.
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        JPanel p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_refres1, BorderLayout.CENTER);
        p.add(JB_pocetak, BorderLayout.CENTER);
        p.add(JB_nazad, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);
        // p3 stacks the button row above the empty panel p2.
        JPanel p2 = new JPanel();
        JPanel p3 = new JPanel();
        BorderLayout border = new BorderLayout();
        p3.setLayout(border);
        p3.add(p, BorderLayout.NORTH);
        p3.add(p2, BorderLayout.SOUTH);
        Container contentPane = getContentPane();
        // Adding jsp again moves it from CENTER to NORTH, because a component has only one place
        // in its parent. The table ends on top, the status label in the middle and the buttons at
        // the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p3, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {

            }
        });

    }

    /**
     * Cell editor built on a formatted text field that uses the kune pattern. Committing an edit
     * parses the typed text and, as a side step, runs the same authorization and Ma01p05_7 call as
     * an edit. It is an inner class, so it uses the enclosing frame's f1.
     */
    public class Cell_1_Editor extends AbstractCellEditor
            implements TableCellEditor {

        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected,
                int rowIndex, int vColIndex) {
            return component;
        }

        @Override
        public Object getCellEditorValue() {
            // The cast works because JFormattedTextField extends JTextField. MyDouble.parseDouble
            // turns the text into a number; the returned Double does not depend on whether
            // authorization passed.
            String ppp = ((JTextField) component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));
            // The row is taken from the table selection, not from the row being edited.
            int yk = jt.getSelectedRow();
                String[] par = {"", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Ma01p05_2";                // Ma01p05_2: ispravak
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        if (yk > -1) {
                            par[6] = w_operater;
                            par[7] = jt.getValueAt(yk, 0).toString();
                            Ma01p05_7.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            return ppd;
        }

        /**
         * Delegates to AbstractCellEditor, which tells listeners editing stopped. JTable then
         * calls getCellEditorValue, so the child program starts when the edit is committed.
         */
        public boolean stopCellEditing() {
            return super.stopCellEditing();
        }
    }

   /**
    * Renderer that shows date values as day.month.year, right-aligned, and shows null as empty
    * text. DateFormat.format needs a Date or a Number here. The formatter is created with the
    * field, so the fallback branch runs only if it is set to null.
    */
   static class DateRenderer extends DefaultTableCellRenderer {
  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
 
  public DateRenderer() { super(); }
 
  public void setValue(Object value) {
    if (formatter==null) {
      formatter = DateFormat.getDateInstance();
      setHorizontalAlignment(SwingConstants.RIGHT);
 
    }
    setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);    
  }
}

    /**
     * Reads one page of up to 200 partners for company w_poduzece, as 15 string columns per row.
     * The left join to tmjesto keeps partners without a matching place, whose place name is then
     * null. The pieces are joined in this order: fixed where, sql_where, sql_filter, sql_order,
     * limit. With the starting values and w_poduzece " 12 ", the query ends in "where t1.poduzece
     * = 12 order by 1 limit 200".
     */
    public static Vector getFileStats() {

        try {
            // new BigDecimal(...).toPlainString() turns the trimmed company argument into a plain
            // number, for example "007" into "7". Text that is not a number throws, and the catch
            // below returns null.
            String sql = "select t1.sifpart  "
                    + ",t1.nazpart1 "
                    + ",t1.nazpart2 "
                    + ",t1.ulpart   "
                    + ",t1.sifmje   "
                    + ",t2.nazmje   "
                    + ",t1.zirorac  "
                    + ",t1.kontakt  "
                    + ",t1.telefon  "
                    + ",t1.fax      "
                    + ",t1.napomena "
                    + ",t1.email    "
                    + ",t1.url      "
                    + ",t1.pdvbroj  "
                    + ",t1.tipira    "
                    + "from m_tpartner t1 "
                    + "     left join tmjesto t2 on t1.sifmje   = t2.sifmje "
                    + " where t1.poduzece = " + new BigDecimal(w_poduzece.trim()).toPlainString() + " "
                    + sql_where
                    + sql_filter
                    + sql_order
                    + " limit 200 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // Loop bound matching the SQL limit; the loop ends early through break when the result
            // set runs out.
            wbrojac = 200;

            Vector results = new Vector();
            Vector red = null;
            int i = 0;

            for (i = 0; (i < wbrojac); i++) {

                if (rs.next()) {
                    // The first row sets w_prvi and w_c_prvi once; w_zadnji and w_c_zadnji are
                    // overwritten on every row, so they end with the last row's code and name.
                    if (i == 0) {
                        w_prvi = rs.getString(1);
                        w_c_prvi = rs.getString(2);
                    }
                    w_zadnji = rs.getString(1);
                    w_c_zadnji = rs.getString(2);

                    // Values go in SELECT order; getString returns null for SQL NULL, which shows
                    // as an empty cell.
                    red = new Vector();
                    red.add(rs.getString(1));
                    red.add(rs.getString(2));
                    red.add(rs.getString(3));
                    red.add(rs.getString(4));
                    red.add(rs.getString(5));
                    red.add(rs.getString(6));
                    red.add(rs.getString(7));
                    red.add(rs.getString(8));
                    red.add(rs.getString(9));
                    red.add(rs.getString(10));
                    red.add(rs.getString(11));
                    red.add(rs.getString(12));
                    red.add(rs.getString(13));
                    red.add(rs.getString(14));
                    red.add(rs.getString(15));
                    results.add(red);
                } else {
                    break;
                }
            }
            rs.close();
            stmt_read.close();
            return results;

        } catch (Exception sqle) {
            // Any failure, such as a null con, a bad company number or an SQL error, is printed
            // and gives null. DefaultTableModel.setDataVector treats null rows as an empty list,
            // so the table is emptied.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }

    }

    /**
     * Reloads the table with the current sql_where and sql_order, then sets the widths and the
     * right-aligned code column again, because setModel recreates the columns. The paging buttons
     * call it after changing sql_where.
     */
    public static void pomrefresh() {
        String[] par = {"", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        Vector pom = getFileStats();
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
        jt.getColumnModel().getColumn(2).setPreferredWidth(250);
        jt.getColumnModel().getColumn(3).setPreferredWidth(250);
        jt.getColumnModel().getColumn(4).setPreferredWidth(60);
        jt.getColumnModel().getColumn(4).setPreferredWidth(250);
        jt.getColumnModel().getColumn(5).setPreferredWidth(250);
        jt.getColumnModel().getColumn(6).setPreferredWidth(250);
        jt.getColumnModel().getColumn(7).setPreferredWidth(250);
        jt.getColumnModel().getColumn(8).setPreferredWidth(250);
        jt.getColumnModel().getColumn(9).setPreferredWidth(250);
        jt.getColumnModel().getColumn(10).setPreferredWidth(250);
        jt.getColumnModel().getColumn(11).setPreferredWidth(250);
        jt.getColumnModel().getColumn(12).setPreferredWidth(100);
        jt.getColumnModel().getColumn(13).setPreferredWidth(60);
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   TableColumn namecol = jt.getColumnModel().getColumn(0);
   namecol.setCellRenderer(renderer_right);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));

    }

    /**
     * Needs at least seven arguments; fewer throw before the try block, so nothing is set up. The
     * steps must run in this order: settings, connection, frame. A failed connection is only
     * printed and the window still opens, with an empty table.
     */
    public static void main(String[] args) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        try {
            // reads the settings
            try {
                // Loads the settings that IniXml.opcije serves. A failure here is printed and the
                // reads below still run, so each missing key gives "N/A".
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

            try {
//////////////////////// database connection ////////////////////////////////
                String databaseDriverName = dbDriver;
                // Loading the driver class by name makes it available to DriverManager before
                // getConnection runs.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            Ma01p05 tf = new Ma01p05();
            tf.addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent e) {

                }
            });

            // Shows the window built by the constructor; from here on only the Swing event thread
            // drives the actions.
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");

        }
    }
}

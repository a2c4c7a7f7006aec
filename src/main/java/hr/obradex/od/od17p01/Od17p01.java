/*
 * Shows the active rows of go_tparams_t (name and number of GO days, ordered by sifra) in a
 * two-column table. main stores seven context arguments in static fields and opens the shared
 * connection before building the frame, because the constructor reads the table through that
 * static connection. The Print button checks authorisation with the context values and then hands
 * them on to Od17p01_5. The Help button opens a PDF named after w_prghelp. pomrefresh reloads the
 * rows into the shared model and reapplies the column look, and closing the window closes the
 * connection.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od17p01 extends MyJFrame {

    public static String w_prghelp = "Od17p01";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";

    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";

    /**
     * Shared connection, set by main before the frame is built; getFileStats reads through it and
     * the window-closing listeners close it.
     */
    public static Connection con= null;
    /**
     * Status line under the table, static so pomrefresh can clear it; it and jt are only assigned
     * in the constructor, so pomrefresh needs a frame to exist first.
     */
    protected static JLabel poruka;

    /**
     * Number of active rows counted by the last getFileStats call; it caps how many rows are read
     * into the table.
     */
    static public int wbrojac = 0;
    /**
     * Context values copied from main's arguments 0 to 5, passed in that order to the
     * authorisation check and to the print program.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    JFrame f1 = null;

    static JTable jt;
    static Vector vnames;
    /**
     * Only pomrefresh uses this model; the constructor builds its table straight from vectors, so
     * the first refresh replaces the table's model with this one.
     */
    static DefaultTableModel _model = new DefaultTableModel();

    public Od17p01() {

        super.setTitle(Fun.Convert("Parametri za GO"));
        setSize(600, 530);
        Fun.center(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // Rows are loaded before the table exists, so con must already be open here.
        Vector stats = getFileStats();
        vnames = new Vector();
        vnames.add(Fun.Convert("Naziv"));
        vnames.add(Fun.Convert("Broj dana GO"));
        jt = new JTable(stats, vnames);
        // With auto-resize off, the preferred widths of 450 and 140 set below are kept as given
        // instead of being stretched to the viewport.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        this.getContentPane().add(jsp, BorderLayout.CENTER);
        this.getContentPane().setBounds(75, 90, 800, 800);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(450);
        jt.getColumnModel().getColumn(1).setPreferredWidth(140);

        // One left-aligned renderer serves both columns; the day count is read as a string, so it
        // is shown as text.
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_left);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic('P');

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic('H');

        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Slots 0 to 5 carry the context; slot 6 first holds the program code checked by
                // Autorizacija and is then swapped for the operator before the print program runs.
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Od05p01_5";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = w_operater;

                        Od17p01_5.main(par);

                        // After printing, the status line is reset to red with an empty converted
                        // text.
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));

                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // For example, with helpDirectory set to "docs" the file opened is
                // docs/Od17p01.pdf.
                String[] ppp = {(helpDirectory + "/" + w_prghelp) + ".pdf"};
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

        JPanel p1 = new JPanel();

        p1.add(poruka, BorderLayout.CENTER);

        JPanel p = new JPanel();
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = this.getContentPane();

        // Adding the scroll pane again moves it from the centre slot to the top; the status panel
        // takes the centre and the buttons the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });

    }

    /**
     * Renders cell values as day.month.year, right-aligned, and null as an empty cell.
     */
    static class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {
        }

        public void setValue(Object value) {
            // Falls back to the default locale date format if no formatter is set.
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Counts the active rows, then reads name and day count for up to that many rows into a vector
     * of two-element row vectors; returns null if any step throws.
     */
    static public Vector getFileStats() {
        try {
            String sql;

            sql = " select   naziv ,  br_dana  from go_tparams_t  where aktivno = 1  order by sifra";
            // Uses the same aktivno filter as the main query, so the count matches the rows it
            // returns.
            String sql_count = "select count(*) from go_tparams_t where aktivno=1";

            java.sql.Statement stmt_read = con.createStatement();
            java.sql.ResultSet rs = stmt_read.executeQuery(sql);
            java.sql.Statement stmt_count = con.createStatement();
            java.sql.ResultSet rs1 = stmt_count.executeQuery(sql_count);
            // count(*) always yields one row, so this next() is expected to succeed.
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            Vector results = new Vector();
            Vector red = null;
            int i = 0;

            // The loop ends at whichever comes first, the count or the end of the result set; e.g.
            // a count of 3 with 3 rows reads exactly 3.
            while ((i < wbrojac) && (rs.next())) {
                red = new Vector();
                // The two leading spaces act as left padding inside the name cell.
                red.add("  " + rs.getString("naziv"));
                red.add(rs.getString("br_dana"));

                results.add(red);

                i = i + 1;
            }
            rs.close();
            stmt_read.close();
            return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
    }

    /**
     * setModel rebuilds the table's columns from the model, which drops the header font, widths
     * and renderers, so all of them are set again below.
     */
    public static void pomrefresh() {
        Vector pom = getFileStats();
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(450);
        jt.getColumnModel().getColumn(1).setPreferredWidth(140);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_left);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

    /**
     * Expects at least seven arguments in this order: company, level, warehouse, store, year,
     * status, operator.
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
            // The connection is opened first because the constructor already queries through it.
            con = IniXml.getConnection();
            Od17p01 tf = new Od17p01();
            tf.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try {
                        con.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }
            });
            tf.setVisible(true);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}

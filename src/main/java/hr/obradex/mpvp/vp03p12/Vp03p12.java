/*
 * Lists every row of table tdrzava (code and name, ordered by name) in a read-only table and hands
 * the selected row to Vp03p12_0. The constructor reads settings through IniXml, opens a JDBC
 * connection and fills the table from getFileStats; pomrefresh reloads the same query into _model,
 * and the Refresh button calls it. OK first checks the operator's rights through Autorizacija for
 * program Vp03p12_1 and, if a row is selected, passes the session values with the selected code
 * and name to Vp03p12_0, then hides and disposes this window. Closing the window closes the
 * connection.
 */
package hr.obradex.mpvp.vp03p12;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp03p12 extends MyJFrame {

    public String w_prghelp          = "Vp03p12";
    public String helpDirectory      = "";
    public String databaseDirectory  = "";
    public String sNameOfPdf         = "";
    public String acrobatpath        = "";
    public String pdfDirectory       = "";
    public String dbDriver           = "";
    public String dbUrl              = "";
    public String dbUser             = "";
    public String dbPassword         = "";
    public String dateFormat         = "";

    public Connection con;
    /**
     * Row count from the last count query; getFileStats uses it as the upper bound when copying
     * rows.
     */
    public int       wbrojac         = 0;

    protected JLabel poruka;
    public String    sql_where       = " ";

    public String    w_poduzece      = "0";
    public String    w_nivo          = "0";
    public String    w_skladiste     = "0";
    public String    w_trgovina      = "0";
    public String    w_godina        = "0";
    public String    w_status        = "0";
    public String    w_operater      = "";
    public String    w_prg           = "";

    Vp03p12           f1;
    public static JFrame            tf;

    JTable           jt;
    public JTextArea w_komentar;

    Vector           vnames;
    /**
     * Model that pomrefresh fills; the first table is built straight from vectors, so this model
     * is used only after a refresh.
     */
    DefaultTableModel _model         = new DefaultTableModel();

    /**
     * Expects at least eight args: company, level, warehouse, shop, year, status, operator and
     * program key.
     */
    public Vp03p12(String[] args) {

        super.setTitle("Izaberi jezik !");
        setLocation(110, 100);
        setSize(500, 530);

        f1 = this;

        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        w_prg       = args[7];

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
        dateFormat = IniXml.opcije.get("dateFormat", "N/A");
        
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Only the connection is closed here; no caller is notified.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {
                }
            }
        });
        // Rows are loaded before the table exists because the JTable constructor below needs the
        // data vector.
        Vector stats = getFileStats();

        vnames = new Vector();
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Država "));

        // Every cell is read-only, so a double-click only selects the row.
        jt = new JTable(stats, vnames) {

            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };

        // With auto-resize off, the preferred widths below (100 and 388) are the actual column
        // widths.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 95, 800, 800);
        // Header font and column widths
        Font pomfont = new Font("Dialog", Font.BOLD, 15);

        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(388);

        // Right alignment for the code column
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        // Only the code column (index 0) gets the right-aligned renderer; the centered renderer is
        // built but not assigned.
        TableColumn namecol1 = jt.getColumnModel().getColumn(0);
        namecol1.setCellRenderer(renderer_right);

        JButton JB_dodavanje = new JButton("Ok");
        JB_dodavanje.setMnemonic(KeyEvent.VK_O);
        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);

        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_refres.setMnemonic(KeyEvent.VK_H);

        JB_dodavanje.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {

                // Slots 0 to 5 carry the session values; slot 6 holds the program name for the
                // rights check and is then replaced by the operator.
                String[] par = {"", "", "", "", "", "", "", "", "", ""}; //pozivom programa za rad sa tablicama

                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp03p12_1";

                int yk = jt.getSelectedRow();

                //autorizacija da li operater ima pravo da se uopste poziva ovaj program
                if (!Autorizacija.Autorizacija(par)) {
                    // A refusal stops here before the selection is checked.
                    Fun.ErrDialog(null, "Niste autorizirani!");
                    return;
                }

                try {

                    // getSelectedRow is -1 with no selection, which shows a prompt instead of
                    // opening the next window.
                    if (yk > -1) {
                        par[6] = w_operater;
                        par[7] = jt.getValueAt(yk, 0).toString();
                        par[8] = jt.getValueAt(yk, 1).toString();
                        par[9] = w_prg.trim();

                        // The frame is hidden before Vp03p12_0 opens and disposed after its main
                        // returns.
                        f1.setVisible(false);
                        Vp03p12_0.main(par);
                        f1.dispose();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));

                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj drzavu"));
                    }

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        JB_refres.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                // Reloads the data and resets the column settings through pomrefresh.
                pomrefresh();
            }
        });
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // Help opens helpDirectory/Vp03p12.pdf through Fun.run.
                String[] ppp = new String[1];
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel p1 = new JPanel();
        // JPanel's default FlowLayout ignores the BorderLayout constraint, so components are
        // simply laid out in a row.
        p1.add(poruka, BorderLayout.CENTER);


        JPanel p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // Adding jsp again moves it from CENTER to NORTH; CENTER then holds the message panel.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);

        contentPane.add(p, BorderLayout.SOUTH);
        setContentPane(contentPane);
        Fun.center(this);
    }

    /**
     * Date cell renderer whose pattern comes from the dateFormat setting.
     */
    class DateRenderer extends DefaultTableCellRenderer {

        DateFormat formatter;

        public DateRenderer() {
            formatter = new SimpleDateFormat(dateFormat);
        }

        /**
         * A null value becomes an empty cell; otherwise the value is formatted and right-aligned,
         * and a default date format is used if no formatter is set.
         */
        public void setValue(Object value)
        {
            if (formatter == null) {

                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Runs the list query and a separate count query, then copies at most count rows into a vector
     * of two-element row vectors. If the count is 3 but the list returns only 2 rows, the loop
     * breaks after 2. Any error returns null.
     */
    public Vector getFileStats() {
        try {
            String sql = "select         t1.sifdrz     " //1
                         + ",        t1.nazdrz         "; //2

            sql += "from  tdrzava t1 ";

            sql += " order by t1.nazdrz";

            String sql_count = "select count(*) from tdrzava t1 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery(sql_count);
            // count(*) always returns exactly one row, so next() is not checked.
            rs1.next();
            wbrojac = rs1.getInt(1); // broj drzava

            rs1.close();
            stmt_count.close();

            Vector results = new Vector();
            Vector red = null;

            int i = 0;
            for (i = 0; i < wbrojac; i++) {
                if (rs.next()) {
                    red = new Vector();
                    red.add(rs.getString("sifdrz"));
                    red.add(rs.getString("nazdrz"));
                } else {
                    break;
                }
                results.add(red);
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
     * Replaces the table data with a fresh query. The par array built here is not passed on.
     */
    public void pomrefresh() {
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
        // Setting the model recreates the columns, so widths, header font and the right-aligned
        // renderer must be applied again below.
        jt.setModel(_model);

        // Header font and column widths
        Font pomfont = new Font("Dialog", Font.BOLD, 15);

        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(388);

        // Right alignment for the code column
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();

        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn namecol1 = jt.getColumnModel().getColumn(0);

        namecol1.setCellRenderer(renderer_right);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

    /**
     * Builds and shows the window; a failure in the constructor is printed and no window appears.
     */
    public static void main(String[] args) {
    try {
            Vp03p12 tf = new Vp03p12(args);
        tf.setVisible(true);
    } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
    }

    }

}

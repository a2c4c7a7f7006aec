/*
 * Shows a window that lists the organisational units of one company from table torgjed and
 * launches add, edit, delete, print and help actions. The constructor reads settings through
 * IniXml, opens a JDBC connection into con, fills the table once through getFileStats, and wires
 * the buttons. Each action button first passes the session values plus a program name to
 * Autorizacija and opens the matching form only when that returns true. pomrefresh reloads the
 * rows through getFileStats into _model, and the connection stays open until the window closes.
 */
package hr.obradex.li.li01p02;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Li01p02 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Li01p02";

	// *********************** globalne varijable za db i autor **********************************

	public String helpDirectory = "";
	/**
	 * Settings loaded from IniXml in the constructor; each falls back to "N/A" when the key is
	 * absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared connection used by every call of getFileStats; it stays null if driver loading or
	 * connecting fails, and is closed when the window closes.
	 */
	public Connection con;
	/**
	 * Row count returned by the count query in the most recent getFileStats call; it caps how many
	 * rows are read.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;

	/**
	 * Extra SQL appended after "poduzece = ?" in both queries; it must start and end with a space,
	 * because "order by" is concatenated right after it.
	 */
	public String sql_where = " ";

	/**
	 * Session values taken from the first seven program arguments and forwarded to Autorizacija
	 * and to every form launched from here.
	 */
	public String w_poduzece ="0";
	public String w_nivo     ="0";
	public String w_skladiste="0";
	public String w_trgovina ="0";
	public String w_godina   ="0";
	public String w_status   ="0";
	public String w_operater ="";

	/**
	 * Reference to this frame, kept because inside the anonymous listeners this names the
	 * listener; it is passed to the launched forms and to Fun.Greska.
	 */
	Li01p02 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Model installed only by pomrefresh, so the first refresh replaces the model the table was
	 * built with.
	 */
	DefaultTableModel _model   = new DefaultTableModel();

	public Li01p02 ( String [] args ) {
        super.setTitle(Fun.Convert("Odr`avanje org. jedinica"));
        f1 = this;
        setSize(800,530);
        Fun.center(this);

        // args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException,
        // which main catches and prints.
        w_poduzece =  args[0];
        w_nivo     =  args[1];
        w_skladiste=  args[2];
        w_trgovina =  args[3];
        w_godina   =  args[4];
        w_status   =  args[5];
        w_operater =  args[6];

        try {
            // A failed settings load is only printed, so the lookups below then return their "N/A"
            // defaults.
            IniXml.IniXml();
        } catch (Exception ep){
            ep.printStackTrace();
        }
        helpDirectory           = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver                = IniXml.opcije.get("dbDriver","N/A");
        dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
        dbUser                  = IniXml.opcije.get("dbUser","N/A");
        dbPassword              = IniXml.opcije.get("dbPassword","N/A");

        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings before asking DriverManager for a
            // connection; any failure leaves con null and is only printed.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing errors, including a null con, are swallowed so the window can still
                // close.
                try { con.close(); }
                catch (Exception e1) {};
            }
        });

        // First load of the rows; needs con and w_poduzece, which are set above.
        Vector stats = getFileStats();
        vnames = new Vector();
        // Seven headings, in the same order as the seven values getFileStats puts into each row.
        vnames.add(Fun.Convert("Nivo")      );
        vnames.add(Fun.Convert("\u0160ifra")     );
        vnames.add(Fun.Convert("Vlasnik")   );
        vnames.add(Fun.Convert("Naziv org. jed") );
        vnames.add(Fun.Convert("\u017diro ra\u010dun"));
        vnames.add(Fun.Convert("Adresa")  );
        vnames.add(Fun.Convert("Po\u0161ta")  );

        jt = new JTable(stats,vnames);
        // With auto-resize off the preferred widths below are kept: 3*70 + 4*200 = 1010 pixels,
        // wider than the 800-pixel frame, so the scroll pane shows a horizontal bar.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        this.getContentPane().add(jsp,BorderLayout.CENTER);
        this.getContentPane().setBounds(75,90,800,800);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(70);
        jt.getColumnModel().getColumn(2).setPreferredWidth(70);
        jt.getColumnModel().getColumn(3).setPreferredWidth(200);
        jt.getColumnModel().getColumn(4).setPreferredWidth(200);
        jt.getColumnModel().getColumn(5).setPreferredWidth(200);
        jt.getColumnModel().getColumn(6).setPreferredWidth(200);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        // Right-aligns the first three columns, the level, code and owner values.
        TableColumn namecol         = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        TableColumn namecol1        = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2        = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

        JButton JB_dodavanje   = new JButton("Dodavanje"); JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak    = new JButton("Ispravak");  JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi       = new JButton("Brisanje");  JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));  JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_stampaH     = new JButton(Fun.Convert("[tampa H."));
        JButton JB_trazi       = new JButton(Fun.Convert("Tra`i"));   JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres      = new JButton(Fun.Convert("Osvije`i")); JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help        = new JButton(Fun.Convert("Pomo}")); JB_help.setMnemonic(KeyEvent.VK_H);

        // -------  akcije ------------------------------------------

        JB_dodavanje.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // par[6] first carries the program name for the authorization check and is then
                // replaced by the operator before the form is opened.
                String[] par = {"","","","","","","",}; par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina; par[5]=w_status; par[6]="Li01p02_1";

                if ( Autorizacija.Autorizacija(par) ) {
                    try {
                        par[6]=w_operater;
                        Li01p02_1.main(par,f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_ispravak.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // getSelectedRow returns -1 when no row is selected, which leads to the message
                // branch instead of opening the form.
                int yk = jt.getSelectedRow();
                String[] par = {"","","","","","","","","",""}; par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina; par[5]=w_status; par[6]="Li01p02_2";

                if ( Autorizacija.Autorizacija(par) ) {
                    try {
                        if ( yk > -1 ) {
                            par[6]=w_operater;
                            // The selected row's first three cells, level, code and owner, are
                            // passed in par[7] to par[9] to identify the record for the form.
                            par[7]=jt.getValueAt(yk,0).toString();
                            par[8]=jt.getValueAt(yk,1).toString();
                            par[9]=jt.getValueAt(yk,2).toString();
                            Li01p02_2.main(par,f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj oj za ispravak"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_brisi.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Same flow as editing: authorization with a different program name, then the
                // selected row's first three cells are passed to the form.
                int yk = jt.getSelectedRow();
                String[] par = {"","","","","","","","","",""}; par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina; par[5]=w_status; par[6]="Li01p02_3";

                if ( Autorizacija.Autorizacija(par) ) {
                    try {
                        if ( yk > -1 ) {
                            par[6]=w_operater;
                            par[7]=jt.getValueAt(yk,0).toString();
                            par[8]=jt.getValueAt(yk,1).toString();
                            par[9]=jt.getValueAt(yk,2).toString();

                            Li01p02_3.main(par,f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj oj za brisanje"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_stampa.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The print form gets the array with par[6] still holding the program name, since
                // it is not replaced by the operator here.
                String[] par ={"","","","","","","",}; par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina; par[5]=w_status; par[6]="Li01p02_5";
                if ( Autorizacija.Autorizacija(par) ) {
                    try {
                        Li01p02_5 myprg = new Li01p02_5();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_stampaH.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The second print button checks authorization under the same program name as the
                // first but opens Li01p02_6.
                String[] par ={"","","","","","","",}; par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina; par[5]=w_status; par[6]="Li01p02_5";
                if ( Autorizacija.Autorizacija(par) ) {
                    try {
                        Li01p02_6 myprg = new Li01p02_6();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_trazi.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // After a successful check this handler only clears the message label.
                String[] par ={"","","","","","","",}; par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; par[4]=w_godina; par[5]=w_status; par[6]="Li01p02_6";
                if ( Autorizacija.Autorizacija(par) ) {
                    try {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_refres.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Reloads the rows from the database and restores column widths and renderers.
                pomrefresh();
            }
        });

        JB_help.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Builds the help file path from helpDirectory and w_prghelp and hands it to
                // Fun.run.
                String[] ppp = new String[1]; ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                try { Fun.run( ppp ); }
                catch (Exception e) { e.printStackTrace(); }
            }
        });

        // -----------  status ------------------------------------------------------

        poruka = new JLabel(" ");
        // The listeners above use poruka only when clicked, after this assignment, so they never
        // see it null.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // ----------- panel s alatima -----------------------------


        JPanel p1 = new JPanel();
        p1.add(poruka,BorderLayout.CENTER);

        JPanel p  = new JPanel();

        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak,  BorderLayout.CENTER);
        p.add(JB_brisi,     BorderLayout.CENTER);
        p.add(JB_stampa,    BorderLayout.CENTER);
        p.add(JB_stampaH,   BorderLayout.CENTER);
        p.add(JB_trazi,     BorderLayout.CENTER);
        p.add(JB_refres,    BorderLayout.CENTER);
        p.add(JB_help,      BorderLayout.CENTER);

        // ------------- content pane -----------------------------------

        Container contentPane = getContentPane();
        // Adding jsp again moves it from the center slot, where it was added earlier, to the north
        // slot; the message panel takes the center and the buttons the south.
        contentPane.add(jsp,BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p,  BorderLayout.SOUTH);

        this.setContentPane(contentPane);

    } // konstruktor

    /**
     * Renders a cell value with the pattern day.month.year; null becomes an empty string.
     */
    class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter=new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { }
        public void setValue(Object value) {
            // formatter is set when the field is declared, so this fallback to the default date
            // format runs only if formatter has been set to null.
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value==null) ? "" : formatter.format(value));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    // --- vrati vector od trazenih objekata

    public Vector getFileStats() {

        try {
            // Reads all units of the company bound to the first parameter; the columns are read by
            // name below, so their order here does not matter.
            String sql = "select  poduzece "
                    +",        nivoorg  "
                    +",        siforgj  "
                    +",        vlasnik  "
                    +",        nazorgj  "
                    +",        racziro  "
                    +",        adrorg   "
                    +",        posta      "
                    +"from  torgjed "
                    +"    where poduzece = ?";

            sql += sql_where;
            // Sorts by company, level and code, so rows come back grouped by level and ordered by
            // code.
            sql += "order by 1,2,3" ;

            // Counts the rows the same filter would return; the count limits the read loop below.
            String sql_count = "select count(*) from torgjed where poduzece = ?";
            sql_count += sql_where;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet  rs  = stmt_read.executeQuery();
            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece);
            ResultSet rs1 = stmt_count.executeQuery();

            // A count query always returns one row, so next() is called without a check.
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            Vector results = new Vector();
            Vector red     = null;
            int i = 0;
            // Reads until wbrojac rows are collected or the result set runs out: with a count of 5
            // and 5 rows, both limits are reached at once; if rows are added between the two
            // queries, only the first 5 are read.
            for (i=0; i<wbrojac;) {
                if (rs.next()==true) {
                    red = new Vector();
                    // The company column is selected but not copied, so each row holds seven
                    // values that match the seven headings.
                    red.add(rs.getString("nivoorg"));
                    red.add(rs.getString("siforgj"));
                    red.add(rs.getString("vlasnik"));
                    red.add(rs.getString("nazorgj"));
                    red.add(rs.getString("racziro"));
                    red.add(rs.getString("adrorg"));
                    red.add(rs.getString("posta"));
                    results.add(red);
                    i++;
                }
                else {break;}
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

    public void pomrefresh() {
        // The array is filled with the session values but not passed on.
        String[] par = {"","","","","","","",};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]=w_operater;
        Vector pom = getFileStats() ;
        // Replaces the data and column names of the shared model with the freshly read rows.
        _model.setDataVector(pom,vnames);
        // Installing a model makes the JTable rebuild its columns from the model, which drops
        // earlier widths and renderers; that is why the width and alignment setup from the
        // constructor is repeated below.
        jt.setModel(_model);
        Font pomfont = new Font("Dialog", Font.BOLD, 15); jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(70);
        jt.getColumnModel().getColumn(2).setPreferredWidth(70);
        jt.getColumnModel().getColumn(3).setPreferredWidth(200);
        jt.getColumnModel().getColumn(4).setPreferredWidth(200);
        jt.getColumnModel().getColumn(5).setPreferredWidth(200);
        jt.getColumnModel().getColumn(6).setPreferredWidth(200);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        // Clears the status message after each refresh.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
    }

    public static void main(String[] args) {
        try {
            // Builds the frame from the command-line arguments and shows it; any constructor
            // failure is printed together with "Error in main".
            Li01p02 tf = new Li01p02(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace(); System.out.println("Error in main");
        }
    }

}

/*
 * Swing frame whose grid of up to 2000 rows holds partner addresses (code, two name lines, street,
 * place code, place name). Rows are filled by typing a partner code into the first column, which
 * is looked up in tpartner joined to tmjesto, or by reloading the whole grid through pomrefresh
 * for a range of codes. pomrefresh1 and pomrefresh2 put price-list rows from tcjenik, or tcjenik
 * joined to tcijene, into the same shared model. main must run first: it stores the session
 * parameters in static fields, reads the settings, opens the static connection con and builds the
 * frame. The buttons pass those parameters, and for one of them the table itself, to the helper
 * programs Mp48p01_4, Mp48p01_6, Mp48p01_7 and Mp48p01_13.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.text.DecimalFormat;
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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * All data and widgets the loaders and refresh methods touch are static, so only one such frame
 * works at a time: a second instance would replace jt, poruka and w_samo_editor for every static
 * method.
 */
public class Mp48p01 extends MyJFrame {
    public static String w_prghelp  = "Mp48p01";
    public static String helpDirectory        = "";
    public static String databaseDirectory    = "";
    public static String sNameOfPdf = ""; 
    public static String acrobatpath  = "";
    public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Number of data rows the loaders build; every loader sets it to 2000 before filling rows.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line shared by the editor, the loaders and the buttons; red text reports errors, and
	 * the editor shows green while a code is being checked.
	 */
	protected static JLabel poruka;
    public static String sql_where  = "";
    /**
     * Session parameters copied from args 0 to 7 in main; each button repeats them into a fresh
     * par array for the authorization check and the helper programs.
     */
    public static String  p_poduzece = "0";
    public static String  p_nivo     = "0";
    public static String  p_skladiste = "0";
    public static String  p_trgovina = "0";
    public static String  p_godina   = "0";
    public static String  p_status   = "0";
    public static String  p_operater = "";
    public static String  p_sifart   = "0";
    /**
     * p_x and p_y are read from args 8 and 9 in main, while the frame is sized from p_x1 by p_y1
     * (800 by 600) and centred by Fun.center.
     */
    public static int       p_x      = 110;
    public static int       p_y      = 100;
    public static int       p_x1     = 800;
    public static int       p_y1     = 600;
    public static int       w_lindi  = 0;
    JFrame f1;
    public static JFrame tf;
    static JTable jt;
    /**
     * Instance kept for the static refresh methods, which need an enclosing object to create the
     * inner Cell_1_Editor.
     */
    static Mp48p01 w_samo_editor;
    public final JButton wartikli;
    /**
     * Partner button; it is enabled only while a code cell is being edited, because
     * getTableCellEditorComponent turns it on and isCellEditable and stopCellEditing turn it off.
     */
    public static JComponent p_sifpart;
    public JComponent p_sifpart1;
    public static String   temp_art = "";
    public  JFormattedTextField w_nazcije;
    static Vector vnames;
    /**
     * One model reused by every refresh; setDataVector replaces its rows and columns in place, so
     * the table keeps working on the same object.
     */
    static DefaultTableModel _model = new DefaultTableModel();
    /**
     * Result taken back from Mp48p01_13 by the Izbor button, and reused as the code range argument
     * when it is handed to pomrefresh.
     */
    public static String res[];
   public static DecimalFormat 	 kune;	
   public static DecimalFormat 	 kolicina;	

//==================================================================================================
    public Mp48p01() {
        super.setTitle("Štampa adresa za  partnera");
        setSize(p_x1, p_y1);
        Fun.center(this);
//------------------------------------------------------------------
        w_samo_editor = this;
        // Closes the shared connection when the window closes; if con was never opened, the
        // exception is caught and printed.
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
//------------------------------------------------------------------        
         try {
     		// Thirty asterisks let the field take up to thirty characters of any kind; if
     		// MaskFormatter throws, w_nazcije stays null.
     		MaskFormatter f_naziv = new MaskFormatter("******************************"); 
		   	w_nazcije = new JFormattedTextField(f_naziv);
			w_nazcije.setValue(new String(""));
        } catch (Exception e1) {
        }
        
        // All fields empty, so getFileStats takes its blank branch and never touches con; the grid
        // therefore opens even when the database connection failed.
        String rrr[] = { "", "", "", "", "", "", "", "", "", "" };
        final Vector stats = getFileStats(rrr);
        vnames = new Vector<Object>();
        vnames.add(Fun.Convert("Šifra "));
        vnames.add(Fun.Convert("Naziv partnera"));
        vnames.add(Fun.Convert("Naziv partnera"));
        vnames.add(Fun.Convert("Ulica"));
        vnames.add(Fun.Convert("Mjesto"));
        vnames.add(Fun.Convert("Naziv mjesta"));
        // Every cell reports editable, and each query also disables the Partner button and clears
        // the status line. JTable asks this before it fetches the editor, so for column 0
        // Cell_1_Editor then enables the button again.
        jt = new JTable(stats, vnames) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
               wartikli.setEnabled(false);
               poruka.setText(" ");
               return true;
            }
        };
        // Enter is bound to the move-right action in all three input maps, so it steps to the next
        // cell in the row rather than the row below, whichever component holds focus.
        jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        // With auto-resize off, the preferred widths set below are kept and the table scrolls
        // sideways rather than squeezing the columns into 790 pixels.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
        jt.getColumnModel().getColumn(2).setPreferredWidth(250);
        jt.getColumnModel().getColumn(3).setPreferredWidth(250);
        jt.getColumnModel().getColumn(4).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(5).setPreferredWidth(250);
        // Only the code column gets the validating editor; the other five use the default editor
        // with no lookup.
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(new Cell_1_Editor());
//------------------------------------------------------------------
        wartikli = new JButton("Partner");
        wartikli.setMnemonic(KeyEvent.VK_A);
        JButton JB_snimi = new JButton("Snimi");
        JB_snimi.setMnemonic(KeyEvent.VK_D);
        JButton JB_ucitaj = new JButton("Učitaj");
        JB_ucitaj.setMnemonic(KeyEvent.VK_B);
        JButton JB_izbor = new JButton("Izbor");
        JB_izbor.setMnemonic(KeyEvent.VK_I);
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_stampa1 = new JButton(Fun.Convert("[tampa 7 X 2"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_exit = new JButton(Fun.Convert("Exit"));
        JB_exit.setMnemonic(KeyEvent.VK_X);
        JButton JB_osvjezi = new JButton(Fun.Convert("Osvježi"));
        JB_osvjezi.setMnemonic(KeyEvent.VK_O);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
//------------------------------------------------------------------
        JB_snimi.addActionListener(new ActionListener() {
            // Every handler below follows the same two steps: par[6] first carries a permission
            // key for Autorizacija.Autorizacija, and once that returns true, par[6] and par[7] are
            // overwritten with the operator and p_sifart before anything else runs.
            public void actionPerformed(ActionEvent evt) {
                String   par[] = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01_5";
                // If the check returns false, Fun.Greska is called with f1, which this class never
                // assigns.
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        par[7] = p_sifart;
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
//------------------------------------------------------------------
        JB_ucitaj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String   par[] = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01_5";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        par[7] = p_sifart;
                        // The price list is loaded only when the name field holds something after
                        // trimming, so an empty field leaves the grid untouched.
                        if (w_nazcije.getText().trim().compareTo("") != 0) {
                            pomrefresh1(w_nazcije);
                        }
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

//------------------------------------------------------------------
        JB_osvjezi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String   par[] = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01_5";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        par[7] = p_sifart;
                        // Same guard as for Učitaj, but it calls pomrefresh2, which also binds
                        // p_trgovina to select that shop's prices.
                        if (w_nazcije.getText().trim().compareTo("")!=0)
                        pomrefresh2(w_nazcije);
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
//------------------------------------------------------------------
        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String   par[] = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01_5";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        par[7] = p_sifart;
                        // The printout gets only the parameter array, not the table, unlike the 7
                        // X 2 button below.
                        Mp48p01_4 myprg = new Mp48p01_4(par);
                        try {myprg.wait(100);} catch (Exception e) {};
                	    Mp48p01_4.main(par);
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
//------------------------------------------------------------------
        JB_stampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String   par[] = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01_7";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        par[7] = p_sifart;
                        // The current JTable is handed over together with the parameters, so this
                        // printout works on whatever rows are on screen.
                        Mp48p01_7 myprg = new Mp48p01_7(par, jt);
                        try {myprg.wait(100);} catch (Exception e) {};
                	    Mp48p01_7.main(par, jt);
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
//------------------------------------------------------------------
        JB_izbor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String   par[] = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01_13";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        par[7] = p_sifart;
                        Mp48p01_13 myprg = new Mp48p01_13(par);
                        Mp48p01_13.main(par);
                        // Mp48p01_13.main runs first, and the value it leaves behind is read
                        // through the instance created on the line above.
                        res = myprg.Mp48p01_13_ret();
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
//------------------------------------------------------------------
        JB_exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // tf is the frame created in main, so this handler relies on main having built the
                // window.
                tf.setVisible(false);
                tf.dispose();
            }
        });
        
//------------------------------------------------------------------
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
               {
                // Help opens helpDirectory plus "/Mp48p01.pdf" through Fun.run; helpDirectory is
                // "N/A" when the setting is missing.
                String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
                try{Fun.run (ppp);}catch(Exception e){e.printStackTrace();}
               }
        });
//------------------------------------------------------------------
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nine slots, one fewer than the other handlers. There is no authorization step
                // here: par[6] is set to the key and then replaced by the operator straight away.
                String par[] = {"", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01";
                try {
                    par[6] = p_operater;
                    par[7] = "";
                    // The editor's text field, stored in p_sifpart by getTableCellEditorComponent,
                    // is passed along with the parameters.
                    Mp48p01_6.main(par, p_sifpart);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
//------------------------------------------------------------------
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
//------------------------------------------------------------------
        wartikli.setEnabled(false);
//------------------------------------------------------------------
        final JPanel p1 = new JPanel();
        // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the label
        // and the buttons simply flow centred in a row.
        p1.add(poruka, BorderLayout.CENTER);
//------------------------------------------------------------------
        final JPanel p = new JPanel();      // gumbi
        		p.add(wartikli, BorderLayout.CENTER);
                p.add(JB_izbor, BorderLayout.CENTER);
                p.add(JB_stampa, BorderLayout.CENTER);
                p.add(JB_stampa1, BorderLayout.CENTER);
        		p.add(JB_exit, BorderLayout.CENTER);
                p.add(JB_help, BorderLayout.CENTER);
//------------------------------------------------------------------
        Container contentPane = getContentPane();
        contentPane.setLayout( null );
        getContentPane().add(jsp);
        jsp.setBounds(0, 0, 790, 500);
        contentPane.add(p1);
        p1.setBounds(0, 501, 800, 30);
        contentPane.add(p);
        p.setBounds(0, 531, 800, 80);
//------------------------------------------------------------------
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });
    }
//------------------------------------------------------------------
    public static Vector getFileStats(String[] res) {
        // res[1] is the upper code and decides the path: an empty or non-numeric value, or zero,
        // gives the blank grid, and any other number runs the query.
        int pomm = 0;
        try {
            pomm = Integer.parseInt(res[1]);
        } catch (Exception e) {
        }
        // Blank grid: 2000 rows of six single-space cells, with no trailing marker row, unlike the
        // query path.
        if (pomm == 0) {
            Vector results = new Vector();
            Vector red = null;
            wbrojac = 2000;
            int i = 0;
            for (i = 0; i < wbrojac; i++) {
                red = new Vector();
                red.add(" ");
                red.add(" ");
                red.add(" ");
                red.add(" ");
                red.add(" ");
                red.add(" ");
                results.add(red);
            }
            return results;
        }

        try {
        // The SELECT lists fifteen columns, but only the six shown in the grid are read from each
        // row.
        String sql =   " select  t1.sifpart  " +
                      ",t1.nazpart1 "   +
                      ",t1.nazpart2 "   +
                      ",t1.ulpart   "   +
                      ",t1.sifmje   "   +
                      ",t2.nazmje   "   +
                      ",t1.zirorac  "   +
                      ",t1.kontakt  "   +
                      ",t1.telefon  "   +
                      ",t1.fax      "   +
                      ",t1.napomena "   +
                      ",t1.email    "   +
                      ",t1.url      "   +
                      ",t1.pdvbroj  "   +
                      ",t1.tipira    "  +
                      "from tpartner t1 " +
                      ", tmjesto t2    "+
                      "where t1.sifmje   = t2.sifmje     " +
                      "and t1.poduzece = ? "+
                      "   and t1.sifpart between ? and ? "+
                      " order by 1";
        // The count statement binds the range first and the company last, matching its own
        // placeholder order, which differs from the read statement above.
        String sql_count = "select count(*) "+
                           " from tpartner t1 "+
                           " where t1.sifpart between ? and ? "+
                           "   and t1.poduzece = ?";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        // The range compares codes as strings through setString, so the order between ? and ? is
        // the database's ordering for that column type.
        stmt_read.setString(2, res[0]);
        stmt_read.setString(3, res[1]);
        ResultSet rs = stmt_read.executeQuery();
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, res[0]);
        stmt_count.setString(2, res[1]);
        stmt_count.setString(3, p_poduzece);
        ResultSet rs1 = stmt_count.executeQuery();
        rs1.next();
        // wbrojac is set to 2000 here rather than taken from the count, so the grid always has
        // 2000 data rows.
        wbrojac = 2000;
        rs1.close();
        stmt_count.close();
        if (wbrojac > 2000) {
            wbrojac = 2000;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Izabrano više od 2000 naljepnica - štampam samo 2000 !!!"));
        }
            Vector results = new Vector();
            Vector red = null;
            int i = 0;
            for (i = 0; i < wbrojac; i++) {
                // Matches fill rows from the top in code order, and the remaining slots get blank
                // rows; with three matching partners that gives 3 filled rows and 1997 blank ones.
                if (rs.next()) {
                    red = new Vector();
                    red.add(rs.getString("sifpart"));
                    red.add(rs.getString("nazpart1"));
                    red.add(rs.getString("nazpart2"));
                    red.add(rs.getString("ulpart"));
                    red.add(rs.getString("sifmje"));
                    red.add(rs.getString("nazmje"));
                    results.add(red);
                } else {
                    red = new Vector();
                    red.add(" ");
                    red.add(" ");
                    red.add(" ");
                    red.add(" ");
                    red.add(" ");
                    red.add(" ");
                    results.add(red);
                }
            }
            // A trailing one-cell row is appended after the data, so the result holds wbrojac + 1
            // rows; setDataVector later pads it to the header count with nulls.
            red = new Vector();
            red.add("");
            results.add(red);
            rs.close();
            stmt_read.close();
            return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
    }

//==================================================================================================

public static Vector getFileStats1(JFormattedTextField w_nazcije) {
    // Loads price-list rows from tcjenik for the company whose nazcije equals the trimmed field
    // text, ordered by article code.
    try {
        String sql =   "select t1.sifart " +
                        ",    t1.nazart " +
                        ",    t1.jmjere " +
                        ",    t1.cijena1" +
                        ",    t1.cijena2 "+
                        " from tcjenik t1 "+
                        "where        t1.poduzece = ? "+
                        "  and t1.nazcije  =  ?"+
                        " order by 1";
String sql_count = "select count(*) "+
                    " from tcjenik t1 "+
                    "where        t1.poduzece = ?"+
                    "   and t1.nazcije  =  ?"+
            " order by 1";

PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, p_poduzece);
stmt_read.setString(2, w_nazcije.getText().trim());
ResultSet rs = stmt_read.executeQuery();
PreparedStatement stmt_count = con.prepareStatement(sql_count);
stmt_count.setString(1, p_poduzece);
stmt_count.setString(2, w_nazcije.getText().trim());
ResultSet rs1 = stmt_count.executeQuery();
rs1.next();
// As in getFileStats, the count result is read but wbrojac is fixed at 2000.
wbrojac = 2000;
rs1.close();
stmt_count.close();
if (wbrojac > 2000) {
 wbrojac = 2000;
 poruka.setForeground(Color.red);
 poruka.setText(Fun.Convert("Izabrano više od 2000 cijena - štampam samo 2000 !!!"));
}
	Vector results = new Vector();
	Vector red = null;
	int i = 0;
	for (i = 0; i < wbrojac; i++) {
		if (rs.next()) {
			red = new Vector();
			red.add(rs.getString(1));
			red.add(rs.getString(2));
			red.add(rs.getString(3));
			red.add(rs.getString(4));
			red.add(rs.getString(5));
			// Matched rows get seven cells, five values and two empty strings, but vnames has six
			// headers, and DefaultTableModel.setDataVector cuts every row to the column count, so
			// the last empty cell is dropped.
			red.add("");
			red.add("");
			results.add(red);
		} else {
			// Unmatched slots get five blank cells, one short of the header count; setDataVector
			// pads the sixth with null.
			red = new Vector();
			red.add(" ");
			red.add(" ");
			red.add(" ");
			red.add(" ");
			red.add(" ");
			results.add(red);
		}
	}
	// Trailing one-cell row, as in getFileStats; the result has 2001 rows on success.
	red = new Vector();
	red.add("");
	results.add(red);
	rs.close();
	stmt_read.close();
	return results;
} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return null;
}
}

//==================================================================================================

public static Vector getFileStats2(JFormattedTextField w_nazcije) {
    try {
        // Same shape as getFileStats1, but prices come from tcijene for the shop in p_trgovina. An
        // article with no tcijene row for that shop drops out of the join and does not appear.
        String sql =    "select t1.sifart " +
                        ",    t1.nazart " +
                        ",    t1.jmjere " +
                        ",    t2.cijena1"  +
                        ",    t2.cijena2 "+
                        " from tcjenik t1, tcijene t2 "+
                        "where        t1.poduzece = ? "+
                        "  and t1.nazcije  =  ?"+
                        "   and t2.poduzece = t1.poduzece "  +
                        "   and t2.siftrg    = ?" +
                        "   and t2.sifart = t1.sifart "+
                        " order by 1";
String sql_count = "select count(*) "+
                    " from tcjenik t1 "+
                    "where        t1.poduzece = ?"+
                    "   and t1.nazcije  =  ?"+
            " order by 1";

// Three parameters in the read statement (company, list name, shop), but only two in the count,
// which has no join.
PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, p_poduzece);
stmt_read.setString(2, w_nazcije.getText().trim());
stmt_read.setString(3, p_trgovina);
ResultSet rs = stmt_read.executeQuery();
PreparedStatement stmt_count = con.prepareStatement(sql_count);
stmt_count.setString(1, p_poduzece);
stmt_count.setString(2, w_nazcije.getText().trim());
ResultSet rs1 = stmt_count.executeQuery();
rs1.next();
// wbrojac is fixed at 2000 again, so the row count here does not depend on how many articles the
// join finds.
wbrojac = 2000;
rs1.close();
stmt_count.close();
if (wbrojac > 2000) {
 wbrojac = 2000;
 poruka.setForeground(Color.red);
 poruka.setText(Fun.Convert("Izabrano više od 2000 cijena - štampam samo 2000 !!!"));
}
	Vector results = new Vector();
	Vector red = null;
	int i = 0;
	for (i = 0; i < wbrojac; i++) {
		if (rs.next()) {
			red = new Vector();
			red.add(rs.getString(1));
			red.add(rs.getString(2));
			red.add(rs.getString(3));
			red.add(rs.getString(4));
			red.add(rs.getString(5));
			red.add("");
			red.add("");
			results.add(red);
		} else {
			red = new Vector();
			red.add(" ");
			red.add(" ");
			red.add(" ");
			red.add(" ");
			red.add(" ");
			results.add(red);
		}
	}
	red = new Vector();
	red.add("");
	results.add(red);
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
     * Editor for the code column. It shares one JTextField across edits and checks the typed code
     * against the database before letting the edit finish.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
        JComponent component = new JTextField();

        /**
         * Registers the field with Fun.registerEnter, loads the cell text, enables the Partner
         * button and publishes the field in the static p_sifpart so the Partner handler can pass
         * it on.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            Fun.registerEnter(component);
            ((JTextField) component).setText((String) value);
            wartikli.setEnabled(true);
            // Only the most recently opened editor field is kept here, since p_sifpart is static.
            p_sifpart = component;
            return component;
        }

        public Object getCellEditorValue() {
            String ccc = ((JTextField) component).getText();
            return ccc;
        }

        /**
         * Returning false keeps the editor open on the invalid cell, so focus cannot leave the row
         * until the code matches a partner or the edit is cancelled.
         */
        public boolean stopCellEditing() {
            String s = (String) getCellEditorValue();
            poruka.setText("          ");
            poruka.setForeground(Color.green.darker());
            // jt.getEditingRow() is the row being edited; read_part writes the found partner into
            // that same row.
            if (!ctrl_art(s, jt.getEditingRow())) {
                String werrmsg = Fun.Convert("Partner ne postoji !!!");
                poruka.setForeground(Color.red);
                poruka.setText(werrmsg);
                return false;
            }
            wartikli.setEnabled(false);
            // super.stopCellEditing commits the editor text into column 0, replacing the code that
            // read_part wrote there with the text as typed, untrimmed.
            return super.stopCellEditing();
        }
    }

    /**
     * Stores the trimmed code in temp_art before the lookup, then clears the status line when the
     * lookup succeeds; read_part reports its own failures.
     */
    private boolean ctrl_art(String s, int red) {
        temp_art = s.trim();
        if (!read_part(s, red)) {
            return false;
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

//------------------------------------------------------------------
    private boolean read_part(String s, int red) {
        // the partner code is placed into the query unquoted, so only plain numbers are accepted
        if (!s.trim().matches("-?\\d+(\\.\\d+)?")) {
            // Empty text fails this pattern too, so clearing a code cell never ends with a
            // committed value.
            return false;
        }
        try {
            // Codes like 42 or -7.5 reach the query; 4a2 or an empty cell are rejected above
            // without touching the database.
            String sql =   " select  t1.sifpart  " +
                          ",t1.nazpart1 "   +
                          ",t1.nazpart2 "   +
                          ",t1.ulpart   "   +
                          ",t1.sifmje   "   +
                          ",t2.nazmje   "   +
                          ",t1.zirorac  "   +
                          ",t1.kontakt  "   +
                          ",t1.telefon  "   +
                          ",t1.fax      "   +
                          ",t1.napomena "   +
                          ",t1.email    "   +
                          ",t1.url      "   +
                          ",t1.pdvbroj  "   +
                          ",t1.tipira    " +
                          "from tpartner t1 , tmjesto t2    "+  
                          "where t1.sifmje   = t2.sifmje     " +  
                          "and t1.poduzece = ? "+
                          "   and t1.sifpart   = " + s.trim();
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // No row for this company and code: the status line shows the not-found message and
            // false keeps the editor open.
            if (!rs.next()) {
            	poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra partnera ne postoji !! "));
                stmt_read.close();
                return false;
            }
            // temp_art ends up holding the code as the database returns it, replacing the trimmed
            // input stored by ctrl_art.
            temp_art = rs.getString("sifpart");
            // Each of the six grid columns of the editing row is overwritten from the found
            // record, so typing a code fills in the whole address line.
            jt.setValueAt(rs.getString("sifpart"), red, 0);
            jt.setValueAt(rs.getString("nazpart1"), red, 1);
            jt.setValueAt(rs.getString("nazpart2"), red, 2);
            jt.setValueAt(rs.getString("ulpart"), red, 3);
            jt.setValueAt(rs.getString("sifmje"), red, 4);
            jt.setValueAt(rs.getString("nazmje"), red, 5);

            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Reloads the grid from getFileStats with args as the code range (args[0] low, args[1] high);
     * an empty or zero upper value gives 2000 blank rows. It needs the constructor to have run,
     * since it uses jt, vnames and w_samo_editor.
     */
    public static void pomrefresh(final String[] args) {
        final String par[] = {"", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        par[7] = p_sifart;
        // A null result from a failed query is passed on to setDataVector unchanged.
        Vector pom = getFileStats(args);
        _model.setDataVector(pom, vnames);
        // setModel rebuilds the column model from the model, dropping the earlier widths and
        // editor, which is why both are set again below.
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
        jt.getColumnModel().getColumn(2).setPreferredWidth(250);
        jt.getColumnModel().getColumn(3).setPreferredWidth(250);
        jt.getColumnModel().getColumn(4).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(5).setPreferredWidth(250);
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        // Cell_1_Editor is an inner class, so a static method must create it through the saved
        // frame instance.
        barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

    /**
     * Price-list variant of pomrefresh. It reapplies its own width set, the seventh only when the
     * model has that column.
     */
    public static void pomrefresh1(JFormattedTextField w_nazcije) {
        // Apart from the loader it calls, this method does the same steps as pomrefresh: reload
        // the shared model, reset the widths and reinstall the code editor.
        final String par[] = {"", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        par[7] = p_sifart;
        Vector pom = getFileStats1(w_nazcije);
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt.getColumnModel().getColumn(1).setPreferredWidth(350);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 68);
        jt.getColumnModel().getColumn(3).setPreferredWidth(130);
        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
        // vnames has six headers, so the column model holds six columns and this seventh width is
        // applied only if more headers are added.
        if (jt.getColumnModel().getColumnCount() > 6)
        jt.getColumnModel().getColumn(6).setPreferredWidth(130);
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

    /**
     * Same steps as pomrefresh1, but it loads through getFileStats2, so the prices shown are the
     * ones stored for shop p_trgovina.
     */
    public static void pomrefresh2(JFormattedTextField w_nazcije) {
        final String par[] = {"", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        par[7] = p_sifart;
        // The grid still shows the six partner headers from vnames over the article columns,
        // because the same vnames is reused.
        Vector pom = getFileStats2(w_nazcije);
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt.getColumnModel().getColumn(1).setPreferredWidth(350);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 68);
        jt.getColumnModel().getColumn(3).setPreferredWidth(130);
        jt.getColumnModel().getColumn(4).setPreferredWidth(130);
        jt.getColumnModel().getColumn(5).setPreferredWidth(130);
        if (jt.getColumnModel().getColumnCount() > 6)
        jt.getColumnModel().getColumn(6).setPreferredWidth(130);
        TableColumn barcode = jt.getColumnModel().getColumn(0);
        barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

//======================================================================================================
    public static void main(final String[] args) {
        // Arguments 0 to 7 are required; with fewer, an ArrayIndexOutOfBoundsException is thrown
        // here, outside any try block, and the frame is never built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifart = args[7];
        // Arguments 8 and 9 are optional; if they are missing or not numbers, p_x and p_y keep 110
        // and 100.
        try {
            p_x = Integer.parseInt(args[8]);
            p_y = Integer.parseInt(args[9]);
        } catch (Exception e1) {
        }
        try {
        // A failed settings load is only printed, and every lookup below then falls back to "N/A".
        try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
        helpDirectory        = IniXml.opcije.get("helpDirectory"       , "N/A");
        databaseDirectory    = IniXml.opcije.get("databaseDirectory"   , "N/A");
        pdfDirectory         = IniXml.opcije.get("pdfDirectory"        , "N/A");
        acrobatpath  		 = IniXml.opcije.get("acrobatpath"  , "N/A");
	    dbDriver    	     = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl                = IniXml.opcije.get("dbUrl"   , "N/A");
	    dbUser    			 = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword		     = IniXml.opcije.get("dbPassword", "N/A");  
		try {
		  String databaseDriverName = dbDriver;
		  // Loads the JDBC driver class by name before DriverManager opens the connection; a
		  // failure leaves con null, and the frame still opens on its blank grid.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		} 

            // The constructor needs poruka to exist before any editing, and the static refresh
            // methods need jt and w_samo_editor, all of which this call sets up.
            tf = new Mp48p01();
            tf.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                }
            });
            tf.setVisible(true);
        } catch (Exception e1) {
            e1.printStackTrace();
            System.out.println("Error in main");
        }
    }
//------------------------------------------------------------------
}

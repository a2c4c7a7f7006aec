/*
 * A window that lists places from table tmjesto (code and name) in a JTable and lets the user open
 * the add and edit screens, reload the list or open the help PDF. main stores seven session
 * values, reads the connection and path settings through IniXml, opens the static JDBC connection
 * con, then builds and shows the window. getFileStats runs the filtered query on con for the
 * constructor and for both reload paths. Because jt, vnames, _model and poruka are static,
 * pomrefresh can rebuild the table without a window reference once the constructor has run.
 */
package hr.obradex.mpvp.mp11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp11p01 extends MyJFrame
{
  public static String  w_prghelp = "Mp11p01";
  public static String helpDirectory   = "";
  public static String databaseDirectory   = "";
  public static String sNameOfPdf ="";
  public static String acrobatpath ="";
  public static String pdfDirectory       = "";
  public static String dbDriver   = "";
  public static String dbUrl   = "";
  public static String dbUser   = "";
  public static String dbPassword   = "";
  /**
   * Opened in main before the window is built and used by every getFileStats call. The constructor
   * and main both register a listener that closes it when the window closes, and JDBC treats a
   * second close as a no-op.
   */
  public static Connection con;
  /**
   * Total row count of tmjesto from the last getFileStats call, used as the upper bound of its
   * read loop.
   */
  public static int wbrojac = 0;
  /**
   * Static so that pomrefresh can reset it. It is created near the end of the constructor, after
   * the button listeners, which can only fire once construction has finished.
   */
  protected static JLabel poruka;
  /**
   * Appended unchanged after "where 1 = 1", so it must be empty or start with " and "; an empty
   * value lists every place.
   */
  public static String  sql_where = "";
  /**
   * Session values from main's args[0..6]. The add and edit buttons copy the first six into the
   * array that goes to Autorizacija and to the screens they open.
   */
  public static String w_poduzece = "0" , w_nivo = "0" , w_skladiste = "0" , w_trgovina = "0" , w_godina= "0" , w_status = "0" , w_operater = "";

  JFrame frame;
  Mp11p01 window;
  static JTable   jt;
  static Vector   vnames;
  /**
   * The constructor's table uses its own model built from the first result; every later reload
   * swaps in this shared model instead.
   */
  static DefaultTableModel _model = new DefaultTableModel();

	public Mp11p01 () {
		super.setTitle (Fun.Convert("Odr`avanje mjesta"));
		setSize (800,530);
		Fun.center(this);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            try {
              con.close();
            } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
        }
	    );
		// getFileStats returns null when the query fails. DefaultTableModel treats null data as
		// empty, so the window still opens, with an empty table.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra mjesta"));
		vnames.add(Fun.Convert("Naziv mjesta"));

		jt = new JTable(stats,vnames);
		// With auto-resize off, the preferred widths below are kept as set, and the scroll pane
		// scrolls sideways when the columns are wider than the view.
		jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed (false);
		JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, "Center");
    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new java.awt.Font("Dialog", 1, 15);
		jt.getTableHeader ().setFont(pomfont);
		jt.getColumnModel ().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel ().getColumn(1).setPreferredWidth(275);
    DefaultTableCellRenderer renderer_right =
        new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

	JButton				JB_dodavanje	= new JButton("Dodavanje");
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	JButton				JB_ispravak	= new JButton("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton				JB_refres	= new JButton(Fun.Convert("Osvije`i"));
	JB_refres.setMnemonic(KeyEvent.VK_O);
   JButton				JB_help		= new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);

	    JB_dodavanje.addActionListener (
		new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
                String[] par = { "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // Slot 6 first names the screen for the Autorizacija check. It is then overwritten
                // with the operator before Mp11p01_1.main receives the array, so the opened screen
                // gets the same seven-slot layout as main's args.
                par[6] = "Mp11p01_1";

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = w_operater;
                        Mp11p01_1.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));

                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(frame);
                }
            }
		}
	    );

	    JB_ispravak.addActionListener (
		new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
                // getSelectedRow returns -1 when nothing is selected. The authorization check
                // below still runs in that case, before the selection is tested.
                int selectedRow = jt.getSelectedRow();
                String[] par = { "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp11p01_2";

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        if (selectedRow > -1) {
                            par[6] = w_operater;
                            // Slot 7 carries the code of the chosen place from column 0, so
                            // Mp11p01_2 receives eight values. getValueAt takes the view row, the
                            // same indexing getSelectedRow returns.
                            par[7] = jt.getValueAt(selectedRow, 0).toString();
                            Mp11p01_2.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj mjesto za ispravak"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(frame);
                }
            }
		}
	    );

        // Reloads with the current sql_where. This copy sets widths 80 and 312, while the
        // constructor and pomrefresh use 70 and 275.
        JB_refres.addActionListener (
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    String[] par = {"", "", "", "", "", "", ""};
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = w_operater;
                    Vector pom = getFileStats();
                    // setDataVector signals a structure change, so the JTable rebuilds its
                    // columns. The widths and the right-aligned renderer are lost and must be
                    // applied again after every reload.
                    _model.setDataVector(pom, vnames);
                    jt.setModel(_model);
                    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
                    jt.getColumnModel().getColumn(1).setPreferredWidth(312);
                    DefaultTableCellRenderer renderer_right =
                            new DefaultTableCellRenderer();
                    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
                    TableColumn namecol = jt.getColumnModel().getColumn(0);
                    namecol.setCellRenderer(renderer_right);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                }
            }
              );

    JB_help.addActionListener(
	       new ActionListener() {
               public void actionPerformed( ActionEvent event ) {
                   String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                   try {
                      Fun.run(ppp);
                   } catch (Exception  e) {e.printStackTrace();}

            }
	       }
	    );

    poruka      = new JLabel   (" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel messagePanel = new JPanel();
    messagePanel.add(poruka, "Center");

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(JB_dodavanje, "Center");
    buttonPanel.add(JB_ispravak, "Center");
    buttonPanel.add(JB_refres, "Center");
    buttonPanel.add(JB_help, "Center");

    Container contentPane = getContentPane();
    // Adding jsp again moves it from the Center slot, where it was put above, to North. Center is
    // left to the message panel and South to the buttons.
    contentPane.add(jsp, "North");
    contentPane.add(messagePanel, "Center");
    contentPane.add(buttonPanel, "South");
	this.addWindowListener (
	    new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	    }
	);

  }
  /**
   * Cell renderer that prints a value with the pattern dd.MM.yyyy, right-aligned, and shows null
   * as an empty cell. A value that is neither a date nor a number makes DateFormat.format throw.
   */
  static class DateRenderer extends DefaultTableCellRenderer
  {
	  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	  public DateRenderer() { }

	  public void setValue(Object value)
	  {
            if (formatter==null)
            {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }

            setText((value==null)? "":formatter.format(value));
        	setHorizontalAlignment(SwingConstants.RIGHT);
		}
  }

    /**
     * Runs two queries on con: the filtered list ordered by the code column, and an unfiltered
     * count of all places. The count only caps the read loop, and a filtered result is normally no
     * larger. The loop therefore usually ends when rs.next returns false: with 120 places and 7
     * matches it stops after 7 rows. Returns a vector of two-element row vectors [sifmje, nazmje],
     * or null on any failure, including a null con.
     */
    public static Vector getFileStats() {
        try {
            String sql = "select sifmje, nazmje from tmjesto where 1 = 1 " + sql_where +
                    " order by 1";
            String sql_count = "select count(*) from tmjesto";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery(sql_count);

            // count(*) without group by always yields exactly one row, so the result of next is
            // not checked.
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            Vector results = new Vector();
            Vector row = null;

            int i = 0;
            for (i = 0; i < wbrojac; i++) {
                if (!rs.next()) {
                    break;
                }
                row = new Vector();
                row.add(rs.getString("sifmje"));
                row.add(rs.getString("nazmje"));

                results.add(row);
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
   * Static counterpart of the refresh button: it reloads with the current sql_where and reapplies
   * the 70/275 widths and the right-aligned code column. It needs a built window, since jt, vnames
   * and poruka are set only in the constructor.
   */
  public static void pomrefresh() {
        String[] par = { "", "", "", "", "", "", "" };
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
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(275);
        DefaultTableCellRenderer renderer_right =
                new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
    }

  /**
   * args must hold seven entries. These reads are outside the try, so a shorter array throws out
   * of main before any setting is read. A setting missing from the settings file yields "N/A".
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
                    try {
                        String databaseDriverName = dbDriver;
                        // Loading the driver class by name registers it with DriverManager. If
                        // loading or connecting fails, the error is only printed, con stays null
                        // and the window still opens. getFileStats then fails on con and returns
                        // null, so the table is empty.
                        Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                    Mp11p01 mainWindow = new Mp11p01();
                    mainWindow.addWindowListener(
                            new java.awt.event.WindowAdapter() {
                                public void windowClosing(WindowEvent e) {
                                    try {
                                        con.close();
                                    } catch (Exception sqle) {
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                                    }
                                }
                            }
                    );
                    mainWindow.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

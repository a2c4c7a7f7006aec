/*
 * Shows, in a Swing frame, the tcheck rows of one company and program whose kontrola is below 3,
 * as a three-column table. From it the user can open an edit form for the selected row, reload the
 * table, open a help PDF or launch Mp19p01. main copies nine positional arguments into static
 * fields, and the constructor then reads settings through IniXml, opens the static JDBC connection
 * and fills the table through getFileStats. The connection, table, message label and parameters
 * are all static, so the constructor must run before getFileStats or pomrefresh, and a second
 * frame would share and overwrite them.
 */
package hr.obradex.mpvp.mp19p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.tools.tools1_button;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.mpvp.mp40p01.Mp40p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.text.DecimalFormat;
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

public class Mp19p02 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Mp19p02.pdf.
	 */
	public static String w_prghelp = "Mp19p02";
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
	 * Shared by every query in this class; it stays null if the connect step in the constructor
	 * fails, and getFileStats then returns null.
	 */
	public static Connection con;

	/**
	 * Set by getFileStats to the row count from its count query, and used there as the loop limit.
	 */
	public static int wbrojac = 0;
	

	/**
	 * Static message line that the button listeners and pomrefresh write to; it is created near
	 * the end of the constructor, before the frame can be shown.
	 */
	protected static JLabel poruka;

	public static String sql_where = "";
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = " ";
	public static String p_program = " ";
	public static String p_naslov = " ";

	JFrame f1;

	private boolean DEBUG = false;

	public static DecimalFormat kune;

	public static int w_y = 100;

	static JTable jt;

	static Vector vnames;

	/**
	 * Used only by pomrefresh; the first table built in the constructor has its own model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/* Konstruktor klase */

	public Mp19p02(String[] args) {
		
		// p_naslov still holds whatever main stored, so the title is set again below once args[8]
		// has been copied.
		super.setTitle(Fun.Convert("Konfiguracija "+p_naslov));
        this.setSize(800 ,530);
        Fun.center(this);
		// args must have at least nine elements, or indexing throws before the frame is built.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_program   = args[7];
		p_naslov    = args[8];
		super.setTitle("Konfiguracija "+p_naslov);
	    // no extra action on window closing
	    addWindowListener(new WindowAdapter() {
	      // Empty handler: closing adds no steps of its own, and what the window does on close is
	      // left to the frame's default close operation.
	      public void windowClosing(WindowEvent e) {
	      }
	    });

	    //open the cfg file and read the parameters
	    try {
		// A failure here is only printed, and the lookups below still run.
		IniXml.IniXml();
	    }catch (Exception ep) {
        	ep.printStackTrace();
            }
	    // Each lookup passes "N/A" as the fallback value for a missing key.
	    helpDirectory      = IniXml.opcije.get("helpDirectory",    "N/A");
	    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory       = IniXml.opcije.get("pdfDirectory",      "N/A");
	    acrobatpath        = IniXml.opcije.get("acrobatpath",       "N/A");
	    dbDriver           = IniXml.opcije.get("dbDriver",          "N/A");
	    dbUrl              = IniXml.opcije.get("dbUrl",             "N/A");
	    dbUser             = IniXml.opcije.get("dbUser",            "N/A");
	    dbPassword         = IniXml.opcije.get("dbPassword",        "N/A");
	    try {
		    String databaseDriverName = dbDriver;
		    // Loads and instantiates the driver class named in the settings before DriverManager
		    // is asked for a connection with the configured URL, user and password.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
	  	    sqle.printStackTrace();
	  	    System.out.println(sqle.getMessage());
	        }


	// load the checks of this company and program into the table
	Vector stats = getFileStats(args);

	// The column order must match the row order built in getFileStats: naziv, sifra, id.
	vnames = new Vector();
	vnames.add(Fun.Convert("Opis"));
	vnames.add(Fun.Convert("Vrijednost"));
	vnames.add(Fun.Convert("Id"));

	jt = new JTable(stats, vnames);
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);

	// put the table in a scroll pane
	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);

	getContentPane().setBounds(75,90,800,800);
	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);
	// Column widths add up to 945 pixels, wider than the 800-pixel frame; with AUTO_RESIZE_OFF the
	// scroll pane shows a horizontal bar instead of shrinking the columns.
	jt.getColumnModel().getColumn(0).setPreferredWidth(625);
	jt.getColumnModel().getColumn(1).setPreferredWidth(160);
	jt.getColumnModel().getColumn(2).setPreferredWidth(160);
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	TableColumn namecol1 = jt.getColumnModel().getColumn(0);
	namecol1.setCellRenderer(renderer_left);
	TableColumn namecol2 = jt.getColumnModel().getColumn(1);
	namecol2.setCellRenderer(renderer_left);
	TableColumn namecol3 = jt.getColumnModel().getColumn(2);
	namecol3.setCellRenderer(renderer_left);
	jt.setFont(pomfont);

	int i = 0;
	// This local shadows the static wbrojac and holds only the number of rows now in the table.
	int wbrojac = jt.getRowCount();
	for(i = 0;i<wbrojac;i++) {
	jt.setRowHeight(i,30);
	}

	// buttons: edit, help, refresh and configuration
	JButton JB_ok   = new ispravak_button();
		// Both this button and the help button use Alt+H, and refresh and configuration share
		// Alt+R.
		JB_ok.setBorderPainted(false);
		JB_ok.setMnemonic(KeyEvent.VK_H);
		JB_ok.setToolTipText("Pomo\u0107");
	JButton JB_help = new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_help.setToolTipText("Pomo\u0107");
	JButton JB_refresh = new ispravak1_button();
		JB_refresh.setBorderPainted(false);
		JB_refresh.setMnemonic(KeyEvent.VK_R);
		JB_refresh.setToolTipText("Osvje\u017ei");
	JButton JB_tools = new tools1_button();
		JB_tools.setBorderPainted(false);
		JB_tools.setMnemonic(KeyEvent.VK_R);
		JB_tools.setToolTipText("Konfiguracija");
	JB_refresh.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
	    pomrefresh();
	}
	    });
	//
	JB_tools.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
	    // par[6] is overwritten inside the try, so Mp19p01.main receives p_operater there and a
	    // single space in par[8].
	    String[] par = { "", "", "", "", "", "", "", "", ""};
	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
            par[6] = "mp19p01";
      	    try {
            par[6] = p_operater;
	    par[7] = p_program;
	    par[8] = " ";
		Mp19p01.main(par);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	      }
            catch (Exception ep) { ep.printStackTrace(); }

	}
	    });
	//
	// open the edit form for the selected check
	JB_ok.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
	    // getSelectedRow returns -1 when no row is selected, which leads to the message branch
	    // below.
	    int yk = jt.getSelectedRow();
	    String[] par = { "", "", "", "", "", "", "", "", ""};
		par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
            par[6] = "Mp40p01_2";
      	    try {
		if(yk > -1) {
	       par[6] = p_operater;
	       par[7] = p_program;
	       // Column 2 holds the tcheck id, which is passed as the ninth argument.
	       par[8] = jt.getValueAt(yk,2).toString();
	       Mp40p01_20.main(par);
  	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(""));
		} else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Selektiraj check za ispravak"));
		}
	      }
            catch (Exception ep) { ep.printStackTrace(); }
	}
	    });
	// open the help PDF
	JB_help.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
	// With helpDirectory set to "help", the path is "help/Mp19p02.pdf".
	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	try {
	    Fun.run(ppp);
	  } catch(Exception e) {
	  	     e.printStackTrace();
	        }
	}
	    });
	//
	poruka = new JLabel("                                                                                     ");
	// The label was created with a long run of spaces, so the centred panel reserves room for
	// messages.
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);

	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);
	JPanel p = new JPanel();
	p.add(JB_ok, BorderLayout.CENTER);
	p.add(JB_refresh, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);
	p.add(JB_tools, BorderLayout.CENTER);

	JPanel textControlsPane = new JPanel();
	int w_x_koord = 30;
	int w_x_koord1 = 150;
	// Each constraint refers to a component by the name given in the add calls below, so those
	// keys must stay "jsp", "p1" and "p".
	String[] constraints = {"jsp.top=form.top+1",
				        "jsp.left=form.left+1",
					"jsp.right=form.right-1",
                			"jsp.right=form.right-1",
					"jsp.bottom=p1.top-10",
                			"p1.bottom=p.top-10",
					"p1.hcenter=form.hcenter",
					"p.bottom=form.bottom-8",
					"p.hcenter=form.hcenter"
	};
	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	// place the table, the message and the buttons on the form
	textControlsPane.add("jsp", jsp);
	textControlsPane.add("p1", p1);
	textControlsPane.add("p", p);
	// Adding jsp to the new panel takes it out of the old content pane, which this call then
	// replaces.
	setContentPane(textControlsPane);
    }

    /* reads the checks of the current company and program from the database */
    public static Vector getFileStats(String[] args) {
      // The args parameter is not read; the query binds the static p_poduzece and p_program
      // fields.
      try {
	String sql = "select t1.id    ,        t1.sifra "   //code
			 +",        t1.naziv    "   //name
			 +"from tcheck t1 "
			 +" where    " 	    //database where clause
			 +"              poduzece =  ? "
			 +" and   "
			 +"  program  = ? "
			 +" and   "
			 +"  kontrola < 3 "
			 +" order by 1,2,3";

	// The count query uses the same filter as the read query, so its number is the row total the
	// loop expects.
	String sql_count = "select count(*)  from  tcheck  t1 "
			     +" where    " 	  //database where clause
			     +"              poduzece =  ? "
			     +" and   "
			     +"  program  = ? "
			     +" and  "
			     +"  kontrola < 3 ";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, p_poduzece);
	stmt_read.setString(2, p_program);
	ResultSet rs = stmt_read.executeQuery();
	PreparedStatement stmt_count = con.prepareStatement(sql_count);
	stmt_count.setString(1, p_poduzece);
	stmt_count.setString(2, p_program);
	ResultSet rs1 = stmt_count.executeQuery();
	// count(*) always returns one row, so next() is called once without a check.
	rs1.next();
	wbrojac = rs1.getInt(1);
	rs1.close();
	stmt_count.close();
	Vector results = new Vector();
	Vector red = null;
	int i = 0;
	// The loop stops at whichever comes first, the count or the end of the result set: with a
	// count of 5 and 3 rows read, it adds 3 rows.
	for(i = 0;i<wbrojac && rs.next();i++) {
        red = new Vector();
	// The order within each row matches the column headers Opis, Vrijednost, Id.
	red.add(Fun.myGetString(rs,"naziv"));
	red.add(Fun.myGetString(rs,"sifra"));
	red.add(Fun.myGetString(rs,"id"));

        results.add(red);

      }
	rs.close();
	stmt_read.close();
	return results;

      } catch (Exception sqle) {
  	sqle.printStackTrace();
  	System.out.println(sqle.getMessage());
      }
	    // Any failure, such as a null connection or an SQL error, is printed and gives null
	    // instead of a list.
	    return null;
    }



        /**
         * Reloads the rows into the shared _model and shows it in the existing table, then
         * restores the message line to empty.
         */
        public static void pomrefresh() {
	// These values come from Mp40p01's static fields, but getFileStats does not read them, so the
	// reload uses this class's company and program.
	String[] par = {"", "", "", "", "", "", ""};
		par[0] = Mp40p01.p_poduzece;
		par[1] = Mp40p01.p_nivo;
		par[2] = Mp40p01.p_skladiste;
		par[3] = Mp40p01.p_trgovina;
		par[4] = Mp40p01.p_godina;
		par[5] = Mp40p01.p_status;
	        par[6] = Mp40p01.p_operater;
		Vector pom = getFileStats(par);
		_model.setDataVector(pom,vnames);
		// setModel rebuilds the table's columns from the new model, so the widths, renderers and
		// row heights below must be set again.
		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(625);
		jt.getColumnModel().getColumn(1).setPreferredWidth(160);
		jt.getColumnModel().getColumn(2).setPreferredWidth(160);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_left);
		jt.setFont(pomfont);
		int i = 0;
		int wbrojac = jt.getRowCount();
		for(i = 0;i<wbrojac;i++) {
		jt.setRowHeight(i,30);
		}

	poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
    }
    /* entry point: stores the parameters and opens the frame */
    public static void main(String[] args) {
	// These assignments run before the try, so a short array throws here rather than being caught
	// below.
	p_poduzece  = args[0];
	p_nivo      = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status    = args[5];
	p_operater  = args[6];
	p_program   = args[7];
	p_naslov    = args[8];
    	try {

	    // The constructor stores the same nine values again and does all the loading before the
	    // frame is shown.
	    Mp19p02 tf = new Mp19p02(args);
	    tf.setVisible(true);
	  } catch (Exception e) {
   	  	    e.printStackTrace();
		    System.out.println("Error in main");
	        }
    }

}

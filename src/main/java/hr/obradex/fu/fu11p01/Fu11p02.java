/*
 * Shows a frame that fills a one-column table from a placeholder query on tulican and offers an OK
 * button that runs Fu11p02_1 after an authorization check. The constructor stores the first seven
 * arguments, reads the IniXml options and opens the connection shared by getFileStats and the
 * window listener. It then builds the table, the message label and the button. Clicking OK asks
 * Autorizacija with the program name in slot 6; if allowed, slot 6 is swapped for the operator and
 * Fu11p02_1.main runs, after which the button is disabled and a green message shown. Otherwise
 * Fun.Greska is called.
 */
package hr.obradex.fu.fu11p01;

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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Fu11p02 extends MyJFrame {

	// Various objects
	public String w_prghelp = "Fu11p02";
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
	public int wbrojac = 0;

	// Elements
	JLabel poruka;

	public String sql_where = "";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/////////////////////////////////////////////////////////////////////
	//
	// Table
	//
	/////////////////////////////////////////////////////////////////////
	Fu11p02 f1;

	JTable jt;
	Vector vnames;
	DefaultTableModel  _model = new DefaultTableModel();

	/////////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	/////////////////////////////////////////////////////////////////////
	public Fu11p02(String[] args)
	{
		super.setTitle(Fun.Convert("Inicijalno punjenje tabele tobjektn"));
		setSize(900, 530);
    Fun.center(this);

 		// Kept because inside the button's anonymous listener "this" means the listener, while
 		// Fun.Greska needs the frame.
 		f1 = this;

		// parameters
 		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

    // Initialize IniXml
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   	dbDriver = IniXml.opcije.get("dbDriver","N/A");
  	dbUrl = IniXml.opcije.get("dbUrl","N/A");
  	dbUser = IniXml.opcije.get("dbUser","N/A");
  	dbPassword = IniXml.opcije.get("dbPassword","N/A");

  	// A failed connection leaves con null; getFileStats then fails on createStatement and returns
  	// null.
  	try {
  		String databaseDriverName = dbDriver;
  		Class.forName(databaseDriverName).newInstance();
  		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  	} catch (Exception sqle) {
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
  	}
 	  // Closes the shared connection when the window closes; any failure, including a null con, is
 	  // silently ignored.
 	  addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
     		try {
      		con.close();
     		} catch (Exception e1) {
		  	}
      }
    });

		/////////////////////////////////////////////////////////////////////
	  //
	  // Table
	  //
	  /////////////////////////////////////////////////////////////////////
	  Vector stats = getFileStats(args);
    vnames = new Vector();
    vnames.add(Fun.Convert("Place holder"));
    // table
    jt = new JTable(stats, vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    // scroll
    JScrollPane jsp = new JScrollPane(jt);
    // The scroll pane is added again at NORTH further down; a component sits in only one place in
    // a container, so NORTH is where it ends up.
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);

    // font
    Font pomfont = new Font("Dialog", 1, 12);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    // kolona 1
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);


		////////////////////////////////////////////////////////////////////
		//
		// Buttons
		//
		///////////////////////////////////////////////////////////////////
		JButton JB_dodavanje  = new JButton("OK");
		JB_dodavanje.setMnemonic('D');
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent A) {
				// Eight slots in the called program's argument order; index 6 first carries the
				// program name for Autorizacija and then the operator for the run, while index 7
				// stays empty.
				String par[] = {"", "", "", "", "", "", "", ""};
				par[0]       = p_poduzece;
				par[1]       = p_nivo;
				par[2]       = p_skladiste;
				par[3]       = p_trgovina;
				par[4]       = p_godina;
				par[5]       = p_status;
				par[6]       = "Fu11p02_1";
				boolean status_menu = Autorizacija.Autorizacija(par);
				if (status_menu) {
					try {
						par[6]  = p_operater;
            hr.obradex.fu.fu11p01.Fu11p02_1 myprg = new hr.obradex.fu.fu11p01.Fu11p02_1();
						myprg.main(par);
						// Reached only when main returns without an exception, so the button is
						// disabled after one successful run; an exception leaves it enabled and
						// the message unchanged.
						JB_dodavanje.setEnabled(false);
	  				// poruka is assigned later in the constructor, but the listener reads the
	  				// field only on a click, by which time it is set.
	  				poruka.setForeground(Color.green);
	  				poruka.setText(Fun.Convert("Procs zavr\u0161en"));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
			    Fun.Greska(f1);
	    	}
			}
		});

		////////////////////////////////////////////////////////////////////
		//
		// Poruke
		//
		///////////////////////////////////////////////////////////////////
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);


		////////////////////////////////////////////////////////////////////
		//
		// Main
		//
		///////////////////////////////////////////////////////////////////
		JPanel p = new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		Container contentPane = getContentPane();
	  contentPane.add(jsp, BorderLayout.NORTH);
	  contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);

	}

 /////////////////////////////////////////////////////////////////////
 //
 //  Get stats
 //
 /////////////////////////////////////////////////////////////////////
 public Vector getFileStats(String args[])
 {

 	// Any failure, such as con being null, is printed and makes the method return null instead of
 	// a Vector.
 	try {
   // sql
   String sql = "select 'place holder'"
   +"    from tulican  t1"
   +"     ";

   // Open recordset
   Statement stmt_read = con.createStatement();
   ResultSet rs =  stmt_read.executeQuery(sql); // A ResultSet contains the results of the SELECT statement

   // data
   Vector results = new Vector();
   Vector red = null;

   // Iterate
   while (rs.next()) {
	    	red = new Vector();
	    	// The value is text, so it is added as a string. An empty table gives an empty vector.
	    	red.add(rs.getString(1));
	    	results.add(red);
   }

   // close
   rs.close();
   stmt_read.close();

	 return results;

 	} catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    return null;
 	}

 }     /////// method


	/////////////////////////////////////////////////////////////////////
	//
	//  main
	//
	/////////////////////////////////////////////////////////////////////
	public static void main(String[] args)
		{

			// The constructor already connects and loads the rows, so args must hold at least
			// seven values before the frame is shown.
			try	{
				Fu11p02 tf = new Fu11p02(args);
				tf.setVisible(true);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("Error in main");
			}

		} ////// main

}

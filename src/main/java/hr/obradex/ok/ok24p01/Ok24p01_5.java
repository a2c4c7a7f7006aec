/*
 * Shows a read-only table of the datcij and cijena rows from tcijena_ok for one w_poduzece and one
 * w_normativ, newest datcij first. The constructor takes eight positional arguments, loads
 * settings through IniXml and opens a JDBC connection. It then calls getFileStats, which turns
 * each result row into a two-element Vector fed straight into the JTable. The table header and
 * cells are styled and centred afterwards. A help button opens a PDF named after w_prghelp, and a
 * window listener closes the connection when the user closes the window.
 */
package hr.obradex.ok.ok24p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.util.Enumeration;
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

public class Ok24p01_5 extends MyJFrame {

	String w_prghelp = "Ok24p01_5";
	
	String helpDirectory="";
	String databaseDirectory="";	
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	
	Connection con;
	
	int wbrojac=0;		
	protected static JLabel poruka;
	String sql_where="";			

	int insert_brojobrr=0;
	
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="";
	int w_normativ=0;
	
	JFrame f1;
	Ok24p01_5 f2;
	JTable jt; 
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
			
	/**
	 * args[0] to args[6] fill the w_ fields and args[7] must parse as an int, so a missing or
	 * non-numeric eighth entry throws before the window is built; main catches that. getFileStats
	 * is called only after the connection attempt because it reads through con.
	 */
	public Ok24p01_5(String[] args) {
          super.setTitle("Kartica cijene");
          setSize(350, 300);
          Fun.center(this);
      w_poduzece = args[0];
      w_nivo = args[1];		
      w_skladiste = args[2];		
      w_trgovina = args[3];		
      w_godina = args[4];				
      w_status = args[5];		
      w_operater = args[6];						
      w_normativ = Integer.parseInt(args[7]);
      
      try{
		IniXml.IniXml();
      }catch(Exception ep) { ep.printStackTrace();
      }		
     
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");    
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
    
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");    
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        
		// CONNECT TO DATABASE
		try { 		
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();		
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	  //Handle window closing correctly.
    addWindowListener(new WindowAdapter() {
       // Closes the connection opened in the constructor; if connecting failed, con is null and
       // the exception lands in the catch.
       public void windowClosing(WindowEvent e) {
 		  // DISCONNECT FROM DATABASE
			try {		
				con.close();
			} catch (Exception sqle) { sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
       }
    });

	// The query runs once during construction, so the table is filled once and never refreshed. On
	// any failure getFileStats returns null rather than an empty Vector.
	Vector stats = getFileStats();
    
    vnames = new Vector ();
    
	vnames.add(Fun.Convert("Datum"));
	vnames.add(Fun.Convert("Cijena"));
	
	// Returning false from isCellEditable makes every cell read-only, while row selection still
	// works.
	jt = new JTable(
				stats, vnames) {
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false;
				}
			};

	// With auto-resize off, the two preferred widths of 175 set below are kept as given. Together
	// they make 350 pixels, the same as the frame width, and wider content scrolls horizontally
	// instead of squeezing the columns.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);
 	getContentPane().add(jsp, BorderLayout.CENTER);
 	this.getContentPane().setBounds(75,90,800,800);
  
  //Bold table header - change font type and size
  Font pomfont=new Font("Dialog",Font.BOLD,15); 
	jt.getTableHeader().setFont(pomfont);  
    
  //Multi-line header renderer
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();        
	// One MultiLineHeaderRenderer instance is shared by every header cell. The columns exist here
	// because the JTable was built from vnames, so this loop covers both of them.
	Enumeration columns = jt.getColumnModel().getColumns();
	while (columns.hasMoreElements()) {
		((TableColumn)columns.nextElement()).
			setHeaderRenderer(h_renderer);
	}
	jt.getColumnModel().getColumn(0).setPreferredWidth(175);	
	jt.getColumnModel().getColumn(1).setPreferredWidth(175);	
	    
    //Align columns
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    
    // One centred renderer serves both columns, so the datcij and cijena strings appear centred
    // instead of left-aligned as DefaultTableCellRenderer shows text by default.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_center);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_center);

	JButton JB_help= new JButton(Fun.Convert("Pomo}")); 
	JB_help.setMnemonic(KeyEvent.VK_H);
	
	JB_help.addActionListener(
      new ActionListener() {
          public void actionPerformed(ActionEvent event) {
			 String [] ppp=new String[1];
			 ppp[0]=helpDirectory + "/" + w_prghelp + ".pdf";
			 try {
			    Fun.run(ppp); 
			 } catch(Exception e){ e.printStackTrace();}
          }
      }
		);		
	// poruka is static, so each new window replaces the label held by the class. It starts as a
	// single space so the row keeps its height while no message is shown.
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);
    JPanel p = new JPanel();
    p.add(JB_help, BorderLayout.CENTER);
    Container contentPane = getContentPane();
    // The scroll pane added earlier is placed again here. A component can occupy only one
    // BorderLayout position, so it ends up in NORTH, with the message panel in CENTER and the help
    // button in SOUTH.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);
    
    addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          }
    });
	}

	/**
	 * Formats a cell value as a two-digit day and month and a four-digit year separated by dots,
	 * right-aligned; a null value shows as empty text.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Builds the SELECT by concatenating w_poduzece and w_normativ as bare numbers, so w_poduzece
	 * must be numeric text. For w_poduzece 1 and w_normativ 42 the condition reads poduzece = 1
	 * and sifjel = 42. Both columns are read with getString, so the table holds the driver's
	 * string form of each value, ordered by datcij descending.
	 */
	Vector getFileStats() {
		try {
		   String sql="";
	      
		   sql = " select datcij, cijena "+
    		" from tcijena_ok "+
			   " where poduzece = "+w_poduzece+
			   "   and sifjel   = "+w_normativ+
			   " order by datcij desc";						 
			   
			Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		   	Vector results = new Vector();
		    Vector red=null;
		    
		    while (rs.next()) {
			 red = new Vector ();
		     red.add(rs.getString(1));
			 red.add(rs.getString(2));			
			 results.add(red);
 		    }
	        rs.close();
	        stmt_read.close();
			
			return results;	
				
		} catch(Exception sqle) { sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 return null;
	    }
	}
	
	/**
	 * Any exception from construction, such as a non-numeric args[7], is printed followed by Error
	 * in main, and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Ok24p01_5 tf = new Ok24p01_5(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	


}

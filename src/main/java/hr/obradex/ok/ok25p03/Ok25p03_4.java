/*
 * Lists the checklist rows stored in table tchk for one company and program pair, and lets the
 * user switch each row's status on or off. The rows are shown in a two-column table: a read-only
 * description and a tick box. main copies the nine arguments into static fields, loads the INI
 * options and opens the shared JDBC connection, then builds the frame. The constructor builds a
 * MyTableModel, which fills itself through getFileStats. Ok runs ins_data, which calls mje_slog
 * once per table row to write status 1 or 0 back to tchk. Closing the window closes the
 * connection.
 */
package hr.obradex.ok.ok25p03;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Everything is held in static fields, so main and the constructor read and write the same
 * parameters, options and connection.
 */
public class Ok25p03_4 extends MyJFrame {
	
	//=========================================
	// Declarations...
	public static String w_prghelp = "Ok25p03_4";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver   = "";
	public static String dbUrl      = "";
	public static String dbUser     = "";
	public static String dbPassword = "";

	/**
	 * Shared by getFileStats, mje_slog and the close listener added in main; each of the two
	 * connect blocks assigns it anew.
	 */
	public static Connection con;
	
   // Number of rows in the data set
   public static int wbrojac =0;

	/**
	 * Message line under the table: mje_slog turns it green before an update and shows the error
	 * text in red when an update fails.
	 */
	protected static JLabel poruka;
	
	public static String sql_where = "";
	
   //Passed-in data
  public static String p_poduzece   = "0";
   /**
    * These and p_poduzece are filled from args positions 0 to 8. Only p_poduzece and p_program
    * filter the tchk queries, and p_naslov goes into the title.
    */
   public static String p_nivo       = "0";
   public static String p_skladiste  = "0";
   public static String p_trgovina   = "0";
   public static String p_godina     = "0"; 
   public static String p_status     = "0";
   public static String p_operater   = " ";
   public static String p_program    = " ";
   public static String p_naslov     = " ";


	JFrame f1;
	public static JTable jt;

	/**
	 * When true, setValueAt prints every edit and dumps the whole data array to standard output.
	 */
	private boolean DEBUG = false;

	public static DecimalFormat kune ;
	
	public static int w_y = 100;

//===================================================================
public Ok25p03_4(String[] args) {
//===================================================================   
	
	super.setTitle(Fun.Convert("Konfiguracija "+p_naslov));
	// 800 pixels leaves room for the two fixed column widths set below, 647 + 140 = 787.
	setSize(800,530);
	Fun.center(this);
	

	//===================================================================
    // Passed-in data
	 //===================================================================
    p_poduzece   = args[0]; 
    // main has already set these statics before calling the constructor, which is why the title
    // line above can use p_naslov before this assignment.
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
    p_program    = args[7];
    p_naslov     = args[8];


    
    //Close handler
    this.addWindowListener(
        new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                }
            }
    );
   
    //=================================================
    // Get INI parameters from the file
    //=================================================
    try {
    	// Loads the INI options into IniXml.opcije; a failure is only printed, and the lookups
    	// below still run.
    	IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	
   	// Each lookup passes "N/A" as the default value.
   	helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");	
	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");	
	pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");	
	acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");	
	dbDriver         = IniXml.opcije.get("dbDriver", "N/A");	
	dbUrl            = IniXml.opcije.get("dbUrl", "N/A");	
	dbUser           = IniXml.opcije.get("dbUser", "N/A");	
	dbPassword       = IniXml.opcije.get("dbPassword", "N/A");	

	//=================================================
	//Connect to the database...
	//=================================================
	     try    {
     		    String databaseDriverName = dbDriver;
        		// Loads the JDBC driver class named in the INI; any failure is printed and con
        		// keeps its previous value.
        		Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 
             } catch (Exception sqle) {
                 sqle.printStackTrace() ;
                 System.out.println(sqle.getMessage());
             }


    //===================================================================
    // Create table...
    //===================================================================
    final JTable jt = new JTable(new MyTableModel());
    // With auto-resize off the table keeps the preferred widths set below, and the scroll pane
    // scrolls sideways if needed.
    jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);  
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(647);
    jt.getColumnModel().getColumn(1).setPreferredWidth(140);
 	 
 	 jt.setFont(pomfont);
 	 
 	 int i = 0;
	 // Count comes from the model, so it is the number of rows getFileStats returned.
	 int wbrojac =  jt.getRowCount();
	 for ( i=0; i < wbrojac ; i++)
	 {
		 // Rows 30 pixels high fit the 15-point bold font set on the cells.
		 jt.setRowHeight(i,30);
	 }
 	 
 	 
    
    //Create buttons...
    JButton JB_ok = new JButton("Ok");
    JB_ok.setMnemonic(KeyEvent.VK_O);

    JButton JB_help = new JButton(Fun.Convert("Pomo}")); 
    JB_help.setMnemonic(KeyEvent.VK_H);

   
    
    
    //===================================================================
    // Action
    //===================================================================
    JB_ok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        
           // Writes every row's tick state back; the boolean result is not shown to the user, and
           // failures appear only through poruka.
           ins_data(jt);

        }
    });
   

    JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            String ppp[] = new String[1];
			// Opens helpDirectory/Ok25p03_4.pdf by handing the path to Fun.run as a one-element
			// array.
			ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
            try {
            Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
                }

   		   

        }
    });	
  	  
			 
	
	
	
		// A single space keeps the label's height while it has no message.
		poruka = new JLabel(" "); 
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
	    JPanel p1 = new JPanel();
	    p1.add(poruka,BorderLayout.CENTER);


	
	   //=======================================
	   // create panel for buttons
	   //=======================================
	    JPanel p = new JPanel();
	    p.add(JB_ok,BorderLayout.CENTER);
	    p.add(JB_help,BorderLayout.CENTER);
	  
	   //=======================================
	   // layout here
	   //=======================================
	    Container contentPane = getContentPane();
	    // Re-adding jsp moves it to the top of the BorderLayout, so the table sits above the
	    // message panel, with the buttons at the bottom.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1,BorderLayout.CENTER);
	    contentPane.add(p,BorderLayout.SOUTH);
	   
	   
	    //=======================================
	    //Close event
	    //=======================================
        this.addWindowListener(
                new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                       }
                }
            );
 
}    
 
   //===================================================================
   //getFileStats
   //===================================================================
   public Object[][] getFileStats() {
    // Runs a count query first so the result array can be sized exactly. It then copies the
    // description (column 4) and status (column 5) of each row, ordered by poduzece, program and
    // redni.
    try {
        String sql = 
              " select t1.poduzece   , "+
              "        t1.program    , "+
              "        t1.redni      , "+     
			  "        t1.opis       , "+
              "        t1.status  "+
              "  from tchk t1 "+
              " where               poduzece =  ? "+
              " and   program  = ? " +
              " order by 1,2,3";
                
        // Uses the same filter as the read query, so the count matches the number of rows it
        // returns.
        String sql_count = 
              " select count(*) "+
              "  from tchk  t1 "+
              " where               poduzece =  ? "+
              " and   program  = ? ";
             

             
                          
       
        
        PreparedStatement stmt_read  = con.prepareStatement(sql) ;
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, p_program);
        ResultSet rs =  stmt_read.executeQuery(); 

        PreparedStatement stmt_count = con.prepareStatement(sql_count) ;
        stmt_count.setString(1, p_poduzece);
        stmt_count.setString(2, p_program);
        ResultSet rs1 =  stmt_count.executeQuery();

        rs1.next();
        // Stored in the static wbrojac as well as used for sizing below.
        wbrojac = rs1.getInt(1);
        
        
        rs1.close();
        stmt_count.close();                    
        
        
        Object stats[][] = new Object[wbrojac][2];
        
        int i=0;
        // Stops at the counted size or the end of the result set, whichever comes first; leftover
        // slots stay null.
        for(i=0 ; i<wbrojac && rs.next() ; i++ ) {
                
                 stats[i][0] = rs.getString(4);
                 // The status is trimmed and compared as text: "0" or " 0" gives false, and any
                 // other value such as "1" or "2" gives true. A null status throws and ends in the
                 // catch below.
                 if (rs.getString(5).trim().compareTo("0")==0)
                     stats[i][1] = new Boolean(false);
                 else
                     stats[i][1] = new Boolean(true);
                }
                 rs.close();                    
                 stmt_read.close();
                 return stats;
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // On any failure the model receives null instead of an array.
        return null;
        }        
}


//===================================================================
// ins_data
//===================================================================
public boolean ins_data(JTable jt) {
 int i = 0;
 boolean ok = true;
 // Row count from the table's model, which holds the rows getFileStats loaded.
 int wbrojac =  jt.getRowCount();
 for ( i=0; i < wbrojac ; i++)
 {
	 String pstatus = "";
	 boolean strue = false;
	 // Column 1 always holds a Boolean, set by getFileStats or by the tick-box editor through
	 // setValueAt.
	 strue = ((Boolean)jt.getValueAt(i,1)).booleanValue();
	 if (strue == true)
	 {
		 pstatus = "1";
	 }
	 else
	 {
		 pstatus = "0";
	 }
		 
	 // Uses the row position plus one as redni, so row 0 updates redni 1. This matches the rows
	 // only while their redni values run 1, 2, 3 with no gaps. A failure clears ok, but the
	 // remaining rows are still written.
	 if (!mje_slog(i+1,pstatus)) ok = false;
	 
 }
 return ok;
}

//==================================================
// mje_slog
 //==================================================
private boolean mje_slog(int redni,String status) {
    try {

    // Writes one row's status, keyed by company, program and redni. status arrives as "1" or "0"
    // and is bound as an integer.
    PreparedStatement stmt = con.prepareStatement("update tchk  set  "+ 
    	    "status  = ?  " + 
            " where             poduzece  =  ? "+
            " and program   = ? "+
            "and redni     =  ? "
          );
        stmt.setInt(1,Integer.parseInt(status));          
        stmt.setString(2,p_poduzece);
        stmt.setString(3,p_program);
        stmt.setInt(4,redni);
        
           
        // Turned green before the update runs; success leaves the message text unchanged.
        poruka.setForeground(Color.green.darker());
    
 	    stmt.executeUpdate() ;
        stmt.close();
        return true;
        
    } catch (Exception sqle) {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        // Any failure, including a parse or SQL error, shows its message in red and returns false
        // to ins_data.
        poruka.setForeground(Color.red);
        poruka.setText(sqle.getMessage());
        return false;
    }
}

//===================================================================
// Model
//===================================================================
class MyTableModel extends AbstractTableModel {
    /**
     * Column 0 shows the tchk description and column 1 the yes/no flag.
     */
    private String[] columnNames = {"Opis",
                                    "Da/Ne"};
    private Object[][] data;

    MyTableModel() {
      // Loads the rows once, when the table is built; later edits change only this array until Ok
      // writes them out.
      data = getFileStats();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
      return data.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    public Class getColumnClass(int c) {
        // Takes the class from row 0, so column 1 reports Boolean and JTable draws it as a tick
        // box.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        // Only column 1, the flag, can be edited; descriptions are read-only.
        if (col < 1) {
            return false;
        } else {
            return true;
        }
    }
 
    public void setValueAt(Object value, int row, int col) {
        if (DEBUG) {
            System.out.println("Setting value at " + row + "," + col
                               + " to " + value
                               + " (an instance of "
                               + value.getClass() + ")");
        }

        // Stores the edit in the array and notifies the table so the cell repaints; ins_data later
        // reads it back through jt.getValueAt.
        data[row][col] = value;
        fireTableCellUpdated(row, col);

        if (DEBUG) {
            System.out.println("New value of data:");
            printDebugData();
        }
    }

    /**
     * Prints each row's cells on one line and then a separator line.
     */
    private void printDebugData() {
        int numRows = getRowCount();
        int numCols = getColumnCount();

        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
                System.out.print("  " + data[i][j]);
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }
}

//=====================================================
public static void main(String[] args) {
	
	
	//Get arguments & initialize parameters
    p_poduzece   = args[0]; 
    // These are set before construction so the constructor's title line can already use p_naslov.
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
    p_program    = args[7];
    p_naslov     = args[8];

    try {
    	
 	    try {
 			// Loads the options here as well; the constructor loads them again and reconnects.
 			IniXml.IniXml();
 		} catch (Exception ep) {
 			ep.printStackTrace();
 		}
 		
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");	
	    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");	
    	pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");	
 	    acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");	
 	    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");	
    	dbUrl            = IniXml.opcije.get("dbUrl", "N/A");	
    	dbUser           = IniXml.opcije.get("dbUser", "N/A");	
    	dbPassword       = IniXml.opcije.get("dbPassword", "N/A");	
		
		try    {
 		    String databaseDriverName = dbDriver;
    		Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 
         	} catch (Exception sqle) {
             sqle.printStackTrace() ;
             System.out.println(sqle.getMessage());
         	}


        // The constructor opens its own connection and stores it in con, so the listener below
        // closes whatever con holds when the window closes.
        Ok25p03_4 tf = new Ok25p03_4(args);
        tf.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try {
                       // Runs when the user closes the window.
                       con.close();
                    } catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     }
                }
            }
        );
        tf.setVisible(true);
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
   }
}

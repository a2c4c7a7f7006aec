/*
 * Shows the rows of the tarhiva_log table in a read-only table window, ordered by date, time and
 * ordinal, all descending, and opens a detail window when a row is double-clicked. The constructor
 * copies seven launch arguments into fields, reads settings through IniXml and opens one JDBC
 * connection kept in con. It then calls getFileStats to turn each log row into six display strings
 * that feed the JTable. The refresh button reruns getFileStats through pomrefresh into _model. A
 * double click asks Autorizacija.Autorizacija for approval, then passes the context fields plus
 * two cells of the selected row to Arh001_3.main.
 */
package hr.obradex.arhiva;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class Arh001_2 extends hr.obradex.util.MyJFrame {
	
	 /**
	  * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	  */
	 public String       w_prghelp = "Arh001_2";							
	 public String       helpDirectory = "";							
	 public String		  databaseDirectory = "";							
	 public String       sNameOfPdf = "";							
	 public String       acrobatpath = "";							
	 public String       pdfDirectory = "";							
	 public String       dbDriver = "";							
	 public String       dbUrl = "";							
	 public String       dbUser = "";							
	 public String       dbPassword = "";       
	 /**
	  * Opened once in the constructor and used by every getFileStats call; stays null if the
	  * driver or login fails, in which case getFileStats catches the resulting exception and
	  * returns null.
	  */
	 public Connection   con;
	
	 /**
	  * Row count from the count query in getFileStats; it caps how many rows the read loop takes.
	  */
	 int                 wbrojac = 0;
	 
    /**
     * Status line under the table; it is created near the end of the constructor, before the
     * window is shown, so the click listener only reaches it once it exists.
     */
    protected JLabel poruka;
    public String sql_where = "";
    /**
     * Context values taken from args[0] to args[6]; they are forwarded unchanged to
     * Autorizacija.Autorizacija and to Arh001_3.
     */
    public String w_poduzece = "0";             
    public String w_nivo = "0";                 
    public String w_skladiste = "0";            
    public String w_trgovina = "0";             
    public String w_godina = "0";               
    public String w_status = "0";              
    public String w_operater = "";         
	 Arh001_2 f1;
    JTable             jt ;
    Vector             vnames;
    /**
     * Starts empty; pomrefresh fills it and swaps it in for the model the JTable was built with.
     */
    DefaultTableModel _model = new DefaultTableModel();

	  /**
	   * Needs at least seven arguments; with fewer, the args reads below throw before any window
	   * exists, and main prints the error.
	   */
	  public Arh001_2(String[] args) {
		   super.setTitle("Prikaz arhiva - <dupli klik za info>");
         f1 = this;
		   setSize(800, 530);
		   hr.obradex.util.Fun.center(this);
       
       w_poduzece = args[0];
       w_nivo = args[1];
       w_skladiste = args[2];
       w_trgovina = args[3];
       w_godina = args[4];
       w_status = args[5];
       w_operater = args[6];
       
       try {
         try {
		    	   // A failure here is only printed; the lookups below still run, each passing
		    	   // "N/A" as its default.
		    	   IniXml.IniXml();
		    } catch (Exception ep) {
			       ep.printStackTrace();
		    }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");    	  
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;    
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;    
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;    
        dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;					
        dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;					
        dbUser = IniXml.opcije.get("dbUser", "N/A") ;					
        dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;					
            
        try {
        	 String databaseDriverName = dbDriver;
             // Loads the configured driver class by name so DriverManager can find it; any failure
             // is printed and con is left unset.
             Class.forName (databaseDriverName).newInstance ();   
  		       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	     sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }
		
		    // This listener and the one registered below both close con; each swallows any
		    // exception thrown by close.
		    f1.addWindowListener(new WindowAdapter() {
		        public void windowClosing(WindowEvent e) {
		           try { 
                    con.close();
                } catch (Exception e1) {};
		    	  }
           });
         } catch (Exception e) {
               e.printStackTrace();        
               System.out.println ("Error in main");
         }
                 
         // Re-reads args[0] trimmed, so surrounding spaces are dropped before the value is
         // forwarded on a double click.
         w_poduzece = args[0].trim();
		   addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) {
			      try { 
			    	  con.close();
			      } catch (Exception e1) {};
	       }});
         
         // Rows are built before the header vector; each row holds six strings in the same order
         // as vnames.
         Vector stats = getFileStats();
		
		   // Six header labels, each passed through Fun.Convert; their order fixes the column
		   // indexes used below, such as 1 for time and 4 for description.
		   vnames = new Vector();
		   vnames.add(hr.obradex.util.Fun.Convert("Datum"));
       vnames.add(hr.obradex.util.Fun.Convert("Vrijeme"));
       vnames.add(hr.obradex.util.Fun.Convert("Rred.br."));
       vnames.add(hr.obradex.util.Fun.Convert("Tip"));
       vnames.add(hr.obradex.util.Fun.Convert("Opis"));
                    
       vnames.add(hr.obradex.util.Fun.Convert("Datoteka"));

		   // Overriding isCellEditable to return false makes every cell read-only, so a double
		   // click selects a row instead of starting an edit.
		   jt = new JTable(stats, vnames) {
             private static final long serialVersionUID = 1L;
             public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
             }
       };

       jt.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
		      // Only double or faster clicks act; a single click just selects.
		      if (e.getClickCount() > 1){
			     // getSelectedRow gives -1 when nothing is selected, which leads to Fun.Greska
			     // below.
			     int yk = jt.getSelectedRow();
			         // Nine slots: index 6 first carries the program name for the authorization
			         // check, then is overwritten with the operator before Arh001_3 receives the
			         // array.
			         String[]       par                      = {"", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece ; 
                par[1] = w_nivo; 
                par[2] = w_skladiste; 
                par[3] = w_trgovina; 
                par[4] = w_godina; 
                par[5] = w_status; 
                par[6] = "Arh001_2"; 
			        try {
                 if (yk > -1)     {  
                     if (hr.obradex.util.Autorizacija.Autorizacija(par)){
                        par[6] = w_operater; 
                        // par[7] gets column 4, which Arh001_3 shows in its text area; par[8] gets
                        // column 1, the formatted time.
                        par[7] = jt.getValueAt(yk,4).toString();
                        par[8] = jt.getValueAt(yk,1).toString();
                        // Opens the Info window in the same JVM; Arh001_3.main opens its own
                        // database connection.
                        Arh001_3.main(par); 
                     } else {
                        // Reached when Autorizacija.Autorizacija returns false; the message goes
                        // to the status line.
                        poruka.setForeground(Color.red);
                        poruka.setText(hr.obradex.util.Fun.Convert("Selektiraj arhivu za prikaz"));
                     } 
                 } else {
                   Fun.Greska(f1);
                 }
              } catch (Exception ep) {
                ep.printStackTrace();
              } 
		      }}});

   	   
       // With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
       // sideways when they exceed the view.
       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jt.setColumnSelectionAllowed(false);
       JScrollPane    jsp                      = new JScrollPane(jt);
       // jsp is later added to textControlsPane, which moves it there, and that panel then
       // replaces this content pane.
       getContentPane().add(jsp, BorderLayout.CENTER);
       getContentPane().setBounds(75,90,800,800);   
       Font pomfont = new Font("Dialog", Font.BOLD, 15);
       jt.getTableHeader().setFont(pomfont); 
       // The widths add up to 100*4 + 300*2 = 1000 px, wider than the 800 px frame, so a
       // horizontal scroll bar appears.
       jt.getColumnModel().getColumn(0).setPreferredWidth(100);   
       jt.getColumnModel().getColumn(1).setPreferredWidth(100);   
       jt.getColumnModel().getColumn(2).setPreferredWidth(100);   
       jt.getColumnModel().getColumn(3).setPreferredWidth(100);
       jt.getColumnModel().getColumn(4).setPreferredWidth(300);
       jt.getColumnModel().getColumn(5).setPreferredWidth(300);
		
       // Right-aligns the first three columns: date, time and ordinal.
       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
       TableColumn namecol0 = jt.getColumnModel().getColumn(0);
       namecol0.setCellRenderer(renderer_right);
       TableColumn namecol1 = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer_right);
       TableColumn namecol2 = jt.getColumnModel().getColumn(2);
       namecol2.setCellRenderer(renderer_right);

    	  // Refresh button, reachable with the O mnemonic; its listener below calls pomrefresh.
    	  JButton             JB_refres  = new ispravak1_button();
        JB_refres.setBorderPainted(false); 
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JB_refres.setToolTipText("Osvježi");

    	   JButton             JB_help   = new help_button();
        JB_help.setBorderPainted(false); 
           JB_help.setMnemonic(KeyEvent.VK_H);

    	   JB_refres.addActionListener(new ActionListener() {
    	         public void actionPerformed(ActionEvent evt) {
    		 	     pomrefresh();}});
    	   JB_help.addActionListener(new ActionListener() {
    	         public void actionPerformed(ActionEvent evt) {
    	         	// The path is built on each click; if the help setting was missing, the
    	         	// default gives "N/A/Arh001_2.pdf".
    	         	String[] ppp = {helpDirectory+"/"+ w_prghelp+".pdf"};
           		 try {
           		   hr.obradex.util.Fun.run(ppp);
	      	     } catch (Exception e) {
	                e.printStackTrace();
               }}});
 			
        
        // poruke ispod prozora

    	   poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0,0,0)); 
       
        JPanel por = new JPanel();
  	    por.setLayout(new GridLayout());
  	    por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
 
 		  JPanel    textControlsPane = new JPanel();
      	 int w_x_koord = 30;
      	 int w_x_koord1 = 150;
  	     // Each name must match the string the component is added under below. The table fills the
  	     // form down to 10 px above the status panel. The panel sits 10 px above the refresh
  	     // button. Both buttons sit 8 px above the form bottom, refresh starting 80 px left of the
  	     // centre and help 20 px to its right.
  	     String[] constraints = {"jsp.top=form.top+1", "jsp.left=form.left+1", "jsp.right=form.right-1", "jsp.bottom=por.top-10", 
  	     						 "por.bottom=JB_refres.top-10","por.hcenter=form.hcenter", 
  	     						 "JB_refres.bottom=form.bottom-8","JB_refres.left=form.hcenter-80", "JB_help.bottom=form.bottom-8","JB_help.left=JB_refres.right+20" };                    
    	   
  	    XmFormLayout mfm = new XmFormLayout(constraints);
  	     mfm.setDebug(false);
  	     textControlsPane.setLayout(mfm);
  	     textControlsPane.setPreferredSize(new Dimension(800,570));
  	   
  	     textControlsPane.add("jsp", jsp);
  	    
  	     textControlsPane.add("por", por);
  	     textControlsPane.add("JB_refres",JB_refres);
         textControlsPane.add("JB_help",JB_help);
  	  
         // Replaces the frame's content pane, so this panel is what gets shown.
         setContentPane(textControlsPane); 
      
   }

	 /**
	  * Runs two queries on con: the full log ordered newest first, and a row count. It reads at
	  * most that many rows, stopping early if the result set ends first. Each row becomes six
	  * display strings. Any exception, such as a null column value or no connection, is printed
	  * and makes the method return null.
	  */
	 public Vector getFileStats() {

      	   try {
                String sql =
                "select  datum    ,  vrijeme  ,  redni    ,  "+
                "tip      ,  datoteka ,  opis     ,  "+   
                "komentar ,  trenutak ,  brzina      "+   
	              "from tarhiva_log order by datum desc,vrijeme desc,redni desc";
	            
                String sql_count = "select count(*) from tarhiva_log ";
                Statement stmt_read = con.createStatement();
                ResultSet rs     = stmt_read.executeQuery(sql);                
                Statement stmt_count = con.createStatement();
                ResultSet rs1     = stmt_count.executeQuery(sql_count);                
                // The count query runs after the main query; if rows arrive between the two, the
                // loop still stops after wbrojac rows.
                rs1.next();
                wbrojac = rs1.getInt(1);
                rs1.close();
                stmt_count.close();
                
                Vector results = new Vector();
      		        Vector red = null;
      		        int i = 0;
                System.out.println(wbrojac); 
      		        for (i=0; i<wbrojac; i++) {
      			         if (!rs.next()) break;
      			         red = new Vector();

   
                // datum is split by position as four, two and two characters and printed in
                // reverse order with dots; for example "12345678" becomes "78.56.1234".
                String ddd = rs.getString("datum");
                red.add(ddd.substring(6) + "." + ddd.substring(4,6) + "." + ddd.substring(0,4)); 
                String p_time = rs.getString("vrijeme");
                // Left-pads vrijeme with zeros to six characters; for example "930" becomes
                // "000930", which the split below turns into "00:09:30".
                if (p_time.length() == 1)                  p_time = "00000"+p_time;
                if (p_time.length() == 2)                  p_time = "0000"+p_time;
                if (p_time.length() == 3)                  p_time = "000"+p_time;
                if (p_time.length() == 4)                  p_time = "00"+p_time;
                if (p_time.length() == 5)                  p_time = "0"+p_time;
                
                try {
                  p_time = p_time.substring(0,2) + ":" +
                           p_time.substring(2,4) + ":" +
                           p_time.substring(4);
                } catch (Exception e) {
                  // A value still too short for the split falls back to this fixed text.
                  p_time = "00:00:00";   
                }
                           
                red.add(p_time);
                red.add(rs.getString("redni"));
                red.add(rs.getString("tip"));
                red.add(rs.getString("opis"));
                red.add(rs.getString("datoteka"));
	                
			   	      	 
                results.add(red);
   		         }
   		         // The result set and statement are closed only on this success path.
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
 	   * Reloads the log rows into _model and installs it. Setting a new model makes the JTable
 	   * rebuild its columns, so the constructor's widths and renderers are replaced: the first
 	   * three columns get 105, 600 and 80 px, and only column 0 stays right-aligned.
 	   */
 	  public void pomrefresh() {
         String[]        par                      = {"", "", "", "", "", "", ""};
         par[0] = w_poduzece; 
         par[1] = w_nivo; 
         par[2] = w_skladiste; 
         par[3] = w_trgovina; 
         par[4] = w_godina; 
         par[5] = w_status; 
         par[6] = w_operater; 
 	     Vector           pom                         = getFileStats();
         _model.setDataVector(pom, vnames);
         jt.setModel(_model);
     		   jt.getColumnModel().getColumn(0).setPreferredWidth(105);   
     		   jt.getColumnModel().getColumn(1).setPreferredWidth(600);
     		   jt.getColumnModel().getColumn(2).setPreferredWidth(80);   
     		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     		   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
     		   namecol.setCellRenderer(renderer_right);

 	       poruka.setForeground(Color.red);
 	       // Clears any earlier status message after the reload.
 	       poruka.setText(hr.obradex.util.Fun.Convert(""));
 	  }	
	 
 	  /**
 	   * Builds and shows the window; any exception from the constructor, such as too few
 	   * arguments, is printed.
 	   */
 	  public static void main(String[] args) {
		    try {
		 	     Arh001_2 tf =  new Arh001_2(args);
		 	     tf.setVisible(true);
		    } catch (Exception e) {
              e.printStackTrace();        
              System.out.println ("Error in main");
         }
    }
 
}

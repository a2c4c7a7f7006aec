/*
 * Shows a read-only table of receipt price history for one article in one shop, covering the given
 * year and the year before it. main copies eight command-line arguments into static fields, loads
 * options through IniXml and opens a JDBC connection. It then builds the frame, whose constructor
 * reads options and connects again, runs getFileStats and lays out the table with help and exit
 * buttons. The static w_ fields and con are shared by main, the constructor and getFileStats, so
 * the arguments must be set before the frame is constructed.
 */
package hr.obradex.mpvp.mp25p10;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Nearly all state is static, so every instance shares one connection, one table reference and one
 * set of parameters.
 */
public class Mp25p10_cijene extends MyJFrame{

	  /**
	   * Base name of the help PDF, which the help button opens as
	   * helpDirectory/Mp25p10_cijene.pdf.
	   */
	  public static String w_prghelp = "Mp25p10_cijene";   
	  /**
	   * These settings are filled from IniXml.opcije, and any key that is absent gets the text
	   * "N/A".
	   */
	  public static String helpDirectory = "";
	  public static String databaseDirectory = "";
	  public static String sNameOfPdf = "";
	  public static String acrobatpath = "";
	  public static String pdfDirectory = "" ;
	  public static String dbDriver = "" ;
	  public static String dbUrl = "" ;
	  public static String dbUser = "" ;
	  public static String dbPassword = "" ;
	  /**
	   * Shared connection: main assigns it, the constructor reassigns it, and the window-closing
	   * listeners close it.
	   */
	  public static Connection con ;
	  /**
	   * Row cap for getFileStats, which sets it to 100 before sizing its result array.
	   */
	  public static int wbrojac = 0;
	  protected static JLabel poruka ;
	  public static String sql_where = "" ;
	  public static String sql_filter = "" ;
	  /**
	   * Filled positionally from args[0..7] in main; w_godina must parse as an integer because the
	   * query also binds the year before it.
	   */
	  public static String w_poduzece = "0";
	  public static String w_nivo     = "0";
	  public static String w_skladiste= "0";
	  public static String w_trgovina = "0";
	  public static String w_godina   = "0";
	  public static String w_status   = "0";
	  public static String w_operater = "" ;
	  public static String w_artikal   = "0";
	  public static String w_prvi = "";
	  public static String w_zadnji = ""; 
	  public static JComponent p_artikal;
	  /**
	   * Accepts whole numbers only, through the pattern ########0, and starts at 0.
	   */
	  public static JFormattedTextField w_sifart;
	  JFrame f1;
	  static JTable jt;
	  /**
	   * Ten headings whose order matches result columns 0 to 9 in getFileStats: shop, date,
	   * partner, partner name, invoice price, discount, purchase price, retail price, receipt
	   * number, line number.
	   */
	  String[] titles = new String[] {	  	  	  	  	  
				               Fun.Convert("Trg.")      , 
				               Fun.Convert("Datum")     ,
				               Fun.Convert("Part.")     ,
				               Fun.Convert("Naz. part.")    ,        
				               Fun.Convert("Fak.c.")    ,
				               Fun.Convert("Rab.")      ,  
				               Fun.Convert("Nab.c.")    ,       
				               Fun.Convert("Mp.cj.")    ,  
				               Fun.Convert("Br.cj.")    ,  
				               Fun.Convert("St.")       
				              }; 
	  
 
    
    static DefaultTableModel _model = new DefaultTableModel();
	
	static int w_prosireni_trazi = 0;

    public Mp25p10_cijene() {    	   
        // The title embeds w_artikal, so main has to set it before this constructor runs.
        super.setTitle(Fun.Convert("Cijene u trgovini za artikal : "+w_artikal.trim() )+" (svi dobavljači)" );               
        setSize(775,590);        
        Fun.center(this);
		    // If loading fails, the stack trace is printed and the gets below fall back to "N/A".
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
	
		    DecimalFormat f_sifart = new DecimalFormat("########0");     		    
		    w_sifart = new JFormattedTextField(f_sifart);
		    w_sifart.setValue(new Integer(0)); 
		    
		    try {
		      String databaseDriverName = dbDriver ; 
		      // Loads the configured driver class by reflection before asking DriverManager for a
		      // connection; on failure con keeps whatever value it had.
		      Class.forName(databaseDriverName).newInstance();	 	  	  
		      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    } 
		    catch (Exception sqle) { sqle.printStackTrace();
		      System.out.println(sqle.getMessage());           	  
		    }
		    
    
		    // Closes the shared connection when the user closes the window.
		    addWindowListener (new WindowAdapter () {
           public void windowClosing (WindowEvent e)  { 
          	 try {		 
          		  con.close();
          	 } 
          	 catch (Exception sqle) { sqle.printStackTrace();
          		      System.out.println(sqle.getMessage());           	  
          	 }       
           }});     		    
		    		    		    
		    // get table data
            Object[][] stats = getFileStats();
            // getFileStats returns null when the query fails; a zero-row array still lets the
            // table show its headers.
            if (stats == null) stats = new Object[0][titles.length];
            // Overriding isCellEditable keeps every cell read-only, so double clicks are not taken
            // as edits.
            jt = new JTable(stats, titles)  {
    	      public boolean isCellEditable(int rowIndex, int mColIndex) {
    	        return false;
    	      }
    	    };    	    
            DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");           	    
      	    jt.setToolTipText(Fun.Convert("Double klik mišem za prikaz kalkulacije!"));   	 
      	    // With auto-resize off the preferred widths below are kept, and a horizontal scrollbar
      	    // appears if the columns overflow.
      	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      	    jt.setColumnSelectionAllowed(false); 
      	        	                   
      	    JScrollPane jsp = new JScrollPane(jt);
      	    // The scroll pane is added again at NORTH further down; adding it again moves it, so
      	    // NORTH is where it ends up.
      	    getContentPane().add(jsp, BorderLayout.CENTER);
      	    getContentPane().setBounds(75, 90, 800, 800);     
      	     	    
      	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
      	    jt.getTableHeader().setFont(pomfont);
      	    // One multi-line renderer instance is shared by every header.
      	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      	    Enumeration enum1 = jt.getColumnModel().getColumns();
      	    while (enum1.hasMoreElements()) {
      	      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
      	    }
      	    
      	    // The widths total 740 pixels (50+80+60+180+4×70+50+40), which fits the 775-pixel
      	    // frame.
      	    jt.getColumnModel().getColumn(0).setPreferredWidth(50);
      	    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
      	    jt.getColumnModel().getColumn(2).setPreferredWidth(60);
      	    jt.getColumnModel().getColumn(3).setPreferredWidth(180);
      	    jt.getColumnModel().getColumn(4).setPreferredWidth(70);
      	    jt.getColumnModel().getColumn(5).setPreferredWidth(70);
      	    jt.getColumnModel().getColumn(6).setPreferredWidth(70);
      	    jt.getColumnModel().getColumn(7).setPreferredWidth(70);
      	    jt.getColumnModel().getColumn(8).setPreferredWidth(50);
      	    jt.getColumnModel().getColumn(9).setPreferredWidth(40);
      	     	      	         	   	    
      	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();    
      	    renderer_right.setHorizontalAlignment(JLabel.RIGHT);

      	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();    
      	    renderer_center.setHorizontalAlignment(JLabel.CENTER);

      	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();    
      	    renderer_left.setHorizontalAlignment(JLabel.LEFT); 

      	    // Columns 0–3 and 8–9 hold strings and are only right-aligned.
      	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);      	    
      	    namecol0.setCellRenderer(renderer_right);          	  	        	      	      	          	          	   
     
      	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);      	    
      	    namecol1.setCellRenderer(renderer_right);          	  	        	      	      	          	          	   

      	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);      	    
      	    namecol2.setCellRenderer(renderer_right);          	  	        	      	      	          	          	   

      	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);      	    
      	    namecol3.setCellRenderer(renderer_right);          	  	        	      	      	          	          	  

      	    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      	    // Columns 4–7 hold Double values and use pattern ##,###,##0.00; for example, 1234.5
      	    // shows as 1,234.50 under an English locale.
      	    namecol4.setCellRenderer(new DecimalRenderer(f_iznos));
         	
      	    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      	    namecol5.setCellRenderer(new DecimalRenderer(f_iznos));
      	    
      	    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      	    namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
      	    
      	    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      	    namecol7.setCellRenderer(new DecimalRenderer(f_iznos));   
      	    
      	    TableColumn namecol8 = jt.getColumnModel().getColumn(8);      	    
      	    namecol8.setCellRenderer(renderer_right);   
      	    
      	    TableColumn namecol9 = jt.getColumnModel().getColumn(9);      	    
      	    namecol9.setCellRenderer(renderer_right);              	  

		    JButton JB_help = new JButton(Fun.Convert("Pomo}"));		                            
		    JB_help.setMnemonic(KeyEvent.VK_H); // ALT-H
		    
		    JButton JB_exit = new JButton(Fun.Convert("Izlaz")  );		                           
		    JB_exit.setMnemonic(KeyEvent.VK_I); // ALT-I		                           
		    // Hides and releases the frame.
		    JB_exit.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) { 
	               setVisible(false); //you can't see me!
	               dispose(); //Destroy the JFrame object
	        }});         	           			    			   	          	      
	        
    	    // Builds a one-element argument array holding the help PDF path and hands it to
    	    // Fun.run; any exception is only printed.
    	    JB_help.addActionListener(new ActionListener() {
    	        public void actionPerformed(ActionEvent A) {
    	          String[] ppp = new String[1];   
    	          ppp[0] = helpDirectory+"/"+w_prghelp+".pdf"; 
    	          try {
    	        	     Fun.run(ppp);
    	          }
    	          catch (Exception e) { e.printStackTrace(); }
    	     }});
  	                   
            // A single space rather than an empty string, so the red message label keeps its text
            // height.
            poruka = new JLabel (" ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  	         
            JPanel p1= new JPanel(); 
  	        p1.add(poruka, BorderLayout.CENTER);        
            JPanel p = new JPanel(); 
            p.add(JB_help,BorderLayout.CENTER);         
            p.add(JB_exit,BorderLayout.CENTER);

            // Final layout: table at the top, message line in the middle, buttons at the bottom.
            Container contentPane = getContentPane();
            contentPane.add(jsp, BorderLayout.NORTH);
            contentPane.add(p1 , BorderLayout.CENTER);
            contentPane.add(p  , BorderLayout.SOUTH);
	        
    	    addWindowListener (new WindowAdapter () {
              public void windowClosing (WindowEvent e)  { 
           }});     
	           	        
    }
    
    /**
     * Formats values as dd.MM.yyyy, right-aligned, and shows an empty string for null; if
     * formatter were null it would fall back to the default-locale date format.
     */
    static class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { super(); }
        public void setValue(Object value) {

          if (formatter == null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(JLabel.RIGHT); 
          }
          setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment(JLabel.RIGHT); 
       }
    }   
    
    /**
     * Runs the price query and copies at most 100 rows into a fixed 100×10 array. Unfilled rows
     * stay null, so three matching rows give three filled rows and 97 blank ones. Any exception,
     * including a non-numeric year, prints the error and returns null.
     */
    public Object[][] getFileStats() {	
   	try {	   	 

   		// Joins receipt lines with partners, articles and receipt headers on the company key plus
   		// each table's own keys. It filters by company, shop, two years and article, newest
   		// receipt first.
   		String sql = " select                t1.datpri    "+
   		      ",  t1.siftrg    "+
   		      ",  t1.datpri    "+
   		      ",  t1.bropri    "+
   		      ",  t1.brstapri  "+
   		      ",  t1.sifart    "+
   		      ",  t1.sifpart   "+
   		      ",  t1.jfakvrije "+
   		      ",  t1.fakrab    "+
   		      ",  t1.jrabat    "+
   		      ",  t1.jnabvrije "+
   		      ",  t1.jtros1    "+
   		      ",  t1.jtros2    "+
   		      ",  t1.jtros3    "+
   		      ",  t1.jmpmarza  "+
   		      ",  t1.jmpvrije  "+
   		      ",  t1.mpcije    "+
   		      ",  t2.nazpart1  "+
   		      ",  t3.nazart    "+
   		      ",  t3.jmjere    "+
   		      "  from v_tprista_mp t1,  "+
   		      "       tpartner   t2, "+
   		      "       tartikli   t3, "+
   		      "       c_tprigla_mp t4 "+
   		      " where t1.poduzece   = ?  "+
   		      " and   t1.siftrg   = ?  "+
   		      " and   t1.godpri   in ( ? , ? ) "+  //uzima dvije godine
   		      " and   t1.sifpart  = t2.sifpart   "+
   		      " and   t1.poduzece = t2.poduzece  "+
   		      " and   t1.poduzece = t3.poduzece  "+
   		      " and   t1.sifart   = t3.sifart    "+
   		      " and   t1.poduzece = t4.poduzece "+
   		      " and   t1.siftrg   = t4.siftrg     "+
   		      " and   t1.godpri   = t4.godpri     "+
   		      " and   t1.bropri   = t4.bropri     "+
   		      " and   t1.sifart   =  ? "+
   		      " order by datpri desc, bropri desc " ;

	   		
	   	// Parameters are bound by position: company, shop, year N as text, year N−1 as an int,
	   	// then article.
	   	PreparedStatement stmt_read = con.prepareStatement(sql);  
	   	stmt_read.setString(1, w_poduzece);
	   	stmt_read.setString(2, w_trgovina);
	   	stmt_read.setString(3, w_godina);
	   	// A non-numeric w_godina throws NumberFormatException here, and the catch below turns it
	   	// into a null return.
	   	stmt_read.setInt(4, Integer.parseInt(w_godina)-1);
	   	stmt_read.setString(5, w_artikal);
	    ResultSet rs = stmt_read.executeQuery();    
	    
	    wbrojac = 100;
	    
	    Object results[][]=new Object[wbrojac][10];   
	    int i = 0;
	    for(i = 0;i<wbrojac;i++){	    
	      	// The loop stops when the result set runs out or when the cap of 100 is reached,
	      	// whichever comes first.
	      	if(!(rs.next())) break;	                      
	          results[i][0]=rs.getString("siftrg");       	    
	          try {	          
	          // Expects the text in the form yyyy-MM-dd and rearranges it to dd-MM-yyyy. The day
	          // is taken from index 8 to the end, so any time suffix stays attached to it. A null
	          // or short value throws and shows a blank placeholder instead.
	          String ddd = rs.getString("datpri"); 
	          String dday = ddd.substring(8);
	          String dmonth = ddd.substring(5,7);
	          String dyear = ddd.substring(0,4);
	          String novi_datum =  dday+"-"+dmonth+"-"+dyear;
	    	  results[i][1]=novi_datum;
	          }
	          catch(Exception sqlf) { results[i][1]="  .  .    " ; }
	          results[i][2]=rs.getString("sifpart");      
	    	  results[i][3]=rs.getString("nazpart1");
	    	  // getDouble returns 0 for SQL NULL, so a missing amount shows as 0.00 rather than a
	    	  // blank.
	    	  results[i][4]=new Double( rs.getDouble("jfakvrije"));
	    	  results[i][5]=new Double( rs.getDouble("fakrab"));
	    	  results[i][6]=new Double( rs.getDouble("jnabvrije"));
	    	  results[i][7]=new Double( rs.getDouble("mpcije"));
	    	  results[i][8]=rs.getString("bropri"); 
	    	  results[i][9]=rs.getString("brstapri");   	      	
   	}
	    
		// The result set and statement are closed only on this success path.
		rs.close();
	    stmt_read.close();

		return results;
	   	}
	   	catch (Exception sqle) {sqle.printStackTrace();
    		                     System.out.println(sqle.getMessage());
    		                     return null;	
	   	}    	
    }
    
    /**
     * Right-aligned numeric renderer; setValue casts to Double, so a cell holding another type
     * throws ClassCastException, while null shows as empty.
     */
    static class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;
        DecimalRenderer(String pattern) {
          this(new DecimalFormat(pattern));
        }
        DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(JLabel.RIGHT);          
        }     
        public void setValue(Object value) {
          setText((value == null) ? "" : formatter
              .format(((Double) value).doubleValue()));
        }
    } // renderer    

	  /**
	   * Needs at least eight arguments: company, level, warehouse, shop, year, status, operator
	   * and article. With fewer, an ArrayIndexOutOfBoundsException is thrown before the try block.
	   */
	  public static void main(String args[]) {
	        w_poduzece = args[0] ;  
	        w_nivo     = args[1] ;  
	        w_skladiste= args[2] ;  
	        w_trgovina = args[3] ;  
	        w_godina   = args[4] ;  
	        w_status   = args[5] ;  
	        w_operater = args[6] ;  
	        w_artikal  = args[7] ;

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

	  			  // The constructor repeats this option loading and connecting, so con ends up
	  			  // holding the connection the constructor opens.
	  			  try {
	  	          String databaseDriverName = dbDriver ;
	  	          Class.forName(databaseDriverName).newInstance();	 	  	  
	  	          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 	  	        	                   
	  			  } 
	  		      catch (Exception sqle) { sqle.printStackTrace();
	  		      System.out.println(sqle.getMessage());           	  
	  			  }	  	  
	  			  	  

	            Mp25p10_cijene tf = new Mp25p10_cijene();
	            
	            // Together with the constructor's listener, this runs twice on close; closing an
	            // already closed JDBC Connection has no effect, so the second call is harmless.
	            tf.addWindowListener (new WindowAdapter () {
	               public void windowClosing (WindowEvent e)  { 
	              	 try {		 
	              		  con.close();
	              	 } 
	              	 catch (Exception sqle) { sqle.printStackTrace();
	              		      System.out.println(sqle.getMessage());           	  
	              	 }       
	               }});     
	            
	            tf.setVisible(true);
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	        	System.out.println("Error in main");
	        }
	    }    
	    
}

/*
 * Lists the distinct datumliste and brojliste pairs stored in table ttecaj for the w_poduzece
 * value in a two-column table, newest first, and starts a follow-up program for the chosen pair.
 * main copies seven context values into static fields, loads the IniXml settings and opens a
 * connection, then builds the frame. The constructor reloads the settings, replaces that
 * connection, fills the table through getFileStats and wires the OK and help buttons. All state is
 * static, so getFileStats, pomrefresh and the handlers share one connection, table, row count and
 * set of context values. pomrefresh can only run after the constructor has created jt and set
 * wbrojac.
 */
package hr.obradex.mpvp.vp01p02;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp01p02 extends MyJFrame  { 

	  public static  String     w_prghelp     ="Vp01p02";
	  public static  String     helpDirectory ="";
	  public static  String     databaseDirectory ="";
	  public static  String     sNameOfPdf    ="";
	  public static  String     acrobatpath   ="";
	  public static  String     pdfDirectory  ="";
	  public static  String     dbDriver      ="";
	  public static  String     dbUrl         ="";
	  public static  String     dbUser        ="";
	  public static  String     dbPassword    ="";
	  public static  Connection con;

	  /**
	   * Row count found by the last getFileStats call; it fixes the table size and bounds the row
	   * loop in pomrefresh.
	   */
	  public static int wbrojac=0;
	
      /**
       * Static so the handlers can reach it. It is assigned in the constructor after the listeners
       * are attached, which works because they read it only when clicked.
       */
      protected static  JLabel  poruka;
      
      public static String sql_where   ="";
      public static String sql_filter  ="";
	  /**
	   * Context values from args[0] to args[6]. They are passed on as par[0] to par[6], and
	   * w_poduzece also filters both queries.
	   */
	  public static String w_poduzece  ="0";
	  public static String w_nivo      ="0";
	  public static String w_skladiste ="0";
	  public static String w_trgovina  ="0";
	  public static String w_godina    ="0";
	  public static String w_status    ="0";
	  public static String w_operater  ="";
	  public static String w_prvi      ="";
	  public static String w_zadnji    ="";
	 
	  
      public static  JComponent        p_artikal;
      public static  JFormattedTextField w_sifart;

      JFrame f1;
      
      static JTable jt;

      /**
       * Header texts; there must be two, matching the two values each row of getFileStats holds.
       */
      String[] titles = {Fun.Convert("Datum liste"),Fun.Convert("Broj liste")};

      static DefaultTableModel _model = new DefaultTableModel();
      
	  public Vp01p02() {
		super.setTitle("Tečajna lista");
        setSize(412,500);
 	    Fun.center(this);
 	    //Hvatanje potrebnih inicijalnih parametara
        try {
           // The constructor reads the settings itself. If it is called without main, the w_
           // values keep their "0" defaults and the query filters on poduzece = 0.
           IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); };
        
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
        dbDriver =IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        //----------------------------------------------------------
        // *************   Inicijalizacija varijabli  ***************
        //----------------------------------------------------------

	    DecimalFormat f_sifart = new DecimalFormat("########0");
 	    // The pattern "########0" shows whole numbers with no grouping separator; the field starts
 	    // at 0.
 	    w_sifart   = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        
        try {
           String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
      	   // This connection replaces the one opened in main, and that earlier connection is
      	   // closed first.
      	   if (con != null) con.close();
      	   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 		} catch(Exception sqle) {
  		   sqle.printStackTrace();
  		   System.out.println(sqle.getMessage());
        }
  	   // Closes the shared static connection when the window closes, which also ends it for
  	   // pomrefresh.
  	   addWindowListener(new WindowAdapter() {
	   public void windowClosing(WindowEvent e) { 
	     try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
       }});

       // getFileStats needs an open con. If the query fails it returns null, and that value goes
       // straight into the JTable.
       Object stats[][] = getFileStats ();
       jt = new JTable(stats, titles);
	   jt = new JTable(stats, titles);
       // With auto-resize off, the 200-pixel widths set below are kept: both columns take 400 of
       // the frame's 412 pixels, and narrowing the window brings a horizontal scroll bar.
       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jt.setColumnSelectionAllowed(false);

       JScrollPane jsp = new JScrollPane (jt);
       getContentPane().add(jsp, BorderLayout.CENTER);
       getContentPane().setBounds(75, 90, 800, 800);
       Font pomfont =  new Font ("Dialog", Font.BOLD, 15);
       jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();   

        // Every column gets the same MultiLineHeaderRenderer instance.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
        	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }	

        jt.getColumnModel().getColumn(0).setPreferredWidth(200); 
        jt.getColumnModel().getColumn(1).setPreferredWidth(200); 

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
		
		// Only the centre renderer is applied, so both columns are centred.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_center);	

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_center);	
 
		JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic('H');
		JButton JB_OK     = new JButton(Fun.Convert("OK"));
	    JB_OK.addActionListener(new ActionListener() { 
	      public void actionPerformed (ActionEvent event) { 
        	 // getSelectedRow returns -1 when nothing is selected. That sends empty par[7] and
        	 // par[8] to Vp01p02_1 instead of the chosen row to Vp01p02_2.
        	 int yk= jt.getSelectedRow();
			 String [] par = { "","","","","","","","",""};
			 par[0]=w_poduzece;
			 par[1]=w_nivo    ;
			 par[2]=w_skladiste    ;
			 par[3]=w_trgovina    ;
			 par[4]=w_godina ;
			 par[5]=w_status ;
			 par[6]=w_operater;
			 try { if (yk>-1) { 
					// The cells hold the dd.MM.yyyy text built by getFileStats and the list
					// number, so Vp01p02_2 receives the date in that form.
					par[7]=jt.getValueAt(yk,0).toString();
					par[8]=jt.getValueAt(yk,1).toString();
				  	Vp01p02_2.main(par);
			        poruka.setForeground(Color.red);
			        poruka.setText(" ");
			 } else { 	
					par[7]="";
					par[8]="";
				  	Vp01p02_1.main(par);
			  }
			 } catch (Exception e) { e.printStackTrace();} ;
	      }});
	    JB_help.addActionListener(new ActionListener() { 
	      public void actionPerformed (ActionEvent event) { 
	      	 // The help path is helpDirectory, a slash, w_prghelp and ".pdf"; with no
	      	 // helpDirectory setting it becomes N/A/Vp01p02.pdf.
	      	 String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	      	 try {
	           Fun.run (ppp);
	      	 } catch (Exception e) { e.printStackTrace();} ;
	      }});
	    
	    poruka  = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red); 
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
   
	    JPanel p = new JPanel();
	    //----------------------------------------------------------
        // *****   Deklaracija konstanti za panele i layouta  *******
        //----------------------------------------------------------
	    p.add(JB_OK  , BorderLayout.CENTER);
	    p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, since a component has only one parent.
		// The message row then takes CENTER and the buttons take SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		

  	    addWindowListener(new WindowAdapter() {
 	    public void windowClosing(WindowEvent e) { 
       }});

	  }  //end constructor

	  public Object[][] getFileStats () {

 	    try {
  	      // w_poduzece is placed into the SQL unquoted, so with the default "0" the filter reads
  	      // poduzece = 0. DISTINCT collapses repeated date and number pairs, and the ordering puts
  	      // the latest date, then the highest number, first.
  	      String strsql= "select distinct datumliste,        brojliste     from ttecaj       where poduzece  = "+w_poduzece+" order by datumliste desc, "+
	                     "          brojliste  desc  ";
          Statement stmt = con.createStatement();
          ResultSet rs = stmt.executeQuery(strsql);
          // The first pass only counts rows so the result array can be sized. Executing again on
          // the same Statement closes this ResultSet, as JDBC does for a new query.
          wbrojac=0;
          while ( rs.next() ) {
            wbrojac++;
          }
		  Object[][] results = new Object[wbrojac][2];
          rs = stmt.executeQuery(strsql);
          int i = 0;
          String datpom="";
          // Both conditions bound the loop: rows added between the two passes are ignored, and if
          // rows disappear the remaining entries stay null.
          for (i=0; i <wbrojac && rs.next(); i++) {
              datpom = Fun.FormatDate(Fun.myGetDate(rs,"datumliste"),"yyyy-MM-dd");
 	          // Rearranges yyyy-MM-dd into dd.MM.yyyy: substring(8) is the day, 5 to 7 the month
 	          // and 0 to 4 the year.
 	          results[i][0] =datpom.substring(8)+"."+datpom.substring(5,7)+"."+datpom.substring(0,4);
 	          results[i][1] =Fun.myGetString(rs,"brojliste");
          }
          rs.close();
 		  stmt.close();
		  return results;
 	    } catch(Exception sqle) {
  		     sqle.printStackTrace();
  		     System.out.println(sqle.getMessage());
   		     return null;
		  }
	  };

	  /**
	   * Rewrites the existing cells in place from a fresh query, and the table keeps its size. At
	   * most wbrojac rows are shown: extra query rows are dropped and missing ones become blank
	   * cells. Dates here come from Fun.FormatDate's own default pattern, not the dd.MM.yyyy text
	   * built in getFileStats.
	   */
	  public static void pomrefresh() {
	    try {
           // DISTINCT here, as in getFileStats, so both methods list the same rows.
           String strsql= "select distinct datumliste,        brojliste     from ttecaj       where poduzece  = "+w_poduzece+" order by datumliste desc, "+
                          "          brojliste  desc  ";
           Statement stmt = con.createStatement();
           ResultSet rs = stmt.executeQuery(strsql);
           int i = 0;
           for (i=0; i <wbrojac; i++) {
            if (rs.next()) {
  	          jt.setValueAt(Fun.FormatDate(Fun.myGetDate(rs,"datumliste")),i,0);
              jt.setValueAt(rs.getString("brojliste"),i,1);
           } else {
    	        // When the query now returns fewer rows, the leftover table rows are blanked, not
    	        // removed.
    	        jt.setValueAt(" ",i,0);
    	        jt.setValueAt(" ",i,1);
           }
        }
           rs.close();
		   stmt.close();
 	    } catch(Exception sqle) {
  		     sqle.printStackTrace();
  		     System.out.println(sqle.getMessage());
		  }
        // Header and cell renderers are set up again exactly as in the constructor.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

       Enumeration enum1 = jt.getColumnModel().getColumns();
       while (enum1.hasMoreElements()) {
          	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
       }

       jt.getColumnModel().getColumn(0).setPreferredWidth(200); 
       jt.getColumnModel().getColumn(1).setPreferredWidth(200); 

       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       DefaultTableCellRenderer renderer_left  = new DefaultTableCellRenderer();
       DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_center);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_center);

	  }

	  public static void main(String[] args) {

	    // args must hold at least seven entries. These copies run before the outer try, so a
	    // shorter array ends main with ArrayIndexOutOfBoundsException.
	    w_poduzece = args[0] ;
	    w_nivo     = args[1] ;
        w_skladiste= args[2] ;
        w_trgovina = args[3] ;
	    w_godina   = args[4] ;
	    w_status   = args[5] ;
	    w_operater = args[6] ;
	   try { 
	    
	    try {
           IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); };
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
        dbDriver =IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
      
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
      	    // The constructor closes and replaces this connection, so it serves only until the
      	    // frame is built.
      	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 		} catch(Exception sqle) {
  		   sqle.printStackTrace();
  		   System.out.println(sqle.getMessage());
         }
        Vp01p02 tf = new Vp01p02();
	    tf.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) { 
			 }});
 	   tf.setVisible(true);
		} catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	  }
	}

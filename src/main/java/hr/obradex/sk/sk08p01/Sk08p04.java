/*
 * Shows a window listing the distinct pairs of date and number stored in tobrkam for one
 * w_poduzece, w_godina and w_trgovina, and passes the selected pair on to other programs. main
 * copies its seven arguments into static fields, loads settings through IniXml and opens the
 * shared JDBC connection before it builds the frame, because the constructor queries through that
 * connection at once. Three of the buttons pack the static context and the selected row into a
 * string array and hand it to Sk08p04_1, Sk08p04_2 or Sk08p04_3. Sk08p04_refresh reloads the rows
 * into the shared model. Closing the window closes the connection.
 */
package hr.obradex.sk.sk08p01;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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

public class Sk08p04 extends MyJFrame{
				
	public static String w_prghelp = "Sk08p04";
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
	 * Shared connection, opened in main, used by getFileStats and closed by the window-closing
	 * listeners.
	 */
	public static Connection con;	
	public static int wbrojac = 0;  
	/**
	 * Status line in the south panel; after each launch the buttons reset it to a single space in
	 * red.
	 */
	protected static JLabel poruka;
	
	/**
	 * Context values, all filled from main's arguments before the frame is built; w_poduzece,
	 * w_godina and w_trgovina filter the query, and all of them are passed on to the launched
	 * programs.
	 */
	public static String w_poduzece = "0"; 
    public static String w_nivo = "0";
    public static String w_skladiste = "0" ; 
    public static String w_trgovina = "0"; 
    public static String w_godina = "0"; 	
    public static String w_status = "0"; 
	public static String w_operater = "";
	JFrame f1;
	public static JTable jt;
	
	/**
	 * Used only by Sk08p04_refresh; at construction the table gets its data from its own vectors.
	 */
	public static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Header vector, kept static so Sk08p04_refresh can reuse it.
	 */
	public static Vector vnames;
	

/**
 * Needs args[0] and a connection that main has already opened; the table is filled once, here.
 */
public Sk08p04 (String[] args) 	{
	super.setTitle(Fun.Convert("Štampa obračuna kamata "));	
	setLocation(310,100);
	setSize(425,500);	
	Fun.center(this);
	addWindowListener( new WindowAdapter()
    {
    public void windowClosing(WindowEvent e)
        {
        	try
        	{
        	 con.close();
        	}
        	 catch (Exception sqle) {
        		  sqle.printStackTrace();  System.out.println(sqle.getMessage());}
        
        }
    }
   );

	// args[0] is the same value main stored in w_poduzece; getFileStats takes the year and unit
	// from the static fields.
	Vector stats = getFileStats(args[0]); 
    vnames=new Vector();
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Broj obrade"));

    jt = new JTable(stats,vnames);
    // With auto-resize off, the preferred widths set below are kept rather than stretched to the
    // viewport, and the scroll pane scrolls horizontally when needed.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false); 
   
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);

    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);

    jt.getTableHeader().setFont(pomfont);  
    jt.getColumnModel().getColumn(0).setPreferredWidth(150); 
    jt.getColumnModel().getColumn(1).setPreferredWidth(135);
          
    TableColumn namecol  = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    // One right-aligning renderer is shared by both columns.
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);

    TableColumn namecol1  = jt.getColumnModel().getColumn(0);
    namecol1.setCellRenderer(renderer);
    TableColumn namecol3  = jt.getColumnModel().getColumn(1);
    namecol3.setCellRenderer(renderer);
    
    
    JButton JB_dodavanje = new JButton("       Štampa     ");
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	JButton JB_ispravak = new JButton("Rekapitulacija");
	JB_ispravak.setMnemonic(KeyEvent.VK_R);
	JButton JB_stampa = new JButton(Fun.Convert("     [tampa 2    "));
	JB_stampa.setMnemonic(KeyEvent.VK_P);
	JButton JB_help = new JButton(Fun.Convert("        Pomo}      "));

	   // Fills a 12-slot array: slots 0–5 hold the context. With no row selected, slot 6 holds
	   // "Sk08p04_1"; with a row selected it holds the operator, slots 7 and 8 hold the row's date
	   // text and number, 9 and 10 hold single spaces and 11 holds "0". Sk08p04_1 is called in
	   // both cases, and the selection is then cleared.
	   JB_dodavanje.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent event) {
	    
	       // getSelectedRow returns -1 when no row is selected, which is the case the check below
	       // tests.
	       int yk = jt.getSelectedRow();
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece  ;
			par[1] = w_nivo ;
			par[2] = w_skladiste ; 
			par[3] = w_trgovina ; 
			par[4] = w_godina ; 
			par[5] = w_status; 
			par[6] = "Sk08p04_1";
		 	  try {	    
				   
				   // Dodavanje sloga
		 		if ( yk > -1)	{
		 			par[6] = w_operater;
			    	par[7] = jt.getValueAt(yk,0).toString();
			    	 par[8]  =  jt.getValueAt(yk,1).toString();
			    	 par[9]  = " ";
			    	 par[10]  = " ";
			    	 par[11] = "0";
		 		}
			    	    	 
				   Sk08p04_1.main(par);	     
				   poruka.setForeground(Color.red);	  
			       poruka.setText(Fun.Convert(" "));
				   jt.clearSelection(); 
		

			  }catch (Exception ep) {ep.printStackTrace();}
			  }
	   });
	 
	   JB_ispravak.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent event) {
	    	   
	       int yk = jt.getSelectedRow();
		   // Same filling as the first button, but with a 16-slot array whose slots 12–15 stay
		   // empty strings; this handler leaves the selection in place.
		   String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		   par[0] = w_poduzece  ;
		   par[1] = w_nivo ;
		   par[2] = w_skladiste ; 
		   par[3] = w_trgovina ; 
		   par[4] = w_godina ; 
		   par[5] = w_status; 
		   par[6] = "Sk08p04_2" ;
		   
		   try  {   
				 // Ispravak
		   if ( yk > -1)	{
  			   par[6] = w_operater;
		       par[7] = jt.getValueAt(yk,0).toString();
		  	   par[8]  =  jt.getValueAt(yk,1).toString();
		       par[9]  = " ";
		       par[10]  = " ";
		       par[11] = "0";
		  			}
		   // If the call returns normally, this text is replaced by a blank right after it.
		   poruka.setText(Fun.Convert("pozivam 22222222"));
		    Sk08p04_2.main(par);
		     poruka.setForeground(Color.red);	   
		     poruka.setText(Fun.Convert(" "));
		  }catch (Exception ep) {ep.printStackTrace();}
	  }
}); 
	
	 
	   // Unlike the other two, this handler calls Sk08p04_3 only when a row is selected; otherwise
	   // it shows a red prompt. The instance is constructed with par, and main is then called
	   // through it with the same array.
	   JB_stampa.addActionListener(new ActionListener(){
	       public void actionPerformed(ActionEvent event) {
	    	   
	       int yk = jt.getSelectedRow();
		   String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		   par[0] = w_poduzece  ;
		   par[1] = w_nivo ;
		   par[2] = w_skladiste ; 
		   par[3] = w_trgovina ; 
		   par[4] = w_godina ; 
		   par[5] = w_status; 
		   par[6] = "Sk08p04" ;
		
	       try { 
	            // Ispis 
	        	if ( yk > -1)	{
	  			    par[6] = w_operater;
		   		    par[7] = jt.getValueAt(yk,0).toString();
		   		 	par[8]  =  jt.getValueAt(yk,1).toString();
		   		    par[9]  = " ";
		   		    par[10]  = " ";
		   		    par[11] = "0";
		   		     Sk08p04_3 myprg = new Sk08p04_3(par);
				     myprg.main(par);
				   poruka.setForeground(Color.red);	  	   
				   poruka.setText(Fun.Convert(" "));
					  }
					  else
						{
						   poruka.setForeground(Color.red);	  	   
						   poruka.setText(Fun.Convert("Selektiraj obračun kamata za štampu"));
						} ;
			  }catch (Exception ep) {ep.printStackTrace();}
			  }
});

 		JB_help.addActionListener(new ActionListener(){
 
 
 		public void actionPerformed(ActionEvent event) {
 	
 			// One-element array holding the path; for example, helpDirectory "help" gives
 			// "help/Sk08p04.pdf", which is handed to Fun.run.
 			String[] ppp = {helpDirectory +"/" + w_prghelp + ".pdf"};	    
 			try{
 				Fun.run(ppp); 
 			} catch (Exception e) {	e.printStackTrace();}
	 	}
 		});   
 
 poruka =  new JLabel(" ");
	poruka.setHorizontalAlignment( SwingConstants.CENTER );
	poruka.setForeground(Color.red);
	poruka.setBorder(   
			  BorderFactory.createEmptyBorder(0,0,0,0) );


    
		// panel 1
			
	JPanel p1 = new JPanel();
	p1.add(poruka,BorderLayout.CENTER); 


    // buttoni
    
	JPanel p = new JPanel();  
    p.add(JB_dodavanje, BorderLayout.CENTER ); 	
    p.add(JB_ispravak,BorderLayout.CENTER ); 
    p.add(JB_stampa, BorderLayout.CENTER ); 
	p.add(JB_help, BorderLayout.CENTER );


    // The vertical BoxLayout stacks the four buttons in one column on the west side; it is
    // installed after they were added, and the panel lays them out anew under it.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
    p.setLayout(leftBox1); 

	   
    Container contentPane = getContentPane();
	contentPane.add(p, BorderLayout.WEST);
	contentPane.add(p1, BorderLayout.SOUTH); 
	
	this.addWindowListener(new WindowAdapter()
    {
    public void windowClosing(WindowEvent e)
        {
        }
    }
   );

}	

/**
 * The parameter takes the place of the static w_poduzece, while year and unit come from the static
 * fields. Sorting on both columns in descending order puts the highest values first. Returns a
 * vector of two-element rows, or null if any step outside the per-row try throws, including a
 * missing connection.
 */
public static Vector getFileStats(String w_poduzece)
 	{
	
	       	
	try
    {

 		
		String sql = "select distinct datkam,broobr " + 
	 		 " from tobrkam " +
			 " where poduzece =         ? " +  
	 		 "  and godina   =         ? " +
	 		 "  and oj       =         ? " + 
	 		 " order by 1 desc ,2 desc  " ;
		       
		 
		 	 // create a java statement and execute it
		 	 PreparedStatement stmt_read = con.prepareStatement(sql);
		 	 stmt_read.setString(1, w_poduzece);
		 	 stmt_read.setString(2, w_godina);
		 	 stmt_read.setString(3, w_trgovina);
		 	 ResultSet rs = stmt_read.executeQuery();
		     
			 Vector results =new Vector(); 
			 Vector red = null;

	  while (rs.next())
	   {
        red = new Vector();
        try{
	       	
        	// Rearranges text shaped "YYYY-MM-DD" into "DD.MM.YYYY". substring(8) keeps everything
        	// from index 8 on, so any trailing text stays with the day. A null value or a string
        	// that is too short throws; the catch below adds blank placeholders, so each result
        	// row still yields one table row.
        	String ddd = rs.getString(1);		
    		String dday   = ddd.substring(8);
    		String dmonth = ddd.substring(5,7);
    		String dyear  = ddd.substring(0,4);
    		String novi_datum = dday + "." + dmonth + "." + dyear;

    		red.add(novi_datum) ; 
		    red.add(rs.getString(2));
		     } catch( Exception sqlf)    {
		   		   red.add("  .  .    ");
		   		   red.add("  ");
	  } 
		      
	        results.add(red);
        }	    
		 
		// close the stmt
			 rs.close();
		 stmt_read.close();
		 return results;
		}    catch (Exception sqle) {
			  sqle.printStackTrace();  System.out.println(sqle.getMessage());return null;}

 	}
 	
	/**
	 * setModel makes the table create new column objects from the model, so the widths and
	 * renderers set in the constructor are lost and are set again here; the second column gets 150
	 * here instead of 135.
	 */
	public static void Sk08p04_refresh()
	 	{
			Vector pom = getFileStats(w_poduzece);
			
 	        _model.setDataVector(pom,vnames);
	        jt.setModel(_model);
	             
            jt.getColumnModel().getColumn(0).setPreferredWidth(150); 
            jt.getColumnModel().getColumn(1).setPreferredWidth(150);
          
            TableColumn namecol  = jt.getColumnModel().getColumn(0);
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.RIGHT);
            namecol.setCellRenderer(renderer);
            TableColumn namecol1  = jt.getColumnModel().getColumn(0);
            namecol1.setCellRenderer(renderer);
            TableColumn namecol3  = jt.getColumnModel().getColumn(1);
            namecol3.setCellRenderer(renderer);  
 
 	       poruka.setForeground(Color.red);
      	   poruka.setText(Fun.Convert(" "));

 	 }
	



/**
 * Expects at least seven arguments, stored in order into w_poduzece, w_nivo, w_skladiste,
 * w_trgovina, w_godina, w_status and w_operater; with fewer, the copy throws before the try is
 * reached.
 */
public static void main(String[] args) {

	w_poduzece = args[0]; 
    w_nivo = args[1];
    w_skladiste = args[2]; 
    w_trgovina = args[3]; 
    w_godina = args[4]; 	
    w_status = args[5];
	w_operater = args[6];
	
    
	try{
		try {
			// A failure here is only printed; every option lookup below then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver" , "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		
        // make connection to database
		
			try	{ 
			     	 String	databaseDriverName = dbDriver;
				     // Loading the driver class by name registers it with DriverManager before
				     // getConnection. A connection failure is only printed; con keeps its old
				     // value and the frame still opens.
				     Class.forName (databaseDriverName).newInstance (); 
		        	
		         	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	
		            } catch (Exception sqle) {
			   				   sqle.printStackTrace();
		    			  System.out.println(sqle.getMessage());} 
	
	
		Sk08p04  tf = new Sk08p04(args);
		// This listener closes the shared connection when the user closes the window.
		tf.addWindowListener( new WindowAdapter()
		{
		public void windowClosing(WindowEvent e)
		  {
		           	try
		        	{
		        	 con.close();
		        	}
		        	 catch (Exception sqle) {
		        		  sqle.printStackTrace();  System.out.println(sqle.getMessage());}
		        
			}});
	
		tf.setVisible(true);
	}
	catch (Exception e) {
		e.printStackTrace();System.out.println("Error in main");}
	}
	

}

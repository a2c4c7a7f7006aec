/*
 * Lists up to 200 rows from tpromc joined with tvrprom for one company, year and siftrg value, and
 * lets the user open other programs on a selected row. main copies its seven arguments into static
 * fields, reads settings through IniXml, opens a JDBC connection into the static con, then builds
 * the frame. The constructor repeats the settings and connection steps, calls getFileStats to fill
 * the JTable, and wires the buttons. Paging works through the shared sql_where string: a button
 * rewrites it and calls pomrefresh, which reruns the same query and overwrites the existing table
 * rows. getFileStats and pomrefresh read the static w_ fields and con, so main must set those
 * before the frame is built.
 */
package hr.obradex.mpvp.vp31p01;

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
import java.util.Date;
import java.util.Enumeration;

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

/**
 * Frame holding the record table, a message label and a row of buttons; nearly all state is
 * static, so instances share one connection, one table and one set of filters.
 */
public class Vp31p01 extends MyJFrame {
      	
	
     /**
      * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
      */
     public static String w_prghelp	= "Vp31p01";
     
     public static String helpDirectory		= "";
     public static String databaseDirectory	= "";
     public static String sNameOfPdf			= "";
     public static String acrobatpath		= "";
     public static String pdfDirectory		= "";
     /**
      * dbDriver, dbUrl, dbUser and dbPassword are filled from the IniXml settings in both main and
      * the constructor and are passed to DriverManager.getConnection.
      */
     public static String dbDriver			= "";
     public static String dbUrl			= "";
     public static String dbUser			= "";
     public static String dbPassword		= "";

      /**
       * Connection used by every query; main's window listener closes it when the frame is closed.
       */
      public static Connection con;		
     /**
      * Row cap for one page; both loaders set it to 200 before reading, which matches the 200 rows
      * the table is built with.
      */
     public static int wbrojac =0;
     /**
      * Status line shown under the table; it is created in the constructor, so code that writes to
      * it needs the frame to exist first.
      */
     protected static JLabel poruka;		
     /**
      * Text spliced after the fixed where conditions in both listing queries; it must be blank or
      * begin with " and", as the back button's value does.
      */
     public static String sql_where = "";		
     public static String sql_filter = "";		
     /**
      * Context from main's arguments: w_poduzece, w_godina and w_skladiste bind the three query
      * parameters, and all six plus w_operater are handed on to the programs the buttons open.
      */
     public static String	w_poduzece = "0";        
     public static String	w_nivo = "0";        
     public static String	w_skladiste = "0";        
     public static String	w_trgovina = "0";            
     public static String	w_godina = "0";      
     public static String	w_status = "0";      
     public static String w_operater = "";		
     /**
      * First and last brpromc read on the current page, updated row by row by both loaders.
      */
     public static String w_prvi = "";		
     public static String w_zadnji = "";		

     JFrame f1;        

     	static JTable jt;
	/**
	 * Column headers; their order matches the four values each result row holds: number, converted
	 * date, sifprom and nazprom.
	 */
	String titles[] = {  Fun.Convert("Broj zapisnika")  , 
						 Fun.Convert("Datum zapisnika") , 
						 Fun.Convert("Vrprom") , 
						 Fun.Convert("Naziv vrste prometa")      };
	
	static DefaultTableModel _model = new DefaultTableModel();
 
     public Vp31p01()      {
       	 super.setTitle("Zapisnik o promijeni cijena VP");
		
		setLocation(110,100);
		setSize  (800,560);		
		Fun.center(this);
		

		 // Loads the settings before any value is read; a failure is only printed, and each lookup
		 // below passes "N/A" as its fallback argument.
		 try	{			 
		 	        IniXml.IniXml();
		  }
		 catch (Exception ep)	{
			  ep.printStackTrace();
		  }
	helpDirectory = ((String) IniXml.opcije.get("helpDirectory", "N/A"));
	databaseDirectory = ((String) IniXml.opcije.get("databaseDirectory", "N/A"));
	pdfDirectory = ((String) IniXml.opcije.get("pdfDirectory", "N/A"));
	acrobatpath = ((String) IniXml.opcije.get("acrobatpath", "N/A"));

	dbDriver = ((String) IniXml.opcije.get("dbDriver", "N/A"));
	dbUrl = ((String) IniXml.opcije.get("dbUrl", "N/A"));
	dbUser = ((String) IniXml.opcije.get("dbUser", "N/A"));
	dbPassword = ((String) IniXml.opcije.get("dbPassword", "N/A"));

                   
                try{
		    	String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
		    	// Loading the driver class by its configured name lets DriverManager find it; any
		    	// failure is printed and the assignment to con is skipped, so con keeps its
		    	// previous value.
		    	Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		    } catch(Exception sqle){
		    	sqle.printStackTrace();    
	    		System.out.println( sqle.getMessage()  ); 
		    }	

 
        addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { }});
 	// getFileStats runs the first query with sql_where as it stands, and its 200-row array fixes
 	// the table's row count; pomrefresh later writes into these same rows.
 	Object[][] stats = this.getFileStats();
	jt  = new JTable( stats, titles);				
	
	jt = new JTable( stats, titles);				
	// With auto-resize off, the preferred widths set below are kept and the table scrolls sideways
	// when it is wider than the view.
	jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF  );
      	jt.setColumnSelectionAllowed(false);  

				
          // Display it all in a scrolling window
          JScrollPane jsp = new JScrollPane( jt );
      		    getContentPane().add(jsp, BorderLayout.CENTER);
		    getContentPane().setBounds(75,90,800,800);
	

	Font pomfont = new Font("Dialog",1,15);				

 	jt.getTableHeader().setFont(pomfont);
 
 	 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	 
	 // Every column gets the same MultiLineHeaderRenderer instance.
	 Enumeration enum1 = jt.getColumnModel().getColumns();
	 while (enum1.hasMoreElements()) {
	
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
 

        // Widths 130, 130, 100 and 420 add up to 780 pixels, just inside the 800-pixel frame width
        // set above.
        jt.getColumnModel().getColumn(0).setPreferredWidth(130);
        jt.getColumnModel().getColumn(1).setPreferredWidth(130);
        jt.getColumnModel().getColumn(2).setPreferredWidth(100);
        jt.getColumnModel().getColumn(3).setPreferredWidth(420);
 
  
	// desno poravnaj prva tri stupca
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );          

	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER );          

	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT );          

	// Only columns 0 to 2 are right-aligned; column 3 keeps the table's default renderer.
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);
 
		JButton JB_unos; 
		JB_unos = new JButton("Unos zapisnika");
 		JB_unos.setMnemonic(KeyEvent.VK_N);			

		JButton JB_ispravak; 
		JB_ispravak = new JButton("Ispravak");
 		JB_ispravak.setMnemonic(KeyEvent.VK_I);			
 		
		JButton JB_help; 
		JB_help     = new JButton( Fun.Convert("Pomo}") );		
 		JB_help.setMnemonic(KeyEvent.VK_H);			

		JButton JB_pocetak; 
		JB_pocetak  = new JButton( Fun.Convert("Po~etak") );		

		JButton JB_nazad; 
		JB_nazad    = new JButton( Fun.Convert("Nazad") );		

		JButton JB_trazi; 
		JB_trazi    = new JButton( Fun.Convert("Tra`i") );		

		JButton JB_stampa; 
		JB_stampa    = new JButton( Fun.Convert("[tampa") );				
 		JB_stampa.setMnemonic(KeyEvent.VK_P);			
 		




 // unos novog zapisnika		
		JB_unos.addActionListener(new ActionListener()		{
			  
			public void actionPerformed(ActionEvent event)		
			{
			
				// Nine slots for Vp31p01_1: slots 0 to 5 carry the context fields, and slot 6 ends
				// as the operator because the program name first put there is overwritten inside
				// the try; slots 7 and 8 stay empty.
				String[] par = { "","","","","","","","","" };

				par[0] = w_poduzece; 
				par[1] = w_nivo;     
				par[2] = w_skladiste;
				par[3] = w_trgovina; 
				par[4] = w_godina;   
				par[5] = w_status;   
				par[6] = "Vp31p01_1";   
				try    { 
					
			                 par[6] = w_operater;


					Vp31p01_1.main(par);
				        poruka.setForeground(Color.red);				
				        poruka.setText(Fun.Convert(" "));				
				} 
			catch (Exception ep)	{
					ep.printStackTrace();
					}

				}
	       });

		
 		
 		
 		
 		
 		
 // ispravak zapisnika		 		
		JB_ispravak.addActionListener(new ActionListener()		{
			  
			public void actionPerformed(ActionEvent event)		{
			
            			// getSelectedRow returns -1 when nothing is selected, which the check
            			// below turns into a prompt instead of opening the editor.
            			int yk = jt.getSelectedRow();
		

				// Ten slots: the same context as the new-record call plus the selected row's
				// number, its displayed dd-mm-yyyy date text and sifprom in slots 7 to 9, so
				// Vp31p01_1 receives which record was chosen.
				String[] par = { "","","","","","","","","","" };

				par[0] = w_poduzece; 
				par[1] = w_nivo;     
				par[2] = w_skladiste;
				par[3] = w_trgovina; 
				par[4] = w_godina;   
				par[5] = w_status;   
				par[6] = "Vp31p01_2";   

				try    {

					if (yk >  -1) {			 
					
			                 par[6] = w_operater;
			                 // On a blank row past the filled ones getValueAt returns null, so
			                 // toString throws and the exception is only printed.
			                 par[7] = jt.getValueAt(yk,0).toString();   
			                 par[8] = jt.getValueAt(yk,1).toString();   
			                 par[9] = jt.getValueAt(yk,2).toString();   


					Vp31p01_1.main(par);
       				        poruka.setForeground(Color.red);				
       				        poruka.setText(Fun.Convert(" "));				
					} 
					else
					{
						        poruka.setForeground(Color.red);				
						        poruka.setText(Fun.Convert("Selektiraj zapisnik za ispravak"));				
					}

					} 
			catch (Exception ep)	{
					ep.printStackTrace();
					}

				}
	       });
		
 		
 		
 // prethodnih 200 slogova
 		
		JB_nazad.addActionListener(new ActionListener()		{
			  
			public void actionPerformed(ActionEvent event)	
			{
			    // Takes the number in row 199, the last of the 200 rows, and limits t1.redbr to at
			    // most that value before reloading; with 4812 there the clause becomes " and
			    // t1.redbr <= 4812". If that row is empty or not numeric, the exception is printed
			    // and sql_where keeps its old value.
			    try {
				// dohvati zadnju oznaku !!!			     	
			     	sql_where = " and t1.redbr <= " + Long.parseLong((jt.getValueAt(199,0).toString()).trim());		
				pomrefresh();
	

				} catch(Exception e){
					e.printStackTrace();
				}


			
				}
	       });



// vrati se na pocetak		
		JB_pocetak.addActionListener(new ActionListener()		{
			  
			public void actionPerformed(ActionEvent event)		{
			                      
			    try {
				// A blank sql_where drops the paging limit, so pomrefresh shows the first 200 rows
				// again.
				sql_where = "  "; 
				pomrefresh();
	

				} catch(Exception e){
					e.printStackTrace();
					}


				}
	       });

 
 
// trazi		
		JB_trazi.addActionListener(new ActionListener()		{
			  
			public void actionPerformed(ActionEvent event)		{
			
				String[] par = { "","","","","","","","","" };

				par[0] = w_poduzece; 
				par[1] = w_nivo;     
				par[2] = w_skladiste;
				par[3] = w_trgovina; 
				par[4] = w_godina;   
				par[5] = w_status;   
				par[6] = "Vp31p01_3";   

				try {
			                 par[6] = w_operater;

       				        poruka.setForeground(Color.red);				
       				        poruka.setText(Fun.Convert(" "));				
				} catch (Exception ep)	{
					ep.printStackTrace();
					}

				}
	       });
 
 
 // stampa zapisnika		
		JB_stampa.addActionListener(new ActionListener()		{
			  
			public void actionPerformed(ActionEvent event)		{
			
            			int yk = jt.getSelectedRow();
		

				// Same selection rule and ten-slot layout as the edit button, but the array goes
				// to Vp31p01_20.
				String[] par = { "","","","","","","","","","" };

				par[0] = w_poduzece; 
				par[1] = w_nivo;     
				par[2] = w_skladiste;
				par[3] = w_trgovina; 
				par[4] = w_godina;   
				par[5] = w_status;   
				par[6] = "Vp31p01_20";   

				try {

					if (yk >  -1) {			 
					
			                 par[6] = w_operater;
			                 par[7] = jt.getValueAt(yk,0).toString();   
			                 par[8] = jt.getValueAt(yk,1).toString();   
			                 par[9] = jt.getValueAt(yk,2).toString();   


					// main is invoked through a newly created Vp31p01_20 instance.
					Vp31p01_20 myprg = new Vp31p01_20();
					myprg.main(par);

       				        poruka.setForeground(Color.red);				
       				        poruka.setText(Fun.Convert(" "));				
					} 
					else
					{
						        poruka.setForeground(Color.red);				
						        poruka.setText(Fun.Convert("Selektiraj zapisnik za {tampu"));				
					}

					} 
			catch (Exception ep)	{
					ep.printStackTrace();
					}

				}
	       });
		
 		
  		
		JB_help.addActionListener(new ActionListener()		{
			  
			public void actionPerformed(ActionEvent event)		
			{
				// A single-element array holding the help PDF path is handed to Fun.run; any
				// exception is printed.
				String[] ppp = {helpDirectory +"/"+ w_prghelp +".pdf"};		
					
				try {Fun.run(ppp); } catch (Exception e) {e.printStackTrace(); }

				}
	       });

 		 		

    		// The label starts with a single space rather than empty text, which gives it one line
    		// of height before any message is shown.
    		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);

		poruka.setForeground(Color.red);

		poruka .setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0 ));
	


       		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraints passed to
       		// add, so the components line up in the order they are added.
       		JPanel p1 = new JPanel( );
			p1.add( poruka , BorderLayout.CENTER);
 
		JPanel p = new JPanel( );
			p.add( JB_unos    , BorderLayout.CENTER);
			p.add( JB_ispravak    , BorderLayout.CENTER);
			p.add( JB_help    , BorderLayout.CENTER);
			p.add( JB_pocetak , BorderLayout.CENTER);
			p.add( JB_nazad , BorderLayout.CENTER);
			p.add( JB_stampa , BorderLayout.CENTER);

			// The content pane uses BorderLayout: table at the top, message in the middle, buttons
			// at the bottom.
			Container contentPane = getContentPane();
			contentPane.add( jsp , BorderLayout.NORTH);
			contentPane.add( p1 , BorderLayout.CENTER);
			contentPane.add( p  , BorderLayout.SOUTH);
			
            addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { 
	      	
			 }});

	}
	
   	/**
   	 * Renders a cell value as day.month.year text, right-aligned, and shows null as empty;
   	 * DateFormat.format accepts only Date or Number values and throws IllegalArgumentException for
   	 * any other type.
   	 */
   	static class DateRenderer extends DefaultTableCellRenderer {
	  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	  public DateRenderer() { super(); }
	  public void setValue(Object value) {
	    if (formatter==null) {
	      formatter = DateFormat.getDateInstance();
              setHorizontalAlignment(SwingConstants.RIGHT );          
	    }
	    setText((value==null) ? "" : formatter.format(value));
              setHorizontalAlignment(SwingConstants.RIGHT );          


	  }
	} 		

	public Object[][] getFileStats() {
	    try{ 


			// Company, year and siftrg are bound as parameters while sql_where and sql_filter are
			// spliced in as text; "order by 1,2,3,4 desc" sorts ascending on the first three
			// columns and descending only on brpromc, and since the where clause fixes the first
			// three, rows arrive with the highest brpromc first. distinct drops repeated rows
			// produced by the join.
			String sql =  "select    distinct " +
	         "                 t1.poduzece , "   +
	         "       t1.siftrg   , "   +
	         "       t1.godina   , "   +
	         "       t1.brpromc  , "   +
	         "       t1.datum    , "   +
	         "       t1.sifprom  , "   +
	         "       t2.nazprom  " +  
	    "    from tpromc t1,tvrprom t2 " +
	    "    where   t1.poduzece = ? " + 
            "  and   t1.godina   = ? " + 
            "  and   t1.siftrg   = ? " + 
            "  and   t1.sifprom  = t2.sifprom " +
            "  and   t1.poduzece = t2.poduzece " +
			sql_where + sql_filter +			
			" order by 1,2,3,4 desc";

		     PreparedStatement stmt_read = con.prepareStatement( sql );
		     stmt_read.setString(1, w_poduzece);
		     stmt_read.setString(2, w_godina);
		     stmt_read.setString(3, w_skladiste);
		     ResultSet rs    = stmt_read.executeQuery();

			Object[][] results = null;
				// The array always has 200 rows; rows past the end of the result stay null and
				// show as blank lines.
				wbrojac = 200;

			   	results = new Object[ wbrojac ][4];
			       	int i = 0;
				

			
		     // Stops at 200 rows or at the end of the result, whichever comes first.
		     for ( i = 0; i < wbrojac && rs.next(); i++ ) {

					if (i == 0) w_prvi = rs.getString("brpromc");					 
					 w_zadnji = rs.getString("brpromc");					 

					
					results[i][0] = rs.getString("brpromc" );		     		
					// Reorders a YYYY-MM-DD string: characters 0 to 3 give the year, 5 and 6 the
					// month, and 8 onward the day, so YYYY-MM-DD becomes DD-MM-YYYY, while a
					// longer value keeps everything after position 8 in the day part. A null date,
					// or one shorter than eight characters, throws here, and the cell gets the
					// current Date instead.
					try {
				          // datum yyyy-mm-dd prebaci u dd-mm-yyyy
				          String ddd = rs.getString("datum"    );		     		
				   	   String dday = ddd.substring(8);
				   	   String dmonth = ddd.substring(5,7);
				   	   String dyear = ddd.substring(0,4);
				   	   
				   	   String novi_datum = dday + "-" + dmonth + "-" + dyear;
				   	   
					results[i][1] = novi_datum;	
					}
					catch (Exception sqlf) {
					    results[i][1] = new Date();	
					}
					results[i][2] = rs.getString("sifprom" );		     			
					results[i][3] = rs.getString("nazprom" );		     			

				}	   

		       	rs.close();
		     	stmt_read.close();

			
	     	return results;
	

	    } catch(Exception sqle){
	    	sqle.printStackTrace();
    		System.out.println( sqle.getMessage()  ); 
	    	// On any error the method prints it and returns null.
	    	return null;
	    }
	}
	
 
/**
 * Reads zo from trgok for the current company and year, w_trgovina and the given redbr, and
 * returns it as an int. With no matching row it writes an error message to poruka and returns 0; a
 * database or number-format error is printed and also gives 0. The shop parameter here is bound
 * from w_trgovina, while the listing queries bind w_skladiste.
 */
public int citaj_status( String redbr)
{
	    int w_zo=0;
	    try{ 
		
	      String sql =   
	         "select   " +
	         "        t1.zo     " +   
	      "    from trgok t1      " +   
	      "    where   t1.poduzece = ? "  + 
              "and   t1.godina   = ? " + 
              "and   t1.siftrg   = ? " + 
              "and   t1.redbr    = ? " +  
	      "";
		     PreparedStatement stmt_read = con.prepareStatement( sql );
		     stmt_read.setString(1, w_poduzece);
		     stmt_read.setString(2, w_godina);
		     stmt_read.setString(3, w_trgovina);
		     stmt_read.setString(4, redbr);
		     ResultSet rs    = stmt_read.executeQuery();
			
		     if (rs.next()) {w_zo = Integer.parseInt(rs.getString("zo" ));
				    }
		     else {
		        poruka.setForeground(Color.red);				
		        poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa!!!!!"));				
		        w_zo = 0; 
			     } 

		       	rs.close();
		     	stmt_read.close();

	     	return w_zo;
	

	    } catch(Exception sqle){
	    	sqle.printStackTrace();
    		System.out.println( sqle.getMessage()  ); 
	    }
	return w_zo;
}	



	/**
	 * Reruns the listing query with the current sql_where and sql_filter and writes the results
	 * into the existing table cells instead of building a new model, so the table keeps its 200
	 * rows. Afterwards it reapplies the header renderer, column widths and right alignment that
	 * the constructor set.
	 */
	public static void pomrefresh() {
	    try{ 
		
	         String sql =   
		 " select  distinct   " +
		 "                   t1.poduzece , "   +
		 "       t1.siftrg   , "   +
		 "       t1.godina   , "   +
		 "       t1.brpromc  , "   +
		 "       t1.datum    , "   +
		 "       t1.sifprom  , "   +
		 "       t2.nazprom  " +  
	   	 "    from tpromc t1,tvrprom t2     " +
	    	 "    where   t1.poduzece = ? "  + 
            	 "  and   t1.godina   = ? " + 
            	 "  and   t1.siftrg   = ? " + 
            	 "  and   t1.sifprom  = t2.sifprom " +
            	 "  and   t1.poduzece = t2.poduzece " +
			sql_where + sql_filter +			
			" order by 1,2,3,4 desc";


         		// Prints the full SQL text, including whatever sql_where and sql_filter hold.
         		System.out.println( sql  ); 

		     PreparedStatement stmt_read = con.prepareStatement( sql );
		     stmt_read.setString(1, w_poduzece);
		     stmt_read.setString(2, w_godina);
		     stmt_read.setString(3, w_skladiste);
		     ResultSet rs    = stmt_read.executeQuery();

			wbrojac = 200;

			   	
		       	int i = 0;
				
			
		     // The table is cleared first and then overwritten row by row. If the new result has
		     // fewer than 200 rows, the rows after it stay empty.
		     for ( int r = 0; r < jt.getRowCount(); r++ )
		         for ( int c = 0; c < jt.getColumnCount(); c++ )
		             jt.setValueAt(null, r, c);
		     // Row index i stays below 200, the row count the table was built with.
		     for ( i = 0; i < wbrojac && rs.next(); i++ ) {

					if (i == 0) w_prvi = rs.getString("brpromc");					 
					 w_zadnji = rs.getString("brpromc");					 
					jt.setValueAt(rs.getString("brpromc"),i,0);					 
					try {
				          String ddd = rs.getString("datum"    );		     		

				   	   String dday = ddd.substring(8);
				   	   String dmonth = ddd.substring(5,7);
				   	   String dyear = ddd.substring(0,4);
				   	   
				   	   String novi_datum = dday + "-" + dmonth + "-" + dyear;
				   	   
					jt.setValueAt(novi_datum,i,1);
					}
					catch (Exception sqlf) {
					    // Same fallback as in getFileStats: a date that cannot be cut up shows as
					    // the current Date.
					    jt.setValueAt(new Date(),i,1);	
					}

					jt.setValueAt(rs.getString("sifprom"),i,2 );
					jt.setValueAt(rs.getString("nazprom"),i,3 );

				}	   

		       	rs.close();
		     	stmt_read.close();

	

	    } catch(Exception sqle){
	    	sqle.printStackTrace();
    		System.out.println( sqle.getMessage()  ); 
	    }
		 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	 
		 Enumeration enum1 = jt.getColumnModel().getColumns();
		 while (enum1.hasMoreElements()) {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
       }
 

        jt.getColumnModel().getColumn(0).setPreferredWidth(130);
        jt.getColumnModel().getColumn(1).setPreferredWidth(130);
        jt.getColumnModel().getColumn(2).setPreferredWidth(100);
        jt.getColumnModel().getColumn(3).setPreferredWidth(420);
 
  
	// desno poravnaj prva tri stupca
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );          

	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER );          

	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT );          

	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);
  


	}

   	/**
   	 * Formats Double cell values with a DecimalFormat pattern, right-aligned, and shows null as
   	 * empty; any non-Double value fails the cast with ClassCastException.
   	 */
   	static class DecimalRenderer extends DefaultTableCellRenderer {
	  DecimalFormat formatter;
	  DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
	  DecimalRenderer(DecimalFormat formatter) { 
	    super(); this.formatter = formatter; 
	    setHorizontalAlignment(SwingConstants.RIGHT );          
	  }
	  public void setValue(Object value) {
	    setText((value==null) ? "" : formatter.format(  ((Double) value).doubleValue()  ));
	  }
	} 		
        


    /**
     * args[0] to args[6] fill w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status and
     * w_operater in that order; with fewer than seven elements the array access throws before the
     * try block.
     */
    public static void main(String[] args) {

	       w_poduzece 	= ( args[0] );        
	       w_nivo     	= ( args[1] );        
	       w_skladiste 	= ( args[2] );        
	       w_trgovina 	= ( args[3] );            
	       w_godina 	= ( args[4] );      
	       w_status 	= ( args[5] );      
	       w_operater = args[6];

	try {

		 try	{			 
			 	        IniXml.IniXml();
			  }
			 catch (Exception ep)	{
				  ep.printStackTrace();
			  }
		helpDirectory = ((String) IniXml.opcije.get("helpDirectory", "N/A"));
		databaseDirectory = ((String) IniXml.opcije.get("databaseDirectory", "N/A"));
		pdfDirectory = ((String) IniXml.opcije.get("pdfDirectory", "N/A"));
		acrobatpath = ((String) IniXml.opcije.get("acrobatpath", "N/A"));

		dbDriver = ((String) IniXml.opcije.get("dbDriver", "N/A"));
		dbUrl = ((String) IniXml.opcije.get("dbUrl", "N/A"));
		dbUser = ((String) IniXml.opcije.get("dbUser", "N/A"));
		dbPassword = ((String) IniXml.opcije.get("dbPassword", "N/A"));

                   
                // This connection is opened before the frame exists; when the constructor's own
                // attempt succeeds, con is replaced by the connection the constructor opened.
                try{
		    	String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
		    	Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		    } catch(Exception sqle){
		    	sqle.printStackTrace();    
	    		System.out.println( sqle.getMessage()  ); 

		    }	

	


		Vp31p01 tf = new Vp31p01();
		// Closing the window closes whatever connection con holds at that moment; an error there
		// is only printed.
		tf.addWindowListener( new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) {   
				System.out.println("prikaz partnera izlazzzz 2");			
				try{
				
					con.close();
				} 
				catch(Exception sqle){
			    	sqle.printStackTrace();
	    			System.out.println( sqle.getMessage()  ); 
			    }
			} 
		});
		
		tf.setVisible(true);
	
	} catch(Exception e){
	        e.printStackTrace();
	        System.out.println("Error in main");
	}

    }

}

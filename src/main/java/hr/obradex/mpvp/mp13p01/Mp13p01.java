/*
 * Shows, in a Swing window, the rows of table tbroj for one company and year (a number per
 * document code and oj, with the document name taken from tvrdokum), and launches separate
 * programs to add, edit, delete, print or search them. main copies the seven launch arguments into
 * the static p_ fields, reads paths and database settings through IniXml, opens the shared static
 * JDBC connection con and then builds the window. The constructor fills the table through
 * getFileStats and wires the buttons; each button other than refresh and help first asks
 * Autorizacija with the six context fields plus the target program name, and only on success calls
 * that program's main. Refresh runs getFileStats again into the static _model, so the window,
 * table and message label must exist before it is called.
 */
package hr.obradex.mpvp.mp13p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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

	public class Mp13p01 extends MyJFrame
	{
		/**
		 * Base name of the help PDF; the help button joins it with helpDirectory.
		 */
		public static String         w_prghelp                   = "Mp13p01";
		public static String         helpDirectory               = "";
		public static String         databaseDirectory           = "";
		public static String         sNameOfPdf                  = "";
		public static String         acrobatpath                 = "";
		public static String         pdfDirectory                = "";		
		/**
		 * These four database settings are filled from the configuration in main before the
		 * connection is opened.
		 */
		public static String         dbDriver        		     = "";
		public static String         dbUrl                       = "";
		public static String         dbUser                      = "";
		public static String         dbPassword                  = "";
		/**
		 * Opened once in main and shared by every getFileStats call; both window-closing listeners
		 * close it, and errors from closing are only printed.
		 */
		public static Connection con;
		/**
		 * Row count from the count query in getFileStats, used there as the upper bound on how
		 * many result rows are read.
		 */
		public static int wbrojac=0;
		/**
		 * Message line shown between the table and the buttons; the handlers set it to red text
		 * after each action.
		 */
		protected static JLabel poruka;
		/**
		 * Appended as is to the row query after the company and year conditions and before ORDER
		 * BY, but not to the count query, so any text placed here must continue a WHERE clause.
		 */
		public static String         sql_where              = "";
		
		/**
		 * Launch context copied from main's args at positions 0 to 6; every handler passes
		 * positions 0 to 5 in this same order to Autorizacija and to the sub-program.
		 */
		public static String         p_poduzece   = "0";
		public static String         p_nivo       = "0";
		public static String         p_skladiste  = "0";
		public static String         p_trgovina   = "0";
		public static String         p_godina     = "0";
		public static String         p_status     = "0";
		public static String         p_operater   = "";
		
		JFrame ownerFrame;
		Mp13p01 ownerWindow;
		
		/**
		 * Static so that the static pomrefresh can reach the table, headers and model; all are set
		 * by the constructor.
		 */
		static JTable jt;
		static Vector vnames;
		/**
		 * A model separate from the one the JTable constructor creates; pomrefresh fills it and
		 * swaps it into jt.
		 */
		static DefaultTableModel _model = new DefaultTableModel();

		public Mp13p01(String[] args)
		{
			 super.setTitle(Fun.Convert("Odr`avanje brojeva dokumenata"));
			 setSize(800, 530);
		     Fun.center(this);
		     
			  // Releases the shared connection when the window closes; main adds a second listener
			  // that does the same.
			  addWindowListener(new WindowAdapter()
		     {
			    public void windowClosing(WindowEvent e)
			    {
			        try
					{
						con.close();
					}
			        catch (Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage ());
					}
			    }
		    });	   
		 
			  
			  // ********** SLAGANJE TABELE I PRIKAZ
			  
			  Vector stats = getFileStats(args);
		     
		      // Six headers, matching the six values per row that getFileStats builds, in the same
		      // order.
		      vnames = new Vector<String>();
		      vnames.add(Fun.Convert("Poduze}e"));
		      vnames.add(Fun.Convert("Godina"));
		      vnames.add(Fun.Convert("Dokument"));
		      vnames.add(Fun.Convert("Naziv"));
		      vnames.add(Fun.Convert("Oj"));
		      vnames.add(Fun.Convert("Broj"));
		      
		      jt = new JTable(stats,vnames );
		      // With auto-resize off, the preferred widths below are kept as set: 5 × 80 + 370 =
		      // 770 pixels, scrolling horizontally when the window is narrower.
		      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		      jt.setColumnSelectionAllowed(false);
		      JScrollPane jsp = new JScrollPane(jt);
		      getContentPane().add( jsp, BorderLayout.CENTER );
		      getContentPane().setBounds(75,90,800,800);
		      
		      Font pomfont = new Font("Dialog",Font.BOLD,15);
		      jt.getTableHeader().setFont(pomfont);
		      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(3).setPreferredWidth(370);
		      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		      
		      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
						
						// Right-aligns every column except 3, the document name.
						TableColumn namecol = jt.getColumnModel().getColumn(0);
						namecol.setCellRenderer(renderer_right);
						namecol = jt.getColumnModel().getColumn(1);
						namecol.setCellRenderer(renderer_right);
						namecol = jt.getColumnModel().getColumn(2);
						namecol.setCellRenderer(renderer_right);
						namecol = jt.getColumnModel().getColumn(4);
						namecol.setCellRenderer(renderer_right);
						namecol = jt.getColumnModel().getColumn(5);
						namecol.setCellRenderer(renderer_right);
						

		      JButton JB_dodavanje = new JButton("Dodavanje");
					JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		      
		      JButton JB_ispravak = new JButton("Ispravak");
					JB_ispravak.setMnemonic(KeyEvent.VK_I);
	     
		      JButton JB_brisi = new JButton("Brisanje");
					JB_brisi.setMnemonic(KeyEvent.VK_B);
          JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
           JB_stampa.setMnemonic(KeyEvent.VK_P);
		      JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
					JB_trazi.setMnemonic(KeyEvent.VK_T);
		      JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		      	 JB_refres.setMnemonic(KeyEvent.VK_O);
           JButton JB_help = new JButton(Fun.Convert("Pomo}"));
           JB_help.setMnemonic(KeyEvent.VK_H);
		      
           // par[6] first carries the program name that Autorizacija checks, then is replaced by
           // the operator before Mp13p01_1 is called; exceptions from the sub-program are only
           // printed.
           JB_dodavanje.addActionListener(new ActionListener()
           {
             public void actionPerformed( ActionEvent event )
             {
                String [] par = {"","","","","","",""  };
	     			  par[0] = p_poduzece; 
	     			  par[1] = p_nivo;
	     			  par[2] = p_skladiste;
	     			  par[3] = p_trgovina;
	     			  par[4] = p_godina;
	     			  par[5] = p_status;
	     			  par[6] = "Mp13p01_1";
	             if (Autorizacija.Autorizacija(par))
	             {	
	
  			           try{

  	               par[6] = p_operater;
			           
			           Mp13p01_1.main(par);
			             
			           poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert(""));	            
    
    		         }
    	             catch (Exception ep) {
    	              ep.printStackTrace();                        		  
                 }
                
  	           }
  	           else {Fun.Greska(ownerFrame);} 

             }  // public void actionPerformed
           } // ActionListener()
           );

		   JB_ispravak.addActionListener(new ActionListener()
           {
             public void actionPerformed( ActionEvent event )
             {
              
              // getSelectedRow returns -1 when no row is selected; that case shows a prompt
              // instead of opening the edit program.
              int yk = 0;
				       yk = jt.getSelectedRow();
				       
				       // Only positions 0 to 9 are filled; positions 10 and 11 stay empty strings.
				       String [] par = {"","","","","","","","","","","",""  };
	     			  par[0] = p_poduzece; 
	     			  par[1] = p_nivo;
	     			  par[2] = p_skladiste;
	     			  par[3] = p_trgovina;
	     			  par[4] = p_godina;
	     			  par[5] = p_status;
	     			  par[6] = "Mp13p01_2";
	             if (Autorizacija.Autorizacija(par))
	             {	
	
				     try{
				       if (yk > -1) {
				           
				           par[6]  = p_operater;
				           // The selected row is passed as document code (column 2), oj (column 4)
				           // and year (column 1); the company travels in par[0]. A row stored with
				           // year 0 passes "0" in par[9].
				           par[7]  = jt.getValueAt(yk, 2).toString();
				           par[8]  = jt.getValueAt(yk, 4).toString();
	               par[9]  = jt.getValueAt(yk, 1).toString();
			           
                   
                   Mp13p01_2.main(par);
    		           
    		           poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));                        		   
				       }
				       else {          
					         poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj broj za ispravak"));
				       }
  		         }
	             catch (Exception ep) {
	              ep.printStackTrace();                        		  
             }
             
              
  	           }
  	           else {Fun.Greska(ownerFrame);} 

             }  // public void actionPerformed
           } // ActionListener()
           );
           
           
           // Same layout and selection check as the edit button, with thirteen slots and Mp13p01_3
           // as the target program.
           JB_brisi.addActionListener(new ActionListener()
           {
             public void actionPerformed( ActionEvent event )
             {
              
              int yk = 0;
			        yk = jt.getSelectedRow();
				       
				       String [] par = {"","","","","","","","","","","","","" };
	     			  par[0] = p_poduzece; 
	     			  par[1] = p_nivo;
	     			  par[2] = p_skladiste;
	     			  par[3] = p_trgovina;
	     			  par[4] = p_godina;
	     			  par[5] = p_status;
	     			  par[6] = "Mp13p01_3";
	             if (Autorizacija.Autorizacija(par))
	             {	
	
				     try{
				       if (yk > -1) {
				           par[6]  = p_operater;
				           par[7]  = jt.getValueAt(yk, 2).toString();
				           par[8]  = jt.getValueAt(yk, 4).toString();
	               par[9]  = jt.getValueAt(yk, 1).toString();
			           
    		           Mp13p01_3.main(par);
    		         
    		           poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));                        		   
				       }
				       else {          
					         poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj broj za brisanje"));
				       }
  		         }
	             catch (Exception ep) {
	              ep.printStackTrace();                        		  
             }
             
              
  	           }
  	           else {Fun.Greska(ownerFrame);} 

             }  // public void actionPerformed
           } // ActionListener()
           );
           
       // Passes only the context and the operator; no table row is involved.
       JB_stampa.addActionListener(new ActionListener()
           {
             public void actionPerformed( ActionEvent event )
             {
              
				       String [] par = {"","","","","","","","","",""  };
	     			  par[0] = p_poduzece; 
	     			  par[1] = p_nivo;
	     			  par[2] = p_skladiste;
	     			  par[3] = p_trgovina;
	     			  par[4] = p_godina;
	     			  par[5] = p_status;
	     			  par[6] = "Mp13p01_5";
	             if (Autorizacija.Autorizacija(par))
	             {	
	
				       try{
                 par[6] = p_operater;
			           
			           Mp13p01_5.main(par);
			             
			           poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert(""));                        		   
    	             }
    	             catch (Exception ep) {
    	              ep.printStackTrace();                        		  
                 }  
				       
  	           }
  	           else {Fun.Greska(ownerFrame);} 

             }  // public void actionPerformed
           } // ActionListener()
           );      
           
    		   
		   // Mp13p01_6 receives the array as it was given to Autorizacija, so par[6] still holds
		   // the program name, together with ownerWindow.
		   JB_trazi.addActionListener(new ActionListener()
           {
             public void actionPerformed( ActionEvent event )
             {
              
				       String [] par = {"","","","","","",""  };
	     			  par[0] = p_poduzece; 
	     			  par[1] = p_nivo;
	     			  par[2] = p_skladiste;
	     			  par[3] = p_trgovina;
	     			  par[4] = p_godina;
	     			  par[5] = p_status;
	     			  par[6] = "Mp13p01_6";
	             if (Autorizacija.Autorizacija(par))
	             {	
	
				       try{
				                           
						        Mp13p01_6.main(par,ownerWindow);
			             
			              poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));                        		              
    	             }
    	             catch (Exception ep) {
    	              ep.printStackTrace();                        		  
                 }  
             
              
  	           }
  	           else {Fun.Greska(ownerFrame); Fun.Greska(ownerFrame);} 
             }  // public void actionPerformed
           } // ActionListener()
           );
		   
		   // Reloads the table from the database with the current context fields.
		   JB_refres.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent event) {
			    	pomrefresh();
			    }
			  });

	         JB_help.addActionListener(new ActionListener() 
	         {
            public void actionPerformed(ActionEvent event) 
            {   
				   	// With helpDirectory "help" the path is "help/Mp13p01.pdf"; if the option was
				   	// missing it becomes "N/A/Mp13p01.pdf".
				   	String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};            	               
					  try
					  {
					    Fun.run(ppp);
					  }
					  catch (Exception e)
					  {
						  e.printStackTrace();
					  }
				  }
			    });
	
	
			      
			 poruka = new JLabel(" ");
			 poruka.setHorizontalAlignment(SwingConstants.CENTER);
			 poruka.setForeground(Color.red);
			 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0, 0));
			 JPanel p1 = new JPanel();
			 p1.add (poruka, BorderLayout.CENTER);
		      
		      
		      // ********** DUGMAD   
		      
		      JPanel p = new JPanel();
		      p.add(JB_dodavanje, "Center");
		      p.add(JB_ispravak, "Center");
		      p.add(JB_brisi, "Center");
		      p.add(JB_stampa, "Center");
		      p.add(JB_trazi, "Center");
		      p.add(JB_refres, "Center");
		      p.add(JB_help, "Center");
		      Container contentPane = getContentPane();
		      // Adding the scroll pane again moves it from CENTER to NORTH, so the message panel
		      // takes the center and the buttons the south.
		      contentPane.add(jsp, BorderLayout.NORTH);
          contentPane.add(p1, BorderLayout.CENTER);		      
		      contentPane.add(p, BorderLayout.SOUTH);    
		      
		      addWindowListener(new WindowAdapter()
		      {
			    public void windowClosing(WindowEvent e)
			    {
			    	
			    }
		      });
		 
		   }
			
			
		    
	/**
	 * Formats a date value as two-digit day, two-digit month and four-digit year separated by
	 * dots, right-aligned; a null value shows as blank, and if formatter is null the locale's
	 * default date format is used instead.
	 */
	static class DateRenderer extends DefaultTableCellRenderer 
	{
			  DateFormat formatter ;
			   
			  public DateRenderer() 
	                  { 
	                      formatter = new SimpleDateFormat("dd.MM.yyyy");
	                  }
	
		  public void setValue(Object value) {
		    if (formatter==null) {
		      formatter = DateFormat.getDateInstance();
	              setHorizontalAlignment( RIGHT );
		    }
		    setText((value == null) ? "" : formatter.format(value));
	              setHorizontalAlignment( RIGHT );
		    }
	}

	/**
	 * Returns one Vector per tbroj row for company args[0] and year args[4], each holding five
	 * strings and the number as an Integer; any exception is printed and null is returned.
	 */
	public static Vector getFileStats(String[] args){
		try	
		{
			// The left join keeps tbroj rows that have no matching tvrdokum entry, with a null
			// name; ORDER BY 3,2,5 sorts by document code, then year, then oj.
			String sql = "select t1.poduzece   "  +                      
		                     ",        t1.godina     "  +                 
		                     ",        t1.sifdok     "  +                 
		                     ",        t2.nazdok     "  +                  
			                   ",        t1.oj         "  +                     
			                   ",        t1.broj          " + 
			                   "from tbroj t1 left join  tvrdokum t2 "+ 
			                   "on           "+
			                   "t2.poduzece=t1.poduzece and           "+
			                   "t2.sifdok=t1.sifdok  "+
			                  "where t1.poduzece = ? "+
			                   " and   (t1.godina=0 or t1.godina   = ?) "+
			                   sql_where+
			                   " order by 3,2,5";
			                  
			 // Counts with the same company and year filter but without the join and without
			 // sql_where, so when sql_where narrows the rows the count is larger and the loop
			 // below ends on rs.next() instead.
			 String sql_count = "select count(*) "+ 
	                     " from tbroj t1 "+                 	                  	                   
	                   " where t1.poduzece = ? "+
	                   " and   (t1.godina=0 or t1.godina   = ?) ";
	                  
	         PreparedStatement stmt_read = con.prepareStatement (sql);
	         // Both values are bound as strings after trimming surrounding spaces; a row with
	         // godina 0 matches every requested year.
	         stmt_read.setString(1, args[0].trim());
	         stmt_read.setString(2, args[4].trim());
	         ResultSet rs = stmt_read.executeQuery();	     
	         
	         PreparedStatement stmt_count = con.prepareStatement (sql_count);
	         stmt_count.setString(1, args[0].trim());
	         stmt_count.setString(2, args[4].trim());
	         ResultSet rs1 = stmt_count.executeQuery();	     
	         // A count query returns exactly one row, so next() is called once before reading it.
	         rs1.next();
	         wbrojac = rs1.getInt(1);
	         rs1.close(); 
           stmt_count.close();
         
	         Vector results = new Vector();
	         Vector red = null;
	         int i = 0;
	         
	         // i < wbrojac is tested before rs.next(), so no extra row is fetched once the limit
	         // is reached: with wbrojac 3 and five result rows the loop stops after three.
	         for (i = 0; i< wbrojac && rs.next(); i++ ){
			         red = new Vector();
			         red.add(rs.getString(1));
			         red.add(rs.getString(2));
			         red.add(rs.getString(3));
			         red.add(rs.getString(4));
			         red.add(rs.getString(5));
			         // A null or non-numeric broj makes parseInt throw, so the whole call returns
			         // null instead of a partial list.
			         red.add(new Integer(Integer.parseInt(rs.getString(6))));
			         results.add(red);
			   }
			   rs.close();
	       stmt_read.close();
		    return results;
		} // try
		catch (Exception sqle)
			{
			sqle.printStackTrace();
          System.out.println(sqle.getMessage ());
      } // catch 
        return null;
    }
   
   


   /**
    * Rebuilds the argument array in main's order so getFileStats reads the same company (position
    * 0) and year (position 4); the constructor must have run, since jt, vnames and poruka are used
    * here.
    */
   public static void pomrefresh()
   {
  
   String [] par = {"","","","","","","" };
     par[0] = p_poduzece; 
     par[1] = p_nivo;
     par[2] = p_skladiste;
     par[3] = p_trgovina;
     par[4] = p_godina;
     par[5] = p_status;
     par[6] = p_operater;
     
   Vector pom = getFileStats(par);     
   // setDataVector and setModel make the table recreate its columns from the model, dropping
   // earlier widths and renderers, which is why both are set again below.
   _model.setDataVector(pom, vnames);
   jt.setModel(_model);
   jt.getColumnModel().getColumn(0).setPreferredWidth(80);
   jt.getColumnModel().getColumn(1).setPreferredWidth(80);
   jt.getColumnModel().getColumn(2).setPreferredWidth(80);
   jt.getColumnModel().getColumn(3).setPreferredWidth(370);
   jt.getColumnModel().getColumn(4).setPreferredWidth(80);
   jt.getColumnModel().getColumn(5).setPreferredWidth(80); 
   
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
       
			
			TableColumn namecol = jt.getColumnModel().getColumn(0);
			namecol.setCellRenderer(renderer_right);
			namecol = jt.getColumnModel().getColumn(1);
			namecol.setCellRenderer(renderer_right);
			namecol = jt.getColumnModel().getColumn(2);
			namecol.setCellRenderer(renderer_right);
			namecol = jt.getColumnModel().getColumn(4);
			namecol.setCellRenderer(renderer_right);
			namecol = jt.getColumnModel().getColumn(5);
			namecol.setCellRenderer(renderer_right);
			
     
     // Clears the message line after the reload.
     poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));                               		  
  } 


/**
 * args needs at least seven entries: company, nivo, skladiste, trgovina, year, status and
 * operator; fewer makes these assignments throw before the try block is reached.
 */
public static void main(String[] args) 
{ 
	 
	    p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];
      
   try{
      // A configuration load failure is only printed; the options are still read, each with "N/A"
      // passed as the fallback value.
      try	
      {
        IniXml.IniXml ();
      } 
      catch (Exception ep) 
      {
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
        
            // Load and register the Data Base Driver 
            String databaseDriverName = dbDriver;
            // Creating the driver class makes it available to DriverManager before the connection
            // is requested.
            Class.forName( databaseDriverName ).newInstance();
        
            // If connecting fails, con stays null and the window still opens; getFileStats then
            // catches the failure and returns null, and the table is shown empty.
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
            sqle.printStackTrace();
          System.out.println(sqle.getMessage ());
        } 
     
     final Mp13p01 tf = new Mp13p01(args);
     tf.addWindowListener(new WindowAdapter()
     {
       public void windowClosing(WindowEvent e)
       {
        try
		    {
			    con.close();
		    }
        catch (Exception sqle)
		    {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage ());
		    }
       }
     });
     tf.setVisible(true);
		} // try  end
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		} // catch END
		
	} // main END

}   //  END Of Class

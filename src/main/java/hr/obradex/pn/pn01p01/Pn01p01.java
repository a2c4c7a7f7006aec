/*
 * Shows the rows of table p_nacplac (code and description) in a Swing table and opens child forms
 * to add, edit, delete, print or search them. The constructor reads seven authorization values
 * from its arguments, loads settings from IniXml and opens one JDBC connection, which every query
 * in the frame shares until the window closes. Each button handler first asks Autorizacija whether
 * the child form named in slot 6 of a parameter array may run, then puts the operator and the
 * selected row into that array and passes it on. getFileStats and pomrefresh reload the grid
 * through the shared model, optionally filtered by sql_where.
 */
package hr.obradex.pn.pn01p01;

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

/**
 * Child forms receive this frame as owner, so they can set sql_where and call pomrefresh to redraw
 * the grid.
 */
public class Pn01p01 extends MyJFrame {
		
	      // Parametri
	      String w_prghelp="Pn01p01";
	      /**
	       * These locations and database credentials stay "N/A" when IniXml has no matching
	       * option; the constructor fills them in before connecting.
	       */
	      String helpDirectory=""; 
	      String databaseDirectory=""; 
	      String sNameOfPdf=""; 
	      String acrobatpath=""; 
	      String pdfDirectory="";
	      String dbDriver="";
	      String dbUrl="";
	      String dbUser="";
	      String dbPassword="";
	      /**
	       * Opened once in the constructor and closed only when the window is closing, so every
	       * getFileStats call reuses it.
	       */
	      Connection con;
	      /**
	       * Set by getFileStats to the unfiltered row count of p_nacplac and used as the upper
	       * bound on the rows read.
	       */
	      int wbrojac=0;
	      
	      /**
	       * Message line under the grid; handlers clear it after opening a child form and put a
	       * red hint there when no row is selected.
	       */
	      JLabel poruka;
	            
	      // za ubacivanje SQL where dijela
	      public String sql_where = "";
	      
	      // Elementi za Autorizaciju
	      String p_poduzece="0";
	      /**
	       * Each p_ value comes from the matching program argument and is copied into slots 0 to 5
	       * of every parameter array.
	       */
	      String p_nivo="0";	
	      String p_skladiste="0";
	      String p_trgovina="0";
	      String p_godina="0";
	      String p_status="0";
	      String p_operater="";
		
	      // Da bi se moglo frejm pozvati i iz drugih
	      Pn01p01 owner;
	      /**
	       * Never assigned here, so Fun.Greska gets whatever this field holds, which is null.
	       */
	      JFrame parentFrame;
	    	    
	      // Elementi za JTable
	      JTable jt;
	      /**
	       * Column headers, reused by every reload so setDataVector keeps the same two columns.
	       */
	      Vector vnames;
	      /**
	       * Shared model: the first table gets its own model from the JTable constructor, and the
	       * first reload switches it to this one.
	       */
	      DefaultTableModel _model = new DefaultTableModel();

	   /**
	    * Expects at least seven arguments; with fewer, the constructor throws on args index access
	    * and the error is only printed.
	    */
	   public static void main(String[] args) {
	    	try {
	    		 Pn01p01 tf = new Pn01p01(args);
    	         tf.setVisible(true);
	      	} catch (Exception e) {
	          e.printStackTrace();
	          System.out.println("Error in main");
	      }
	  }

      /**
       * Width 800 leaves room for the two column widths 80 and 705 set below.
       */
      public Pn01p01(String[] args) {
	      super.setTitle(Fun.Convert("Održavanje načina plaćanja"));
	      
	      setSize(800,530);
	      Fun.center(this);

	      owner = this;
	      
	      // uzimam elemente autorizacije
	      p_poduzece= args[0]; 
	      // Argument order is fixed: company, level, warehouse, shop, year, status, operator.
	      p_nivo = args[1];
	      p_skladiste = args[2];
          p_trgovina = args[3];
     	  p_godina = args[4];;
    	  p_status = args[5];
          p_operater = args[6];;
	      
	  	  
	    // parametri
		  try {
		  		// A failure here is only printed, so the lookups below fall back to "N/A".
		  		IniXml.IniXml();
		  } catch (Exception ep) {
		          ep.printStackTrace();
		  }
		  	
		  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		  dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		  dbUser=IniXml.opcije.get("dbUser", "N/A");
		  dbPassword=IniXml.opcije.get("dbPassword", "N/A");
			
		  // A failed connection shows an error dialog and throws, so the frame is never built
		  // without a connection.
		  try{
		   	   String databaseDriverName = dbDriver;
			   Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  	}
		    catch (Exception sqle) {
		       	        sqle.printStackTrace();
		                System.out.println(sqle.getMessage());
		                Fun.ErrDialog(null, sqle.getLocalizedMessage());
		                throw new RuntimeException(sqle);
		             }		    

		  // listener za exit
	      addWindowListener(new WindowAdapter(){
	        // Closes the shared connection; any later query would fail.
	        public void windowClosing(WindowEvent e){
		      	try{ 
		      		                con.close();
	            }
	    	    catch (Exception sqle) {
	                   sqle.printStackTrace();
	                   System.out.println(sqle.getMessage());
	    	    }
	       }
		 });

	      //create the table
	      Vector stats = getFileStats();
	      // Header strings are run through Fun.Convert like the other visible texts.
	      vnames = new Vector();
	      vnames.add(Fun.Convert("Šifra"));
	      vnames.add(Fun.Convert("Opis"));

	      // If getFileStats returned null after a query error, the table is built from that null.
	      jt = new JTable(stats, vnames);
	      // Widths are set by hand, so automatic resizing is off to keep 80 and 705.
	      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	      jt.setColumnSelectionAllowed(false);
	      JScrollPane jsp = new JScrollPane(jt);
	      getContentPane().add(jsp, BorderLayout.CENTER);
	      getContentPane().setBounds(75,90,800,800);
	      
	      Font pomfont = new Font("Dialog",Font.BOLD,15);
	      jt.getTableHeader().setFont(pomfont);
              
	      // These widths and the right-aligned renderer are set again after every reload, because
	      // setModel rebuilds the column model and drops them.
	      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	      jt.getColumnModel().getColumn(1).setPreferredWidth(705);
	      
	      // poravnanje prve kolone udesno
	      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	      TableColumn namecol = jt.getColumnModel().getColumn(0);
	      namecol.setCellRenderer(renderer_right);
	      
		  //Create button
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

	      JB_dodavanje.addActionListener( 
	      new ActionListener() {
  			// Add: slot 6 holds the child form's name during the permission check and is then
  			// replaced by the operator.
  			public void actionPerformed(ActionEvent event) {
  				
				  String []par = 
				  {"","","","","","",""};
				  	
				  par[0]=p_poduzece; 
    		  	  par[1]=p_nivo; 
    		  	  par[2]=p_skladiste; 
    		  	  par[3]=p_trgovina; 
    		  	  par[4]=p_godina;  
    		  	  par[5]=p_status;
    		  	  par[6]="Pn01p01_1"; 
    		  	  
 	          // A refusal shows Fun.Greska and opens nothing.
 	          if (Autorizacija.Autorizacija(par) == true) 
		      {
				  try {
        			  	   par[6]=p_operater;
        			  	   // Passing owner lets the child form reach this frame afterwards.
        			  	   Pn01p01_1.main(par,owner);

      	        	       poruka.setForeground(Color.red);
	      		           poruka.setText(Fun.Convert(""));
	      		  		   
  	      			  } 
  	      		      catch (Exception ep) {
  	         		          ep.printStackTrace();
  	      			  	   
  	      			  }
		      }
	          else
		      {
				Fun.Greska(parentFrame);   
			  }
  		  }});

	      JB_ispravak.addActionListener( 
	      new ActionListener() {
  			public void actionPerformed(ActionEvent event) {
  				
  			  // -1 means no row is selected; the check waits until after authorization, so a
  			  // refused user gets Fun.Greska even without a selection.
  			  int yk = jt.getSelectedRow();

  			  String []par = 
			  {"","","","","","","","",""};
			  	
			  par[0]=p_poduzece; 
  		  	  par[1]=p_nivo; 
  		  	  par[2]=p_skladiste; 
  		  	  par[3]=p_trgovina; 
  		  	  par[4]=p_godina;  
  		  	  par[5]=p_status;
			  par[6]="Pn01p01_2"; 

			  if (Autorizacija.Autorizacija(par) == true) 
			  {
			      try {
		      		        if (yk > -1)
		      		        {
		      		        	   par[6]=p_operater;
		            			  	   // Slots 7 and 8 carry the row's code and description as
		            			  	   // text; for code 5 the child form receives "5".
		            			  	   par[7]=jt.getValueAt(yk,0).toString();
		            			  	   par[8]=jt.getValueAt(yk,1).toString();
		            			  	   Pn01p01_2.main(par,owner);

		          	        	       poruka.setForeground(Color.red);
 		        		           poruka.setText(Fun.Convert(""));
		          			  	   
		          	        }
		          	        else {
		          	        	 poruka.setForeground(Color.red); 
		          			     poruka.setText(Fun.Convert("Selektiraj način plaćanja za ispravak"));
		          	      		    
		      		         }   		
		      	  } 
		      	  catch (Exception ep) {
		      		        ep.printStackTrace();
		      	  }
			  }
	          else
		      {
				Fun.Greska(parentFrame);   
			  }
   		}});

	      
	      JB_brisi.addActionListener( 
	      new ActionListener() {
  			public void actionPerformed(ActionEvent event) {
            	
  			  // Delete follows the same steps as edit, with its own form name and a nine-slot copy
  			  // inside an eleven-slot array.
  			  int yk = jt.getSelectedRow();

			  String []par = 
			  {"","","","","","","","","","",""};
			  
  		      par[0]=p_poduzece; 
    		  par[1]=p_nivo; 
    		  par[2]=p_skladiste; 
    		  par[3]=p_trgovina; 
    		  par[4]=p_godina;  
    		  par[5]=p_status;
			  par[6]="Pn01p01_3"; 

			  if (Autorizacija.Autorizacija(par) == true) 
			  {
		      	  try {

		          	  	if (yk > -1)
		        		{
		        			par[6]=p_operater;
		        			par[7]=jt.getValueAt(yk,0).toString();
		        			par[8]=jt.getValueAt(yk,1).toString();
		        			Pn01p01_3.main(par,owner);

	          	        	       poruka.setForeground(Color.red);
  	        		           poruka.setText(Fun.Convert(""));
		        		}
		         		else
		         		{
		     				poruka.setForeground(Color.red);
		    			    poruka.setText(Fun.Convert("Selektiraj način plaćanja za brisanje"));
		    		
				        }	    	   		
		      	  } 
		      	  catch (Exception ep) {
		      		        ep.printStackTrace();
		      	  }
			  }
	          else
		      {
				Fun.Greska(parentFrame);   
			  }
   		}});
	 
	      JB_stampa.addActionListener( 
	      new ActionListener() {
  			public void actionPerformed(ActionEvent event) {

  			String []par = 
  			{"","","","","","","","","",""};
			  	
  		    par[0]=p_poduzece; 
  		  	par[1]=p_nivo; 
  		  	par[2]=p_skladiste; 
  		  	par[3]=p_trgovina; 
  		  	par[4]=p_godina;  
  		  	par[5]=p_status;
			// Print needs no selection; slot 7 is always sent as "0".
			par[6]="Pn01p01_5"; 

			if (Autorizacija.Autorizacija(par) == true) 
			   {
			   	  try {
			   		    par[6]=p_operater;
        			  	par[7]="0";

        			  	Pn01p01_5.main(par,owner);

        			  	poruka.setForeground(Color.red);
      		           	poruka.setText(Fun.Convert(""));
	          			
          	      	  } 
          	  		  catch (Exception ep) {
          	        	     ep.printStackTrace();
          	  		  }
			    }
	            else
	            {
			      Fun.Greska(parentFrame);   
			    }
   			
  		}});

	      JB_trazi.addActionListener( 
	      new ActionListener() {
  			public void actionPerformed(ActionEvent event) {

			  	String []par = 
				{"","","","","","",""};
				  	
			    par[0]=p_poduzece; 
			  	par[1]=p_nivo; 
			  	par[2]=p_skladiste; 
			  	par[3]=p_trgovina; 
			  	par[4]=p_godina;  
			  	par[5]=p_status;
				// Search sends the array with the form name still in slot 6, not the operator.
				par[6]="Pn01p01_6"; 
  			  
	  		    if (Autorizacija.Autorizacija(par) == true) 
			    {
	              	try {
	              		    // The search form gets owner, through which it can set sql_where and
	              		    // call pomrefresh.
	              		    Pn01p01_6.main(par,owner);

          	        	        poruka.setForeground(Color.red);
  	        		        poruka.setText(Fun.Convert(""));
		      		 } 
			   		 catch (Exception ep) {
			      		        ep.printStackTrace();
			      	 }
			    }
	            else
	            {
				  Fun.Greska(parentFrame);   
			    }

  			
  		}});
	 
	      JB_refres.addActionListener( 
	      new ActionListener() {
  			public void actionPerformed(ActionEvent event) {
  				
	        		  	String []par = 
	        			{"","","","","","",""};
	        				  	
	        		    par[0]=p_poduzece; 
	        		  	par[1]=p_nivo; 
	        		  	par[2]=p_skladiste; 
	        		  	par[3]=p_trgovina; 
	        		  	par[4]=p_godina;  
	        		  	par[5]=p_status;
	        			par[6]=p_operater; 
      
		              	// Loads with the current filter first; sql_where is then cleared and
		              	// pomrefresh loads again, so the grid ends up showing every row.
		              	Vector pom = getFileStats();
		      	   	    _model.setDataVector(pom, vnames);
		      	   	    jt.setModel(_model);
		      	   	    
		      	   	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		      	   	    jt.getColumnModel().getColumn(1).setPreferredWidth(705);
		      	   	    
		      	   	    // poravnanje prve kolone udesno
		      	   	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		      	   	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		      	   	    TableColumn namecol = jt.getColumnModel().getColumn(0);
		      	   	    namecol.setCellRenderer(renderer_right);
		      	   	    
		      	   	    poruka.setForeground(Color.red);
		      		    poruka.setText(Fun.Convert(""));
		      		    
		      	   	    sql_where = "";
		      	   	    owner.pomrefresh();
   			
  		}});

          JB_help.addActionListener( 
              new ActionListener() {
                  public void actionPerformed(ActionEvent event) {
                      // Builds the path helpDirectory/Pn01p01.pdf; with no configured directory
                      // this is "N/A/Pn01p01.pdf".
                      String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                      try {
                     	  Fun.run(ppp);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }

                  }
	      });

	      // Poruka
	      poruka=new JLabel(" ");
	      // The label starts as one space so its row keeps its height before any message is shown.
	      poruka.setHorizontalAlignment(SwingConstants.CENTER);
	      poruka.setForeground(Color.red);
	      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	      
          JPanel p1 = new JPanel();
	      p1.add(poruka,BorderLayout.CENTER);
	
  		  // Dodavanje frejmova i dugmadi
  		  JPanel p = new JPanel();
	      p.add(JB_dodavanje,BorderLayout.CENTER);
  		  p.add(JB_ispravak,BorderLayout.CENTER);
          p.add(JB_brisi,BorderLayout.CENTER);
          p.add(JB_stampa,BorderLayout.CENTER);
          p.add(JB_trazi,BorderLayout.CENTER);
          p.add(JB_refres,BorderLayout.CENTER);
          p.add(JB_help,BorderLayout.CENTER);
		  
  		  Container contentPane = getContentPane();
  		  // Adding the scroll pane again moves it from CENTER to NORTH, leaving CENTER to the
  		  // message panel.
  		  contentPane.add(jsp,BorderLayout.NORTH);
    	  contentPane.add(p1,BorderLayout.CENTER);
  		  contentPane.add(p,BorderLayout.SOUTH);
	  
	      // Listener za izlaz 
	      this.addWindowListener(new WindowAdapter() {
              // This second closing listener has an empty body; the connection is closed by the
              // first one.
              public void windowClosing(WindowEvent e) {	
              }
	      });
		
      }
   

      //renderer to format dates
      static class DateRenderer extends DefaultTableCellRenderer {

      	        /**
      	         * With this formatter set at construction, the null branch in setValue runs only
      	         * if the field is set to null later.
      	         */
      	        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");;
      	 
      	        public DateRenderer() { super(); }
      	 
      	        /**
      	         * Formats a cell value as day.month.year, shows an empty string for null and
      	         * always aligns it right.
      	         */
      	        public void setValue(Object value) {
      	            if (formatter==null) {
      	                formatter = DateFormat.getDateInstance();
      	    		    setHorizontalAlignment(SwingConstants.RIGHT);
      	            }
      	            // format throws for a value that is not a Date or Number, so use this renderer
      	            // only on date columns.
      	            setText((value == null) ? "" : formatter.format(value));
	        	    setHorizontalAlignment(SwingConstants.RIGHT);
	            
      	        }
      }

	  /**
	   * Builds the select, appends sql_where when it is not blank, runs it, and returns a Vector
	   * of two-item rows (Integer code, String description); on any exception it returns null.
	   */
	  Vector getFileStats() {
        	try {
	      	 	// The FROM text ends in spaces, so sql_where can start with "where" directly; it
	      	 	// is inserted unchanged into the SQL.
	      	 	String sql = "select sifnpl " + 
        			          ",          opis         "+
        			          "from p_nacplac  ";
      	 	
      	 		// za spajanje vlastitih dijelova SQL where-a
      	 		if (sql_where.trim().compareTo("")!=0)  
      	 			sql =  sql + sql_where;

        		// Ordering by column 1 sorts rows by the numeric code.
        		sql = sql + " order by 1";
        		
        		// The count ignores sql_where, so it always counts the whole table.
        		String sql_count = "select count(*) from p_nacplac ";
         
   	       	     System.out.println(sql);
	        		 	        
        		 // Two statements run together on the shared connection: the row query stays open
        		 // while the count is read.
        		 Statement stmt_read = con.createStatement();
        		 ResultSet rs = stmt_read.executeQuery(sql);
        		 
        		 Statement stmt_count = con.createStatement();
        		 ResultSet rs1 = stmt_count.executeQuery(sql_count);
        		 rs1.next();
        		 // With 12 rows in the table and a filter matching 4, the loop stops after 4
        		 // because rs.next fails; wbrojac only caps reading when the row query returns
        		 // more.
        		 wbrojac=rs1.getInt(1);
        		 rs1.close();
        		 stmt_count.close();
        		 
        		 Vector results = new Vector();
        		 Vector red = null;
        		 int i=0;
        		 // The loop ends at whichever comes first: wbrojac rows or the end of the result
        		 // set.
        		 for(i=0; (i < wbrojac) && rs.next();i++) 
        		 {      
	        	 	    red = new Vector();
	        	 	    // Stored as an Integer so the code column holds numbers, right-aligned by
	        	 	    // the renderer.
	        	 	    red.add( new Integer(rs.getInt("sifnpl")));
        			    red.add( rs.getString(2));
	        	 	    results.add(red);
	        	 	}
        		 
        		 rs.close();
        		 stmt_read.close();
        		 return (results);
              }
	      catch (Exception sqle) {
       	        sqle.printStackTrace();
                System.out.println(sqle.getMessage());
       	        // Callers pass this null to setDataVector or the JTable constructor without
       	        // checking it.
       	        return(null);
              }
    	}

    	  /**
    	   * Public entry point for redrawing the grid with the current sql_where; the parameter
    	   * array built here goes to no call.
    	   */
    	  void pomrefresh()
    	  {	
	      	   	    String []par = 
	      		{"","","","","","",""};
	      	   	    
	      		    par[0]=p_poduzece; 
	      	   	    par[1]=p_nivo; 
	      	   	    par[2]=p_skladiste; 
	      	   	    par[3]=p_trgovina; 
	      	   	    par[4]=p_godina;  
	      	   	    par[5]=p_status;
	      		    par[6]=p_operater; 
	      		    
		    	  	// Queries with whatever filter is set now, so a caller sets sql_where before
		    	  	// calling and clears it to show all rows.
		    	  	Vector pom = getFileStats();
		    	  	_model.setDataVector(pom, vnames);
		    	  	// setModel rebuilds the columns, so widths and the right-aligned code column
		    	  	// must be applied again after it.
		    	  	jt.setModel(_model);
		    	  	
		    	  	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		    	  	jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		      	   	    // poravnanje prve kolone udesno
		      	   	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		      	   	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		      	   	    TableColumn namecol = jt.getColumnModel().getColumn(0);
		      	   	    namecol.setCellRenderer(renderer_right);
		      	   	    
	      	   	     
	      	   	    poruka.setForeground(Color.red);
		     	    poruka.setText(Fun.Convert(""));
    		
    	  }
    	 
}

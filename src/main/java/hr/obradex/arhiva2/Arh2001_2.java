/*
 * Shows the rows of the tarhiva_log table in a read-only grid, newest first, and opens an
 * Arh2001_3 info window for a row on double-click. The constructor takes seven launch arguments
 * and reads its settings through IniXml. It then opens the JDBC connection held in con, and only
 * after that calls getFileStats, which needs that connection, to fill the table. The refresh
 * button runs pomrefresh, which reruns the same query into _model and reapplies the column
 * settings. Closing the window closes con.
 */
package hr.obradex.arhiva2;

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


    public class Arh2001_2 extends MyJFrame  {

	
	    /**
	     * Base name of the help PDF; the help button opens helpDirectory/Arh001_2.pdf.
	     */
	    public String w_prghelp="Arh001_2";
			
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
            /**
             * Row count from the count query; getFileStats reads at most this many rows from the
             * main query.
             */
            int wbrojac=0;
                
          protected JLabel poruka;
		  public String sql_where="";
		  /**
		   * The seven w_ values come from args[0] to args[6] in this order and are forwarded to
		   * Autorizacija and Arh2001_3 on a double-click.
		   */
		  public String   w_poduzece="0"; 
		  public String   w_nivo="0";      
		  public String   w_skladiste="0";       
		  public String   w_trgovina="0";  
		  public String   w_godina="0";        
		  public String   w_status="0";
		  public String   w_operater="";  	

	
        Arh2001_2 f1;

        JTable jt;

        /**
         * Column headers, kept as a field because pomrefresh passes them again to setDataVector.
         */
        Vector vnames;

	    /**
	     * The first table builds its own model from the constructor vectors and does not use this
	     * one; pomrefresh fills this model and installs it on jt.
	     */
	    DefaultTableModel _model = new DefaultTableModel();
        
        public Arh2001_2(String[] args) {
                
                super.setTitle("Prikaz arhiva - <dupli klik za info>");
                f1 = this;
                setSize(800, 530);
                Fun.center(this);

				// args must hold at least seven entries, or this throws
				// ArrayIndexOutOfBoundsException before the frame is built.
				w_poduzece = args[0]; 
				w_nivo = args[1];      
				w_skladiste = args[2];       
				w_trgovina = args[3];   
				w_godina = args[4];       
				w_status = args[5];         
				w_operater = args[6];   
		       

                try {
		        try {
					// A failure is only printed, and construction goes on with whatever
					// IniXml.opcije returns for the lookups below.
					IniXml.IniXml();
		        }
			       catch (Exception ep)
			        {
			          ep.printStackTrace();
			         }				
		
			    
		        helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
		        databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");

		        pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		        acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		        
		        dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		        dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		        dbUser= IniXml.opcije.get("dbUser", "N/A");
		        dbPassword= IniXml.opcije.get("dbPassword", "N/A");
	
		        try {
			            String databaseDriverName = dbDriver;
			            // Instantiates the driver class named in the settings before DriverManager
			            // is asked for a connection; if either step throws, con stays null and
			            // getFileStats later returns null.
			            Class.forName(databaseDriverName).newInstance();
                        con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		        }
		        catch (Exception sqle)
		        {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		        }
		        f1.addWindowListener(new WindowAdapter(){
		        public void windowClosing(WindowEvent e) {
		            try {
		                con.close();
		            }
		            catch (Exception e1) {}
		          }});

		   }
		   catch (Exception e)
		   {
		     e.printStackTrace();
		     System.out.println("Error in main");
		   }  
        
            	
                // Replaces the company code with its trimmed form, so the value forwarded on
                // double-click has no surrounding spaces.
                w_poduzece=args[0].trim();
	

                this.addWindowListener(new WindowAdapter(){
                    public void windowClosing(WindowEvent e) {
                        try {
                            con.close();
                        }
                        catch (Exception e1) {}
                      }});

			 
			 // con must already be open here; this query gives the table its initial rows.
			 Vector stats = getFileStats();
	         vnames = new Vector();
             vnames.add(Fun.Convert("Datum"));
             vnames.add(Fun.Convert("Vrijeme"));             
             vnames.add(Fun.Convert("Rred.br."));
             vnames.add(Fun.Convert("Tip"));
             vnames.add(Fun.Convert("Opis"));
             vnames.add(Fun.Convert("Datoteka"));
	        
             // Because no cell is editable, a double-click only selects the row and reaches the
             // mouse listener below instead of starting an edit.
             jt = new JTable(stats,vnames) {
                        private static final long serialVersionUID = 1L;
                
                        @Override
						public boolean isCellEditable(int rowIndex, int mColIndex) {
                                 return false;
                            }
                    };   

             jt.addMouseListener(new MouseAdapter() { 
				    @Override
					public void mouseClicked(MouseEvent e) {
			          // Reacts to every click event whose count is two or more.
			          if(e.getClickCount()>1){
		   		            int yk=jt.getSelectedRow();
		                    // The first six slots carry the launch values, and par[6] first
		                    // carries the program name for the authorization check. After approval
		                    // par[6] becomes the operator, par[7] the Opis cell (column 4) and
		                    // par[8] the Vrijeme cell (column 1); Arh2001_3 displays par[7].
		                    String par[]={"","","","","","","","",""}; 

						    par[0]= w_poduzece;     
	  				        par[1]= w_nivo;      
	  				        par[2]= w_skladiste;       
	  				        par[3]= w_trgovina;         
	  				        par[4]= w_godina;             
	  				        par[5]= w_status;    			
	  				        par[6]="Arh001_2";     
	  				        
		                    try {
				  				// getSelectedRow gives -1 when no row is selected, which goes to
				  				// Fun.Greska instead.
				  				if (yk>-1) {
				  					if (Autorizacija.Autorizacija(par)) {
				  				         par[6]=w_operater;
				  				         par[7]=jt.getValueAt(yk,4).toString();
				  				         par[8]=jt.getValueAt(yk,1).toString();
				  				         Arh2001_3.main(par);
				  					   }
				  					else {
				  					    // Shown when Autorizacija refuses the request.
				  					    poruka.setForeground(Color.red);
				  					    poruka.setText(Fun.Convert("Selektiraj arhivu za prikaz"));	
				  					}
				  			    }
				  				
				  				else 
				  				{
				  				   	    Fun.Greska(f1);
				  					}

		                    }					  
		                    catch (Exception ep)
		        		      {
		        		        ep.printStackTrace();
		        			  }

		  		   }
	            }
		    });

            // Keeps the preferred widths set below instead of squeezing the columns into the
            // viewport, so the scroll pane scrolls horizontally when needed.
            jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            jt.setColumnSelectionAllowed(false);
       
            JScrollPane jsp = new JScrollPane(jt);
            getContentPane().add(jsp, BorderLayout.CENTER);
    
            getContentPane().setBounds(75, 90, 800, 800);


           Font pomfont = new Font("Dialog", Font.BOLD, 15);
           jt.getTableHeader().setFont(pomfont);
           jt.getColumnModel().getColumn(0).setPreferredWidth(100); 
           jt.getColumnModel().getColumn(1).setPreferredWidth(100); 
           jt.getColumnModel().getColumn(2).setPreferredWidth(100); 
           jt.getColumnModel().getColumn(3).setPreferredWidth(100); 	   
           jt.getColumnModel().getColumn(4).setPreferredWidth(300);
           jt.getColumnModel().getColumn(5).setPreferredWidth(300);

           // Right-aligns the first three columns: date, time and ordinal number.
           DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
           renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
           TableColumn namecol0 = jt.getColumnModel().getColumn(0);
           namecol0.setCellRenderer(renderer_right);   
           TableColumn namecol1 = jt.getColumnModel().getColumn(1);
           namecol1.setCellRenderer(renderer_right);  
           TableColumn namecol2 = jt.getColumnModel().getColumn(2);
           namecol2.setCellRenderer(renderer_right);  
  


                  
           JButton JB_refres = new ispravak1_button();
           JB_refres.setBorderPainted(false);
           JB_refres.setMnemonic(KeyEvent.VK_O);
           JB_refres.setToolTipText("Osvježi");

           JButton JB_help = new help_button();
           JB_help.setBorderPainted(false);
           JB_help.setMnemonic(KeyEvent.VK_H);

         
        	  JB_refres.addActionListener(new ActionListener() { 
          		   public void actionPerformed(ActionEvent event) { 
  				       pomrefresh();
          		   }
          	});	
          	  
            
        	  JB_help.addActionListener(new ActionListener() { 
            		   public void actionPerformed(ActionEvent event) { 
        				// Builds the path of this window's help PDF and hands it to Fun.run.
        				String ppp[]= {helpDirectory+"/"+w_prghelp+".pdf"};
    					try {
    				        Fun.run(ppp);
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
                                                }
            
        	});


        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka); 
	    por.setPreferredSize(new Dimension(590,20));
        
        JPanel textControlsPane = new JPanel();
        
			int w_x_koord = 30;
			int w_x_koord1 = 150;
			
			// The grid fills the form from the top down to 10 px above the message panel, the
			// panel sits 10 px above the refresh button, and both buttons sit 8 px from the
			// bottom, refresh starting 80 px left of centre and help 20 px to its right.
			String[] constraints = {	
			"jsp.top=form.top+1",
		    "jsp.left=form.left+1",
			"jsp.right=form.right-1",
			"jsp.bottom=por.top-10",
			
			"por.bottom=JB_refres.top-10",
			"por.hcenter=form.hcenter",
			
			"JB_refres.bottom=form.bottom-8",
			"JB_refres.left=form.hcenter-80",
			
			"JB_help.bottom=form.bottom-8",
			"JB_help.left=JB_refres.right+20"};
		    
		    XmFormLayout mfm = new XmFormLayout(constraints);
		    mfm.setDebug(false);

		    textControlsPane.setLayout(mfm);
		    textControlsPane.setPreferredSize(new Dimension(800,570));
	    
            textControlsPane.add("jsp",jsp);
            textControlsPane.add("por",por);
            textControlsPane.add("JB_refres",JB_refres);
            textControlsPane.add("JB_help",JB_help);
	     
           setContentPane(textControlsPane);           

        }

    
    	

		/**
		 * Returns the log rows as a Vector of six-element row Vectors in header order, or null if
		 * any step throws. The query selects nine columns, but only six are copied.
		 */
		@SuppressWarnings("resource")
		public Vector getFileStats() {
	    	   
	        try {
	        String sql = "select  datum    ,  vrijeme  ,  redni    ,  tip      ,  datoteka ,  opis     ,  komentar ,  trenutak ,  brzina      "+
				         "from tarhiva_log order by datum desc,vrijeme desc,redni desc";
	        
	        // Counted separately so the read loop below has an upper bound.
	        String sql_count = "select count(*) from tarhiva_log ";

	        Statement stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);	        
	        Statement stmt_count = con.createStatement();
	        ResultSet rs1 = stmt_count.executeQuery(sql_count);
	        rs1.next();
	        wbrojac=rs1.getInt(1); rs1.close(); stmt_count.close();
	        
	        Vector results = new Vector();
	        Vector red=null;
	        int i=0;

            System.out.println(wbrojac);
            
	        // Stops at wbrojac rows or at the end of the result set, whichever comes first, so
	        // rows added between the two queries are not shown.
	        while( i < wbrojac && rs.next() ) {
				red=new Vector();    
			
				// datum is read as yyyyMMdd and shown as dd.MM.yyyy
				String ddd=rs.getString("datum");
			
				// A value under six characters throws here or on the next line, and the whole
				// method then returns null; characters beyond the eighth stay in the day part.
				String dday = ddd.substring(6);
				String dmonth = ddd.substring(4,6);
				String dyear = ddd.substring(0,4);		
	
			
			
				dday=dday+"."+dmonth+"."+dyear;
				red.add(dday);

				// vrijeme is padded to six digits (HHmmss) and shown as HH:mm:ss
				String p_time = rs.getString("vrijeme");
				
				// Pads to six digits: "93005" becomes "093005" and then "09:30:05", and "7"
				// becomes "000007" and "00:00:07". An empty string is not padded, so the substring
				// below throws and the time shows as "00:00:00"; a null value throws outside that
				// try and makes the method return null.
				if (p_time.length()==1) { p_time="00000"+p_time; }
				if (p_time.length()==2) { p_time="0000"+p_time; }		
				if (p_time.length()==3) { p_time="000"+p_time; }	
				if (p_time.length()==4) { p_time="00"+p_time; }	
				if (p_time.length()==5) { p_time="0"+p_time; }					
				
				try {
					p_time=p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
	 				
				} catch (Exception e) {
					p_time="00:00:00";
				}

				red.add(p_time);
				

	            // These adds must follow the order of vnames; opis goes before datoteka even
	            // though the select lists them the other way round.
	            red.add(rs.getString("redni"));
                red.add(rs.getString("tip"));
                red.add(rs.getString("opis"));
                red.add(rs.getString("datoteka"));

				results.add(red);
				i=i+1;

	        }
	        rs.close();
	        stmt_read.close();
	        return results;
	        }
	        catch (Exception sqle)
	        {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          // The printed message is the only trace of the failure; the caller receives null.
	          return null;
	        }

	   }
	

    
	/**
	 * Reruns getFileStats, shows the result through _model and clears the message line.
	 */
	public void pomrefresh() {

		String par[]={"","","","","","",""}; 

		   par[0]= w_poduzece;     
		   par[1]= w_nivo;      
		   par[2]= w_skladiste;       
		   par[3]= w_trgovina;   
		   par[4]= w_godina;       
		   par[5]= w_status;         
		   par[6]= w_operater; 

		Vector pom=getFileStats();

        _model.setDataVector(pom, vnames);
        // Installing a model makes JTable rebuild its columns, which drops the widths and the
        // right-aligned renderers, so they are set again below with the same values as in the
        // constructor.
        jt.setModel(_model);
           jt.getColumnModel().getColumn(0).setPreferredWidth(100); 
           jt.getColumnModel().getColumn(1).setPreferredWidth(100); 
           jt.getColumnModel().getColumn(2).setPreferredWidth(100); 
           jt.getColumnModel().getColumn(3).setPreferredWidth(100); 	   
           jt.getColumnModel().getColumn(4).setPreferredWidth(300);
           jt.getColumnModel().getColumn(5).setPreferredWidth(300);

           DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
           renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
           TableColumn namecol0 = jt.getColumnModel().getColumn(0);
           namecol0.setCellRenderer(renderer_right);   
           TableColumn namecol1 = jt.getColumnModel().getColumn(1);
           namecol1.setCellRenderer(renderer_right);  
           TableColumn namecol2 = jt.getColumnModel().getColumn(2);
           namecol2.setCellRenderer(renderer_right);  
	
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	
	}
    

    
     /**
      * args go unchanged to the constructor; any exception during construction is printed and no
      * window is shown.
      */
     public static void main(String args[]) 
     {
        try {
    	    Arh2001_2 tf = new Arh2001_2(args);
            tf.setVisible(true);
         }
        catch (Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
        }
      }



    }

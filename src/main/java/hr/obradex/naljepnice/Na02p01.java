/*
 * Shows a window listing the label records (code and text) of one company from table tnaljep, and
 * lets the user add, edit, delete, draw or reload them. The constructor reads seven context
 * arguments, loads settings through IniXml, opens the shared JDBC connection con, fills the table
 * from getFileStats and wires the buttons. Add, edit and draw first ask Autorizacija with a
 * permission code. If allowed, they pass the context plus the selected code (or "0") to Na02p02 or
 * Na01p01. Delete runs its own SQL, then pomrefresh reloads the rows, and main shows the frame
 * only when con was opened.
 */
package hr.obradex.naljepnice;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Na02p01 extends MyJFrame
{

	/**
	 * Base name of the help PDF. The help button builds helpDirectory + "/" + this value + ".pdf",
	 * giving "<helpDirectory>/Na02p01.pdf".
	 */
	public String w_prghelp 					= "Na02p01"; 

	public String helpDirectory 	  		    = "";
	public String databaseDirectory			    = ""; 
	public String sNameOfPdf   					= ""; 
	public String acrobatpath   				= ""; 
	public String pdfDirectory                  = "";
	
	/**
	 * Connection settings read from the IniXml options in the constructor. A missing key leaves
	 * the literal "N/A".
	 */
	public String dbDriver                      = "";
	public String dbUrl                         = "";
	public String dbUser                        = "";
	public String dbPassword                    = "";
	
	/**
	 * Shared by every query, the delete and the window-close handlers. It stays null when the
	 * connection attempt throws, and main checks that.
	 */
	public Connection con;                                                            /// db connection
	
	/**
	 * Row count from the last count query in getFileStats. It caps how many result rows are read.
	 */
	int wbrojac 								= 0;

   	/**
   	 * Status line for short messages. It is assigned near the end of the constructor, which is
   	 * safe because the listeners that use it only run on clicks after construction.
   	 */
   	protected JLabel poruka; 
	
	public String sql_where 					= "";

	/**
	 * Context values copied from args[0] to args[5]. They are forwarded unchanged in slots 0 to 5
	 * of every parameter array built here.
	 */
	public String w_poduzece 					= "0";
	public String w_nivo 						= "0";
	public String w_skladiste 					= "0";
	public String w_trgovina 					= "0";
	public String w_godina 						= "0";
	public String w_status 						= "0";
	/**
	 * Operator from args[6]. It replaces the permission code in slot 6 once authorization has
	 * passed.
	 */
	public String w_operater 					= ""; 
	/**
	 * Reference to this frame for the anonymous listeners. It is also handed to Na02p02.main as
	 * its third argument.
	 */
	Na02p01 		f1;
	JTable 			jt;
	Vector 			vnames;
	/**
	 * Single model reused on every reload. setDataVector replaces its rows, and a null row vector
	 * becomes an empty table.
	 */
	DefaultTableModel _model                    = new DefaultTableModel();
	public buttonBlue JB_refresh; 

	/**
	 * Expects args to hold at least seven elements, in the order company, level, warehouse, shop,
	 * year, status, operator.
	 */
	public Na02p01(String[] args)
	{
		super.setTitle(Fun.Convert("Odr`avanje naljepnica"));
		f1=this;
		this.setLocation(110,100);
		this.setSize(800,630);                
		// These reads sit outside the try blocks, so a shorter args array throws out of the
		// constructor into main's catch and no frame is shown.
		w_poduzece = args[0];
        w_nivo 	= args[1];
        w_skladiste	= args[2];
        w_trgovina	= args[3];
        w_godina	= args[4];
        w_status	= args[5]; 
        w_operater = args[6]; 
		try
		{	
			try
			{
				// A failure here is only printed, and the constructor goes on to read the options.
				IniXml.IniXml();
			} catch (Exception ep){ ep.printStackTrace(); }
			
	    	helpDirectory                   = IniXml.opcije.get("helpDirectory","N/A");
	    	databaseDirectory          	    = IniXml.opcije.get("databaseDirectory","N/A");
	    	pdfDirectory               		= IniXml.opcije.get("pdfDirectory","N/A");
	    	acrobatpath		        	    = IniXml.opcije.get("acrobatpath","N/A"); 

	    	dbDriver              	 		= IniXml.opcije.get("dbDriver","N/A");
	    	dbUrl                   		= IniXml.opcije.get("dbUrl","N/A");
	    	dbUser                   		= IniXml.opcije.get("dbUser","N/A");
	    	dbPassword	        	    	= IniXml.opcije.get("dbPassword","N/A");

	    	try 
		    {
	    		//////     db connection /////
		    	String databaseDriverName = dbDriver;
		        // The driver class name comes from the config. If the key is missing, "N/A" is
		        // loaded as a class name and fails. The catch below reports the error and con
		        // stays null, so main does not show the frame.
		        Class.forName(databaseDriverName).newInstance();
	        
		        con= DriverManager.getConnection (dbUrl, dbUser, dbPassword );
		    }
	    	catch(Exception sqle)               
		    {
		    	// A connection failure is printed, logged and shown in an error dialog. The
		    	// constructor still continues, building an empty table.
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	Fun.ErrDialog(null, "Greška kod spajanja na bazu: " + sqle.getMessage());
		    }
        
            // Closing the window closes the shared connection and calls IniXml.setLookAndFeel. Any
            // exception, including one from a null con, is swallowed.
            f1.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) { try { con.close(); IniXml.setLookAndFeel(); } catch (Exception e1) { } };});
	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
		// Only the company value is trimmed. It is the value bound to the poduzece parameter of
		// every query and of the delete.
		w_poduzece = args[0].trim();      
		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) { try { con.close(); IniXml.setLookAndFeel();} catch (Exception e1) { } };});
	    // If loading fails this is null. JTable's Vector constructor passes it to a
	    // DefaultTableModel, which treats a null row vector as no rows.
	    Vector stats = getFileStats(); 
      	vnames= new Vector();
      	vnames.add(Fun.Convert("[ifra "));
      	vnames.add(Fun.Convert("Tekst naljepnice "));
      	jt= new JTable(stats, vnames);
      	
      	// With auto resize off, the preferred widths set below hold. The two columns total 80 +
      	// 705 = 785 pixels, inside the 800 pixel frame.
      	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      	jt.setColumnSelectionAllowed(false);
      	JScrollPane jsp= new JScrollPane(jt);
        this.getContentPane().add(jsp, BorderLayout.CENTER);
        this.getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(705);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);                  // right justify
        // Column 0 holds the code and is right-aligned. Column 1 keeps the default left alignment
        // for the text.
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        
        // Each action button has a name, a caption, a colour taken from a FunColor constant, and
        // normal and hover icons loaded from the classpath. A missing icon resource would fail
        // here, during construction.
        buttonBlue JB_dodavanje = new buttonBlue("dodavanje","Dodavanje","","","",1,100,100,-10,3,FunColor.C_desk_d_1.getRed(),
       	        									FunColor.C_desk_d_1.getGreen(),FunColor.C_desk_d_1.getBlue(),12,
       	        									new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/add.gif")),
       	        									new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/add_over.gif")),
       	        									20,10);
        JB_dodavanje.setMnemonic(KeyEvent.VK_A);
        buttonBlue JB_ispravak = new buttonBlue("ispravak","Ispravak","","","",1,100,100,-10,3,FunColor.C_desk_b_4.getRed(),
									        	FunColor.C_desk_b_4.getGreen(),FunColor.C_desk_b_4.getBlue(),12,
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/changeOrg.gif")),
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/changeOrg_over.gif")),
									        	20,10);
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        buttonBlue JB_brisi = new buttonBlue("brisanje","Brisanje","","","",1,100,100,-10,3,FunColor.C_desk_a_1.getRed(),
									        	FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/delete.gif")),
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/delete_over.gif")),
									        	20,10);
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JB_refresh = new buttonBlue("osvjezi","Osvježi","","","",1,100,100,-10,3,FunColor.C_desk_c_2.getRed(),
									        	FunColor.C_desk_c_2.getGreen(),FunColor.C_desk_c_2.getBlue(),12,
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),
									        	20,10);
        JB_refresh.setMnemonic(KeyEvent.VK_R);
        JButton JB_help = new buttonBlue("whelp","Pomoć","","","",1,100,100,-10,3,FunColor.C_desk_b_3.getRed(),
									        	FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
									        	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),
									        	20,10);
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton JB_crtaj = new buttonBlue("crtanje","Crtanje","","","",1,100,100,-10,3,FunColor.C_desk_e_2.getRed(),
			    	FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,
			    	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/edit.gif")),
			    	new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/edit_over.gif")),
			    	20,10);
        JB_help.setMnemonic(KeyEvent.VK_H);
        JB_dodavanje.addActionListener(new ActionListener()        
    	{                                                                                                                                        
    		public void actionPerformed(ActionEvent evt)
    		{													 																					
    		    // Slot 6 first carries the permission code for Autorizacija. After a successful
    		    // check it is overwritten with the operator, and slot 7 is set to "0" so that
    		    // Na02p02 receives no existing code.
    		    String[] par = {"","","","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
				par[6] = "Mp42p03_1";
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if(autoriziran)
				{ 
	    			try
	    		    {
	    				par[6] = w_operater; 
	    				par[7] = "0"; 
		    			// Na02p02 gets the context array and this frame. The status line is
		    			// cleared afterwards.
		    			Na02p02.main(par, null, f1);
	    		    	poruka.setForeground(Color.red);
	    		    	poruka.setText(Fun.Convert(""));
	    		    }
	    	    	catch(Exception ep){ ep.printStackTrace(); }
				}
				else
				{
					Fun.ErrDialog(null, "Niste autorizirani!"); 
				}
    	    }      
		});

		JB_ispravak.addActionListener(new ActionListener()        
    	{                                                                                                                                        
    		public void actionPerformed(ActionEvent evt)
    		{
    			// The selected row is read before authorization. -1 means nothing is selected.
    			int yk=jt.getSelectedRow();
	    		String[] par = {"","","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
				// The edit and draw buttons use the same permission code, "Mp42p03_2".
				par[6] = "Mp42p03_2";
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if(autoriziran)
				{ 
	    			try
	    		    {
		    			if (yk > -1)
		    			{
		    				par[6] = w_operater; 
		    				// The code in column 0 of the selected row tells Na02p02 which record
		    				// to edit.
		    				par[7] = jt.getValueAt(yk,0).toString();
			    			Na02p02.main(par, null, f1);
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert(""));
		    			}
		    			else
		    			{
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));
		    			}
	    		    }
	    	    	catch(Exception ep){ ep.printStackTrace(); }
				}
				else
				{ 
					Fun.ErrDialog(null, "Niste autorizirani!");  
				}
    	    }      
		});

    	JB_brisi.addActionListener(new ActionListener()        
    	{                                                                                                                                        
    		public void actionPerformed(ActionEvent evt)
    		{
    			int yk=jt.getSelectedRow();
	    		// The delete builds the same context array, but only slots 0 to 7 are filled and
	    		// only the company and code reach the SQL.
	    		String[] par = {"","","","","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
				par[6] = "Mp42p03_3";
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if(autoriziran)
				{ 
	    			try
		    	    {
		    			if (yk > -1)
		    			{
		    				par[6] = w_operater; 
		    				par[7] = jt.getValueAt(yk,0).toString();
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert(""));
		    				// Nothing is deleted unless the user confirms. The status line is
		    				// cleared before the dialog appears.
		    				if (Fun.DaNeDialog(null, " Želite li stvarno brisati naljepnicu !!"))
		    				{
		    					try
		    					{
		    						// The delete is keyed on company plus code, so only records of
		    						// the current company can be removed.
		    						PreparedStatement stmt = 
											con.prepareStatement("delete from tnaljep           "+
											                "where poduzece  = ? and  sifra     = ?");
		    						stmt.setString(1, w_poduzece);
		    						stmt.setString(2, jt.getValueAt(yk,0).toString());
		    						stmt.executeUpdate();
		    						stmt.close();
									// The table is reloaded from the database after the delete, so
									// the removed row disappears without a manual refresh.
									pomrefresh();
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Podaci obrisani !!"));
		    					} 
	    			            catch(Exception sqle)
	    			            {
	    			            	// A failed delete is only printed. The table is not reloaded
	    			            	// and no status message is shown.
	    			            	sqle.printStackTrace();
	    			            	System.out.println(sqle.getMessage());
	    			            }
		    				}
		    			}
		    			else
		    			{ 
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje"));
		    			}
	    		    }
	    	    	catch(Exception ep){	ep.printStackTrace();	}
				}
				else
				{ 
					Fun.ErrDialog(null, "Niste autorizirani!");  
				}
    	    }      
		});
    	
    	JB_refresh.addActionListener(new ActionListener()        
        {                                                                                                                                        
            public void actionPerformed(ActionEvent evt)
            {													 																					
                String[] par = {"","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = w_operater;
                // Same steps as pomrefresh. The parameter array built above is not passed to
                // getFileStats, which reads w_poduzece directly.
                Vector pom      = getFileStats();
	    		_model.setDataVector(pom,vnames);
	    		// setModel rebuilds the table's columns from the model. That resets the widths and
	    		// the right-aligned renderer, so both are set again below.
	    		jt.setModel(_model);              
				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(705);
                DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);                  // right justify
                TableColumn namecol = jt.getColumnModel().getColumn(0);
                namecol.setCellRenderer(renderer_right);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            }      
        });        
    	
    	JB_help.addActionListener(new ActionListener()        
        {                                                                                                                                        
            public void actionPerformed(ActionEvent evt)
            {													 																					
    	        // The help file path is passed as a one-element argument array to Fun.run.
    	        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
     	      	try 
    	        {
    				Fun.run(ppp);
    			} 
    	      	catch (Exception e) { e.printStackTrace(); }
            }      
        });
    	
    	JB_crtaj.addActionListener(new ActionListener()        
    	{                                                                                                                                        
    		public void actionPerformed(ActionEvent evt)
    		{
    			int yk=jt.getSelectedRow();
	    		String[] par = {"","","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
				// Draw is authorized with the edit permission code, then opens Na01p01.
				par[6] = "Mp42p03_2";
				boolean autoriziran = Autorizacija.Autorizacija(par);
				if(autoriziran)
				{ 
	    			try
	    		    {
		    			if (yk > -1)
		    			{
		    				// With a selected row, Na01p01 receives that row's code in slot 7.
		    				par[6] = w_operater; 
		    				par[7] = jt.getValueAt(yk,0).toString();
		    				Na01p01.main(par);
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert(""));
		    			}
		    			else
		    			{
		    				// With no selection, draw still opens Na01p01, but with "0" in slot 7
		    				// instead of a code.
		    				par[6] = w_operater; 
		    				par[7] = "0";
		    				Na01p01.main(par);
		    				poruka.setForeground(Color.red);
		    				poruka.setText(Fun.Convert(""));
		    			}
	    		    }
	    	    	catch(Exception ep){ ep.printStackTrace(); }
				}
				else
				{
					Fun.ErrDialog(null, "Niste autorizirani!"); 
				}
    	    } 
		});

      	// The label starts with a single space rather than an empty string, so it keeps a line's
      	// height before any message is set.
      	poruka = new JLabel(" ");
      	poruka.setHorizontalAlignment(JLabel.CENTER);
      	poruka.setForeground(Color.red); 
      	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      	JPanel p1 = new JPanel();
      	p1.add(poruka,BorderLayout.CENTER);

      	// A JPanel lays out with FlowLayout by default. The buttons therefore line up left to
      	// right in the order added, and the BorderLayout argument does not place them.
      	JPanel p = new JPanel();  
      	p.add(JB_dodavanje,BorderLayout.CENTER);
      	p.add(JB_ispravak,BorderLayout.CENTER);
      	p.add(JB_brisi,BorderLayout.CENTER);
      	p.add(JB_help,BorderLayout.CENTER);
      	p.add(JB_refresh,BorderLayout.CENTER);
      	p.add(JB_crtaj,BorderLayout.CENTER);
      	Container contentPane = getContentPane();
      	// The scroll pane was already added at CENTER above. A component can belong to only one
      	// place in a container, so this call moves it to NORTH, leaving CENTER for the status
      	// panel and SOUTH for the buttons.
      	contentPane.add(jsp,BorderLayout.NORTH);
      	contentPane.add(p1,BorderLayout.CENTER);
      	contentPane.add(p,BorderLayout.SOUTH);         
      	Fun.center(this);
	}
	
    /**
     * Returns one inner Vector per record, each holding the code and the text, in code order. On
     * any exception the error is printed and null is returned.
     */
    public Vector getFileStats()
    {
	    try
	    {
        	// oznaka is selected but not copied into the rows. Only the two columns that match the
        	// header names go into each row.
        	String sql = " select  sifra ,  tekst ,  oznaka   from tnaljep where  poduzece = ? order by 1"; 
    	    String sql_count = "select count(*) from tnaljep where  poduzece = ?";                       
	    	             
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, w_poduzece);
			ResultSet rs 		= stmt_read.executeQuery();
			      
    	    PreparedStatement stmt_count = con.prepareStatement(sql_count); 
    	    stmt_count.setString(1, w_poduzece);
			ResultSet rs1 		 = stmt_count.executeQuery();
			// A count query always returns one row, so next() is called once without checking its
			// result before the count is read.
			rs1.next();
		    
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
            int i    = 0;
            Vector results  = new Vector();                                               		
            Vector red = null;
            // The loop stops at the counted number of rows or when the result set ends, whichever
            // comes first. For example, a count of 3 with only 2 rows returned reads 2 rows and
            // then breaks.
            for (i = 0; i < wbrojac; i++)
            {                                                                               
            	if (!rs.next()) { break; }
        		red = new Vector(); 
        		red.add(Fun.myGetString(rs,"sifra"));
        		red.add(Fun.myGetString(rs,"tekst"));
				results.add(red);
            }
    		rs.close();
    	    stmt_read.close();
            return results;
	    }
	    catch(Exception sqle)               
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }
	    
        // Reached only when an exception was caught above. A null result gives the callers an
        // empty table.
        return null;
	}
    
    /**
     * Reloads the current company's records into the shared model and reapplies the column widths
     * and the code column's alignment. It then clears the status line. Callers rely on it after
     * changes to the database, as the delete handler does.
     */
    public void pomrefresh()
	{                                      
    	String[] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        Vector pom      = getFileStats();
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);                  // right justify
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
    }

	/**
	 * Entry point. The frame is shown only if the constructor returns without throwing and the
	 * database connection was opened.
	 */
	public static void main(String[] args) 
    {
		try 
	    {
			Na02p01 tf = new Na02p01(args);
			// A frame whose connection could not be opened is disposed and never shown.
			if (tf.con == null) { tf.dispose(); return; }
	    	
	        tf.setVisible(true);
	    } 
	    catch(Exception e) 
	    {
	    	e.printStackTrace();
	    	System.out.println("Error in main");
	    }
	}
}

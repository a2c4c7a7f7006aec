/*
 * Shows, for the company passed as the first argument, the warehouse and trade-unit pairs stored
 * in tauthor_komb, with their partner names from tpartner, in a Swing table with buttons to add,
 * delete, refresh and open help. The constructor reads settings through IniXml, opens the JDBC
 * connection kept in con, loads the rows with getFileStats, then builds the table, buttons and
 * status label. The add, edit, delete and print buttons first send a seven-slot context array to
 * Autorizacija.Autorizacija, with a program code in slot 6. Delete runs a parameterised DELETE on
 * con and then calls pomrefresh, which reloads rows through getFileStats into _model. Both
 * window-closing listeners close con.
 */
package hr.obradex.mpvp.mp02p02;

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

/**
 * Frame whose fields hold the launch context from args, the IniXml settings and the shared
 * connection; anonymous listeners read these fields when an event fires.
 */
public class Mp02p02 extends MyJFrame
{

	// pomocne varijable i konstante:
	public String w_prghelp = "Mp02p02";
	/**
	 * Each setting below is filled in the constructor from IniXml.opcije, with "N/A" passed as the
	 * default.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Used by getFileStats and the delete listener; it stays null if connecting fails, and
	 * getFileStats then catches the error and returns null.
	 */
	public Connection con; 
	/**
	 * Row count from the count query in getFileStats; it caps the number of rows read.
	 */
	int wbrojac = 0;
	/**
	 * Status line built near the end of the constructor; listeners read the field only when an
	 * event fires, so it is set by then.
	 */
	protected JLabel poruka;
	public String sql_where = "";
	
	/**
	 * Launch context taken from args positions 0 to 6; fewer than seven arguments throws before
	 * the window is built.
	 */
	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina  = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "";
	/**
	 * Self reference so anonymous listeners can pass this frame on, as the add button does.
	 */
	Mp02p02 f1;
	JTable jt;
	/**
	 * Column headers, reused by pomrefresh when it swaps in _model.
	 */
	Vector vnames;
    /**
     * Stays empty until the first pomrefresh; the constructor's table builds its own model from
     * the stats Vector instead.
     */
    DefaultTableModel _model = new DefaultTableModel();	
   
	
	/**
	 * Needs args of at least seven elements, in the order company, level, warehouse, trade unit,
	 * year, status, operator.
	 */
	public Mp02p02(String[] args)
	{

		super.setTitle(Fun.Convert("Odr`avanje vezanih OJ-ova za prijavu operatera"));
		f1 = this;		
		setSize(800, 530);
	    Fun.center(this);
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina  = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];	
		try {
			try {
				// 1) ucitaj IniXml 
				IniXml.IniXml(); 
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// 2) setiraj direktorije sa IniXml
			helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			// Pdf file directory   
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			// Adobe acrobat reader path
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			// Database driver		
			dbDriver  = IniXml.opcije.get("dbDriver",  "N/A");
			// DB connection string
			dbUrl     = IniXml.opcije.get("dbUrl",  "N/A");
			// DB user
			dbUser    = IniXml.opcije.get("dbUser",  "N/A");
			// DB password
			dbPassword = IniXml.opcije.get("dbPassword",  "N/A");
			// 3) otvori connection 
			try {
				// JDBC driver name
				String databaseDriverName = dbDriver;
				// Load JDBC Driver
				Class.forName(databaseDriverName).newInstance();
				// Connect to data source
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 
			}catch (Exception sqle) {
				// A failed connection shows an error dialog, but construction goes on with con
				// null, so the table comes up empty.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, "Gre\u0161ka kod spajanja na bazu: " + sqle.getMessage());
    		} 
    		// ToDo: ne misli na CLOSE kod aplikacija koje koriste this connection
		    f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				try {
    				// Exceptions from close, including a null con, are swallowed so closing the
    				// window never fails.
    				con.close(); 
     			} catch(Exception e1) { } 
			}
		    });
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	
		// Trimmed here, before getFileStats runs, so the query binds the company code without
		// surrounding spaces.
		w_poduzece = args[0].trim();
		
		// Connection -> close 
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { 
				try {
					// close DB connection
					con.close(); 
					} catch(Exception e1) { } 
			}
		});	
		
		
		
	    // Ucitaj podatke za tabelu
	    Vector stats = getFileStats();

	    // Kreira kotejnere

                vnames = new Vector();
    
		 	// Header order must match the order getFileStats adds values to each row: trade unit
		 	// code, its name, warehouse code, its name.
		 	vnames.add(Fun.Convert("Oj/Trg.")); 
		 	vnames.add(Fun.Convert("Naziv ")); 
		 	vnames.add(Fun.Convert("Skl.")); 
		 	vnames.add(Fun.Convert("Naziv ")); 
	    

	    jt = new JTable(stats, vnames);
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp = new JScrollPane(jt);

	    this.getContentPane().add(jsp, "Center");
   	    getContentPane().setBounds(75,90,800,800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// These widths and the renderers below are repeated in pomrefresh, because replacing the
		// model recreates the columns; keep both places in step.
		jt.getColumnModel().getColumn(0).setPreferredWidth(110);
		jt.getColumnModel().getColumn(1).setPreferredWidth(280);
		jt.getColumnModel().getColumn(2).setPreferredWidth(110);
		jt.getColumnModel().getColumn(3).setPreferredWidth(280);
	
		  TableColumn namecol;
	      // Right-aligns the code columns 0 and 2.
	      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	      // Oj/Trg.
	      namecol = jt.getColumnModel().getColumn(0);
	      namecol.setCellRenderer(renderer_right);
	      // Skl.
	      namecol = jt.getColumnModel().getColumn(2);
	      namecol.setCellRenderer(renderer_right);
	      
      // gumbi za unos, ispravak, brisanje, stampu i osvjezavanje
	    JButton JB_dodavanje  = new JButton("Dodavanje");
	    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	    JButton JB_ispravak = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);    
	    JButton JB_brisi  = new JButton("Brisanje");
	    JB_brisi.setMnemonic(KeyEvent.VK_B);
	    JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
	    JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_H);
	
	    
	    
// *************************************************************************************************************** 
// Unos pripadajuceg modula 

	JB_dodavanje.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
		        
		// Definirati prosirene parametere	 
		String[] par = {"","","","","","",""};	
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp08p03_1";

		boolean provjera ;
		provjera = Autorizacija.Autorizacija(par );		
		if (  provjera ) 
		{
			try{
				// nivo, skladiste, trgovina, godina, operater
		        par[6] = w_operater;
		        // Hands the context and this frame to the entry form.
		        Mp02p02_1.main(par, f1);
       		
		        poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
				
				}
				catch (Exception ep) { 
                    ep.printStackTrace();
                }	
			
          	}
			else	{
				
             	Fun.ErrDialog(null ,"Niste autorizirani!");
           	} 	
	    }
	});     
  
// *************************************************************************************************************** 
// Ispravak pripadajuceg modula
      
JB_ispravak.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {

	    int izabrani= jt.getSelectedRow();
 
  		// Definirati prosirene parametere	 
		String[] par = {"","","","","","","",""};	
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp08p03_2";
		
		boolean provjera ;		
		provjera = Autorizacija.Autorizacija(par);		
		if (  provjera) {
				try {
					poruka.setForeground(Color.red);
					// Editing is not done in place; the message tells the user to delete the row
					// and add a new one.
					poruka.setText(Fun.Convert("Obri\u0161i stavku pa dodaj novu !!"));
				}
				catch (Exception ep) 
					{ ep.printStackTrace();
                }	
          	}
			else	{
             	Fun.ErrDialog(null, "Niste autorizirani!"); 
           	} 		
		}
	});


// *************************************************************************************************************** 
// Brisanje pripadajuce stavke 
	JB_brisi.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent event) {
	   
    // getSelectedRow returns -1 when nothing is selected, which leads to the "select an item"
    // message below.
    int yk = jt.getSelectedRow();
	
      	// Definirati prosirene parametere	 
	    String[] par = {"","","","","","","","","",""};	
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp08p03_3";

		boolean provjera ;		
		provjera = Autorizacija.Autorizacija(par );		

		if (  provjera ) 
		{
               try {
				
               if (yk > -1 ) 
        		   {

				 par[6] = w_operater;
				 par[7] = jt.getValueAt(yk,0).toString();
				   if (Fun.DaNeDialog(null, "Obrisati selektiranu stavku ? ")) 
				    {
					   //Maknuta stavka iz tabele vezanih OJ-ova u odjelima prijavljenog operatera 
					   
					   // ***************************
					   // Connection 
					   try {
						// Prepare SQL for delete
			    		   PreparedStatement   stmt = con.prepareStatement("delete from  tauthor_komb where poduzece= ? and trgovina = ? and skladiste = ?");
			    		   stmt.setString(1, w_poduzece);
			    		   stmt.setString(2, jt.getValueAt(yk,0).toString());
			    		   stmt.setString(3, jt.getValueAt(yk,2).toString());
				           
				           System.out.println(stmt);
				  		// Run the sql statement 
				  		stmt.executeUpdate();
				        
				  		// -------------------------
				  		// close statement
				  		stmt.close();					   
				  		// Reloads the table so the removed pair disappears, then the message
				  		// replaces the empty text pomrefresh sets.
				  		pomrefresh();
				        poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert("Podaci obrisani"));

					   }catch (Exception sqle) {
						   	sqle.printStackTrace();
						   	System.out.println(sqle.getMessage());
						   	poruka.setForeground(Color.red);
						   	// Any SQL error only shows a status message; the table is not
						   	// reloaded.
						   	poruka.setText(Fun.Convert("Gre\u0161ka kod brisanja!! "));
			    		} 
   					   // ***************************			          
				   }
				}	   
                else{
                	poruka.setForeground(Color.red);
	    		    poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
	    	
	    		    }
				 }
			catch (Exception ep) 
			{ 
              ep.printStackTrace();
            } 
          }
		else
		{ 
           	Fun.ErrDialog(null, "Niste autorizirani!");
		} 	 		
		}
	});

	// ***************************************************************************************************************
	// stampa pripadajuceg modula 
	
	 JB_stampa.addActionListener(new ActionListener() 
       {
		   public void actionPerformed(ActionEvent event)
     	{
        // Definirati prosirene parametere	 
		String[] par = {"","","","","","",""};	
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp08p03_5";

		boolean provjera ;		
		provjera = Autorizacija.Autorizacija(par);		
		if (  provjera ) {
	        try {
				poruka.setForeground(Color.red);
				// Printing only shows a "no printing yet" message after the authorization check.
				poruka.setText(Fun.Convert("Nema stampe jo\u0161"));
			}
			catch (Exception ep) { 
                ep.printStackTrace();
            }	
          }
		else	{
             	Fun.ErrDialog(null, "Niste autorizirani!");
           	} 		
       }
	 });; 
     
     	// ***************************************************************************************************************
    	// Refresh pripadajuci modul 
    	
    	 JB_refres.addActionListener(new ActionListener() 
           {
    		   public void actionPerformed(ActionEvent event)
         	{
                // Definirati prosirene parametere	 
    			String[] par = {"","","","","","",""};	
    			par[0] = w_poduzece;
    			par[1] = w_nivo;
    			par[2] = w_skladiste;
    			par[3] = w_trgovina;
    			par[4] = w_godina;
    			par[5] = w_status;
    			par[6] = w_operater;

	    		// Refresh reloads without an authorization check.
	    		pomrefresh();    			
		        
		 }
    	 
    	 });;
    	 
    // ***************************************************************************************************************
    	// H E L P     
    	
    	 JB_help.addActionListener(new ActionListener() 
         {
		   public void actionPerformed(ActionEvent event)
        {
		   
		   // Builds the path helpDirectory plus "/Mp02p02.pdf" from w_prghelp and hands it to
		   // Fun.run as a single-element array.
		   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		   try {
		       // Adobe acrobat reader  - open pdf file 
			   Fun.run(ppp);
		   } catch (Exception e) {
				e.printStackTrace();
					};		   
		} 
    	 
    	 });;
		
	    // end add action lissteni
	    
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel(); // ispis poruk
		p1.add(poruka,"Center");
	    
	    JPanel p = new JPanel(); // gumbi
	    p.add(JB_dodavanje, "Center");
	    p.add(JB_ispravak, "Center");
	    p.add(JB_brisi,"Center");
	    p.add(JB_stampa,"Center");
        p.add(JB_refres,"Center");
        p.add(JB_help,"Center");
        
        Container contentPane = this.getContentPane();
	    // Final layout: the scroll pane is placed at NORTH (adding it again moves it out of
	    // Center), the message panel at CENTER and the buttons at SOUTH.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);    
	    contentPane.add(p, BorderLayout.SOUTH);
	   
	    Fun.center(this);
	   
	
	  
	} // main construktor end   
	
	
	
	/**
	 * Runs a count query, then reads at most that many rows from the joined select, building one
	 * four-element Vector per row; any exception prints the error and returns null.
	 */
	public Vector getFileStats()
	{
		// 1) dohvati broj zapisa iz zadane tablice
		// 2) napuni vektor kontener sa podacima iz tablice
	    // Prepare SQL for read and count
		String sql="";
		String sql_count="";

    	try{
    		
			sql = 
			" select    " + 
			" t1.poduzece ,  " +
			" t1.skladiste, "+ 
			" t2.nazpart1 as nazskla, "+
			" t1.trgovina , " +
			" t3.nazpart1 as naztrg "+
			" from tauthor_komb t1  " +
			" left join tpartner t2 on t1.poduzece = t2.poduzece and t1.skladiste = t2.sifpart "+
			" left join tpartner t3 on t1.poduzece = t3.poduzece and t1.trgovina = t3.sifpart "+
			" where " +
		    " t1.poduzece = ? " +
			" order by 1,2";     
    		
    		sql_count = "select count(*) from tauthor_komb where " 
			+  " poduzece = ? " ;

    		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
    		
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
           	ResultSet rs1 = stmt_count.executeQuery();

           	// broj slogova
      		rs1.next();
    		 
    		wbrojac = rs1.getInt(1);
    		rs1.close();
     		stmt_count.close();
 		
    		Vector results = new Vector();
    		Vector red = null;
    			 
    		int i =0 ;
    			
    		// Rows beyond the count are ignored and the loop stops early if fewer come back; for
    		// example, count 3 with 4 rows read gives 3 table rows.
    		for (i = 0 ; i < wbrojac; i++){
    				
    		if(!rs.next()) break;
        			  red = new Vector();
        			  red.add(rs.getString("trgovina"));
		    		  red.add(rs.getString("naztrg"));
		    		  red.add(rs.getString("skladiste"));		    			
		    		  red.add(rs.getString("nazskla"));		    			
        			  results.add(red);
        			
        	}
	
				rs.close();
     		    stmt_read.close();
    			// Free database resources
    			return results;
    		} catch (Exception sqle) {
    					   	sqle.printStackTrace();
    					   	System.out.println(sqle.getMessage());
    						return null;
    		} 
        
	   
	}
	
	/**
	 * Reloads the data from the database into _model and reapplies column setup; it is called
	 * after a delete and by the refresh button.
	 */
	public void pomrefresh()  // funkcija koja refresha prije unosa ispravka i slicno
	{
		// Definirati prosirene parametere	 
		String[] par = {"","","","","","",""};	
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		
		Vector pom = getFileStats();

		// prenesi ucitane vrijednosti iz privremenog vektora u tabelu
		_model.setDataVector(pom, vnames);
							// promijeni postavke
		jt.setModel(_model);
				
		jt.getColumnModel().getColumn(0).setPreferredWidth(110);
		jt.getColumnModel().getColumn(1).setPreferredWidth(280);		
		jt.getColumnModel().getColumn(2).setPreferredWidth(110);
		jt.getColumnModel().getColumn(3).setPreferredWidth(280);

		 TableColumn namecol;     
		 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		 renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		       // Oj/Trg.
		 namecol = jt.getColumnModel().getColumn(0);
		 namecol.setCellRenderer(renderer_right);
		       // Skl.
		 namecol = jt.getColumnModel().getColumn(2);
		 namecol.setCellRenderer(renderer_right);   
		
	     poruka.setForeground(Color.red);		
	     // Clears any earlier status message.
	     poruka.setText(Fun.Convert(""));								   
	}	
	
    /**
     * Builds the frame from the command-line arguments and shows it; constructor errors are
     * printed, not rethrown.
     */
    public  static  void  main( String  [] args )
    { 
 	
    try {
    	 Mp02p02 tf = new Mp02p02(args);	     
    	 tf.setVisible( true );
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
    }
}

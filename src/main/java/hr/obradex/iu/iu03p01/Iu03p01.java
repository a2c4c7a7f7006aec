/*
 * Shows a paged, read-only list of invoices from tufa that are flagged as investments (investicija
 * = 1) for one company and organisational unit, together with partner and investment names, the
 * contract, the invoice date, the amount before tax and the summed payments. Context arrives as
 * seven command-line strings, and connection settings come from IniXml. getFileStats builds the
 * rows from the shared fields sql_where, sql_limit and w_nazad_god. The Nazad and start buttons
 * rewrite sql_where and call pomrefresh, which reloads the table and reapplies its layout. Every
 * action button first checks Autorizacija; the delete button runs ctrl_rjeseno and brisi_fakturu
 * inside one transaction on the shared connection.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import sun.swing.DefaultLookup;

/**
 * Frame for the invoice book; all state lives in instance fields shared by the constructor, the
 * button listeners and the query methods.
 */
public class Iu03p01  extends MyJFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Also names the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	String     w_prghelp="Iu03p01"; // Globalna varijabla
	
	String     helpDirectory="";
	String     databaseDirectory="";
    String     sNameOfPdf="";
    String     acrobatpath="";
    String     pdfDirectory="";
 	String     dbDriver="";
	String     dbUrl="";
	String     dbUser="";
	String     dbPassword="";
	/**
	 * Shared JDBC connection; opened in the constructor, replaced by ctrl_rjeseno and closed when
	 * the window closes.
	 */
	Connection  con;
	
	/**
	 * Total number of rows matching the current filter, set by the count query in getFileStats and
	 * used as the upper bound of its row loop.
	 */
	int wbrojac=0;
	
	protected JLabel poruka;
	/**
	 * Extra SQL appended to both queries in getFileStats; it holds only blanks or the Nazad
	 * cutoff, whose two ? markers getFileStats binds from w_nazad_god.
	 */
	String sql_where   = " ";  
	/**
	 * Either blanks or " limit N", built once in the constructor from the sql_limit option; it
	 * sets the page size.
	 */
	String sql_limit   = " ";  
	/**
	 * Year of the last row on the current page, bound twice into the Nazad cutoff.
	 */
	String w_nazad_god = "";
	/**
	 * Page size read from the options; 0 means no limit clause, and Nazad then has no row
	 * w_limit-1 to read.
	 */
	int    w_limit     = 0;
	 
	/**
	 * Context fields filled from args[0] to args[6]; w_poduzece and w_trgovina filter the list,
	 * and all seven are forwarded to the screens the buttons open.
	 */
	String   w_poduzece   = "0";          
	String   w_nivo       = "0";
	String   w_skladiste  = "0";          
	String   w_trgovina   = "0";
	String   w_godina     = "0";
	String   w_status     = "0";
	String   w_operater   = "";
	/**
	 * Scratch value for column 0 of the row being built: "Z" when rjesenoi is 8, else empty.
	 */
	String   rjesenoi   = "";
	
	Iu03p01 f1;
	
	JTable jt;
	/**
	 * Twelve column headers; the "\n" in some titles splits them over two lines in
	 * MultiLineHeaderRenderer.
	 */
	Vector vnames;
    /**
     * Model that pomrefresh fills; the constructor's first table uses its own model until the
     * first refresh.
     */
    DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * First and last redbru of the most recently loaded page, set in getFileStats.
	 */
	String  w_prvi    = "";
	String  w_zadnji  = "";
	
	DecimalFormat  kune;
	
	// ************************************************************** //
	// ***************************************************        *** //
	// ***************************************************        *** //
	// ***************************************************        *** //
	//          KONSTRUKTOR                                       *** //
	// ***************************************************        *** //
	// ***************************************************        *** //
	// ***************************************************        *** //
	// ************************************************************** //

	public Iu03p01(String[] args){
		 
		// The constructor needs args with at least seven elements; a shorter array throws here and
		// main only prints the error.
		super.setTitle("Knjiga ulaznih faktura");	
		setLocation(110,100);	
		setSize(1024, 768);	
		
		f1 = this;
		
		// Closing the window closes the connection and clears any paging cutoff; failures while
		// closing are ignored.
		addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e)
		{try {con.close();} catch (Exception e1) {} sql_where = " ";} });

		// The args positions must match the par arrays built later, which send the same values
		// onward in the same order.
		w_poduzece     = args[0]; 
		w_nivo         = args[1]; 
		w_skladiste    = args[2]; 
		w_trgovina     = args[3]; 
		w_godina       = args[4]; 
		w_status       = args[5]; 
		w_operater     = args[6]; 


		
		//-------------------------------------------------------------//
		//----- DATABASE CONNECTION       -------------------//
		//-------------------------------------------------------------//
		
		try{
			// The options must be loaded before the connection settings below are read; on failure
			// the stack trace is printed and the empty defaults are used.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
	    
		helpDirectory       = IniXml.opcije.get("helpDirectory","");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","");
		acrobatpath         = IniXml.opcije.get("acrobatpath","");
		dbDriver            =IniXml.opcije.get("dbDriver","");
		dbUrl               =IniXml.opcije.get("dbUrl","");
		dbUser              =IniXml.opcije.get("dbUser","");
		dbPassword          =IniXml.opcije.get("dbPassword","");

		// The driver is loaded by class name, then the connection is opened; on failure con stays
		// unset, and getFileStats then fails and returns null.
		try { 
			String databaseDriverName   =  dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	       	} 
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A missing or non-numeric sql_limit option falls back to 0, so no limit clause is added.
		// For example, the value 50 gives " limit 50".
		try
		{			w_limit   = Integer.parseInt(IniXml.opcije.get("sql_limit","0")); }
		catch (Exception sqle){	w_limit    = 0; }
		if (w_limit>0) sql_limit = " limit "+w_limit;
		
		// The first page is loaded before the table exists, using the initial blank sql_where, so
		// it starts at the newest year and the highest redbru.
		Vector stats = getFileStats();
		
        vnames = new Vector();
        vnames.add(" ");
        vnames.add(" ");
        vnames.add("Godina");
        vnames.add("Redni");
        vnames.add("Partner");
        vnames.add("Naziv partnera");
        vnames.add("Investicija");
        vnames.add("Naziv investicije");
        vnames.add("Ugovor");
        vnames.add("Datum \nfakt.");
        vnames.add("Iznos \nfakture");
        vnames.add("Plaćeni \niznos");
        
		// Cells are never editable; changes go through the separate screens opened by the buttons.
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;


			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setRowSelectionAllowed(true);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, "Center");
		
			
		getContentPane().setBounds(75, 90, 800, 800);
		
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		
		// Column indexes follow vnames: 0 is the locked flag, 2 is the year, 3 is redbru, 8 is the
		// contract, 10 and 11 are the amounts. pomrefresh repeats these widths after each reload.
		jt.getColumnModel().getColumn(0).setPreferredWidth(1); 
		jt.getColumnModel().getColumn(1).setPreferredWidth(2);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);
		jt.getColumnModel().getColumn(5).setPreferredWidth(200);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth(200);
		jt.getColumnModel().getColumn(8).setPreferredWidth(70);
		jt.getColumnModel().getColumn(9).setPreferredWidth(100);
		jt.getColumnModel().getColumn(10).setPreferredWidth(100);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);


		// One shared header renderer for every column, so the two-line titles render the same way.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		
        // Three renderers differ only in alignment; each one colours its whole row from the flag
        // in column 0.
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
        TableColumn namecola = jt.
        getColumnModel().getColumn(0);
        namecola.setCellRenderer(renderer_center);

        TableColumn namecolb = jt.
        getColumnModel().getColumn(1);
        namecolb.setCellRenderer(renderer_center);

        TableColumn namecol0 = jt.
        getColumnModel().getColumn(2);
        namecol0.setCellRenderer(renderer_center);

        TableColumn namecol1 = jt.
        getColumnModel().getColumn(3);
        namecol1.setCellRenderer(renderer_center);

                TableColumn namecol2 = jt.
                getColumnModel().getColumn(4);
                namecol2.setCellRenderer(renderer_right);
        
		TableColumn namecol3 = jt.
		getColumnModel().getColumn(5);
		namecol3.setCellRenderer(renderer_left);
 
		TableColumn namecol4 = jt.
		getColumnModel().getColumn(6);
		namecol4.setCellRenderer(renderer_right);
		
		TableColumn namecol5 = jt.
		getColumnModel().getColumn(7);
		namecol5.setCellRenderer(renderer_left);
		
		TableColumn namecol6 = jt.
		getColumnModel().getColumn(8);
		namecol6.setCellRenderer(renderer_center);
		
		TableColumn namecol7 = jt.
		getColumnModel().getColumn(9);
		namecol7.setCellRenderer(renderer_center);
		
		TableColumn namecol8 = jt.
		getColumnModel().getColumn(10);
		namecol8.setCellRenderer(renderer_right);
 
		TableColumn namecol9 = jt.
		getColumnModel().getColumn(11);
		namecol9.setCellRenderer(renderer_right);

		    // The buttons are created before their listeners are attached; the listeners read the
		    // selected row and the shared fields only when they are clicked.
		    JButton JB_dodavanje = new JButton("Dodavanje");
		                            JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		    JButton JB_ispravak  = new JButton("Ispravak");
		                            JB_ispravak.setMnemonic(KeyEvent.VK_I);
		    JButton JB_brisanje  = new JButton("Brisanje");
		    						JB_brisanje.setMnemonic(KeyEvent.VK_B);
		    JButton JB_uplate    = new JButton("Raspored uplata");
									JB_uplate.setMnemonic(KeyEvent.VK_U);
		    JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
		    						JB_stampa.setMnemonic(KeyEvent.VK_P);
		    JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
		    						JB_trazi.setMnemonic(KeyEvent.VK_T);	
		    JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
									JB_refres.setMnemonic(KeyEvent.VK_O);
									JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
									JB_help.setMnemonic(KeyEvent.VK_H);
									JButton JB_arhiva    = new JButton(Fun.Convert("Arhiva dokumenata"));
									JB_arhiva.setMnemonic(KeyEvent.VK_A);
									
		    JButton JB_pocetak   = new JButton(Fun.Convert("Po~etak"));		
									
		    JButton JB_nazad     = new JButton(Fun.Convert("Nazad"));
		    
		    // sljedeca stranica: zapisi do rednog broja zadnjeg prikazanog retka
		    JB_nazad.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){ 
	                try{
	            		int rpos;
	            		String pom;
	            		
	                	// Any earlier " and (t1.godina < " clause is removed first, so repeated
	                	// presses replace the cutoff instead of stacking more conditions.
	                	rpos  =  sql_where.indexOf(" and (t1.godina < ");
	                	
	                	if (rpos>0) sql_where = sql_where.substring(0 , rpos);
	                	
	            		// Needs a full page: row w_limit-1 must exist. Example: with w_limit 50,
	            		// row 49 holds year 2023 and redbru 17, so the next page shows 2023
	            		// invoices below 17 and then all earlier years.
	            		pom =     jt.getValueAt(w_limit-1,jt.convertColumnIndexToView(3)).toString();
	            		pom =     pom.trim();
	            		String god = jt.getValueAt(w_limit-1,jt.convertColumnIndexToView(2)).toString().trim();
	            		
	                	// The cutoff follows the list order (year, then redbru, both descending),
	                	// so the next page starts right after the last row of the current page.
	                	// The year is bound as a parameter (twice) in getFileStats.
	                	w_nazad_god = god;
	                	sql_where = sql_where+" and (t1.godina < ? or (t1.godina = ? and t1.redbru < "+pom+")) ";
	                	
	            		pomrefresh();	
	                }
	                    catch (Exception e){} 
	            }
		    }); 

		    JB_pocetak.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){ 
	                try{
		                  // Dropping the cutoff returns to the first page; getFileStats then binds
		                  // only the four fixed parameters.
		                  sql_where = "  ";
	            	  pomrefresh();
	                } 
	                catch (Exception e){e.printStackTrace();} 
	            }
		    });
		    
	        JB_dodavanje.addActionListener(new ActionListener(){
	          public void actionPerformed(ActionEvent evt){ 
	            // Autorizacija receives the six context values plus the screen name in par[6];
	            // after a successful check par[6] is replaced by the operator before the screen is
	            // opened.
	            String[] par={"","","","","","",""};
	            par[0]=w_poduzece;
	            par[1]=w_nivo;
	            par[2]=w_skladiste;
	            par[3]=w_trgovina;
	            par[4]=w_godina;
	            par[5]=w_status;
	            par[6]="Iu03p01_1";
	            if (Autorizacija.Autorizacija(par)==true){
	              try{
	            	  par[6]=w_operater;
	            	  
	            	  // The add screen gets only the context and the operator, not a selected row.
	            	  Iu03p01_1.main(par);
	           		  poruka.setForeground(Color.red);
	        		  poruka.setText(Fun.Convert(" "));
	              }
	              catch (Exception ep){
	                ep.printStackTrace();
	              }
	            }
	            else{
	              Greska();
	            }
	          } 
	        });
	        
	        JB_ispravak.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){
	    	        
	            	// A row must be selected; -1 produces the prompt in the message line instead
	            	// of opening the edit screen.
	            	int yk = jt.getSelectedRow();
	    	        
	            	String[] par={"","","","","","","","","",""};
	    	        par[0]=w_poduzece;
	    	        par[1]=w_nivo;
	    	        par[2]=w_skladiste;
	    	        par[3]=w_trgovina;
	    	        par[4]=w_godina;
	    	        par[5]=w_status;
	    	        par[6]="Iu03p01_2";
	    	        if (Autorizacija.Autorizacija(par)==true){
	    	          try{
	    	        	if (yk>-1){
		    			  par[6] =  w_operater;
		    			  // The edit screen receives redbru in par[7], the year in par[8] and the
		    			  // fixed value "1" in par[9].
		    			  par[7] =  jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();
		    			  par[8] =  jt.getValueAt(yk,jt.convertColumnIndexToView(2)).toString();
		    			  par[9] =  "1";
		  	              Iu03p01_2.main(par);
		           		  poruka.setForeground(Color.red);
		        		  poruka.setText(Fun.Convert(" "));
		    			}
	    	        	else{
		                	  poruka.setForeground( Color.red );
		                	  poruka.setText( Fun.Convert("Selektiraj stavku za ispravak") );
	    	        		}
	    	          }
	    	          catch (Exception ep){
	    	            ep.printStackTrace();
	    	          }
	    	        }
	    	        else{
	    	          Greska();
	    	        }
	            } 
		    });

	        JB_brisanje.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){
	    	        
		    		// Delete uses the same authorization key as edit, Iu03p01_2.
		    		int yk = jt.getSelectedRow();
	    	        
	            	String[] par={"","","","","","","","","",""};
	    	        par[0]=w_poduzece;
	    	        par[1]=w_nivo;
	    	        par[2]=w_skladiste;
	    	        par[3]=w_trgovina;
	    	        par[4]=w_godina;
	    	        par[5]=w_status;
	    	        par[6]="Iu03p01_2";
	    	        if (Autorizacija.Autorizacija(par)==true){
	    	          try{
	    	        	if (yk>-1){
		    	        	  // Both cells must hold integers; a NumberFormatException is caught
		    	        	  // and only printed.
		    	        	  int redbru = Integer.parseInt(jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString());
		    	        	  int godina = Integer.parseInt(jt.getValueAt(yk,jt.convertColumnIndexToView(2)).toString());
		    	        	  // The && order matters: the lock check runs first, so the
		    	        	  // confirmation dialog appears only for an unlocked invoice that
		    	        	  // exists.
		    	        	  if (ctrl_rjeseno(redbru, godina) && 
		    	        	     (Fun.DaNeDialog(null,"Želite li stvarno brisati fakturu "+redbru+" iz "+godina+". godine ?")))
		    	        	   {
		    	      			
			    	        	    boolean pno;
			    	    			try  
			    	    			{
			    	    				// Because ctrl_rjeseno assigns con, this transaction runs
			    	    				// on the connection it left in that field. Both of
			    	    				// brisi_fakturu's statements commit or roll back together.
			    	    				con.setAutoCommit(false);
			    	    				
			    	    				pno = brisi_fakturu(redbru, godina);    
			    	    				
			    	    				// brisi_fakturu reports failure by returning false, so an
			    	    				// exception is thrown here to reach the rollback path.
			    	    				if (pno != true)   throw new Exception(" Greska kod brisanja  !!");
			    	    				
			    	    				con.commit(); 
					    	        	  // The list is reloaded only after a successful commit;
					    	        	  // the changed invoice no longer has investicija = 1, so
					    	        	  // it leaves the list.
					    	        	  pomrefresh();
			    	    			} 
			    	    			catch(Exception sqle) 	
			    	    			{
			    	    				try
			    	    				{
			    	    					// The rollback also restores auto-commit and shows the
			    	    					// error text; errors during rollback are ignored.
			    	    					con.rollback(); 
			    	    					con.setAutoCommit(true);
			    	    					System.out.println("rollback");
			    	    					Fun.ErrDialog(null,sqle.getLocalizedMessage());
			    	    				}
			    	    				catch (Exception e){}
			    	    			}
			    	    			// Auto-commit is restored on the success path as well, so
			    	    			// later statements on con commit on their own again.
			    	    			try{ con.setAutoCommit(true); } 
			    	    			catch(Exception sqle) {}  
		    	        	    }	    	        	  
		           		  poruka.setForeground(Color.red);
		        		  poruka.setText(Fun.Convert(" "));
	    	        	}
	    	        	else{
		                	  poruka.setForeground( Color.red );
		                	  poruka.setText( Fun.Convert("Selektiraj stavku za brisanje") );
	    	        		}
	    	          }
	    	          catch (Exception ep){
	    	            ep.printStackTrace();
	    	          }
	    	        }
	    	        else{
	    	          Greska();
	    	        }
 	            } 
		    });

	       // Delete is disabled while a locked row ("Z" in view column 0) is selected; clearing
	       // the selection leaves the button as it was.
	       jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 
	 	    public void valueChanged(final ListSelectionEvent event) {
		            // The check is deferred to a later event-queue pass, so it reads the selection
		            // as it stands once the current change has been handled.
		            SwingUtilities.invokeLater(new Runnable() {
		                public void run() {
		  		              int yk = jt.getSelectedRow();
		  		              if (yk != -1) {
		  		            	  if( jt.getValueAt(yk,0).toString().compareTo("Z") == 0 )
			  		            	JB_brisanje.setEnabled(false);
		  		            	  else
			  		            	JB_brisanje.setEnabled(true);
		  		              }
		                }
		              });
	 	           
	 	          }

	 	    });

		    JB_uplate.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){	    	        
	                	  int yk = jt.getSelectedRow();
		    	        String[] par={"","","","","","","","","",""};
		    	        par[0]=w_poduzece;
		    	        par[1]=w_nivo;
		    	        par[2]=w_skladiste;
		    	        par[3]=w_trgovina;
		    	        par[4]=w_godina;
		    	        par[5]=w_status;
		    	        par[6]="Iu03p01_3";
		    	        if (Autorizacija.Autorizacija(par)==true){
		    	        	try{
		    	        	   if ( yk > -1 ) {
	    	        	    	 	   // Unlike the edit screen, this one receives the year in
	    	        	    	 	   // par[7] and redbru in par[8]; par[6] still holds the
	    	        	    	 	   // screen name, and the frame itself is passed in.
	    	        	    	 	   par[7]=jt.getValueAt(yk,jt.convertColumnIndexToView(2)).toString();
	    	        	    	 	   par[8]=jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();
	    	        	    	 	   new Iu03p01_7(par,f1);
	      	        		  	poruka.setForeground(Color.red);
	      	    	            poruka.setText(Fun.Convert(" "));
	    	        	       }
	    	        	       else{
	    	        	         poruka.setForeground( Color.red );
	    	        	         poruka.setText( Fun.Convert("Selektiraj UR-u za raspored uplata") );
		    	        	    }
	  		    	          }
	  		    	          catch (Exception ep){
	  		    	            ep.printStackTrace();
	  		    	          }
		    	        	}
		    	        else{
		    	          Greska();
		    	        }
	            }
		    });


		    JB_stampa.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){ 
	                String[] par={"","","","","","",""};
	                par[0]=w_poduzece;
	                par[1]=w_nivo;
	                par[2]=w_skladiste;
	                par[3]=w_trgovina;
	                par[4]=w_godina;
	                par[5]=w_status;
	                par[6]="Iu03p01_5";
	                // Authorization for the print action uses the key Iu03p01_5; a refusal goes
	                // through Greska.
	                if (Autorizacija.Autorizacija(par)==true){
	                  try{
		           		  poruka.setForeground(Color.red);
		        		  poruka.setText(Fun.Convert(" "));
	                  }
	                  catch (Exception ep){
	                    ep.printStackTrace();
	                  }
	                }
	                else{
	                  Greska();
	                }
	            }
		    });
	        
	        JB_trazi.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){ 
	                String[] par={"","","","","","",""};
	                par[0]=w_poduzece;
	                par[1]=w_nivo;
	                par[2]=w_skladiste;
	                par[3]=w_trgovina;
	                par[4]=w_godina;
	                par[5]=w_status;
	                par[6]="Iu03p01_6";
	                // Authorization for the search action uses the key Iu03p01_6.
	                if (Autorizacija.Autorizacija(par)==true){
	                  try{
		           		  poruka.setForeground(Color.red);
		        		  poruka.setText(Fun.Convert(" "));
	                  }
	                  catch (Exception ep){
	                    ep.printStackTrace();
	                  }
	                }
	                else{
	                  Greska();
	                }
	            }
		    });
	    
		    
		    // Reloads with the current sql_where, so the page shown and any Nazad cutoff stay in
		    // place.
		    JB_refres.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent evt){ 
	                pomrefresh();
	            }
		    });
	    
				    
				    JB_help.addActionListener(new ActionListener(){
		  	            public void actionPerformed(ActionEvent evt){	 
		  	            	
		  			    	String[] ppp=new String[1];
		  			        // Fun.run receives the path of the help PDF; failures are only
		  			        // printed.
		  			        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		  			    	try{
		  			    		Fun.run(ppp);
		  			    	}
		  			    	catch(Exception e){
		  			  		      e.printStackTrace();
		  			    	}

		  	            }
		  			    });

				   
				    JB_arhiva.addActionListener(new ActionListener(){
				           public void actionPerformed(ActionEvent evt){	    	        
				               	  int yk = jt.getSelectedRow();
				   	        
				               	  String[] par={"","","","","","","","","",""};
				   	        par[0]=w_poduzece;
				   	        par[1]=w_nivo;
				   	        par[2]=w_skladiste;
				   	        par[3]=w_trgovina;
				   	        par[4]=w_godina;
				   	        par[5]=w_status;
				   	        par[6]="Iu03p01_2";
				   	        // The archive view also uses the edit key Iu03p01_2, but a refusal is
				   	        // shown in the message line instead of through Greska.
				   	        if (Autorizacija.Autorizacija(par)==true){
				   	        	try{
				   	        	   if ( yk>-1 ) {
					    			  par[6] =  w_operater;				   	        		   
					              	// par[7] is a fixed value, par[8] is the invoice number and
					              	// par[9] is the partner, all passed to Do02p01.
					              	par[7]= "450";				   	        		   
					              	// Columns 3 and 4 hold the invoice number and the partner.
					              	par[8]= jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();
					              	par[9]= jt.getValueAt(yk,jt.convertColumnIndexToView(4)).toString();	        		   
				    	        	       Do02p01.main(par);
				          		  	}
				   	        	   else{
				   	        	       poruka.setForeground( Color.red );
				   	        	       poruka.setText( Fun.Convert("Selektiraj dokument za pregled") );
					    	           }
				 		    	     }
				 		    	     catch (Exception ep){ 
				  		    	      ep.printStackTrace();
				 		    	     }
				   	        	   }
				   	        	else{
				                  poruka.setForeground(Color.red);
				                  poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));   
				   	        	     }
				    	        }

			    });
		    

				
				 	// The message label is created after the listeners; this works because they
				 	// reach poruka only when they run.
				 	poruka = new JLabel(" ");
					poruka.setHorizontalAlignment(SwingConstants.CENTER);
					poruka.setForeground(Color.red);
					poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); //gap

				    JPanel p1 = new JPanel(); 
				       p1.add(poruka,"Center");
	                
		    // Main action buttons go in p; the paging and archive buttons go in p2, and both are
		    // placed in p3.
		    JPanel p = new JPanel(); 
		       p.add(JB_dodavanje,"Center"); 
		       p.add(JB_ispravak,"Center");
		       p.add(JB_brisanje,"Center");
		       p.add(JB_uplate,"Center");
		       p.add(JB_stampa,"Center");
		       p.add(JB_trazi,"Center");
		       p.add(JB_refres,"Center");
		       p.add(JB_help,"Center");

			    JPanel p2 = new JPanel(); 
			       p2.add(JB_pocetak,"Center");
			       p2.add(JB_nazad,"Center");
			       p2.add(JB_arhiva,"Center");
			       
		    JB_dodavanje.setFocusPainted(false);
	        JB_ispravak.setFocusPainted(false);
	        JB_brisanje.setFocusPainted(false);
	        JB_uplate.setFocusPainted(false);
	        
	        JB_stampa.setFocusPainted(false);
	        JB_trazi.setFocusPainted(false);
	        JB_refres.setFocusPainted(false);
				    JB_help.setFocusPainted(false);
				    
				    JB_pocetak.setFocusPainted(false);
				    JB_nazad.setFocusPainted(false); 
				    
				    JB_arhiva.setFocusPainted(false);
		    JPanel p3 = new JPanel(); 
		      BorderLayout border = new BorderLayout();
			  p3.setLayout(border);
		      p3.add(p,"North");
		      p3.add(p2,"South");

		    JPanel textControlsPane = new JPanel();
		    
		    // Form constraints: the table fills the form down to 100 pixels above the bottom, and
		    // the message line and the button panels stack below it with 3-pixel gaps.
		    String[] constraints = {
					"jsp.left=form.left",
					"jsp.right=form.right",
					"jsp.top=form.top",
					"jsp.bottom=form.bottom-100",
				
															
					"p1.left=form.left",	
					"p1.right=form.right",				
					"p1.top=jsp.bottom+3",	
					
					"p.left=form.left",	
					"p.right=form.right",				
					"p.top=p1.bottom+3",	
					
					"p3.left=form.left",				
					"p3.right=form.right",				
					"p3.top=p.bottom"
			};	
			XmFormLayout mfm = new XmFormLayout(constraints);
		    
			textControlsPane.setLayout(mfm);
		    textControlsPane.add("jsp",jsp);	 
			
		    textControlsPane.add("p1",p1);
		    textControlsPane.add("p",p);	 
		    textControlsPane.add("p3",p3);	 
		    
		    // The form panel replaces the content pane that the table was first added to, so the
		    // table now sits only under the form layout.
		    setContentPane(textControlsPane);
		    Fun.center( this );
			 
		  }
		
			/**
			 * Renders a date value as dd.MM.yyyy, right-aligned, or as empty text for null.
			 */
			class DateRenderer extends ColorCellRenderer {
				private static final long serialVersionUID = 1L;
				DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
				public DateRenderer() { super(); } 
				public void setValue(Object value) {
			    	if (formatter==null) {
			    		formatter = DateFormat.getDateInstance();
			    		this.setHorizontalAlignment(SwingConstants.RIGHT);
			    	}
		            this.setText((value == null) ? "" : formatter.format(value));
		            this.setHorizontalAlignment(SwingConstants.RIGHT);

			    }
			}
		
			// Provjerava da faktura nije zakljucana (rjesenoi 8)
	        private boolean ctrl_rjeseno (int redbru, int godina)
	        {
	        	// Defaults to false, so a missing invoice or a query error counts as locked and
	        	// blocks the delete.
	        	boolean   result  =   false; 
	        	String    sql;
	            
	        	try  
	        	{
	             	// Replaces the shared connection with the one from IniXml; the caller's
	             	// transaction then runs on this connection.
	             	con = IniXml.getConnection();
	        		sql =  " select  rjesenoi    from  tufa          " +
	        			   "where  poduzece =  ?"+
	        			   "    and  godina   =  ?"+
	        			   "    and  redbru   =  ?";

	        		PreparedStatement stmt_read = con.prepareStatement(sql);
	        		stmt_read.setString(1, w_poduzece);
	        		stmt_read.setInt(2, godina);
	        		stmt_read.setInt(3, redbru);
	        		ResultSet rs = stmt_read.executeQuery();

	        		// Unlocked only when the row exists and rjesenoi is not 8; 8 is the same value
	        		// shown as "Z" in column 0.
	        		if (rs.next() && (Fun.myGetInt(rs, "rjesenoi") != 8))  {
				    	result   =   true;       //  otkljucano       
	        		}
	        		rs.close();
	        		stmt_read.close();
	        		
	        	}
	        	catch(Exception sqle) 
	        	{
	        		sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	        		
	        	}  
	        	return result;
	        }

	        
	        // brisi fakturu
	        private boolean brisi_fakturu (int redbru , int godina )
	        {
	        	try  
	        	{
		            String     sqlstr   = "";
		            PreparedStatement  st;
			    	
	    			// Clears the investment link on the invoice (sifrai 0, empty sifugo,
	    			// investicija 0), which takes it out of this list's filter.
	    			sqlstr = "update tufa               "+
	    					 "set sifrai      =   0,       "+
	    					 "sifugo      =   '',       "+
	    					 "investicija =   0  "+
	    					 "where poduzece =      ?"+
	    					 "   and godina   =      ?"+
	    					 "   and redbru   =      ?";
	    			st = con.prepareStatement(sqlstr);
	    			st.setString(1, w_poduzece);
	    			st.setInt(2, godina);
	    			st.setInt(3, redbru);
	    			st.executeUpdate();
	    			st.close();

	    			// Removes the invoice's i_tufaizvor rows with dirtros 0; oj is taken from
	    			// w_skladiste, not from w_trgovina as in the list query.
	    			sqlstr = "delete from i_tufaizvor  "+
					 "where poduzece =      ?"+
					 "   and oj       =      ?"+
					 "   and dirtros  =    0"+
					 "   and godina   =      ?"+
					 "   and redbru   =      ?";
	    			st = con.prepareStatement(sqlstr);
	    			st.setString(1, w_poduzece);
	    			st.setString(2, w_skladiste);
	    			st.setInt(3, godina);
	    			st.setInt(4, redbru);
	    			st.executeUpdate();
	    			
	    			st.close();

	            	// Returns true without committing; the caller commits or rolls back both
	            	// statements.
	            	return true;
		        }
	        	catch(Exception sqle) 
	        	{
	        		sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
		        	// Any SQL error is printed and reported as false, which makes the caller roll
		        	// back.
		        	return false; 
	        	}  
	        }

		    
		    /**
		     * Returns one Vector of twelve display strings per invoice in the order of vnames, or
		     * null when any step fails.
		     */
		    public Vector getFileStats() 
		    {
		        PreparedStatement stmt_read;
		        PreparedStatement stmt_count;
		        ResultSet rs;
		        ResultSet rs1;

		    	String w_ugovor;	
		    	
		    	try
		    	{
		            String  sql = 
		            "select  t1.poduzece ,        "+
	                "t1.godina   ,        "+
	                "t1.oj \t     ,        "+
	                "t1.redbru   ,        "+
	                "t1.datknj   ,        "+
	                "t1.datfak   ,        "+
	                "t1.sifpart  ,        "+
	                "t1.opis \t ,        "+
	                "t1.rjesenoi ,        "+
	                "t1.datdvo   ,        "+
	                "(t1.osnov+t1.osnov0+t1.osnov5+t1.osnov10+t1.osnov13+t1.osnov23+t1.osnov25+neoporez) as bezporeza \t ,        "+
	                "t1.iznospl  ,        "+
	                "trim(t2.nazpart1) as nazpart1 ,        "+
	                "t1.sifrai   ,        "+
	                "t4.nazivi   ,        "+
	                "t1.sifugo   ,"+
		       		
		            "( select sum(coalesce(placeno,0)) from tufup t3 where"+
		            "\t\t  t3.poduzece = ? and "+
		            "\t\t  t3.godina  =  t1.godina and "+
		            "\t\t  t3.oj      =  ? and "+
		            "\t\t  t3.veza    = t1.redbru   "+
		            "\t\t) as placeno                   "+
		            
	                " from  tufa       t1,     " +
	                "       tpartner   t2,     " +
	                "       i_tinvest  t4      " +
	                " where t1.poduzece    = ? " +
	                "   and t1.oj          = ? " +
	                "   and t1.investicija = 1             " +
	                "   and t1.poduzece    = t2.poduzece   " +
	                "   and t1.sifpart     = t2.sifpart    " +
	                "   and t1.poduzece    = t4.poduzece   " +
	                "   and t1.oj          = t4.oj         " +
	                "   and t1.sifrai      = t4.sifrai     ";
		            // Rows are sorted by year and then redbru, both newest first. The Nazad cutoff
		            // depends on this order to continue right after the last row shown.
		            sql = sql + sql_where + "order by t1.godina desc, t1.redbru desc " +sql_limit;
		            String sql_count = "select count(*)     "+
		            "from  tufa       t1,            " +
	                "tpartner   t2,            " +
	                "i_tinvest  t4       " +
	                "where t1.poduzece    = ? " +
	                "   and t1.oj          = ? " +
	                "   and t1.investicija = 1             " +
	                "   and t1.poduzece    = t2.poduzece   " +
	                "   and t1.sifpart     = t2.sifpart    " +
	                "   and t1.poduzece    = t4.poduzece   " +
	                "   and t1.oj          = t4.oj         " +
	                "   and t1.sifrai      = t4.sifrai     ";
		            // count(*) returns one row, so the limit does not shrink it: wbrojac is the
		            // full number of matches under the current cutoff.
		            sql_count = sql_count + sql_where+sql_limit;
		            stmt_read = con.prepareStatement(sql);
		            stmt_read.setString(1, w_poduzece);
		            // The subquery parameters are bound in the order they appear in the SQL:
		            // poduzece, then oj. The outer where clause takes parameters 3
		            // and 4, which repeat poduzece and oj.
		            stmt_read.setString(2, w_trgovina);
		            stmt_read.setString(3, w_poduzece);
		            stmt_read.setString(4, w_trgovina);
		            // A Nazad cutoff in sql_where adds the year twice, after the fixed parameters.
		            if (sql_where.indexOf(" and (t1.godina < ") > 0) { stmt_read.setString(5, w_nazad_god); stmt_read.setString(6, w_nazad_god); }
		            rs = stmt_read.executeQuery();
		            stmt_count = con.prepareStatement(sql_count);
		            stmt_count.setString(1, w_poduzece);
		            stmt_count.setString(2, w_trgovina);
		            if (sql_where.indexOf(" and (t1.godina < ") > 0) { stmt_count.setString(3, w_nazad_god); stmt_count.setString(4, w_nazad_god); }
		            rs1 = stmt_count.executeQuery();
		            // The count query always returns one row, so rs1.next() is expected to
		            // succeed.
		            rs1.next();
		            wbrojac = rs1.getInt(1);
		            rs1.close();
		            stmt_count.close();
		            Vector results = new Vector();
		            Vector red=null;
		            int i=0;
		            // The loop stops at wbrojac or when the page runs out. Example: with 120
		            // matches and limit 50, rs yields 50 rows and rs.next() ends the loop at i =
		            // 50.
		            for (i=0; (i<wbrojac) && rs.next(); ++i)
		            {
		                red = new Vector();
 	                    if (i == 0) w_prvi = rs.getString("redbru");
	                    w_zadnji = rs.getString("redbru");

	                    int rjeseno = Fun.myGetInt(rs, "rjesenoi");
	                 	// Only rjesenoi 8 is flagged; any other value, including one read from a
	                 	// null column by Fun.myGetInt, leaves the flag empty.
	                 	if (rjeseno==8)  rjesenoi = "Z";
			     	    else     	         rjesenoi = "";

	                    
	                    red.add(rjesenoi);
	                    red.add("");
	                 	red.add(rs.getString("godina"));
	                 	red.add(rs.getString("redbru"));
	                	red.add(rs.getString("sifpart"));
	                	red.add(rs.getString("nazpart1"));
	                    
	                	red.add(rs.getString("sifrai"));
	                	red.add(rs.getString("nazivi").trim());

	                	w_ugovor = Fun.myGetString(rs, "sifugo").trim();
	                    // The contract code AN99 is shown as "-"; any other code is shown trimmed.
	                    if (w_ugovor.compareTo("AN99")==0)	red.add("-");
	                    else	red.add(w_ugovor);

			            // An unreadable invoice date leaves that cell empty instead of dropping
			            // the row.
			            try {
		                 	red.add(Fun.FormatDate(rs.getDate("datfak")));}
			            catch (Exception sqlf)
			            { red.add(""); }

		            	// Both amounts are formatted with grouping and two decimals, so the cells
		            	// hold text, not numbers.
		            	red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "bezporeza"),"###,###,##0.00"));
		            	red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "placeno"),"###,###,##0.00"));
		                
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
		    		// On any failure the partially read result is discarded and null is returned
		    		// to the caller.
		    		return null;
		    	}  
		    } 


		    /**
		     * Colours each cell by its row's flag in view column 0: pale green for "Z", near-white
		     * otherwise, and the look-and-feel selection colour for selected rows.
		     */
		    class ColorCellRenderer extends DefaultTableCellRenderer {
				private static final long serialVersionUID = 1L;
		        public ColorCellRenderer() { }

		        @SuppressWarnings("deprecation")
				public Component getTableCellRendererComponent(JTable table,
		                Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		        {
		          // The selection colour is read before the superclass call, so it can override
		          // the flag colour when the row is selected.
		          Color oldColor = (Color) DefaultLookup.getColor(
		        		  this, ui, "Table.selectionBackground");
		            Component pt = 
		                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	                // The flag is read per cell from column 0 of the same row, so every column of
	                // a locked row gets the same colour.
	                String rj = table.getValueAt(row, table.convertColumnIndexToView(0)).toString();
	                if( rj.compareTo("Z") == 0 ){
		                super.setBackground(new Color(224,240,224));
	                }
	                else {
		                super.setBackground(new Color(251,251,251));
	                }
	                // The selection check comes last, so a selected row always shows the selection
	                // colour whatever its flag.
	                if (isSelected) {
		                super.setBackground(oldColor);
	                }
		            return pt;
		        }
		    }

			/**
			 * Reloads the rows with the current sql_where and resets the message line.
			 */
			public void pomrefresh(){
    	        
    	    	String[] par = {"","","","","","",""};
    	    	
    	        par[0]=w_poduzece;
    	        par[1]=w_nivo;
    	        par[2]=w_skladiste;
    	        par[3]=w_trgovina;
    	        par[4]=w_godina;
    	        par[5]=w_status;
    	        par[6]=w_operater;

    	        // If getFileStats returns null, the model receives null as its data.
    	        Vector pom = getFileStats();        
			     _model.setDataVector(pom,vnames);
			     // setModel rebuilds the table's columns from the model, which drops widths and
			     // renderers; that is why all of them are applied again below.
			     jt.setModel(_model);
			     
			     Font pomfont = new Font("Dialog", Font.BOLD, 15);
			     jt.getTableHeader().setFont(pomfont);
			     jt.getColumnModel().getColumn(0).setPreferredWidth(1); 
				 jt.getColumnModel().getColumn(1).setPreferredWidth(2);
			     jt.getColumnModel().getColumn(2).setPreferredWidth(70);
			     jt.getColumnModel().getColumn(3).setPreferredWidth(70);
			     jt.getColumnModel().getColumn(4).setPreferredWidth(70);
			     jt.getColumnModel().getColumn(5).setPreferredWidth(200);
			     jt.getColumnModel().getColumn(6).setPreferredWidth(100);
			     jt.getColumnModel().getColumn(7).setPreferredWidth(200);
			     jt.getColumnModel().getColumn(8).setPreferredWidth(70);
			     jt.getColumnModel().getColumn(9).setPreferredWidth(100);
			     jt.getColumnModel().getColumn(10).setPreferredWidth(100);
			     jt.getColumnModel().getColumn(11).setPreferredWidth(100);



			    	
			    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			    	Enumeration columns = jt.getColumnModel().getColumns();
			    	while (columns.hasMoreElements()) {
			    		((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
			    	}				    		
			    	ColorCellRenderer renderer_right = new ColorCellRenderer();
			    	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

			    	    ColorCellRenderer renderer_center = new ColorCellRenderer();
			    	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
			    	    
			    	    ColorCellRenderer renderer_left = new ColorCellRenderer();
		    	            renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		    	        
			    	    TableColumn namecola = jt.
			    	    getColumnModel().getColumn(0);
			    	    namecola.setCellRenderer(renderer_center);

			    	    TableColumn namecolb = jt.
			    	    getColumnModel().getColumn(1);
			    	    namecolb.setCellRenderer(renderer_center);

			    	    TableColumn namecol0 = jt.
	    	            getColumnModel().getColumn(2);
	    	            namecol0.setCellRenderer(renderer_center);

	    	            TableColumn namecol1 = jt.
	    	            getColumnModel().getColumn(3);
	    	            namecol1.setCellRenderer(renderer_center);

			    		TableColumn namecol2 = jt.
			    		getColumnModel().getColumn(4);
			    		namecol2.setCellRenderer(renderer_right);
			    		
						TableColumn namecol3 = jt.
					    getColumnModel().getColumn(5);
						namecol3.setCellRenderer(renderer_left);
			     
						TableColumn namecol4 = jt.
						getColumnModel().getColumn(6);
						namecol4.setCellRenderer(renderer_right);
						
						TableColumn namecol5 = jt.
						getColumnModel().getColumn(7);
						namecol5.setCellRenderer(renderer_left);
						
						TableColumn namecol6 = jt.
						getColumnModel().getColumn(8);
						namecol6.setCellRenderer(renderer_center);
						
						TableColumn namecol7 = jt.
						getColumnModel().getColumn(9);
						namecol7.setCellRenderer(renderer_center);
						
						TableColumn namecol8 = jt.
						getColumnModel().getColumn(10);
						namecol8.setCellRenderer(renderer_right);
			     
						TableColumn namecol9 = jt.
						getColumnModel().getColumn(11);
						namecol9.setCellRenderer(renderer_right);
						
						
	        		  // Clears the message line so that older prompts do not stay visible after a
	        		  // reload.
	        		  poruka.setForeground(Color.red);
	        		  poruka.setText(Fun.Convert(" "));
		    }
			
		    
		    
		    /**
		     * Reports a refused action: the look-and-feel error feedback on this frame, then an
		     * error dialog.
		     */
		    private void Greska()
		      {
		        UIManager.getLookAndFeel().provideErrorFeedback(f1);
		        Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani."));
		      }


	/**
	 * Entry point: builds the frame from the seven context arguments and shows it; constructor
	 * failures are only printed.
	 */
	public static void main(String[] args) {
	try {      
		Iu03p01  tf = new Iu03p01(args);
		tf.setVisible(true);
		}
	catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	}  
	} 
		    
} //konec

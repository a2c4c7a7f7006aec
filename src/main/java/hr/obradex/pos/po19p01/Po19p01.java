/*
 * Shows the rows of the tinterval table (code, start time, end time, description) in a read-only
 * Swing table and opens the add, edit and delete forms Po19p01_1, Po19p01_2 and Po19p01_3 on them.
 * The constructor reads nine context values from its arguments, loads settings through IniXml,
 * opens a connection and fills the table once through getFileStats. Before the add, edit, delete,
 * print and search actions do anything, they fill a shared parameter array and pass it to
 * Autorizacija.K_Autorizacija with a form key in slot 6. The refresh button calls pomrefresh,
 * which queries again through getFileStats, loads the rows into _model and sets the column layout
 * again.
 */
package hr.obradex.pos.po19p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * One frame holds the query filter, the context values and the table. Every action reads these
 * fields when it fires, not when it is registered.
 */
public class Po19p01 extends MyJFrame {
    /**
     * Base name of the help PDF: the help button appends ".pdf" and puts helpDirectory in front of
     * it.
     */
    public String w_prghelp    = "Po19p01";
  
    /**
     * Filled in the constructor from IniXml options, each falling back to "nema" when the option
     * is absent.
     */
    public String helpDirectory = "", databaseDirectory = "";
    public String sNameOfPdf = "", acrobatpath = "", pdfDirectory ="";
    public String dbDriver   ="", dbUrl ="", dbUser="", dbPassword ="";
    /**
     * Replaced by a fresh IniXml.getConnection() on every getFileStats call, not only in the
     * constructor.
     */
    public Connection con;
     
    public int wbrojac=0;
  

  
    JLabel poruka;
   
    
    /**
     * Raw SQL condition text appended after " where " when non-blank; empty means all rows. The
     * print action also copies it into slot 9.
     */
    public  String sql_where = ""; 
    /**
     * These defaults are overwritten in the constructor from args[0] to args[8], and slots 0 to 5
     * of every parameter array are copied from them.
     */
    public  String p_poduzece = "0";
    public  String p_nivo = "0";
    public  String p_skladiste = "0";
    public  String p_trgovina = "0";
    public  String p_godina = "0";
    public  String p_status = "0";
    public  String p_operater = "";
    public  String p_naslov = "";
    public  String p_grupa = "";
    

    
    
    /**
     * Self reference, because inside the anonymous listeners "this" means the listener, and the
     * forms and Fun.Greska need the frame.
     */
    Po19p01 f1;
    JTable jt;
    /**
     * Column headers kept as a field so pomrefresh can reuse the same four names when it replaces
     * the table data.
     */
    Vector vnames ;
    
    /**
     * Not used by the first table, which builds its own model; the first pomrefresh call switches
     * the table over to this one.
     */
    DefaultTableModel _model= new DefaultTableModel();
    
    
	/**
	 * Requires at least nine arguments; with fewer, an index exception ends construction, and main
	 * catches and prints it. The settings must be loaded before the connection is taken and the
	 * first query runs.
	 */
	public Po19p01(String[] args) {
		super(); 
	
		setTitle("Održavanje vremenskih intervala");
		setSize(800, 530);
		Fun.center(this);
		f1 =this;

   	 	// Parametri   
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater    = args[6];
        p_naslov = args[7];
        p_grupa  = args[8];
 
        // Parametri
        try{
			   // A failure here is only printed; the constructor still goes on to read the options
			   // and ask for a connection.
			   IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
        
        helpDirectory      = IniXml.opcije.get("helpDirectory","nema");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","nema");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","nema");
        acrobatpath        = IniXml.opcije.get("acrobatpath","nema");
        con = IniXml.getConnection();
         
		//****************************************************************************************************************************
		// ZATVARANJE PROZORA
		//****************************************************************************************************************************
  
	  	addWindowListener(
			new WindowAdapter() {
				// Also receives the WINDOW_CLOSING event that the exit button dispatches; it does
				// nothing itself, so what closing does depends on the frame's default close
				// operation.
				public void windowClosing(WindowEvent e) {
				}
			}
		);
		
		// sql_where is still empty here, so the first load shows every row; a null result from a
		// failed query gives an empty table, because the default table model treats null data as
		// no rows.
		Vector stats = getFileStats();
 
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));     	
 
		vnames.add(Fun.Convert("Od"));
		vnames.add(Fun.Convert("Do"));
 	    vnames.add(Fun.Convert("Opis"));
  
 	    // Every cell reports itself as not editable, so a double click reaches the mouse listener
 	    // below instead of starting an in-cell editor.
 	    jt = new JTable(stats,vnames){
		     public boolean isCellEditable(int rowIndex, int mColIndex) {
		         return false;
		     }};
		     
  		   // With auto-resize off, the preferred widths are kept as set, and columns wider than
  		   // the view scroll horizontally instead of being squeezed.
  		   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  		   jt.setColumnSelectionAllowed(false);
		     
   		  JScrollPane jsp = new JScrollPane(jt);
		  // Added at CENTER here, but the same scroll pane is added again at NORTH further down; a
		  // component has only one parent, so that later add moves it.
		  getContentPane().add(jsp, BorderLayout.CENTER);
		  getContentPane().setBounds(75,90, 800, 800);
		  Font pomfont = new Font("Dialog", Font.BOLD, 12);
	 	  jt.getTableHeader().setFont(pomfont);
	 	  
	 	  
   	   // Widths 60 + 100 + 100 + 530 = 790 pixels, which fits inside the 800-pixel frame.
   	   jt.getColumnModel().getColumn(0).setPreferredWidth(60);
   	   jt.getColumnModel().getColumn(1).setPreferredWidth(100);
	   jt.getColumnModel().getColumn(2).setPreferredWidth(100);
	   jt.getColumnModel().getColumn(3).setPreferredWidth(530);
	   
	   
         
       
       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

       DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
       renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
   
         
	     // poravnavanje desno
        javax.swing.table.TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        // The code and the two time columns are right-aligned; the description keeps the default
        // renderer.
        namecol0.setCellRenderer( renderer_right );		  
		namecol0 = jt.getColumnModel().getColumn(1);
	    namecol0.setCellRenderer( renderer_right );		  
		namecol0 = jt.getColumnModel().getColumn(2);
	    namecol0.setCellRenderer( renderer_right );		  

		  
				jt.addMouseListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
				       // Only a double click opens the edit form; it follows the same steps as the
				       // Ispravak button.
				       if(e.getClickCount()>1){
				    	// Slot layout: 0 to 5 are context values, 6 first holds the form key for
				    	// the authorization check and then the operator, 7 the selected code, 10
				    	// the operator.
				    	String [] par = {"", "", "", "", "", "", "", "", "", "", "" };
		        		 
				    	par[0] = p_poduzece;
		        		par[1] = p_nivo;
		        		par[2] = p_skladiste;
		        		par[3] = p_trgovina;
		        		par[4] = p_godina;
		        		par[5] = p_status;
		        		par[6] = "Po19p01_2";
		                par[10] = p_operater;
		                
		        		// The selected row is read before the authorization check, which may show
		        		// a dialog.
		        		int yk = jt.getSelectedRow();  
		       		  
		        		if (Autorizacija.K_Autorizacija(par) == true)  {        		
		        			try {
		        				// The form key in slot 6 is only needed for the authorization
		        				// check, so it is replaced by the operator before the form opens.
		        				par[6] = p_operater ; 
		        				if (yk > -1) {
		        					// Column 0 holds the Integer sifint, so the code is passed on
		        					// as its trimmed decimal text.
		        					par[7] = jt.getValueAt(yk,0).toString().trim();
		        					// The selection is cleared before the form opens, so the next
		        					// edit or delete needs a new selection.
		        					jt.clearSelection();
		        					Po19p01_2.main(par, f1);
		        					poruka.setForeground(java.awt.Color.red);	        					
		        				    poruka.setText(Fun.Convert(""));	        				    
		        				} else {
		        					poruka.setForeground(java.awt.Color.red);	        					
		        				    poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));		        					
		        				}	
		        			} catch (Exception ep){ep.printStackTrace();}
		        		} else { Fun.Greska(f1); }
				      }
				   }});		   
		
		//****************************************************************************************************************************
		// DODAVANJE 
		//****************************************************************************************************************************
			JButton JB_dodavanje = new JButton("Dodavanje");
			// Each button gets an Alt+letter mnemonic.
			JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		//****************************************************************************************************************************
		// ISPRAVAK
		//****************************************************************************************************************************
			JButton JB_ispravak = new JButton("Ispravak");
			JB_ispravak.setMnemonic(KeyEvent.VK_I); 
		//****************************************************************************************************************************
		// BRISANJE
		//****************************************************************************************************************************
			JButton JB_brisi = new JButton("Brisanje");
			JB_brisi.setMnemonic(KeyEvent.VK_B); 
		//****************************************************************************************************************************
		// ŠTAMPA
		//****************************************************************************************************************************
			JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
			JB_stampa.setMnemonic(KeyEvent.VK_P);			
		//****************************************************************************************************************************
		// TRAŽI
		//****************************************************************************************************************************
		    JButton JB_trazi = new JButton(Fun.Convert("Tra`i")); 
		    JB_trazi.setMnemonic(KeyEvent.VK_T);	
		//****************************************************************************************************************************
		// REFRESH
		//****************************************************************************************************************************
		    JButton JB_refres = new JButton(Fun.Convert("Osvije`i")); 
		    JB_refres.setMnemonic(KeyEvent.VK_O); 
		
		//****************************************************************************************************************************
		// IZLAZ
		//****************************************************************************************************************************
		    JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));  
			JB_izlaz.setMnemonic(KeyEvent.VK_I); 					
		//****************************************************************************************************************************
		//HELP
		//****************************************************************************************************************************
		    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		    JB_help.setMnemonic(KeyEvent.VK_H);
							

			// Akcije  
		//****************************************************************************************************************************
		// DODAVANJE -  akcija 
		//****************************************************************************************************************************

		      JB_dodavanje.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
 		   		// Adding needs no selected row, so slot 7 stays empty when Po19p01_1 receives the
 		   		// array.
 		   		String [] par = {"", "", "", "", "", "", "", "", "", "", "" };
 		  		par[0] = p_poduzece;
	      		par[1] = p_nivo;
	    		par[2] = p_skladiste;
    			par[3] = p_trgovina;
 	      		par[4] = p_godina;
     	 		par[5] = p_status;
   	      		par[6] = "Po19p01_1";
   	            par[10] = p_operater;
        		// Fun.Greska is called with the frame only when authorization fails; a failure
        		// inside the form is only printed.
        		if (Autorizacija.K_Autorizacija(par) == true)   {        		
		    		try {
		    			par[6] =  p_operater;		  
		    		
		    			Po19p01_1.main(par, f1);
       					poruka.setForeground(java.awt.Color.red);       					
					    poruka.setText(Fun.Convert(""));
                     } catch (Exception ep){ep.printStackTrace();}
       		   } else {   Fun.Greska(f1);        		   }
		      
			  }
		      });
		            
                      
		//****************************************************************************************************************************
		// ISPRAVAK -  akcija 
		//****************************************************************************************************************************

		      JB_ispravak.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
 		   		String [] par = {"", "", "", "", "", "", "", "", "", "", "" };
 		  		par[0] = p_poduzece;
	      		par[1] = p_nivo;
	    		par[2] = p_skladiste;
    			par[3] = p_trgovina;
 	      		par[4] = p_godina;
     	 		par[5] = p_status;
   	      		par[6] = "Po19p01_2";
   	            par[10] = p_operater;
        		// Same steps as the double click: check under key Po19p01_2, then pass the code of
        		// the selected row, or show a message when no row is selected (index -1).
        		int yk = jt.getSelectedRow();  		 
        		if (Autorizacija.K_Autorizacija(par) == true)   {        		
		    		try {
		    			par[6] = p_operater;   //Operateri
 	        			if (yk > -1) {
		        			par[7] = jt.getValueAt(yk,0).toString().trim();
	 	 					jt.clearSelection();
		        			Po19p01_2.main(par, f1);
		        			poruka.setForeground(java.awt.Color.red);        					
 	        			    poruka.setText(Fun.Convert(""));
		        		} else {
		        			poruka.setForeground(java.awt.Color.red);       					
		        		    poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
	    				}
                     } catch (Exception ep){ep.printStackTrace();}
       		   } else {   Fun.Greska(f1);        		   }
		      
			  }
		      });
		           
		//****************************************************************************************************************************
		// BRISI -  akcija 
		//****************************************************************************************************************************

		      JB_brisi.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
				  // The delete action builds a thirteen-slot array and is authorized under key
				  // Po19p01_3; only slots 0 to 7 and 10 are filled.
				  int yk = jt.getSelectedRow();  	
 		   		String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "" };
 		  		par[0] = p_poduzece;
	      		par[1] = p_nivo;
	    		par[2] = p_skladiste;
    			par[3] = p_trgovina;
 	      		par[4] = p_godina;
     	 		par[5] = p_status;
   	      		// Unlike edit, delete leaves the row selected when it calls Po19p01_3.
   	      		par[6] = "Po19p01_3";
   	            par[10] = p_operater;
        		if (Autorizacija.K_Autorizacija(par) == true)  { 
		    		try {
		    			if (yk > -1) {
		    				par[6] = p_operater; 
		    				par[7] = jt.getValueAt(yk,0).toString().trim();
	    					Po19p01_3.main(par, f1);        					
		        			poruka.setForeground(java.awt.Color.red);       					
	        			    poruka.setText(Fun.Convert(""));
		        		} else {
		        			poruka.setForeground(java.awt.Color.red);        					
		        		    poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
		        		}	
                     } catch (Exception ep){ep.printStackTrace();}
       		   } else {   Fun.Greska(f1);        		   }
		      }
		      });            

  
		//****************************************************************************************************************************
		// ŠTAMPA -  akcija 
		//****************************************************************************************************************************

		      JB_stampa.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
 		   		String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "" };
 		  		par[0] = p_poduzece;
	      		par[1] = p_nivo;
	    		par[2] = p_skladiste;
    			par[3] = p_trgovina;
 	      		par[4] = p_godina;
     	 		par[5] = p_status;
   	      		// Printing is authorized under key Po19p01_5, and slot 10 is not set here. After a
   	      		// successful check, slots 6 to 9 carry the operator, title, group and current
   	      		// filter.
   	      		par[6] = "Po19p01_5";
        		if (Autorizacija.K_Autorizacija(par) == true)   {           		
		    		try {
		    			par[6] =  p_operater;
		    			par[7] = p_naslov;   
		    			par[8] = p_grupa;
		    			par[9] = sql_where;
		    			
		    			poruka.setForeground(java.awt.Color.red);
		    			poruka.setText(Fun.Convert(""));
                     } catch (Exception ep){ep.printStackTrace();}
       		   } else {   Fun.Greska(f1);        		   }
		      }
		      });
		
		//****************************************************************************************************************************
		// TRAŽI -  akcija 
		//****************************************************************************************************************************

		      JB_trazi.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
 		   		String [] par = {"", "", "", "", "", "", "", "", "", "" };
 		  		par[0] = p_poduzece;
	      		par[1] = p_nivo;
	    		par[2] = p_skladiste;
    			par[3] = p_trgovina;
 	      		par[4] = p_godina;
     	 		par[5] = p_status;
   	      		par[6] = "Po19p01_4";
        		if (Autorizacija.K_Autorizacija(par) == true)   {        		
		    		try {
     				    poruka.setForeground(java.awt.Color.red);    					
  					    poruka.setText(Fun.Convert(""));
	 
                     } catch (Exception ep){ep.printStackTrace();}
       		   } else {   Fun.Greska(f1);        		   }
		      }
		      });		
		
		
		//****************************************************************************************************************************
		// refres -  akcija 
		//****************************************************************************************************************************
		      JB_refres.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
				  // Runs the query again with the current sql_where and rebuilds the table layout.
				  pomrefresh();
			  }});		            
		//****************************************************************************************************************************
		// izlaz -  akcija 
		//****************************************************************************************************************************

		      JB_izlaz.addActionListener(new ActionListener() {
			     public void actionPerformed(ActionEvent event) { //Execute when button is pressed
                    // Deferred with invokeLater so the frame is hidden and closed after the
                    // current button event has finished.
                    SwingUtilities.invokeLater(
                     new Runnable(){
                        public void run(){
                          f1.setVisible(false);
                          // dispatchEvent delivers the closing event straight to this frame's
                          // window listeners, as if the user had closed the window.
                          f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
                        }});	  
 	      }});            
		 //****************************************************************************************************************************
		 // help -  akcija 
	    //****************************************************************************************************************************

		      JB_help.addActionListener(new ActionListener() {
			     public void actionPerformed(ActionEvent event) { //Execute when button is pressed
			    	 // For example, a helpDirectory of "help" gives the path "help/Po19p01.pdf",
			    	 // passed as the only element of the array.
			    	 String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    	 try{
			    			Fun.run(ppp);
			    		} catch (Exception e){e.printStackTrace();}
			     }});	
		 
		 
			//****************************************************************************************************************************
			// PORUKA
			//****************************************************************************************************************************
			 poruka = new JLabel(" ");
			 poruka.setHorizontalAlignment(SwingConstants.CENTER);
			 poruka.setForeground(java.awt.Color.red);
			 poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

			 JPanel p1 = new JPanel();
			 // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the
			 // label is simply centered in the flow.
			 p1.add(poruka, BorderLayout.CENTER);
	
			//****************************************************************************************************************************
			// Panel tipki
			//****************************************************************************************************************************
			 JPanel p      = new JPanel();
			
		
			 // The constraints are ignored here as well; the buttons appear left to right in the
			 // order they are added.
			 p.add(JB_dodavanje, BorderLayout.CENTER);
			 p.add(JB_ispravak, BorderLayout.CENTER);
			 p.add(JB_brisi, BorderLayout.CENTER);
			 p.add(JB_stampa, BorderLayout.CENTER);
	
			 p.add(JB_trazi, BorderLayout.CENTER);
			 p.add(JB_refres, BorderLayout.CENTER);
  			 p.add(JB_izlaz, BorderLayout.CENTER);
 		     p.add(JB_help, BorderLayout.CENTER);
		//****************************************************************************************************************************
		 //Glavni container
		//****************************************************************************************************************************

		Container contentPane = getContentPane();
		// Moves the scroll pane from CENTER to NORTH, freeing CENTER for the message panel; the
		// button row goes to SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		
	}
	 
	   
 	/**
 	 * Builds one Vector per row with the Integer code, two "HH:MM:SS" strings and the description.
 	 * Any exception is printed and returns null instead of rows.
 	 */
 	public Vector getFileStats() {
		try {
			String sql ="";
			// Takes a new connection each time, so a refresh uses fresh settings and does not rely
			// on the constructor's connection.
			con = IniXml.getConnection();
 			
			sql = "select   sifint,  iod,     ido,     naziv    from tinterval ";
			
 			// The filter text goes into the SQL unchanged; for example, "sifint > 10" gives
 			// "select ... from tinterval  where sifint > 10 order by 1".
 			if (sql_where.trim().compareTo("") !=0) { sql = sql + " where " + sql_where; }
			
			// Sorts by the first selected column, sifint, ascending.
			sql = sql + " order by 1" ;

			   Statement stmt_read = con.createStatement();
		       ResultSet rs = stmt_read.executeQuery(sql);
   		       Vector results = new Vector();
  
    
        	   Vector red = null;
        	   
        	   MaskFormatter  f_iod = new MaskFormatter("##:##:##"); 
        	   f_iod.setPlaceholderCharacter(':');
        	   
 			    while (rs.next()) {
 			         red = new Vector();
 			           	
 			         red.add(new Integer(rs.getInt("sifint")));
 						
						// vrijeme zapisano kao HHMMSS prikazuje se kao HH:MM:SS
						String p1 = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"iod")),"000000");
  						// The three substrings need at least six characters; a shorter string
  						// throws, and the whole load returns null. Digits past the sixth are
  						// dropped.
  						String i1 = p1.substring(0, 2);
						String i2 = p1.substring(2, 4);
						String i3 = p1.substring(4, 6);
					    String i4 = i1+":" + i2 +":" + i3;
						red.add(i4);
					
			        	 
						 // The end time goes through the same padding and splitting as the start
						 // time.
						 p1 = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs,"ido")),"000000");
  						 i1 = p1.substring(0, 2);
						 i2 = p1.substring(2, 4);
						 i3 = p1.substring(4, 6);
					     i4 = i1+":" + i2 +":" + i3;
 						red.add(i4);
					
 					 red.add(rs.getString("naziv"));
 			
  			      // Rows are collected in query order, so the table shows them sorted by code.
  			      results.add(red);
 			    }
			    rs.close();
			    stmt_read.close();
			    return(results);
		} catch (Exception sqle) {
 			// The stack trace and the message are both printed; the caller receives null.
 			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(null);
		}
	} 
	
	/**
	 * Reloads the table data in place; it is called by the refresh button.
	 */
	public void pomrefresh() {
 	    String [] par = {"", "", "", "", "", "",""};
		par[0] = p_poduzece;
 		par[1] = p_nivo;
 		par[2] = p_skladiste;
  		par[3] = p_trgovina;
  		par[4] = p_godina;
  		par[5] = p_status;
   		par[6] = p_operater ;

        Vector pom = getFileStats();
        
 
	     // Replaces the rows of _model; a null from a failed query leaves zero rows under the same
	     // four headers.
	     _model.setDataVector(pom,vnames); 
	     
	     
	     
		 // Setting the model, and the structure change from setDataVector, rebuild the table's
		 // columns, which drops their widths and renderers; that is why both are set again below.
		 jt.setModel(_model); 

		 Font pomfont = new Font("Dialog", Font.BOLD, 12);
		 jt.getTableHeader().setFont(pomfont);
		  
		 // Same widths as in the constructor, 790 pixels in total.
		 jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		 jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		 jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		 jt.getColumnModel().getColumn(3).setPreferredWidth(530);
		 
		 
       
       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

       DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
       renderer_left.setHorizontalAlignment( SwingConstants.LEFT );
   
                 // poravnavanje desno
               javax.swing.table.TableColumn namecol0 = jt.getColumnModel().getColumn(0);
               // The same alignment again: code, start and end right-aligned, description left at
               // the default.
               namecol0.setCellRenderer( renderer_right );		  
				namecol0 = jt.getColumnModel().getColumn(1);
	  		    namecol0.setCellRenderer( renderer_right );		  
				 namecol0 = jt.getColumnModel().getColumn(2);
	  		    namecol0.setCellRenderer( renderer_right );		  

	}
	
	     //****************************************************************************************************************************
		 // main main
	    //****************************************************************************************************************************
	    public static void main(String args[]){
		 
			try {
				   // Construction reads args[0] to args[8]; any exception, such as too few
				   // arguments, is printed here and no window is shown.
				   Po19p01 tf = new Po19p01(args);
			        
			        tf.setVisible(true);
						
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("Error in main");
				}
	 	}
}

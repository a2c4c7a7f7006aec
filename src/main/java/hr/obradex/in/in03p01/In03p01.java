/*
 * A Swing window that lists the funding sources (code and name from i_tizfin) of the company given
 * as the first startup argument, and launches separate add, edit, delete and print programs for
 * them. The constructor reads settings through IniXml, opens one JDBC connection kept in con,
 * fills the table from getFileStats and wires six buttons. Each button action copies the startup
 * parameters into an array, puts a program code in slot 6 and asks Autorizacija before doing
 * anything. Add, edit and delete then overwrite slot 6 with the operator, and edit and delete add
 * the selected code in slot 7. Refresh and pomrefresh reload rows through the same query, and
 * closing the window closes con.
 */
package hr.obradex.in.in03p01;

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
 * The frame keeps the startup parameters and the connection that every query and child window
 * relies on; f1 is handed to the add, edit and delete windows.
 */
public class In03p01 extends MyJFrame {

// interfejs
	protected JLabel poruka;

// podaci iz inicijalizacijske datoteke
	// baza podataka
	public String dbDriver = "";
	/**
	 * The database settings default to empty here and are replaced from IniXml, where a missing
	 * key yields "N/A".
	 */
	public String dbUrl    = "";
	public String dbUser   = "";
    public String dbPassword = "";
	/**
	 * Stays null if connecting fails; getFileStats then fails inside its own try and returns null.
	 */
	public Connection  con;		

//	skripte
	public  String w_prghelp= "In03p01";

	
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
    /**
     * Row count from the count query, used as the upper bound of the read loop in getFileStats.
     */
    int wbrojac=0;

//	parametri za pretraživanje
	public  String sql_where="";
	/**
	 * All seven parameters default to "0" (operator to empty) and are overwritten from args in the
	 * constructor.
	 */
	public  String w_poduzece = "0";
	public  String w_nivo = "0";
	public  String w_skladiste = "0";
	public  String w_trgovina = "0";
	public  String w_godina = "0";
	public  String w_status = "0";
	public  String w_operater="";
    
	
    /**
     * Alias of this for use inside the anonymous listeners, where this would mean the listener.
     */
    In03p01 f1;	
                 JTable jt;
                 Vector vnames;
	             /**
	              * Shared model that the table switches to on the first refresh; the initial table
	              * builds its own model from the vectors.
	              */
	             DefaultTableModel _model = new DefaultTableModel();


  /**
   * Expects at least seven arguments, in order company, level, warehouse, shop, year, status and
   * operator; a shorter array throws before the window is built.
   */
  public   In03p01(String[] args) { 
	 super.setTitle(Fun.Convert("Odr`avanje izvora financiranja"));
      
     f1 = this;
     setLocation(110, 100);
     setSize(800, 540);
     
        w_poduzece     = args[0];
     	w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
	    w_operater     = args[6];
	
     try {
        try{
			// A failure here is only printed, so the following lookups run against whatever IniXml
			// holds.
			IniXml.IniXml();
		}catch(Exception ep){
			 ep.printStackTrace();
		}
	 		
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

	    
 		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before connecting; on any failure an error dialog is
			// shown and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka: " + sqle.getMessage());
		}        
     	
	 	 // Both closing listeners close con and swallow any exception, including one from a null
	 	 // con.
	 	 f1.addWindowListener (new WindowAdapter() {
	 		  public void windowClosing (WindowEvent e) {
	 		    // close connection
	 		    try {
					con.close();
				} catch (Exception e1) {
				}

	 		    
             	}});
	 	 
        }catch(Exception e) {
// U catch bloku proviamo sve eventualne greške koje smo mogli primiti prilikom rada u bloku try
            e.printStackTrace();
            System.out.println("Error in main");
        }
  
	 // The company code is trimmed before its first use as a query parameter, so an argument of
	 // "12 " is queried as "12".
	 w_poduzece = args[0].trim();
     
// the connection is closed if user clicks on a small x at upper right corner of the screen	
	 addWindowListener (new WindowAdapter() {
          public void windowClosing (WindowEvent e) {
//	      close connection
	      try {
			con.close();
	      } catch (Exception e1) {
			}
	      
          }
	 });
	  

	 Vector stats = getFileStats();
	 vnames = new Vector();
	 vnames.add(Fun.Convert("[ifra izvora"));
	 vnames.add(Fun.Convert("Naziv izvora "));
	 
     // Rows come straight from the vector returned by getFileStats; with auto-resize off, columns
     // keep the widths set below.
     jt = new JTable (stats, vnames);	 
  	 jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
  	 jt.setColumnSelectionAllowed(false);
  	 JScrollPane jsp = new JScrollPane (jt);
  	 getContentPane().add(jsp, BorderLayout.CENTER); 
   	 getContentPane().setBounds(75, 90, 800, 800);
  	 
// podešavanje širina kolona		
	 
     Font pomfont = new Font("Dialog", Font.BOLD, 15);
  	 jt.getTableHeader().setFont(pomfont);

  	 // The two widths of 100 and 685 add up to 785, which fits inside the 800-pixel window.
  	 jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	 jt.getColumnModel().getColumn(1).setPreferredWidth(685);
	 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	 renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	 // Column 0 holds the source code and is right-aligned.
	 TableColumn namecol = jt.getColumnModel().getColumn(0); 									
	 namecol.setCellRenderer(renderer_right);
	 

// BUTTONS	 
     
	 JButton JB_dodavanje = new JButton("Dodavanje");
	 JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	
	 JButton JB_ispravak = new JButton("Ispravak");
	 JB_ispravak.setMnemonic(KeyEvent.VK_I);
 
	 JButton JB_brisi = new JButton("Brisanje");
	 JB_brisi.setMnemonic(KeyEvent.VK_B);
 
	 JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	 JB_stampa.setMnemonic(KeyEvent.VK_P);

     JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
     JB_refres.setMnemonic(KeyEvent.VK_O);
     
     JButton JB_help = new JButton(Fun.Convert("Pomo}"));
     JB_help.setMnemonic(KeyEvent.VK_H);

//            
// BUTTONS: Actions	 
//
// Dodavanje

     JB_dodavanje.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event)
		    {
		    	// Seven slots; slot 6 first holds the program code checked by Autorizacija.
		    	String[] par = {"","","","","","",""};	  
			    par[0]= w_poduzece;	  
			    par[1]= w_nivo;		  
			    par[2]= w_skladiste;	  
			    par[3]= w_trgovina;	  
			    par[4]= w_godina;	    
			    par[5]= w_status;	  
			    par[6]="In03p01_1";		  
			 
			    
		    	// If authorization fails, an error dialog is shown and no child window opens.
		    	if(!Autorizacija.Autorizacija(par)){
		    		Fun.ErrDialog(null, "Niste autorizirani!");	
		    		return;
		    	}
			    try{
					   // Slot 6 is reused for the operator only after authorization has passed.
					   par[6]= w_operater;		  
		    	       In03p01_1.main(par, f1);
		    	       
	    		       poruka.setForeground(Color.red);
	    		       poruka.setText(Fun.Convert(""));		       
					  }catch(Exception ep){
						 ep.printStackTrace();
				}
		    }

		  });

// Ispravak

     JB_ispravak.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event)
		    {
			 // getSelectedRow gives -1 when nothing is selected, which the check below turns into
			 // a prompt instead of opening the edit window.
			 int yk = jt.getSelectedRow();
		     // Eight slots: slot 7 carries the code of the selected row.
		     String[] par = {"","","","","","","",""};	  
		     par[0]= w_poduzece;	  
   	 	     par[1]= w_nivo;		  
		     par[2]= w_skladiste;	  
		     par[3]= w_trgovina;	  
		     par[4]= w_godina;	    
		     par[5]= w_status;	  
		     par[6]="In03p01_2";		  
		 
		    	if(!Autorizacija.Autorizacija(par)){
		    		Fun.ErrDialog(null, "Niste autorizirani!");	
		    		return;
		    	}
//      seek for table line being active
		     try{  				
			     if (yk > -1){
				   par[6]= w_operater;
                   // Reads column 0 of the selected row; for example selecting the third row
                   // passes that row's code as par[7].
                   par[7]= jt.getValueAt(yk, 0).toString();
			  	   In03p01_2.main(par,f1);
	               poruka.setForeground(Color.red);
	               poruka.setText(Fun.Convert(""));
			     }else{
	               poruka.setForeground(Color.red);
            	   poruka.setText(Fun.Convert("Selektiraj izvor za ispravak"));
		         }
		     }catch(Exception ep){
					 ep.printStackTrace();
			}	

		    }

		  });
     
// Brisanje zadanog izvora

     JB_brisi.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event)
		    {
			 int yk = jt.getSelectedRow();
		     // Ten slots, of which only 0 to 7 are filled; the rest stay empty strings.
		     String[] par = {"","","","","","","","","",""};	  
		     par[0]= w_poduzece;	  
   	 	     par[1]= w_nivo;		  
		     par[2]= w_skladiste;	  
		     par[3]= w_trgovina;	  
		     par[4]= w_godina;	    
		     par[5]= w_status;	  
		     par[6]="In03p01_3";		  
		 
		    	if(!Autorizacija.Autorizacija(par)){
		    		Fun.ErrDialog(null, "Niste autorizirani!");	
		    		return;
		    	}
//      seek for table line that was selected as active
		     try{  				
			     if (yk > -1){
					   par[6]= w_operater;
					   par[7]= jt.getValueAt(yk, 0).toString();
	            	 
				  	   In03p01_3.main(par,f1);
	                   poruka.setForeground(Color.red);
	                   poruka.setText(Fun.Convert(""));
			     }else{
	               poruka.setForeground(Color.red);
            	   poruka.setText(Fun.Convert("Selektiraj izvor za brisanje"));
		         }
		     }catch(Exception ep){
					 ep.printStackTrace();
			}	

		    }

		  });   
     

// Generiranje ispisa

     JB_stampa.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event)
		    {
				    	// Unlike add, edit and delete, the print program receives slot 6 still
				    	// holding "In03p01_5" rather than the operator.
				    	String[] par = {"","","","","","",""};	  
				 	    par[0]= w_poduzece;	  
				    	par[1]= w_nivo;		  
				  	    par[2]= w_skladiste;	  
				  	    par[3]= w_trgovina;	  
				  	    par[4]= w_godina;	    
				        par[5]= w_status;	  
				        par[6]="In03p01_5";				
				 
				    	if(!Autorizacija.Autorizacija(par)){
				    		Fun.ErrDialog(null, "Niste autorizirani!");	
				    		return;
				    	}

						  try{
				
							 In03p01_5 myprg =  new In03p01_5();
		                     myprg.main(par);
				    	     poruka.setForeground(Color.red);
		 		    		 poruka.setText(Fun.Convert(""));
				    	  }catch(Exception ep){
					 		 	 ep.printStackTrace();
						}
			    }
		  });


//   Osvježavanje
     JB_refres.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event)
		     {  
	            Vector pom;
	    		String[] par = {"","","","","","",""};	  
                par[0]= w_poduzece;	  
	    		par[1]= w_nivo;		  
				par[2]= w_skladiste;	  
				par[3]= w_trgovina;	  
				par[4]= w_godina;	    
				par[5]= w_status;	  
				par[6]= w_operater;	
                
              	// setModel recreates the table columns from the model, so the widths and the
              	// right-aligned renderer must be set again afterwards or they would be lost.
              	pom = getFileStats();
	  		    _model.setDataVector(pom,vnames);
	  		    jt.setModel(_model);
	 
	  		    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	  		    jt.getColumnModel().getColumn(1).setPreferredWidth(685);
	  			 
	  		    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  		    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  			TableColumn namecol = jt.getColumnModel().getColumn(0); 									
	  			namecol.setCellRenderer(renderer_right);
	
	  			poruka.setForeground(Color.red);
	  		    poruka.setText(Fun.Convert(""));
					 
		    }	
     
		  });

//   Help
     JB_help.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event)
         {
      	  	 // The help file path is the help directory joined with "/In03p01.pdf", handed to
      	  	 // Fun.run as its only argument.
      	  	 String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
				
	         try {
				  Fun.run(ppp);
     	     }catch(Exception e){
				   e.printStackTrace();
	         }
                       		
         }	
       });
     
     
////		Ispis poruka  
     poruka = new JLabel(" ");
	 poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     
     JPanel p1 = new JPanel();
     p1.add(poruka, BorderLayout.CENTER); 
     
////		akcijski gumbi
     JPanel p = new JPanel();
	 p.add(JB_dodavanje, BorderLayout.CENTER);
	 p.add(JB_ispravak, BorderLayout.CENTER);
	 p.add(JB_brisi, BorderLayout.CENTER);
	 p.add(JB_stampa, BorderLayout.CENTER);
	 p.add(JB_refres, BorderLayout.CENTER);
	 p.add(JB_help, BorderLayout.CENTER);

     Container contentPane = getContentPane();   
     
     // Adding jsp again moves it from CENTER to NORTH, because a component sits in one place in a
     // container; p1 then takes CENTER.
     contentPane.add(jsp, BorderLayout.NORTH);
   
     contentPane.add(p1, BorderLayout.CENTER);
     
     
     contentPane.add(p, BorderLayout.SOUTH);
     
     // Fun.center is called last, once all panels are added.
     Fun.center(this);
  }	

//GetFileStats
//
//	Procedura getFileStats ucitava zapise iz tablice i ispunjava istima sadrzaj tabele
//
    public Vector getFileStats()
    {
      // Runs a read query (code and name, ordered by code then name) and a count query for the
      // same company, then copies at most the counted number of rows into a Vector of two-element
      // row Vectors. Any exception is printed and the method returns null.
      try{

		  String sql=" ";	  
		  String sql_count=" ";	  

		  PreparedStatement stmt_read;
		  PreparedStatement stmt_count;

		  ResultSet rs;
		  ResultSet rs1;

	    
		  sql = "select "
			  + " sifizf, nazfin"
			  + " from i_tizfin"
			  + " where "
			  + " poduzece = ?"
			  + " order by 1,2";
	    
		  sql_count = "select "
			        + " count(*)" 
			        + " from i_tizfin"
			        + " where "
			        + " poduzece = ?";
		
		  stmt_read = con.prepareStatement(sql);
		  // The same trimmed company code is bound to both queries.
		  stmt_read.setString(1, w_poduzece);
		  rs = stmt_read.executeQuery();
	   
		  stmt_count = con.prepareStatement(sql_count);
		  stmt_count.setString(1, w_poduzece);
	      rs1 = stmt_count.executeQuery();
          rs1.next();
	      // For example a count of 5 limits the loop to five rows even if the read result holds
	      // more.
	      wbrojac=rs1.getInt(1);
          rs1.close();
	      stmt_count.close();
	    
          Vector results = new Vector();
          Vector red=null;
    
          int i=0;
          for(i=0;i<wbrojac;i++)
          {
        	// Stops early if the result has fewer rows than counted.
        	if(!rs.next()) break;
        	
    		red = new Vector();
            // Each row holds the code first and the name second, matching the column order of
            // vnames.
            red.add(Fun.myGetString(rs,"sifizf"));
            red.add(Fun.myGetString(rs,"nazfin"));
            results.add(red);
          }  
      
          rs.close();
          stmt_read.close(); 

         return results;
       }catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
            
       // Reached only when an exception was caught above.
       return null ;
    }

//******************************************************************************    
    public void pomrefresh() {
        // Repeats the refresh button's reload so it can be called from outside the listener,
        // including reapplying the column widths and renderer that setModel discards.
        Vector pom;	  

	    String[] par = {"","","","","","",""};	  
	    par[0]= w_poduzece;	  
		par[1]= w_nivo;		  
		par[2]= w_skladiste;	  
		par[3]= w_trgovina;	  
		par[4]= w_godina;	    
		par[5]= w_status;	  
		par[6]= w_operater;	
         
      	pom = getFileStats();
	  	_model.setDataVector(pom,vnames);
	  	jt.setModel(_model);	
	 
	  	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	  	jt.getColumnModel().getColumn(1).setPreferredWidth(685);
	  			 
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  	TableColumn namecol = jt.getColumnModel().getColumn(0); 									
	  	namecol.setCellRenderer(renderer_right);
	
	  	poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert(""));
    }

//******************************************************************************    
    public static void main(String args[])
    {
      // Builds the window from the command-line arguments unchanged and shows it; construction
      // errors are printed.
      try {
    	In03p01 tf=new In03p01(args);  
    	tf.setVisible(true);
      } catch(Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
      
    }
}

/*
 * Shows a window listing the open notes (status 0) of one operator for one company from the tnotes
 * table, and lets the user copy a chosen note into a Vp04p03b_1 form. The constructor loads
 * settings through IniXml, opens the JDBC connection, fills the table with getFileStats and builds
 * the buttons and layout. The refresh button calls pomrefresh, which queries again and reapplies
 * column setup. The add button passes the selected note number to obradi, which writes into the
 * caller's fields and then closes this window through the static tf. Most state is static, so
 * opening a second window overwrites the first one's parameters, filter and connection.
 */
package hr.obradex.mpvp.vp04p03b;

import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.mpvp.mp40p01.Mp40p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp04p03b_notes extends MyJFrame
{
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public static   String   w_prghelp         = "Vp04p03b_notes";
  public static   String   helpDirectory     = "";
  public static   String   databaseDirectory = "";

  public static   String   sNameOfPdf        = "";
  public static   String   acrobatpath       = "";

  public static String     pdfDirectory      = "";

  public static   String   dbDriver          = "";
  public static   String   dbUrl             = "";
  public static   String   dbUser            = "";
  public static   String   dbPassword        = "";

  /**
   * Shared connection opened by the constructor and used by getFileStats and obradi; if opening
   * fails it keeps whatever value it had before.
   */
  public static Connection con;

  /**
   * Row count from the last count query in getFileStats; it bounds that method's read loop.
   */
  public static int wbrojac = 0;

  /**
   * Message line under the table; the actions write red text here and clear it with an empty
   * string.
   */
  protected static  JLabel poruka;

  public static String  sql_where= "";
  public static String  p_poduzece   = "0";
  public static String  p_nivo       = "0";
  public static String  p_skladiste  = "0";
  public static String  p_trgovina   = "0";
  public static String  p_godina     = "0";
  public static String  p_status     = "0";
  public static String  p_operater   = " ";
  public static String  p_program    = " ";
  public static String  p_naslov     = " ";


  JFrame f1;
  /**
   * SQL fragment appended after the company condition in both getFileStats queries, so the list
   * and the count always use the same filter.
   */
  public static String w_filter= " "; 

  private boolean DEBUG = false;
  public static DecimalFormat kune;
  public static int w_y     =  100;
//********
// definitions

  static  JTable    jt;
   static  Vector vnames;

   /**
    * Model that pomrefresh installs; the constructor's table starts with its own model built from
    * the row vectors.
    */
   static   DefaultTableModel _model = new DefaultTableModel();
   /**
    * Set by main; the add action hides and disposes the window through it.
    */
   public static Vp04p03b_notes tf;
   
   static ColorDecimalRenderer decimal_right;
   static ColorCellRenderer renderer_right;
   static ColorCellRenderer renderer_center;
   static ColorCellRenderer renderer_left;

//================================================================================================
   public Vp04p03b_notes (String[] args, Vp04p03b_1 notes )
   {
		// parametri
	    super.setTitle ("Notes");
        setSize      (800, 530);
        Fun.center(this);
    	// args must have at least nine entries, in this order: company, level, warehouse, shop,
    	// year, status, operator, program, title.
    	p_poduzece   = args[0]; 
    	p_nivo       = args[1]; 
    	p_skladiste  = args[2]; 
    	p_trgovina   = args[3]; 
    	p_godina     = args[4]; 
    	p_status     = args[5];
        p_operater   = args[6];         
        p_program    = args[7]; 
        p_naslov     = args[8]; 
        super.setTitle ("Notes za operatera "+p_operater.trim());        
        // apostrofi u imenu operatera se udvostrucuju za SQL literal
        w_filter = " and   kor_ime  = '"+p_operater.replace("'", "''")+"' "+
         		   " and   status  = 0 ";
         
  	    addWindowListener(new WindowAdapter() {
      	    public void windowClosing(WindowEvent e) {
      	    }
      	  });
     	  
//		do setup
    	    try {
    	     	// Loads the settings into IniXml.opcije; a failure is only printed, and the
    	     	// lookups below then fall back to their defaults.
    	     	IniXml.IniXml();
    	    }catch(Exception ep){
    	     	ep.printStackTrace();
    	    }
    	    // Each missing key yields "N/A", which for the database settings makes the driver load
    	    // or connection below fail.
    	    helpDirectory  = (String)IniXml.opcije.get("helpDirectory", "N/A");
    	    databaseDirectory  = (String)IniXml.opcije.get("databaseDirectory", "N/A");
    	    
    	    pdfDirectory  = (String)IniXml.opcije.get("pdfDirectory", "N/A");
    	    acrobatpath  = (String)IniXml.opcije.get("acrobatpath", "N/A");

    	    dbDriver  = (String)IniXml.opcije.get("dbDriver", "N/A");
    	    dbUrl  = (String)IniXml.opcije.get("dbUrl", "N/A");
    	    dbUser  = (String)IniXml.opcije.get("dbUser", "N/A");
    	    dbPassword  = (String)IniXml.opcije.get("dbPassword", "N/A");
    	    
		  try
		    {
		    	String databaseDriverName = dbDriver;
		        // Loads the JDBC driver class named in the settings so DriverManager can find it.
		        Class.forName(databaseDriverName).newInstance();

			    // Any failure here is printed and construction carries on, so the later queries
			    // run on whatever con holds.
			    con = DriverManager.getConnection(dbUrl ,dbUser ,dbPassword);
		    }
		  catch(Exception sqle)
		    {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }


		  // The rows are read before the table exists, using the company and w_filter set above.
		  Vector stats = getFileStats(args);


		    // Header order must match the order getFileStats adds values to each row vector:
		    // number, date, description, priority, status, owner, entered by.
		    vnames = new Vector();

		    vnames.add(Fun.Convert("R.b."));
		    vnames.add(Fun.Convert("Datum"));
		    vnames.add(Fun.Convert("Opis"));
		    vnames.add(Fun.Convert("Prioritet"));
		    vnames.add(Fun.Convert("Status"));
		    vnames.add(Fun.Convert("Vlasnik"));
		    vnames.add(Fun.Convert("Unesao"));
		    
		 // Every cell is read-only; the window only lists notes and picks one.
		 jt = new JTable(stats, vnames  )
		 {
		     public boolean isCellEditable(int rowIndex, int mColIndex)
		     {
		       return false;
		     }
		   };
		   // With auto-resize off the preferred widths below are kept; they add up to
		   // 80+100+585+100+100+150+150 = 1265 pixels, wider than the 800-pixel frame, so the
		   // scroll pane scrolls sideways.
		   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);      
		   jt.setColumnSelectionAllowed(false);

		   JScrollPane jsp = new JScrollPane(jt);
		   getContentPane().add(jsp, BorderLayout.CENTER);
		   getContentPane().setBounds(75, 90, 800, 800);
		   
		   Font pomfont = new Font("Dialog", Font.BOLD, 15);		
		   jt.getTableHeader().setFont( pomfont );

		   jt.getColumnModel().getColumn(0).setPreferredWidth(80);   
		   jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		   jt.getColumnModel().getColumn(2).setPreferredWidth(585);   
		   jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		   jt.getColumnModel().getColumn(4).setPreferredWidth(100);   
		   jt.getColumnModel().getColumn(5).setPreferredWidth(150);  
		   jt.getColumnModel().getColumn(6).setPreferredWidth(150);  
		   
		   // pridruzi tipove tansfer objekata retku
		   decimal_right = new ColorDecimalRenderer (kune);
		   decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		   renderer_right =  new ColorCellRenderer();
		   renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		   renderer_center =  new ColorCellRenderer();
		   renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		   renderer_left =  new ColorCellRenderer();
		   renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

		   // Columns 0 and 1 are right-aligned and the rest left-aligned; all of them use
		   // ColorCellRenderer, so a whole row shares one priority-based background.
		   TableColumn namecol1 = jt.getColumnModel().getColumn(0);  	   
		   namecol1.setCellRenderer(renderer_right);		

		   TableColumn namecol2 = jt.getColumnModel().getColumn(1);	   
		   namecol2.setCellRenderer(renderer_right);

		   TableColumn namecol3 = jt.getColumnModel().getColumn(2);	   
		   namecol3.setCellRenderer(renderer_left);

		   TableColumn namecol4 = jt.getColumnModel().getColumn(3);	   
		   namecol4.setCellRenderer(renderer_left);

		   TableColumn namecol5 = jt.getColumnModel().getColumn(4);	   
		   namecol5.setCellRenderer(renderer_left);

		   TableColumn namecol6 = jt.getColumnModel().getColumn(5);	   
		   namecol6.setCellRenderer(renderer_left);

		   TableColumn namecol7 = jt.getColumnModel().getColumn(6);	   
		   namecol7.setCellRenderer(renderer_left);

  		   jt.setFont ( pomfont );

  		  int i = 0;  
  	      // This local wbrojac hides the static field and counts the rows the table actually
  	      // holds.
  	      int   wbrojac      =  jt.getRowCount();; 
  	     
  	      for ( i = 0  ;   i < wbrojac; i++ )  
  	      {
  	           // Row heights are per row, so they are set for each existing row after the data is
  	           // loaded.
  	           jt.setRowHeight( i, 30 );  
		   }
  	      

		   
/////////////////////////////////////////////////////////////////////////////////////////////////////////
//  button - definicije
//////////////////////////////////////////////////////////////////////////////////////////////////////////
// Button za oke
	   JButton JB_ok                 = new dodaj1_button();
	   JB_ok.setBorderPainted(false);
	   // Mnemonics give Alt+D, Alt+H, Alt+R and Alt+T shortcuts for the four buttons.
	   JB_ok.setMnemonic(KeyEvent.VK_D);
	   JB_ok.setToolTipText("Dodaj");

// Button za help
	   JButton JB_help               = new help_button();
	   JB_help.setBorderPainted(false);
	   JB_help.setMnemonic(KeyEvent.VK_H);
	   JB_help.setToolTipText("Pomo\u0107");

// Button za refresh
	   JButton JB_refresh            = new ispravak1_button();
	   JB_refresh.setBorderPainted(false);
	   JB_refresh.setMnemonic(KeyEvent.VK_R);
	   JB_refresh.setToolTipText("Osvježi");

// Button za trazi
	   JButton JB_trazi            = new trazi1_button();
	   JB_trazi.setBorderPainted(false);
	   JB_trazi.setMnemonic(KeyEvent.VK_T);

	   //===============================================
	   // refresh
	   JB_refresh.addActionListener ( new ActionListener()
	   {
	      public void actionPerformed(ActionEvent event)
	      {
	    	  // Queries again with the current filter and rebuilds the table in place.
	    	  pomrefresh();
	         return;
	      }
	   });
	//===============================================
//     Button za trazi
	   JB_trazi.addActionListener ( new ActionListener()
	   {
	      public void actionPerformed(ActionEvent event)
	      {
		    	  // Builds a parameter array from the current settings; the visible effect of this
		    	  // action is clearing the message line.
		    	  String[] par = {"", "", "", "", "", "", "", "", "" };
		    	  par[0] = p_poduzece; 
		    	  par[1] = p_nivo; 
		    	  par[2] = p_skladiste; 
		    	  par[3] = p_trgovina; 
		    	  par[4] = p_godina;
		    	  par[5] = p_status;
		    	  par[6] = "mp19p01";	    	
		          try 
		            {
		    			par[6] =  p_operater; 
		    			par[7] =  p_program;
		    			par[8] =  " ";         
		    		
		              poruka.setForeground(Color.red);    	            				
		     		  poruka.setText(Fun.Convert(""));	
		      	  
		            }      
		    	  catch(Exception ep){
		    		  ep.printStackTrace();
		    }
	         return;
	      }
	   });
	   
	   
//     Button za dodaj
	   JB_ok.addActionListener ( new ActionListener()
	   {
	      public void actionPerformed(ActionEvent event)
	      {
	        // getSelectedRow returns -1 when nothing is selected, which leads to the prompt in the
	        // else branch.
	        int    yk         = -1;	  
	    	
	    	  String[] par = {"", "", "", "", "", "", "", "", "" };
	    	  par[0] = p_poduzece; 
	    	  par[1] = p_nivo; 
	    	  par[2] = p_skladiste; 
	    	  par[3] = p_trgovina; 
	    	  par[4] = p_godina;
	    	  par[5] = p_status;
	    	
	    	  par[6] = "Mp40p01_2";	
	          try 
	          {
	  	    	  yk = jt.getSelectedRow();
	  	    	  if( yk > -1  )
			      {
			    		par[6] =  p_operater; 
			    		par[7] =  p_program;
			    		// Column 0 holds redbr, the note number that obradi uses to look up the
			    		// full record.
			    		par[8] = jt.getValueAt(yk, 0).toString() ;         
	            		
				    	// obradi copies the note into the caller's form before this window is
				    	// disposed; its result is not checked, so the window closes whether or not
				    	// the note was found.
				    	obradi(par, notes);
		    	  		tf.setVisible(false);		    	  	
		    	  		tf.dispose();  
		    	  		
	            		 poruka.setForeground(Color.red);    	            				
 		    		 poruka.setText(Fun.Convert(""));	
 		    		 
			      } 
			      else {
	            		 poruka.setForeground(Color.red);    	            				
	 		    		 poruka.setText(Fun.Convert("Selektiraj zapis za dodavanje"));
			      }
	          }      
	    	  catch(Exception ep){
	    		  ep.printStackTrace();
	          }
	         return;
	      }
	   });

//	   Button za Help
	      JB_help.addActionListener ( new ActionListener()
	      {
		      public void actionPerformed(ActionEvent event)
		      {
		    	  // The help file path is helpDirectory, a slash, w_prghelp and ".pdf", passed to
		    	  // Fun.run as a one-element array.
		    	  String[] ppp = {helpDirectory+"/"+ w_prghelp +".pdf",};
		    	  
		    	  try {
					Fun.run (ppp);
				} catch (Exception e) {

					e.printStackTrace();
				}
			       return;
		       }
		   });
	      
//*****************************************************************************************************************
// Labela za poruke

	   poruka = new JLabel("                                                                                     ");
	   // The label's blank initial text gives it a preferred width inside p1 before any message is
	   // set.
	   poruka.setHorizontalAlignment(JLabel.CENTER);     
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	   JPanel p1 = new JPanel();
	   // JPanel uses FlowLayout by default, which ignores the "Center" constraint, so components
	   // are just placed in the order they are added.
	   p1.add(poruka,"Center");
	   
	   
	   
	   
//*****************************************************************************************************************

//        buttons pane	   
	   JPanel p = new JPanel();
	   // The buttons appear left to right as add, refresh, search, help.
	   p.add(JB_ok,"Center");
	   p.add(JB_refresh,"Center");
	   p.add(JB_trazi,"Center");
	   p.add(JB_help,"Center");;      

//*****************************************************************************************************************
//   main pane
	   
	    JPanel textControlsPane = new JPanel();

	    int w_x_koord  =   30;
	    int w_x_koord1  =   150;
	    
		// The names in these constraints must match the names passed to textControlsPane.add: the
		// table fills the top, the message panel sits 10 pixels above the buttons, and the button
		// panel sits 8 pixels from the bottom, both centred.
		String[] constraints = {
			"jsp.top=form.top+1"  
			,"jsp.left=form.left+1"		
			,"jsp.right=form.right-1" 
			,"jsp.right=form.right-1" 
			,"jsp.bottom=p1.top-10"
			,"p1.bottom=p.top-10"
		  		
			,"p1.hcenter=form.hcenter"
			,"p.bottom=form.bottom-8"  
   		    ,"p.hcenter=form.hcenter"
		  		
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
    	// Disable automatic layout debugging
    	mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		// A Swing component has only one parent, so adding jsp here takes it out of the original
		// content pane.
		textControlsPane.add("jsp", jsp);		

		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		
	    // This replaces the content pane, so the earlier BorderLayout placement of jsp no longer
	    // applies.
	    setContentPane(textControlsPane);
   }

   // ************************************************************************
	  public static Vector getFileStats(String[] args)  
	   {
	    try 
	      {
		      // Reads the filtered notes with the highest priority first, then by ascending
		      // status, then newest note number first; the company is bound as a parameter and
		      // w_filter supplies the operator and status conditions.
		      String sql="select     poduzece "+
		    		",  kor_ime  "+
		    		",  redbr    "+
		    		",  datum    "+
		    		",  opis     "+
		    		",  prioritet"+
		    		",  status   "+
		    		",  upisao   "+
		    		",  sysdate     "+
		   		   "from tnotes"+
			    	" where               poduzece =  ? "+
		    		w_filter +" order by prioritet desc, status asc,  redbr desc"  ;
		      
		      // Uses the same where clause as the list query so the count matches the rows the
		      // loop expects.
		      String sql_count = "select count(*)  from  tnotes t1 "+
		    		" where               poduzece =  ? "+
		    		w_filter; 
		      
		  
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  // Reads the static p_poduzece and not the array passed in.
			  stmt_read.setString(1, p_poduzece);
			  ResultSet rs        = stmt_read.executeQuery();
		  
			  PreparedStatement stmt_count = con.prepareStatement(sql_count);
			  stmt_count.setString(1, p_poduzece);
			  ResultSet rs1        = stmt_count.executeQuery();
			  rs1.next();
			  wbrojac =  rs1.getInt(1);
				rs1.close();			     
				stmt_count.close();

			Vector results   = new Vector();
			Vector  red      = null;

			int i=0;
		    SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy");
	        // The loop stops at the counted number of rows, or earlier if the result set runs out.
	        for( i=0; i < wbrojac; i++  )
		    {
	        	if ( !rs.next() ) {
	        		break;
	        	}	
               red = new Vector();
     			   // Values are added in the same order as the vnames headers.
     			   red.add( Fun.myGetString(rs, "redbr") );

      	    String dyear ;
      	    String dmonth ;
      	    String dday ;
      	   String novi_datum;
      	    try {

      			// Takes characters 0 to 3 as the year, 5 and 6 as the month and everything from 8
      			// on as the day, and joins them as day.month.year to match the dd.MM.yyyy display.
      			String ddd = rs.getString("datum");
      			dyear = ddd.substring(0, 4);
      			dmonth = ddd.substring(5, 7);
      			dday = ddd.substring(8);
      			novi_datum = dday+"."+dmonth+"."+dyear;
      			 red.add( novi_datum);

      		  }
      		  catch(Exception sqlf)
      		  {
               // If datum is null or too short to cut, the cell gets the current Date object
               // instead of a string.
               red.add( new Date() );
      		  }
               red.add( Fun.myGetString(        rs, "opis") );
               red.add( Fun.myGetString(        rs, "prioritet") );
               red.add( Fun.myGetString(        rs, "status") );
               red.add( Fun.myGetString(        rs, "kor_ime") );
               red.add( Fun.myGetString(        rs, "upisao") );
              
               results.add( red );
		    }
		  rs.close();
		  stmt_read.close();
  
		  return(results);
	      }
	    catch(Exception sqle)
	      {
	    	sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    // Any failure prints the error and returns null in place of a row vector.
		    return(null);
	      }
	  }
   // *************************************************************************
	  public   boolean obradi(String[] args, Vp04p03b_1 notes )  
	   {
	    try 
	      {
		      // Reads the single note matching the company and the note number passed in args[8],
		      // including sifpart for the partner field of the form.
		      String sql="select     poduzece "+
		    		",  kor_ime  "+
		    		",  redbr    "+
		    		",  datum    "+
		    		",  opis     "+
		    		",  prioritet"+
		    		",  status   "+
		    		",  upisao   "+
		    		",  sysdate  "+
		    		",  sifpart     "+
		   		   "from tnotes"+
			    	" where               poduzece =  ? "+
			    	" and   redbr    =  ? "  ;
		  
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setString(1, p_poduzece);
			  // args[8] is bound as a string, so it must hold the note number exactly as shown in
			  // column 0.
			  stmt_read.setString(2, args[8]);
			  ResultSet rs        = stmt_read.executeQuery();
		  
			  if( rs.next() ) {	 
		      	    String ddd = rs.getString("datum");
		      			String dyear = ddd.substring(0, 4);
		      			String dmonth = ddd.substring(5, 7);
		      			String dday = ddd.substring(8);
		      			String novi_datum = dday+"."+dmonth+"."+dyear;
		         
		             String pom_opis=  Fun.myGetString(rs, "opis");
		             String pom_txt = "";
 
		             // Example with note 7 whose description is Fix: if w_opis already has text, a
		             // dashed separator line is added before the new line "- date - Fix( 7 ) "; if
		             // it is empty, the new text starts with a newline and that same line.
		             if(notes.w_opis.getText().trim().compareTo("") !=0) {
			             pom_txt = notes.w_opis.getText().trim()+
			            		   "\n-----------------------------------------------------"+	
			            		   "\n- "+novi_datum+" - "+ pom_opis +"( "+args[8]+" ) ";	
		             } else {
		            	 pom_txt = notes.w_opis.getText().trim()+
			            		   "\n- "+novi_datum+" - "+ pom_opis +"( "+args[8]+" ) ";	 
		             }
		             notes.w_opis.setText(pom_txt);	
		             
		             
		             // Fun.myGetInt reads sifpart, which is then wrapped for the spinner-style
		             // setValue call.
		             notes.w_sifpart.setValue(new Integer(Fun.myGetInt(        rs, "sifpart")));
		             try {
		            	 // Errors while reading or setting the date are ignored, so the form keeps
		            	 // its previous date.
		            	 notes.w_datum_rjeseno.setDate(Fun.myGetDate(rs, "datum")); 
		             }catch(Exception e) {
		            	 
		             }
		             
		              // prvi redak bez broja u prvom stupcu dobiva redni broj zapisa
		              int i=0;
		              int  pom_val = 0;
		          	// Rows whose first cell parses as an integer are skipped; a null or
		          	// non-numeric cell throws, and that row receives the note number.
		          	for(i=0;i<notes.header1.getRowCount();i++ ) {
		          	  pom_val = 0;
		          	  try {
		          	     pom_val = Integer.parseInt(notes.header1.getValueAt(i,0).toString().trim());
		          	  }  
		          	  catch(Exception e) {
		          		 // Example: if column 0 of header1 holds "3" and then an empty cell, row 1
		          		 // gets args[8]; if every row holds a number, nothing is written.
		          		 notes.header1.setValueAt( new String(args[8]), i, 0);
		          		break;
		          	  }  

		        	}

				  rs.close();
				  stmt_read.close();
				  // true means the note was found and copied; false means no note has that number
				  // for the company.
				  return(true);
			  } 
			  rs.close();
			  stmt_read.close();
			  return(false);
		  }
	    catch(Exception sqle)
	      {
	    	sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    poruka.setForeground(Color.red);     		
		    poruka.setText(Fun.Convert(  sqle.getMessage()   ));
		    return(false);
	      }
	  }
   // *************************************************************************

	  public static void pomrefresh()
	  {

		  // Takes its parameters from Mp40p01's static fields, but getFileStats reads this class's
		  // p_poduzece and w_filter, so those decide the rows.
		  String[] par = {"", "", "", "", "", "", "" };
		  par[0] = Mp40p01.p_poduzece; 
		  par[1] = Mp40p01.p_nivo; 
		  par[2] = Mp40p01.p_skladiste; 
		  par[3] = Mp40p01.p_trgovina; 
		  par[4] = Mp40p01.p_godina;
		  par[5] = Mp40p01.p_status; 
		  par[6] = Mp40p01.p_operater;
		   
		  Vector        pom    = getFileStats(par);     
		 // Replacing the data and model rebuilds the table's columns, which resets widths and
		 // renderers; that is why they are all set again below.
		 _model.setDataVector(pom, vnames  );
		 jt.setModel(_model);

			   Font pomfont = new Font("Dialog", Font.BOLD, 15);		
			   jt.getTableHeader().setFont( pomfont );

			   jt.getColumnModel().getColumn(0).setPreferredWidth(80);   
			   jt.getColumnModel().getColumn(1).setPreferredWidth(100);
			   jt.getColumnModel().getColumn(2).setPreferredWidth(585);   
			   jt.getColumnModel().getColumn(3).setPreferredWidth(100);
			   jt.getColumnModel().getColumn(4).setPreferredWidth(100);   
			   jt.getColumnModel().getColumn(5).setPreferredWidth(150);  
			   jt.getColumnModel().getColumn(6).setPreferredWidth(150);  
			   
			   // pridruzi tipove tansfer objekata retku

			   TableColumn namecol1 = jt.getColumnModel().getColumn(0);  	   
			   namecol1.setCellRenderer(renderer_right);		

			   TableColumn namecol2 = jt.getColumnModel().getColumn(1);	   
			   namecol2.setCellRenderer(renderer_right);

			   TableColumn namecol3 = jt.getColumnModel().getColumn(2);	   
			   namecol3.setCellRenderer(renderer_left);

			   TableColumn namecol4 = jt.getColumnModel().getColumn(3);	   
			   namecol4.setCellRenderer(renderer_left);

			   TableColumn namecol5 = jt.getColumnModel().getColumn(4);	   
			   namecol5.setCellRenderer(renderer_left);

			   TableColumn namecol6 = jt.getColumnModel().getColumn(5);	   
			   namecol6.setCellRenderer(renderer_left);

			   TableColumn namecol7 = jt.getColumnModel().getColumn(6);	   
			   namecol7.setCellRenderer(renderer_left);

	  		   jt.setFont ( pomfont );

	  		  int i = 0;  
	  	      
	  	      int   wbrojac      =  jt.getRowCount();; 
	  	     
	  	      // Row heights are also reset by the new data, so every row is set back to 30 pixels.
	  	      for ( i = 0  ;   i < wbrojac; i++ )  
	  	      {
	  	           jt.setRowHeight( i, 30 );  
			   }
	  	      
  	         // A successful refresh clears any earlier message.
  	         poruka.setForeground(Color.red);    	            				
 		     poruka.setText(Fun.Convert(""));	
	  	      		
	  }

	// *************************
	 class DateRenderer extends ColorCellRenderer {
		  private static final long serialVersionUID = 1L;
		/**
		 * Formats dates as day.month.year.
		 */
		DateFormat formatter = new
	         SimpleDateFormat ( "dd.MM.yyyy" );

	   public DateRenderer ( ) { super(); }

	   /**
	    * The null branch only runs if formatter was cleared, and then falls back to the locale's
	    * default date style; DateFormat.format accepts only Date or Number values, and null shows
	    * as an empty cell.
	    */
	   public void setValue ( Object value ) {
	     if ( formatter == null ) {
	       formatter = DateFormat.getDateInstance();
	       setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	     }
	     setText ( (value == null) ? "" : formatter.format(value) );
	     setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	   }
	 }	  
	   
		  /**
		   * Colours a cell by the row's priority, read from model column 3 whatever the column
		   * order on screen.
		   */
		  class  ColorCellRenderer  extends DefaultTableCellRenderer  {

			  private static final long serialVersionUID = 1L;
              public ColorCellRenderer()    { }

			  public Component getTableCellRendererComponent( JTable table
					  										, Object value
					  										, boolean isSelected
					  										, boolean hasFocus
					  										, int row
					  										, int column
					  										) 
			  {
						// The base call chooses the usual colours, so the colours set afterwards
						// replace them.
						Component pt  =  super.getTableCellRendererComponent	
					  				( table, value, isSelected, hasFocus, row, column );
					    	
			     double dug       = 0d;
		         // convertColumnIndexToView turns model column 3 into the view index that
		         // table.getValueAt expects, so dragging columns still reads Prioritet; the value
		         // must be a string holding an integer.
		         dug    =  Integer.parseInt((String)table.getValueAt( row, table.convertColumnIndexToView( 3 ) )); 	   
		                
			     double dug1       = 0d;
		                     dug1    =  Integer.parseInt((String)table.getValueAt( row, table.convertColumnIndexToView( 3 ) )); 	   
		                     dug    +=  dug1;
	            		                     
			     // The sum is twice the priority and is zero only for priority 0: priority "0"
			     // gives green (224,240,224), while "3" gives 6 and pink (240,224,224).
			     if ( dug   ==0.0d     )	                     
			     super.setBackground  ( new Color(224,240,224) );
			     else
			     super.setBackground  ( new Color(240,224,224) );
			     
			     	  
			     // A selected row always gets the light selection colour, whatever its priority.
			     if (isSelected)  
			     	super.setBackground  ( new Color(221,255,242) );
			     return(pt) ;
			  }
		  }	   

		  /**
		   * Right-aligned renderer that formats Double values with a DecimalFormat and shows other
		   * values as text.
		   */
		  class ColorDecimalRenderer extends ColorCellRenderer  {

			  private static final long serialVersionUID = 1L;
					 DecimalFormat formatter;

				  /**
				   * Builds the formatter from a pattern; for example "#,##0.00" shows 1234.5 as
				   * 1,234.50 in an English locale.
				   */
				  ColorDecimalRenderer ( String pattern ) 
				  { this ( new DecimalFormat(pattern) ); }

				  ColorDecimalRenderer ( DecimalFormat formatter ) 
				  { 
					  super();
					  this.formatter    =   formatter;
					  setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
				  }

				  public void setValue ( Object value ) 
				  {
				    // null becomes an empty cell, only Double goes through the formatter, and
				    // everything else uses toString.
				    if ( value == null ) setText("");
				    else if ( value instanceof Double )
				    setText ( formatter.format(((Double)value).doubleValue()) );
				    else     // Not a Double
				    setText( value.toString() );
				  }			  
		  		}
	      
		  /**
		   * Not a JVM entry point because of its second parameter; callers pass the nine-entry
		   * parameter array and the form that receives the chosen note. It stores the frame in tf,
		   * which the add action needs in order to close it.
		   */
		  public static void main ( String  args[], Vp04p03b_1 notes  ) 
		  {
			    	p_poduzece   = args[0]; 
			    	p_nivo       = args[1]; 
			    	p_skladiste  = args[2]; 
			    	p_trgovina   = args[3]; 
			    	p_godina     = args[4]; 
			    	p_status     = args[5];
			        p_operater   = args[6];         
			        p_program    = args[7]; 
			        p_naslov     = args[8]; 		
	     try {
	    	 tf = new Vp04p03b_notes(args, notes);
	    	 tf.setVisible(true);
	    	 
	     }
	     catch (Exception e) {
	    	e.printStackTrace();
	    	System.out.println("Error in main");
	     }
	  }

}

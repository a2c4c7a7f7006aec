/*
 * Shows a read-only Swing table of the objects of company 1 and unit 1 that have a tipcije code
 * from 812 to 823 and no ddo value. Each row lists the partner, address, current total bin volume
 * and proposed volume, and the user can pass selected rows on to Fu09p03_1. main stores seven
 * session parameters from its arguments in static fields, loads settings through IniXml and opens
 * the shared static JDBC connection before it builds the frame, because the constructor queries
 * through that connection straight away. The constructor fills the table from getFileStats and
 * reads an integer setting from tchk in read_chk; pomrefresh later reloads the rows into the same
 * static table. Closing the window closes the connection.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fu09p03 extends MyJFrame  
{	
	  /**
	   * Base name of the help PDF, so the help button opens Fu09p03.pdf inside helpDirectory.
	   */
	  String w_prghelp = "Fu09p03";
	  /**
	   * These settings are filled by main from IniXml before the frame is built; dbDriver, dbUrl,
	   * dbUser and dbPassword are read only by main to open con.
	   */
	  static  String helpDirectory    =  "" ;
	  static  String databaseDirectory =  "" ;
	  static  String sNameOfPdf        =  "" ;
	  static  String acrobatpath     =  "" ;
	  static  String pdfDirectory    =  "" ;
	  static  String dbDriver    =  "" ;
	  static  String dbUrl       =  "" ;
	  static  String dbUser      =  "" ;
	  static  String dbPassword   = "" ;
	  String dateFormat    = "" ;
 	
	/**
	 * One connection is shared by every method here. main opens it and closing the window closes
	 * it, so getFileStats, read_chk and pomrefresh work only while it is open.
	 */
	public static  Connection con ;
    /**
     * Row cap for getFileStats, which sets it to 2000 on each call before reading.
     */
    public static   int   wbrojac     = 0 ;
 	/**
 	 * Status label under the table. pomrefresh clears its text, so it must run only after the
 	 * constructor has created this label.
 	 */
 	protected static JLabel poruka ;
    public static  String  sql_where  = "" ;
    public static  String  sql_filter = "" ;
    /**
     * Session parameters copied from main's seven arguments. read_chk puts p_poduzece directly
     * into its SQL, and the change button forwards all seven to Fu09p03_1.
     */
    public static  String p_poduzece   = "0" ;
    public static  String p_nivo       = "0" ;
    public static  String p_skladiste  = "0" ;
    public static  String p_trgovina   = "0" ;
    public static  String p_godina     = "0" ;
    public static  String p_status     = "0" ;
    public static  String p_operater   =  "" ;
    /**
     * First and last sifpart values read by the latest getFileStats call; they keep their previous
     * values when the query returns no rows.
     */
    public static  String w_prvi     =  "" ;
    public static  String w_zadnji   =  "" ;
    JFrame f1;
    Fu09p03 parent ;
	/**
	 * Static so that pomrefresh can reach the table and its column names without a frame
	 * reference.
	 */
	static  JTable jt  ;
	static  Vector vnames ;
    /**
     * Model that pomrefresh loads fresh rows into. The constructor's table starts with the model
     * JTable builds from the vectors, and _model replaces it at the first refresh.
     */
    static DefaultTableModel _model = new DefaultTableModel();
	public static  DecimalFormat  kune  ;
	public static  DecimalFormat  kolicina  ;
	/**
	 * Set by read_chk from the fifteenth tchk row; stays 0 when there are fewer rows or the value
	 * does not parse.
	 */
	public static  int  w_prosireni_trazi         = 0 ;


	public Fu09p03() {
		    super.setTitle( Fun.Convert("Mijenjanje volumena kanti - prijedlog") ) ;
		    setSize(960, 660);
		    Fun.center(this);
		    // Closes the shared connection when the user closes the window; a failure is only
		    // printed.
		    this.addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) {
		          try {
		        	     con.close();
		           }
		           catch ( Exception sqle ) {
		            sqle.printStackTrace(); 
		            System.out.println( sqle.getMessage()  ) ;
		          }
		       }
		    });
		  
    // 1. READ DATA   
    //============================   
            
	       Vector stats  = getFileStats() ;
		   
		   // The result is not checked; read_chk returns true in every case.
		   read_chk() ;
		   
	    	// Local formats used by the renderers below; the quantity pattern shows three
	    	// decimals.
	    	DecimalFormat kune = new DecimalFormat("##,###,##0.00");
	        DecimalFormat kolicina = new DecimalFormat("####,##0.000");
	    
     // 2. ASSIGN COLUMN NAMES   
     //============================   
	     
		
	      vnames = new Vector() ;		     
	      // Seven headers, one for each value that getFileStats adds to a row, in the same order:
	      // partner code, partner name, object number, street, object name, current volume,
	      // proposed volume.
	      vnames.add( Fun.Convert("[ifra") ) ;
	      vnames.add( Fun.Convert("Naziv partnera") ) ;
	      vnames.add( Fun.Convert("Broj objekta") ) ;
	      vnames.add( Fun.Convert("Adresa") ) ;
	      vnames.add( Fun.Convert("Objekat") ) ;
	      vnames.add( Fun.Convert("Kanta sada") ) ;
	      vnames.add( Fun.Convert("Prijedlog") ) ;
	      
		     
	 // 3. CREATE AND STYLE TABLE   
     //============================  	
		   
				    // Create the table

				    jt = new JTable( stats,  vnames ) {
					      // Every cell is read-only, so a double-click selects the row instead of
					      // starting an edit.
					      public boolean isCellEditable( int rowIndex, int mColIndex) {
					    	    return false;
					      }
				    };
				    
				          // With auto-resize off, the preferred widths below are kept as given
				          // (935 pixels in total), and the scroll pane shows a horizontal bar when
				          // the window is narrower.
				          jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		                  // Only whole rows can be selected, which fits the row indices handed to
		                  // Fu09p03_1.
		                  jt.setColumnSelectionAllowed(false);

				    JScrollPane jsp = new JScrollPane(jt);

				    // Puts the scroll pane in the content pane for now; setContentPane further
				    // down replaces the content pane and places jsp in the form layout instead.
				    getContentPane().add(jsp, BorderLayout.CENTER);
				    getContentPane().setBounds(75,90,850,850);
				           
				 // FORMATIRAMO PRIKAZ TABELE
				            
				       	  Font pomfont = new Font("Dialog", 1, 15);
					      // set this font into the UITable  header 
					      jt.getTableHeader().setFont(pomfont);
				          // One multi-line renderer instance serves the headers of all columns.
				          MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	 					  Enumeration enum1 = jt.getColumnModel().getColumns();
							      while (enum1.hasMoreElements()) {
							       ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
				 	          }
							      
				          // width of the columns  
			     		  jt.getColumnModel().getColumn(0).setPreferredWidth( 70);
			     		  jt.getColumnModel().getColumn(1).setPreferredWidth(250);
			     		  jt.getColumnModel().getColumn(2).setPreferredWidth( 75);
			     		  jt.getColumnModel().getColumn(3).setPreferredWidth(170);
			     		  jt.getColumnModel().getColumn(4).setPreferredWidth(170);
			    		  jt.getColumnModel().getColumn(5).setPreferredWidth(100);
			    		  jt.getColumnModel().getColumn(6).setPreferredWidth(100);
			     		        
				          //	alignment for the columns 
				          
				          DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
							  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
				          DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
							  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
						  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
						     renderer_center.setHorizontalAlignment(SwingConstants.CENTER);				          
				          DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
							  renderer.setHorizontalAlignment(SwingConstants.RIGHT);
							  
							  // potle toga align columns 
							     TableColumn namecol0 = jt.getColumnModel().getColumn(0);
							     // Partner code is right-aligned, names and addresses are
							     // left-aligned, and object number and current volume are centred.
							     // pomrefresh must set these again after each model swap.
							     namecol0.setCellRenderer(renderer_right);			           
							     TableColumn namecol1 = jt.getColumnModel().getColumn(1);
							     namecol1.setCellRenderer(renderer_left);			           
							     TableColumn namecol2 = jt.getColumnModel().getColumn(2);
							     namecol2.setCellRenderer(renderer_center);			           

							     TableColumn namecol3 = jt.getColumnModel().getColumn(3);
							     namecol3.setCellRenderer(renderer_left);			           
							     TableColumn namecol4 = jt.getColumnModel().getColumn(4);
							     namecol4.setCellRenderer(renderer_left);			           
							     TableColumn namecol5 = jt.getColumnModel().getColumn(5);
							     namecol5.setCellRenderer(renderer_center);			           

							     TableColumn namecol6 = jt.getColumnModel().getColumn(6);
							     // Proposed volume is drawn through DecimalRenderer with the
							     // three-decimal quantity pattern.
							     namecol6.setCellRenderer(new  DecimalRenderer(kolicina)  );			           
							     
							     
				   // help panel
				     //-----------------
	                  
	                  JButton JB_help = new JButton( Fun.Convert("Pomo}") );
	                  // Alt+H presses the help button.
	                  JB_help.setMnemonic(KeyEvent.VK_H);
		    
	 	        // Promjena kanta
	              JButton JB_robgr  =   new JButton( Fun.Convert("Promjena volumena kante/kanti") ); 
		          JB_robgr.addActionListener(new ActionListener(){
				     public void actionPerformed(ActionEvent event) {
				            int p_row = jt.getSelectedRow(); // trenutno kliknut  row 
				    	    // Seventeen slots, of which only the first seven are filled: the
				    	    // session parameters in the order main received them.
				    	    String  par[] = {"","","","","","","","","","","","","","","","",""}  ; 
		        	        par[0] = p_poduzece ;
		        	        par[1] = p_nivo ;
		        	        par[2] = p_skladiste ;
		        	        par[3] = p_trgovina ;
		        	        par[4] = p_godina ;
		        	        par[5] = p_status ;
		        	        par[6] = "Mp25p01" ;
		        	        try {
		        	        		// Indices of all selected rows in view order; the array is
		        	        		// empty when nothing is selected.
		        	        		int[] p_selektirani = jt.getSelectedRows() ;
							        // Slot 6 ends up holding the operator, replacing the program
							        // code set just above.
							        par[6] = p_operater ;
					                // Hands the parameters, the selected rows, the table itself
					                // and parent to Fu09p03_1; any exception is only printed.
					                Fu09p03_1.main( par, p_selektirani, jt, parent );
		 		            }
		                    catch ( Exception ep ) {
		                     ep.printStackTrace();
		                    }

				           }
				       });


		          
	              JB_help.addActionListener(new ActionListener(){
				     public void actionPerformed(ActionEvent event) {
				           
				        	    // With helpDirectory set to /help this builds /help/Fu09p03.pdf as
				        	    // the single argument for Fun.run.
				        	    String[] ppp = { helpDirectory +"/"+ w_prghelp + ".pdf" } ;
				        	    try {
				           	        Fun.run( ppp ) ;
				        	    }
				        	    catch ( Exception e) {
				        	    	e.printStackTrace();
				        	    }	           
			           
				           }
				       });
			 
			         // deklariramo label u koji se upisuje poruka
		              poruka  =  new JLabel(" ") ;
		              // JTextField.CENTER is the SwingConstants centre value, so the message is
		              // centred.
		              poruka.setHorizontalAlignment(JTextField.CENTER);
		              poruka.setForeground(Color.GREEN);
		              poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		            	  
		              JPanel p1 = new JPanel() ;
		              p1.add(  poruka , BorderLayout.CENTER  ) ;	
			    
				      JPanel p = new JPanel() ;                   
				      p.add( JB_help , BorderLayout.CENTER );
				      p.add( JB_robgr ,  BorderLayout.CENTER );
				      JPanel p3 = new JPanel() ;
				      // p3 holds the button panel at its north edge.
				      BorderLayout border = new BorderLayout();	  
					  p3.setLayout(border);	  
				      p3.add( p , BorderLayout.NORTH  ); 
				      JPanel textControlsPane = new JPanel();		
				      
		              // The table fills the form except for the bottom 100 pixels. The message
		              // panel sits 3 pixels below the table, the button panel 3 pixels below that,
		              // and p3 directly under the buttons. Each name refers to a component added
		              // under that name below.
		              String constraints[] = {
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
		                } ;
			
					  XmFormLayout mfm = new XmFormLayout(constraints);
					  
					  // Specify the managed forms.
					  textControlsPane.setLayout(mfm);
					  // These names must match the component names used in the constraint strings.
					  textControlsPane.add("jsp", jsp);
					  textControlsPane.add("p1", p1);
					  textControlsPane.add("p", p);
					  textControlsPane.add("p3", p3);
					  // Replaces the content pane that jsp was first added to, so the form layout
					  // now decides where everything goes.
					  setContentPane(  textControlsPane  ) ;
					  
			          addWindowListener(new WindowAdapter() {
						 public void windowClosing(WindowEvent e) {
					        	 
						 
				         }
					  });		  
			
    } // END MAIN PANE   	
        
  /**
   * Right-aligned cell renderer that shows values in the day.month.year pattern and a null value
   * as blank.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }
    public void setValue(Object value) {
      // Falls back to the locale's default date format whenever formatter is null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(JLabel.RIGHT);
      }
      // DateFormat.format(Object) accepts Date or Number values and throws
      // IllegalArgumentException for other types.
      setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment(JLabel.RIGHT);

    }
  }

// ==============================================================
// ==============================================================
// ==============================================================
 public static Vector getFileStats() {
	    try {
	    	 
    		 // Joins each object to its partner and the partner's place. kanta_sada is the sum of
    		 // each bin count times its size, e.g. two 120 bins and one 240 bin give 2*120+240 =
    		 // 480. Rows are sorted by object name, partner and object number, and only the seven
    		 // columns read below are used.
    		 String sql  =  
    				 "select t1.sifpart   ,"+
    				 "       t1.brojobj   ,"+
                     "       t1.naziv     ,"+
    				 "       t1.ulica     ,"+
                     "       t2.nazpart1  ,"+
    				 "       t2.nazpart2  ,"+
                     "       t2.ulpart    ,"+
    				 "       t2.sifmje    ,"+
    				 "       t3.nazmje    ,"+
    				 "       t2.oib       ,"+
                     "       t1.brojobj   ,"+
    				 "       t1.tipcije   ,"+
    				 "       t1.sezobj    ,"+
    				 "       (t1.kanta120 * 120 + t1.kanta180 * 180 + t1.kanta240 * 240 + "+
    			     "        t1.kanta550 * 550 + t1.kanta770 * 770 + t1.kanta1100 * 1100) as kanta_sada, "+
                     "        t1.m2        ,"+
    				 "        t1.kanta_prijedlog,"+
    				 "        t1.sezobj        "+
    				 " from tobjekt  t1,          "+
                     "           tpartner t2,          "+
    				 "           tmjesto  t3    "+	
    				 " where t1.poduzece = 1   "+
                     "    and t1.oj       = 1   "+
    				 "    and t1.poduzece = t2.poduzece   "+
                     "    and t1.sifpart  = t2.sifpart    "+
                     "    and t2.sifmje   = t3.sifmje     "+	
                     "    and ddo is null                 "+
                     "    and t1.tipcije  between '812' and '823' "+ 
                     " order by t1.naziv  ,           "+ 
                     "           t1.sifpart,           "+
    				 "           t1.brojobj   ";
    		 
            Fun.MyDebug( sql  ) ;

	          Statement stmt_read = con.createStatement();
	          ResultSet rs = stmt_read.executeQuery(sql);
	          // Caps the rows at 2000. The loop tests i before rs.next, so reading stops without
	          // consuming a 2001st row.
	          wbrojac = 2000 ;
	          Vector results = new Vector();
              Vector red = null ;

             int i = 0 ;
	          for (i=0 ;  i < wbrojac  && rs.next() ; i++  ) {
	        	  
	        	  // Column 1 of the select is t1.sifpart, so w_prvi and w_zadnji hold the first
	        	  // and last partner codes in sort order.
	        	  if ( i == 0 ) { w_prvi = rs.getString(1) ; }
	        	  
                 w_zadnji = rs.getString(1) ;
                
                 red = new Vector() ;
                        	
                 // The add order must match vnames and the renderers assigned to each column
                 // index.
                 red.add(   Fun.myGetInt( rs, "sifpart" )  );
         		 // Text columns are trimmed before display.
         		 red.add(   Fun.myGetString( rs, "nazpart1" ).trim()  );
         		 red.add(   Fun.myGetInt( rs, "brojobj" ) );
         		 red.add(   Fun.myGetString( rs, "ulica" ).trim()  );
         		 red.add(   Fun.myGetString( rs, "naziv" ).trim()  );
         		 red.add(   Fun.myGetInt( rs, "kanta_sada" ) );
         		 red.add(   Fun.myGetInt( rs, "kanta_prijedlog" ) );

	             results.add(red);
	          }

	          rs.close();
	          stmt_read.close();
       	      return(results);
	     
	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println( sqle.getMessage() ) ;
		  // On any failure, including a null con, this returns null; the printed trace is the only
		  // sign of the error.
		  return null;
				   
	    }
	  } 

 public static void pomrefresh() {
	 
	        DecimalFormat kune     = new DecimalFormat("##,###,##0.00");
	        DecimalFormat kolicina = new DecimalFormat("####,##0.000");

 		    String[]  par  = { "","","","","","","" } ;
	        par[0] = p_poduzece ;
	        par[1] = p_nivo ;
	        par[2] = p_skladiste ;
	        par[3] = p_trgovina ;
	        par[4] = p_godina ;
	        par[5] = p_status ;
	        par[6] = p_operater ;

	        // Runs the same query as the constructor, so it needs the open connection and the
	        // table that the constructor built.
	        Vector  pom  =   getFileStats()  ;	   
	 	    // setDataVector replaces the rows and columns of the shared model, and setModel makes
	 	    // the table rebuild its columns from that model. This drops the widths and renderers
	 	    // set earlier, which is why all of them are applied again below.
	 	    _model.setDataVector( pom, vnames );
		    jt.setModel( _model );
		    
            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			Enumeration enum1 = jt.getColumnModel().getColumns();
		      while (enum1.hasMoreElements()) {
			     ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	          }
			      
			         // set width of the columns  
		       jt.getColumnModel().getColumn(0).setPreferredWidth( 70);
		       jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		       jt.getColumnModel().getColumn(2).setPreferredWidth( 75);
		       jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		       jt.getColumnModel().getColumn(4).setPreferredWidth(170);
		       jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		       jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		     		        
          //	set alignment for the columns 
          
          DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	          renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
          DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	          renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		       renderer_center.setHorizontalAlignment(SwingConstants.CENTER);				          
          DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	          renderer.setHorizontalAlignment(SwingConstants.RIGHT);
     	  
		  // potle toga align columns 
              TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		      namecol0.setCellRenderer(renderer_right);			           
		      
		      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		      namecol1.setCellRenderer(renderer_left);			           
		    
		      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		      namecol2.setCellRenderer(renderer_center);	
		      
			  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		      namecol3.setCellRenderer(renderer_left);			           
		     
		      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		      namecol4.setCellRenderer(renderer_left);			           
		      
		      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		      namecol5.setCellRenderer(renderer_center);			           
		      
		      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		      namecol6.setCellRenderer(new  DecimalRenderer(kolicina)  );			           

	          poruka.setForeground(Color.GREEN);
			  // Clears any earlier message once the reload has finished.
			  poruka.setText( Fun.Convert("") ) ;
			  
 }

  // ========================================
  // ==   read parametars in                
  // ========================================
private boolean  read_chk() {
	
	try {	
         // Reads the tchk rows for this company and program, sorted by their first three columns,
         // and takes the fifth column of the fifteenth row as an integer.
         Fun.MyDebug( " trazimmmmm-------" ) ;

         // deklaracija slogova koje bu readali za tchk  
		 String  sql  =  " select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Fu09p03' "      +  
  	                    " order by 1,2,3 " ;  
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         // Each call skips one row. When there are fewer than fifteen rows, the check below fails
         // and w_prosireni_trazi keeps its value.
         rs.next() ; 
         rs.next() ; 
         rs.next() ; 
         rs.next() ; 
         rs.next() ; // 5 
         rs.next() ; // 6
         rs.next() ; // 7
         rs.next() ; // 8
         rs.next() ; // 9
         rs.next() ; // 10
         rs.next() ; // 11
         rs.next() ; // 12
         rs.next() ; // 13
         rs.next() ; // 14
         if ( rs.next() ) { // 15 je TRAZI
      	       // A value that is not an integer throws NumberFormatException, which the catch
      	       // prints, leaving the old value in place.
      	       w_prosireni_trazi  =   Integer.parseInt( rs.getString(5) )    ;
   	     }
         Fun.MyDebug( " trazimmmmm------33-" + w_prosireni_trazi ) ;
            
         rs.close();
         stmt_read.close();
      
       }
       catch ( Exception sqle ) {
          sqle.printStackTrace(); 
          System.out.println( sqle.getMessage()  ) ;
        }
        // Returns true even when the query or the parse failed.
        return true ;
    }

  // ========================================
  // ==   read parametars in                
  // ========================================

    public static void main(String[] args ) {
    	   
    	      // args must have at least seven entries; a shorter array throws here, before the
    	      // try, so nothing is loaded or opened.
    	      p_poduzece   = args[0] ;
    	      p_nivo       = args[1] ;
    	      p_skladiste  = args[2] ;
    	      p_trgovina   = args[3] ;
    	      p_godina     = args[4] ;
    	      p_status     = args[5] ;
    	      p_operater   = args[6] ;
              try {
	           	       // A failure to load the settings is only printed, and the get calls below
	           	       // still run.
	           	       try { IniXml.IniXml() ; }
	                 	  catch ( Exception ep ) {
	                   	  ep.printStackTrace();
	                     }
	           	      // Each lookup passes "N/A" as its fallback argument.
	           	      helpDirectory     = IniXml.opcije.get( "helpDirectory",  "N/A" ) ;
	           	      databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" ) ;
	            	  pdfDirectory     = IniXml.opcije.get( "pdfDirectory",  "N/A" ) ;
	            	  acrobatpath    = IniXml.opcije.get( "acrobatpath", "N/A" ) ;
	            	  dbDriver    = IniXml.opcije.get( "dbDriver", "N/A" ) ;
	            	  dbUrl    = IniXml.opcije.get( "dbUrl", "N/A" ) ;
	            	  dbUser    = IniXml.opcije.get( "dbUser", "N/A" ) ;
	            	  dbPassword  = IniXml.opcije.get( "dbPassword", "N/A" ) ;
	      
      	            try {
		                  String databaseDriverName = dbDriver  ; 
		                  // Loads and instantiates the driver class by name, the classic JDBC way
		                  // of registering it with DriverManager before connecting.
		                  Class.forName( databaseDriverName ).newInstance();
		                  con = DriverManager.getConnection( dbUrl, dbUser, dbPassword ) ;
                       } 
                    catch ( Exception sqle ) {
                      sqle.printStackTrace(); 
                      System.out.println( sqle.getMessage()  ) ;
                      }
            
            	    // Built only after con is set, because the constructor queries at once.
            	    Fu09p03 tf = new   Fu09p03() ;
	                // A second close handler. By the JDBC contract, calling close on a connection
	                // that is already closed does nothing, so running both handlers does no harm.
	                tf.addWindowListener(new WindowAdapter() {
	                  public void windowClosing(WindowEvent e) {
	                      try {
		           	      	   con.close();
		              }
		              catch ( Exception sqle ) {
		                sqle.printStackTrace(); 
		                System.out.println( sqle.getMessage()  ) ;
		              }
		           }
		        });
	            // Shows the frame, whose table was already filled in the constructor.
	            tf.setVisible(true);
            }
            
            catch ( Exception e ) {
		    	e.printStackTrace();
                System.out.println("Error in main");
            } 
        	
    }  	        
  }

/*
 * Shows one shop's cash registers in a table and launches the tools that add, edit, delete or
 * print them, each only after an authorization check. main reads seven arguments into static
 * fields, loads settings through IniXml and opens the shared static connection. It then builds the
 * frame, whose constructor queries tkase through getFileStats. The register button copies the
 * selected row's path into the tprop row for dbUrl and rewrites IniXml.properties from tprop
 * through mje_data and sync_all. It then starts the register program as a separate process, so the
 * call order matters.
 */
package hr.obradex.mpvp.mp15p01;

import hr.obradex.button.kasa.kasa_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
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

/**
 * A single frame is assumed: the connection, table, column names and parameters are all static and
 * shared by every handler and by pomrefresh.
 */
public class Mp15p01 extends MyJFrame {
	public static String w_prghelp = "Mp15p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened in main and used by every query; sync_all replaces it with IniXml.getConnection(), so
	 * later queries run on that connection.
	 */
	public static Connection con; 
	/**
	 * Row count of the last getFileStats call, used as the upper bound for the rows it reads.
	 */
	public static int wbrojac=0;
	
	/**
	 * Status line shared by all handlers; a successful launch clears it and an error or missing
	 * selection writes a message in red.
	 */
	protected static JLabel poruka;
	public  static String sql_where="";
	/**
	 * These seven fields are filled from argv[0..6] in main and copied into the parameter array of
	 * every child program.
	 */
	public static String p_poduzece ="0";
	public static String p_nivo     ="0";
	public static String p_skladiste ="0";
	public static String p_trgovina  ="0";
	public static String p_godina    ="0";
	public static String p_status    ="0";
	public static String p_operater    ="";

	
	JFrame f1;
	static JTable jt;
	static Vector vnames;
	
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		
		public DateRenderer() { super(); }
		
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(RIGHT);
		}
	}
     /**
      * Returns one Vector per register, each holding poduzece, siftrg, sifkasa, naziv_kase, path
      * and master as strings in that order, matching the column names. The company comes from
      * args[0] and the shop from p_trgovina. Returns null if any step throws.
      */
     public static Vector getFileStats(final String[] args) {
    	 
		try {
			String select     =	 
				        "select t1.poduzece "+
			 " ,        t1.siftrg     "+
			 " ,        t1.sifkasa    "+
			 " ,        t1.naziv_kase "+
			 " ,        t1.path       "+
			 " ,        t1.master      "+
			                 "  from tkase t1  ";
		                    	

			// Shared by the data query and the count query, so both filter the same rows with the
			// same two bound parameters.
			String where = " where t1.poduzece = ?" +				
	           " and  t1.siftrg   = ?" ;		
			
			String sql = select+where+" order by 1,2,3";
			String sql_count = " select count(*) " +				
                " from tkase t1  " + where ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0].trim());
			stmt_read.setString(2, p_trgovina);
			ResultSet rs = stmt_read.executeQuery();

			// The count runs separately, before any data rows are read, and its result caps the
			// loop below.
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, args[0].trim());
			stmt_count.setString(2, p_trgovina);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac =rs1.getInt(1); 
			rs1.close();
			stmt_count.close();

			
			Vector results = new Vector();
			Vector red = null;
			int i=0;
			// Stops at whichever comes first, the count or the end of the result set. For example,
			// a count of 3 with only 2 rows returned ends after 2 rows through the break.
			for(i=0; i < wbrojac; i++)
			{
				if (rs.next() == false) break;
				 red = new Vector();	    
				red.add(Fun.myGetString(rs,"poduzece"));
				red.add(Fun.myGetString(rs,"siftrg"));
				red.add(Fun.myGetString(rs,"sifkasa"));
				red.add(Fun.myGetString(rs,"naziv_kase"));
				red.add(Fun.myGetString(rs,"path"));
				red.add(Fun.myGetString(rs,"master"));
				
				results.add(red);
		    }
			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * args[0] must hold the company code because getFileStats reads it directly; the remaining
	 * settings come from the static fields set in main.
	 */
	public Mp15p01(String[] args) {
	    super.setTitle(Fun.Convert("Odr`avanje Kasa"));
    	setSize( 800,530 );
    	Fun.center( this ); 
        addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) {
		    	  }
		    });
		
		// Runs before the table exists and depends on con having been opened in main.
		Vector stats = getFileStats(args);

		
		vnames = new Vector();

		vnames.add(Fun.Convert("Poduze}e"));
		vnames.add(Fun.Convert("Trgovina"));
		vnames.add(Fun.Convert("Kasa"));
		vnames.add(Fun.Convert("Naziv  ")); 
		vnames.add(Fun.Convert("Path   ")); 
		vnames.add(Fun.Convert("Master")); 

		// The table is first built straight from the Vectors; _model is only attached later by
		// pomrefresh.
		jt =new JTable( stats, vnames );   
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);		
		JScrollPane jsp =new JScrollPane( jt );
		getContentPane().add( jsp, BorderLayout.CENTER );
		getContentPane().setBounds(75,90, 800, 800);
		
	    Font pomfont = new Font("Dialog", Font.BOLD, 15);  
	    jt.getTableHeader().setFont(pomfont);
		
		// Widths add up to 908 pixels on an 800-pixel frame, and AUTO_RESIZE_OFF keeps them fixed,
		// so the scroll pane scrolls sideways.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(344);
		jt.getColumnModel().getColumn(4).setPreferredWidth(244);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		

 		// Right-aligns the three code columns: company, shop and register.
 		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol  = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		//*******************************************************************	
		/*  Command buttons                                                  */

		/*-------------------------  BUTTON add   ------------------------------*/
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
		 JButton JB_help = 
			  new JButton(Fun.Convert("Pomo}"));
			  JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_stampa1 = new JButton(Fun.Convert("[tampa FIS"));
		JB_stampa1.setMnemonic(KeyEvent.VK_F);
		// Separate button type; its border is not painted, and it is disabled on each click until
		// Osvježi re-enables it.
		JButton JB_kasa = new kasa_button(); 
		JB_kasa.setBorderPainted( false ); // Avoid button painting
		JB_kasa.setMnemonic(KeyEvent.VK_T);
		JB_kasa.setToolTipText(Fun.Convert("Pokreni blagajnu"));

      /*  ActionListener To procedures                                         */
	
		 JB_dodavanje.addActionListener(
		  new ActionListener(){
		  public void actionPerformed(ActionEvent A){
							// Slot 6 first carries the program name for the authorization check.
							// Only after the check passes is it overwritten with the operator,
							// which is what the child program receives.
							String [] par = {"","","","","","",""};
							par[0] = p_poduzece;		
							par[1] = p_nivo;
							par[2] = p_skladiste;
							par[3] = p_trgovina;
							par[4] = p_godina;
							par[5] = p_status;
							par[6] = "Mp15p01_1";
							
			    if (Autorizacija.Autorizacija(par)) {
				try {
					par [6] = p_operater;
					Mp15p01_1.main(par);			
					poruka.setForeground(Color.red);
		    	   	poruka.setText(Fun.Convert(""));				
								  } 
				    catch (Exception ep) {
				      ep.printStackTrace();
				    	              }
			     }
			     else {			    	
                       Fun.Greska(f1);				    	
			     }
			}
		  });

		 
		  JB_ispravak.addActionListener(
		  new ActionListener(){
		  public void actionPerformed(ActionEvent A){
							// Read at click time; -1 means no row is selected.
							int yk = jt.getSelectedRow(); 
							String [] par = {"","","","","","","","",""};
							par[0] = p_poduzece;		
							par[1] = p_nivo;
							par[2] = p_skladiste;
							par[3] = p_trgovina;
							par[4] = p_godina;
							par[5] = p_status;
							par[6] = "Mp15p01_2";
							
			    if (Autorizacija.Autorizacija(par)) {
				try {
						   if (yk > -1) {
							   par [6] = p_operater;
	                           // Columns 1 and 2 are the shop and register codes, which together
	                           // with the company identify the register to edit.
	                           par[7] = jt.getValueAt(yk,1).toString();      //siftrg  
	                           par[8] = jt.getValueAt(yk,2).toString();      //sifkasa
							   Mp15p01_2.main(par);	
			   				   poruka.setForeground(Color.red);
				    	   	   poruka.setText(Fun.Convert(""));
				                    }
						   else  {
				    		     poruka.setForeground(Color.red);
				    	   	     poruka.setText(Fun.Convert("Selektiraj kasu za ispravak"));
				    	   } 
			     		       }	
								 
				    catch (Exception ep) {
				      ep.printStackTrace();
					              }
			     }
			     else {			    	
                       Fun.Greska(f1);				    	
			     }
			}
		  });

		 
		  JB_brisi.addActionListener(
		  new ActionListener(){
		  public void actionPerformed(ActionEvent A){
									// Same protocol as editing: program name in slot 6 for the
									// check, then the operator, shop and register codes in slots 6
									// to 8.
									int yk = jt.getSelectedRow();             
			String [] par = {"","","","","","","","","",""};
			par[0] = p_poduzece;		
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp15p01_3";
			
	      if (Autorizacija.Autorizacija(par)) {
		   try {
			   // With no row selected, only a message is shown and nothing is launched.
			   if (yk > -1) {
				   par [6] = p_operater;
                   par[7] = jt.getValueAt(yk,1).toString();      //siftrg  
                   par[8] = jt.getValueAt(yk,2).toString();      //sifkasa
				   Mp15p01_3.main(par);	
   				   poruka.setForeground(Color.red);
	    	   	   poruka.setText(Fun.Convert(""));
	                    }
			   else  {
	    		     poruka.setForeground(Color.red);
	    	   	     poruka.setText(Fun.Convert("Selektiraj kasu za brisanje"));
	    	   } 
					    }
					catch (Exception ep) {
				      ep.printStackTrace();
					              }
			}
		     else {			    	
				    Fun.Greska(f1);				    	
	          }
			}
		  });
		 
		  JB_stampa.addActionListener(
		  new ActionListener(){
		  public void actionPerformed(ActionEvent A){
			String [] par = {"","","","","","","","","",""};
			par[0] = p_poduzece;		
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp15p01_5";
			
	      if (Autorizacija.Autorizacija(par)) {
		   try {
				   par [6] = p_operater;
				new Mp15p01_5();
				Mp15p01_5.main(par);    		
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));				
					    }
					catch (Exception ep) {
				      ep.printStackTrace();
					              }
			}
		     else {			    	
				    Fun.Greska(f1);				    	
	          }
			}
		  });
			
	    JB_stampa1.addActionListener(
	    new ActionListener(){
	    public void actionPerformed(ActionEvent A){
		String [] par = {"","","","","","","","","",""};
		par[0] = p_poduzece;		
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp15p01_5";
      if (Autorizacija.Autorizacija(par)) {
		try {
                   par [6] = p_operater;
		        Mp15p01_51 myprg = new Mp15p01_51(); 
		        myprg.main(par);    		
		        poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));			
		    }
		catch (Exception ep) {
	      ep.printStackTrace();
		              }
		     }
		     else {			    	
				    Fun.Greska(f1);				    	
	          }
			}
		  });

		 
		  JB_refres.addActionListener(
		  new ActionListener(){
		  public void actionPerformed(ActionEvent A){
			  // Re-enables the register button that a launch disabled, then reloads the table.
			  JB_kasa.setEnabled(true);
			  pomrefresh();
			}
		  });

		  JB_help.addActionListener(
				  new ActionListener(){
				  public void actionPerformed(ActionEvent A){
		    		  String[] ppp = new String[1];
					  // Opens a PDF named after w_prghelp in helpDirectory through Fun.run;
					  // failures are only printed.
					  ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
					  try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}					 
					}
				  });

		
		  JB_kasa.addActionListener(
		  new ActionListener(){
		  public void actionPerformed(ActionEvent A){
			int yk = jt.getSelectedRow();             
			// Thirteen slots; slot 1 is forced to "99" instead of p_nivo. This handler makes no
			// authorization check.
			String [] par = {"","","","","","","","","","","","",""};
			par[0] = p_poduzece;		
			par[1] = "99";
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "";
	                
		   try {
			   par [6] = p_operater;
			 	   // Disabled before the selection check, so a click with no row selected still
			 	   // leaves the button off until a refresh.
			 	   JB_kasa.setEnabled(false);
		        // Joins slots 0 to 11 with spaces. Runtime.exec(String) splits on whitespace, so
		        // the empty slots 7 to 11 add no arguments to the launched command.
		        String par_string = par[0].trim() +  " "+par[1].trim() + " "
		          	              + par[2].trim() +  " "+par[3].trim() + " "
		        		          + par[4].trim() +  " "+par[5].trim() + " "
		        		          + par[6].trim() +  " "
		        		          + par[7].trim() +  " "+  par[8].trim() + " "
		        		          + par[9].trim() +  " "+  par[10].trim() + " "
		        		          + par[11].trim() +  " "; 

			   if (yk > -1) {
				      String w_java = "java";
				         try {
				    	 // The java command can be overridden per company through Fun.GetCheck; on
				    	 // any exception it stays "java".
				    	 w_java = Fun.GetCheck(con,p_poduzece,"Mp15p01","JAVA").trim();
				         }
				         catch (Exception e) {}
						 String file;
						 file = 	"kasafi8.jar";
					     Fun.MyDebug(w_java+" -jar "+file+" "+par_string);  
					     // point the cash register's dbUrl at the selected row's path before launching it
					     mje_data("dbUrl",jt.getValueAt(yk,4).toString().trim()); 
					     // Must run after the dbUrl update so the rewritten IniXml.properties
					     // already holds the selected path when the register program starts.
					     sync_all();
		 	             // Starts the register program as a separate process with no wait, so this
		 	             // frame stays usable while it runs.
		 	             Runtime.getRuntime().exec(w_java+" -jar "+file+" "+par_string);
			   }
			   else  {
	    		     poruka.setForeground(Color.red);
	    	   	     poruka.setText(Fun.Convert("Selektiraj kasu za po\u010detak ! "));
	    	   } 
					    }
					catch (Exception ep) {
				      ep.printStackTrace();
					              }
			}
		  });
	   
		/*****************************************************/
		/*              JPanel porkuka                       */
	    poruka = new JLabel( "aaaa ") ;	
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel( ); 
		p1.add( poruka,BorderLayout.CENTER);
	
		/*****************************************************/
		/*              JPanel prikaza buttona               */

	    JPanel p = new JPanel( );                       
	    p.add( JB_dodavanje, BorderLayout.CENTER );
	    p.add( JB_ispravak,   BorderLayout.CENTER );
	    p.add( JB_brisi,   BorderLayout.CENTER );
        p.add( JB_stampa,   BorderLayout.CENTER );
        p.add( JB_refres,   BorderLayout.CENTER );
        p.add( JB_help,   BorderLayout.CENTER );
        p.add( JB_stampa1,   BorderLayout.CENTER );

        p.add( JB_kasa,   BorderLayout.CENTER );
        				 				  
		/*****************************************************/
		/*            JPanel XmFormLayout programiranje      */
		JPanel textControlsPane = new JPanel( ); 
		  String[] constraints = { 
		     "jsp.top=form.top+10","jsp.left=form.left",
		                            "jsp.right=form.right",
		     "jsp.bottom=p1.top-20",
		    		 "p1.bottom=p.top-10","p1.left=form.left",
		                          "p1.right=form.right",
		    		 "p.bottom=form.bottom-5","p.left=form.left+1",
		                          "p.right=form.right-1"};

		XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		// These names must match those used in the constraint strings above.
		textControlsPane.add("jsp",jsp);
		textControlsPane.add("p1",p1);
		textControlsPane.add("p",p);
        setContentPane( textControlsPane );

		this.addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) {
		    	  }
		    });

 }
	 /**
	  * Reloads the register list for the current company and shop, passing p_poduzece as the first
	  * parameter the same way the constructor passes args[0].
	  */
	 public static void pomrefresh () {
			String [] par = {"","","","","","",""};
			par[0] = p_poduzece;		
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;		
			par[6] = p_operater;
		 
	 Vector pom = getFileStats(par);
     // setDataVector rebuilds the columns from the model, which resets widths and renderers, so
     // both are set again below.
     _model.setDataVector(pom,vnames);
	 jt.setModel(_model);
	 jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	 jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	 jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	 jt.getColumnModel().getColumn(3).setPreferredWidth(344);
	 jt.getColumnModel().getColumn(4).setPreferredWidth(244);
	 jt.getColumnModel().getColumn(5).setPreferredWidth(80);
 	 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	 renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	 TableColumn namecol   = jt.getColumnModel().getColumn(0);
	 namecol.setCellRenderer(renderer_right);
	 TableColumn namecol1  = jt.getColumnModel().getColumn(1);
	 namecol1.setCellRenderer(renderer_right);
	 TableColumn namecol2  = jt.getColumnModel().getColumn(2);
	 namecol2.setCellRenderer(renderer_right);
	 // Clears any earlier message after a reload.
	 poruka.setForeground(Color.red);
	 poruka.setText(Fun.Convert(""));				
  }	
	 /**
	  * Rewrites IniXml.properties in the working directory from the tprop rows for IniXml,
	  * excluding korisnik 99 and ordered by sort. Returns true unless an exception other than an
	  * IOException occurs; an IOException is printed and still yields true.
	  */
	 public boolean sync_all() {
		  
		     try {
		    	PrintWriter out = null;
				try {
					// The file is truncated on open, so it holds only what this run writes;
					// autoflush pushes each println through at once.
					out = new PrintWriter(new FileOutputStream("IniXml.properties"),true);

				    con = IniXml.getConnection();
			                         
			                String sql = "select            t1.filename "+
	                            " ,        t1.kljuc  "+
	                            " ,        t1.value  "+
	                            " ,        t1.komentar  "+
	                            " ,        t1.tip  "+
	                            " ,        t1.sort "+
	                            " ,         t1.disk    "+
	                            " from tprop t1 "+
	                            " where trim(t1.filename) = 'IniXml' "+
		                        " and korisnik <> 99 "+
	                            " order by sort";	                            

			              Statement stmt_read = con.createStatement();
					      ResultSet rs = stmt_read.executeQuery(sql);
			
				              while (rs.next()) {
				               // A comment is written only if its trimmed text is longer than two
				               // characters and does not start with "@@". For example, "ab" and
				               // "@@x" are skipped, while "abc" becomes "#abc".
				               if (Fun.myGetString(rs,"komentar").trim().length() > 2) {
				            	   if (Fun.myGetString(rs,"komentar").trim().substring(0,2).compareTo("@@")!=0) {	                        
				            		 out.println(stringToKomentar("#"+Fun.myGetString(rs,"komentar").trim()));                                  			            		 
				            	   }
				               }  
				               // A non-blank disk value overrides value. After mje_data sets disk
				               // for dbUrl, the file gets dbUrl=<selected path> instead of the
				               // stored value.
				               if (Fun.myGetString(rs,"disk").trim().compareTo("")==0) {
				               out.println(Fun.myGetString(rs,"kljuc").trim()+
						                   "="+Fun.myGetString(rs,"value").trim());
				               }               
				               else {
					               out.println(Fun.myGetString(rs,"kljuc").trim()+
					                   "="+Fun.myGetString(rs,"disk").trim());				            	   
				               }
			                    }
			            rs.close();
					        // Returning here still runs the finally block, so the file is closed
					        // before the caller launches the register program.
					        return true;	          

							} catch (IOException e) {
							e.printStackTrace();
							} finally {
							if (out != null)
							out.close();
							}
							return true;
							       
			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}   
	 /**
	  * Prefixes every line after the first with "#", so a comment that spans several lines stays a
	  * properties comment. For example, "#a\nb" becomes "#a\n#b". The caller adds the first "#".
	  */
	 public static String stringToKomentar( String string ) {
		    StringBuffer sb = new StringBuffer( string.length() );
		    boolean lastWasBlankChar = false;
		    int len = string.length();
		    char c;

		    for (int i = 0; i < len; i++)
		        {
		        c = string.charAt(i);
			        // Only '\n' starts a new comment line; other characters, '\r' included, are
			        // copied unchanged.
			        if (c == '\n') {
			         	sb.append("\n");
				           sb.append("#");
				        }
			        else {
			            sb.append(c);
			            }
		        }

		    return sb.toString();
		}	 	    	  

	 /**
	  * Stores value in the disk column of the IniXml row for key. Zero matching rows is not treated
	  * as an error.
	  */
	 private boolean mje_data(String key,String value) {
			 try {
				 PreparedStatement stmt ;
			  stmt = con.prepareStatement( 
			      " update tprop "+
			      " set    disk  = ? "+
			      " where trim(filename) = 'IniXml' "+
			      " and kljuc = ? ");
			      stmt.setString(1,value);
			      stmt.setString(2,key);
			      // The update count is not checked, so the success message appears even when no
			      // row matched the key.
			      stmt.executeUpdate();
 			       poruka.setForeground(Color.green.darker());	
	               poruka.setText("Podaci promijenjeni");
			      stmt.close();
	            return true;

			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
		}
		return false;			 
	 } 

	 /**
	  * Requires at least seven arguments: company, level, warehouse, shop, year, status and
	  * operator, in that order.
	  */
	 public static void main(String argv[]) {		 
		 p_poduzece = argv[0] ;
		 p_nivo     = argv[1];
		 p_skladiste= argv[2];
		 p_trgovina = argv[3] ;
		 p_godina   = argv[4];
		 p_status   = argv[5];	
		 p_operater   = argv[6];
		 
	    try
	      {
	    	try {
	    		// Loads the settings that IniXml.opcije serves below; a failure here is only
	    		// printed, and each lookup then falls back to its "N/A" default.
	    		IniXml.IniXml();
	   		     	     		
	    	}
	     catch (Exception ep) {
	    	 
	    	 ep.printStackTrace();
	     }
	     
	     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	 	 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 	 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	 	 acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

 	     dbDriver      =IniXml.opcije.get("dbDriver","N/A");
	     dbUrl         =IniXml.opcije.get("dbUrl","N/A");
	     dbUser        =IniXml.opcije.get("dbUser","N/A");
	     dbPassword    =IniXml.opcije.get("dbPassword","N/A");
	 	 
	     try {
	 	       
			   String databaseDriverName = dbDriver;
		       // Loads the driver class named in the settings by reflection before DriverManager
		       // opens the shared connection.
		       Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	         } 	 catch (Exception sqle) {
	 				sqle.printStackTrace();
	 				System.out.println(sqle.getMessage());
	 			}
	   
	 // Built only after the connection attempt, because the constructor queries through con
	 // immediately.
	 Mp15p01 tf = new Mp15p01(argv);
	
			  
			   // Closes the shared connection when the window closes; the frame's own closing
			   // listeners do nothing.
			   tf.addWindowListener(new WindowAdapter() {
				   public void windowClosing(WindowEvent e) {
						  try {
						      con.close();
						  	} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							}			  
				    	  }
				    });
		       
	      tf.setVisible(true);
		       
		}
		catch (Exception e)
	    {
	      e.printStackTrace();
	      System.out.println("Error in main");	    	
	    }
      }
 }

/*
 * Shows the rows of table o_tvrtem for the company in args[0] in a read-only Swing table, ordered
 * by vrtem, and opens the editor Oa03p01_1 for a chosen or new row. The constructor takes seven
 * context values from args, loads settings through IniXml, and opens one JDBC connection that is
 * kept in con until the window closes. It then fills the table through getFileStats and lays out
 * the table, a message label and buttons with XmFormLayout. Double-click, Mjenjanje and Dodavanje
 * build a parameter array of the context values plus a vrtem in par[7], and pass it with this
 * frame to Oa03p01_1.main. pomrefresh re-runs the same query and rebuilds the table model and its
 * column setup.
 */
package hr.obradex.oa.oa03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Enumeration;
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

public class Oa03p01 extends MyJFrame  {

/**
 * Base name of the help PDF that the help button opens, giving helpDirectory + "/Oa03p01.pdf".
 */
String w_prghelp = "Oa03p01";
  String helpDirectory = "" ;
  String databaseDirectory = "" ;
  String sNameOfPdf = "" ; 
  String acrobatpath  = "" ;
  String pdfDirectory = "";
	String dbDriver = "" ; 
	String dbUrl = "" ;
	String dbUser = "" ;
	String dbPassword = "" ;
	
	public static String w_limit = " limit 200" ;

	/**
	 * Opened once in the constructor and shared by every query. If opening fails it stays null, so
	 * getFileStats fails inside its try block and returns null.
	 */
	Connection con;

	
	int wbrojac = 0 ;
	protected JLabel poruka;
	
	String sql_where = "" ;
	/**
	 * Concatenated straight into the SQL after the poduzece condition. While it is empty, only the
	 * company filter applies, so any text put here must be a complete fragment that continues the
	 * where clause.
	 */
	String sql_filter = "" ;
	/**
	 * These context values come from the constructor's args. Each handler copies them unchanged
	 * into par[0] to par[6].
	 */
	String w_poduzece = "0" ;
	String w_nivo = "0" ;
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_tipizda = "0" ;
	String w_prvi = "";
	String w_zadnji = "";

	/**
	 * Reference to this frame for the anonymous listeners, where this would mean the listener
	 * object instead.
	 */
	Oa03p01 f1 ;
	
	JTable jt ;
	/**
	 * Header names of the five columns, in the same order as the values getFileStats puts in each
	 * row. pomrefresh reuses them so that headers and row data stay aligned.
	 */
	Vector vnames ;
	
/**
 * Starts empty and is installed only by pomrefresh, where it replaces the model the JTable built
 * from the first query.
 */
DefaultTableModel _model  = new DefaultTableModel();

	/**
	 * args must hold at least seven elements; with fewer, args[6] throws and main catches it
	 * before the frame is shown.
	 */
	public Oa03p01(String[] args) {
		super.setTitle("Odr\u017eavanje vrsta temeljnica");
		f1 = this ;			

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		setSize(800,700);
		Fun.center(this);    
	

		try {
		IniXml.IniXml();
		} catch (Exception ep) {
		  ep.printStackTrace();
		}

		// The help path and the four JDBC values read here are the only settings used later in
		// this class.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		
		// The driver class named in the configuration is loaded before the connection is
		// requested. Any failure is only printed, and the frame still opens.
		try {
			String databaseDriverName  = dbDriver ;    
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
    // Closing the window releases the shared connection. Any exception on close is ignored,
    // including the one raised when con is null.
    addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
				try {con.close();
				} catch (Exception e1){};
			}
		});									


		// This may be null after a failed query. DefaultTableModel treats a null data vector as
		// empty, so the table then shows no rows.
		Vector stats = getFileStats();
		
		vnames = new Vector() ;	
  	vnames.add( Fun.Convert ("Vr.Tem")) ;
  	vnames.add( Fun.Convert ("Kratki")) ;
  	vnames.add( Fun.Convert ("Opis  temeljnica")) ;
  	vnames.add( Fun.Convert ("Ext/Int")) ;
  	vnames.add( Fun.Convert ("Autom")) ;
		 

	

	
   jt = new JTable(stats, vnames) ;
   // isCellEditable is overridden to return false, so a double-click never starts cell editing and
   // reaches the mouse listener below.
   jt = new JTable(stats,vnames) {
		  public boolean isCellEditable(int rowIndex, int mColIndex) {
			return false;
		  }
	  };

	  
	  
	  
	// A single click returns at once, so only a click count above 1 opens the editor. The editor
	// gets the trimmed column-0 value of the selected row as par[7].
	jt.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    if(e.getClickCount() > 1){
		    }
			else { return ; }

			int yk = jt.getSelectedRow() ;
			String par[] = { "","","","","","","","","","","" } ;

			par[0] = w_poduzece ;		
			par[1] = w_nivo ;
			par[2] = w_skladiste ;
			par[3] = w_trgovina ;
			par[4] = w_godina ;
			par[5] = w_status ;

			par[6] = "Ins001" ;

	    	
	    try {

			par[6] = w_operater ;
			
			// getSelectedRow returns -1 when no row is selected. In that case only a prompt
			// appears in poruka.
			if (yk > -1) {
				par[7] = jt.getValueAt(yk,0).toString().trim() ;
				Oa03p01_1.main( par, f1 ) ;	
			}
			else {
       poruka.setForeground(Color.red);
			 poruka.setText( Fun.Convert ("Selektiraj stavku za ispravak")) ; 
			 return ;
			}
	   } catch (Exception ep) {
		  ep.printStackTrace();
		}
		
		}
	});
	
	 // With auto-resize off the preferred widths below hold exactly: 100+100+380+100+100 = 780
	 // pixels. A narrower viewport therefore shows a horizontal scrollbar.
	 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	   jt.setColumnSelectionAllowed(false);
	   JScrollPane jsp = new JScrollPane(jt);
		
		
		 getContentPane().add(jsp, "Center");
		 
			 getContentPane().setBounds(75,90,800,800);
			 
		 Font pomfont = new Font ("Dialog", Font.BOLD, 15 );
		 jt.getTableHeader().setFont(pomfont );

				 
   // One header renderer instance is shared by all five columns.
   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
   Enumeration columns = jt.getColumnModel().getColumns();
    while(columns.hasMoreElements()){
    ( ( TableColumn ) columns.nextElement() ).setHeaderRenderer(h_renderer);
	}
	
 		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
 		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
 		jt.getColumnModel().getColumn(2).setPreferredWidth(380);
 		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
 		jt.getColumnModel().getColumn(4).setPreferredWidth(100);

		
	  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
	  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 

	  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); 
	  renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 

	  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
	  renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 

	  // Columns 0, 3 and 4 are right-aligned; columns 1 and 2 are left-aligned.
	  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	  namecol0.setCellRenderer(renderer_right);

	  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	  namecol1.setCellRenderer(renderer_left);

	  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	  namecol2.setCellRenderer(renderer_left);

	  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	  namecol3.setCellRenderer(renderer_right);

	  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	  namecol4.setCellRenderer(renderer_right);


		    JButton JB_help = new JButton(Fun.Convert ("Pomo}")) ;
		    JB_help.setMnemonic(KeyEvent.VK_H);

				JButton JB_trazi = new JButton(Fun.Convert ("Tra`i")) ;

				JButton JB_stampa = new JButton(Fun.Convert ("[tampa")) ;
				JB_stampa.setMnemonic(KeyEvent.VK_P);

				
				JButton JB_dodaj = new JButton(Fun.Convert ("Dodavanje")) ;
				JB_dodaj.setMnemonic(KeyEvent.VK_D);

				JButton JB_mjenjanje = new JButton(Fun.Convert ("Mjenjanje")) ;
				JB_mjenjanje.setMnemonic(KeyEvent.VK_M);


				
				 // The visible effect of this handler is to set poruka to the converted blank
				 // text.
				 JB_trazi.addActionListener(new ActionListener() {  
					public void actionPerformed(ActionEvent event)
						{	     
							String par[] = { "","","","","","","","","" } ;

							par[0] = w_poduzece ;		
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;

							par[6] = "Oa03p01_6" ;

 							try {
								par[6] = w_operater ;
					 			poruka.setForeground(Color.red);
					 			poruka.setText( Fun.Convert (" ")) ; 
					
							} catch (Exception ep) {
							  ep.printStackTrace();
							}
					}
				});



				 JB_stampa.addActionListener(new ActionListener() {  
					public void actionPerformed(ActionEvent event)
						{	     
							int yk = jt.getSelectedRow() ;
							String par[] = { "","","","","","","","","","","","" } ;

							par[0] = w_poduzece ;		
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;

							par[6] = "Oa03p01_3" ;

						
							try {
								  // Without a selected row (yk is -1), the else branch shows a
								  // prompt in poruka and returns.
								  if (yk > -1) {
									par[6] = w_operater ;
									par[7] = jt.getValueAt(yk,7).toString() ;
									par[8] = jt.getValueAt(yk,5).toString() ;
									par[9] = "5" ;
									par[10] = jt.getValueAt(yk,5).toString() ;
									if (jt.getValueAt(yk,5).toString().trim().compareTo("0") == 0 ) {
										 poruka.setForeground(Color.red);
					 					poruka.setText(Fun.Convert ("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!"));
									} else {
								 		 poruka.setForeground(Color.red);
					 				poruka.setText( Fun.Convert (" ")) ;
									};
									
								} else { 
								 	poruka.setForeground(Color.red);
					 				poruka.setText( Fun.Convert ("Selektiraj izdatnicu/fakturu za {tampu")) ;
									return ;
								}
							} catch (Exception ep) {
							  ep.printStackTrace();
							}
					}
				});
				
				  
// Passes the help PDF path to Fun.run as a one-element array. Failures are printed and nothing is
// shown to the user.
JB_help.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event)
        {
           String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf" };
           try {
			      Fun.run(ppp);
		      } catch (Exception e) {
              e.printStackTrace();
            }
			}
		});
					
					// Opens the editor with or without a selection. par[7] is "0" when no row is
					// selected, otherwise the selected row's trimmed column-0 value.
					JB_dodaj.addActionListener(new ActionListener() {  
					public void actionPerformed(ActionEvent e)
						{      
								
							int yk = jt.getSelectedRow() ;
							String par[] = { "","","","","","","","","","","","","","" } ;

							par[0] = w_poduzece ;		
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;

							par[6] = "Oa03p01_3" ;

					
							try {

								par[6] = w_operater ;
								 par[7] = "0" ;
								if (yk > -1) {
								  par[7] = jt.getValueAt(yk,0).toString().trim() ;
									}
								Oa03p01_1.main( par, f1 ) ;
								} catch (Exception ep) {
								  ep.printStackTrace();
								}
							}
				 						
						});

					// Unlike Dodavanje, this handler needs a selected row; with none it only shows
					// the prompt and returns.
					JB_mjenjanje.addActionListener(new ActionListener() {  
					public void actionPerformed(ActionEvent e)
						{      
						
							int yk = jt.getSelectedRow() ;
							String par[] = { "","","","","","","","","","","","","","" } ;

							par[0] = w_poduzece ;		
							par[1] = w_nivo ;
							par[2] = w_skladiste ;
							par[3] = w_trgovina ;
							par[4] = w_godina ;
							par[5] = w_status ;

							par[6] = "Oa03p01_2" ;

						
							try {

								par[6] = w_operater ;
								 par[7] = "0" ;
 					
								if (yk > -1) {
									par[7] = jt.getValueAt(yk,0).toString().trim() ;
									Oa03p01_1.main( par, f1 ) ;	
								}
								else { 
			    				poruka.setForeground(Color.red);
			 					poruka.setText( Fun.Convert ("Selektiraj stavku za ispravak")) ; 
									return ;
								}
								} catch (Exception ep) {
								  ep.printStackTrace();
								}
							}
				 						
						});

	 			
				     
		 // poruka is created after the listeners that use it are registered. They read it only
		 // when events fire, after the constructor has finished, so by then it is set.
		 poruka = new JLabel("  ");
		 poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

		 JPanel por = new JPanel();
		 por.setLayout(new java.awt.GridLayout());
		 por.add(poruka);
		 por.setPreferredSize(new Dimension(590,20)); 


		  JPanel textControlsPane = new JPanel();
	    // The table spans the form's width, one pixel in from the edges, and stops 120 pixels
	    // above the bottom. The message panel is centred 50 pixels above the bottom, and the
	    // buttons sit in a row 8 pixels above the bottom. JB_dodaj starts at x=200, and each later
	    // button starts 20 pixels right of the one before. JB_help copies JB_trazi's top and
	    // bottom. The names used here must match the names given to add below.
	    String[] constraints = { 
			"jsp.top=form.top+1", "jsp.left=form.left+1","jsp.right=form.right-1","jsp.bottom=form.bottom-120"
	    ,"por.bottom=form.bottom-50","por.hcenter=form.hcenter"
	    ,"JB_dodaj.bottom=form.bottom-8","JB_dodaj.left=form.left+200"
	    ,"JB_mjenjanje.bottom=form.bottom-8","JB_mjenjanje.left=JB_dodaj.right+20"
	    ,"JB_trazi.bottom=form.bottom-8","JB_trazi.left=JB_mjenjanje.right+20"
	    ,"JB_help.bottom=JB_trazi.bottom","JB_help.top=JB_trazi.top","JB_help.left=JB_trazi.right+20"
	    };
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug ( false ) ;
	    textControlsPane.setLayout(mfm);
	    // Adding jsp here removes it from the default content pane it was added to earlier, since
	    // a Swing component has only one parent.
	    textControlsPane.add("jsp", jsp);
	    textControlsPane.add("por", por);
	    textControlsPane.add("JB_trazi", JB_trazi);
	    textControlsPane.add("JB_help", JB_help);
	    textControlsPane.add("JB_dodaj", JB_dodaj);
	    textControlsPane.add("JB_mjenjanje", JB_mjenjanje);
	    
	    setContentPane(textControlsPane);
	    
			 
		
}

/**
 * Returns one Vector per row for the company in w_poduzece, which is bound as a parameter rather
 * than concatenated. An empty result gives an empty Vector, and any exception gives null.
 */
public Vector getFileStats() {
	
	try {
  
	  String sql = " select " + 
                " t1.poduzece " +
									" ,       t1.vrtem " +
      							" ,       t1.naztemk " +
      						  " ,       t1.naztemd " +
      							" ,       t1.oznei " +
      							" ,       t1.autom " +
	              "    from o_tvrtem t1" + 
	              "   where t1.poduzece = ? " + sql_filter +
	    	        " order by vrtem  ";
	
		Fun.MyDebug(sql) ;
			  
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setString(1, w_poduzece);
		      ResultSet rs = stmt_read.executeQuery();
		
		        
		Vector results = new Vector();  
		Vector red = null ;

		// poduzece is selected but not copied. Each row becomes five strings in header order: a
		// row with vrtem "10" becomes ["10", naztemk, naztemd, oznei, autom].
		while (rs.next()) {
       red = new Vector();  
			 red.add(rs.getString("vrtem"));
			 red.add(rs.getString("naztemk"));
			 red.add(rs.getString("naztemd"));
			 red.add(rs.getString("oznei"));
			 red.add(rs.getString("autom"));
			 results.add(red);
		}
	
		rs.close ();
			  stmt_read.close ();
	
		return results ;
                    
	} 
	
	catch (Exception sqle) {
 		
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	  return null ;
	}

    	
}

	/**
	 * setModel makes the table recreate its columns from the new model, which drops the header
	 * renderers, widths and alignments set in the constructor. These are therefore applied again
	 * after the model is swapped.
	 */
	public void pomrefresh() {


		String par[] = { "","","","","","","" } ;

			par[0] = w_poduzece ;		
			par[1] = w_nivo ;
			par[2] = w_skladiste ;
			par[3] = w_trgovina ;
			par[4] = w_godina ;
			par[5] = w_status ;

			par[6] = w_operater ;

	Vector pom = getFileStats() ;
						
	// A null from a failed query is treated by DefaultTableModel as no rows, so the table empties
	// instead of throwing.
	_model.setDataVector(pom, vnames );					
		
 	
  jt.setModel(_model);

 	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
   Enumeration columns = jt.getColumnModel().getColumns();
    while(columns.hasMoreElements()){
    ( ( TableColumn ) columns.nextElement() ).setHeaderRenderer(h_renderer);
	}				
 		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
 		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
 		jt.getColumnModel().getColumn(2).setPreferredWidth(380);
 		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
 		jt.getColumnModel().getColumn(4).setPreferredWidth(100);

			
	  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
	  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 

	  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); 
	  renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 

	  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
	  renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 

	  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	  namecol0.setCellRenderer(renderer_right);

	  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	  namecol1.setCellRenderer(renderer_left);

	  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	  namecol2.setCellRenderer(renderer_left);

	  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	  namecol3.setCellRenderer(renderer_right);

	  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	  namecol4.setCellRenderer(renderer_right);
				
	}
		
	/**
	 * Right-aligned renderer that formats cell values with a DecimalFormat. A null value shows as
	 * empty text, and any value that is not a Double throws ClassCastException in setValue. For
	 * example, the pattern "#,##0.00" renders 1234.5 as "1,234.50" under a locale with comma
	 * grouping and a dot decimal separator.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
	DecimalFormat formatter;
	DecimalRenderer( String pattern) {
	  this(new DecimalFormat(pattern));
	}

	DecimalRenderer( DecimalFormat formatter) {
	  this.formatter = formatter;
	  setHorizontalAlignment( JLabel.RIGHT );
	} 

	public void setValue( Object value ) {
	  setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	}
	}

  /**
   * args go straight to the constructor. If construction throws, the trace and "Error in main" are
   * printed and no frame is shown.
   */
  public static void main(String[] args) {
  	try {
			Oa03p01 tf = new Oa03p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
	    e.printStackTrace();
		System.out.println("Error in main");
		}
	}
}

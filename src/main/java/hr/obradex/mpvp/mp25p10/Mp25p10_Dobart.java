/*
 * Shows one article and one supplier fixed by the caller, loads any stored supplier article code
 * and barcode for them, and saves a new row to tdobart_mp. main must run first. It copies args
 * into the static context fields, reads options through IniXml, opens the shared static connection
 * con, and only then builds the frame into tf, because the constructor reads those fields and
 * queries through con. OK validates with ctrl_all and then saves with insert_into_dobart. A
 * successful OK, like Exit, hides and disposes tf, closes con and returns focus to the caller's
 * field. With w_dali_barcode equal to 1, both buttons also start Mp22p01 with the same context and
 * the article.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Barcod_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed has an empty body; each button gets its
 * own anonymous listener inside the constructor.
 */
public class Mp25p10_Dobart extends MyJFrame implements ActionListener {

	  /**
	   * Integer format with grouping off, so an article 12345 shows as "12345" rather than
	   * "12,345"; later code feeds getText straight into Integer.parseInt, which would reject
	   * grouping separators.
	   */
	  private NumberFormat cijeli_brojevi ;

	  /**
	   * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
	   * from it.
	   */
	  public static String  w_prghelp = "Mp25p10_Dobart";

 	  /**
 	   * Paths filled by main from the IniXml options; each becomes "N/A" when its key is absent.
 	   */
 	  public static String  helpDirectory     = "";
	  public static String  databaseDirectory = "";
	  public static String  sNameOfPdf        = "";
	  public static String  acrobatpath       = "";
	  public static String  pdfDirectory      = "";
	  
 	  /**
 	   * Connection settings read in main; con is the single connection shared by the constructor,
 	   * ctrl_all, insert_into_dobart and all the close handlers.
 	   */
 	  public static String dbDriver   = "";
	  public static String dbUrl      = "" ;
	  public static String dbUser     = "" ;
	  public static String dbPassword = "" ;
	  public static Connection con;

	  /**
	   * Context copied from args by main; until then each holds "0" (operator holds "").
	   * p_poduzece, p_sifart and p_sifpart go through Integer.parseInt later, so they must be
	   * numeric text.
	   */
	  public static String p_poduzece  = "0" ;
	  public static String p_nivo	    = "0" ;
	  public static String p_skladiste = "0" ;
	  public static String p_trgovina  = "0" ;
	  public static String p_godina    = "0" ;
	  public static String p_status    = "0" ;
	  public static String p_operater  = ""  ;
	  public static String p_sifpart   = "0" ;
	  public static String p_sifart    = "0" ;


	  /**
	   * Status line under the form: red for validation and duplicate messages, dark green after a
	   * successful insert.
	   */
	  protected JLabel poruka;

	  public String  werrmsg = "" ;

	  public JFormattedTextField  w_sifart  ;
  	  public JFormattedTextField  w_sifpart ;

  	  /**
  	   * Static, so building another frame replaces the field that the static code sees; ctrl_all
  	   * and insert_into_dobart read it through the class.
  	   */
  	  public static JFormattedTextField  w_dobart  ;
  	  public        JFormattedTextField  w_barcod  ;
  	
	  /**
	   * Frame built by main; the button handlers hide and dispose the window through this static
	   * reference rather than through the instance.
	   */
	  public static JFrame tf ;

	  /**
	   * p_artikal must be a JTextField, since both closing paths cast it to one to return focus;
	   * w_dali_barcode equal to 1 makes OK and Exit open Mp22p01 afterwards.
	   */
	  public Mp25p10_Dobart ( String[] args
							, JComponent p_artikal
							, int  w_dali_barcode
							)
	         throws ParseException {

		  
			super.setTitle(Fun.Convert("Artikal dobavlja~a"));
			// This close listener has an empty body; main adds a second listener to tf that closes
			// con.
			addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {  
			}
			});

		  cijeli_brojevi = NumberFormat.getIntegerInstance();
		  cijeli_brojevi.setGroupingUsed(false);

		  // Thirty '*' positions accept any character, and getText returns all thirty positions
		  // padded with the placeholder space, so ctrl_all trims before testing length or
		  // querying.
		  MaskFormatter mf_barcod = new MaskFormatter("******************************");

		  w_sifart  = new JFormattedTextField   (cijeli_brojevi);
		  w_sifpart = new JFormattedTextField   (cijeli_brojevi);
		  w_dobart  = new JFormattedTextField   (mf_barcod);
		  w_barcod  = new JFormattedTextField   (new MaskFormatter("******************************"));
		  
		  w_sifart  . setValue  (new Integer(   0));
		  w_sifpart . setValue  (new Integer(   0));
		  w_dobart  . setValue  (new String("") );
		  w_barcod  . setValue  (new String("") );
		  
		    // Placed in column 2 of the barcode row; it receives the barcode field together with
		    // the current article and company values.
		    Barcod_Combo C_barcod = new Barcod_Combo(w_barcod  ,25 
		    												,p_sifart
		    												,p_poduzece
 		    	     										) ;

			JLabel l_sifart  = new JLabel(Fun.Convert("Artikal             "));
			JLabel l_sifpart = new JLabel(Fun.Convert("Dobavlja~           "));
			
			JLabel l_dobart  = new JLabel(Fun.Convert("Artikal dobavlja~a  "));
			JLabel l_barcod  = new JLabel(Fun.Convert("Barcod              "));
 		
			l_sifart  . setLabelFor(w_sifart);
			l_sifpart . setLabelFor(w_sifpart);
			
			l_dobart . setLabelFor(w_dobart);
			l_barcod . setLabelFor(w_barcod);

			w_sifart  . setToolTipText(Fun.Convert("[ifra artikla "));
			w_sifpart . setToolTipText(Fun.Convert("Dobavlja~ od kojeg smo dobili robu"));
			
			w_dobart  . setToolTipText(Fun.Convert("[ifra artikla na dokumentu od dobavlja~a"));
			w_barcod  . setToolTipText(Fun.Convert("Na koji se barcod vezuje {ifra artikla dobavlja~a "));
			C_barcod  . setToolTipText(Fun.Convert("Izaberi barcod na koji se vezuje {ifra artikla dobavlja~a "));


				  // Replaces the zero defaults with the caller's article and supplier; non-numeric
				  // text throws NumberFormatException out of the constructor.
				  w_sifart  . setValue(new Integer(Integer.parseInt(p_sifart)));
				  w_sifpart . setValue(new Integer(Integer.parseInt(p_sifpart)));

		  // Read-only, because article and supplier are keys fixed by the caller; only the
		  // supplier code and barcode are edited.
		  w_sifart  . setEditable(false);  
		  w_sifpart . setEditable(false);	        
		  
		  w_sifart  . setColumns(10);
		  w_sifpart . setColumns(6);
		  w_dobart  . setColumns(25);
		  w_barcod  . setColumns(25);

		  poruka = new JLabel(" ");
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		  poruka.setForeground(Color.red);	

		  			// Preloads stored values for this article, supplier and company so the form
		  			// opens with them; with no matching row both fields stay empty, and any
		  			// failure, including a null con, is printed while the form still opens.
		  			try {  
			                    String sql ="select * from tdobart_mp "
			                    			+"where "
			                    			+" sifart     =  ?"
			                    			+" and sifpart    = ?"
			              					+" and poduzece  =  ?";

			                    PreparedStatement stmt_read = con.prepareStatement (sql);
			                    stmt_read.setInt   (1, Integer.parseInt(w_sifart.getText()));
			                    stmt_read.setString(2, w_sifpart.getText());
			                    stmt_read.setInt   (3, Integer.parseInt(p_poduzece));
			                    ResultSet rs        = stmt_read.executeQuery ();

			                              // Only the first matching row is shown, even if several
			                              // exist for the same article and supplier.
			                              if (rs.next()) {
			                            	  w_dobart      . setValue(new String( rs.getString("dobart") ));
			                            	  w_barcod      . setValue(new String( rs.getString("barcod") ));
			                              } 
			                              
			                             stmt_read.close();
			             				}
			                        catch (Exception sqle) {
			                               sqle.printStackTrace();
			                               System.out.println(sqle.getMessage());
			                       }

		  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		  // Grid layout: labels sit in column 0 and fields in column 1 on rows 0 to 3, with the
		  // barcode chooser in column 2 of row 3; each add is preceded by setConstraints on the
		  // shared constraints object.
		  JPanel textControlsPane = new JPanel();

		  GridBagLayout      gridbag = new GridBagLayout();

		  GridBagConstraints c       = new GridBagConstraints();

		  textControlsPane . setLayout(gridbag);

		  // The top and left insets of 10 set here carry over to every later cell, because the
		  // same constraints object is reused.
		  c . anchor     = GridBagConstraints.WEST;
		  c . fill       = GridBagConstraints.NONE;

		  c . weightx    = 0.0;
		  c . weighty    = 0.0;
		  c . insets . top =10;
		  c . insets . left=10;
		  c . gridx       = 0;
		  c . gridy       = 0;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag    . setConstraints(l_sifart,c);
		  textControlsPane . add(l_sifart);

		  c . anchor      = GridBagConstraints.WEST;
		  c . gridx       = 1;
		  c . gridy       = 0;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag    . setConstraints(w_sifart,c);
		  textControlsPane . add(w_sifart);



		  c . gridx       = 0;
		  c . gridy       = 1;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag    . setConstraints(l_sifpart,c);
		  textControlsPane . add(l_sifpart);

		  c . gridx       = 1;
		  c . gridy       = 1;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag    . setConstraints(w_sifpart,c);
		  textControlsPane . add(w_sifpart);
		  
		  c . gridx       = 0;
		  c . gridy       = 2;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag   . setConstraints(l_dobart,c);
		  textControlsPane . add(l_dobart);

		  c . gridx       = 1;
		  c . gridy       = 2;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag    . setConstraints(w_dobart,c);
		  textControlsPane . add(w_dobart);
		  
		  c . gridx       = 0;
		  c . gridy       = 3;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag   . setConstraints(l_barcod,c);
		  textControlsPane . add(l_barcod);

		  c . gridx       = 1;
		  c . gridy       = 3;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag    . setConstraints(w_barcod,c);
		  textControlsPane . add(w_barcod);
		  
		  c . gridx       = 2;
		  c . gridy       = 3;
		  c . gridwidth   = 1;
		  c . gridheight  = 1;
		  gridbag    . setConstraints(C_barcod,c);
		  textControlsPane . add(C_barcod);
		  
		        // The message spans from column 0 across all remaining columns and is centred; row
		        // 14 simply places it below row 3, since GridBagLayout gives empty rows no height.
		        c.gridwidth  = GridBagConstraints.REMAINDER; 
		  		c.anchor     = GridBagConstraints.CENTER;
		  		c.gridx = 0; 
		 		c.gridy = 14;
		 		gridbag    . setConstraints(poruka,c);
		 		textControlsPane . add(poruka);

		  textControlsPane . setBorder(BorderFactory.createCompoundBorder(
		                                    BorderFactory.createTitledBorder(""),
		                                    BorderFactory.createEmptyBorder(5,5,5,5)));

		  final JPanel  leftPane = new JPanel();

		  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		  leftPane . setLayout(leftBox);

		  leftPane . add(textControlsPane);

		  JPanel p = new JPanel();
		   JButton wok      = new JButton ("OK");
		   JButton wcancel  = new JButton (Fun.Convert("Exit"));
		   JButton whelp    = new JButton (Fun.Convert("Pomo}"));

			wok     . setMnemonic(KeyEvent.VK_O);
			wcancel . setMnemonic(KeyEvent.VK_X);
			whelp   . setMnemonic(KeyEvent.VK_H);

				// OK saves only after ctrl_all passes; a rejected entry leaves the frame open with
				// the reason shown in poruka.
				wok.addActionListener(new ActionListener() {
				          public void actionPerformed(ActionEvent e) {

				        	  	if (ctrl_all()) {

				        	  		
				        	  			// Only a successful insert closes the dialog: clear the
				        	  			// message, hide, close con, dispose and refocus the
				        	  			// caller's field. A duplicate or failed insert keeps the
				        	  			// frame open.
				        	  			if ( insert_into_dobart() ) {
				        	  	
									        poruka.setText(" ");
									        
									        tf . setVisible(false);  
			
											try {
													con.          close ();
										       } 
											catch (Exception sqle) {
			  												sqle.printStackTrace();
	    														System.out.println(sqle.getMessage());
							 	 					 } 
			
										tf         . dispose();
					    
					    				((JTextField)p_artikal ) . requestFocus();
				    				}

				        	  		// Runs whenever ctrl_all passes, whatever insert_into_dobart
				        	  		// returned.
				        	  		if (w_dali_barcode==1) {
					        	  		// Ten-slot parameter array: slots 0 to 5 carry the
					        	  		// context, 6 the operator and 7 the article, while 8 and 9
					        	  		// stay empty.
					        	  		String par[] = {"","","","","","","","","",""}; 

						        	    	par[0]=p_poduzece;
						        	    	par[1]=p_nivo;
						        	    	par[2]=p_skladiste;
						        	    	par[3]=p_trgovina;
						        	    	par[4]=p_godina;
						        	    	par[5]=p_status;
						        	        par[6]="Mp22p01_1_5";

											try  {
												 par[6] = p_operater;
												 par[7] = w_sifart.getText(); 
												 
												 
												 // Builds Mp22p01 and then calls its main with the
												 // same array; any exception from either is only
												 // printed.
												 Mp22p01 xtf = new Mp22p01(par);
												 xtf.main(par);
												 
												
												 poruka . setForeground(Color.red);
												 poruka . setText(Fun.Convert(""));

												 }  
											catch (Exception ep) {
																	ep.printStackTrace();
						  		     				 }
				        	  		}
				        	}//if
				         }
				});

				// Exit skips validation and saving and always runs the teardown: hide, close con,
				// dispose and refocus p_artikal.
				wcancel.addActionListener(new ActionListener() {
			          		public void actionPerformed(ActionEvent e) {

			          			tf . setVisible(false);  
			
							    try {
												con.          close ();
				 					}
			 					catch (Exception sqle) {
 			  										sqle.printStackTrace();
	    											System.out.println(sqle.getMessage());
					 	 	 			}
	
								tf.dispose();
								
								((JTextField)p_artikal ) . requestFocus();

				        	  	// Same Mp22p01 launch as the OK path, with the same slot layout.
				        	  	if (w_dali_barcode==1) {
				        	    
				        	  		String par[] = {"","","","","","","","","",""}; 

					        	    	par[0]=p_poduzece;
					        	    	par[1]=p_nivo;
					        	    	par[2]=p_skladiste;
					        	    	par[3]=p_trgovina;
					        	    	par[4]=p_godina;
					        	    	par[5]=p_status;
					        	        par[6]="Mp22p01_1_5";

										try  {
											 par[6] = p_operater;

											 par[7] = w_sifart.getText(); 
											 			
											 Mp22p01 xtf = new Mp22p01(par);
											 
											 xtf . main(par);
											 			
											 poruka . setForeground(Color.red);
											 poruka . setText(Fun.Convert(""));

											 }  
										catch (Exception ep) {
																ep.printStackTrace();
					  		     				 }
			        	  		}
			                 }
				});

		             // Opens the help PDF through Fun.run. For example, with helpDirectory "/help"
		             // the single argument is "/help/Mp25p10_Dobart.pdf"; failures are only
		             // printed.
		             whelp.addActionListener(new ActionListener() {
		             	                public void actionPerformed(ActionEvent event) {

		        			               	String [] ppp = {helpDirectory 
		        			               				   + "/"
														   +w_prghelp+".pdf",
		               		        			  };

	              				       			try {
	              				       				 Fun.run(ppp);
	              				       				}
	              				                catch (Exception e) {
	              				                                      e.printStackTrace(); 
	              				                                     }
		             
		             	           }
		             });

		        		p.add(wok);
		        		p.add(wcancel);
		        		p.add(whelp);

		        		// Buttons are laid out in a horizontal row, and this row is stacked under
		        		// the form panel in the content pane.
		        		BoxLayout leftBox2 = new BoxLayout(p, BoxLayout.X_AXIS);

		        		p.setLayout(leftBox2);

		        		JPanel contentPane = new JPanel();

		        		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		        		contentPane . setLayout(box);

		        		contentPane . add(leftPane);
		        		contentPane . add(p);

		        		setContentPane(contentPane);
	 }

		public void actionPerformed(ActionEvent e) {
		}

		/**
		 * Returns true only when the supplier article code is non-blank and the barcode is either
		 * blank or registered for this article in the company. Each rejection puts its reason in
		 * poruka, and the blank supplier code case also moves focus.
		 */
		private boolean ctrl_all (   ) {



			if ( w_dobart.getText        ().trim().length() == 0 ) {
        		w_dobart.requestFocus    ();
        		poruka.setForeground     (Color.red);
        		poruka.setText           (Fun.Convert("Unos artikla dobavljaca je obavezan"));
        		return false;
        	}
			
			
			
			// A typed barcode must exist in tbarcod for this article and company; for example,
			// "385123" with article 100 passes only if tbarcod has that pair.
			if ( w_barcod.getText        ().trim().length() != 0 ) {

				try {  
	                   String sql ="select * from tbarcod "
	                    			+"where "
	                    			+" sifart    =  ?"
	                    			+" and barcode   = ?"
	              					+" and poduzece  =  ?"
	              					;

	                   PreparedStatement stmt_read = con.prepareStatement (sql);
	                   stmt_read.setInt   (1, Integer.parseInt(w_sifart.getText()));
	                   stmt_read.setString(2, w_barcod.getText().trim());
	                   stmt_read.setInt   (3, Integer.parseInt(p_poduzece));
	                   ResultSet rs        = stmt_read.executeQuery ();

	                        if (rs.next()) {  
	                           }
	                        else {
		        		poruka.setForeground (Color.red);
		        		poruka.setText       (Fun.Convert("Ne postoji prijavljen takav bar cod za artikal" 
		        									+ w_sifart.getText().trim() 
		        									+ " !! "
		        									)
		        							  	  );
		                          // The statement is closed on the rejection path too, before
		                          // returning.
		                          stmt_read.close();
		        		return false;

	                        }

				   	   stmt_read.close();
	 				}// try
	             catch (Exception sqle) {
	                                    sqle.printStackTrace();
	                                    System.out.println(sqle.getMessage());

	                                    return false;

	             		}
			}
			else {

				// A blank barcode is replaced by this fixed value, which insert_into_dobart then
				// uses both in its duplicate check and in the stored row.
				w_barcod .setValue(new String("9999999999999"));
			     }
			
			        		// Clears any earlier message once validation passes.
			        		poruka.setForeground(Color.red);
			        		poruka.setText(Fun.Convert(""));
			return true;

		}

		/**
		 * Inserts a row unless one already matches on all five columns, so the same article and
		 * supplier may hold several rows that differ in barcode or supplier code. Returns true
		 * only when a row was inserted.
		 */
		private boolean insert_into_dobart (   ) {

	                try {  
	                    // The insert lists no columns, so the values are bound by position:
	                    // company, supplier, article, supplier code, barcode, in the table's
	                    // column order.
	                    PreparedStatement stmt 
	                    		= con . prepareStatement("insert into tdobart_mp values (?,?,?,?,?)");


		                    String sql = " select * from tdobart_mp "
        			               + "where                sifart  = ?"
        			               + "           and sifpart = ?"
        			               + "           and poduzece= ?"
        			               + "           and barcod  = ?" 
        			               + "           and dobart  = ?"
	                    		 ;

		                    PreparedStatement stmt_read = con.   prepareStatement (sql);
		                    stmt_read.setInt   (1, Integer.parseInt(w_sifart.getText()));
		                    stmt_read.setInt   (2, Integer.parseInt(w_sifpart.getText()));
		                    stmt_read.setInt   (3, Integer.parseInt(p_poduzece));
		                    stmt_read.setString(4, w_barcod.getText());
		                    stmt_read.setString(5, w_dobart.getText());
		                    ResultSet rs        = stmt_read.executeQuery ();

		                    // No identical row was found, so the new one is written; all three
		                    // JDBC objects are closed before returning on either branch.
		                    if (! rs.next()) {

		                      	stmt.setInt   (1,Integer.parseInt(p_poduzece     ));
	                      		stmt.setInt   (2,Integer.parseInt(w_sifpart.getText()));
	                      		stmt.setInt   (3,Integer.parseInt(w_sifart.getText()));
	                    		stmt.setString(4,w_dobart.getText());
	                    		stmt.setString(5,w_barcod.getText());
	 
			               		stmt.executeUpdate();

			            		  poruka.setForeground(Color.green.darker());
			            		  poruka.setText("Podaci dodani"); 

		                          rs       .close();
		                          stmt     .close();
		                          stmt_read.close();

		                          return true;
		                          } 
		                    else {
		                    	 poruka.setForeground(Color.red);
		                    	 poruka.setText(Fun.Convert("Dodavanje neuspje{no => Artikal je ve} unesen !"));

		                    	 					rs.close();
		                    	 					stmt.close();
		                    	 					stmt_read.close();
		                    	 					
		                    	 					return false;
		                          }

	                  }
	                catch (Exception sqle) {
	                                       sqle.printStackTrace();
	                                       System.out.println(sqle.getMessage());
	                                       return false;
	                                       }
		   		}

	/**
	 * args needs at least nine entries, indices 0 to 8, or reading them throws
	 * ArrayIndexOutOfBoundsException; p_artikal and w_dali_barcode are passed through to the
	 * constructor.
	 */
	public static void main(String[] args ,JComponent p_artikal,int w_dali_barcode) throws ParseException {
       
    	p_poduzece  = args[0]; // 1
    	p_nivo	   = args[1];
    	p_skladiste = args[2];
    	p_trgovina  = args[3];
    	p_godina    = args[4];
    	p_status    = args[5];

    	p_operater  = args[6]; // 7

    	p_sifpart   = args[7]; // 8
    	p_sifart    = args[8]; // 9

    	// Loads the options that the get calls below read; a failure is only printed and setup
    	// continues.
    	try {
        	 
        	 IniXml.IniXml();
            }
        catch (Exception ep) {
                               ep.printStackTrace();
                             }


	    // Each setting falls back to "N/A" when its key is missing.
	    helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
	    						
	    dbDriver          = IniXml.opcije.get("dbDriver"  , "N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl"     , "N/A");
	    dbUser            = IniXml.opcije.get("dbUser"    , "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	 
	    try {
	      
	    	  String databaseDriverName = dbDriver;
	    	  
	    	  // Loads the driver class by name, then connects. On failure con is left unassigned
	    	  // here and the error is printed; the frame still opens and its queries fail inside
	    	  // their own catch blocks.
	    	  Class.forName(databaseDriverName).newInstance();
	    	  
	        	  con = DriverManager.
	        	              			getConnection ((String) dbUrl
	        	              							, (String) dbUser
	        	              							, (String) dbPassword
	        	              						 );
	         }
	    catch (Exception sqle) {
	                           sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                           }

	  // Built only after con is set, because the constructor already queries tdobart_mp.
	  tf  = new Mp25p10_Dobart(args , p_artikal,w_dali_barcode);

	  // Closing the window with the title-bar button closes con; the Exit button closes it through
	  // its own handler.
	  tf . addWindowListener(new WindowAdapter() {
	                           public void windowClosing(WindowEvent e) {  
	                        	   							try {
	                        	   								con.close();
	                        	   			                    } 
	                        	   		             	catch (Exception sqle) {
		                        	                             			sqle.printStackTrace();
	                        	                                   			System.out.println(sqle.getMessage());
	                        	                                   			}

    		                                	  }
	  });


	  // Sizes the frame to its components before centring it, so Fun.center works with the final
	  // size.
	  tf . pack   ();


	  Fun. center(tf);
	  tf. setVisible(true);
	  tf. toFront();
	 }

}

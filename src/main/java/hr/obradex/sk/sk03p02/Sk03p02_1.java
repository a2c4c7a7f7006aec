/*
 * Shows a form that adds one indicator row to the tindik table for the company, year and unit
 * passed in by the parent window. The constructor reads connection settings through IniXml, opens
 * one JDBC connection kept in con for the window's lifetime, and builds the form on an
 * XmFormLayout. OK runs the field checks in a fixed order, then calls ins_data inside a manual
 * transaction. ins_data first looks for an existing row with the same company, year, indicator and
 * K/D code, and inserts only if it finds none. After any attempt that passes validation, the
 * parent is asked to refresh; Clear resets the fields and Help opens a PDF.
 */
package hr.obradex.sk.sk03p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSx;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

public class Sk03p02_1  extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
    public String  w_prghelp            = "Sk03p02_1";
    public String  helpDirectory        = "";
    public String  databaseDirectory    = "";
    public String  sNameOfPdf           = "";           
    public String  acrobatpath          = "";         
    public String  pdfDirectory         = "";           


	public String  dbDriver             = "";        
	public String  dbUrl                = "";
	public String  dbUser               = "";
	public String  dbPassword           = "";
	
	/**
	 * Opened in the constructor and closed by the window listener; ins_data and the OK handler's
	 * commit and rollback calls all use this one connection.
	 */
	public Connection con;

	/**
	 * Filled from args[0] to args[6] in the constructor and kept as strings; they are parsed with
	 * Integer.parseInt only where used, so a non-numeric value fails there with
	 * NumberFormatException.
	 */
	public String p_poduzece  = "0"; 
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0"; 
	public String p_godina    = "0";
	public String p_status  = "0";
	public String p_operater   = "";
	
	JLabel                    poruka;
	Tkonto_ComboSx            Ckonto;
	String                    werrmsg = "";
	JFormattedTextField  	  w_indikator;                             
	JFormattedTextField       w_konto;
	JFormattedTextField       w_kupdob;
	JFormattedTextField       w_kam;
    JRadioButton 		      w_duguje;
    JRadioButton			  w_potrazuje;
    Tvrkam_Combo              Cvrkam;

    int w_poduzece;
    


	Sk03p02 parent;

	/**
	 * args must hold at least seven entries, in the order of the assignments below; ref is kept so
	 * the OK handler can call pomrefresh on it.
	 */
	public  Sk03p02_1(String[] args,Sk03p02 ref)  {
	        super.setTitle ("Dodavanje indikatora");   
         
	         parent=ref;
	            p_poduzece   =  args[0];
	            p_nivo       =  args[1];
	            p_skladiste  =  args[2];
	            p_trgovina   =  args[3];
	            p_godina     =  args[4];
	            p_status      = args[5];
	            p_operater   =  args[6];
	        
	            /*****************************************************************************
	             * Read properties from INI file 
	             *****************************************************************************/
	             try  {
	            	 // If loading the settings throws, the trace is printed and the constructor
	            	 // goes on, reading each key below with "N/A" passed as the fallback.
	            	 IniXml.IniXml();
	             }
	             catch(Exception ep) {
	            	 			    ep.printStackTrace();
	            	 		   	}
	             helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
	             databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
	             pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
	             acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
	            
	             dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
	             dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
	             dbUser      = IniXml.opcije.get("dbUser", "N/A");
	             dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
	             
		     try  {
	              String  databaseDriverName = dbDriver;    
	              // Loads the configured driver class before asking DriverManager for a
	              // connection; on any failure the trace and message are printed and con stays
	              // null, so later database calls from this window throw.
	              Class.forName(databaseDriverName).newInstance();
                    
	                 
	    		     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                 
		        } catch (Exception sqle) {
                           sqle.printStackTrace();
		  	   	           System.out.println (sqle.getMessage());  
		  	   	}
		
	    		// Closes the shared connection when the window is closed; any exception here,
	    		// including the one when con was never opened, is only printed.
	    		addWindowListener(new WindowAdapter() {
	    		    public void windowClosing(WindowEvent e) {
			       	    try  {
			       	       con.close(); 
			    	        } catch (Exception sqle) {
								    sqle.printStackTrace();
							  	   				 		  	   System.out.println (sqle.getMessage());  
					        }	
					    }
	    		   }
				);
		
	            setSize (550, 280);
	        
	        	       cijeli_brojevi = NumberFormat.getIntegerInstance();
		        	   cijeli_brojevi.setGroupingUsed(false);

	            MaskFormatter mf_naziv1=null;
        	    try {
                    // A mask of one "*" accepts exactly one character of any kind; whether it is K
                    // or D is checked later by ctrl_kupdob.
                    mf_naziv1 = new MaskFormatter("*");
                    
                } catch (ParseException e1) {
	       
	                  e1.printStackTrace();
	            }

                // These patterns do not cap the digit count, so a three-digit indicator or a long
                // konto still parses; the length limits are enforced only in ctrl_indikator and
                // ctrl_konto.
                DecimalFormat findikator = new DecimalFormat("#0");
                DecimalFormat fkonto     = new DecimalFormat("######");
                DecimalFormat f_kam       = new DecimalFormat("#0");
                
        		w_indikator        = new JFormattedTextField(findikator);
        		w_konto            = new JFormattedTextField(fkonto);
        		w_kupdob           = new JFormattedTextField(mf_naziv1);
        		w_kam              = new JFormattedTextField(f_kam);
        	
                // With "#0" a zero shows as "0", so pressing OK on an untouched form stops at the
                // second indicator check, which rejects "0".
                w_indikator.setValue  (new Integer(0));
                w_konto.setValue      (new Integer(0));
                w_kupdob.setValue     (new String(""));
                w_kam.setValue        (new Integer(0));
                
                // Ckonto starts in "K" mode to match the K-kupci choice and is rebuilt whenever
                // w_kupdob loses focus.
                Ckonto= new Tkonto_ComboSx(w_konto,15,p_poduzece,"K");
                Cvrkam= new Tvrkam_Combo(w_kam,15,p_poduzece);


          	    final JLabel l_indikator     = new JLabel(Fun.Convert("Indikator"));
          	    final JLabel l_konto         = new JLabel(Fun.Convert("Konto"));
          	    final JLabel l_kupdob        = new JLabel(Fun.Convert("Kupci / Dobavljači"));
          	    final JLabel l_kam           = new JLabel(Fun.Convert("Kamate"));
    	  
          	    l_indikator.setLabelFor(w_indikator);
          	    l_konto.setLabelFor(w_konto);
          	    l_kupdob.setLabelFor(w_kupdob);
          	    l_kam.setLabelFor(w_kam);

          	    w_indikator.setToolTipText (Fun.Convert("Indikator"));
          	    w_konto.setToolTipText     (Fun.Convert("Konto"));
          	    w_kupdob.setToolTipText    (Fun.Convert("Vrsta simbola K-kupci, D-dobavljači, G - glavna knjiga"));
          	    w_kam.setToolTipText       (Fun.Convert("Kamate  "));
          	    
          	    // Parsed once here; a non-numeric company code in args[0] throws out of the
          	    // constructor.
          	    w_poduzece = Integer.parseInt(p_poduzece);
         
          	    w_indikator.setColumns(2);
          	    w_konto.setColumns(6);
          	    w_kupdob.setColumns(1);
          	    w_kam.setColumns(2);
          	    
          	  w_duguje = new JRadioButton("Duguje");
          	  w_potrazuje= new JRadioButton("Potražuje");
   	            
          	  // Duguje is the default side; the ButtonGroup makes the two buttons mutually
          	  // exclusive, and ins_data stores the choice as 1 for Duguje and 2 for Potražuje.
          	  w_duguje.setSelected(true);
              //Group the radio buttons.
           	  final ButtonGroup group = new ButtonGroup();
          	  group.add(w_duguje);
        	  group.add(w_potrazuje);

            	w_indikator.requestFocus();
            	
  		        poruka = new JLabel(" ");
  		        poruka.setHorizontalAlignment(JLabel.CENTER);
  		        
				poruka.setForeground(Color.green.darker());
  		        // Only a K in either case, spaces trimmed, rebuilds the konto combo with "K"; any
  		        // other text, including an empty field or an invalid letter, rebuilds it with "D".
  		        // Example: "x" gives "D" here even though ctrl_kupdob rejects it later.
  		        w_kupdob.addFocusListener(new FocusAdapter() {
		 		    public void focusLost(FocusEvent e) {
	  		    		 if ( w_kupdob.getText().trim().compareToIgnoreCase("K") == 0 ) {
	  		    		  Ckonto.rebuild(w_konto, p_poduzece, "K");
	  		    		 } else {
	  		    			Ckonto.rebuild(w_konto, p_poduzece, "D");
	  		    		 }	
		 		    }
	 			});


          	  final JPanel textControlsPane = new JPanel();
          	  
              final JButton   wok      =      new JButton(    "OK");
              final JButton   wcancel  = new JButton(Fun.Convert("Clear"));
              final JButton   whelp    = new JButton(Fun.Convert("Pomo}"));
              
              wok.setMnemonic(KeyEvent.VK_O);
              wcancel.setMnemonic(KeyEvent.VK_C);
              whelp.setMnemonic(KeyEvent.VK_H);
              
            
      		           wok.addActionListener ( new ActionListener() {
      		                   public void actionPerformed(ActionEvent e) {
       		                        // Clears the previous message so only the outcome of this
       		                        // click is shown.
       		                        poruka.setText(" ");
       		                        // The checks short-circuit left to right, so only the first
       		                        // failing field gets a message and the focus; the last check
       		                        // matches w_kam against Cvrkam through Fun.ctrl_Combo.
       		                        if (ctrl_indikator()  && ctrl_kupdob() && ctrl_konto() 
     		                       && Fun.ctrl_Combo(poruka,w_kam,l_kam,Cvrkam, false)) {   
       		                       try {
       		            		  		// The duplicate check and the insert run in one
       		            		  		// transaction. It is committed only when ins_data returns
       		            		  		// true; on a duplicate or an SQLException inside it, it
       		            		  		// is rolled back.
       		            		  		con.setAutoCommit(false); 
       		               	            if (ins_data()) {
      		               	            con.commit();
       		               	            } else {
      		               	            con.rollback();
       		               	            }
      		                       }
      		                       catch (Exception sqle) {
      		                           // Reached for exceptions ins_data does not catch itself,
      		                           // such as NumberFormatException from a non-numeric konto or
      		                           // kam, or a failure of setAutoCommit or commit; the work is
      		                           // rolled back and the message shown in a dialog.
      		                           try  {
      		                        	  con.rollback();
      		                        	  con.setAutoCommit(true);
      		                        	  System.out.println ("rollback");
      		                        	  Fun.ErrDialog(null,sqle.getLocalizedMessage());
      		                           } catch (Exception e2) { }
      		                       }
      		              		   // Auto-commit is restored on every path, so later use of the
      		              		   // connection does not stay inside an open transaction.
      		              		   try  {
									 	con.setAutoCommit(true);
      		              		   } catch (Exception e2) { }
      		         	         
      		                       // Runs after every attempt that passed validation, whether the
      		                       // row was inserted, refused as a duplicate or rolled back.
      		                       parent.pomrefresh();
       		                       } //if  
     		                }
      	                 });	              
      		         
      		           
      		         
  		            wcancel.addActionListener ( new ActionListener() {
	                	                 public void actionPerformed(ActionEvent e) {	                	       
	                 				        clear_data();
	                				    }
	             		                }
	             		 			);

 		            whelp.addActionListener ( new ActionListener() {

	         	          	           public void actionPerformed( ActionEvent event) {
	         	                          // Builds the help path from the configured directory and
	         	                          // the program name; for example, a helpDirectory of
	         	                          // /help gives /help/Sk03p02_1.pdf. Fun.run gets it as a
	         	                          // one-element array, and failures are only printed.
	         	                          String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"	};   
 	                                      try {
				                              Fun.run( ppp);
			                              } catch (Exception e) { e.printStackTrace(); }

	         				    }
	                		}
	        	         );
            

       		  JPanel por = new JPanel();
       		  por.setLayout(new GridLayout());
       		  por.add(poruka);
     		  por.setPreferredSize(new Dimension(590,20));
          	//  *************************** CONSTRAINTS  ******************************************  
	            final String[] constraints = new String [] {
  	                "l_indikator.top=form.top+35",
  	                "l_indikator.left=form.left+40",
  	                "w_indikator.top=l_indikator.top",
  	                "w_indikator.left=l_indikator.right+20",
  	                
  	                "l_kupdob.top=l_indikator.bottom+15",
  	                "l_kupdob.left=l_indikator.left",
  	                "w_kupdob.top=l_kupdob.top",
  	                "w_kupdob.right=w_konto.right",
  	                
  	                
  	                "l_konto.top=l_kupdob.bottom+15",
  	                "l_konto.left=l_kupdob.left",
  	                "w_konto.top=l_konto.top",
  	                "w_konto.left=w_indikator.left",
  	                "Ckonto.vcenter=w_konto.vcenter",
  	                "Ckonto.left=w_konto.right+10",
  	                  
  	                "l_kam.top=l_konto.bottom+15",
  	                "l_kam.left=l_konto.left",
  	                "w_kam.top=l_kam.top",
  	                "w_kam.left=w_konto.left",
  	                "Cvrkam.vcenter=w_kam.vcenter",
  	                "Cvrkam.left=Ckonto.left",

  	                "w_duguje.top=w_kam.bottom+15",
  	                "w_duguje.left=form.hcenter-75",
  	              
  	             
  	              "w_potrazuje.top=w_duguje.top",
  	              "w_potrazuje.left=w_duguje.right+20",
  	                
  	            "por.bottom=wcancel.top-4",
  	                "por.hcenter=form.hcenter",
                  
  	                "wok.bottom=form.bottom-8",
  	                "wok.right=form.hcenter-50",
  	            
  	                "wcancel.bottom=wok.bottom",
  	                "wcancel.top=wok.top",
  	                "wcancel.left=wok.right+4",
  	                

  	                "whelp.bottom=wcancel.bottom",
  	                "whelp.top=wcancel.top",
  	                "whelp.left=wcancel.right+4"
  	                
  	          } ;

	            // Each constraint places a named component relative to the form or to another
	            // component; the names passed to textControlsPane.add below are the ones these
	            // strings refer to, so renaming a component means changing both places. For
	            // example, w_kupdob is right-aligned with w_konto, and wcancel and whelp are
	            // chained to the right of wok.
	            final XmFormLayout mfm = new XmFormLayout(constraints);
	            mfm.setDebug(false);
	          		                     
	            textControlsPane.setLayout(mfm);
          	    textControlsPane.setPreferredSize(new Dimension(300,280));

          	    textControlsPane.add ("l_indikator",l_indikator);
          	    textControlsPane.add("w_indikator", w_indikator);
          	    
          	    textControlsPane.add ("l_kupdob",l_kupdob);
        	    textControlsPane.add("w_kupdob", w_kupdob);

          	    textControlsPane.add ("l_konto",l_konto);
          	    textControlsPane.add("w_konto", w_konto);
          	    textControlsPane.add("Ckonto", Ckonto);
          	    
          	    textControlsPane.add ("l_kam",l_kam);
          	    textControlsPane.add("w_kam", w_kam);            
          	    textControlsPane.add("Cvrkam", Cvrkam);
          	    
	            textControlsPane.add("w_duguje", w_duguje);
          	    textControlsPane.add("w_potrazuje", w_potrazuje);
  	  		    textControlsPane.add("por",por);
          	    textControlsPane.add("wcancel",wcancel);
          	    textControlsPane.add("whelp",whelp);
          	    textControlsPane.add("wok",wok);

      			setContentPane(textControlsPane);

      		   	Fun.center(this);
		  	
	}
	  /**
	   * Required by ActionListener; each button uses its own anonymous listener, so this body does
	   * nothing.
	   */
	  public void actionPerformed(ActionEvent e) {
	  	        }
	  			   

	  /**
	   * Resets the four input fields but leaves the Duguje/Potražuje choice and the message as
	   * they are. w_kupdob gets a single space, which ctrl_kupdob trims to empty and reports as
	   * missing. The Clear handler ignores the returned value.
	   */
	  private boolean  clear_data() {
		  			 w_indikator.setValue  (new Integer(0));
		  			 w_konto.setValue      (new Integer(0));
		  			 w_kupdob.setValue     (new String(" "));
		  		     w_indikator.requestFocus();
		  		     w_kam.setValue        (new Integer(0));
		  		     return true;
	  }
	  
	  /**
	   * Checks the displayed text, not the committed value, in this order: not empty, not exactly
	   * "0", at most two characters. Example: "05" passes all three and ins_data parses it as 5;
	   * "123" fails the length check.
	   */
	  private  boolean  ctrl_indikator() {
	    	    if (w_indikator.getText().trim().length()  == 0 ) {
		    	   w_indikator.requestFocus();
		    	   poruka.setText(Fun.Convert("Unos indikatora je obavezan !"));
		    	   return false;
		        }
	    	    else if (w_indikator.getText().trim().compareTo("0")  == 0 ) {
		    	   w_indikator.requestFocus();
		    	   poruka.setText(Fun.Convert("Indikator ne može biti 0"));
		    	   return false;
		        }
	    	    else if (w_indikator.getText().trim().length() > 2) {
		    	   w_indikator.requestFocus();
		    	   poruka.setText(Fun.Convert("Indikator smije biti najviše dvoznamenkast"));
		    	   return false;
		        }

		        else {
	                 return true;
	             }
	  }
	  
	  /**
	   * Accepts exactly one character after trimming, K or D in either case; ins_data stores it
	   * upper-cased, so "d" is saved as "D".
	   */
	  private  boolean  ctrl_kupdob() {
	    	    if (w_kupdob.getText().trim().length()  == 0 ) {
		    	   w_kupdob.requestFocus();
		    	   poruka.setText(Fun.Convert("Unos je obavezan K-kupci ili D-dobavljači !"));
		    	   return false;
		        }
	    	    else if (w_kupdob.getText().trim().length() > 1) {
		    	   w_kupdob.requestFocus();
		    	   poruka.setText(Fun.Convert("Kupci/Dobavljači mogu imati najvi{e 1 mjesto !"));
		    	   return false;
		        }
	    	    else if (w_kupdob.getText().trim().compareToIgnoreCase("K") != 0
	    	    	  && w_kupdob.getText().trim().compareToIgnoreCase("D") != 0 ) {
			    	   w_kupdob.requestFocus();
			    	   poruka.setText(Fun.Convert("Može samo K-kupci ili D-dobavljači !"));
			    	   return false;
			    }
		        else {
	                 return true;
	             }
	  }

	  /**
	   * Requires exactly six characters after trimming but does not check that they are digits; a
	   * six-character value with a non-digit makes Integer.parseInt in ins_data throw, and the OK
	   * handler's outer catch rolls back and reports it.
	   */
	  private  boolean   ctrl_konto() {
  	    if (w_konto.getText().trim().length()  == 0 ) {
	    	w_konto.requestFocus();
	    	poruka.setText(Fun.Convert("Unos konta je obavezan"));
	    	return false;
        }
  	    else if (w_konto.getText().trim().length()  != 6) {
	    	w_konto.requestFocus();
	    	poruka.setText(Fun.Convert("Konto mora biti dužine 6 mjesta"));
	    	return false;
        }
		else {
             return true;
		     }
		}
	

	  /**
	   * Runs inside the transaction opened by the OK handler and returns false on a duplicate or
	   * an SQLException, so the caller rolls back. The lookup keys on company, year, indicator and
	   * K/D code but not on oj, so an indicator already used with the same code in another unit is
	   * refused. Example: an existing row with oj 3 produces the message ending "oj = 3".
	   */
	  private   boolean ins_data() {
	        try  {
	        	
	        	PreparedStatement stmt = con.prepareStatement("insert into tindik (poduzece, godina, oj, indik, konto, dugpot, kupdob, kam) values (?,?,?,?,?,?,?,?)");
		        String sql = "select * from tindik "
                          + " where poduzece =  ? "
                          + "   and godina   =  ? "
                          + "   and indik    =  ? "
                          + "   and kupdob   =  ?";
                         
	      		PreparedStatement stmt_read = con.prepareStatement(sql);
	      		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	      		stmt_read.setInt(2, Integer.parseInt(p_godina));
	      		stmt_read.setInt(3, Integer.parseInt(w_indikator.getText()));
	      		stmt_read.setString(4, w_kupdob.getText().trim().toUpperCase());

                ResultSet rs = stmt_read.executeQuery();
                
   	            // One matching row is enough to refuse the insert; the message turns red and stays
   	            // red for later messages until a successful insert sets it back to green.
   	            if (rs.next() ) {
   	            	int pom_oj  =  Fun.myGetInt(rs,"oj");
		    	    poruka.setForeground(Color.red);   		    	   
		    	    poruka.setText(Fun.Convert("Indikator ve} postoji na oj = "+pom_oj));
		    	    stmt_read.close();
		    	    return false;
		    	}
   	            else {
   				 
			    	// Values follow the column order of the insert: oj takes the unit code from
			    	// p_trgovina, and konto and kam are parsed from their field text. A
			    	// non-numeric value throws NumberFormatException out of this method, because
			    	// the catch below handles only SQLException.
			    	stmt.setInt(1, Integer.parseInt(p_poduzece));
			    	stmt.setInt(2, Integer.parseInt(p_godina));
			    	stmt.setInt(3, Integer.parseInt(p_trgovina));
			    	stmt.setInt(4, Integer.parseInt(w_indikator.getText())); 
			    	stmt.setInt(5, Integer.parseInt(w_konto.getText().trim().toUpperCase()));
 		         	 if ( w_duguje.isSelected()  ) {
		  		         stmt.setInt(6, 1);
		  		      } else {
		  		    	 stmt.setInt(6, 2);
		  		      }
 		         	stmt.setString(7, w_kupdob.getText().trim().toUpperCase());
 		         	stmt.setInt(8, Integer.parseInt(w_kam.getText().trim()));
			    	
				    stmt.executeUpdate();
				    
			    	poruka.setForeground(Color.green.darker());   		    	   
			    	poruka.setText("Podaci dodani");
			    	
                    stmt_read.close();
   	            } 

         } catch (SQLException sqle) {
             // Prints the error details and shows them in a dialog; returning false makes the
             // caller roll back.
             sqle.printStackTrace();		 		  	   
		  	 System.out.println (sqle.getMessage());  
		  	 System.out.println (sqle.getErrorCode());  
		  	 System.out.println (sqle.getSQLState());  
		  	 Fun.ErrDialog(null,sqle.getLocalizedMessage());
		  	 return false;
		  }	
	  
	      // Reached only after a successful insert; the caller commits on true.
	      return true;
	  }



	  
	  
	  /**
	   * Not a JVM entry point, since it also takes the parent window; a caller uses it to build
	   * this window with its seven arguments and show it.
	   */
	  public static void  main(String[] args,Sk03p02 ref) {	 
		  JFrame frame = new Sk03p02_1(args,ref);
		  frame.setVisible(true);
		 }	

}

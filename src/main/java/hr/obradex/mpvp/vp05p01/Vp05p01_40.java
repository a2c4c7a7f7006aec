/*
 * Builds a form where the user sets ranges of article code, tax code and goods group, plus a
 * zero-quantity option, and passes them on to Vp05p01_41 as a positional string array when the
 * print button is pressed. The seven launch arguments are copied into fields by both the
 * constructor and main_1, and every button handler reads them back from those fields. main_1 loads
 * settings through IniXml, opens a JDBC connection in con, and then builds and shows the frame;
 * the connection is closed when that window closes. Each article field records itself in p_artikal
 * when it loses focus, and that field is handed to Mp25p01_art by the Artikli button.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame implements ActionListener with an empty actionPerformed; each button instead gets its
 * own anonymous listener in the constructor.
 */
public class Vp05p01_40 extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Vp05p01_40";

	/**
	 * Read from IniXml in both the constructor and main_1; the help handler uses the value the
	 * constructor read on the frame that is shown.
	 */
	public String helpDirectory="";

	public String databaseDirectory="";

	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings filled in main_1 and used once there to open con.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened in main_1 and closed by the window listener of the frame main_1 shows. If opening
	 * failed, con stays null, and the exception from close is caught and printed.
	 */
	public Connection con;
	public String naziv_cjenika="Rekapitulacija primki";

	/**
	 * Set in main_1 to a second instance built from the same args; that instance is sized, centred
	 * and shown.
	 */
	public JFrame frame;

	/**
	 * Instantiates parametri 
	 */

	public String p_poduzece = "0";
	/**
	 * Together with p_poduzece above, these hold args[0] to args[6] in order as plain strings; the
	 * initial values last only until the constructor overwrites them.
	 */
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   ="0";
	public String p_operater    = "";
	/**
	 * Rebuilt on each print click and sent as par[14]; it always ends up as " order by sifart"
	 * because useOrder is fixed at 0.
	 */
	public String w_filter      = ""; 
	//************************
    protected JLabel poruka;
    public String werrmsg=" ";
    // ******************************
      public JFormattedTextField w_sifartod;
      /**
       * Range fields: article codes use a nine-digit integer pattern and the other codes a
       * four-digit one. The handlers pass the fields' text, not their values.
       */
      public JFormattedTextField w_sifartdo;
      public JFormattedTextField w_sifporod;
      public JFormattedTextField w_sifpordo;
      public JFormattedTextField w_robod;
      public JFormattedTextField w_robdo;
      
      /**
       * Declared final, so the constructor must assign it exactly once; that happens where the
       * button row is built.
       */
      public final JButton wartikli;
      /**
       * Each combo is built with its matching range field, the number 15 and the company argument.
       * The goods-group combos take the company as an int.
       */
      public Tporez_Combo Csifporod;
      public Tporez_Combo Csifpordo;
      public Trobgrup_Combo Crobod;
      public Trobgrup_Combo Crobdo;
      /**
       * b_sifart starts selected and is read by the print handler as par[13]: "0" when selected,
       * "1" otherwise.
       */
      public JCheckBox b_sifart;
      public JCheckBox b_nazart;
      /**
       * Static, so every instance shares it. Each article field sets it on focusLost. It stays
       * null until one of those fields has lost focus.
       */
      public static JComponent p_artikal;
    
//**************************************
	public Vp05p01_40(String[] args) {

		// Frame  section
		super.setTitle(Fun.Convert(
		"[tampa stanja minimalnih zaliha VP"));	
		//     --  Ucitavanje parametara
				try {
					// Settings load before helpDirectory is read. A failure is only printed, and
					// the read below still runs.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
		}
			helpDirectory =IniXml.opcije.get("helpDirectory","N/A");

		
        
				// There is no length check, so fewer than seven args throws
				// ArrayIndexOutOfBoundsException here and the frame is never built.
				p_poduzece = args[0];
				p_nivo     = args[1];
				p_skladiste= args[2];
				p_trgovina = args[3];
				p_godina   = args[4];
				p_status   = args[5];
				p_operater = args[6];

			        // Neither pattern groups digits or shows fractions; for example, f_sifart
			        // shows 999999999 as "999999999".
			        DecimalFormat f_sifart=new DecimalFormat("########0"); 	   
			        DecimalFormat f_sifrogr=new DecimalFormat("###0"); 	   
			        w_sifartod = new JFormattedTextField(f_sifart);
			        w_sifartdo = new JFormattedTextField(f_sifart);
			        w_sifporod = new JFormattedTextField(f_sifrogr);
			        w_sifpordo = new JFormattedTextField(f_sifrogr);
			        w_robod    = new JFormattedTextField(f_sifrogr);
			        w_robdo    = new JFormattedTextField(f_sifrogr);	
			        b_sifart= new JCheckBox();
			        b_nazart= new JCheckBox();
			        
			        // The defaults cover the widest range each pattern allows: 0 to 999999999 for
			        // articles and 0 to 9999 for tax and goods groups. An untouched form therefore
			        // passes the full nine- and four-digit ranges.
			        w_sifartod.setValue(new Integer(0));
			        w_sifartdo.setValue(new Integer(999999999));
			        w_sifporod.setValue(new Integer(0));
			        w_sifpordo.setValue(new Integer(9999));
			        w_robod.setValue(new Integer(0));
			        w_robdo.setValue(new Integer(9999));

			        
			        Csifporod = new Tporez_Combo(w_sifporod,    15, p_poduzece); 
					Csifpordo = new Tporez_Combo(w_sifpordo,    15, p_poduzece);
					// Integer.parseInt throws NumberFormatException here if args[0] is not a whole
					// number, which aborts construction.
					Crobod   = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
						Crobdo   = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

			        
			        JLabel w_sifartodLabel= new JLabel(Fun.Convert("Od artikla "));
			        JLabel w_sifartdoLabel= new JLabel(Fun.Convert("Do artikla"));
			        JLabel w_sifporodLabel= new JLabel(Fun.Convert("Od poreza "));
			        JLabel w_sifpordoLabel= new JLabel(Fun.Convert("Do poreza "));
			        JLabel w_robodLabel= new JLabel(Fun.Convert("Od robne grupa ")); 
			        JLabel w_robdoLabel= new JLabel(Fun.Convert("Do robne grupe "));  
			        JLabel b_sifartLabel= new JLabel(Fun.Convert("Artikli sa količinom 0 "));    
			        JLabel b_nazartLabel= new JLabel(Fun.Convert("Sort po nazivu artikla"));    		        

	        
			        w_sifartodLabel.setLabelFor(w_sifartod);
			        w_sifartdoLabel.setLabelFor(w_sifartdo);
			        w_sifporodLabel.setLabelFor(w_sifporod);
			        w_sifpordoLabel.setLabelFor(w_sifpordo);
			        w_robodLabel.setLabelFor(w_robod);
				    w_robdoLabel.setLabelFor(w_robdo);
				    b_sifartLabel.setLabelFor(b_sifart);
				    b_nazartLabel.setLabelFor(b_nazart);

				    
			        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));       	   
			        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
				    w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
				    w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
					w_robod.setToolTipText   (Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
					w_robdo.setToolTipText   (Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
				    b_sifart.setToolTipText  (Fun.Convert("Da li da {tampa i artikle s količinom 0"));
				    b_nazart.setToolTipText  (Fun.Convert("Da li da sortira po nazivu artikla"));


				    w_sifartod.setColumns(5);
					w_sifartdo.setColumns(5);
					w_sifporod.setColumns(3);
					w_sifpordo.setColumns(3);
					w_robod.setColumns(3);
					w_robdo.setColumns(3);
					
					b_sifart.setSelected(true);
					b_nazart.setSelected(false);
					
					
					// error  message 
					poruka = new JLabel("                                       ");
					// The label starts as a run of spaces so it takes up width in the grid before
					// any message is shown.
					poruka.setHorizontalAlignment(JLabel.CENTER);
					poruka.setForeground (Color.red);
					poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
						  
				  
					// Clicking a button takes focus away from the field, so focusLost fires first.
					// For example, typing in Do artikla and then clicking Artikli leaves p_artikal
					// set to w_sifartdo.
					w_sifartod.addFocusListener(new FocusAdapter() {
						@Override
						public void focusLost(FocusEvent e) {						
							p_artikal= w_sifartod;    	        	        	        
			        }
			    });
		    
					w_sifartdo.addFocusListener(new FocusAdapter() {
			        @Override
			        public void focusLost(FocusEvent e) {						
			        	p_artikal= w_sifartdo;    	        	        	        
			        }
			    });
		        
					
			        JPanel textControlsPane = new JPanel();
				        GridBagLayout gridbag   = new GridBagLayout();
			        // One constraints object is reused for every component. setConstraints stores
			        // a copy, so later changes to c leave earlier components where they are, but
			        // any setting not reset (insets, anchor) carries over to later components.
			        GridBagConstraints c    = new GridBagConstraints();
			        // This left inset of 5 applies to every cell, because c is never reset.
			        c.insets.left=5;

			        textControlsPane.setLayout(gridbag);
			        c.anchor= GridBagConstraints.WEST;
					c.fill = GridBagConstraints.NONE;      //reset to default
					c.weightx = 0.0;               //reset to default
					c.weighty = 0.0;               //reset to default
					
					c.gridx = 0;
					c.gridy = 0;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_sifartodLabel, c);
					textControlsPane.add(w_sifartodLabel);
					
					c.gridx = 1;
					c.gridy = 0;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_sifartod, c);
			        textControlsPane.add(w_sifartod);					
			        
			        c.gridx = 0;
					c.gridy = 1;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_sifartdoLabel, c);
					textControlsPane.add(w_sifartdoLabel);
					
					c.gridx = 1;
					c.gridy = 1;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_sifartdo, c);
			        textControlsPane.add(w_sifartdo);					
			        
			        c.gridx = 0;
					c.gridy = 2;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_sifporodLabel, c);
					textControlsPane.add(w_sifporodLabel);
					
					c.gridx = 1;
					c.gridy = 2;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_sifporod, c);
			        textControlsPane.add(w_sifporod);
	        
			        c.gridx = 2;
					c.gridy = 2;
					c.gridwidth = 1;
					c.gridheight = 1;
					
			        gridbag.setConstraints(Csifporod, c);
			        textControlsPane.add(Csifporod);
			        
			        c.gridx = 0;
					c.gridy = 3;
					c.gridwidth = 1;
					c.gridheight = 1;
					gridbag.setConstraints(w_sifpordoLabel, c);
					textControlsPane.add(w_sifpordoLabel);
					
					c.gridx = 1;
					c.gridy = 3;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_sifpordo, c);
			        textControlsPane.add(w_sifpordo);

					c.gridx = 2;
					c.gridy = 3;
					c.gridwidth = 1;
					c.gridheight = 1;
					
			        gridbag.setConstraints(Csifpordo, c);
			        textControlsPane.add(Csifpordo);
			        

			        c.gridx = 0;
					c.gridy = 4;
					c.gridwidth = 1;
					c.gridheight = 1;
					gridbag.setConstraints(w_robodLabel, c);
					textControlsPane.add(w_robodLabel);
					
					c.gridx = 1;
					c.gridy = 4;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_robod, c);
			        textControlsPane.add(w_robod);

					c.gridx = 2;
					c.gridy = 4;
					c.gridwidth = 1;
					c.gridheight = 1;
					
			        gridbag.setConstraints(Crobod, c);
			        textControlsPane.add(Crobod);
			        
			        c.gridx = 0;
					c.gridy = 5;
					c.gridwidth = 1;
					c.gridheight = 1;
					gridbag.setConstraints(w_robdoLabel, c);
					textControlsPane.add(w_robdoLabel);
					
					c.gridx = 1;
					c.gridy = 5;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(w_robdo, c);
			        textControlsPane.add(w_robdo);

					c.gridx = 2;
					c.gridy = 5;
					c.gridwidth = 1;
					c.gridheight = 1;
					
			        gridbag.setConstraints(Crobdo, c);
			        textControlsPane.add(Crobdo);
			              
			        c.gridx = 0;
					// Rows 6 to 8 are empty, and GridBagLayout gives empty rows no height, so this
					// row sits directly under the goods-group rows.
					c.gridy = 9;
					c.gridwidth = 1;
					c.gridheight = 1;
					gridbag.setConstraints(b_sifartLabel, c);
					textControlsPane.add(b_sifartLabel);
					
					c.gridx = 1;
					c.gridy = 9;
					c.gridwidth = 1;
					c.gridheight = 1;
			        gridbag.setConstraints(b_sifart, c);
			        textControlsPane.add(b_sifart);
					
//message text	  
					
					c.gridwidth = GridBagConstraints.REMAINDER; 
					// REMAINDER makes the message label span the rest of its row, and CENTER
					// centres it. This is the last placement, so the changed anchor affects
					// nothing else.
					c.anchor = GridBagConstraints.CENTER;             //reset to default
					c.gridx = 0;
					c.gridy = 13;
					gridbag.setConstraints(poruka, c);
					textControlsPane.add(poruka);
					
					  textControlsPane.setBorder(
								  BorderFactory.createCompoundBorder(
								  BorderFactory.createTitledBorder(""),
								  BorderFactory.createEmptyBorder(5,5,5,5))); 
					 
// EOF textControlspane containing all the labels and entry boxes
					
					JPanel leftPane = new JPanel();  
					
						BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);				
						leftPane.setLayout(leftBox);
						leftPane.add(textControlsPane);
						
/////***************
						
				     JPanel p=new JPanel();
				     wartikli = new JButton("Artikli");
	                 JButton wcancel=new JButton(Fun.Convert("Clear"));
					 JButton whelp=new JButton(Fun.Convert("Pomo}"));
				     JButton wstampa1 =new JButton(Fun.Convert("[tampa"));

				        	// These mnemonics trigger the buttons with Alt+H, Alt+A and Alt+P.
				        	whelp.setMnemonic(KeyEvent.VK_H);
				        	wartikli.setMnemonic(KeyEvent.VK_A);
				        	wstampa1.setMnemonic(KeyEvent.VK_P);
				        	wstampa1.addActionListener (new ActionListener ()
				        	{
				        	    // Fills slots 0 to 14 of a 19-slot array and calls
				        	    // Vp05p01_41.main; slots 15 to 18 stay empty strings. With an
				        	    // untouched form, par[7] to par[12] are "0", "999999999", "0",
				        	    // "9999", "0", "9999", par[13] is "0" and par[14] is " order by
				        	    // sifart".
				        	    public void actionPerformed (ActionEvent e) {
				        	    	
				        	    	int useOrder=0;				        	    	
				        	    	// w_filter is cleared first so that repeated clicks do not
				        	    	// append the order clause more than once.
				        	    	w_filter ="";
				      				
				        	    	if (useOrder==0) {
				        	    		w_filter +=" order by sifart";
				        	    	}
				        	    	
				        	    	String[] par= new String[] {"","","","","","","","","","","","","","","","","","",""};		        	        		
				        	    	par[0]=p_poduzece;
				        	    	par[1]=p_nivo;
				        	    	par[2]=p_skladiste;
				        	    	par[3]=p_skladiste;
				        	    	par[4]=p_godina;
				        	    	par[5]=p_status;
				        	    	par[6]="Vp05p01_20";
				        	    	
				        	    try {
				        	        	par[6]=p_operater;
				        	        	// getText returns the displayed text, so an edit that has
				        	        	// not been committed is passed exactly as typed.
				        	        	par[7]=w_sifartod.getText();
				        	        	par[8]=w_sifartdo.getText();
				        	        	par[9]=w_sifporod.getText();
				        	        	par[10]=w_sifpordo.getText();
				        	        	par[11]=w_robod.getText();
				        	        	par[12]=w_robdo.getText();
				        	        	if(b_sifart.isSelected()) {
				                           par[13]="0";
				                        } else {
				                       	   par[13]="1";	
				                        }
				                        par[14]=w_filter;
				                        // If main throws, the catch prints the stack trace and
				                        // skips the reset of the message label below.
				                        Vp05p01_41 myprg=new Vp05p01_41();

				        	        	    myprg.main(par);
				        	        	    
				        	        	    poruka.setForeground (Color.red);
				        	    		    poruka.setText(Fun.Convert("   "));

				        

				        	    }  catch ( Exception ep2 ) {
				        	        ep2.printStackTrace();
				        	    } // Eof catch
				        	}
				        	});
				        	
				        wartikli.addActionListener (new ActionListener ()
				        {
				           public void actionPerformed (ActionEvent e) {
		    	    	// Builds a nine-slot array: the six context values, the operator in
		    	    	// par[6], and "0" in par[7] and par[8]. It is passed to Mp25p01_art
		    	    	// together with p_artikal.
		    	    	String[] par= new String[] {"","","","","","","","",""};		        	        		
		    	    	par[0]=p_poduzece;
		    	    	par[1]=p_nivo;
		    	    	par[2]=p_skladiste;
		    	    	par[3]=p_trgovina;
		    	    	par[4]=p_godina;
		    	    	par[5]=p_status;
		    	    	par[6]="Mp30p01_1";
		    	    	
		    	    try {
		    	    	par[6]=p_operater;
		    	        par[7]="0";
		    	        par[8]="0";
	                    
        	    

		    	        // p_artikal may still be null here if neither article field has lost focus
		    	        // yet.
		    	        Mp25p01_art.main(par,p_artikal);
		    	   
                    
                    	 
                    	    poruka.setForeground (Color.red);
                    	    poruka.setText(Fun.Convert(" "));

		    	    }  catch ( Exception ep2 ) {
		    	        ep2.printStackTrace();
		    	    } // Eof catch

		    	}
		    	});

		    	wcancel.addActionListener (new ActionListener () {
				     public void actionPerformed (ActionEvent e) {}});
				 
			      	 whelp.addActionListener (new ActionListener () {
							     public void actionPerformed (ActionEvent event) {
							    	 // The path is joined by plain concatenation; for example, a
							    	 // helpDirectory of "help" gives "help/Vp05p01_40.pdf".
							    	 // Failures from Fun.run are only printed.
							    	 String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
							 	        Fun.MyDebug("helpDirectory="+helpDirectory);
							 	        	try {
												Fun.run(ppp);
											} catch (Exception e) {
												e.printStackTrace();
											}
							 	    }} );
			      	
								 p.add(wartikli);
								 p.add(whelp);
							     p.add(wstampa1);
							     
			      	 			
			      	 			// The horizontal box lays out the buttons in the order they were
			      	 			// added: Artikli, help, print.
			      	 			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);					 
								p.setLayout(leftBox1);
					
					JPanel contentPane = new JPanel();  
					
					// The content pane stacks the field panel above the button row.
					BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);					
					contentPane.setLayout(box);
					contentPane.add(leftPane);
					contentPane.add(p);
					setContentPane(contentPane);
				
	}
		/**
		 * This method exists to satisfy ActionListener; none of the components here registers the
		 * frame itself as a listener.
		 */
		@Override
	public void actionPerformed(ActionEvent e) {}
				
			  /**
			   * Runs on the instance main has already built. It copies args again, reloads
			   * settings, opens the connection, and then builds and shows a new frame. The
			   * settings must be loaded before connecting, because dbDriver, dbUrl, dbUser and
			   * dbPassword come from them.
			   */
			  public void main_1(String[] args){
				  p_poduzece = args[0];
					p_nivo     = args[1];
					p_skladiste= args[2];
					p_trgovina = args[3];
					p_godina   = args[4];
					p_status   = args[5];
					p_operater = args[6];
				
				  try {
						IniXml.IniXml();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					
					helpDirectory =IniXml.opcije.get("helpDirectory","N/A");
					databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
					pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
					acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

					dbDriver = IniXml.opcije.get("dbDriver","N/A");
					dbUrl = IniXml.opcije.get("dbUrl","N/A");
					dbUser = IniXml.opcije.get("dbUser","N/A");
					dbPassword = IniXml.opcije.get("dbPassword","N/A");
					// Joined without a separator; for example, a pdfDirectory of "out/" gives
					// "out/Rekapitulacija primki.pdf". Nothing else in this class reads the
					// result.
					sNameOfPdf            = pdfDirectory+naziv_cjenika+".pdf";
					
					try {
						String databaseDriverName = dbDriver;

						// Loads and instantiates the configured driver class before getConnection
						// is called. Any failure in either step is printed, and con stays null.
						Class.forName(databaseDriverName).newInstance ();
						con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
								  
							}
							// create and set up the window

					frame = new Vp05p01_40(args);
					// Closes the shared connection when the user closes the window. The exception
					// from a null or already closed con is caught and printed.
					frame.addWindowListener(new WindowAdapter() {
				        public void windowClosing(WindowEvent e) {
				          try {
							con.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
				          
				        }
				      }
				    );
					// The frame is given a fixed 700 by 300 size and is centred by Fun.center
					// before it becomes visible.
					frame.setSize(700, 300);
	         		Fun.center(frame);
					frame.setVisible(true);	
					}
		
// Main ********************************************************************			   
	
public static void main(String[] args){
		
		System.out.println("Eto mainnnnnnnn");						
		// This instance is never shown; it only runs main_1, which builds and shows its own frame.
		// The constructor therefore runs twice, once per instance.
		Vp05p01_40 m=new Vp05p01_40(args);
		m.main_1(args);
		

}	

}

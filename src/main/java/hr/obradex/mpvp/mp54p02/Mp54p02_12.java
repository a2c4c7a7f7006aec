/*
 * Shows a Swing form that collects report filters (date range, optional warehouse range, customer
 * code, transaction-type code range and amount range) and hands them as strings to Mp54p02_8.main
 * when the print button is pressed. main builds one instance and calls main_1 on it. main_1 loads
 * settings from IniXml, opens a JDBC connection and reads a flag from table tchk. It then builds
 * and shows a second instance, passing the flag in args[8]; the constructor uses it to decide
 * whether the warehouse row appears. The connection belongs to the first instance and is closed
 * when the shown window closes.
 */
package hr.obradex.mpvp.mp54p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each button gets its own
 * anonymous listener inside the constructor instead.
 */
public class Mp54p02_12  extends MyJFrame  implements ActionListener  {
     
     			/**
     			 * Base name of the help document; the help button opens helpDirectory + "/" + this
     			 * + ".pdf".
     			 */
     			public String w_prghelp			   = "Mp54p02_12";  
     			/**
     			 * These settings are filled from IniXml.opcije by the constructor and again by
     			 * main_1, with "N/A" as the value when a key is absent.
     			 */
     			public String helpDirectory        = "";
     		 	public String databaseDirectory     = "";
     		 	public String sNameOfPdf           = "";	
     		 	public String acrobatpath          = "";
     		 	public String pdfDirectory         = "";	
     		 	public String dbDriver             = "";
     		 	public String dbUrl                = "";
     		 	public String dbUser               = "";
     			public String dbPassword           = "";
     			/**
     			 * Opened only in main_1 and used by read_chk; it stays null if the driver or login
     			 * fails, and the instance built by the constructor alone never opens it.
     			 */
     			public Connection con     ;
     			public String naziv_cjenika        = "";
     		    public String dateFormat           = "dd/MM/yyyy";
     		
     		    public JFrame frame;
     		   /**
     		    * Copied from args[0] to args[6]; p_trgovina must hold integer text because the
     		    * constructor parses it to seed both warehouse fields.
     		    */
     		   public String p_poduzece     = "0";
     		   public String p_nivo         = "0";
     		   public String p_skladiste    = "0";
     		   public String p_trgovina     = "0";
     		   public String p_godina       = "0";
     		   public String p_status       = "0";
     		   public String p_operater     = "";
     		   public String w_filter       = "";

     			/**
     			 * Red, centred message line spanning grid row 13; the print action resets it to a
     			 * blank after launching the report.
     			 */
     			protected JLabel poruka;
     			public String werrmsg        = " ";
     		   /**
     		    * Each formatted field's getText() supplies one slot of the parameter array built
     		    * by the print button.
     		    */
     		   public    JFormattedTextField w_sifpart;
     			 public   JFormattedTextField w_sifsklaod;
     		 public   JFormattedTextField w_sifsklado;
     		 public   JFormattedTextField w_datumod;
     		 public   JFormattedTextField w_datumdo;
     		 public   JFormattedTextField w_sifpromod;
     		 public   JFormattedTextField w_sifpromdo;
     		 /**
     		  * Each combo is built around one of the code fields and a width of 15, alongside the
     		  * field in the same grid row.
     		  */
     		 public   TvrpromMpi_Combo Csifpromod;
     		 public   TvrpromMpi_Combo Csifpromdo;
     		 public   JFormattedTextField w_iznosod;
     		 public   JFormattedTextField w_iznosdo;
     		 public   Tpartner_Combo Csifpart;
     		 public   static   JComponent p_artikal;
     		 /**
     		  * Only the value 1 adds the warehouse range row; any other value leaves it out, and
     		  * the warehouse fields then keep their store-code defaults.
     		  */
     		 public   int w_dali_skladiste = 0;
     		public   JCheckBox b_donos;
     		public Mp54p02_12(String[] args) {  
     			super.setTitle("Rekapitulacija računa MP po artiklima");
     			
     			
     		       // At least seven arguments are required; fewer make these reads throw
     		       // ArrayIndexOutOfBoundsException before the window exists.
     		       p_poduzece    = args[0];
     		       p_nivo        = args[1];
     		       p_skladiste   = args[2];
     		       p_trgovina    = args[3];
     		       p_godina      = args[4];
     		       p_status      = args[5];
     		       p_operater    = args[6];
     			 try {	
     				  // A failure to load the settings is only printed, and construction goes on
     				  // to the reads below.
     				  IniXml.IniXml() ;
     			     }
     			 catch(Exception ep) { ep.printStackTrace(); } 
     			 helpDirectory        =   IniXml.opcije.get("helpDirectory", "N/A");     
     		       databaseDirectory    =   IniXml.opcije.get("databaseDirectory", "N/A");
     		       pdfDirectory         =   IniXml.opcije.get("pdfDirectory", "N/A");
     		       acrobatpath          =   IniXml.opcije.get("acrobatpath", "N/A");
     			     dbDriver             =   IniXml.opcije.get("dbDriver", "N/A");
     			     dbUrl                =   IniXml.opcije.get("dbUrl", "N/A");
     		   	   dbUser               =   IniXml.opcije.get("dbUser", "N/A");
     			     dbPassword           =   IniXml.opcije.get("dbPassword", "N/A");
     		       // One pattern serves both date fields, so the text sent to the report is in
     		       // this pattern, for example "05/03/2024" for "dd/MM/yyyy".
     		       dateFormat           =   IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     		       sNameOfPdf           = 	pdfDirectory + naziv_cjenika+".pdf";
     		       
     		       try {
     		    		  // A missing args[8] and a non-numeric one both end in the catch and give
     		    		  // 0. "1" shows the warehouse row, while "x" hides it.
     		    		  w_dali_skladiste=Integer.parseInt(args[8]);
     		       } catch(Exception sqle)
     		  		 {
     		  	            w_dali_skladiste=0;
     		  	   	     }
     			    // These patterns print integers without grouping (1234 shows as "1234") and
     			    // amounts with exactly two decimals (5 shows as "5.00").
     			    DecimalFormat f_sifpart = new DecimalFormat("#####0");		 	   	     
     			    DecimalFormat f_sifskla = new DecimalFormat("###0");		
     			     DecimalFormat f_sifprom = new DecimalFormat("###0");	
     		   		DecimalFormat f_iznos = new DecimalFormat("#######0.00");		 		
     		 		   w_sifpart        = new JFormattedTextField(f_sifpart);
     		   		    w_sifsklaod      = new JFormattedTextField(f_sifskla);
     		        w_sifsklado      = new JFormattedTextField(f_sifskla);
     		        w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     		     w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     		   w_sifpromod     = new JFormattedTextField(f_sifprom);
     		      w_sifpromdo     = new JFormattedTextField(f_sifprom);
     		       w_iznosod     = new JFormattedTextField(f_iznos);
     		       w_iznosdo     = new JFormattedTextField(f_iznos);
     		      w_sifpart.setValue(new Integer(0));
     	   		      // Both ends of the warehouse range start at the store code, so "12" gives
     	   		      // the range 12 to 12; non-numeric text throws NumberFormatException out of
     	   		      // the constructor.
     	   		      w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
     	   		   w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));
     	   		    // Both dates start as today, so the default report covers a single day.
     	   		    w_datumod.setValue(new Date());
     	   		     w_datumdo.setValue(new Date());
     	   		   // The range 0 to 9999 spans every code the "###0" fields would normally hold,
     	   		   // so by default no transaction type is excluded.
     	   		   w_sifpromod.setValue(new Integer(0));
     		       w_sifpromdo.setValue(new Integer(9999));
     		       // -9.999999E06 is -9999999.0, so the amount range starts very wide; the field
     		       // shows it as "-9999999.00" with the locale's decimal separator.
     		       w_iznosod.setValue(new Double(-9.999999E06));
     		       w_iznosdo.setValue(new Double(9.999999E06));
     		       w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
     		       w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
     			  Csifpart   = new Tpartner_Combo(w_sifpart,   15, p_poduzece);
     			  Csifpromod = new TvrpromMpi_Combo(w_sifpromod,   15, args[0]);
     			  Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo,   15, args[0]);
     			 b_donos = new JCheckBox();
     	      JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
     	      b_donosLabel.setLabelFor(b_donos);
     	      b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
     	        b_donos.setSelected(false);
     			 JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
     		    JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));  
     		    JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));  
     		        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
     		    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
     		    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
     		    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
     		     JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
     		    JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));
     		    w_sifpartLabel.setLabelFor(w_sifpart);
     		    w_sifsklaodLabel.setLabelFor(w_sifsklaod); 
     		    w_sifskladoLabel.setLabelFor(w_sifsklado); 
     		    w_datumodLabel.setLabelFor(w_datumod);
     		    w_datumdoLabel.setLabelFor(w_datumdo);
     		    w_sifpromodLabel.setLabelFor(w_sifpromod);
     		    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
     		    w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
     		    w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
     		    w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
     		    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
     		    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
     		    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
     		    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));  
     		    // Column counts only set the preferred width of each field; they do not limit how
     		    // many characters can be typed.
     		    w_sifpart.setColumns(4);
     		    w_sifsklaod.setColumns(3);
     		    w_sifsklado.setColumns(3);
     	        w_datumod.setColumns(6);
     		    w_datumdo.setColumns(6);
     		    w_sifpromod.setColumns(3);
     		    w_sifpromdo.setColumns(3); 
     		    w_iznosod.setColumns(8);
     		    w_iznosdo.setColumns(8);  
     		   	    poruka = new JLabel(
     				"                                       ");
     			    poruka.setHorizontalAlignment(JLabel.CENTER);
     				poruka.setForeground(Color.red);
     				poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     			    // Components are placed in rows 1, 3, 5, 7, 8 and 13; GridBagLayout gives no
     			    // height to rows without components, so leaving out row 1 simply closes the
     			    // gap.
     			    JPanel  textControlsPane = new JPanel();
     				   GridBagLayout gridbag = new GridBagLayout();
     				 GridBagConstraints c = new GridBagConstraints();
     				 // One constraints object is reused for every component; setConstraints stores
     				 // a copy, so later changes to c do not affect components already placed.
     				 c.insets.left = 5;
     		      	 textControlsPane.setLayout(gridbag);
     		         c.anchor = GridBagConstraints.WEST;
     			    c.fill = GridBagConstraints.NONE;  
     			    c.weightx = 0.0;
     			    c.weighty = 0.0;
     			    // warehouse range fields are shown only when enabled in tchk
     			    if(w_dali_skladiste==1)
     			    {
     			    c.gridx = 0;
     				  c.gridy = 1;
     				   c.gridwidth = 1;
     				   c.gridheight = 1;
     			    gridbag.setConstraints(w_sifsklaodLabel, c);      
     			    textControlsPane.add(w_sifsklaodLabel); 
     			    
     				 c.gridx = 1;
     				  c.gridy = 1;
     				   c.gridwidth = 1;
     				   c.gridheight = 1;
     			    gridbag.setConstraints(w_sifsklaod, c);      
     			    textControlsPane.add(w_sifsklaod);
     			    c.gridx = 2;
     				  c.gridy = 1;
     				   c.gridwidth = 1;
     				   c.gridheight = 1;
     			    gridbag.setConstraints(w_sifskladoLabel, c);      
     			    textControlsPane.add(w_sifskladoLabel); 
     			    
     				 c.gridx = 3;
     				  c.gridy = 1;
     				   c.gridwidth = 1;
     				   c.gridheight = 1;
     			    gridbag.setConstraints(w_sifsklado, c);      
     			    textControlsPane.add(w_sifsklado); 
    			    	}
     			    // Date row: the from label and field sit in columns 0–1 and the to label and
     			    // field in columns 2–3.
     			    c.gridx = 0;
     				  c.gridy = 3;
     				   c.gridwidth = 1;
     				   c.gridheight = 1;
     			    gridbag.setConstraints(w_datumodLabel, c);      
     			    textControlsPane.add(w_datumodLabel); 
     			    
     	   		 c.gridx = 1;
     	   		  c.gridy = 3;
     	   		   c.gridwidth = 1;
     	   		   c.gridheight = 1;
     	   	    gridbag.setConstraints(w_datumod, c);      
     	   	    textControlsPane.add(w_datumod);
     	   	 c.gridx = 2;
     			  c.gridy = 3;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_datumdoLabel, c);      
     		    textControlsPane.add(w_datumdoLabel); 
     		    
     			 c.gridx = 3;
     			  c.gridy = 3;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_datumdo, c);      
     		    textControlsPane.add(w_datumdo);
     	
     		             
     		    // Customer row: the code field is in column 1 and its lookup combo is beside it in
     		    // column 2.
     		    c.gridx = 0;
     			  c.gridy = 5;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_sifpartLabel, c);      
     		    textControlsPane.add(w_sifpartLabel); 
     		    
     			 c.gridx = 1;
     			  c.gridy = 5;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_sifpart, c);      
     		    textControlsPane.add(w_sifpart); 
     		   c.gridx = 2;
     			  c.gridy = 5;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(Csifpart, c);      
     		    textControlsPane.add(Csifpart); 
     	   	
     	   	       // Transaction-type row uses six columns: the from field and combo, then the
     	   	       // "do" label, then the to field and combo in columns 4–5.
     	   	       c.gridx = 0;
     	   		  c.gridy = 7;
     	   		   c.gridwidth = 1;
     	   		   c.gridheight = 1;
     	   	    gridbag.setConstraints(w_sifpromodLabel, c);      
     	   	    textControlsPane.add(w_sifpromodLabel); 
     	   	 
     	   		 c.gridx = 1;
     	   		  c.gridy = 7;
     	   		   c.gridwidth = 1;
     	   		   c.gridheight = 1;
     	   	    gridbag.setConstraints(w_sifpromod, c);      
     	   	    textControlsPane.add(w_sifpromod);
     	   	 c.gridx = 2;
     			  c.gridy = 7;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(Csifpromod, c);      
     		    textControlsPane.add(Csifpromod); 
     		    
     			 c.gridx = 3;
     			  c.gridy = 7;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_sifpromdoLabel, c);      
     		    textControlsPane.add(w_sifpromdoLabel); 
     	   		 
     			 c.gridx = 4;
     			  c.gridy = 7;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_sifpromdo, c);      
     		    textControlsPane.add(w_sifpromdo);
     	
     		   c.gridx = 5;
     			  c.gridy = 7;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(Csifpromdo, c);      
     		    textControlsPane.add(Csifpromdo); 
     		    
     		     // Amount row skips column 2, so the "Do" label and field line up under the
     		     // transaction-type "do" label and field in columns 3–4.
     		     c.gridx = 0;
     			  c.gridy = 8;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_iznosodLabel, c);      
     		    textControlsPane.add(w_iznosodLabel); 
     		    
     			 c.gridx = 1;
     			  c.gridy = 8;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_iznosod, c);      
     		    textControlsPane.add(w_iznosod);
     		   c.gridx = 3;
     			  c.gridy = 8;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_iznosdoLabel, c);      
     		    textControlsPane.add(w_iznosdoLabel); 
     	   		 
     			 c.gridx = 4;
     			  c.gridy = 8;
     			   c.gridwidth = 1;
     			   c.gridheight = 1;
     		    gridbag.setConstraints(w_iznosdo, c);      
     		    textControlsPane.add(w_iznosdo);
     			  // REMAINDER and CENTER are set only after every other component is placed, so
     			  // they apply to the message label alone.
     			  c.gridwidth = GridBagConstraints.REMAINDER;
     			  c.anchor = GridBagConstraints.CENTER;
     			   c.gridx = 0;
     				  c.gridy = 13;
     			    gridbag.setConstraints(poruka, c);      
     			    textControlsPane.add(poruka);
     			    
     			    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
     	                BorderFactory.createTitledBorder(""),
     	                BorderFactory.createEmptyBorder(5,5,5,5)));
     			// The form panel is wrapped in a vertical box before going into the content pane
     			// above the button bar.
     			JPanel leftPane = new JPanel();
     			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     			leftPane.setLayout(leftBox);
     			leftPane.add(textControlsPane);		
     			
     			// Only the print and help buttons are added to this bar.
     			JPanel p = new JPanel();	
     			JButton wcancel = new JButton(Fun.Convert("Clear"));
     			JButton whelp   = new JButton(Fun.Convert("Pomoć"));
     			JButton wstampa1= new JButton(Fun.Convert("Štampa"));
     			   
     			 // The mnemonics make Alt+H trigger help and Alt+P trigger print.
     			 whelp.setMnemonic(KeyEvent.VK_H);
     			  wstampa1.setMnemonic(KeyEvent.VK_P);
     			 wstampa1.addActionListener(new java.awt.event.ActionListener() {
     	                   public void actionPerformed(ActionEvent e) { 
     	                	    // The array has twenty slots; the print action fills indices 0 to
     	                	    // 16 and leaves 17 to 19 as empty strings.
     	                	    String[] par={ "","","","","","","","","","","","","","","","","","","",""};        
     	                 	   par[0]     = p_poduzece;
     	                 	     par[1]     = p_nivo;
     	                 	par[2]     = p_skladiste;
     	                 	     par[3]     = p_trgovina;
     	                 	     par[4]     = p_godina;
     	                 	     par[5]     = p_status;
     	                 	     par[6]     ="Mp54p02_1";  
     	               	              try { par[6]     = p_operater;
     	               	                    
     	               	                // getText() returns the text as displayed, including
     	               	                // uncommitted typing, so dates arrive in the dateFormat
     	               	                // pattern and amounts as "0.00"-style text; par[11] and
     	               	                // par[12] both receive the customer code text.
     	               	                par[7]=w_datumod.getText();
     	               	                par[8]=w_datumdo.getText();
     	               	                par[9]=w_sifsklaod.getText();
     	               	             par[10]=w_sifsklado.getText();
     	               	           par[11]=w_sifpart.getText();
     	               	        par[12]=w_sifpart.getText();
     	               	        par[13]=w_sifpromod.getText();
     	               	     par[14]=w_sifpromdo.getText();
     	               	  par[15]=w_iznosod.getText();
     	               	 par[16]=w_iznosdo.getText();
     	               		 // The report runs synchronously on the event thread; any exception it
     	               		 // throws is printed, and the message line is then left unchanged.
     	               		 Mp54p02_8 myprg = new Mp54p02_8();
     	               	     myprg.main(par);
     	                   
     	                 	               
     	               	 
     	               	 
     	               	 // Clears the message line once the report call has returned normally.
     	               	 poruka.setForeground(Color.red); 
     	               	poruka.setText(Fun.Convert(" "));
     	              
     	                                       }                                         
     	                                    catch(Exception ep) { ep.printStackTrace(); } 
     	                                        
     	                	  
     	                 	  
     	                   }                                         
     	                   });
     			    
     			    wcancel.addActionListener(new java.awt.event.ActionListener() {
                       public void actionPerformed(ActionEvent e) { 
                           
                            }
                         
                       });
     	
     			whelp.addActionListener(new ActionListener() {
     		         public void actionPerformed(ActionEvent A){
     		         // Fun.run receives a one-element array holding the help file path built from
     		         // helpDirectory and w_prghelp.
     		         String aa[]=new String[1];
     		         aa[0]=helpDirectory+"/"+w_prghelp+".pdf"; 
     		  
     		             try {
     	             		Fun.run(aa); 
     	              }
     		               catch(Exception e)
     		                 {          
     		                    e.printStackTrace();	                	 
     		                 }                       
     		         }	
     		        });
     		             
     			
     		   p.add(wstampa1  );	
     		   p.add(whelp     );
     		   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     	       p.setLayout(leftBox1);
     	      
     	
     	       // The content pane stacks the form above the button bar vertically.
     	       JPanel contentPane = new JPanel();
     	       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     	        contentPane.setLayout(box);
     	      contentPane.add(leftPane);
     	    contentPane.add(p);
     	            setContentPane(contentPane); 
     		}
     		/**
     		 * Required by the ActionListener interface; no component registers this frame as a
     		 * listener.
     		 */
     		public void actionPerformed(ActionEvent e) {}
     		/**
     		 * Runs on the instance created by main: it loads settings, connects and reads the tchk
     		 * flag, then builds and shows a separate frame whose constructor lays out the form
     		 * again.
     		 */
     		public void main_1(String[] args) { 
     			
     			   
     			     p_poduzece    = args[0];
     			     p_nivo        = args[1];
     			     p_skladiste   = args[2];
     			     p_trgovina    = args[3];
     			     p_godina      = args[4];// racunovodstevna godina
     			     p_status      = args[5];
     			     p_operater    = args[6];
     		
     		     	 try {	
     		     		       IniXml.IniXml() ;
     		     	     }
     		     	 catch(Exception ep) { ep.printStackTrace(); } 
     		
     		   	   helpDirectory        =   IniXml.opcije.get("helpDirectory", "N/A");     
     		   	  databaseDirectory    =   IniXml.opcije.get("databaseDirectory", "N/A");
     		   	  pdfDirectory         =   IniXml.opcije.get("pdfDirectory", "N/A");
     		   	  acrobatpath          =   IniXml.opcije.get("acrobatpath", "N/A");
     		   	  dbDriver             =   IniXml.opcije.get("dbDriver", "N/A");
     		   	  dbUrl                =   IniXml.opcije.get("dbUrl", "N/A");
     		   	  dbUser               =   IniXml.opcije.get("dbUser", "N/A");
     		   	  dbPassword           =   IniXml.opcije.get("dbPassword", "N/A");
     		       dateFormat           =   IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     			
     		   	 sNameOfPdf       = 	pdfDirectory + naziv_cjenika +".pdf";
     		   	
     		   	      // The driver class is loaded by name before connecting; any failure here is
     		   	      // printed and leaves con null.
     		   	      try {
     		   	    String databaseDriverName = dbDriver;
     		    Class.forName(databaseDriverName).newInstance(); 
     		 		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);		 	                         
     		   	 
     		   	 }catch(Exception sqle)
     			 {
     		           sqle.printStackTrace();
     		           System.out.println(sqle.getMessage());
     			 }   	
     		   	   // Must run after the connection is opened because it queries through con; if
     		   	   // the connection failed, the resulting exception is caught and printed inside
     		   	   // read_chk.
     		   	   read_chk();                
     		   	 // The flag goes to the new frame as text in args[8], where the constructor parses
     		   	 // it back to an int; args is widened to nine entries for it.
     		   	 if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
     		   	 args[8]=w_dali_skladiste+"";	  	   	
     				 // The new frame gets its own fields and never opens a connection; con stays
     				 // on this instance.
     				 frame  = new  Mp54p02_12(args);	
     		     
     		  // The listener reaches this instance's con, not the shown frame's; a null con raises
     		  // an exception that is caught and printed.
     		  frame.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
             	  try {
                      
                          con.close();	        	   
             	 
                           }catch(Exception sqle)
                           {
                                 
                                 sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
                           } 
              
            }});

             // Fixed size of 800 by 220 pixels, centred with Fun.center before it is shown.
             frame.setSize(800, 220);   
             Fun.center(frame); 
             frame.setVisible(true);
     		  }
     		
     		 /**
     		  * Sets w_dali_skladiste from the first tchk status row for this company under the
     		  * program name 'Mp54p02_1'.
     		  */
     		 private boolean read_chk() {
     				try {
     					                   			   
     		    	       	// Rows are ordered by redni so that the row with the lowest redni
     		    	       	// decides the flag.
     		    	       	String sql =   "select status from tchk where " +
     		                              "  poduzece     = ? "                +                              
     		                           " and program  = 'Mp54p02_1' "+
     		                           " order by redni" ;
     			   PreparedStatement stmt_read = con.prepareStatement(sql);
     			   stmt_read.setString(1, p_poduzece);
     	           ResultSet rs = stmt_read.executeQuery();
     	            // Only the first row is read; with no row the value parsed from args[8] in the
     	            // constructor stays, so the caller's argument acts as the fallback.
     	            if (rs.next()) {       	         		        
     	            	
     	            	w_dali_skladiste =  Fun.myGetInt(rs,"status");
     	        	
     	        }
     		 // The result set and statement are closed only on the normal path; an exception skips
     		 // these lines and goes straight to the catch.
     		 rs.close(); 	
     	        stmt_read.close();
     	        
     	        
     	     
     	      }catch(Exception sqle)
     		     {
     			   sqle.printStackTrace();
     	     System.out.println(sqle.getMessage());
     	  }
     	// Returns true on every path, including failures; main_1 ignores the result.
     	return true;
     			}
     	        
                    
         	  /**
         	   * Arguments are company, level, warehouse, store, year, status and operator, with an
         	   * optional ninth warehouse flag.
         	   */
         	  public static void main(String[] args) {   
         		
         		// This instance builds the full form but is never shown; it serves as the owner of
         		// the connection and settings for main_1.
         		Mp54p02_12  m = new Mp54p02_12(args);
         		m.main_1(args);
         	
         	  }   
     	
         }

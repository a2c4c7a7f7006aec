/*
 * Builds the archiving window and runs the archiving job through a ProgressBean, showing its
 * progress events in the window. The constructor reads settings through IniXml and opens a JDBC
 * connection. It then builds the form and wires the buttons: one starts the job, one cancels it or
 * closes the window, and the others open help, configuration and the archive display. main wraps
 * the Arh2001_1 bean in a Spin proxy, so start and cancel run off the event thread while
 * propertyChange receives the bean's events on the event dispatch thread. The shared working flag
 * is set and cleared by those events, and it decides whether the cancel button stops the job or
 * closes the window.
 */
package hr.obradex.arhiva2;

import hr.obradex.button.arhiva.arhiva2_button;
import hr.obradex.button.data.data_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Arh2001 - obrada arhive desktop aplikacije
 * Napomena: koristi se posebna svojstva objekta - Spin 
 */
public class Arh2001 extends MyJFrame implements PropertyChangeListener {

     /**
      * Base name of the help PDF; the help button builds helpDirectory/Arh2001.pdf from it.
      */
     String               w_prghelp = "Arh2001"; 
     
     /**
      * Filled in the constructor from IniXml.opcije, with "N/A" passed as the fallback for each
      * key.
      */
     String 			  helpDirectory = "";						// direktorij sa helpom    
     String 		      databaseDirectory = ""; 					// direktorij sa bazom podataka
     String			      sNameOfPdf  = "";							// fully qualified name of PDF
     String 			  acrobatpath = "";							// putanja do acrobata
     String 			  pdfDirectory = "";						// direktorij sa pdf-ovima
     
     
      /**
       * Passed to Class.forName and DriverManager.getConnection in the constructor to open con.
       */
      String 				    dbDriver="";  					// jdbc driver za bazu	
	  String 				      dbUrl="";						// jdbc url
	  String				     dbUser= "";					// korisnik
	  String				 dbPassword= "";					// lozinka
	  String				 dateFormat= "";					// format za prikaz datuma
	  /**
	   * Opened in the constructor and closed when the window gets a closing event; it stays null
	   * if the driver load or the connect fails.
	   */
	  Connection            con;								// veza sa bazom   
	  Connection            dbfcon;							// veza sa dbf bazom
    
      /**
       * Copied from args[0] to args[6] and forwarded, in the same order, as the first seven
       * entries of the parameter arrays for the configuration and archive display screens.
       */
      String				  p_poduzece 				= "0";
      String				  p_nivo 				    = "0";
      String				  p_skladiste 				= "0";
      String				  p_trgovina 				= "0";
      String				  p_godina 				    = "0";
      String				  p_status 					= "0";
      String				  p_operater 				= "";    
    
      String               infilename = null;  			// ime ulazne datoteke za import
      javax.swing.JLabel   poruka;						// poruka korisniku
      javax.swing.JLabel   linija;						// crta
      
      
      
      /**
       * Self reference so the anonymous listeners can pass this frame as the owner of error
       * dialogs.
       */
      Arh2001              tf;
      WindowEvent          windowClosingEvent;
      
      static final Logger logger = Logger.getLogger("hr.obradex.update.Update003");
      
      public JTextArea     w_opis;     					// za prikaz opisa    
      private   JProgressBar progressBar;				// za prikaz postotka
      private   ProgressBean progressBean; 				// pozadinska obrada
      
      /**
       * Set true by the "records" event and cleared by "inserted", "greska" and "greska-stop";
       * while true the cancel button cancels the job instead of closing the window.
       */
      boolean   working = false; 						// true dok traje obrada
      int       w_dalibroj=0;
      
      /**
       * Disabled when a run starts and re-enabled only by an error event or by a failure in one of
       * the button handlers.
       */
      public final JButton wobrada   = new arhiva2_button(); // pokretanje arhiviranja
      
	  public ImageIcon logo;
      
      private JLabel photographLabel  = new JLabel();
     
      public ImageIcon logo1;
      private JLabel photographLabel1 = new JLabel();
      
      /**
       * Constructor
       */
      public Arh2001( ProgressBean progress , String[] args) {
		 super.setTitle( Fun.Convert( "Arhiva" ) );      
		 
		 tf = this;
	     // Raised bevel outside and lowered bevel inside; the same compound border is reused for
	     // the description scroll pane.
	     Border raisedbevel = BorderFactory.createRaisedBevelBorder();
	     Border loweredbevel = BorderFactory.createLoweredBevelBorder();
	     Border compound = BorderFactory.createCompoundBorder(
	                  raisedbevel, loweredbevel);
	    
	     tf.getRootPane().setBorder( compound );
	      
         tf.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING); 
         // In normal use this is the Spin proxy built in main, so calls made on it run outside the
         // event thread.
         progressBean = progress;
         
         // args must hold at least seven entries, otherwise an ArrayIndexOutOfBoundsException is
         // thrown before any component is built.
         p_poduzece      =  args[0];
         p_nivo          =  args[1];
         p_skladiste     =  args[2];
         p_trgovina      =  args[3];
         p_godina    	 =  args[4];
         p_status        =  args[5];
         p_operater      =  args[6];
          
         
         // Registered before any button exists, so every event fired after a run starts reaches
         // propertyChange.
         progressBean.addPropertyChangeListener(this);

         // inicijalne postavke, dovući ih iz inicijalne datoteke
         try {
        	   // A failure to load the settings is only logged and printed; construction goes on
        	   // and the reads below use their fallbacks or whatever IniXml.opcije holds.
        	   IniXml.IniXml();
        	   } catch (Exception ep) {
              logger.throwing("Gk13p01",  "IniXml()",  ep);
              ep.printStackTrace();
            }
         
         helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");
    	 databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
    	 pdfDirectory  = IniXml.opcije.get("pdfDirectory",  "N/A");
    	 acrobatpath   = IniXml.opcije.get("acrobatpath",  "N/A");
    	 dbDriver   =  IniXml.opcije.get("dbDriver",  "N/A");
    	 dbUrl      =  IniXml.opcije.get("dbUrl",  "N/A");
    	 dbUser     =  IniXml.opcije.get("dbUser",  "N/A"); 
    	 dbPassword =  IniXml.opcije.get("dbPassword",  "N/A"); 
    	 // dateFormat falls back to dd/MM/yyyy instead of "N/A".
    	 dateFormat =  IniXml.opcije.get("dateFormat",  "dd/MM/yyyy"); 
    	 	
    	 
         
         // ucitavanje jdbc drivera i spajanje na bazu
         try {
        	    String databaseDriverName =  dbDriver;
        	 	
        	    // Loading and instantiating the driver class makes it available to DriverManager;
        	    // on any failure the stack trace is printed, con stays null and the window still
        	    // opens.
        	    Class.forName(databaseDriverName).newInstance();
        	    con = DriverManager.getConnection( dbUrl , dbUser , dbPassword);
        	 
        	  	} catch (Exception sqle) {
           	      sqle.printStackTrace();
           	      System.out.println(sqle.getMessage());
                }
         
         // Create the photograph label.
         photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
         photographLabel.setHorizontalTextPosition(JLabel.CENTER);
         photographLabel.setHorizontalAlignment(JLabel.CENTER);
         photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
       
         // Icon loaded from the classpath; if the resource is missing, the label shows fallback
         // text instead.
         URL url = getClass().getResource("/hr/obradex/update/update.gif");

         if (url != null) {
         	   logo = new ImageIcon(url);
         	   photographLabel.setIcon(logo);
     	     } else {
     	       photographLabel.setText("Primjer d.o.o.");
     	    }
         
         // Create the photograph label.
         photographLabel1.setVerticalTextPosition(JLabel.BOTTOM);
         photographLabel1.setHorizontalTextPosition(JLabel.CENTER);
         photographLabel1.setHorizontalAlignment(JLabel.CENTER);
         photographLabel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
       
         // Same fallback as the first label: text replaces the icon when the resource is not
         // found.
         URL url1 = getClass().getResource("/hr/obradex/arhiva/globus.gif");


         if (url1 != null) {
         	   logo1 = new ImageIcon(url1);
         	   photographLabel1.setIcon(logo1);
     	     } else {
     	       photographLabel1.setText("Primjer d.o.o.");
     	    }
         
         // odgovor na zatvaranje u izborniku prozora
          
         addWindowListener(new WindowAdapter() {
		    // Closing from the window menu first cancels the job and then closes the connection.
		    // If con is null, the resulting exception is caught and printed like any other close
		    // failure.
		    public void windowClosing(WindowEvent e) {
		    	 progressBean.cancel();
			     try {
			    	   con.close();
		    	  	   } catch (Exception sqle) {
		     	      sqle.printStackTrace();
		     	      System.out.println(sqle.getMessage());
		          }
			  }
	          }
	        );
         
         // poruka i crta
         poruka = new javax.swing.JLabel(" ");
         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.green.darker());
		 
		 linija = new javax.swing.JLabel("___________________________________________________________________________________________________________");
         linija.setHorizontalAlignment(SwingConstants.CENTER);
         linija.setForeground(Color.black.darker());
         
		 // postavke panela
         JPanel textControlsPane = new JPanel();
         
         // dodavanje polja za opis (w_opis)
		 w_opis = new JTextArea(6, 50);
	     w_opis.setLineWrap(true);
	     w_opis.setEditable(false);
	     w_opis.setAutoscrolls(true);
	     w_opis.setText("");
         // Focus is passed on to the right-hand image label, so the log never keeps the keyboard
         // focus.
         w_opis.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				photographLabel1.requestFocus();
				photographLabel1.repaint();
		    }
         
         });
         JScrollPane opis_pane = new JScrollPane(w_opis);
         opis_pane.setBorder(compound);
         opis_pane.setBackground(new Color(255,255,255));
	       	       
         // Its maximum comes from the "records" event and its value from "value" events; the
         // painted string shows the resulting percentage.
         progressBar = new JProgressBar();
         progressBar.setValue(0);
         progressBar.setStringPainted(true);
         wobrada.setBorderPainted(false);
	     wobrada.setMnemonic(KeyEvent.VK_O);
	     wobrada.setToolTipText("Arhiviraj");
	     
	     // gumb za pomoć
         JButton whelp   = new help_button();
         whelp.setBorderPainted(false);
	     whelp.setMnemonic(KeyEvent.VK_H);
	     whelp.setToolTipText("Pomoć");
         
         // gumb za prikaz arhiva
	     JButton wprikaz    = new data_button();
	     wprikaz.setBorderPainted(false);
  	     wprikaz.setMnemonic(KeyEvent.VK_P);
	     wprikaz.setToolTipText("Prikaz arhiva");
	     
         // gumb za prekid/izilazak
	     JButton wcancel    = new izlaz_button();
	     wcancel.setBorderPainted(false);
  	     wcancel.setMnemonic(KeyEvent.VK_X);
	     wcancel.setToolTipText("Prekini");
	     
		 // gumb za konfiguraciju
	     JButton wcfg   = new tools_button();
	     wcfg.setBorderPainted(false);
  	     wcfg.setToolTipText("Konfiguracija arhiviranja");
         
		 // action listeners
         wobrada.addActionListener(new ActionListener() {
        	
        	 
        	public void actionPerformed(ActionEvent e) {
	        	// Eleven empty strings are passed to the bean; through the Spin proxy the start
	        	// runs outside the event thread.
	        	String[] par = { "", "", "", "", "", "", "" , "" , "", "", "" };
        		 
        		try {
        			// Disabled before the start so a second click cannot launch a parallel run;
        			// the catch re-enables it if start throws.
        			wobrada.setEnabled(false);
        			
        			Fun.MyDebug("obradaaaaaa");
        			progressBean.start(par);
        		    } catch (Exception ex) {
        			ex.printStackTrace();
	     			Fun.ErrDialog(tf, ex.getMessage());
	     			wobrada.setEnabled(true);
	     		      }
        	    }
          });
         wcancel.addActionListener(new ActionListener() {
	        	
	        	public void actionPerformed(ActionEvent e) {
	        		// Uses the working flag kept by propertyChange: during a run it cancels the
	        		// bean, otherwise it hides and disposes the frame.
	        		if (working) {
	        			progressBean.cancel();		     				
	        		} else {
	        			setVisible(false);
	        			dispose();			
		        	   }    
	        	  }
	     });
         whelp.addActionListener(new ActionListener(){
  		      public void actionPerformed(ActionEvent A) { 		
         		  // With helpDirectory "/docs" the single argument becomes "/docs/Arh2001.pdf";
         		  // failures are only printed.
         		  String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" }; 	 
         		  try {
         			Fun.run( ppp );
         		 	   } catch (Exception e) {
      				   e.printStackTrace();
         		        }   
         	          }
  	     });
         
         wcfg.addActionListener(new ActionListener() {
 	        	
 	        	public void actionPerformed(ActionEvent e) {
		     		
 	        		// Nineteen slots: 0 to 6 carry the context from args, 7 and 8 are fixed to
 	        		// "ARHIVA2" and "arhive", and the rest stay empty.
 	        		String[] par = { "", "", "", "", "", "", "" , "" , "", "", "" , "" , "", "", "" , "" , "", "", ""};
		    		  par [0] =   p_poduzece;
		    		  par [1] =   p_nivo;
		    		  par [2] =   p_skladiste;
		    		  par [3] =   p_trgovina;
		    		  par [4] =   p_godina;
		    		  par [5] =   p_status;
		    		  par [6] =   p_operater;
			    
			  	      try { par [7] = "ARHIVA2";
			  	            par [8] = "arhive";
		     		  	  	Mp19p02.main(par);
		     		         } catch (Exception ex) {
	     				 		ex.printStackTrace();
	     				 		Fun.ErrDialog(tf, ex.getMessage());
	     				 		wobrada.setEnabled(true);
		     	         }
 	        	    }
 	     });

      wprikaz.addActionListener(new ActionListener() {
	    	        	
	        public void actionPerformed(ActionEvent e) {
		     		
	        	 // Same nineteen-slot layout as the configuration button, but passed to
	        	 // Arh2001_2.main.
	        	 String[] par = { "", "", "", "", "", "", "" , "" , "", "", "" , "" , "", "", "" , "" , "", "", ""  };
	        	  par [0] =   p_poduzece;
	        	  par [1] =   p_nivo;
	        	  par [2] =   p_skladiste;
	        	  par [3] =   p_trgovina;
	        	  par [4] =   p_godina;
	        	  par [5] =   p_status;
	        	  par [6] =   p_operater;

			  	  try { par [7] = "ARHIVA2";
     	                par [8] = "arhive";
	     				Arh2001_2.main(par);
	     			    } catch (Exception ex) {
	     				 	ex.printStackTrace();
	     				 	Fun.ErrDialog(tf, ex.getMessage());
	     				 	wobrada.setEnabled(true);
	     		        }
	        	    }
	    	 });
         
		 JPanel por = new JPanel(); 
		 
 	 // Each string pins an edge or centre of a named component to the form or to another
 	 // component, plus an offset. The names must match the ones given to add below. wcancel sits
 	 // 100 left of the form's centre, wobrada sits 10 to its left, and whelp, wprikaz and wcfg
 	 // follow it 10 apart to the right. The description pane runs from the form's top +90 down to
 	 // 6 above the progress bar.
 	 String[] constraints = { "photographLabel.left=form.left-5",
 			                  "photographLabel.top=form.top-5",
 			                  "photographLabel1.right=form.right-25",
 			                  "photographLabel1.top=form.top-5",
 			                  "opis_pane.top=form.top+90",
			                  "opis_pane.left=form.left+20", 
			        		  "opis_pane.right=form.right-20",
			                  "opis_pane.bottom=progressBar.top-6", 
			                  "progressBar.left=opis_pane.left", 
			        		  "progressBar.right=opis_pane.right",
			        		  "progressBar.bottom=por.top-5",
			        		  "por.bottom=wcancel.top-2",
			        		  "por.hcenter=form.hcenter",
			        		  "wcancel.bottom=form.bottom-2",
			        		  "wcancel.hcenter=form.hcenter-100",
			        		  "wobrada.bottom=wcancel.bottom", 
			                  "wobrada.top=wcancel.top",
			                  "wobrada.right=wcancel.left-10",
                              "whelp.bottom=wcancel.bottom", 
                              "whelp.top=wcancel.top",
                              "whelp.left=wcancel.right+10",
                              "wprikaz.bottom=wcancel.bottom", 
                              "wprikaz.top=wcancel.top",
                              "wprikaz.left=whelp.right+10",
                              "wcfg.bottom=wcancel.bottom", 
							  "wcfg.top=wcancel.top",
							  "wcfg.left=wprikaz.right+10"
			               };
		 
		
	     XmFormLayout mfm = new XmFormLayout(constraints);		
		
		// A single-cell grid makes the message label fill the whole strip.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		por.setBackground(new java.awt.Color(255, 255, 234));
	 	 textControlsPane.setLayout(mfm);
	 	 textControlsPane.setBackground(new java.awt.Color(255, 255, 234));
	 	 textControlsPane.setPreferredSize(new Dimension(590, 300));
	 	 textControlsPane.add("photographLabel",photographLabel);
	 	 textControlsPane.add("photographLabel1",photographLabel1);
	 	 textControlsPane.add("opis_pane",opis_pane);
	 	 textControlsPane.add("progressBar",progressBar);
	 	 textControlsPane.add("por",por);
	 	 textControlsPane.add("wcancel",wcancel);
	 	 textControlsPane.add("wobrada",wobrada);
	 	 textControlsPane.add("whelp",whelp);
	 	 textControlsPane.add("wprikaz",wprikaz);
	 	 textControlsPane.add("wcfg",wcfg);
		 setContentPane( textControlsPane  );	
		 // The frame is 640 by 600 while the panel prefers 590 by 300, so the form constraints
		 // stretch the pane and bar into the extra space.
		 setSize(640, 600);
		 Fun.center( this );
         }   
	
 
    /**
     * When background task notifies of a property
     * change via firePropertyChange, this method be invoked on the event dispatch
     * thread.
     */
     public void propertyChange(PropertyChangeEvent evt) {
    	 // Spin's ListenerSpinOver, set in main, delivers these callbacks on the event dispatch
    	 // thread, and this check enforces that before any Swing component is touched.
    	 Assert.isEDT();
    	 String evname = evt.getPropertyName();
        
         if ("records".equals(evname)) { 
        	   // The long record count is narrowed to int. For example, 2500 records set the
        	   // maximum to 2500, and a later "value" of 1250 shows 50%.
        	   long rec = ((Long) evt.getNewValue()).longValue();
        	   progressBar.setMaximum( (int) rec );
               working = true;
               photographLabel1.repaint();
           }
         if ("value".equals(evname)) { 
        	  long status = ((Long) evt.getNewValue()).longValue();       	  
        	  progressBar.setValue( (int) status);       	 
              photographLabel1.repaint();
            }
         // svršetak procesing
         if ("inserted".equals(evname)) {
           // Marks the end of processing. The payload must be a Vector or the cast throws; only
           // the working flag changes, and wobrada stays disabled.
           Vector dva = (Vector) evt.getNewValue();
           photographLabel1.repaint();
           working = false;
         }
         
         // javlja svaki red
         if ("list".equals(evname)) {
            // Appended as received with no separator added, so the bean's strings must carry their
            // own line breaks.
            String line = ((String) evt.getNewValue()).toString();
            w_opis.append(line);
            photographLabel1.repaint();
          }
         
         // error
         if ("greska".equals(evname)) {
           // "greska" and "greska-stop" are handled identically: a red message, the run counted as
           // over, and the start button enabled again for a retry.
           String opis = ((String) evt.getNewValue()).toString();
           poruka.setForeground(Color.red);
           poruka.setText(opis);
           working = false;
           wobrada.setEnabled(true);
           photographLabel1.repaint();
         }
         
         // error
         if ("greska-stop".equals(evname)) {
           String opis = ((String) evt.getNewValue()).toString();
           poruka.setForeground(Color.red);
           poruka.setText(opis);
           working = false;
           wobrada.setEnabled(true);
           photographLabel1.repaint();
         }
        
         // sporedni ekran
         if ("front".equals(evname)) {
             // Handled like "list": the text goes straight into the description log.
             String line = ((String) evt.getNewValue()).toString();
             w_opis.append(line);
             photographLabel1.repaint();
             
         }
    
    }
     
     /**
      * Create the GUI and show it.
      */
     public static void main(String[] args) {

       // Must be set before Spin.off is used: calls on the proxy then run on another thread, while
       // listeners passed through it are called back on the event thread.
       Spin.setDefaultOffEvaluator( new ListenerSpinOver() );
    	
       // Still null when handed to Arh2001_1, so the bean receives no frame reference; if
       // construction fails, the error dialog also gets a null owner.
       Arh2001 ppf = null;
      	    
      	 	try {
      	 	   ProgressBean progressBean = new Arh2001_1(args,ppf) ;
  	 	       // The bean is wrapped before the frame exists, so the addPropertyChangeListener
  	 	       // call in the constructor already goes through the proxy.
  	 	       ppf = new Arh2001( (ProgressBean) Spin.off(progressBean) , args );
		        ppf.setVisible(true); 
      		
		        } catch (Exception ex) {
		        logger.throwing(" Arh001", "main", ex);     
		        
		        ex.printStackTrace();
                Fun.ErrDialog(ppf, ex.getMessage());
               }
	}
	
}

/*
 * Builds a Swing window that downloads every help document from the internet and shows the
 * progress of that work. The constructor reads settings through IniXml, opens a database
 * connection, lays out the widgets with XmFormLayout and registers itself as the listener of a
 * ProgressBean. Pressing the sync button calls start on the bean, which main wraps in a Spin proxy
 * so the work runs off the event dispatch thread. The bean reports back through propertyChange,
 * which updates the progress bar, the text area and the status line. The working flag, set by
 * those events, decides whether the exit button cancels the run or closes the window.
 */
package hr.obradex.mpvp.mp60p02;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.sync.sync_button;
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

public class Mp60p02_get004  extends MyJFrame implements PropertyChangeListener   {

	
 	 String w_prghelp="Update004";
 	 String helpDirectory="";
 	 String databaseDirectory="";
 	 String sNameOfPdf="";
 	 String acrobatpath="";
 	 String pdfDirectory="";
 	 String dbDriver="";
 	 String dbUrl="";
	 String dbUser="";
 	 String dbPassword="";
 	 String dateFormat="";
 	 Connection con; 
 	 Connection dbfcon;
 	 String p_poduzece ="0";
 	 String p_nivo ="0";
 	 String p_skladiste ="0";
 	 String p_trgovina ="0";
 	 String p_godina ="0";
 	 String p_status ="0";
 	 String p_operater = "";
	 String infilename=null;     	
  


 	 JLabel poruka;
 	 JLabel linija;
 	 /**
 	  * The same object as this frame, kept so the anonymous listeners can pass it as the owner of
 	  * error dialogs.
 	  */
 	 public Mp60p02_get004 tf;
     WindowEvent windowClosingEvent;

     static final Logger logger =
     Logger.getLogger("hr.obradex.update.Update003");
     public JTextArea w_opis;

    private JProgressBar progressBar;

    private ProgressBean progressBean;
    /**
     * Set to true by the "records" event and back to false by "inserted", "greska" or
     * "greska-stop".
     */
    boolean working= false;
    
    int w_dalibroj =0;
    
    /**
     * Public and final so main can press it with doClick when the eighth argument is "1".
     */
    public final JButton wobrada = new sync_button();
    

    public ImageIcon logo;
    public ImageIcon logo1;
    private JLabel photographLabel = new JLabel();
    private JLabel photographLabel1 = new JLabel();
    
    /**
     * args must hold at least seven entries, indexes 0 to 6, or construction fails with
     * ArrayIndexOutOfBoundsException.
     */
    public Mp60p02_get004(ProgressBean progress,String[] args) {
         super.setTitle(Fun.Convert("Preuzimanje svih uputstva sa interneta"));
        tf = this;



       	 Border raisedbevel = BorderFactory.createRaisedBevelBorder();
       	 Border loweredbevel = BorderFactory.createLoweredBevelBorder();
       	 Border compound = BorderFactory.createCompoundBorder
       	     (raisedbevel, loweredbevel);
       	 tf.getRootPane().setBorder(compound);
       	 

    	 tf.windowClosingEvent =
            new WindowEvent(this, WindowEvent.WINDOW_CLOSING);

         progressBean=progress;
    	 p_poduzece =args[0];
    	 p_nivo =args[1];
    	 p_skladiste =args[2];
    	 p_trgovina =args[3];
    	 p_godina =args[4];
    	 p_status =args[5];
    	 p_operater =args[6];

      
    	 // The bean in Mp60p02_get004_1 keeps a single listener, so this call makes the frame the
    	 // only receiver of its events.
    	 progressBean.addPropertyChangeListener(this);
 				
		 // A failed IniXml load is only logged, and construction goes on to the settings reads
		 // below.
		 try {
			IniXml.IniXml();
		 } catch (Exception ep) {
		    logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		 }
		 helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver=IniXml.opcije.get("dbDriver","N/A");
		 dbUrl=IniXml.opcije.get("dbUrl","N/A");
		 dbUser=IniXml.opcije.get("dbUser","N/A");
		 dbPassword=IniXml.opcije.get("dbPassword","N/A");
		 dateFormat =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		 //***********************************
		 //* Spajanje na bazu
		 //***********************************
	   	 try {
			// A failed driver load or connection is printed and swallowed, leaving con null, and
			// the window still opens.
			String databaseDriverName= dbDriver ;

			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);		
         } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
         }


    	 photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
     	 photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
     	 photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
    	 photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
       	 // If the image resource is missing, the label shows text instead of an icon, so the
       	 // layout still has a component to place.
       	 java.net.URL url= this.getClass().getResource("/hr/obradex/update/update.gif"); 
         if(url != null) {
             logo = new ImageIcon(url);
             photographLabel.setIcon(logo);
         }
         else {
           	 photographLabel.setText("Example Software Ltd.");
         }

    	 photographLabel1.setVerticalTextPosition(SwingConstants.BOTTOM);
    	 photographLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    	 photographLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    	 photographLabel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
       	 java.net.URL url1= this.getClass().getResource("/hr/obradex/arhiva2/globus.gif"); 
         if(url1 != null) {
             logo1 = new ImageIcon(url1);
             photographLabel1.setIcon(logo1);
         }
         else {
           	 photographLabel1.setText("Example Software Ltd.");
         }


       	 
    	 this.addWindowListener(new WindowAdapter() 
     		 {
  				@Override
  				public void windowClosing(WindowEvent e) {
  					progressBean.cancel();
  					 	
  					 // A failure here, including the NullPointerException when the constructor
  					 // never got a connection, is printed, and the window still closes.
  					 try {
  							con.close();
  					 } catch (Exception sqle) {
  							sqle.printStackTrace();
  							System.out.println(sqle.getMessage());
  					}
  				}
  			}
  		);
   		 
       	poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        
        linija = new JLabel( "___________________________________________________________________________________________________________");
         linija.setHorizontalAlignment(JLabel.CENTER);
         linija.setForeground(Color.black.darker());


        JPanel textControlsPane = new JPanel();

 	    w_opis= new JTextArea(6,50);
 	    w_opis.setLineWrap(true);
 	    w_opis.setEditable(false);
 	    w_opis.setAutoscrolls(true);
 	    w_opis.setText("");
 		 
 		 // Whenever the read-only log gains focus, focus moves to the globe label instead.
 		 w_opis.addFocusListener(
 			new FocusAdapter(){
 				@Override
 				public void focusGained(FocusEvent e){
 					photographLabel1.requestFocus();
 					photographLabel1.repaint();
 			  }
 		 	});

 	    JScrollPane opis_pane = new JScrollPane(w_opis);
 	    opis_pane.setBorder(compound);
 	    opis_pane.setBackground(new Color(255,255,255));

        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        
   	    wobrada.setBorderPainted(false);
   	    wobrada.setMnemonic(KeyEvent.VK_O);
   	    wobrada.setToolTipText( "Preuzmi uputstva");


   	    JButton whelp = new help_button();
   	    whelp.setBorderPainted(false);
   	    whelp.setMnemonic(KeyEvent.VK_H);
   	    whelp.setToolTipText("Pomoć");


   	    JButton wcancel = new izlaz_button();
   	    wcancel.setBorderPainted(false);
   	    wcancel.setMnemonic(KeyEvent.VK_X);
   	    wcancel.setToolTipText("Prekini");


   	     wobrada.addActionListener(
    	   new ActionListener(){
    	   		public void actionPerformed(ActionEvent e){
    	   		   String[] par = {"","","","","","","","","","",""};
    	   		   try {
    	   			   // The button is disabled before start so a second press cannot begin
    	   			   // another run. Only the "greska" and "greska-stop" events, or an exception
    	   			   // caught here, enable it again, so it stays disabled after a successful
    	   			   // run.
    	   			   wobrada.setEnabled(false);
    	   		       Fun.MyDebug("obradaaaaaa");
    	   		      progressBean.start(par);
    	   		   } catch (Exception ex) {
    	   		    ex.printStackTrace();
    	   		    Fun.ErrDialog(tf,"-003-"+ex.getMessage() );
        	   		wobrada.setEnabled(true);
    	   		    return;
    	   		   }
    	   		}
   		 	}
    	     );
   	    
   	   
   	   

    	 wcancel.addActionListener(
    	   new ActionListener(){
    	   		public void actionPerformed(ActionEvent e){
    			 // Before the "records" event arrives, working is still false, so pressing exit
    			 // during the early connect phase closes the window rather than cancelling.
    			 if (working) {
    			    progressBean.cancel();
  				 }
  				 else 
		    	  {	
			    	  setVisible(false);
			    	  dispose();
			      }
        		}
    	  } 
		 );

  		whelp.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event)  {

    			 // With helpDirectory "/docs", this hands "/docs/Update004.pdf" to Fun.run. If the
    			 // setting is missing, the path begins with the default "N/A".
    			 String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

    					 try {
    				
    						Fun.run(ppp);
    				
    					  } catch(Exception e ){
    						e.printStackTrace();
    				
    					  }
    					 }

			});

    		  JPanel por = new JPanel();
       	 	  por.setLayout(new java.awt.GridLayout());
               por.add(poruka);
               por.setPreferredSize(new Dimension(590, 20));
               por.setBackground(new Color(255,255,234));


              	  // Each constraint ties an edge or centre of a named component to the form or to
              	  // another component, plus a pixel offset. The names must match the keys in the
              	  // add calls below. The column is anchored at the bottom: wcancel sits 2 px above
              	  // the form bottom, por 2 px above wcancel, and progressBar 5 px above por.
              	  // opis_pane stretches from 90 px below the form top down to 6 px above the bar.
              	  String[] constraints = {
                 	 	"photographLabel.left=form.left-5",      	 	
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

                	 	
                	 	"por.bottom=wcancel.top-2" ,     	
					 	"por.hcenter=form.hcenter" ,


                	 	 "wcancel.bottom=form.bottom-2",
                	 	"wcancel.hcenter=form.hcenter",

                	 	"wobrada.bottom=wcancel.bottom",
                	 	"wobrada.top=wcancel.top",
                	 	"wobrada.right=wcancel.left-10",

                	 	"whelp.bottom=wcancel.bottom",
                	 	"whelp.top=wcancel.top",
                	 	"whelp.left=wcancel.right+10"



                	 };
        
                 XmFormLayout mfm= new XmFormLayout(constraints);
     			 textControlsPane.setLayout(mfm);
     			 textControlsPane.setBackground(new Color(255,255,234));
     			 textControlsPane.setPreferredSize(new Dimension(590, 300));
                 
          	 	 textControlsPane.add("photographLabel",photographLabel);
          	 	 textControlsPane.add("photographLabel1",photographLabel1);
                 textControlsPane.add("opis_pane",opis_pane);
                 textControlsPane.add("progressBar",progressBar);
                 textControlsPane.add("por",por);
                 textControlsPane.add("wcancel",wcancel);
                 textControlsPane.add("wobrada",wobrada);
                 textControlsPane.add("whelp",whelp);
   			setContentPane(textControlsPane);

    	    setSize(640,600);

    	    Fun.center(this);
     }
     
     
 /**
  * Dispatches on the property name. Assert.isEDT expects every call on the event dispatch thread,
  * which the ListenerSpinOver evaluator set in main arranges for callbacks coming through the Spin
  * proxy.
  */
 @Override
 public void propertyChange(PropertyChangeEvent evt) {
     Assert.isEDT();
     final String evname= evt.getPropertyName();
     if ("records".equals(evname)) {
         // The new value is cast to Long, so the bean must send Long values. The count is narrowed
         // to int for the bar; for example, 12 listed entries give a maximum of 12.
         final long rec = (Long)evt.getNewValue();            
           progressBar.setMaximum((int)rec);
           working= true;
           photographLabel1.repaint();
     }

     if ("value".equals(evname)) {
         final long status = (Long)evt.getNewValue();            
           progressBar.setValue((int)status);
           photographLabel1.repaint();
     }

     if ("inserted".equals(evname)) {
          Vector dva = (Vector)evt.getNewValue();
           photographLabel1.repaint();
           working= false;
     }

     // The text is appended exactly as sent, so the line breaks must come inside the string.
     if ("list".equals(evname)) {
          final String line = ((String)evt.getNewValue()).toString();
          w_opis.append(line); 
          photographLabel1.repaint();
      }
     // Turns the status line red and re-enables the sync button so the user can retry. "greska"
     // comes from start when the download throws, and "greska-stop" comes from a failed settings
     // step; both are handled alike.
     if ("greska".equals(evname)) {
    	  final String opis = ((String)evt.getNewValue()).toString();
          poruka.setForeground(Color.red);
          poruka.setText(opis); 
          working= false;
          wobrada.setEnabled(true);
          photographLabel1.repaint();
       }

     if ("greska-stop".equals(evname)) {
   	  final String opis = ((String)evt.getNewValue()).toString();
         poruka.setForeground(Color.red);
         poruka.setText(opis); 
         working= false;
         wobrada.setEnabled(true);
         photographLabel1.repaint();
      }

     if ("front".equals(evname)) {
          final String line = ((String)evt.getNewValue()).toString();
          w_opis.append(line); 
          photographLabel1.repaint();
    	  
      }
         
 }
 
 
public static void main(String[] args) {

    // This evaluator must be installed before Spin.off wraps the bean, so that listener callbacks
    // from the worker thread arrive on the event dispatch thread.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	Mp60p02_get004  ppf = null;
     try {
    	// The bean is built while ppf is still null and opens its own database connection. If that
    	// fails, the BMException lands in the catch below, with a null dialog owner.
    	ProgressBean progressBean = new Mp60p02_get004_1(args,ppf);
	    // The frame gets the Spin proxy rather than the bean itself, so its calls to start and
	    // cancel run off the event dispatch thread.
	    ppf= new Mp60p02_get004((ProgressBean)Spin.off(progressBean),args); 
	    ppf.setVisible(true);
        // An eighth argument equal to "1" starts the download at once, as if the user had pressed
        // the sync button.
        if (args[7].compareTo("1") == 0)
    	   ppf.wobrada.doClick(); 
        
      } catch (Exception ex) {
	    logger.throwing(" Arh001",  "main", ex);	  
        ex.printStackTrace();
      	Fun.ErrDialog(ppf,"-002-"+ex.getMessage() );
      	
      }

}

}

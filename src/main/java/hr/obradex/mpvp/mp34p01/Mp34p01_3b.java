/*
 * Shows a small Swing window that starts a background job with the command-line parameters, shows
 * its progress and ends the program ten seconds after the job starts. main stores seven arguments
 * in static fields, wraps the job bean with Spin and builds the window. The send button passes six
 * of those statics plus a fixed program name to progressBean.start and arms the exit timer. The
 * bean reports back through the property-change events "records", "value", "inserted" and
 * "greska". These set the progress bar, show a result message and toggle the working flag, which
 * decides whether the exit button cancels the job or closes the window.
 */
package hr.obradex.mpvp.mp34p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp34p01_3b  extends MyJFrame  implements PropertyChangeListener
{

  String		 w_prghelp   = "Mp34p01_3b";
  String             helpDirectory = "";
  String             databaseDirectory = "";
  String             sNameOfPdf    = "";
  String             acrobatpath   = "";
  String             pdfDirectory  = "";
  String             dbDriver      = "";
  String             dbUrl         = "";
  String             dbUser        = "";
  String             dbPassword    = "";
  String             dateFormat    = "";
  String		     tprepPath	   = "";
  Connection	     con;
  Connection         dbfcon;
  
  /**
   * Filled by main from args[0] to args[6]; the defaults here last only if the window is built
   * without going through main.
   */
  static String	     p_poduzece	   = "0";
  static String	     p_nivo 	   = "0";
  static String	     p_skladiste   = "0";
  static String	     p_trgovina    = "0";
  static String	     p_godina      = "0";
  static String	     p_status      = "0";
  static String	     p_operater    = "";
  
  String	     infilename     = null;
  JLabel	             poruka;
  
  String					w_nazpart 	= "";
    
  
  /**
   * Self reference so the anonymous listeners can pass this frame as the parent of the error
   * dialog.
   */
  Mp34p01_3b tf;  
	  

  static final Logger logger		= Logger.getLogger("hr.obradex.mpvp.mp34p01");
    
    
  private JProgressBar  progressBar;
  private ProgressBean  progressBean;
  /**
   * Set true when "records" arrives and false on "inserted" or "greska"; the exit button reads it
   * to choose between cancelling and closing.
   */
  boolean	     working = false;

    /**
     *  Class constructor that displays the GUI.
     */
    public Mp34p01_3b(ProgressBean progress)
    {
        super();
        super.setTitle("Slanje cijena na kase");
        tf = this;  // reference na ovaj objekt
        
       
        progressBean = progress;
        progressBean.addPropertyChangeListener(this);       
        
        // A failure to load the settings is only logged, and construction goes on to the option
        // reads below.
        try
        {
          IniXml.IniXml();
        }
        catch(Exception ep)
        {
          logger.throwing("Mp34p01_3b", "IniXml()", ep);
          ep.printStackTrace();
        }

        // Missing keys fall back to the given defaults, so an absent helpDirectory yields the
        // literal "N/A".
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
        tprepPath     = IniXml.opcije.get("tprepPath", null);
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
       
        // Closing the window cancels the job through the bean rather than checking the working
        // flag.
        this.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e)
           {
             progressBean.cancel();

           }
         });
        
        poruka	  	 = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		  		  		 

        JPanel        textControlsPane = new JPanel();
        
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);        
        

        JButton wobrada = new JButton(Fun.Convert("Šalji"));

        JButton wcancel = new JButton(Fun.Convert("Izlaz"));        
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);        
        
        /** Action to handle the OBRADA button.   */
        wobrada.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e) 
            {
            	  // Nine slots, of which only 0 to 6 are filled; slots 7 and 8 stay empty strings
            	  // and p_operater is not passed.
            	  String[] par = { "", "", "", "", "", "", "", "", "" };
            	  par[0] = p_poduzece;
            	  par[1] = p_nivo;
            	  par[2] = p_skladiste;
            	  par[3] = p_trgovina;
            	  par[4] = p_godina;
            	  par[5] = p_status;
            	  par[6] = "Mp34p01_1";
                  try
                  {
                	  String opis = "";

                	  
                	  poruka.setText("");

                	  if (poruka.getText().length() == 0)
                      {
                		opis = "Proces u toku, pričekajte malo";
                		poruka.setForeground(Color.red);
                	    poruka.setText(opis);
                		
                		// Disabled before start so a second click cannot launch the job again;
                		// only the catch block below enables it again.
                		wobrada.setEnabled(false);
                		progressBean.start(par);
                		
                		
                		// The exit notice is appended after start returns, keeping the in-progress
                		// text in front of it.
                		opis = poruka.getText() + "  Izlazim za 10 sekundi";
            			poruka.setForeground(Color.red);
            			poruka.setText(opis);
            			
            			
            			// A one-shot timer ends the process after 10 seconds, leaving the EDT
            			// free to paint the message meanwhile.
            			Timer exitTimer = new Timer(10000, new ActionListener()
            			{
            			  public void actionPerformed(ActionEvent te)
            			  {
            			    System.exit(0);
            			  }
            			});
            			// Fires once; System.exit then ends the JVM whatever state the job is in.
            			exitTimer.setRepeats(false);
            			exitTimer.start();
                	
                      }
	               
	              	  else
	              	  {  
	    		    	  // implicitno , samo radi formalnosti inicijaliziram da je crveno, jer je poruka i onako crveno.
	            		  poruka.setForeground(Color.red);
	                  }
                          
	              		        
                  }
      
                  catch (Exception ex)
                  {              
                	  // On failure the button is enabled again so the user can retry, and the
                	  // message is shown over this frame.
                	  wobrada.setEnabled(true);
                	  ex.printStackTrace();
                	  Fun.ErrDialog(tf, ex.getMessage());
                  }
                 	                
                           
            }
          });
        
        /** Action to handle the IZLAZ button. */
        wcancel.addActionListener(new ActionListener() 
        {         
            public void actionPerformed(ActionEvent e) 
            {
              // While the job runs, the button cancels it and leaves the window open; otherwise it
              // disposes the frame.
              if(working==true)
                progressBean.cancel();
              else
              {                
                setVisible(false);
                dispose();
              }
            }
        });
         
        
        /** Action to handle the HELP button.   */
        whelp.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {

            // For example, helpDirectory "/help" gives "/help/Mp34p01_3b.pdf"; errors from opening
            // it are only printed.
            String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
    
            try
            {
              Fun.run(ppp);
            }
            
            catch (Exception e)
            {
              e.printStackTrace();
            }
            
          }
        });        
        
        // dio za relativni layout (panel)
        JPanel por   	= new JPanel();
       	// A single-cell GridLayout stretches the label over the panel's 590 px width, so its
       	// centred alignment centres the text.
       	por.setLayout(new GridLayout());
     	por.add(poruka);
     	por.setPreferredSize(new java.awt.Dimension(590, 20));
        

        // Each name here must match the key used in textControlsPane.add below. The bar spans the
        // top with 20 px margins, and the exit button is centred at the bottom. The send and help
        // buttons sit 8 px to its left and right, and the message panel sits 15 px above it.
        String[] constraints = {
          "progressBar.left=form.left+20",
          "progressBar.right=form.right-20",
          "progressBar.top=form.top+20",     
          "por.bottom=wcancel.top-15",     
          "por.hcenter=form.hcenter",
          "wcancel.bottom=form.bottom-8",
          "wcancel.hcenter=form.hcenter",
          "wobrada.bottom=wcancel.bottom",
          "wobrada.top=wcancel.top",   
          "wobrada.right=wcancel.left-8", 
          "whelp.bottom=wcancel.bottom",
          "whelp.top=wcancel.top",
          "whelp.left=wcancel.right+8",    
          };
                 
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        
        textControlsPane.setPreferredSize(new java.awt.Dimension(590, 300));
                
        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);        
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);        
        textControlsPane.add("whelp", whelp);        
        
        setContentPane(textControlsPane);
        setSize(640,150);
        // Centred after setSize so the final size is used.
        Fun.center(this);
         
    }
    

    public void propertyChange(PropertyChangeEvent evt) 
    {
      // Updates touch Swing components, so the events must arrive on the event thread.
      Assert.isEDT();
    
      String evname = evt.getPropertyName();
    
      if ("records".equals(evname)) 
      {
        // The new value must be a Long, or the cast throws; it becomes the bar's maximum for the
        // following "value" updates.
        long rec = ((Long) evt.getNewValue()).longValue();
        progressBar.setMaximum((int) rec);
        working = true;
      }
    
      if ("value".equals(evname)) 
      {
        long status = ((Long) evt.getNewValue()).longValue();
        progressBar.setValue((int) status);
      }

      // Completion: the bar is set to the inserted count, and the message turns green with text
      // chosen by Padez.
      if ("inserted".equals(evname)) 
      {
        long ins = ((Long) evt.getNewValue()).longValue();
        progressBar.setValue((int) ins);
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert(Padez((int) ins)));
        working = false;
      }

      // Job error: the bean's message replaces the text in red and the job counts as no longer
      // running.
      if ("greska".equals(evname)) 
      {
        String opis = ((String) evt.getNewValue()).toString();
        poruka.setForeground(Color.red);
        poruka.setText(opis);
        working = false;
      }
    }    
      
    /**
     * Picks one of three message forms by the count's last digits. For example, 22 gives mod 2
     * with 22 % 100 = 22, so the first form is used. 12 has mod 2 but 12 % 100 falls in 12..14, so
     * it gets the third form. 21 takes the second form, and 11, 0 and 25 take the third.
     */
    public String Padez(int sta)
    {
      String res = "";
      int    mod = sta % 10;
      // 11-14 (i 111-114, ...) uzimaju genitiv mnozine
      if (((mod == 2) || (mod == 3) || (mod == 4)) && ((sta % 100 < 12) || (sta % 100 > 14)))
      {
        res = "Obra|eno " + sta + " sloga.";
      }
      else if ((mod == 1) && (sta % 100 != 11))
      {
        res = "Obra|en " + sta + " slog.";
      }
      else
      {
        res = "Obra|eno " + sta + " slogova.";
      }

      return res;
    }
    
    
    /**
     * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException here, before the
     * try block and before any window exists.
     */
    public static void main(String[] args)
    {

      p_poduzece    = args[0];
      p_nivo 		= args[1];
      p_skladiste   = args[2];
      p_trgovina    = args[3];
      p_godina      = args[4];
      p_status      = args[5];
      p_operater    = args[6];
        
      // Spin.off below wraps the bean so its calls run off the event thread. This evaluator brings
      // its listener callbacks back onto the event thread, which propertyChange asserts.
      Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    
      Mp34p01_3b ppf = null;
    
      try 
      {
    	// The job bean receives the full argument array, separately from the statics copied above.
    	ProgressBean progressBean = new Mp34p01_4b(args);
    	ppf = new Mp34p01_3b((ProgressBean) Spin.off(progressBean));        
    	ppf.setVisible(true);
      }
      catch(Exception ex)
      {
    	logger.throwing("Mp34p01_3b", "main", ex);
        // If the constructor failed, ppf is still null and the dialog has no parent frame.
        Fun.ErrDialog(ppf, ex.getMessage());        
      }
      
    }
    
}

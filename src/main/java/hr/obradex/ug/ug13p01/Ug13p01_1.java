/*
 * Shows a small Swing window that starts a multi-step calculation run in a ProgressBean and
 * reports its progress. main copies seven command-line values into static fields, builds the
 * worker bean from the same arguments, wraps it with Spin.off and hands the wrapped bean to the
 * constructor. The constructor registers the frame as the bean's property listener and lays out a
 * progress bar, a message label and three buttons. Pressing the process button passes the stored
 * values to start. The bean reports back through propertyChange, whose events move the bar, colour
 * and fill the message, and set the working flag that decides whether the exit button cancels the
 * run or closes the window.
 */
package hr.obradex.ug.ug13p01;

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
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * One instance is both the window and the bean's listener, so the events it receives update its
 * own widgets directly.
 */
public class Ug13p01_1 extends MyJFrame implements PropertyChangeListener {

	
	/**
	 * Base name of the help PDF; the help button appends ".pdf" and puts helpDirectory in front of
	 * it.
	 */
	String w_prghelp      = "Ug13p01_1";
	String helpDirectory  = ""; 

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver       = "";                  //  baza 
	String dbUrl          = "";                  //  baza
	String dbUser         = "";                  //  baza
	String dbPassword     = "";                  //  baza
	String dateFormat     = "";                  //  DATE in PreparedStatement

	
	String tprepPath      = "";                  //   iz xml  <tprepPath>

	Connection con, dbfcon;                      //  baza

	/**
	 * Set by main from args before the frame is built, and read again by the process button on
	 * each click; being static, main can fill them without an instance.
	 */
	static String p_poduzece = "0";              // poduzece       ulaz - args[0]
	static String p_nivo     = "0";              // nivo           ulaz - args[1]
	static String p_skladiste= "0";              // skladiste      ulaz - args[2]
	static String p_trgovina = "0";              // trgovina       ulaz - args[3]
	static String p_godina   = "0";              // godina         ulaz - args[4]
	static String p_status   = "0";              // status         ulaz - args[5]
	static String p_operater = "";               // operater       ulaz - args[6]
	
	String infilename = null;
	JLabel poruka;                               //  poruka dolje u panelu
	String w_nazpart = "";




	/**
	 * Lets the anonymous listeners pass this frame as the parent of error dialogs; it is assigned
	 * first thing in the constructor.
	 */
	Ug13p01_1 tf;                                // this class konstanta

   final static Logger logger = Logger.getLogger("hr.obradex.ug.ug13p01"); 

	private JProgressBar progressBar;            // za osvjezavanje GUI

	private ProgressBean progressBean;           // za osvjezavanje GUI

	/**
	 * True from a "records" event until the next step, error, "inserted" or "greska" event; while
	 * it is true the exit button cancels the run instead of closing the window.
	 */
	boolean working = false;                     // za osvjezavanje GUI
	
	
  /**
   * 
   * @param progress
   */
  public Ug13p01_1(ProgressBean progress) {
      super.setTitle("Obrada ugovora");

      // Save references to important components.
        tf = this;
		// This is the Spin-wrapped bean from main, so calls made through it run off the event
		// thread while the event thread keeps dispatching.
		progressBean = progress;          // for upravljanje toka progress bara
        // From here on every event the bean fires reaches propertyChange.
        progressBean.addPropertyChangeListener(this);// za osvjezavanje GUI

       
        //-----------------------------------------------------------------    
        // init( PROCEDURE && INI filove via IniXml )

    	try {
    	    // A failure is logged and printed but not rethrown, so the option reads below still
    	    // run and the frame is still built.
    	    IniXml.IniXml();           // reading-Properties
    	} catch (Exception ep) {     
    		logger.throwing("Ug13p01_1", "IniXml()", ep);
    		ep.printStackTrace();    // error-is-on-xml-job

    	}

    	// "N/A" is passed as the default, and the help path is built from whatever string comes
    	// back.
    	helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");    //   opcije iz INI-XML ! 	

		tprepPath = IniXml.opcije.get("tprepPath", null);              //   iz xml  <tprepPath>     

		dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");     //   DATE in PreparedStatement
		
		
	    // End-of-constructor-init(INI-file)
    	


	    //-----------------------------------------------------------------------
	    //  JFrame
	    //-----------------------------------------------------------------------

      
      addWindowListener(new WindowAdapter() {
          // Closing the window asks the bean to stop any run that may be in progress.
          public void windowClosing(WindowEvent e) {
              progressBean.cancel();
          }
      });

      poruka = new JLabel(" ");     
      poruka.setHorizontalAlignment(SwingConstants.CENTER);      
      poruka.setForeground(Color.green.darker());

      JPanel textControlsPane = new JPanel();

      // set-for-progress-bar 

      progressBar = new JProgressBar();
      // The bar starts at zero with its default range; a "records" event later sets the real
      // maximum.
      progressBar.setValue(0);
      progressBar.setStringPainted(true);

      JButton wobrada = new JButton(Fun.Convert("Obradi"));
      JButton wcancel = new JButton(Fun.Convert("Izlaz"));  
      JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));      

      whelp.setMnemonic(KeyEvent.VK_P);
      wcancel.setMnemonic(KeyEvent.VK_I);
      wobrada.setMnemonic(KeyEvent.VK_O);


      //------------------------------------------------------------------
      //ActionListener-Obrada
     	
      wobrada.addActionListener(new ActionListener() {
      
 			public void actionPerformed(ActionEvent e) {
 				
			// Nine slots: 0 to 5 carry the static run parameters and 6 the program name, while 7
			// and 8 stay empty strings.
			String [] par = {"","","","","","","","",""};

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;  
			par[5] = p_status;   
			par[6] = "Ug13p01_1";
			
			String opis;
			
            try {
 			    // Clearing the label first makes the length test below succeed, so the running
 			    // message is set before start is called.
 			    poruka.setText("");
      		    if(poruka.getText().length() == 0) {      // ==0 jer nemam proslih poruka !!!
      		
						opis = "Proces u toku, pri\u010dekajte malo";      		
						poruka.setForeground(Color.red);
						poruka.setText(opis);		

			     // The "Proces u toku" text set just above is only painted if start returns
			     // control to the event thread before the work ends; the message below then
			     // overwrites it unless an error event arrived during the run.
			     progressBean.start(par);
			 		   
				opis = "Proces zavr\u0161en. ";         

      // Worked cases: if a "005ERROR" event left red text starting "Greska d100_pro12", the test
      // is false and that text stays; if the last event left green "Punjenje JOPPD-a" text, the
      // test is true and the finish message replaces it.
      if (!Color.red.equals(poruka.getForeground()) || poruka.getText().startsWith("Proces u toku")) {
      poruka.setForeground(Color.red);
	  poruka.setText(opis);		
      }
      
      		        } else {
           		                 poruka.setForeground(Color.red);
           	               }		 			     
 			     
 			     } catch (Exception ex){
						// An exception thrown by start is printed and shown in a dialog over this
						// frame, and the label keeps whatever text it last had.
						ex.printStackTrace();
						Fun.ErrDialog(tf, ex.getMessage());
						}
 			
		 	}	// end of actionPerformed			
		});		



      //------------------------------------------------------------------
      //ActionListener-Izlaz
     	
      wcancel.addActionListener(new ActionListener() {
      
 			public void actionPerformed(ActionEvent e) {
            	 // While working is true, the button only forwards a cancel request and leaves the
            	 // window open; otherwise it hides and releases the frame.
            	 if(working) progressBean.cancel(); else {setVisible(false); dispose();}
		 	}	// end of actionPerformed			
		});		



      //------------------------------------------------------------------
      //ActionListener-Help
     	
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With the "N/A" default the command array holds the single string
				// "N/A/Ug13p01_1.pdf", which is handed to Fun.run.
				String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try		{	Fun.run(ppp);}
				catch 	(Exception e) {e.printStackTrace();}
			}	// end of actionPerformed			
		});                        // end of Action.listen for help 




		//---------------------------------------------------------------------
		//              poruka                                     
		//---------------------------------------------------------------------      


      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);   
      
      // The strip is as wide as the 590-pixel content panel set below.
      por.setPreferredSize(new Dimension(590, 20));




		     
//********************************************************************************
//    SET FORM LAYOUT
//********************************************************************************

		String constraints[]  = {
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
		
		// The names in these constraint strings are the same names passed to add below, so a
		// component renamed in one place must be renamed in the other.
		XmFormLayout mfm = new XmFormLayout(constraints);		
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("progressBar",progressBar);    
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel", wcancel);	
		textControlsPane.add("wobrada", wobrada);		
		textControlsPane.add("whelp",   whelp);
		this.setContentPane(textControlsPane);

        // Position the main frame in the middle of the screen.
        
        setSize(640,150);
        Fun.center(this);
        
 	
	} // end of Ug13p01_1()


		
	//-----------------------------------------------------------------------------------	
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    // The check relies on the bean's callbacks arriving on the event thread, which the
    // ListenerSpinOver evaluator installed in main provides.
    Assert.isEDT();
 	// Handle progress: called on EDT !!!
    String evname = evt.getPropertyName();

    // Each numbered step has a success event with green text and an ERROR event with red text.
    // Both carry a Long new value that is cast to int for the bar, and both clear working.
    if("001".equals(evname)) {
    	// The new value must be a Long, or the cast throws ClassCastException; values outside the
    	// int range are truncated by the narrowing cast.
    	long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert(" Procitani parametri obrade !"));
 		working = false;              
    }
    
	// Red text set here is what the finish check in the process button keeps on screen after start
	// returns.
	if("001ERROR".equals(evname)) {
       	long ins = (Long) evt.getNewValue();
   	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Gre\u0161ka kod  parametra obrade - ili je nema ili je ve\u010d zaklju\u010dena !"));
  		working = false;              
    }	

	if("002".equals(evname)) {
    	long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert(" Procitane formule za sate !"));
 		working = false;              
    }

	
	if("002ERROR".equals(evname)) {
		    long ins = (Long) evt.getNewValue();
	        progressBar.setValue((int)ins);
	        poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Gre\u0161ka kod  citanja formula po satima  !!!"));
			working = false;
	     }
 

	if("003".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra~un bruto  vrijednosti za svaku vrstu sati po radniku "));
 		working = false;              
    }

	if("003ERROR".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		// Leaving the colour red is what makes the finish message skip this text, as with every
		// ERROR branch.
		poruka.setText(Fun.Convert(" Greska 003-d100_proc1 Izracun bruto  vrijednosti  !!"));
		working = false;              
   }

	if("004".equals(evname)) {
      	long ins = (Long) evt.getNewValue();
          progressBar.setValue((int)ins);
          poruka.setForeground(Color.green.darker());
  		poruka.setText(Fun.Convert("Izracun stimulacije d100_pro10 "));
   		working = false;              
      }

	if("004ERROR".equals(evname)) {
      	long ins = (Long) evt.getNewValue();
          progressBar.setValue((int)ins);
          poruka.setForeground(Color.red);
  		poruka.setText(Fun.Convert(" Greska 004-d100_pro10 - izracun stimulacije  !!"));
  		working = false;              
     }

	if("005".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra\u010dun minulog rada  d100_pro12 "));
 		working = false;              
    }

	if("005ERROR".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska d100_pro12 - izra\u010dun minulog rada   !!"));
		working = false;              
   }


	if("006".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra\u010dun bruto osnovice d100_proc2 "));
 		working = false;              
    }

	if("006ERROR".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska d100_proc2 - izra\u010dun bruto osnovice   !!"));
		working = false;              
   }

	if("007".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra\u010dun iznosa doprinosa d100_proc3 "));
 		working = false;              
    }

	if("007ERROR".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska d100_proc3 - izra\u010dun iznosa doprinosa   !!"));
		working = false;              
   }

 	// The steps run from 001 to 013, and since every branch tests for equality, at most one of
 	// them matches a given event.
 	if("008".equals(evname)) {
	    long ins = (Long) evt.getNewValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra\u010dun neto pla\u0107e po satima  d100_pro31 "));
		working = false;              
	}

	if("008ERROR".equals(evname)) {
	    long ins = (Long) evt.getNewValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska d100_pro31 - izra\u010dun neto pla\u0107e po satima    !!"));
		working = false;              
	}

	if("009".equals(evname)) {
	    long ins = (Long) evt.getNewValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra\u010dun poreza iz neto pla}a  d100_proc4 "));
		working = false;              
	}

	if("009ERROR".equals(evname)) {
	    long ins = (Long) evt.getNewValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska d100_proc4 - izra\u010dun poreza iz neto pla}a   !!"));
		working = false;              
	}


	if("010".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra\u010dun \u010dlanarine  od34p03o "));
 		working = false;              
    }

	if("010ERROR".equals(evname)) {
        long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska od34p03o - izra\u010dun \u010dlanarine   !!"));
		working = false;              
   }



	if("011".equals(evname)) {
       	long ins = (Long) evt.getNewValue();
   	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Izra\u010dun obustava  d100_pro13 "));
  		working = false;              
    }

	if("011ERROR".equals(evname)) {
       	long ins = (Long) evt.getNewValue();
   	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska d100_pro13 - izra\u010dun obustava   !!"));
		working = false;              
   	}


	if("012".equals(evname)) {
       	long ins = (Long) evt.getNewValue();
   	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Punjenje regosa  d100_reg00() "));
  		working = false;              
    }

	if("012ERROR".equals(evname)) {
       	long ins = (Long) evt.getNewValue();
   	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska d100_reg00() - Punjenje regosa   !!"));
		working = false;              
  	}



	if("013".equals(evname)) {
       	long ins = (Long) evt.getNewValue();
   	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Punjenje JOPPD-a "));
  		working = false;              
    }

	// The last numbered error event; like the others it clears working, so the exit button closes
	// the window afterwards.
	if("013ERROR".equals(evname)) {
       	long ins = (Long) evt.getNewValue();
   	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" Greska kod punjenja JOPPD-a   !!"));
		working = false;              
  	}




    // The record count becomes the bar maximum and marks the run as working. For example,
    // "records" 200 followed by "value" 50 paints the bar at 25 percent, because string painting
    // shows the percentage of that maximum.
    if("records".equals(evname)) {
            long rec = (Long) evt.getNewValue();
            progressBar.setMaximum((int)rec);
            working = true;
        }
        // Only moves the bar; the label and the working flag stay as they are.
        if("value".equals(evname)) {
        	long status = (Long) evt.getNewValue();
	        progressBar.setValue((int)status);
        }

    // Final count of processed records; the bar moves to it, and Padez picks the matching word
    // form for the green message.
    if("inserted".equals(evname)) {
    	long ins = (Long) evt.getNewValue();
  	    progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert(Padez((int)ins)));
  		working = false;              
    }
        if("list".equals(evname)) {
        	// nista za prikaz
        }
        // The new value must be a String, which is shown as-is in red; this event also clears
        // working.
        if("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);		
       		working = false;
        }
    }
	//-----------------------------------------------------------------------------------	

    public String Padez(int sta) {
		// Picks the ending from the last digit, with 11 to 14 treated apart. Traces: 22 gives mod
		// 2, outside 12 to 14, so "sloga"; 12 gives "slogova"; 21 gives mod 1, not 11, so "slog";
		// 11 gives "slogova"; 5 and 0 give "slogova".
		String res="";
		// For negative input the remainder is zero or negative in Java, so no positive-digit case
		// matches and the last branch applies; for example, -3 gives -3 and "slogova".
		int mod = sta%10;
		if (mod==2 || mod==3|| mod==4 ) {
			if (sta<12 || sta>14) {
				res = "Obra|eno "+sta+" sloga.";
			}else{
				res = "Obra|eno "+sta+" slogova.";
			}				
		}else {
			if (mod==1) {
				if (sta!=11) {
					res = "Obra|en "+sta+" slog.";
				}else{
					res = "Obra|eno "+sta+" slogova.";
				}				
			}else{
				res = "Obra|eno "+sta+" slogova.";
			}
		}//if (sta ...
		return res;
	}


	//-----------------------------------------------------------------------------------	
	//	                                     RUN                     
	//-----------------------------------------------------------------------------------	

    public static void main(String[] args) {


		// args needs at least seven entries. These reads come before the try block, so shorter
		// input throws ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];   
		p_godina    = args[4];   
		p_status    = args[5];   
		p_operater  = args[6];  		

		// SPIN Start 
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		// Stays null if the frame constructor throws, so the error dialog then opens with no
		// parent frame.
		Ug13p01_1 ppf = null;  


         try {   
            // The worker receives the whole args array, not only the copied statics. The frame
            // only ever sees it through the Spin.off wrapper, which is created after the default
            // evaluator was installed above so that it uses that evaluator.
            final ProgressBean progressBean    =    new Ug13p01_2(args);
            ppf                                =    new Ug13p01_1 ( (ProgressBean) Spin.off(progressBean) );
            // Showing the frame is the last step; from then on the button listeners and the bean's
            // events drive everything.
            ppf .setVisible(true);  
         } catch (Exception ex) {
			 	logger.throwing("Ug13p01_1", "main", ex);
				Fun.ErrDialog(ppf, ex.getMessage());}
         
     }   //end-of-main
	//-----------------------------------------------------------------------------------	



} // end-of-class

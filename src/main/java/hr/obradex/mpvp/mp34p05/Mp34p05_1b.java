/*
 * Shows a Swing window that starts a progress-reporting job and mirrors its events in a progress
 * bar and a status label. main copies the arguments into static fields, wraps a new Mp34p05_2b
 * bean with Spin.off and hands the proxy to the constructor, which registers the window as its
 * listener and lays out the controls. The process button calls start on the proxy; records, value,
 * inserted, total and greska events then reach propertyChange on the event thread. With AUTOM as
 * eighth argument the constructor clicks the button itself and the program exits once start
 * returns.
 */
package hr.obradex.mpvp.mp34p05;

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

public class Mp34p05_1b extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Mp34p05_1b";
    String  helpDirectory = "";	String  databaseDirectory = "", sNameOfPdf = "";
    String acrobatpath = ""; String pdfDirectory = "";
    String dbDriver = "" ; String dbUrl = "";
    String dbUser = "" ; String dbPassword = "" ;
    String dateFormat = "" ; String tprepPath = "" ;
    Connection con; Connection dbfcon;

    /**
     * Run parameters shared by every instance; main overwrites them from args before the window is
     * built, so the constructor and button handlers see the command-line values.
     */
    static  String p_poduzece = "0"  ;
    static  String p_nivo = "0"  ;
    static  String p_skladiste = "0"  ;
    static  String p_trgovina = "0"  ;
    static  String p_godina = "0"  ;
    static  String p_status = "0"  ;
    static  String p_operater = ""  ;
    static  String p_autostart = ""  ;

    String infilename = null;

	// JPANEL
    JLabel poruka;

    String w_nazpart = "";

	Mp34p05_1b tf;

    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p05");


    // PROGBAR
    private JProgressBar progressBar;
    private ProgressBean progressBean;

    /**
     * True from a records event until an inserted, total or greska event; the exit button cancels
     * the job while it is true and closes the window otherwise.
     */
    boolean working = false ;
    /**
     * Set by a greska event during start so that the button handler, which continues after start
     * returns, does not overwrite the error text with the completion message.
     */
    boolean greskaPrijavljena = false;

    public Mp34p05_1b(ProgressBean progress) {

	super.setTitle("Prihvat prometa sa kase - NOVE");
	tf=this;
    progressBean = progress ;
	progressBean.addPropertyChangeListener(this);

        try {  
            // A failed settings load is only logged and printed; the get calls below then fall
            // back to their defaults, such as dd/MM/yyyy for the date format.
            IniXml.IniXml () ; 
        } catch ( Exception ep ) {
            logger.throwing("Mp34p05_1b","IniXml()", ep);
            ep.printStackTrace(); 
        }
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	tprepPath = IniXml.opcije.get("tprepPath",null);
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    progressBean.cancel();
		}
	    } );

	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground( Color.green.darker());

    // WINDOW
	JPanel textControlsPane = new JPanel();



    // PROGBAR
	progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);



	final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
	JButton wcancel = new JButton(Fun.Convert("Izlaz"));

    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);

	wcancel.setMnemonic(KeyEvent.VK_I);
	wobrada.setMnemonic(KeyEvent.VK_O);


	// ######################
	// AKCIJE NA KOMANDNE TIPKE
	// ######################

	// OBRADA
	wobrada.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
            // Nine slots: 0 to 5 carry the run parameters, 6 names this job and 7 to 8 stay empty.
            String par[] = { "","","","","","","","","" };
            par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste; par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; 
            par[6]="Mp34p05_1";
            try {
                wobrada.setEnabled (false);
                poruka.setText("");
                
                if (poruka.getText().length()==0) {
                    
				    String opis = "Proces u toku, pričekajte malo" ;
	                poruka.setForeground (Color.red);
	                poruka.setText (opis);

                    // Must be reset before start, because the greska handler sets it during the
                    // run and the check below reads it afterwards.
                    greskaPrijavljena = false;
                    // Through the Spin proxy this call blocks the handler until the job ends while
                    // the event thread keeps dispatching the progress events, so the code below
                    // sees the final state.
                    progressBean.start(par);

				    if (!greskaPrijavljena) {
				    opis = "Proces završen.  "  ;
	                poruka.setForeground (Color.red);
	                poruka.setText (opis);
				    }
                    if( p_autostart.compareTo("AUTOM")==0 )
                      System.exit(0) ;

                } else {
                    poruka.setForeground (Color.red);
                }
            } catch (Exception ex) {
                ex.printStackTrace();  
                Fun.ErrDialog(tf , ex.getMessage()); 
		          }
		}
	    });

	// IZLAZ
	wcancel.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
            // Mid-run a press only cancels the job; once an ending event clears the flag, a press
            // closes and disposes the window.
            if(working) {
              progressBean.cancel() ;
            } else {
	           setVisible(false);
	           dispose();
            }
		}
	    });


	whelp.addActionListener(new ActionListener() {
		public void actionPerformed (ActionEvent event) {
		    // With no helpDirectory setting the path becomes N/A/Mp34p05_1b.pdf.
		    String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		    try {
			Fun.run(ppp);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    } );



	// ######################################
	// GUI - prozor za obradu Mp34p05_1b
	// ######################################
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
	// XmFormLayout matches each name here to the string passed in the add calls below, so a rename
	// must change both; wcancel is centred 8 pixels above the bottom and the other two buttons sit
	// 8 pixels to either side of it.
	String constraints[] = {
            "progressBar.left=form.left+20",
            "progressBar.right=form.right-20",
            "progressBar.top=form.top+20",
            "por.bottom=wcancel.top-15",
            "por.hcenter=form.hcenter",

            // buttons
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
    textControlsPane.setPreferredSize(new Dimension(590,300));
	textControlsPane.add("progressBar", progressBar);
	textControlsPane.add("por", por);

	textControlsPane.add("wcancel", wcancel);
	textControlsPane.add("wobrada", wobrada);
	textControlsPane.add("whelp", whelp);



	setContentPane(textControlsPane);

	setSize(640, 150);
	Fun.center(this);

    /*** OVO IĆI U AUTO MODU ***/
    if( p_autostart.compareTo("AUTOM")==0 )
      wobrada.doClick();
    
    }

    // ###############################
    // EVENTI
    // ###############################
    public void propertyChange(PropertyChangeEvent evt) {
	// ASSERT EDT
	Assert.isEDT();

	String evname = evt.getPropertyName ();

	// The record count becomes the bar maximum, so later value events fill the bar proportionally.
	if ("records".equals(evname)) {
	    long rec = ((Long) evt.getNewValue()).longValue();
	    progressBar.setMaximum((int)rec);
	    working = true ;
	}
	if ("value".equals(evname)) {
	    long status = ((Long)evt.getNewValue()).longValue();
	    progressBar.setValue((int)status);
	}
	// inserted and total both end the run: each sets the bar to the count and writes the sentence
	// from Padez, total prefixed with "Bit će".
	if ("inserted".equals(evname)) {
	    long ins = ((Long) evt.getNewValue()).longValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground( Color.green.darker());
	    poruka.setText(Fun.Convert(Padez((int)ins)));
	    working = false ;
	}
	// UKUPNO
	if ("total".equals(evname)) {
	    long ins = ((Long) evt.getNewValue()).longValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground( Color.green.darker());
	    poruka.setText ("Bit će " + Fun.Convert(Padez((int) ins)));
             working = false ;
	}
	// AKO NESTO NIJE U REDU
	if ("greska".equals(evname)) {
	    String opis = ((String) evt.getNewValue()).toString();
	    poruka.setForeground (Color.red);
	    poruka.setText (opis);
	    greskaPrijavljena = true;
	    working = false ;
	}
	
    }
    
    
    /**
     * Picks the word form for a count by its last digit: 2 to 4 give the sloga form, 1 gives the
     * slog form, anything else slogova. For example 23 gives sloga, 21 gives slog, 13 gives
     * slogova. The 11 and 12 to 14 exclusions compare the whole number, so 112 gives sloga and 111
     * gives slog.
     */
    public String Padez(int sta) {
	String res="" ;
	int mod = sta%10 ;

	if((mod==2 || mod==3 || mod==4) && ( sta<12 || sta>14 )) {
	    res = "Obra|eno "+sta+" sloga.";
	} else if(mod==1 && sta!=11 )  res = "Obra|en "+sta+" slog." ;
	else res = "Obra|eno "+sta+" slogova.";
	return res;
    }
    

    // ###############################
    // MAIN
    // ###############################
    // ARGS - p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, [p_autostart]
    public static void main(String[] args) {

	// At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before any
	// window exists.
	p_poduzece = args[0] ;
    p_nivo = args[1];
    p_skladiste = args[2] ;
    p_trgovina = args[3] ;
    p_godina = args[4];
    p_status = args[5] ;
    p_operater = args[6] ;

        try {  
            // The eighth argument is optional; when absent the index exception is caught and
            // automatic mode stays off.
            p_autostart = args[7];
        } catch ( Exception ex ) {
            p_autostart = "";
        }

	// 1. SPIN
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());

        // The default off evaluator must be set before Spin.off; ListenerSpinOver delivers the
        // bean's listener calls on the event thread, which propertyChange asserts.
        Mp34p05_1b ppf=null; try {
            // 2. KREIRANJE PROGRESBEAN OFF-
            ProgressBean progressBean = new Mp34p05_2b(args);
        	// If construction throws, ppf is still null and the error dialog gets null as its
        	// parent.
        	ppf = new Mp34p05_1b((ProgressBean) Spin.off(progressBean));
                ppf.setVisible(true);
        } catch ( Exception ex ) {
            logger.throwing("Mp34p05_1b","main", ex);
            Fun.ErrDialog(ppf, ex.getMessage());
        }


    }

}

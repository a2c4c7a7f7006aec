/*
 * Window for a trial run of a processing job (the title says "Probna obrada GO") that shows the
 * job's progress. main stores the seven command-line arguments in static fields and builds an
 * Od17p21_1 bean wrapped by Spin.off. The constructor registers this frame as the bean's property
 * listener and lays out a progress bar, a message label and three buttons. The processing button
 * passes the stored parameters to progressBean.start. propertyChange then updates the bar and the
 * label by event name, and keeps the working flag that decides whether the exit button cancels the
 * job or closes the window.
 */
package hr.obradex.od.od17p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od17p21  extends MyJFrame
                    implements Runnable,
                                PropertyChangeListener {

  /**
   *  Naziv datoteke pomoći
   */
  String w_prghelp = "Od17p21";

  /**
   *  Direktorij u kojem se nalaze datoteke za pomoć
   */
  String helpDirectory = "";

  /**
   *  Konekcija
   */
  public Connection con;

  /**
   *  Init Statement, ResultSet objekata sa null vrijednostima
   */

  Statement stmt = null;

  ResultSet rs = null;

  // Parametri

  static String p_poduzece     = "0";
  /**
   * Filled by main from args before the frame is built; the processing button copies the first six
   * into the array it passes to the bean.
   */
  static String p_nivo         = "0";
  static String p_skladiste    = "0";
  static String p_trgovina     = "0";
  static String p_godina       = "0";
  static String p_status       = "0";
  static String p_operater     = "";

  /**
   * Message label; the processing handler compares its text after start returns, to tell whether
   * an event replaced the waiting message.
   */
  JLabel poruka;

  /**
   * Self-reference so the anonymous listeners can use the frame as a dialog parent and dispose it.
   */
  Od17p21 tf;

  static final Logger logger = Logger.getLogger("hr.obradex.od.od17p01");

  private JProgressBar progressBar;

  private ProgressBean progressBean;

  /**
   * Set to true by the "records" event and back to false by the completion and error events, so
   * exit cancels only while a run has reported its record count.
   */
  boolean working = false;

  final JButton wobrada = new JButton(Fun.Convert("Obradi probno"));

  /**
   *  Konstruktori u Java programima su specijalne funkcije koje
   *  se pozivaju pri kreiranju novog objekta.
   */

  public Od17p21(ProgressBean progress)
  {
    super();
    setTitle(Fun.Convert("Probna obrada GO"));
    tf = this;

    this.progressBean = progress;

    // Registered before any button exists, so no event from a later start can be missed.
    progressBean.addPropertyChangeListener(this);

    con = IniXml.getConnection();

    try {
        IniXml.IniXml();
     }
     catch (Exception ep) {
    	 logger.throwing("Od17p21", "IniXml()", ep);
       ep.printStackTrace();
     }

     // If the key is absent the default "N/A" is used, giving a help path such as
     // "N/A/Od17p21.pdf".
     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

    // Closing the window only cancels the bean; it does not dispose the frame here.
    addWindowListener(new WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
    		// Zatvaranje prozora prekida obradu
    		progressBean.cancel();
    	}
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

	/////////////////////////////////////////////
	/* Definiranje komponenti                  */
	/////////////////////////////////////////////

    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

	/////////////////////////////////////////////
	/* Event button listeneri                  */
	/////////////////////////////////////////////

    wobrada.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          // Nine slots, but only 0 to 6 are filled and the rest stay empty; slot 6 carries this
          // program's name rather than the operator.
          String[] par = {"", "", "", "", "", "", "", "", ""};

          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;

          par[6]="Od17p21";

          try {
              poruka.setText("");

              if (poruka.getText().length()==0) {
                  String opis = "Proces u toku, pri\u010dekajte malo";
                  poruka.setForeground(Color.red);
                  poruka.setText(opis);

                  // Called through the Spin proxy, so events keep being handled while the job
                  // runs, and propertyChange may overwrite the label before this returns.
                  progressBean.start(par);

                  // Only replaces the message if no event changed it meanwhile, so an error text
                  // set by "greska" stays visible.
                  if (poruka.getText().equals(opis)) {
                      opis = "Proces završen. ";
                      poruka.setForeground(Color.green.darker());
                      poruka.setText(opis);
                  }

                  Thread.currentThread();
                  Thread.sleep(100);

              }
              else {
            	  poruka.setForeground(Color.red);
              }

          } catch (Exception ex) {
              ex.printStackTrace();
              Fun.ErrDialog(tf, ex.getMessage());
          }
      }
    });

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // While a run is active the first press cancels it; otherwise the window is hidden and
          // disposed.
          if (working)
          {
        	progressBean.cancel();
          }
          else
          {
          	tf.setVisible(false);
          	tf.dispose();
          }
          
        }
    });

    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {

          String ppp[] = new String[1];

            ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

	//////////////////////////////////////////////////////////////
	//				Defininiranje panela                    	//
	//////////////////////////////////////////////////////////////

    // label za ispise poruka prema korisniku

    JPanel por = new JPanel();
    por.setLayout( new GridLayout( ) );
    por.add( poruka );
    por.setPreferredSize(new Dimension(590,20));

    // Progress bar inset 20 px from the top and sides; exit button centred 8 px above the bottom;
    // processing and help buttons 8 px to its left and right at the same height; message panel 15
    // px above the buttons.
    String[] constraints = new String[] {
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
                "whelp.left=wcancel.right+8"
    };

    XmFormLayout mfm = new XmFormLayout (constraints);
    textControlsPane.setLayout (mfm);
    textControlsPane.setPreferredSize(new Dimension(590,300));

	//	Dodavanje komponenti u Panel "textControlsPane"

    textControlsPane.add("progressBar", progressBar);
	textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);

    ////////////////////////////////////////
    // Definicija veličine prozora
    ////////////////////////////////////////

    setContentPane(textControlsPane);
    setSize(640,150);

    Fun.center( this );
  }


	//////////////////////////////////////////////////////////////
	///  Listener koji prihvaća promjene iz ProgressBean-a
	///  i prema njima mijenja progress bar i poruku u formi
	//////////////////////////////////////////////////////////////

  public void propertyChange(PropertyChangeEvent evt) {

	// The handler changes Swing components, so it must run on the event dispatch thread.
	Assert.isEDT();
    String evname = evt.getPropertyName();

    // Each event name is checked by its own if; every value is a Long except "greska", which
    // carries a String message.
    if ("001".equals(evname)) {

		 long ins = ((Long) evt.getNewValue()).longValue();
		 progressBar.setValue( (int) ins);

		 poruka.setForeground( Color.green.darker());
		 poruka.setText(Fun.Convert(" Procitani radnici !"));
		 working = false;

	  }
	  if ("001ERROR".equals(evname)) {

		 long ins = ((Long) evt.getNewValue()).longValue();
		 progressBar.setValue( (int) ins);

		 poruka.setForeground( Color.red);
		 poruka.setText(Fun.Convert(" Gre\u0161ka kod \u010ditanja radnika !"));
		 working = false;

	  }

    if ("002".equals(evname)) {

		 long ins = ((Long) evt.getNewValue()).longValue();
		 progressBar.setValue( (int) ins);

		 poruka.setForeground( Color.black);
		 poruka.setText(Fun.Convert(" Obra\u0111ujem radnike..."));
		 working = false;

	  }

	  if ("002ERROR".equals(evname)) {

		 long ins = ((Long) evt.getNewValue()).longValue();
		 progressBar.setValue( (int) ins);

		 poruka.setForeground( Color.red);
		 poruka.setText(Fun.Convert(" Gre\u0161ka kod radnika  !!!"));
		 working = false;

	  }
	  
    // The record count becomes the bar's maximum, so the later "value" updates fill it
    // proportionally; counts are truncated to int.
    if ("records".equals(evname)) {

     long rec = ((Long)evt.getNewValue()).longValue();
     progressBar.setMaximum( (int) rec); // broj zapisa za obradu
     working = true;

    }

    if ("value".equals(evname)) {
    	
       long status = ((Long) evt.getNewValue()).longValue();
       progressBar.setValue( (int) status);

    }

    // Final count of processed records, shown with the noun form chosen by Padez.
    if ("inserted".equals(evname)) {

       long ins = ((Long) evt.getNewValue()).longValue();
       progressBar.setValue( (int) ins);

 	   poruka.setForeground( Color.green.darker());
 	   poruka.setText(Fun.Convert( Padez( (int) ins)));
 	   working = false;

    }

  	if ("greska".equals(evname)) {

  		String opis = ((String) evt.getNewValue()).toString();

  		poruka.setForeground( Color.red);
  		poruka.setText(opis );
  		working = false;

  	}

  }
  
  /**
   * Picks the Croatian noun form for a count from its last digit, excluding 11 to 14. For example,
   * 3 gives "sloga", 21 gives "slog", and 11, 13 and 25 give "slogova". The caller passes the
   * result through Fun.Convert.
   */
  public String Padez(int sta) {

	    String res = "";
	    int mod = sta % 10;

	    if( ( (mod==2) || (mod==3) || (mod==4) ) &&
	      !( (sta>=12) && (sta<=14) ) )

	      res = "Obra|eno "+sta+" sloga.";
	 	  else if( (mod==1) && (sta!=11) )
	        res = "Obra|en "+sta+" slog.";
	    else
	      res = "Obra|eno "+sta+" slogova.";

	    return res;
   }


  ////////////////////////////////////////////////////
  // Glavna metoda koja slu{i za poziv GUI programa
  ////////////////////////////////////////////////////

  public static void main(String args[]) {

	// Must be set before Spin.off is called below, so that listener callbacks from the off-thread
	// bean are delivered on the event thread that propertyChange asserts.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    

    Od17p21 ppf=null;

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    try {

 // The bean receives the full argument array; the frame receives only its Spin proxy.
 ProgressBean progressBean = new Od17p21_1(args);
 ppf = new Od17p21((ProgressBean)Spin.off(progressBean));
 
      ppf.setVisible(true);

    } catch (Exception ex) {
    	logger.throwing("Od17p21", "main", ex);
      // ppf is still null if construction failed, so the dialog then has no parent frame.
      Fun.ErrDialog(ppf, ex.getMessage());
    }

  }

/**
 * Empty body required by Runnable.
 */
@Override
public void run() {
	
}

}

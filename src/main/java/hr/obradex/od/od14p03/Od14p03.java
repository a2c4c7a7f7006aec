/*
 * Runs a batch job through a ProgressBean and shows its progress in a small Swing frame. The
 * constructor reads seven positional arguments and loads options through IniXml. It then builds a
 * progress bar, a message label and three buttons placed by XmFormLayout constraints. The start
 * button disables itself and calls progressBean.start. The bean reports back through property
 * change events named "records", "value", "inserted" and "greska", which are handled in
 * propertyChange. The shared working flag is set by "records" and cleared by "inserted" or
 * "greska". It decides whether the exit button cancels the job or closes the window.
 */
package hr.obradex.od.od14p03;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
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
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Frame that listens to its own ProgressBean; main builds the bean from the same argument array
 * and passes it in.
 */
public class Od14p03 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Od14p03";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	/** The Database Connection */
	Connection con;

	/** The second Database Connection */
	Connection dbfcon;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	Od14p03 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p03");

    /** The progress bar. */
    private JProgressBar progressBar;

    /** The model/controller. */
    private ProgressBean progressBean;

    /** Whether we're running. */
    boolean working = false;
	final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

	/** Constructor */
	public Od14p03(ProgressBean progress, String [] args) {
		super.setTitle("Plaće radnika na virman");
		tf = this;
		progressBean = progress;
		
		// Exactly indexes 0 to 6 are read, so an array shorter than seven throws
		// ArrayIndexOutOfBoundsException, which reaches the catch in main.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// Registered before any button exists, so no event from the bean can arrive before this
		// frame is listening.
		progressBean.addPropertyChangeListener(this);
		try {
			// A failure is only logged and printed; construction continues and the option lookups
			// below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od14p03", "IniXml()", ep);
			ep.printStackTrace();
		}

		// The fallback "N/A" ends up inside the help PDF path when the key is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	          // Closing the window cancels the bean whether or not a job is running.
	          progressBean.cancel();
	        }
	      });

	      poruka = new JLabel(" ");
	      poruka.setHorizontalAlignment(SwingConstants.CENTER);
	      poruka.setForeground(Color.green.darker());
	      JPanel textControlsPane = new JPanel();
	      progressBar = new JProgressBar();
	      progressBar.setValue(0);
	      progressBar.setStringPainted(true);
	      JButton wcancel = new JButton(Fun.Convert("Izlaz"));
	      JButton whelp = new JButton(Fun.Convert("Pomoć"));
	      whelp.setMnemonic(KeyEvent.VK_P);
	      wcancel.setMnemonic(KeyEvent.VK_I);
	      wobrada.setMnemonic(KeyEvent.VK_O);
	      wobrada.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent e) {
	            // Two empty strings are the only start arguments passed to the bean.
	            String[] par = { "", "" };
	            try {
		            progressBar.setValue(0);
	              // disable our button
	              wobrada.setEnabled(false);
	              progressBean.start(par);
	            } catch (Exception ex) {
	              ex.printStackTrace();
	              Fun.ErrDialog(tf, ex.getMessage());
	              // The button is re-enabled here only when start throws; otherwise only a
	              // "greska" event enables it again, and after "inserted" it stays disabled.
	              wobrada.setEnabled(true);
	            }
	          }
	        });
	        
	        wcancel.addActionListener(new java.awt.event.ActionListener() {
	  		  public void actionPerformed(ActionEvent e) {
		          // While working, exit only cancels the job; the frame stays open until a later
		          // click finds working false.
		          if (working) {
		            progressBean.cancel();
		          } else {
	  		    Runnable doWorkRunnable = new Runnable() {
	  		        public void run() { 
	  		        	tf.setVisible(false);
	  		        	// The synthetic WINDOW_CLOSING also reaches the window listener above, so
	  		        	// progressBean.cancel runs on this path too.
	  		        	tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
	  		        }
	  		    };
	
	  		    SwingUtilities.invokeLater(doWorkRunnable);
		          }
	  		  }
	  		});

	        whelp.addActionListener(new java.awt.event.ActionListener() {
	  		  public void actionPerformed(ActionEvent event) {
		            // With helpDirectory "/help" this gives "/help/Od14p03.pdf", which is handed
		            // to Fun.run.
		            String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
	  		  }
	  		});


      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

	      // Each constraint names components by the string keys used in the add calls below, so
	      // those keys must match exactly.
	      String[] constraints = {
	    		  "progressBar.top=form.top+20", "progressBar.left=form.left+20",
	    		  "progressBar.right=form.right-20", "progressBar.bottom=por.top-10",
	    		  "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
	    		  "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
	    		  "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
	    		  "wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom",
	    		  "whelp.top=wcancel.top",
			  "whelp.left=wcancel.right+8"
	      };

	      XmFormLayout mfm;
	      mfm = new XmFormLayout(constraints);
	      textControlsPane.setLayout(mfm);
	      textControlsPane.setPreferredSize(new Dimension(590, 100));

	      textControlsPane.add("progressBar", progressBar);
	      textControlsPane.add("por", por);
	      textControlsPane.add("wcancel", wcancel);
	      textControlsPane.add("wobrada", wobrada);
		  textControlsPane.add("whelp", whelp);
	      // control the frame window content
	      setContentPane(textControlsPane);
	      setSize(640, 150);
	      Fun.center(this);
	}
	
    public void propertyChange(PropertyChangeEvent evt) {
        // Property events must arrive on the EDT, since the handler updates Swing components
        // directly.
        Assert.isEDT();
        String evname = evt.getPropertyName();
        if ("records".equals(evname)) {
            // The total record count becomes the bar maximum; values above Integer.MAX_VALUE do
            // not fit the int cast.
            long rec = ((Long) evt.getNewValue());
            progressBar.setMaximum((int) rec);
            working = true;
        }        
        if ("value".equals(evname)) {
            long status = ((Long) evt.getNewValue());
            progressBar.setValue((int) status);
        }        
        if ("inserted".equals(evname)) {
        	// The payload is expected in order: Long processed count, Double wages total, Double
        	// allowances total, Integer JOPPD flag; a different layout throws ClassCastException.
        	Vector tri = (Vector) evt.getNewValue();
        	long ins = ((Long) tri.get(0));
            double iznos = ((Double) tri.get(1));
            double naknade = ((Double) tri.get(2));
            int jop = ((Integer) tri.get(3));
            progressBar.setValue((int) ins);
          	poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int) ins)
            		+ " Plaće: " + RFormat.RFormat(iznos, 0, 16).trim()
            		+ " Naknade: " + RFormat.RFormat(naknade, 0, 16).trim()
            		));
            working = false;
            // A flag of 0 adds a dialog reporting that the JOPPD was not created, after the
            // summary has been shown.
            if (jop == 0) {
            	Fun.MsgDialog(this,  "JOPPD  nije kreiran!");
            }
        }        
        if ("greska".equals(evname)) {
	        String opis = ((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            // An error ends the run and re-enables the start button, so the job can be started
            // again.
            working = false;
            wobrada.setEnabled(true);
        }        
      }
    
    /**
     * Picks the noun form from the count's last digit, with 11 to 14 handled apart. Traces: 1 and
     * 21 give "stavka"; 11 gives "stavaka"; 3 and 22 give "stavke"; 13 and 5 give "stavaka".
     */
    public String Padez(int sta) {
        // ovisno od broja nadje varijantu
        String res = "";
        int mod = sta % 10;
        if (!(mod == 2 || mod == 3 || mod == 4) || (sta >= 12 && sta <= 14)) {
          if (mod == 1 && sta != 11) {
            res = "Obra|ena " + sta + " stavka.";
          } else {
            res = "Obra|eno " + sta + " stavaka.";
          }
        } else {
          res = "Obra|ene " + sta + " stavke.";
        }
        return res;
      }

    public static void main(String[] args) {
        // install Spin off-evaluator
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        // Left null if construction fails, so the error dialog below is then shown without a
        // parent frame.
        Od14p03 ppf = null;
        try {
	 			  // The concrete bean is built from the same arguments as the frame.
	 			  ProgressBean progressBean = new Od14p03_1(args);

            // wrap off the ProgressBean so it doesn't run on the EDT
	 			  ppf = new Od14p03((ProgressBean) Spin.off(progressBean), args);
	          ppf.setVisible(true);
        } catch (Exception ex) {
          logger.throwing("Od14p03", "main", ex);
          ex.printStackTrace();
          Fun.ErrDialog(ppf, ex.getMessage());
        }
      }

}

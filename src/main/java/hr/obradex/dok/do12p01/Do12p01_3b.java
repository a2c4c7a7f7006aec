/*
 * Shows a Swing window that starts a long-running ProgressBean job with the command-line
 * parameters and follows its progress. main copies the arguments into static fields, wraps a
 * Do12p01_4b in a Spin proxy, and builds the window. The Šalji button packs those fields into a
 * parameter array and calls start. The bean reports back through property change events, which
 * propertyChange turns into progress bar values, status label text and lines appended to the
 * history area. The working flag, set and cleared by those events, decides whether Izlaz cancels
 * the job or closes the window.
 */
package hr.obradex.dok.do12p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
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
 * The frame is also the bean's listener, so every event the bean fires is handled by
 * propertyChange below.
 */
public class Do12p01_3b extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the PDF that the Pomoć button opens from helpDirectory.
	 */
	String w_prghelp = "Do12p01_3b";  // Help file
	 
	// sta pise na HELP file folderu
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
	
	/**
	 * Read from the options with a null default, unlike the other settings, which fall back to a
	 * string.
	 */
	String tprepPath ="";

	// veza na bazu
	  Connection con, dbfcon;
	  
	  // zaglavlje
	  static String p_poduzece = "0";
	  /**
	   * These statics are filled by main before the constructor runs; the Šalji handler reads them
	   * at click time, not at construction.
	   */
	  static String p_nivo = "0";
	  static String p_skladiste = "0";
	  static String p_trgovina= "0"; 
	   
	  
	  static String p_godina= "0";
	  static String p_status= "0";
	  static String p_operater = "";
	  /**
	   * The value "AUTOM" makes the constructor press Šalji itself and makes the handler exit the
	   * JVM after start returns.
	   */
	  static String p_autostart = "";
	  

	  static	JScrollPane history_pane;
	  /**
	   * Running log; the error events append to its text and never clear it.
	   */
	  static	JTextArea w_history;
	  String infilename = null;
		
	JLabel poruka;

	String w_nazpart = "";
	/**
	 * Lets the anonymous listeners reach the frame, where this would mean the listener itself.
	 */
	Do12p01_3b tf;
	
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");

	
	 private JProgressBar progressBar;
	 private ProgressBean progressBean;
	 /**
	  * True while the bean is taken to be running; Izlaz then cancels instead of closing.
	  */
	 boolean working = false;

	public Do12p01_3b(ProgressBean progress) {
		super.setTitle("Sinhronizacija serijskih brojeva sa VPS-om");
		tf = this;
		progressBean = progress;
		
		// Registered before any button can call start, so no event from the job is missed.
		progressBean.addPropertyChangeListener(this);

		// A failure to load the settings is only logged; construction goes on and the get calls
		// below supply their defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ex) {
			logger.throwing("Mp34p02_3b", "IniXml()", ex);
			ex.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		
		 // ELEMENTI FORME
		
	    Border raisedbevel = BorderFactory.createRaisedBevelBorder();
	    Border loweredbevel = BorderFactory.createLoweredBevelBorder();
	    Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel); 
	  
	  
		// Closing with the window button always cancels the job, whatever the working flag says.
		addWindowListener(new WindowAdapter() {
			   public void windowClosing(WindowEvent e) {
			     progressBean.cancel();
			   }
			  });
			
			

			
		w_history = new JTextArea(10, 50);
		w_history.setLineWrap(false);
		w_history.setText("");
		w_history.setEditable(false);
		w_history.setAutoscrolls(true);
		Font f1 = new Font("Monospaced", Font.PLAIN, 12);
		w_history.setFont(f1);
		history_pane = new JScrollPane(w_history);
		history_pane.setBackground(new Color(255, 255, 255));
		history_pane.setBorder(compound);

		// Poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wobrada = new JButton(Fun.Convert("Šalji"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);

		wcancel.setMnemonic(KeyEvent.VK_I);

		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Nineteen slots; indexes 8, 9 and 11 to 18 are never set and stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;

				par[1] = p_nivo;

				par[2] = p_skladiste;

				par[3] = p_trgovina;

				par[4] = p_godina;

				par[5] = p_status;
			
				par[6] = "Mp34p02_1";
				
				par[7] = "0";
				
				 
				par[10] = "" + p_autostart + "";
			
				

				try {
					poruka.setText("");

					if (poruka.getText().length() == 0) {
						String opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						// Through the Spin proxy this call returns only when the bean's start has
						// returned, while the event thread keeps handling the bean's events, so
						// the label below is set after the work ends.
						progressBean.start(par);
						opis = "Proces završen.  "; 
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						// In unattended mode the process ends right after the job, without waiting
						// for the user.
						if (p_autostart.compareTo("AUTOM") == 0)
							System.exit(0);
					} else
						poruka.setForeground(Color.red);
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any exception from start is printed and shown to the user in an error dialog
					// owned by this frame.
					Fun.ErrDialog(tf, ex.getMessage());
				}

			}
		});
		
		
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ev) {
				// Same button, two roles: stop a running job, or close the window when idle.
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

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// The help PDF path is built as helpDirectory + "/" + "Do12p01_3b.pdf"; with no
				// setting the directory part is "N/A".
				String[] ppp = { helpDirectory + "/" + w_prghelp+ ".pdf" }; 
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// DEFINICIJA LAYOUTA
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Form layout rules. The history pane fills the top and ends 70 px above the status label,
		// and the progress bar sits 10 px above that label. The three buttons share one row at the
		// bottom, with Šalji left of Izlaz and Pomoć right of it, 8 px apart.
		String[] constraints = { "history_pane.left=form.left+20",
				"history_pane.top=form.top+20", "history_pane.bottom=por.top-70" ,
				"history_pane.right=form.right-20" ,
							
				"progressBar.left=form.left+20",
				"progressBar.right=form.right-20", "progressBar.bottom=por.top-10",
				
				"por.bottom=wcancel.top-15","por.hcenter=form.hcenter", 
				
				"wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter", 
				 
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top","wobrada.right=wcancel.left-8", 
						
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+8" 
				};

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("history_pane", history_pane);

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);

		setSize(640, 450);

		Fun.center(this);

		// The click happens at the end of the constructor, so in unattended mode the job runs
		// before main makes the frame visible.
		if (p_autostart.compareTo("AUTOM") == 0) {
			wobrada.doClick();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events must arrive on the Swing event thread, which the Spin evaluator set in main
		// provides; this method touches components directly.
		Assert.isEDT();
		//  records broj ukupnih rec koje se obradjuju
		String evname = evt.getPropertyName();
		// The record total sets the bar's maximum, cast from long to int, and marks the job as
		// running.
		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Za obraditi ukupno " + rec + " cijena!");
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		// The final count moves the bar, shows the count in words and marks the job as no longer
		// running.
		if ("inserted".equals(evname)) {
		
			// Rekord-L-Long status obrade
			
			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = false;
		}
		
		
		// Each ERROR event below follows one pattern: append a line to the history, move the bar
		// to the event value, show the count text in green, and leave working true so Izlaz still
		// cancels.
		if ("ERROR001".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 001!!");
			String pppp = w_history.getText();
			pppp = pppp + "GREŠKA 001 !!! -- NE MOGU PRISTUPITI VPS-u " + (int)ins +"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		if ("ERROR002".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 002 ok-gotovo!!");
			String pppp = w_history.getText();
			pppp = pppp + "Sinhronizacija gotova "+"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		if ("ERROR004".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 004!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 004 kod mjenjanja cijene za kasu "  + (int)ins+"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		if ("ERROR005".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 005!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 005 kod dodavanja robne grupe na kasu " + (int)ins+"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		if ("ERROR006".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 006!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 006 kod prenosa na kasu " + (int)ins+"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		if ("ERROR007".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 007!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 007 kod prenosa na kasu " + (int)ins+"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		if ("ERROR008".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 008!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 008 kod punjenaja pakovanja " + (int)ins+"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		if ("ERROR009".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 009!!");
			String pppp = w_history.getText();
			pppp = pppp + "Nema table pakovanja na kasi " + (int)ins+"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
		
		// Unlike the other error lines, this one leaves the event value out of the history text.
		if ("ERROR010".equals(evname)) {
			
			long ins = ((Long) evt.getNewValue()).longValue();
			Fun.MyDebug("ERROR 010!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška kod prenosa kartica kupaca " +"\n\n";
	    	w_history.setText(pppp);
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = true;
		}
	
		// Here the new value is a String message, not a Long. It is shown in red and clears the
		// running flag.
		if ("greska".equals(evname)) {
			// Poruka
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;

		}
	}

	/**
	 * Builds the count message with the noun form that fits the number, passing it through
	 * Fun.Convert afterwards. 22 gives mod 2 and mod100 22, so "sloga". 12 gives mod 2 but mod100
	 * 12, so "slogova". 21 gives "slog", 11 gives "slogova". Negative counts fall to the last
	 * branch.
	 */
	public String Padez(int sta) {
		String res = "";

		int mod = sta % 10; // izracunaj ostatak
		int mod100 = sta % 100; // 11-14 se sklanjaju kao mnozina

		if ((mod == 2 || mod == 3 || mod == 4) && !(mod100 >= 12 && mod100 <= 14)) {
			res = "Obra|eno " + sta + " sloga.";
		} else if ((mod == 1) && !(mod100 == 11)) {
			res = "Obra|en " + sta + " slog.";
		} else
			res = "Obra|eno " + sta + " slogova.";

		return res;
	}

	public static void main(String args[]) {
		
		// Arguments 0 to 6 are required; fewer than seven throws before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1]; 
		p_skladiste = args[2]; 
		p_trgovina = args[3]; 
		p_godina = args[4]; 
		p_status = args[5]; 
		p_operater = args[6];
		
		try {
			// The eighth argument is optional; when it is missing the exception is swallowed and
			// autostart stays off.
			p_autostart = args[7];
		} catch (Exception ex) {
			p_autostart = "";
		}
		
		// With this evaluator, Spin delivers the listener calls back on the event thread, which
		// propertyChange asserts.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		
		Do12p01_3b ppf = null;
		try {
			
			
			
			// The bean gets the full argument array, separately from the parameter array the
			// button passes to start.
			ProgressBean progressBean = new Do12p01_4b(args);
			// The proxy runs the bean's methods off the event thread, so the window stays
			// responsive during start.
			progressBean = (ProgressBean) Spin.off(progressBean);

			ppf = new Do12p01_3b(progressBean);
		
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Do12p01_3b", "main", ex);
			// If the constructor threw, ppf is still null and the dialog has no owner frame.
			Fun.ErrDialog(ppf, ex.getMessage());

		}
		
		
		
	}
}

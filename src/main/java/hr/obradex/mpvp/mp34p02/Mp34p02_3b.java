/*
 * Builds a Swing window that starts a price send to cash registers and shows its progress and a
 * per-register log. The main method stores the command-line values in static fields and wraps an
 * Mp34p02_4b in a Spin proxy. The window listens to that proxy as a PropertyChangeListener.
 * Pressing the send button passes the static values to start(), which blocks the handler until it
 * returns. Events fired during the run update the progress bar, the status label and the history
 * area. The working and greskaPrijavljena flags carry run state between those events and the
 * button handlers.
 */
package hr.obradex.mpvp.mp34p02;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Its constructor needs main to have set the static p_ fields first, because the autostart check
 * at its end and the send handler both read them.
 */
public class Mp34p02_3b  extends MyJFrame implements PropertyChangeListener{	
	String w_prghelp="Mp34p02_3b";
	String helpDirectory="";
	String databaseDirectory	="";
	String sNameOfPdf			="";
	String acrobatpath			="";
	String pdfDirectory			="";
	String dbDriver				="";
	String dbUrl				="";
	String dbUser				="";
	String dbPassword			="";
	String dateFormat			="";
	String tprepPath			="";

	Connection con;	
	Connection dbfcon;	

	/**
	 * These are written only by main and then read by the send handler to fill the start()
	 * parameter array. Each holds "0" or "" until main runs.
	 */
	static String p_poduzece	="0";
	static String p_nivo		="0";
	static String p_skladiste	="0";
	static String p_trgovina	="0";
	static String p_godina		="0";
	static String p_status		="0";
	static String p_operater	="";
	static String p_autostart	="";
	/**
	 * These are static, so each new window replaces the area and pane that earlier windows used.
	 */
	static JScrollPane	history_pane;
	static JTextArea	w_history;

	String infilename=null;
	JLabel poruka;
	String w_nazpart="";
	public	JCheckBox				b_local;
	/**
	 * Holds this frame so the anonymous listeners can pass it as the parent of the error dialog.
	 */
	Mp34p02_3b						tf;	

	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");

	private JProgressBar progressBar;
	private ProgressBean	progressBean;
	/**
	 * It is true from the "records" event and during error-code events, and false after "inserted"
	 * or "greska". The exit button reads it to choose between cancelling the run and closing the
	 * window.
	 */
	boolean working = false;	
	/**
	 * The send handler clears it before start(). A "greska" event during the run sets it, so the
	 * handler does not replace the error text with the finished message.
	 */
	boolean greskaPrijavljena = false;

	public Mp34p02_3b(ProgressBean progress) {
		
		super.setTitle("Slanje cijena na NOVE kase");
		tf			= this;
		progressBean = progress;
		// The window registers before anything can call start(), so it sees every event of a run.
		progressBean.addPropertyChangeListener(this);
		
		// If reading the settings throws, the error is logged and printed and building the window
		// goes on.
		try { IniXml.IniXml(); }catch (Exception ep) {
			logger.throwing("Mp34p02_3b","IniXml()",ep);
			ep.printStackTrace(); }
				
		/** Gets the help directory */
 		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		// The fallbacks are "N/A" for the help directory, null for tprepPath and "dd/MM/yyyy" for
		// the date format.
		tprepPath     = IniXml.opcije.get("tprepPath",null);		
		dateFormat	  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");	
	   
		//Definicija borde-a za prozor
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = BorderFactory.createCompoundBorder(
		 raisedbevel, loweredbevel);

		// Closing the window always asks the bean to cancel, whether or not a run is active.
		addWindowListener(new WindowAdapter(){
	          public void windowClosing(WindowEvent e){
	        	  progressBean.cancel();
		      }
	    });
		
		// The log is read-only and unwrapped, and it uses a monospaced font. Event handlers only
		// append to it.
		w_history	=	new	JTextArea(10, 50);
		w_history.setLineWrap(false);
		w_history.setText("");
		w_history.setEditable(false);
		w_history.setAutoscrolls(true);
		w_history.setFont(new Font("Monospaced", Font.PLAIN, 12));
		history_pane	=	new	JScrollPane(w_history);
		history_pane.setBackground(new Color(255,255,255));
		history_pane.setBorder(compound);
				
		/*Kreiranje checkbox, buttona,label-a*/
		b_local	= new JCheckBox();
		b_local.setToolTipText(Fun.Convert("Da li da koristi lokalni pristup kasi"));	
		JLabel l_local	= new JLabel("Lokalni pristup kasi?");
		b_local.setSelected(false);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(poruka.CENTER);
		poruka.setForeground(Color.green.darker());
	
		JPanel textControlsPane = new JPanel();
		progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
		JButton wobrada	= new JButton(Fun.Convert("Šalji"));
		JButton wcancel	= new JButton(Fun.Convert("Izlaz"));
		JButton whelp	= new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// Runs the whole send synchronously inside this click, and it is also the target of the
		// autostart doClick.
		wobrada.addActionListener(new	ActionListener() {
			public void	actionPerformed(ActionEvent	e) { 
				// The array has 19 entries. Slots 0-5 are the static context values, 6 is the
				// fixed name "Mp34p02_1", 7 is the local-access flag and 10 is the autostart
				// value. Every other slot stays "".
				String[] par={"","","","","","","","","","","","","","","","","","",""};
				par[0]		= p_poduzece;
				par[1]		= p_nivo;
				par[2]		= p_skladiste;
				par[3]		= p_trgovina;
				par[4]		= p_godina;
				par[5]		= p_status;
				par[6]		= "Mp34p02_1";
				par[7]		= "0";
				par[10]		= p_autostart;
				try {
					poruka.setText("");
					if (poruka.getText().length()	== 0) {
						String opis	= "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
				    // A ticked checkbox turns slot 7 from "0" into "1".
				    if (b_local.isSelected()) {
						par[7]		= "1";
				    }
					greskaPrijavljena = false;
					// This call returns only when the run ends. Meanwhile propertyChange receives
					// the bean's events and can set greskaPrijavljena or working.
					progressBean.start(par);
					if (!greskaPrijavljena) {
					opis = "Proces završen.  ";
					poruka.setForeground(Color.red);
					poruka.setText(opis);
					}
					// In autostart mode the program exits as soon as start() returns, with no
					// further user input.
					if (p_autostart.compareTo("AUTOM") == 0){
	                    System.exit(0);
					}
					return;
				}else{
					poruka.setForeground(Color.red);
				}
				} 
				catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage()); 
				}
			}
		});
		
		// While a run is active this only cancels it. When idle it hides and disposes the window.
		wcancel.addActionListener(new ActionListener() {
			public	void actionPerformed(ActionEvent e) {
				if	(working) {
					progressBean.cancel();
				}	else {
					setVisible(false);
					dispose();
				}
			}
		});
		
		whelp.addActionListener(new	ActionListener() {
		            public	void actionPerformed(ActionEvent event) { 
	               	// With no helpDirectory setting this becomes "N/A/Mp34p02_3b.pdf". Failures
	               	// from Fun.run are only printed.
	               	String[]	ppp	= {helpDirectory + "/" + w_prghelp +".pdf"};
		            		 try {
		            			    Fun.run(ppp);
			            		   } 
		            		  catch (Exception e) {
		            	          e.printStackTrace(); }
		             }
	  		});
		
		JPanel por	= new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));		
		/*Definiranje XmFormLayouta*/
		String[] constraints={
				"history_pane.left=form.left+20",
				"history_pane.top=form.top+20",
				"history_pane.bottom=por.top-70",
				"history_pane.right=form.right-20",
				"l_local.left=form.left+20",
				"l_local.bottom=progressBar.top-10",
				"b_local.top=l_local.top",
				"b_local.right=history_pane.right",								
				"progressBar.left=form.left+20",
				"progressBar.right=form.right-20",
				"progressBar.bottom=por.top-10",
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
		// Each constraint refers to a component by the string key it gets in the add calls below,
		// so a renamed key must change in both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		/*Dodavanje svega u panel*/
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590,300));
		textControlsPane.add("history_pane", history_pane);		
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);		
		textControlsPane.add("l_local", l_local);
		textControlsPane.add("b_local", b_local);		
	    /*Dodavanja gotovog panela u prozor*/
		setContentPane(textControlsPane);
		this.setSize(640,450);
		Fun.center(this);

		
		// The click happens only after the window is fully built, so an automatic run has every
		// component in place.
		if (p_autostart.compareTo("AUTOM")==0){
			wobrada.doClick();
		}
	}


	/**
	 * Assert.isEDT expects each callback on the Swing event thread, where the listener evaluator
	 * installed in main is meant to deliver it. The event name picks the branch. The new value is
	 * unboxed to long and cast to int, so a value of another type throws ClassCastException.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();
		
		if ("records".equals(evname)) {
			//Broj slogova = maksimum
			long rec = (long) evt.getNewValue();
			// The record count from this event becomes the progress-bar maximum, and the status
			// shows that total.
			progressBar.setMaximum((int) rec);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Za obraditi ukupno " + rec + " cijena!" );
			working = true;
		}
		
		if ("value".equals(evname)) {
			// Postavljanje progressBar-a
			long status = (long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		// Final event of a normal run: the bar jumps to the inserted count, for example 23, and
		// the label gets the Padez text for that count.
		if ("inserted".equals(evname)) {
			// Obrada zavrsena, postavljamo vrijednosti na progressBar i
		    // labelu "poruka" na zelenu boju
			long ins = (long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
		}

		// Each ERRORnnn branch appends a line plus a blank line to the log with the int value, and
		// sets the bar and label from that same value. The branch leaves working true.
		if ("ERROR001".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 001!!");
			String pppp = w_history.getText();
			pppp = pppp + "GREŠKA 001 !!! -- NE MOGU PRISTUPITI KASI " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}
		
		// This code appends a success line for the register, not an error text.
		if ("ERROR002".equals(evname)) {
			// cijene uspjesno prenesene na kasu
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 002!!");
			String pppp = w_history.getText();
			pppp = pppp + "Cijene uspješno prenesene na kasu " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		if ("ERROR003".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 003!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 003 kod plu = trim(plu) za kasu " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		if ("ERROR004".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 004!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 004 kod mjenjanja cijene za kasu " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		if ("ERROR005".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 005!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 005 kod dodavanja robne grupe na kasu " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		if ("ERROR006".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 006!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 006 kod prenosa na kasu " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		if ("ERROR007".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 007!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 007 kod prenosa na kasu " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		if ("ERROR008".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 008!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška 008 kod punjenaja pakovanja " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		if ("ERROR009".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 009!!");
			String pppp = w_history.getText();
			pppp = pppp + "Nema table pakovanja na kasi " + (int) ins + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}

		// Unlike the other codes, this message omits the value, though the bar and label still use
		// it.
		if ("ERROR010".equals(evname)) {
			// doslo je do greske
			long ins = (long) evt.getNewValue();
			Fun.MyDebug("ERROR 010!!");
			String pppp = w_history.getText();
			pppp = pppp + "Greška kod prenosa kartica kupaca " + "\n\n";
			w_history.setText(pppp);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = true;
		}


		// The value must be a String and is shown in red. This ends the run state and marks the
		// error as reported for the send handler.
		if ("greska".equals(evname)) {
			// doslo je do greske
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			greskaPrijavljena = true;
			working = false;
		}
	}


	/**
	 * Chooses one of three sentence forms by the last digit of the count.
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		// Last digit 2-4 uses the "sloga" form unless the count is 12, 13 or 14. For example, 23
		// and 112 take it, and 13 does not. Last digit 1 uses the singular form unless the count
		// is 11, so 21 takes it and 11 does not. Every other count, negatives included, uses
		// "slogova".
		if ((mod == 2 || mod == 3 || mod == 4) && !(sta >= 12 && sta <=14))
			res = "Obra|eno " + sta + " sloga.";
		else
			if (mod == 1 && sta != 11)
				res = "Obra|en " + sta + " slog.";
			else
				res = "Obra|eno " + sta + " slogova.";
		return res;
	}


	/**
	 * With fewer than seven arguments this throws ArrayIndexOutOfBoundsException before any window
	 * exists.
	 */
	public static void main(	String[] args) {
		p_poduzece	= args[0];
		p_nivo 		= args[1];
		p_skladiste	= args[2];
		p_trgovina	= args[3];
		p_godina    = args[4];
		p_status	= args[5];
		p_operater  = args[6];
		// The eighth argument is optional. If it is missing, autostart is "".
		try {
			  p_autostart = args[7];
		} catch (Exception ex) {
			  p_autostart = "";
		}		
		
		// Set before any proxy is made, so listener calls from the wrapped bean are delivered
		// through this evaluator.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Mp34p02_3b	ppf	= null;
		try	{ 
			// The bean also gets the full argument array.
			ProgressBean progressBean	= new Mp34p02_4b(args); // worker thread
			// The window receives only the Spin.off proxy, which runs the bean's calls off the
			// event thread while Swing keeps painting. A failure here is logged and shown in a
			// dialog whose parent may still be null.
			ppf	= new Mp34p02_3b((ProgressBean) Spin.off(progressBean)); // slusa svog worker thread-a
			ppf.setVisible(true);
		} catch	(Exception ex) {
			logger.throwing("Mp34p02_3b","main", ex);
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}

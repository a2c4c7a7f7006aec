/*
 * Runs a small Swing window that starts a background job through a ProgressBean and shows how it
 * is going. The Prijenos button calls start on the bean. The bean then reports back through
 * property-change events named records, value, inserted and greska, which move the progress bar
 * and set the message label. The working flag is set and cleared by those events, and the Izlaz
 * button reads it to choose between cancelling the job and closing the window. main wraps the bean
 * with Spin before handing it to the window.
 */
package hr.obradex.od.od14p05;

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
 * Klasa: Od14p05
 * GUI klasa prebacivanja neto plaća na žiro račune radnika.
 */
public class Od14p05 extends MyJFrame implements PropertyChangeListener {
	
	String w_prghelp = "Od14p05";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "";
	Connection con, dbfcon;  
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0";
	String p_status = "0", p_operater="";
	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	/**
	 * Holds this window for the anonymous listeners below, where this refers to the listener
	 * object.
	 */
	Od14p05 tf; 

	//logger
	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p05");

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set to true by the records event and back to false by the inserted or greska event; the
	 * Izlaz button cancels the job while it is true and closes the window otherwise.
	 */
	boolean working = false;
	final JButton wobrada = new JButton(Fun.Convert("Prijenos"));
	
	/**
	 * args needs at least seven entries, and indices 0 to 6 are copied in order; a shorter array
	 * throws ArrayIndexOutOfBoundsException, which main catches and shows.
	 */
	public Od14p05(ProgressBean progress, String[] args) {
		super.setTitle("Neto plaća na virman");
		tf = this;
		
		progressBean = progress;		
		
		this.p_poduzece   = args[0];
		this.p_nivo       = args[1];
		this.p_skladiste  = args[2];
		this.p_trgovina   = args[3];
		this.p_godina     = args[4];
		this.p_status     = args[5];
		this.p_operater   = args[6];
		
		// The listener is registered before the button can start the job, so propertyChange sees
		// every event the bean fires after that.
		progressBean.addPropertyChangeListener(this);
		
		// A failure to load the settings is only logged and printed, and construction goes on.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od14p05", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// Closing the window cancels the bean whether or not a job is running.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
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
				String[] par = { "", "" };
				try {
					progressBar.setValue(0);
					// Disabling the button blocks a second start. Only a greska event or an
					// exception from start enables it again, so after a successful inserted event
					// it stays disabled.
					wobrada.setEnabled(false);
					progressBean.start(par);
				} catch (Exception ex) {ex.printStackTrace(); Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});
		
		wcancel.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (working)
						progressBean.cancel();
					else
						SwingUtilities.invokeLater(
							new Runnable() {
								public void run() {
									tf.setVisible(false);
									// Sending WINDOW_CLOSING runs the window listener above, which
									// calls progressBean.cancel.
									tf.dispatchEvent( new WindowEvent( tf, WindowEvent.WINDOW_CLOSING ) );
								}
							});
				}
			});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// When helpDirectory is not set, the path becomes N/A/Od14p05.pdf.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// The progress bar spans the form with a 20-pixel margin and sits above the message panel.
		// Izlaz is centred at the bottom, with Prijenos 8 pixels to its left and Pomoć 8 pixels to
		// its right.
		String[] constraints = 
			{ "progressBar.top=form.top+20",
			  "progressBar.left=form.left+20",
			  "progressBar.right=form.right-20",
			  "progressBar.bottom=por.top-10",
			  "por.bottom=wcancel.top-4",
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

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 100));
		
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 150);
		Fun.center(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events must arrive on the event dispatch thread, because the handler changes Swing
		// components directly.
		Assert.isEDT();

		String evname = evt.getPropertyName();
		// records carries the total count as a Long, which is narrowed to int for the bar's
		// maximum.
		if("records".equals(evname)) {
			long rec = (Long)evt.getNewValue(); 
			progressBar.setMaximum((int)rec);
			working = true;
		}
		
		if("value".equals(evname)) {
			long status = (Long)evt.getNewValue(); 
			progressBar.setValue((int)status);
		}
		
		if("inserted".equals(evname)) {
			// inserted carries a Vector of a Long count, a Double amount and an Integer flag, in
			// that order; any other element type throws ClassCastException at these casts.
			Vector dva = (Vector)evt.getNewValue(); 
			long ins = (Long)dva.get(0);			
			double iznos = (Double)dva.get(1);
			int jop = (Integer)dva.get(2);
			
			progressBar.setValue((int)ins);
			
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)+"  Neto iznos: "+RFormat.RFormat(iznos, 0, 18)));
			
			working = false;
			
			// A zero flag in the third element shows an extra dialog after the totals.
			if (jop == 0)
				Fun.MsgDialog(this,"JOPPD  nije kreiran!");
		}
		
		// greska carries a String message, which is shown in red; enabling the button lets the
		// user try the transfer again.
		if("greska".equals(evname)) {
			String opis = ((String)evt.getNewValue()).toString();
			
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			
			wobrada.setEnabled(true);
		}
	}
	
	// Poruka o broju obrađenih stavaka u gramatički ispravnom obliku (padežu)
	public String Padez(int sta) {
		String res="";
		// The form is picked from the last digit: 22 gives mod 2 and is outside 12 to 14, so it
		// ends in stavke; 12 ends in stavaka; 21 ends in stavka; 11 ends in stavaka.
		int mod = sta % 10;
		
		if ((mod==2)||(mod==3)||(mod==4)) 
		{
			if((sta>=12)&&(sta<=14)) res="Obra|eno "+sta+" stavaka.";
				else res="Obra|ene "+sta+" stavke.";
		} 
		else if(mod==1)
		{
			if(sta==11) res="Obra|eno "+sta+" stavaka.";
				else res="Obra|ena "+sta+" stavka.";
		}
		else res="Obra|eno "+sta+" stavaka.";
		
		return res;
	}

	public static void main(String[] args) {
		// Spin.off returns a proxy that runs the bean's calls off the event thread, while
		// ListenerSpinOver passes the bean's listener callbacks back onto it.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Od14p05 ppf = null;
		try {
			ProgressBean progressBean = new Od14p05_1(args);
			ppf = new Od14p05((ProgressBean)Spin.off(progressBean), args);			
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Od14p05", "main", ex);
			ex.printStackTrace();
			// ppf is still null here when the constructor threw.
			Fun.ErrDialog(ppf,ex.getMessage());
		}
	}
}

/*
 * A Swing window collects one option, starts a background job through a ProgressBean, and shows
 * that job's progress, log lines and final result. The constructor reads seven positional
 * arguments and INI settings, builds the form, and registers the window as the bean's
 * property-change listener. The Generiraj button starts the bean, and the button stays disabled
 * until the bean reports success or an error. propertyChange turns the bean's events into
 * progress-bar values, appended text and a status message. The working flag is shared between
 * propertyChange and the exit button, and decides whether Izlaz cancels the job or closes the
 * window.
 */
package hr.obradex.mpvp.mp08p01;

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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Receives the bean's events directly, because the constructor registers the instance as its
 * listener.
 */
public class Mp08p01_14 extends MyJFrame implements PropertyChangeListener {

	// ===================================
	// static info
	// ===================================
	String	w_prghelp 			= "Mp08p01_14";
	/**
	 * Filled from the INI option helpDirectory and used only to build the path of the help PDF.
	 */
	String	helpDirectory 		= "";
	String	databaseDirectory 	= "";
	String	sNameOfPdf 			= "";
	String	acrobatpath 		= "";
	String	pdfDirectory		= "";
	String  dbDriver 			= "";
	String  dbUrl 				= "";
	String  dbUser 				= "";
	String  dbPassword 			= "";
	String  dateFormat 			= "";
	
	
	// ===========================================================
	// Deklariranje varijabli okoline
	// ===========================================================
	Connection 	con; /* konekcija na bazu */
	String p_poduzece			= "0";
	String p_nivo				= "0";
	String p_skladiste			= "0";
	String p_trgovina			= "0";
	String p_godina				= "0";
	String p_status				= "0";
	String p_operater 			= "";

	// declare application variables
	JLabel poruka;
	String w_nazpart 			= "";
	Mp08p01_14 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp08p01");
    
	// ==================================
	// Deklariranje komponenti aplikacije
	// ==================================
	JCheckBox b_detaljno;
	JTextArea w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Becomes true only when a "records" event arrives, and false again on "inserted" or "greska",
	 * so Izlaz closes the window before the bean has reported a record count.
	 */
	boolean working = false;
	/**
	 * A field rather than a local so that propertyChange can enable the button again when the job
	 * finishes.
	 */
	final JButton wobrada		= new JButton("Generiraj");


	/**
	 * args must hold at least seven entries, indexes 0 to 6, or the copying below throws before
	 * the window is built.
	 */
	public Mp08p01_14 (ProgressBean progress, String[] args){		
				
		// set the name of the frame
		super.setTitle("Generiranje IBAN brojeva iz postoje\u0107ih \u017eiro ra\u010duna");		
		tf = this;

		this.progressBean = progress;
		
		// get environment variables
		p_poduzece	= args[0];
		p_nivo 		= args[1];
		p_skladiste	= args[2];
		p_trgovina 	= args[3];
		p_godina   	= args[4];
		p_status	= args[5];
		p_operater	= args[6];		
		
		// Registered before any start call, so no event from the bean is missed.
		progressBean.addPropertyChangeListener(this);
		
		// get the help directory from INI file
		try{
			// If loading fails, the error is only logged and construction continues.
			IniXml.IniXml();
		} catch(Exception ep) {
			logger.throwing("Mp08p01_14","IniXml()",ep);						
			ep.printStackTrace(); 
		}
		// Falls back to "undef" when the INI has no helpDirectory, so the help button then points
		// at "undef/Mp08p01_14.pdf".
		helpDirectory				= IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = 				  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// Closing the window cancels the bean whether or not a job is running.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				progressBean.cancel();
				
			}
		});
		
		// labeli
		JLabel l_detaljno	= new JLabel("Detaljni izvje\u0161taj");
		JLabel l_opis		= new JLabel("Opis");
		

		// poruka za promjene
		poruka = new JLabel(" ");	
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());




		// content pane
		JPanel textControlsPane = new JPanel();
		

		// activity	
		b_detaljno			= new JCheckBox();
		// activity
		w_opis				= new JTextArea(8,50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN,12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		l_detaljno.setLabelFor(b_detaljno);;
		l_opis.setLabelFor(w_opis);;

		// progress bar
		progressBar			= new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		
		// buttons
		JButton wcancel		= new JButton (Fun.Convert("Izlaz"));
		JButton whelp		= new JButton (Fun.Convert("Pomo\u0107"));
		

		// setting mnemonics
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Only par[0] is set, to "1" when the detailed checkbox is ticked and to "0"
				// otherwise; the other four entries stay empty.
				String[] par = {"", "", "", "", ""};
				try{
					
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					
					par[0]="0";
					if(b_detaljno.isSelected())
						par[0]="1";
					
					
					progressBar.setValue(0);
					// Disabled to prevent a second start; only the "inserted" or "greska" events,
					// or an exception from start, enable it again.
					wobrada.setEnabled(false);
					progressBean.start(par);
					
				}catch(Exception ex){
					ex.printStackTrace(); Fun.ErrDialog(tf,ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});
			
			
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				if (working){
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});
		

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// For example, helpDirectory "/h" gives "/h/Mp08p01_14.pdf".
				String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
				try{ 
					Fun.run(ppp); 
				} catch(Exception ex){
					ex.printStackTrace(); 
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// The text area stretches between the Opis label and the progress bar, and Izlaz is
		// centred at the bottom with Generiraj to its left and Pomoć to its right.
		String[] constraints = {
			"l_detaljno.top=form.top+20", "l_detaljno.left=form.left+20",
			"b_detaljno.left=l_detaljno.right+10", "b_detaljno.bottom=l_detaljno.bottom",
			"l_opis.top=l_detaljno.bottom+12", "l_opis.left=l_detaljno.left",			
			"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left","opis_pane.right=form.right-20","opis_pane.bottom=progressBar.top-6",
			"progressBar.left=l_opis.left", "progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10",
			"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
			"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
			"wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8",
			"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+8"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		// add components to the content pane
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension (590, 300));
		textControlsPane.add("l_detaljno", l_detaljno);
		textControlsPane.add("b_detaljno", b_detaljno);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		// set the content pane
		setContentPane (textControlsPane);

    // display the window, centered on the screen
    setSize(640, 460);
    Fun.center(this);
  } // end of constructor 

 
	/**
	 * Dispatches on the property name. Numeric events must carry Long values, which are narrowed
	 * to int for the progress bar.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
	   Assert.isEDT();

       String evname = evt.getPropertyName();

	   
       if ("records".equals(evname)) {
   			// The record count becomes the bar's maximum and marks the job as running.
   			long rec = (Long)evt.getNewValue();   			   			
   			progressBar.setMaximum((int)rec);
   			working = true;
       }
       if ("value".equals(evname)) {
    	   	   			
   			long status = (Long)evt.getNewValue();
   			progressBar.setValue((int)status);
       }
       // Completion: the final count fills the bar, is shown as a message, and re-enables
       // Generiraj.
       if ("inserted".equals(evname)) {
    	   
   			long ins = (Long)evt.getNewValue();
   			progressBar.setValue((int)ins);
   			poruka.setForeground(Color.green.darker());
   			poruka.setText(Padez( (int) ins ));   			
   			working = false;
   			wobrada.setEnabled(true);
       }

       if ("list".equals(evname)) {
    	   
   			// Each line is appended as it arrives, so the bean must supply any line breaks.
   			String line = ((String)evt.getNewValue()).toString();
   			w_opis.append(line);
       }       
       // An error message is shown in red and ends the job's running state in the same way as
       // completion.
       if ("greska".equals(evname)) {
  			String opis = ((String)evt.getNewValue()).toString();  			   			
       		poruka.setForeground(Color.red);       		
       		poruka.setText(opis);
   			working = false;
   			wobrada.setEnabled(true);
       }            
   }

/**
 * Chooses the grammatical form by the last digit, with 11 to 14 as exceptions. For example, 3
 * gives "Obrađene 3 stavke", 12 gives "Obrađeno 12 stavaka", 21 gives "Obrađena 21 stavka" and 11
 * gives "Obrađeno 11 stavaka". Negative counts fall to the last branch.
 */
public String Padez(int sta){
	
	String res = "";
	
	int mod = (sta % 10);
		
	// za stavku
	if((mod==2 || mod==3 || mod==4) && !(sta>=12 && sta<=14) ){		
		res = "Obra\u0111ene "+sta+" stavke.";
	} else if (mod==1 && sta!=11){
		res = "Obra\u0111ena "+sta+" stavka.";
	} else {
		res = "Obra\u0111eno "+sta+" stavaka.";
	}
	return res;	
}

 public static void main(String[] args) {

	// Set before Spin.off, so the wrapped bean uses ListenerSpinOver for its listener callbacks.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());

	Mp08p01_14 ppf =null;	
	try {
		ProgressBean progressBean = new Mp08p01_15(args);
    	// The window receives the bean through Spin, while the unwrapped bean is built from the
    	// same args.
    	ppf = new Mp08p01_14((ProgressBean) Spin.off(progressBean), args);    	
    	
        ppf.setVisible(true);        
        
	} catch(Exception ex){
		logger.throwing("Mp08p01_14","main",ex);						
		// If construction fails, ppf is still null when the error dialog is shown.
		ex.printStackTrace(); Fun.ErrDialog(ppf,ex.getMessage()); 
	}
 } // end of main

} // end of Mp08p01_14 class

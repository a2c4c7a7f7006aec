/*
 * Opens a Swing window that starts a staged batch job through a ProgressBean and reports its
 * progress. main copies the command-line parameters into static fields, builds an Od13p01_2 from
 * the same arguments and wraps it with Spin.off before handing it to the frame. The Obradi button
 * passes the static parameters to start(). The bean reports back through property-change events,
 * which drive the progress bar, a coloured status label and the working flag. That flag decides
 * whether Izlaz cancels the job or closes the window.
 */
package hr.obradex.od.od13p01;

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

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Registered as the bean's listener in the constructor, so every status update reaches
 * propertyChange on this instance.
 */
public class Od13p01_1 extends MyJFrame implements PropertyChangeListener {
	
	String w_prghelp = "Od13p01_1";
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
	String tprepPath = "";
	
	Connection con;
	Connection dbfcon;

	/**
	 * Static so main can set them before the frame exists. Each defaults to "0" except the
	 * operator, which defaults to an empty string.
	 */
	static String p_poduzece   ="0";
	static String p_nivo       ="0";
	static String p_skladiste  ="0";
	static String p_trgovina   ="0";
	static String p_godina     ="0";
	static String p_status     ="0";
	static String p_operater   = "";
	
	String infilename = null;
	
	JLabel poruka;
	String w_nazpart = "";
	/**
	 * Self-reference used inside the anonymous listeners as the parent of the error dialog.
	 */
	Od13p01_1 tf;
	
	static final Logger logger = Logger.getLogger("hr.obradex.od.od12p01");

	private JProgressBar progressBar;

	private ProgressBean progressBean;
	/**
	 * True only between a "records" event and the next stage, "inserted" or "greska" event. While
	 * it is true, Izlaz cancels the job instead of closing the window.
	 */
	boolean working=false;
	
	/**
	 * The progress bean is stored and subscribed to before any control is built, so events from
	 * any later start() call have a listener.
	 */
	public Od13p01_1(ProgressBean progress) {
		super.setTitle(Fun.Convert("Obrada plaća")); 
		tf = this; 
		
		progressBean = progress;
		progressBean.addPropertyChangeListener(this);

		// A failed settings load is only logged and printed. The three get calls below then fall
		// back to their defaults: "N/A", null and "dd/MM/yyyy".
		try {IniXml.IniXml();} catch (Exception ep) {logger.throwing("Od13p01_1", "IniXml()", ep);ep.printStackTrace();}
		helpDirectory 		 = IniXml.opcije.get("helpDirectory","N/A");
		tprepPath    = IniXml.opcije.get("tprepPath", null);
		dateFormat 	 = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Closing the window always asks the bean to cancel, whether or not a job is running. The
		// frame is not disposed here.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
			}});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.green.darker());
		
		JPanel textControlsPane = new JPanel();
		
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		JButton wobrada = new JButton(Fun.Convert("Obradi"));
	    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp   = new JButton(Fun.Convert("Pomoć"));
	    whelp.setMnemonic(KeyEvent.VK_P);
	    wcancel.setMnemonic(KeyEvent.VK_I);  
	    wobrada.setMnemonic(KeyEvent.VK_O);
	    
	    wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				  // The array has nine slots, but only indexes 0 to 6 are filled; indexes 7 and 8
				  // stay empty strings. Index 6 carries this class name rather than the operator
				  // held in p_operater.
				  String[] par = {"","","","","","","","",""}; 
				  par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;
				  par[4] = p_godina;par[5] = p_status;par[6] = "Od13p01_1";
				  try {
					    poruka.setText("");
					    if (poruka.getText().length()==0) {
					    	String opis = "Proces u toku, pričekajte malo";
					    	poruka.setForeground(Color.red);
							poruka.setText(opis);
					    	// Through the Spin proxy, the work runs off the EDT while events keep
					    	// being dispatched. The label text set after this call returns
					    	// replaces whatever the last progress event wrote.
					    	progressBean.start(par);
					    	opis = "Proces završen. ";
					    	poruka.setForeground(Color.red);
							poruka.setText(opis);	
					    
					    } else {
							poruka.setForeground(Color.red);
						}
				  } catch (Exception ex) {
					  ex.printStackTrace();
			          Fun.ErrDialog(tf,ex.getMessage());
				  }
			}
	    });

	    // The same button either cancels a running job or disposes the frame, depending on the
	    // working flag at the moment of the click.
	    wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) {
					progressBean.cancel();
			    } else {
					setVisible(false);
					dispose();
				}
			}
	    });
	    
	    whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With helpDirectory "/help" the path becomes "/help/Od13p01_1.pdf". If the
				// setting is missing, it becomes "N/A/Od13p01_1.pdf". Failures from Fun.run are
				// only printed.
				String pp =  helpDirectory + "/" + w_prghelp + ".pdf";
				String[] ppp = {pp};
				try {Fun.run(ppp);} catch (Exception ex) {ex.printStackTrace();}
			}
        });

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));   

      // Each name in these constraints must match a name given to textControlsPane.add below. The
      // progress bar is inset 20 px from the left, right and top. Izlaz sits centred 8 px above
      // the bottom, with Obradi 8 px to its left and Pomoć 8 px to its right, and the message
      // strip 15 px above it.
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
  	
  	XmFormLayout mfm = new XmFormLayout(constraints);

  	textControlsPane.setLayout(mfm);
	
		textControlsPane.setPreferredSize(new Dimension(590,300));
		textControlsPane.add("progressBar",progressBar);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wobrada",wobrada);  
		textControlsPane.add("whelp",whelp);
		
		setContentPane(textControlsPane);
		// The explicit frame size set here takes the place of the 590x300 preferred size given to
		// the panel.
		setSize(640, 150);
		Fun.center(this);

	}

	/**
	 * Checks that it runs on the EDT before touching any Swing component. Each event name is
	 * tested separately, and the new value is cast to Long, so a value of any other type throws a
	 * ClassCastException.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();

		String evname = evt.getPropertyName();
		
		// Stages "001" to "013" all follow one pattern: the new value becomes the bar position,
		// the label turns dark green with the stage text, and working is cleared. Each matching
		// "NNNERROR" name does the same in red. The value is narrowed to int, so it must fit in an
		// int to show correctly.
		if("001".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert(" Procitani parametri obrade !"));
		       working=false;
			}
		
		if("001ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greška kod  parametra obrade - ili je nema ili je već zaključena !"));
		       working=false;
			}
		
		if("002".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert(" Procitane formule za sate !"));
		       working=false;
			}
		
		if("002ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greška kod  citanja formula po satima  !!!"));
		       working=false;
			}
		
		if("003".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra~un bruto  vrijednosti za svaku vrstu sati po radniku "));
		       working=false;
			}
		
		if("003ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska 003-d100_proc1 Izracun bruto  vrijednosti  !!"));
		       working=false;
			}
		
		if("004".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izracun stimulacije d100_pro10 "));
		       working=false;
			}
		
		if("004ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska 004-d100_pro10 - izracun stimulacije  !!"));
		       working=false;
			}
		
		if("005".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra\u010dun minulog rada  d100_pro12 "));
		       working=false;
			}
		
		if("005ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska d100_pro12 - izra\u010dun minulog rada   !!"));
		       working=false;
			}
		
        if("006".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra\u010dun bruto osnovice d100_proc2 "));
		       working=false;
			}
		
		if("006ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska d100_proc2 - izra\u010dun bruto osnovice   !!"));
		       working=false;
			}
		
		if("007".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra\u010dun iznosa doprinosa d100_proc3 "));
		       working=false;
			}
		
		if("007ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska d100_proc3 - izra\u010dun iznosa doprinosa   !!"));
		       working=false;
			}
		
		if("008".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra\u010dun neto pla\u0107e po satima  d100_pro31 "));
		       working=false;
			}
		
		if("008ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska d100_pro31 - izra\u010dun neto pla\u0107e po satima    !!"));
		       working=false;
			}
		
		if("009".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra\u010dun poreza iz neto pla}a  d100_proc4 "));
		       working=false;
			}
		
		if("009ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska d100_proc4 - izra\u010dun poreza iz neto pla}a   !!"));
		       working=false;
			}
		
		if("010".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra\u010dun \u010dlanarine  od34p03o "));
		       working=false;
			}
		
		if("010ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska od34p03o - izra\u010dun \u010dlanarine   !!"));
		       working=false;
			}
		
		if("011".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Izra\u010dun obustava  d100_pro13 "));
		       working=false;
			}
		
		if("011ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska d100_pro13 - izra\u010dun obustava   !!"));
		       working=false;
			}
		 
		if("012".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Punjenje regosa  d100_reg00() "));
		       working=false;
			}
		
		if("012ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska d100_reg00() - Punjenje regosa   !!"));
		       working=false;
			}
		
		if("013".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Punjenje JOPPD-a "));
		       working=false;
			}
		
		if("013ERROR".equals(evname)){
			   long ins = (Long) evt.getNewValue();
			   progressBar.setValue((int) ins);
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" Greska kod punjenja JOPPD-a   !!"));
		       working=false;
			}
       
	   // The only event that sets working to true. The record count becomes the bar maximum, so
	   // later "value" events are read against it. For example, 200 records followed by a value of
	   // 50 shows 25%.
	   if("records".equals(evname)){
		   long rec = (Long) evt.getNewValue();
		   progressBar.setMaximum( (int)rec );
		   working=true;
		}
		
		// Moves the bar only. Neither the label nor the working flag changes.
		if("value".equals(evname)){
		   long status = (Long) evt.getNewValue();
		   progressBar.setValue( (int)status );
		}
		
		// The final count both fills the bar and feeds Padez for the label text, for example 3
		// gives "Obra|eno 3 sloga.".
		if("inserted".equals(evname)){
		   long ins = (Long) evt.getNewValue();
		   progressBar.setValue( (int)ins );
		   poruka.setForeground(Color.green.darker());
		   poruka.setText(Fun.Convert(Padez((int)ins)));
		   working=false;
		}
		
		// The new value must be a String. It is shown as is, in red, and the job counts as no
		// longer running.
		if("greska".equals(evname)){
			String opis = ((String) evt.getNewValue()).toString();
	    	poruka.setForeground(Color.red);
			poruka.setText(opis);
			working=false;
		}
		
	}
	
	/**
	 * Chooses the noun form for a count from its last digit and returns the complete sentence for
	 * the label.
	 */
	public String Padez(int sta) {
		String res="";
		// Java's remainder keeps the sign, so a negative count gives a negative mod and always
		// falls through to the last branch.
		int mod=sta%10;
		// Last digits 2, 3 or 4 take this form unless the count is 12, 13 or 14. For example, 23
		// gives "sloga" and 13 goes to the last branch. A last digit of 1 takes the singular
		// unless the count is 11, so 21 gives "slog" and 11 gives "slogova".
		if((mod==2||mod==3||mod==4)&&(!(sta>=12&&sta<=14))){
			res="Obra|eno "+sta+" sloga.";
		}
		else if(mod==1&&sta!=11){
			res="Obra|en "+sta+" slog.";
		}
		else {
			res="Obra|eno "+sta+" slogova.";
		}
		return res;
		
	}

	/**
	 * args must hold at least seven entries, because indexes 0 to 6 are read before the try block.
	 * Fewer entries throw before any window or error dialog appears.
	 */
	public static void main(String[] args) {
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		// calls on the progress bean run off the EDT, listener callbacks come back on it
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Od13p01_1 ppf = null;
		try {
			// The bean receives the full argument array, separately from the parameters that the
			// Obradi button later passes to start().
			ProgressBean progressBean = new Od13p01_2(args);
			// The frame is given only the Spin proxy, never the raw bean, so every start and
			// cancel call from the UI goes through Spin's off-EDT evaluator.
			ppf = new Od13p01_1((ProgressBean) Spin.off(progressBean));
			ppf.setVisible(true);
        } catch(Exception ex) {
           logger.throwing( "Od13p01_1", "main", ex);
           Fun.ErrDialog(ppf,ex.getMessage());
        }
	}

}

/*
 * Shows a window that collects a date range and an inventory receipt number, passes them with six
 * startup parameters to a ProgressBean, and reports the bean's progress and messages. main copies
 * args into static fields, wraps an Mp27p07_100_1 bean with Spin.off and builds the frame. The
 * print button fills a 25-slot parameter array and calls start. The bean reports back through
 * property change events handled in propertyChange. The working flag, set by a "records" event and
 * cleared by "inserted", "greska" or "kraj", decides whether the exit button cancels the run or
 * closes the window.
 */
package hr.obradex.mpvp.mp27p07;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp27p07_100 extends MyJFrame implements PropertyChangeListener{
	String w_prghelp    = "Mp27p07_100";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf     = "";
	String acrobatpath    = "";
	String pdfDirectory   = "";
	String dbDriver  = ""; 
	String dbUrl     = ""; 
	String dbUser    = ""; 
	String dbPassword  = "";
	String dateFormat = "";
	String tprepPath = "";
	
	Connection con;
	Connection dbfcon;
	/**
	 * The static parameters are filled from main's args before the frame is built; the print
	 * handler copies the first six into par[0..5] on every run.
	 */
	static String p_poduzece="0";
	static String p_nivo="0";
	static String p_skladiste="0";
	static String p_trgovina="0";
	static String p_godina="0";
	static String p_status="0";	
	static String p_operater="";
	String infilename=null;
	JLabel			poruka;
	String			w_nazpart="";
	Mp27p07_100 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mp.Mp27p07_100");
	JFormattedTextField w_datumod;	
	JFormattedTextField w_datumdo;	
	JFormattedTextField w_primka;
	JTextArea w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * This is true only between a "records" event and a finishing event from the bean; the exit
	 * button reads it to choose between cancel and close.
	 */
	boolean working=false;
	 
	/**
	 * The frame registers itself as a listener before anything else, so it receives every event
	 * the bean fires. An IniXml failure is only logged, and the option lookups below still run.
	 */
	public Mp27p07_100(ProgressBean progress, String args[]){
		super.setTitle(Fun.Convert("Rekapitulacija stanja zaliha MP->VP"));
		tf=this;
		progressBean=progress;
		progressBean.addPropertyChangeListener(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp27p07_100", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		tprepPath=IniXml.opcije.get("tprepPath", null);
		// The same pattern drives the date fields' parsing and the strings sent in par[11] and
		// par[12], so what the user sees matches what the bean receives.
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Closing the window asks the bean to cancel any run that is in progress.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();			

			}
		});


		DecimalFormat ff= new DecimalFormat ("0");
		DecimalFormat fint= new DecimalFormat ("#####0");
		w_datumod   = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datumdo   = new JFormattedTextField (new SimpleDateFormat(dateFormat));

		w_datumdo.setValue(new Date());
		// Setting the day to 1 and the month to 0 turns any day of the current year into January 1
		// of that year. The current time of day is kept, because only those two calendar fields
		// change.
		GregorianCalendar dod= new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH,1);
		dod.set(GregorianCalendar.MONTH,0);
		Date odset=new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// The end date is reset to the current moment, which is the same value set a few lines
		// above.
		GregorianCalendar ddo= new GregorianCalendar();
		w_datumdo.setValue(new Date());
		ddo.setTime((Date)w_datumdo.getValue());
		Date doset=new Date();
		doset=new Date();
		doset.setTime(ddo.getTimeInMillis());
		w_datumdo.setValue(doset);
		JLabel l_datumod  = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo  = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_opis     = new JLabel(Fun.Convert("Opis procesa:"));
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_opis.setLabelFor(w_opis);
		w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		poruka    = new JLabel(" ");
		poruka.setHorizontalAlignment (SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();
		w_opis=new JTextArea(6,50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");				
		JScrollPane opis_pane= new JScrollPane(w_opis);
		DecimalFormat f_primka= new DecimalFormat ("########0");
		
		// The default of 1 is shown in the field, and its text, not its parsed value, is what goes
		// into par[13].
		w_primka= new JFormattedTextField(f_primka);
		w_primka.setValue(new Integer(1));
		JLabel l_primka  = new JLabel(Fun.Convert("Primka inventure"));
		w_primka.setToolTipText(Fun.Convert("Primka na kojoj je inventura u kp , obi\u010dno broj 1"));
		w_primka.setColumns(6);
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		final JButton wobrada       = new JButton(Fun.Convert("\u0160tampa"));
		JButton wcancel     = new JButton(Fun.Convert("Izlaz"));
		JButton whelp       = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');
		wobrada.setMnemonic('O');
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// There are 25 slots, all starting as empty strings. Only slots 0–5 and 11–13 are
				// filled below; the rest reach the bean empty.
				String par[]={"","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				try {
					int iz=0;
					poruka.setText("");				
					if (poruka.getText().length()==0) {
						progressBar.setValue(0);
						// The dates are formatted with the configured pattern. For example, with
						// the default dd/MM/yyyy the dates come out as two-digit day, two-digit
						// month and four-digit year.
						par[11]=Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
						par[12]=Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
						par[13]=w_primka.getText();
						// The start button and date fields are disabled for the run and enabled
						// again once start returns.
						wobrada.setEnabled(false);
						w_datumod.setEnabled(false);
						w_datumdo.setEnabled(false);
						progressBean.start(par);
						wobrada.setEnabled(true);
						w_datumod.setEnabled(true);
						w_datumdo.setEnabled(true);
					} else {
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
			    // While a run is active, exit only cancels it and the window stays open. Otherwise
			    // the window is hidden and disposed.
			    if (working) {
			    	progressBean.cancel();
			    } else {
			    	setVisible(false);
			    	dispose();
			    }
			}
		});
		whelp.addActionListener(
		             new ActionListener(){
		                  public void actionPerformed(ActionEvent A){	
		                	  // The help path is built as helpDirectory + "/Mp27p07_100.pdf"; when
		                	  // the option is absent, helpDirectory is "N/A".
		                	  String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
		                      try {
								Fun.run(ppp);
							} catch (Exception e) {
								e.printStackTrace();
							}
		                  }
		             }			      
				);		

		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		// Each constraint ties an edge or center of a component to another component or to the
		// form, with a pixel offset. For example, w_datumod.left = l_datumod.right + 8 places the
		// field 8 px right of its label. The names must match the strings given to add below.
		String constraints[]={ 
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=w_datumod.right+25",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_primka.top=l_datumod.bottom+20",
				"l_primka.left=form.left+20",
				"w_primka.vcenter=l_primka.vcenter",
				"w_primka.left=l_primka.right+8",
				"l_opis.top=l_datumdo.bottom+40",
				"l_opis.left=l_datumod.left",
				"opis_pane.top=l_opis.bottom+4",
				"opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=l_opis.left",
				"progressBar.right=opis_pane.right",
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
			                    
			    XmFormLayout mfm = new XmFormLayout (constraints);
			    textControlsPane.setLayout(mfm);
			    textControlsPane.setPreferredSize(new Dimension(590, 300));
			    textControlsPane.add ("l_datumod",l_datumod);
			    textControlsPane.add ("w_datumod",w_datumod);                    
			    textControlsPane.add ("l_datumdo",l_datumdo);
			    textControlsPane.add ("w_datumdo",w_datumdo);                    
			    textControlsPane.add ("l_primka",l_primka);
			    textControlsPane.add ("w_primka",w_primka);                    
			    textControlsPane.add ("l_opis",l_opis);
			    textControlsPane.add ("opis_pane",opis_pane);
			    textControlsPane.add ("progressBar",progressBar);
			    textControlsPane.add ("por",por);                    
			    textControlsPane.add ("wcancel",wcancel);
			    textControlsPane.add ("wobrada",wobrada);
			    textControlsPane.add ("whelp",whelp);
				
			    setContentPane (textControlsPane);
			    setSize(640,550);
				Fun.center(this);
	}
	/**
	 * Events are matched by property name; one event can match at most one branch. "records",
	 * "value" and "inserted" carry Long values that are cast to int, so counts above
	 * Integer.MAX_VALUE would wrap on the progress bar.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		Assert.isEDT();
		String evname=evt.getPropertyName();
		if ("records".equals(evname)) {
			long rec=((Long)evt.getNewValue()).longValue();	
	        // The record count becomes the bar maximum, so later "value" events show progress as a
	        // fraction of it.
	        progressBar.setMaximum((int)rec);
	        working=true;	        
		}
		if ("value".equals(evname)) {
			long status=((Long)evt.getNewValue()).longValue();	
			progressBar.setValue((int) (status));

		}
		if ("inserted".equals(evname)) {
			long ins=((Long)evt.getNewValue()).longValue();	
			progressBar.setValue((int) ins);
	        working=false;	        
	
		}
		// An error message is shown in red and ends the working state, so exit will close the
		// window again.
		if ("greska".equals(evname)) {
			String opis=((String)evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working=false;
		}
		if ("poruka".equals(evname)) {
			String opis=((String)evt.getNewValue()).toString();
			poruka.setForeground(Color.green.darker());
			poruka.setText(opis);
			// After each message, the handler pauses the current thread for one second; per the
			// assertion above, that is the event thread.
			try{
				Thread.currentThread().sleep(1000);
			} catch (Exception e) {			
			}
		}
		if ("kraj".equals(evname)) {
			String opis=((String)evt.getNewValue()).toString(); 
			poruka.setForeground(Color.green.darker());
			poruka.setText(opis);
			working=false;
		}
		// Each "list" line is appended with a newline to the read-only description area.
		if ("list".equals(evname)) {
			String line=((String)evt.getNewValue()).toString(); 
			w_opis.append(line+"\n");
		}
	}


	/**
	 * Picks one of three prefixes by the last digit and by the count itself. For example, 23 (last
	 * digit 3, above 14) gives "Obra|ene", 13 (inside 12–14) gives "Obra|eno", 21 gives "Obra|ena"
	 * and 11 gives "Obra|eno". The 12–14 test uses the whole number, so 112 still takes the first
	 * form.
	 */
	public String Padez(int sta) {
		String res="";
		int mod=sta%10;
		if (((mod==2)||(mod==3)||(mod==4))&&((sta<12)||(sta>14))) {
			res="Obra|ene "+sta+" slogova.";
		} else {
			if ((mod==1)&&(sta!=11)) {
				res="Obra|ena "+sta+" slogova.";
			} else {
				res="Obra|eno "+sta+" slogova.";
			}
		}
		return res;
	}

	public static void main(String[] args) {
        // The default off evaluator is set before Spin.off wraps the bean, so the proxy created
        // below uses it.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    	Mp27p07_100 ppf =null;
		try {
			// At least seven arguments are needed. With fewer, the array access throws, the catch
			// below reports it, and ppf is still null as the dialog parent.
			p_poduzece=args[0];				
			p_nivo=args[1];				
			p_skladiste=args[2];				
			p_trgovina=args[3];				
			p_godina=args[4];				
			p_status=args[5];		
			p_operater=args[6];
			ProgressBean progressBean = new Mp27p07_100_1(args);
			// The frame gets the Spin proxy, not the raw bean, so its start and cancel calls go
			// through Spin.
			ppf = new Mp27p07_100((ProgressBean) Spin.off(progressBean),args);
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Mp27p07_100", "main", ex);
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}

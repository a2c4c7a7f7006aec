/*
 * Shows a Swing window that takes a from/to date range and starts a processing job on a
 * ProgressBean with those dates and the command-line parameters. main stores the arguments in
 * static fields, wraps the job bean with Spin and builds the window. The print button turns the
 * dates into a SQL range filter and a parameter array, then calls start on the bean. The bean
 * reports back through property change events, which drive the progress bar, the status label and
 * the working flag. That flag decides whether the exit button cancels the job or closes the
 * window.
 */
package hr.obradex.mpvp.mp34p07;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp34p07_1b extends MyJFrame implements PropertyChangeListener
{
	String  w_prghelp                = "Mp34p07_1b";
	String  helpDirectory            = "";
	String  databaseDirectory        = "";
	String  sNameOfPdf               = "";
	String  acrobatpath              = "";
	String  pdfDirectory             = "";
	String  dbDriver                 = "";
	String  dbUrl                    = "";
	String  dbUser                   = "";
	String  dbPassword               = "";
	String  dateFormat               = "";
	String  tprepPath                = "";
 
	Connection con, dbfcon;
  
	/**
	 * main fills these static fields from args before the window is built, and the print handler
	 * copies them into the parameter array.
	 */
	static String p_poduzece = "0";
	static String p_nivo   = "0";
	static String p_skladiste = "0";
	static String p_trgovina = "0";
	static String p_godina  = "0";
	static String p_status  = "0";
	static String p_operater  = "";
	static String p_autostart  = "";

	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	Mp34p07_1b tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p07");
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by a "records" event and false by "inserted", "total" or "greska", so it is true
	 * only while a job reports progress.
	 */
	boolean working = false;
	/**
	 * Reset before each start call and set by a "greska" event, so the handler can tell whether
	 * the job reported an error.
	 */
	boolean greskaPrijavljena = false;
	
	 
    JFormattedTextField w_oddatum,w_dodatum;
    public Mp34p07_1b(ProgressBean progress)
    {
        super.setTitle("Evidencija radnog vremena na kasama !!");
  		tf=this;
  		this.progressBean = progress;
  		// Events from the bean arrive in propertyChange, so the bar and label exist only because
  		// they are created later in this constructor, before any job can start.
  		this.progressBean.addPropertyChangeListener(this);
        try{
    		// A configuration load failure is only logged, and the lookups below then fall back to
    		// their defaults.
    		IniXml.IniXml();
    	}
    	catch(Exception ep)
    	{
    		logger.throwing("Mp34p05_1b", "IniXml()", ep);
    		ep.printStackTrace();
    	}
        helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
    	tprepPath              = IniXml.opcije.get("tprepPath",null);
		// The print handler reads dates by fixed substring positions (0-2 day, 3-5 month, 6 onward
		// year), which fits this default layout; a configured format with other positions would
		// give wrong date pieces.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				// Closing the window always cancels the bean, whether or not a job is running.
				progressBean.cancel();
			}
		});
        
        w_oddatum                   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_oddatum.setValue(new Date());
        JLabel l_oddatum                   = new JLabel(Fun.Convert("Od datuma"));
        w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
        w_oddatum.setColumns(6);
        
        w_dodatum                   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dodatum.setValue(new Date());
        JLabel l_dodatum                   = new JLabel(Fun.Convert("Do datuma"));
        w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
        w_dodatum.setColumns(6);

        poruka                  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        JButton wobrada              = new JButton(Fun.Convert("Štampa"));
        JButton wcancel              = new JButton(Fun.Convert("Izlaz"));
        JButton whelp                = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic('P');
        wcancel.setMnemonic('I');
        wobrada.setMnemonic('O'); 
        wobrada.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e){
             // Thirty-six slots are sent to the bean; only indexes 0 to 14 are filled below, and
             // the rest stay empty strings.
             String[] par={"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                     "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
     		 par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
             // Overwritten with p_operater before start, so this value is never sent.
             par[6] = "Mp34p05_1";
     		 String filter = "";
             try                { 
           	 	 ddd  = w_oddatum.getText(); 
           	 	 dday = ddd.substring(0, 2); 
           	 	 dmonth = ddd.substring(3,5); 
           	 	 dyear = ddd.substring(6);
           	 	 // Text in DD/MM/YYYY form becomes YYYY-MM-DD, and checkIsoDate rejects anything
           	 	 // else before it is put into the SQL fragment.
           	 	 novi_datum = dyear+"-"+dmonth+"-"+dday;
           	 	 checkIsoDate(novi_datum);
           	 	 filter=filter+" and datz between '"+novi_datum+"' ";
           	 	 ddd  = w_dodatum.getText(); 
          	 	 dday = ddd.substring(0, 2); 
          	 	 dmonth = ddd.substring(3,5); 
          	 	 dyear = ddd.substring(6);
          	 	 novi_datum = dyear+"-"+dmonth+"-"+dday;
          	 	 checkIsoDate(novi_datum);
          	 	 // The finished fragment reads " and datz between 'A'  and 'B' ". If either date
          	 	 // fails to parse or check, the catch empties it, so the job gets no date
          	 	 // restriction at all.
          	 	 filter=filter+" and '"+novi_datum+"' ";
                }
  			 catch(Exception sqlf)
  			 {
  				 filter="";
  			 }

             try {
               // The button stays disabled until the finally block, which also runs after the
               // return below.
               wobrada.setEnabled(false);
               poruka.setText(""); 
  	         if(poruka.getText().length()==0){  
	  	           String opis="Proces u toku, pričekajte malo"; 
	  	           poruka.setForeground(Color.red); 
	  	           poruka.setText(opis);
	  	       	  par[6] = p_operater;
		   	           try{
		        	 	 ddd  = w_oddatum.getText(); 
		        	 	 dday = ddd.substring(0, 2); 
		        	 	 dmonth = ddd.substring(3,5); 
		        	 	 dyear = ddd.substring(6);
		        	 	novi_datum = dyear+"-"+dmonth+"-"+dday;
		        	 	// The dates are parsed again here without the format check. If the from
		        	 	// date parses and the to date does not, par[7] is set and par[8] stays
		        	 	// empty.
		        	 	par[7] = dday+"-"+dmonth+"-"+dyear;

		        	 	 ddd  = w_dodatum.getText(); 
		        	 	 dday = ddd.substring(0, 2); 
		        	 	 dmonth = ddd.substring(3,5); 
		        	 	 dyear = ddd.substring(6);
		         	 	novi_datum = dyear+"-"+dmonth+"-"+dday;
		        	 	par[8] = dday+"-"+dmonth+"-"+dyear;
		   	          }
		   	          catch(Exception ex1){
		   	             }
		   	           par[9] = "";
		   	           par[10] = "";
		   	           par[11] = "";
		   	           par[12] = "";
		   	           par[13] = filter;
		   	           par[14] = "";
		   	       	  greskaPrijavljena = false;
		   	       	  // The bean is wrapped by Spin.off, so this call returns when the job ends
		   	       	  // while events are still delivered. A "greska" event during the run sets
		   	       	  // greskaPrijavljena and keeps its error text on the label instead of the
		   	       	  // finish message.
		   	       	  progressBean.start(par);
		   	          if(!greskaPrijavljena){
		   	          opis="Proces završen.  "; 
		   	          poruka.setForeground(Color.red); 
		   	          poruka.setText(opis);
		   	          }
		   	        return;
  	         }
  	         poruka.setForeground(Color.red);
        }
        catch (Exception ex) {
                 ex.printStackTrace();
                Fun.ErrDialog(tf, ex.getMessage());
        }
        finally {
                wobrada.setEnabled(true);
        }
        } });    

        wcancel.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e) {
            	 // While a job is reporting progress, this button cancels it instead of closing
            	 // the window.
            	 if(working){
            		 progressBean.cancel();
            		 return;
            	 }
                 setVisible(false);
                 dispose();
             }
         });

        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
               String ppp[] =new String[1]; 
               // The help file path is helpDirectory plus this program's help name with a ".pdf"
               // suffix; if the setting is missing the directory part is "N/A".
               ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
               try{
               Fun.run(ppp);
               }
			   catch(Exception e)
			   {     
				e.printStackTrace();     
			   }
           }
        });


        JPanel por=new JPanel();
      	por.setLayout(new GridLayout());
      	por.add(poruka);
      	por.setPreferredSize(new Dimension(590, 20));


        // Each constraint names a component by the key it is added under below, so a renamed key
        // must change in both places.
        String[] constraints = new String[21];
        constraints[0]="l_oddatum.top=form.top+20";
        constraints[1]="l_oddatum.left=form.left+20";
        constraints[2]="w_oddatum.top=l_oddatum.top";
        constraints[3]="w_oddatum.left=l_oddatum.right+30";
        constraints[4]="l_dodatum.top=l_oddatum.bottom+15";
        constraints[5]="l_dodatum.left=form.left+20";
        constraints[6]="w_dodatum.top=l_dodatum.top";
        constraints[7]="w_dodatum.left=w_oddatum.left";
        constraints[8]="progressBar.left=form.left+20";
        constraints[9]="progressBar.right=form.right-20";
        constraints[10]="progressBar.top=form.top+100";
        constraints[11]="por.bottom=wcancel.top-15";     
        constraints[12]="por.hcenter=form.hcenter";     
        constraints[13]="wcancel.bottom=form.bottom-8";     
        constraints[14]="wcancel.hcenter=form.hcenter";     
        constraints[15]="wobrada.bottom=wcancel.bottom";
        constraints[16]="wobrada.top=wcancel.top";
        constraints[17]="wobrada.right=wcancel.left-8";
        constraints[18]="whelp.bottom=wcancel.bottom";
        constraints[19]="whelp.top=wcancel.top";
        constraints[20]="whelp.left=wcancel.right+8";
        XmFormLayout mfm=new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590, 300));
        textControlsPane.add("l_oddatum",l_oddatum);     
        textControlsPane.add("w_oddatum",w_oddatum);     
        textControlsPane.add("l_dodatum",l_dodatum);     
        textControlsPane.add("w_dodatum",w_dodatum);     
        textControlsPane.add("progressBar",progressBar);     
        textControlsPane.add("por",por);     
        textControlsPane.add("wcancel",wcancel);     
        textControlsPane.add("wobrada",wobrada);     
        textControlsPane.add("whelp",whelp);     
        this.setContentPane(textControlsPane);

        this.setSize(640, 250);
        Fun.center(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) { 
    	// Listener calls on the Spin-wrapped bean are delivered on the event thread through the
    	// ListenerSpinOver evaluator set in main, which this assertion checks.
    	Assert.isEDT(); 
    	String evname = evt.getPropertyName(); 
    	if ("records".equals(evname)) {
    	    // Every numeric event value is cast to Long and then narrowed to int for the progress
    	    // bar, so a value of another type would throw here.
    	    long rec = (Long)evt.getNewValue();
    		progressBar.setMaximum((int) rec);    		
    	    working = true;
    	}
    	if ("value".equals(evname)) {
    	    long status = (Long)evt.getNewValue();
    		progressBar.setValue((int) status);    		
    	}
    	if ("inserted".equals(evname)) {
    		long ins = (Long)evt.getNewValue();
    		progressBar.setValue((int) ins);   
    		poruka.setForeground(Color.green.darker());
    		poruka.setText(Fun.Convert(Padez((int)ins)));
    	    working = false;
    	}
    	if ("total".equals(evname)) {
    		long ins = (Long)evt.getNewValue();
    		progressBar.setValue((int) ins);   
    		poruka.setForeground(Color.green.darker());
    		// "total" shows the same count text as "inserted", with a prefix saying the records
    		// are still to come.
    		poruka.setText("Bit će "+Fun.Convert(Padez((int)ins)));
    	    working = false;
    	}
    	if ("greska".equals(evname)) {
    		String opis = ((String)evt.getNewValue()).toString();
    	    poruka.setForeground(Color.red);
    		poruka.setText(opis);   
    	    greskaPrijavljena = true;
    	    working = false;
    	}
    }
	
    /**
     * Checks only the shape (digits, dash, two digits, dash, two digits), so a month of 99 passes.
     * A failure throws IllegalArgumentException, which the print handler catches and treats as no
     * filter.
     */
    private static void checkIsoDate(String datum) {
    	if (datum == null || !datum.matches("\\d+-\\d{2}-\\d{2}")) {
    		throw new IllegalArgumentException("Neispravan datum: " + datum);
    	}
    }

    /**
     * Picks one of three count messages from the last digit. With 23, mod is 3 and 23 is outside
     * 12 to 14, so the first form is used. With 21, mod is 1 and the value is not 11, so the
     * second form is used. Values 11 to 14, and every other remainder such as 5, get the third
     * form.
     */
    public String Padez(int sta){ String res="";
    int mod=sta%10;
    if((mod>=2 && mod<=4)&&(sta<12||sta>14))res="Obra|eno "+sta+" sloga.";
    else
       if((mod==1)&&(sta!=11))res="Obra|en "+sta+" slog.";
       else res="Obra|eno "+sta+" slogova.";
    return res;
    }
	
    
    public static void main(String args[])
    {
    	// Arguments 0 to 6 are required; fewer throw before any window appears, because this code
    	// runs outside the try below.
    	p_poduzece    = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina  = args[4];
    	p_status  = args[5];
    	p_operater  = args[6];
    	// The eighth argument is optional and defaults to an empty string when absent.
    	try{
    		p_autostart  = args[7];
    	}
    	catch(Exception ex)
    	{
    		p_autostart="";
    	}
		// This must run before Spin.off so the wrapped bean uses this evaluator to deliver its
		// listener callbacks.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Mp34p07_1b ppf = null;
		try{
			// The job bean receives the full argument array, while the window receives the
			// Spin-wrapped proxy of it.
			ProgressBean progressBean = new Mp34p07_2b(args);
			ppf = new Mp34p07_1b((ProgressBean)Spin.off(progressBean));
     		ppf.setVisible(true);
		}
		catch (Exception ex) {
			logger.throwing("Mp34p07_1b", "main", ex);
	        // If the bean or window constructor throws, ppf is still null and the error dialog has
	        // no owner window.
	        Fun.ErrDialog(ppf,ex.getMessage());
		}  
    }
}

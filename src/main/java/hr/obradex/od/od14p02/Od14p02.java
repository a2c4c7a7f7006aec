/*
 * A Swing progress window that starts a background transfer job and reports its outcome. main
 * wraps an Od14p02_1 bean with Spin and hands the proxy to the constructor, which registers the
 * window as the bean's property listener and builds the form. Prijenos disables itself and calls
 * start on the bean; the bean's "records", "value", "inserted" and "greska" events drive
 * propertyChange, which updates the bar, the message label and the shared working flag. Izlaz and
 * window closing read that flag to decide between cancelling the job and closing.
 */
package hr.obradex.od.od14p02;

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
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od14p02 extends MyJFrame implements PropertyChangeListener
{
		String w_prghelp = "Od14p02";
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
		Connection con;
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
		Od14p02 tf;
	    static final Logger logger = Logger.getLogger("hr.obradex.od.od14p02");     
		private JProgressBar progressBar;
		private ProgressBean progressBean;

		/**
		 * Set by the "records" event and cleared by "inserted" or "greska"; Izlaz uses it to
		 * choose between cancelling the job and closing the window.
		 */
		boolean working = false;

	    final JButton wobrada = new JButton(Fun.Convert("Prijenos"));
		
		public Od14p02(ProgressBean progress, String[] args) 
		{
			super.setTitle("Plaće radnika na virman");
			this.tf = this;
			this.progressBean = progress;
					
			// args must hold at least seven entries; a shorter array throws here, before the
			// window exists, and main reports it with a null parent.
			this.p_poduzece = args[0];
			this.p_nivo = args[1];
			this.p_skladiste = args[2];
			this.p_trgovina = args[3];
			this.p_godina = args[4];
			this.p_status = args[5];
			this.p_operater = args[6];
			// Registered before the form is built, so events the bean fires from now on reach
			// propertyChange.
			progressBean.addPropertyChangeListener(this);
			try
			{
				 // A failed options load is only logged, so the lookups below fall back to their
				 // defaults "N/A" and "dd/MM/yyyy".
				 IniXml.IniXml();
			}
			catch (Exception ep) 
			{
			      logger.throwing("Od14p02", "IniXml()", ep);
			      ep.printStackTrace();
			}
			helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
			dateFormat = (String)IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			
			addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent e) {
	            	 // Closing the window by any route, including the Izlaz branch below, cancels
	            	 // the bean.
	            	 progressBean.cancel();
	            }
	        });        
			  poruka = new JLabel(" ");
			  poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			  poruka.setForeground( Color.green.darker() );

		      JPanel textControlsPane = new JPanel();
		        progressBar = new JProgressBar();
		        progressBar.setValue(0);
		        progressBar.setStringPainted(true);
		      	final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		      	JButton whelp = new JButton(Fun.Convert("Pomoć"));
		      	whelp.setMnemonic(KeyEvent.VK_P);
		      	wcancel.setMnemonic(KeyEvent.VK_I);
		      	wobrada.setMnemonic(KeyEvent.VK_O);
		      
		      	wobrada.addActionListener(new ActionListener() {
		      		public void actionPerformed(ActionEvent e) {
		      			String[] par = {"", ""};
		      		
		      	    	try {
		    	   			progressBar.setValue(0);
		    	   		    // Disabled before start so a second click cannot launch an overlapping
		    	   		    // run; the catch turns it back on when start throws.
		    	   		    wobrada.setEnabled(false);
		   					progressBean.start(par); 
		   					
		      	    	}
		    			catch (Exception ex) 
		    			{
		    		        ex.printStackTrace();
		    		        Fun.ErrDialog(tf, ex.getMessage());
		   					wobrada.setEnabled(true);
		    		    }
		      	    }
		      	});

		      	wcancel.addActionListener(new ActionListener() {
		      		public void actionPerformed(ActionEvent e) {
		      			if (working)
		      			{
		                 	progressBean.cancel();	                 		
		      			}
		      			else
		      			{
		              	 		SwingUtilities.invokeLater(new Runnable() {
		              	 			public void run() {
		              	 				tf.setVisible(false);
		              	 				// Dispatching WINDOW_CLOSING runs the window listener
		              	 				// above, so closing still goes through
		              	 				// progressBean.cancel().
		              	 				tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
		              	 			}
		              	 		});
		      			}		
		      		}
		      	});
		      	whelp.addActionListener(new ActionListener() 
		      	{
		      		public void actionPerformed(ActionEvent event)
		      		{
		      			// The manual path is built from helpDirectory, which is "N/A" when the
		      			// option is missing.
		      			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		      			try
		      			{
		      				Fun.run(ppp);
		      			} 
		      			catch(Exception e) 
		      			{
		      				e.printStackTrace();
		      			}
		      		}
		      	});
		      	
		      	JPanel por = new JPanel();
		      	   por.setLayout(new GridLayout());
		      	   por.add(poruka);
		      	   por.setPreferredSize(new Dimension(590,20));
		      	   
		      	  
		      	   // Each name in these constraints must match a name passed to
		      	   // textControlsPane.add below, tying the bar, the message strip and the three
		      	   // buttons into one centred row.
		      	   String[] constraints =  {  "progressBar.top=form.top+20",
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
		      			   						"whelp.left=wcancel.right+8"};
		      	   
		      	XmFormLayout mfm = new XmFormLayout(constraints);
		      	
		      	textControlsPane.setLayout(mfm);
		      	textControlsPane.setPreferredSize(new Dimension(590,100));
		      	textControlsPane.add("progressBar", progressBar);
		   		textControlsPane.add("por", por);
		   		textControlsPane.add("wcancel", wcancel);
		   		textControlsPane.add("wobrada", wobrada);
		   		textControlsPane.add("whelp", whelp);

		   		setContentPane(textControlsPane);
				setSize(640, 150);
				Fun.center(this);	
		}


	    public void propertyChange(PropertyChangeEvent evt) 
	    {
	        // Checks that the bean's events arrive on the event-dispatch thread, because the Swing
	        // components below are touched directly.
	        Assert.isEDT();
	        String evname = evt.getPropertyName();
	        if ("records".equals(evname))
	        {
	        	long rec = (Long)evt.getNewValue();
	            // The long record count is cast to int, so counts beyond Integer.MAX_VALUE would
	            // not give a usable maximum.
	            progressBar.setMaximum((int)rec) ;		
	            working = true;
	        }
	        if ("value".equals(evname)) 
	        {
	        	long status = (Long)evt.getNewValue();
	            progressBar.setValue((int)status);
	        }
	        if ("inserted".equals(evname))
	        {
	        	// The payload is positional: index 0 is the Long item count, 1 the Double total
	        	// and 2 an Integer that is 0 when no JOPPD was created.
	        	Vector dva = (Vector)evt.getNewValue();
	        	long ins = (Long)dva.get(0);
	        	double iznos = (Double)dva.get(1);
	        	int jop = (Integer)dva.get(2);
	        	progressBar.setValue((int)ins);
	        		poruka.setForeground( Color.green.darker() );
	        		poruka.setText(Fun.Convert(Padez((int)ins)+" Ukupni iznos: "+RFormat.RFormat(iznos,0,18)));
	        		// The run has finished, so Izlaz closes the window again instead of
	        		// cancelling.
	        		working = false;
	        		if(jop == 0) {
	        			Fun.MsgDialog(this, "JOPPD  nije kreiran!");
	        		}
	        }
	        if ("greska".equals(evname))
	        {
	        	String opis = ((String)evt.getNewValue()).toString();
	        	poruka.setForeground(Color.red);
	        	poruka.setText(opis);
	        	working = false;
	        	// Only the error path re-enables Prijenos, so a failed run can be started again.
	        	wobrada.setEnabled(true);
	        }
	    }

		// Builds the "processed N items" message with the grammatically correct Croatian plural form
		public String Padez(int sta)
		{
			String res = "";
			// The last digit picks the form and the last two digits exclude the teens: 2, 3, 4 or
			// 22 give "stavke"; 1 or 21 give "stavka"; 11, 12, 14, 0, 5 and 112 give "stavaka". A
			// negative count has a negative remainder and also lands on "stavaka".
			int mod = (sta%10);
			if((mod==2 || mod==3 || mod==4) && !(sta%100>11 && sta%100<15))
			{
				res = "Obra|ene "+sta+" stavke.";
			}
			else
			{
				if(mod==1 && sta%100!=11)
				{
					res = "Obra|ena "+sta+" stavka.";
				}
				else
				{
					res = "Obra|eno "+sta+" stavaka.";
				}
			}
			return res;
		}
		public static void main(String args[]) 
		{
			// Installed before Spin.off so that listener callbacks from the off-thread bean are
			// delivered on the event-dispatch thread, which propertyChange asserts.
			Spin.setDefaultOffEvaluator(new ListenerSpinOver());
			Od14p02 ppf = null;
			try 
			{		
				ProgressBean progressBean = new Od14p02_1(args);
				// The window receives only the Spin proxy, so its start and cancel calls run away
				// from the event-dispatch thread and leave the UI responsive.
				ppf = new Od14p02((ProgressBean)Spin.off(progressBean), args);
				ppf.setVisible(true);
	        	
			}
			catch (Exception ex) 
			{
	            logger.throwing("Od14p02", "main", ex);
	            ex.printStackTrace();
	            Fun.ErrDialog(ppf, ex.getMessage());
	        }
	    } 
}

/*
 * Runs a background ProgressBean job from a small Swing window and reports its progress. The
 * constructor copies seven positional arguments, loads settings through IniXml, builds a progress
 * bar, a message label and three buttons, and registers the window as a listener on the bean.
 * Prijenos starts the bean, which then fires "records", "value", "inserted" or "greska" property
 * changes. propertyChange turns those into bar and label updates and keeps the working flag, which
 * decides whether Izlaz cancels the job or closes the window. main wraps the bean with Spin.off
 * before handing it to the window.
 */
package hr.obradex.od.od14p07;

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

public class Od14p07 extends MyJFrame implements PropertyChangeListener {
    String w_prghelp="Od14p07";
    String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="",dateFormat="";
    Connection con,dbfcon;
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";
    String infilename=null;   
    JLabel poruka;
    String w_nazpart="";
    Od14p07 tf;
    static final Logger logger = Logger.getLogger("hr.obradex.od.od14p07");
    
    private JProgressBar progressBar ;
    private ProgressBean progressBean ;
    /**
     * Set true when "records" arrives and false on "inserted" or "greska"; the Izlaz handler reads
     * it.
     */
    boolean working=false;
    final JButton wobrada = new JButton(Fun.Convert("Prijenos"));
    
    /**
     * args needs at least seven elements (indexes 0 to 6), otherwise this throws
     * ArrayIndexOutOfBoundsException before the window is built.
     */
    public Od14p07(ProgressBean progress,String args[]) {
    	super.setTitle("Odbici na virman po radnicima");
        this.tf=this;
        this.progressBean=progress;
        p_poduzece=args[0];
	    p_nivo=args[1];
	    p_skladiste=args[2];
	    p_trgovina=args[3];
        p_godina=args[4];   
        p_status=args[5];
        p_operater=args[6];
	    // Registered before any start call, so no event from the bean is missed.
	    progressBean.addPropertyChangeListener(this);
	    try { IniXml.IniXml();}
	    catch (Exception ep) {logger.throwing("Od14p07","IniXml()", ep);ep.printStackTrace();}
	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	    this.addWindowListener(new WindowAdapter() 
        {public void windowClosing(WindowEvent e) {progressBean.cancel();} } );
        poruka=new JLabel(" ");       
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        JPanel textControlsPane = new JPanel();
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);        
        final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
        wobrada.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
            	        String par[]={"",""};
            	        try {
            		        progressBar.setValue(0);
            		        // Disabled so the job cannot be started twice; it is re-enabled here
            		        // only if start throws, or later by a "greska" event, so it stays off
            		        // after a successful "inserted".
            		        wobrada.setEnabled(false);
            		        progressBean.start(par);
            	        }          
            	        catch (Exception ex) { ex.printStackTrace(); Fun.ErrDialog(tf, ex.getMessage());wobrada.setEnabled(true);}			     		        
                    }
                }
            );
        wcancel.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    	// While a job runs, Izlaz only cancels it. Otherwise the window is hidden
                    	// and sent WINDOW_CLOSING, which runs the windowClosing handler and so
                    	// also calls progressBean.cancel().
                    	if(working) {
                    		progressBean.cancel();
                    	}
                    	else {
    		    	        SwingUtilities.invokeLater(new Runnable() {
    			     		     public void run() {
    			     			     tf.setVisible(false);
    			     			     tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
    			     		     }
    			     	    });
                    	}
                    }
                }
        );
        whelp.addActionListener(
                new ActionListener() {public void actionPerformed(ActionEvent event) {                    	
            	    // The path is helpDirectory plus "/Od14p07.pdf"; with the default "N/A" it
            	    // becomes "N/A/Od14p07.pdf".
            	    String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};	        
            	    try {Fun.run(ppp);} 
            	    catch (Exception e) {e.printStackTrace();}
            
                }
            }      
        );
        
        JPanel por = new JPanel();        
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        // Stacks the progress bar above the message panel, centres Izlaz at the bottom, and puts
        // Prijenos to its left and Pomoć to its right with 8-pixel gaps.
        String constraints[]=new String[] {
    				"progressBar.top=form.top+20"
    				,"progressBar.left=form.left+20"
    				,"progressBar.right=form.right-20"
    				,"progressBar.bottom=por.top-10"	
    				,"por.bottom=wcancel.top-4"
    				,"por.hcenter=form.hcenter"						         
    				,"wcancel.bottom=form.bottom-8"
    				,"wcancel.hcenter=form.hcenter"							
    				,"wobrada.bottom=wcancel.bottom"
    				,"wobrada.top=wcancel.top"
    				,"wobrada.right=wcancel.left-8"							
    				,"whelp.bottom=wcancel.bottom"
    				,"whelp.top=wcancel.top"
    				,"whelp.left=wcancel.right+8"							
    			        };
       XmFormLayout mfm=new XmFormLayout(constraints);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(590,100));
       textControlsPane.add("progressBar", progressBar); 
       textControlsPane.add("por", por); 
       textControlsPane.add("wcancel", wcancel);
       textControlsPane.add("wobrada", wobrada);
       textControlsPane.add("whelp", whelp);
       setContentPane(textControlsPane);
       setSize(640,150);  
       Fun.center(this);
    }
    public void propertyChange(PropertyChangeEvent evt) {
    	Assert.isEDT();
    	String evname=evt.getPropertyName();
    	if("records".equals(evname)) {
    		// The record count becomes the bar maximum; the int cast truncates counts beyond the
    		// int range.
    		long rec= (Long) evt.getNewValue();
    		progressBar.setMaximum((int)rec);
    		working=true;
    	}	
    	if("value".equals(evname)) {
    		long status= (Long) evt.getNewValue();
    		progressBar.setValue((int)status);
    	}
    	if ("inserted".equals(evname)) {
    		// Expects a Vector holding a Long count at index 0 and a Double total at index 1; any
    		// other types throw ClassCastException.
    		Vector dva= (Vector)evt.getNewValue();
    		long ins=(Long) dva.get(0);
    		double iznos=(Double)dva.get(1);
    		progressBar.setValue((int)ins);
    		poruka.setForeground(Color.green.darker());
    		// For example, a count of 3 gives "Obra|ene 3 stavke." followed by the total, which is
    		// formatted by RFormat with arguments 0 and 18.
    		poruka.setText(Fun.Convert(Padez((int)ins)+" Ukupno obustave: "+RFormat.RFormat(iznos, 0, 18)));
    		working=false;
    	}
    	if ("greska".equals(evname)) {
    		String opis=((String)evt.getNewValue()).toString();
    		poruka.setForeground(Color.red);
    		// Errors are shown in red, and Prijenos is re-enabled so the user can retry.
    		poruka.setText(opis);
    		working=false;
    		wobrada.setEnabled(true);
    	}
    }
    
    /**
     * Picks the noun form from the last digit. A last digit of 2, 3 or 4 gives "stavke" unless the
     * number is 12 to 14. A last digit of 1 gives "stavka" unless the number is 11. Anything else
     * gives "stavaka". So 22 gives stavke, 13 gives stavaka and 21 gives stavka.
     */
    public String Padez(int sta) {
    	String res="";
    	int mod=sta%10;
    	if (((mod==2) || (mod==3) || (mod==4)) && ((sta<12) || (sta>14))) {
    		res="Obra|ene "+sta+" stavke.";
    	}
    	else {
    		if ((mod==1) && (sta!=11))
    			res="Obra|ena "+sta+" stavka.";
    		else 
    			res="Obra|eno "+sta+" stavaka.";
    	}
    	return res;
    }
    
    public static void main(String[] args) { 
    	// The evaluator must be set before Spin.off so the proxy created below uses it.
    	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    	Od14p07 ppf=null;
    		try {        
    			// The job bean receives the same argument array as the window.
    			ProgressBean progressBean = new Od14p07_1(args);
    			ppf=new Od14p07((ProgressBean)Spin.off(progressBean),args);
    			ppf.setVisible(true);        
    		}          
    		catch (Exception ex) { logger.throwing("Od14p07","main", ex); ex.printStackTrace(); Fun.ErrDialog(ppf,ex.getMessage());}	
    	
    }
    
    
    
}

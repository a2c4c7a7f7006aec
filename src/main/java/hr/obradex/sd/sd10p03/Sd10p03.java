/*
 * Provides a Swing window for accepting invoices from liquidation by UR number range, for a given
 * company, year and organisational unit. The constructor reads settings, builds and lays out the
 * fields, and wires the buttons. The accept button packs the field texts into a parameter array
 * and passes it to a ProgressBean. The bean reports back through property change events, which
 * propertyChange turns into progress bar updates, appended text, and a green or red status
 * message. The shared working flag, set and cleared by those events, decides whether the exit
 * button cancels the job or closes the window.
 */
package hr.obradex.sd.sd10p03;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpoduzece_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Sd10p03  extends MyJFrame implements PropertyChangeListener{

	String w_prghelp = "Sd10p03";
	String helpDirectory = "";
	
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	
	String  dbPassword = "";
	String  dateFormat = "";
	
	String p_poduzece = "0";  
	String p_nivo = "0";                    
	String p_skladiste = "0"; 
	String p_trgovina = "0"; 
	String p_godina = "0"; 
	String p_status = "0"; 

	String p_operater = "";
	
	JLabel poruka; 
	String w_nazpart = ""; 
	
	/**
	 * Holds the frame itself, because inside the anonymous listeners this refers to the listener;
	 * it is used as the parent of the error dialog.
	 */
	Sd10p03 tf;
	
	static final Logger logger = Logger.getLogger("hr.obradex.sk.sd10p03");
		
	JFormattedTextField  w_poduzece;
	JFormattedTextField  w_godina;
	Torgjed_Search       w_orgjed;
	JFormattedTextField  w_nazorgj;
	Tpoduzece_Combo      Cpoduzece;

	JFormattedTextField  w_datumod;
	JFormattedTextField  w_datumdo;
	
	JTextArea w_opis;
	JFormattedTextField  w_ufaod;
	JFormattedTextField  w_ufado;
	
    /**
     * Its maximum comes from the "records" event and its value from the "value" and "inserted"
     * events.
     */
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * Set to true when the "records" event arrives and back to false on "inserted" or "greska".
     * The exit button reads it to decide between cancelling and closing, so before the first
     * "records" event the exit button closes the window.
     */
    boolean working = false;

    /**
     * Created at field initialisation so that both the constructor's listeners and propertyChange
     * can disable and re-enable the same button.
     */
    final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

    public Sd10p03(ProgressBean progress, String[] args){
           	
		super.setTitle("Prihvat faktura iz likvidature po broju UR-e");		
		tf = this;

    	progressBean = progress;
      	// The seven launch arguments are read by position, so args must hold at least seven
      	// elements. Otherwise an ArrayIndexOutOfBoundsException reaches the catch in main.
      	p_poduzece = args[0];
      	p_nivo     = args[1];
      	p_skladiste= args[2];
      	p_trgovina = args[3];             
      	p_godina   = args[4]; 
      	p_status   = args[5]; 
      	p_operater = args[6];

		// Registers this frame for the bean's progress, list, result and error events, which
		// propertyChange handles.
		progressBean.addPropertyChangeListener(this);

		// =======================================================
		// Parametri iz inicijalne datoteke
		// =======================================================
		try { IniXml.IniXml(); } catch (Exception ep ){
			// A failure to read the settings is only logged, and construction continues with the
			// defaults that follow.
			logger.throwing("Sd10p03", "IniXml()", ep);
			ep.printStackTrace();         
		}
		// Defaults to "N/A" when the key is absent, so the help button would then build a path
		// under "N/A".
		helpDirectory  =  IniXml.opcije.get("helpDirectory","N/A");
		dateFormat     =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
				
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) { progressBean.cancel();	}
				}
		);
		// =======================================================
		// Formatteri
		// =======================================================
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;

		try {
			// Each '*' in a MaskFormatter accepts any character, so the unit name field holds a
			// fixed 40 characters.
			f_naziv = new MaskFormatter("****************************************");
		} catch (ParseException e1) { e1.printStackTrace(); }

		w_poduzece = new JFormattedTextField(f_sifra4); 
		w_godina = new JFormattedTextField(f_sifra4); 
		w_nazorgj =  new JFormattedTextField(f_naziv); 
		w_ufaod = new JFormattedTextField(f_sifra);
		w_ufado = new JFormattedTextField(f_sifra);
	
		// Str2Int converts the launch argument to a number so the field holds an Integer value
		// that its "###0" formatter can display.
		w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		
		Cpoduzece = new Tpoduzece_Combo(w_poduzece,15,p_godina);                                                			
		w_orgjed  = new Torgjed_Search(w_nazorgj,w_poduzece,"10");
		w_orgjed.setValue(new Integer(Fun.Str2Int(p_trgovina)));
				
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));					
		
		w_datumdo.setValue(new Date());
		
		// Derives the start date from the end date: same year and time of day, but day 1 of
		// January. With the end date set to today, the range covers the current year up to now.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		Date odset  = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
			
		// =======================================================
		// Labels 
		// =======================================================
	    JLabel l_poduzece = new JLabel("Iz poduze\u0107a");
	    JLabel l_godina = new JLabel("Iz godine");
	    JLabel l_orgjed = new JLabel("Iz OJ");
	    JLabel l_ufaod = new JLabel(Fun.Convert("Od UR-a"));
	    JLabel l_ufado = new JLabel(Fun.Convert("Do UR-a"));
	    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
	    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
	    JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
	    
	    l_poduzece.setLabelFor(w_poduzece);           
	    l_godina.setLabelFor(w_godina);           
	    l_orgjed.setLabelFor(w_orgjed);           
	    l_ufaod.setLabelFor(w_ufaod);           
	    l_ufado.setLabelFor(w_ufado);           
	    l_datumod.setLabelFor(w_datumod);           
	    l_datumdo.setLabelFor(w_datumdo);           
	    l_opis.setLabelFor(w_opis);           
		 		
		w_poduzece.setToolTipText("Poduze\u0107e iz kojeg se vr\u0161i prihvat.");
		w_godina.setToolTipText  ("Godina iz koje se vr\u0161i prihvat.");
		w_orgjed.setToolTipText("OJ iz koje se vr\u0161i prihvat.");
		w_ufaod.setToolTipText("Od broja UF-a");
		w_ufado.setToolTipText("Do broja UF-a");
		w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));           
		w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));           

		w_poduzece.setColumns(4);
		w_godina.setColumns(4);
		w_orgjed.setColumns(8);
		w_nazorgj.setColumns(20);
		w_ufaod.setColumns(6);
		w_ufado.setColumns(6);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
	
		// A single space rather than an empty string keeps the label's height when it shows no
		// message.
		poruka = new JLabel(" ");   
		poruka.setHorizontalAlignment(JLabel.CENTER);     
		poruka.setForeground(Color.green.darker());

		// Create a text pane.
		JPanel textControlsPane = new JPanel();
	
		// Text area for the read data (6 rows, 50 columns).
		w_opis = new JTextArea(6,50);
	
		// The area is read-only and only receives text through "list" events.
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
	 	// Fixed-width font
		w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
			w_opis.setText("");
			JScrollPane opis_pane = new JScrollPane(w_opis);
	
	    progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));        
        JButton whelp= new JButton(Fun.Convert("Pomo\u0107"));
		
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
		
        // Packs the field texts, in the order the bean expects, and starts the job.
        wobrada.addActionListener(new ActionListener(){
  		   public void actionPerformed(ActionEvent e) { 
  			   String par[] = {"","","","",""};
  			   
  			   try {
  				 poruka.setText("");
  		 	     // The button is disabled before the job starts so a second click cannot start
  		 	     // another run. It is re-enabled on an exception here, or by the "inserted" or
  		 	     // "greska" event.
  		 	     wobrada.setEnabled(false);
  				 progressBar.setValue(0);

  				 // Prva tri parametra su od, do broj UF-a i poduzece
  				  par[0] = w_ufaod.getText();
  				  par[1] = w_ufado.getText();
  			      par[2] = w_poduzece.getText();
  			      par[3] = w_godina.getText();
  			      par[4] = w_orgjed.getText();

  			      progressBean.start(par);
		  
  			   } catch (Exception ex ) {

  				ex.printStackTrace();
  				// If start throws, the button is re-enabled at once and the message is shown in a
  				// dialog over the frame.
  				wobrada.setEnabled(true);
  				Fun.ErrDialog(tf, ex.getMessage());
		   
  			   }
  	         }
  	      });
        
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{    
				// While a job is running the button cancels it and re-enables the accept button;
				// otherwise it closes and releases the window.
				if (working == true) {
					progressBean.cancel();
					wobrada.setEnabled(true);
				} else {
					setVisible(false);
					dispose();				
				}
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				
				// The help document is the PDF named after w_prghelp in helpDirectory, for example
				// helpDirectory + "/Sd10p03.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };					
				try { Fun.run(ppp); }
              	catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
	
		// Each constraint ties an edge or centre of a named component to another component or to
		// the form. The names must match the keys passed to add below. The OJ label is placed at
		// l_ufado's left edge, which is the form's horizontal centre, so the unit fields share the
		// right half with the "to UR" field.
		String [] constraints= { 
		    "l_poduzece.top=form.top+20",	                      
		    "l_poduzece.left=form.left+20",	                      		    
             
		    "w_poduzece.vcenter=l_poduzece.vcenter",	                      		    
		    "w_poduzece.left=l_poduzece.right+8",	                      		    

		    "Cpoduzece.vcenter=l_poduzece.vcenter",				                      		    
		    "Cpoduzece.left=w_poduzece.right+12",	                      		    
		    "Cpoduzece.right=form.right-20",	                      		    

		    "l_godina.top=l_poduzece.bottom+12",	                      		    
		    "l_godina.left=l_poduzece.left",	                      		    
		    
		    "w_godina.vcenter=l_godina.vcenter",	                      		    
		    "w_godina.left=w_poduzece.left",	                      		    

		    "l_orgjed.vcenter=l_godina.vcenter",	                      		    		    
		    "l_orgjed.left=l_ufado.left",	                      		    

		    "w_orgjed.vcenter=l_orgjed.vcenter",  
		    "w_orgjed.left=w_ufado.left",	                      		    

		    "w_nazorgj.vcenter=l_orgjed.vcenter",	                      		    		    
		    "w_nazorgj.left=w_orgjed.right+8",	                      		    
		    "w_nazorgj.right=form.right-20",	                      		    		    

		    "l_ufaod.top=l_godina.bottom+12",	                      		    
		    "l_ufaod.left=l_poduzece.left",	                      		    
             
		    "w_ufaod.vcenter=l_ufaod.vcenter",	                      		    
		    "w_ufaod.left=w_poduzece.left",	        
		    
		    "l_ufado.vcenter=l_ufaod.vcenter",	                      		    		    
		    "l_ufado.left=form.hcenter",	                      		    

		    "w_ufado.vcenter=l_ufado.vcenter",  
		    "w_ufado.left=l_ufado.right+8",	                      		    
				        
		    "l_opis.top=l_ufaod.bottom+12",
		    "l_opis.left=l_ufaod.left",	                      		    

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
		    "whelp.left=wcancel.right+8",	            
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		// The preferred panel size is smaller than the frame size set below, which leaves room for
		// the frame's decorations.
		textControlsPane.setPreferredSize(new Dimension(590,300));

		textControlsPane.add("l_poduzece",l_poduzece);
		textControlsPane.add("l_godina",l_godina);
		textControlsPane.add("l_orgjed",l_orgjed);
		
		textControlsPane.add("w_poduzece",w_poduzece);
		textControlsPane.add("w_godina",w_godina);
		textControlsPane.add("w_orgjed",w_orgjed);
				
		textControlsPane.add("Cpoduzece",Cpoduzece);
		textControlsPane.add("w_nazorgj",w_nazorgj);
		
		textControlsPane.add("l_ufaod",l_ufaod);
		textControlsPane.add("w_ufaod",w_ufaod);
		
		textControlsPane.add("l_ufado",l_ufado);
		textControlsPane.add("w_ufado",w_ufado);
		
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("opis_pane",opis_pane);
		textControlsPane.add("progressBar",progressBar);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wobrada",wobrada);
		textControlsPane.add("whelp",whelp);

		this.setContentPane(textControlsPane);
		this.setSize(640,450);	
		Fun.center(this);
	}
		
	/**
	 * Handles the bean's events on the event dispatch thread, which Assert.isEDT checks. Each
	 * event name is tested separately, so an unknown name changes nothing. Long values are
	 * narrowed to int for the progress bar.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		Assert.isEDT();

      	String evname = evt.getPropertyName();
      	
      	// Maksimalna vrijednost u Progress baru
      	if ("records".equals(evname)) {
    		long rec =  (Long)evt.getNewValue();
      		progressBar.setMaximum((int)rec);
      		// Receiving the total record count is what marks the job as running for the exit
      		// button.
      		working = true;
      	}

      	// Progress bar
     	if ("value".equals(evname)) {
     		long status = (Long)evt.getNewValue();
     		progressBar.setValue((int)status);
     	}
     	
      	// Broj obradjenih faktura
     	if ("inserted".equals(evname)) {
     		long ins = (Long)evt.getNewValue();

     		// The final count also fills the progress bar. The colour is reset to green because an
     		// earlier error may have left it red.
     		progressBar.setValue((int)ins);
     		poruka.setForeground(Color.green.darker());
     		poruka.setText(Fun.Convert(Padez((int)ins)));
     		working = false;
     		// Re-enabling is queued on the event queue, so it takes effect after the current event
     		// handling finishes.
     		SwingUtilities.invokeLater(new Runnable() {
     	          public void run() { wobrada.setEnabled(true);  }
     	    });
 	  }
     	
	 // Lista obradjenih faktura
     if ("list".equals(evname)) {
	   String line  = ((String)evt.getNewValue()).toString();
	   // The text is appended as received, so any line breaks must come with the value.
	   w_opis.append(line);
     }

	 // Upravljanje greskom
     if ("greska".equals(evname)) {
	   String opis  = ((String)evt.getNewValue()).toString();
	   // Errors are shown in red in the same status label. The job is marked as no longer running,
	   // so the exit button closes the window again.
	   poruka.setForeground(Color.red);
	   poruka.setText(opis);
	   working = false;
	   SwingUtilities.invokeLater(new Runnable() {
          public void run() {
        	  wobrada.setEnabled(true); 
          }
	   });		  
     }
   }

// Oblik rijeci u ovisnosti o broju
public String Padez(int sta) {
	String res = "";
	String nastavak = " faktura.";

	int mod = sta % 10;
		
	if ( mod == 2 || mod == 3 || mod == 4 ) {
		// Counts of 12 to 14 end in 2 to 4 but take the same form as 5 and above.
		if ((sta >= 12) && (sta <= 14) ) {
			res = "Obra|eno ";
		} else {
			res = "Obra|ene ";			
			nastavak = " fakture.";
		}
	} else {
		// 11 ends in 1 but takes the "Obra|eno" form.
		if (mod == 1 && sta != 11) {
			res = "Obra|ena ";						
		} else {
			res = "Obra|eno ";						
		}
	}
	
	res = res + sta + nastavak;

	return res;
}

    public static void main(String[] args) {

    	// The default off evaluator must be set before Spin.off creates the proxy. Calls on the
    	// proxy then run off the event dispatch thread, and the bean's listener calls come back on
    	// it.
    	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    	
    	ProgressBean progressBean = null;
 
    	Sd10p03 ppf = null;
    	
    	try { 
    		// The bean gets the same launch arguments as the frame.
    		ProgressBean pb = new Sd10p03_B(args);
    		progressBean =  (ProgressBean) Spin.off(pb);
    		// The frame receives the proxy rather than the bean, so start and cancel do not block
    		// the user interface.
    		ppf = new Sd10p03(progressBean, args);
            ppf.setVisible(true);
		
    	} catch ( Exception ex ) {
			logger.throwing("Sd10p03", "main", ex);
			// If construction fails, ppf is still null, so the dialog has no parent window.
			Fun.ErrDialog(ppf, ex.getMessage());
    	}  	  

    }
}

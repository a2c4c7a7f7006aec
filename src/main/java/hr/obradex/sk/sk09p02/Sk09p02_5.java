/*
 * Builds the Swing window that collects the parameters for posting automatic invoices and hands
 * them to a background job, then reports that job's progress. `main` wraps a `Sk09p02_6` in
 * `Spin.off` and passes it as the `ProgressBean`. The constructor subscribes the window to that
 * bean's property changes. The post button copies the seven launch arguments and the six form
 * fields into one array for `ProgressBean.start`. `propertyChange` then updates the progress bar,
 * the message label, the post button and the shared `working` flag from the "records", "value",
 * "inserted" and "greska" events. The exit button reads `working` to choose between cancelling the
 * job and closing the window.
 */
package hr.obradex.sk.sk09p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tindik_Combo;
import hr.obradex.util.Tsimbol_ComboSk;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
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

/**
 * The frame is both the input form and the listener for the job it starts, so every visible state
 * change after a start comes through `propertyChange`.
 */
public class Sk09p02_5 extends MyJFrame implements PropertyChangeListener  {
			public String w_prghelp = "Sk09p02_5";
      public String helpDirectory = "";  
      public String databaseDirectory = "";
      public String sNameOfPdf = "";
	    public String acrobatpath = "";
      public String pdfDirectory = "";
      public String dbDriver="";
      public String dbUrl="";
      public String dbUser="";
      public String dbPassword="";
      public String dateFormat="";
      public String naziv_liste="Automatske_fakture_SK_";
      
      /**
       * Holds a reference to this same instance.
       */
      public Sk09p02_5 frame;
      public Sk09p02     parent;

	    /**
	     * These "0" and empty defaults are overwritten by the constructor from `args[0]` to
	     * `args[6]`, so a caller must pass at least seven arguments.
	     */
	    public String p_poduzece = "0"; 
	    public String p_nivo = "0"; 
	    public String p_skladiste = "0"; 
	    public String p_trgovina = "0"; 
	    public String p_godina = "0";
	    public String p_status = "0";   
	    public String p_operater = "";
	    
	    public JLabel poruka;
      public Tsimbol_ComboSk Csimbol;   
      public Tindik_Combo Cindik;   
    
      public JFormattedTextField w_simbol;
      public JFormattedTextField w_indik;
      private JFormattedTextField w_datumk;
      private JFormattedTextField w_temelj;
      public   JTextArea w_opis;
      private JFormattedTextField w_datump;
      
      /**
       * Created at field initialisation so that the click listener and `propertyChange` can both
       * enable and disable this same button.
       */
      public final JButton wknjizi = new JButton(Fun.Convert("Knji`i"));

      private JProgressBar progressBar;
      public ProgressBean progressBean;
      /**
       * Set to true on the "records" event and back to false on "inserted" or "greska"; the exit
       * button cancels the job instead of closing while it is true.
       */
      boolean working = false;
             
    
    /**
     * `args` is read by position: company, level, warehouse, shop, year, status and operator, in
     * that order.
     */
    public Sk09p02_5(String[] args, ProgressBean progress, Sk09p02 prnt) {
        super.setTitle(Fun.Convert("Knji`enje automatskih faktura tip FD"));
        frame=this;
        parent=prnt;
        progressBean=progress;
        // The listener is registered before any field is built, so it must not depend on event
        // order relative to the rest of this constructor.
        progressBean.addPropertyChangeListener(this);
	    	p_poduzece = args[0];
	    	p_nivo = args[1];     
	    	p_skladiste = args[2];     
	    	p_trgovina = args[3];     
	    	p_godina = args[4];     
	    	p_status = args[5];     
		    	p_operater = args[6];       	    
  	    
        try{ 
            // A failure to load the configuration is only printed, and construction continues with
            // the lookups below.
            IniXml.IniXml(); 
          }catch(Exception ep) {
            ep.printStackTrace();
            }
	        // Each missing key falls back to "N/A", except `dateFormat`, which falls back to
	        // dd/MM/yyyy.
	        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		      dbUser = IniXml.opcije.get("dbUser", "N/A");
		      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			    
		    	addWindowListener(new WindowAdapter() {
			    
			    public void windowClosing(WindowEvent e) {
              // Closing the window through its frame decoration always calls cancel, whether or
              // not a job is running.
              progressBean.cancel(); 
	          }	    
			    });
			    
			    // Both patterns show whole numbers without grouping separators, for example 1234
			    // as "1234".
			    DecimalFormat simbol = new DecimalFormat("#0");
			    DecimalFormat temelj = new DecimalFormat("###0");
		      
			    w_simbol = new  JFormattedTextField(simbol);
			    w_indik = new  JFormattedTextField(simbol);
		      // The posting date and the cut-off date share the configured `dateFormat`, and their
		      // text is later sent to the job exactly as displayed.
		      w_datumk = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		      w_temelj = new  JFormattedTextField(temelj);
	        w_opis = new JTextArea(3,25);
          w_opis.setLineWrap(false);
          w_opis.setText("");
          JScrollPane  opis_pane = new JScrollPane(w_opis);
		      w_datump = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		      
			    progressBar = new JProgressBar();
			    progressBar.setValue(0);
			    progressBar.setStringPainted(true);
			    
	        
	        // Each combo receives the text field it sits beside, together with the company code;
	        // the indicator combo also receives the year and the shop.
	        Csimbol = new Tsimbol_ComboSk(w_simbol,15,p_poduzece);

	        Cindik = new Tindik_Combo(w_indik,15,p_poduzece,p_godina,p_trgovina);

	        // The form starts with symbol, indicator and journal number at 0 and both dates at
	        // today.
	        w_simbol.setValue(new Integer(0));
	        w_indik.setValue(new Integer(0));
	        w_datumk.setValue(new java.util.Date());
	        w_temelj.setValue(new Integer(0));
	        w_datump.setValue(new java.util.Date());

			  	JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
				  JLabel l_indik = new JLabel(Fun.Convert("Indikator"));
				  JLabel l_datumk = new JLabel(Fun.Convert("Datum knj."));
				  JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
				  JLabel l_opis = new JLabel(Fun.Convert("Opis"));
				  JLabel l_datump = new JLabel(Fun.Convert("Prebaciti fakture uklju\u010divo sa"));

		    	l_simbol.setLabelFor(w_simbol);
	        l_indik.setLabelFor(w_indik);
	        l_datumk.setLabelFor(w_datumk);
	        l_temelj.setLabelFor(w_temelj);
	        l_opis.setLabelFor(w_opis);
	        l_datump.setLabelFor(w_datump);
	        

	        w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
	        w_indik.setToolTipText(Fun.Convert("Indikator"));
	        w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
	        w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
	        w_opis.setToolTipText(Fun.Convert("Opis"));
	        w_datump.setToolTipText(Fun.Convert("Prebaciti fakture uklju\u010divo sa datumom"));

	        w_simbol.setColumns(2);
	        w_indik.setColumns(2);
	        w_datumk.setColumns(6);
	        w_temelj.setColumns(4);
	        w_datump.setColumns(6);

	        
	        poruka = new JLabel("");
	  	    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
	  	    poruka.setForeground(Color.green.darker());
	  	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	  	    JPanel por = new JPanel();
		    por.setLayout(new GridLayout());
	  	    por.add(poruka);
		    por.setPreferredSize(new Dimension(490,20));
	  	   
	        
          JButton wizlaz= new JButton(Fun.Convert("Izlaz"));
          JButton whelp= new JButton(Fun.Convert("Pomo\u0107"));
          whelp.setMnemonic(KeyEvent.VK_P);
          wizlaz.setMnemonic(KeyEvent.VK_I);
          wknjizi.setMnemonic(KeyEvent.VK_K);

				  JPanel textControlsPane = new JPanel();
				  
					// Every name on the left or right of these rules must match a name passed to
					// `textControlsPane.add` below. The rules chain everything from the top-left
					// label down to the buttons anchored at the bottom of the form.
					String[] constraints = { 
		          "l_simbol.top=form.top+20",
		          "l_simbol.left=form.left+20",
		          "w_simbol.vcenter=l_simbol.vcenter",
		          "w_simbol.left=w_temelj.left",
	            "Csimbol.vcenter=l_simbol.vcenter",
	            "Csimbol.left=w_simbol.right+8",
	            "Csimbol.right=form.right-20",
	            
		          "l_indik.top=l_simbol.bottom+12",
		          "l_indik.left=l_simbol.left",
		          "w_indik.vcenter=l_indik.vcenter",
		          "w_indik.left=w_simbol.left",
	            "Cindik.vcenter=l_indik.vcenter",
	            "Cindik.left=w_indik.right+8",
	            "Cindik.right=Csimbol.right",
	            
		          "l_datumk.top=l_indik.bottom+12",
		          "l_datumk.left=l_simbol.left",
		          "w_datumk.vcenter=l_datumk.vcenter",
		          "w_datumk.left=w_simbol.left",

		     	    "l_datump.top=l_datumk.top",
		     	    "l_datump.left=w_datumk.right+32",
		     	    "w_datump.vcenter=l_datumk.vcenter",
		     	    "w_datump.left=l_datump.right+8",

		          "l_temelj.top=l_datumk.bottom+12",
		          "l_temelj.left=l_simbol.left",
		          "w_temelj.vcenter=l_temelj.vcenter",
		          "w_temelj.left=l_temelj.right+8",

		     	    "l_opis.top=l_temelj.bottom+12",
		     	    "l_opis.left=l_simbol.left",
		     	    "opis_pane.top=l_opis.top",
	            "opis_pane.left=w_simbol.left",
	            "opis_pane.right=Csimbol.right",
            	"opis_pane.bottom=progressBar.top-6",
	     	    
		     	    "progressBar.left=l_opis.left",
		          "progressBar.right=opis_pane.right",
		     	    "progressBar.bottom=por.top-10",
	     	    
		     	    "por.bottom=wizlaz.top-4",
		     	    "por.hcenter=form.hcenter",

		     	    
	            "wizlaz.bottom=form.bottom-8",
	            "wizlaz.hcenter=form.hcenter",

	            "wknjizi.bottom=wizlaz.bottom",
	            "wknjizi.top=wizlaz.top",
	            "wknjizi.right=wizlaz.left-4",

	            "whelp.bottom=wizlaz.bottom",
	            "whelp.top=wizlaz.top",
	            "whelp.left=wizlaz.right+4"
	        };

			  	XmFormLayout  mfm =  new XmFormLayout(constraints);
			  	textControlsPane.setLayout(mfm);
			  	textControlsPane.add("l_simbol", l_simbol);
			  	textControlsPane.add("w_simbol", w_simbol);
			  	textControlsPane.add("Csimbol", Csimbol);
			  	textControlsPane.add("l_indik", l_indik);
			  	textControlsPane.add("w_indik", w_indik);
			  	textControlsPane.add("Cindik", Cindik);
			  	textControlsPane.add("l_datumk", l_datumk);
			  	textControlsPane.add("w_datumk", w_datumk);
			  	textControlsPane.add("l_datump", l_datump);
			  	textControlsPane.add("w_datump", w_datump);
			  	textControlsPane.add("l_temelj", l_temelj);
			  	textControlsPane.add("w_temelj", w_temelj);
        	textControlsPane.add("l_opis", l_opis);
		    	textControlsPane.add("opis_pane", opis_pane);
			    textControlsPane.add("progressBar", progressBar);
	        textControlsPane.add("por", por);
			    textControlsPane.add("wknjizi", wknjizi);
		  	  textControlsPane.add("wizlaz", wizlaz);
		  	  textControlsPane.add("whelp", whelp);


          wknjizi.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
	            // The array has 13 entries: positions 0 to 6 repeat the launch arguments and
	            // positions 7 to 12 take the form values. The dates are passed as text, and the
	            // other entries are trimmed.
	            String[] par = {"0","0","0","0","0","0","0","","","","","",""};
			     	    par[0]= p_poduzece; par[1]=p_nivo; par[2]=p_skladiste;par[3]=p_trgovina;
			     	    par[4]= p_godina; par[5]= p_status;
            	try{
				    	  par[6] = p_operater ;
				     	  par[7]=w_simbol.getText().trim();
           			par[8]= w_indik.getText().trim();
				        par[9] = w_datumk.getText();
           			par[10] =w_temelj.getText().trim();
           			par[11] = w_opis.getText().trim(); 
           			par[12] = w_datump.getText();       	    
				     	  	// Clears the message from the previous run and resets the bar before
				     	  	// the new job reports.
				     	  	poruka.setText(Fun.Convert(" "));
		            progressBar.setValue(0);
            	    // The post button is disabled only when the job later sends "records", not at
            	    // this call.
            	    progressBean.start(par) ;
           		  }
            	catch(Exception ex){ ex.printStackTrace();}

			     	}});


			  wizlaz.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
            	// While a job runs, the first click cancels it, and the window stays open until
            	// another click after the job has finished.
            	if(working){
            		progressBean.cancel();
              }
            	else{
			        setVisible(false);
			        dispose();
            	};
			     	}});			      
			     	
 
	        whelp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ev)	 {
			    // The help document is the PDF in `helpDirectory` named after `w_prghelp`, here
			    // Sk09p02_5.pdf.
			    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
			    try{
		   		    Fun.run(ppp);  
		       }catch (Exception e) {
		         e.printStackTrace();
            }; 	  
			}});


        setContentPane(textControlsPane);
        setSize(500, 350);
   			Fun.center(this);
   			// The constructor does not show the frame when the sixth argument, trimmed, equals
   			// "AUTOM"; `main` still calls `setVisible(true)` afterwards.
   			if(args[5].trim().compareTo("AUTOM")!=0)
     		setVisible(true);
	    }
	    
	    
	    // Interface PropertyChangeListener
	    @Override
	    public void propertyChange(PropertyChangeEvent evt) {
	      // Asserts that the bean delivers its events on the Swing event thread, so these Swing
	      // calls need no further hand-off.
	      Assert.isEDT();
	      String evname = evt.getPropertyName();

	      if ("records".equals(evname)) {
	    	  // The counts arrive as `Long` and are cast to `int` for the progress bar; "records"
	    	  // sets the total and marks the run as started.
	    	  long rec = (Long) evt.getNewValue();
	        	progressBar.setMaximum((int) rec);
	        	wknjizi.setEnabled(false);
	        	working=true;
	        }
	      
	      if ("value".equals(evname)) {
	    	  long status = (Long) evt.getNewValue();
	        	progressBar.setValue((int) status);
        	}
	      
	      // "inserted" ends a successful run. The final count both fills the bar and chooses the
	      // wording of the green message.
	      if ("inserted".equals(evname)) {
	        	long ins = (Long) evt.getNewValue();
	        	progressBar.setValue((int) ins);
	        	
	          poruka.setForeground(Color.green.darker());
	 	      	poruka.setText(Fun.Convert(Padez((int) ins)));
	        	working=false;
	        	wknjizi.setEnabled(true);
	        	}
	      // "greska" ends the run with the event's text shown in red, and it re-enables posting
	      // just as success does.
	      if ("greska".equals(evname)) {
        	String opis = ((String) evt.getNewValue()).toString();
          poruka.setForeground(Color.red);
 	      	poruka.setText(opis);
        	working=false;
        	wknjizi.setEnabled(true);
        	}
	    }
    
	    /**
	     * Chooses the wording from the count. A last digit of 2 to 4 takes the first form unless
	     * the count is 12 to 14. A last digit of 1 takes the second unless the count is 11. Every
	     * other count takes the third.
	     */
	    public String Padez(int sta){
	    		String res="";
	    		int mod = sta % 10;
	    		// Examples: 3 gives "Obra|ene 3 fakture."; 13 fails the range check and gives
	    		// "Obra|eno 13 faktura."; 112 has last digit 2 and lies outside 12 to 14, so it
	    		// gives the first form.
	    		if ( ((mod == 2) || (mod == 3) || (mod == 4)) &&
	    			 !(((sta > 11) && (sta < 15 )))  )
	    			res="Obra|ene "+sta+" fakture.";
	    		else if ( (mod == 1) && !(sta==11) ){ 
	    			// For example, 21 gives "Obra|ena 21 faktura.", while 11 is excluded and falls
	    			// through to the third form.
	    			res="Obra|ena "+sta+" faktura.";
	    			}
	    		else {
	    			res="Obra|eno "+sta+" faktura.";
	    			};
	    		return res;
	    	}

 	    
 	    
      /**
       * Not a JVM entry point, because it takes a second parameter; the caller passes the parent
       * window together with the same arguments used for the job.
       */
      public static void main(String[] args, Sk09p02 prnt) {

       	Sk09p02_5 m=null;
      	try{
           // `Spin.off` returns a proxy of the bean, and the `ListenerSpinOver` evaluator passes
           // the bean's listener callbacks back to the event thread, as the assertion in
           // `propertyChange` expects.
           Spin.setDefaultOffEvaluator(new ListenerSpinOver());
           ProgressBean progressBean=(ProgressBean) new Sk09p02_6(args);
           m =  new Sk09p02_5(args,(ProgressBean) Spin.off(progressBean),prnt);
    			 m.setVisible(true);
      		}
        catch(Exception e)
            {
          	e.printStackTrace();
            System.out.println("Error in main");
            // If the constructor throws, `m` is still null when it is passed to the error dialog.
            Fun.ErrDialog(m,e.getMessage());}
    		}
}

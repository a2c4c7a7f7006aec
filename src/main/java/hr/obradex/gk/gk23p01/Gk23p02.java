/*
 * Builds a Swing window where the operator picks a CSV plan file and runs its import as a
 * background job, with progress and messages shown as it goes. The constructor reads seven launch
 * arguments, loads settings from IniXml, opens a JDBC connection and lays out the widgets with
 * XmFormLayout. The OK button packs the launch values and the chosen path into a parameter array
 * and hands it through prihvati_podatke to ProgressBean.start. The job reports back through
 * property-change events, which propertyChange turns into progress-bar updates, message-area text
 * and error dialogs. The working flag is set when a run starts and cleared by end, error or cancel
 * events, and it decides whether the exit button cancels the job or closes the window.
 */
package hr.obradex.gk.gk23p01;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.sql.DriverManager;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

@SuppressWarnings("serial")
public class Gk23p02 extends MyJFrame implements PropertyChangeListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory plus a slash plus this name
	 * plus .pdf.
	 */
	String w_prghelp      = "Gk23p02";
	String helpDirectory  = "";
	String databaseDirectory  = "";
	String sNameOfPdf  = "";
	String acrobatpath  = "";   
	String pdfDirectory  = "";
	String dbDriver       = "";
	String dbUrl          = "";
	String dbUser         = "";
	String dbPassword     = "";
	String dateFormat   = "";
	/**
	 * Opened in the constructor and left null if loading the driver or connecting fails; it is
	 * closed when the window closes and is passed to the dialog shown for greska-500.
	 */
	Connection con       ;
	Connection dbfcon	 ;
	/**
	 * Filled from args[0] to args[6] in the constructor; the first six become positions 0 to 5 of
	 * each job parameter array built below.
	 */
	String p_poduzece      = "0";
	String p_nivo          = "0";
	String p_skladiste     = "0";
	String p_trgovina      = "0";
	String p_godina        = "0";
	String p_status        = "0";
	String p_operater      = "";

	String infilename = null;
	
	JLabel poruka; 
	JLabel linija; 
	String w_nazpart = "";
	/**
	 * The frame itself, used as the dialog owner inside anonymous listeners, where this would mean
	 * the listener.
	 */
	Gk23p02 tf;
 
    final static Logger logger = Logger.getLogger ("hr.obradex.gk.Gk23p02");  	
	JTextArea w_opis;
	 
	public JFormattedTextField w_file;

	
	private JProgressBar progressBar;
    private ProgressBean progressBean;
  	
	/**
	 * True while a job runs: set by prihvati_podatke and by records or inserted events, cleared by
	 * greska, cancelled and kraj, and read by the exit button.
	 */
	boolean working = false;
	boolean working_cancel = false;

    /**
     * Created as a field so the listeners and propertyChange can disable it during a run and
     * re-enable it after an error.
     */
    final JButton wobrada = new ok_button();
     	 
    public Gk23p02(ProgressBean progress, String[] args) {
		super.setTitle("Prihvat plana iz CSV-a");
		tf = this;
		 this.progressBean  = progress;
		setSize(800, 650);
		Fun.center(this);

		
		
		
	    // args must hold at least seven entries, or this indexing throws before the window is
	    // built.
	    p_poduzece    =  args[0];
	    p_nivo        =  args[1];
	    p_skladiste   =  args[2];
	    p_trgovina    =  args[3];
	    p_godina      =  args[4];
	    p_status      =  args[5];
	    p_operater    =  args[6];
		 // Registering before any job can start means the frame receives every progress event the
		 // bean fires.
		 progressBean.addPropertyChangeListener(this);
			 
		 
		 // A failed IniXml load is only logged; the lookups below still run, with defaults of N/A,
		 // or dd/MM/yyyy for dateFormat.
		 try { 
		 IniXml.IniXml(); 
		  } catch(Exception ep) {
			 logger.throwing("Gk13p01","IniXml()", ep);  
		  			 ep.printStackTrace(); 
		  }
		 helpDirectory  = (String) IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory  = (String) IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory  = (String) IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath  = (String) IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver       = (String) IniXml.opcije.get("dbDriver","N/A");
		 dbUrl          = (String) IniXml.opcije.get("dbUrl","N/A");;
		 dbUser         = (String) IniXml.opcije.get("dbUser","N/A");
		 dbPassword     = (String) IniXml.opcije.get("dbPassword","N/A");
		 dateFormat      = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	    try {
			 String databaseDriverName = dbDriver;

			 // Instantiating the driver class lets DriverManager resolve dbUrl; any failure is
			 // printed and con stays null.
			 Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			 
			 } catch(Exception sqle) {
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 }
	    // Closing the window cancels any running job, then closes the connection; a null
	    // connection lands in the catch and is only printed.
	    addWindowListener(new WindowAdapter() {
			
			    public void windowClosing(WindowEvent e) {
				    progressBean.cancel();
					    try {
						 con.close();

						 } catch(Exception sqle) {
					    sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					 }

			  }
	    });

		 // A mask of '*' positions, each accepting any character, fixes the length of the path
		 // field; if building it fails, the field gets a null formatter.
		 MaskFormatter        f_file = null;

		 try {
		    	 f_file = new MaskFormatter(      "****************************************************************************************************");

		    } catch (Exception e1) {
		      e1.printStackTrace();
		    }
		 w_file  = new JFormattedTextField(f_file);        
		 w_file.setValue( new String("C:/") );
  	     JLabel        l_file         = new JLabel(Fun.Convert("Plan (CVS)"));         
  	     w_file.setToolTipText(Fun.Convert("Izaberi plan za import")); 
  	     w_file.setColumns(30);
  	     
  	     
	       poruka = new JLabel ("");
	 	       poruka.setHorizontalAlignment(SwingConstants.CENTER); 
	 	       poruka.setForeground(Color.green.darker());
	 	       
	 	       linija =	new JLabel ("___________________________________________________________________________________________________________");
	    	       linija.setHorizontalAlignment(SwingConstants.CENTER); 
    	       linija.setForeground(Color.black.darker());
	    
	    	       
	    JPanel        textControlsPane  = new JPanel();
	        // Read-only log of job messages; list and greska-500 events append to it, and the
	        // print button exports its text.
	        w_opis = new JTextArea(6, 50);
            w_opis.setLineWrap(true);
            w_opis.setEditable(false);
            w_opis.setAutoscrolls (true);
            w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
            w_opis.setText("");
         JScrollPane         opis_pane         = new JScrollPane(w_opis);
          
        progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
 		  
 		  
	    wobrada.setBorderPainted(false);
	    wobrada.setMnemonic(KeyEvent.VK_O);
	    final JButton  whelp     = new help_button();
	         whelp.setBorderPainted(false);
		     whelp.setMnemonic(KeyEvent.VK_H);

	         
	    final JButton wcancel = new izlaz_button();
	           wcancel.setBorderPainted(false);
	          wcancel.setMnemonic(KeyEvent.VK_X);

	     JButton wstampa =  new stampa_button();
	  	       wstampa.setBorderPainted(false);
	  		   wstampa.setToolTipText("Štampa ekrana s porukama ");

	    JButton wfile =  new file_button();
	    wfile.setBorderPainted(false);
        wfile.setToolTipText("Štampa ");
        
        // Puts the directory plus file name returned by select_File into the path field; with the
        // empty argument the dialog filter becomes *.*.
        wfile.addActionListener(new ActionListener() {
	    	   	 public void actionPerformed(ActionEvent e) {
 	    		 
	    		 String par[] =  {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
       			 par[0] = p_poduzece;    
       			 par[1] = p_nivo;        
       			 par[2] = p_skladiste;   
       			 par[3] = p_trgovina;    
       			 par[4] = p_godina;      
       			 par[5] = p_status;      
       			 par[6] = p_operater;    

       			try  {

                    
                    String ppp = "";
	     	    	    
            	w_file.setValue( new String (select_File(ppp)) );
	    


			 } catch(Exception ex) {
				   ex.printStackTrace();
				  Fun.ErrDialog(tf, ex.getMessage());              
			 }  
	       			
	  		 }
	     });
	  	
	    // Fills positions 0 to 5 from the launch values, 6 with the job name Gk23p02_1 and 11 with
	    // the path field text, and leaves the other positions empty. It then disables itself until
	    // a greska event or an exception here re-enables it.
	    wobrada.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
 	    		 
	        	String par[] =  {"","","","","","","","","","","","","","","","","","","","","",""};
         		 try  {
         			 poruka.setForeground(Color.green.darker());
         			 poruka.setText(" ");
         			 par[0] = p_poduzece;    
        			 par[1] = p_nivo;        
        			 par[2] = p_skladiste;   
        			 par[3] = p_trgovina;    
        			 par[4] = p_godina;      
        			 par[5] = p_status;      
        			 par[6] = "Gk23p02_1";
	     	        par[11]     = w_file.getText(); 

		     	    wobrada.setEnabled(false);

		     	   prihvati_podatke(par);

	     	        
	 			 } catch(Exception ex) {
					   ex.printStackTrace();
					  Fun.ErrDialog(tf, ex.getMessage());              
		    	    wobrada.setEnabled(true);
				 }  
	        	
	  		 }
	   });


	     // Turns the message text into a PDF through FunPDF.string_to_pdf and passes the returned
	     // string to Fun.run, the same call the help button makes on a PDF path.
	     wstampa.addActionListener(new ActionListener() {
	     	   	 public void actionPerformed(ActionEvent e) {
 	    		 try  {
         			 poruka.setForeground(Color.green.darker());
         			 poruka.setText(" ");
         			 
      			 
 	    		 String  ppp[] = {           FunPDF.string_to_pdf(w_opis.getText()) };     	    		 
	    		                      Fun.run(ppp);

 			 } catch(Exception ex) {
				   ex.printStackTrace();
				  Fun.ErrDialog(tf, ex.getMessage());              
	    	    wobrada.setEnabled(true);
			 }  
		 }
       });


 	    // While a job runs this only asks the bean to cancel and keeps the window open; otherwise
 	    // it hides and disposes the frame.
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
         whelp.addActionListener(new ActionListener()  {      
       	     public void actionPerformed(ActionEvent event) {
       		       // With helpDirectory at its N/A default, this becomes N/A/Gk23p02.pdf.
       		       String   ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
       		    	try  {
       			      Fun.run(ppp);
       				} catch(Exception e) {
       					e.printStackTrace();   
       				}	        
                 
                }
             } );
     	      
     	 JPanel                  por         = new JPanel();
         por.setLayout(new GridLayout()); 
         por.add(poruka);
         por.setPreferredSize(new Dimension(590,20));
     	 

 		// Attachment rules for XmFormLayout, keyed by the names used in the add calls below. The
 		// exit button sits 60 px left of centre, with OK to its left and help and print to its
 		// right. The message pane stretches from 100 px below the top down to the progress bar,
 		// which sits above the status line.
 		String[]        ograde    = {
 		  "l_file.top=form.top+20",
 		                              "l_file.left=form.left+20",
 		  "w_file.top=l_file.top",
 		                              "w_file.left=form.left+110",
 		  "wfile.top=l_file.top-10",
 		                              "wfile.left=w_file.right",
 		          "opis_pane.top=form.top+100",
 		                              "opis_pane.left=form.left+20",
 		                              "opis_pane.right=form.right-20",
 		                              "opis_pane.bottom=progressBar.top-6",
 		                              "progressBar.left=opis_pane.left",
 		                              "progressBar.right=opis_pane.right",
 		                              "progressBar.bottom=por.top-10",
 		                              "por.bottom=wcancel.top-4",
 		                              "por.hcenter=form.hcenter",
 		                         "wcancel.bottom=form.bottom-8",
 		                         "wcancel.hcenter=form.hcenter-60",
 		                         "wobrada.bottom=wcancel.bottom",
 		                         "wobrada.top=wcancel.top",
 		                         "wobrada.right=wcancel.left-8",
 		                         "whelp.bottom=wcancel.bottom",
 		                         "whelp.top=wcancel.top",
 		                         "whelp.left=wcancel.right+8",
 		                         "wstampa.bottom=whelp.bottom",
 		                         "wstampa.top=whelp.top",
 		                         "wstampa.left=whelp.right+8",
 	
 				};
         
         
         XmFormLayout  mfm       = new XmFormLayout(ograde);
         
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590,300));
        
        
        // The names passed here are the ones the attachment rules above refer to.
        textControlsPane.add("l_file",l_file);
        textControlsPane.add("w_file",w_file);
        textControlsPane.add("opis_pane",opis_pane);
        textControlsPane.add("progressBar",progressBar);
        textControlsPane.add("por",por);
	 	  textControlsPane.add("wcancel", wcancel);
	 	  textControlsPane.add("wobrada", wobrada);
	 	  textControlsPane.add("whelp", whelp);
          textControlsPane.add("wstampa", wstampa);
          textControlsPane.add("wfile", wfile);
                
         setContentPane(textControlsPane);	    
	    
	}
	

  
    // Reacts to progress events fired by the background job.
    public void propertyChange(PropertyChangeEvent evt) {
    	// Events are expected on the event dispatch thread, because every branch below changes
    	// Swing widgets directly.
    	Assert.isEDT();
		String evname = evt.getPropertyName();
		// records carries the total count, which becomes the bar's maximum; the long is cast to
		// int, so a count above Integer.MAX_VALUE would wrap.
		if ("records".equals(evname)) {
			long rec = ((Long)evt.getNewValue());
			progressBar.setMaximum((int) rec);
			working = true;
    	}
		
	       if ("value".equals(evname)) {
	        long status = ((java.lang.Long)evt.getNewValue());
	        progressBar.setValue((int) status);
	    	}
	        
		// inserted moves the bar like value does, but also marks the job as running.
		if ("inserted".equals(evname)) {
			long ins = ((Long)evt.getNewValue());
		    progressBar.setValue((int) ins);
	    	working = true;
	    }
	    
		if ("list".equals(evname)) {
			 
			String line = ((String)evt.getNewValue()).toString();
	        
	        w_opis.append(line);
		}
	    
		
		 // greska-500 logs the message, shows it in red and opens a yes/no dialog with the
		 // connection and a parameter array whose position 6 is Mp25p01_2; OK is then left
		 // disabled.
		 if ("greska-500".equals(evname)) {
		        String line = ((String)evt.getNewValue()).toString();
		        w_opis.append(line);
		        String opis = ((String)evt.getNewValue()).toString();
		        poruka.setForeground(Color.red);
		        poruka.setText(opis);

   			 String par[] =  {"","","","","","","","","","","","","","","","","","","","","",""};
			 par[0] = p_poduzece;    
			 par[1] = p_nivo;        
			 par[2] = p_skladiste;   
			 par[3] = p_trgovina;    
			 par[4] = p_godina;      
			 par[5] = p_status;      
			 par[6] = "Mp25p01_2";
		      
		 
   			 
			 FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par);
     	     wobrada.setEnabled(false);

 				 working_cancel = true;

		    }
		 
		
	       // A plain greska ends the run and re-enables OK, which allows a new run from the same
	       // window.
	       if ("greska".equals(evname)) {  
	    	   
	    	     String opis = ((String)evt.getNewValue()).toString();
	     		 poruka.setForeground(Color.red);
	             poruka.setText(opis);
		         working = false;
		         wobrada.setEnabled(true);
		       }  
	        
	       // Neither cancelled nor kraj re-enables OK; because working becomes false, the exit
	       // button then closes the window.
	       if ("cancelled".equals(evname)) {
		        working = false;
		        working_cancel = true;
		    }
		     
		    if ("kraj".equals(evname)) {
		    	working = false;
		   
		    }
		 
		    

		}  
	
    /**
     * Shows a load dialog that starts in c:\ with the filter *par.*, for example *.* for an empty
     * par, and returns the directory and file name joined together; an exception returns the empty
     * string.
     */
    private String select_File(String par) {
   	    String result = "";
    	 try {

    		    FileDialog saveFile = new FileDialog( tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
    		     saveFile.setDirectory( "c:\\" );
    		     saveFile.setFile( "*" + par.trim() + ".*"     );
    		     saveFile.setVisible( true );
    		     result= saveFile.getDirectory()+saveFile.getFile();
	
	 	   
			 	
			  return result;
		  	
		 } catch(Exception sqle) {
		     sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 return result;
		 }
	 
    }
  
	 
	 /**
	  * Resets the bar, marks the job running and starts the bean with the parameter array; it
	  * returns true if start did not throw, false otherwise. working is set before start, so an
	  * early event or the exit button already sees a running job.
	  */
	 public boolean prihvati_podatke (String [] args) {
		  boolean mogu = false; 
		  
		  try {
			  progressBar.setValue(0);
			  working = true;
	    	  progressBean.start(args);
	    	  
			  mogu = true;
			  
			  
		  }	  catch(Exception sqle) {
		      sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  mogu = false;
			 }	
	  
	  
	  
	  return mogu;
	 }

	


   public static void main(String[] args)  {

	    // The default evaluator must be set before Spin.off wraps the bean below; the frame only
	    // ever receives the wrapped proxy.
	    Spin.setDefaultOffEvaluator(new ListenerSpinOver());

	    
	    Gk23p02 ppf = null;
	    try {
	    	final ProgressBean progressBean =  (Gk23p02_1) new Gk23p02_1(args);
	 		
	       

	    	ppf = new Gk23p02( (ProgressBean) Spin.off(progressBean), args);
	    	
	 		ppf.setVisible(true);	 		
	
	    } catch(Exception ex) {
		      // ppf is still null if construction failed, so the error dialog then has no owner.
		      logger.throwing("Gk23p02","main", ex);                  		 	
			 ex.printStackTrace();
			 Fun.ErrDialog(ppf, ex.getMessage());
		 }

	   }	
   }

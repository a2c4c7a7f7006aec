/*
 * Shows a window that starts a background job through a ProgressBean and displays its progress,
 * listing and result. main sets Spin's default off evaluator and wraps an Os08p01_a2 with Spin.off
 * before passing it to the constructor. The constructor registers the frame as the bean's property
 * change listener. The Prihvati button starts the bean with a parameter array. The bean's named
 * events then update the progress bar, text area, message label and working flag, and that flag
 * decides whether Exit cancels the job or closes the window.
 */
package hr.obradex.os.os08p01;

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
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Os08p01_a1 extends MyJFrame 
                         implements PropertyChangeListener {
	/**
	 * Used to build the help file path helpDirectory/w_prghelp.pdf.
	 */
	String w_prghelp ="Os08p01_a1"; // mora biti isto sto i ime programa
    // string-varijable za ini fajl
	String helpDirectory     = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath= "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl    = "";
	String dbUser   = "";
	String dbPassword="";
	String dateFormat="";
	
	// baza
	Connection con;
	Connection dbfcon;

    // program varijable
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
 String p_operater = "";
 
	String infilename = null;
    JLabel poruka;
    JLabel linija;
    JTextArea w_opis;  // opis sloga
	
    Os08p01_a1 tf ;

   static final Logger logger =
       Logger.getLogger("hr.obradex.os.0s08p01_a1");

   private JProgressBar progressBar;
   private ProgressBean progressBean;

   /**
    * Set to true on "records" and back to false on "inserted" or "greska"; while true, Exit
    * cancels the job instead of closing the window.
    */
   boolean working = false;
   int w_dalibroj =0;
   /**
    * Kept as a field so propertyChange can re-enable it after a "greska" event.
    */
   final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
	 
   /**
    * args must hold at least seven entries; the frame registers on the bean right away, so it
    * receives events from any job started later.
    */
   public Os08p01_a1(ProgressBean progress,String[] args) {
    super.setTitle("Prihvat podataka sa terminala");
    tf = this;
    progressBean = progress;                                            

    // 
     // atributi
     // 
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste= args[2];
     p_trgovina = args[3]; 
     p_godina   = args[4]; 
     p_status   = args[5]; 
     p_operater = args[6];

     progressBean.addPropertyChangeListener(this);
     
     // 
     // citanje postavki iz ini datoteke
     // 
     try    {IniXml.IniXml();  }
     catch (Exception ep)  {
    	 logger.throwing("Os08p01_a1", "IniXml()", ep);
    	 ep.printStackTrace();
     }


     helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
     dbUser              = IniXml.opcije.get("dbUser", "N/A");
     dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
     // Unlike the other keys, a missing dateFormat falls back to dd/MM/yyyy instead of "N/A".
     dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");



     try {
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      
     }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
     addWindowListener (new WindowAdapter () {
        public void windowClosing (WindowEvent e){
        	  // The running job is cancelled before the connection is closed.
        	  progressBean.cancel();
             try{
              con.close();
            }
              catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
              }  
           }
     }); // end addWindowListener

      // ------------------------------------------------------------------------
      // CONTROLI 
      // ------------------------------------------------------------------------
      JLabel l_opis    = new JLabel(Fun.Convert("Pro~itani podaci:"));
      l_opis.setLabelFor(w_opis);
      
      poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(JLabel.CENTER);
	  poruka.setForeground(Color.green.darker());

      linija = new JLabel("___________________________________________________________________________________________________________");
	  linija.setHorizontalAlignment(JLabel.CENTER);
	  linija.setForeground(Color.black.darker());

	  JPanel textControlsPane = new JPanel();
	  // Six rows by fifty columns, read-only and monospaced; text from "list" events is appended
	  // here.
	  w_opis= new JTextArea(6,50);
	  w_opis.setLineWrap(true); 
	  w_opis.setEditable(false);
	  w_opis.setAutoscrolls(true);
	  w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
	  w_opis.setText(""); 
      
      JScrollPane opis_pane = new JScrollPane(w_opis);
      

      
       
	  progressBar = new JProgressBar();
      progressBar.setValue(0);
      progressBar.setStringPainted(true);
      
      JButton wcancel  = new JButton(Fun.Convert("Izlaz"));
	  JButton whelp    = new JButton(Fun.Convert("Pomoć"));
      JButton wstampa  = new JButton(Fun.Convert("Štampa"));
	  
      whelp.setMnemonic(KeyEvent.VK_H);
      wcancel.setMnemonic(KeyEvent.VK_I);
      wobrada.setMnemonic(KeyEvent.VK_P);
      wstampa.setMnemonic(KeyEvent.VK_S);

      wobrada.addActionListener(new ActionListener() {
    	  
   	     public void actionPerformed(ActionEvent e) {
   	    	 // Eleven slots, of which only 0 to 6 are filled; slot 6 carries a fixed program name
   	    	 // in place of the operator.
   	    	 String[] par   = { "","","","","","","","","","",""};
   	         try  {
                poruka.setForeground(Color.green.darker());
                poruka.setText(" ");
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Os08p01_1";

                // The bar is reset and the button disabled so the job cannot start twice; it is
                // enabled again by a "greska" event or when start throws.
                progressBar.setValue(0);
      		    wobrada.setEnabled(false); 
              	
            	// runja job
                progressBean.start(par); 
    	     } 
   	       catch (Exception ex) {
              ex.printStackTrace(); 
              Fun.ErrDialog(tf,ex.getMessage());
   			  wobrada.setEnabled(true); 
            }
         } 
       });

      wstampa.addActionListener(new ActionListener() {
   	     public void actionPerformed(ActionEvent e) {
   	    	 
   	         try  {
                // The print button only clears the message label.
                poruka.setForeground(Color.green.darker());
                poruka.setText(" ");
            }
              catch (Exception ex) {
                 ex.printStackTrace(); 
                 Fun.ErrDialog(tf,ex.getMessage());
     			 wobrada.setEnabled(true); 
               }
            }
        } );

      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           // While a job runs, Exit only asks the bean to cancel; otherwise it hides and disposes
           // the frame.
           if (working) {
               progressBean.cancel();
           }
           else {
              setVisible(false);
              dispose();
           }   
   
       }});
  
      whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
		  String[] ppp= { helpDirectory    + "/" + w_prghelp + ".pdf"};
           try    { Fun.run(ppp); }
           catch (Exception e)     { e.printStackTrace(); } 
			}
      });
    
     

   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590, 20));

   String constraints[]=
   {
     // 
     // rubovi forme
     //                                            
     "l_opis.top=form.top+20",
     "l_opis.left=form.left+20",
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
     "wstampa.bottom=whelp.bottom",
     "wstampa.top=whelp.top",
 	   "wstampa.left=whelp.right+8",
   };

   XmFormLayout mfm = new XmFormLayout(constraints);
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new Dimension(590, 300));
   textControlsPane.add("l_opis",l_opis);
   textControlsPane.add("opis_pane",opis_pane);
   textControlsPane.add("progressBar",progressBar);
   textControlsPane.add("por",por);
   textControlsPane.add("wcancel",wcancel);
   textControlsPane.add("wobrada",wobrada);
   textControlsPane.add("whelp",whelp);
   textControlsPane.add("wstampa",wstampa);

   this.setContentPane(textControlsPane);
   setSize(800,600);
   Fun.center(this);
   
    }  // end konstruktor

     
/**
 * Each event name is tested on its own, so one event affects only its own branch. For example,
 * "records" with 250 sets the bar maximum to 250 and marks the job as working, and "value" events
 * then move the bar toward it. Assert.isEDT checks that the call arrives on the event dispatch
 * thread.
 */
public void propertyChange(PropertyChangeEvent evt) {
	    long rec        = 0;
	    long status     = 0;
	    String line     = "";
	    String opis     = "";
	    long ins=0;
	   Assert.isEDT();

     String evname = evt.getPropertyName();
       
     if ("records".equals(evname))  {  
    	      // The new value must be a Long, otherwise the cast throws ClassCastException; it is
    	      // narrowed to int for the bar.
    	      rec        = (Long) evt.getNewValue();
              progressBar.setMaximum((int)rec);
              working = true;
         }

     if ("value".equals(evname))  {
         status = (Long) evt.getNewValue();
         progressBar.setValue((int)status);
     }
     
     if ("inserted".equals(evname))  {  // u bazu
    	    @SuppressWarnings("unchecked")
			Vector dva      = (Vector) evt.getNewValue();
    	    ins = (Long) dva.get(0);
    	    progressBar.setValue((int)ins);
            poruka.setForeground(Color.green.darker());
            poruka.setText( Fun.Convert(Padez((int)ins)));
          working = false;
      }
     
     if ("list".equals(evname))  { // ispis teksta u JTextArea
          line =((String) evt.getNewValue()).toString();
          w_opis.append(line);
     }

     if ("greska".equals(evname))  { // ispis greske u porukama
           // An error shows in red, clears working and lets the user start again.
           line =((String) evt.getNewValue()).toString();
           opis = line;
           poruka.setForeground(Color.red);
           poruka.setText(opis);
           working = false;
     	   wobrada.setEnabled(true); 
     }
     
   } // end propertyChange

/**
 * Picks one of three message forms from the last one and two digits of sta. A last digit of 2 to
 * 4, except 12 to 14, gives the first form (22 gives mod 2 and mod100 22). A last digit of 1,
 * except 11, gives the second (21). Everything else gives the third: 13, 11, 5 and 0.
 */
public String Padez(int sta) {
	String res="";
	int mod = sta % 10;
	int mod100 = sta % 100;
	if ( (mod  == 2  ||    mod == 3  ||   mod == 4  )
		 &&  (!(mod100 >= 12 && mod100 <=14)))        {
		res = "Obra|ene "+sta + " stavke.";
	}
	else {
		if (mod == 1 && mod100 !=11)                   {
			res = "Obra|ena "+sta + " stavka.";
		}
		else     {
			res = "Obra|eno "+sta + " stavaka.";
		}
	}
	return(res);
	
}

   public static void main(String[] args) {
	   
	   // The ListenerSpinOver evaluator is set as the default before the bean is wrapped by
	   // Spin.off.
	   Spin.setDefaultOffEvaluator(new ListenerSpinOver());

	   
	   Os08p01_a1 ppf = null;
       try {
          ProgressBean progressBean = new Os08p01_a2(args);
          // The frame gets the Spin.off proxy rather than the bean itself, so calls such as start
          // go through Spin.
          ppf = new Os08p01_a1((ProgressBean)Spin.off(progressBean),args);
          ppf.setVisible(true); 
        } 
        catch (Exception ex) {
        		 logger.throwing("Os08p01_a1", "main", ex);
                 ex.printStackTrace();
                 // Failures while building the frame are logged, printed and shown in a dialog
                 // whose owner may still be null.
                 Fun.ErrDialog(ppf,ex.getMessage());
          }
   }
	   
	    
 }

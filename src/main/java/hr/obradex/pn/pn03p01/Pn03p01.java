/*
 * Builds and shows a small Swing window for choosing a range of putni nalog numbers and handing
 * it, together with seven context values from the caller, to Pn03p01_1. The constructor copies the
 * context arguments into fields and loads options through IniXml. It then builds two numeric
 * fields, a status label and three buttons, and places them with a named-constraint XmFormLayout.
 * The print button packs the context values and the range into one string array for Pn03p01_1. The
 * exit button closes the frame, and the help button opens a PDF from the configured help
 * directory.
 */
package hr.obradex.pn.pn03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Pn03p01 extends MyJFrame {

	/**
	 * Base name of the help document; the help button turns it into helpDirectory +
	 * "/Pn03p01.pdf".
	 */
	String w_prghelp="Pn03p01";
	
	/**
	 * Filled from IniXml options in the constructor; of these, only helpDirectory is read again in
	 * this class, by the help button.
	 */
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	
	Pn03p01 frame;
	/**
	 * Context values taken from arg[0] to arg[6], kept as strings and forwarded unchanged as
	 * par[0] to par[6] on each print.
	 */
	String p_poduzece    = "0";
	String p_nivo        = "0";
	String p_skladiste   = "0";
	String p_trgovina    = "0";
	String p_godina      = "0";
	String p_status      = "0";
	String p_operater    = "";
	JLabel poruka;

	JFormattedTextField w_odnaloga;
	JFormattedTextField w_donaloga;
	
	/**
	 * arg needs at least seven elements, or the first assignments below throw
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Pn03p01(String arg[]) {
	       
	    super.setTitle("Štampa putnih naloga");
	    frame=this;

	    p_poduzece    = arg[0];
		p_nivo        = arg[1];
		p_skladiste   = arg[2];
		p_trgovina    = arg[3];
		p_godina      = arg[4];
		p_status      = arg[5];
		p_operater    = arg[6];
	    
		// A failed option load is only printed, and construction goes on, so the lookups below
		// then depend on the fallback value passed as the second argument to get.
		try {
			   IniXml.IniXml();
			}
			catch(Exception ep) {
		  		ep.printStackTrace();
		  }

		helpDirectory=IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath=IniXml.opcije.get("acrobatpath", "undef");
		dbDriver=IniXml.opcije.get("dbDriver", "undef");
		dbUrl=IniXml.opcije.get("dbUrl", "undef");
		dbUser=IniXml.opcije.get("dbUser", "undef");
		dbPassword=IniXml.opcije.get("dbPassword", "undef");
		dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		
		
		DecimalFormat f_broj;
		// "#####0" has no grouping separator and forces at least one digit, so 9999 shows as
		// "9999" rather than "9,999", and 0 shows as "0".
		f_broj=new DecimalFormat("#####0");
	    w_odnaloga = new JFormattedTextField(f_broj);
	    w_donaloga = new JFormattedTextField(f_broj);
	     // The default range is 1 to 9999, so printing without editing covers every order number
	     // up to four digits.
	     w_odnaloga.setValue(new Integer("1"));		      
	     w_donaloga.setValue(new Integer("9999"));		      
	     
	    JLabel l_odnaloga=new JLabel("Od putnog naloga");
	    JLabel l_donaloga=new JLabel("Do putnog naloga");
        l_odnaloga.setLabelFor(w_odnaloga);
        l_donaloga.setLabelFor(w_donaloga);

	     w_odnaloga.setToolTipText("Početni broj putnog naloga");
	     w_donaloga.setToolTipText("Završni broj putnog naloga");
	     w_odnaloga.setColumns(6);
	     w_donaloga.setColumns(6);
	 
	 	 // The spaces give the label width before any text is set, and the print handler resets it
	 	 // to a blank after each run.
	 	 poruka      = new JLabel("                                       ");
	     poruka.setHorizontalAlignment(SwingConstants.CENTER);
	     poruka.setForeground(Color.green.darker());
	     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	     JPanel por=new JPanel();
	     por.setLayout(new GridLayout ());
	     por.add(poruka);
	     por.setPreferredSize(new Dimension(520, 20));

	     
	     JButton wstampa=new JButton(Fun.Convert("Štampa"));
	     JButton wizlaz=new JButton (Fun.Convert("Izlaz"));
	     JButton whelp=new JButton(Fun.Convert("Pomoć"));
	     whelp.setMnemonic(KeyEvent.VK_P);
	     wizlaz.setMnemonic (KeyEvent.VK_I);
	     wstampa.setMnemonic(KeyEvent.VK_T);
	
	     JPanel textControlsPane = new JPanel();
	     
	     // Each entry ties one edge or centre of a named component to another component or to the
	     // form, plus an offset in pixels. The names must match the ones given in the add calls
	     // below. Exit is centred at the bottom, with Print 4 px to its left and Help 4 px to its
	     // right.
	     String constraints[] = {
	             "l_odnaloga.top=form.top+20",                      "l_odnaloga.left=form.left+30",                       
	             "w_odnaloga.vcenter=l_odnaloga.vcenter",           "w_odnaloga.left=l_odnaloga.right+12",
	             "l_donaloga.top=l_odnaloga.bottom+16",             "l_donaloga.left=l_odnaloga.left",
	             "w_donaloga.vcenter=l_donaloga.vcenter",           "w_donaloga.left=w_odnaloga.left",
	             "por.bottom=wizlaz.top-4",                         "por.hcenter=form.hcenter",	             
	                	 
	             "wizlaz.bottom=form.bottom-8",                     "wizlaz.hcenter=form.hcenter",	  
	             "wstampa.bottom=wizlaz.bottom",        "wstampa.top=wizlaz.top",         "wstampa.right=wizlaz.left-4",	  
	             "whelp.bottom=wizlaz.bottom",          "whelp.top=wizlaz.top",           "whelp.left=wizlaz.right+4",	

	     };
	     XmFormLayout mfm=new XmFormLayout(constraints);
	     textControlsPane.setLayout(mfm);
	     
	     textControlsPane.add("l_odnaloga",l_odnaloga);
	     textControlsPane.add("w_odnaloga",w_odnaloga);
	     textControlsPane.add("l_donaloga",l_donaloga);
	     textControlsPane.add("w_donaloga",w_donaloga);
	     textControlsPane.add("por", por);
	     textControlsPane.add("wstampa",wstampa);
	     textControlsPane.add("wizlaz",wizlaz);
	     textControlsPane.add("whelp",whelp);

	     
	     // Builds a fresh 17-slot array on each click, defaulting every slot to "0". Slots 0 to 6
	     // carry the context and slots 7 and 8 carry the trimmed field texts. With the defaults
	     // this gives par[7]="1" and par[8]="9999", while slots 9 to 16 stay "0".
	     wstampa.addActionListener(new ActionListener()
	             { public void   actionPerformed( ActionEvent e )
	              {String par[]={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};

	              par[0]=p_poduzece;
	              par[1]=p_nivo;
	              par[2]=p_skladiste;
	              par[3]=p_trgovina;
	              par[4]=p_godina;
	              par[5]=p_status;
				    try {
	                   par[6]=p_operater;

	                   par[7]          =w_odnaloga.getText().trim(); 
	                   par[8]          =w_donaloga.getText().trim(); 

	                   //pokretanje komandotabele:
		                   Pn03p01_1 myprg=new Pn03p01_1(par);
		                   try{myprg.wait(1) ;
					 	     }catch(Exception e1){}

		              poruka.setText(Fun.Convert(" "));
				    }
				    catch(Exception ex) {
				       ex.printStackTrace();
	                  }
	             }
	         });	                    

	     
	 	// Runs later on the event thread; the window is hidden first, then a WINDOW_CLOSING event
	 	// is sent so that registered window listeners and the frame's close operation handle the
	 	// actual close.
	 	wizlaz.addActionListener(new ActionListener()
	    { public void    actionPerformed( ActionEvent e )
	    	{ SwingUtilities.invokeLater(new Runnable() 
	        { public void  run() 
	        	{frame.setVisible(false);
	            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); 
	        	}
	        });
	    	}
	    });
	        
		  whelp.addActionListener(new ActionListener()
	       { public void    actionPerformed( ActionEvent event )
		     {
             String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
               try {
 	                Fun.run(ppp);
 	          }
 	          catch(Exception e) {
 	    	        e.printStackTrace();
 	          }
		      }	
	      }	);   
	    	        
	     
	     this.setContentPane(textControlsPane);
	     // The size is set before Fun.center so that centring uses the final 320x180 bounds.
	     this.setSize(320, 180);
		 Fun.center(this);
	     setVisible(true);	 
	  }
	
	/**
	 * Command-line arguments go straight to the constructor, so they must supply the seven context
	 * values in the same order.
	 */
	public static void main(String arg[]) { 

        Pn03p01 m=new Pn03p01(arg);
        m.setVisible(true);

	}
}

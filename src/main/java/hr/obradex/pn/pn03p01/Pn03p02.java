/*
 * Shows a Swing window for choosing a date interval and a range of worker codes, and for starting
 * one of three print variants, Pn03p02_1, Pn03p02_2 or Pn03p02_3. The constructor sizes and
 * centres the frame and copies seven context arguments. It also loads options through IniXml,
 * using the configured dateFormat for both date fields. Each worker-code field is paired with a
 * Tradniko_Combo built around that same field, and everything is placed with a named-constraint
 * XmFormLayout. The three print handlers build the same parameter array from the context and the
 * four inputs, and differ only in the class they construct. A BMException from that class is shown
 * in an error dialog, and any other exception is printed.
 */
package hr.obradex.pn.pn03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Pn03p02 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/Pn03p02.pdf".
	 */
	String w_prghelp="Pn03p02";
	
	/**
	 * Read from IniXml options in the constructor; dateFormat drives the date fields and
	 * helpDirectory the help button, and the rest are not read again in this class.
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
	
	Pn03p02 frame;
	/**
	 * Context values from arg[0] to arg[6], passed on as par[0] to par[6] by every print handler.
	 * p_godina also seeds the default date interval.
	 */
	String p_poduzece    = "0";
	String p_nivo        = "0";
	String p_skladiste   = "0";
	String p_trgovina    = "0";
	String p_godina      = "0";
	String p_status      = "0";
	String p_operater    = "";
	JLabel poruka;

	JFormattedTextField w_oddatuma;
	JFormattedTextField w_dodatuma;
	/**
	 * The worker-code fields are handed to the Tradniko_Combo constructors, so the field and its
	 * combo box share one editor; the print handlers read only these fields' text.
	 */
	private JFormattedTextField w_sifradod;
	private JFormattedTextField w_sifraddo;
	public Tradniko_Combo Csifradod; 
	public Tradniko_Combo Csifraddo; 
	
	/**
	 * arg must hold at least seven elements. Size and centring are applied first, before any
	 * content exists, and the content pane is attached at the end.
	 */
	public Pn03p02(String arg[]) {
	       
	    super.setTitle("Rekapitulacija putnih naloga");
	    setSize(600,250);
	    Fun.center(this);
	    frame=this;

	    p_poduzece    = arg[0];
		p_nivo        = arg[1];
		p_skladiste   = arg[2];
		p_trgovina    = arg[3];
		p_godina      = arg[4];
		p_status      = arg[5];
		p_operater    = arg[6];
	    
		// If loading fails, the exception is only printed and the option lookups below then rely
		// on their fallback arguments, for example "dd/MM/yyyy" for dateFormat.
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

	    // Both date fields format and parse with the configured dateFormat pattern, so the text
	    // later sent as par[7] and par[8] is in that pattern.
	    w_oddatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_dodatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	     // The interval defaults to the whole context year: "01/01/" and "31/12/" plus p_godina
	     // are parsed with dateFormat. That day/month/year order matches the default "dd/MM/yyyy"
	     // pattern.
	     w_oddatuma.setValue	(Fun.Str2Date("01/01/"+p_godina, dateFormat));   w_dodatuma.setValue (Fun.Str2Date("31/12/"+p_godina, dateFormat));
	 	   
		    JLabel l_oddatuma=new JLabel(Fun.Convert("Od datuma"));
		    JLabel l_dodatuma=new JLabel(Fun.Convert("Do datuma"));
		    l_oddatuma.setLabelFor(w_oddatuma);
		    l_dodatuma.setLabelFor(w_dodatuma);

		    w_oddatuma.setToolTipText("Početni datum intervala");
		    w_dodatuma.setToolTipText("Završni datum intervala");
		    w_oddatuma.setColumns(8);
		    w_dodatuma.setColumns(8);


	    
	     // "######" allows no grouping and no decimals, so a code such as 1234 shows as "1234".
	     DecimalFormat f_brobrad=new DecimalFormat("######");
	     w_sifradod = new JFormattedTextField(f_brobrad);
	     w_sifraddo = new JFormattedTextField(f_brobrad);
	     // Default worker range 1 to 9999, set before the combo boxes are built around these
	     // fields.
	     w_sifradod.setValue (new Integer(1));		      
	     w_sifraddo.setValue (new Integer(9999));		      

	     // Each combo box receives its code field, the number 15 and the company context
	     // p_poduzece.
	     Csifradod    = new Tradniko_Combo (w_sifradod,   15, p_poduzece);
	     Csifraddo    = new Tradniko_Combo (w_sifraddo,   15, p_poduzece);
    	    	    
	     JLabel w_sifradodLabel      = new JLabel("Od radnika");
	     JLabel w_sifraddoLabel      = new JLabel("Do radnika");       
	     w_sifradod.setToolTipText(Fun.Convert("Šifra radnika"));
	     w_sifraddo.setToolTipText(Fun.Convert("Šifra radnika"));
	     w_sifradod.setColumns(6);
	     w_sifraddo.setColumns(6);

	     
	 	 // Blank padded status label in dark green; each successful print handler resets it to a
	 	 // single blank.
	 	 poruka      = new JLabel("                                       ");
	     poruka.setHorizontalAlignment(SwingConstants.CENTER);
	     poruka.setForeground(Color.green.darker());
	     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	     JPanel por=new JPanel();
	     por.setLayout(new GridLayout ());
	     por.add(poruka);
	     por.setPreferredSize(new Dimension(520, 20));
	     
	     JButton wstampa=new JButton(Fun.Convert("Štampa"));
	     JButton wstampa1=new JButton(Fun.Convert("Štampa-detaljna"));
	     JButton wstampa2=new JButton(Fun.Convert("Štampa-kronološki"));
	     JButton wizlaz=new JButton (Fun.Convert("Izlaz"));
	     JButton whelp=new JButton(Fun.Convert("Pomoć"));
	     whelp.setMnemonic(KeyEvent.VK_P);
	     wizlaz.setMnemonic (KeyEvent.VK_I);
	     wstampa.setMnemonic(KeyEvent.VK_T);
	
	     JPanel textControlsPane = new JPanel();
	     
	     // Constraint names must match the names used in the add calls below. Each combo box is
	     // vertically centred on its row label and stretches to 20 px from the right form edge.
	     // The second combo box copies the first one's left and right edges so both have the same
	     // width. The bottom row runs left to right: Exit (50 px in), Print, Detailed,
	     // Chronological and Help, each 5 px after the previous one.
	     String constraints[] = {
	             "l_oddatuma.top=form.top+20",                      "l_oddatuma.left=form.left+30",                       
	             "w_oddatuma.top=l_oddatuma.top",                   "w_oddatuma.left=l_oddatuma.right+8",
	             "l_dodatuma.top=l_oddatuma.bottom+12",             "l_dodatuma.left=l_oddatuma.left",
	             "w_dodatuma.top=l_dodatuma.top",                   "w_dodatuma.left=w_oddatuma.left",

	             "w_sifradodLabel.top=l_dodatuma.bottom+16",        "w_sifradodLabel.left=form.left+30",
	             "w_sifradod.top=w_sifradodLabel.top",              "w_sifradod.left=w_dodatuma.left",
	             "Csifradod.vcenter=w_sifradodLabel.vcenter",       "Csifradod.left=w_sifradod.right+20",
	             "Csifradod.right=form.right-20",
	             
	             "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",   "w_sifraddoLabel.left=form.left+30",
	             "w_sifraddo.top=w_sifraddoLabel.top",              "w_sifraddo.left=w_sifradod.left",
	             "Csifraddo.vcenter=w_sifraddoLabel.vcenter",       "Csifraddo.left=Csifradod.left",
	             "Csifraddo.right=Csifradod.right",
	             
	             "por.bottom=wizlaz.top-4",                         "por.hcenter=form.hcenter",	             
		                	
	             "wizlaz.bottom=form.bottom-8",                     "wizlaz.left=form.left+50",	  
	             "wstampa.bottom=wizlaz.bottom",        "wstampa.top=wizlaz.top",         "wstampa.left=wizlaz.right+5",	  
	             "wstampa1.bottom=wstampa.bottom",      "wstampa1.top=wizlaz.top",        "wstampa1.left=wstampa.right+5",	
	             "wstampa2.bottom=wstampa1.bottom",     "wstampa2.top=wizlaz.top",        "wstampa2.left=wstampa1.right+5",	
	             
	             "whelp.bottom=wizlaz.bottom",          "whelp.top=wizlaz.top",           "whelp.left=wstampa2.right+5",	

	     };
	     XmFormLayout mfm=new XmFormLayout(constraints);
	     textControlsPane.setLayout(mfm);
	     
	     textControlsPane.add("l_oddatuma",l_oddatuma);
	     textControlsPane.add("w_oddatuma",w_oddatuma);
	     textControlsPane.add("l_dodatuma",l_dodatuma);
	     textControlsPane.add("w_dodatuma",w_dodatuma);
	

	     textControlsPane.add("w_sifradodLabel",w_sifradodLabel);
	     textControlsPane.add("w_sifradod",w_sifradod);
	     textControlsPane.add("Csifradod",Csifradod);

	     textControlsPane.add("w_sifraddoLabel",w_sifraddoLabel);
	     textControlsPane.add("w_sifraddo",w_sifraddo);
	     textControlsPane.add("Csifraddo",Csifraddo);

	     textControlsPane.add("por", por);
	     textControlsPane.add("wstampa",wstampa);
	     textControlsPane.add("wstampa1",wstampa1);
	     textControlsPane.add("wstampa2",wstampa2);
	     textControlsPane.add("wizlaz",wizlaz);
	     textControlsPane.add("whelp",whelp);

	     
	     // Each click builds a new 17-slot array defaulting to "0". Slots 0 to 6 hold the context,
	     // 7 and 8 the date texts as shown and 9 and 10 the worker-code texts, which unlike
	     // Pn03p01 are not trimmed. With the defaults, par[9]="1" and par[10]="9999", and slots 11
	     // to 16 stay "0".
	     wstampa.addActionListener(new ActionListener()
	             { public void   actionPerformed( ActionEvent e )
	              {String par[]={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};

	              par[0]=p_poduzece;
	              par[1]=p_nivo;
	              par[2]=p_skladiste;
	              par[3]=p_trgovina;
	              par[4]=p_godina;
	              par[5]=p_status;
	              try{
	                   par[6]=p_operater;

		               par[7]=w_oddatuma.getText(); 
		               par[8]=w_dodatuma.getText(); 
		               par[9]=w_sifradod.getText(); 
		               par[10]=w_sifraddo.getText(); 
	                 
	                   //pokretanje komandotabele:
		                   Pn03p02_1 myprg=new Pn03p02_1(par);
		                   try{myprg.wait(1) ;
					 	     }catch(Exception e1){}

		              poruka.setText(Fun.Convert(" "));
				    }
					catch(BMException ep) {
						Fun.ErrDialog(frame, ep.getMessage());
			         }
				    catch(Exception ex) {
				       ex.printStackTrace();
	                  }
	              }
	             }
	         );

	     
	     // Same parameter layout as the first print button; only the constructed class differs
	     // (Pn03p02_2).
	     wstampa1.addActionListener(new ActionListener()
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

		               par[7]=w_oddatuma.getText(); 
		               par[8]=w_dodatuma.getText(); 
		               par[9]=w_sifradod.getText(); 
		               par[10]=w_sifraddo.getText(); 
	                 
	                   //pokretanje komandotabele:
		                   Pn03p02_2 myprg=new Pn03p02_2(par);
		                   try{myprg.wait(1) ;
					 	     }catch(Exception e1){}

		              poruka.setText(Fun.Convert(" "));
				    }
					catch(BMException ep) {
						Fun.ErrDialog(frame, ep.getMessage());
			         }
				    catch(Exception ex) {
				       ex.printStackTrace();
	                  }
	             }
	         });	                    

	     
	     // Same parameter layout again, constructing Pn03p02_3 instead.
	     wstampa2.addActionListener(new ActionListener()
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

		               par[7]=w_oddatuma.getText(); 
		               par[8]=w_dodatuma.getText(); 
		               par[9]=w_sifradod.getText(); 
		               par[10]=w_sifraddo.getText(); 
	                 
	                   //pokretanje komandotabele:
		                   Pn03p02_3 myprg=new Pn03p02_3(par);
		                   try{myprg.wait(1) ;
					 	     }catch(Exception e1){}

		              poruka.setText(Fun.Convert(" "));
				    }
					catch(BMException ep) {
						Fun.ErrDialog(frame, ep.getMessage());
			         }
				    catch(Exception ex) {
				       ex.printStackTrace();
	                  }
	             }
	         });	                    

	     
	 	// Deferred to the event thread: the frame is hidden, then a WINDOW_CLOSING event lets the
	 	// window listeners and the close operation finish the shutdown.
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
             // Builds a one-element argument array holding the help PDF path and passes it to
             // Fun.run; any failure is only printed.
             String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
               try {
 	                Fun.run(ppp);
 	          }
 	          catch(Exception e) {
 	    	        e.printStackTrace();
 	          }
		      }	
	      }	);   
	    	        
	     
	     // The constructor already sets the size and centres the frame, so showing it here uses
	     // those bounds.
	     this.setContentPane(textControlsPane);
	     setVisible(true);	 
	  }

	
	/**
	 * Forwards the command-line arguments unchanged, so they must follow the seven-value context
	 * order the constructor reads.
	 */
	public static void main(String arg[]) { 

        Pn03p02 m=new Pn03p02(arg);
        m.setVisible(true);

	}
}

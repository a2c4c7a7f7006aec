/*
 * Shows a parameter form for an amortization listing: the user picks a processing number through a
 * numeric field and a TobradaOS_Combo built from the company, year and p_trgovina values. The user
 * also chooses whether to print subtotals per RJ. The constructor reads seven positional arguments
 * and INI settings, lays out the form and makes the frame visible. The print button packs the
 * values into a seventeen-element string array and passes it to Os20p21_1. The exit button hides
 * and disposes the frame, and the help button hands a PDF path to Fun.run.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaOS_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Os20p21 extends MyJFrame { 
	
	/**
	 * Base name of the help PDF; the help button turns it into helpDirectory/Os20p21.pdf.
	 */
	String   w_prghelp                = "Os20p21";	//help pdf document
	String   helpDirectory            = "";
	String   databaseDirectory        = "";
	String   sNameOfPdf               = "";
	String   acrobatpath              = "";
	String   pdfDirectory             = "";
	String   dbDriver                 = "";
	String   dbUrl                    = "";
	String   dbUser                   = "";
	String   dbPassword               = "";
	/**
	 * Date pattern read from the INI, with dd/MM/yyyy given as the fallback value.
	 */
	String   dateFormat              = "";
	/**
	 * Reference to this frame, used as the owner of the error dialog shown from the print
	 * listener.
	 */
	JFrame frame;

	 
	//private vars
	
	String  p_poduzece              = "0";
	String  p_nivo                  = "0";
	String  p_skladiste             = "0";
	String  p_trgovina              = "0";
	String  p_godina                = "0";
	String  p_status                = "0";
	/**
	 * Unlike the other parameters this one starts as an empty string; all seven are overwritten
	 * from args in the constructor.
	 */
	String  p_operater              = "";


    // screen vars
	JLabel  poruka;
	/**
	 * Processing number; its trimmed text is passed on as par[7].
	 */
	JFormattedTextField w_brobrad;
	TobradaOS_Combo  Cobrada;
	/**
	 * Its state becomes par[8]: "1" when selected, "0" otherwise.
	 */
	JCheckBox b_sumarj;
	
	

     /**
     *  Main dialog constructor
     *
     */
    
	
	public Os20p21(String[] args)	{
			super();
	        frame = this;

	         	        
	        setTitle("Listanje amortizacije - verzija A4 - le\u017ee\u0107i");

	        
	        

	          
	        /** Preuzmi parametre programa iz komandne linije*/	
            p_poduzece                    = args[0];
            // Seven arguments are required; with fewer, one of these indexes throws
            // ArrayIndexOutOfBoundsException before anything is shown.
            p_nivo      			      = args[1];
            p_skladiste                   = args[2];
            p_trgovina                    = args[3];
            p_godina                      = args[4];
            p_status                      = args[5];
            p_operater                    = args[6];
  
            
 	        /** Procitaj inicijalni file */
            try {
            // A failure to load the INI is only printed, and construction continues.
            IniXml.IniXml();
             } catch (Exception ep) {
                  ep.printStackTrace();
                                    }
            helpDirectory            = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver                 = IniXml.opcije.get("dbDriver","N/A");
            dbUrl                    = IniXml.opcije.get("dbUrl","N/A");
            dbUser                   = IniXml.opcije.get("dbUser","N/A");
            dbPassword               = IniXml.opcije.get("dbPassword","N/A");
            dateFormat               = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    

        	// The closing handler has an empty body, so it adds no cleanup of its own.
        	addWindowListener(new WindowAdapter() {
        		public void windowClosing(WindowEvent e) {
        		}
        	});
    	   
        	    
    	   
    	   
        	    
        	    
           /** layout */
        String[] constraints = {
                                 "l_brobrad.top=form.top+20",
                                 "l_brobrad.left=form.left+20",
                                 "w_brobrad.vcenter=l_brobrad.vcenter",
                                 "w_brobrad.left=l_sumarj.right+8",
                                 
                                 "Cobrada.vcenter=l_brobrad.vcenter",
                                 "Cobrada.left=w_brobrad.right+8",
                                 "Cobrada.right=form.right-20",
                                 
                                 "l_sumarj.top=l_brobrad.bottom+12",
                                 "l_sumarj.left=l_brobrad.left",
                                 "b_sumarj.vcenter=l_sumarj.vcenter",
                                 "b_sumarj.left=w_brobrad.left",
      		                   
      		                   
        		               "por.bottom=wizlaz.top-4",
                               "por.hcenter=form.hcenter",
                                
                               "wizlaz.bottom=form.bottom-8",
                               "wizlaz.hcenter=form.hcenter",

                               "wstampa.bottom=wizlaz.bottom",
                               "wstampa.top=wizlaz.top",
                               "wstampa.right=wizlaz.left-4",

                               "whelp.bottom=wizlaz.bottom",
                               "whelp.top=wizlaz.top",
                               "whelp.left=wizlaz.right+4"};

        
        
        
               
        
           

             //<<-- kreiranje ekrana -->>
        
           DecimalFormat obrada = new DecimalFormat("#######0");
           // The pattern "#######0" has no grouping, so the text sent as par[7] carries no
           // separators, for example 1234 rather than 1,234.
           w_brobrad           = new JFormattedTextField (obrada);

           
           b_sumarj = new JCheckBox();
           
           // The combo receives the number field along with the company, year and p_trgovina
           // parameters.
           Cobrada        = new TobradaOS_Combo(w_brobrad,15,p_poduzece,p_godina,p_trgovina);
           
           b_sumarj.setSelected(false);
           
           // The field starts at 0, which is sent as "0" if the user prints without choosing a
           // processing number.
           w_brobrad.setValue(new Integer(0));
           
           
           JLabel l_brobrad = new JLabel("Broj obrade");
           JLabel l_sumarj = new JLabel("Suma po RJ?");
           
           l_brobrad        .setLabelFor(w_brobrad);
           l_sumarj        .setLabelFor(b_sumarj);
           w_brobrad.setToolTipText("Broj obrade");
           b_sumarj.setToolTipText("Da li \u0161tampati podsume po RJ?");
                    
           w_brobrad.setColumns(  6);
           
             //<<-- Poruka -->> 
           poruka = new JLabel("                                       ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground (Color.green.darker());
           poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));
           JPanel por = new JPanel ();
           por.setLayout (new GridLayout( ));
           por.add(poruka);
           por.setPreferredSize(new Dimension (520,20));


           //<<--  Kontrole sucelja -->> 
           JButton wstampa = new JButton (Fun.Convert("\u0160tampa"));
           JButton wizlaz = new JButton (Fun.Convert("Izlaz"));
           JButton whelp = new JButton (Fun.Convert("Pomo\u0107"));

           //<<--  Shortcut -->> 
           whelp.setMnemonic ( KeyEvent.VK_P );    
           wizlaz.setMnemonic ( KeyEvent.VK_I );    
           wstampa.setMnemonic ( KeyEvent.VK_T );    
                   
           
       
         

            JPanel textControlsPane = new JPanel ();
    
            // The constraints place w_brobrad to the right of l_sumarj and align b_sumarj under
            // it, so both inputs share one column. Cobrada stretches from the field to 20 pixels
            // short of the right edge, and the print and help buttons flank the centred exit
            // button.
            XmFormLayout mfm = new XmFormLayout(constraints);
             textControlsPane.setLayout (mfm);
    
             textControlsPane.add("l_brobrad", l_brobrad);
             textControlsPane.add("w_brobrad", w_brobrad);
             textControlsPane.add("Cobrada", Cobrada);

             textControlsPane.add("l_sumarj", l_sumarj);
             textControlsPane.add("b_sumarj", b_sumarj);
             
             textControlsPane.add("por", por);
             
             textControlsPane.add("wstampa", wstampa);
             textControlsPane.add("wizlaz", wizlaz);
             textControlsPane.add("whelp", whelp);
             
        
        
             
             /** register listeners */
             wstampa.addActionListener(new java.awt.event.ActionListener() {
           		public void actionPerformed(ActionEvent e)	{
           		     // Seventeen slots; this listener fills only indexes 0 to 8, and the remaining
           		     // slots are passed on as empty strings.
           		     String[] par={"0","0","0","0","0","0","0","","","","","","","","","",""};   		           		     
           		     par[0]=p_poduzece;
           		     par[1]=p_nivo;
           		     par[2]=p_skladiste;
           		     par[3]=p_trgovina;
           		     par[4]=p_godina;
           		     par[5]=p_status;
           		     try{
           		     par[6]=p_operater;
           		     // The trimmed field text is passed without parsing, so an empty field sends
           		     // an empty string rather than 0.
           		     par[7]=w_brobrad.getText().trim();
           		     if(b_sumarj.isSelected()){par[8]="1";} else {par[8]="0";};
           		     // The report is started by constructing Os20p21_1 with the array. A
           		     // BMException from it appears in an error dialog owned by this frame, and any
           		     // other exception is printed.
           		     Os20p21_1 myprg = new Os20p21_1(par);
           		     try{
	                      myprg.wait(1);
	                         }catch(Exception e1){
			                                     }
           		     // The message is reset only when the report object was created without an
           		     // exception.
           		     poruka.setText(Fun.Convert(" "));
           		     
             	} catch (BMException ep) {
           		  	                   Fun.ErrDialog(frame,ep.getMessage());		
		    	    }
           		  catch (Exception ex) {
                   ex.printStackTrace();
		   		}

           		}} );
   
          wizlaz.addActionListener(new java.awt.event.ActionListener() {
           		public void actionPerformed(ActionEvent e)	{
           			// Hiding and then disposing the frame releases its window resources; this
           			// frame holds no connection of its own to close.
           			setVisible(false);	// hide the dialog
           			dispose();		// free the system resources
        	  
           		}});
           
            whelp.addActionListener(new java.awt.event.ActionListener() {
                 public void actionPerformed(ActionEvent event) {
                      // The PDF path is built from the INI help directory; if that key was
                      // missing, the path starts with "N/A".
                      String pdfDocument= helpDirectory+"/"+ w_prghelp+ ".pdf";
                      String ppp[] = {pdfDocument};
                 try {
                      Fun.run(ppp);
                      }catch (Exception e)
                       {
                        e.printStackTrace();
                       }}} );    
             
         setContentPane(textControlsPane);		
    	 setSize(540,160);
    	 Fun.center (this);
	     setVisible(true);
        
        
    }

	public static void main(String[] args) {
	   Os20p21 m = new Os20p21(args);
	   // The constructor has already made the frame visible, so this call repeats that step.
	   m.setVisible(true);
}


}

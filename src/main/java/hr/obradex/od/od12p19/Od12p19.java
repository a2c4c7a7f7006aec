/*
 * Shows a window for choosing a range of processing numbers. Its Štampa button starts Od12p19_1
 * with the launch parameters plus that range. The constructor takes seven launch arguments, reads
 * the directory and database settings from IniXml and builds the form; it opens no database
 * connection itself. GetParams packs the stored arguments and both field values into the array
 * that Od12p19_1 receives. It refuses a zero start or end number with a BMException, which the
 * Štampa handler shows in an error dialog.
 */
package hr.obradex.od.od12p19;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od12p19 extends MyJFrame {

	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	String w_prghelp = "Od12p19";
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

	
	JFrame frame;
	String p_poduzece="0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status= "0";
	String p_operater  = "";

    JLabel     poruka;

    Tparmobr_Combo   odCparmobr;
    Tparmobr_Combo   doCparmobr;

    JFormattedTextField   w_odbrobrad;
    JFormattedTextField   w_dobrobrad;
	

	/**
	 * Arguments are positional: company, level, warehouse, store, year, status and operator.
	 * GetParams later copies them in the same order.
	 */
	public Od12p19(String [] args)  {
        super.setTitle("Listanje ID obrasca");
		frame = this;


		p_poduzece=args[0]; 
		p_nivo=args[1]; 
		p_skladiste=args[2]; 
		p_trgovina=args[3]; 
		p_godina=args[4]; 
		p_status=args[5]; 
		p_operater=args[6]; 

		
		try {
			IniXml.IniXml();
		} catch (Exception ep){
		    ep.printStackTrace();
		}
		helpDirectory = 	IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory = 		IniXml.opcije.get("pdfDirectory","N/A");        
		acrobatpath = 		IniXml.opcije.get("acrobatpath","N/A");         

		dbDriver = 			IniXml.opcije.get("dbDriver","N/A");            
		dbUrl = 			IniXml.opcije.get("dbUrl","N/A");               
		dbUser = 			IniXml.opcije.get("dbUser","N/A");              
		dbPassword = 		IniXml.opcije.get("dbPassword","N/A");          
		dateFormat = 		IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
		   }
        });			


        // Pattern with no grouping separators, so the text that GetParams reads and passes on is
        // plain digits.
        DecimalFormat brobrad  = new DecimalFormat( "#####0" );

	    w_odbrobrad =  new JFormattedTextField(brobrad );
	    w_dobrobrad =  new JFormattedTextField(brobrad );

	    // Each combo receives the field it sits beside, together with the company and the year.
	    odCparmobr = new Tparmobr_Combo(w_odbrobrad,15,p_poduzece,p_godina);
	    doCparmobr = new Tparmobr_Combo(w_dobrobrad,15,p_poduzece,p_godina);

	    w_odbrobrad.setValue(new Integer(0));
	    w_dobrobrad.setValue(new Integer(0));

        JLabel l_odbrobrad = new JLabel("Od obrade");
        JLabel l_dobrobrad = new JLabel("Do obrade");
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
        w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));
        w_odbrobrad.setColumns(6);
        w_dobrobrad.setColumns(6);

        
	    poruka = new JLabel(
	    		"                                       ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.green.darker());
	        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	        JPanel por = new JPanel();
	        por.setLayout(new GridLayout());
	        por.add(poruka);
	        por.setPreferredSize(new Dimension(490,20));




	    JButton wstampa = new JButton(Fun.Convert("Štampa"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomoć"));
	    whelp.setMnemonic( KeyEvent.VK_P );
	    wizlaz.setMnemonic( KeyEvent.VK_I );
	    wstampa.setMnemonic( KeyEvent.VK_T );

	    JPanel textControlsPane = new JPanel();

	    // Edge rules for XmFormLayout. Each name here is the key that its component is added under
	    // below, so a renamed key must change in both places. The layout matches a two-row range
	    // form, with Štampa left of Izlaz and Pomoć to its right.
	    String constraints [] = {
	    		"l_odbrobrad.top=form.top+20"      , 
	    		"l_odbrobrad.left=form.left+20" ,
	    		"w_odbrobrad.vcenter=l_odbrobrad.vcenter" , 
	    		"w_odbrobrad.left=l_odbrobrad.right+8"   ,
	    		"odCparmobr.vcenter=l_odbrobrad.vcenter" , 
	    		"odCparmobr.left=w_odbrobrad.right+8"   ,
	    		"odCparmobr.right=form.right-20"    ,
	    		
	    		"l_dobrobrad.top=l_odbrobrad.bottom+14"      , 
	    		"l_dobrobrad.left=l_odbrobrad.left" ,
	    		"w_dobrobrad.vcenter=l_dobrobrad.vcenter" , 
	    		"w_dobrobrad.left=w_odbrobrad.left"   ,
	    		"doCparmobr.vcenter=l_dobrobrad.vcenter" , 
	    		"doCparmobr.left=odCparmobr.left"   ,
	    		"doCparmobr.right=odCparmobr.right"    ,

	    		"por.bottom=wizlaz.top-4",
	    		"por.hcenter=form.hcenter",
	    		      
	    		"wizlaz.bottom=form.bottom-8",
	    		"wizlaz.hcenter=form.hcenter",    
	    		"wstampa.bottom=wizlaz.bottom",
	    		"wstampa.top=wizlaz.top",
	    		"wstampa.right=wizlaz.left-4",
	    		"whelp.bottom=wizlaz.bottom",
	    		"whelp.top=wizlaz.top",
	    		"whelp.left=wizlaz.right+4",
			
	    };
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    textControlsPane.setLayout(mfm);

	    textControlsPane.add("l_odbrobrad", l_odbrobrad);
	    textControlsPane.add("w_odbrobrad", w_odbrobrad);
	    textControlsPane.add("odCparmobr", odCparmobr);

	    textControlsPane.add("l_dobrobrad", l_dobrobrad);
	    textControlsPane.add("w_dobrobrad", w_dobrobrad);
	    textControlsPane.add("doCparmobr", doCparmobr);

	    textControlsPane.add("por", por);
	    
	    textControlsPane.add("wstampa"   , wstampa);
	    textControlsPane.add("wizlaz"   , wizlaz);
	    textControlsPane.add("whelp"   , whelp);

	    
        wstampa.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	    	  try {
		    	  // GetParams runs before Od12p19_1 is built. A start or end number of zero
		    	  // therefore stops here with a BMException, and nothing is started.
		    	  Od12p19_1  myprg = new Od12p19_1(GetParams());
		    	  try {
		    		  // Any exception from the wait call is swallowed, so the message line is
		    		  // still cleared afterwards.
		    		  myprg.wait(1);
		    	  } catch (Exception e1) {} 
				  poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
			        ex.printStackTrace();
				}
	    	          	  
			}
	      });	    
        wizlaz.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	          setVisible(false); //you can't see me!
	          dispose(); //Destroy the JFrame object
	    	}
	      });	    
      
        whelp.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	          // The help path is helpDirectory, a slash and Od12p19.pdf, handed to Fun.run.
	          String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	          try {
	                Fun.run(ppp);
			  } catch(Exception ex) {
			        ex.printStackTrace();
			  }
	  	  }
	      });	    

        setContentPane(textControlsPane);
		setSize(500,170);
		Fun.center(this);
		setVisible(true);	
	}

    
    /**
     * Builds the twelve-slot array handed to Od12p19_1. Slots 0 to 6 are the launch arguments in
     * their original order, 7 and 8 are the trimmed start and end field texts, and 9 to 11 stay
     * empty strings.
     */
    public String[] GetParams() throws Exception {
		String [] par = {"0","0","0","0","0","0","0",
				"","","","","",
				};
 
		par[0]=p_poduzece;

		par[1]=p_nivo;

		par[2]=p_skladiste;

		par[3]=p_trgovina;

		par[4]=p_godina;

	
		par[5]=p_status;		
	
		par[6]=p_operater;		
	
		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[7]=odbrobrad;
		// Slot 7 is filled before the check. A text that Fun.Str2Long turns into 0 aborts with a
		// BMException, whose message the Štampa handler shows.
		if (lbro == 0L) throw new BMException("Unesi početni broj obrade!");

		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[8]=dobrobrad;
		// The end number follows the same rule as the start number, in slot 8. Nothing here checks
		// that the start is not greater than the end.
		if (lbro == 0L) throw new BMException("Unesi završni broj obrade!");

		return par;
    }

	/**
	 * Passes the launch arguments straight to the constructor, which has already made the frame
	 * visible.
	 */
	public static void main(String[] args) {
		Od12p19 m = new Od12p19(args);
		m.setVisible(true);							   
	}

}

/*
 * Opens a Swing form for choosing an account range, a date range and print options for one company
 * and year, then passes them as a string array to Li08p03_1. The constructor copies seven session
 * values from its argument array and reads paths and JDBC settings from IniXml.opcije. It then
 * opens the connection kept in con, fills in default values and lays out the widgets with
 * XmFormLayout. The print, exit and help buttons each act through their own listener. Closing the
 * window, directly or through the exit button, closes con and disposes the frame.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class Li08p03
   extends  MyJFrame {
	   /**
	    * Base name of the help PDF opened by the help button.
	    */
	   String w_prghelp = "Li08p03";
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
	   /**
	    * Stays null if loading the driver or connecting fails; the window-closing handler
	    * tolerates that.
	    */
	   public Connection con;
	  
	   JFrame frame;
	
	    String p_poduzece="0";
	    String p_nivo="0";
	    String p_skladiste="0";
	    String p_trgovina="0";
	    String p_godina="0";
	    String p_status="0";
	    String p_operater="" ;
	    JLabel poruka; 
	    
	    
	    
	    public int w_konto8=0;
	    
	    JFormattedTextField w_kontood;
		JFormattedTextField w_kontodo;
		private JFormattedTextField w_datumod;
		private JFormattedTextField w_datumdo;	
		
	    public Tkontpl_Combo Ckontood;
	    public Tkontpl_Combo Ckontodo;
		
	    private JCheckBox button1;
	    private JCheckBox button2;
	    private JRadioButton button3;
	    private JRadioButton button4;
	    
	   /**
	    * args must hold at least seven entries, copied in order into p_poduzece through
	    * p_operater. args[4] must parse as an integer year, or the date defaults below throw
	    * NumberFormatException.
	    */
	   public Li08p03 (String  [] args){
	    super.setTitle("Suma konta po shemama");
		frame = this;
      
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
        p_operater=args[6];
                  
     try {
    		// A failure here is only printed and construction continues with whatever the lookups
    		// below return.
    		IniXml.IniXml();
		} catch (Exception ep) {
				ep.printStackTrace();
			}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// When the key is absent, dd/MM/yyyy is used; this pattern formats both date fields and so
		// also the date text handed to the report.
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");	 
		try {
			String databaseDriverName=dbDriver;
	        // The driver class is loaded by name before getConnection; any failure is printed and
	        // con is left unset.
	        Class.forName(databaseDriverName).newInstance();
	        
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	
       addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
         	   try {
         		   // Any exception from close, including a null con, is swallowed so that dispose
         		   // still runs.
         		   con.close(); 
     	        } catch(Exception e1) {} 
         	  
             dispose();
           }
         });
       
       
       // The pattern formats whole numbers without grouping separators, so account numbers show as
       // plain digits.
       DecimalFormat f_num3=new DecimalFormat("#####0");
      
       SimpleDateFormat simpleDateFormat = new  SimpleDateFormat(dateFormat);
		
		w_kontood=new JFormattedTextField(f_num3);
		w_kontodo=new JFormattedTextField(f_num3);
		w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		GregorianCalendar danas = new GregorianCalendar();
 		GregorianCalendar ddo = new GregorianCalendar();
 		// If the chosen year is the current year, the end date defaults to today. Otherwise it is
 		// the last day of that year, because MONTH 11 is December with months counted from 0. Only
 		// the date fields are set, so the time of day stays the current time.
 		if (danas.get(GregorianCalendar.YEAR)==Integer.parseInt(p_godina)){
 			w_datumdo.setValue(new java.util.Date());
 		}else{
 			ddo.set(GregorianCalendar.DATE,31);
 			ddo.set(GregorianCalendar.MONTH, 11);
 			ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
 			java.util.Date doset = new java.util.Date();
 			doset.setTime(ddo.getTimeInMillis());
 			w_datumdo.setValue(doset);
 		}
 		
 		
 		
 		// The start date defaults to the first day of January of the chosen year.
 		GregorianCalendar dod = new GregorianCalendar();
 		dod.set(GregorianCalendar.DATE,1);
 		dod.set(GregorianCalendar.MONTH, 0);
 		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
 		java.util.Date odset = new java.util.Date();
 		odset.setTime(dod.getTimeInMillis());
 		w_datumod.setValue(odset);
		
 		// Each combo is built around its own text field together with the company and the year.
 		Ckontood=new Tkontpl_Combo(w_kontood,p_poduzece,p_godina,"2");
		Ckontodo=new Tkontpl_Combo(w_kontodo,p_poduzece,p_godina,"2");
       
		
		
		 button1 = new JCheckBox("Svaka vrsta na svojoj stranici");
		 button1.setSelected(false);	
		 button2 = new JCheckBox("Podaci samo iz godine prijave");
		 button2.setSelected(true);	
		 button3= new JRadioButton("Po datumu");
		 button3.setSelected(true);
		 button4= new JRadioButton("Po UR-i");
		 button4.setSelected(false);
	
		 
		 
		// The defaults span 0 to 999999, so every account is covered until the user narrows the
		// range.
		w_kontood.setValue(new Integer(0));
    	w_kontodo.setValue(new Integer(999999));
		
		
        
    
      
	 JLabel l_kontood = new JLabel(Fun.Convert("Za konto"));
	 JLabel l_kontodo = new JLabel(Fun.Convert("Do konta"));
	 JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
	 JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
	 
	 l_kontood.setLabelFor(w_kontood);
	 l_kontodo.setLabelFor(w_kontodo);
	 l_datumod.setLabelFor(w_datumod);
	 l_datumdo.setLabelFor(w_datumdo);
	 
	 // The ButtonGroup makes the two radio buttons exclusive; because button3 starts selected, one
	 // of them stays selected.
	 ButtonGroup group1 = new ButtonGroup();
	 group1.add(button3);
	 group1.add(button4);
	 
	    
	    
	    w_kontood.setToolTipText("Za konto");
		w_kontodo.setToolTipText("Konto do");
	    w_datumod.setToolTipText("Od datuma");
		w_datumdo.setToolTipText("Do datuma");
		
	    
	    w_kontood.setColumns(4);
		w_kontodo.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
	    
	    
	    
	    // The blank text gives the message label its width and height before any message is shown.
	    this.poruka= new  JLabel( "                                       " );
		poruka.setHorizontalAlignment(JLabel.CENTER);
	  	poruka.setForeground( Color.green.darker() );
	  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    JPanel por = new JPanel();
	  	por.setLayout(new GridLayout());
	  	por.add(poruka);
	  	por.setPreferredSize(new Dimension(520,25));

	  	JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp  = new JButton(Fun.Convert("Pomoć"));
	    whelp.setMnemonic(KeyEvent.VK_P);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    wstampa.setMnemonic(KeyEvent.VK_T);
	    
	    
		JPanel textControlsPane = new JPanel();
		 
		// Each component is placed relative to the form edges or to another component by name. The
		// button row is anchored from the bottom: wizlaz is centred 8 px above the bottom edge,
		// wstampa sits 4 px to its left, whelp 4 px to its right, and the message panel 4 px above
		// it.
		String constraints[] = {
				"l_kontood.top=form.top+20",
				"l_kontood.left=form.left+20",
				
				"w_kontood.top=l_kontood.top",
				"w_kontood.left=form.left+150 ",
				
				"Ckontood.top=l_kontood.top",
				"Ckontood.left=w_kontood.left+80",
				
				"l_datumod.top=l_kontood.bottom+25",
				"l_datumod.left=l_kontood.left",
				
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=w_kontood.left",
				
				"l_datumdo.top=l_datumod.bottom+20",
				"l_datumdo.left=l_datumod.left",
				
				"w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=w_datumod.left",
				
				"button1.top=l_datumdo.bottom+20",
				"button1.hcenter=form.hcenter-110",
				
				"button2.top=button1.top",
				"button2.left=button1.right+13",
				
				"button3.top=button1.bottom+16",
				"button3.hcenter=form.hcenter-90",
				
				"button4.top=button3.top",
				"button4.left=button3.right+45",
				
				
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
		
		
		// The name passed with each component is the one the constraint strings refer to, so the
		// two must match.
		textControlsPane.add("l_kontood",l_kontood);
		textControlsPane.add("w_kontood",w_kontood);
		textControlsPane.add("Ckontood",Ckontood);
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("button1",button1);
		textControlsPane.add("button2",button2);
		textControlsPane.add("button3",button3);
		textControlsPane.add("button4",button4);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		
		
		wstampa.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// All 17 entries start as "0", so any flag not set below reaches the report as
				// "0".
				String par[]={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
				// stavimo par. globala 
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				
				try {
					
					
					par[6]=p_operater;
					par[7]=w_kontood.getText().trim();
			    	par[8]=w_kontood.getText().trim();
					// The dates are passed as the text shown in the fields, formatted with
					// dateFormat, not as Date objects.
					par[9]=w_datumod.getText().trim();
					par[10]=w_datumdo.getText().trim();
					
					// Checked boxes send "1". par[13] becomes "1" when "Po datumu" is chosen and
					// "0" when the other radio button is chosen.
					if(button1.isSelected()) par[11]="1";
					if(button2.isSelected()) par[12]="1";
					if(button3.isSelected()) par[13]="1";
					if(button4.isSelected()) par[13]="0";
					
					 
					
					
					
					// A new Li08p03_1 receives the whole parameter array through its main method.
					Li08p03_1 myprg  = new Li08p03_1();
				   	myprg.main(par);
				  	
					try {
					myprg.wait(1);
					} catch (Exception e1) {
					}
					
					// The message label is cleared once the report call returns.
					poruka.setText(Fun.Convert(" "));			       
				   } catch (Exception ex) {
					ex.printStackTrace();
				}	
			
			}
		}
		);	
		wizlaz.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{					// close the frame			
				// The frame is hidden and a WINDOW_CLOSING event is dispatched on the event
				// thread. This makes the window listener above close con and dispose, the same
				// path as closing from the title bar.
				SwingUtilities.invokeLater(new Runnable() {
			public void run() {
					frame.setVisible(false); // you can't see me!
					frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					}
				});
		    }
			
		}
		);	
		whelp.addActionListener(new java.awt.event.ActionListener() {
		   public void actionPerformed(java.awt.event.ActionEvent event)
		   {	 
			  
			         // The help path is helpDirectory followed by /Li08p03.pdf. If helpDirectory
			         // is missing from the configuration, the path becomes N/A/Li08p03.pdf.
			         String ppp[] = {
				         helpDirectory+"/"+w_prghelp+".pdf"
				         };
				       try{
				          Fun.run(ppp);
				       } catch (Exception e) {
				         e.printStackTrace();
				        }
				      }
		   
		   
		} );
		
		
			
		// The frame is given a fixed 560x320 size, centred, and shown only after every listener is
		// attached.
		setContentPane(textControlsPane);
		setSize(560,320);
		Fun.center(this);
	    setVisible(true);
	}
	    
	    /**
	     * Command-line arguments go straight to the constructor, so they must supply the seven
	     * session values.
	     */
	    public static void main(String[] args) {
	           Li08p03 m = new Li08p03(args);
		       m.setVisible(true);  
		    }	

}

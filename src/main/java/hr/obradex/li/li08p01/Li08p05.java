/*
 * A Swing form that collects an account, a date range and three report options for one company and
 * year, then runs the Li08p05_1 report with them. The constructor reads the seven arguments and
 * the IniXml settings, opens a JDBC connection, builds the fields with defaults taken from the
 * year, and lays out components by name with XmFormLayout. The print button packs the arguments
 * and form values into a 17-entry string array for Li08p05_1.main. Both the exit button and the
 * window's close box go through windowClosing, which closes the connection and disposes the frame.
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
import java.util.Calendar;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Li08p05 extends  MyJFrame 
{
	/**
	 * Names the help PDF that the help button opens, as helpDirectory + "/Li08p03.pdf".
	 */
	String w_prghelp="Li08p03";
	String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="";
	String dateFormat="";
	public Connection con;
	JFrame frame;
	/**
	 * Copies of the seven launch arguments, passed on unchanged as the first seven report
	 * parameters.
	 */
	String p_poduzece="0",p_nivo="0",p_skladiste="0",p_trgovina="0",p_godina="0",p_status="0",p_operater="";
	JLabel poruka;
	public int w_konto8=0;
	JFormattedTextField w_kontood, w_kontodo; 
	private JFormattedTextField w_datumod, w_datumdo;
	/**
	 * Combos built over w_kontood and w_kontodo with the company and year.
	 */
	public  Tkontpl_Combo Ckontood;
    public  Tkontpl_Combo Ckontodo;
	private JCheckBox button1;
	private JCheckBox button2;
	private JRadioButton button3;
	private JRadioButton button4;
	   
	/**
	 * args needs seven entries, and args[4] must parse as an integer year; otherwise the
	 * Integer.parseInt calls below throw and no frame is shown.
	 */
	public Li08p05( String[] args)
    {
   	   super.setTitle(" Listanje UR-a po kontima unesenim za prijenos u obrtni\u010dke knjige");
    	  frame  = this;
          //------ upisuje ga u objekt
          p_poduzece  = args[0];
          p_nivo      = args[1];
          p_skladiste = args[2];
          p_trgovina  = args[3];
          p_godina    = args[4];
          p_status    = args[5]; 
          p_operater  = args[6];
          

          try{
              IniXml.IniXml();
           } catch (Exception ep) { ep.printStackTrace(); }
           
          helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
          dbDriver          =IniXml.opcije.get("dbDriver","N/A");
          dbUrl             =IniXml.opcije.get("dbUrl","N/A");
          dbUser            =IniXml.opcije.get("dbUser","N/A");
          dbPassword        =IniXml.opcije.get("dbPassword","N/A");
          // Defaults to dd/MM/yyyy; both date fields use it, so the dates passed to the report are
          // text in this pattern.
          dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
          //*********** spajanje na bazu *** PRIJE CONTROL FORMA !!!********
          try
          {
            String databaseDriverName  = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
          catch(Exception sqle)
          {   sqle.printStackTrace();
   	          // A failed connection is only printed and leaves con null; the close in
   	          // windowClosing then throws, and that exception is ignored.
   	          System.out.println(sqle.getMessage());
          }
		   
          // Closing the window closes the connection, ignores any error from that, and disposes
          // the frame.
          this.addWindowListener(new WindowAdapter() {
 			 public void windowClosing(WindowEvent e) {
 				 try{
 					 con.close();
 				 }
 				 catch (Exception e1)
 				 {}
 				 dispose();}
 		   });
          
          // Whole numbers without grouping, so an entry of 1234.7 shows as "1235" under
          // DecimalFormat's default half-even rounding.
          DecimalFormat f_num3 = new DecimalFormat("#####0");
          w_kontood = new JFormattedTextField(f_num3);
          w_kontodo = new JFormattedTextField(f_num3);
          w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          GregorianCalendar danas = new GregorianCalendar();
          GregorianCalendar ddo = new GregorianCalendar();
          // The end date defaults to today when the chosen year is the current year. Otherwise it
          // is 31 December of that year.
          if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina))
          {   
        	  w_datumdo.setValue(new Date());
          }
          else
          {    ddo.set(Calendar.DATE,31); 
          	   ddo.set(Calendar.MONTH,11); 
          	   ddo.set(Calendar.YEAR,Integer.parseInt(p_godina)); 
          	   Date doset=new Date(); doset.setTime(ddo.getTimeInMillis()); 
          	   w_datumdo.setValue(doset);
          }
          
          GregorianCalendar dod = new GregorianCalendar();
    	  // The start date defaults to 1 January of the chosen year, with the current time of day.
    	  dod.set(Calendar.DATE,1); 
    	  dod.set(Calendar.MONTH,0); 
    	  dod.set(Calendar.YEAR,Integer.parseInt(p_godina)); 
    	  Date odset=new Date(); odset.setTime(dod.getTimeInMillis()); 
    	  w_datumod.setValue(odset);
    	  
          Ckontood = new Tkontpl_Combo(w_kontood,p_poduzece,p_godina,"2");
          Ckontodo = new Tkontpl_Combo(w_kontodo,p_poduzece,p_godina,"2");
          button1 = new JCheckBox("Svaki konto na svojoj stranici",false);
          button2 = new JCheckBox("Podaci samo iz godine prijave",true);
          button3 = new JRadioButton("Po datumu",true);
          button4 = new JRadioButton("Po UR-i",false);
          
          // The defaults 0 and 999999 span every value the six-digit format can show.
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
          
          // The group makes button3 and button4 mutually exclusive; button1 and button2 stay
          // independent.
          ButtonGroup group1 = new ButtonGroup();
          group1.add(button3);    group1.add(button4);
          
          w_kontood.setToolTipText("Za konto");
          w_kontodo.setToolTipText("Konto do");
          w_datumod.setToolTipText("Od datuma");
          w_datumdo.setToolTipText("Do datuma");
          
          w_kontood.setColumns(4);
          w_kontodo.setColumns(4);
          w_datumod.setColumns(6);
          w_datumdo.setColumns(6);
          
         
          //--------------------------------------------------------------------- 
     	  poruka = new JLabel("                                       ");     
     	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
     	  poruka.setForeground(Color.green.darker());
     	  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     	  JPanel por = new JPanel();
     	  por.setLayout(new GridLayout());
     	  por.add(poruka);
     	  por.setPreferredSize(new Dimension(520,25));
          
          JButton wstampa  = new JButton(Fun.Convert("\u0160tampa"));
		  JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		  JButton whelp    = new JButton(Fun.Convert("Pomo\u0107"));
          whelp.setMnemonic(KeyEvent.VK_P);
	      wizlaz.setMnemonic(KeyEvent.VK_I);
	      wstampa.setMnemonic(KeyEvent.VK_T);
          //--------------------------------------------------------------------
          JPanel textControlsPane = new JPanel();
	      // Each entry ties an edge of a named component to an edge of another, plus an offset.
	      // The names must match the strings given to add below.
	      String constraints [] = {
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
			"whelp.left=wizlaz.right+4"	
		    };
	
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    textControlsPane.setLayout(mfm);
	    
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
     
	    //---------------- klik na button stampa -------------------------
	    wstampa.addActionListener( new ActionListener() {
	         public void actionPerformed( ActionEvent e ) {
	        	// There are 17 slots, all "0" at first; slots 14 to 16 stay "0". par[11] and
	        	// par[12] become "1" only when their boxes are checked, and par[13] is "1" for
	        	// by-date order and "0" for by-UR order.
	        	String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
	        	par[0]=p_poduzece;
	    		par[1]=p_nivo;
	    		par[2]=p_skladiste;
	    		par[3]=p_trgovina;
	    		par[4]=p_godina;
	    		par[5]=p_status; 
	    		try{
		    		par[6]=p_operater;
		    		// The field texts are passed as displayed, so numbers follow the "#####0"
		    		// format and dates follow dateFormat.
		    		par[7]=w_kontood.getText().trim();
		    		par[8]=w_kontood.getText().trim();
		    		par[9]=w_datumod.getText().trim();
			        par[10]=w_datumdo.getText().trim();
		    		if( button1.isSelected() ) par[11]="1";
			        if( button2.isSelected() ) par[12]="1";
			        if( button3.isSelected() ) par[13]="1";
			        if( button4.isSelected() ) par[13]="0";
				    // main runs directly inside this click handler on the event thread, so the
				    // form does not respond until the report returns.
				    Li08p05_1 myprg = new Li08p05_1();
				    myprg.main(par);
					try{myprg.wait(1);}
					catch (Exception e1){}
					poruka.setText(Fun.Convert(" "));
	    		}
	    		catch (Exception ex){ex.printStackTrace(); }
	         }  });
         //------------- klik na button zatvori --------------------------------------------
	   	   wizlaz.addActionListener( new ActionListener() {
		         public void actionPerformed( ActionEvent e ) {
		    	    // Hides the frame and then sends WINDOW_CLOSING, so the exit button takes the
		    	    // same path as the close box: close the connection and dispose.
		    	    SwingUtilities.invokeLater(new Runnable() {
				           public void run() {
				           frame.setVisible(false);
				           frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					  }});	  	        
		        }	    
	    	   });
	   	//---------- poziv Help-a-------------------
		whelp.addActionListener( new ActionListener() {
	            public void actionPerformed(ActionEvent A)  {
	              // For example, helpDirectory "/help" gives "/help/Li08p03.pdf".
	              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	              try{
	  	             Fun.run(ppp);}
	              catch (Exception e){e.printStackTrace();}
	    }  });
		
		
        //-------------------------------------------------------------------------------------    
	    setContentPane(textControlsPane);
        // A 560x320 size leaves room for the 520-point-wide message panel and the button row the
        // constraints pin to the bottom.
        setSize(560,320);
        Fun.center(this);
        setVisible(true);
    }   
	
    //*****************************************************************************    
	public static void main (String[] args) 
	{ Li08p05 m = new Li08p05(args);
	  m.setVisible(true);
	}  
}

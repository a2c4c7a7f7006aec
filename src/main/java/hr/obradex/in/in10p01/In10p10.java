/*
 * Shows a Swing form that collects the parameters for a summary report of funds spent by financing
 * source, then hands them to In10p10_1. The constructor reads settings through IniXml and opens a
 * JDBC connection. It copies seven positional arguments into the p_ fields and builds two rows,
 * each pairing a source field with a TizvorFin_Search. It also builds two date fields that default
 * to the span of the year passed in args[4]. main builds one instance and calls main_1 on it,
 * which reloads settings, reconnects and builds and shows a second instance whose close handler
 * closes both connections.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Search;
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
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The class implements ActionListener, but each button gets its own anonymous listener below.
 */
public class In10p10 extends MyJFrame implements ActionListener{

	public String w_prghelp="In10p10";
	public String helpDirectory="";	
	public String databaseDirectory="";	
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	
	String dateFormat="dd/MM/yyyy";
	
	public Connection con;
	
	public String naziv_liste="Zbirni prikaz utrošenih sredstava po izvorima financiranja";

	public JFrame frame;
			

	/**
	 * The "0" and empty defaults are overwritten from args[0] through args[6], in this order, by
	 * both the constructor and main_1.
	 */
	public String
	p_poduzece="0",
	p_nivo="0",
	p_skladiste="0",
	p_trgovina="0",
	p_godina="0",
	p_status="0",
	p_operater="";

	String w_filter="";
    String werrmsg="";
	
	
	JFormattedTextField w_izvorod;
	JFormattedTextField w_izvordo;
	
	TizvorFin_Search Cizvorod;
	TizvorFin_Search Cizvordo;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	
	protected JLabel poruka;

	
	public In10p10(String [] args){

		super.setTitle("Zbirni prikaz utrošenih sredstava po izvorima financiranja");
		
		try{
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();;
		}

		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");	
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");		
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");	
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");	
		dbDriver=IniXml.opcije.get("dbDriver","N/A");	
		dbUrl=IniXml.opcije.get("dbUrl","N/A");	
		dbUser=IniXml.opcije.get("dbUser","N/A");		
		dbPassword=IniXml.opcije.get("dbPassword","N/A");	
	
		// The directory and the report title are joined with no separator, so any path separator
		// must already end the configured pdfDirectory.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
	
		//Prepare (connect) JDBC: ********************************************************************************************************
	    try { 
	        	String databaseDriverName= dbDriver;
	          // If loading the driver or connecting fails, the exception is only printed, con
	          // stays as it was (null on a new instance) and the form is still built.
	          Class.forName(databaseDriverName).newInstance();  // Loading Driver 
	        						
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);       
	    }
		catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

		// args must hold at least seven entries or an ArrayIndexOutOfBoundsException ends
		// construction; args[4] must also parse as an int at the date defaults below.
		this.p_poduzece=args[0];
		this.p_nivo=args[1];
		this.p_skladiste=args[2];
		this.p_trgovina=args[3];
		this.p_godina=args[4];
		this.p_status=args[5];
		this.p_operater=args[6]; 

	    // The pattern "##0" shows whole numbers without grouping, so source codes appear as plain
	    // digits such as 0 or 9999.
	    DecimalFormat f_izvor = new DecimalFormat("##0");        
	    SimpleDateFormat f_datum=new SimpleDateFormat(dateFormat);
	        
		w_datumod = new JFormattedTextField(f_datum);		
		w_datumdo = new JFormattedTextField(f_datum);		
		
		w_izvorod = new JFormattedTextField(f_izvor);		
		w_izvordo = new JFormattedTextField(f_izvor);		
	
		w_izvorod.setHorizontalAlignment(JTextField.RIGHT);
		w_izvordo.setHorizontalAlignment(JTextField.RIGHT);

		// The defaults 0 and 9999 make the first report cover every source code that fits the
		// four-column field.
		w_izvorod.setValue(new Integer(0));
		w_izvordo.setValue(new Integer(9999));
		
		GregorianCalendar danas=new GregorianCalendar();
		GregorianCalendar ddo=new GregorianCalendar();
		
		// For the current year the end date is today; for any other year it is 31/12 of that year,
		// so a past year covers the whole year.
		if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) w_datumdo.setValue(new Date());
		else	{
			// ddo starts as now; the three set calls are resolved together on getTimeInMillis,
			// giving 31 December of p_godina with the current time of day, which the dd/MM/yyyy
			// display hides.
			ddo.set(Calendar.DAY_OF_MONTH,31);
			ddo.set(Calendar.MONTH,11);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
		
			Date doset=new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
			
		GregorianCalendar dod=new GregorianCalendar();
		
			// The start date is always 1 January of p_godina, so the default range is either 1
			// January to today or the full year.
			dod.set(Calendar.DAY_OF_MONTH,1);
			dod.set(Calendar.MONTH,0);
			dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		
			Date odset=new Date();
			odset.setTime(dod.getTimeInMillis());
			w_datumod.setValue(odset);
			
		
		// Each search component is built around the text field it sits beside in the layout.
		Cizvorod   = new TizvorFin_Search(w_izvorod,15,p_poduzece);
		Cizvordo   = new TizvorFin_Search(w_izvordo,15,p_poduzece);

		JLabel l_izvorod=new JLabel(Fun.Convert("Od izvora"));
		JLabel l_izvordo=new JLabel(Fun.Convert("Do izvora"));
		JLabel l_datumod=new JLabel("Od datuma");				
		JLabel l_datumdo=new JLabel("Do datuma");				

			l_datumod.setLabelFor(w_datumod);
			l_datumdo.setLabelFor(w_datumdo);

			w_izvorod.setToolTipText(Fun.Convert("Izvor financiranja od kojeg se prikazuju podaci"));
			w_izvordo.setToolTipText(Fun.Convert("Izvor financiranja do kojeg se prikazuju podaci"));
		
			w_datumod.setToolTipText("Datum od kojega se listaju podaci");
			w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		
			w_izvorod.setColumns(4);
			w_izvordo.setColumns(4);
			w_datumdo.setColumns(6);
			w_datumod.setColumns(6);


    // PORUKA
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
    //BUTTONS
        JButton wok = new JButton("Ok"); 
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

	//CREATE A CONTAINER AND PUT STUFF INTO IT:
		JPanel textControlsPane = new JPanel();
	//BUILD FORM:

        String []constraints={
			 "l_izvorod.top=form.top+20","l_izvorod.left=form.left+20",
			 "w_izvorod.vcenter=l_izvorod.vcenter","w_izvorod.left=l_izvorod.right+80",
			 "Cizvorod.vcenter=l_izvorod.vcenter","Cizvorod.left=w_izvorod.right+20","Cizvorod.right=form.right-20",
			 "l_izvordo.top=l_izvorod.bottom+10","l_izvordo.left=form.left+20",
			 "w_izvordo.vcenter=l_izvordo.vcenter","w_izvordo.left=l_izvordo.right+80",
			 "Cizvordo.vcenter=l_izvordo.vcenter","Cizvordo.left=w_izvordo.right+20","Cizvordo.right=form.right-20",

			 "l_datumod.top=l_izvordo.bottom+20","l_datumod.left=form.left+60",
			 "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+20",
			 "l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+40",
			 "w_datumdo.vcenter=l_datumdo.vcenter","w_datumdo.left=l_datumdo.right+20",

             "por.bottom=wok.top-4","por.hcenter=form.hcenter",

			 "wok.bottom=form.bottom-8","wok.right=form.hcenter-2",			 

			 "whelp.bottom=wok.bottom","whelp.top=wok.top",		
			 "whelp.left=form.hcenter+2"
        };
        // Debug output of the layout is switched off.
        XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
	
		textControlsPane.add("l_izvorod",l_izvorod);
		textControlsPane.add("w_izvorod",w_izvorod);
		textControlsPane.add("Cizvorod",Cizvorod);
		textControlsPane.add("l_izvordo",l_izvordo);
		textControlsPane.add("w_izvordo",w_izvordo);
		textControlsPane.add("Cizvordo",Cizvordo);
		
		textControlsPane.add("l_datumod",l_datumod);		
		textControlsPane.add("w_datumod",w_datumod);		
		textControlsPane.add("l_datumdo",l_datumdo);		
		textControlsPane.add("w_datumdo",w_datumdo);
		
		textControlsPane.add("por",por);

		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

	//ADD THE CONTENT PANE TO THIS PANE:
		this.setContentPane(textControlsPane);
    wok.addActionListener( new ActionListener() {
    	public void actionPerformed( ActionEvent e ) {
		  // The callee receives 18 slots; only 0 to 10 are filled here and the rest stay empty
		  // strings.
		  String par[]={"","","","","","","","","","","","","","","","","",""};
		  par[0]=p_poduzece;
		  par[1]=p_nivo;          
		  par[2]=p_skladiste;
		  par[3]=p_trgovina;
	      par[4]=p_godina;
	      par[5]=p_status;
		  // par[6] is overwritten with the operator inside the try block, so the callee gets the
		  // operator in that slot.
		  par[6]="In10p10_1";

      try {
		  par[6]=p_operater;
		  // getText passes the field contents as displayed: source codes as digits and dates in
		  // dd/MM/yyyy form.
		  par[7]=w_izvorod.getText();
		  par[8]=w_izvordo.getText();
		  par[9]=w_datumod.getText();
		  par[10]=w_datumdo.getText();

          In10p10_1 myprg=new  In10p10_1();
          // The static main of In10p10_1 is reached through an instance; any exception it throws
          // is printed and shown in an error dialog, and the message label is left unchanged.
          myprg.main(par);
	      
	      poruka.setForeground(Color.red);
	      // The message label is cleared only after the report call returns without an exception.
	      poruka.setText("");
	  }
      catch(Exception ep){
        ep.printStackTrace();;
        Fun.ErrDialog(null,ep.getLocalizedMessage());
      }
    		
   	}
	});

    wcancel.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {

   	}
	});
  whelp.addActionListener(new ActionListener()
   {public void actionPerformed(ActionEvent A){
   	   // The help path is helpDirectory, a slash, w_prghelp and ".pdf", passed to Fun.run as a
   	   // one-element array.
   	   String []ppp={helpDirectory+"/"+w_prghelp+".pdf"};
   	   try {
   		Fun.run(ppp);
   	    } catch (Exception e) { e.printStackTrace(); }  }
   	   });
	}
		/**
		 * This empty method only satisfies the ActionListener interface.
		 */
		public void actionPerformed(ActionEvent e) {
		}

	/**
	 * main_1 repeats the constructor's setup on this instance and then builds and shows a separate
	 * window.
	 */
	public void main_1(String args[]) {

		this.p_poduzece=args[0];
		this.p_nivo=args[1];
		this.p_skladiste=args[2];
		this.p_trgovina=args[3];
		this.p_godina=args[4];
		this.p_status=args[5];
		this.p_operater=args[6];

	    try{
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();;
		}

		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");	
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");		
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");	
		dbDriver=IniXml.opcije.get("dbDriver","N/A");	
		dbUrl=IniXml.opcije.get("dbUrl","N/A");	
		dbUser=IniXml.opcije.get("dbUser","N/A");		
		dbPassword=IniXml.opcije.get("dbPassword","N/A");	

		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		//Prepare (connect) JDBC: ********************************************************************************************************
  	    try { 
  	    	String databaseDriverName= dbDriver;
  	        Class.forName(databaseDriverName).newInstance();  // Loading Driver 
  	        						
  	    	// Any connection this instance already holds, such as the one its constructor opened,
  	    	// is closed before a new one replaces it.
  	    	if (con != null) con.close();
  	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);       
  	    }
  		catch(Exception sqle) {
  	        sqle.printStackTrace();
  	        System.out.println(sqle.getMessage());
  	    }

		//CREATE A WINDOW:
		frame = new In10p10(args);
		// Closing the shown window closes that window's connection and then this instance's
		// connection. Each close has its own try block, so a failure or a null con in the first
		// still lets the second run.
		frame.addWindowListener(new WindowAdapter(){
		    public void windowClosing(WindowEvent e) { 	
		    	try{
		    		((In10p10)frame).con.close();
		    	} 
		  		catch(Exception sqle) {
		  	        sqle.printStackTrace();
		  	        System.out.println(sqle.getMessage());
		  	    }
		    	try{
		    		con.close();
		    	} 
		  		catch(Exception sqle) {
		  	        sqle.printStackTrace();
		  	        System.out.println(sqle.getMessage());
		  	    }
		    }
		});

		// The fixed 500 by 200 size takes precedence over the 300 by 300 preferred size of the
		// content pane.
		frame.setSize(500,200);
		Fun.center(frame);
		frame.setVisible(true);
	}

    /**
     * Building m opens one connection, and main_1 then reconnects it and opens another for the
     * visible window; only the visible window is shown.
     */
    public static void main(String[] args){ 
    	In10p10 m = new  In10p10(args);
        m.main_1(args);
    }

}

/*
 * Collects parameters for a fixed-asset report and passes them to Os20p12_1 when the print button
 * is pressed. The constructor takes seven key fields from its arguments, reads settings through
 * IniXml, opens one JDBC connection, and calls read_chk to fill w_konto8 from the tchk table. It
 * then builds the work-unit range fields with their combos, the purchase-date range and a sort
 * choice, sets their defaults, and lays them out by name with XmFormLayout. The connection is
 * opened first, used by read_chk, and closed by the window listener when the frame closes.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** 
 * Os20p12
 * 
 **/
public class Os20p12 extends MyJFrame {
	
    /**
     * Name of the help file: the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    String w_prghelp=	 "Os20p12";
	
    String helpDirectory = "";
	String databaseDirectory 	="";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory="";
	String dbDriver =				"";
	String dbUrl    =				"";
	String dbUser   =				"";
	String dbPassword   =		"";
	String dateFormat   =		"";
	/**
	 * Shared by read_chk and the closing listener; it stays null if the driver load or connect
	 * fails.
	 */
	public Connection con;
	
	JFrame frame;

	/* key fields */
	String	p_poduzece="0";
	String	p_nivo="0";
	String	p_skladiste="0";
	String	p_trgovina="0";
	String	p_godina="0";
	String	p_status="0";
    String  p_operater="";

 	JLabel poruka;	
	
	/*	variables for form fields*/
	
	public int w_konto8 =0;
	
	JFormattedTextField w_rjod;
	JFormattedTextField w_rjdo;
	Torgjed_Combo Corgjedod;
	Torgjed_Combo Corgjeddo;
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    private JRadioButton button1;
    private JRadioButton button2;
    
    
		
	/**
	 * Expects at least seven arguments (company, level, warehouse, shop, year, status, operator);
	 * fewer makes the reads below throw ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Os20p12(String[] args) {
		
		super.setTitle("Knjiga OSa po datumu nabave");
                
		frame = this;
	
	
		p_poduzece=				args[0];
		p_nivo=					args[1];
		p_skladiste=			args[2];
		p_trgovina=			    args[3];
		p_godina=				args[4];
		p_status=				args[5];
        p_operater=     args[6];
 	
        // A failure to load the settings is only printed, and construction goes on to read the
        // options.
        try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}
        
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
            // The driver class named in the settings is loaded before connecting; any failure is
            // printed and leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con=DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        } catch( Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
                addWindowListener(new WindowAdapter() {
                	@Override
                    public void windowClosing(WindowEvent e) {
                    	// Errors from close, including a null con, are swallowed so dispose still
                    	// runs.
                    	try { con.close();} catch(Exception e1){;}
                        dispose();
                    } 
                });    
 
        // Must come after the connection is opened, since read_chk queries through con.
        read_chk() ;
             
        // Whole numbers with no grouping separator, so a unit of 1234 shows as 1234 and not 1,234.
        DecimalFormat f_num4=new DecimalFormat("###0");
        SimpleDateFormat f_datum=new SimpleDateFormat(dateFormat);
       //formatirana tekst polja iz formata 

        
   		w_rjod=           new JFormattedTextField(f_num4);
   		w_rjdo=           new JFormattedTextField(f_num4);
   		// Each combo is given its paired number field, so the lower combo works with w_rjod and
   		// the upper with w_rjdo.
   		Corgjedod=        new Torgjed_Combo(w_rjod,15,p_poduzece,40);
   		Corgjeddo=        new Torgjed_Combo(w_rjdo,15,p_poduzece,40);  		
   		w_datumod=      new JFormattedTextField(f_datum);
        w_datumdo=      new JFormattedTextField(f_datum);
        button1 = new JRadioButton("Šifri",true);
        button2 = new JRadioButton("Nazivu", false);
        
                 
        /* set the default values */
        w_rjod.setValue(new Integer(0));
        // 0 to 9999 spans every value a four-digit unit field can hold, so by default no unit is
        // excluded.
        w_rjdo.setValue(new Integer(9999));
        w_datumdo.setValue(new Date());
        
        /* start date defaults to January 1st of the end date's year */
        GregorianCalendar dod = new GregorianCalendar();
        // For an end date on day 15 of month 6, the calendar becomes day 1 of January in the same
        // year. The time of day is kept, but the date pattern (dd/MM/yyyy by default) does not
        // show it.
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH,Calendar.JANUARY );
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        
        
       /*labels for fields*/
   			
   		JLabel l_rjod=         new JLabel("Od rj");
   		JLabel l_rjdo=         new JLabel("Do rj");
        JLabel l_datumod=        new JLabel("Od datuma nabave");
        JLabel l_datumdo=        new JLabel("do");
          

        
        /*connect labels with fields, for keyboard mnemonics*/
        
   		l_rjod.setLabelFor(w_rjod);
   		l_rjdo.setLabelFor(w_rjdo);
   		l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        
        
        // The group keeps exactly one of the two sort buttons selected, starting with button1, so
        // par[9] always gets a value.
        ButtonGroup group = new ButtonGroup();
        /* Radio buttons are added to the button group. */
        group.add(button1);
        group.add(button2);
               
        /* hint: on mouseover */
        w_rjod.  setToolTipText("Radna jedinica");
        w_rjdo.  setToolTipText("Radna jedinica");
        w_datumod.setToolTipText("Početni datum prodaje OSa");
        w_datumdo.setToolTipText("Završni datum prodaje OSa");
     
      
        
        /* size for the text fields */
        
              
        w_rjod.setColumns(4);
        w_rjdo.setColumns(4);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        

        
    	// The run of spaces gives the message label a starting width; it is cleared after each
    	// print request.
    	poruka = new JLabel("                                       "); 		
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.green.darker());
    	
    	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520,20));	
    	
    	JButton wstampa = new JButton(Fun.Convert("Štampa"));
   	
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
    	wizlaz.setMnemonic(KeyEvent.VK_I); 
    	wstampa.setMnemonic(KeyEvent.VK_T);
 
        //link to panel
        JPanel textControlsPane = new JPanel();
        
        //define column of field and title
       String[] constraints={
       		/*odabir od rj*/
          		 "l_rjod.top=form.top+20",
       			 "l_rjod.left=form.left+20",
       			 "w_rjod.top=l_rjod.top",
       			 "w_rjod.left=l_rjod.right+8",
       			 "Corgjedod.top=l_rjod.top",
       			 "Corgjedod.left=w_rjod.right+8",
       			 "Corgjedod.right=form.right-20", 
       		/*odabir do rj*/
       			 "l_rjdo.top=l_rjod.bottom+12",
       			 "l_rjdo.left=l_rjod.left",  
       			 "w_rjdo.top=l_rjdo.top",
       			 "w_rjdo.left=w_rjod.left",
       			 "Corgjeddo.top=l_rjdo.top",
       			 "Corgjeddo.left=Corgjedod.left",
       			 "Corgjeddo.right=Corgjedod.right",
       			 
       		/*datum nabave od/do*/

       			 "l_datumod.top=l_rjdo.bottom+18",
       			 "l_datumod.left=l_rjod.left", 
       			 "w_datumod.top=l_datumod.top", 
       			 "w_datumod.left=l_datumod.right+8", 
       			 "l_datumdo.top=l_datumod.bottom+12",
       			 "l_datumdo.right=l_datumod.right",
       			 "w_datumdo.top=l_datumdo.top",
       			 "w_datumdo.left=w_datumod.left", 
       			 
       		/*button:sifra/naziv*/
       		       			 
       			 "button1.top=l_datumdo.bottom+16", 
       			 "button1.hcenter=form.hcenter-30",
       			 "button2.top=button1.top", 
       			 "button2.left=button1.right+33",


       		/*poruka i tipce*/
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
       // Each name in the constraints must match a name given to add below, or that component has
       // no position. The message panel and buttons are anchored to the bottom of the form, and
       // the fields to the top.
       XmFormLayout mfm=new XmFormLayout(constraints);
       //add to panel
       textControlsPane.setLayout(mfm);
       
       //add labels and text fields
       textControlsPane.add("l_rjod",l_rjod);
       textControlsPane.add("w_rjod",w_rjod);
       textControlsPane.add("Corgjedod",Corgjedod);
       textControlsPane.add("l_rjdo",l_rjdo);
       textControlsPane.add("w_rjdo",w_rjdo);
       textControlsPane.add("Corgjeddo",Corgjeddo);
       textControlsPane.add("l_datumod",l_datumod);
       textControlsPane.add("w_datumod",w_datumod);
       textControlsPane.add("l_datumdo",l_datumdo);
       textControlsPane.add("w_datumdo",w_datumdo);
       textControlsPane.add("button1",button1);
       textControlsPane.add("button2",button2);
       textControlsPane.add("por",por);
       
       textControlsPane.add("wstampa",wstampa);
       textControlsPane.add("wizlaz",wizlaz);
       textControlsPane.add("whelp",whelp);


       
       
       /******/
       /* wstampa action listener */
       /*****/
       
       wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		   
			// Seventeen slots pre-filled with "0"; slots 12 to 16 are never set here and stay "0".
			String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
			
   		//key fields	
   			par[0]=p_poduzece;
            par[1]=p_nivo;
   			par[2]=p_skladiste;
   			par[3]=p_trgovina;
   			par[4]=p_godina;
            par[5]=p_status;
   			
			try{
	            
	            par[6]=p_operater;
	            // The raw text is sent, not the parsed value, so an edit not yet committed is
	            // passed exactly as typed, minus surrounding spaces.
	            par[7]= w_rjod.getText().trim();
                par[8]= w_rjdo.getText().trim();
                
                // par[9] is "0" to sort by code (Šifri) and "1" to sort by name (Nazivu).
                if(button1.isSelected()) 
                    { par[9]="0";} 
                
                if(button2.isSelected()) 
                    { par[9]="1";}
                
                
               // The dates go out as text in the configured dateFormat pattern, not as Date
               // objects.
               par[10]=(String)w_datumod.getText();
               par[11]=(String)w_datumdo.getText();               

                       

                
                // The parameters are handed to the Os20p12_1 constructor; a BMException from it is
                // shown to the user in a dialog, and any other exception is only printed.
                Os20p12_1 myprg=new Os20p12_1(par);
                try{myprg.wait(1);}  catch(Exception e1) {;}
                // Clears any message left by an earlier run.
                poruka.setText(Fun.Convert(" "));
			} catch(BMException ep) {			
			 	Fun.ErrDialog(frame,ep.getMessage());
			} catch(Exception ex) {
	       		ex.printStackTrace();
			} 
			
		};
		});   
       
       
       
       /*
                * izlaz action listener
            */
           wizlaz.addActionListener(new ActionListener() {
               @Override
   			public void actionPerformed(ActionEvent e) {
   				// Deferred to the event queue. The frame is hidden, then a WINDOW_CLOSING event is
   				// sent so the listener added in the constructor closes the connection and disposes
   				// the frame.
   				SwingUtilities.invokeLater(new Runnable(){ 
   					@Override
   					public void run(){       					
   					frame.setVisible(false);
   					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
   				}});	
   			};
   			});
               
               whelp.addActionListener(new ActionListener() {
           		public void actionPerformed(ActionEvent event) {
           			// Fun.run receives a one-element array holding the help PDF path.
           			String ppp[]= {helpDirectory+"/"+w_prghelp+".pdf"};
           			try { Fun.run(ppp);} catch(Exception e) {e.printStackTrace();}    
           		};
           		});

       
   
       setContentPane(textControlsPane);
       // Wide enough for the 520-pixel message panel plus margins.
       setSize(560,250);
       Fun.center(this);
       setVisible(true);
	   
	}
	 
	/***************************************/	 
	private boolean read_chk() {
		     
		try {
		   // Reads the check rows for this company that belong to program 'Gk01p01'. Only the
		   // first row after ordering by the first three columns is used.
		   String sql="select * from tchk where "+
			    "  poduzece     "+"= ?"+
			    " and program  = 'Gk01p01' "+
			    " order by 1,2,3 ";

		   
		    PreparedStatement stmt_read=con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    ResultSet rs=stmt_read.executeQuery();
		        
		    if(rs.next()) {
		      
		    	// The fifth column is parsed as an int. A null or non-numeric value throws
		    	// NumberFormatException, which is caught below, so w_konto8 keeps 0. It also keeps
		    	// 0 when no row matches.
		    	w_konto8=Integer.parseInt(rs.getString(5));
		    	
		    }

		  rs.close();
		        
		  stmt_read.close();
		    
	   } catch (Exception sqle) {
		        sqle.printStackTrace(); 
		        System.out.println(sqle.getMessage()); 
	   } 	
		
		// Returns true on every path, including after an exception; the constructor ignores the
		// result.
		return true;
	}
	
 	/****************/
 	/* main program */
 	/****************/
 	 public static void main(String agrs[]) {
 		 // Command-line arguments go straight to the constructor, so at least seven must be given.
 		 Os20p12 m=new Os20p12(agrs);
         m.setVisible(true);
	    } 
 	}
/***********/
/* end     */
/***********/

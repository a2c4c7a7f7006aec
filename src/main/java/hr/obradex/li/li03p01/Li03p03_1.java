/*
 * A search dialog that collects optional filters from its fields, each switched on by its own
 * checkbox: a text fragment, a partner account code with a companion combo, one exact date and an
 * inclusive date range. The constructor takes seven string arguments, reads paths, database
 * settings and the date pattern from IniXml.opcije, opens a JDBC connection and lays out the grid
 * of fields. On Ok the listener builds an SQL condition fragment from the enabled filters and
 * copies it and the raw inputs into the Li03p03 parent. It then calls parent.pomrefresh(), closes
 * the connection and disposes the frame. main sets parent after construction and before showing
 * the frame, so parent is null while the constructor runs.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmatvir_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Li03p03_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp= "Li03p03_1";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	
	public String sNameOfPdf    = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String    dbDriver = "";
	public String    dbUrl = "";
	public String    dbUser = "";
	public String    dbPassword = "";

	/**
	 * Opened once in the constructor and closed either by the window-closing listener or at the
	 * end of the Ok handler; it stays null if opening failed, and the later close() calls then
	 * throw inside their own catch blocks, which only print.
	 */
	public Connection con;
	public String naziv_cjenika="Knjiga ufa";
	/**
	 * These seven values start as "0" (operator as empty) and are replaced by args[0] to args[6]
	 * in that order in the constructor.
	 */
	public String p_poduzece="0";
	public String p_nivo    ="0";	
	public String p_skladiste="0";	
	public String p_trgovina="0";	
	public String p_godina  ="0";	
	public String p_status  ="0";
	public String p_operater="";
	
    private NumberFormat cijeli_brojevi;
    /**
     * Red status line: it shows validation errors, and the Ok handler sets it to a single space
     * once all filters are accepted.
     */
    protected JLabel poruka;

	/**
	 * Pattern for the three date fields, with a default of dd/MM/yyyy. The Ok handler slices the
	 * field text by fixed positions, so this pattern must keep that day/month/year layout.
	 */
	public String dateFormat="";
	
	/**
	 * Target of the search; the Ok handler writes its sql_* fields and calls pomrefresh() on it.
	 */
	Li03p03 parent = null;
	/**
	 * Self reference so the anonymous listeners can hide and dispose this frame.
	 */
	Li03p03_1 frame = null;

    public String werrmsg="";
    
    public JFormattedTextField w_opis;
    public JFormattedTextField w_sifzir;
    public JFormattedTextField w_datum;
    public JFormattedTextField w_oddatum;
    public JFormattedTextField w_dodatum;
  
    public JCheckBox b_opis;
    public JCheckBox b_sifzir;
    public JCheckBox b_datum;
    public JCheckBox b_oddatum;
    public JCheckBox b_dodatum;
    
    public Tmatvir_Combo Csifzir;

    
	/**
	 * args must hold at least seven elements or indexing throws; ParseException can only come from
	 * building the MaskFormatter, and main catches both.
	 */
	public Li03p03_1 ( String[] args ) throws ParseException  {
		super.setTitle(Fun.Convert("Tra`enje"));
		setLocation(130,150);
		setSize(800, 280);
		this.frame = this;
		    
		// Closing the window releases the connection without passing any filter to the parent.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {			     				     	  
					con.close();				    	          
		     	}
		     	catch (Exception sqle){				         	           	  
		     		sqle.printStackTrace();			        	    
		     		System.out.println(sqle.getMessage());			         
		     	}				     
			}
		 });	 
		    
	    p_poduzece   =args[0];
   	    p_nivo       =args[1];
   	    p_skladiste  =args[2];
   	    p_trgovina   =args[3];
   	    p_godina     =args[4];
	    p_status     =args[5];
	    p_operater   =args[6];
	    
		// If loading settings fails, the trace is printed and every lookup below falls back to its
		// given default ("N/A", or the date pattern).
		try {
	    	IniXml.IniXml ();
	    } catch (Exception ep) {
	       	ep.printStackTrace();
	    }

	    helpDirectory       =IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory   =IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory        =IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath         =IniXml.opcije.get("acrobatpath","N/A");

	    dbDriver            =IniXml.opcije.get("dbDriver","N/A");
	    dbUrl               =IniXml.opcije.get("dbUrl","N/A");
	    dbUser              =IniXml.opcije.get("dbUser","N/A");
	    dbPassword          =IniXml.opcije.get("dbPassword","N/A");
	                      
	    // No separator is inserted, so pdfDirectory "/pdf/" gives "/pdf/Knjiga ufa.pdf", while
	    // "/pdf" gives "/pdfKnjiga ufa.pdf".
	    sNameOfPdf          =pdfDirectory+naziv_cjenika+".pdf";   
	    
	    dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	        		    
		// The driver class is loaded by reflection from the configured name before DriverManager
		// is asked for a connection; any failure is printed and con stays null.
		try {    
	    	String  databaseDriverName = dbDriver;    
			Class.forName(databaseDriverName).newInstance();   
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	        			    	    			         
	    }
	    catch (Exception sqle){
		         sqle.printStackTrace();			        	    
		         System.out.println(sqle.getMessage());			         
		    }	       			    
	
		// Integer format with grouping turned off, so 12345 formats as "12345" rather than with a
		// thousands separator.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
	       	    
        //Create the input fields.
        MaskFormatter f_naziv = new MaskFormatter("********************");
		this.w_opis   	    =new JFormattedTextField(f_naziv);
		this.w_sifzir   	=new JFormattedTextField();
	    // Each date field gets its own SimpleDateFormat instance, because that class keeps parse
	    // state and should not be shared.
	    this.w_datum        =new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    this.w_oddatum      =new JFormattedTextField(new SimpleDateFormat(dateFormat));	    
	    this.w_dodatum      =new JFormattedTextField(new SimpleDateFormat(dateFormat));	    
	    Csifzir   			=new Tmatvir_Combo(w_sifzir, 25,p_poduzece);

	    b_opis              =new JCheckBox();	    
	    // Only the description filter starts enabled; the others must be ticked before their
	    // fields take effect.
	    b_opis.setSelected(true);
	    b_sifzir            =new JCheckBox();	    
	    b_datum             =new JCheckBox();
	    b_oddatum           =new JCheckBox();
	    b_dodatum           =new JCheckBox();
	    
		// Text fields start empty and every date field starts at the current date.
		w_opis.setValue(new String(""));
		w_sifzir.setValue(new String(""));
		w_datum.setValue(new Date());
		w_oddatum.setValue(new Date());
		w_dodatum.setValue(new Date());
		
		JLabel w_opisLabel   = new JLabel(Fun.Convert("Opis : "));
		JLabel w_ziroLabel   = new JLabel("\u017diro : ");
		JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum : "));
		JLabel w_oddatumLabel  = new JLabel(Fun.Convert("Od datuma : "));
		JLabel w_dodatumLabel  = new JLabel(Fun.Convert("Do datuma : "));
        w_opisLabel.setLabelFor(w_opis);
        w_ziroLabel.setLabelFor(w_sifzir);
        w_datumLabel.setLabelFor(w_datum);
        w_oddatumLabel.setLabelFor(w_oddatum);
        w_dodatumLabel.setLabelFor(w_dodatum);
	       
        w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra\u017eimo"));
        w_sifzir.setToolTipText("\u017diro ra\u010dun partnera");
        w_datum.setToolTipText(Fun.Convert("Listati za datum (DVO)"));
        w_oddatum.setToolTipText(Fun.Convert("Odabrati od zadanog datuma valute (uklju\u010divo) .."));
        w_dodatum.setToolTipText(Fun.Convert("Odabrati do datuma valute (uklju\u010divo) .."));
             		        	        
        w_opisLabel.setDisplayedMnemonic('P');	         
		w_opis.setColumns(14);
		w_sifzir.setColumns(4);
		w_datum.setColumns(6);
		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);

        // The run of spaces gives the message label a starting width so later messages have room
        // without the layout jumping.
        poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
       	poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder (0,0,0,0));
			
		//Create a panel that uses GridBagLayout.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        textControlsPane.setLayout(gridbag);
        // One GridBagConstraints object is reused for every cell, and each block overwrites
        // gridx/gridy. Rows 0 to 4 hold label, field and checkbox in columns 0 to 2; row 1 puts
        // the combo in column 2 and its checkbox in column 3.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opisLabel, c);        
        textControlsPane.add(w_opisLabel);
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);        
        textControlsPane.add(w_opis);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_opis, c);        
        textControlsPane.add(b_opis);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_ziroLabel, c);
        textControlsPane.add(w_ziroLabel);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifzir, c);        
        textControlsPane.add(w_sifzir);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifzir, c);        
        textControlsPane.add(Csifzir);
        
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_sifzir, c);        
        textControlsPane.add(b_sifzir);
 
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);        
        textControlsPane.add(w_datum);
        
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_datum, c);        
        textControlsPane.add(b_datum);
       
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_oddatumLabel, c);
        textControlsPane.add(w_oddatumLabel);
        	
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_oddatum, c);        
        textControlsPane.add(w_oddatum);
        
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_oddatum, c);                              
        textControlsPane.add(b_oddatum);
   
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dodatumLabel, c);
        textControlsPane.add(w_dodatumLabel);
       
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dodatum, c);        
        textControlsPane.add(w_dodatum);
        
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_dodatum, c);                              
        textControlsPane.add(b_dodatum);
        
        // The message row spans every remaining column and is centred under the inputs.
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 5;
        gridbag.setConstraints(poruka, c);      
        textControlsPane.add(poruka);
      
        //Add a border.
		textControlsPane.setBorder
			(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
					                                        BorderFactory.createEmptyBorder(5,5,5,5))
		);        			

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add (textControlsPane);           		       
		
		JPanel p = new  JPanel(); 
		JButton wok      = new JButton("Ok");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));	
		JButton whelp    = new JButton(Fun.Convert("Pomo}")); 
		 
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);		
		whelp.setMnemonic(KeyEvent.VK_H);
		
	    // Builds where1 as a sequence of " and ..." clauses, so it can be appended to an existing
	    // condition; when no filter applies it stays empty.
	    wok.addActionListener(new ActionListener(){
	     public void actionPerformed(ActionEvent e){			     
	       
			String where1 = "";
	     	// The text filter joins the listed columns into one upper-cased string, with numbers
	     	// zero-padded by to_char and nulls turned into 0 or ''. It then matches the input
	     	// anywhere in that string: "abc" becomes like '%ABC%', and a quote in O'Neil is
	     	// doubled to O''NEIL. sql_opis keeps the trimmed text as typed, not upper-cased.
	     	if (  b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0 ) {
	     		parent.sql_opis      =w_opis.getText().trim();
			 	where1 = where1+
			 	" and ("+
			 	" to_char(coalesce(t1.redbru,0),'000000000') || ' ' || "+
			 	" to_char(coalesce(t1.redni,0),'000000000') || ' ' || "+
		        " to_char(coalesce(t1.sifpar,0),'000000000') || ' ' || "+
		    	" to_char(coalesce(t1.iznos,0),'0000000000000000.00') || ' ' || "+
            	" UPPER(coalesce(t2.nazpart1,'')) || ' ' || "+
		    	" UPPER(coalesce(t2.nazpart2,'')) || ' ' || "+
            	" UPPER(coalesce(t1.pm_nazpart1,'')) || ' ' || "+            	
            	" UPPER(coalesce(t1.zad1,'')) || ' ' || "+
            	" UPPER(coalesce(t1.svrdoz,'')) || ' ' || "+
            	" UPPER(coalesce(t1.svrdoz1,'')) || ' ' || "+		
			    " to_char(coalesce(t1.pozivbr1,0),'00') || ' ' || "+            	
			    " UPPER(coalesce(t1.pozivbr2,'')) || ' ' || "+            	
            	" UPPER(coalesce(t1.ziro,'')) "+		    	                                                      				                                    		                                         	           
                " like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ) ";
	     	}	
                                                     
	    	// The account code must parse as a long. Otherwise the message is shown and the
	    	// handler returns with the dialog still open and parent.sql_where unchanged, though
	    	// sql_opis may already have been set above.
	    	if (  b_sifzir.isSelected() && w_sifzir.getText().trim().compareTo("") != 0) {
	    		long sifzir;
	    		try {
	    			sifzir = Long.parseLong(w_sifzir.getText().trim());
	    		}
	    		catch (NumberFormatException nfe) {
	    			poruka.setText(Fun.Convert("Neispravan \u017eiro"));
	    			return;
	    		}
	    		where1=where1+" and t1.sifzir= "+sifzir+" ";
	    		parent.sql_sifzir      =w_sifzir.getText().trim();
	    		parent.sql_zirovl      =Csifzir.getText().trim();	    		
	    	    // Only the part of the combo text before the first space is kept, so "1234 NAME"
	    	    // stores "1234". Text without a space is kept whole.
	    	    int isp=parent.sql_zirovl.indexOf(" ");
	    		if ( isp > 0)  parent.sql_zirovl=parent.sql_zirovl.substring(0,isp).trim();
	    	}
	    		
	    	// compareTo("") > 0 holds for any non-empty string. The text is sliced as characters
	    	// 0-1 day, 3-4 month and 6 onward year, then reassembled as yyyy-mm-dd for
	    	// java.sql.Date.valueOf. Text that does not fit throws IllegalArgumentException, which
	    	// ends the handler before parent.sql_where is set.
	    	if ( b_datum.isSelected()) {
	    		String ddd1=w_datum.getText().trim(); 
	    		if ( ddd1.compareTo("") > 0) {
	    			String dday=ddd1.substring(0,2);
	    	        String dmonth=ddd1.substring(3,5);
	    	        String dyear=ddd1.substring(6);
	    	        parent.sql_datum      =ddd1;
	    	        where1=where1+" and t1.sysdat = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";	    			
	    		}
	    	}
	    	
	    	// Lower bound of the range on datdvo, inclusive. It uses the same slicing as the
	    	// exact-date filter and can be combined with it.
	    	if ( b_oddatum.isSelected()) {
	    		String ddd1=w_oddatum.getText().trim(); 
	    		if ( ddd1.compareTo("") > 0) {
	    			String dday=ddd1.substring(0,2);
	    	        String dmonth=ddd1.substring(3,5);
	    	        String dyear=ddd1.substring(6);
	    	        parent.sql_datumod      =ddd1;		    			
	    	        where1=where1+" and datdvo >= '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";	    			
	    		}
	    	}
	    		
	    	// Upper bound of the range on datdvo, also inclusive; if it precedes the lower bound,
	    	// the combined condition matches nothing.
	    	if ( b_dodatum.isSelected()) {
	    		String ddd1=w_dodatum.getText().trim(); 
	    		if ( ddd1.compareTo("") > 0) {
	    			String dday=ddd1.substring(0,2);
	    	        String dmonth=ddd1.substring(3,5);
	    	        String dyear=ddd1.substring(6);		    	        
	    	        parent.sql_datumdo      =ddd1;		    			
	    	        where1=where1+" and datdvo <= '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";	    			
	    		}
	    	}
	    	
   			// The condition is stored only after every enabled filter has been checked, and before
   			// pomrefresh(), so the refresh sees the new values. The connection is closed and the
   			// frame disposed only after that.
   			parent.sql_where      =where1;		    			    			    	    				
	    	poruka.setText(" ");
	    	parent.pomrefresh();
			try {			     				     	  
				con.close();				    	          
		    }
		    catch (Exception sqle){				         	           	  
		     	sqle.printStackTrace();			        	    
		     	System.out.println(sqle.getMessage());			         
		    }				     
			frame.setVisible(false);	    
		    frame.dispose();	 
		}           		           	 		         		          
	   });		    

	    // Clear closes the frame without changing any field of the parent or closing the
	    // connection.
	    wcancel.addActionListener(new ActionListener(){
		     public void actionPerformed(ActionEvent e){
		    	 frame.setVisible(false);
		    	 frame.dispose();		    		
		     }           		               	 		         		          
		});		    
	    
	    // Fun.run receives a one-element array holding the help PDF path; any exception is only
	    // printed.
	    whelp.addActionListener(new ActionListener(){
		     public void actionPerformed(ActionEvent event){
		    	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
		    	try {
		    		Fun.run(ppp);
		    	}
		    	catch (Exception e) {
		    		e.printStackTrace();
		    	}		    		
		    }           		               	 		         		          
      });				    
		
		// The button row is a horizontal box holding Ok and the help button.
		p.add(wok);
		p.add(whelp);
	    
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

	    JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);        
        contentPane.add(p);
		
	    setContentPane (contentPane); 
		// Centring runs after the content is set, so it works on the final layout rather than the
		// earlier setLocation.
		Fun.center(this);
	} // Konstruktor	


 /**
  * Required by ActionListener but empty; every button uses its own anonymous listener.
  */
 public void actionPerformed(ActionEvent e) {		     
	}
 
 /**
  * With two parameters this is not a JVM entry point, so it must be called by the parent. parent
  * is assigned after construction and before setVisible, so it is set before any button can be
  * pressed.
  */
 public static void main(String[] args, Li03p03 prnt) {
	  try {
	    Li03p03_1 frame = new Li03p03_1(args);		    
		frame.parent = prnt;
	    frame.setVisible(true);
	  } catch (Exception e) {
	    e.printStackTrace();
	    System.out.println("Error in main");
	  }
	} // main
		
}

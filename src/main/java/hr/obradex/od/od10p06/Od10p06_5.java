/*
 * Shows a small filter dialog for the Od10p06 window with a date range, a worker code range and a
 * partner code range, each pre-filled with defaults. The constructor reads settings through
 * IniXml, builds the fields and their combos, lays them out by name with XmFormLayout and shows
 * the frame. Pressing Ok turns the inputs into an SQL condition fragment starting with " and " on
 * t1.datum, t1.sifrad and t1.sifpart. It stores that fragment in the parent's sql_where, calls
 * parent.pomrefresh() and closes the dialog. Bad date text instead shows a message and leaves the
 * dialog open.
 */
package hr.obradex.od.od10p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od10p06_5 extends MyJFrame {
	
	String w_prghelp = "Od10p06_5";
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
    JFrame frame;
    Od10p06 parent;
    /**
     * These "0" and "" defaults are always overwritten from args[0] to args[6] in the constructor,
     * and GetParams returns them in the same order.
     */
    String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste  = "0";
    String p_trgovina = "0";
    String p_godina   = "0";
    String p_status   = "0"; 
    String p_operater = "";
	/**
	 * Hold the last date text read by Ok and its day, month and year pieces. novi_datum holds the
	 * last date rebuilt as yyyy-MM-dd.
	 */
	public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    JLabel poruka;
	Tradniko_Combo Codsifrad;
  	Tradniko_Combo Cdosifrad;
  	public Tpartner_Combo Codsifpart;
  	public Tpartner_Combo Cdosifpart;
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	JFormattedTextField w_odsifrad;
	JFormattedTextField w_dosifrad;
	JFormattedTextField w_odsifpart;
	JFormattedTextField w_dosifpart;
	
	
    // konstruktor
    public Od10p06_5(String[] args,Od10p06 prnt) {
        super.setTitle("Filtriranje");
        frame=this;
        parent=prnt;
        // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException before
        // any control is built.
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste  = args[2];
        p_trgovina = args[3];
        p_godina   = args[4]; 
        p_status   = args[5]; 
	    p_operater = args[6];

    	// A failed load is only printed, and the lookups below still run.
    	try {
    		 IniXml.IniXml();
         } catch (Exception ep) {ep.printStackTrace();}
   	  		
        // Each missing key falls back to "N/A". dateFormat falls back to dd/MM/yyyy and is used by
        // both date fields to show and parse their value.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");				

		this.addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e)
    		{
    		}
    	 });        
        
        // Neither pattern groups digits, so 1234 shows as "1234" rather than "1,234". That keeps
        // getText parseable by numberText.
        DecimalFormat f_sifrad  = new DecimalFormat("###0");
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
	  	w_oddatum = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	  	w_oddatum.setValue (new Date ());
	  	w_dodatum = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	  	w_dodatum.setValue (new Date ());
	  	w_odsifrad = new JFormattedTextField (f_sifrad);
	  	w_dosifrad = new JFormattedTextField (f_sifrad);
	  	w_odsifpart = new JFormattedTextField (f_sifpart);
	  	w_dosifpart = new JFormattedTextField (f_sifpart);
	  	// Each combo is built around its code field and the company code p_poduzece.
	  	Codsifrad  = new Tradniko_Combo(w_odsifrad,15,p_poduzece);
	  	Cdosifrad  = new Tradniko_Combo(w_dosifrad,15,p_poduzece);
	  	Codsifpart = new Tpartner_Combo(w_odsifpart,15,p_poduzece);
	  	Cdosifpart = new Tpartner_Combo(w_dosifpart,15,p_poduzece);
	  	// The defaults cover every four-digit worker code and every six-digit partner code.
	  	// Pressing Ok without changes therefore narrows the rows only by date.
	  	w_odsifrad.setValue(new Integer(0));
	  	w_dosifrad.setValue(new Integer(9999));
	  	w_odsifpart.setValue(new Integer(0));
	  	w_dosifpart.setValue(new Integer(999999));
	  	
	  	
	    JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
	    JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
	    JLabel l_odsifpart = new JLabel(Fun.Convert("Od partnera"));
	    JLabel l_dosifpart = new JLabel(Fun.Convert("Do partnera"));
	    JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
	    JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));
	
	    w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
	    w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
	    w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
	    w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
	    w_odsifpart.setToolTipText(Fun.Convert("Od partnera"));
	    w_dosifpart.setToolTipText(Fun.Convert("Do partnera"));

	    w_oddatum.setColumns(6 );
	    w_dodatum.setColumns(6 );
	    w_odsifrad.setColumns( 4 );
	    w_dosifrad.setColumns(4);
	    w_odsifpart.setColumns(5);
	    w_dosifpart.setColumns(5);
	  
	    // The padded blank text reserves width for the label, which later shows the date error and
	    // is blanked after a successful Ok.
	    poruka = new JLabel("                                       ");
      	poruka.setHorizontalAlignment(SwingConstants.CENTER);
      	poruka.setForeground(Color.green.darker());
      	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      	JPanel por = new JPanel();
      	por.setLayout(new GridLayout());
      	por.add(poruka);
      	por.setPreferredSize(new Dimension(490,20));
	  	
	  	
	  	JButton wstampa 		= new JButton(Fun.Convert("Ok"));
	  	JButton wizlaz 		= new JButton(Fun.Convert("Izlaz"));
	  	JButton whelp 	= new JButton(Fun.Convert("Pomoć"));
		
	  	  whelp.setMnemonic(KeyEvent.VK_P);
	  	  wizlaz.setMnemonic(KeyEvent.VK_I);
	  	  wstampa.setMnemonic(KeyEvent.VK_O);
	// layout
        JPanel textControlsPane = new JPanel();
        
      	// Each constraint names components by the keys passed to add below, so renaming a key
      	// means renaming it in both places. Rows start 20 px from the top and sit 15 px apart.
      	// Code fields share w_oddatum's left edge, and combos sit 20 px right of w_oddatum. Izlaz
      	// is centred 8 px above the bottom, with Ok 4 px to its left, help 4 px to its right and
      	// the message panel 4 px above.
      	String [] constraints = { "l_oddatum.top=form.top+20",
				"l_oddatum.left=form.left+20", 
			    "w_oddatum.top=l_oddatum.top",
			    "w_oddatum.left=l_oddatum.right+30",
			    
			    "l_dodatum.top=l_oddatum.bottom+15",
				"l_dodatum.left=form.left+20", 
			    "w_dodatum.top=l_dodatum.top",
			    "w_dodatum.left=w_oddatum.left",
			    
			    "l_odsifrad.top=l_dodatum.bottom+15",
			    "l_odsifrad.left=form.left+20",
				"w_odsifrad.top=l_odsifrad.top",
				"w_odsifrad.left=w_oddatum.left",
				"Codsifrad.top=l_odsifrad.top",
				"Codsifrad.left=w_oddatum.right+20",
				
				"l_dosifrad.top=l_odsifrad.bottom+15",
				"l_dosifrad.left=form.left+20", 
				"w_dosifrad.top=l_dosifrad.top",
				"w_dosifrad.left=w_dodatum.left",
				"Cdosifrad.top=l_dosifrad.top",
				"Cdosifrad.left=w_oddatum.right+20",
				
				"l_odsifpart.top=l_dosifrad.bottom+15",
				"l_odsifpart.left=form.left+20",
				"w_odsifpart.top=l_odsifpart.top",
				"w_odsifpart.left=w_oddatum.left",
				"Codsifpart.top=l_odsifpart.top",
				"Codsifpart.left=w_oddatum.right+20",
				
				"l_dosifpart.top=l_odsifpart.bottom+15",
				"l_dosifpart.left=form.left+20",
				"w_dosifpart.top=l_dosifpart.top",
				"w_dosifpart.left=w_oddatum.left",
				"Cdosifpart.top=l_dosifpart.top",
				"Cdosifpart.left=w_oddatum.right+20",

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

      	// Each key here must match a name used in constraints for XmFormLayout to place the
      	// component.
      	textControlsPane.add("l_oddatum",l_oddatum);
      	textControlsPane.add("w_oddatum",w_oddatum);
      	textControlsPane.add("l_dodatum",l_dodatum);
      	textControlsPane.add("w_dodatum",w_dodatum);
      	textControlsPane.add("l_odsifrad",l_odsifrad);
      	textControlsPane.add("w_odsifrad",w_odsifrad);
      	textControlsPane.add("Codsifrad",Codsifrad);
      	textControlsPane.add("l_dosifrad",l_dosifrad);
      	textControlsPane.add("w_dosifrad",w_dosifrad);
      	textControlsPane.add("Cdosifrad",Cdosifrad);
      	
      	textControlsPane.add("l_odsifpart",l_odsifpart);
      	textControlsPane.add("w_odsifpart",w_odsifpart);
      	textControlsPane.add("Codsifpart",Codsifpart);
      	textControlsPane.add("l_dosifpart",l_dosifpart);
      	textControlsPane.add("w_dosifpart",w_dosifpart);
      	textControlsPane.add("Cdosifpart",Cdosifpart);
      	
      	textControlsPane.add("por",por);
      	textControlsPane.add("wstampa",wstampa);
      	textControlsPane.add("wizlaz",wizlaz);
      	textControlsPane.add("whelp",whelp);
        
    	wstampa.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
    	    	try {
    	    	String filter = "";
    	    	try{
  	    		ddd = w_oddatum.getText();
     			// The fixed positions expect two digits of day, a separator, two digits of month,
     			// a separator and then the year, as in dd/MM/yyyy. Shorter text throws
     			// StringIndexOutOfBoundsException, which is handled like a non-digit part.
     			dday = ddd.substring(0,2);
    			dmonth = ddd.substring(3,5);
    			dyear = ddd.substring(6);
     			// Reorders the parts into yyyy-MM-dd for the SQL literal, e.g. "05/03/2024"
     			// becomes "2024-03-05"; each part must be all digits or the user is warned and no
     			// filter is applied.
     			novi_datum = digitsOnly(dyear) + "-" + digitsOnly(dmonth) + "-" + digitsOnly(dday);
    			// For "05/03/2024" and "31/03/2024", the two appends give " and t1.datum between
    			// '2024-03-05'  and '2024-03-31' ".
    			filter += " and t1.datum between '"+novi_datum+"' ";
    	    	ddd = w_dodatum.getText();
    			dday = ddd.substring(0,2);
    			dmonth = ddd.substring(3,5);
    			dyear = ddd.substring(6);
     			novi_datum = digitsOnly(dyear) + "-" + digitsOnly(dmonth) + "-" + digitsOnly(dday);
    			filter += " and '"+novi_datum+"' ";
    	    	}catch (Exception sqlf) {
    		  		// This resets the filter and returns early, so the parent is not touched and
    		  		// the dialog stays open showing the message.
    		  		filter = "";
    		  		poruka.setText(Fun.Convert("Neispravan datum"));
    		  		return;
    	    	}
    	    	// These appends run after the date block has been read successfully.
    	    	filter += " and t1.sifrad between "+numberText(w_odsifrad)+" ";
    	    	filter += " and  "+numberText(w_dosifrad)+" ";
    	    	// numberText throws NumberFormatException for empty or non-numeric codes. That
    	    	// goes to the outer catch, which only prints it, so the parent is not updated and
    	    	// the dialog stays open with no message.
    	    	filter += " and t1.sifpart between "+numberText(w_odsifpart)+" ";
   	    		filter += " and  "+numberText(w_dosifpart)+" ";
                // Without a parent the built filter is dropped. sql_where is set before pomrefresh
                // so the refresh sees the new condition.
                if (parent != null) {
                	parent.sql_where=filter;
                	parent.pomrefresh();
                }				
    	    	setVisible(false);
            	dispose();
             	// This clears any earlier error text once the dialog has been closed.
             	poruka.setText(Fun.Convert(" ")); 
                }  catch (Exception ex) {ex.printStackTrace();}
            }
          });     
    	  
    	
    	// Izlaz closes the dialog and leaves the parent's sql_where as it was.
    	wizlaz.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
            	setVisible(false);
            	dispose();
            }
          });     
    	
    	whelp.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent event) {
    			String [] ppp = new String[1];
    			// The help file is always named after w_prghelp, for example "/help/Od10p06_5.pdf"
    			// when helpDirectory is "/help". It becomes "N/A/Od10p06_5.pdf" when the setting
    			// is missing.
    			ppp[0] = helpDirectory + "/" + w_prghelp+ ".pdf";
    		    try {
    		    	Fun.run(ppp);
    		    } 
    	    	catch (Exception e){e.printStackTrace();} 
    		}
    		
          });     
        
      	setContentPane(textControlsPane);
        // The 520 px width leaves room for the 490 px message panel.
        setSize(520, 290);
        Fun.center(this);
        setVisible(true);

    }
    
    
    
    /**
     * Returns s unchanged when it is one or more ASCII-style digits. For null, empty or any other
     * character it throws NumberFormatException, which Ok's inner catch reports as a bad date.
     */
    private static String digitsOnly(String s) {
    	if (s == null || !s.matches("\\d+")) {
    		throw new NumberFormatException(s);
    	}
    	return s;
    }

    /**
     * Trims the field text and parses it as a long to normalise it, so " 0042 " becomes "42".
     * Empty text, signs with no digits or values beyond the long range throw
     * NumberFormatException.
     */
    private static String numberText(JFormattedTextField field) {
    	return Long.toString(Long.parseLong(field.getText().trim()));
    }

    /**
     * Returns a 13-element array in which only the first seven slots carry the constructor's
     * values, and the remaining six stay "".
     */
    public String[] GetParams() throws Exception
    {
    	String[] par={"0","0","0","0","0","0","","","","","","",""};    	
    	par[0]=p_poduzece;
    	par[1]=p_nivo;
    	par[2]=p_skladiste;
    	par[3]=p_trgovina;
    	par[4]=p_godina;
    	par[5]=p_status;
    	par[6]=p_operater;
    	return par;
    }
    
    
    /**
     * This two-argument main is not a JVM entry point and must be called directly. The constructor
     * already makes the frame visible, so the extra setVisible call changes nothing.
     */
    public static void main(String[] args,Od10p06 prnt) {
        Od10p06_5 m=new Od10p06_5(args,prnt);
        m.setVisible(true);
    }
}

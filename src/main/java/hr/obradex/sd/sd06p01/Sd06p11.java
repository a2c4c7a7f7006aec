/*
 * Builds a small Swing form that collects a date range and a sort choice, then hands them,
 * together with the seven startup arguments, to Sd06p11_1 as one ten-element string array. The
 * constructor does all the work: it copies args, loads options through IniXml, builds the widgets,
 * places them with XmFormLayout constraint strings, wires the three buttons and shows the frame.
 * The start date defaults to the first day of the current year and the end date to now. The sort
 * text chosen in the combo is turned into a column list only when the print button is pressed.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button instead gets its own anonymous listener
 * inside the constructor.
 */
public class Sd06p11 extends MyJFrame   implements  ActionListener{
	
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/Sd06p11.pdf".
	 */
	String w_prghelp          ="Sd06p11";
	String helpDirectory      ="";  
	/**
	 * These configuration values are read once in the constructor with "N/A" as the fallback,
	 * while dateFormat falls back to dd/MM/yyyy.
	 */
	String databaseDirectory  ="";
	String sNameOfPdf         ="";
	String acrobatpath        ="";
	String pdfDirectory       ="";
	String dbDriver           ="";
	String dbUrl              ="";
	String dbUser             ="";
	String dbPassword         ="";
	String dateFormat         ="";
	
	/**
	 * Kept so the anonymous listeners can pass this window as the parent of error dialogs, where
	 * "this" would mean the listener itself.
	 */
	JFrame frame;
	
	// ulazni parametri 
	String p_poduzece   ="0"; 
	/**
	 * The defaults here are always overwritten from args[0] to args[6], so the constructor needs
	 * at least seven arguments or it throws ArrayIndexOutOfBoundsException.
	 */
	String p_nivo       ="0";
	String p_skladiste  ="0";	
	String p_trgovina   ="0";
	String p_godina     ="0";
	String p_status     ="0";	
	String p_operater   ="" ;
	
	/**
	 * Status label held inside panel por; the print handler resets it to a single space after
	 * launching.
	 */
	JLabel  poruka;
	
	JComboBox   sortCombo;
	/**
	 * Both date fields parse and format through a SimpleDateFormat built from dateFormat, so
	 * getValue returns a java.util.Date that the print handler casts directly.
	 */
	JFormattedTextField w_datumod;	
	JFormattedTextField w_datumdo;

	public Sd06p11(String[] args) {
		
		// super
        super.setTitle("Listanje temeljnica za interval");
        frame = this;

        // The positions in args fix the positions in par later: index 0 here becomes par[0], and
        // so on up to index 6.
        p_poduzece  =args[0];
        p_nivo      =args[1];
        p_skladiste =args[2];        
        p_trgovina  =args[3];
        p_godina    =args[4];
        p_status    =args[5];            
        p_operater  =args[6];

        // hvatanje konfiguracije
		try {
		   // A failed config load is only printed and construction continues with whatever
		   // IniXml.opcije then holds.
		   IniXml.IniXml();
		} catch (Exception ep) {
		    ep.printStackTrace();
		}

	    helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
		dateFormat        = IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy");
        
		// jFrame listener        
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });

    	// The fields must exist with their formatter before setValue is called below.
    	w_datumod   = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    	w_datumdo   = new JFormattedTextField(new SimpleDateFormat (dateFormat));

    	sortCombo = new JComboBox();
	    	sortCombo.addItem(Fun.Convert("Datum, Broj temeljnice, Simbol"));
	    	sortCombo.addItem(Fun.Convert("Broj temeljnice, Simbol"));
	    	sortCombo.addItem(Fun.Convert("Simbol, Broj temeljnice"));    	

	    // od datuma: prvi dan tekuce godine
    	w_datumdo.setValue(new java.util.Date());
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((java.util.Date)w_datumdo.getValue());
        // Setting the day to 1 and the month to 0 (January) keeps the year and time of day, so a
        // date anywhere in the year becomes the first of January of that year.
        dod.set(Calendar.DATE,1);
        dod.set(Calendar.MONTH,0);
        java.util.Date  odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());

    	w_datumod.setValue(odset);            	
    	
        JLabel    l_datumod   = new JLabel(Fun.Convert("Od datuma"));
        JLabel    l_datumdo   = new JLabel(Fun.Convert("Do datuma"));
        JLabel    l_sort      = new JLabel(Fun.Convert("Sort"));

        l_datumod.setLabelFor(w_datumod);   
        l_datumdo.setLabelFor(w_datumdo);   
        l_sort.setLabelFor(sortCombo);   
        
        w_datumod  .setToolTipText(Fun.Convert("Od datuma knji`enja"));        
        w_datumdo  .setToolTipText(Fun.Convert("Do datuma knji`enja"));        
        sortCombo  .setToolTipText(Fun.Convert("Sort podataka na listi"));        
        w_datumod.setColumns(6);      	        
        w_datumdo.setColumns(6);
		
		// The run of spaces gives the label a starting width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        // The 360-pixel width fits inside the 380-pixel frame set at the end of the constructor.
        por.setPreferredSize(new Dimension(360,20));
		    
        JButton wstampa   = new JButton(Fun.Convert("\u0160tampa"));
	    JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp     = new JButton(Fun.Convert("Pomo\u0107"));

	    whelp   .setMnemonic(KeyEvent.VK_P);
	    wizlaz  .setMnemonic(KeyEvent.VK_I);
	    wstampa .setMnemonic(KeyEvent.VK_T);

		// layout
	    JPanel textControlsPane = new JPanel();
        // Each string ties one edge or centre of a component to another with a pixel offset; the
        // names are the same keys passed to textControlsPane.add below. wizlaz is anchored at the
        // bottom centre and the other two buttons are placed relative to it, so moving wizlaz
        // moves the whole button row.
        String[] constraints = {
                "l_datumod.top=form.top+20",
                "l_datumod.right=w_datumod.left-8",
                "w_datumod.vcenter=l_datumod.vcenter",                
                "w_datumod.right=form.hcenter-20",
                
                "l_datumdo.vcenter=l_datumod.vcenter",                
                "l_datumdo.left=form.hcenter+20",
                "w_datumdo.vcenter=l_datumdo.vcenter",                
                "w_datumdo.left=l_datumdo.right+8",

                "l_sort.top=l_datumod.bottom+12",
                "l_sort.left=l_datumod.left",
                "sortCombo.vcenter=l_sort.vcenter",                
                "sortCombo.left=w_datumod.left",
                "sortCombo.right=w_datumdo.right",
                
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
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_sort", l_sort);
        textControlsPane.add("sortCombo", sortCombo);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        
        // akcije
        
		wstampa.addActionListener(new ActionListener(){

		// Collects parameters and starts the listing program; it runs on the event thread, so any
		// work done in the Sd06p11_1 constructor blocks the form until that work finishes.
		public void actionPerformed(ActionEvent e){

           // parametri            
            String [] par = {"0","0","0","0","0","0","0","","",""};  
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            // The try covers date formatting and the launch; a BMException is shown in a dialog,
            // and any other exception is only printed.
            try {
	            par[6]=p_operater;
	            par[7]=Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
	            par[8]=Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);
	            // This is the default, so par[9] keeps a usable ordering even if no combo text
	            // matches below.
	            par[9]="t1.datumk, t1.temelj, t1.si";

	            String ssort = "";
	            try {
	            	// If reading the selection fails, ssort stays empty, matches no branch, and
	            	// the default above is kept.
	            	ssort = sortCombo.getModel().getSelectedItem().toString();
	            } catch (Exception  e1) {
	            }

	            // The comparison uses the same converted text that was added to the combo, so only
	            // an exact match switches the ordering. For example, choosing "Simbol, Broj
	            // temeljnice" gives par[9] = "t1.si, t1.temelj, t1.datumk".
	            if (ssort.compareTo(Fun.Convert("Datum, Broj temeljnice, Simbol")) ==0) {
	            	par[9]="t1.datumk, t1.temelj, t1.si";
	            }
	            
	            if (ssort.compareTo(Fun.Convert("Broj temeljnice, Simbol")) ==0) {
	            	par[9]="t1.temelj, t1.si, t1.datumk";
	            }

	            if (ssort.compareTo(Fun.Convert("Simbol, Broj temeljnice")) ==0) {
	            	par[9]="t1.si, t1.temelj, t1.datumk";
	            }
	            
	            // instanca programa
	            Sd06p11_1 myprg =new Sd06p11_1(par);
		    	try {
		    		myprg.wait(100);
		    	} catch(Exception e1) {
		    	}				    
	            // The status line is cleared whether or not the launched program produced
	            // anything.
	            poruka.setText(Fun.Convert(" "));			    				    
	        } catch (BMException ep) {
	           Fun.ErrDialog(frame,ep.getMessage());
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }	
		}	
		});

        wizlaz.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
    	    // Exit only hides and disposes this frame; it does not end the JVM.
    	    setVisible(false);
    		dispose();
		}
		});

        whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event){
           // The help path is built at click time from the configured directory and w_prghelp.
           String ppp[] ={helpDirectory+"/"+w_prghelp+".pdf"};
           try {
		       Fun.run(ppp);		
		   } catch (Exception e) {
		       e.printStackTrace();
		   }
		}
		});

	    setContentPane(textControlsPane);
	    setSize(380, 190);
	    Fun.center(this);
	    setVisible(true); 			
		
		
		
		
		
		
	}
	
	

	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Started directly, args must carry the seven values the constructor reads by position.
	 */
	public static void main(String[] args) {
        Sd06p11 m =  new Sd06p11(args);
        m.show();
	}

}

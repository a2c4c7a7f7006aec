/*
 * Builds and shows a Swing form where the user picks a range of investment codes and a date range,
 * then hands them to Iu06p01_1 for printing. The constructor reads seven context values from the
 * argument array, loads settings through IniXml, opens a connection and lays out the fields by
 * name with XmFormLayout. The print button copies the context values and the current field text
 * into an 18-slot string array. main builds one instance and calls main_1 on it, which reloads the
 * settings and builds and shows a second instance as the visible window.
 */
package hr.obradex.iu.iu06p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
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
import java.sql.Connection;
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
import javax.swing.SwingConstants;

/**
 * Report parameter window; the p_ fields hold the context passed in args, and the w_ fields hold
 * the user's choices that the print button reads.
 */
public class Iu06p01 extends MyJFrame implements ActionListener {

	public String w_prghelp =  "Iu06p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con ;
	public String naziv_cjenika="Pregled_izv_fin_";
	/**
	 * Static, so every instance shares it; each constructor and main_1 overwrite it with the
	 * dateFormat setting, and the date fields use the value current when they are created.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
	protected JLabel poruka ;
	public String werrmsg=" ";		
	public    I_Tinvest_Combo           Cinvest ;
	public    I_Tinvest_Combo           Cinvestdo ;
	public JFormattedTextField w_sifrai  ;
	public JFormattedTextField w_sifraido  ;
	public JFormattedTextField w_datumod  ;
	public JFormattedTextField w_datumdo  ;

/**
 * Expects at least seven arguments in this order: company, level, warehouse, shop, year, status
 * and operator. A shorter array throws ArrayIndexOutOfBoundsException before any component exists.
 */
public Iu06p01 (String[] args) {
		 

		setTitle("Pregled izvora financiranja");
  	    try {
  	    	hr.obradex.util.IniXml.IniXml();
  	    	} 
		catch (Exception ep){ep.printStackTrace();}
  	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
   		p_poduzece=args[0];
  	   p_nivo=args[1];
  	   p_skladiste=args[2];
  	   p_trgovina=args[3];
  	   p_godina=args[4];       
  	   p_status=args[5];     
  	   p_operater=args[6];
  	   
	    // Settings are loaded a second time here. A failed load is only printed, so the lookups
	    // below then depend on whatever IniXml.opcije already holds, with "N/A" or the default
	    // date pattern for missing keys.
	    try {
	    	hr.obradex.util.IniXml.IniXml();
		} 
		catch (Exception ep){ep.printStackTrace();}
	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
 	    // With pdfDirectory set to D, the name becomes D followed by "Pregled_izv_fin_.pdf"; no
 	    // separator is inserted, so the setting must end with one.
 	    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
 	    
		con = IniXml.getConnection();

  		// This pattern has no grouping, so codes show as plain digits; one format instance is
  		// shared by both code fields.
  		DecimalFormat f_sifrai = new DecimalFormat("#######0");
	    w_sifrai = new JFormattedTextField (f_sifrai);
        // The range defaults to 1 through 999999, so an untouched form covers every code up to six
        // digits.
        w_sifrai.setValue(new Integer(1));
  		w_sifrai.setHorizontalAlignment(SwingConstants.RIGHT);
  		JLabel l_sifrai = new JLabel ("Šifra investicije ");	
        w_sifrai.setColumns(5);		
		// Each combo gets its code field, a width of 15 and the company, so the from and to
		// selections are tied to their own fields.
		Cinvest = new I_Tinvest_Combo(w_sifrai,15,p_poduzece);
		Cinvest.setToolTipText(Fun.Convert("Izaberi investiciju"));

  		w_sifraido = new JFormattedTextField (f_sifrai);
        w_sifraido.setValue(new Integer(999999));
  		w_sifraido.setHorizontalAlignment(SwingConstants.RIGHT);
  		JLabel l_sifraido = new JLabel ("Do");	
        w_sifraido.setColumns(5);		
		Cinvestdo = new I_Tinvest_Combo(w_sifraido,15,p_poduzece);
		Cinvestdo.setToolTipText(Fun.Convert("Izaberi investiciju do koje listamo"));

    	// Both date fields start at today; the start field is then moved back to the beginning of
    	// the working year just below.
    	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));		
        w_datumod.setValue(new Date());
  		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
  		JLabel l_datumod = new JLabel (Fun.Convert("Od datuma"));
  		w_datumod.setColumns(6);
   	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));		
        w_datumdo.setValue(new Date());
  		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));	
  		JLabel l_datumdo = new JLabel (Fun.Convert("Do "));
  		w_datumdo.setColumns(6);
      
  		// start date defaults to 1 January of the working year
  		GregorianCalendar dod = new GregorianCalendar();
  		dod.setTime((Date) w_datumdo.getValue());
  	    dod.set(Calendar.DAY_OF_MONTH, 1);
    	dod.set(Calendar.MONTH, 0);
	    // The year comes from args[4]. A non-numeric value throws NumberFormatException out of the
	    // constructor, so the window is never built.
	    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	    Date odset = new Date();
	    // The computed calendar time is copied into a Date because the field holds a Date value.
	    // Only day, month and year are reset, so the time of day stays as it was.
	    odset.setTime(dod.getTimeInMillis());
	    w_datumod.setValue(odset);
  		
         /* *** svi ekrani : posljednji redak ************************************/
  	    poruka = new JLabel("    ");
  	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
  	    poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  	    JPanel por = new JPanel();
  	    por.setLayout(new GridLayout());
	    por.add (poruka);
  	    // A bottom line for red messages; the print handler resets it to blank text.
  	    por.setPreferredSize(new Dimension(590, 20));

  	    /* *** svi ekrani : buttons ************************************/		 
		
	    JButton wcancel= new cancel_button();
 		wcancel.setMnemonic(KeyEvent.VK_C);
		wcancel.setBorderPainted(false);
 	    wcancel.setToolTipText("Očisti ekran !");
		wcancel.setFocusPainted(true);

		JButton whelp= new help_button();
    
	    whelp.setMnemonic(KeyEvent.VK_H);
	    whelp.setBorderPainted(false);
	    whelp.setToolTipText("Pomoć");
     	whelp.setFocusPainted(true);

		JButton wstampa1= new stampa3_button();
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.setBorderPainted(false);
		wstampa1.setToolTipText("Štampa!");
		wstampa1.setFocusPainted(true);
		 
		JButton wstampa2= new stampa2_button();
		wstampa2.setMnemonic(KeyEvent.VK_T);
		wstampa2.setBorderPainted(false);
		wstampa2.setToolTipText("Štampa SA ČITANJEM STARE INVENTURE !");
		wstampa2.setFocusPainted(true);

		JButton wizlaz= new izlaz_button();
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wizlaz.setBorderPainted(false);
	    wizlaz.setToolTipText("Izlaz !");
		wizlaz.setFocusPainted(true);
		
		// Fills slots 0 to 10 of the array and leaves the remaining slots empty. Slot 6 ends up
		// holding the operator, because the assignment inside the try replaces the literal set
		// just before it.
		wstampa1.addActionListener(
				new ActionListener() { public void actionPerformed(ActionEvent e) {		
					String[] par={"","","","","","","","","","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp37p01_2";
					try {				  
						par[6] = p_operater;
						// getText passes the text as displayed, not the committed value. For the
						// defaults this is "1" and "999999", and the dates arrive as strings in
						// the configured pattern rather than as Date objects.
						par[7] = w_sifrai.getText();
						par[8] = w_sifraido.getText();
						par[9] = w_datumod.getText();
						par[10] = w_datumdo.getText();
						// Any exception from building the report is only printed. The message line
						// is reset only when Iu06p01_1 returns normally.
						new Iu06p01_1(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));
			  	    } 
		  	    	catch (Exception ep){ep.printStackTrace(); }

				} 
		}
				);
		wstampa2.addActionListener(
				new ActionListener() { public void actionPerformed(ActionEvent e) {		
					   String[] par={"","","","","","","","","","","","","","","","","",""};
						par[0] = p_poduzece;
					  	par[1] = p_nivo;
				  	    par[2] = p_skladiste;
 				  	    par[3] = p_trgovina;
 				  	    par[4] = p_godina;
 				  	    par[5] = p_status;
					    par[6] = "Mp37p01_2";
					    
					    
				  	    try {				  
				  	    	par[6] = p_operater;
 				  	    
	 				    	poruka.setForeground(Color.red);
				 			poruka.setText(Fun.Convert("   "));

				  	    } 
				  	    catch (Exception ep){ep.printStackTrace(); }
				  	    
				  	    
				  	}}
				
				);

		wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
  		}});

		
		// Hides and disposes only this window; the process is not ended here.
		wizlaz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			
  	    	setVisible(false);
  	    	dispose();
	    	
  		 }});

		whelp.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent event) { 
			// The path is helpDirectory, a slash and "Iu06p01.pdf", passed to Fun.run as a
			// one-element array; failures are only printed.
			String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		  	try{ Fun.run(ppp);}
			catch (Exception  e){e.printStackTrace();
			}
 		}});
		
	     /* *** final step : set panes ******************************************/
		JPanel textControlsPane = new JPanel();
 		String[] constraints;


 		// Each rule ties an edge of a named component to the form or to another component by a
 		// pixel offset. The names must match the keys used in add below, and a rule can refer only
 		// to components that are added.
 		constraints = new String[] {

 		// ---lijevo
		// SK
 		 "l_sifrai.top=form.top+40",
 		 "l_sifrai.left=form.left+20",
 		 "w_sifrai.top=l_sifrai.top",
 		 "w_sifrai.left=l_sifrai.right+20",
 		 "Cinvest.top=l_sifrai.top",
 		 "Cinvest.left=w_sifrai.right+10",
  		 "Cinvest.right=Cinvest.left+200",
  		 
  		// SK DO
  		 "l_sifraido.top=form.top+40",
  		 "l_sifraido.left=Cinvest.right+30",
  		 "w_sifraido.top=l_sifraido.top",
  		 "w_sifraido.left=l_sifraido.right+30",
  		 "Cinvestdo.top=l_sifraido.top",
  		 "Cinvestdo.left=w_sifraido.right+10",
   		 "Cinvestdo.right=Cinvestdo.left+200",
   		// Datum OD
  		 "l_datumod.top=l_sifrai.bottom+15",
  		 "l_datumod.left=form.left+20",
   		 "w_datumod.top=l_datumod.top",
   		 "w_datumod.left=w_sifrai.left",
  		 "l_datumdo.top=w_datumod.top",
  		 "l_datumdo.left=w_datumod.right+20",
  		 "w_datumdo.top=w_datumod.top",
  		 "w_datumdo.left=l_datumdo.right+20",
 			 		
		 			// svi ekrani
            "por.bottom=wcancel.top-4",
 			"por.hcenter=form.hcenter",
 			 			 
            "wstampa1.bottom=form.bottom-8",
 		 	"wstampa1.left=form.left+200",

 			"wcancel.bottom=wstampa1.bottom",
            "wcancel.top=wstampa1.top",
 		 	"wcancel.left=wstampa1.right+10",
 		 		
            "wizlaz.bottom=wstampa1.bottom",
            "wizlaz.top=wstampa1.top",
            "wizlaz.left=wcancel.right+10",
 		 	 
            "whelp.bottom=wstampa1.bottom",
            "whelp.top=wstampa1.top",
            "whelp.left=wizlaz.right+10",
 		 	
 		 			
        };
        // setDebug(false) is passed to XmFormLayout before the layout is installed.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));    

		 		 			   	     	  		  		
		// svi ekrani
 	    textControlsPane.add("l_sifrai",l_sifrai);
	    textControlsPane.add("w_sifrai",w_sifrai);
 	    textControlsPane.add("Cinvest",Cinvest);
 	    textControlsPane.add("l_sifraido",l_sifraido);
 	    textControlsPane.add("w_sifraido",w_sifraido);
 	    textControlsPane.add("Cinvestdo",Cinvestdo);
 	    textControlsPane.add("l_datumod",l_datumod);
 	    textControlsPane.add("w_datumod",w_datumod);
 	    textControlsPane.add("l_datumdo",l_datumdo);
 	    textControlsPane.add("w_datumdo",w_datumdo); 	    
 	    textControlsPane.add("por",por);
 	    textControlsPane.add("wcancel",wcancel);
 	    textControlsPane.add("wizlaz",wizlaz);
 	    textControlsPane.add("whelp",whelp);
 	    textControlsPane.add("wstampa1",wstampa1);
 	    
        setContentPane(textControlsPane);	 

        
	}
  
	@Override
	public void actionPerformed(ActionEvent e) {	
	}

	/**
	 * Repeats the argument parsing and settings load on the instance it is called on, then builds
	 * a fresh Iu06p01 from the same arguments. That second instance becomes the displayed window
	 * at 800 by 300, centered by Fun.center.
	 */
	public void main_1(String args[]) {
			p_poduzece=args[0];
 		    p_nivo=args[1];
			p_skladiste=args[2];
			p_trgovina=args[3];
 			p_godina=args[4];
			p_status=args[5];
		    p_operater=args[6];
			try {
		    	hr.obradex.util.IniXml.IniXml();
			} 
			catch (Exception ep){ep.printStackTrace();}
			con = IniXml.getConnection();
		    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	 	    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

			 
		 //-----------------
		 frame = new Iu06p01(args);
		 // The windowClosing handler is empty, so what closing does depends on the frame's default
		 // close operation.
		 frame.addWindowListener(new WindowAdapter() {
		         public void windowClosing(WindowEvent e) {
		         }
		 });

		 frame.setSize(800, 300);        
		 Fun.center(frame);
		 frame.setVisible(true);
	}
	  
    /**
     * The instance built here only runs main_1. The window the user sees is the one main_1
     * creates, so the constructor runs twice per launch.
     */
    public static void main(String[] args) {		 
	    	Iu06p01 m=new Iu06p01(args);
	    	m.main_1(args);
	        }   
}

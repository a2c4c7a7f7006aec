/*
 * Opens a Swing window that takes seven startup arguments, reads folder and connection settings
 * through IniXml without opening any connection, and asks for a from/to brobrad range. The range
 * is entered through two formatted fields, each paired with a Tparmobr_ComboUg. Pressing Štampa
 * calls GetParams, which copies the arguments and the range into a twelve-slot string array and
 * rejects a zero bound with a BMException shown in an error dialog. A valid array is handed to a
 * new Ug12p23_1. Pomoć opens the program's PDF help and Izlaz disposes the window.
 */
package hr.obradex.ug.ug12p23;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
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
import javax.swing.SwingConstants;

public class Ug12p23 extends MyJFrame{
	
	String w_prghelp = "Ug12p23";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver    ="",
 	       dbUrl       ="",
 	       dbUser      ="",
 	       dbPassword  ="",
 	       dateFormat  ="";
    JFrame frame;
    // parametri programa
    String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste= "0";
    String p_trgovina = "0";
    String p_godina   = "0";
    String p_status   = "0";
    String p_operater = "";
    JLabel poruka;
    Tparmobr_ComboUg odCparmobr;
	Tparmobr_ComboUg doCparmobr;
    JFormattedTextField w_odbrobrad;
    JFormattedTextField w_dobrobrad;
   /**
    * Konstruktor programa
    * @param args
    */
    public Ug12p23(String[] args) {

        // args must hold at least seven entries, copied in order into p_poduzece through
        // p_operater; GetParams later passes them on unchanged.
        super.setTitle("Listanje IPP obrasca");
        frame=this;
        
// uzmi parametre
        p_poduzece = args[0] ;
        p_nivo     = args[1] ;
        p_skladiste= args[2] ;
        p_trgovina = args[3] ;
        p_godina   = args[4] ;
        p_status   = args[5] ;
        p_operater = args[6] ;
    	// A failure to load the settings is only printed; of the values read below, only
    	// helpDirectory is used later, to build the help path.
    	try {
    		IniXml.IniXml();
    	} catch (Exception ep) {
    		ep.printStackTrace();
    	} 
    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");;
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	
       this.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
           } // windowClosing
       }); // addWindowListener
 
    // MASKA ZA UNOS
        DecimalFormat brobrad = new DecimalFormat("#####0");
        w_odbrobrad = new JFormattedTextField (brobrad);
        w_dobrobrad = new JFormattedTextField (brobrad);
        odCparmobr = new Tparmobr_ComboUg (w_odbrobrad, 15,p_poduzece,p_godina);
		doCparmobr = new Tparmobr_ComboUg (w_dobrobrad, 15,p_poduzece,p_godina);
		// Both bounds start at 0, which GetParams rejects, so the user has to choose both numbers
		// before printing.
		w_odbrobrad.setValue (new Integer(0));
		w_dobrobrad.setValue (new Integer(0));
        JLabel l_odbrobrad = new JLabel("Od obrade");
        JLabel l_dobrobrad = new JLabel("Do obrade");
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
        w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));
        w_odbrobrad.setColumns(6);
        w_dobrobrad.setColumns(6);
        
    // PORUKA
        poruka = new JLabel ("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));
        
    // DUGMICI
        JButton wstampa = new JButton(Fun.Convert("Štampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);  // setMnemonic: alt + <slovo iz naziva>
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

    // NAMJESTI TABELU I PLASIRAJ SVE OBJEKTE U NJU
        JPanel textControlsPane = new JPanel();
        // Each constraint positions a component, by the name it is added under below, relative to
        // the form or another component. The buttons hang off wizlaz, which is centred at the
        // bottom, with por just above it.
        String [] constraints = 
          { 
            "l_odbrobrad.top=form.top+20",
            "l_odbrobrad.left=form.left+20",
            "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
            "w_odbrobrad.left=l_odbrobrad.right+8",
            "odCparmobr.vcenter=l_odbrobrad.vcenter",
            "odCparmobr.left=w_odbrobrad.right+8",
            "odCparmobr.right=form.right-20",
            "l_dobrobrad.top=l_odbrobrad.bottom+14",
            "l_dobrobrad.left=l_odbrobrad.left",
            "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
            "w_dobrobrad.left=w_odbrobrad.left",
            "doCparmobr.vcenter=l_dobrobrad.vcenter",
            "doCparmobr.left=odCparmobr.left",
            "doCparmobr.right=odCparmobr.right",
 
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
        XmFormLayout mfm = new XmFormLayout (constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_odbrobrad",l_odbrobrad);
        textControlsPane.add("w_odbrobrad",w_odbrobrad);
        textControlsPane.add("odCparmobr",odCparmobr);
        textControlsPane.add("l_dobrobrad",l_dobrobrad);
        textControlsPane.add("w_dobrobrad",w_dobrobrad);
        textControlsPane.add("doCparmobr",doCparmobr);
        textControlsPane.add("por",por);
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);

        // ZIVCAJ OBJEKTE:  
        
        // stampa
        wstampa.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      	    try {
          	       // GetParams runs first and can throw BMException before Ug12p23_1 is
          	       // constructed; the array it returns is everything passed to Ug12p23_1.
          	       Ug12p23_1 myprg = new Ug12p23_1(GetParams());
          	       try {
					    // Exceptions from this wait are swallowed, so the status line is cleared
					    // once Ug12p23_1 has been constructed.
					    myprg.wait(1);
				    } catch (Exception e1) {
			 	    } 
          	       poruka.setText(Fun.Convert(" "));
          	       return;          
          	    } catch (BMException ep) {               	  			
                    Fun.ErrDialog(frame,ep.getMessage());
                    return;
                } catch (Exception ex) {
              	     // Any other exception is only printed, unlike BMException, so the user sees
              	     // no dialog for it.
              	     ex.printStackTrace();
              	     return;
          	    }
        }});
        // izlaz
        wizlaz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
      	      setVisible(false);
      	      dispose();
          	    }});  
     	// pomoc
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	// The help file path is helpDirectory, a slash, then w_prghelp with a .pdf ending.
            	// Fun.run receives it, and failures are only printed.
            	String[] ppp = { helpDirectory + "/" +w_prghelp + ".pdf"  };
            	try {
					Fun.run (ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}  
            	}}); 
  
// PRIKAZI SVE NA MASKI
        this.setContentPane(textControlsPane);
        this.setSize(500,170);
        Fun.center(this);
        this.setVisible(true);
 
} // konstruktor	
    
 /**
  * Formiraj parametre
  */
	public String[] GetParams () throws Exception {
		    // Twelve slots: 0 to 6 copy the startup arguments, 7 and 8 hold the range text, and 9
		    // to 11 stay empty strings.
		    String[] par  =  {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "" };
 		// parodabir 
		    par[0] = p_poduzece;
			par[1] = p_nivo;  
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status ;
			par[6] = p_operater;
			// broj za stampu se uzima iz combo-a
		    String  odbrobrad  = w_odbrobrad.getText().trim();
		    // The start bound is checked first, so with both fields at 0 only the start message
		    // appears. The array stores the trimmed text, not the parsed number.
		    long lbro = Fun.Str2Long (odbrobrad);
		    par[7] = odbrobrad;
		    if (lbro == 0L){
		    	throw new BMException ("Unesi početni broj obrade!");
		    } 
		    String  dobrobrad  = w_dobrobrad.getText().trim();
		    // Only zero is rejected here; an end bound below the start bound is passed on
		    // unchanged.
		    lbro = Fun.Str2Long (dobrobrad);
		    par[8] = dobrobrad;
		    if (lbro == 0L){
		    	throw new BMException ("Unesi završni broj obrade!");
		    } 
		    return par;
	}   
   

 /**
 * @param args
 */
public static void main(String[] args) {
        // The constructor already builds and shows the window; main only creates it from the
        // command-line arguments.
        Ug12p23 m = new Ug12p23(args);
        m.show();
    }
}

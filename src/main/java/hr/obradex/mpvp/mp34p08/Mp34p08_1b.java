/*
 * A Swing window takes a till code and a Z number and starts a ProgressBean job with them, then
 * shows the job's progress and result. main fills the static p_* fields from the command line,
 * installs a Spin off-thread evaluator and wraps an Mp34p08_2b bean with Spin.off before it builds
 * the frame. The Prihvati handler builds a parameter array from those statics and the two fields,
 * then calls start. The bean reports back through property-change events that drive the progress
 * bar, the status label and the working and greskaPrijavljena flags, which the button handlers
 * read.
 */
package hr.obradex.mpvp.mp34p08;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp34p08_1b extends MyJFrame implements PropertyChangeListener  {

    String w_prghelp = "Mp34p08_1b";
    
    String helpDirectory    = "";   // direktorij s help datotekama
    String databaseDirectory = "";   // direktorij baze podataka
    String sNameOfPdf	= ""; 	// ime pdf datoteke
    String acrobatpath	= "";
    String pdfDirectory	= "";	// direktorij za pdf datoteke

    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String tprepPath = "";

    Connection con;              // veza na databasu 
    Connection dbfcon;           // veza na dbf database
    
    /**
     * Startup parameters shared by every instance; main overwrites them before the frame is built,
     * and the constructor and the Prihvati handler read them.
     */
    static String p_poduzece = "0";
    static String p_nivo = "0";
    static String p_skladiste = "0";
    static String p_trgovina = "0";
    static String p_godina = "0";
    static String p_status = "0";
    static String p_operater = "";
    static String p_autostart = "";

    String infilename = null;
    
    JLabel poruka; 
    String w_nazpart = ""; 
    /**
     * Holds the frame itself so the anonymous listeners, where this is the listener, can pass it
     * as the parent of the error dialog.
     */
    Mp34p08_1b tf;
    
    final static Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p05");
    
    public JFormattedTextField	w_sifkasa; // sifra kase na kojoj je promet napravljen
    public JFormattedTextField	w_brojz; // broj Z-a koji se ponovo prihvaca
	public Tkase_Combo	Ckase;
	
	
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    
    /**
     * working is true from a "records" event until an "inserted", "total" or "greska" event, and
     * decides whether Izlaz cancels the job or closes the window. greskaPrijavljena stops the
     * handler from overwriting an error message.
     */
    boolean working = false;
    boolean greskaPrijavljena = false;
    
    public Mp34p08_1b(ProgressBean progress) {
        
        super.setTitle("Sređivanje marže-NE DIRAJ");
        tf = this;
        
        progressBean = progress;
        // Registers first so that no event sent by the bean is missed once start is called.
        progressBean.addPropertyChangeListener(this);

        try {
        	// Loads the settings; a failure is only logged and printed, and construction goes on
        	// to read IniXml.opcije.
        	IniXml.IniXml();
        } catch(Exception ep) {
        	logger.throwing( "Mp34p08_1b", "IniXml()", ep );
        	ep.printStackTrace();
        }   
        
        // tprepPath has no default and stays null when the key is absent; the other keys fall back
        // to "N/A", or to a date pattern for dateFormat.
        tprepPath	= IniXml.opcije.get("tprepPath",null);
        dateFormat 		= IniXml.opcije.get("dateFormat","dd/MM/yyyy");   
        
        helpDirectory	= IniXml.opcije.get("helpDirectory","N/A");   
        databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");   
        pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath	= IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl = IniXml.opcije.get("dbUrl","N/A"); 
        dbUser = IniXml.opcije.get("dbUser","N/A"); 
        dbPassword = IniXml.opcije.get("dbPassword","N/A"); 

        try {
            //load db driver
            String databaseDriverName = dbDriver;

            // Loads the driver class by name before opening the connection; on any exception con
            // stays unset and the window still opens.
            Class.forName(databaseDriverName).newInstance();
            //get db connection
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {

               // Closing the window cancels the job the same way Izlaz does while working.
               progressBean.cancel();
           }
        });

        
        // Both patterns accept whole numbers only, with no grouping separators.
        DecimalFormat f_brojz   = new DecimalFormat("#####0");
        DecimalFormat f_sifkasa   = new DecimalFormat("###0");
        
        w_sifkasa = new JFormattedTextField(f_sifkasa);
        w_brojz = new JFormattedTextField(f_brojz);
        // The combo is given the till field and the static company and shop codes, so main must
        // set those before the frame is built.
        Ckase	   = new Tkase_Combo(w_sifkasa,15,p_poduzece, p_trgovina);
        
        w_sifkasa.setValue(new Integer(0));
        w_brojz.setValue(new Integer(0));
        
        JLabel w_sifkasaLabel   = new JLabel(Fun.Convert("[ifra kase "));
        JLabel w_brojzLabel   = new JLabel(Fun.Convert("Broj Z-a "));
 		
        w_sifkasaLabel.setLabelFor(w_sifkasa);
        w_brojzLabel.setLabelFor(w_brojz);
        
        w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
        w_brojz.setToolTipText(Fun.Convert("Broj Z-a koji želimo ponovo prihvatiti"));

        w_sifkasa.setColumns(6);
        w_brojz.setColumns(6);
        
        w_sifkasa.requestFocus();

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker()); 

		JPanel textControlsPane = new JPanel();
        
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        
        final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
        final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);

        wobrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                
                // Thirteen slots: 0 to 6 come from the statics and a fixed program id, 7 and 8
                // from the two fields, and the rest stay empty.
                String[] par = {"","","","","","","","","","","","",""}; 

                par[0] = p_poduzece; 
                par[1] = p_nivo; 
                par[2] = p_skladiste; 
                par[3] = p_trgovina; 
                par[4] = p_godina; 
                par[5] = p_status; 
                par[6] = "Mp34p08_1";    
                
                if(ctrl_all()) { 

            		// Reads the displayed text rather than the committed value, trimmed, so the
            		// bean gets strings such as "12".
            		par[7] = w_sifkasa.getText().trim();
            		par[8] = w_brojz.getText().trim();
            		
            		try {
            			wobrada.setEnabled(false);   
            			
                        poruka.setText("");	
            			
                    	if (poruka.getText().length() != 0) {
                            poruka.setForeground(Color.red); 
                    	    return;
                    	}
                    	
                    	String opis = "Proces u toku, pričekajte malo";
                        poruka.setForeground(Color.red); 
                        poruka.setText(opis);
                        // Clears the flag before each run so that only a "greska" event from this
                        // run keeps its message on screen.
                        greskaPrijavljena = false;
                        // Through the Spin proxy this call runs the job off the event thread and
                        // returns once the job ends, while property events are still delivered to
                        // the window.
                        progressBean.start(par);

                        if (!greskaPrijavljena) {
                        opis = "Proces završen.  ";
                        poruka.setForeground(Color.red);  
                        poruka.setText(opis);
                        }
                        
                        // In automatic mode the JVM exits after a single run, whatever the
                        // outcome.
                        if (p_autostart.compareTo("AUTOM") == 0)
                   	            System.exit(0);
            		} catch(Exception ex) {
            			ex.printStackTrace();
            			Fun.ErrDialog(tf,ex.getMessage());
            		}	
    		
                }
            }
        });     

        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	// While a job is reporting progress, Izlaz cancels it; otherwise it hides and
            	// disposes the window.
            	if(working)
            		progressBean.cancel();
                else {
                	setVisible(false);
                	dispose();
                }	
            }
        });     


        whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
			
				String[] ppp = new String[]{""};
				// Builds the help path from the directory and program name, e.g. helpDirectory
				// "/h" gives "/h/Mp34p08_1b.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";   
				
				try {
					Fun.run(ppp);
				}catch(Exception e){e.printStackTrace();}
			}    
		});
			
		/* por je panel koji nosi poruke statusa */
      	JPanel por = new JPanel();
       	por.setLayout(new GridLayout());
       	por.add(poruka);
       	por.setPreferredSize(new Dimension(590,20));

        // Each name in these constraints must match the name given to textControlsPane.add for
        // that component, since XmFormLayout places components by those names.
        String constraints[] = {
            	
    			"w_sifkasaLabel.left=form.left+20",
    			"w_sifkasaLabel.top=form.top+20",
    			
    			"w_sifkasa.left=w_sifkasaLabel.right+20",
    			"w_sifkasa.top=w_sifkasaLabel.top",
    			
    			"Ckase.left=w_sifkasa.right+20",
    			"Ckase.top=w_sifkasaLabel.top",
    			
    			"w_brojzLabel.left=form.left+20",
    			"w_brojzLabel.top=w_sifkasaLabel.top+25",
    			
    			"w_brojz.left=w_sifkasa.left",
    			"w_brojz.top=w_brojzLabel.top",
    			
    			"progressBar.left=form.left+20",
    			"progressBar.right=form.right-20",
    			"progressBar.top=form.top+100",
    			    			
    			/* por polje za poruke */	
    			"por.bottom=wcancel.top-15",
    			"por.hcenter=form.hcenter",
         				
    			/* wcancel je gumb za izlaz  */
    			"wcancel.bottom=form.bottom-8",
    			"wcancel.hcenter=form.hcenter",
         					
    			/* wobrada je gumb za pokretanje obrade */
    			"wobrada.bottom=wcancel.bottom",
    			"wobrada.top=wcancel.top",
    			"wobrada.right=wcancel.left-8",
    			
         		/* whelp je gumb za help manual */
    			"whelp.bottom=wcancel.bottom",
    			"whelp.top=wcancel.top",
    			"whelp.left=wcancel.right+8"};

    			XmFormLayout mfm = new XmFormLayout(constraints);
    			textControlsPane.setLayout(mfm);
        
    			textControlsPane.setPreferredSize(new Dimension(590,300));
    			
    			textControlsPane.add("w_sifkasaLabel",w_sifkasaLabel);
    			textControlsPane.add("w_sifkasa",w_sifkasa);
    			textControlsPane.add("Ckase",Ckase);

    			textControlsPane.add("w_brojzLabel",w_brojzLabel);
    			textControlsPane.add("w_brojz",w_brojz);
    			
    			textControlsPane.add("progressBar",progressBar);
    			
    			textControlsPane.add("por",por);
    			
    			textControlsPane.add("wcancel",wcancel);
    			textControlsPane.add("wobrada",wobrada);
    			textControlsPane.add("whelp",whelp);
    			
    			setContentPane(textControlsPane);
    			setSize(640,250);

    			/* THIS CODE CENTERS THE HORIZONTAL AND VERTICAL COORDINATES */
    			Fun.center(this);
    			
    			// Runs at the end of the constructor so that every field and listener already
    			// exists before the automatic click.
    			if (p_autostart.compareTo("AUTOM") == 0) wobrada.doClick();   
    			
    }


    /**
     * Maps bean events onto the UI. "records" sets the bar maximum, "value" sets the bar position,
     * "inserted" and "total" show the final count, and "greska" shows an error text.
     */
    public void propertyChange(PropertyChangeEvent evt) {

		// sve update grafika iz ovih callbackova radimo na EDT
		Assert.isEDT();
		String evname = evt.getPropertyName();
		
		if ("records".equals(evname)) {
			// The bean must send Long values; they are narrowed to int for the progress bar.
			long rec = (Long)(evt.getNewValue());
			progressBar.setMaximum((int)rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long)(evt.getNewValue());
			progressBar.setValue((int)status);
		}
		
		if ("inserted".equals(evname)) {
			long ins = (Long)(evt.getNewValue());
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker()); 
			poruka.setText(Fun.Convert(Padez((int)ins)));	
			working = false;
		}

		// Same as "inserted", but the count message is prefixed with "Bit će", so the job reports
		// what will be done rather than what was done.
		if ("total".equals(evname)) {
			long ins = (Long)(evt.getNewValue());
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker()); 
			poruka.setText("Bit će " + Fun.Convert(Padez((int)ins)));	
			working = false;
		}

		if ("greska".equals(evname)) {
			String opis = ((String)(evt.getNewValue())).toString();
			poruka.setForeground(Color.red); 
			poruka.setText(opis);
			// Marks the error so the Prihvati handler keeps this text instead of writing the
			// completion message.
			greskaPrijavljena = true;
			working = false;
		}
		
	}
    
    private boolean ctrl_all() {
    	
		/* provjeru svih parametara kako bi utvrdili da li se moze pokrenuti proces */
    	
    	return true;
    }

 
    
    

    /**
     * Picks the Croatian noun form for a record count from its last one and two digits. Endings 2
     * to 4 outside 12 to 14 give "sloga", e.g. 23. Ending 1 other than 11 gives "slog", e.g. 21.
     * Everything else gives "slogova", e.g. 13, 11 or 5.
     */
    public String Padez(int sta) {
    	
        String res = "";
        int mod = sta % 10;
        // zadnje dvije znamenke odlucuju o iznimkama 11-14
        int mod100 = sta % 100;
        
   	    // A negative count gives a negative remainder in Java, e.g. -2 % 10 is -2, so it matches
   	    // neither branch and falls through to "slogova".
   	    if (((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14))) {
   	    	res = "Obra|eno " + sta + " sloga.";
   	    }
   	    else {
   	    	if (mod == 1 && mod100 != 11) {
   	    		res = "Obra|en " + sta + " slog.";
   	    	} else {
   	    		res = "Obra|eno " + sta + " slogova.";
   	    	}
   	  }    	

   	  return res;
    }
    
    
    public static void main(String[] args) {
    	
    	// Arguments 0 to 6 are required; a shorter array throws ArrayIndexOutOfBoundsException
    	// here, before any window exists.
    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina	= args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater	= args[6];
    	// The eighth argument is optional; when it is absent, p_autostart stays empty and
    	// automatic mode is off.
    	try {
    	p_autostart	= args[7];
    	} catch(Exception ex) { p_autostart = ""; }
    	
    	// postavi globalni off-thread evaluator
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());

    	Mp34p08_1b ppf = null;
    	
    	try {
    		// The bean receives the full argument array, not only the parsed fields.
    		ProgressBean progressBean = new Mp34p08_2b(args);
    		// ppf is assigned as part of the chain so the catch block can use it as the dialog
    		// parent; it is still null if construction fails.
    		final Mp34p08_1b pp = ppf = new Mp34p08_1b((ProgressBean) Spin.off(progressBean));
			pp.setVisible(true);
    	} catch(Exception ex) { 
    		logger.throwing( "Mp34p08_1b", "main", ex );
    		Fun.ErrDialog(ppf,ex.getMessage());
    	}
    }

}

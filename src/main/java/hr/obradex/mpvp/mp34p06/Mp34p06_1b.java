/*
 * Shows a Swing window for re-running the processing of one cash register's Z report: the user
 * enters a register code and a Z number, which are checked and then passed to a progress-reporting
 * job. main fills the static parameters from the arguments, wraps a new Mp34p06_2b bean with
 * Spin.off and hands the proxy to the constructor. The constructor reads settings, opens a JDBC
 * connection kept in con, and lays out the inputs, progress bar, message label and buttons. The
 * process button runs ctrl_all, which uses con to confirm the register exists, and only then calls
 * start; the bean's events come back through propertyChange on the event thread.
 */
package hr.obradex.mpvp.mp34p06;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Mp34p06_1b extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Mp34p06_1b";
    String  helpDirectory = "";	String  databaseDirectory = "", sNameOfPdf = "";
    String acrobatpath = ""; String pdfDirectory = "";
    String dbDriver = "" ; String dbUrl = "";
    String dbUser = "" ; String dbPassword = "" ;
    String dateFormat = "" ; String tprepPath = "" ;
    Connection con; Connection dbfcon;

    /**
     * Run parameters filled by main before the constructor runs; ctrl_all uses the company and
     * store codes in its register lookup.
     */
    static  String p_poduzece = "0"  ;
    static  String p_nivo = "0"  ;
    static  String p_skladiste = "0"  ;
    static  String p_trgovina = "0"  ;
    static  String p_godina = "0"  ;
    static  String p_status = "0"  ;
    static  String p_operater = ""  ;
    static  String p_autostart = ""  ;

    String infilename = null;

	// JPANEL
    JLabel poruka;

    String w_nazpart = "";

	Mp34p06_1b tf;

    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p05");


    // PROGBAR
    private JProgressBar progressBar;
    private ProgressBean progressBean;

    /**
     * True from a records event until an inserted, total or greska event; the exit button cancels
     * the job while it is true and closes the window otherwise.
     */
    boolean working = false ;
    /**
     * Set by a greska event during start so that the handler, which resumes after start returns,
     * keeps the error text instead of the completion message.
     */
    boolean greskaPrijavljena = false;

    // RAD S KASAMA
    public JFormattedTextField w_sifkasa, w_brojz;

    /**
     * Built with the register field and the company and store codes, and placed beside that field
     * in the layout.
     */
    public Tkase_Combo Ckase;



    public Mp34p06_1b(ProgressBean progress) {

	super.setTitle("PONOVLJENI Prihvat prometa sa kase - NOVE");
	tf=this;
    progressBean = progress ;
	progressBean.addPropertyChangeListener(this);

        try {  
            // A failed settings load is only logged; every get below then returns its default, so
            // the driver name becomes N/A and the connection attempt fails.
            IniXml.IniXml () ; 
        } catch ( Exception ep ) {
            logger.throwing("Mp34p06_1b","IniXml()", ep);
            ep.printStackTrace(); 
        }
	tprepPath = IniXml.opcije.get("tprepPath",null);
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
      dbDriver = IniXml.opcije.get("dbDriver","N/A") ;
      dbUrl = IniXml.opcije.get("dbUrl","N/A") ;
      dbUser = IniXml.opcije.get("dbUser","N/A") ;
      dbPassword = IniXml.opcije.get("dbPassword","N/A") ;


    // DATABASE CONNECT

        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager; any failure here
            // is printed only, leaving con null for ctrl_all to meet.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    progressBean.cancel();
		}
	    } );

    // ############
    // INPUT PODATAK 
    // ############

    DecimalFormat f_brojz = new DecimalFormat("#####0");
    DecimalFormat f_sifkasa = new DecimalFormat("###0");

    // INPUT FIELDS
    w_sifkasa = new JFormattedTextField(f_sifkasa);
    w_brojz = new JFormattedTextField(f_brojz);

    // INPUT FIELDS
    Ckase  = new Tkase_Combo(w_sifkasa,15,p_poduzece,p_trgovina);

    // SET VALUES
    w_sifkasa.setValue(new Integer(0));
    w_brojz.setValue(new Integer(0));

    // LABELS
    JLabel w_sifkasaLabel = new JLabel(Fun.Convert("[ifra kase "));
    JLabel w_brojzLabel = new JLabel(Fun.Convert("Broj Z-a "));

    w_sifkasaLabel.setLabelFor(w_sifkasa);
    w_brojzLabel.setLabelFor(w_brojz);

    // TOOLTIP
    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
    w_brojz.setToolTipText(Fun.Convert("Broj Z-a koji želimo ponovo prihvatiti"));

    // COLUMNS
    w_sifkasa.setColumns(6);
    w_brojz.setColumns(6);
    
    // REQUEST FOCUS
    w_sifkasa.requestFocus(); 

	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground( Color.green.darker());

    // WINDOW
	JPanel textControlsPane = new JPanel();



    // PROGBAR
	progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);



	final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
	JButton wcancel = new JButton(Fun.Convert("Izlaz"));

    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);

	wcancel.setMnemonic(KeyEvent.VK_I);
	wobrada.setMnemonic(KeyEvent.VK_O);


	// ######################
	// AKCIJE NA KOMANDNE TIPKE
	// ######################

	// OBRADA
	wobrada.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
            // Thirteen slots: 0 to 5 run parameters, 6 the job name, 7 the register code, 8 the Z
            // number, 9 to 12 empty.
            String par[] = { "","","","","","","","","","","","","" };
            par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste; par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; 
            par[6]="Mp34p06_1";
    
            // KONTROLA UNOSA
            if(ctrl_all()) {

                // PREDAJ PARAMETRE
                par[7] = w_sifkasa.getText().trim(); par[8] = w_brojz.getText().trim();

                try {

                    // Disabled only after validation passes, so rejected input leaves the button
                    // usable for another try.
                    wobrada.setEnabled (false);
                    poruka.setText("");

                    
                    if (poruka.getText().length()==0) {
                        
                        String opis = "Proces u toku, pričekajte malo" ;
                        poruka.setForeground (Color.red);
                        poruka.setText (opis);

                        // Must be reset before start, because the greska handler sets it during
                        // the run and the check below reads it afterwards.
                        greskaPrijavljena = false;
                        // Through the Spin proxy this blocks the handler until the job ends while
                        // the event thread keeps dispatching progress events.
                        progressBean.start(par);

                        if (!greskaPrijavljena) {
                        opis = "Proces završen.  "  ;
                        poruka.setForeground (Color.red);
                        poruka.setText (opis);
                        }
                        // In automatic mode the process ends right after the first run.
                        if( p_autostart.compareTo("AUTOM")==0 )
                          System.exit(0) ;

                    } else {
                        poruka.setForeground (Color.red);
                        return ;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();  
                    Fun.ErrDialog(tf , ex.getMessage()); 
                      return ;
                }

          }

		}
	    });

	// IZLAZ
	wcancel.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
            // Mid-run a press only cancels the job; once an ending event clears the flag, a press
            // closes and disposes the window.
            if(working) {
              progressBean.cancel() ;
            } else {
	           setVisible(false);
	           dispose();
            }
		}
	    });


	whelp.addActionListener(new ActionListener() {
		public void actionPerformed (ActionEvent event) {
		    // With no helpDirectory setting the path becomes N/A/Mp34p06_1b.pdf.
		    String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		    try {
			Fun.run(ppp);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    } );



	// ######################################
	// GUI - prozor za obradu Mp34p06_1b
	// ######################################
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
	// XmFormLayout matches each name here to the string passed in the add calls below; the two
	// input rows sit 20 and 45 pixels from the top, and the progress bar starts at 100 to clear
	// them.
	String constraints[] = {

            // KASA
            "w_sifkasaLabel.left=form.left+20",
            "w_sifkasaLabel.top=form.top+20",

            "w_sifkasa.left=w_sifkasaLabel.right+20",
            "w_sifkasa.top=w_sifkasaLabel.top",

            "Ckase.left=w_sifkasa.right+20",
            "Ckase.top=w_sifkasaLabel.top",

            // BROJ Z-a
	        "w_brojzLabel.left=form.left+20",
            "w_brojzLabel.top=w_sifkasaLabel.top+25",

            "w_brojz.left=w_sifkasa.left",
            "w_brojz.top=w_brojzLabel.top",

            // progress bar
            "progressBar.left=form.left+20",
            "progressBar.right=form.right-20",
            "progressBar.top=form.top+100",

            // ostalo
            "por.bottom=wcancel.top-15",
            "por.hcenter=form.hcenter",

            // buttons
            "wcancel.bottom=form.bottom-8",
            "wcancel.hcenter=form.hcenter",

            "wobrada.bottom=wcancel.bottom",
            "wobrada.top=wcancel.top",
            "wobrada.right=wcancel.left-8",
            
            "whelp.bottom=wcancel.bottom",
            "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+8",
        };

      
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590,300));

    // KASA
    textControlsPane.add("w_sifkasaLabel", w_sifkasaLabel);
    textControlsPane.add("w_sifkasa", w_sifkasa);
    textControlsPane.add("Ckase", Ckase);

    // BROJ Z-a
    textControlsPane.add("w_brojzLabel", w_brojzLabel);
    textControlsPane.add("w_brojz", w_brojz);

	textControlsPane.add("progressBar", progressBar);
	textControlsPane.add("por", por);

	textControlsPane.add("wcancel", wcancel);
	textControlsPane.add("wobrada", wobrada);
	textControlsPane.add("whelp", whelp);



	setContentPane(textControlsPane);

	setSize(640, 250);
	Fun.center(this);

    /*** OVO IĆI U AUTO MODU ***/
    if( p_autostart.compareTo("AUTOM")==0 )
      wobrada.doClick();
    
    }

    // ###############################
    // EVENTI
    // ###############################
    public void propertyChange(PropertyChangeEvent evt) {
	// ASSERT EDT
	Assert.isEDT();

	String evname = evt.getPropertyName ();

	// The record count becomes the bar maximum, so later value events fill the bar proportionally.
	if ("records".equals(evname)) {
	    long rec = ((Long) evt.getNewValue()).longValue();
	    progressBar.setMaximum((int)rec);
	    working = true ;
	}
	if ("value".equals(evname)) {
	    long status = ((Long)evt.getNewValue()).longValue();
	    progressBar.setValue((int)status);
	}
	// inserted and total both end the run: each sets the bar to the count and writes the sentence
	// from Padez, total prefixed with "Bit će".
	if ("inserted".equals(evname)) {
	    long ins = ((Long) evt.getNewValue()).longValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground( Color.green.darker());
	    poruka.setText(Fun.Convert(Padez((int)ins)));
	    working = false ;
	}
	// UKUPNO
	if ("total".equals(evname)) {
	    long ins = ((Long) evt.getNewValue()).longValue();
	    progressBar.setValue((int)ins);
	    poruka.setForeground( Color.green.darker());
	    poruka.setText ("Bit će " + Fun.Convert(Padez((int) ins)));
             working = false ;
	}
	// AKO NESTO NIJE U REDU
	if ("greska".equals(evname)) {
	    // The error text is shown in red and flagged so the completion message does not replace
	    // it.
	    String opis = ((String) evt.getNewValue()).toString();
	    poruka.setForeground (Color.red);
	    poruka.setText (opis);
	    greskaPrijavljena = true;
	    working = false ;
	}
	
    }

    // ############
    // CTRL OK on finish
    // ############
    private boolean ctrl_all() {
        // Validates the inputs in order, register first and Z number second, stopping at the first
        // failure with focus moved to that field and the reason written to the message label; true
        // means the job may start.
        PreparedStatement stmt_read;

        // KONTROLA KASE
        if(w_sifkasa.getText().trim().compareTo("0")==0 ) {
		w_sifkasa.requestFocus() ;
		poruka.setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));
		return false ;
        } else {
            try {
                
                // Looks the register up by company, store and register code; a matching row is
                // enough, its columns are not read.
                String sql = "select * from tkase                 where  poduzece = ?" +
                "                 and  siftrg   = ?" +
                "                 and  sifkasa  = ?";
                stmt_read = con.prepareStatement(sql);
                stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
                stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));
                // Parsing the field text throws for non-numeric input; that exception, like any
                // from the query, lands in the catch below.
                stmt_read.setLong(3, Long.parseLong(w_sifkasa.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();
                if(rs.next()) {           
                    rs.close();
                    stmt_read.close() ;
                } else {
                    rs.close();
                    stmt_read.close() ;
                    w_sifkasa.requestFocus() ;
                    poruka.setText(Fun.Convert("Kasa ne postoji !!!"));
                    return false ;
                }
            } 
            catch (Exception sqle) {
                            // Any exception in the lookup is printed and validation moves on to
                            // the Z number check as if the register existed.
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                 }
        }

        // This parse sits outside any try, so non-numeric or empty text throws
        // NumberFormatException out of ctrl_all and the button handler.
        if(Integer.parseInt(w_brojz.getText().trim())==0 ) {
		w_brojz.requestFocus() ;
		poruka.setText(Fun.Convert("Unos broja Z-a je obavezan ne mo`e biti 0"));
		return false ;
        }
        
        return true ;

    }
    
    /**
     * Picks the word form for a count by its last digit: 2 to 4 give sloga, 1 gives slog, others
     * slogova, with 11 and 12 to 14 tested on the whole number, so 22 gives sloga, 12 slogova and
     * 112 sloga.
     */
    public String Padez(int sta) {
	String res="" ;
	int mod = sta%10 ;

	if((mod==2 || mod==3 || mod==4) && ( sta<12 || sta>14 )) {
	    res = "Obra|eno "+sta+" sloga.";
	} else if(mod==1 && sta!=11 )  res = "Obra|en "+sta+" slog." ;
	else res = "Obra|eno "+sta+" slogova.";
	return res;
    }
    

    // ###############################
    // MAIN
    // ###############################
    // ARGS - p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, [p_autostart]
    public static void main(String[] args) {

	// At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before any
	// window exists.
	p_poduzece = args[0] ;
    p_nivo = args[1];
    p_skladiste = args[2] ;
    p_trgovina = args[3] ;
    p_godina = args[4];
    p_status = args[5] ;
    p_operater = args[6] ;

        try {  
            // The eighth argument is optional; when absent the index exception is caught and
            // automatic mode stays off.
            p_autostart = args[7];
        } catch ( Exception ex ) {
            p_autostart = "";
        }

	// 1. SPIN
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());

        // The default off evaluator was set just above, before Spin.off; ListenerSpinOver delivers
        // listener calls on the event thread, which propertyChange asserts.
        Mp34p06_1b ppf=null; try {
            // 2. KREIRANJE PROGRESBEAN OFF-
            ProgressBean progressBean = new Mp34p06_2b(args);
        	// If construction throws, ppf is still null and the error dialog gets null as its
        	// parent.
        	ppf = new Mp34p06_1b((ProgressBean) Spin.off(progressBean));
                ppf.setVisible(true);
        } catch ( Exception ex ) {
            logger.throwing("Mp34p06_1b","main", ex);
            Fun.ErrDialog(ppf, ex.getMessage());
        }


    }

}

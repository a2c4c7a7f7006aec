/*
 * Builds a Swing form that collects a company, year, organisational unit, date range, symbol,
 * order number and posting date, then passes them as a string array to a ProgressBean job. The
 * symbol and order number are checked against the tsimbol and tbroj tables over the window's own
 * JDBC connection. The job reports back through property-change events ("records", "value",
 * "inserted", "list", "greska") that drive the progress bar, the status label and the text area.
 * The working flag set from those events decides whether the exit button cancels the job or closes
 * the window. A live run first advances the order counter in tbroj and a trial run does not, while
 * the print button passes the same fields plus the text area contents to Gk13p01_5. ctrl_simbol
 * must run before ctrl_brtem, because it loads w_dalibroj and, when that is 1, fills the order
 * number from the counter.
 */
package hr.obradex.gk.gk13p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpoduzece_Combo;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Gk13p01 extends MyJFrame implements PropertyChangeListener {
	
    /**
     * Names the help PDF that the help button opens as helpDirectory + "/" + w_prghelp + ".pdf".
     */
    String w_prghelp      = "Gk13p01";
    String helpDirectory  = "";
    String databaseDirectory  = "";
    String sNameOfPdf     = "";
    String acrobatpath    = "";
    String pdfDirectory   = "";
    /**
     * The four connection settings are read from the IniXml options in the constructor and default
     * to "N/A" when missing, in which case opening the connection fails and the error is only
     * printed.
     */
    String dbDriver       = "";
    String dbUrl          = "";
    String dbUser         = "";
    String dbPassword     = "";
    /**
     * One pattern serves both the date fields and the date strings handed to the job, so what the
     * user sees and what the job parses stay in step.
     */
    String dateFormat     = "";
    
    /**
     * Opened once in the constructor and shared by every validation query and the counter update;
     * it is closed on window closing or by Izlaz when no job runs.
     */
    Connection con; 
    Connection dbfcon;
    
    /**
     * args[0] to args[6] overwrite these defaults in the constructor; p_poduzece and p_godina are
     * pasted straight into SQL text below, so they are expected to hold plain numbers.
     */
    String      p_poduzece = "0";
    String      p_nivo     = "0";
    String      p_skladiste = "0";
    String      p_trgovina  = "0";
    String      p_godina   = "0";
    String      p_status   = "0";
    String      p_operater = "";
    String      infilename = null;
    JRadioButton button1;
    JRadioButton button2;
    JLabel       poruka;
    JLabel       linija;
    String       w_nazpart= "";
    /**
     * Lets the anonymous listeners pass the frame as dialog parent, since inside them "this" is
     * the listener.
     */
    Gk13p01 tf;
    
    /* declare additional logger */
    static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01");
    
    JFormattedTextField w_poduzece;
    JFormattedTextField w_godina;
    Torgjed_Search    w_orgjed;
    JFormattedTextField w_nazorgj;
    Tpoduzece_Combo    Cpoduzece;
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JTextArea           w_opis;
    
    public 
    JFormattedTextField w_simbol;
    public 
    JFormattedTextField w_nalog;
    public 
    JFormattedTextField w_dknjiz;

    public 
    Tsimbol_ComboGk       Csimbol;
    
    private JProgressBar           progressBar;
    private ProgressBean           progressBean;

    /**
     * Set true by the "records" event and false by "inserted" or "greska"; while true, Izlaz
     * cancels the job instead of closing the window.
     */
    boolean working = false;
    /**
     * Holds the dalibroj column of the last symbol found by ctrl_simbol; 1 means the order number
     * comes from the tbroj counter and is locked. A failed lookup leaves the previous value in
     * place.
     */
    int w_dalibroj = 0;
    
    /**
     * Kept as a field so propertyChange can re-enable it after a "greska" event.
     */
    final JButton wobrada = new JButton(Fun.Convert("Prihvati"));    
   
    /**
     * Needs an args array of at least seven entries, read by position; a shorter one throws before
     * any component is built.
     */
    public Gk13p01(ProgressBean progress,String[] args){
	
        super.setTitle(Fun.Convert("Knjiženje faktura iz knjige ulaznih računa"));
	
        tf          = this;
        progressBean = progress;
        p_poduzece   = args[0];
        p_nivo       = args[1];
        p_skladiste  = args[2];
        p_trgovina   = args[3];
        p_godina     = args[4];
        p_status     = args[5];
        p_operater   = args[6];
	
        // Registering here routes every event the job fires to propertyChange.
        progressBean.addPropertyChangeListener(this);
        
    	try { 
    	     IniXml.IniXml();
    	} 
        catch(Exception ep) { logger.throwing("Gk13p01", "IniXml()", ep); ep.printStackTrace();}
	
    	helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    	dbDriver = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl = IniXml.opcije.get("dbUrl","N/A");
    	dbUser = IniXml.opcije.get("dbUser","N/A");
    	dbPassword = IniXml.opcije.get("dbPassword","N/A");
    	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    	try {
    		String databaseDriverName = dbDriver;
    		// The driver class is loaded by name from the options; if this fails con stays null,
    		// and later queries then fail inside their own catch blocks.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	}
    	catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
	
        addWindowListener( new WindowAdapter() {
            // The running job is cancelled before the connection it may still depend on is closed.
            public void windowClosing( WindowEvent e ) {
        	progressBean.cancel();
        	try{  
            	    con.close();
            	}catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
            }
        });

	//*** KONTROLA INPUTA	
	//*** sifre
	DecimalFormat f_sifra4 = new DecimalFormat ("###0");
	//*** nazivi
	MaskFormatter f_naziv = null;
	try {
            // Forty '*' positions, each accepting any character, so the name field shows at most
            // 40 characters.
            f_naziv = new MaskFormatter ("****************************************");
        } catch (Exception e1) { e1.printStackTrace(); }
	//*** simbol
	DecimalFormat f_simbol = new DecimalFormat ("#0");
	//*** brojevi
	DecimalFormat f_nalog  = new DecimalFormat ("###0");
    
        w_poduzece= new JFormattedTextField(f_sifra4);
        w_godina  = new JFormattedTextField(f_sifra4);
        w_nazorgj = new JFormattedTextField(f_naziv);

        w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
        w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));

        Cpoduzece = new Tpoduzece_Combo(w_poduzece  ,15,p_godina);

        w_orgjed  = new Torgjed_Search(w_nazorgj, w_poduzece,"10");
        w_orgjed.setValue(new Integer(Fun.Str2Int(p_trgovina)));

        w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));   
        w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new java.util.Date( ));
        //*** postavljanje datuma od
            GregorianCalendar dod = new GregorianCalendar();
            // The from-date is the to-date (today) moved to day 1 of month 0, i.e. the first of
            // January of the current year, keeping the time of day.
            dod.setTime ((Date)w_datumdo.getValue());
            dod.set(Calendar.DAY_OF_MONTH,1);
            dod.set(Calendar.MONTH,0);
            java.util.Date odset = new java.util.Date(); //postavi na default day
            // promijeni datum u GregorianCalendar u Date
            odset.setTime(dod.getTimeInMillis());
            w_datumod.setValue (odset);

        w_simbol     = new JFormattedTextField(f_simbol);   
        w_nalog      = new JFormattedTextField(f_nalog);   
        w_dknjiz   = new JFormattedTextField(new SimpleDateFormat(dateFormat));   
        Csimbol         = new Tsimbol_ComboGk(w_simbol ,15,p_poduzece);

        // Zero is rejected by ctrl_simbol, so the user must choose a symbol before processing or
        // printing.
        w_simbol.setValue(new Integer(0));
        w_nalog.setValue(new Integer(0));
        w_dknjiz.setValue(new java.util.Date( ));

	//---- deklaracije labela, polja za unos i ostalih komponenti	
 	button1  = new JRadioButton("Prava",true);   
  	// Prava starts selected, so a run is live unless Probna is chosen.
  	button2  = new JRadioButton("Probna",false);   

	JLabel l_poduzece = new JLabel("Iz poduzeća");
	JLabel l_godina   = new JLabel("Iz godine");
	JLabel l_orgjed   = new JLabel("Iz OJ");
	JLabel l_datumod  = new JLabel(Fun.Convert("Od datuma"));
	JLabel l_datumdo  = new JLabel(Fun.Convert("Do datuma"));
	JLabel l_opis     = new JLabel(Fun.Convert("Pro~itani podaci:"));
	JLabel l_simbol   = new JLabel(Fun.Convert("Simbol"));
	JLabel l_nalog   = new JLabel(Fun.Convert("Nalog"));
	JLabel l_dknjiz   = new JLabel(Fun.Convert("Datum"));

	l_poduzece.setLabelFor(w_poduzece);
	l_godina.setLabelFor(w_godina);
	l_orgjed.setLabelFor(w_orgjed);
	l_datumod.setLabelFor(w_datumod);
	l_datumdo.setLabelFor(w_datumdo);
	l_opis.setLabelFor(w_opis);

	// The group makes the two buttons exclusive, so exactly one of the par[8] branches in the
	// processing handler runs.
	ButtonGroup group = new ButtonGroup();
	group.add(button1);
	group.add(button2);

        w_poduzece.setToolTipText("Poduzeće iz kojeg se vrši prihvat.");
        w_godina.setToolTipText("Godina iz koje se vrši prihvat.");
        w_orgjed.setToolTipText("OJ iz koje se vrši prihvat.");
        w_datumod.setToolTipText("Od datuma uplatnice");
        w_datumdo.setToolTipText("Do datuma uplatnice");
        w_simbol.setToolTipText(Fun.Convert("Simbol"));
        w_nalog.setToolTipText(Fun.Convert("Nalog"));
        w_dknjiz.setToolTipText(Fun.Convert("Datum temeljnice"));

	w_poduzece.setColumns(4);
	w_godina.setColumns(4);
	w_orgjed.setColumns(8);
	w_nazorgj.setColumns(20);
	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);
	w_simbol.setColumns(2);
	w_nalog.setColumns(6);
	w_dknjiz.setColumns(6);

	//--- postavljanje u read/only stanje
	w_nazorgj.setEditable(false);
	// The name field is display only.
	w_nazorgj.setEnabled(false);

        poruka           = new JLabel(" ");
        poruka.setHorizontalAlignment(JTextField.CENTER);
        poruka.setForeground(Color.green.darker());
        linija           = new JLabel("___________________________________________________________________________________________________________");
        linija.setHorizontalAlignment(JTextField.CENTER);
        linija.setForeground(Color.black.darker());

        //*** Request focus
        w_nalog.addFocusListener(new java.awt.event.FocusAdapter() {
            // Entering the order field runs the full symbol check, including the database lookup
            // and, in automatic mode, loading the counter into w_nalog. On success with w_dalibroj
            // 1 focus skips the locked field to the posting date, otherwise it stays here; an
            // invalid symbol sends focus back to w_simbol.
            public void focusGained(java.awt.event.FocusEvent e) {
                if (ctrl_simbol())
                {
                   if(w_dalibroj == 1) {
                       w_dknjiz.requestFocus();
                   }
                   else
                   {
                       w_nalog.requestFocus();
                   }
                }
                else
                {
                    w_simbol.requestFocus();
                }
      }
        });
 
 	JPanel     textControlsPane = new JPanel();
 	// Collects the lines the job sends as "list" events; its whole text is later passed to
 	// printing as par[8].
 	w_opis           = new JTextArea(6,50);
	w_opis.setLineWrap(true);
	w_opis.setEditable(false);
	w_opis.setAutoscrolls(true);
        // A monospaced font keeps column-aligned listing lines aligned.
        Font specialFont = new Font("Monospaced",Font.PLAIN,12);
        w_opis.setFont(specialFont);
	w_opis.setText("");
	JScrollPane    opis_pane = new JScrollPane(w_opis);
	
	//--- deklaracije progress bara
	progressBar        = new JProgressBar();
	progressBar.setValue(0);
	progressBar.setStringPainted(true);
	    
	//--- deklaracija gumbova
        JButton wcancel     = new JButton(Fun.Convert("Izlaz"));
        JButton whelp       = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa     = new JButton(Fun.Convert("Štampa"));

	//--- block mnemonics
        whelp.setMnemonic(KeyEvent.VK_H);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
        wstampa.setMnemonic(KeyEvent.VK_P);

        //---- Listeneri tipki
	wobrada.addActionListener(new ActionListener() {
	    
    		public void actionPerformed(ActionEvent e) {

                // Eleven slots, of which this handler fills 0 to 8; the rest stay empty strings.
                String[] par = {"","","","","","","","","","",""};

                try {
		
                    //Brisanje vodece poruke
		    poruka.setForeground(Color.green.darker());
		    poruka.setText(" ");

		    // Because of &&, ctrl_brtem runs only after ctrl_simbol succeeds, so in automatic mode
		    // it checks the counter value just loaded into w_nalog.
		    if (
                        ctrl_simbol()   
                    && ctrl_brtem() 
                    )
		    {
		    
		        //*** inicijaliziraj parametre    
                        par[0] = Fun.FormatDate((java.util.Date) w_datumod.getValue(),dateFormat);
                        par[1] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(),dateFormat);

			// Numeric fields are passed as their displayed text, not as parsed values.
			par[2] = w_poduzece.getText();
			par[3] = w_godina.getText();
			par[4] = w_orgjed.getText();
                        par[5] = w_simbol.getText();
                        par[6] = w_nalog.getText();
                        par[7] = Fun.FormatDate((java.util.Date)w_dknjiz.getValue(),dateFormat);
		    
			//*** prava ili probna obrada
			if (button1.isSelected()) {
			    // "0" marks a live run for the job.
			    par[8] = "0";
			    // Only a live run advances the counter, to the current order + 1, and this happens
			    // before the job starts; a failed job or one cancelled later still leaves it
			    // advanced. A failed update stops the run.
			    if (!update_broj_temeljnice()) return;
			}
			if (button2.isSelected()) {
			    // "1" marks a trial run; no counter update happens for it.
			    par[8] = "1";
			}
		    
			// Disabling the button blocks a second start; the shown code re-enables it only after
			// a "greska" event or an exception in these handlers.
			progressBar.setValue(0);
			wobrada.setEnabled(false);
			// Results arrive later through propertyChange, not as a return value.
			progressBean.start(par);
		    }
	        }
                catch (Exception ex) { ex.printStackTrace();
                    Fun.ErrDialog(tf ,ex.getMessage());
                    wobrada.setEnabled(true); }
		
	    }
	});
	
	wstampa.addActionListener(new ActionListener() {
	    
    		public void actionPerformed(ActionEvent e) {

                // Same layout as the processing array, except that par[8] carries the listing text
                // instead of the live or trial flag.
                String[] par = {"","","","","","","","","","",""};

                try {
		
                    //Brisanje vodece poruke
		    poruka.setForeground(Color.green.darker());
		    poruka.setText(" ");

		    // Validation here also reloads the counter into w_nalog when the symbol uses automatic
		    // numbering.
		    if (
                        ctrl_simbol()   
                    && ctrl_brtem() 
                    )
		    {
		    
		        //*** inicijaliziraj parametre    
                        par[0] = Fun.FormatDate((java.util.Date) w_datumod.getValue(),dateFormat);
                        par[1] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(),dateFormat);

			par[2] = w_poduzece.getText();
			par[3] = w_godina.getText();
			par[4] = w_orgjed.getText();
                        par[5] = w_simbol.getText();
                        par[6] = w_nalog.getText();
                        par[7] = Fun.FormatDate((java.util.Date)w_dknjiz.getValue(),dateFormat);
                        par[8] = w_opis.getText();
     			// Its main is called directly, so this listener waits until it returns.
     			Gk13p01_5 myprg = new Gk13p01_5();
			myprg.main(par);
		    }
	        }
                catch (Exception ex) { ex.printStackTrace();
                    Fun.ErrDialog(tf ,ex.getMessage());
                    wobrada.setEnabled(true); }
		
	    }
	});
	
	wcancel.addActionListener(new ActionListener() {
	    
	    public void actionPerformed(ActionEvent e) { 
		// While a job runs, Izlaz only cancels it and the window stays open until a later click.
		if (working) {
		    progressBean.cancel();
		}
		else {
		    setVisible(false);
		    // Close errors are ignored because the window is being disposed anyway.
		    try { con.close(); } catch (Exception e1) {}
		    dispose();
		}
	    }
	});
	
	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent A) {

                String[] ppp = new String[1];
            	// With the help option missing the path becomes "N/A/Gk13p01.pdf".
            	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

            	try{
                    Fun.run(ppp);
            	}catch (Exception e) {e.printStackTrace();	}

	    }
	});	
	
        
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590, 20));
	
	// Each constraint names components by the same keys passed to textControlsPane.add below;
	// renaming one side without the other breaks the layout.
	String[] constraints = {
            "l_poduzece.top=form.top+20",      "l_poduzece.left=form.left+20",
            "w_poduzece.vcenter=l_poduzece.vcenter",      "w_poduzece.left=l_poduzece.right+8",
            "Cpoduzece.vcenter=l_poduzece.vcenter",     "Cpoduzece.left=w_poduzece.right+12", "Cpoduzece.right=form.right-20",
            "l_godina.top=l_poduzece.bottom+12",         "l_godina.left=l_poduzece.left",
            "w_godina.vcenter=l_godina.vcenter",          "w_godina.left=w_poduzece.left",
            "l_orgjed.vcenter=l_godina.vcenter",          "l_orgjed.left=l_datumdo.left", 
            "w_orgjed.vcenter=l_orgjed.vcenter",          "w_orgjed.left=w_datumdo.left",  
	    "w_nazorgj.vcenter=l_orgjed.vcenter",    "w_nazorgj.left=w_orgjed.right+8", "w_nazorgj.right=form.right-20",
	    "l_datumod.top=l_godina.bottom+12",           "l_datumod.left=l_poduzece.left",
	    "w_datumod.vcenter=l_datumod.vcenter",        "w_datumod.left=l_datumod.right+8",
	    "l_datumdo.vcenter=l_datumod.vcenter",        "l_datumdo.left=w_datumod.right+20",
	    "w_datumdo.vcenter=l_datumdo.vcenter",        "w_datumdo.left=l_datumdo.right+8",
	    "button1.vcenter=l_datumdo.vcenter",          "button1.left=w_datumdo.right+10",
	    "button2.vcenter=l_datumdo.vcenter",          "button2.left=button1.right+10",
	    "linija.bottom=l_datumdo.bottom+15",          "linija.left=l_poduzece.left",
	    "l_simbol.top=linija.bottom+15",              "l_simbol.left=linija.left",
	    "w_simbol.top=l_simbol.top",                  "w_simbol.left=l_simbol.right+20",
	    "Csimbol.top=w_simbol.top",                   "Csimbol.left=w_simbol.right+20",       "Csimbol.right=Csimbol.left+220",
	    "l_nalog.top=l_simbol.top",                   "l_nalog.left=Csimbol.right+80",
	    "w_nalog.top=l_simbol.top",                   "w_nalog.left=l_nalog.right+20",
	    "l_dknjiz.top=l_simbol.top",                   "l_dknjiz.right=w_dknjiz.left-20",
	    "w_dknjiz.top=l_dknjiz.top",                   "w_dknjiz.right=linija.right",
	    "l_opis.top=l_simbol.bottom+17",              "l_opis.left=l_datumod.left",
	    "opis_pane.top=l_opis.bottom+4",                "opis_pane.left=l_opis.left",       "opis_pane.right=form.right-20",
            "opis_pane.bottom=progressBar.top-6",            "progressBar.left=l_opis.left",
	    "progressBar.right=opis_pane.right",          "progressBar.bottom=por.top-10", 
	    "por.bottom=wcancel.top-4",                   "por.hcenter=form.hcenter", 
	    "wcancel.bottom=form.bottom-8",               "wcancel.hcenter=form.hcenter",
	    "wobrada.bottom=wcancel.bottom",                   "wobrada.top=wcancel.top",     "wobrada.right=wcancel.left-8", 
	    "whelp.bottom=wcancel.bottom",                   "whelp.top=wcancel.top",     "whelp.left=wcancel.right+8", 
	    "wstampa.bottom=whelp.bottom",                   "wstampa.top=whelp.top",     "wstampa.left=whelp.right+8" 
		
	};

	XmFormLayout mfm = new XmFormLayout(constraints);

	// Apply the layout manager to the content pane.
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(590, 300));
	textControlsPane.add("l_poduzece",l_poduzece);
	textControlsPane.add("l_godina",l_godina);
	textControlsPane.add("l_orgjed",l_orgjed);
	textControlsPane.add("w_poduzece",w_poduzece);
	textControlsPane.add("w_godina",w_godina);
	textControlsPane.add("w_orgjed",w_orgjed);
	textControlsPane.add("Cpoduzece",Cpoduzece);
	textControlsPane.add("w_nazorgj",w_nazorgj);
	textControlsPane.add("l_datumod",l_datumod);
	textControlsPane.add("w_datumod",w_datumod);
	textControlsPane.add("l_datumdo",l_datumdo);
	textControlsPane.add("w_datumdo",w_datumdo);
	textControlsPane.add("button1",button1);
	textControlsPane.add("button2",button2);
	textControlsPane.add("linija",linija);
	textControlsPane.add("l_simbol",l_simbol);
	textControlsPane.add("w_simbol",w_simbol);
	textControlsPane.add("Csimbol",Csimbol);
	textControlsPane.add("l_nalog",l_nalog);
	textControlsPane.add("w_nalog",w_nalog);
	textControlsPane.add("l_dknjiz",l_dknjiz);
	textControlsPane.add("w_dknjiz",w_dknjiz);
	textControlsPane.add("l_opis",l_opis);
	textControlsPane.add("opis_pane",opis_pane);
	textControlsPane.add("progressBar",progressBar);
	textControlsPane.add("por",por);
	textControlsPane.add("wcancel",wcancel);
	textControlsPane.add("wobrada",wobrada);
	textControlsPane.add("whelp",whelp);

	textControlsPane.add("wstampa",wstampa);

	setContentPane(textControlsPane);

	// Show it.
	setSize(800, 600);
	Fun.center(this);
	
    }

    //---- obrada dogadjaja
    public void propertyChange(PropertyChangeEvent evt) {

        // Checks that events arrive on the Swing event thread, since the handlers below update
        // components directly.
        Assert.isEDT();

        String evname = evt.getPropertyName();
	
        // The total record count arrives as a Long and is narrowed to int for the bar maximum;
        // this event also marks the job as running.
        if ("records".equals(evname)) {
            long rec = ((Long) evt.getNewValue()).longValue();
            progressBar.setMaximum((int) rec); 
		working = true; 
        }
	// Progress arrives as a Long count and is narrowed to int for the bar.
	if ("value".equals(evname)) {
	    long status = ((Long) evt.getNewValue()).longValue();
	    progressBar.setValue((int) status); 
	}
	if ("inserted".equals(evname)) {

            // The "inserted" payload is a Vector: element 0 is a Long count, elements 1 to 3 are
            // Doubles shown after the Dug, Pot and Saldo labels.
            Vector dva = (Vector) evt.getNewValue();
            long ins = ((Long)dva.get(0)).longValue(); 
            double iznosd = ((Double)dva.get(1)).doubleValue();
            double iznosp = ((Double)dva.get(2)).doubleValue();
            double iznoss = ((Double)dva.get(3)).doubleValue();

            progressBar.setValue((int) ins);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int)ins) + " Dug = "
                                            + RFormat.RFormat(iznosd,0,18) + " Pot = "
                                            + RFormat.RFormat(iznosp,0,18) + " Saldo = "
                                            + RFormat.RFormat(iznoss,0,18)));
            // Ends the running state, so Izlaz closes the window again.
            working = false;
        }
        if ("list".equals(evname)) {
            String line = ((String)evt.getNewValue()).toString();

	    // append adds the text as it is, so the job supplies any line breaks.
	    w_opis.append(line);
        }
        // A "greska" event carries a String message, shown in red; it ends the running state and
        // allows a new run.
        if ("greska".equals(evname)) {

            String opis = ((String)evt.getNewValue()).toString();

            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working = false;
            wobrada.setEnabled(true);
        }
    }

    /**
     * Picks one of three wordings from the last digit, with 11 to 14 excepted: 23 gives the first
     * (last digit 3), 21 the second (last digit 1), and 13, 11, 5 and 0 the third.
     */
    public String Padez(int sta) {

        String res = "";
        
        int mod = sta % 10;
        if ((mod == 2 || mod == 3 || mod == 4) && !(sta >= 12 && sta <= 14) )
        {
           res = "Obra|ene " + sta + " fakture.";
        }
        else
            if (mod == 1 && (sta != 11))
            {
               res = "Obra|ena " + sta + " faktura.";
            }
            else {
               res = "Obra|eno " + sta + " faktura.";
            }
        return (res);
    }

    //---- kontrola simbola
    private boolean ctrl_simbol() {

       // Checks run in order: empty, "0", more than two characters; each failure moves focus to
       // the symbol and shows a red message.
       if ( w_simbol.getText().trim().length() == 0) {
	    w_simbol.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Unos simbola je obavezan ! "));
	    return false;
	}
       // With the "#0" format a zero value shows as "0", which this catches.
       if ( w_simbol.getText().trim().compareTo("0") == 0) {
	    w_simbol.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
	    return false;
	}
       //--- simbol ima samo dva mjesta
       if ( w_simbol.getText().trim().length() > 2) {
	    w_simbol.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
	    return false;
	}
      //*** Ispitaj da li postoji takav simbol
        try {
            // The company is pasted into the SQL while the symbol is bound; kupdob is fixed to
            // 'G'.
            String sql  = "select * from tsimbol where       " +
                           "poduzece = " + p_poduzece + " and  " +
                           "simbol   = ? and  " +
                           "kupdob   = " + "'"+"G"+"'" ;
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Non-numeric text throws here; the catch below returns false without setting a status
            // message.
            stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));
            ResultSet rs        = stmt_read.executeQuery();
            if(! rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Simbol ne postoji !! "));
                w_simbol.requestFocus();
                stmt_read.close();
                return false;
            }
            //*** Dohvati: kontrolu je li broj automatski ili ne
            w_dalibroj = rs.getInt("dalibroj");
            stmt_read.close();
        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}


      // The numbering decision is made only once the symbol is known to exist.
      return ctrl_autom_brtem();
    }

    //----- kontrola i postavljanja broja temeljnice, ako je automsko
    private boolean ctrl_autom_brtem() {
      // Automatic numbering: a successful counter read locks the order field, a failed one unlocks
      // it and returns focus to the symbol.
      if (w_dalibroj == 1) {
        //*** citaj counter temeljnica
         if (citaj_broj_temeljnice()) {
          w_nalog.setEditable(false);
          w_dknjiz.requestFocus();
          return true;
        }
       else
        {
          w_simbol.requestFocus();
          w_nalog.setEditable(true);
         return false;
        }
      }
      else
      {
        // Any other dalibroj value leaves the order number for the user to type.
        w_nalog.setEditable(true);
       return true;
      }
    }

    //    ------    cita broj temeljnice za 662  --------
    private boolean citaj_broj_temeljnice() {

        try {

            // The counter row is keyed by company, year, document code 662 and oj, and oj is bound
            // to the symbol value, so each symbol has its own counter row.
            String sql =     "select broj          " +
                             "from tbroj        " +
                             "where poduzece  = " + p_poduzece     +

                             "   and godina    = " + p_godina       +
                             "   and sifdok    = "  + 662 +
                             "   and oj        = ?"
                             ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_simbol.getText().trim()));

            ResultSet rs        = stmt_read.executeQuery();
	    
            if(rs.next()) {
               // The stored broj is shown as the order number to use; a live run later stores it
               // plus one.
               w_nalog.setValue(new Integer(rs.getInt("broj")));
               rs.close();
               stmt_read.close();
               return true;
	    }
	    else {
                // A missing row shows a red message and leaves w_nalog unchanged.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 662 misteriozno nestao :)) "));
               rs.close();
               stmt_read.close();
               return false;	    
	    }


        }
        catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}

    }

    //    ------    update broja temeljnice  za 662  --------
    private boolean update_broj_temeljnice() {

        try {

            // Uses the same key as citaj_broj_temeljnice, so it writes to the row that was read.
            PreparedStatement stmt = con.prepareStatement(
            "update tbroj         set broj = ?      " +
            "where poduzece  = " + p_poduzece     +

            "   and godina    = " + p_godina       +
            "   and sifdok    =  "  + 662 +
            "   and oj        = ?"
            );

            // Stores the used number + 1 as the next one, e.g. order 57 leaves the counter at 58.
            // w_nalog text is parsed untrimmed, so grouping or spaces make it throw; the update
            // is then skipped and the run stopped.
            stmt.setInt(1, Integer.parseInt(w_nalog.getText())+1);
            stmt.setInt(2, Integer.parseInt(w_simbol.getText().trim()));

            stmt.executeUpdate();

        return true;

        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getMessage());}
        return false;
    }
 
    //---- kontrola broja temeljnice
    private boolean ctrl_brtem() {

       // Empty text is rejected, with the same wording as for zero.
       if ( w_nalog.getText().trim().length() == 0) {
	    w_nalog.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Broj temeljnica ne može biti 0 !"));
	    return false;
	}
        //*** broj dokumenta maksimalno može imati šest znamenki
        if ( w_nalog.getText().trim().length() > 6) {
	  w_nalog.requestFocus();
       	  poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert("Broj temeljnice smije imati najvi{e 6 znamenki !"));
	  return false;
	}
        // The untrimmed text is parsed; non-digit text throws NumberFormatException, which the
        // button handlers catch and show in a dialog.
        int pom = Integer.parseInt(w_nalog.getText());
        //*** mora biti veći od 0
	if( pom <= 0) {
	    w_nalog.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Broj temeljnice mora biti veći od 0 !"));
	    return false;
	}

	// A valid number clears any earlier error message.
	poruka.setText(Fun.Convert(" "));
     return true;
    }

    public static void main(String[] args) {

        // This evaluator makes Spin deliver listener callbacks from the off-thread bean on the
        // event thread, which propertyChange checks for.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        
        Gk13p01 ppf = null;
        //*** Inicijalizacija ProgressBean-a
	try {
            // Gk13p01_1 takes the same args and is used as the ProgressBean.
            ProgressBean progressBean = new Gk13p01_1(args);
            // Spin.off wraps the bean in a proxy so calls to it such as start run off the event
            // thread.
            ppf = new Gk13p01((ProgressBean) Spin.off(progressBean),args);
            ppf.setVisible(true);
	 } catch (Exception ex) { logger.throwing("Gk13p01", "main", ex); ex.printStackTrace(); Fun.ErrDialog(ppf,ex.getMessage());
	 }
	
    }

}

/*
 * Collects a range of processing runs, a range of worker codes and e-mail sender, subject and body
 * text, then starts a background ProgressBean job with them. The constructor reads settings from
 * IniXml and opens a JDBC connection. It lays the widgets out by name with XmFormLayout and
 * restores the last-used sender, subject and text from user properties. The send button saves
 * those properties, builds the parameter array in GetParams and starts the bean. The bean reports
 * back through property-change events that drive the progress bar, log area and status label. The
 * working flag decides whether Exit cancels the job or closes the window.
 */
package hr.obradex.ug.ug12p28;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.Tradniko_ComboUg;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Main class for Ug12p28.
 */
@SuppressWarnings("serial")
public class Ug12p28 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Serves both as the base name of the help PDF and as the program key under which the
	 * operator's sender, subject and text are stored and read back.
	 */
	String w_prghelp = "Ug12p28";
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
	/**
	 * Stays null if loading the driver or connecting fails, because that exception is only printed
	 * and construction carries on.
	 */
	Connection con;
	/**
	 * Lets the anonymous listeners name the window as a dialog parent, since inside them this
	 * would mean the listener object.
	 */
	Ug12p28 frame;
	final static Logger logger = Logger.getLogger("hr.obradex.ug.ug12p28");
	/**
	 * The defaults below are replaced by args[0] to args[6] in the constructor and passed on
	 * unchanged as the first seven entries of GetParams.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	
	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	Tparmobr_ComboUg odCparmobr;
	Tparmobr_ComboUg doCparmobr;
	
	JFormattedTextField w_odsifrad;
	JFormattedTextField w_dosifrad;
	Tradniko_ComboUg Codradniko;
	Tradniko_ComboUg Cdoradniko;

	JFormattedTextField w_from;
	JFormattedTextField w_subject;
	JTextArea w_tekst;
	JTextArea w_opis;
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by the "records" event and false by "inserted" or "greska"; while true, Exit
	 * cancels the job instead of closing the window.
	 */
	boolean working=false;
	/**
	 * Kept as a field so that propertyChange can re-enable it when the job ends or fails.
	 */
	final JButton wobrada = new JButton("Po\u0161alji");
	
	public Ug12p28(String[] args, ProgressBean progress) {
		super.setTitle("Liste suradnicima na e-mail");
		frame = this;
		this.progressBean = progress;
		// args must hold at least seven entries, or this block throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Registered before any start call, so no progress event from the job can be missed.
		progressBean.addPropertyChangeListener(this);

	    // procitaj IniXml 
	    try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
	    // Missing keys fall back to "undef"; only the date format has a usable default,
	    // dd/MM/yyyy.
	    helpDirectory = IniXml.opcije.get("helpDirectory","undef");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
	    acrobatpath = IniXml.opcije.get("acrobatpath","undef");
	    dbDriver = IniXml.opcije.get("dbDriver","undef");
	    dbUrl = IniXml.opcije.get("dbUrl","undef");
	    dbUser = IniXml.opcije.get("dbUser","undef");
	    dbPassword = IniXml.opcije.get("dbPassword","undef");
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	    try{
			String databaseDriverName = dbDriver;
			// Loading the class registers the JDBC driver with DriverManager so that getConnection
			// can find it.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				// Closing the window asks the job to cancel, whether or not one is running.
				progressBean.cancel();
			}
		});

	    // formatteri
	    DecimalFormat f_brobrad		= new DecimalFormat("#####0");
	    // Both worker-code fields share this one formatter instance, and both run-number fields
	    // share f_brobrad.
	    DecimalFormat f_sifrad		= new DecimalFormat("###0");
	    MaskFormatter f_email		= null;
	    MaskFormatter f_subject		= null;
		// '*' in a MaskFormatter accepts any character, so these fields always hold 40 characters
		// padded with the placeholder; that padding is why their text is trimmed before use. A
		// ParseException would leave the formatter null.
		try {f_email 	= new MaskFormatter("****************************************");} catch(ParseException e){}
		try {f_subject 	= new MaskFormatter("****************************************");} catch(ParseException e){}

	    // obrade i radnici s padajucim izbornicima
	    w_odbrobrad = new JFormattedTextField(f_brobrad);
	    w_dobrobrad = new JFormattedTextField(f_brobrad);
	    w_odsifrad = new JFormattedTextField(f_sifrad);
	    w_dosifrad = new JFormattedTextField(f_sifrad);
	    odCparmobr = new Tparmobr_ComboUg(w_odbrobrad,15,p_poduzece,p_godina);
	    doCparmobr = new Tparmobr_ComboUg(w_dobrobrad,15,p_poduzece,p_godina);
	    Codradniko = new Tradniko_ComboUg(w_odsifrad,15,p_poduzece);
	    Cdoradniko = new Tradniko_ComboUg(w_dosifrad,15,p_poduzece);
	    
	    // from i subject
	    w_from 	= new JFormattedTextField(f_email);
	    w_subject = new JFormattedTextField(f_subject);
	    w_tekst = new JTextArea(3,50);  
		w_tekst.setLineWrap(false);
	    w_tekst.setText(""); // prazni, na pocetku

	    // opis
	    w_opis = new JTextArea(6,50);  
		w_opis.setLineWrap(true);
	    w_opis.setEditable(false); // nije editable
		w_opis.setAutoscrolls(true);
	    w_opis.setFont(new java.awt.Font("Monospaced",java.awt.Font.PLAIN,12));
  	    w_opis.setText(""); // prazni, na pocetku
	    
	    // Zero is the starting value, and GetParams rejects it, so the operator must pick every
	    // bound before sending.
	    w_odbrobrad.setValue(new Integer(0));
	    w_dobrobrad.setValue(new Integer(0));
	    w_odsifrad.setValue(new Integer(0));
	    w_dosifrad.setValue(new Integer(0));

	    JLabel l_odbrobrad = new JLabel("Od obrade");
	    JLabel l_dobrobrad = new JLabel("Do obrade");
	    JLabel l_odsifrad = new JLabel("Od radnika");
	    JLabel l_dosifrad = new JLabel("Do radnika");

	    JLabel l_from = new JLabel("From");
	    JLabel l_subject = new JLabel("Subject");
	    JLabel l_tekst = new JLabel("Tekst");
	    JLabel l_opis = new JLabel("Log");

		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_odsifrad.setLabelFor(w_odsifrad);
		l_dosifrad.setLabelFor(w_dosifrad);
		l_from.setLabelFor(w_from);
		l_subject.setLabelFor(w_subject);
		l_tekst.setLabelFor(w_tekst);
		l_opis.setLabelFor(w_opis);

	    
		w_odbrobrad.setToolTipText("Od broja obrade");
		w_dobrobrad.setToolTipText("Do broja obrade");
		w_odsifrad.setToolTipText("Od \u0161ifre radnika");
		w_dosifrad.setToolTipText("Do \u0161ifre radnika");
		w_from.setToolTipText(Fun.Convert("Po{iljatelj"));
		w_subject.setToolTipText(Fun.Convert("Naslov poruke"));
		w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
		
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_odsifrad.setColumns(4);
		w_dosifrad.setColumns(4);
		w_from.setColumns(30);
		w_subject.setColumns(30);
	
		// poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel por = new JPanel();
 		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(800,20));

	    // dugmad nalog
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107")); 
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_T);

		//Create a scrolled text areas.
		JPanel textControlsPane = new JPanel();

		JScrollPane tekst_pane = new JScrollPane(w_tekst);
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		JSeparator linijal = new JSeparator();
		JSeparator linijar = new JSeparator();
		JLabel l_etitle = new JLabel("E-mail zaglavlje");

		// Each rule ties an edge or centre of a component, named by its key in add, to the form or
		// to another component, with an offset. For example, progressBar.top=progressBar.bottom-18
		// fixes the bar at 18 pixels high, and opis_pane stretches to fill whatever height remains
		// above it.
		String [] constraints = new String [] {
				"l_odbrobrad.top=form.top+20"     				, "l_odbrobrad.left=form.left+20",
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter"       , "w_odbrobrad.left=w_odsifrad.left", 
				"odCparmobr.vcenter=l_odbrobrad.vcenter"        , "odCparmobr.left=w_odbrobrad.right+8",	
				"odCparmobr.right=form.hcenter-20",

				"l_dobrobrad.vcenter=l_odbrobrad.vcenter"       , "l_dobrobrad.left=l_dosifrad.left", 
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter"       , "w_dobrobrad.left=w_dosifrad.left", 
				"doCparmobr.vcenter=l_dobrobrad.vcenter"        , "doCparmobr.left=w_dobrobrad.right+8",	
				"doCparmobr.right=Cdoradniko.right",

				"l_odsifrad.top=l_odbrobrad.bottom+14"     	    , "l_odsifrad.left=l_odbrobrad.left",
				"w_odsifrad.vcenter=l_odsifrad.vcenter"         , "w_odsifrad.left=l_odsifrad.right+8", 
				"Codradniko.vcenter=l_odsifrad.vcenter"         , "Codradniko.left=w_odsifrad.right+8",	
				"Codradniko.right=form.hcenter-20",

				"l_dosifrad.vcenter=l_odsifrad.vcenter"    		, "l_dosifrad.left=form.hcenter+10",
				"w_dosifrad.vcenter=l_dosifrad.vcenter"         , "w_dosifrad.left=l_dosifrad.right+8", 
				"Cdoradniko.vcenter=l_dosifrad.vcenter"         , "Cdoradniko.left=w_dosifrad.right+8",	
				"Cdoradniko.right=form.right-20",

				"l_etitle.top=l_dosifrad.bottom+12"             , "l_etitle.hcenter=form.hcenter",
				"linijal.vcenter=l_etitle.vcenter"              , "linijal.left=l_odbrobrad.left"	,
				"linijal.right=l_etitle.left-8",

			    "linijar.vcenter=l_etitle.vcenter"              , "linijar.left=l_etitle.right+8",
			    "linijar.right=doCparmobr.right",
			    
				"l_from.top=l_etitle.bottom+8"      			, "l_from.left=l_odbrobrad.left",		
				"w_from.vcenter=l_from.vcenter"      			, "w_from.left=w_subject.left", 
				"w_from.right=form.right-20",

				"l_subject.top=l_from.bottom+8"        		    , "l_subject.left=l_from.left",		
				"w_subject.vcenter=l_subject.vcenter"      		, "w_subject.left=l_subject.right+8",	
				"w_subject.right=form.right-20",

				"l_tekst.top=l_subject.bottom+8"        	    , "l_tekst.left=l_from.left",		
				"w_tekst.top=l_tekst.top"      		            , "w_tekst.left=w_from.left",	
				"w_tekst.right=form.right-20",
				"w_tekst.bottom=l_tekst.bottom+48",
				
				"l_opis.top=w_tekst.bottom+2"                   , "l_opis.left=l_odbrobrad.left",
				"opis_pane.top=l_opis.bottom+4"                 , "opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20"                 ,
				"opis_pane.bottom=progressBar.top-6"            ,

				"progressBar.top=progressBar.bottom-18"	        , "progressBar.left=form.left+20",
				"progressBar.right=form.right-20"	            , "progressBar.bottom=por.top-10",

				"por.bottom=wizlaz.top-4"	    , "por.hcenter=form.hcenter",		
				"wizlaz.bottom=form.bottom-8"   , "wizlaz.hcenter=form.hcenter",		
				
				"wobrada.bottom=wizlaz.bottom"    				, "wobrada.top=wizlaz.top",		
				"wobrada.right=wizlaz.left-4",		
				"whelp.bottom=wizlaz.bottom"    				, "whelp.top=wizlaz.top",		
				"whelp.left=wizlaz.right+4"		
		};

		// The names in the constraints must match the names given to add below; the key w_tekst is
		// bound to the scroll pane, not to the text area itself.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("odCparmobr",  odCparmobr);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("doCparmobr",  doCparmobr);

		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odsifrad", w_odsifrad);
		textControlsPane.add("Codradniko",  Codradniko);
		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_dosifrad", w_dosifrad);
		textControlsPane.add("Cdoradniko",  Cdoradniko);
		
		textControlsPane.add("linijal", linijal);
		textControlsPane.add("l_etitle",        l_etitle);
		textControlsPane.add("linijar", linijar);
		textControlsPane.add("l_from",        l_from);
		textControlsPane.add("w_from",        w_from);
		textControlsPane.add("l_subject",     l_subject);
		textControlsPane.add("w_subject",     w_subject);
		textControlsPane.add("l_tekst",    l_tekst);
		textControlsPane.add("w_tekst",    tekst_pane);
		textControlsPane.add("l_opis",    l_opis);
		textControlsPane.add("opis_pane",    opis_pane);

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por",por);
		textControlsPane.add("wobrada", wobrada);

		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// klikniemo dugme pokreni
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					// Disabling the button first blocks a second start. It is re-enabled in the
					// catch blocks or when the job reports "inserted" or "greska".
					wobrada.setEnabled(false);
					progressBar.setValue(0);
					poruka.setText("");
					w_opis.setText("");


					// snimi property 
					Fun.setUserProp(con,p_operater,w_prghelp, "FROM:",w_from.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp, "SUBJECT:",w_subject.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp, "TEKST:",w_tekst.getText().trim());
					String[] par = GetParams();
					// The bean is a Spin proxy, so this call runs off the event thread while Swing
					// keeps dispatching events, including the progress callbacks.
					progressBean.start(par);
				}catch(BMException ep){
					// BMException carries the validation message from GetParams, which is shown to
					// the operator in a dialog.
					wobrada.setEnabled(true);
					Fun.ErrDialog(frame,ep.getMessage());
				}catch(Exception ex){
					wobrada.setEnabled(true);
					ex.printStackTrace();
				}
			}
		});
		
		// klikniemo na dugme izlaz
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a job runs, Exit acts as cancel and keeps the window open; a second click
				// after the job ends closes it.
				if (working) {
					progressBean.cancel();
					wobrada.setEnabled(true);
				} else {
					setVisible(false);
					dispose();		
				}
			}
		});
		
		// klikniemo dugme help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Ug12p28.pdf through Fun.run; any failure is only printed.
				String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};
				try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
			}
		});

		setContentPane(textControlsPane);

		// property-ji 
			// from
			String from = Fun.getUserProp(con,p_operater,w_prghelp, "FROM:"); 
			from = from.trim();
			if (from.compareTo("") != 0)
				w_from.setText(from);
			// subject
			String subject = Fun.getUserProp(con,p_operater,w_prghelp, "SUBJECT:"); 
			subject = subject.trim();
			if (subject.compareTo("") != 0)
				w_subject.setText(subject);
			// tekst
			String tekst = Fun.getUserProp(con,p_operater,w_prghelp, "TEKST:"); 
			tekst = tekst.trim();
			if (tekst.compareTo("") != 0)
				w_tekst.setText(tekst);

		// Display the window.
		setSize(800, 600);
		Fun.center(this);
		setVisible(true);
	
	} // end of constructor

    // preuzmi parametre 
    public String[] GetParams() throws Exception {
    	// The array has 28 slots: 0 to 6 hold the session context, 7 to 10 the run and worker
    	// ranges, 11 to 13 sender, subject and text, and the rest stay empty.
    	String[] par={  "0","0","0","0","0","0","0","","","","","","","","","","","","","","","","","","","","",""}; 
 
    	// poduzece,nivo,skladiste,trgovina,godina,status,operater
    	par[0] = p_poduzece;
    	par[1] = p_nivo;
    	par[2] = p_skladiste;
    	par[3] = p_trgovina;
    	par[4] = p_godina;
    	par[5] = p_status;
    	par[6] = p_operater;
    	
    	// parametri zadatka
    	String odbrobrad = w_odbrobrad.getText().trim();
    	// The raw trimmed text is stored, but the parsed number decides validity. Checks run in
    	// field order, so the first bound still at zero is the one reported; nothing checks that
    	// the start bound is below the end bound.
    	long lbro = Fun.Str2Long(odbrobrad);
    	par[7] = odbrobrad;
    	if (lbro == 0){
    		throw new BMException("Unesi po\u010detni broj obrade!");
    	}
    	String dobrobrad = w_dobrobrad.getText().trim();
    	lbro = Fun.Str2Long(dobrobrad);
    	par[8] = dobrobrad;
    	if (lbro == 0){
    		throw new BMException("Unesi zavr\u0161ni broj obrade!");
    	}
    	String odsifrad = w_odsifrad.getText().trim();
    	lbro = Fun.Str2Long(odsifrad);
    	par[9] = odsifrad;
    	if (lbro == 0){
    		throw new BMException("Unesi po\u010detnu \u0161ifru radnika!");
    	}
    	String dosifrad = w_dosifrad.getText().trim();
    	lbro = Fun.Str2Long(dosifrad);
    	par[10] = dosifrad;
    	if (lbro == 0){
    		throw new BMException("Unesi zavr\u0161nu \u0161ifru radnika!");
    	}
    	// from subject tekst
    	par[11] = w_from.getText().trim();
    	par[12] = w_subject.getText().trim();
    	par[13] = w_tekst.getText().trim();
    	return par;
    }
    

	/**
	 * Reacts to progress events of the background job.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// With the ListenerSpinOver evaluator set in main, the bean's events arrive on the event
		// thread, which this assertion checks.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// The total record count becomes the progress maximum; the long is narrowed to int.
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int)rec);
			working=true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int)status);
		}
		if ("inserted".equals(evname)) {
			// The final count fills the bar and, through Padez, becomes the green status message.
			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working=false;
			// Re-enabling is queued behind the current event, so it happens after this handler and
			// any pending UI work.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wobrada.setEnabled(true);
				}
			});
		}
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			// append adds no line break, so each log line must carry its own.
			w_opis.append(line);
		}
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			// An error shows the job's text in red and ends the working state, so Exit closes the
			// window again.
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working=false;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wobrada.setEnabled(true);
				}
			});
		}
	}
	
    // poruka o broju obradjenih radnika u pravom padezu
    public String  Padez(int sta){
    	// Picks the wording by the last digit: 23 gives mod 3, outside 12 to 14, so "Obra|ena 23
    	// radnika."; 13 falls in 12 to 14 and gets "Obra|eno"; 21 gives mod 1 and "Obra|en 21
    	// radnik."; 11 and all other endings, such as 0 or 5, get "Obra|eno".
    	String res="";

    	int mod = sta %10;
    	if (mod == 2 || mod == 3 || mod == 4){ 
    			// Only 12 to 14 are excluded here; 112 has mod 2 and is above 14, so it gets the
    			// "Obra|ena" form.
    			if (sta <12 || sta > 14){
    				res = "Obra|ena "+sta+" radnika.";
    			}else{
    				res = "Obra|eno "+sta+" radnika.";
    			}
    	}else if (mod == 1){
    		if (sta != 11){	
    			res = "Obra|en "+sta+" radnik.";
    		}else{
    			res = "Obra|eno "+sta+" radnika.";
    		}
    	}else{
    		res = "Obra|eno "+sta+" radnika.";
    	}    		
    	return res;
    }
    

    /**
	 * Main.
	 */
	public static void main(String[] args) {
		// Makes Spin deliver the bean's listener callbacks on the event thread, which
		// propertyChange relies on.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Ug12p28 m = null;
		try {
			// The job object is built from the same args as the window, so both see the same
			// session context.
			ProgressBean progressBean = new Ug12p28_1(args);
			m = new Ug12p28(args,(ProgressBean)Spin.off(progressBean));
			m.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Ug12p28", "main", ex);
			ex.printStackTrace();
			// m is still null if the constructor itself threw, so the dialog then has no parent
			// window.
			Fun.ErrDialog(m,ex.getMessage());
		} 
	}
}

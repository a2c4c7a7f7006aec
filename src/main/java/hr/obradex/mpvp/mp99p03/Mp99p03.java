/*
 * Shows a Swing window that starts a background import run and follows its progress. The
 * constructor takes seven start parameters from the caller's array, reads settings through IniXml
 * and opens a JDBC connection. It then builds the form, which lets the user pick a store and
 * warehouse. The ok button packs the screen values into a string array and hands it to
 * prihvati_sve_butige, which starts the ProgressBean and loops until the run ends. The bean
 * reports back through property-change events that drive the progress bar, the message label and
 * the text area. The shared working flag tells the cancel button whether to stop the run or close
 * the window.
 */
package hr.obradex.mpvp.mp99p03;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkalk_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.SimpleDateFormat;
import java.util.Date;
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
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Registers itself as a listener on the ProgressBean it is given, so progress events arrive in
 * propertyChange below.
 */
public class Mp99p03
	extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the help document; whelp opens helpDirectory/Mp99p03.pdf from it.
	 */
	String w_prghelp ="Mp99p03";	
	String helpDirectory = "";	
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = ""; 
	String dbUrl = ""; 
	String dbUser = ""; 
	String dbPassword = "";
	/**
	 * One pattern serves both the w_datpri editor and the formatting of par[7], so the date text
	 * sent to the run matches what the field parses.
	 */
	String dateFormat ="";
	/* parametri koji se prenose s prethodnog ekrana */
	Connection con;       
	Connection dbfcon; 
	/**
	 * These defaults are replaced by args[0] to args[6] in the constructor before anything reads
	 * them.
	 */
	String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = ""; 
	
    String infilename = null;
	
    JLabel poruka,linija; /** PORUKE **/
	String w_nazpart="";
	/** AKCESSORS **/
	Mp99p03 tf=this;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp99p03");
   /** FILDOVI ZA OBRADU **/
   JTextArea w_opis; 
   public JFormattedTextField w_sifpart,w_datpri;
   public JFormattedTextField w_sifprom;
   public JFormattedTextField w_formula;
   public JFormattedTextField w_file;
   public JFormattedTextField tippart;
   public JFormattedTextField w_vrkalk;
   public JFormattedTextField w_skladiste1;
   public JFormattedTextField w_trgovina1;
   
   public Tpartner_Combo Csifpart;
   public Tvrprom_Combo Csifprom;
   public Tcheck_Combo Ctcheck;
   public final Tvrkalk_Combo C_tvrkalk;

   private JProgressBar progressBar;
   private ProgressBean progressBean;
       
   /**
    * Set by prihvati_sve_butige and by the "records" and "inserted" events, and cleared by
    * "greska", "cancelled" and "kraj". While it is true the wait loop keeps running and wcancel
    * cancels the run instead of closing the window.
    */
   boolean working = false;
   boolean working_cancel = false;
         
   /**
    * Disabled for a non-test run, and enabled again on a "greska" event or when a handler catches
    * an exception.
    */
   final JButton wobrada = new ok_button();
   
	JRadioButton butt_test,butt_posto,butt_debug;
	JRadioButton butt_tekuca,butt_svi,butt_tip;
	public ButtonGroup g_obrada;
	
	/** KONTROLA ZA PLAVU ROBU **/
	public static int w_dali_kontrola_plava=0;
	
	/* fiksne vrijednosti */
	String fiksna_godina="2021";
	String fiksna_trgovina="5001";
  /**
   * Runs its steps in order: it reads the start parameters, registers the listener before any run
   * can start, loads settings, connects to the database, and then builds and lays out the
   * controls.
   */
  public Mp99p03 (ProgressBean progress,String[] args) {
    super.setTitle(Fun.Convert("Punjenje prike iz csv-a u primke (fiksna godina i poduze\u0107e) !! "));
    tf=this;
    progressBean=progress;
    setSize(800,650);
    Fun.center(this);
    
    // The array must hold at least seven entries, or indexing throws before the window is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    // Listening starts here, before progressBean.start can be called, so the first "records" event
    // is not missed.
    progressBean.addPropertyChangeListener((PropertyChangeListener)this);
    
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		logger.throwing("Gk13p01", "IniXml()", ep);
		ep.printStackTrace();		
	}
    
	// Any setting missing from the options falls back to "N/A". Only dateFormat has a usable
	// default, dd/MM/yyyy.
	helpDirectory =IniXml.opcije.get("helpDirectory","N/A");	
	databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath =IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
    try {
    	String databaseDriverName=dbDriver;
		// Loading the driver class by name lets it register with DriverManager before
		// getConnection runs. If it fails, the error is printed and con stays null.
		Class.forName(databaseDriverName).newInstance();
		con      = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
    	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
    }

    /* GLOBALNA KONTROLA ZA PLAVU ROBU */
    w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);
    
	// Closing the window cancels any run and closes the connection. A null con from a failed
	// connect ends up in the catch.
	addWindowListener(
		 new WindowAdapter() {
		 public void windowClosing(WindowEvent e) {
			 progressBean.cancel();
			 try {
			      con.close();
			 } catch (Exception sqle) {sqle.printStackTrace();	System.out.println(sqle.getMessage());	 }
			 }
		} ); 	
	/** mmmmmmmmmmmmmmmmm PRIKAZ mmmmmmmmmmmmmmmm **/			
	DecimalFormat f_sifra4 = new DecimalFormat("###0");
	DecimalFormat f_sifra6 = new DecimalFormat("#####0");
	MaskFormatter f_naziv=null,f_file=null;
	MaskFormatter f_formula=null;
    try {
      f_naziv = new MaskFormatter("****************************************");
      f_file= new MaskFormatter("****************************************************************************************************");
      f_formula= new MaskFormatter("****************");
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    /** mmmmmmmmmmmmmmmmm DATUM PRIJEMA mmmmmmmmmmmmmmmm **/			

    w_datpri= new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Starts at today's date, parsed and shown through the SimpleDateFormat built from dateFormat.
    w_datpri.setValue(new Date());        
    JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
   	w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
   	w_datpri.setColumns(6);

	/** mmmmmmmmmmmmmmmmm SIFRA PARTNERA mmmmmmmmmmmmmmmm **/			
    w_sifpart= new JFormattedTextField(f_sifra6);
    // The partner, traffic and calculation fields start at 13, 10 and 0. The combos below are
    // bound to the same fields.
    w_sifpart.setValue(new Integer(13));
    JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
   	w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
   	w_sifpart.setColumns(6);
	/** mmmmmmmmmmmmmmmmm SIFRA PROMETA mmmmmmmmmmmmmmmm **/			
    w_sifprom= new JFormattedTextField(f_sifra4);
    w_sifprom.setValue(new Integer(10));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
   	w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
   	w_sifprom.setColumns(4);
   	/** combo */
    Csifprom=new Tvrprom_Combo(w_sifprom,15, p_poduzece);
    Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
   	Csifpart=new Tpartner_Combo(w_sifpart,15, p_poduzece);
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
    
	/** mmmmmmmmmmmmmmmmm FORMULA mmmmmmmmmmmmmmmm **/			
    w_formula= new JFormattedTextField(f_formula);
    w_formula.setValue(new String("PRIMJER"));
    // The second setValue replaces the first, so the formula starts as VELPRO. w_file below works
    // the same way and keeps its second path.
    w_formula.setValue(new String("VELPRO"));
    JLabel l_formula = new JLabel(Fun.Convert("Formula"));
   	w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihva\u0107amo cijene"));
   	w_formula.setColumns(12);
   	Ctcheck = new Tcheck_Combo(w_formula,"Mp25p13", p_poduzece);  
   	
	/** mmmmmmmmmmmmmmmmm FILE mmmmmmmmmmmmmmmm **/			
    w_file= new JFormattedTextField(f_file);
    w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
    w_file.setValue(new String("C:/pom/ver5.csv"));
    JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
    w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
    w_file.setColumns(30);

	/** mmmmmmmmmmmmmmmmm TIPPART mmmmmmmmmmmmmmmm **/			
    MaskFormatter f_tippart;
	try {
		f_tippart = new MaskFormatter("************************************************************");
	} catch (Exception ep) {
		f_tippart=null;
	}
    tippart= new JFormattedTextField(f_tippart);			
    JLabel l_tippart= new JLabel("Tip trgovine ");
    tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u teku\u0107u trgovinu), vi\u0161e tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
    tippart.setColumns(8);
		
	/** mmmmmmmmmmmmmmmmm VRSTA KALKULACIJE mmmmmmmmmmmmmmmm **/			
    DecimalFormat vrkalk = new DecimalFormat("0");
    w_vrkalk= new JFormattedTextField(vrkalk);
    w_vrkalk.setValue(new Integer(0));
    JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
   	w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
   	w_vrkalk.setColumns(1);
   	// Bound to w_vrkalk. The handler sends the trimmed text of w_vrkalk as par[15].
   	C_tvrkalk = new Tvrkalk_Combo(w_vrkalk, 25);
    C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));

   	
	/** mmmmmmmmmmmmmmmmm PORUKE mmmmmmmmmmmmmmmm **/			
    poruka=new JLabel("aaaaaaaaaaaaaaaaaaaa ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
	/** mmmmmmmmmmmmmmmmm LINIJE mmmmmmmmmmmmmmmm **/			
    linija=new JLabel("___________________________________________________________________________________________________________");

    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

	/** mmmmmmmmmmmmmmmmm TRGOVINA mmmmmmmmmmmmmmmm **/			
    w_trgovina1= new JFormattedTextField(f_sifra6);
    w_trgovina1.setValue(new Integer(507));
  	JLabel l_trgovina1 = new JLabel(Fun.Convert("Trgovina"));
   	w_trgovina1.setToolTipText(Fun.Convert("trgovina koju obra\u0111ujemo"));
   	w_trgovina1.setColumns(6);

	/** mmmmmmmmmmmmmmmmm SKLADISTE mmmmmmmmmmmmmmmm **/			
    w_skladiste1= new JFormattedTextField(f_sifra6);
    w_skladiste1.setValue(new Integer(1507));
  	JLabel l_skladiste1 = new JLabel(Fun.Convert("Skladi\u0161te"));
   	w_skladiste1.setToolTipText(Fun.Convert("trgovina koju obra\u0111ujemo"));
   	w_skladiste1.setColumns(6);
	
    /** mmmmmmmmmmmmmmm RADIO BUTIGE mmmmmmmmmmmmmmmmmm **/
	butt_test= new JRadioButton("Test",true); //default test
	butt_test.setToolTipText(Fun.Convert("Test prolaz samo \u010dita podatke i ispisuje gre\u0161ke !!!"));
	butt_posto= new JRadioButton("Posto",true); 
	butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
	/** debug mod */
	butt_debug= new JRadioButton("DEBUG",false); 
	butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

	// butt_tekuca, butt_svi and butt_tip share g_obrada, so selecting one clears the others.
	// butt_test, butt_posto and butt_debug are separate toggles.
	butt_tekuca= new JRadioButton("Teku\u0107a trgovina",true); 
	butt_tekuca.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za teku\u0107u trgovinu- onu u kojoj se nalazimo!!!"));
   	butt_tekuca.setSelected(true);
	butt_svi= new JRadioButton("Sve trgovine",true); 
	butt_svi.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za sve trgovine !!!"));
   	butt_svi.setSelected(false);
	butt_tip= new JRadioButton("Po tipu trgovine",true); 
	butt_tip.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za une\u0161ene tipove trgovine !!!"));
   	butt_tip.setSelected(false);

	
	//Group the radio buttons.
    g_obrada = new ButtonGroup();
    g_obrada.add(butt_tekuca);
    g_obrada.add(butt_svi);
    g_obrada.add(butt_tip);
  
    /** mmmm KONTEJNER mmmm **/
   	JPanel textControlsPane = new JPanel();

   	/** mmmmmmmmmmmmmmmmm TEXT OPIS mmmmmmmmmmmmmmmm **/			
    w_opis= new JTextArea(6,50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
    // w_opis is read-only. It starts with this notice, and "list" events append the run's messages
    // after it.
    w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za teku\u0107u trgovinu !!\n"
    		+ "OPREZ-PRIHVAT IDE U JEDNOM KORAKU JER BRI\u0160E SVE PRIMKE ZA TRGOVINU-ZA SADA");
    JScrollPane opis_pane = new JScrollPane(w_opis);
    /** mmmmmmmmmmmmmmmmm PROGRESBAR mmmmmmmmmmmmmmmm **/			
    progressBar = new JProgressBar();			
    progressBar.setValue(0);
    progressBar.setStringPainted(true);		   

	/** mmmmmm BUTUNI OK,HELP,CANCEL,PDF mmmmmmmmmmmm **/
	wobrada.setBorderPainted(false);
	wobrada.setMnemonic(KeyEvent.VK_O);//alt-o
	JButton whelp = new help_button();	 
	whelp.setBorderPainted(false);
	whelp.setMnemonic(KeyEvent.VK_H);//alt-h
	JButton wcancel = new izlaz_button();
	wcancel.setBorderPainted(false);
	wcancel.setMnemonic(KeyEvent.VK_X);//alt-x
	JButton wstampa = new stampa_button();
	wstampa.setBorderPainted(false);
	wstampa.setToolTipText("\u0160tampa ektana s porukama ");
	JButton wfile = new file_button();
	wfile.setBorderPainted(false);
	wfile.setToolTipText("\u0160tampa ");
	
	/** izbor parametra */
	wfile.addActionListener (new ActionListener () {
		// Opens the file picker and puts the chosen path into w_file. Errors are shown in a dialog
		// with this frame as the parent.
		public void actionPerformed(ActionEvent e) {
			String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]=p_operater;
		     try {
		    	 String ppp="";
		    	 // With an empty pattern, select_File offers "*.*" as the file filter.
		    	 w_file.setValue(new String(select_File(ppp)));
		     } catch (Exception ex) {
		    	 ex.printStackTrace();
		    	 Fun.ErrDialog(tf, ex.getMessage());					
		   }
		}
	}
	);  

			
	/** pokretanje obrade **/
	wobrada.addActionListener (new ActionListener () {
		// Clears the message label, then builds the parameter array only when ctrl_simbol returns
		// true, which it always does.
		public void actionPerformed(ActionEvent e) {
			/* ova lista se ponavlja stalno */
			String[] par={"","","","","","","","","","","","","","","","","","","","","",""};
			try  { /* exception handler 1*/
				poruka.setForeground(Color.green.darker());
				poruka.setText(" ");
				if (ctrl_simbol()) {
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					/*staviti da uzima iz settings file-a, ali sve ispod p_operater */
					par[6]="Mp25p01_2";
					// Fields that are not placed on textControlsPane still report their initial
					// values here. For example, par[7] is today's date in dateFormat, par[8] is
					// "13" and par[10] is "VELPRO".
					par[7]=Fun.FormatDate((Date)w_datpri.getValue(),dateFormat);
					par[8]=w_sifpart.getText();
					par[9]=w_sifprom.getText();
					par[10]=w_formula.getText();
					par[11]=w_file.getText();
					// Each toggle becomes "1" when selected and "0" when not. With the defaults,
					// test gives "1", posto gives "1" and debug gives "0".
					if (butt_test.isSelected()) {
						par[12]="1"; 
					} else {
						par[12]="0";
					}
					if (butt_posto.isSelected()) {
						par[13]="1"; 
					} else {
						par[13]="0";
					}
					if (butt_debug.isSelected()) {
						par[14]="1"; 
					} else {
						par[14]="0";
					}
					par[15]=w_vrkalk.getText().trim();

					
					// Starts the run and returns only after the wait loop inside ends.
					prihvati_sve_butige(par); 
				}
			} catch (Exception ex) { /* exception handler 1*/
				ex.printStackTrace();
				Fun.ErrDialog(tf, ex.getMessage());					
				// Makes sure a failure does not leave the ok button disabled.
				wobrada.setEnabled(true); 
			} /* exception handler 1*/
		}
	}
	);  
			
			
	wstampa.addActionListener (new ActionListener () {
		public void actionPerformed(ActionEvent e) {
			String[] par={"","","","","","","","","","",""};
			try  { /* exception handler 1*/
				poruka.setForeground(Color.green.darker());
				poruka.setText(" ");
	            // Turns the collected messages into a PDF through FunPDF and passes the string it
	            // returns to Fun.run.
	            String[] ppp = { FunPDF.string_to_pdf(w_opis.getText())};
	            Fun.run(ppp);  
			} catch (Exception ex) { /* exception handler 1*/
				ex.printStackTrace();
				Fun.ErrDialog(tf, ex.getMessage());					
				wobrada.setEnabled(true); 
			} /* exception handler 1*/
		}
	}
	);  
			
	wcancel.addActionListener (new ActionListener () {
		public void actionPerformed(ActionEvent e) {
	    	// Cancels during a run, so closing the window is only possible once working has been
	    	// cleared.
	    	if (working) { 
    	        progressBean.cancel();			        	        
	    	} else {
	    		setVisible(false);
				dispose();
	    	}
		}
	}
	);  
			
	whelp.addActionListener (new ActionListener () {
		public void actionPerformed(ActionEvent A) {
	            // For example, with helpDirectory "/h" this opens "/h/Mp99p03.pdf".
	            String[] ppp =  {helpDirectory+"/"+w_prghelp+".pdf"};
	            try  {  
            	Fun.run(ppp);        
	            } catch (Exception e) {
	            	e.printStackTrace();
	            }
		}
	}
	);  
	
	

	JPanel por = new JPanel();
	por.setLayout(new GridLayout( ));		
    por.add(poruka);
  	por.setPreferredSize(new Dimension(590,20));			    

	/* constraints za NS i sve ostalo !!! */
	String[] constraints = {
	       "l_trgovina1.top=form.top+20",
	       "l_trgovina1.left=form.left+20",
	       "w_trgovina1.top=l_trgovina1.top",
	       "w_trgovina1.left=l_trgovina1.right+20",

	       "l_skladiste1.top=l_trgovina1.bottom+10",
	       "l_skladiste1.left=form.left+20",
	       "w_skladiste1.top=l_skladiste1.top",
	       "w_skladiste1.left=l_skladiste1.right+20",
	       
	       "opis_pane.top=form.top+170",
	       "opis_pane.left=form.left+20",
	       "opis_pane.right=form.right-20",
	       "opis_pane.bottom=progressBar.top-6",
	       "progressBar.left=opis_pane.left",
	       "progressBar.right=opis_pane.right",
	       "progressBar.bottom=por.top-10",
	       
	       "por.bottom=wcancel.top-4",
	       "por.hcenter=form.hcenter",
	       
	       "wcancel.bottom=form.bottom-8",
	       "wcancel.hcenter=form.hcenter-60",
	       
	       "wobrada.bottom=wcancel.bottom",
	       "wobrada.top=wcancel.top",
	       "wobrada.right=wcancel.left-8",
	       
	       "whelp.bottom=wcancel.bottom",
	       "whelp.top=wcancel.top",
	       "whelp.left=wcancel.right+8",
	       
	       "wstampa.bottom=whelp.bottom",
	       "wstampa.top=whelp.top",
	       "wstampa.left=whelp.right+8",


	       
	};
	// kontejner
	XmFormLayout mfm = new XmFormLayout(constraints);
	// XmFormLayout attaches each component by the name given in add, so those names must match the
	// constraint keys. wcancel is pinned to the form bottom, por sits above it and the progress
	// bar above por. opis_pane stretches from form.top+170 down to the bar, and the other buttons
	// line up left and right of wcancel.
	textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590,300));			    
	// Only the store, warehouse, text area, progress bar, message panel and the four buttons are
	// added. The other controls keep their initial values.
	textControlsPane.add ("l_trgovina1", l_trgovina1);
	textControlsPane.add ("w_trgovina1", w_trgovina1);

	textControlsPane.add ("l_skladiste1", l_skladiste1);
	textControlsPane.add ("w_skladiste1", w_skladiste1);
	    
	textControlsPane.add ("opis_pane", opis_pane);
	textControlsPane.add ("progressBar", progressBar);
	textControlsPane.add ("por", por);
	textControlsPane.add ("wcancel", wcancel);							
	textControlsPane.add ("wobrada", wobrada);							
	textControlsPane.add ("whelp", whelp);							
	textControlsPane.add ("wstampa", wstampa);							
	
    this.setContentPane(textControlsPane);
    
  }
  
	/** =========================================================
	 * Update GUI elements
	 * Events:
	 * 'value':  number of records processed so far
	 * 'records': number of records to process
	 * 'inserted': number of records processed
	 * 'list': messages to add to jtextarea
	 * 'cancelled': messages when cancelled
	 * 'kraj': when finished
	 * 'greska': something had gone horribly wrong
	 * ========================================================== */
  
  public void propertyChange (PropertyChangeEvent evt) {
	    // Asserts that the event was delivered on the Swing event thread, since every branch
	    // updates Swing components.
	    Assert.isEDT();
	    String evname = evt.getPropertyName();
	    //1. broj slogova za obradu
	    if ("records".equals(evname)) {
		      // Max # of books to be inserted
	    	long rec = (Long) evt.getNewValue();
	    	// The event value must be a Long, or the cast throws. The count is narrowed to int for
	    	// the progress bar maximum, and a "records" event of 500 makes the bar read full once
	    	// a later value reaches 500.
	    	progressBar.setMaximum((int)rec);
	 	   	working = true;
	    }
	    //2. broj obradjenih
	    /* momentalni broj obradjenih-pozivno koristi memory metoda */
	    if ("value".equals(evname)) {
	    	// "value" and "inserted" both move the bar to the given count. Only "inserted" also
	    	// sets working to true.
	    	long status = (Long)evt.getNewValue();
	    	progressBar.setValue((int)status);     
	    }
	    // Like "value", this event must carry a Long.
	    if ("inserted".equals(evname)) { /** ZADNJI BROJ I POSLJEDNJI SLOG U LISTI **/
	    	long ins = (Long) evt.getNewValue();
	    	progressBar.setValue((int)ins);
	    	working = true;
		}
	    //3.1 poruke/opis-ne moze vise jer je to iz inserted !!!
	    //KONTROLA PAMETI
	    if ("list".equals(evname)) {
			// The text is appended as received, so any line breaks must come from the sender.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
	    }
	    //KONTROLA PAMETI-poruke/opis
	    if ("greska".equals(evname)) {
			// Shows the error text in red, ends the wait loop and enables the ok button again.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
		     wobrada.setEnabled(true);	 
	    }
	    //6.set cancelled
	    if ("cancelled".equals(evname)) {
	    	// Ends the wait loop and records the cancellation in working_cancel.
	    	working = false;
	    	working_cancel = true;
	    } 
	    //7.sve je savrseno
	    if ("kraj".equals(evname)) { 
	    	// A normal finish only clears working. The bar and messages stay as the last events
	    	// left them.
	    	working = false;
	    } 
   }    
 
   @SuppressWarnings("null")
private String select_File (String par) {	   
	   String result="";
	    try {
	        /* ekran radi */ 
	        FileDialog saveFile = new FileDialog(tf,Fun.Convert("Izaberi dokument"),FileDialog.LOAD);
	        // Opens the load dialog in c:\ with a filter built from the given text. FileDialog is
	        // modal, so setVisible returns only after the user chooses or cancels.
	        saveFile.setDirectory("c:\\");
	        // For example, a par of " txt " gives the pattern "*txt.*".
	        saveFile.setFile("*"+par.trim()+".*");
	        saveFile.setVisible(true);
	        // On cancel both getters return null, so the string concatenation yields "nullnull".
	        result = saveFile.getDirectory()+saveFile.getFile();
		    return result; 
	     } catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	   	   return result; 
	     }	   
   }

   /**
    * Always returns true, so the ok handler starts the run every time.
    */
   private boolean ctrl_simbol() {				
return true;	   		
	}

    /**
     * Uses the on-screen store and warehouse, starts the bean with args and blocks until working
     * turns false. It returns true after the loop and false if an exception is thrown.
     */
    public boolean prihvati_sve_butige(String[] args){
 	try {
	    String filter="";
	    /* sve trgovine ili samo teku'a? */
		filter=" and t1.siftrg = "+p_trgovina;
		// Resets the progress bar so a second run starts from zero.
		progressBar.setValue(0);
		 // In test mode the ok button stays enabled. Otherwise it stays disabled until a "greska"
		 // event or an exception.
		 if (!butt_test.isSelected()) wobrada.setEnabled(false); 
		 working = true;
		/* pokreni obradu i cekaj dok ne zavrsi */
  		 args[2] = w_skladiste1.getText().trim();
  		 args[3] = w_trgovina1.getText().trim();
  		 // The bean is the Spin proxy built in main, which moves this call off the event thread.
  		 progressBean.start(args);  //start your progress bean 
	     // Loops until propertyChange clears working on "greska", "cancelled" or "kraj", writing a
	     // timestamp through Fun.MyDebug on each pass.
	     while (working) {
	            long kraj=System.currentTimeMillis();
	            Fun.MyDebug("----->"+kraj);
	     }				
	    Fun.MyDebug("--eof------>"+args[3]);
        return(true);      
      } catch (Exception sqle) {     
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return(false);
      }    
    }
    
  
  /**
   * Entry point: the same args feed both the worker bean and the window.
   */
  public static void main (String[] args)
  { 
	// With ListenerSpinOver as the default, listener calls made by an off-thread bean are
	// delivered back on the event thread, which the assertion in propertyChange expects.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Mp99p03 ppf=null;
    try {
    	// Builds the worker from the start parameters before the window exists.
    	ProgressBean  progressBean = new Mp99p03_1(args);     
        // Spin.off wraps the bean so its calls run away from the event thread. The window then
        // registers its listener on that wrapper in the constructor.
        ppf= new Mp99p03((ProgressBean)Spin.off(progressBean),args);        
		ppf.setVisible(true);
    } catch (Exception ex) {
    	logger.throwing("Di05p01_1", "main", ex);
	    ex.printStackTrace();
		Fun.ErrDialog(ppf, ex.getMessage());					
    }
  } 
}

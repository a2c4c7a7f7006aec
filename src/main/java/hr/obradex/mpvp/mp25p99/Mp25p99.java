/*
 * Builds a Swing window that gathers the settings for importing a CSV price list (partner,
 * transaction type, date, formula, file path, mode flags) and hands them to a background
 * ProgressBean task. The constructor reads IniXml settings, opens one JDBC connection, then builds
 * the widgets, listeners and layout. On OK, prihvati_sve_butige queries the stores to process and
 * starts the task once per store, waiting on the working flag between runs. The task reports back
 * through property-change events. propertyChange turns these into progress bar moves, appended
 * text, error messages and changes to the working and working_cancel flags that the store loop
 * reads.
 */
package hr.obradex.mpvp.mp25p99;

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
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * One frame holds the database connection, the p_ context values and every widget, so the
 * anonymous listeners, propertyChange and prihvati_sve_butige all read and change the same fields.
 */
public class Mp25p99
extends MyJFrame
implements  PropertyChangeListener{
	/**
	 * Base name of the help PDF; whelp opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp = "Di05p01";

	/**
	 * Filled from IniXml.opcije in the constructor; a missing key leaves "N/A".
	 */
	String helpDirectory = "" ;
	String databaseDirectory = "";
	String sNameOfPdf ="";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Read from IniXml.opcije and used once to open con through DriverManager.
	 */
	String dbDriver ="";
	String dbUrl ="" ;
	String dbUser ="" ;
	String dbPassword ="" ;
	/**
	 * Pattern shared by w_datpri's parser and by Fun.FormatDate for par[7], so the date string the
	 * task gets has the same layout the user typed; it defaults to dd/MM/yyyy when the key is
	 * missing.
	 */
	String dateFormat ="";

	/**
	 * Opened in the constructor and closed by windowClosing or by wcancel when idle; if opening
	 * fails it stays null and the later Fun.GetChk call and the store query receive null.
	 */
	Connection con;
	Connection dbfcon;
 	/**
 	 * Taken from args[0] to args[6] in the constructor, except p_godina, which takes
 	 * fiksna_godina; they fill par[0] to par[6] for the task.
 	 */
 	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	
	String infilename = null;

	JLabel poruka;
	JLabel linija;
	String w_nazpart ="";
	/**
	 * Reference to this frame so anonymous listeners can pass it as the parent of dialogs.
	 */
	Mp25p99 tf; 
	
	static final Logger logger = Logger.getLogger(
	    "hr.obradex.mpvp.mp25p13");
	
	
	JTextArea w_opis ;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datpri;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_formula;
	public JFormattedTextField w_file;
	public JFormattedTextField tippart;
	public JFormattedTextField w_vrkalk;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom;
	public Tcheck_Combo Ctcheck;
	public final Tvrkalk_Combo C_tvrkalk;
	private  JProgressBar progressBar;
    private  ProgressBean progressBean;
    /**
     * True while a store's run is under way: set before each start and by the "records" and
     * "inserted" events, cleared by "greska", "cancelled" and "kraj"; prihvati_sve_butige loops
     * until it is false, and wcancel uses it to choose between cancelling and closing.
     */
    boolean working = false;
    /**
     * Set only by the "cancelled" event and reset at the start of prihvati_sve_butige; checked
     * after each store to stop the loop.
     */
    boolean working_cancel = false;
   
	/**
	 * Run button; its listener builds the parameter array, and prihvati_sve_butige disables it for
	 * non-test runs until the run returns or a "greska" event arrives.
	 */
	final JButton wobrada = new ok_button();
	
	/**
	 * butt_test, butt_posto and butt_debug are independent toggles that become "1" or "0" in
	 * par[12], par[13] and par[14]; the other three belong to g_obrada.
	 */
	JRadioButton	butt_test;
	JRadioButton	butt_posto;
	JRadioButton	butt_debug;
	JRadioButton	butt_tekuca;
	JRadioButton	butt_svi;
	JRadioButton	butt_tip;
	public ButtonGroup g_obrada;
	
	//--------------------------------------------------------
	public static int w_dali_kontrola_plava = 0;
	/**
	 * Replaces args[4] as p_godina, so the year passed in on the command line does not reach
	 * par[4].
	 */
	String fiksna_godina = "2021";
	String fiksna_trgovina = "5001";
	//-------------------------------------------------------

	public Mp25p99 (ProgressBean progress,String[] args) {
		
		
		// Fun.Convert is applied to every user-visible text that has a local letter written in a
		// replaced form.
		super.setTitle(Fun.Convert("Punjenje prike iz csv-a u primke (fiksna godina i poduze\u0107e) !! "));
	
		tf = this; // this da moze proslijediti...
		this.progressBean = progress;

		setSize(800, 650);
		Fun.center(this);
		// args needs at least seven entries (indices 0 to 6); a shorter array throws
		// ArrayIndexOutOfBoundsException before the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = this.fiksna_godina;
		p_status = args[5];
		p_operater = args[6];
		
		// Registering before any start call ensures the first "records" event from the task
		// already reaches propertyChange.
		this.progressBean.addPropertyChangeListener(this);
	
	
		// A failed IniXml load is only logged and printed, and construction continues with
		// whatever IniXml.opcije then returns.
		try {
			IniXml.IniXml();
		}catch (Exception ep){
			logger.throwing("Gk13p01", "IniXml()",ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");       

		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");         

		dbDriver= IniXml.opcije.get("dbDriver", "N/A");

		dbUrl= IniXml.opcije.get("dbUrl", "N/A");

		dbUser= IniXml.opcije.get("dbUser", "N/A");

		dbPassword= IniXml.opcije.get("dbPassword", "N/A");

		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy"); // ukoliko ne postoji uzmi od datuma hrv 
		
		try{
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection; any failure is printed and con is left unset.
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
		//----------------------------------------------------------
		 w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01", 19);	
		//-----------------------------------------------------------------------
        addWindowListener(new WindowAdapter() {
		      // Closing the window cancels any running task first, then closes con; an exception,
		      // including one from a null con, is only printed.
		      public void windowClosing(WindowEvent e) {
		    	  progressBean.cancel();
				  
				  try{
					 	//-- zatvori konekciju na bazu
					    con.close();
					}
					catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					}
		      } });		
	    
		// Integer patterns with no grouping, so 1234 shows as "1234" and the field text can be
		// sent to the task unchanged.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
	

		// In a MaskFormatter each '*' accepts any character, so the number of stars caps the field
		// length; a failure leaves the formatter null and the field unformatted.
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;
		try {
			 f_naziv = new MaskFormatter("****************************************");
		 	 f_file = new MaskFormatter("****************************************************************************************************");
		 	 f_formula = new MaskFormatter("****************");
		} catch (Exception e) { e.printStackTrace(); }

		// The field parses and shows dates with dateFormat and starts at the current date; the OK
		// listener casts its value back to Date.
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
		w_datpri.setColumns(6);
		
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_sifpart.setValue(new Integer(13));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);

		w_sifprom = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);
					
		Csifprom = new Tvrprom_Combo(w_sifprom,15,p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		Csifpart =  new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
	
		w_formula = new JFormattedTextField(f_formula);
		// Only the second setValue takes effect, so the field starts with "VELPRO"; the same holds
		// for w_file below.
		w_formula.setValue(new String("PRIMJER"));
		w_formula.setValue(new String("VELPRO"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihva\u0107amo cijene"));
		w_formula.setColumns(12);
		
		Ctcheck =  new Tcheck_Combo(w_formula,"Mp25p13",p_poduzece);

		w_file = new JFormattedTextField(f_file);
		w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
		w_file.setValue(new String("C:/pom/ver5.csv"));
		JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);
		MaskFormatter f_tippart; 

		// If the mask cannot be built, tippart is created with a null formatter.
		try {
			 f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
			f_tippart = null;
		
		}
				
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u teku\u0107u trgovinu), vi\u0161e tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! "); // ako ostaje prazno kopira tekucu trgovinu !!
		tippart.setColumns(8);
	    DecimalFormat vrkalk = new DecimalFormat("0");
		w_vrkalk = new JFormattedTextField(vrkalk);
		w_vrkalk.setValue(new Integer(0));
		JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
		w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		w_vrkalk.setColumns(1);
    	C_tvrkalk =  new Tvrkalk_Combo(w_vrkalk,25);
    	C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
		
		
		// Status line: set to a blank text in green at the start of each action, and turned red
		// with the message on a "greska" event.
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());



		// Test mode starts selected; "Posto" and "DEBUG" start on and off respectively.
		butt_test = new JRadioButton("Test",true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo \u010dita podatke i ispisuje gre\u0161ke !!!"));		  	
		
		butt_posto = new JRadioButton("Posto",true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));		  	
			
		butt_debug = new JRadioButton("DEBUG",false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));		  	

		butt_tekuca = new JRadioButton("Teku\u0107a trgovina",true);
		butt_tekuca.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za teku\u0107u trgovinu- onu u kojoj se nalazimo!!!"));		  	
		butt_tekuca.setSelected(true);
		
		butt_svi = new JRadioButton("Sve trgovine",true);
		butt_svi.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za sve trgovine !!!"));		  	
		butt_svi.setSelected(false);

		butt_tip = new JRadioButton("Po tipu trgovine",true);
		butt_tip.setToolTipText(Fun.Convert("Prihva\u0107a podatke samo za une\u0161ene tipove trgovine !!!"));		  	
		butt_tip.setSelected(false);

		// The group lets only one of the three store choices be selected, with "Tekuća trgovina"
		// selected at start.
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);
		
        JPanel textControlsPane = new JPanel();
		
		//Create a text area for displaying messages
        w_opis = new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true); 
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za teku\u0107u trgovinu !!"+
				"\nOPREZ-PRIHVAT IDE U JEDNOM KORAKU JER BRI\u0160E SVE PRIMKE ZA TRGOVINU-ZA SADA");                
		JScrollPane opis_pane = new JScrollPane(w_opis);

		// The maximum comes from "records" and the value from "value" or "inserted";
		// setStringPainted shows the percentage.
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
				
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("\u0160tampa ektana s porukama ");
		
		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("\u0160tampa ");
		//Add Listeners to the components.

		wfile.addActionListener(new ActionListener() {
		    // Opens the file chooser and writes the chosen path into w_file; errors go to an error
		    // dialog.
		    public void actionPerformed(ActionEvent e) {
				String[] par ={"","","","","","","","","","","",
						"","","","","","","","","","","",
						"","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
	 		              
		  		try{
		  			String ppp="";
		  			 w_file.setValue( new String(select_File(ppp)) );
				 } catch (Exception ex){
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
		    }
		});
	
		wobrada.addActionListener(new ActionListener() {
		    // par holds 22 entries: 0–5 the context, 6 the task name, 7 the date, 8 the partner, 9
		    // the transaction type, 10 the formula, 11 the file path, 12–14 the mode flags as
		    // "1"/"0", 15 the calculation type; unset entries stay empty strings.
		    public void actionPerformed(ActionEvent e) {
				String[] par ={"","","","","","","","","","","",
						"","","","","","","","","","",""};
		  	
		  			try{
		  			
	   	        		poruka.setForeground(Color.green.darker());
						poruka.setText(" ");
							
						// ctrl_simbol always returns true, so the run always goes on.
						if ( ctrl_simbol()   ){
							par[0] = p_poduzece;
							par[1] = p_nivo;
							par[2] = p_skladiste;
							par[3] = p_trgovina;
							par[4] = p_godina;
							par[5] = p_status;
							par[6] = "Mp25p01_2";
							par[7]=Fun.FormatDate((Date)w_datpri.getValue(),dateFormat);
							par[8]=w_sifpart.getText();
							par[9]=w_sifprom.getText();
							par[10]=w_formula.getText();
							par[11]=w_file.getText();
	 		          
							if ( butt_test.isSelected() ){
								par[12] = "1";
							}else{
								par[12] = "0";
							}	
							if ( butt_posto.isSelected() ){
								par[13] = "1";
							}else{
								par[13] = "0";
							}	
							if ( butt_debug.isSelected() ){
								par[14] = "1";
							}else{
								par[14] = "0";
							}
							par[15] = w_vrkalk.getText().trim();	
						
					        // Runs every selected store; on return the button is enabled again
					        // whatever the mode.
					        prihvati_sve_butige(par);
					        wobrada.setEnabled(true);
		  	 	
						}
					} catch (Exception ex){
						ex.printStackTrace();
						Fun.ErrDialog(tf, ex.getMessage());
						wobrada.setEnabled(true);
					}
	    }
		});
	
		wstampa.addActionListener(new ActionListener() {
		    // Turns the message text area into a PDF with FunPDF.string_to_pdf and passes the
		    // result to Fun.run.
		    public void actionPerformed(ActionEvent e) {
				String[] par ={"","","","","","","","","","",""};
			  		try{
		   	        	poruka.setForeground(Color.green.darker());
						poruka.setText(" ");
						String[] ppp ={FunPDF.string_to_pdf(w_opis.getText())};
						Fun.run(ppp);
					} catch (Exception ex){
						ex.printStackTrace();
						Fun.ErrDialog(tf, ex.getMessage());
						wobrada.setEnabled(true);
					}
	    }
		});

		wcancel.addActionListener(new ActionListener() {
		    // While a run is active this only cancels it; a later press, once working is false,
		    // closes the connection and disposes the window.
		    public void actionPerformed(ActionEvent e) {
				   if ( working ){
					   progressBean.cancel();
				   }else{
					   setVisible(false);
					   try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
					   dispose();
				   }
	    }
		});

		whelp.addActionListener(new ActionListener() {
		    // Opens the help PDF built from helpDirectory and w_prghelp; failures are only
		    // printed.
		    public void actionPerformed(ActionEvent event) {
				String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
       
		 		try{
			 		Fun.run(ppp);
				}
		 		catch(Exception e){
			     e.printStackTrace();
		 		}
		    }
		});
		
		
		// -------------------- 
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20)); 
		 
		// Each rule ties a named component's edge to another's edge or to the form plus an offset;
		// the names must match those passed to textControlsPane.add. The text area's top is fixed
		// at 170 from the form top, while the progress bar, status panel and buttons stack up from
		// the form bottom.
		String[] constraints = {
			"l_sifpart.top=form.top+20",
			"l_sifpart.left=form.left+20",
			"w_sifpart.top=l_sifpart.top",
			"w_sifpart.left=l_sifpart.right+20",
			"Csifpart.top=l_sifpart.top",
			"Csifpart.left=w_sifpart.right+20",
			"Csifpart.right=form.right-20",
			
			"l_datpri.top=l_sifpart.bottom+10",
			"l_datpri.left=form.left+20",
			"w_datpri.top=l_datpri.top",
			"w_datpri.left=l_datpri.right+20",
				
			"l_sifprom.top=l_datpri.top",
			"l_sifprom.left=Csifpart.left",
			"w_sifprom.top=l_sifprom.top",
			"w_sifprom.left=l_sifprom.right+20",
			"Csifprom.top=l_sifprom.top",
			"Csifprom.left=w_sifprom.right+20",
			"Csifprom.right=form.right-20",
	
			"l_formula.top=l_datpri.bottom+10",
			"l_formula.left=form.left+20",
			"w_formula.top=l_formula.top",
			"w_formula.left=w_sifpart.left",
			"Ctcheck.top=l_formula.top",
			"Ctcheck.left=w_formula.right+20",
			"Ctcheck.right=form.right-20",
			
			"l_file.top=l_formula.bottom+10",
			"l_file.left=form.left+20",
			"w_file.top=l_file.top",
			"w_file.left=w_sifpart.left",
			"wfile.top=l_file.top-5",
			"wfile.left=w_file.right+20",
					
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
			"wstampa.left=whelp.right+8"
		
		};
		
		// Components are added under the same names the constraint strings use, which is how
		// XmFormLayout matches rules to components.
		XmFormLayout mfm = new XmFormLayout(constraints );
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300)); 
		textControlsPane.add("l_sifpart",l_sifpart );
		textControlsPane.add("w_sifpart",w_sifpart );
	    textControlsPane.add("Csifpart", Csifpart);          	
		textControlsPane.add("l_datpri",l_datpri );
		textControlsPane.add("w_datpri",w_datpri );
		textControlsPane.add("l_sifprom",l_sifprom );
		textControlsPane.add("w_sifprom",w_sifprom );
	    textControlsPane.add("Csifprom", Csifprom);          	
		textControlsPane.add("l_formula",l_formula );
		textControlsPane.add("w_formula",w_formula );
	    textControlsPane.add("Ctcheck", Ctcheck);          	
		textControlsPane.add("l_file",l_file );
		textControlsPane.add("w_file",w_file );
		textControlsPane.add("opis_pane",opis_pane );
		textControlsPane.add("progressBar",progressBar );
		textControlsPane.add("por",por );
		textControlsPane.add("wcancel",wcancel );
		textControlsPane.add("wobrada",wobrada );
		textControlsPane.add("whelp",whelp );
		textControlsPane.add("wstampa",wstampa );
		textControlsPane.add("wfile",wfile );
		
		setContentPane(textControlsPane);			
	}

    /**
     * Handles the task's events on the event dispatch thread, which Assert.isEDT checks.
     * "records", "value" and "inserted" must carry a Long and "list" and "greska" a String, or the
     * cast throws ClassCastException.
     */
    public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();
	
		// The record count becomes the bar maximum: with 250 records, a later "value" of 100 shows
		// 40%; counts above Integer.MAX_VALUE wrap when cast to int.
		if ("records".equals(evname)) {
		    long rec = ((Long)evt.getNewValue()).longValue();
		    progressBar.setMaximum((int)rec);
		    working = true;
		}
		if ("value".equals(evname)) {
		    long status = ((Long)evt.getNewValue()).longValue();
		    progressBar.setValue((int)status);
		}
		if ("inserted".equals(evname)) {
			    long ins = ((Long)evt.getNewValue()).longValue();
			    progressBar.setValue((int)ins);
			    working = true;
		}
	
		if ("list".equals(evname)) {
				String line = ((String)evt.getNewValue()).toString();
				w_opis.append(line);
	    }
		// An error stops the wait in prihvati_sve_butige and re-enables the run button, but the
		// loop then goes on to the next store.
		if ("greska".equals(evname)) {
			String opis = ((String)evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		
	    }
		// Clearing working ends the wait, and working_cancel makes the loop break before the next
		// store.
		if ("cancelled".equals(evname)) {
			    working = false;
			    working_cancel=true;
		}
		if ("kraj".equals(evname)) {
		    working = false;
		   
		}
    }
    
    /**
     * Shows a load dialog starting at c:\ with the filter "*" + par + ".*", which is "*.*" for an
     * empty par. The result is the dialog's directory joined with its file name; any exception is
     * printed and the empty string is returned.
     */
    private String select_File(String par){
        String result="";
		try {
			 	FileDialog saveFile = new FileDialog(tf,Fun.Convert("Izaberi dokument"),FileDialog.LOAD);
			 	saveFile.setDirectory("c:\\");
			 	saveFile.setFile("*" + par.trim() + ".*");
				saveFile.setVisible(true);
				
				result = saveFile.getDirectory() + saveFile.getFile();
				return result;
		} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
        return result;
	}

	/**
	 * Holds no checks and returns true for every call.
	 */
	private boolean ctrl_simbol(){
	  	 boolean is_ok = true;
	
	     return is_ok;
	     } 
	/**
	 * Reads the stores to process and runs the background task for each in turn. It returns true
	 * when the query loop ends normally and false if any exception is thrown.
	 */
	public boolean prihvati_sve_butige(String[] args){
        try{
       
        	   String filter ="";
        	   working_cancel = false;
        	   filter = " and t1.siftrg = " + p_trgovina;
        	 	  
				// The query lists store codes for company p_poduzece that have fiskal = 1 and a
				// code in the single-value list, ascending, so at most the stores with code 500
				// are processed.
				String sql = "select t1.siftrg " + 
					"   from ttrgovin t1 " + 
					"  where t1.poduzece = "+ p_poduzece + 			      
					"   and fiskal = 1 "+
					"   and t1.siftrg in ( 500 ) "+
					" order by siftrg asc" ;
				Fun.MyDebug("--upit-->" + sql);
		    	Statement stmt_read = con.createStatement();  	
		    	ResultSet rs = stmt_read.executeQuery(sql);
		    
		        while(rs.next()){
					 progressBar.setValue(0);
					 // In test mode the run button stays enabled; otherwise it is disabled here
					 // until the run ends.
					 if ( ! butt_test.isSelected() )
					   wobrada.setEnabled(false);
				     
					 working = true;
					 // The row's store code overwrites args[3], so the task receives the code from
					 // the query, for example "500", not p_trgovina; the same array is reused for
					 // every store.
					 args[3] = new StringBuilder().append(Fun.myGetInt(rs,"siftrg")).toString();
					 // Starts the task through progressBean, whose events come back to
					 // propertyChange.
					 progressBean.start(args);
					 // ceka dok obrada za trgovinu ne zavrsi
		    		 while ( working ) {
		    			long kraj = System.currentTimeMillis();
		    			Fun.MyDebug( "----->" + kraj);
		    		 }
		    		 
		    		 Fun.MyDebug( "--eof------>" + args[3]);
		    		  // A cancel stops the remaining stores. working_cancel is reset when a run
		    		  // starts.
		    		  if ( working_cancel ) break;
			  }
		    // Closing the statement also closes its result set under JDBC; this runs only on the
		    // normal path.
		    stmt_read.close();
			return true;
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
	
		
    /**
     * Installs the Spin evaluator and shows the window with its background task Mp25p99_1.
     */
    public static void main(String[] args) {
     	
	    // Spin evaluator za sinkronizaciju progres bara
		 Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	
		Mp25p99 ppf = null;
		try {
			// Spin.off wraps the Mp25p99_1 task as the ProgressBean, and the same args go both to
			// the task and to the window, whose constructor reads entries 0 to 6.
			ppf = new Mp25p99((ProgressBean) Spin.off(new Mp25p99_1(args)), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
    }
}

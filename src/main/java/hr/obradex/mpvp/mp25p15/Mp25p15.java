/*
 * Swing form that gathers run settings (partner code, date, transaction type, formula, CSV file
 * path, calculation type and flags), checks them against the database and hands them to a
 * background ProgressBean once per shop row. main wraps the bean with Spin.off and builds the
 * frame, whose constructor loads settings, opens the JDBC connection and lays out the controls.
 * The OK button runs ctrl_simbol, packs a parameter array and calls prihvati_sve_butige, which
 * starts the bean for each shop and waits on the working flag. The bean reports back through
 * property events handled in propertyChange, which drives the progress bar, the message area and
 * the working and working_cancel flags that the wait loop and the cancel button read.
 */
package hr.obradex.mpvp.mp25p15;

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
import java.sql.PreparedStatement;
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
 * The frame is its own PropertyChangeListener: the constructor registers it on the progress bean,
 * so one instance both launches runs and receives their progress.
 */
public class Mp25p15  extends MyJFrame implements  PropertyChangeListener  {

	// DB params
	String  w_prghelp              = "Mp25p15";  // Help key
	String  helpDirectory          = "";
	String  databaseDirectory      = "";
	String  sNameOfPdf             = "";
	String  acrobatpath            = "";
	String  pdfDirectory           = "";
	String  dbDriver               = "", dbUrl               = "";
	String  dbUser                 = "", dbPassword          = "";
	String  dateFormat             = ""; 
	/**
	 * Single connection opened in the constructor and used by ctrl_simbol and prihvati_sve_butige;
	 * it stays null if the driver or login fails, and is closed by the window-closing handler or
	 * the cancel button.
	 */
	Connection con = null, dbfcon  = null;
	// Program params
	String p_poduzece = "0", p_nivo = "0", p_skladiste  = "0", p_trgovina = "0";
	/**
	 * The seven p_ values come from args[0..6] and are copied into slots 0..6 of every parameter
	 * array sent to the bean.
	 */
	String p_godina   = "0", p_status  = "0", p_operater = "";
	String infilename = null;	
	JLabel poruka, linija ;
	String w_nazpart = "";

	/**
	 * Self-reference so the anonymous listeners can pass the frame as a dialog parent.
	 */
	Mp25p15 tf;
	/** logger */
	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");

	// GUI params
	// komponente na ekranu
	JTextArea w_opis;

	/**
	 * Each code field is paired with a combo built around it (w_sifpart with Csifpart, w_sifprom
	 * with Csifprom, w_formula with Ctcheck, w_vrkalk with C_tvrkalk); the OK handler reads the
	 * field text, not the combo.
	 */
	public JFormattedTextField  w_sifpart, w_datpri, w_sifprom, w_formula, w_file,tippart, w_vrkalk ;
	public Tpartner_Combo       Csifpart;
  public Tvrprom_Combo        Csifprom;
	public Tcheck_Combo         Ctcheck;
  public final Tvrkalk_Combo  C_tvrkalk;
private JProgressBar        progressBar;
  private ProgressBean        progressBean;
	/**
	 * True while a bean run for one shop is active; set by the loop before start and by records
	 * and inserted events, cleared by kraj, greska and cancelled. The wait loop in
	 * prihvati_sve_butige spins on it, and the cancel button uses it to choose between cancelling
	 * the run and closing the window.
	 */
	boolean working                  = false;
	/**
	 * Raised only by a cancelled event and reset at the start of prihvati_sve_butige; after each
	 * shop the loop stops if it is set.
	 */
	boolean working_cancel           = false;

	/**
	 * Final so the anonymous listeners can toggle it; its enabled state tracks whether a non-test
	 * run is active.
	 */
	final JButton wobrada = new ok_button();
	/**
	 * butt_test, butt_posto and butt_debug are independent toggles mapped to par[12..14];
	 * butt_tekuca, butt_svi and butt_tip form g_obrada and only affect ctrl_simbol.
	 */
	JRadioButton butt_test,butt_posto,butt_debug,butt_tekuca,butt_svi,butt_tip;
	public ButtonGroup g_obrada;
	// da li se koristi uvoz iz plave
	public static int w_dali_kontrola_plava=0;

	/**
	 * Expects args with at least seven entries, copied in order into p_poduzece through
	 * p_operater; fewer throw ArrayIndexOutOfBoundsException before the frame is built.
	 */
	public Mp25p15( ProgressBean progress, String[] args) {
		// screen name
		super.setTitle("FILTRIRANJE CSV-a");
		tf = this;
		setSize(800, 650);
		Fun.center( this );  
		// Program parameters
		p_poduzece = args [0];
		p_nivo     = args [1];
		p_skladiste= args [2];
		p_trgovina = args [3];
		p_godina   = args [4];
		p_status   = args [5];
		p_operater = args [6];
		this.progressBean = progress;
		// Registering here means every event the bean fires, including those from runs started
		// later, reaches propertyChange.
		progressBean.addPropertyChangeListener( this );
		// Load settings
		try {
      // A failure to load settings is only logged, and construction continues with whatever
      // IniXml.opcije holds.
      IniXml.IniXml(); 
    } 
		catch ( Exception ep ) { 
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace(); } 
		// Read settings
		helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = (String)IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = (String)IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   = (String)IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = (String)IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = (String)IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");
		// The date format drives both the w_datpri parser and the date text written into par[7].
		dateFormat = (String)IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
		// connect to database     
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name before asking DriverManager for the
			// connection; any failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
                        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// da li je kontrola uvoza iz plave ukljucena
		w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);
		// Closing the window asks the bean to cancel any run before the connection is closed.
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing( WindowEvent e ) {
					progressBean.cancel();
                                try { con.close();}
                                catch (Exception sqle){
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                                }
				}
			}
		);
		// Patterns without grouping or decimals, so the code fields show whole numbers such as
		// 1234 rather than 1,234.
		DecimalFormat f_sifra4   = new DecimalFormat( "###0" );
		DecimalFormat f_sifra6   = new DecimalFormat( "#####0" );
		MaskFormatter f_naziv=null;
		MaskFormatter f_file =null;
		MaskFormatter f_formula =null;
		try{
			 // A '*' in a MaskFormatter accepts any character, so each mask only fixes the maximum
			 // length of its field's text; a failure leaves the formatters null.
			 f_naziv   = new MaskFormatter( "****************************************" );
			 f_file   = new MaskFormatter( "****************************************************************************************************" );
			 f_formula   = new MaskFormatter( "****************" );
		}catch(Exception e){ e.printStackTrace(); }
		// Liste kontrole
		w_datpri    = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
		w_datpri.setValue(new java.util.Date());
		JLabel l_datpri    = new JLabel( Fun.Convert("Datum cjenika") );
		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
		w_datpri.setColumns(6);
		// partner od kojeg je roba nabavljena
		w_sifpart    = new JFormattedTextField(f_sifra6);
		w_sifpart.setValue( new Integer(13) );
		JLabel l_sifpart    = new JLabel( Fun.Convert("[ifra partnera") );
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);
		// sifra prometa  
		w_sifprom    = new JFormattedTextField( f_sifra4 );
		w_sifprom.setValue( new Integer(10) );
		JLabel l_sifprom   = new JLabel( Fun.Convert("[ifra prometa") );
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);
//		combo boxes
    Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece );
		Csifprom.setToolTipText( Fun.Convert("Izaberi vrstu prometa."));
    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece );
		Csifpart.setToolTipText( Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		// formula po kojoj prihvacamo cijene
		w_formula    = new JFormattedTextField( f_formula );
		// The second setValue replaces the first, so only the later text is the field's initial
		// value.
		w_formula.setValue( new String( "PRIMJER" ) );
		w_formula.setValue( new String( "VELPRO" ) );
		JLabel l_formula   = new JLabel( Fun.Convert("Formula") );
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
		w_formula.setColumns(12);
    Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece);
		// filename uvoza
		w_file    = new JFormattedTextField( f_file );
		w_file.setValue( new String( "C:/plava/cjenik-csv.csv" ) );
		// As with w_formula, the later path is the one shown initially.
		w_file.setValue( new String( "C:/pom/ver5.csv" ) );
		JLabel l_file   = new JLabel( Fun.Convert("Cjenik (CVS)") );
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);
		// tip trgovine
		MaskFormatter f_tippart;
                try{
			f_tippart   = new MaskFormatter( "************************************************************" );
		} catch(Exception ep){ f_tippart = null; }
		// If the mask could not be built, the field is created with a null formatter.
		tippart    = new JFormattedTextField( f_tippart );
		JLabel ltippart = new JLabel( "Tip trgovine " );
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);
		//kalkulacija
		DecimalFormat vrkalk = new DecimalFormat( "0" );
		w_vrkalk    = new JFormattedTextField( vrkalk );
		w_vrkalk.setValue( new Integer(0) );
		JLabel l_vrkalk   = new JLabel( Fun.Convert("Vrsta  kalkulacije") );
		w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		w_vrkalk.setColumns(1);
//combo vrkalk
    C_tvrkalk = new Tvrkalk_Combo( w_vrkalk, 25 );
		C_tvrkalk.setToolTipText( Fun.Convert("Izaberi vrstu kalkulacije"));    
		// Placeholder text replaced on each OK press and by validation or greska messages; green
		// marks normal state and red an error.
		poruka = new JLabel( "aaaaaaaaaaaaaaaaaaaa " );
		poruka.setHorizontalAlignment( SwingConstants.CENTER );
		poruka.setForeground(Color.green.darker());
		linija = new JLabel( "___________________________________________________________________________________________________________" );
		linija.setHorizontalAlignment( SwingConstants.CENTER );
		linija.setForeground(Color.black.darker()); 
                // Test starts selected, so by default par[12] is "1" and prihvati_sve_butige
                // leaves the OK button enabled.
                butt_test    = new JRadioButton( "Test", true );
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
		butt_posto    = new JRadioButton( "Posto", true );
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
                butt_debug    = new JRadioButton( "DEBUG", false );
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));
                butt_tekuca    = new JRadioButton("Tekuća trgovina", true);
                butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
		butt_tekuca.setSelected( true );
                butt_svi    = new JRadioButton("Sve trgovine", true);
                butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
		butt_svi.setSelected( false );
                butt_tip    = new JRadioButton("Po tipu trgovine", true);
                butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
		butt_tip.setSelected( false );


		// Adding the three to one ButtonGroup keeps at most one selected; the setSelected calls
		// above leave butt_tekuca as that one, so ctrl_simbol takes its branch unless another is
		// chosen.
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);
		// Text panel
		JPanel textControlsPane = new JPanel();
		// Read-only log: list events append to it, and the print button turns its text into a PDF.
		w_opis = new JTextArea( 6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false); 
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
		w_opis.setText("");
		JScrollPane sw_opis = new JScrollPane(w_opis);
		// Its maximum comes from records events and its value from value and inserted events; the
		// run loop resets it to 0 per shop.
		progressBar = new JProgressBar();      
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		//	Buttons
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);
		JButton whelp   = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		JButton wstampa = new stampa_button();
		    wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");
		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("Štampa ");
		// BUTTON EVENTS	 
		// File select button		
		wfile.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String[] par = new String[28] ;
				// Program parameters
				par[0]= p_poduzece;
				par[1]= p_nivo              ;      
				par[2]= p_skladiste ;                 
				par[3]= p_trgovina;       
				par[4]= p_godina;         
				par[5]= p_status;
				par[6]= p_operater;
				try{
					String ppp ="";
					// An empty pattern makes the dialog filter "*.*"; the chosen path then
					// replaces the text in w_file.
					w_file.setValue( new String( select_File(ppp) ));
				}
				catch ( Exception ex) {
					ex.printStackTrace();
				Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
		 		// Twenty-two slots, of which 0..15 are filled below and the rest stay empty
		 		// strings; slot 3 is later overwritten per shop by prihvati_sve_butige.
		 		String[] par   = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" } ;
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// Nothing is sent unless validation passes; ctrl_simbol has already written
					// any error to poruka.
					if ( ctrl_simbol()  ) {
						par[0]= p_poduzece;
						par[1]= p_nivo;
						par[2]= p_skladiste ;
						par[3]= p_trgovina;
						par[4]= p_godina;
						par[5]= p_status;
						par[6]= p_operater;
						// Re-formatted with the same dateFormat used to parse it, so with
						// dd/MM/yyyy the bean gets day/month/year text with two-digit day and
						// month.
						par[7]= Fun.FormatDate( (java.util.Date)w_datpri.getValue() ,dateFormat ) ;
						par[8]= w_sifpart.getText();
						par[9]= w_sifprom.getText();
						par[10]= w_formula.getText();
						par[11]= w_file.getText();
						// Flags are passed as "1" or "0": test in slot 12, posto in 13, debug in
						// 14.
						if (butt_test.isSelected()){ 
							par[12]="1"; }
						else{
							par[12]="0" ;	} 
						if (butt_posto.isSelected()){ 
							par[13]="1"; }
						else {
							par[13]="0" ;	}
						if (butt_debug.isSelected()){ 
							par[14]="1"; }
						else {
							par[14]="0" ;	}
						par[15]=w_vrkalk.getText().trim();
						prihvati_sve_butige(par);
						// Re-enabled after the loop returns, which covers runs that ended with
						// kraj rather than greska.
						wobrada.setEnabled(true);

					}
				}catch ( Exception ex) {
					ex.printStackTrace();
				Fun.ErrDialog(tf, ex.getMessage());
				wobrada.setEnabled(true);
				}
			}
		});
		// stampa
		wstampa.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				String[] par   = new String[11] ;
				try{
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// The message area's full text goes to FunPDF.string_to_pdf, and the returned
					// string is handed to Fun.run as a one-element array, the same way the help
					// button passes its PDF path.
					String[] ppp ={ FunPDF.string_to_pdf( w_opis.getText() )};
					Fun.run(ppp); 
				} catch (Exception ex){
					   ex.printStackTrace();
						 Fun.ErrDialog(tf, ex.getMessage());
						wobrada.setEnabled(true);
				}

			}
		});

		// Cancel button event
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// During a run this button only requests cancellation; the window closes only when
				// no run is active.
				if ( working ) {
					progressBean.cancel();
				}
				else{
				setVisible(false); 
				try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
				dispose();
				}
			}
		});
				// Help buton
		whelp.addActionListener(
	                new ActionListener() {
	                        public void actionPerformed(ActionEvent A) {
	                                // Path is the configured helpDirectory plus the fixed key,
	                                // e.g. helpDirectory "h" gives "h/Mp25p15.pdf".
	                                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
	                                try {
	                                        Fun.run(ppp);
	                                } catch( Exception e ) { e.printStackTrace();   }
				}
	                }
      	);
		
		JPanel por = new JPanel();
		por.setLayout  (new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
	
		// Constraint names must match the keys used in textControlsPane.add below; each entry pins
		// an edge to the form or another component. The text area starts 170 px below the form top
		// and stretches to 6 px above the progress bar, which sits 10 px above the message row,
		// which sits 4 px above cancel; OK, help and print are placed 8 px to either side of
		// cancel.
		String[] constraints = new String[] {
		  		"l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20",
		  		"w_sifpart.top=l_sifpart.top", "w_sifpart.left=l_sifpart.right+20",
		  		"Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+20","Csifpart.right=form.right-20",
		  		"l_datpri.top=l_sifpart.bottom+10", "l_datpri.left=form.left+20",
		  		"w_datpri.top=l_datpri.top", "w_datpri.left=l_datpri.right+20",
		  		"l_sifprom.top=l_datpri.top", "l_sifprom.left=Csifpart.left",
		  		"w_sifprom.top=l_sifprom.top", "w_sifprom.left=l_sifprom.right+20",
          "Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20","Csifprom.right=form.right-20",
		  		"l_formula.top=l_datpri.bottom+10", "l_formula.left=form.left+20",
		  		"w_formula.top=l_formula.top", "w_formula.left=w_sifpart.left",
             "Ctcheck.top=l_formula.top", "Ctcheck.left=w_formula.right+20","Ctcheck.right=form.right-20",
		  		"l_file.top=l_formula.bottom+10", "l_file.left=form.left+20",
		  		"w_file.top=l_file.top", "w_file.left=w_sifpart.left",
		  		"wfile.top=l_file.top-5", "wfile.left=w_file.right+20",	
		  		"opis_pane.top=form.top+170", "opis_pane.left=form.left+20", "opis_pane.right=form.right-20",
		  		"opis_pane.bottom=progressBar.top-6",
                        	"progressBar.left=opis_pane.left", "progressBar.right=opis_pane.right",
		  		"progressBar.bottom=por.top-10",
          	"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
		  		"wcancel.bottom=form.bottom-8", 
		  		"wcancel.hcenter=form.hcenter-60", 
		  		"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
		  		"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",	  		
		  		"wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8",	  		
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
          
		// Assembly of the GUI
		textControlsPane.setLayout(mfm);
		// Preferred size only; the frame itself was sized to 800 by 650 earlier.
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_datpri", l_datpri);
		textControlsPane.add("w_datpri", w_datpri);
		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);
		textControlsPane.add("l_formula", l_formula);
		textControlsPane.add("w_formula", w_formula);
		textControlsPane.add("Ctcheck", Ctcheck);
                textControlsPane.add("l_file", l_file);
		textControlsPane.add("w_file", w_file);
		textControlsPane.add("opis_pane", sw_opis);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wfile", wfile);
                setContentPane(textControlsPane);
	}
	/** Obrada dogadjaja iz pozadinske obrade.
	 *	@param evt
	 */
  public void propertyChange(PropertyChangeEvent evt) {
        // Assert.isEDT expects the event dispatch thread, because the handlers below update Swing
        // components directly.
        Assert.isEDT();
        final String evname = evt.getPropertyName();
        // Each branch tests the property name separately; records, value and inserted expect a
        // Long, and any other type throws ClassCastException.
        if ( "records".equals(evname) ) {
            final long rec = ( (Long)evt.getNewValue() ).longValue();
            // The total count becomes the bar maximum; the (int) cast keeps only the low 32 bits
            // of the long.
            progressBar.setMaximum((int)rec );
		working=true;
        }
        if ( "value".equals(evname) ) {
            final long status = ( (Long)evt.getNewValue() ).longValue();
            progressBar.setValue((int)status);
        }
        // inserted moves the bar like value but also marks the run as active.
        if ( "inserted".equals(evname) ) {
            final long ins = ( (Long)evt.getNewValue() ).longValue();
            progressBar.setValue((int)ins);
		working=true;
        }
        // Text is appended as given, with no separator added.
        if ( "list".equals(evname) ) {
            String line = ((String)evt.getNewValue()).toString();
            w_opis.append(line);
        }
        if ( "greska".equals(evname) ) {
            String opis = ((String)evt.getNewValue()).toString();
		poruka.setForeground(Color.red);
		poruka.setText(opis);
		// An error ends the wait loop in prihvati_sve_butige and enables the OK button again. A
		// plain "kraj" clears working; the OK listener enables the button after the run.
		working=false;
		    wobrada.setEnabled(true);
        }
        // cancelled both releases the wait loop and tells it to stop after the current shop.
        if ( "cancelled".equals(evname) ) {
		working=false;
		working_cancel=true;
        }
        // kraj releases the wait loop so the next shop row can start.
        if ( "kraj".equals(evname) ) {
		working=false;
        }
   }
	/** select_File Metoda */
	private String select_File( String par){
		// Returns the chosen directory plus file name, or an empty string if the dialog throws.
		String result="";
                try {
  			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
  			saveFile.setDirectory("c:\\");
  			// The pattern wraps par, so "" gives "*.*" and "csv" gives "*csv.*".
  			saveFile.setFile("*"+par.trim()+".*");
  			saveFile.setVisible(true);
  			// FileDialog is modal, so setVisible blocks until the user picks or cancels; getFile
  			// is null after a cancel, and concatenation turns it into the text null.
  			result=saveFile.getDirectory()+saveFile.getFile();
                      		return result;
    		} 
		catch( Exception sqle){
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
	  }
                return result;
	}
	/**
	 ctrl_simbol Metoda
	 */
        private boolean ctrl_simbol( ) {
		// Checks in order: the partner exists for the company, the formula is not blank, the file
		// is not blank, then the shop mode; the first failure sets a red message, focuses the
		// field where there is one, and returns false.
		try {
			String sql = "select sifpart from tpartner where "+
			 	"       poduzece = "          +p_poduzece+ 
			 	" and  sifpart   = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Non-numeric partner text throws NumberFormatException, which is caught below, so the
			// method returns false without a message.
			stmt_read.setLong(1, Long.parseLong(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the row's existence matters; its value is not read.
			if (rs.next()) {
			} else {
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("Partner ne postoji !! ") );
					w_sifpart.requestFocus();
			     		stmt_read.close();
					return false ; 
				}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false; 
		}
		// MaskFormatter pads with spaces by default, so the text is trimmed before being compared
		// with empty.
		if ( w_formula.getText().trim().compareTo("")==0 ){
			w_formula.requestFocus();
			poruka.setForeground(Color.red); 
			poruka.setText( Fun.Convert("Unos sheme za prihvat je obavezan !") ); 
			return false;
		} else {
		}
		if ( w_file.getText().trim().compareTo("") == 0) {
			w_file.requestFocus();
			poruka.setForeground(Color.red); 
			poruka.setText( Fun.Convert("Odaberi dokument za prihvat !") ); 
			return false;
		} else {
		}
		// logika prihvata cjenika
		if ( butt_tekuca.isSelected() ) {
			return true;
		} else if ( butt_svi.isSelected() ) {
			return true;
		} else if ( butt_tip.isSelected() ) {
			if ( tippart.getText().trim().compareTo("") == 0) {
				tippart.requestFocus();
				poruka.setForeground(Color.red); 
				poruka.setText( Fun.Convert("unesi tipove trgovine za koje prihvaćaš cjenik.") ); 
				return false;
			} else {
				return true;
			}
		}
		// ne namjestena varijacija prihvata cjenika.
		else { 
			// Reached only when none of the three g_obrada buttons is selected.
			poruka.setForeground(Color.red); 
			poruka.setText( Fun.Convert("Odaberi jedan od načina prihvata !!!") ); 
			return false;
		}
	} 	
	// Metoda prihvat svim trgovinama 
	public boolean prihvati_sve_butige(String[] args) {
		// Selects shop rows for the company with fiskal = 1, then for each row starts the bean
		// with args[3] set to that row's siftrg and waits until an event clears working. Returns
		// false if the query or any step throws, and true otherwise, including when no row
		// matches.
		try {
			String filter="";
			working_cancel = false;
			// The filter always limits the query to p_trgovina, e.g. p_trgovina "5" adds " and
			// t1.siftrg = 5", so only rows with that one shop code are processed.
			filter = " and t1.siftrg = "+p_trgovina;
			String sql = "select t1.siftrg "+
					"   from ttrgovin t1 "+
					"  where t1.poduzece = "+p_poduzece+ 
					"   and fiskal = 1 "+ 
				    filter +
				    " order by siftrg asc";
				Fun.MyDebug("--upit-->"+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				progressBar.setValue(0);
				// In test mode the OK button stays enabled. Otherwise it is disabled here until
				// the run ends.
				if (! butt_test.isSelected()){
					wobrada.setEnabled(false);
				}
				// Set before start so the wait loop below waits even if no event has arrived yet;
				// only kraj, greska or cancelled clear it.
				working=true;
				// Overwrites the caller's shop slot in place, so after the loop args[3] holds the
				// last processed shop code.
				args[3]=""+Fun.myGetInt(rs,"siftrg") ;

				progressBean.start(args);
				// cekaj dok obrada za ovu trgovinu ne javi kraj
				while (working){
					long kraj = System.currentTimeMillis();
					Fun.MyDebug("----->"+kraj); 
				}
				Fun.MyDebug("--eof------>"+args[3]); 

				// Set only by a "cancelled" event, and reset when a run starts.
				if (working_cancel) {
					// Skips the remaining shops; the statement is then closed as on a normal
					// finish.
					break;
				}
			}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * args go unchanged to both Mp25p15_1 and the frame constructor.
	 */
	static public void main(String[] args) {

	// Sets the evaluator Spin uses for proxies created by Spin.off, before the bean is wrapped.
	Spin.setDefaultOffEvaluator( new ListenerSpinOver() );
	Mp25p15 ppf=null;
	    try {
			ProgressBean progressBean = new Mp25p15_1(args);
			// The frame receives the Spin proxy, not the raw bean, so its start and cancel calls
			// go through Spin.
			ppf = new Mp25p15((ProgressBean)Spin.off(progressBean),args);
			ppf.setVisible(true);
		}
		catch (Exception ex) {
			logger.throwing("Mp25p15", "main", ex);
			ex.printStackTrace();
			// ppf may still be null here if construction failed, and it is passed as the dialog
			// parent as is.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}

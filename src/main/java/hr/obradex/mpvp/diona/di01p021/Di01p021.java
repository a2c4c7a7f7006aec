/*
 * Builds a Swing frame that collects the inputs for a background job (partner code, transaction
 * type, date, formula, input file and three run flags) and hands them to a ProgressBean. The
 * constructor reads settings through IniXml, opens a JDBC connection, lays out the form with
 * XmFormLayout and wires the buttons. OK first runs ctrl_simbol and then prihvati_sve_butige,
 * which starts the bean. The bean reports back through property-change events, and propertyChange
 * turns these into progress-bar updates, log lines in w_opis and messages in poruka, and also
 * decides when OK is enabled again. The working flag is shared by propertyChange and the exit
 * button and decides whether exit cancels the job or closes the frame.
 */
package hr.obradex.mpvp.diona.di01p021;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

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

public class Di01p021 extends MyJFrame  implements PropertyChangeListener 
{

	/*
	 *   Program za prihvat artikla za informacijski sustav 
	 */

	String w_prghelp= "Di01p02";        //prefiks help dokumenta 
    String helpDirectory = "";       // help dokumenti 
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath ="";
    String pdfDirectory ="" ;
    String dbDriver ="";
    String dbUrl = "";
    String dbUser ="";
    String dbPassword = "";
    String dateFormat = "";
	/**
	 * Opened in the constructor and used by Fun.GetChk, the ctrl_simbol lookups and the greska-500
	 * dialog; it is closed when the window is closing.
	 */
	Connection con;
	Connection dbfcon;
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
	String w_nazpart = "";
	/**
	 * Holds the frame for the anonymous listeners, where this refers to the listener and not to
	 * the frame.
	 */
	Di01p021 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
	
	JTextArea w_opis;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datpri;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_formula;
	public JFormattedTextField w_file;
	public JFormattedTextField tippart;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom;
	public Tcheck_Combo Ctcheck;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true when a run starts and on records or inserted events; set false on greska, cancelled
	 * and kraj. The exit button reads it to choose between cancelling and closing.
	 */
	boolean working = false;
	/**
	 * Set on greska-500 and cancelled events.
	 */
	boolean working_cancel = false;
	final JButton wobrada = new ok_button();

	JRadioButton butt_test;
	JRadioButton butt_posto;
	JRadioButton butt_debug;
	/**
	 * Static, so every instance shares it; each constructor overwrites it from Fun.GetChk once the
	 * connection is open.
	 */
	public static int w_dali_kontrola_plava = 0;

	
/**
 * Expects at least seven arguments, copied in order into p_poduzece through p_operater; fewer
 * throw ArrayIndexOutOfBoundsException before any window content is built.
 */
public Di01p021(ProgressBean progress, String[] args) 
	{
		super.setTitle(Fun.Convert("Prihvat artikala za IS"));
		tf = this;
		progressBean = progress;
		setSize(800, 650);
		// jedno od postavljanja ekrana na sredinu ekrana
		Fun.center(this);
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Registered before any run can start, so no event from progressBean arrives unheard.
		progressBean.addPropertyChangeListener(this);
	    
	    try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		// A missing key falls back to "N/A"; for dbDriver that makes Class.forName below fail, and
		// the constructor then throws.
		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 

		try {
			// konekcija na dbase
			String DB_DRIVER = dbDriver;
			String databaseDriverName = DB_DRIVER;
			String DB_URL = dbUrl;
			// Loads the driver class named in the settings so that DriverManager can find a driver
			// for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			String sUserName = dbUser;
			String sPassword = dbPassword;
			con = DriverManager.getConnection(DB_URL, sUserName, sPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Rethrown unchecked so construction stops here; main catches it and shows an error
			// dialog.
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
		
		// Needs con, so this call must stay after the connection is opened.
		w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19); // provjera  
		

		// Closing the window cancels the background job first, then closes the connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// prekini obradu i zatvori konekciju na bazu
				progressBean.cancel();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// The patterns contain no comma, so no grouping separator is shown: 1234 displays as
		// "1234", not "1,234".
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;
		{
			try {
				// Each '*' accepts any character, and the number of asterisks fixes the field
				// length; shorter input is padded with spaces, which is why later reads trim the
				// text.
				f_naziv = new MaskFormatter("****************************************");
				f_file = new MaskFormatter("****************************************************************************************************");
				f_formula = new MaskFormatter("****************");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		 

		   // Parsed and shown with the configured pattern (dd/MM/yyyy when unset), starting at the
		   // current date.
		   w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		   w_datpri.setValue(new Date()) ;
           JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
           w_datpri.setToolTipText(Fun.Convert("Datum primke"));
           w_datpri.setColumns(6);

		 
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_sifpart.setValue(new Integer(11));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);

		w_sifprom = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);

		Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		w_formula = new JFormattedTextField(f_formula);
		w_formula.setValue(new String("PRIMJER"));
		w_formula.setValue(new String("VELPRO"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihva\u0107amo cijene"));
		w_formula.setColumns(12);

		Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece);

		w_file = new JFormattedTextField(f_file);
		w_file.setValue(new String("C:\\Blue\\agroph.csv"));
		JLabel l_file = new JLabel(Fun.Convert("Cjenik (CSV)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);

		MaskFormatter f_tippart;
		try {
			f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
			f_tippart = null;
		}
		tippart = new JFormattedTextField(f_tippart);
		JLabel ltippart = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u teku\u0107u trgovinu), vi\u0161e tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);
		
		// Placeholder text; OK and print both reset it to a single space before doing anything
		// else.
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
			
		// Test and Posto start selected and DEBUG unselected. They share no ButtonGroup, so each
		// one toggles independently.
		butt_test = new JRadioButton("Test",true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo \u010dita podatke i ispisuje gre\u0161ke !!!"));
		butt_posto = new JRadioButton("Posto",true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
		butt_debug = new JRadioButton("DEBUG",false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

		// ovaj panel sadr\u017ei kontrole za unos
		final JPanel textControlsPane = new JPanel();
		w_opis = new JTextArea(6,50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");		
				
		JScrollPane opis_pane = new JScrollPane(w_opis);
		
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

		wfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					String ppp = "";
					// An empty filter becomes "*.*" in select_File; a null result means the dialog
					// was dismissed, so the field keeps its previous path.
					String izbor = select_File(ppp);
					if (izbor != null) w_file.setValue(new String(izbor));
				

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());

				}
			}
			
		});

		
		// ActionListenera OK, pozivanje programa sa parametrima
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index layout passed to the bean: 0 to 5 are context values, 6 is the fixed key
				// "Mp25p01_2", 7 the formatted date, 8 to 11 the raw field texts, and 12 to 14 the
				// test, posto and debug flags as "1" or "0"; the remaining entries stay empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					
					// Returns false only when the file field is blank; the other checks only show
					// a message.
					if ( ctrl_simbol() )
					{
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp25p01_2";
					
						// The field holds a Date because its formatter is a SimpleDateFormat, and
						// it is formatted back with the same pattern.
						par[7] = Fun.FormatDate((Date)w_datpri.getValue(),dateFormat);
						par[8] = w_sifpart.getText();
						par[9] = w_sifprom.getText();
						par[10] = w_formula.getText();
						par[11] = w_file.getText();
						if (butt_test.isSelected())
							par[12] = "1";
						else
							par[12] = "0";
						if (butt_posto.isSelected())
							par[13] = "1";
						else
							par[13] = "0";
						if (butt_debug.isSelected())
							par[14] = "1";
						else
							par[14] = "0";
						
						// OK stays disabled until a "greska" event or the end of a test run turns
						// it back on; "cancelled" does not.
						wobrada.setEnabled(false);
						prihvati_sve_butige(par);	
					
					}
					
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					// Re-enabled here because no event will arrive from a run that never started.
					wobrada.setEnabled(true);
					
				}
			}
			
		});


		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// Converts the log text to a PDF through FunPDF and passes the result to
					// Fun.run.
					String[] ppp = {FunPDF.string_to_pdf(w_opis.getText())  };
					Fun.run(ppp);
				

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);

				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a job runs, exit only asks the bean to cancel; the frame stays open until
				// exit is pressed again after working has cleared.
				if (working)
					{
					   progressBean.cancel();
					}
				else{
					tf.setVisible(false);
					tf.dispose();
				   }
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				 // With helpDirectory set to "help", this opens "help/Di01p02.pdf".
				 String[] ppp = {helpDirectory + "/"+ w_prghelp + ".pdf"};
				
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// OVdje se stavljaju kontrole u okvir
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Vertical Layout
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
								
				
				"butt_test.top=l_file.bottom+10",				
				"butt_test.left=form.left+20",							    
				"butt_posto.top=butt_test.top",			  
				"butt_posto.left=butt_test.right+20",			  
				"butt_debug.top=butt_posto.top",			  
				"butt_debug.left=butt_posto.right+20",									
				
				"opis_pane.top=form.top+200",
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
		
		// Each name used in the constraints must match a name passed to add below. The buttons are
		// anchored at form.bottom-8, with por, the progress bar and opis_pane stacked above them,
		// and opis_pane stretches from form.top+200 down to the bar, so it takes up any change in
		// height.
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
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
		
		
		
		textControlsPane.add("butt_test", butt_test);
		textControlsPane.add("butt_posto", butt_posto);
		textControlsPane.add("butt_debug", butt_debug);
		
		
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
				
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wfile", wfile);

		
		setContentPane(textControlsPane);


		
	} // konstruktor

	/**
	 * Each property name is handled by its own if, so an event whose name matches none is ignored.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		//Invoked when task's progress property changes.
		Assert.isEDT(); // mora se izvrsavati na EDT-u
		String evname = evt.getPropertyName();
		
		if ("records".equals(evname)) {
			// Sets the bar maximum to the record count; with 250 records, a later value of 125
			// paints 50%.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;

		}
			
		if ("value".equals(evname)) 
		{
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		
		// Inserted counts drive the same bar as value events and also mark the job as running.
		if ("inserted".equals(evname)) 
		{
			long ins = (Long) evt.getNewValue();
	    	    progressBar.setValue((int) ins);
			working = true;
		}
		
		if ("list".equals(evname)) 
		{
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}
		
		// Logs the text and shows it in red, then opens FunDialog.DaNe_Kontrola_Dialog with the
		// context values and the key "Mp25p01_2"; OK stays disabled and working is left unchanged.
		if ("greska-500".equals(evname)) 
		{ 
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			par[0] =  p_poduzece	 ;
			par[1] =  p_nivo        ; 
			par[2] =  p_skladiste	 ; 
			par[3] =  p_trgovina	 ; 
			par[4] =  p_godina		 ; 
			par[5] =  p_status		 ; 
			par[6] =  "Mp25p01_2"   ;
			FunDialog.DaNe_Kontrola_Dialog(null,opis,con,par);
			
		    wobrada.setEnabled(false);
			working_cancel = true;
	}
		
		// The only event that re-enables OK in every mode, so the user can correct the input and
		// retry.
		if ("greska".equals(evname)) 
		{
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
		    wobrada.setEnabled(true);

		}
		
		
  	     // Clears working so that the next exit press closes the frame; OK keeps whatever state it
  	     // had.
  	     if ("cancelled".equals(evname)) { 
		       working = false;
		       working_cancel = true;
			
		    	} 
		// After a test run OK comes back on; after a real run it stays disabled, and only a later
		// greska event enables it again.
		if("kraj".equals(evname)) 
		{
			working = false;
			if (butt_test.isSelected()) wobrada.setEnabled(true);
		}
	}
	
/**
 * Opens a load dialog in c:\ filtered by "*" + par + ".*". It returns directory plus file name,
 * null when the dialog is dismissed, and "" if the dialog throws.
 */
private String select_File( String par)
{ 
	String result = "";
      try { 
    	FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
		saveFile.setDirectory("c:\\");
		saveFile.setFile("*"+par.trim()+".*");
		saveFile.setVisible(true);
		if (saveFile.getFile() == null) return null;
		result = saveFile.getDirectory() + saveFile.getFile();
      } catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
      return result;
   }	
	

	
/**
 * Looks up the partner and transaction-type codes for the current company and shows a red message
 * and focus for a missing row or a blank formula; only a blank file path makes it return false.
 */
private boolean ctrl_simbol()
{         
          try 
          {
      	  String sql = "select sifpart from tpartner where       poduzece = ?"
      	                 +" and  sifpart   = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // The text is trimmed because the formatted field may carry padding; non-numeric input
          // throws NumberFormatException, which the catch below prints before the checks go on.
          stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();
          if(!rs.next() )
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji !! "));
            w_sifpart.requestFocus();
            stmt_read.close();
           }
          stmt_read.close();
       
        } catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
 
        try 
        {
    	  String sql = "select sifprom from tvrprom where       poduzece = ?"
    	                 +" and  sifprom   = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
        stmt_read.setLong(2, Long.parseLong(w_sifprom.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if(!rs.next() )
	    {
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
	       w_sifprom.requestFocus();
	       stmt_read.close();
	    }
	    stmt_read.close();
   
       } catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
        
            // When both formula and file are blank, the file message overwrites this one.
            if (w_formula.getText().trim().compareTo("")==0)
            {
              w_formula.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));	
            }
         
       if (w_file.getText().trim().compareTo("")==0)
        {
         w_file.requestFocus();
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));	
         return false;
        }
         
         return true;
   }




/**
 * Starts the bean with the assembled parameters; returns true once start returns, and false after
 * printing any exception.
 */
public boolean prihvati_sve_butige(String[] args) 
{
      try {
          progressBar.setValue(0);
          // Real runs disable OK here; test runs leave it to the caller and to the kraj event.
          if(! butt_test.isSelected()) 
	         {
	          wobrada.setEnabled(false);
	         }
          // Set before start so that exit cancels the job even before the first event arrives.
          working = true;
          // obrada uvijek ide za trgovinu 11
          args[3] = "11";
          // progressBean is the Spin.off proxy built in main, so start runs away from the event
          // thread while the frame keeps handling events.
          progressBean.start(args);
          
          Fun.MyDebug("--eof------>"+args[3]);
          
          return true;
      } catch (Exception sqle) {sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         
      return false;
      }
}


/**
 * Takes the same argument array as the constructor, and the bean is built from it too.
 */
public static void main (String[] args)
{              
	
	 // The ListenerSpinOver evaluator makes listeners added through the proxy get called back on
	 // the event thread, which propertyChange asserts.
	 Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	 
	 Di01p021 ppf = null;
	  
	  try
	  {  
	     ProgressBean progressBean = new Di01p021_1(args);
	  	 ppf = new Di01p021( (ProgressBean) Spin.off(progressBean),  args);
	  	 ppf.setVisible(true);
	  
   } catch (Exception ex) {
	  logger.throwing("Mp25p13", "main", ex);
	  ex.printStackTrace();
	  // ppf is still null here when the constructor threw, so the dialog has no owner frame.
	  Fun.ErrDialog(ppf, ex.getMessage());

	}

} //main



} // classa

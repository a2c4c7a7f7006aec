/*
 * Builds a Swing window that gathers the parameters for importing an article price list from a
 * chosen file under a named scheme, and hands them to a ProgressBean that does the import. The
 * constructor loads settings through IniXml, opens the JDBC connection the rest of the class
 * shares, and lays out the form with XmFormLayout. Pressing OK runs ctrl_simbol against the
 * database first, then prihvati_sve_butige starts the bean. Through the Spin proxy made in main,
 * the bean runs off the event thread and reports back as property change events. propertyChange
 * turns those events into progress bar updates, log lines, status messages and the working flags
 * that decide whether the exit button cancels or closes.
 */
package hr.obradex.mpvp.diona.di01p90;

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

// ovaj program importira cjenik za artikle po odabranoj shemi
public class Di01p90 extends MyJFrame implements PropertyChangeListener 
{
	/**
	 * Name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp   = "Di01p02";
	String helpDirectory = "";
	String databaseDirectory = "";

	String sNameOfPdf   = "";
	String acrobatpath  = "";
	String pdfDirectory = "";
	/**
	 * Connection settings are filled from IniXml in the constructor and get "N/A" when a key is
	 * missing.
	 */
	String dbDriver  = "";
	String dbUrl  = "";
	String dbUser  = "";
	String dbPassword =  "";
	/**
	 * One pattern serves both the date field's formatter and the formatting of par[7], so what the
	 * user types and what the bean receives match; defaults to dd/MM/yyyy.
	 */
	String dateFormat = "";
	/**
	 * con is opened in the constructor and used by Fun.GetChk, ctrl_simbol and the error dialog;
	 * windowClosing closes it.
	 */
	Connection con,dbfcon;
	/**
	 * Context values are overwritten from args[0] to args[6] in the constructor and copied into
	 * par[0] to par[5] for the bean.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0"; 
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";	
	String p_status   = "0";
	String p_operater = "";

	String infilename = null; 	

	//==============================================
	JLabel   poruka;
	JLabel   linija;
	String w_nazpart   = "";
	/**
	 * Reference to the frame so the anonymous listeners can pass it as a dialog parent.
	 */
	Di01p90 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
	JTextArea w_opis;
	public  JFormattedTextField w_sifpart;
	public  JFormattedTextField w_datpri;
	public  JFormattedTextField w_sifprom;
	public  JFormattedTextField w_formula;
	public  JFormattedTextField w_file;
	//------------------------------------------------------
	public  JFormattedTextField tippart;
	public  Tpartner_Combo Csifpart;
	public  Tvrprom_Combo Csifprom;
	public  Tcheck_Combo Ctcheck;
	//------------------------------------------------------
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True while the bean runs; set when a run starts and on "records" and "inserted", cleared on
	 * "greska", "cancelled" and "kraj". The exit button reads it to choose between cancelling and
	 * closing.
	 */
	boolean working = false;
	/**
	 * Set on "greska-500" and "cancelled" events.
	 */
	boolean working_cancel = false;
	/**
	 * Created at field level and final so both the OK listener and propertyChange can enable or
	 * disable it.
	 */
	final JButton wobrada = new ok_button();
	JRadioButton  butt_test;  
	JRadioButton  butt_posto;  
	JRadioButton  butt_debug;  
	/**
	 * Static, so the value is shared across instances; each constructor call overwrites it with
	 * check 19 of "Mp25p01" for the company.
	 */
	public static int w_dali_kontrola_plava = 0;
	
	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator), or the copies below throw ArrayIndexOutOfBoundsException.
	 */
	public Di01p90(ProgressBean progress,String[] args)
	{
		super.setTitle(Fun.Convert("Prihvat artikala za IS"));
		tf = this;
		progressBean = progress;
		setSize(800, 650);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];	
		p_status   = args[5];
		p_operater = args[6];
		// Registered before any run starts, so every event the bean fires during start reaches
		// propertyChange.
		progressBean.addPropertyChangeListener(this);
		// aplikacijsko direktorij ....
		try
		{
			// Settings must load before the opcije reads below. A failure is only logged, so those
			// reads then fall back to their defaults.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory",    "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver     = IniXml.opcije.get("dbDriver","N/A");
		dbUrl        = IniXml.opcije.get("dbUrl","N/A");
		dbUser       = IniXml.opcije.get("dbUser","N/A");
		dbPassword   = IniXml.opcije.get("dbPassword","N/A");
		dateFormat   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		//----------------------------------------------------------------------
		try
		{
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it for the URL. Any failure is
			// rethrown as RuntimeException, so the frame is never built and main's catch reports
			// it.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword );
		}
		catch( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		}	
		//----------------------------------------------------------------------
		// bitno je ovo 19 -> Mp25p01
		w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01", 19);
 		//----------------------------------------------------------------------			
		addWindowListener(new WindowAdapter()
	    {
			// The bean is cancelled before the connection is closed, so a running import stops
			// before con goes away. A close failure is only printed.
			public void windowClosing(WindowEvent e)
			{
				progressBean.cancel();
	            try
	            {
	            	con.close();
	            }
	            catch( Exception sqle )
	            {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	            }	
	            // hvata i zatvaranje sa onim x
			}
	    });			
		//-----------------------------------------------------
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;
		// In MaskFormatter '*' accepts any character and the number of asterisks fixes the field
		// length. If construction fails, the formatter stays null and the field is built without a
		// mask.
		try
		{
			f_naziv = new MaskFormatter("****************************************"); 
			f_file = new MaskFormatter("****************************************************************************************************"); 
			f_formula = new MaskFormatter("****************"); 
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
		}
		//-----------------------------------------------------
		//-----------------------------------------------------
		w_datpri   = new JFormattedTextField(new SimpleDateFormat (dateFormat));
		// Starts on today's date; getValue later yields a Date for par[7].
		w_datpri.setValue(new java.util.Date());
		JLabel l_datpri  = new JLabel(Fun.Convert("Datum primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));	
		w_datpri.setColumns(6);	
		//......................................................
		w_sifpart  = new JFormattedTextField(f_sifra6); 
		// Default partner code 11 and, below, traffic type 10. ctrl_simbol checks both against the
		// database before a run.
		w_sifpart.setValue(new Integer(11));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));	
		w_sifpart.setColumns(6);	
		//......................................................
		w_sifprom  = new JFormattedTextField(f_sifra4); 
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));	
		w_sifprom.setColumns(4);	
		//-----------------------------------------------------------------------
		Csifprom = new Tvrprom_Combo(w_sifprom,15,p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		//-----------------------------------------------------------------------
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		//-----------------------------------------------------------------------
		// sheme za prihvat artikala
		w_formula  = new JFormattedTextField(f_formula); 
		w_formula.setValue(new String("PRIMJER")); 
		// The second setValue replaces the first, so the field starts with "VELPRO".
		w_formula.setValue(new String("VELPRO")); // pravo na defaultu
		JLabel l_formula  = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));	
		w_formula.setColumns(12);	
		//
		Ctcheck = new Tcheck_Combo(w_formula,"Mp25p13",p_poduzece);
		//....................................................................................
		w_file   = new JFormattedTextField(f_file); 
		// Default import path; the file button replaces it with the dialog's choice.
		w_file.setValue(new String( "C:\\diona_cvs\\artikli.csv"));
		JLabel l_file  = new JLabel(Fun.Convert("Cjenik (CVS)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));	
		w_file.setColumns(30);	
		//tippart ..................................		
		MaskFormatter f_tippart;
		try
		{
			f_tippart = new MaskFormatter("************************************************************");
		}
		catch (Exception ep)
		{
			f_tippart = null;
		}
		tippart    = new JFormattedTextField(f_tippart);
		JLabel l_tippart   = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);				
		//---------------------------------------------------------------------------------------------
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);   
		poruka.setForeground(Color.green.darker());       
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);   
		linija.setForeground(Color.black.darker());   
		//......................................................................................
		butt_test  = new JRadioButton("Test",true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
		butt_posto  = new JRadioButton("Posto",true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
		butt_debug  = new JRadioButton("DEBUG",false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));
		//---------------------------------------------------------------------------------------------------
		//Create a regular text area and scroll panel for standard output
		JPanel textControlsPane = new JPanel();

		// Read-only log that collects the "list" and "greska-500" texts; the print button turns
		// its content into a PDF.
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
		//--------------------------------------------------------------------------
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);
		//--------------------------------------------------------------------------
		final JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		//--------------------------------------------------------------------------
		final JButton wcancel  = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		//--------------------------------------------------------------------------
		final JButton wstampa  = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");
		//---------------------------------------------------------------------------------------------------
		final JButton wfile  = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("Štampa ");
		// Opens the file dialog with an empty pattern. A cancelled dialog returns null and leaves
		// w_file unchanged.
		wfile.addActionListener(new ActionListener()
	    {
	       public void actionPerformed(ActionEvent e)
	       {
	    	    String par[]= { "","","","","","","","","","","","","","","","","","","","","","","","","","","","" };	
	    	    par[0] = p_poduzece; 
	    	    par[1] = p_nivo;
	    	    par[2] = p_skladiste;
	    	    par[3] = p_trgovina;
	    	    par[4] = p_godina;
	    	    par[5] = p_status;
	    	    par[6] = p_operater;
				try
				{
					String ppp = "";
					String izbor = select_File(ppp);
					if (izbor != null) w_file.setValue(new String(izbor));
				}
				catch (Exception ex)
				{
					 ex.printStackTrace();
					 Fun.ErrDialog(tf,ex.getMessage());	  				
				}
	       }
	    });  
		
		// Validates first, then builds the 22-slot parameter array the bean expects. Slots 0-5
		// hold context, 6 the fixed "Mp25p01_2", 7 the formatted date, 8-11 partner, traffic type,
		// scheme and file, and 12-14 the flags. Unused slots stay "".
		wobrada.addActionListener(new ActionListener()
	    {
	       public void actionPerformed(ActionEvent e)
	       {
	    	    String par[]= { "","","","","","","","","","","","","","","","","","","","","","" };	
	    	    try
				{
	    	    	poruka.setForeground(Color.green.darker());    	
	    	    	poruka.setText(" ");    		
	    	    	// A failed check has already written a red message and focused the field, so
	    	    	// nothing starts.
	    	    	if(ctrl_simbol() == false ) return;
	    	    	par[0] = p_poduzece; 
	    	    	par[1] = p_nivo;
	    	    	par[2] = p_skladiste;
	    	    	par[3] = p_trgovina;
	    	    	par[4] = p_godina;
	    	    	par[5] = p_status;				
	    	    	par[6] = "Mp25p01_2";
	    	    	// The cast holds because the field's SimpleDateFormat formatter stores a Date
	    	    	// value.
	    	    	par[7] = Fun.FormatDate((java.util.Date)w_datpri.getValue(),dateFormat);
	    	    	par[8] = w_sifpart.getText();
	    	    	par[9] = w_sifprom.getText();				 
	    	    	par[10] = w_formula.getText();
	    	    	par[11] = w_file.getText();
	    	    	if(butt_test.isSelected())
	    	    		par[12] = "1"; 
	    	    	else
	    	    		par[12] = "0"; 	
	    	    	if(butt_posto.isSelected())
	    	    		par[13] = "1"; 
	    	    	else
	    	    		par[13] = "0";
	    	    	if(butt_debug.isSelected())
	    	    		par[14] = "1"; 
	    	    	else
	    	    		par[14] = "0"; 
	    	    	// Disabled before starting so a second click cannot start another run; the
	    	    	// catch below and a "greska" event enable it again.
	    	    	wobrada.setEnabled(false);
	    	    	// prihvati_sve_butige overwrites par[3] with "11" before the bean sees it.
	    	    	prihvati_sve_butige(par);		
				}
				catch (Exception ex)
				{
					 ex.printStackTrace();
					 Fun.ErrDialog(tf,ex.getMessage());	
					 wobrada.setEnabled(true);	 
				}
	       }
	    });    
		//------------------------------------------------------------------------
		wstampa.addActionListener(new ActionListener()
	    {
	       // Converts the whole log text to a PDF through FunPDF and opens the result with
	       // Fun.run. An error shows a dialog and enables OK again.
	       public void actionPerformed(ActionEvent e)
	       {
	    	    String par[]= { "","","","","","","","","","","" };	
	    	    try
				{
	    	    	poruka.setForeground(Color.green.darker());    	
	    	    	poruka.setText(" ");
	    	    	String ppp[] = { FunPDF.string_to_pdf(w_opis.getText()) };
					Fun.run(ppp);    	
				}
				catch (Exception ex)
				{
					 ex.printStackTrace();
					 Fun.ErrDialog(tf,ex.getMessage());	
					 wobrada.setEnabled(true);	 
				}
	       }
	    });
		//-------------------------------------------------------------------------------------------------------------------
		wcancel.addActionListener(new ActionListener()
		{
			// During a run this only asks the bean to cancel. The window stays open until
			// "cancelled" or "kraj" clears working, and a second press then closes it.
			public void actionPerformed(ActionEvent e)
			{
				if (working)
				{
					progressBean.cancel();
				}
				else
				{
					setVisible(false);
					dispose();
				}
			}
		});
		//--------------------------------------------------------------------------------------------------------------------
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// The path is built from helpDirectory, so with a missing setting it starts with
				// "N/A". A failure to open is only printed.
				String ppp [] ={ helpDirectory+"/"+w_prghelp+".pdf"};
                try 
                {
                    Fun.run(ppp);
                }
                catch (Exception e) 
                {
                	e.printStackTrace();
                }
			}
		});
		//-----------------------------------------------------------------------------------------------------------------
		// Panel s porukom
		JPanel por = new JPanel();
		// GridLayout lets the status label fill the whole 590-pixel-wide panel.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		//.............................................
		// i gela cijela ....
		String constraints[] = {
		//  objekt           properties
		"l_sifpart.top=form.top+20"           , "l_sifpart.left=form.left+20"  ,
		"w_sifpart.top=l_sifpart.top"         , "w_sifpart.left=l_sifpart.right+20",	
		"Csifpart.top=l_sifpart.top"          , "Csifpart.left=w_sifpart.right+20" , "Csifpart.right=form.right-20",
		"l_datpri.top=l_sifpart.bottom+10"        , "l_datpri.left=form.left+20",
		"w_datpri.top=l_datpri.top"               , "w_datpri.left=l_datpri.right+20",
		"l_sifprom.top=l_datpri.top"          , "l_sifprom.left=Csifpart.left",
		"w_sifprom.top=l_sifprom.top"         , "w_sifprom.left=l_sifprom.right+20",	
		"Csifprom.top=l_sifprom.top"          , "Csifprom.left=w_sifprom.right+20" , "Csifprom.right=form.right-20", 
		"l_formula.top=l_datpri.bottom+10"        , "l_formula.left=form.left+20",
		"w_formula.top=l_formula.top"             , "w_formula.left=w_sifpart.left",
		"Ctcheck.top=l_formula.top"               , "Ctcheck.left=w_formula.right+20", "Ctcheck.right=form.right-20",
		"l_file.top=l_formula.bottom+10"        , "l_file.left=form.left+20",
		"w_file.top=l_file.top"                 , "w_file.left=w_sifpart.left", "wfile.top=l_file.top-5", "wfile.left=w_file.right+20",
		"butt_test.top=l_file.bottom+10"      , "butt_test.left=form.left+20"  ,
		"butt_posto.top=butt_test.top"        , "butt_posto.left=butt_test.right+20"  ,
		"butt_debug.top=butt_posto.top"       , "butt_debug.left=butt_posto.right+20"  ,		
		"opis_pane.top=form.top+200"          , "opis_pane.left=form.left+20"  , "opis_pane.right=form.right-20",				
		"opis_pane.bottom=progressBar.top-6" ,
		"progressBar.left=opis_pane.left"     , "progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10",
		"por.bottom=wcancel.top-4"            , "por.hcenter=form.hcenter",			
		"wcancel.bottom=form.bottom-8"        , "wcancel.hcenter=form.hcenter-60",
		"wobrada.bottom=wcancel.bottom"       , "wobrada.top=wcancel.top" ,"wobrada.right=wcancel.left-8" ,		      						
		"whelp.bottom=wcancel.bottom"         , "whelp.top=wcancel.top"   ,"whelp.left=wcancel.right+8" ,
		"wstampa.bottom=whelp.bottom"         , "wstampa.top=whelp.top"   ,"wstampa.left=whelp.right+8"	
		};
		//.............................................
		XmFormLayout mfm = new XmFormLayout(constraints);
		//  Create pane and add text components
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		// postavi tekstove razgovora skupa  sa labelama
		textControlsPane.add("l_sifpart"      , l_sifpart);
		textControlsPane.add("w_sifpart"      , w_sifpart);
		textControlsPane.add("Csifpart"       , Csifpart);
		textControlsPane.add("l_datpri"       , l_datpri);
		textControlsPane.add("w_datpri"       , w_datpri);
		textControlsPane.add("l_sifprom"      , l_sifprom);
		textControlsPane.add("w_sifprom"      , w_sifprom);
		textControlsPane.add("Csifprom"       , Csifprom);
		textControlsPane.add("l_formula"      , l_formula);
		textControlsPane.add("w_formula"      , w_formula);
		textControlsPane.add("Ctcheck"        , Ctcheck);
		textControlsPane.add("l_file"      , l_file);
		textControlsPane.add("w_file"      , w_file);	
		textControlsPane.add("butt_test"    , butt_test);	
		textControlsPane.add("butt_posto"    , butt_posto);
		textControlsPane.add("butt_debug"    , butt_debug);
		textControlsPane.add("opis_pane"     , opis_pane);
		textControlsPane.add("progressBar"   , progressBar);
		textControlsPane.add("por"           , por);
		textControlsPane.add("wcancel"       , wcancel);
		textControlsPane.add("wobrada"       , wobrada);
		textControlsPane.add("whelp"         , whelp);
		textControlsPane.add("wstampa"       , wstampa);	
		textControlsPane.add("wfile"       , wfile);			
		setContentPane(textControlsPane);
		//-----------------------------------------------------------------------------------------------------------------
	}
	
////////////////////////////////////////////////////////////
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Checks that the call arrives on the event dispatch thread, which the ListenerSpinOver
		// evaluator set in main arranges for bean callbacks, so Swing components can be updated
		// directly.
		Assert.isEDT();

		String evname = evt.getPropertyName();
		//---------------------------------------------------------
		if ("records".equals(evname)) // utvrdjuje broj zapisa u FIELD-u
		{
			// Sets the bar's maximum to the record count, narrowed to int. With 1500 records and a
			// later "value" of 750, the bar shows 50%.
			long rec  = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		//----------------------------------------------
		if ("value".equals(evname))
		{
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		//----------------------------------------------
		if ("inserted".equals(evname))
		{
			// "inserted" moves the bar like "value" but also marks the run as working.
			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			working = true;
		}
		//----------------------------------------------
		if ("list".equals(evname))
		{
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}
		//----------------------------------------------------
		if ("greska-500".equals(evname))
		{
			// A severe error is logged, shown in red and passed to a confirmation dialog with the
			// same context slots as a run. OK stays disabled; working is not cleared here.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);

			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			String  par[]= { "","","","","","","","","","","","","","","","","","","","","","" };	
			par[0] = p_poduzece; 
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;				
			par[6] = "Mp25p01_2";
			FunDialog.DaNe_Kontrola_Dialog(null, opis,con,par);
			wobrada.setEnabled(false);
			working_cancel = true;
		}
		//------------------------------------------------------------					
		if ("greska".equals(evname))
		{
			// An ordinary error ends the run: working is cleared and OK is enabled again for
			// another try.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
		//------------------------------------------------------------
		if ("cancelled".equals(evname))
		{
			// After cancel or normal end, working is false, so the exit button closes the window
			// again.
			working = false;
			working_cancel = true;
		}
		if ("kraj".equals(evname))
		{
			working = false;
		}
	}
	//-----------------------------------------------------------------------------------------
	private String select_File(String par)
	{
		// The dialog starts in c:\ with the pattern "*" + par + ".*"; an empty par gives "*.*".
		// Returns null when the user cancels, directory plus file name otherwise, and "" if the
		// dialog throws.
		String result = "";
		try 
		{
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*"+par.trim()+".*");
			saveFile.setVisible(true);
			if (saveFile.getFile() == null) return null;
			result = saveFile.getDirectory()+ saveFile.getFile();
			return result;
		}
		catch( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return result;
	}
	//-----------------------------------------------------------------------------------------
	private boolean ctrl_simbol()
	{
		//........................................................
		try
		{
			String sql = "select sifpart from tpartner where       poduzece = ?" + 
					" and  sifpart   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			// An empty or non-numeric code makes parseLong throw; the catch prints it and returns
			// false with no message on the status line.
			stmt_read.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red);   
				poruka.setText(Fun.Convert("Partner ne postoji !! "));
				w_sifpart.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		//........................................................
		try
		{
			String sql = "select sifprom from tvrprom where       poduzece = ?" + 
					" and  sifprom   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red);   
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
				w_sifprom.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}					
        //-------------------------------------------------------------
		if(w_formula.getText().trim().compareTo("") == 0)
		{
			w_formula.requestFocus();
			poruka.setForeground(Color.red);   
			poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
			return false;
		} 
        //-------------------------------------------------------------
		if(w_file.getText().trim().compareTo("") == 0)
		{
			w_file.requestFocus();
			poruka.setForeground(Color.red);   
			poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
			return false;
		} 
		return true;
	} 
	//------------------------------------------------------------------------------------
	public boolean prihvati_sve_butige(String[]  args)
	{   		
		try
		{
			// Resets the bar, since the next "records" event sets a new maximum.
			progressBar.setValue(0);
			if(!butt_test.isSelected())  
				wobrada.setEnabled(false);	
			// Set before start so the exit button already cancels rather than closes.
			working = true;
			// Slot 3 (shop) is always sent as "11", whatever p_trgovina holds.
			args[3] = "11";
			// Through the Spin proxy this runs on another thread while the event thread keeps
			// dispatching, so progress events update the window during the call. The debug line
			// follows once start returns.
			progressBean.start(args);
			Fun.MyDebug("--eof------>"+args[3]);
			return true;
		}
		catch( Exception sqle )
		{
			// An exception from start is only printed and false is returned.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		return false;
	}
	// =======================================================
	public static void main(String[] args)
	{
		// The evaluator must be set before Spin.off wraps the bean, so that bean callbacks to
		// propertyChange are brought back onto the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());		
		Di01p90 ppf=null;
		try
		{
			// The same args go to the bean and the window. The window gets the Spin proxy, not the
			// bean itself, so its calls run off the event thread.
			ProgressBean progressBean = new Di01p90_1(args);
			ppf = new Di01p90((ProgressBean)Spin.off(progressBean),args);
			ppf.setVisible(true);
		}
		catch (Exception ex)
		{
			// If the constructor throws, ppf is still null, so the error dialog opens with no
			// parent.
			logger.throwing("Mp25p13", "main", ex);   				
			ex.printStackTrace();
		    Fun.ErrDialog(ppf,ex.getMessage());		    
		}	
	}
}

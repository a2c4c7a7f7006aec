/*
 * Builds and shows a Swing window, with seven positional startup arguments, that loads folder and
 * database settings through IniXml and opens one JDBC connection. That connection is used for a
 * settings lookup while the window is built, and it is closed when the window closes or the exit
 * button is used. Many input fields and combos are created, but only the document-number label and
 * field, the message area, the progress bar, the status label and four buttons are placed on the
 * content pane. The print button turns the message area into a PDF and opens it. The help button
 * opens a PDF from the help folder.
 */
package hr.obradex.mpvp.mp25p993;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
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
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

public class Mp25p993_1 extends MyJFrame {

	/**
	 * The help button builds its path from this value: helpDirectory "C:/help" gives
	 * "C:/help/Di05p01.pdf".
	 */
	String w_prghelp = "Di05p01";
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
	 * Replaced by the configured value, with "dd/MM/yyyy" when none is set; it drives the w_datpri
	 * date field.
	 */
	String dateFormat = "";

	/**
	 * con is opened in the constructor, used by Fun.GetChk, and closed by both the window-closing
	 * handler and the exit button; dbfcon is not assigned in this class.
	 */
	Connection con;	 
	Connection dbfcon;

	/**
	 * These defaults are always overwritten from args[0] to args[6] in the constructor.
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

	String w_nazpart = "";

	/**
	 * The anonymous listeners use tf as the dialog parent, because inside them this refers to the
	 * listener, not the frame.
	 */
	Mp25p993_1 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");

	JTextArea w_opis ;
	public JFormattedTextField w_sifpart,w_datpri,w_sifprom,w_formula,w_file,tippart,w_vrkalk;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom;
	public Tcheck_Combo Ctcheck;
	public final Tvrkalk_Combo C_tvrkalk;
	private javax.swing.JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * wcancel reads working to choose between cancelling the running job and closing the window.
	 */
	boolean working = false ;
	boolean working_cancel = false ;
	
	//OK gumbi
	final JButton wobrada = new ok_button();
	JRadioButton butt_test, butt_posto,butt_debug,butt_tekuca,butt_svi,butt_tip;
	public ButtonGroup g_obrada;

	/**
	 * Static, so it is shared by every instance; the constructor sets it from Fun.GetChk.
	 */
	public static int w_dali_kontrola_plava = 0 ;

	String fiksna_godina = "2021";
	String fiksna_trgovina = "5001"; 

	public
	Mp25p993_1( String args[])
	{
		//inicijalizacija grafike prozora
		super.setTitle(Fun.Convert("Ispravak vrijednosti razduženja mp vp  za izdatnicu) !! "));

		tf = this;

		setSize(800, 650);
		Fun.center(this);

		//POSTAVI KLJUČ- PARAMETRE
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];

		// A load failure is only printed, and the lookups below still run.
		try{
			IniXml.IniXml();
		}catch(Exception ep) {ep.printStackTrace();}
		// Every lookup passes a default, "N/A" for folders and connection settings, so a missing
		// key yields that text rather than null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// newInstance forces the driver class to load so it can register with DriverManager; any
		// failure is printed and con stays null while construction continues.
		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		w_dali_kontrola_plava = Fun.GetChk ( con , p_poduzece ,"Mp25p01",19);

		// Closing the frame cancels progressBean if one exists and then closes the shared
		// connection; close errors are only printed.
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				if (progressBean != null) progressBean.cancel();
				try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
			}
		});

		MaskFormatter f_naziv = null ;	 
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;

		// The optional # signs do not cap the digit count, so both formats print the same way: 0
		// shows "0" and 1234567 shows "1234567", with no grouping separators.
		DecimalFormat f_sifra4  = new DecimalFormat("###0");
		DecimalFormat f_sifra6  = new DecimalFormat("#####0");

		try
		{
			f_naziv = new MaskFormatter("****************************************");
			f_file= new MaskFormatter("****************************************************************************************************");
			f_formula= new MaskFormatter("****************");

		}
		catch (Exception e1) {e1.printStackTrace();}

		// The field parses and displays dates with the configured pattern and starts at the
		// current date.
		w_datpri   = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_datpri.setValue( new Date() );
		JLabel l_datpri = new JLabel ( Fun.Convert("Datum cjenika"));
		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
		w_datpri.setColumns(6);

		w_sifpart   = new JFormattedTextField(f_sifra6);
		w_sifpart.setValue( new Integer (0) );
		JLabel l_sifpart = new JLabel ( Fun.Convert("Broj izdatnice"));
		w_sifpart.setToolTipText(Fun.Convert("broj izdatnice"));
		w_sifpart.setColumns(6);

		w_sifprom   = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue( new Integer (10) );
		JLabel l_sifprom = new JLabel ( Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);
		// The combo is tied to w_sifprom, which starts at 10.
		Csifprom = new Tvrprom_Combo(w_sifprom,15,p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		// Only the later setValue remains, so the field starts as "VELPRO".
		w_formula  = new JFormattedTextField(f_formula);  
		w_formula.setValue(new String ("PRIMJER"));
		w_formula.setValue(new String ("VELPRO"));
		JLabel l_formula= new JLabel ( Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
		w_formula.setColumns(12);

		// The check combo is tied to the formula field under the key "Mp25p13".
		Ctcheck = new Tcheck_Combo (w_formula,"Mp25p13",p_poduzece);

		w_file  = new JFormattedTextField(f_file);  
		// As with the formula field, the second value replaces the first.
		w_file.setValue(new String ("C:/plava/cjenik-csv.csv"));
		w_file.setValue(new String ("C:/pom/ver5.csv"));
		JLabel l_file= new JLabel ( Fun.Convert("Cjenik (CVS)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);

		// If the mask cannot be built, the field is created with a null formatter.
		MaskFormatter f_tippart ;
		try
		{              
			f_tippart = new MaskFormatter("************************************************************");
		}catch (Exception ep ){ f_tippart = null ;}

		tippart  = new JFormattedTextField(f_tippart);  
		JLabel l_tippart = new JLabel ("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);

		//  Vrsta kalkulacije
		DecimalFormat vrkalk = new DecimalFormat("0");
		w_vrkalk = new JFormattedTextField(vrkalk);
		w_vrkalk.setValue( new Integer (0) );
		JLabel l_vrkalk = new JLabel ( Fun.Convert("Vrsta  kalkulacije"));
		w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		w_vrkalk.setColumns(1);
		C_tvrkalk = new Tvrkalk_Combo(w_vrkalk,25);
		C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));

		//Za ispis greške
		poruka=  new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment( JLabel.CENTER);
		poruka.setForeground (Color.green.darker());

		linija=  new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment( JLabel.CENTER);
		linija.setForeground (Color.black.darker());

		// butt_test, butt_posto and butt_debug stay outside the button group, so each can be
		// toggled independently.
		butt_test=  new JRadioButton("Test", true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));

		butt_posto=  new JRadioButton("Posto", true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));

		butt_debug=  new JRadioButton("DEBUG", false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

		butt_tekuca=  new JRadioButton("Tekuća trgovina", true);
		butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
		butt_tekuca.setSelected(true);
		
		butt_svi=  new JRadioButton("Sve trgovine", true);
		butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
		butt_svi.setSelected(false);
		
		butt_tip=  new JRadioButton("Po tipu trgovine", true);
		butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
		butt_tip.setSelected(false);
		
		// Samo jedan način obrade može biti odabran
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);
		
		JPanel textControlsPane = new JPanel();

		//text polje za ispisivnje  ++++++++++++++++++++++++++++++++++
		w_opis =   new JTextArea(6,50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false) ;
		w_opis.setAutoscrolls(true) ; 			
		w_opis.setFont (new Font ("Monospaced", Font.PLAIN,12) );
		// Add the text area to a scrollable window.
		w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za tekuću trgovinu !!\nOPREZ-PRIHVAT IDE U JEDNOM KORAKU JER BRIŠE SVE PRIMKE ZA TRGOVINU-ZA SADA");
		JScrollPane opis_pane = new JScrollPane (w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		/// OK komande	 
		wobrada .setBorderPainted(false );
		wobrada .setMnemonic (KeyEvent.VK_O );

		JButton whelp = new help_button();
		whelp.setBorderPainted(false );
		whelp.setMnemonic (KeyEvent.VK_H );

		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false );
		wcancel.setMnemonic (KeyEvent.VK_X  );

		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false );
		wstampa.setToolTipText("Štampa ektana s porukama ");
		
		JButton wfile = new file_button();
		wfile.setBorderPainted(false );
		wfile.setToolTipText("Štampa ");
		
		// Listeneri za komande
		wobrada.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{
				String par[]= {"","","","","","","","","","","","","","","","","","","","","",""};
				}
		});
		
		// The print handler clears the status label, and the string returned by
		// FunPDF.string_to_pdf is passed as the only argument to Fun.run. On failure it shows the
		// message in a dialog owned by this frame and re-enables wobrada.
		wstampa.addActionListener(  new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{	
				String par[]= {"","","","","","","","","","",""};
				try
				{
					poruka.setForeground (Color.green.darker());
					poruka.setText(" ");
					//Štampa ekrana !!!
					String[] ppp = new String[1];
					ppp[0]=FunPDF.string_to_pdf(w_opis.getText());
					Fun.run (ppp);
				}
				catch (Exception ex )
				{
					ex.printStackTrace();
					Fun.ErrDialog ( tf , ex.getMessage() );
					wobrada.setEnabled ( true );
				}
			}  
		});

		wcancel.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent event )
			{
				// While working is set, the button acts as Stop and only cancels progressBean;
				// otherwise it hides the frame, closes the connection and disposes it.
				if (working) progressBean.cancel(); // na Stop 	  
				else
				{  // na Exit 
					setVisible( false );
					try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
					dispose();
				}

			}
		});

		whelp.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent event )
			{
				String ppp[] = new String[1] ;
				// Fun.run receives the single path built from helpDirectory and w_prghelp;
				// failures are only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {Fun.run (ppp);}catch (Exception e){e.printStackTrace();}
			}
		});

		//----------------------------------------------------------++++++++++++++++++++++++++++++
		JPanel por = new JPanel ();
		por.setLayout( new GridLayout());
		por.add (poruka) ; // ovo je cisto za poruke progresa
		por.setPreferredSize( new Dimension(590,20));

		// XmFormLayout matches each constraint to a component by the name given in add. The text
		// area sits 170 from the top and 20 in from each side and ends 6 above the progress bar.
		// wcancel sits 8 above the bottom and 60 left of centre, with wobrada to its left and
		// whelp and wstampa to its right, each 8 apart.
		String[] constraints = new String[]{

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

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm );
		textControlsPane.setPreferredSize( new Dimension(590,300));

		// Each name here must match the names used in the constraints; the remaining labels,
		// fields and combos built above are never added.
		textControlsPane.add ("l_sifpart", l_sifpart);
		textControlsPane.add ("w_sifpart", w_sifpart);
		textControlsPane.add ("opis_pane",opis_pane);
		textControlsPane.add ("progressBar",progressBar);
		textControlsPane.add ("por", por);
		textControlsPane.add ("wcancel", wcancel);
		textControlsPane.add ("wobrada", wobrada);
		textControlsPane.add ("whelp", whelp);
		textControlsPane.add ("wstampa", wstampa);

		setContentPane( textControlsPane);

	}


	public static void main( String[] args)
	{
		try
		{
			// main builds an Mp25p993 with the same arguments and calls its main; any exception
			// ends here with no output.
			Mp25p993  ppf= new Mp25p993(args);
			ppf.main(args);
		}
		catch(Exception e){}
	}
}//klasa

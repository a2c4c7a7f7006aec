/*
 * Shows a dialog where the user picks a range of partner codes and a list of partner types, and
 * hands these to Mp48p02.pomrefresh. The static main builds one instance and calls main_1, which
 * reads the INI options, opens a connection on that instance, and creates a second instance as the
 * static frame, sized 800 by 180 and centred. The Ok button on that frame sets pritisnut_ok,
 * collects the field values through Mp48p02_13_ret and passes them on before hiding the window.
 * The window listener closes the connection of the instance that ran main_1.
 */
package hr.obradex.mpvp.mp48p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp48p02_13 extends MyJFrame implements ActionListener {
	//------------------------------------------------------------------------------------------
	
	public JFormattedTextField w_sifpartod;
	/**
	 * Upper bound; it starts at 99999999, so the default range spans 0 to 99999999.
	 */
	public JFormattedTextField w_sifpartdo;
	/**
	 * Free text for partner types, such as 'A','B', returned in par[2] as typed.
	 */
	public JFormattedTextField w_opis;
	
	/*------------------------------------
	* varijable za file.ini-----------------------------------------------------------------------------
	*/
	public String  w_prghelp = "Mp48p02_13";    //naziv ovog programa radi editiranja texta za HELP
	public String  helpDirectory = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf = "";
	public String  acrobatpath = "";
	public String  pdfDirectory = "";
	public String  dbDriver = "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	/**
	 * Instance field, so the connection opened in main_1 belongs to the instance running main_1,
	 * not to frame.
	 */
	public Connection con;  
	public String  naziv_cjenika = "Porezne_stope";
	
	/*-----------------------------------
	* Generalne varijable
	* Ucitavaju vrijednosti iz liste poziva u matrix
	* ---------------------------------------------------------------------------------------------------------
	*/
	public static JFrame frame; 
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0"; 
	public String p_trgovina = "0"; 
	public String p_godina   = "0";   
	public String p_status   = "0";   
	public String p_operater   = "";   
	public String w_filter = "";
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	
	/*------------------------------------
	* Labela za obavjestenje o gresci u unosu
	* ---------------------------------------------------------------------------------------------------------
	* 
	*/
	protected JLabel poruka;
	public String werrmsg = "";
	
	
	/*------------------------------------
	* Deklaracija checkboxova-------------------------------------------------------------------------------
	*/ 
	
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	/**
	 * Set to 1 by Ok; while it is 0, Mp48p02_13_ret returns only empty strings. Nothing resets it,
	 * so later calls keep returning the current field values.
	 */
	public int pritisnut_ok;//0=nije pritisnut, 1=pritisnut
	
	/**
	 * Reads args[0] to args[6], so args needs at least seven elements; the size and position are
	 * set later by main_1.
	 */
	public Mp48p02_13(String[] args) {
		super.setTitle("Selektiranje partnera za štampu adresa");
		pritisnut_ok = 0;
		
		/**
		* Ucitavaju vrijednosti iz liste poziva u matrix
		* ---------------------------------------------------------------------------------------------------------
		* 
		*/
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2]; 
		p_trgovina = args[3]; 
		p_godina   = args[4];   
		p_status   = args[5];   
		p_operater   = args[6];   
		
//		----------------------------------------------------------------------------------------------
		
//		Definiranje i uređenje komponenti prozora
		DecimalFormat f_4decimala = new DecimalFormat("#####0");
		// The pattern has no grouping separator, so the text read back is plain digits, such as
		// 99999999.
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_kontaktod = new DecimalFormat("###0");
		SimpleDateFormat s_dateformat = new SimpleDateFormat("dd.MM.yyyy");
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		b_brdost = new JCheckBox();
		b_datdost = new JCheckBox();
		
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		
		// Both pickers get args[0], the company code, along with their own code field.
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15,args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15,args[0]);
		
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));	
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
		JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		
		w_sifpartodLabel.setLabelFor(w_sifpartod);	
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);
		
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		
		MaskFormatter f_opis = null;
		try {
			// '*' accepts any character, and the 53 positions cap the text length; getText returns
			// the text padded with the placeholder, so par[2] can carry trailing spaces.
			f_opis = new MaskFormatter("*****************************************************");
		} catch (ParseException e1) {
		}
		w_opis = new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		
		JLabel l_opis = new JLabel("Tip partnera");
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Nabroji tipove partnera u jednostrukum " +
		"navodnicima odvojene zarezom ('A','B')");
		w_opis.setColumns(20);
		
//		----------------------------------------------------------------------------------------------------------------
		
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
//		----------------------------------------------------------------------------------------------------------------
		
		
		JButton wok     = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
//		----------------------------------------------------------------------------------------------------------------
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "";
				String par[] = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp48p02_13_1";
				
				try {
					par[6] = p_operater;
					// Must come before the call below, which returns only empty strings while
					// pritisnut_ok is 0.
					pritisnut_ok = 1;
					// What pomrefresh receives is the ten-element array from Mp48p02_13_ret: the
					// codes in positions 0 and 1, the type text in 2, and empty strings elsewhere.
					par=Mp48p02_13_ret();
					Mp48p02.pomrefresh(par);
					poruka.setForeground(Color.red);
					// Hidden only after pomrefresh returns, so an exception there leaves the
					// dialog open and only prints the stack trace.
					frame.setVisible(false);
					poruka.setText(Fun.Convert(""));
					
				}catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// helpDirectory is set on frame by main_1; before that, this path starts with "/".
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
//		----------------------------------------------------------------------------------------------------------------
		
		// Create the panel for test fields and labels.
		JPanel textControlsPane = new JPanel();
		// The second range sits on the same row as the first, to the right of Csifpartod. The type
		// field goes 20 pixels below it, and the buttons are anchored to the bottom edge with the
		// message panel 4 pixels above them.
		String constraints[] =
		{
		        "w_sifpartodLabel.top=form.top+20", "w_sifpartodLabel.left=form.left+20",
		        "w_sifpartod.top=w_sifpartodLabel.top", "w_sifpartod.left=w_sifpartodLabel.right+20",
		        "Csifpartod.top=w_sifpartodLabel.top", "Csifpartod.left=w_sifpartod.right+20",
		        
		        "w_sifpartdoLabel.top=form.top+20", "w_sifpartdoLabel.left=Csifpartod.right+20",
		        "w_sifpartdo.top=w_sifpartdoLabel.top", "w_sifpartdo.left=w_sifpartdoLabel.right+20",
		        "Csifpartdo.top=w_sifpartdoLabel.top", "Csifpartdo.left=w_sifpartdo.right+20",
		        
		        "l_opis.top=w_sifpartdoLabel.bottom+20", "l_opis.left=form.left+20",
		        "w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20",
		        
		        
		        "por.bottom=wcancel.top-4",
		        "por.hcenter=form.hcenter",
		        
		        "wok.bottom=form.bottom-8",
		        "wok.left=form.left+200",
		        "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", 
		        "wcancel.left=wok.right+10",
		        "whelp.bottom=wok.bottom", "whelp.top=wok.top", 
		        "whelp.left=wcancel.right+10"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));        
		textControlsPane.add("w_sifpartodLabel",w_sifpartodLabel);
		textControlsPane.add("w_sifpartod",w_sifpartod);
		textControlsPane.add("Csifpartod",Csifpartod);
		textControlsPane.add("w_sifpartdoLabel",w_sifpartdoLabel);
		textControlsPane.add("w_sifpartdo",w_sifpartdo);
		textControlsPane.add("Csifpartdo",Csifpartdo);
		textControlsPane.add("w_opis",w_opis);
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
		
	}
	
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Returns ten strings: after Ok, the raw text of the two code fields and the type field fills
	 * positions 0 to 2; before Ok, all are empty. It also blanks the message label.
	 */
	String[] Mp48p02_13_ret () {
		String par[] = {"","","","","","","","","",""};
		if ( pritisnut_ok == 1 ) {
			par[0] = w_sifpartod.getText();
			par[1] = w_sifpartdo.getText();
			par[2] = w_opis.getText();
			
			poruka.setText(new String("     "));
		}
			return par;
	}
	
	/**
	 * Must run before the dialog appears: it loads the INI options, opens con on this instance,
	 * and then builds, sizes and shows frame.
	 */
	public void main_1(String[] args) {
	
		/**
		* ---------------------------------------------------------------------------------------------------------
		* Ucitavaju vrijednosti iz liste poziva u matrix
		* 
		*/
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2]; 
		p_trgovina = args[3]; 
		p_godina   = args[4];   
		p_status   = args[5];   
		p_operater   = args[6];   
		
		/**
		 * Ucitavaju se parametri iz INI fajla
		 * ---------------------------------------------------------------------------------------------------------
		 */
		
		try {
			// Fills IniXml.opcije, which the lookups below read.
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     	  = (String)IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory 	  = (String)IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	  	  = (String)IniXml.opcije.get("pdfDirectory","N/A"); 
		acrobatpath	      	  = (String)IniXml.opcije.get("acrobatpath","N/A"); 
		dbDriver	= (String)IniXml.opcije.get("dbDriver","N/A");
		dbUrl 		= (String)IniXml.opcije.get("dbUrl","N/A");
		dbUser		= (String)IniXml.opcije.get("dbUser","N/A");
		dbPassword	= (String)IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf = pdfDirectory  + naziv_cjenika + ".pdf";   
		
		
		/**
		 * Konekcija sa bazom
		 * ---------------------------------------------------------------------------------------------------------
		 */
		try{
			String databaseDriverName = dbDriver;	 
			// Loads the driver class so DriverManager can find it; any failure here is only
			// printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		/**
		* ---------------------------------------------------------------------------------------------------------
		* Kreiranje i prikaz prozora
		* 
		*/
		frame = new Mp48p02_13(args);
		((Mp48p02_13) frame).helpDirectory = helpDirectory;
		// The listener is created inside this instance's method, so con here is this instance's
		// connection, not frame's.
		frame.addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) {
				try{
					con.close();
				}catch(Exception sqle){
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage()); 
				}           
			}
		});
		// Size and centring are set here because the constructor leaves them unset.
		frame.setSize(800, 180);
		Fun.center(frame);
		
		frame.setVisible(true);
	}
	/*----------------------------------------------------------------------------------------------
	*     mp48p02_13(args) - MAIN prog.
	*----------------------------------------------------------------------------------------------
	*/
	public static void main(String[] args) {
		// The instance built here runs main_1 and keeps the connection, but it is never shown.
		Mp48p02_13 m = new Mp48p02_13(args);
		m.main_1(args);
	}
}

/*
 * Builds the parameter window for a statistics listing of declarations and invoices for
 * households. The constructor takes six context values from the arguments, loads settings through
 * IniXml, opens a JDBC connection kept in con until the window closes, and lays out partner-range
 * fields with lookup combos. The print button packs the context and the range into an array,
 * checks it with Autorizacija and, if allowed, passes it to Fu09p16_1.main. The CSV button first
 * asks for a target file, stores its path in outFile and then clicks the print button, so the path
 * reaches Fu09p16_1 in slot 9.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The frame implements ActionListener, but its own actionPerformed is empty; each button gets its
 * own anonymous listener in the constructor.
 */
public class Fu09p16 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the help button opens, giving helpDirectory/Fu09p16.pdf.
	 */
	String w_prghelp = "Fu09p16"; // Ovdje upisati ime programa
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath=""; 
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	/**
	 * Opened in the constructor and closed by the window listener; it stays null if loading the
	 * driver or connecting failed.
	 */
	Connection con;
	String dateFormat = "";

	String p_poduzece ="0";
	String p_nivo ="0";
	String p_skladiste ="0";
	String p_trgovina ="0";
	String p_godina ="0";
	String p_status ="0";
	String p_operater ="";
	int p_sifpart=0;

	JLabel poruka;
	String werrmsg="";

	JFormattedTextField w_godina;
	JDateChooser w_do;
	JFormattedTextField w_sifpart_od;
	JFormattedTextField w_sifpart_do;
	JFormattedTextField w_opcina;

	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	Topcine_Combo Copcine;

	JRadioButton svi_ug;
	JRadioButton otvoreni_ug;

	JButton wok,wexport;
	Fu09p16 f1;
	/**
	 * Empty until a file is chosen in the CSV dialog; it is sent to the listing as par[9].
	 */
	String outFile="";
	boolean bcsv=false;
	String CRLF = System.getProperty("line.separator"); 

	public Fu09p16(String args[]) {
		super.setTitle("Listanje statistike izjava i računa za stanovništvo");
		f1 = this;  // handle to the frame

		setSize(600,300);
		Fun.center(this);   // centriraj formu na ekranu

		// Preuzimam parametre
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		// Definiram parametre aplikacije
		// preuzmi opcije iz XML-a
		try
		{
			// A failure here is only printed; each lookup below supplies its own default, "N/A"
			// for paths and connection data and dd/MM/yyyy for dates.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword= IniXml.opcije.get("dbPassword", "N/A"); 
		dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 

		// Otvaram bazu
		try
		{
			// 1. ucitaj driver
			String databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can find it; any failure here or in
			// getConnection is only logged and leaves con null.
			Class.forName(databaseDriverName).newInstance(); 
			// 2. spojimo se na bazu
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Definicije formata
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, integers format without separators, e.g. 1234 rather than 1,234.
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		// Whole numbers only, with at least one digit and no decimals, e.g. 348 is shown as "348".
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat fopcina = new DecimalFormat("###0");

		// Inicijalizacija
		w_do = new JDateChooser(dateFormat,"####/##/##",'_');  
		w_do.setDate(new Date());

		// Labels
		JLabel l_opcina = new JLabel("Za općinu");
		JLabel l_od_part = new JLabel("Od partnera");
		JLabel l_do_part = new JLabel("Do partnera");

		// upisno polje
		l_opcina.setLabelFor(w_opcina);
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);
		// The fields show values through f_sifra, and the print action later reads their displayed
		// text, not their value objects.
		w_sifpart_od = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		w_opcina= new JFormattedTextField(fopcina);
		// Default values
		w_sifpart_od.setValue(new Integer(1));
		// The default range 1 to 999999 covers every partner code of up to six digits.
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));
		// Combo
		Csifpartod = new Tpartner_Combo(w_sifpart_od,15,args[0]);
		// Each combo is bound to its text field and given the company code from args[0].
		Csifpartdo = new Tpartner_Combo(w_sifpart_do,15,args[0]);
		Copcine = new Topcine_Combo(w_opcina,15);
		// Tool tips
		w_opcina.setToolTipText("Za općinu");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();

		// Definiram gumbe
		wok = new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);

		JButton whelp= new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wexport = new csv_button();
		wexport.setFocusPainted(false);
		wexport.setBorderPainted(false);

		// Akcije na gumbima
		wok.addActionListener(new ActionListener() {   // Definiraj akciju
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				//Aktiviraj odgovarajući program

				String[] par = { "","","","","","","","","","","","","",};

				// Of the 13 slots, 0 to 5 carry the context, 6 the program name, 7 and 8 the
				// partner range and 9 the CSV path; the rest stay empty strings, and Autorizacija
				// sees the whole array before the listing runs.
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Fu09p16";
				par[7]=w_sifpart_od.getText().trim();
				par[8]=w_sifpart_do.getText().trim();
				par[9]=outFile;	
				// Testiram autorizaciju
				if (Autorizacija.Autorizacija(par))
				{
					Fu09p16_1.main(par);
				}
				else
				{
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
			}
		});

		wexport.addActionListener(new ActionListener() {    
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame, Fun.Convert("Listanje statistike izjava i računa"), FileDialog.SAVE);
				saveFile.setDirectory(System.getProperty("user.home","c:\\"));
				saveFile.setFile("LSIR_"+Fun.FormatDate(new Date(), "yyyyMMdd")+".csv");
				// FileDialog is modal, so this call blocks until the user confirms or cancels, and
				// getFile below reads the result.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				// getFile is null when the dialog is cancelled, so nothing is set or run.
				if (saveFile.getFile() == null)
					return;
				outFile =saveFile.getDirectory()+saveFile.getFile() ;
				poruka.setText(Fun.Convert("Proces u toku"));
				bcsv=true;
				// Ukoliko cu napraviti .doClick() na ovom gumbu onda ce se pokrenuti wok.doClick()
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		// Help program
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent A) {

				// With helpDirectory "help", for example, this gives "help/Fu09p16.pdf", which
				// Fun.run receives as a one-element array.
				String[] ppp = {helpDirectory + "/" + w_prghelp+".pdf" };
				try { 
					Fun.run(ppp); 
				} 
				catch (Exception e) { 
					e.printStackTrace(); 
				}

			}
		});

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Zatvaram bazu
				try
				{
					// If the connection was never made, con is null and the resulting exception is
					// caught and logged below.
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			};
		});

		// Definiram panele
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel p = new JPanel();
		// p keeps JPanel's default FlowLayout, which ignores the BorderLayout constraint, so the
		// buttons sit side by side in the order they are added.
		p.add(wok,BorderLayout.CENTER);
		p.add(wexport,BorderLayout.CENTER);
		p.add(whelp,BorderLayout.CENTER);


		// postavljanje komponenti na panel
		// definiram layout koji cu koristiti
		String[] constraints={"l_od_part.top=form.top+20","l_od_part.left=form.left+20","w_sifpart_od.top=l_od_part.top","w_sifpart_od.left=l_od_part.right+5","w_sifpart_od.right=form.hcenter",
				"l_do_part.top=l_od_part.bottom+10","l_do_part.left=form.left+20","w_sifpart_do.top=l_do_part.top","w_sifpart_do.left=l_do_part.right+5","w_sifpart_do.right=form.hcenter",
				"Csifpartod.top=w_sifpart_od.top","Csifpartod.left=w_sifpart_od.right+5","Csifpartdo.top=w_sifpart_do.top","Csifpartdo.left=w_sifpart_do.right+5",
				"por.top=form.top+80","por.hcenter=form.hcenter","p.left=form.left","p.right=form.right","p.top=por.bottom+3"}; 

		// The first token of each constraint names a component by the key passed to
		// textControlsPane.add below, so a rename must change both places.
		XmFormLayout mfm= new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		textControlsPane.add("por",por);
		textControlsPane.add("p",p);
		textControlsPane.add("l_od_part",l_od_part);
		textControlsPane.add("w_sifpart_od",w_sifpart_od);
		textControlsPane.add("l_do_part",l_do_part);
		textControlsPane.add("w_sifpart_do",w_sifpart_do);
		textControlsPane.add("Csifpartod",Csifpartod);
		textControlsPane.add("Csifpartdo",Csifpartdo);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	// Definicija main programa
	public static void main(String[] args) {

		// Passes the command-line arguments straight to the constructor, which reads the first
		// six.
		JFrame frame = new Fu09p16(args);

		frame.setVisible(true);
	}

} // end of class Fu09p16

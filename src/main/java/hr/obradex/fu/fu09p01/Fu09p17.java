/*
 * Builds the parameter window for a second statistics listing of declarations and invoices for
 * households, where the user sets a class width in percent and can limit the output to records
 * with a declaration. The constructor takes six context values from the arguments, loads settings
 * through IniXml and opens a JDBC connection that the window listener closes. The print button
 * packs the context, the width and the checkbox state into an array, checks it with Autorizacija
 * and, if allowed, passes it to Fu09p17_1.main. Help opens helpDirectory/Fu09p17.pdf.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed is empty; only the anonymous listeners on the buttons do any
 * work.
 */
public class Fu09p17 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Fu09p17"; // Ovdje upisati ime programa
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
	 * Stays null if loading the driver or connecting fails; it is closed when the window closes.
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
	/**
	 * Starts at "0" and is not assigned anywhere in this constructor.
	 */
	String p_opcina ="0";
	int p_sifpart=0;

	JLabel poruka;
	String werrmsg="";

	JFormattedTextField w_godina;
	JDateChooser w_do;
	JFormattedTextField w_sirina;
	JFormattedTextField w_sifpart_do;
	JFormattedTextField w_opcina;

	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	Topcine_Combo Copcine;

	JButton wok;
	Fu09p17 f1;

	JCheckBox b_sa_izjavom;

	public Fu09p17(String args[]) {
		super.setTitle("Listanje statistike izjava i računa za stanovništvo 2");
		f1 = this;  // handle to the frame

		setSize(700,300);
		Fun.center(this);   // centriraj formu na ekranu

		// Preuzimam parametre
		p_poduzece = args[0];
		// args must hold at least six entries, or an ArrayIndexOutOfBoundsException is thrown
		// here.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		// Definiram parametre aplikacije
		// preuzmi opcije iz XML-a
		try
		{
			// A failure is only printed; each lookup below then falls back to its default, "N/A"
			// or dd/MM/yyyy.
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
			// The driver class is loaded by name for DriverManager; errors here or in
			// getConnection are only logged.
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
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		// Whole-number pattern with no decimals, used for the width field, so a width such as 10
		// is shown as "10".
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat w_port = new DecimalFormat("#####0");
		DecimalFormat fopcina = new DecimalFormat("###0");

		// Inicijalizacija
		w_do = new JDateChooser(dateFormat,"####/##/##",'_');  
		w_do.setDate(new Date());

		// Labels
		JLabel l_opcina = new JLabel("Za općinu");
		JLabel l_sirina = new JLabel("Širina razreda u postocima");
		JLabel l_do_part = new JLabel("Do partnera");
		JLabel l_sa_izjavom = new JLabel("Listati samo podatke sa izjavom");


		// upisno polje
		l_opcina.setLabelFor(w_opcina);
		l_sirina.setLabelFor(w_sirina);
		l_do_part.setLabelFor(w_sifpart_do);
		w_sirina = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		w_opcina= new JFormattedTextField(fopcina);


		// Default values
		w_sirina.setValue(new Integer(10));
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));

		// Unchecked by default, so par[8] is "0" unless the user ticks it.
		b_sa_izjavom = new JCheckBox();
		l_sa_izjavom.setLabelFor(b_sa_izjavom);

		// Combo
		Csifpartdo = new Tpartner_Combo(w_sifpart_do,15,args[0]);
		Copcine = new Topcine_Combo(w_opcina,15);

		// Tool tips
		w_opcina.setToolTipText("Za općinu");
		w_sirina.setToolTipText("Od partnera");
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

		// Akcije na gumbima
		wok.addActionListener(new ActionListener() {   // Definiraj akciju
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				//Aktiviraj odgovarajući program

				String[] par = { "","","","","","","","","","","","","",};

				// Slots 0 to 5 carry the context, 6 the program name, 7 the width text and 8 the
				// declaration flag; slots 9 to 12 remain empty strings.
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Fu09p17";
				par[7]=w_sirina.getText().trim();
				// Maps the checkbox to "1" when ticked and "0" otherwise, e.g. a ticked box sends
				// "1".
				par[8]=(b_sa_izjavom.isSelected()? "1" : "0");
				// Testiram autorizaciju
				if (Autorizacija.Autorizacija(par))
				{
					Fu09p17_1.main(par);
				}
				else
				{
					Fun.ErrDialog(f1,"Niste autorizirani");
				}

			}
		});

		// Help program
		whelp.addActionListener(new ActionListener() {    
			public void actionPerformed(ActionEvent A) {

				// With helpDirectory "help", this resolves to "help/Fu09p17.pdf" for Fun.run.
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
					// If con is null because connecting failed, the exception is caught and logged
					// below.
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
		// The default FlowLayout ignores the BorderLayout constraint and places print and help
		// side by side.
		p.add(wok,BorderLayout.CENTER);
		p.add(whelp,BorderLayout.CENTER);

		// postavljanje komponenti na panel
		// definiram layout koji cu koristiti
		String[] constraints={"l_sirina.top=form.top+30","l_sirina.left=form.left+60","w_sirina.left=l_sirina.right+10","w_sirina.right=l_sirina.right+70","w_sirina.vcenter=l_sirina.vcenter",
				"l_sa_izjavom.top=l_sirina.bottom+16","l_sa_izjavom.left=l_sirina.left","b_sa_izjavom.left=w_sirina.left+30","b_sa_izjavom.right=l_sirina.right+100","b_sa_izjavom.vcenter=l_sa_izjavom.vcenter",
				"por.top=l_sirina.bottom+45","por.hcenter=form.hcenter","p.left=form.left","p.right=form.right","p.top=por.bottom+3"}; 

		// Each constraint names components by the keys used in textControlsPane.add below; the
		// message strip and buttons are placed relative to l_sirina, so moving that label shifts
		// them too.
		XmFormLayout mfm= new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		// Only the width, the checkbox, the message strip and the button row are added, so only
		// these have constraints above.
		textControlsPane.add("l_sirina",l_sirina);
		textControlsPane.add("w_sirina",w_sirina);
		textControlsPane.add("l_sa_izjavom",l_sa_izjavom);
		textControlsPane.add("b_sa_izjavom",b_sa_izjavom);
		textControlsPane.add("por",por);
		textControlsPane.add("p",p);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	// Definicija main programa
	public static void main(String[] args) {

		// Hands the arguments straight to the constructor, which expects the six context values
		// first.
		JFrame frame = new Fu09p17(args);

		frame.setVisible(true);
	}

} // end of class Fu09p17

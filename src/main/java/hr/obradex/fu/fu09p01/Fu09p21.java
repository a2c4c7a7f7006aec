/*
 * Builds a Swing form that collects a processing number and starts an invoice report for it. Each
 * run passes the caller's six context arguments and the form's values to Fu09p21_1. The
 * constructor reads configuration through IniXml and opens a JDBC connection, which it holds in
 * con until the window closes. It then creates the fields and buttons and lays out the
 * processing-number field, the message label and the button panel with XmFormLayout. The export
 * handler stores the chosen file path in outFile and then clicks the print button in code, so both
 * paths build the same parameter array and pass through the same Autorizacija check.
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
 * Unos parametara za pregled računa po aktivnim korisnicima.
 */
public class Fu09p21 extends MyJFrame implements ActionListener{	

	private NumberFormat cijeli_brojevi;

	String w_prghelp = "Fu09p21";

	String helpDirectory = "";

	String databaseDirectory = "";

	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	Connection con;

	String dateFormat = "";
	
	/**
	 * Caller context fields. The constructor overwrites them from args[0] to args[5], and the
	 * print handler copies them unchanged into par[0] to par[5].
	 */
	String p_poduzece = "0";
	
	String p_nivo = "0";
	
	String p_skladiste = "0";
	
	String p_trgovina = "0";
	
	String p_godina = "0";
	
	String p_status = "0";
	
	String p_operater = "";

	int p_sifpart = 0;

	JLabel poruka;
	String werrmsg = "";
	
	JFormattedTextField w_godina;

	JDateChooser w_do;
		
	JFormattedTextField w_sifpart_od;
	
	JFormattedTextField w_sifpart_do;
	
	JFormattedTextField w_broobr;
	
	Tpartner_Combo Csifpartod = null;
	
	Tpartner_Combo Csifpartdo = null;

	Topcine_Combo Copcine = null;
	JRadioButton svi_ug;

	JRadioButton otvoreni_ug;   	
	
	JButton wok;
	JButton wexport;

	/**
	 * Lets the anonymous listeners reach the frame, because inside them this means the listener.
	 * It is the owner of the authorization error dialog and the target of the window listener.
	 */
	Fu09p21 f1 = this;
	
	/*
	 * Variables for ASCII file.
	 */
	String outFile = "";

	boolean bcsv = false;

	String CRLF = System.getProperty("line.separator");

	/*
	 * Application constructor.
	 */
	public Fu09p21(String args[]) {

		/*
		 * Create frame.
		 */
		super.setTitle("Pregled računa po aktivnim korisnicima");
		f1 = this;
		setSize(600, 300);
		Fun.center(this);

		// args needs at least six entries. With fewer, an ArrayIndexOutOfBoundsException is thrown
		// before any component is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		/*
		 * Read INI file.
		 */
		try {
			// A failed configuration read is only printed. Construction goes on with whatever the
			// lookups below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/*
		 * Open database connection.
		 */
		try {

			// Read database connection informations from application configuration.

			String databaseDriverName = dbDriver;

			// Loads the configured JDBC driver class so DriverManager can find it. Any failure is
			// printed and leaves con null, and the window-closing handler meets that inside its
			// own try.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/*
		 * Define formats.
		 */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);

		// One mandatory digit and no fraction digits, so partner codes show as whole numbers such
		// as 999999.
		DecimalFormat f_sifra = new DecimalFormat("#####0");

		DecimalFormat fbroobr = new DecimalFormat("###0");

// Kreiranje komponenti

		w_do = new JDateChooser(dateFormat, "####/##/##", '_');
		w_do.setDate(new Date());

		JLabel l_broobr = new JLabel("Unesi broj obrade");
		
		JLabel l_brojobrade = new JLabel("Unesi broj obrade");
		JLabel l_do_part = new JLabel("Do partnera");

		l_broobr.setLabelFor(w_broobr);
		l_brojobrade.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);

		w_sifpart_od = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		w_broobr = new JFormattedTextField(fbroobr);
    	
		// The defaults cover partner codes 1 to 999999 and processing number 1. The print handler
		// reads the trimmed text of these fields, not their values.
		w_sifpart_od.setValue(new Integer(1));
		w_sifpart_do.setValue(new Integer(999999));
		w_broobr.setValue(new Integer(1));
    	
		// Each helper gets the text field it works with, and the two partner helpers also get the
		// company code from args[0].
		Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, args[0]);
		Copcine    = new Topcine_Combo(w_broobr, 15);

		w_broobr.setToolTipText("Za općinu");

// Tool tips
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");

		// A single space keeps the label's height when there is no message. Handlers write status
		// text here.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		/*
		 * Components: 
		 * Buttons OK(Stampa) , Help.
		 */
		JPanel textControlsPane = new JPanel();

		wok = new stampa3_button();

		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);

		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wexport = new csv_button();
		wexport.setFocusPainted(false);
		wexport.setBorderPainted(false);


		/*
		 * Add action listeners on buttons.
		 */

// Button actions

		wok.addActionListener( new ActionListener() {
			// Clears the previous status before each run, so the export handler's messages appear
			// only after it sets them again.
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
        	    
        	   // Thirteen slots. Slots 0-5 hold the caller context, 6 the program code, 7-8 the
        	   // partner range text, 9 the export path (empty until an export runs) and 10 the
        	   // processing number. Slots 11 and 12 stay empty.
        	   String par[] = {"", "", "", "", "", "", "","", "","","","",""};

        	   par[0] = p_poduzece;
        	   par[1] = p_nivo;
        	   par[2] = p_skladiste;
        	   par[3] = p_trgovina;
        	   par[4] = p_godina;
        	   par[5] = p_status;
        	   par[6] = "Fu09p21";
        	   
        	   par[7] = w_sifpart_od.getText().trim();
        	   par[8] = w_sifpart_do.getText().trim();
        	   par[9] = outFile;
        	   par[10] = w_broobr.getText().trim();
        	   // Fu09p21_1.main runs on the event thread, so the form does not respond until the
        	   // report returns.
        	   if (Autorizacija.Autorizacija(par)) Fu09p21_1.main(par);
        	   else Fun.ErrDialog(f1 , "Niste autorizirani");
			}
		});
		
		wexport.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e){

				// The suggested file name carries today's date, e.g. LSIR_ followed by yyyyMMdd
				// and .csv. The dialog starts in the user's home directory, or c:\ when that
				// property is missing.
				FileDialog saveFile = new FileDialog(frame, 
						Fun.Convert("Listanje statistike izjava i računa"), 
						FileDialog.SAVE);

				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				saveFile.setFile("LSIR_" + Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
				saveFile.setVisible(true);
				// FileDialog is modal, so setVisible(true) returns only once the user confirms or
				// cancels.
				saveFile.setVisible(false);

				// A null file name means the dialog was cancelled, so no report runs and the
				// message label is left as it was.
				if (saveFile.getFile() == null){
					return;
				}
				outFile = saveFile.getDirectory() + saveFile.getFile();

				poruka.setText(Fun.Convert("Proces u toku"));

				bcsv = true;
				// doClick runs the print handler synchronously. That handler clears the message
				// and sends outFile as par[9], and the success text below is set after it returns.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});



		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// With helpDirectory set to /help, this gives /help/Fu09p21.pdf.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		//Listen for windows events
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Releases the connection opened in the constructor when the user closes the
					// window.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
    	
		/*
		 * Put the components in the GUI.
		 */
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
	     
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
    	 
		JPanel p = new JPanel();
		p.add(wok, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);

		// Constraints refer to components by the names given to add below. The label sits 30 px
		// down and 60 px in from the form's top-left, and its field starts 10 px to its right. The
		// message panel sits at 80 px, centered, and the button panel starts 3 px below it.
		String[] constraints_table = {
				"l_broobr.top=form.top+30",
				"l_broobr.left=form.left+60",
				"w_broobr.left=l_broobr.right+10",
				"w_broobr.right=l_broobr.right+70", "w_broobr.vcenter=l_broobr.vcenter",
				"por.top=form.top+80",
				"por.hcenter=form.hcenter",
				"p.left=form.left",
				"p.right=form.right",
				"p.top=por.bottom+3"};

		XmFormLayout mfm = new XmFormLayout(constraints_table);
		mfm.setDebug (false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_broobr",l_broobr);
		textControlsPane.add("w_broobr",w_broobr);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);
    	   
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {

		// Builds and shows the form. args must carry the six context values the constructor reads.
		JFrame frame = new Fu09p21(args);
		frame.setVisible(true);
	}

}

/*
 * Builds the "Kartica investicije" Swing window: a numeric code is typed into w_sifrai or set
 * through the I_Tinvest_Combo bound to it, and the first print button hands that code plus the
 * session values to Iu05p01_2. main creates an instance and calls main_1, which reloads IniXml
 * settings and the connection, builds a second instance from the same args, then sizes, centres
 * and shows it. Each construction copies seven positional args into the p_ fields and reads paths
 * and the date format from IniXml.opcije. Components are placed by name through XmFormLayout
 * constraint strings.
 */
package hr.obradex.iu.iu05p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Iu05p01 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Iu05p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Kartica investicije";
	/**
	 * Static, so every instance shares one value; each constructor run and each main_1 call
	 * overwrite it from the settings.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	public String w_filter = "";

	protected JLabel poruka; 
	
	public String werrmsg = " ";		
	public I_Tinvest_Combo Cinvest;
	/**
	 * The same field object is handed to Cinvest at construction, and wstampa1 reads its text when
	 * printing.
	 */
	public JFormattedTextField w_sifrai;
	
	public Iu05p01(String[] args) {
		
		super.setTitle("Kartica investicije");
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}			

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		
		// args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException before
		// any component is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		// Settings are loaded again here; the earlier load at the top of the constructor only
		// feeds helpDirectory, which is reassigned below anyway.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// No separator is inserted, so pdfDirectory "/pdf/" gives "/pdf/Kartica investicije.pdf",
		// and the directory value must end with one to point inside it.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		con = IniXml.getConnection();
		
		// The pattern prints whole numbers without grouping and with at least one digit: 0 shows
		// "0", 1234 shows "1234".
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		w_sifrai = new JFormattedTextField(f_sifrai);
		w_sifrai.setValue(new Integer(0));
		w_sifrai.setHorizontalAlignment(JTextField.RIGHT);	
		JLabel l_sifrai = new JLabel("Šifra investicije ");
		w_sifrai.setColumns(5);
		
		
		Cinvest =new I_Tinvest_Combo(w_sifrai,15,p_poduzece);
		Cinvest.setToolTipText(Fun.Convert("Izaberi investiciju"));
		
		poruka = new JLabel("    ");	
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel por = new JPanel();      
		por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));
		
		//cancel button
		JButton wcancel = new cancel_button();
		wcancel.setMnemonic(KeyEvent.VK_C);
		wcancel.setBorderPainted(false);
		wcancel.setToolTipText("Očisti ekran !");
		wcancel.setFocusPainted(true);

		//help button
		JButton whelp = new help_button();
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setBorderPainted(false);
		whelp.setToolTipText("Pomoć");
		whelp.setFocusPainted(true);

		//stampa 1 button
		JButton wstampa1 = new stampa3_button();
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.setBorderPainted(false);
		wstampa1.setToolTipText("Štampa!");
		wstampa1.setFocusPainted(true);
		
		//stampa 2 button
		JButton wstampa2 = new stampa2_button();
		wstampa2.setMnemonic(KeyEvent.VK_T);
		wstampa2.setBorderPainted(false);
		wstampa2.setToolTipText("Štampa SA ČITANJEM STARE INVENTURE !");
		wstampa2.setFocusPainted(true);
		
		//izlaz button
		JButton wizlaz = new izlaz_button();
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wizlaz.setBorderPainted(false);
		wizlaz.setToolTipText("Izlaz !");
		wizlaz.setFocusPainted(true);
		
		wstampa1.addActionListener(new ActionListener() {         
			public void actionPerformed(ActionEvent e){
				
				// Eighteen slots. After the assignments below, slots 0 to 6 hold the session
				// values in the order they came in args, slot 7 holds the typed code, and the rest
				// stay empty strings.
				String[] par ={"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp37p01_2";
				try {
					par[6] = p_operater;	
					// getText returns what is currently shown in the field, including a combo
					// selection pushed into it, not necessarily the last committed value.
					par[7] = w_sifrai.getText();
									
					// All the printing happens inside the Iu05p01_2 constructor; if it throws, the
					// trace is printed and the message label is left as it was.
					new Iu05p01_2(par); // Ispis kartice investicije
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("   "));
				    
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}				
				
			}});
		
		wstampa2.addActionListener(new ActionListener() {         
			public void actionPerformed(ActionEvent e){
				
				String[] par ={"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp37p01_2";
				try {
					par[6] = p_operater;
					
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("   "));
				    
					
				} catch (Exception ep) {
					ep.printStackTrace();
				}				
				
			}});

		
		wcancel.addActionListener(new ActionListener() {         
				public void actionPerformed(ActionEvent e){
				
			}});
		
		wizlaz.addActionListener(new ActionListener() {         
			public void actionPerformed(ActionEvent e){
				// Hides and releases only this frame; no exit call is made here.
				setVisible(false);
				dispose();
		}});

		whelp.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event){
				// With helpDirectory "/help" the single argument becomes "/help/Iu05p01.pdf"; if
				// the key was absent the "N/A" fallback yields "N/A/Iu05p01.pdf".
				String[] ppp = {helpDirectory +"/"+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);				
				} catch (Exception e) {	
					e.printStackTrace();
				}
			}
		});

		JPanel textControlsPane = new JPanel();

		// Each rule ties one edge of a named component to an edge of another plus an offset; for
		// example w_sifrai.left=l_sifrai.right+30 puts the field 30 pixels right of its label. The
		// names must match those passed to add below.
		String[] constraints = {
				"l_sifrai.top=form.top+40",
				"l_sifrai.left=form.left+20",
				
				"w_sifrai.top=l_sifrai.top",
				"w_sifrai.left=l_sifrai.right+30",

				"Cinvest.top=l_sifrai.top",
				"Cinvest.left=w_sifrai.right+30",
				"Cinvest.right=form.right-30",
	
		
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
			
				"wstampa1.bottom=form.bottom-8",
				"wstampa1.left=form.left+100",

				"wcancel.bottom=wstampa1.bottom",
				"wcancel.top=wstampa1.top",
				"wcancel.left=wstampa1.right+10",

				"wizlaz.bottom=wstampa1.bottom",
				"wizlaz.top=wstampa1.top",
				"wizlaz.left=wcancel.right+10",

				"whelp.bottom=wstampa1.bottom",
				"whelp.top=wstampa1.top",
				"whelp.left=wizlaz.right+10",
				
				
		};

		// The constraints are handed over at construction, so they must be complete before the
		// components are added.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		// The string given to add is the name the layout looks up in the constraints above.
		textControlsPane.add("l_sifrai", l_sifrai);
		textControlsPane.add("w_sifrai", w_sifrai);
		textControlsPane.add("Cinvest",Cinvest);
		
		textControlsPane.add("por",por);
		
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wstampa1",wstampa1);

		setContentPane(textControlsPane);

	}
	
	public void actionPerformed(ActionEvent e) {

	}

   	/**
   	 * Repeats the argument and settings setup on this instance, then builds a separate Iu05p01 as
   	 * the frame that is actually shown.
   	 */
   	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		con = IniXml.getConnection();
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		// The new frame runs its own constructor with the same args, so settings are loaded once
		// more there.
		frame = new Iu05p01(args);
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		
		// Fixed 600 by 300 size applied before centring, so the panel's preferred 300 by 300 size
		// does not decide the window size.
		frame.setSize(600, 300);
		Fun.center(frame);
		frame.setVisible(true);

    }	
	
	public static void main(String[] args)   {
		// This instance runs the full constructor but is only used to call main_1; it is never
		// made visible itself.
		Iu05p01 m = new Iu05p01(args);
		m.main_1(args);
    }
	
}

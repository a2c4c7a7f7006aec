/*
 * Shows a small Swing form that gathers two filter options for printing a catalogue list and hands
 * them, with seven launch arguments, to Mp08p06_101. The constructor runs in a fixed order: it
 * copies the positional arguments, loads settings through IniXml, opens a JDBC connection from
 * those settings, builds and lays out the controls, then centres and shows the window. The print
 * button packs the launch values and the two filters into a 13-slot array. The exit button hides
 * and disposes the frame, and the help button opens a PDF through Fun.run. The shared connection
 * is closed in the window-closing handler.
 */
package hr.obradex.mpvp.mp08p06;

import hr.obradex.util.Fun;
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
import java.sql.DriverManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp08p06_100 extends MyJFrame implements ActionListener { 
	/* aplikacijske varijable */
	public String w_prghelp ="Mp08p06_100"; 
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	public String dateFormat ="";
	public Connection con;
	/**
	 * Prefix for the list's PDF name, used when sNameOfPdf is built below.
	 */
	public String naziv_liste ="FitoKat_";
	
	/**
	 * Holds this frame so the anonymous listeners can pass it to Fun.ErrDialog as the dialog
	 * owner.
	 */
	public Mp08p06_100 frame;
	
	/* varijable iz ulaznog parametra */
	public String p_poduzece ="0";
	public String p_nivo ="0";
	public String p_skladiste ="0";
	public String p_trgovina ="0";
	public String p_godina ="0";
	public String p_status ="0";
	public String p_operater ="";

	/* deklariranje ekranskih objekata */
	protected JLabel poruka;
	public JCheckBox b_zalihe;
	public JFormattedTextField w_napomena;
	
	/**
	 * args needs at least nine entries (indices 0 to 8), because indices 7 and 8 are read further
	 * down; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Mp08p06_100 (String[] args) {
	/* inicijalizacija frame-a */
	
		super.setTitle("Listanje FITO kataloga") ;
		
		/*  init frame varijabli */
		frame = this;

		/* preuzimanje ulaznih parametara */
	
		p_poduzece = args[0];	
		p_nivo = args[1];	
		p_skladiste = args[2];	
		p_trgovina = args[3];	
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// If loading settings fails, the stack trace is printed and construction continues.
		try {
			IniXml.IniXml();
		} 
		catch (Exception ep) {
			ep.printStackTrace() ;
		}

		/* preuzimanje default vrijednosti aplikacije */
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// No separator is added, so pdfDirectory "/pdf/" gives "/pdf/FitoKat_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
				
		try {
			
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before the connection is requested; if
			// either step fails, con stays null and the form still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		/* listener na zatvaranje prozora (gumb x i Alt-F4) */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
				     // If the connection never opened, con is null; the exception this raises is
				     // caught and printed below.
				     con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		/* definiranje raznih ulaza */

		MaskFormatter	f_napomena  	= null;
		try {
			// Forty '*' positions, each accepting any character, cap the filter text at 40
			// characters.
			f_napomena = new MaskFormatter("****************************************");                    
		} catch (Exception e) {
			e.printStackTrace();
		}

		b_zalihe = new JCheckBox();
		w_napomena = new JFormattedTextField(f_napomena);

		// postavljanje defaulta
		b_zalihe.setSelected(args[7].compareTo("1") == 0);
		w_napomena.setValue(new String(args[8]));

		/* definiranje labela */
		
		/* polje unosa */
		JLabel l_zalihe = new JLabel ("Zalihe <> 0 ?");
		JLabel l_napomena = new JLabel ("Tekst");

		l_zalihe.setLabelFor(b_zalihe);
		l_napomena.setLabelFor(w_napomena);

		/* objasnjenja za polja unosa */

		b_zalihe.setToolTipText("Listati samo artikle kojih ima na zalihi");
		w_napomena.setToolTipText("Filtrirati po tekstualnim poljima(character šifra, naziv artikla)");
		// Sets display width only; the 40-character limit comes from the mask.
		w_napomena.setColumns(32);
		
		// Starts as spaces, and the panel below is fixed at 490 by 20 so the message row keeps its
		// size.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel(); 
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton 	wstampa = new JButton (Fun.Convert("Štampa")); 
	    JButton 	wizlaz  = new JButton (Fun.Convert("Izlaz")); 
		JButton 	whelp   = new JButton (Fun.Convert("Pomoć")); 

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		/* postavljanje na kontrole na definiranu poziciju */
		
		JPanel textControlsPane = new JPanel();
    
		// Each name on the left must match a name passed to textControlsPane.add below, because
		// XmFormLayout looks up components by that name. The buttons hang off wizlaz: print sits 4
		// pixels to its left and help 4 pixels to its right.
		String[] constraints = {
				"l_zalihe.top=form.top+30",        "l_zalihe.left=form.left+20", 
				"b_zalihe.vcenter=l_zalihe.vcenter",         "b_zalihe.left=l_zalihe.right+8", 
				"l_napomena.top=l_zalihe.bottom+12",		"l_napomena.left=l_zalihe.left",
				"w_napomena.vcenter=l_napomena.vcenter",    "w_napomena.left=b_zalihe.left",     "w_napomena.right=form.right-20",
				"por.bottom=wizlaz.top-4",                   "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",                "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",              "wstampa.top=wizlaz.top",      "wstampa.right=wizlaz.left-4",
			    "whelp.bottom=wizlaz.bottom",                "whelp.top=wizlaz.top",        "whelp.left=wizlaz.right+4",
		}; 
    
		XmFormLayout mfm = new XmFormLayout (constraints);
		textControlsPane.setLayout (mfm);
    
		textControlsPane.add("l_zalihe", l_zalihe);
		textControlsPane.add("b_zalihe", b_zalihe);
		textControlsPane.add("l_napomena", l_napomena);
		textControlsPane.add("w_napomena", w_napomena);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
	    
		/* dodjela akcija za komande */

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {


				/* puni varijable sa domene */
				String[] par = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				
				try {
					par[6] = p_operater;
					// The checkbox is encoded as "1" or "0", the same form the constructor reads
					// from args[7].
					par[7] = b_zalihe.isSelected() ? "1" : "0";
					// Trimming drops the trailing spaces the mask leaves in unfilled positions.
					par[8] = w_napomena.getText().trim();
					
					Mp08p06_101 myprg = new Mp08p06_101(par);
					try   {
						// Any exception from this wait is ignored, so the message label is still
						// cleared.
						myprg.wait(100);
					}
					catch (Exception e1)  {
					}
					poruka.setText (Fun.Convert(" "));
					
				} catch (Exception ex) {
					// Errors raised while building Mp08p06_101 are shown in a dialog owned by this
					// frame, not printed only.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file is helpDirectory, a slash, then "Mp08p06_100.pdf".
				String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
			    	Fun.run(new String[] {ppp});
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		/* forsiranje sadrzaja i velicine */

		setContentPane(textControlsPane);
		// A fixed size of 300 by 180 is set, then Fun.center positions the window using it.
		setSize(300, 180);

		/* centriranje frame-a */

		Fun.center(this) ;

		/* postavljenje vidljivosti aplikacije */

		setVisible(true);
	}
	
	/**
	 * Left empty because every button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Command-line arguments go straight to the constructor, which already shows the frame, so
	 * this setVisible call changes nothing.
	 */
	public static void main(String[] args) {
	/* dohvaci zadane opcije kao parametre */
		Mp08p06_100 m = new Mp08p06_100 (args);
		m.setVisible(true);
	}
}

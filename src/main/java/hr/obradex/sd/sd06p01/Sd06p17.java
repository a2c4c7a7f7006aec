/*
 * Builds a Swing window where the user enters a Simbol, Temeljnica number, Datum knjiženja, Novi
 * datum and Konto, then hands them to Sd06p17_1 to apply the change. The constructor stores seven
 * start-up arguments, loads options through IniXml, opens a JDBC connection in con, and places
 * every component with XmFormLayout by named constraints. The Promijeni button packs the arguments
 * and the field values into a 13-slot array. It passes the array on only when ctrl_dat finds that
 * the new date's year equals p_godina. The connection is closed either when the window is closed
 * or when Izlaz is pressed.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The constructor and the anonymous button listeners all share these fields, so con and the p_
 * values set in the constructor are what every later click uses.
 */
public class Sd06p17 extends MyJFrame implements ActionListener { 

	/**
	 * Forms the help file name as helpDirectory + "/" + w_prghelp + ".pdf" in the Pomoć listener.
	 */
	public String w_prghelp = "Sd06p17";
	public String helpDirectory = "";
	public String databaseDirectory = "";
    public String sNameOfPdf= "";
    public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Used both to parse the two date fields and to format their dates into par; ctrl_dat relies
	 * on the year starting at index 6 of the text.
	 */
	String dateFormat = "";
	/**
	 * Stays null if loading the driver or connecting fails, because that exception is only
	 * printed; the later close calls then throw inside their own catch blocks.
	 */
	public Connection con; // veza na bazu
	public String naziv_liste = "";
	/**
	 * Holds this so the anonymous Promijeni listener can pass the outer frame to Sd06p17_1, where
	 * a plain this would be the listener.
	 */
	Sd06p17 frame;
	/**
	 * Filled from args[0] to args[6] in the constructor and copied into par[0] to par[6] on each
	 * Promijeni click.
	 */
	public String
	  p_poduzece="0",           // šifra poduzeća
	  p_nivo="0",               // nivo poduzeća
	  p_skladiste = "0",        // šifra skladišta
	  p_trgovina = "0",         // šifra trgovine
	  p_godina = "0",           // tekuća godina
	  p_status = "0",           // nivo korisnika
	  p_operater = ""           // šifra operatera
	;	

	protected JLabel poruka;

	public Tsimbol_ComboSd Csimbol;
	public Tkonto_ComboSd Ckonto;

	// Postavljanje komponenti
	private JFormattedTextField
		w_simbol,
		w_temelj,
		w_konto,
		w_datumk,
		w_datumn;

	/**
	 * args needs at least seven elements, or the indexing below throws before any window is built.
	 */
	public Sd06p17(String[] args) {

		super.setTitle("Ispravak datuma temeljnice iz dnevnika");
		frame = this;

		// argumenti
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// A failure here is only printed, and the option lookups below still run.
		try {
			IniXml.IniXml();
		}
		catch(java.lang.Exception ep) { 
			ep.printStackTrace();
		}

	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
	    	// Register the JDBC driver
	    	String databaseDriverName = dbDriver;
	    	// Loading the driver class by name lets DriverManager find it for the connection URL.
	    	Class.forName(databaseDriverName).newInstance();
	      
	    	// spoji se na bazu
	    	con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	    }
	    catch(java.lang.Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

		// Closing the window releases the database connection the same way the Izlaz button does.
		addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try   {
					// zatvori bazu
					con.close();
				}
			   	catch(java.lang.Exception sqle) {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			    }
			}
		});

	 	// Formatiranje komponenti  
	 	   
		DecimalFormat
		w_simbol_format = new DecimalFormat("#0"),
		w_temelj_format = new DecimalFormat("###0"),
		w_konto_format = new DecimalFormat("######");

		// Each field parses and shows its value through the matching format, so simbol, temelj and
		// konto hold whole numbers and the two dates use dateFormat.
		w_simbol= new JFormattedTextField(w_simbol_format);
		w_temelj= new JFormattedTextField(w_temelj_format);
		w_datumk = new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_datumn = new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_konto= new JFormattedTextField(w_konto_format);

		Csimbol = new Tsimbol_ComboSd(w_simbol,15,p_poduzece);
		Ckonto = new Tkonto_ComboSd(w_konto,1,p_poduzece);
		
		// Postavljanje inicijalnih vrijednosti komponenti
		w_simbol.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		w_datumk.setValue(new Date());
		w_datumn.setValue(new Date());
		w_konto.setValue(new Integer(0));

		// Labele komponenti  

		JLabel 
		l_simbol = new JLabel(Fun.Convert("Simbol")), 
		l_temelj = new JLabel(Fun.Convert("Temeljnica")),
		l_datumk = new JLabel(Fun.Convert("Datum knji`enja")),
		l_datumn = new JLabel(Fun.Convert("Novi datum")),
		l_konto = new JLabel(Fun.Convert("Konto"));

		l_simbol.setLabelFor(w_simbol); 
		l_temelj.setLabelFor(w_temelj);  
		l_datumk.setLabelFor(w_datumk);  
		l_datumn.setLabelFor(w_datumn);  
		l_konto.setLabelFor(w_konto);  

		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
		w_datumn.setToolTipText(Fun.Convert("Novi datum "));
		w_konto.setToolTipText(Fun.Convert("Konto"));

		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_datumk.setColumns(6);
		w_datumn.setColumns(6);
		w_konto.setColumns(4);
		
		// The run of spaces gives the message label an initial width; the Promijeni listener
		// writes its error text here later.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel
		por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 25));
  
		//buttoni 
		JButton 
		wstampa = new JButton(Fun.Convert("Promijeni")),
		wizlaz = new JButton(Fun.Convert("Izlaz")),
		whelp= new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
  
		JPanel textControlsPane = new JPanel(); 

		// Constraints refer to components by the names given in add() below. For example w_simbol,
		// w_temelj and w_datumn all take the left edge of w_datumk, which sits 8 px right of
		// l_datumk, so the fields form one column. wizlaz is centred at the bottom, with wstampa 4
		// px to its left, whelp 4 px to its right, and por 4 px above.
		String[] argumenti = {
				 "l_simbol.top=form.top+20",
				 "l_simbol.left=form.left+20",
				 "w_simbol.vcenter=l_simbol.vcenter",
				 "w_simbol.left=w_datumk.left",
				 "Csimbol.vcenter=l_simbol.vcenter",
				 "Csimbol.left=w_simbol.right+8",
				 "Csimbol.right=form.right-20",
				 "l_temelj.top=l_simbol.bottom+12",
				 "l_temelj.left=l_simbol.left",
				 "w_temelj.vcenter=l_temelj.vcenter",
				 "w_temelj.left=w_datumk.left",
				 "l_datumk.top=l_temelj.bottom+12",
				 "l_datumk.left=l_temelj.left",
				 "w_datumk.vcenter=l_datumk.vcenter",
				 "w_datumk.left=l_datumk.right+8",		
				 "l_datumn.top=l_datumk.bottom+12",
				 "l_datumn.left=l_datumk.left",
				 "w_datumn.vcenter=l_datumn.vcenter",
				 "w_datumn.left=w_datumk.left",				 
				 "l_konto.top=l_datumn.bottom+12",
				 "l_konto.left=l_datumn.left",
				 "w_konto.vcenter=l_konto.vcenter",
				 "w_konto.left=l_konto.right+65",	
				 "Ckonto.vcenter=l_konto.vcenter",
				 "Ckonto.left=w_konto.right+8",
				 "Ckonto.right=form.right-20",
				 "por.bottom=wizlaz.top-4",
				 "por.hcenter=form.hcenter",
				 "wizlaz.bottom=form.bottom-8",
				 "wizlaz.hcenter=form.hcenter",
				 "wstampa.bottom=wizlaz.bottom",
				 "wstampa.top=wizlaz.top",
				 "wstampa.right=wizlaz.left-4",				 
				 "whelp.bottom=wizlaz.bottom",
				 "whelp.top=wizlaz.top",
				 "whelp.left=wizlaz.right+4",
		};

		XmFormLayout mfm = new XmFormLayout(argumenti);
		textControlsPane.setLayout(mfm);
		// Each name passed to add must match a name in argumenti, or that constraint cannot place
		// the component.
		textControlsPane.add("w_simbol",w_simbol);
		textControlsPane.add("w_temelj",w_temelj);
		textControlsPane.add("w_datumk",w_datumk);
		textControlsPane.add("w_datumn",w_datumn);
		textControlsPane.add("w_konto",w_konto);
		textControlsPane.add("Csimbol",Csimbol);
		textControlsPane.add("Ckonto",Ckonto);
		textControlsPane.add("l_datumk",l_datumk);
		textControlsPane.add("l_datumn",l_datumn);
		textControlsPane.add("l_simbol",l_simbol);
		textControlsPane.add("l_temelj",l_temelj);
		textControlsPane.add("l_konto",l_konto);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
    
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				// Slots 0 to 11 are filled below and par[12] stays "0"; simbol, temelj and konto
				// go as trimmed text, while the dates are re-formatted from their Date values.
				String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0","0"};
				par[0] = p_poduzece;          // poduzece
				par[1] = p_nivo;              // nivo poduzeca
				par[2] = p_skladiste;         // sklad
				par[3] = p_trgovina;          // trgovina
				par[4] = p_godina;            // tekuca god
				par[5] = p_status;            // nivo korisnika
				Sd06p17_1 m = null;
				try {
					par[6] = p_operater;            //opera
					par[7] = w_simbol.getText().trim();
					par[8] = w_temelj.getText().trim();
					par[9] = Fun.FormatDate((Date)w_datumk.getValue(),dateFormat);
					par[10] = w_konto.getText().trim();
					par[11] = Fun.FormatDate((Date)w_datumn.getValue(),dateFormat);
					// Sd06p17_1 is constructed with par and this frame only when the year check
					// passes; otherwise the message appears in poruka.
					if(ctrl_dat()) {
						m = new Sd06p17_1(par,frame);
					} else {
						poruka.setText("Godina datuma knji\u017enja ne odgovara godini iz unosa");
					}

					try { 
						m.wait(100);
					} catch(Exception e1) {};
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				

			}
		});


		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window, closes the database connection and then frees it.
				setVisible(false);                // efektivno ga uništi
				try {
					con.close();
				} catch(java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) { 
				String[] ppp = new String[1];
				// Builds the help path from helpDirectory and w_prghelp; any failure in Fun.run is
				// only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp); //trazi ev.viwer...
				} 
				catch(java.lang.Exception ep) { 
					ep.printStackTrace();
				}
			}
		});

 
		setContentPane(textControlsPane);
		// A fixed 500 by 280 size leaves room for the 490-wide message panel.
		setSize(500,280);
		Fun.center(this);  // centriraj prozor
		setVisible(true);
	}
	
	private boolean ctrl_dat () {
		// Takes the text of the new-date field from index 6 on and compares it as a string with
		// p_godina. With dd/MM/yyyy, "15/03/2024" yields "2024", which matches a p_godina of
		// "2024"; a two-digit year format would yield a different string and fail.
		if(((String)w_datumn.getText().trim()).substring(6).compareTo(p_godina) == 0) {
			return true;
		} else
			return false;
	}
	public void actionPerformed(ActionEvent e) {
		
	}

  
	public static void main(String args[]) {
		// The command-line arguments go straight to the constructor, which already makes the
		// window visible.
		Sd06p17 m = new Sd06p17(args);
		m.show();
	}
}

/*
 * Shows a window where the operator enters a symbol code and a temeljnica number, then starts
 * Gk06p07_1 with these two values appended to the seven launch arguments. The constructor reads
 * settings from IniXml and opens one JDBC connection, kept in con until the exit button or a
 * window close releases it. A Tsimbol_ComboGk is built around the symbol field and laid out beside
 * it. The print handler reads only the two text fields.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk06p07 extends MyJFrame implements ActionListener  {



	public 	String w_prghelp = "Gk06p07";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	
	public  Connection con;

	/**
	 * Only used here to build sNameOfPdf.
	 */
	public String naziv_liste = "Temeljnica_";
	public JFrame frame;
	/**
	 * Holds the same w_simbol instance that the print handler reads.
	 */
	public Tsimbol_ComboGk Csimbol;

	public 	String p_poduzece =  "0";
	public	String p_nivo = "0";
	public	String p_skladiste = "0";
	public	String p_trgovina = "0";
	public	String p_godina = "0";
	public	String p_status = "0";
	public	String p_operater = "";

	protected JLabel poruka;
	private JFormattedTextField w_simbol;
	private JFormattedTextField w_temelj;
	
	/**
	 * Expects at least seven args in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; with fewer it throws before the window appears.
	 */
	public Gk06p07(String[] args)
	{
		super.setTitle("Listanje temeljnica po simbolu i nalogu");
		frame= this;
//		preuzimanje parametara iz poziva
		//poduzece,nivo,skladiste,trgovina,godina,status,operater
		p_poduzece = args[0];	//poduzece
		p_nivo = args[1];		//nivo
		p_skladiste = args[2];	//skladiste
		p_trgovina = args[3];	//trgovina
		p_godina = args[4];		//godina
		p_status = args[5];		//status
		p_operater = args[6];	//operater

//		Dohvat imena datoteka i osnovnih informacija iz inicijalizacijske 
//		datoteke
		try{IniXml.IniXml();}	catch(Exception ep) {ep.printStackTrace();}
		helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =    IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =     IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =        IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = 		  IniXml.opcije.get("dbUrl", "N/A");
		dbUser =          IniXml.opcije.get("dbUser", "N/A");
		dbPassword =      IniXml.opcije.get("dbPassword", "N/A"); 
		dateFormat =      IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// A driver or connection failure is only printed, leaving con null; both close paths catch
		// the exception that then arises.
		try {            
			String databaseDriverName = dbDriver;  
			Class.forName(databaseDriverName).newInstance();  
			con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);  //Connects to your database.  

		} catch (Exception sqle) { 
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try{con.close();} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
									}
		});

		// Neither pattern uses grouping, so a value such as 1234 is shown as 1234 without
		// separators.
		DecimalFormat simbol  = new DecimalFormat("#0");
		DecimalFormat temelj  = new DecimalFormat("###0");

		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);
		// Both fields start at 0, so pressing print without input sends 0 for both the symbol and
		// the temeljnica.
		w_simbol.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		  
		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		l_simbol.setLabelFor(w_simbol);
		l_temelj.setLabelFor(w_temelj);
		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_simbol.setColumns(2);
		w_temelj.setColumns(4);

// Polje poruke
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');
	
		// add the components to be managed to the container
		JPanel textControlsPane = new JPanel();
	// Razmaci izmedu komponenti
		String[] constraints = {
				"l_simbol.top=form.top+20",
				"l_simbol.left=form.left+20",
				"w_simbol.vcenter=l_simbol.vcenter",
				"w_simbol.left=w_temelj.left",
				"Csimbol.vcenter=l_simbol.vcenter",
				"Csimbol.left=w_simbol.right+8",
				"Csimbol.right=form.right-20",

				"l_temelj.top=l_simbol.bottom+12",
				"l_temelj.left=l_simbol.left",
				"w_temelj.vcenter=l_temelj.vcenter",
				"w_temelj.left=l_temelj.right+8",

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
		// Components are added under the names their constraints use. The symbol field's left edge
		// follows the temeljnica field, so the two inputs line up.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("w_simbol",w_simbol);
		textControlsPane.add("w_temelj",w_temelj);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("l_simbol",l_simbol);
		textControlsPane.add("l_temelj",l_temelj);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Entries start as 0, and only indices 0 to 8 are filled below, so any later
				// entries reach the report as 0.
				String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0",};

				par[0]= p_poduzece;	//poduzece
				par[1]= p_nivo;		//nivo
				par[2]= p_skladiste; //skladiste
				par[3]= p_trgovina;	//trgovina
				par[4]= p_godina;	//godina
				par[5]= p_status;	//status
				try{
					par[6] = p_operater; //operater
					// getText returns what the field currently shows, which can be typed text that
					// the formatter has not yet accepted; trimming removes only the outer spaces.
					par[7] = w_simbol.getText().trim(); //Simbol
					par[8] = w_temelj.getText().trim(); //Temeljnica
					// If Gk06p07_1 throws BMException, its message appears in a dialog; any other
					// exception is only printed, and the message line is then left unchanged.
					Gk06p07_1 m = new Gk06p07_1(par); // Nastavak za ispis 
					try {m.wait(1);} catch (Exception e1){};
					poruka.setText(Fun.Convert(" "));
				}catch(BMException ep) {Fun.ErrDialog(frame, ep.getMessage());} catch (Exception ex) {ex.printStackTrace();	}
			}
		});		
		
		// Hides the window, closes the connection and disposes the frame; a failed close is
		// printed and the dispose still runs.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try{con.close();} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// Help is the PDF in helpDirectory named after w_prghelp, handed to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				}  catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		//set the content pane and frame properties
		setContentPane(textControlsPane);
		setSize(500,180);
		Fun.center(this);
		this.setVisible(true);    
		
	}
	/**
	 * Required by ActionListener; no shown component registers the frame itself as a listener.
	 */
	public void actionPerformed(ActionEvent e) {
	
	}

	 /**
	  * Takes the seven launch values in the order the constructor reads them.
	  */
	 public static void main(String[] args ) 
	 {
		//Create an instance of the application
		 Gk06p07 m = new Gk06p07(args);
		 m.setVisible(true);
	 }


}

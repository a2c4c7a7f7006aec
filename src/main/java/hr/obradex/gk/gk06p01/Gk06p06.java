/*
 * Shows a small window where an operator picks which trial-balance levels to include (five check
 * boxes) and a date range, then hands these choices, with the seven launch arguments, to Gk06p06_1
 * for a print or a CSV export. The constructor reads settings from IniXml, opens one JDBC
 * connection kept in con, and builds the form. The export button reuses the print path: it stores
 * the chosen file in outFile, sets bcsv and then clicks the print button. The print handler copies
 * outFile into the parameters, clears bcsv and sets bok to report success back. The exit button or
 * a window close releases the connection.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk06p06 extends MyJFrame implements ActionListener  {



	/**
	 * Serves both as the base name of the help PDF and as the program key under which the
	 * operator's last export directory is stored.
	 */
	public 	String w_prghelp = "Gk06p06";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	
	public  Connection con;

	/**
	 * Only used here to build sNameOfPdf from pdfDirectory.
	 */
	public String naziv_liste = "BB stecaj";
	public JFrame frame;

	public 	String p_poduzece =  "0";
	public	String p_nivo = "0";
	public	String p_skladiste = "0";
	public	String p_trgovina = "0";
	public	String p_godina = "0";
	public	String p_status = "0";
	public	String p_operater = "";

	protected JLabel poruka;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JCheckBox button1, button2,button3,button4,button5;

	/**
	 * bcsv, outFile and bok carry state between the export and print handlers: export sets the
	 * first two before clicking print, and print reports success through bok.
	 */
	boolean bcsv = false;
	String outFile = "";
	boolean bok = false;

	/**
	 * Expects args to hold at least seven values in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater; with fewer it throws before the window is built, and godina must
	 * parse as an integer for the date defaults below.
	 */
	public Gk06p06(String[] args)
	{
		super.setTitle("Brutobilanca ST");
		frame= this;
//		preuzimanje parametara iz poziva
		//poduzece,nivo,skladiste,trgovina,godina,status,operater
		p_poduzece = args[0]; //poduzece
		p_nivo = args[1]; //nivo
		p_skladiste = args[2]; //skladiste
		p_trgovina = args[3]; //trgovina
		p_godina = args[4]; //godina
		p_status = args[5]; //status
		p_operater = args[6]; //operater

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
		// If the driver or the connection fails, the error is only printed and con stays null;
		// both close paths then catch the exception that follows.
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
		
		// Both fields parse and display with the configured pattern, so the texts passed to the
		// report in par[12] and par[13] follow that pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// The end date defaults to today when the launch year is the current year; for any other
		// year Y it is 31 December of Y. The calendar keeps the current time of day, which the
		// default pattern does not show.
		if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			ddo.set(GregorianCalendar.DATE, 31);
			ddo.set(GregorianCalendar.MONTH, 11);
			ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
			Date doset=new Date();      
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of the launch year. A past year therefore covers the
		// whole year, and the current year runs from its start to today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(GregorianCalendar.DATE,1);
		dod.set(GregorianCalendar.MONTH,0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset=new Date();      
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// The first four boxes start selected and Podbilanca starts cleared; the print handler
		// turns each state into a 1 or 0 flag.
		button1 = new JCheckBox(Fun.Convert("Analitika"),true);
		button2 = new JCheckBox(Fun.Convert("Sintetika"),true);
		button3 = new JCheckBox(Fun.Convert("Grupa"),true);
		button4 = new JCheckBox(Fun.Convert("Klasa"),true);
		button5 = new JCheckBox(Fun.Convert("Podbilanca"),false);

		JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		w_datumod.setToolTipText(Fun.Convert("Početni datum"));
		w_datumdo.setToolTipText(Fun.Convert("Završni datum"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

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
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic('P');
		wexport.setMnemonic('E');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');
	
		// add the components to be managed to the container
		JPanel textControlsPane = new JPanel();
	// Razmaci izmedu komponenti
		String[] constraints = {
				"button1.top=form.top+20",
				"button1.hcenter=form.hcenter",
				"button1.right=form.right-20",
				"button2.top=button1.bottom+2",
				"button2.left=button1.left",
				"button2.right=button1.right",
				"button3.top=button2.bottom+2",
				"button3.left=button2.left",
				"button3.right=button2.right",
				"button4.top=button3.bottom+2",
				"button4.left=button3.left",
				"button4.right=button3.right",
				"button5.top=button4.bottom+2",
				"button5.left=button4.left",
				"button5.right=button4.right",
				
				"l_datumod.top=button5.bottom+16",
				"l_datumod.left=form.left+110",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",
				"l_datumdo.top=button5.bottom+16",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=l_datumdo.right+20",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.left=form.hcenter+4",
				"wexport.bottom=wizlaz.bottom",
				"wexport.top=wizlaz.top",
				"wexport.right=form.hcenter-2",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wexport.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",

		};
		// Each component is added under the same name that its constraint strings use, which is
		// how the layout ties the rules above to the widgets.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("button1",button1);
		textControlsPane.add("button2",button2);
		textControlsPane.add("button3",button3);
		textControlsPane.add("button4",button4);
		textControlsPane.add("button5",button5);
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wexport",wexport);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        // A FileDialog in SAVE mode is modal, so setVisible(true) blocks until the
		        // operator confirms or cancels.
		        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Brutto bilanca na disketu"), FileDialog.SAVE);
		        // Opens in the directory remembered for this operator and program; an empty stored
		        // value falls back to the root of the C drive.
		        String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
		        if  (defdir.compareTo("") == 0 )
		        	defdir = "c:\\";
		        saveFile.setDirectory(defdir);
		        // The suggested name is bb, then today's date as six yyMMdd digits, then .csv.
		        saveFile.setFile("bb" + Fun.FormatDate(new Date(), "yyMMdd") + ".csv");
		        saveFile.setVisible(true);
		        saveFile.setVisible(false);
		        // A cancelled dialog returns null, and the handler returns before touching bcsv,
		        // outFile or the stored directory.
		        if (saveFile.getFile() == null) {return;}
		        outFile = saveFile.getDirectory() + saveFile.getFile(); 
		        Fun.setUserProp(con, p_operater, w_prghelp, "savedir",saveFile.getDirectory());
		        // the print action writes to outFile while bcsv is set
		        bcsv = true;
		        // bok is cleared before the click so that a failed print run leaves it false and
		        // no success message appears. bcsv must be set before the click because the print
		        // handler reads it.
		        bok = false;
		        poruka.setText(Fun.Convert(" "));
		        // doClick runs the print listener on this same thread before returning, so bok is
		        // settled when the check below runs.
		        wstampa.doClick();
		        if (!bok) {return;}
				poruka.setForeground(Color.green.darker());
				// This message is shown after doClick returns, only when the print handler has
				// completed without an exception.
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Indices 0 through 14 are filled below; any further entries stay empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","",};

				par[0]= p_poduzece;	//poduzece
				par[1]= p_nivo;		//nivo
				par[2]= p_skladiste; //skladiste
				par[3]= p_trgovina;	//trgovina
				par[4]= p_godina;	//godina
				par[5]= p_status;	//status
				try{
					par[6] = p_operater; //operater
					// Indices 7 to 11 carry the five check boxes: 1 when selected, 0 otherwise.
					if (button1.isSelected()) 		{
						par[7] = "1";}
					else 		{
						par[7] = "0";}
					if (button2.isSelected()) {
						par[8] = "1";}
					else {
						par[8] = "0";}
					if (button3.isSelected()) {
						par[9] = "1";}
					else {
						par[9] = "0";}

					if (button4.isSelected()) {
						par[10] = "1";}
					else {
						par[10] = "0";}

					if (button5.isSelected()) {
						par[11] = "1";}
					else {
						par[11] = "0";}
					
					par[12] = w_datumod.getText();
					par[13] = w_datumdo.getText();
					// A non-empty par[14] is the CSV target path; an empty one means a plain
					// print.
					if (bcsv)
						par[14] = outFile;
					else
						par[14] = "";
					// Cleared at once, so the next direct click on the print button prints instead
					// of exporting.
					bcsv = false;

					// If Gk06p06_1 throws, bok stays false. A BMException shows its message in a
					// dialog; any other exception is printed and shown through toString.
					Gk06p06_1 myprg = new Gk06p06_1(par); // Nastavak za ispis 
					try {myprg.wait(100);} catch (Exception e1){};
					poruka.setText(Fun.Convert(" "));
					// Reached only when nothing above threw, and this is the value the export
					// handler checks.
					bok = true;
				}catch(BMException ep) {Fun.ErrDialog(frame, ep.getMessage());} catch (Exception ex) {ex.printStackTrace(); Fun.ErrDialog(frame, ex.toString());	}
			}
		});		
		
		// Hides the window, closes the shared connection, then disposes the frame; a failed close
		// is printed and does not stop the dispose.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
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
		setSize(500,300);
		Fun.center(this);
		this.setVisible(true);    
		
	}
	/**
	 * Required by ActionListener; no shown component registers the frame itself, so each button is
	 * served by its own listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	 /**
	  * Takes the launch values in the same seven-value order the constructor reads.
	  */
	 public static void main(String[] args ) 
	 {
		//Create an instance of the application
		 Gk06p06 m = new Gk06p06(args);
		 m.setVisible(true);
	 }


}

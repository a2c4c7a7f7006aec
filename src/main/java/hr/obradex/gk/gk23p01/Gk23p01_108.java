/*
 * Shows a small Swing window that collects a date range for a business recapitulation report and
 * passes it, with the seven parameters from the caller, to Gk23p01_109 for printing. The
 * constructor reads settings through IniXml, opens one JDBC connection held in con, sets the date
 * fields from the requested year, lays out the controls with XmFormLayout and attaches the button
 * listeners. The export listener picks a CSV target, sets outFile and bcsv, then fires the print
 * listener through doClick, so printing and exporting build the same parameter array. The
 * connection is closed on window closing or on exit.
 */
package hr.obradex.gk.gk23p01;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor.
 */
public class Gk23p01_108 extends MyJFrame implements ActionListener {

	/**
	 * Serves both as the base name of the help PDF and as the program key under which the user's
	 * last save directory is stored.
	 */
	String w_prghelp = "Gk23p01_108";   

	String helpDirectory = ""; 
	String databaseDirectory = ""; 
	String sNameOfPdf = "";  
	String acrobatpath = "";  
	String pdfDirectory = ""; 
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = ""; 
	Connection con;

	String naziv_liste = "Rekapitulacija_poslovanja_"; 
	JFrame frame;	

	/* parametri iz glavnog programa koji se prenose u print */
	String p_poduzece = "0";
	String p_nivo ="0";
	String p_skladiste ="0";
	String p_trgovina ="0";
	String p_godina ="0";
	String p_status ="0";
	String p_operater ="";

	protected JLabel poruka;

	JFormattedTextField w_datumod; 
	JFormattedTextField w_datumdo; 
	
	/**
	 * bcsv and outFile carry the export target from the export listener into the print listener,
	 * which reads them during doClick.
	 */
	boolean bcsv=false;
	String  outFile="";
	JComboBox nivoCombo; 
	
	/**
	 * p_par must have at least seven entries, and p_par[4] must parse as an integer because the
	 * year is read with Integer.parseInt when the date fields are set.
	 */
	public Gk23p01_108(String p_par[ ])  throws ParseException {

		super.setTitle("Rekapitulacija poslovanja");

		frame = this;

		p_poduzece = p_par[0];
		p_nivo =p_par[1];
		p_skladiste =p_par[2];
		p_trgovina =p_par[3];
		p_godina =p_par[4];
		p_status =p_par[5];
		p_operater =p_par[6];

		// A failure here is only printed, and the lookups below still run, each with its own
		// fallback value.
		try {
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
		// The same pattern formats both date fields, so the text later passed as par[12] and
		// par[13] follows this pattern, dd/MM/yyyy by default.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// If the driver or connection fails, the error is only printed and con stays null, and the
		// export listener still hands con to the user-property calls.
		try {
			String databaseDriverName = dbDriver;		
			Class.forName(databaseDriverName).newInstance();
			con =   DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Releases the database connection when the user closes the window with the frame's close
		// control.
		addWindowListener(new WindowAdapter() {			//za zatvaranje aplikacije
			public void windowClosing(WindowEvent e) {
				try {		
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		/*   datam & fotmat su definirani odmah do komponente w_datumod*/ 
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		GregorianCalendar danas =new GregorianCalendar();
		GregorianCalendar ddo =new GregorianCalendar();
		// When the requested year is the current one, the end date is today. Otherwise it is 31
		// December of that year: MONTH is zero-based, so 11 is December, and the time of day stays
		// the current time.
		if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) { 
			w_datumdo.setValue(new Date()); 		
		} else { 
			ddo.set(Calendar.DAY_OF_MONTH,31);
			ddo.set(Calendar.MONTH,11);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}		
		// The start date is always 1 January of the requested year, with month 0 meaning January.
		GregorianCalendar dod =new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();	
		odset.setTime(dod.getTimeInMillis());		
		w_datumod.setValue(odset);		
		
		nivoCombo = new JComboBox();
		nivoCombo.addItem("3");
		nivoCombo.addItem("4");
		nivoCombo.addItem("5");
		nivoCombo.addItem("6");
		// Index 1 preselects level "4".
		nivoCombo.setSelectedIndex(1);
		 

		JLabel l_nivo = new JLabel(Fun.Convert("Kontrola na nivou"));
		l_nivo.setLabelFor(nivoCombo); 
		
		JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Početni datum"));
		w_datumdo.setToolTipText(Fun.Convert("Završni datum"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The spaces give the label a non-empty initial text before any message is shown.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);

		por.setPreferredSize(new Dimension(490, 20));

		final JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wclear = new JButton(Fun.Convert("Obriši"));
		final JButton wexport = new JButton(Fun.Convert("Export u CSV"));

		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');
		wclear.setMnemonic('O');

		JPanel textControlsPane = new JPanel();

		// Each constraint refers to components by the names given in the add calls below, so a
		// renamed component must be renamed here too.
		String[] buttonConstraints = {
				"l_datumod.top=form.top+20"
				,"l_datumod.left=form.left+50"
				,
				"w_datumod.top=l_datumod.top"
				,"w_datumod.left=l_datumod.right+20"
				,
				"l_datumdo.top=l_datumod.top"
				,"l_datumdo.left=w_datumod.right+20"
				,
				"w_datumdo.top=l_datumdo.top"
				,"w_datumdo.left=l_datumdo.right+20"
				,
				
				"por.bottom=wizlaz.top-4"
				,"por.hcenter=form.hcenter"
				,
				"wizlaz.bottom=form.bottom-8"
				,"wizlaz.left=form.hcenter-50"
				,
				"wstampa.bottom=wizlaz.bottom"
				,"wstampa.top=wizlaz.top"
				,"wstampa.right=wizlaz.left-4"
				,
				"whelp.bottom=wizlaz.bottom"
				,"whelp.top=wizlaz.top"
				,"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(buttonConstraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The array has 31 slots. Slots 0 to 6 take the caller's parameters, 12 and 13 the
				// date texts, and 18 the CSV path or an empty string; the rest stay empty.
				String par[] = { "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					// getText returns the displayed text, so the dates go to the report as strings
					// in the dateFormat pattern rather than as Date values.
					par[12] = w_datumod.getText();
					par[13] = w_datumdo.getText();					
					// bcsv is set only by the export action and reset after its print, so a
					// later print does not write to the CSV file again.
					if ( bcsv ) { 
					   par[18]=outFile;
					} else { 
					   par[18]="";
					}

					Gk23p01_109 myprg = new Gk23p01_109(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// Hides the window, closes the connection if one was opened, then releases the frame.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// The help document is the PDF named after w_prghelp inside helpDirectory.
				String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wclear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  clear_all();
			} 
		});
		
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {  
				// A SAVE FileDialog is modal, so setVisible(true) blocks until the user confirms
				// or cancels.
				FileDialog saveFile = new FileDialog(frame,Fun.Convert("Listanje ostvarenja plana"),FileDialog.SAVE);
				String defdir=Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
				// Falls back to c:\ when no directory has been saved for this operator and
				// program.
				if (defdir.compareTo("")==0) defdir="c:\\";
				saveFile.setDirectory(defdir);
				// The suggested name is "ostv" plus today's date as yyMMdd plus ".csv".
				saveFile.setFile("ostv"+Fun.FormatDate(new Date(),"yyMMdd")+".csv");     
				saveFile.setVisible(true);
				saveFile.setVisible(false);		
				// getFile is null when the dialog was cancelled, so nothing is saved or printed.
				if(saveFile.getFile() == null) return;
				outFile=saveFile.getDirectory()+saveFile.getFile(); 
				// Remembers the chosen directory so the next export opens there.
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
				bcsv=true;
				// doClick runs the print listener synchronously on this thread, so it sees bcsv as
				// true before the flag is reset on the next line.
				wstampa.doClick();
				bcsv=false;
				poruka.setForeground(Color.green.darker());
			    poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				}
		});

		
		setContentPane(textControlsPane);

		setSize(500, 150);

		Fun.center(this);

		/* prikazi formu */
		setVisible(true);
	}
	
	/**
	 * Resets the end date to today and the start date to 1 January of the end date's year, which
	 * is the current year rather than the year passed in p_godina.
	 */
	private void clear_all() { 
		w_datumdo.setValue(new Date());
		GregorianCalendar dod =new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		Date odset = new Date();	
		odset.setTime(dod.getTimeInMillis());	 
		w_datumod.setValue(odset);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Passes the command-line arguments straight through as the seven constructor parameters.
	 */
	public static void main(String[] args) throws ParseException {
		Gk23p01_108 m = new Gk23p01_108(args);
		m.setVisible(true);
	}

} // class

/*
 * Collects a date range in a small Swing window and passes it, together with seven startup
 * arguments, to a new Gk23p03_111 instance. The constructor reads settings through IniXml, opens
 * one JDBC connection, pre-fills the dates from the year argument, lays the controls out with
 * XmFormLayout and wires each button. The export handler picks a file, sets bcsv and outFile, and
 * clicks the print button, whose handler copies outFile into slot 18 of the parameter array.
 * Closing the window or pressing the exit button closes the connection.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk23p03_110 extends MyJFrame implements ActionListener
{
	String w_prghelp = "Gk23p03_110";		// Naziv ovog modula

	/** osnovni putevi/lokacije **/
	String helpDirectory = "";			// Root adresar programa za help
	String databaseDirectory = "";		// Root adresar baze podataka
	String sNameOfPdf = "";				// Naziv izlaznog pdf-a
	String acrobatpath = "";			// Lokacija acrobata
	String pdfDirectory = "";			// Direktori za spremanje pdf-ova
	String dbDriver = "";				// JDBC driver baze

	String dbUrl = "";			// URL baze

	String dbUser = "";			// Korisnik baze

	String dbPassword = "";			// Lozinka korisnika baze

	String dateFormat = "";			// Default dateFormat

    /**
     * Opened once in the constructor and used for the rest of the window's life; it stays null if
     * loading the driver or connecting fails.
     */
    Connection con;
	String naziv_liste = "Rekapitulacija_poslovanja_";
	JFrame frame;

	/**
	 * Fields p_poduzece through p_operater hold args[0] to args[6] unchanged; the print handler
	 * copies them into slots 0 to 6 of its parameter array.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	protected JLabel poruka;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	/**
	 * True only while the export handler's doClick runs; outFile holds the chosen CSV path.
	 */
	boolean bcsv = false;
	String outFile = "";


	JComboBox nivoCombo;


	/**
	 * Needs at least seven arguments, and args[4] must be an integer year, or parseInt below
	 * throws NumberFormatException.
	 */
	public Gk23p03_110(String[] args) throws ParseException {
		super.setTitle("Rekapitulacija poslovanja (sa procjenom) kroz više godina");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// If loading fails, the stack trace is printed and construction goes on to the lookups
		// below.
		try { IniXml.IniXml(); } catch( Exception ep ) { ep.printStackTrace(); }

		helpDirectory  	= IniXml.opcije.get("helpDirectory", 	"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", 	"N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory",	"N/A");
		acrobatpath 	= IniXml.opcije.get("acrobatpath","N/A" );
		dbDriver 		= IniXml.opcije.get("dbDriver", "N/A" );
		dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
		dbUser           = IniXml.opcije.get("dbUser", "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		sNameOfPdf = pdfDirectory + naziv_liste +".pdf";

		 try {
			    String databaseDriverName =dbDriver;
			    // Loading the driver class by name lets the driver register itself before
			    // DriverManager looks for it.
			    Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			  }
		 	catch (Exception sqle)
		 	{
			    sqle.printStackTrace() ;
			    System.out.println(sqle.getMessage());
			  }


		/** Zatvaranje prozora (frame-a) **/
		this.addWindowListener(new WindowAdapter()
	    		  { public void windowClosing(WindowEvent e)
	  	  			{
	        				// If con is null, the resulting exception is caught and printed here,
	        				// so closing still proceeds.
	        				try { con.close(); } catch (Exception sqle){ sqle.printStackTrace();  System.out.println(sqle.getMessage()); }
	  	  			}
	    		  }
	  		  		  );



		w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// Example: for p_godina "2019" in any other year, the end date becomes 30 September 2019,
		// because Calendar months count from zero and 8 means September. The current time of day
		// is kept.
		if( danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) )
			//			provjerim da li je to tekuca godina, pa postavim zavrsni datum na danasnji
    		w_datumdo.setValue(new java.util.Date());
		else
			//       	ili stavim 30.09. zadane godine
		{
			// All three fields are set before getTimeInMillis recomputes the date, so the order of
			// these set calls does not matter.
			ddo.set(Calendar.DAY_OF_MONTH, 30);
			ddo.set(Calendar.MONTH, 8);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}

		// The start date is always 1 January of p_godina, keeping the current time of day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
        java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);


	    nivoCombo = new JComboBox();
	    nivoCombo.addItem("3");
		nivoCombo.addItem("4");
		nivoCombo.addItem("5");
		nivoCombo.addItem("6");

		// Index 1 selects "4", the second item.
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

		poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(490, 20));

	    JButton wstampa = new JButton(Fun.Convert("Štampa"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomoć"));
	    JButton wclear = new JButton(Fun.Convert("Obriši"));
	    JButton wexport = new JButton(Fun.Convert("Export u CSV"));
	    whelp.setMnemonic(KeyEvent.VK_P);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    wstampa.setMnemonic(KeyEvent.VK_T);
	    wclear.setMnemonic(KeyEvent.VK_O);

	    JPanel textControlsPane = new JPanel();


	    // Each rule ties an edge or centre of a named component to another one plus an offset. The
	    // names must match the keys passed to add below.
	    String mFormDescription[] =   {
				"l_datumod.top=form.top+20",
	  		  	"l_datumod.left=form.left+50",
	  		  	"w_datumod.top=l_datumod.top",
	  		  	"w_datumod.left=l_datumod.right+20",
	  		  	"l_datumdo.top=l_datumod.top",
	  		  	"l_datumdo.left=w_datumod.right+20",
	  		  	"w_datumdo.top=l_datumdo.top",
	  		  	"w_datumdo.left=l_datumdo.right+20",
	  		  	"por.bottom=wizlaz.top-4",
	  		    "por.hcenter=form.hcenter",
	  		    "wizlaz.bottom=form.bottom-8",
	  		  	"wizlaz.left=form.hcenter-50",
	  		    "wstampa.bottom=wizlaz.bottom",
		        "wstampa.top=wizlaz.top",
		        "wstampa.right=wizlaz.left-4",
		        "whelp.bottom=wizlaz.bottom",
		        "whelp.top=wizlaz.top",
		        "whelp.left=wizlaz.right+4"
			       };

	    XmFormLayout mfm = new XmFormLayout(mFormDescription);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.add("l_datumod", l_datumod);
	    textControlsPane.add("w_datumod", w_datumod);
	    textControlsPane.add("l_datumdo", l_datumdo);
	    textControlsPane.add("w_datumdo", w_datumdo);
	    textControlsPane.add("por", por);
	    textControlsPane.add("wstampa", wstampa);
	    textControlsPane.add("wizlaz", wizlaz);
	    textControlsPane.add("whelp", whelp);

	    wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// parametri za Gk23p03_111
				String[] par = {"", "","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					// getText returns the field's text as shown in dateFormat, so the receiver
					// gets a formatted string, not a Date.
					par[12] = w_datumod.getText();
					par[13] = w_datumdo.getText();

					// An empty slot 18 means a print run. An export sets bcsv only while its
					// print runs, so later clicks on this button pass no outFile.
					if (bcsv) par[18] = outFile; else par[18] = "";

					Gk23p03_111 myprg = new Gk23p03_111(par);

					try { myprg.wait(100); } catch (Exception e1) { }
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
			    	// A BMException is shown to the user in a dialog; any other exception is only
			    	// printed.
			    	Fun.ErrDialog(frame,ep.getMessage());
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	    );
	    wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Hides the window, closes the connection if it was opened, then frees the
				// window's resources.
				setVisible(false);
				try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		}
	    );
	    whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Example: a helpDirectory of "h" gives "h/Gk23p03_110.pdf", which is handed to
				// Fun.run.
				String[] ppp = {helpDirectory + "/" + w_prghelp +".pdf"};
				try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
			}
		}
    	);
	    wclear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
						clear_all();
			}
		}
	    );
	    wexport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				FileDialog saveFile = new FileDialog(
						frame, Fun.Convert("Listanje ostvarenja plana"),
						FileDialog.SAVE);
				// The last export directory is kept per operator and module under "savedir"; a
				// blank value falls back to c:\.
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
				if (defdir.compareTo("") == 0) defdir = "c:\\";
				saveFile.setDirectory(defdir);
				saveFile.setFile(
						"ostv" + Fun.FormatDate(new java.util.Date(), "yyMMdd") + ".csv");
				// A FileDialog is modal, so this call blocks until the user confirms or cancels.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				// On cancel, getFile is null, so nothing is stored and bcsv stays false.
				if (saveFile.getFile() == null)	return;
				outFile = saveFile.getDirectory() + saveFile.getFile();
				// Saves the chosen directory so that the next export starts there.
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
				bcsv = true;
				// doClick runs the print listener on this thread before returning, so bcsv is true
				// for that whole call and is reset right after it.
				wstampa.doClick();
				bcsv = false;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		}
	    );

	    setContentPane(textControlsPane);
	    // 500 by 150 leaves room for the 490-pixel message panel.
	    setSize(500,150);
	    Fun.center(this);
	    setVisible(true);
	}

	/**
	 * Unlike the constructor, this ignores p_godina: the end date becomes now and the start date
	 * becomes 1 January of the current year.
	 */
	private void clear_all() {
		w_datumdo.setValue(new java.util.Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
        java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The constructor already shows the window, so the setVisible call below only repeats that.
	 */
	public static void main(String[] args) throws ParseException {
		Gk23p03_110 m = new Gk23p03_110(args);
		m.setVisible(true);
	}
}

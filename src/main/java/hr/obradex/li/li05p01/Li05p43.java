/*
 * Swing form that collects a reporting period, the data of the report's submitter and the data of
 * whoever compiled it, then hands them to a ProgressBean that writes an XML file. The constructor
 * reads configuration, opens the shared connection, fills the fields from per-operator stored
 * properties and from tobrada_li, and lays out three panels with named XmFormLayout constraints.
 * Losing focus on either partner-code field looks the partner up in tpartner. The OK button
 * validates, stores the values back as properties, asks for an output file and starts the bean.
 * The bean's property-change events drive the progress bar, the message label and the working flag
 * that the exit button checks.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tnkdpod_Combo;
import hr.obradex.util.Tnkdraz_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Frame that is also the listener for its own ProgressBean, so progress and results arrive through
 * propertyChange.
 */
public class Li05p43  extends MyJFrame implements java.beans.PropertyChangeListener {
	
	private static final long serialVersionUID = 5321728424860144762L;

	/**
	 * Key under which every stored user property of this form is kept, and the base name of the
	 * help PDF opened by the help button.
	 */
	String w_prghelp = "Li05p43";
	String helpDirectory  = "";
	String databaseDirectory   = "";
	String sNameOfPdf   = "";
	String acrobatpath = "";
	String pdfDirectory  = "";
	String dbDriver = "";
	String dbUrl 	= "";
	String dbUser 	= "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Single connection taken from IniXml in the constructor and shared by every query and by
	 * every getUserProp/setUserProp call.
	 */
	Connection con; 
	/**
	 * The seven p_ fields are copied from args[0]..args[6] in that order and passed on unchanged
	 * in par[0]..par[5] and par[6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	protected JLabel poruka = new JLabel(" ");
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpartp;
	Tpartner_Combo Csifpartp;
	JFormattedTextField w_oibp;
	JFormattedTextField w_nazivp;
	JFormattedTextField w_mjestop;
	JFormattedTextField w_ulicap;
	JFormattedTextField w_kbrp;
	JFormattedTextField w_sifpod;
	JFormattedTextField w_sifraz;
	Tnkdpod_Combo Csifpod;
	Tnkdraz_Combo Csifraz;
	JFormattedTextField w_ime;
	JFormattedTextField w_prezime;
	JSeparator linija;
	JFormattedTextField w_sifpartps;
	Tpartner_Combo Csifpartps;
	JFormattedTextField w_oibps;
	JFormattedTextField w_nazivps;
	JFormattedTextField w_imeps;
	JFormattedTextField w_prezimeps;

	JLabel l_datumod;
	JLabel l_datumdo;
	JLabel l_sifpartp;
	JLabel l_nazivp;
	JLabel l_mjestop;
	JLabel l_ulicap;
	JLabel l_kbrp;
	JLabel l_oibp;
	JLabel l_sifpod;
	JLabel l_sifraz;
	JLabel l_ime;
	JLabel l_prezime;
	JLabel l_sifpartps;
	JLabel l_nazivps;
	JLabel l_oibps;
	JLabel l_imeps;
	JLabel l_prezimeps;
	
	Li05p43 frame;
	/**
	 * Submitter OIB used for the default output file name; set from the stored property in the
	 * constructor or, after a lookup, by CitajPartnera.
	 */
	String mb = "";
	/**
	 * OIB of the second business subject, set the same way from the stored property or by
	 * CitajPartneraPS.
	 */
	String mbps = "";
	int i_godina = 0;
	/**
	 * Partner code whose data currently fills the submitter fields; CitajPartnera skips the query
	 * while the typed code equals it.
	 */
	int i_sifpartp= 0;
	/**
	 * Same role as i_sifpartp for the second business subject and CitajPartneraPS.
	 */
	int i_sifpartps= 0;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until "inserted", "greska" or a cancel from the exit button;
	 * it decides whether exit cancels the job or closes the window.
	 */
	boolean working = false;
	/**
	 * Kept as a field because propertyChange and the year check enable or disable it outside the
	 * constructor.
	 */
	final JButton wok = new JButton("Ok");

	/**
	 * args needs at least seven elements (company, level, warehouse, shop, year, status,
	 * operator), otherwise the copies below throw before any window is built.
	 */
	public Li05p43(ProgressBean progress,String args[]) throws Exception {
		super.setTitle("Obrazac UR-a (XML)");
		frame = this;
		progressBean = progress;
	
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// Numeric year, later compared against 2019 to decide whether the form may submit at all.
		i_godina = Fun.Str2Int(p_godina);
		// Registered before anything can call start, so no progress event is missed.
		progressBean.addPropertyChangeListener(this);

		// A failure to load the configuration is only printed; the lookups below then fall back to
		// their "N/A" or date-format defaults.
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}		

		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 	   = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 	   = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver	 		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl		 		  = IniXml.opcije.get("dbUrl","N/A");
		dbUser		 		= IniXml.opcije.get("dbUser","N/A");
		dbPassword		= IniXml.opcije.get("dbPassword","N/A");
		// This pattern both parses the two date fields and formats par[8] and par[9], so the dates
		// sent to the bean always match what the user sees.
		dateFormat		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con=IniXml.getConnection();

		// Closing the window, whether directly or through the exit button, first cancels any
		// running job and then disposes the frame.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e )
			{
				progressBean.cancel();
				dispose();
			}
							  
		});

		DecimalFormat f_n6 = new DecimalFormat("#####0");
		DecimalFormat f_n4 = new DecimalFormat("###0");
		


		// The date fields must exist and con must be open before PodesiDatume runs, since it
		// writes straight into w_datumod and w_datumdo.
		w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		PodesiDatume();

		w_sifpartp = new JFormattedTextField(f_n6);
		w_nazivp = new JFormattedTextField();
		w_mjestop = new JFormattedTextField();
		w_ulicap = new JFormattedTextField();
		w_kbrp = new JFormattedTextField();
		w_oibp = new JFormattedTextField();
		w_sifpod = new JFormattedTextField();
		w_sifraz = new JFormattedTextField(f_n4);
		w_ime = new JFormattedTextField();
		w_prezime = new JFormattedTextField();
		w_sifpartps = new JFormattedTextField(f_n6);
		w_nazivps = new JFormattedTextField();
		w_oibps = new JFormattedTextField();
		w_imeps = new JFormattedTextField();
		w_prezimeps = new JFormattedTextField();
		// Each combo is bound to its code field; Csifraz also receives w_sifpod, tying the
		// activity-class list to the chosen activity area.
		Csifpartp = new Tpartner_Combo(w_sifpartp,15,p_poduzece);
		Csifpartps = new Tpartner_Combo(w_sifpartps,15,p_poduzece);
		Csifpod = new Tnkdpod_Combo(w_sifpod,15);
		Csifraz = new Tnkdraz_Combo(w_sifraz,w_sifpod);

		// Value 0 with the percentage text shown; the maximum is set later by the "records" event.
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		/*
		 * citaj parametre iz tablice user
		*/
		int sifpart;
        // Restore the last entries: the partner codes and contact name use fixed keys, the address
        // and activity fields use keys prefixed by the partner code, so each submitter keeps its
        // own values, e.g. code 57 reads "57:NAZIVP" and "57:OIBP".
        sifpart=Fun.Str2Int(Fun.getUserProp(con,p_operater,w_prghelp,"SIFPARTP").trim());
		// Marks the restored code as already read, so leaving the code field unchanged does not
		// overwrite the restored values with database ones.
		i_sifpartp = sifpart;
		w_sifpartp.setValue(new Integer(sifpart));
		w_nazivp.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,sifpart+":NAZIVP").trim()));
		w_mjestop.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,sifpart+":MJESTOP").trim()));
		w_ulicap.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,sifpart+":ULICAP").trim()));
		w_kbrp.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,sifpart+":KBRP").trim()));
		mb  = Fun.getUserProp(con,p_operater,w_prghelp,sifpart+":OIBP").trim();
		w_oibp.setValue(new String(mb)) ;
		w_sifpod.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,sifpart+":SIFPOD").trim()));
		w_sifraz.setValue(new Integer(Fun.Str2Int(Fun.getUserProp(con,p_operater,w_prghelp,sifpart+":SIFRAZ").trim())));
		w_ime.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,"SASIME").trim()));
		w_prezime.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,"SASPREZIME").trim()));
		// The second subject follows the same scheme, its fields keyed as "<code>:NAZIVPS" and so
		// on under the code stored in SIFPARTPS.
		i_sifpartps = Fun.Str2Int(Fun.getUserProp(con,p_operater,w_prghelp,"SIFPARTPS").trim());
		w_sifpartps.setValue(new Integer(i_sifpartps));
		w_nazivps.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,i_sifpartps+":NAZIVPS").trim()));
		mbps = Fun.getUserProp(con,p_operater,w_prghelp,i_sifpartps+":OIBPS").trim();
		w_oibps.setValue(new String(mbps)) ;
		w_imeps.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,i_sifpartps+":IMEPS").trim()));
		w_prezimeps.setValue(new String(Fun.getUserProp(con,p_operater,w_prghelp,i_sifpartps+":PREZIMEPS").trim()));
		
		l_datumod = new JLabel("Za razdoblje od");
		l_datumdo = new JLabel("do");
		l_sifpartp = new JLabel("Šifra podnositelja");
		l_nazivp = new JLabel("Naziv/ime i prezime");
		l_mjestop = new JLabel("Mjesto");
		l_ulicap = new JLabel("Ulica");
		l_kbrp = new JLabel("Kućni broj");
		l_oibp = new JLabel("OIB");
		l_sifpod = new JLabel("Područje djelatnosti");
		l_sifraz = new JLabel("Šifra djelatnosti");
		l_ime = new JLabel("Ime");
		l_prezime = new JLabel("Prezime");
		linija = new JSeparator();
		l_sifpartps = new JLabel("Šifra poslovnog subjekta");
		l_nazivps = new JLabel("Naziv poslovnog subjekta");
		l_oibps = new JLabel("OIB poslovnog subjekta");
		l_imeps = new JLabel("Ime osobe iz drugog p.s.");
		l_prezimeps = new JLabel("Prezime osobe iz drugog p.s.");
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifpartp.setLabelFor(w_sifpartp);
		l_nazivp.setLabelFor(w_nazivp);
		l_mjestop.setLabelFor(w_mjestop);
		l_ulicap.setLabelFor(w_ulicap);
		l_kbrp.setLabelFor(w_kbrp);
		l_oibp.setLabelFor(w_oibp);
		l_sifpod.setLabelFor(w_sifpod);
		l_sifraz.setLabelFor(w_sifraz);
		l_ime.setLabelFor(w_ime);
		l_prezime.setLabelFor(w_prezime);
		l_sifpartps.setLabelFor(w_sifpartps);
		l_nazivps.setLabelFor(w_nazivps);
		l_oibps.setLabelFor(w_oibps);
		l_imeps.setLabelFor(w_imeps);
		l_prezimeps.setLabelFor(w_prezimeps);
		
		w_datumod.setToolTipText("Početni datum razdoblja za koji podnosimo izvješće");
		w_datumdo.setToolTipText("Završni datum razdoblja za koji podnosimo izvješće");
		w_sifpartp.setToolTipText("Šifra podnositelja");
		w_oibp.setToolTipText("OIB poreznog obveznika");
		w_nazivp.setToolTipText("Naziv/ime i prezime");
		w_mjestop.setToolTipText("Mjesto");
		w_ulicap.setToolTipText("Ulica");
		w_kbrp.setToolTipText("Kućni broj");
		w_sifpod.setToolTipText("Područje djelatnosti");
		w_sifraz.setToolTipText("Šifra djelatnosti - NKD razred");
		w_ime.setToolTipText("Ime kontakt osobe");
		w_prezime.setToolTipText("Prezime kontakt osobe");
		w_sifpartps.setToolTipText("Šifra drugog poslovnog subjekta (knjigovođa)");
		w_oibps.setToolTipText("OIB drugog poslovnog subjekta");
		w_nazivps.setToolTipText("Naziv drugog poslovnog subjekta");
		w_imeps.setToolTipText("Ime osobe iz drugog poslovnog subjekta koja je sastavila izvješće");
		w_prezimeps.setToolTipText("Prezime osobe iz drugog poslovnog subjekta koja je sastavila izvješće");
		
		w_datumod.setColumns(9);
		w_datumdo.setColumns(9);
		w_sifpartp.setColumns(6);
		w_oibp.setColumns(10);
		w_nazivp.setColumns(30);
		w_mjestop.setColumns(30);
		w_ulicap.setColumns(30);
		w_kbrp.setColumns(10);
		w_sifpod.setColumns(2);
		w_sifraz.setColumns(4);
		w_ime.setColumns(30);
		w_prezime.setColumns(30);
		w_sifpartps.setColumns(6);
		w_oibps.setColumns(10);
		w_nazivps.setColumns(30);
		w_imeps.setColumns(30);
		w_prezimeps.setColumns(30);


		// Root panel, laid out by XmFormLayout using the names given in the add calls below.
		JPanel  textControlsPane = new JPanel();



		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(440,20));
		
		JPanel ppodnositelj = new JPanel();
		JPanel psastavio = new JPanel();
	
		ppodnositelj.setBorder(new TitledBorder(null, "Podnositelj izvješća", TitledBorder.LEFT, TitledBorder.TOP));
		psastavio.setBorder(new TitledBorder(null, "Izvješće sastavio", TitledBorder.LEFT, TitledBorder.TOP));

	/*
	 * Container
	*/
		String[] constraints = new String[] {
			"l_datumod.top=form.top+20",
			"l_datumod.left=form.left+20",

			"w_datumod.vcenter=l_datumod.vcenter",
			"w_datumod.left=l_datumod.right+8",
			
			"l_datumdo.vcenter=l_datumod.vcenter",
			"l_datumdo.left=w_datumod.right+16",

			"w_datumdo.vcenter=l_datumod.vcenter",
			"w_datumdo.left=l_datumdo.right+8",

			"ppodnositelj.top=l_datumod.bottom+12",
			"ppodnositelj.left=form.left+10",
			"ppodnositelj.right=form.right-10",
			"ppodnositelj.bottom=ppodnositelj.top+230",

			"psastavio.top=ppodnositelj.bottom+10",
			"psastavio.left=form.left+10",
			"psastavio.right=form.right-10",
			"psastavio.bottom=progressBar.top-10",
			
			"progressBar.left=psastavio.left",
			"progressBar.right=psastavio.right",
			"progressBar.bottom=por.top-10",
			
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			
			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=wok.right+4",
		
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4",
			};
			
			// Each constraint ties an edge or centre of a named component to an edge of another or
			// of the form plus an offset; the names must match the strings used in
			// textControlsPane.add.
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
		// Preferred size only; the frame itself is sized to 640x630 further down.
		textControlsPane.setPreferredSize(new Dimension(640, 800));

/*
 * Podnositelj - constraints
 */
		String[] conpod = new String[] {
			"l_sifpartp.top=form.top+8",
			"l_sifpartp.left=form.left+8",

			"w_sifpartp.vcenter=l_sifpartp.vcenter",
			"w_sifpartp.left=w_sifpod.left",

			"Csifpartp.vcenter=l_sifpartp.vcenter",
			"Csifpartp.left=w_sifpartp.right+8",
			"Csifpartp.right=form.right-8",

			"l_oibp.top=l_sifpartp.bottom+8",
			"l_oibp.left=l_sifpartp.left",
			
			"w_oibp.vcenter=l_oibp.vcenter",
			"w_oibp.left=w_sifpartp.left",
			"w_oibp.right=form.right-8",

			"l_nazivp.top=l_oibp.bottom+8",
			"l_nazivp.left=l_sifpartp.left",

			"w_nazivp.vcenter=l_nazivp.vcenter",
			"w_nazivp.left=w_sifpartp.left",
			"w_nazivp.right=form.right-8",
			
			"l_mjestop.top=l_nazivp.bottom+8",
			"l_mjestop.left=l_sifpartp.left",

			"w_mjestop.vcenter=l_mjestop.vcenter",
			"w_mjestop.left=w_sifpartp.left",
			"w_mjestop.right=form.right-8",
			
			"l_ulicap.top=l_mjestop.bottom+8",
			"l_ulicap.left=l_sifpartp.left",
			
			"w_ulicap.vcenter=l_ulicap.vcenter",
			"w_ulicap.left=w_sifpartp.left",
			"w_ulicap.right=form.right-8",
			
			"l_kbrp.top=l_ulicap.bottom+8",
			"l_kbrp.left=l_sifpartp.left",

			"w_kbrp.vcenter=l_kbrp.vcenter",
			"w_kbrp.left=w_sifpartp.left",

			"l_sifpod.top=l_kbrp.bottom+8",
			"l_sifpod.left=l_sifpartp.left",

			"w_sifpod.vcenter=l_sifpod.vcenter",
			"w_sifpod.left=l_sifpod.right+8",

			"Csifpod.vcenter=l_sifpod.vcenter",
			"Csifpod.left=w_sifpod.right+8",
			"Csifpod.right=form.right-8",

			"l_sifraz.top=l_sifpod.bottom+8",
			"l_sifraz.left=l_sifpartp.left",

			"w_sifraz.vcenter=l_sifraz.vcenter",
			"w_sifraz.left=w_sifpartp.left",

			"Csifraz.vcenter=l_sifraz.vcenter",
			"Csifraz.left=w_sifraz.right+8",
			"Csifraz.right=form.right-8",
			};
			
			// In the submitter panel every value field is left-aligned to w_sifpod.left, which
			// itself sits just right of the activity-area label.
			XmFormLayout mfpodnositelj = new XmFormLayout(conpod);
			mfpodnositelj.setDebug(false);
			ppodnositelj.setLayout(mfpodnositelj);
/*
 * Sastavio - constraints
 */
		String[] consastavio = new String[] {
			"l_ime.top=form.top+8",
			"l_ime.left=form.left+8",

			"w_ime.vcenter=l_ime.vcenter",
			"w_ime.left=w_prezime.left",
			"w_ime.right=form.right-8",

			"l_prezime.top=l_ime.bottom+8",
			"l_prezime.left=l_ime.left",

			"w_prezime.vcenter=l_prezime.vcenter",
			"w_prezime.left=l_prezime.right+8",
			"w_prezime.right=w_ime.right",
			
			"linija.top=l_prezime.bottom+8",
			"linija.left=form.left+8",
			"linija.right=form.right-8",
			
			"l_sifpartps.top=linija.bottom+8",
			"l_sifpartps.left=l_ime.left",

			"w_sifpartps.vcenter=l_sifpartps.vcenter",
			"w_sifpartps.left=w_prezimeps.left",

			"Csifpartps.vcenter=l_sifpartps.vcenter",
			"Csifpartps.left=w_sifpartps.right+8",
			"Csifpartps.right=form.right-8",

			"l_oibps.top=l_sifpartps.bottom+8",
			"l_oibps.left=l_sifpartps.left",

			"w_oibps.vcenter=l_oibps.vcenter",
			"w_oibps.left=w_sifpartps.left",
			"w_oibps.right=Csifpartps.right",
			
			"l_nazivps.top=l_oibps.bottom+8",
			"l_nazivps.left=l_sifpartps.left",

			"w_nazivps.vcenter=l_nazivps.vcenter",
			"w_nazivps.left=w_sifpartps.left",
			"w_nazivps.right=Csifpartps.right",

			"l_imeps.top=l_nazivps.bottom+8",
			"l_imeps.left=l_ime.left",

			"w_imeps.vcenter=l_imeps.vcenter",
			"w_imeps.left=w_sifpartps.left",
			"w_imeps.right=Csifpartps.right",

			"l_prezimeps.top=l_imeps.bottom+8",
			"l_prezimeps.left=l_ime.left",

			"w_prezimeps.vcenter=l_prezimeps.vcenter",
			"w_prezimeps.left=l_prezimeps.right+8",
			"w_prezimeps.right=Csifpartps.right",
			};
			
			// In the compiler panel the value columns are aligned to w_prezime.left and
			// w_prezimeps.left, which follow their labels at +8.
			XmFormLayout mfsastavio = new XmFormLayout(consastavio);
			mfsastavio.setDebug(false);
			psastavio.setLayout(mfsastavio);

			// Names passed here are the identifiers used in the constraints array; a component
			// added under a different name would not be placed.
			textControlsPane.add("l_datumod",l_datumod);
			textControlsPane.add("w_datumod",w_datumod);
			textControlsPane.add("l_datumdo",l_datumdo);
			textControlsPane.add("w_datumdo",w_datumdo);
			
			textControlsPane.add("ppodnositelj",ppodnositelj);
			textControlsPane.add("psastavio",psastavio);
			
			textControlsPane.add("progressBar",progressBar);
			textControlsPane.add("por",por);
			textControlsPane.add("wok",wok);
			textControlsPane.add("wizlaz",wizlaz);
			textControlsPane.add("whelp",whelp);

/*
* ppodnositelj
*/
			ppodnositelj.add("l_sifpartp",l_sifpartp);
			// Submitter labels, value fields and combos all go into ppodnositelj so that its own
			// constraint set positions them.
			ppodnositelj.add("l_oibp",l_oibp);
			ppodnositelj.add("l_nazivp",l_nazivp);
			ppodnositelj.add("l_mjestop",l_mjestop);
			ppodnositelj.add("l_ulicap",l_ulicap);
			ppodnositelj.add("l_kbrp",l_kbrp);
			ppodnositelj.add("l_sifpod",l_sifpod);
			ppodnositelj.add("l_sifraz",l_sifraz);

			ppodnositelj.add("w_sifpartp",w_sifpartp);
			ppodnositelj.add("w_oibp",w_oibp);
			ppodnositelj.add("w_nazivp",w_nazivp);
			ppodnositelj.add("w_mjestop",w_mjestop);
			ppodnositelj.add("w_ulicap",w_ulicap);
			ppodnositelj.add("w_kbrp",w_kbrp);
			ppodnositelj.add("w_sifpod",w_sifpod);
			ppodnositelj.add("w_sifraz",w_sifraz);

			ppodnositelj.add("Csifpartp",Csifpartp);
			ppodnositelj.add("Csifpod",Csifpod);
			ppodnositelj.add("Csifraz",Csifraz);

/*
* psastavio
*/
			psastavio.add("l_ime",l_ime);
			// Contact-person fields, the separator and the second-subject fields go into psastavio
			// under its own constraint set.
			psastavio.add("w_ime",w_ime);
			psastavio.add("l_prezime",l_prezime);
			psastavio.add("w_prezime",w_prezime);
			
			psastavio.add("linija",linija);
			
			psastavio.add("l_sifpartps",l_sifpartps);
			psastavio.add("w_sifpartps",w_sifpartps);
			psastavio.add("Csifpartps",Csifpartps);
			psastavio.add("l_oibps",l_oibps);
			psastavio.add("w_oibps",w_oibps);
			psastavio.add("l_nazivps",l_nazivps);
			psastavio.add("w_nazivps",w_nazivps);
			psastavio.add("l_imeps",l_imeps);
			psastavio.add("w_imeps",w_imeps);
			psastavio.add("l_prezimeps",l_prezimeps);
			psastavio.add("w_prezimeps",w_prezimeps);
									
/*
* Focus Listeners
*/

    w_sifpartp.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e)    {}
      // Leaving the submitter code field triggers the lookup that fills name, place, street and
      // OIB.
      public void focusLost(FocusEvent e)      {
        CitajPartnera();
      }
    });

    ((JFormattedTextField)Csifpartp.getComponent(0)).addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e)    {}
      // The combo's first child is cast to JFormattedTextField, so leaving the combo's own editor
      // triggers the same lookup.
      public void focusLost(FocusEvent e)      {
        CitajPartnera();
      }
    });

    w_sifpartps.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e)    {}
      public void focusLost(FocusEvent e)      {
        // Same trigger for the second business subject, which fills only its name and OIB.
        CitajPartneraPS();
      }
    });

    ((JFormattedTextField)Csifpartps.getComponent(0)).addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e)    {}
      public void focusLost(FocusEvent e)      {
        // Leaving the second-subject combo's editor also runs that lookup.
        CitajPartneraPS();
      }
    });

/*
*   Akcija
*/
		wok.addActionListener(new ActionListener() {
			
			// Builds the 26-slot parameter array for the bean: 0-5 context, 6 operator, 7 output
			// file, 8-9 dates, 10-24 form fields; slot 25 stays empty.
			public void actionPerformed(ActionEvent e) {

				String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = w_prghelp + "_1";
				int sifpart;

				try {
					poruka.setText("");
					// par[6] ends up holding the operator code; the value assigned above is
					// replaced here.
					par[6] = p_operater;
					par[8] = Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
					par[9] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);
					// Fields are read with getText, so the values sent are the texts currently
					// typed, trimmed.
					par[10] = w_sifpartp.getText().trim();
					par[11] = w_oibp.getText().trim();
					par[12] = w_nazivp.getText().trim();
					par[13] = w_mjestop.getText().trim();
					par[14] = w_ulicap.getText().trim();
					par[15] = w_kbrp.getText().trim();
					par[16] = w_sifpod.getText().trim();
					par[17] = w_sifraz.getText().trim();
					par[18] = w_ime.getText().trim();
					par[19] = w_prezime.getText().trim();
					par[20] = w_sifpartps.getText().trim();
					par[21] = w_oibps.getText().trim();
					par[22] = w_nazivps.getText().trim();
					par[23] = w_imeps.getText().trim();
					par[24] = w_prezimeps.getText().trim();
					
					// The colour is set first so any message the checks leave in poruka shows in
					// red; each check returns at the first failure, so only one problem is
					// reported at a time.
					poruka.setForeground (Color.red);
					if (!Fun.ctrl_Unos_Ob(poruka,w_datumod,l_datumod )) return;
					if (!Fun.ctrl_Unos_Ob(poruka,w_datumdo,l_datumdo )) return;
					if (!Fun.ctrl_Unos_Ob(poruka,w_sifpartp,l_sifpartp,6 )) return;
					if (!Fun.ctrl_Unos_Ob(poruka,w_oibp,l_oibp )) return;
					if (!Fun.ctrl_Unos_Ob(poruka,w_nazivp,l_nazivp )) return;
					if (!Fun.ctrl_Unos_Ob(poruka,w_mjestop,l_mjestop )) return;
					if (!Fun.ctrl_Unos_Ob(poruka,w_ulicap,l_ulicap )) return;
					if (!Fun.ctrl_Unos_Ob(poruka,w_kbrp,l_kbrp )) return;
					// Activity area and class are required only together: if the class is non-zero
					// or the area is non-empty, both must be filled; with class 0 and an empty
					// area neither is checked.
					if ((Fun.Str2Int(par[17]) != 0) || (par[16].compareTo("") != 0)) {
						if (!Fun.ctrl_Unos_Ob(poruka,w_sifpod,l_sifpod )) return;
						if (!Fun.ctrl_Unos_Ob(poruka,w_sifraz,l_sifraz )) return;
					}

					// With no second-subject code (0) the contact name and surname are required;
					// otherwise all five second-subject fields are required and the contact name
					// is cleared in par and on screen, so the empty values are stored below too.
					if (Fun.Str2Int(par[20]) == 0) {
						if (!Fun.ctrl_Unos_Ob(poruka,w_ime,l_ime )) return;
						if (!Fun.ctrl_Unos_Ob(poruka,w_prezime,l_prezime )) return;
					} else {
						if (!Fun.ctrl_Unos_Ob(poruka,w_sifpartps,l_sifpartps,6 )) return;
						if (!Fun.ctrl_Unos_Ob(poruka,w_oibps,l_oibps )) return;
						if (!Fun.ctrl_Unos_Ob(poruka,w_nazivps,l_nazivps )) return;
						if (!Fun.ctrl_Unos_Ob(poruka,w_imeps,l_imeps )) return;
						if (!Fun.ctrl_Unos_Ob(poruka,w_prezimeps,l_prezimeps )) return;
						par[18] = "";
						w_ime.setText(par[18]);
						par[19] = "";
						w_prezime.setText(par[19]);
					}

/*
* Zapiši parametre u tablicu user
*/
					sifpart = Fun.Str2Int(par[10]);
					Fun.setUserProp(con,p_operater,w_prghelp,"SIFPARTP",sifpart+"");
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":OIBP",w_oibp.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":NAZIVP",w_nazivp.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":MJESTOP",w_mjestop.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":ULICAP",w_ulicap.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":KBRP",w_kbrp.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":SIFPOD",w_sifpod.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":SIFRAZ",w_sifraz.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,"SASIME",w_ime.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,"SASPREZIME",w_prezime.getText().trim());
					
					// SIFPARTPS is stored even when it is 0, and the second-subject fields are
					// then saved under keys such as "0:OIBPS".
					sifpart = Fun.Str2Int(par[20]);
					Fun.setUserProp(con,p_operater,w_prghelp,"SIFPARTPS",sifpart+"");
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":OIBPS",w_oibps.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":NAZIVPS",w_nazivps.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":IMEPS",w_imeps.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,sifpart+":PREZIMEPS",w_prezimeps.getText().trim());

					// choose output file name
					String outFile = "";
					// The default name uses mb, not the current OIB field text, e.g. mb
					// "12345678901" gives "URA_12345678901.xml".
					String outtmpl = "URA_" +mb + ".xml";
					// Walks up the parent chain from a field to the enclosing Frame, which
					// FileDialog needs as its owner.
					Object owner = w_sifpartp;
					while ((owner != null) && (!(owner instanceof java.awt.Frame))) {  
						owner = ((Component) owner).getParent();  
					} 
					FileDialog saveFile = new FileDialog((java.awt.Frame)owner,"Zapis URA u XML datoteku",FileDialog.SAVE);
					// set default dir and value
					String defdir =  Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
					// Falls back to the user's home directory the first time, when no save
					// directory has been stored yet.
					if (defdir.compareTo("") == 0) {
						defdir = System.getProperty("user.home");
					}
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					saveFile.setFilenameFilter(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return name.toLowerCase().endsWith(".xml"); }
					} );
				    // A modal FileDialog blocks here until the user confirms or cancels.
				    saveFile.setVisible(true);
					saveFile.setVisible(false);
					// A null file name means the dialog was cancelled, so no job is started.
					if (saveFile.getFile() == null) return;
					outFile = saveFile.getDirectory()+saveFile.getFile();
					// write new saveDir back to user
					Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());

					par[7] = outFile;

					// OK stays disabled until the bean reports "inserted" or "greska", preventing
					// a second job while one runs.
					progressBar.setValue(0);
					wok.setEnabled(false);
					// Called through the Spin proxy created in main, so the work runs outside the
					// event thread while its events come back here.
					progressBean.start(par);
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null,ep.getMessage());
				}
			}
        });

		
/*
* Izlaz i pomoć
*/
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a job runs, exit only cancels it; otherwise it hides the frame and posts
				// WINDOW_CLOSING, which reaches the window listener that cancels and disposes.
				if (working) {
					progressBean.cancel();
					working = false;
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							frame.setVisible(false);
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
        });

		whelp.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent event) {
				try {
					// Help opens helpDirectory/Li05p43.pdf through Fun.run; failures are only
					// printed.
					String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		// This size, not the panel's preferred 640x800, is the frame's starting size.
		setSize(new Dimension(640, 630));
		Fun.center(this);
/*
* Provjera godine
*/
		if (i_godina < 2019) { 
			wok.setEnabled(false);
			poruka.setForeground (Color.red);
			poruka.setText("Obrazac URA se predaje tek od 2019-e godine");
		}
	}
/*
 *  Kraj ovog ... glavnog ...constructora
 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Updates Swing state directly, so it relies on events being delivered on the event
		// dispatch thread, which the assertion checks.
		Assert.isEDT();		// provjera da li je u AWT Event Dispatch Thread
		String evname;
		long j ;
		evname = evt.getPropertyName();
		
		// "records" carries the total count: it becomes the bar maximum and marks a job as
		// running; the long is cast to int.
		if ("records".equals(evname)) {
			j = (Long) evt.getNewValue();
			progressBar.setMaximum((int)j);
			working = true;
		}
		// "value" carries the number processed so far.
		if ("value".equals(evname)) {
			j = (Long) evt.getNewValue();
			progressBar.setValue((int)j);
		}
		// "inserted" is the final count: bar set, green success text built by Padez, job marked
		// finished and OK re-enabled on a later event-thread turn.
		if ("inserted".equals(evname)) {
			j = (Long) evt.getNewValue();
			progressBar.setValue((int)j);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)j)));		
			working = false;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wok.setEnabled(true);
				}
			});
		}
		// "list" events are accepted and ignored.
		if ("list".equals(evname)) {
		}
		// "greska" carries an error text: it is shown in red and the form is made ready for
		// another attempt.
		if ("greska".equals(evname)) {
			Object oopis = evt.getNewValue();
			String opis = ((String) oopis).toString();
			poruka.setForeground (Color.red);
			poruka.setText (opis);		
			working = false;
			wok.setEnabled(true);
		}
	}
	/**
	 * Padez faktura
	 **/
	public String Padez(int sta)  {
		String res = "";
        // Only the last digit is tested, and the 12-14 exception is checked literally, so 112
        // takes the "ene ... fakture" branch.
        int mod = sta %10;
        if ( mod == 2 || mod == 3 || mod == 4 ) {
            if ( sta >= 12 && sta <= 14 ) {
				res = "Obra|eno "+sta+" faktura.";
            } else {
				res = "Obra|ene "+sta+" fakture.";
            }
            
        } else {
			if ( mod == 1 && sta != 11) {
				res = "Obra|ena "+sta+" faktura.";
            } else {
				res = "Obra|eno "+sta+" faktura.";
            }
        }
		return res;
    }

/**
 * Loads the submitter's name, street, place and OIB for the typed code within the current company
 * and fills the fields; when no row is found the fields and i_sifpartp stay as they were, so the
 * next focus loss queries again.
 */
public void CitajPartnera() {
	int sifpart;
	try {
		sifpart = Fun.Str2Int(w_sifpartp.getText().trim());
		// već je pročitan
		if (i_sifpartp == sifpart) return;
		String sql  = "select "+
		"       t1.nazpart1, "+
		"       t1.ulpart, "+
		"       t2.nazmje, "+
		"       t1.email, "+
		"       t1.oib "+
		"    from tpartner t1 left join tmjesto t2 on "+
		"           t2.sifmje=t1.sifmje "+
		" where "+
		"       t1.poduzece = ? "+
		"  and t1.sifpart  = ?";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		// p_poduzece is parsed here; a non-numeric value throws and is caught below like any SQL
		// error.
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, sifpart);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			w_nazivp.setValue(new String(Fun.myGetString(rs,"nazpart1").trim()));
			w_mjestop.setValue(new String(Fun.myGetString(rs,"nazmje").trim()));
			w_ulicap.setValue(new String(Fun.myGetString(rs,"ulpart").trim()));
			// The query selects no house number, so it is reset to "0" whenever a partner is
			// loaded.
			w_kbrp.setValue(new String("0"));
			w_oibp.setValue(new String(Fun.myGetString(rs,"oib").trim())) ;
			// Remembered only after a successful read, which is what the early return above
			// compares against.
			i_sifpartp = sifpart;
			mb = Fun.myGetString(rs,"oib").trim();
			// The OIB kept for the file name is zero-prefixed and passed through StrRight with
			// width 11.
			mb = RFormat.StrRight("0000000000000"+mb,11);
		}
		rs.close();
		stmt_read.close();
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}

/**
 * Second-subject lookup: same flow as CitajPartnera but fills only name and OIB and tracks
 * i_sifpartps and mbps.
 */
public void CitajPartneraPS() {
	int sifpart;
	try {
		sifpart = Fun.Str2Int(w_sifpartps.getText().trim());
		// već je pročitan
		if (i_sifpartps == sifpart) return;
		String sql  = "select "+
		"       t1.nazpart1, "+
		"       t1.oib "+
		"    from tpartner t1 "+
		" where "+
		"       t1.poduzece = ? "+
		"  and t1.sifpart  = ?";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, sifpart);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			w_nazivps.setValue(new String(Fun.myGetString(rs,"nazpart1").trim()));
			w_oibps.setValue(new String(Fun.myGetString(rs,"oib").trim())) ;
			i_sifpartps = sifpart;
			mbps = Fun.myGetString(rs,"oib").trim();
			mbps = RFormat.StrRight("0000000000000"+mbps,11);
		}
		rs.close();
		stmt_read.close();
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}

/**
 * Presets the period from the tobrada_li row for this company and year with the latest datumdo
 * (order by column 2 descending); without such a row it uses 1 to 31 January of p_godina, e.g.
 * 2020 gives 01/01/2020 to 31/01/2020.
 */
private void PodesiDatume() {
	try {
		String sql  = "select "+
		"       datumod, "+
		"       datumdo "+
		"    from tobrada_li "+
		" where "+
		"       poduzece = ? "+
		"  and godina   = ? "+
		" order by 2 desc limit 1";
		
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
    ResultSet rs = stmt_read.executeQuery();
	if (rs.next()) {
		w_datumod.setValue(Fun.myGetDate(rs,"datumod"));;
			w_datumdo.setValue(Fun.myGetDate(rs,"datumdo"));

	} else {
		// nije iz obrade postavio datume za prvo izvješće slijedećom godinu
		GregorianCalendar dod = new GregorianCalendar();
		// Only date fields are changed on a calendar made from the current time, so both dates
		// carry the current time of day.
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));

		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		//do
		dod.set(Calendar.DATE,31);
		odset = new java.util.Date(dod.getTimeInMillis());
		w_datumdo.setValue(odset);
	}
	
	rs.close();
	stmt_read.close();
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}

	/**
	 * Entry point: args go both to the bean and to the form, so they must share the same layout.
	 */
	public static void main(String args[])  {
        // The evaluator must be set before Spin.off so bean calls leave the event thread and its
        // listener callbacks return to it.
        Spin.setDefaultOffEvaluator( new ListenerSpinOver() );
		Li05p43 ppf = null;
		try {
			// The work bean is built from args and wrapped by Spin.off; the frame only ever sees
			// the wrapper.
			ProgressBean progressBean = (ProgressBean)new Li05p43_1(args);
			ppf = new Li05p43( (ProgressBean)Spin.off(progressBean),args);
			ppf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null,e.getMessage());
		}
	}
}

/*
 * Swing window that asks for a date range and starts a long-running stock-period job through a
 * ProgressBean, then shows the job's progress, text output and errors as they come back. The
 * constructor takes company, level, warehouse, shop, year, status and operator from the
 * command-line arguments, reads settings through IniXml and opens a JDBC connection. It then lays
 * the controls out by name with XmFormLayout. The Obrada button packs those arguments and the
 * chosen dates into a parameter array for the bean. The bean reports back through property change
 * events handled in propertyChange, and the working flag tracks whether a run is active.
 */
package hr.obradex.mpvp.vp05p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Vp05p02 extends MyJFrame implements PropertyChangeListener {

	/**
	 * Base name of the help PDF opened by the help button, resolved against helpDirectory.
	 */
	String w_prghelp = "Vp31p02";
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
	Connection dbfcon;
	
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;

	JRadioButton button1;
	JRadioButton button2;

	JLabel poruka;
	JLabel linija;
	String w_nazpart = "";

	Vp05p02 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk21p01");

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JTextArea w_opis;
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	
	/**
	 * Set when the bean reports a record count and cleared on completion or error; decides whether
	 * Izlaz cancels the job or closes the window.
	 */
	boolean working = false;
	
	int w_dalibroj = 0;

	/**
	 * Final and assigned first in the constructor because the button listeners and propertyChange
	 * enable and disable it.
	 */
	final JButton wobrada;

	// Construct the frame

	public Vp05p02(ProgressBean progress, String[] args) {

		wobrada = new JButton(Fun.Convert("Obrada"));

		super.setTitle(Fun
		  .Convert("Stanje zaliha za period - OPREZ ! OVO MOŽE POTRAJATI !! "));
		
		tf = this;
		
		progressBean = progress;
		
		// args needs at least seven elements in this order; fewer makes the constructor throw
		// before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before any start call so that the first records event reaches the progress
		// bar.
		progressBean.addPropertyChangeListener(this);


		// A failed settings load is only logged, so the lookups below fall back to their defaults
		// ("N/A", or dd/MM/yyyy for dates).
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk21p01", "IniXml()", ep);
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
		
		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded by reflection; if it or the
			// connection fails, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the frame cancels any running job before the connection is released.
				progressBean.cancel();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		DecimalFormat df = new DecimalFormat("###0");

		// ************  label definicije ************

		MaskFormatter f_naziv = null;

		try {
			f_naziv = new MaskFormatter("****************************************");
		} catch (Exception e) {
			e.printStackTrace();
		} // end of try-catch

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// default period: from January 1st of the current year until today
		w_datumdo.setValue(new Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		// Only day and month are reset, so the start date is January 1 of the current year at the
		// current time of day; for example, a run on a given day in June gets January 1 of that
		// year.
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		button1 = new JRadioButton("Prava", true);
		button2 = new JRadioButton("Probna", false);
		// Both mode buttons are hidden, so button1 stays selected and the mode sent to the job is
		// "0" unless the selection is changed in code.
		button1.setVisible(false);
		button2.setVisible(false);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));

		// ************  kraj label definicije ************

		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		w_datumod.setToolTipText("Od datuma "); 
		w_datumdo.setToolTipText("Do datuma ");

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		JPanel textControlsPane = new JPanel();

		// ****** textarea ***********
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		// add the text area to a scroll pane
		JScrollPane opis_pane = new JScrollPane(w_opis);
		// ********************************************************

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		
		
		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);
		
		wobrada.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The job receives 22 slots; only indices 0 to 9 are filled here and the rest stay
				// empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
				try {
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]=p_operater;
					// Dates are formatted with the same pattern the fields parse with, so the job
					// receives them exactly as the user sees them.
					par[7]=Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
					par[8]=Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");	
					if (button1.isSelected()){par[9] = "0";}
					if (button2.isSelected()){par[9] = "1";}
					progressBar.setValue(0);
					// The button stays disabled during a run; in the event handler below it is
					// enabled again only when an error event arrives.
					wobrada.setEnabled(false);
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String[] par = {"","","","","","","","","","",""};
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					String[] ppp = new String[1];
					// The whole text-area output is converted with FunPDF.string_to_pdf and the
					// result is passed to Fun.run, as the help button does with its PDF path.
					ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});
		
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// While a run is active, Izlaz only asks the bean to cancel, and the window stays
				// open; a second press after completion or an error closes it.
				if (working){
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				String[] ppp = new String[1];
				// Builds the help path from the configured directory, e.g. helpDirectory +
				// "/Vp31p02.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		// A single-cell grid makes the message label fill the panel, so centred messages stay
		// centred across the 590-pixel width.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// ***************************** constraints ********************************

		String[] constraints = { 
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20", 
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8", 
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=w_datumod.right+20",
				
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8", 

				"button1.vcenter=l_datumdo.vcenter",
				"button1.left=w_datumdo.right+10", 
				"button2.vcenter=l_datumdo.vcenter",
				"button2.left=button1.right+10", 

				"linija.bottom=l_datumdo.bottom+15",
				"linija.left=l_datumod.left" , 

				"l_opis.top=button1.bottom+17",
				"l_opis.left=l_datumod.left", 
				"opis_pane.top=l_opis.bottom+4", 
				"opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20", 
				"opis_pane.bottom=progressBar.top-6", 

				"progressBar.left=l_opis.left",
				"progressBar.right=opis_pane.right", 
				"progressBar.bottom=por.top-10", 
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", 

				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter", 
				"wobrada.bottom=wcancel.bottom", 
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8", 
				"whelp.bottom=wcancel.bottom", 
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8", 
				"wstampa.bottom=whelp.bottom", 
				"wstampa.top=whelp.top",
				"wstampa.left=whelp.right+8" };

		// **************************************************************************
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Each constraint refers to components by the names given in the add calls below, so a key
		// renamed in one place must be renamed in the other.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590,300));

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		setContentPane(textControlsPane);

		setSize(800, 600);
		Fun.center(this);
	}

	// Called when the progress bean reports a PropertyChangeEvent.
	public void propertyChange(PropertyChangeEvent evt) {
		// Events must arrive on the event dispatch thread; main sets this up by wrapping the bean
		// with Spin.off under a ListenerSpinOver evaluator.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			long rec = ((Long)(evt.getNewValue())).longValue();
			// The record count becomes the bar's maximum, and the count is narrowed from long to
			// int for JProgressBar.
			progressBar.setMaximum((int)rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long)(evt.getNewValue())).longValue();
			progressBar.setValue((int)status);
		}
		if ("inserted".equals(evname)) {
			// The completion event carries a Vector whose first element is the final Long count,
			// which also fills the bar.
			Vector dva = (Vector)(evt.getNewValue());
			long ins = ((Long)dva.get(0)).longValue();
			progressBar.setValue((int)ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(" Automatski zapisnici obrađeni ");
			working = false;
		}
		if ("list".equals(evname)) {
			String line = ((String)(evt.getNewValue())).toString();
			// Lines are appended unchanged, so the job must include its own line breaks.
			w_opis.append(line);
		}
		if ("greska".equals(evname)) {
			String opis = ((String)(evt.getNewValue())).toString();
			poruka.setForeground(Color.red);
			// The error text replaces the status message in red, clears working and re-enables
			// Obrada so that another run can start.
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	/**
	 * Picks one of three message forms from the count's last digit: 2, 3 or 4 outside 12 to 14
	 * takes the first form, 1 other than 11 takes the second, and everything else the third. For
	 * example 23 gives the first, 13 the third, 21 the second and 11 the third. A negative count
	 * has a negative remainder and falls to the third form.
	 */
	public String Padez (int sta){
		String res = "";
		
		int mod = sta % 10;

		if ((mod == 2 || mod == 3 || mod == 4) && !(sta >= 12 && sta <= 14)){
			res = "Obra|ene " + sta + " fakture.";
		} else if (mod == 1 && sta != 11){
			res = "Obra|ena " + sta + " faktura.";
		} else {
			res = "Obra|eno " + sta + " faktura.";
		}
		return res;
	}
	
	public static void main(String[] args) {
		// The default evaluator must be set before Spin.off is called so that the proxy returns
		// listener callbacks on the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Vp05p02 ppf = null;
		ProgressBean progressBean;
		try {
			progressBean = new Vp05p02_1(args);
			// The window receives the Spin proxy rather than the raw bean, so start and cancel
			// calls from button handlers run off the event thread.
			ppf = new Vp05p02((ProgressBean)Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Gk21p01", "main", ex);
			ex.printStackTrace();
			// ppf is still null here if the constructor itself threw.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}

/*
 * A Swing form that collects a date range, a company, a year and an organisational unit, and
 * passes them to a ProgressBean that does the processing. main wraps the bean in a Spin.off proxy,
 * so the frame's calls to start and cancel run off the event thread. The frame listens to the
 * bean's property events ("records", "value", "list", "inserted", "greska"). These drive the
 * progress bar, the read-data text area, the status label and the re-enabling of the accept
 * button. The shared working flag is set on "records" and cleared on "inserted" or "greska"; it
 * decides whether the exit button cancels the job or closes the window.
 */
package hr.obradex.sd.sd10p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpoduzece_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Sd10p01 extends MyJFrame implements PropertyChangeListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Sd10p01";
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

	// parametri
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	public JLabel poruka;

	String w_nazpart = "";
	/**
	 * Keeps a reference to the frame so the anonymous listeners can pass it as the parent of error
	 * dialogs.
	 */
	Sd10p01 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.sk.sd10p01");

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public Torgjed_Search w_orgjed;
	JFormattedTextField w_nazorgj;
	Tpoduzece_Combo Cpoduzece;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	JTextArea w_opis;
	private JProgressBar progressBar;
	public ProgressBean progressBean;
	/**
	 * True only between a "records" event and a following "inserted" or "greska" event; the exit
	 * button reads it to choose between cancel and close.
	 */
	boolean working = false;
	/**
	 * Created as a field, not a local, because both the listeners and propertyChange toggle its
	 * enabled state.
	 */
	public final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

	// Constructor of main frame
	public Sd10p01(ProgressBean progress, String[] args)
	{

		super.setTitle("Fleksibilan prihvat faktura iz likvidature");

		tf = this;
		progressBean = progress;

		// args must hold at least seven entries in this positional order; a shorter array throws
		// inside the constructor, and main catches it and shows an error dialog.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before the frame is shown, so no event from a later start can arrive before
		// the listener exists.
		progressBean.addPropertyChangeListener(this);

		// Read in directories and other stuff from ini.xml file.
		try
		{
			// A failure here is only logged; construction continues and the option lookups below
			// supply their own defaults.
			hr.obradex.util.IniXml.IniXml();
		} 
		catch (Exception ep)
		{
			logger.throwing("Sd10p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory",
				"N/A");
		// The same pattern is used to parse and display both date fields and to format the dates
		// sent to the bean, so what the user sees matches what is passed on.
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window cancels any running job on the bean.
				progressBean.cancel();
			}
		});

		// formati
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		MaskFormatter f_naziv = null;
		try
		{
			// Forty '*' positions accept any character in each of up to 40 places.
			f_naziv = new MaskFormatter("****************************************");
		} 
		catch (ParseException e1)
		{
			e1.printStackTrace();
		}

		w_poduzece = new JFormattedTextField(f_sifra4);
		w_godina = new JFormattedTextField(f_sifra4);
		w_nazorgj = new JFormattedTextField(f_naziv);

		// defaultne vrijednosti polja
		w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		Cpoduzece = new Tpoduzece_Combo(w_poduzece, 15, p_godina);
		w_orgjed = new Torgjed_Search(w_nazorgj, w_poduzece, "10");
		w_orgjed.setValue(new Integer(Fun.Str2Int(p_trgovina)));
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());
		// Derives the start date from today by setting day 1 and month January, so any day in year
		// Y gives 1 January of Y; the time of day is kept from now because only those two fields
		// change.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Labels
		JLabel l_poduzece = new JLabel("Iz poduze\u0107a");
		JLabel l_godina = new JLabel("Iz godine");
		JLabel l_orgjed = new JLabel("Iz OJ");
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));

		// asoc.labele s tekst poljima
		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_orgjed.setLabelFor(w_orgjed);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_opis.setLabelFor(w_opis);

		// help labels
		w_poduzece.setToolTipText("Poduze\u0107e iz kojeg se vr\u0161i prihvat.");
		w_godina.setToolTipText("Godina iz koje se vr\u0161i prihvat.");
		w_orgjed.setToolTipText("OJ iz koje se vr\u0161i prihvat.");
		w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));

		// Columns
		w_poduzece.setColumns(4);
		w_godina.setColumns(4);
		w_orgjed.setColumns(8);
		w_nazorgj.setColumns(20);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// The colour is reset in propertyChange: green on success, red on "greska".
		poruka.setForeground(Color.green.darker());
		
		JPanel textControlsPane = new JPanel();
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);
		
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		
		// Mnemonics
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// ActionListeners
		wobrada.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The bean reads these positionally: [0] start date, [1] end date, [2] company,
				// [3] year, [4] organisational unit.
				String[] par = { "", "", "", "", "" };
				try
				{
					poruka.setText("");
					// The button stays disabled until propertyChange receives "inserted" or
					// "greska". If start() throws, it is re-enabled in the catch below.
					wobrada.setEnabled(false);
					progressBar.setValue(0);				
					// getValue returns the last committed value, so an edit that has not been
					// committed is not sent.
					par[0] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
					par[1] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
					// These three use the displayed text, not the committed value, unlike the
					// dates above.
					par[2] = w_poduzece.getText();
					par[3] = w_godina.getText();
					par[4] = w_orgjed.getText();
					// Goes through the Spin proxy, so the work runs off the event thread while the
					// frame keeps repainting.
					progressBean.start(par);
				} 
				catch (Exception ex)
				{
					ex.printStackTrace();
					wobrada.setEnabled(true);
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}

		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Until the bean reports "records", working is still false, so pressing Izlaz
				// right after start closes the frame instead of cancelling.
				if (working)
				{
					progressBean.cancel();
					// Re-enables accept at once; working stays true until a terminal event clears
					// it.
					wobrada.setEnabled(true);
				} 
				else
				{
					setVisible(false);
					dispose(); // napusti dijalog
				}
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					// Any failure to launch the viewer is only printed; the user gets no dialog.
					Fun.run(ppp);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// poruka:
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name must match the key used in textControlsPane.add below, or the layout cannot
		// resolve it. The org-unit row aligns with the date-to column, which starts at the form's
		// horizontal centre.
		String[] constraints = {
				"l_poduzece.top=form.top+20",
				"l_poduzece.left=form.left+20",
				"w_poduzece.vcenter=l_poduzece.vcenter",
				"w_poduzece.left=l_poduzece.right+8",
				"Cpoduzece.vcenter=l_poduzece.vcenter",
				"Cpoduzece.left=w_poduzece.right+12",
				"Cpoduzece.right=form.right-20",
				"l_godina.top=l_poduzece.bottom+12",
				"l_godina.left=l_poduzece.left",
				"w_godina.vcenter=l_godina.vcenter",
				"w_godina.left=w_poduzece.left",				
				"l_orgjed.vcenter=l_godina.vcenter",
				"l_orgjed.left=l_datumdo.left",
				"w_orgjed.vcenter=l_orgjed.vcenter",
				"w_orgjed.left=w_datumdo.left",
				"w_nazorgj.vcenter=l_orgjed.vcenter",
				"w_nazorgj.left=w_orgjed.right+8",	
				"w_nazorgj.right=form.right-20",
				"l_datumod.top=l_godina.bottom+12",
				"l_datumod.left=l_poduzece.left",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=w_poduzece.left",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_opis.top=l_datumod.bottom+12",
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
					};

		// Layout
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		// Add components to textControlsPane
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("l_orgjed", l_orgjed);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("w_godina", w_godina);
		textControlsPane.add("w_orgjed", w_orgjed);
		textControlsPane.add("Cpoduzece", Cpoduzece);
		textControlsPane.add("w_nazorgj", w_nazorgj);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		// A fixed size is set instead of packing; centring comes after so it uses the final size.
		setSize(640, 450);
		Fun.center(this);
	}

	/*
	 * metoda promjene svojstva (na EDT-u)
	 */

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Holds because the ListenerSpinOver evaluator installed in main delivers the bean's
		// listener calls on the event thread.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		// ukupan broj rekorda
		if ("records".equals(evname)) {
			// The bean must fire Long values for these names, or the cast throws; values above
			// Integer.MAX_VALUE are truncated by the int cast.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		// napredak obrade
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		// obrada zavrsena
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			// Padez picks the Croatian grammatical case that matches the count.
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
			// Already on the event thread; invokeLater only postpones re-enabling until this event
			// has finished being handled.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wobrada.setEnabled(true);				
				}
			});
		}
		// ucitan red 
		if ("list".equals(evname)) {
			// Appended as-is, with no separator added, so line breaks must come from the bean.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}
		// greska
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wobrada.setEnabled(true);
				}
			});
		}

	}

	/*
	 * slo|i padeze
	 */
	public String Padez(int sta) {
		// Worked examples: 1 gives "Obra|ena 1 faktura.", 3 and 22 give "Obra|ene … fakture.", and
		// 5, 11 and 12 give "Obra|eno … faktura.".
		String res = "";
		int mod = (int) sta % 10;
		if (mod == 2 || mod == 3 || mod == 4) {
			// Counts 12 to 14 end in 2 to 4 but take the same form as 5, so they fall through to
			// the shared suffix.
			if (sta < 12 || sta > 14)
				return "Obra|ene " + sta + " fakture.";
			else
				res = "Obra|eno ";
		} 
		else {
			// Only a last digit of 1 takes the feminine singular, except 11, which takes the
			// plural form.
			if (mod == 1 && sta != 11)
				res = "Obra|ena ";
			else
				res = "Obra|eno ";
		}
		res += (int) sta + " faktura.";
		return res;
	}
	
	/*
	 * MAIN
	 */

	public static void main(String[] args)
	{
		
		// The evaluator must be installed before Spin.off creates any proxy; it is what routes the
		// bean's listener callbacks back onto the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver()); // ovo mora biti
																// prvo u mainu
		Sd10p01 ppf = null;
		try {
			ProgressBean progressBean = new Sd10p01_B(args);
			// The frame only ever sees the proxy, so every call it makes to the bean goes through
			// Spin.
			ppf = new Sd10p01((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} 
		catch (Exception ex) {
			logger.throwing("Sd10p01", "main", ex);
			// ppf is still null if the constructor threw, so the dialog then has no parent frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}

}

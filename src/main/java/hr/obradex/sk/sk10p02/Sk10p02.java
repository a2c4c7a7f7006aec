/*
 * Shows a Swing form for accepting invoices from one of five numbered external sources and hands
 * the chosen filters to a ProgressBean that does the actual import. The constructor reads options
 * through IniXml, builds and lays out the fields, and wires the listeners. The accept button
 * checks the source code, packs ten string parameters and calls progressBean.start. The bean
 * reports back through the property events "records", "value", "inserted", "list" and "greska",
 * which propertyChange turns into updates of the progress bar, text area and message label. The
 * working flag, shared between propertyChange and the exit button, decides whether exit cancels a
 * run or closes the window.
 */
package hr.obradex.sk.sk10p02;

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
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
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

/**
 * <b>Prihvat faktura iz vanjskih izvora. </b>
 */
public class Sk10p02 extends MyJFrame implements PropertyChangeListener

{

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
     */
    String w_prghelp = "Sk10p02";
    /**
     * Filled from the IniXml option "helpDirectory", falling back to "N/A" when the option is
     * absent.
     */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";

    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    /**
     * Pattern from the "dateFormat" option, defaulting to dd/MM/yyyy. It is used both by the two
     * date field formatters and for formatting par[1] and par[2], so the bean receives dates in
     * the same pattern the user sees.
     */
    String dateFormat = "";

    Connection con;

    /**
     * Filled from args[0] to args[6] in the constructor. Of these, only p_poduzece, p_godina and
     * p_trgovina seed form fields here.
     */
    String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
	    p_operater = "";

    String infilename = null;

    public JLabel poruka;
    String w_nazpart = "";

    /**
     * Reference to this frame, used by the anonymous listeners as the parent of error dialogs.
     */
    Sk10p02 tf;

    static final Logger logger = Logger.getLogger("hr.obradex.sk.sk10p02");

    /**
     * Holds the source code as one digit. The combo listener writes the first character of the
     * selected item into it, and the accept handler parses it back.
     */
    public JFormattedTextField w_sizvor;
    JFormattedTextField w_datumod, w_datumdo, w_odobr, w_doobr, w_odfakt, w_dofakt;
    JComboBox w_izvor;
    JTextArea w_opis;

    JFormattedTextField w_poduzece, w_godina;
    public Torgjed_Search w_orgjed;
    JFormattedTextField w_nazorgj;
    Tpoduzece_Combo Cpoduzece;

    private JProgressBar progressBar;
    public ProgressBean progressBean;

    /**
     * Set by the "records" event and cleared by "inserted" or "greska"; the exit button reads it
     * to choose between cancel and close.
     */
    boolean working = false; // true while processing is running

    /**
     * Kept as a field because the accept handler, the exit button and propertyChange all toggle
     * its enabled state.
     */
    public final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

    /**
     * Constructor
     * 
     * @param progress
     *            Bean koji izvodi prihvat
     * @param args
     *            poduzece, nivo, skladiste, trgovina, godina, status, operater
     */
    public Sk10p02(ProgressBean progress, String[] args)
    {
	// args must hold at least seven elements, otherwise the assignments below throw
	// ArrayIndexOutOfBoundsException.
	super.setTitle("Prihvat faktura");

	tf = this;

	progressBean = progress;

	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];

	// Registering before any start call ensures no progress event from the bean is missed.
	progressBean.addPropertyChangeListener(this);

	// Read from XML
	try
	{
	    // A failure here is only logged and printed; construction continues and the option lookups
	    // below still supply their defaults.
	    IniXml.IniXml();
	} catch (Exception ep)
	{
	    logger.throwing("Sk10p02", "IniXml()", ep);
	    ep.printStackTrace();
	}
	;

	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	// Additional window handling engines
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e)
	    {
		// Closing the window asks the bean to stop a run that may still be in progress.
		progressBean.cancel();
	    }
	});

	// Formatiranja
	DecimalFormat fizvor = new DecimalFormat("0");
	DecimalFormat f_n6 = new DecimalFormat("#####0");
	DecimalFormat f_sifra4 = new DecimalFormat("###0");
	MaskFormatter f_naziv = null;
	try
	{
	    // Forty '*' mask characters, so the organisational unit name field accepts any characters
	    // up to forty positions.
	    f_naziv = new MaskFormatter("****************************************");

	} catch (Exception e1)
	{
	    e1.printStackTrace();
	}

	// Definicija prozori~kih kontrola
	w_sizvor = new JFormattedTextField(fizvor);
	w_izvor = new JComboBox();
	// Every item starts with its code digit 1 to 5. The combo listener takes the first character
	// of the trimmed text as the code, so new items must keep a single leading digit.
	w_izvor.addItem("1 - Fakturiranje - ru\u010dno");
	w_izvor.addItem("2 - Fakturiranje - Turizam");
	w_izvor.addItem("3 - Knjiga Ira");
	w_izvor.addItem("4 - Fakturiranje stanovni\u0161tvo, obrtnici i privreda");
	w_izvor.addItem("5 - Fakturiranje stanovni\u0161tvo storno");

	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_odobr = new JFormattedTextField(f_n6);
	w_doobr = new JFormattedTextField(f_n6);
	w_odfakt = new JFormattedTextField(f_n6);
	w_dofakt = new JFormattedTextField(f_n6);
	w_poduzece = new JFormattedTextField(f_sifra4);
	w_godina = new JFormattedTextField(f_sifra4);
	w_nazorgj = new JFormattedTextField(f_naziv);

	w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
	w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
	// The company combo and the unit search are both bound to w_poduzece, and the unit search is
	// seeded with p_trgovina just after.
	Cpoduzece = new Tpoduzece_Combo(w_poduzece, 15, p_godina);
	w_orgjed = new Torgjed_Search(w_nazorgj, w_poduzece, "10");
	w_orgjed.setValue(new Integer(Fun.Str2Int(p_trgovina)));
	w_sizvor.setValue(new Integer(1));
	w_datumdo.setValue(new java.util.Date());
	// Od datuma je prvi dan tekuce godine
	GregorianCalendar dod = new GregorianCalendar();
	dod.setTime((java.util.Date) w_datumdo.getValue());
	dod.set(Calendar.DATE, 1);
	dod.set(Calendar.MONTH, 0);
	java.util.Date odset = new java.util.Date();
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);
	// Zero in the processing and invoice number ranges is the initial value; it is passed to the
	// bean as the text "0".
	w_odobr.setValue(new Integer(0));
	w_doobr.setValue(new Integer(0));
	w_odfakt.setValue(new Integer(0));
	w_dofakt.setValue(new Integer(0));

	// Definiraj labele za komponente
	JLabel l_sizvor = new JLabel(Fun.Convert("Izvor"));
	JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
	JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
	JLabel l_odobr = new JLabel(Fun.Convert("Od obrade"));
	JLabel l_doobr = new JLabel(Fun.Convert("Do obrade"));
	JLabel l_odfakt = new JLabel(Fun.Convert("Od fakture"));
	JLabel l_dofakt = new JLabel(Fun.Convert("Do fakture"));
	JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
	JLabel l_poduzece = new JLabel("Iz poduze\u0107a");
	JLabel l_godina = new JLabel("Iz godine");
	JLabel l_orgjed = new JLabel("Iz OJ");

	// Povezivanje labela s njihovim kontrolama
	l_sizvor.setLabelFor(w_izvor);
	l_datumod.setLabelFor(w_datumod);
	l_datumdo.setLabelFor(w_datumdo);
	l_odobr.setLabelFor(w_odobr);
	l_doobr.setLabelFor(w_doobr);
	l_odfakt.setLabelFor(w_odfakt);
	l_dofakt.setLabelFor(w_dofakt);
	l_opis.setLabelFor(w_opis);
	l_poduzece.setLabelFor(w_poduzece);
	l_godina.setLabelFor(w_godina);
	l_orgjed.setLabelFor(w_orgjed);

	// Toltips
	w_sizvor.setToolTipText(Fun.Convert("Izvor podataka"));
	w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
	w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
	w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
	w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));
	w_odfakt.setToolTipText(Fun.Convert("Od broja fakture"));
	w_dofakt.setToolTipText(Fun.Convert("Do broja fakture"));
	w_poduzece.setToolTipText("Poduze\u0107e iz kojeg se vr\u0161i prihvat.");
	w_godina.setToolTipText("Godina iz koje se vr\u0161i prihvat.");
	w_orgjed.setToolTipText("OJ iz koje se vr\u0161i prihvat.");

	// Sirina polja u stupcima
	w_sizvor.setColumns(1);
	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);
	w_odobr.setColumns(4);
	w_doobr.setColumns(4);
	w_odfakt.setColumns(6);
	w_dofakt.setColumns(6);
	w_poduzece.setColumns(4);
	w_godina.setColumns(4);
	w_orgjed.setColumns(8);
	w_nazorgj.setColumns(20);

	// Postavi readonly za neka polja
	w_nazorgj.setEditable(false);
	w_nazorgj.setEnabled(false);

	// This initial enablement matches the state the combo listener sets for codes 1, 2 and 4:
	// dates and number ranges enabled, company, year and unit disabled.
	w_datumod.setEnabled(true);
	w_datumdo.setEnabled(true);
	w_odobr.setEnabled(true);
	w_doobr.setEnabled(true);
	w_odfakt.setEnabled(true);
	w_dofakt.setEnabled(true);
	w_poduzece.setEnabled(false);
	w_godina.setEnabled(false);
	Cpoduzece.setEnabled(false);
	w_orgjed.setEnabled(false);

	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());

	// Glavni panel s kontrolama
	JPanel textControlsPane = new JPanel();

	// Polje za procitane podatke
	w_opis = new JTextArea(6, 50);
	w_opis.setLineWrap(true);
	w_opis.setEditable(false);
	w_opis.setAutoscrolls(true);
	w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
	w_opis.setText("");
	JScrollPane opis_pane = new JScrollPane(w_opis);

	// progress bar
	progressBar = new JProgressBar();
	progressBar.setValue(0);
	progressBar.setStringPainted(true);

	// Definicija gumba
	final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
	final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

	// Mnemonics
	whelp.setMnemonic(KeyEvent.VK_P);
	wcancel.setMnemonic(KeyEvent.VK_I);
	wobrada.setMnemonic(KeyEvent.VK_O);

	// Event procesori
	w_izvor.addActionListener(new ActionListener() {
	    // Sets enablement from the selected code. Codes 1, 2 and 4 enable the dates and number
	    // ranges. Code 3 enables the dates plus company, year and unit, and disables the ranges.
	    // Code 5 disables every filter.
	    public void actionPerformed(ActionEvent e)
	    {
		// Ista vrijednos kao i sifra izvora
		String sel = ((JComboBox) e.getSource()).getSelectedItem().toString();
		w_sizvor.setText(sel.trim().substring(0, 1));

		// Postavi mogu`nost obrade
		wobrada.setEnabled(true);

		if (((sel.trim().substring(0, 1).compareTo("1") == 0) || (sel.trim().substring(0, 1).compareTo("2") == 0)
			|| (sel.trim().substring(0, 1).compareTo("3") == 0)
			|| (sel.trim().substring(0, 1).compareTo("4") == 0)))
		{
		    w_datumod.setEnabled(true);
		    w_datumdo.setEnabled(true);
		    if ((sel.trim().substring(0, 1).compareTo("1") == 0)
			    || (sel.trim().substring(0, 1).compareTo("2") == 0)
			    || (sel.trim().substring(0, 1).compareTo("4") == 0))
		    {
			w_odobr.setEnabled(true);
			w_doobr.setEnabled(true);
			w_odfakt.setEnabled(true);
			w_dofakt.setEnabled(true);
			w_poduzece.setEnabled(false);
			w_godina.setEnabled(false);
			Cpoduzece.setEnabled(false);
			w_orgjed.setEnabled(false);
		    } else
		    {
			w_odobr.setEnabled(false);
			w_doobr.setEnabled(false);
			w_odfakt.setEnabled(false);
			w_dofakt.setEnabled(false);
			w_poduzece.setEnabled(true);
			w_godina.setEnabled(true);
			Cpoduzece.setEnabled(true);
			w_orgjed.setEnabled(true);
		    }
		} else
		{
		    w_datumod.setEnabled(false);
		    w_datumdo.setEnabled(false);
		    w_odobr.setEnabled(false);
		    w_doobr.setEnabled(false);
		    w_odfakt.setEnabled(false);
		    w_dofakt.setEnabled(false);
		    w_poduzece.setEnabled(false);
		    w_godina.setEnabled(false);
		    Cpoduzece.setEnabled(false);
		    w_orgjed.setEnabled(false);
		}
	    }
	});

	wobrada.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {
		int iz;
		// Index map: 0 source, 1–2 date range, 3–4 processing range, 5 company, 6 year, 7 unit,
		// 8–9 invoice range.
		String par[] = new String[10];

		try
		{
		    par[0] = "0";
		    par[1] = "";
		    par[2] = "";
		    par[3] = "";
		    par[4] = "";
		    par[5] = "";
		    par[6] = "";
		    par[7] = "";
		    par[8] = "";
		    par[9] = "";

		    poruka.setText("");

		    try
		    {
			// A non-numeric value falls to the catch below; a number outside 1 to 5 leaves a
			// message, which blocks the start.
			iz = Integer.parseInt(w_sizvor.getText().trim());
			if ((iz != 1) && (iz != 2) && (iz != 3) && (iz != 4) && (iz != 5))
			{
			    poruka.setText(Fun.Convert("[ifra izvora mo`e biti u 1, 2, 3, 4 ili 5!"));
			    w_izvor.requestFocus();
			}
		    } catch (Exception e1)
		    {
			if (poruka.getText().length() == 0)
			{
			    poruka.setText(Fun.Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
			    w_izvor.requestFocus();
			}
		    }

		    // An empty message label is the signal that validation passed.
		    if (poruka.getText().length() == 0)
		    {
			par[0] = w_sizvor.getText().trim();
			// Onemoguci ponovno pokretanje obrade
			wobrada.setEnabled(false);
			progressBar.setValue(0);

			par[1] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
			par[2] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
			// Fields are read as text whether or not they are enabled, so disabled filters still
			// send their current values.
			par[3] = w_odobr.getText().trim();
			par[4] = w_doobr.getText().trim();
			par[5] = w_poduzece.getText().trim();
			par[6] = w_godina.getText().trim();
			par[7] = w_orgjed.getText().trim();
			par[8] = w_odfakt.getText().trim();
			par[9] = w_dofakt.getText().trim();

			// Postavi paramatere i pokreni prihvat podataka
			progressBean.start(par);

		    } else
		    {
			// The text was already set during validation; only its colour changes here.
			poruka.setForeground(Color.red);
		    }
		} catch (Exception ex)
		{
		    ex.printStackTrace();
		    // Any unexpected failure while collecting or starting is shown in an error dialog over
		    // this frame.
		    Fun.ErrDialog(tf, ex.getMessage());
		}
	    }
	});

	wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {
		// While a run is active, exit only cancels it and re-enables accept; with no run active,
		// it closes and disposes the frame.
		if (working)
		{
		    progressBean.cancel(); // try to cancel running action
		    wobrada.setEnabled(true);
		}
		else
		{
		    setVisible(false);
		    dispose();
		}
	    }
	});

	whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event)
	    {
		String ppp[];
		ppp = new String[1];
		// For a helpDirectory of "/opt/help" this gives "/opt/help/Sk10p02.pdf", which is passed
		// to Fun.run.
		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
		try
		{
		    Fun.run(ppp);
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
	    }
	});

	// Pane za poruke o gre{ki
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590, 20));

	// XmFormLayout attaches components by the names given in add() below, so renaming a component
	// means changing both places. The left column follows l_sizvor.left and the right column
	// starts at form.hcenter. The text area stretches between l_opis and the progress bar, and the
	// buttons sit centred around wcancel.
	String constraints[] = { "l_sizvor.top=form.top+20", "l_sizvor.left=form.left+20",
		"w_sizvor.vcenter=l_sizvor.vcenter", "w_sizvor.left=l_sizvor.right+8",
		"w_izvor.vcenter=l_sizvor.vcenter", "w_izvor.left=w_sizvor.right+8", "w_izvor.right=form.right-20",
		"l_datumod.top=l_sizvor.bottom+12", "l_datumod.left=l_sizvor.left",
		"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+16",
		"l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter",
		"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+16",
		"l_odobr.top=l_datumod.bottom+12", "l_odobr.left=l_sizvor.left", "w_odobr.vcenter=l_odobr.vcenter",
		"w_odobr.left=w_datumod.left", "l_doobr.vcenter=l_odobr.vcenter", "l_doobr.left=form.hcenter",
		"w_doobr.vcenter=l_doobr.vcenter", "w_doobr.left=l_doobr.right+8",
		"l_odfakt.top=l_odobr.bottom+12", "l_odfakt.left=l_sizvor.left",
		"w_odfakt.vcenter=l_odfakt.vcenter", "w_odfakt.left=w_datumod.left",
		"l_dofakt.vcenter=l_odfakt.vcenter", "l_dofakt.left=form.hcenter",
		"w_dofakt.vcenter=l_dofakt.vcenter", "w_dofakt.left=l_dofakt.right+8",
		"l_poduzece.top=l_odfakt.bottom+12", "l_poduzece.left=l_sizvor.left",
		"w_poduzece.vcenter=l_poduzece.vcenter", "w_poduzece.left=l_poduzece.right+8",
		"Cpoduzece.vcenter=l_poduzece.vcenter", "Cpoduzece.left=w_poduzece.right+12",
		"Cpoduzece.right=form.right-20", "l_godina.top=l_poduzece.bottom+12",
		"l_godina.left=l_poduzece.left", "w_godina.vcenter=l_godina.vcenter",
		"w_godina.left=w_poduzece.left", "l_orgjed.vcenter=l_godina.vcenter",
		"l_orgjed.left=Cpoduzece.left", "w_orgjed.vcenter=l_orgjed.vcenter",
		"w_orgjed.left=l_orgjed.right+8", "w_orgjed.right=l_doobr.right",
		"w_nazorgj.vcenter=l_orgjed.vcenter", "w_nazorgj.left=w_doobr.left",
		"w_nazorgj.right=form.right-20", "l_opis.top=l_godina.bottom+12", "l_opis.left=l_sizvor.left",
		"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left", "opis_pane.right=form.right-20",
		"opis_pane.bottom=progressBar.top-6", "progressBar.left=l_opis.left",
		"progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4",
		"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
		"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
		"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };
	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(590, 300));
	textControlsPane.add("l_sizvor", l_sizvor);
	textControlsPane.add("w_sizvor", w_sizvor);
	textControlsPane.add("w_izvor", w_izvor);
	textControlsPane.add("l_datumod", l_datumod);
	textControlsPane.add("w_datumod", w_datumod);
	textControlsPane.add("l_datumdo", l_datumdo);
	textControlsPane.add("w_datumdo", w_datumdo);
	textControlsPane.add("l_odobr", l_odobr);
	textControlsPane.add("w_odobr", w_odobr);
	textControlsPane.add("l_doobr", l_doobr);
	textControlsPane.add("w_doobr", w_doobr);
	textControlsPane.add("l_odfakt", l_odfakt);
	textControlsPane.add("w_odfakt", w_odfakt);
	textControlsPane.add("l_dofakt", l_dofakt);
	textControlsPane.add("w_dofakt", w_dofakt);
	textControlsPane.add("l_poduzece", l_poduzece);
	textControlsPane.add("l_godina", l_godina);
	textControlsPane.add("l_orgjed", l_orgjed);
	textControlsPane.add("w_poduzece", w_poduzece);
	textControlsPane.add("w_godina", w_godina);
	textControlsPane.add("w_orgjed", w_orgjed);
	textControlsPane.add("Cpoduzece", Cpoduzece);
	textControlsPane.add("w_nazorgj", w_nazorgj);
	textControlsPane.add("l_opis", l_opis);
	textControlsPane.add("opis_pane", opis_pane);
	textControlsPane.add("progressBar", progressBar);
	textControlsPane.add("por", por);
	textControlsPane.add("wcancel", wcancel);
	textControlsPane.add("wobrada", wobrada);
	textControlsPane.add("whelp", whelp);

	setContentPane(textControlsPane);

	// Velicina prozora
	setSize(640, 560);

	// Postavi prozor za sredinu ekrana
	Fun.center(this);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
	// Every branch touches Swing components, so the handler requires the event dispatch thread.
	Assert.isEDT();
	long rec;

	String evname = evt.getPropertyName();

	if ("records".equals(evname))
	{
	    // The event value must be a Long, or the cast throws. The total record count becomes the
	    // bar maximum and marks a run as active.
	    rec = (Long) evt.getNewValue();
	    progressBar.setMaximum((int) rec);
	    working = true;
	}
	if ("value".equals(evname))
	{
	    // "value" carries the number of records done so far, in the same units as the "records"
	    // maximum.
	    long status = (Long) evt.getNewValue();
	    progressBar.setValue((int) status);
	}
	if ("inserted".equals(evname))
	{
	    // "inserted" is the final count. It fills the bar, shows a grammatically inflected message
	    // from Padez and ends the run.
	    long ins = (Long) evt.getNewValue();
	    progressBar.setValue((int) ins);
	    poruka.setForeground(Color.green.darker());
	    poruka.setText(Fun.Convert(Padez((int) ins)));
	    working = false;
	    // Enabling is posted as a later event instead of being done inline.
	    SwingUtilities.invokeLater(new Runnable() {
		public void run()
		{
		    wobrada.setEnabled(true);
		}
	    });
	}
	if ("list".equals(evname))
	{
	    // Lines are appended as received, with no separator added, so any line breaks must come
	    // from the bean.
	    String line = ((String) evt.getNewValue()).toString();
	    w_opis.append(line);
	}
	if ("greska".equals(evname))
	{
	    // "greska" carries an error text, shown in red; it ends the run the same way a success
	    // does.
	    String opis = ((String) evt.getNewValue()).toString();
	    poruka.setForeground(Color.red);
	    poruka.setText(opis);
	    working = false;
	    SwingUtilities.invokeLater(new Runnable() {
		public void run()
		{
		    wobrada.setEnabled(true);
		}
	    });
	}
    }

    /**
     * Odredi sklonidbu rije~i ovisno o broju koji ide ispred rije~i.
     * 
     * @param sta
     *            Broj o kojem ovisi padež rije~i
     * @return tekst poruke o broju obra|enih faktura
     */
    public String Padez(int sta)
    {
	String res = "";
	int mod;

	// The last digit picks the word form, and 11 to 14 are handled apart. For example, 3 gives
	// "Obra|ene 3 fakture.", 13 gives "Obra|eno 13 faktura.", 21 gives "Obra|ena 21 faktura.", 11
	// gives "Obra|eno 11 faktura." and 0 gives "Obra|eno 0 faktura.".
	mod = sta % 10;
	if ((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14)) res = "Obra|ene " + sta + " fakture.";
	else if (mod == 1 && sta != 11) res = "Obra|ena " + sta + " faktura.";
	else res = "Obra|eno " + sta + " faktura.";

	return res;

    }

    public static void main(String[] args)
    {

	// The evaluator must be set before Spin.off is called, because the proxy made below uses the
	// default evaluator.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());

	Sk10p02 ppf = null;

	try
	{
	    // The same args go to the bean and to the frame, so both see the same seven start
	    // parameters.
	    ProgressBean progressBean = new Sk10p02_B(args);

	    // The frame receives the proxy returned by Spin.off, not the bean itself, so its start and
	    // cancel calls go through Spin.
	    ppf = new Sk10p02((ProgressBean) Spin.off(progressBean), args);

	    ppf.setVisible(true);

	} catch (Exception ex)
	{
	    logger.throwing("Sk10p02", "main", ex);
	    // If the constructor threw, ppf is still null and the dialog has no parent frame.
	    Fun.ErrDialog(ppf, ex.getMessage());
	}

    }
}

/*
 * Builds a Swing form that collects a date range, an account range and a sort order, and passes
 * them as a fifteen-element string array to Sk06p35_1. The seven launch arguments go into the p_
 * fields and are passed on unchanged as the first seven array entries. Settings such as the date
 * pattern and help directory are read from IniXml before any field is built. The export button
 * reuses the print button's handler through the shared bcsv, outFile and bok fields, so the print
 * and export paths differ only in the output-file entry.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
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
import java.text.DecimalFormat;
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

public class Sk06p35 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF; the help button appends ".pdf" and puts it after helpDirectory.
     */
    String w_prghelp     = "Sk06p35";
    String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
    String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
    String dateFormat    = "";
    JFrame frame;
    /**
     * Filled from args[0] to args[6] in the constructor, so launching with fewer than seven
     * arguments throws ArrayIndexOutOfBoundsException before any window appears.
     */
    String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0";
    String p_operater = "";

    JLabel                   poruka;
    JComboBox                sortCombo;
    JFormattedTextField      w_datumod, w_datumdo, w_konto, w_kontodo;
    Tkonto_ComboSk           Ckonto, Ckontodo;

    /**
     * bcsv is set by the export button just before it triggers the print handler, and that handler
     * clears it again, so a later plain print gets an empty output file.
     */
    boolean bcsv = false;
    /**
     * Set false by export and true by the print handler only when it finishes without an
     * exception; export reads it to decide whether to show the success message.
     */
    boolean bok  = false;
    String  outFile = "";
    
    /* ------------- Konstruktor ------------------------------------ */
    public Sk06p35(String[] args)
    {
	super.setTitle("Listanje neplati\u0161a II");
	frame = this;
	this.p_poduzece = args[0];
	this.p_nivo     = args[1];
	this.p_skladiste = args[2];
	this.p_trgovina = args[3];
	this.p_godina   = args[4];
	this.p_status   = args[5];
	this.p_operater = args[6];

	// ini file 
	try {
	    // A failure here is only printed, so the lookups below still run.
	    IniXml.IniXml();
	} catch(Exception ep) { ep.printStackTrace(); }

	this.helpDirectory	= IniXml.opcije.get("helpDirectory","undef");
	this.databaseDirectory	= IniXml.opcije.get("databaseDirectory","undef");
	this.pdfDirectory	= IniXml.opcije.get("pdfDirectory","undef");
	this.acrobatpath	= IniXml.opcije.get("acrobatpath","undef");
	this.dbDriver	        = IniXml.opcije.get("dbDriver","undef");
	this.dbUrl	        = IniXml.opcije.get("dbUrl","undef");
	this.dbUser	        = IniXml.opcije.get("dbUser","undef");
	this.dbPassword	        = IniXml.opcije.get("dbPassword","undef");
	// The second argument is the value used when the key is absent, so the date fields fall back
	// to the dd/MM/yyyy pattern.
	this.dateFormat		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       
	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) { 
			;
		}
	    });

	// Digits only with no grouping separator, so account codes are edited and later read back as
	// plain integers.
	DecimalFormat konto = new DecimalFormat("#####0");

	w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_konto      = new JFormattedTextField(konto);
	w_kontodo    = new JFormattedTextField(konto);

	// Each combo is built with its matching account text field and the company code.
	Ckonto   = new Tkonto_ComboSk(w_konto, 15, this.p_poduzece);
	Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, this.p_poduzece);

	sortCombo        = new JComboBox();
	sortCombo.addItem(Fun.Convert("[ifra"));
	sortCombo.addItem(Fun.Convert("Naziv"));
	sortCombo.addItem(Fun.Convert("Iznos"));

	GregorianCalendar danas = new GregorianCalendar(); // trenutni datum
	 GregorianCalendar ddo = new GregorianCalendar();
	// In the current year the end date is today; for any other year it is the last day of that
	// year. Calendar.set only records fields and resolves them later, so setting day 31 before
	// month 11 still gives the end of December.
	if(danas.get(Calendar.YEAR) ==  Integer.parseInt(this.p_godina)) {
	    w_datumdo.setValue(new java.util.Date());
	}
	else {
	    ddo.set(Calendar.DATE, 31);
	    ddo.set(Calendar.MONTH, 11);
	    ddo.set(Calendar.YEAR, Integer.parseInt(this.p_godina));
	    java.util.Date doset = new java.util.Date();
	    doset.setTime(ddo.getTimeInMillis());
	    w_datumdo.setValue(doset);
	}
	// The start date is always the first of January of the year given in args[4], keeping the
	// current time of day; a non-numeric year throws NumberFormatException out of the constructor.
	final GregorianCalendar dod = new GregorianCalendar(); // za prvi dan u godini
	dod.set(Calendar.DATE, 1);
	dod.set(Calendar.MONTH, 0);
	dod.set(Calendar.YEAR, Integer.parseInt(this.p_godina));
	final java.util.Date odset = new java.util.Date();
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);

	// Both account bounds start at zero.
	w_konto.setValue(new Integer(0));
	w_kontodo.setValue(new Integer(0));

	JLabel l_datumod   = new JLabel(Fun.Convert("Od datuma"));
	JLabel l_datumdo   = new JLabel(Fun.Convert("Do datuma"));
	JLabel l_konto     = new JLabel(Fun.Convert("Od Konta"));
	JLabel l_kontodo   = new JLabel(Fun.Convert("Do Konta"));
	JLabel l_sort      = new JLabel(Fun.Convert("Sort"));

	l_datumod.setLabelFor(w_datumod);
	l_datumdo.setLabelFor(w_datumdo);
	l_konto.setLabelFor(w_konto);
	l_kontodo.setLabelFor(w_kontodo);
	l_sort.setLabelFor(sortCombo);
	w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
	w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
	w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
	w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
	sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));

	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);
	w_konto.setColumns(6);
	w_kontodo.setColumns(6);

	poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	// The panel's fixed preferred size gives the status label a constant width.
	por.setPreferredSize(new Dimension(360,20));

	JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
	JButton wexport = new JButton(Fun.Convert("Export u CSV"));
	JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

	whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);

	JPanel textControlsPane = new JPanel();
	// Each name in these constraints must match the name passed to textControlsPane.add below. The
	// buttons form one row at the bottom: wexport ends at the horizontal centre and wizlaz starts
	// there, with wstampa to the left and whelp to the right. The status panel sits just above
	// that row.
	String[] constraints = {
	    "l_datumod.top=form.top+20",
	    "l_datumod.left=form.left+20",
	    "w_datumod.vcenter=l_datumod.vcenter",
	    "w_datumod.left=l_datumod.right+8",

	    "l_datumdo.top=l_datumod.bottom+12",
	    "l_datumdo.left=l_datumod.left",
	    "w_datumdo.vcenter=l_datumdo.vcenter",
	    "w_datumdo.left=w_datumod.left",

	    "l_konto.top=l_datumdo.bottom+12",
	    "l_konto.left=l_datumod.left",
	    "w_konto.vcenter=l_konto.vcenter",
	    "w_konto.left=w_datumod.left",
	    "Ckonto.vcenter=l_konto.vcenter",
	    "Ckonto.left=w_konto.right+8",
	    "Ckonto.right=form.right-20",

	    "l_kontodo.top=l_konto.bottom+12",
	    "l_kontodo.left=l_konto.left",
	    "w_kontodo.vcenter=l_kontodo.vcenter",
	    "w_kontodo.left=w_konto.left",
	    "Ckontodo.vcenter=l_kontodo.vcenter",
	    "Ckontodo.left=Ckonto.left",
	    "Ckontodo.right=Ckonto.right",

	    "l_sort.top=l_kontodo.bottom+12",
	    "l_sort.left=l_datumod.left",
	    "sortCombo.vcenter=l_sort.vcenter",
	    "sortCombo.left=w_datumod.left",
	    "sortCombo.right=w_datumod.right",

	    "por.bottom=wizlaz.top-4",
	    "por.hcenter=form.hcenter",

	    "wizlaz.bottom=form.bottom-8",
	    "wizlaz.left=form.hcenter+2",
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

	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);


	textControlsPane.add("l_datumod",         l_datumod);
	textControlsPane.add("w_datumod",         w_datumod);
	textControlsPane.add("l_datumdo",         l_datumdo);
	textControlsPane.add("w_datumdo",         w_datumdo);
	textControlsPane.add("l_konto",           l_konto);
	textControlsPane.add("w_konto",           w_konto);
	textControlsPane.add("Ckonto",            Ckonto);
	textControlsPane.add("l_kontodo",           l_kontodo);
	textControlsPane.add("w_kontodo",           w_kontodo);
	textControlsPane.add("Ckontodo",            Ckontodo);
	textControlsPane.add("l_sort",            l_sort);
	textControlsPane.add("sortCombo",         sortCombo);
	textControlsPane.add("por",               por);
	textControlsPane.add("wstampa",           wstampa);
	textControlsPane.add("wexport",           wexport);
	textControlsPane.add("wizlaz",            wizlaz);
	textControlsPane.add("whelp",             whelp);

/* ---------------------------- ACTIONS ------------------------------- */
	wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
		{  
		   // Fifteen entries: 0 to 6 from the launch arguments, 7 and 8 the dates, 9 the sort
		   // clause, 10 the CSV path or empty, 11 and 12 the account bounds; 13 and 14 stay empty.
		   String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "" };
		   par[0] = p_poduzece;
		   par[1] = p_nivo;
		   par[2] = p_skladiste;
		   par[3] = p_trgovina;
		   par[4] = p_godina;
		   par[5] = p_status;
		   try {
		       par[6] = p_operater;
		       // Both dates are reformatted with the same pattern the fields were built with.
		       par[7] = Fun.FormatDate((java.util.Date)w_datumod.getValue(), dateFormat);
		       par[8] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(), dateFormat);
		       // Default sort, which stays in place when nothing is selected or reading the
		       // selection fails.
		       par[9] = "sifpart";

		       String ssort = "";
		       try {
			   ssort = sortCombo.getModel().getSelectedItem().toString();
		       }
		       catch(Exception e1) { };
		       // The comparisons use the same Fun.Convert calls that filled the combo, so the
		       // selected text matches exactly one branch.
		       if(ssort.compareTo(Fun.Convert("[ifra")) == 0) {
			   par[9] = "sifpart";
		       }
		       if(ssort.compareTo(Fun.Convert("Naziv")) == 0) {
			   par[9] = "nazpart1, nazpart2";
		       }
		       if(ssort.compareTo(Fun.Convert("Iznos")) == 0) {
			   // Sorts by the difference of two sums over rows with os=0, those with oznaka=1
			   // minus all others, largest first.
			   par[9] = "(sum(case when t1.oznaka=1 and t1.os=0 then t1.iznos else 0.00 end)  - sum(case when t1.oznaka!=1 and t1.os=0 then t1.iznos else 0.00 end)) desc";
		       }
		       // A non-empty entry 10 is how an export differs from a print.
		       if(bcsv) {
			   par[10] = outFile;
		       }
		       else {
			   par[10] = "";
		       }
		       // The raw field text is sent, for example "0" when the bounds are untouched.
		       par[11] = w_konto.getText().trim();
		       par[12] = w_kontodo.getText().trim();

		       // Cleared before the report object is built, so the next click of the print button
		       // prints instead of writing the file again.
		       bcsv = false;
		       Sk06p35_1 myprg = new Sk06p35_1(par);
		       try { myprg.wait(100); } catch(RuntimeException e1) {}

		       poruka.setText(Fun.Convert(" "));
		       // Reached only if every step above finished, which lets the export handler tell
		       // success from an error.
		       bok = true;
		   } catch (BMException ep) {
		       // BMException messages are shown to the user; other exceptions are only printed and
		       // leave bok unchanged.
		       Fun.ErrDialog(frame, ep.getMessage());
		   } catch (Exception ex) {
		       ex.printStackTrace();
		   }
		}
	    });

	 wexport.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
		{  
		   /* poziv za naziv eksport filea */
		   FileDialog saveFile = new FileDialog(frame, Fun.Convert("Spisak neplati\u0161a"), FileDialog.SAVE);
		   // Starts in the user's home directory, or c:\ when that property is missing.
		   saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
		   // The suggested name is "N2" followed by today's date as ddMMyy, for example
		   // N2010524.csv.
		   saveFile.setFile("N2" + Fun.FormatDate(new java.util.Date(), "ddMMyy") + ".csv");
		   // The save dialog is modal, so this call blocks until the user chooses a file or
		   // cancels.
		   saveFile.setVisible(true);
		   saveFile.setVisible(false);
		   // A null file name means the user cancelled, and nothing is exported.
		   if(saveFile.getFile() == null) return;
		   outFile = saveFile.getDirectory() + saveFile.getFile();
		   bcsv = true;
		   bok = false;
		   // Reuses the print handler with bcsv set, so export and print build identical
		   // parameters; the success text is shown only when that handler completed.
		   wstampa.doClick();
		   if(bok) {
		       poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
		   }
		}
	    });

	wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
		{  
		    setVisible(false);
		    dispose();  
		}
	    });


	 whelp.addActionListener(new ActionListener()  {
		 public void actionPerformed(ActionEvent event)       
		    {   
			// Passes the help PDF path as a one-element argument array; failures are only printed.
			String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
			try{ 
			    Fun.run(ppp);
			} catch(Exception e) {
			    e.printStackTrace(); 
			}
		    }  
	     });

	setContentPane(textControlsPane);

        // Fixed window size, placed by Fun.center before the window is shown.
        setSize(500, 250);
	Fun.center(this);
	setVisible(true);
    }

    public void actionPerformed(ActionEvent e)   {
    }

    public static void main(String[] args) {
	Sk06p35 m = new Sk06p35(args);
	m.setVisible(true);
    }
}

/*
 * Builds a Swing form for choosing a date range, from/to ranges of processing numbers, workers and
 * partners, and three pick lists, then passes everything as an 18-slot string array to Od12p10_1
 * when the print button is pressed. The constructor reads settings through IniXml, opens one JDBC
 * connection into con, creates fields and combos, places them with named XmFormLayout constraints
 * and attaches an anonymous listener to each button. The plus buttons resolve a typed code through
 * GetNazobr, GetNazrad or GetNazpart, which query the shared connection and return a "code - name"
 * string for the list model. The print handler later cuts each list entry back to its leading
 * code. The connection is closed by the window-closing listener or by the Izlaz button, so lookups
 * are only valid between construction and one of those two events.
 */
package hr.obradex.od.od12p10;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Each button gets its own anonymous listener inside the constructor, and those listeners read and
 * change the fields declared below directly.
 */
public class Od12p10 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, which the help button opens as helpDirectory + "/" + w_prghelp +
	 * ".pdf". For example, a helpDirectory of "/h" gives "/h/Od12p10.pdf".
	 */
	String                       w_prghelp         = "Od12p10";
	String                       helpDirectory     = "";
	String                       databaseDirectory = "";
	String                       sNameOfPdf        = "";
	String                       acrobatpath       = "";
	String                       pdfDirectory      = "";

	/**
	 * Connection settings are filled from IniXml options in the constructor, and each falls back
	 * to "N/A" when its key is absent.
	 */
	String                       dbDriver          = "";
	String                       dbUrl             = "";
	String                       dbUser            = "";
	String                       dbPassword        = "";
	/**
	 * This single pattern drives both date fields and the formatting of par[13] and par[14], so
	 * input and output always agree; the default is dd/MM/yyyy.
	 */
	String                       dateFormat        = "";

	/**
	 * This is the only connection, opened once in the constructor and shared by all three lookup
	 * methods. If opening fails it stays null, and every lookup then ends in its catch block and
	 * returns "".
	 */
	Connection                   con;

	JFrame                       frame;

	/**
	 * Session values are copied from args[0] to args[6] and forwarded unchanged as par[0] to
	 * par[6] when printing.
	 */
	String p_poduzece="0",p_nivo="0",p_skladiste="0",p_trgovina="0",p_godina="0",p_status="0",p_operater = "";

	JLabel                       poruka;
	/**
	 * Each pair of combos is bound to the matching from/to text field, and p_poduzece (plus
	 * p_godina for processing numbers) scopes their contents.
	 */
	Tparmobr_Combo               Codbrobrad, Cdobrobrad;
	Tradniko_Combo               Codsifrad, Cdosifrad;
	Tpartner_Combo               Cpartner, Cpartnerdo;

	JFormattedTextField          w_datumod, w_datumdo, w_odbrobrad,
	                             w_dobrobrad, w_odsifrad, w_dosifrad, w_partner, w_partnerdo;
	/**
	 * The o, r and p models hold "code - name" strings for chosen processing numbers, workers and
	 * partners, in the order the user inserted them.
	 */
	DefaultListModel             olistModel, rlistModel, plistModel;
	JList                        olist, rlist, plist;
	JScrollPane                  opane, rpane, ppane;

	JButton                      woplus, wominus, wrplus, wrminus, wpplus, wpminus;

	/**
	 * The constructor needs at least seven arguments, otherwise args indexing throws before any
	 * window appears. Settings must be loaded before they are read and before the connection is
	 * opened, so the order of the first blocks matters.
	 */
	public Od12p10 (String[] args) {
		super.setTitle ("Kartica obustava");
		
		frame = this;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure here is only printed, and the constructor carries on reading options.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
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
			// The driver class named in the settings is loaded before DriverManager is asked for a
			// connection. Any failure is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

	    this.addWindowListener(new WindowAdapter(){
	        public void windowClosing(WindowEvent e){
	    		// Closing through the window frame releases the connection; the Izlaz button closes
	    		// it itself before disposing, since dispose does not trigger the close
	    		// event.
	    		try { con.close();} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	        }
	     });

		// These patterns have no grouping separators, so the text read back from the fields is a
		// bare integer string that Long.parseLong in the lookup methods can accept.
		DecimalFormat brobrad = new DecimalFormat ("#####0");
		DecimalFormat sifrad  = new DecimalFormat ("###0");
		DecimalFormat partner = new DecimalFormat ("#####0");

		w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_odbrobrad = new JFormattedTextField (brobrad);
		w_dobrobrad = new JFormattedTextField (brobrad);
		w_odsifrad = new JFormattedTextField (sifrad);
		w_dosifrad = new JFormattedTextField (sifrad);
		w_partner = new JFormattedTextField (partner);
		w_partnerdo = new JFormattedTextField (partner);

		Codbrobrad = new Tparmobr_Combo(w_odbrobrad, 15,p_poduzece,p_godina);
		Cdobrobrad = new Tparmobr_Combo(w_dobrobrad, 15,p_poduzece,p_godina);

		Codsifrad  = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
		Cdosifrad  = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);
		
		Cpartner   = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);

		// default range: from 1 January of the current year up to today
		w_datumdo.setValue(new Date());
		// The start date is the first day of the current year. The day is set to 1 and the month
		// to January on a copy of today, keeping the time of day; for example, any day in March
		// becomes 1 January of that same year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date() ;
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Zero means "no filter". The print handler skips any range field whose text is "0" or
		// blank.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_odsifrad.setValue(new Integer(0));
		w_dosifrad.setValue(new Integer(0));
		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));

		woplus = new JButton ("+");
		wominus = new JButton ("-");

		wrplus = new JButton ("+");
		wrminus = new JButton ("-");

		wpplus = new JButton ("+");
		wpminus = new JButton ("-");

		olistModel = new DefaultListModel();
		rlistModel = new DefaultListModel();
		plistModel = new DefaultListModel();

		olist = new JList (olistModel);
		rlist = new JList (rlistModel);
		plist = new JList (plistModel);

		opane = new JScrollPane (olist);
		rpane = new JScrollPane (rlist);
		ppane = new JScrollPane (plist);

		JLabel l_datumod = new JLabel (Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel (Fun.Convert("Do datuma"));
		JLabel l_odbrobrad = new JLabel (Fun.Convert("Od obrade"));
		JLabel l_dobrobrad = new JLabel (Fun.Convert("Do obrade"));
		JLabel l_odsifrad = new JLabel (Fun.Convert("Od radnika"));
		JLabel l_dosifrad = new JLabel (Fun.Convert("Do radnika"));
		JLabel l_partner = new JLabel (Fun.Convert("Od partnera"));
		JLabel l_partnerdo = new JLabel (Fun.Convert("Do partnera"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_odbrobrad.setLabelFor (w_odbrobrad);
		l_dobrobrad.setLabelFor (w_dobrobrad);
		l_odsifrad.setLabelFor (w_odsifrad);
		l_dosifrad.setLabelFor (w_dosifrad);
		l_partner.setLabelFor (w_partner);
		l_partnerdo.setLabelFor (w_partnerdo);

		w_datumod.setToolTipText (Fun.Convert("Od datuma isplate"));
		w_datumdo.setToolTipText (Fun.Convert("Do datuma isplate"));
		w_odbrobrad.setToolTipText (Fun.Convert("Od broja obrade"));
		w_dobrobrad.setToolTipText (Fun.Convert("Do broja obrade"));
		w_odsifrad.setToolTipText (Fun.Convert("Od {ifre radnika"));
		w_dosifrad.setToolTipText (Fun.Convert("Do {ifre radnika"));
		w_partner.setToolTipText (Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText (Fun.Convert("Do {ifre partnera"));

		woplus.setToolTipText (Fun.Convert("Dodaj broj obrade"));
		wominus.setToolTipText (Fun.Convert("Obri{i broj obrade"));
		wrplus.setToolTipText (Fun.Convert("Dodaj radnika"));
		wrminus.setToolTipText (Fun.Convert("Obri{i radnika"));
		wpplus.setToolTipText (Fun.Convert("Dodaj partnera"));
		wpminus.setToolTipText (Fun.Convert("Obri{i partnera"));

		w_datumod.setColumns (6);
		w_datumdo.setColumns (6);
		w_odbrobrad.setColumns (6);
		w_dobrobrad.setColumns (6);
		w_odsifrad.setColumns (4);
		w_dosifrad.setColumns (4);
		w_partner.setColumns (6);
		w_partnerdo.setColumns (6);

		// The blank text gives the message label an initial width; the print handler later resets
		// it to a single space.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each entry ties one edge or centre of a named component to another component or to the
		// form, with a pixel offset. The three list panes stretch to fill the gaps between the
		// fixed sections, which are anchored at form.vcenter-80 and form.vcenter+60, so resizing
		// the form changes only the list heights.
		String[] constraints = {
				"l_datumod.top=form.top+20"
		,		"l_datumod.left=form.left+20"
		,		"w_datumod.vcenter=l_datumod.vcenter"
		,		"w_datumod.left=w_odbrobrad.left"
		,		"l_datumdo.vcenter=l_datumod.vcenter"
		,		"l_datumdo.left=form.hcenter+20"
		,		"w_datumdo.vcenter=l_datumdo.vcenter"
		,		"w_datumdo.left=l_datumdo.right+8"


		,		"l_odbrobrad.top=l_datumod.bottom+12"
		,		"l_odbrobrad.left=l_datumod.left"
		,		"w_odbrobrad.vcenter=l_odbrobrad.vcenter"
		,		"w_odbrobrad.left=w_partner.left"
		,		"Codbrobrad.vcenter=l_odbrobrad.vcenter"
		,		"Codbrobrad.left=w_odbrobrad.right+8"
		,		"Codbrobrad.right=woplus.left-16"


		,		"l_dobrobrad.top=l_odbrobrad.bottom+12"
		,		"l_dobrobrad.left=l_odbrobrad.left"
		,		"w_dobrobrad.vcenter=l_dobrobrad.vcenter"
		,		"w_dobrobrad.left=w_odbrobrad.left"
		,		"Cdobrobrad.vcenter=l_dobrobrad.vcenter"
		,		"Cdobrobrad.left=w_dobrobrad.right+8"
		,		"Cdobrobrad.right=Codbrobrad.right"


		,		"wominus.right=form.right-20"
		,		"wominus.vcenter=Codbrobrad.vcenter"
		,		"woplus.right=wominus.left-4"
		,		"woplus.vcenter=Codbrobrad.vcenter"


		,		"l_odsifrad.top=form.vcenter-80"
		,		"l_odsifrad.left=l_odbrobrad.left"
		,		"w_odsifrad.vcenter=l_odsifrad.vcenter"
		,		"w_odsifrad.left=w_odbrobrad.left"
		,		"Codsifrad.vcenter=l_odsifrad.vcenter"
		,		"Codsifrad.left=w_odsifrad.right+8"
		,		"Codsifrad.right=wrplus.left-16"


		,		"l_dosifrad.top=l_odsifrad.bottom+12"
		,		"l_dosifrad.left=l_odsifrad.left"
		,		"w_dosifrad.vcenter=l_dosifrad.vcenter"
		,		"w_dosifrad.left=w_odbrobrad.left"
		,		"Cdosifrad.vcenter=l_dosifrad.vcenter"
		,		"Cdosifrad.left=w_dosifrad.right+8"
		,		"Cdosifrad.right=Codsifrad.right"


		,		"wrminus.right=form.right-20"
		,		"wrminus.vcenter=Codsifrad.vcenter"
		,		"wrplus.right=wrminus.left-4"
		,		"wrplus.vcenter=Codsifrad.vcenter"




		,		"l_partner.top=form.vcenter+60"
		,		"l_partner.left=l_datumod.left"
		,		"w_partner.vcenter=l_partner.vcenter"
		,		"w_partner.left=l_partner.right+8"
		,		"Cpartner.vcenter=l_partner.vcenter"
		,		"Cpartner.left=w_partner.right+8"
		,		"Cpartner.right=wpplus.left-16"

		,		"l_partnerdo.top=l_partner.bottom+12"
		,		"l_partnerdo.left=l_partner.left"
		,		"w_partnerdo.vcenter=l_partnerdo.vcenter"
		,		"w_partnerdo.left=w_odbrobrad.left"
		,		"Cpartnerdo.vcenter=l_partnerdo.vcenter"
		,		"Cpartnerdo.left=w_partnerdo.right+8"
		,		"Cpartnerdo.right=Cpartner.right"

		,		"wpminus.right=form.right-20"
		,		"wpminus.vcenter=Cpartner.vcenter"
		,		"wpplus.right=wpminus.left-4"
		,		"wpplus.vcenter=Cpartner.vcenter"



		,		"opane.top=l_dobrobrad.bottom+12"
		,		"opane.left=l_dobrobrad.left"
		,		"opane.right=Codbrobrad.right"
		,		"opane.bottom=l_odsifrad.top-12"

		,		"rpane.top=l_dosifrad.bottom+12"
		,		"rpane.left=l_odsifrad.left"
		,		"rpane.right=Codsifrad.right"
		,		"rpane.bottom=l_partner.top-12"

		,		"ppane.top=l_partnerdo.bottom+12"
		,		"ppane.left=l_partner.left"
		,		"ppane.right=Cpartner.right"
		,		"ppane.bottom=por.top-12"

		,		"por.bottom=wizlaz.top-4"
		,		"por.hcenter=form.hcenter"
		
		,		"wizlaz.bottom=form.bottom-8"
		,		"wizlaz.hcenter=form.hcenter"
		,		"wstampa.bottom=wizlaz.bottom"
		,		"wstampa.top=wizlaz.top"
		,		"wstampa.right=wizlaz.left-4"
		,		"whelp.bottom=wizlaz.bottom"
		,		"whelp.top=wizlaz.top"
		,		"whelp.left=wizlaz.right+4"

		};

		// The names used in the constraints must match the keys given to add() below, or the entry
		// has nothing to position.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Each string key identifies the component to XmFormLayout; keys such as "por" and
		// "wizlaz" are also referenced by other components' constraints.
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Codbrobrad", Codbrobrad);
		textControlsPane.add("woplus", woplus);
		textControlsPane.add("wominus", wominus);

		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("Cdobrobrad", Cdobrobrad);

		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odsifrad", w_odsifrad);
		textControlsPane.add("Codsifrad", Codsifrad);
		textControlsPane.add("wrplus", wrplus);
		textControlsPane.add("wrminus", wrminus);

		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_dosifrad", w_dosifrad);
		textControlsPane.add("Cdosifrad", Cdosifrad);

		textControlsPane.add("l_partner", l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);

		textControlsPane.add("l_partnerdo", l_partnerdo);
		textControlsPane.add("w_partnerdo", w_partnerdo);
		textControlsPane.add("Cpartnerdo", Cpartnerdo);

		textControlsPane.add("opane", opane);
		textControlsPane.add("rpane", rpane);
		textControlsPane.add("ppane", ppane);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);

		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Adds a processing number to the list. GetNazobr returns "" for an unknown or unparsable
		// number, and that case and exact duplicates only beep. A new entry goes right after the
		// selected one, or at the top when nothing is selected; with index 2 selected it is
		// inserted at 3 and becomes the selection.
		woplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String odbrobrad = w_odbrobrad.getText();
				odbrobrad = GetNazobr(p_poduzece, odbrobrad);
				if (odbrobrad.equals("") || odbrobrad.equals("0") || alreadyInList (olistModel, odbrobrad) ) {
					Toolkit.getDefaultToolkit().beep();
					Codbrobrad.requestFocusInWindow();
				}
				else {
					int index = olist.getSelectedIndex();
					if (index == -1) {
						index = 0;
					} else {
						index++;
					}
					olistModel.insertElementAt (odbrobrad, index);
					wominus.setEnabled (true);
					Codbrobrad.requestFocusInWindow();
					olist.setSelectedIndex(index);
					olist.ensureIndexIsVisible(index);
				}
			}
		});

		// Removes the selected processing number. It keeps the same index selected, or the
		// previous one when the last entry was removed; removing index 2 from three entries leaves
		// two and selects index 1. The button disables itself when the list empties, and the plus
		// button enables it again.
		wominus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = olist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				olistModel.remove(index);
				int size = olistModel.getSize();
				if (size == 0) {
					wominus.setEnabled(false);
				} else {
					if (index == olistModel.getSize()) {
						index--;
					}
					olist.setSelectedIndex(index);
					olist.ensureIndexIsVisible(index);
				}
			}
		});

		// This is the same insert rule as for processing numbers, applied to workers resolved by
		// GetNazrad.
		wrplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String odsifrad = w_odsifrad.getText();
				odsifrad = GetNazrad(p_poduzece, odsifrad);
				if (odsifrad.equals("") || odsifrad.equals("0") || alreadyInList (rlistModel, odsifrad) ) {
					Toolkit.getDefaultToolkit().beep();
					Codsifrad.requestFocusInWindow();
				}
				else {
					int index = rlist.getSelectedIndex();
					if (index == -1) {
						index = 0;
					} else {
						index++;
					}
					rlistModel.insertElementAt (odsifrad, index);
					wrminus.setEnabled (true);
					Codsifrad.requestFocusInWindow();
					rlist.setSelectedIndex(index);
					rlist.ensureIndexIsVisible(index);
				}
			}
		});

		// This is the same removal and reselection rule, applied to the worker list.
		wrminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = rlist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				rlistModel.remove(index);
				int size = rlistModel.getSize();
				if (size == 0) {
					wrminus.setEnabled(false);
				} else {
					if (index == rlistModel.getSize()) {
						index--;
					}
					rlist.setSelectedIndex(index);
					rlist.ensureIndexIsVisible(index);
				}
			}
		});

		// This is the same insert rule, applied to partners resolved by GetNazpart.
		wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if (partner.equals("") || partner.equals("0") || alreadyInList (plistModel, partner) ) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
				}
				else {
					int index = plist.getSelectedIndex();
					if (index == -1) {
						index = 0;
					} else {
						index++;
					}
					plistModel.insertElementAt (partner, index);
					wpminus.setEnabled (true);
					Cpartner.requestFocusInWindow();
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		// This is the same removal and reselection rule, applied to the partner list.
		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = plist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				plistModel.remove(index);
				int size = plistModel.getSize();
				if (size == 0) {
					wpminus.setEnabled(false);
				} else {
					if (index == plistModel.getSize()) {
						index--;
					}
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		// Builds the report parameters in fixed slots. Slots 0–6 hold the session values and 7, 8
		// and 15 hold comma-separated codes from the three lists. Slots 9–12 and 16–17 hold the
		// from/to ranges, and 13–14 hold the dates. The receiving code depends on these positions,
		// so the order must not change.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 7 onward start as "", so any filter the user leaves unset reaches the
				// report as an empty string.
				String [] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {

					par[6] = p_operater;

					// Each entry is cut to its first 6 characters, matching the width GetNazobr
					// gives the code through RFormat. Two entries then yield something like
					// "code1, code2".
					String odbrobrads = "";		for (int i=0; i < olistModel.getSize(); i++) {odbrobrads += (i>0 ? ", " : "") + olistModel.get (i).toString().substring(0,6);	};
					par [7] = odbrobrads;
					// Worker codes were formatted with width 4 in GetNazrad, so four characters
					// are taken here.
					String rads = "";		for (int i=0; i < rlistModel.getSize(); i++) {rads += (i>0 ? ", " : "") + rlistModel.get (i).toString().substring(0,4);	};
					par [8] = rads;
					// A range value is copied only when its trimmed text is neither blank nor "0".
					// Otherwise the slot keeps "".
					try {
						String odbrobrad = w_odbrobrad.getText().trim();
						if (!(odbrobrad.equals("") || odbrobrad.equals("0"))) {par [9] = odbrobrad;}
					} catch(Exception e1) {	}
					try {
						String dobrobrad = w_dobrobrad.getText().trim();
						if (!(dobrobrad.equals("") || dobrobrad.equals("0"))) {par [10] = dobrobrad;}
					} catch(Exception e1) {	}
					try {
						String odsifrad = w_odsifrad.getText().trim();
						if (!(odsifrad.equals("") || odsifrad.equals("0"))) {par [11] = odsifrad;}
					} catch(Exception e1) {	}
					try {
						String dosifrad = w_dosifrad.getText().trim();
						if (!(dosifrad.equals("") || dosifrad.equals("0"))) {par [12] = dosifrad;}
					} catch(Exception e1) {	}

					// getValue returns the last committed date, which is then re-formatted with
					// the same dateFormat pattern.
					par[13] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
					par[14] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);

					// Partner codes use width 6, as in GetNazpart.
					String pars = "";		for (int i=0; i < plistModel.getSize(); i++) {pars += (i>0 ? ", " : "") + plistModel.get (i).toString().substring(0,6);	};
					par [15] = pars;
					try {
						String partner = w_partner.getText().trim();
						if (!(partner.equals("") || partner.equals("0"))) {par [16] = partner;}
					} catch(Exception e1) {	}
					try {
						String partner = w_partnerdo.getText().trim();
						if (!(partner.equals("") || partner.equals("0"))) {par [17] = partner;}
					} catch(Exception e1) {	}

					// The report class receives the finished array. A BMException from it is shown
					// to the user in a dialog, and any other exception is only printed.
					Od12p10_1 myprg = new Od12p10_1(par);
					try {myprg.wait((long)1);	} catch(Exception e1) {	}
					poruka.setText(Fun.Convert(" "));

				} catch (BMException ep) {
					Fun.ErrDialog (frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace ();
				}
			}
		});

		// Hides the window, closes the shared connection and then disposes the frame. The close
		// happens here because dispose does not fire windowClosing.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try { con.close();} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
				dispose();
			}
		});

		// Opens the help PDF built from helpDirectory and w_prghelp through Fun.run. Errors are
		// only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {Fun.run(ppp);} catch(Exception e) {e.printStackTrace();}
			}
		});

		// The fixed size matters because several constraints are measured from the form's centre
		// lines.
		setContentPane(textControlsPane);
		setSize(563,540);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * DefaultListModel.contains compares with equals, so a duplicate is detected only when the
	 * whole "code - name" string matches.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
        return listModel.contains(name);
    }

	/**
	 * Looks up a worker by company and code. The result is the code formatted to width 4, then " -
	 * ", then surname and first name joined without a space. Non-numeric input, a missing row or a
	 * null connection all leave the result as "".
	 */
	public String GetNazrad (String poduzece, String sifrad) {

		String res = "";
		try {

			String sql =
				  "select sifrad, prezime, ime "
				+ " from tradniko"
				+ " where poduzece = ?"
				+ "   and sifrad   = ?";

			// A new statement is prepared on every call and closed after reading at most one row.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifrad.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long    sifra = Fun.myGetLong(rs, "sifrad");
				String  naz1  = Fun.myGetString(rs, "prezime").trim();
				String  naz2  = Fun.myGetString(rs, "ime").trim();
				res = RFormat.RFormat(sifra, 0,4) + " - " + naz1 + naz2;
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		return res;
	}

	/**
	 * Looks up a processing number within the company and returns the number formatted to width 6,
	 * then " - ", then its name. Any parse or SQL failure yields "".
	 */
	public String GetNazobr (String poduzece, String brobrad) {

		String res = "";
		try {

			String sql =
				  "select brobrad, nazobr  "
				+ " from tparmobr"
				+ " where poduzece = ?"
				+ "   and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(brobrad.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long    sifra = Fun.myGetLong(rs, "brobrad");
				String  naz1  = Fun.myGetString(rs, "nazobr").trim();
				res = RFormat.RFormat(sifra, 0,6) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		return res;
	}

	/**
	 * Looks up a partner within the company and returns the code formatted to width 6, then " - ",
	 * then both name fields joined directly. Any failure yields "".
	 */
	public String GetNazpart (String poduzece, String sifpart) {

		String res = "";
		try {

			String sql =
				  "select sifpart, nazpart1, nazpart2  "
				+ " from tpartner "
				+ " where poduzece = ?"
				+ "   and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long    sifra = Fun.myGetLong(rs, "sifpart");
				String  naz1  = Fun.myGetString(rs, "nazpart1").trim();
				String  naz2  = Fun.myGetString(rs, "nazpart2").trim();
				res = RFormat.RFormat(sifra, 0,6) + " - " + naz1 + naz2;
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		return res;
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The command-line arguments go straight to the constructor, which needs them in the order
	 * poduzece, nivo, skladiste, trgovina, godina, status, operater.
	 */
	public static void main(String[] args) {
		Od12p10 m = new Od12p10(args);
		m.setVisible(true);
	}
}

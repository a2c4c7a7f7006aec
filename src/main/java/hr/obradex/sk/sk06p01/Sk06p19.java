/*
 * Builds a Swing form that gathers the parameters for a listing of open items as of a date, then
 * hands them to Sk06p19_1 when Štampa is pressed. The constructor reads settings through IniXml,
 * opens one JDBC connection and lays out the fields with XmFormLayout. It also wires the handlers,
 * and all of them share that connection and the widget fields. The + and - buttons use GetNazkon
 * and GetNazpart to look up each account or partner code typed in, and they keep the looked-up
 * "code - name" lines in two lists. GetParams then reads every widget and flattens the form into a
 * positional String array. The connection is closed when the window is closed or through Izlaz.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

//**************************************************************************************
//**************************************************************************************

public class Sk06p19 extends MyJFrame implements ActionListener
{
	/**
	 * Joined with helpDirectory in the Pomoć handler to form the path of the help file to open.
	 */
	String w_prghelp       = "Sk06p19";		//name of the help pdf file in helpDirectory, without extension

	/**
	 * Filled from IniXml in the constructor, and any missing key gives "N/A". The exception is
	 * dateFormat, whose default is dd/MM/yyyy.
	 */
	String helpDirectory     = "";
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String dateFormat        = "";


	/**
	 * Opened in the constructor and shared by GetNazkon and GetNazpart. If opening it failed it
	 * stays null, so each lookup fails inside its own catch and returns "".
	 */
	Connection con;

	JFrame frame;


	/**
	 * Session values copied from args[0..6] in the constructor and passed on unchanged as
	 * par[0..6] by GetParams.
	 */
	String p_poduzece = "0";   //  1: poduzece
	String p_nivo     = "0";   //  2: nivo
	String p_skladiste= "0";   //  3: skladiste
	String p_trgovina = "0";   //  4: trgovina
	String p_godina   = "0";   //  5: godina
	String p_status   = "0";   //  6: status
	String p_operater = "";    //  7: operater

	/**
	 * Status line under the form, set to a blank after each print request.
	 */
	JLabel poruka;

	/**
	 * Each combo is built around its matching code field and the company code.
	 */
	Tkonto_ComboSk Ckonto;
	Tkonto_ComboSk Ckontodo;
	
	Tpartner_Combo Cpartner;
	Tpartner_Combo Cpartnerdo;

	/**
	 * The code fields start at 0, and GetParams treats 0 or empty as "no bound" and leaves the
	 * matching slot as "".
	 */
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_konto;
	JFormattedTextField w_kontodo;
	JFormattedTextField w_partner;
	JFormattedTextField w_partnerdo;

	JCheckBox           b_redpovezi;

	JFormattedTextField w_iznosod;
	JFormattedTextField w_iznosdo;

	JFormattedTextField w_tippart;
	JComboBox         fontsizeCombo;

	/**
	 * Each model holds "code - name" strings made by GetNazkon or GetNazpart, and GetParams keeps
	 * only the first six characters of each.
	 */
	DefaultListModel klistModel;
	DefaultListModel plistModel;
	JList klist;
	JList plist;
	JScrollPane kpane;
	JScrollPane ppane;

	/**
	 * wkplus/wkminus edit the account list and wpplus/wppminus edit the partner list, and pressing
	 * + or - in the code fields clicks them.
	 */
	JButton wkplus;
	JButton wkminus;

	JButton wpplus;
	JButton wpminus;

//**************************************************************************************
	public Sk06p19(String[] args)
//**************************************************************************************
{
	super.setTitle(Fun.Convert("Listanje izvoda otvorenih stavaka na dan - II"));
	frame = this;

	// args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException before
	// the frame exists.
	p_poduzece = args[0];   //  1: poduzece
	p_nivo     = args[1];   //  2: nivo
	p_skladiste= args[2];   //  3: skladiste
	p_trgovina = args[3];   //  4: trgovina
	p_godina   = args[4];   //  5: godina
	p_status   = args[5];   //  6: status
	p_operater = args[6];   //  7: operater



    // Loads the settings that the options below come from, and on failure only the stack trace is
    // printed and construction goes on.
    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }

	helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
	dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
	dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
	dbUser            = IniXml.opcije.get("dbUser",            "N/A");
	dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
	// The same pattern builds the date fields' formatters and is used in GetParams, so the text
	// sent to the report matches what the fields parse.
	dateFormat        = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");




	try
    {
       //Register the configured JDBC driver.
			 String databaseDriverName = dbDriver;
			 // Loads the configured driver class by name before DriverManager is asked for a
			 // connection.
			 Class.forName(databaseDriverName).newInstance();

			// On failure the exception is printed and con stays null, yet the form is still built
			// and shown.
			con = DriverManager.getConnection(dbUrl,
			                                  dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

    // The connection is closed when the window is closed through the frame itself. The Izlaz
    // button closes it as well, since dispose fires no windowClosing.
    addWindowListener(new WindowAdapter()
    {
		// Runs only when the user closes the window frame itself, and a close failure is printed
		// and ignored.
		public void windowClosing(WindowEvent e)
		{
			try
			{
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
	});

		//---------------------------------------------------
		DecimalFormat konto = new DecimalFormat("#####0");
		// Plain integers with no grouping, so a code of 1234 shows as "1234".
		DecimalFormat partner = new DecimalFormat("#####0");
		// Two decimals with thousands grouping in the default locale's symbols, for example
		// 1234567.5 shows as 1,234,567.50 with comma grouping.
		DecimalFormat iznos = new DecimalFormat("###,###,##0.00");
		MaskFormatter tippart    = null;

		try
		{
			// The mask "*" accepts exactly one character of any kind.
			tippart    = new MaskFormatter("*");

		} catch (ParseException e2) {

			e2.printStackTrace();
		}

		//-----------------------------------------------
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_partner  = new JFormattedTextField(partner);
		w_partnerdo= new JFormattedTextField(partner);
		w_konto    = new JFormattedTextField(konto);
		w_kontodo  = new JFormattedTextField(konto);

		b_redpovezi  = new JCheckBox();

		w_iznosod   = new JFormattedTextField(iznos);
		w_iznosdo   = new JFormattedTextField(iznos);

		w_tippart  = new JFormattedTextField(tippart   );

		Cpartner   = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
		Ckonto     = new Tkonto_ComboSk  (w_konto, 15, p_poduzece);
		Ckontodo   = new Tkonto_ComboSk  (w_kontodo, 15, p_poduzece);

		fontsizeCombo = new JComboBox();
		fontsizeCombo.addItem(Fun.Convert("6"));
		fontsizeCombo.addItem(Fun.Convert("7"));
		fontsizeCombo.addItem(Fun.Convert("8"));
		fontsizeCombo.addItem(Fun.Convert("9"));
		fontsizeCombo.addItem(Fun.Convert("10"));
		fontsizeCombo.addItem(Fun.Convert("12"));
		fontsizeCombo.addItem(Fun.Convert("14"));
		fontsizeCombo.addItem(Fun.Convert("16"));
		// Index 2 is the third entry, so the default font size is "8".
		fontsizeCombo.setSelectedIndex(2);


		//-----------------------------------------------
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_kontodo.setValue(new Integer(0));

		b_redpovezi.setSelected(false);

		// The default amount range runs from 0.01 to 999999999999.99.
		w_iznosod.setValue(new Double( 0.01));
		w_iznosdo.setValue(new Double( 999999999999.99));

		// A single space is the default partner type, and GetParams passes this text as it stands.
		w_tippart.setValue(new String( " "));


		//-----------------------------------------------
		wkplus       = new JButton("+");
		wkminus      = new JButton("-");

		wpplus       = new JButton("+");
		wpminus      = new JButton("-");

		//-----------------------------------------------
		klistModel = new DefaultListModel();
		plistModel = new DefaultListModel();
		klist      = new JList(klistModel);
		plist      = new JList(plistModel);
		kpane      = new JScrollPane(klist);
		ppane      = new JScrollPane(plist);



		//-----------------------------------------------
		JLabel l_datumod 	  = new JLabel(Fun.Convert("Datum za listanje izvoda"));
		JLabel l_datumdo 	  = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_konto    	  = new JLabel(Fun.Convert("Od Konta"));
		JLabel l_kontodo    	  = new JLabel(Fun.Convert("Do Konta"));
		JLabel l_partner   	  = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo 	  = new JLabel(Fun.Convert("Do Partnera"));

		JLabel l_redpovezi 	  = new JLabel(Fun.Convert("Red po vezi"));
		JLabel l_iznosod   	  = new JLabel(Fun.Convert("Iznos od"));
		JLabel l_iznosdo   	  = new JLabel(Fun.Convert("do"));
		JLabel l_tippart   	  = new JLabel(Fun.Convert("Tip partnera"));
		JLabel l_font      	  = new JLabel(Fun.Convert("Veli~ina slova"));


		//-----------------------------------------------
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_konto.setLabelFor(w_konto);
		l_kontodo.setLabelFor(w_kontodo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);
		l_redpovezi.setLabelFor(b_redpovezi);
		l_iznosod.setLabelFor(w_iznosod);
		l_iznosdo.setLabelFor(w_iznosdo);
		l_tippart.setLabelFor(w_tippart   );
		l_font.setLabelFor(fontsizeCombo  );

		//-----------------------------------------------

		w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
		w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));

		wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

		b_redpovezi.setToolTipText(Fun.Convert("Da li sumirati stavke po jednoj vezi"));

		w_iznosod.setToolTipText(Fun.Convert("Uklju~i dugovanja ve}a od iznosa"));
		w_iznosdo.setToolTipText(Fun.Convert("Uklju~i dugovanja manja od iznosa"));


		w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"   ));
		fontsizeCombo.setToolTipText(Fun.Convert(
		                             "Veli~ina fonta na listi (tekst poruke, iznosi ...)"));

		// Column counts only set the preferred widths that the form layout works from.
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_konto.setColumns(6);
		w_kontodo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);
		w_iznosod.setColumns(10);
		w_iznosdo.setColumns(10);
		w_tippart.setColumns(1   );

		w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);



		//-----------------------------------------------
		poruka = new JLabel ("                                       ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// A fixed preferred size keeps the message strip from collapsing while it holds only
		// blanks.
		por.setPreferredSize(new Dimension(490,20));


		//-----------------------------------------------
		JButton wstampa      = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz      = new JButton(Fun.Convert("Izlaz"));
		JButton whelp 	= new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        //-----------------------------------------------
		JPanel textControlsPane = new JPanel();
		// Each rule ties an edge or centre of a named component to another one or to the form. The
		// account block hangs from the top, the partner block from form.vcenter-40, and the bottom
		// rows stack upward from the buttons. kpane and ppane stretch to fill the gaps between
		// them.
		String[] constraints =
		{
		 "l_datumod.top=form.top+20",
		 "l_datumod.left=form.left+20",
		 "w_datumod.vcenter=l_datumod.vcenter",
		 "w_datumod.left=l_datumod.right+8",
		 "l_konto.top=l_datumod.bottom+12",
		 "l_konto.left=l_datumod.left",
		 "w_konto.vcenter=l_konto.vcenter",
		 "w_konto.right=Ckonto.left-4",
		 "Ckonto.vcenter=l_konto.vcenter",
		 "Ckonto.left=w_datumod.left",
		 "Ckonto.right=wkplus.left-16",
		 "l_kontodo.top=l_konto.bottom+12",
		 "l_kontodo.left=l_konto.left",
		 "w_kontodo.vcenter=l_kontodo.vcenter",
		 "w_kontodo.left=w_konto.left",
		 "Ckontodo.vcenter=l_kontodo.vcenter",
		 "Ckontodo.left=w_kontodo.right+4",
		 "Ckontodo.right=Ckonto.right",
		 "wkminus.right=form.right-20",
		 "wkminus.vcenter=Ckonto.vcenter",
		 "wkplus.right=wkminus.left-4",
		 "wkplus.vcenter=Ckonto.vcenter",
		 "l_partner.top=form.vcenter-40",
		 "l_partner.left=l_konto.left",
		 "w_partner.vcenter=l_partner.vcenter",
		 "w_partner.left=w_konto.left",
		 "Cpartner.vcenter=l_partner.vcenter",
		 "Cpartner.left=w_partner.right+4",
		 "Cpartner.right=wpplus.left-16",
		 "l_partnerdo.top=l_partner.bottom+12",
		 "l_partnerdo.left=l_partner.left",
		 "w_partnerdo.vcenter=l_partnerdo.vcenter",
		 "w_partnerdo.left=w_konto.left",
		 "Cpartnerdo.vcenter=l_partnerdo.vcenter",
		 "Cpartnerdo.left=w_partnerdo.right+4",
		 "Cpartnerdo.right=Cpartner.right",
		 "wpminus.right=form.right-20",
		 "wpminus.vcenter=Cpartner.vcenter",
		 "wpplus.right=wpminus.left-4",
		 "wpplus.vcenter=Cpartner.vcenter",
		 "kpane.top=l_kontodo.bottom+12",
		 "kpane.left=l_kontodo.left",
		 "kpane.right=Ckonto.right",
		 "kpane.bottom=l_partner.top-12",
		 "ppane.top=l_partnerdo.bottom+12",
		 "ppane.left=l_partner.left",
		 "ppane.right=Cpartner.right",
		 "ppane.bottom=l_redpovezi.top-8",
		 "l_redpovezi.bottom=l_iznosod.top-8",
   		 "l_redpovezi.left=l_partner.left",
		 "b_redpovezi.vcenter=l_redpovezi.vcenter",
		 "b_redpovezi.left=l_redpovezi.right+10",
		 "l_iznosod.bottom=l_tippart.top-12",
   		 "l_iznosod.left=l_redpovezi.left",
		 "w_iznosod.vcenter=l_iznosod.vcenter",
		 "w_iznosod.left=b_redpovezi.left",
		 "l_iznosdo.vcenter=l_iznosod.vcenter",
   		 "l_iznosdo.left=w_iznosod.right+16",
		 "w_iznosdo.vcenter=l_iznosdo.vcenter",
		 "w_iznosdo.left=l_iznosdo.right+8",
		 "l_tippart.bottom=por.top-12",
   		 "l_tippart.left=l_partner.left",
		 "w_tippart.vcenter=l_tippart.vcenter",
		 "w_tippart.left=w_iznosod.left",
		 "l_font.vcenter=l_tippart.vcenter",
		 "l_font.left=l_iznosdo.left",
		 "fontsizeCombo.vcenter=l_font.vcenter",
		 "fontsizeCombo.left=l_font.right+8",
		 "por.bottom=wizlaz.top-4",
		 "por.hcenter=form.hcenter",
		 "wizlaz.bottom=form.bottom-8",
		 "wizlaz.hcenter=form.hcenter",
		 "wstampa.bottom=wizlaz.bottom",
		 "wstampa.top=wizlaz.top",
		 "wstampa.right=wizlaz.left-4",
		 "whelp.bottom=wizlaz.bottom",
		 "whelp.top=wizlaz.top",
		 "whelp.left=wizlaz.right+4"
		};

		//-----------------------------------------------
		XmFormLayout mfm = new XmFormLayout(constraints);

		//-----------------------------------------------
		textControlsPane.setLayout(mfm);
		// The names given here must match the names used in the constraint rules, or the layout
		// cannot place the component.
		textControlsPane.add("l_datumod",        l_datumod);
		textControlsPane.add("w_datumod",        w_datumod);
		textControlsPane.add("l_konto",          l_konto);
		textControlsPane.add("w_konto",          w_konto);
		textControlsPane.add("Ckonto",           Ckonto);
		textControlsPane.add("wkplus",           wkplus);
		textControlsPane.add("wkminus",          wkminus);
		textControlsPane.add("l_kontodo",        l_kontodo);
		textControlsPane.add("w_kontodo",        w_kontodo);
		textControlsPane.add("Ckontodo",         Ckontodo);
		textControlsPane.add("l_partner",        l_partner);
		textControlsPane.add("w_partner",        w_partner);
		textControlsPane.add("Cpartner",         Cpartner);
		textControlsPane.add("wpplus",          wpplus);
		textControlsPane.add("wpminus",         wpminus);
		textControlsPane.add("l_partnerdo",      l_partnerdo);
		textControlsPane.add("w_partnerdo",      w_partnerdo);
		textControlsPane.add("Cpartnerdo",       Cpartnerdo);
		textControlsPane.add("kpane",      kpane);
		textControlsPane.add("ppane",        ppane);
		textControlsPane.add("l_redpovezi",        l_redpovezi);
		textControlsPane.add("b_redpovezi",        b_redpovezi);
		textControlsPane.add("l_iznosod",        l_iznosod);
		textControlsPane.add("w_iznosod",        w_iznosod);
		textControlsPane.add("l_iznosdo",        l_iznosdo);
		textControlsPane.add("w_iznosdo",        w_iznosdo);
		textControlsPane.add("l_tippart",        l_tippart);
		textControlsPane.add("w_tippart",        w_tippart   );
		textControlsPane.add("l_font",        l_font);
		textControlsPane.add("fontsizeCombo",        fontsizeCombo   );
		textControlsPane.add("por",        por);
		textControlsPane.add("wstampa",     wstampa);
		textControlsPane.add("wizlaz",     wizlaz);
		textControlsPane.add("whelp",      whelp);

		//----------------- ACTIONS -----------------------
		// typing '-' or '+' in the field removes / adds the konto in the list
		w_konto.addKeyListener(new KeyListener()
		{
			// In keyTyped the key code is VK_UNDEFINED, so the test turns on the character alone.
			// Consuming the event keeps '+' or '-' out of the field, and the caret is moved back
			// to the end after the button has run.
			public void keyTyped(KeyEvent e)
			{
				if( e.getKeyCode() == KeyEvent.VK_UNDEFINED
				    &&  e.getKeyChar() == '-')
				{
					wkminus.doClick();
					w_konto.requestFocus();
		            w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				}
				else if( e.getKeyCode()  == KeyEvent.VK_UNDEFINED
					    &&  e.getKeyChar() == '+')
				{
					wkplus.doClick();
					w_konto.requestFocus();
		            w_konto.setCaretPosition(w_konto.getText().length());

					e.consume();
				}
			}
			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
		});


		// typing '-' or '+' in the field removes / adds the partner in the list
		w_partner.addKeyListener(new KeyListener()
		{
			// Same keyboard shortcut as the account field, but for the partner list buttons.
			public void keyTyped(KeyEvent e)
			{
				if( e.getKeyCode() == KeyEvent.VK_UNDEFINED
				    &&  e.getKeyChar() == '-')
				{
					wpminus.doClick();
					w_partner.requestFocus();
		            w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				}
				else if( e.getKeyCode() == KeyEvent.VK_UNDEFINED
					    &&  e.getKeyChar() == '+')
				{
					wpplus.doClick();
					w_partner.requestFocus();
		            w_partner.setCaretPosition(w_partner.getText().length());

					e.consume();
				}

			}
			public void keyPressed(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
		});


		wkplus.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The lookup returns "" for an empty or non-numeric entry, for an account with no
				// matching kupdob 'K' row, or for a failed query.
				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece, konto);


				// It beeps on no result or on an exact duplicate, since contains compares whole
				// "code - name" strings.
				if(konto.equals("")||konto.equals("0")||alreadyInList(klistModel, konto))
				{
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
				}
				else
				{
                    int index = klist.getSelectedIndex();
                    // The new entry goes just after the selection, or at the top when nothing is
                    // selected, so with item 2 selected it lands at 3 and becomes the selection.
                    if (index == -1) index = 0; else ++index;
                    klistModel.insertElementAt(konto, index);
                    wkminus.setEnabled(true);
					Ckonto.requestFocusInWindow();
                    klist.setSelectedIndex(index);
                    klist.ensureIndexIsVisible(index);
				}
			}
		});

		wkminus.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
		        // Removes only the selected entry.
		        int index = klist.getSelectedIndex();
		        if (index == -1) return;  		//nothing selected, nothing to remove
                klistModel.remove(index);

                int size = klistModel.getSize();

                if (size == 0)   // Nobody's left, disable removing.
                   wkminus.setEnabled(false);
                else            //Adjust the selection.
                {

                  // Removing the last entry leaves index equal to the new size, so it steps back
                  // one, and with 3 entries removing index 2 selects index 1.
                  if (index == klistModel.getSize()) index--;

                  // Select an index either at the same position or
				  //  at the next lower position at the end of list.

                  klist.setSelectedIndex(index);
                  klist.ensureIndexIsVisible(index);
                }
			}
		});


		wpplus.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String partner = w_partner.getText();
				// Same lookup flow as the account +, but the partner query has no kupdob filter.
				partner = GetNazpart(p_poduzece, partner);


				if(partner.equals("")||partner.equals("0")||alreadyInList(plistModel, partner))
				{
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();

				}
				else
				{
                    // Insertion follows the same rule as the account list, just after the
                    // selection or at the top.
                    int index = plist.getSelectedIndex();
                    if (index == -1) index = 0; else ++index;
                    plistModel.insertElementAt(partner, index);
                    wpminus.setEnabled(true);
					Cpartner.requestFocusInWindow();
                    plist.setSelectedIndex(index);
                    plist.ensureIndexIsVisible(index);
				}

			}
		});

		wpminus.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
		        // Same removal and reselection rule as the account list.
		        int index = plist.getSelectedIndex();
		        if (index == -1) return;  		//nothing selected, nothing to remove
                plistModel.remove(index);

                int size = plistModel.getSize();

                if (size == 0)   // Nobody's left, disable removing.
                   wpminus.setEnabled(false);
                else            //Adjust the selection.
                {

                  if (index == plistModel.getSize()) index--;

                  // Select an index either at the same position or
				  //  at the next lower position at the end of list.

                  plist.setSelectedIndex(index);
                  plist.ensureIndexIsVisible(index);
                }
			}
		});

		wstampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent  e)
			{


		        try
		        {
					// The report is built from the current form state, and a BMException from it
					// is shown to the user in an error dialog.
					Sk06p19_1 myprg = new Sk06p19_1(GetParams());
					try {myprg.wait(100);}catch(Exception e1){}
					poruka.setText(Fun.Convert(" "));

				} catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent  e)
			{
				// The frame is hidden first, then the shared connection is closed, then the frame
				// is disposed.
				setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});


		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Builds helpDirectory/Sk06p19.pdf, and any failure while opening it is only
				// printed.
				String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
				try
				{
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});



		//---------  FRAME CONTENT -----------------------------
		setContentPane(textControlsPane);
		// 600x540 is the frame size the layout rules are made to fit, and the frame is centred
		// before it is shown.
		setSize(600,540);
		Fun.center(this);
		setVisible(true);


}
//**************************************************************************************
	public String[] GetParams()	throws Exception
//**************************************************************************************
{
	// The array has 23 slots. 0-6 hold session values, 7-8 the dates, 9-10 the account range, 11
	// the account list, 12-13 the partner range, 14 the partner list, 15 the grouping flag, 16-17
	// the amounts, 18 the partner type and 19 the font size. Slots not set below keep their
	// initial value.
	String par[] = { "0", "0", "0", "0", "0", "0", "0",
	                 "", "", "", "", "",
	                 "", "", "", "", "",
	                 "", "", "", "", "", ""
	               };

	par[0]=p_poduzece;   //  1: poduzece
	par[1]=p_nivo;       //  2: nivo
	par[2]=p_skladiste;  //  3: skladiste
	par[3]=p_trgovina;   //  4: trgovina
	par[4]=p_godina;     //  5: godina
	par[5]=p_status;     //  6: status
	par[6]=p_operater;   //	 7: operater

	// The date fields' values are Date objects, as set in the constructor and parsed by their
	// SimpleDateFormat.
	par[7]=Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
	par[8]=Fun.FormatDate((Date)  w_datumdo.getValue(), dateFormat);

	try
	{
	  // A trimmed "" or "0" leaves par[9] as "", which means no lower account bound.
	  String konto= w_konto.getText().trim();
	  if(!konto.equals("") && !konto.equals("0")) par[9]  = konto;
	}
	catch (Exception e) { }

	try
    {
  	  String konto= w_kontodo.getText().trim();
	  if(!konto.equals("") && !konto.equals("0")) par[10]  = konto;
	}
	catch (Exception e) { }

	String kontos = "";
	for(int i=0; i<klistModel.getSize(); i++)
	{
		if(i>0) kontos = kontos+", ";
		// Only the first six characters of each entry are kept and joined with ", ", so two
		// entries give "xxxxxx, yyyyyy" and an empty list gives "".
		kontos = kontos+(klistModel.get(i).toString().substring(0,6));
	}
	par[11]=kontos;

	try
	{
	  String partner= w_partner.getText().trim();
	  if(!partner.equals("") && !partner.equals("0")) par[12]=partner;
	}
	catch (Exception e){ }

	try
	{
	  String partner= w_partnerdo.getText().trim();
	  if(!partner.equals("") && !partner.equals("0")) par[13]=partner;
	}
	catch (Exception e){ }

	String pars = "";
	for(int i=0; i<plistModel.getSize(); i++)
	{
		if(i>0) pars = pars+", ";
		// Partner codes are collected in the same way as the account codes, with the first six
		// characters of each entry joined by ", ".
		pars = pars+(plistModel.get(i).toString().substring(0,6));
	}
	par[14]=pars;
	// "1" asks for items to be summed per link and "0" leaves them as single items.
	if(b_redpovezi.isSelected()) par[15]="1";
	else                       par[15]="0";
	try
    {
		// The displayed text is passed on, so it includes any grouping separators, for example
		// "999,999,999,999.99" with comma grouping.
		par[16] = w_iznosod.getText();
	}
	catch (Exception e) { }
	try
    {
		par[17] = w_iznosdo.getText();
	}
	catch (Exception e) { }
	try
    {
		// Whatever single character is in the field is passed on, including the default space.
		par[18] = w_tippart.getText();
	}
	catch (Exception e) { }

	try
	{
		// The selected font size as text, "8" unless changed.
		par[19] = fontsizeCombo.getModel().getSelectedItem().toString();
	}
	catch (RuntimeException e){ }

    return par;


}

protected boolean alreadyInList(DefaultListModel listModel, String name)
{
		// Matching uses equals on the whole entry string.
		return listModel.contains(name);
}
//*****************************************************************************************************
	public String GetNazpart(String poduzece, String sifpart)
//*****************************************************************************************************
{
  // It stays "" when no row matches or when anything in the try block throws.
  String res = "";


  try
  {
		// Non-numeric or empty input makes parseLong throw, and the catch turns that into the ""
		// result. The company code is inserted into the query as it stands.
		String sql = "";

		// sifpart comes from user input, so only a number goes into the query
		sql =
		"select sifpart, nazpart1, nazpart2 "+
		"  from tpartner "+
		" where poduzece = "+poduzece+
		"   and sifpart  = "+Long.parseLong(sifpart.trim());

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		// Only the first row is read.
		if(rs.next())
		{
		  long         sifra        = Fun.myGetLong(rs, "sifpart");
		              String       naz1       = Fun.myGetString(rs, "nazpart1").trim();
		              String       naz2       = Fun.myGetString(rs, "nazpart2").trim();
		       // The result has the form "<code> - <nazpart1> <nazpart2>", and callers keep its
		       // first six characters as the code.
		       res  = RFormat.RFormat(sifra,0,6)+" - "+naz1+" "+naz2;
		}
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}
	return res;
}
//*****************************************************************************************************
	public String GetNazkon(String poduzece, String konto)
//*****************************************************************************************************
{
  String res = "";


  try
  {
		// Built in the same way as the partner query, and only accounts marked kupdob = 'K' can be
		// found.
		String sql = "";

		// konto comes from user input, so only a number goes into the query
		sql =
		"select konto, nazivk "+
		"  from tkonto "+
		" where poduzece = "+poduzece+
		"   and konto    = "+Long.parseLong(konto.trim())+
		"   and kupdob   = 'K'";

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		if(rs.next())
		{
		  long         sifra        = Fun.myGetLong(rs, "konto");
		              String       naz1       = Fun.myGetString(rs, "nazivk").trim();
		       // The result has the form "<code> - <nazivk>".
		       res  = RFormat.RFormat(sifra,0,6)+" - "+naz1;
		}
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}

	return res;
}

//**************************************************************************************
	public static void main(String[] args)
//**************************************************************************************
{

	// The command-line arguments must carry the seven session values.
	Sk06p19 m = new Sk06p19(args);
	// The constructor has already made the frame visible, so this repeats that step.
	m.show();
}
//**************************************************************************************
	public void actionPerformed(ActionEvent e)
//**************************************************************************************
{
}
}
//****************************************************************************************************

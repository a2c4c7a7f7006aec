/*
 * Collects a due-by date, a paid-by date, an exchange-difference flag and a list of accounts, then
 * builds the argument array for Sk06p05_1, whose constructor produces the report. The constructor
 * reads configuration, opens the single connection kept in con and derives default dates from
 * p_godina. It then lays out the controls through named XmFormLayout constraints and wires the
 * listeners. The add button and the typed '+' look an account up through GetNazkon and insert the
 * returned "code - name" text into klistModel. The print action later slices the codes back out of
 * those texts. The connection is closed on window close and on exit.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

//
// ispis obaveza potra`ivanja
//
// parametri pozivatelja:
//   args[0]  poduzece
//   args[1]  nivo
//   args[2]  skladiste
//   args[3]  trgovina
//   args[4]  godina
//   args[5]  status
//   args[6]  operater
//
public class Sk06p05 extends MyJFrame implements ActionListener {

	// Parametri programa
	String        w_prghelp       = "Sk06p05";      // ime helpa

	String        helpDirectory   = "";             // direktorij gdje je help
	String        databaseDirectory = "";           // direktorij gdje je baza
	String        sNameOfPdf        = "";
	String        acrobatpath       = "";           // direktorij gdje je acrobat reader


	String        pdfDirectory      = "";           // direktorij gdje su pdf fileovi

	String       dbDriver        = "";
	String       dbUrl           = "";
	String       dbUser          = "";
	String       dbPassword      = "";

	String       dateFormat      = "";

	// Veza na bazu
	Connection con;                    // veza na bazu

	/**
	 * Holds the form itself, because inside an anonymous listener this refers to the listener; the
	 * print action needs the form as the error dialog's parent.
	 */
	JFrame       frame;

	// parametri pozivatelja
	String p_poduzece    = "0";        // Poduzece
	String p_nivo        = "0";        // nivo
	String p_skladiste   = "0";        // Skladiste
	String p_trgovina    = "0";        // trgovina
	String p_godina      = "0";        // Godina
	String p_status      = "0";        // status
	String p_operater    = "";

    // GUI controls
	JLabel 	             poruka;
	JFormattedTextField  w_datumod;
	JFormattedTextField  w_datumdo;
	JCheckBox            b_tecajne;
	JFormattedTextField  w_konto;
	Tkonto_ComboSk       Ckonto;
	/**
	 * Entries are the display strings built by GetNazkon, not bare codes. Both the duplicate check
	 * and the six-character slicing on print depend on that shape.
	 */
	DefaultListModel 	 klistModel;
    JList 			     klist;
    JScrollPane          kpane;
	JButton   	         wkplus;
	JButton   	         wkminus;


	/**
	 * Constructor. 
	 */
	public Sk06p05(String[] args){
		super.setTitle( Fun.Convert("Popis obaveza potra`ivanja") );

		frame = this;

		// get parameters from invoker
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

		// get ini.xml parameters
		try {
			// A failed configuration load is only printed. Each lookup below passes its own
			// fallback, "N/A" for most keys.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl      		= IniXml.opcije.get("dbUrl","N/A");
		dbUser     		= IniXml.opcije.get("dbUser","N/A");
		dbPassword 		= IniXml.opcije.get("dbPassword","N/A");

		// get parameters
		dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Make connection to database server
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If the driver or connection fails, con stays null and later database calls fail
			// inside their own catch blocks instead of stopping the form.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		//   Listen for windowClosing event
		addWindowListener(
				new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						try {
							// Closing the window releases the single connection shared by every
							// lookup.
							con.close();
						}
						catch(Exception sqle) {
							sqle.printStackTrace();
							System.out.println( sqle.getMessage() );
						}
					}
				}
		);


		//  Define format of input fields
		DecimalFormat konto             = new DecimalFormat("#####0");

		// button init
		w_datumod   	    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo     	    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_tecajne           = new JCheckBox();
		w_konto             = new JFormattedTextField(konto);
		Ckonto              = new Tkonto_ComboSk(w_konto,15,p_poduzece);
		// defaultni datumi u formi
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo   = new GregorianCalendar();

		// danasnji datum za tekucu godinu, inace zadnji dan u godini
		if (danas.get(danas.YEAR) == Integer.parseInt(p_godina)) {
		    w_datumdo.setValue(new java.util.Date());
		}
		else {
			// Day is set before month and year; the starting calendar is today, so with a lenient
			// calendar a day of 31 in a short month rolls over until the month is changed too.
			// December has 31 days, so the final date is exact.
			ddo.set(ddo.DATE, 31);
			ddo.set(ddo.MONTH, 11);
			ddo.set(ddo.YEAR, Integer.parseInt(p_godina));

			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// odredi prvi dan u godini
		GregorianCalendar dod   = new GregorianCalendar();
		// The lower date is always 1 January of p_godina; the time of day stays the current time,
		// which formatting by date alone drops.
		dod.set(dod.DATE, 1);
		dod.set(dod.MONTH, 0);
		dod.set(dod.YEAR, Integer.parseInt(p_godina));

		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Left unchecked, the flag is sent as "0" in par[9].
		b_tecajne.setSelected(false);
		// An account value of 0 is rejected by the add button, so this default never enters the
		// list by mistake.
		w_konto.setValue(new Integer(0));

	    // buttoni za kontrolu liste konta
	    wkplus              = new JButton("+");
	    wkminus             = new JButton("-");

	    // lista konta
	    klistModel = new DefaultListModel();
	    klist      = new JList(klistModel);
	    kpane      = new JScrollPane(klist);


		JLabel l_datumod  = new JLabel(Fun.Convert("Popis obaveza potra`ivanja dospjelih do datuma"));
		JLabel l_datumdo  = new JLabel(Fun.Convert("a nisu pla}eni do datuma"));
		JLabel l_tecajne  = new JLabel(Fun.Convert("Da li uklju~iti te~ajne razlike"));
		JLabel l_konto    = new JLabel(Fun.Convert("[ifra konta"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_tecajne.setLabelFor(b_tecajne);
		l_konto.setLabelFor(w_konto);

		w_datumod.setToolTipText(Fun.Convert("Potra`ivanja dospjela do datuma"));
		w_datumdo.setToolTipText(Fun.Convert("Upla}eno do datuma"));
		b_tecajne.setToolTipText(Fun.Convert("Uklju~iti i te~ajne razlike"));
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun.Convert("Obri{i konto"));


		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_konto.setColumns(6);

		// The run of spaces gives the message label a width before any text is set; after each
		// print it is reset to a single space.
		poruka = new JLabel( "                                       " );

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wstampa = new JButton(   Fun.Convert("Štampa"));
		JButton wizlaz  = new JButton(   Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(   Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// Layout
		JPanel textControlsPane = new JPanel();

		// The constraint names must match the keys used in textControlsPane.add below; the account
		// list stretches between the account row and the message panel, so it takes up the spare
		// height.
		String[] constraints = {
							      "l_datumod.top=form.top+20",
								  "l_datumod.left=form.left+20",
								  "w_datumod.vcenter=l_datumod.vcenter",
								  "w_datumod.left=l_datumod.right+8",

								  "l_datumdo.top=l_datumod.bottom+12",
								  "l_datumdo.left=l_datumod.left",
								  "w_datumdo.vcenter=l_datumdo.vcenter",
								  "w_datumdo.left=w_datumod.left",

								  "l_tecajne.top=l_datumdo.bottom+12",
								  "l_tecajne.left=l_datumdo.left",
								  "b_tecajne.vcenter=l_tecajne.vcenter",
								  "b_tecajne.left=w_datumod.left",

								  "l_konto.top=l_tecajne.bottom+12",
                                  "l_konto.left=l_tecajne.left",

								  "w_konto.vcenter=l_konto.vcenter",
								  "w_konto.left=l_konto.right+8",

 								  "Ckonto.vcenter=l_konto.vcenter",
 								  "Ckonto.left=w_konto.right+8",
 								  "Ckonto.right=wkplus.left-16",

 								  "wkminus.right=form.right-20",
 								  "wkminus.vcenter=Ckonto.vcenter",

 								  "wkplus.right=wkminus.left-4",
 								  "wkplus.vcenter=Ckonto.vcenter",

								  "kpane.top=l_konto.bottom+12",
								  "kpane.left=l_konto.left",
								  "kpane.right=Ckonto.right",

								  "kpane.bottom=por.top-12",

								  "por.bottom=wizlaz.top-4",
								  "por.hcenter=form.hcenter",

								  "wizlaz.bottom=form.bottom-8",
								  "wizlaz.hcenter=form.hcenter",

								  // align vertical center
								  "wstampa.bottom=wizlaz.bottom",
								  "wstampa.top=wizlaz.top",
								  "wstampa.right=wizlaz.left-4",

								  "whelp.bottom=wizlaz.bottom",
								  "whelp.top=wizlaz.top",
								  "whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// layout add
		textControlsPane.add("l_datumod",l_datumod );
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo );
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("l_tecajne",l_tecajne );
		textControlsPane.add("b_tecajne",b_tecajne);
		textControlsPane.add("l_konto",l_konto );
		textControlsPane.add("w_konto",w_konto);
		textControlsPane.add("Ckonto",Ckonto);
		textControlsPane.add("wkplus",wkplus);
		textControlsPane.add("wkminus",wkminus);
		textControlsPane.add("kpane",kpane);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		// Dodaj konto u listu konta
		wkplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The raw text is read rather than the committed value, so a code typed but not
				// yet confirmed is still used. Typing 001200, for example, parses to 1200, and the
				// list entry is built from the code stored in tkonto, not from the typed text.
				String konto = w_konto.getText();
				konto = GetNazkon(p_poduzece,konto);

				// GetNazkon returns "" when the account is not found, is not of kind 'K', or the
				// input does not parse, so a beep covers all three cases and duplicates too.
				if(konto.equals("") || konto.equals("0") || alreadyInList(klistModel,konto)) {
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
				}
				else {
					int index = klist.getSelectedIndex();

					// With nothing selected the new account goes to the top of the list; otherwise
					// it goes right after the selected row, so repeated adds with a selection keep
					// the order they were entered in.
					if (index == -1) { //no selection
						index = 0;
					} else {           //add after the selected item
						index++;
					}
					klistModel.insertElementAt(konto,index);
					// Re-enabled here because removing the last entry disables it.
					wkminus.setEnabled(true);
					Ckonto.requestFocusInWindow();

					//Select the new item and make it visible.
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		// Makni stavku iz liste konta
		wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = klist.getSelectedIndex();
				if (index == -1)
					return;

				klistModel.remove(index);

				int size = klistModel.getSize();

				// An empty list leaves nothing to remove, so the minus button stays disabled until
				// an add enables it again.
				if (size == 0) { //Nobody's left, disable firing.
					wkminus.setEnabled(false);

				} else { //Select an index.
					// After removing the last row the old index equals the new size, so selection
					// moves one row up; otherwise the row that moved into the removed position
					// becomes selected.
					if (index == klistModel.getSize())
					{     //removed item in last position
						index--;
					}

					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		// + i - na kontrol listi
		w_konto.addKeyListener(new KeyListener()
		{
			// For key-typed events Java always reports the key code as VK_UNDEFINED, which is 0,
			// so each test comes down to the typed character.
			public void keyTyped(KeyEvent e)
			{
				// Typed '+' and '-' in the account field act as the add and remove buttons;
				// consume() keeps the character out of the field, and the caret is moved back to
				// the end of the text.
				if(e.getKeyCode() == 0 && e.getKeyChar() == '-')
				{
					wkminus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition( w_konto.getText().length() );
					e.consume();
				}
				else if(e.getKeyCode() == 0 && e.getKeyChar() == '+')
				{
					// Key listeners run before the field inserts the character, so the add action
					// reads the text without the '+'.
					wkplus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition( w_konto.getText().length() );
					e.consume();
				}

			}
			public void keyPressed(KeyEvent e)
			{
			}
			public void keyReleased(KeyEvent e)
			{
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The report takes 17 positional slots: 0 to 6 are the caller's arguments, 7 and 8
				// are the two dates in the configured format, 9 is "1" or "0" for exchange
				// differences, and 10 is the comma-separated account codes.
				String[] par = { "0","0","0","0","0","0","0",
						 "","","","",
						 "","","","","",""
				};

				// Slots 0 to 5 copy the caller's values; slots 11 to 16 stay empty, and Sk06p05_1
				// reads none of them.
				par[0]  = p_poduzece;
				par[1]  = p_nivo;
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;

				try {
					par[6]  = p_operater;
					// The casts assume the date fields hold Date values; a value the formatter
					// could not parse keeps the previous one, so the fields are not left empty by
					// typing.
					par[7]  = Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
					// A failed cast lands in the generic catch below and is only printed, so no
					// report is produced.
					par[8]  = Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);

					if (b_tecajne.isSelected())
						par[9]  = "1";
					else
						par[9]  = "0";

					// konta
					String kontos = "";
					// Entries are joined with ", " in list order. Sk06p05_1 splits on the comma
					// and trims each part, so the space after it does no harm.
					for (int i = 0; i < klistModel.getSize(); i++) {
						if (i > 0)
							kontos = kontos + ", ";
						// Each list entry starts with the account code padded to six characters by
						// GetNazkon, so the first six characters are the code alone; an entry
						// shorter than six characters would throw here.
						kontos = kontos + klistModel.get(i).toString().substring(0,6);
					}

					// An empty list gives an empty string, so the report receives no account
					// filter.
					par[10] = kontos;

			   		// Pozovi obradu ispisa
			   		// kreiraj instancu klase
			   		Sk06p05_1 myprg = new Sk06p05_1( par );

			   		try {
						myprg.wait(100);
					} catch (Exception ep) {
			   			;
					}

			   		// javi statusnu poruku
			   		poruka.setText( Fun.Convert(" ") );

				}
				catch(BMException ep) {
     				// frame is the parent because this, inside the listener, is the listener
     				// object.
     				Fun.ErrDialog( frame, ep.getMessage() );
				}
				catch(Exception ep) {
     				ep.printStackTrace();
     			}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The form is hidden first, then the shared connection is closed. A close failure
				// is only printed and does not stop dispose.
				setVisible(false); 
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose(); 
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The help file path is helpDirectory, a slash, then w_prghelp with ".pdf", so it
				// depends on that field matching the help file's name.
				String[] ppp = {
						helpDirectory + "/" + w_prghelp + ".pdf"
				};

				try {
					Fun.run(ppp);
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});

		// Layout
		setContentPane(textControlsPane);

		// Show
		setSize(563, 300);
		Fun.center(this);
		setVisible(true);
	}

	// da li vec postoji u listi
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}


	//
	//  odredi naziv konta
	//
	public String GetNazkon(String poduzece, String konto){

		long   sifra    = 0;
		String naz1     = "";
		String res      = "";

		try {
			// Company and account are bound as numbers. The kupdob condition admits only accounts
			// of kind 'K', and only the first row found is used.
			String sql = "select konto, nazivk   " +
					"  from tkonto " +
					" where poduzece = ?" +
					"   and konto    = ?" +
					"   and kupdob   = 'K'";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Long.parseLong throws on an empty or non-numeric company or account value; the catch
			// below then leaves the result empty instead of letting the error reach the caller.
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next()) {
				sifra = Fun.myGetLong(rs,"konto");
				naz1  = Fun.myGetString(rs,"nazivk").trim();

				// The code is formatted to a fixed width of 6, for example 1200 gives "  1200" or
				// "001200" depending on RFormat, and report printing relies on slicing these first
				// six characters back out.
				res   =  RFormat.RFormat(sifra,0,6) + " - " + naz1;
			}

			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		return res;
	}
	
	
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Command-line arguments take the place of the caller's, in the same order, so at least seven
	 * must be given.
	 */
	public static void main(String[] args) {
		Sk06p05 m = new Sk06p05(args);
		m.show();
	}

}

/*
 * Builds a Swing form that collects the parameters for a debt listing and hands them to Sk06p10_1
 * when the print button is pressed. The constructor copies seven launch arguments, reads settings
 * through IniXml, opens the JDBC connection held in con, lays out the controls with XmFormLayout
 * and wires every listener. Accounts reach the list only through the + path: the number typed in
 * w_konto is resolved by GetNazkon against tkonto, and the resulting "number - name" string is
 * inserted into klistModel. On print, the first six characters of each list entry are joined into
 * one parameter. The connection is closed either on window closing or by the exit button.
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
import java.util.Calendar;
import java.util.GregorianCalendar;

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

public class Sk06p10 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help document; whelp opens helpDirectory + "/" + this value + ".pdf".
	 */
	String w_prghelp = "Sk06p10";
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

	/**
	 * Shared by GetNazkon and the close handlers. It stays null if loading the driver or
	 * connecting fails; GetNazkon then catches the resulting exception and returns "".
	 */
	Connection con;

	JFrame frame;

	/**
	 * Launch context taken from args[0] to args[6]; all seven values are forwarded unchanged as
	 * par[0] to par[6] on print.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	JComboBox sortCombo;

	JCheckBox b_nltk;

	Tkonto_ComboSk Ckonto;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_konto;

	DefaultListModel klistModel;
	JList klist;
	JScrollPane kpane;
	JButton wkplus;
	JButton wkminus;
	
	JCheckBox box_adresap;

	/**
	 * args must hold at least seven entries, and args[4] must parse as an integer year. Otherwise
	 * the constructor throws before the window is built.
	 */
	public Sk06p10 (String[] args) {
		super.setTitle("Listanje dugovanja");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed. The option reads that follow pass a default for each
		// key: "N/A" for most keys and "dd/MM/yyyy" for dateFormat.
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class lets DriverManager find it before con is opened; any
			// exception here leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window releases con; the exit button closes it as well before calling
		// dispose.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});


		// Integer-only pattern for the account field, so no decimals are shown.
		DecimalFormat konto = new DecimalFormat("#####0"); 

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_konto = new JFormattedTextField(konto);

		sortCombo = new JComboBox();
		sortCombo.addItem(Fun.Convert("[ifra"));
		sortCombo.addItem(Fun.Convert("Naziv"));

		b_nltk = new JCheckBox();

		box_adresap = new JCheckBox();

		Ckonto = new Tkonto_ComboSk(w_konto,15,p_poduzece); 

		// Default end date: today when the launch year equals the current year, otherwise the last
		// day of the launch year. The start date below is always the first day of the launch year.
		// For example, launching for a past year Y gives a range from the first to the last day of
		// Y.
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new java.util.Date());
		} else {
			// Calendar months are zero-based, so 11 means December and 31 is its last day.
			ddo.set(Calendar.DATE,31);
			ddo.set(Calendar.MONTH,11);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			java.util.Date doset= new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}

		GregorianCalendar dod = new GregorianCalendar();
		// Month 0 is January, giving the first day of the launch year.
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		java.util.Date odset= new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// The account field starts at 0; nothing is added to the list until + is used.
		w_konto.setValue(new Integer(0));

		b_nltk.setSelected(false);

		box_adresap.setSelected(true);

		wkplus = new JButton("+");
		wkminus = new JButton("-");
		klistModel = new DefaultListModel();
		klist = new JList(klistModel);
		kpane = new JScrollPane(klist);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sort = new JLabel(Fun.Convert("Sort"));
		JLabel l_konto = new JLabel(Fun.Convert("Konta"));
		JLabel l_nltk = new JLabel(Fun.Convert("Analitika"));
		
		JLabel l_box_adresap = new JLabel("S adresom");

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sort.setLabelFor(sortCombo);
		l_konto.setLabelFor(w_konto);
		l_nltk.setLabelFor(b_nltk);
		l_box_adresap.setLabelFor(box_adresap);

		w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
		sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		b_nltk.setToolTipText(Fun.Convert("Da li ispisati analitiku"));
		box_adresap.setToolTipText("S adresom"); 

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_konto.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		// Create Buttons and put them into the container

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));

		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// sad ih stavi na formu
		JPanel textControlsPane = new JPanel();

		// Each name in these constraints must match the name passed to textControlsPane.add below;
		// renaming a component means changing both places. The rows hold the dates, then sort and
		// analytics, then the account field with + and -, then the list, the address checkbox, the
		// message line, and finally the buttons centred on the exit button.
		String[] constraints = {
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_sort.top=l_datumod.bottom+12",
				"l_sort.left=l_datumod.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_datumod.left",
				"sortCombo.right=w_datumod.right",
				"l_nltk.vcenter=l_sort.vcenter",
				"l_nltk.left=l_datumdo.left",
				"b_nltk.vcenter=l_nltk.vcenter",
				"b_nltk.left=w_datumdo.left",
				"l_konto.top=l_sort.bottom+12",
				"l_konto.left=l_sort.left",
				"w_konto.vcenter=l_konto.vcenter",
				"w_konto.left=w_datumod.left",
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
				"kpane.bottom=por.top-24",

				"l_box_adresap.left=kpane.left+60",
				"l_box_adresap.bottom=por.top-4", 
				"box_adresap.bottom=l_box_adresap.bottom", 
				"box_adresap.left=l_box_adresap.right+20", 

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints); 
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("l_nltk", l_nltk);
		textControlsPane.add("b_nltk", b_nltk);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("wkplus", wkplus);
		textControlsPane.add("wkminus", wkminus);
		textControlsPane.add("kpane", kpane);
		textControlsPane.add("l_box_adresap", l_box_adresap); 
		textControlsPane.add("box_adresap", box_adresap); 
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);


		// Resolves the typed number through GetNazkon. An empty result (unknown account,
		// non-numeric text or a failed query) or an entry already in the list triggers a beep and
		// refocuses the combo. Otherwise the entry is inserted after the current selection, or at
		// the top when nothing is selected, and then selected. For example, with [A, B] and B
		// selected at index 1, the new entry goes to index 2.
		wkplus.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String konto;

				konto = w_konto.getText();
				konto = GetNazkon(p_poduzece,konto);

				if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
					//Try to select the name again.
					Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow();
				} else {
					int index;
					index = klist.getSelectedIndex();//get selected index
					if (index == -1) { //no selection, so insert at beginning
						index = 0;
					} else {           //add after the selected item
						index++;
					}
					klistModel.insertElementAt(konto, index);

					wkminus.setEnabled(true);
					Ckonto.requestFocusInWindow();
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);

				}


			}
		});

		// Removes the selected entry. The selection stays at the same index, or moves back one
		// when the last entry was removed; the button is disabled once the list is empty. For
		// example, removing index 2 from three entries leaves size 2, so the selection moves to
		// index 1.
		wkminus.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = klist.getSelectedIndex();
				if (index == -1 ) {
					return;
				}

				klistModel.remove(index);
				int size = klistModel.getSize();
				if (size == 0) {
					wkminus.setEnabled(false);
				} else {
					if (index == klistModel.getSize()) {
						index--;
					}
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});


		// In keyTyped events the key code is VK_UNDEFINED and only the character is set. Typing +
		// or - therefore clicks the matching button, and consuming the event keeps the sign out of
		// the field.
		w_konto.addKeyListener(new KeyListener() {   

			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
					wkminus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				} else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
					wkplus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				}
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Parameter layout: 0 to 6 hold the launch context; 7 and 8 hold the dates
				// formatted with dateFormat; 9 holds sort column names; 10 holds the
				// comma-separated accounts; 11 and 12 hold the analytics and address flags as "0"
				// or "1".
				String par[] = { "0","0","0","0","0","0","0","","","","","0","0"}; 
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {

					par[6] = p_operater;

					par[7] = Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
					par[8] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);

					par[9] = "sifpart";
					String ssort = "";
					try {
						// Any failure while reading the selection leaves ssort empty, which keeps
						// the default "sifpart" ordering.
						ssort = (String) sortCombo.getModel().getSelectedItem().toString();
					} catch (Exception e1) {

					}
					if (ssort.compareTo(Fun.Convert("Naziv")) == 0) {
						par[9] = "nazpart1, nazpart2";
					}

					String kontos = "";
					for (int i = 0; i< klistModel.getSize(); i++) {
						if (i> 0) {
							kontos = kontos + ", ";
						}
						// Takes the first six characters of each entry, the part GetNazkon
						// produced with RFormat(sifra,0,6). Entries are joined with ", ", so two
						// entries give "first, second", and an empty list gives "".
						kontos = kontos + klistModel.get(i).toString().substring(0,6);
					}

					par[10] = kontos;

					par[11] = "0";
					if (b_nltk.isSelected()) {
						par[11] = "1";
					}

					par[12] = "0";
					if (box_adresap.isSelected()) {
						par[12] = "1";
					}

					Sk06p10_1 myprg = new Sk06p10_1(par);

					try {
						myprg.wait(1L);
					} catch (Exception e1) {

					}
					poruka.setText(Fun.Convert(" "));
				} catch(BMException ep){
					Fun.ErrDialog(frame, ep.getMessage());  
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getMessage());  
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window, closes con, then disposes the frame.
				setVisible(false); //you can't see me!
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = new String[1];

				// Help file path built from the configured directory; Fun.run receives it as its
				// only argument.
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

				try {
					Fun.run(ppp);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(563, 350);
		Fun.center(this);
		setVisible(true);

	}

	/**
	 * contains compares with equals, so the whole "number - name" string must match for an entry
	 * to count as a duplicate.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Looks up one account of the given company whose kupdob is 'K'. It returns RFormat(sifra,0,6)
	 * + " - " + the trimmed nazivk. It returns "" when no row matches or when anything throws,
	 * including Long.parseLong on blank or non-numeric input.
	 */
	public String GetNazkon(String poduzece, String konto) {
		String res = "";

		try {
			String sql = "";
			ResultSet rs;
			sql = "select konto, nazivk ";
			sql = sql + "  from tkonto ";
			sql = sql + " where poduzece = ?";
			sql = sql + "   and konto    = ?";
			sql = sql + "   and kupdob   = 'K'";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));

			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Only the first row is used.
				long sifra = Fun.myGetLong(rs,"konto");
				String naz1  = Fun.myGetString(rs,"nazivk").trim();
				res = RFormat.RFormat(sifra,0,6) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return res;
	}

	/**
	 * Required by the ActionListener the frame implements; every button has its own listener, so
	 * this method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Command-line arguments go straight to the constructor, which already makes the window
	 * visible before show is called.
	 */
	public static void main(String[] args) {
		Sk06p10 m = new Sk06p10(args);
		m.show();
	}
}

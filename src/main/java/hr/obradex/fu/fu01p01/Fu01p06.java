/*
 * Builds a Swing form that collects a date range, a processing range and a list of account codes,
 * then passes them with the session parameters to Fu01p06_2 for printing. The constructor reads
 * settings through IniXml, opens one JDBC connection kept in con, lays out the controls with
 * XmFormLayout and wires every listener. A code typed into w_konto is checked against the database
 * by GetNazkon before the + button adds it to klistModel. The wstampa button packs the fields and
 * the list into a twelve-element array. The connection is closed either by the window close event
 * or by the wizlaz button.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Each button uses its own anonymous listener, so the class-level actionPerformed below does
 * nothing.
 */
public class Fu01p06 extends MyJFrame implements ActionListener {

	String w_prghelp = "Fu01p06"; // naziv programa, koristi se 
	// kod prikaza pomoci
	String helpDirectory = "";
	/**
	 * Filled in the constructor from IniXml.opcije; a missing key becomes "N/A", except
	 * dateFormat, which falls back to dd/MM/yyyy.
	 */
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
	JFrame frame;

	/**
	 * Overwritten from args[0] to args[6] in the constructor, and all seven are forwarded
	 * unchanged to Fu01p06_2.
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
	Tkonto_ComboSk Ckonto;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_konto;
	JFormattedTextField w_odobr;
	JFormattedTextField w_doobr;
	/**
	 * Holds the accepted entries, each one the string returned by GetNazkon; wstampa reads them
	 * back in list order.
	 */
	DefaultListModel klistModel;
	JList klist;
	JScrollPane kpane;
	JButton wkplus, wkminus;

	public Fu01p06(String[] args) {

		super.setTitle(Fun.Convert("Pregled uplata po op}inama za stanovni{tvo i obrtnike"));
		frame = this;
		// Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
		// before the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failure here is only printed, and construction continues.
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Connect to database
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed and con stays null.
			// Later database calls then fail inside their own try blocks, so GetNazkon returns an
			// empty string and every + press beeps.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The Izlaz button disposes the frame without this event, so it closes the
					// connection itself.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		DecimalFormat konto = new DecimalFormat("#####0");
		DecimalFormat obrada = new DecimalFormat("###");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_konto = new JFormattedTextField(konto);
		w_odobr = new JFormattedTextField(obrada);
		w_doobr = new JFormattedTextField(obrada);

		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);

		// Defaults the range to the current year so far. The end is now, and the start copies it
		// with the day set to 1 and the month to January. Any day of a year therefore gives 1
		// January of that year, with the current time of day kept.
		w_datumdo.setValue(new Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Starts the code field at 0, which GetNazkon looks up like any other number.
		w_konto.setValue(new Integer(0));

		wkplus = new JButton("+");
		wkminus = new JButton("-");

		klistModel = new DefaultListModel();
		klist = new JList(klistModel);
		kpane = new JScrollPane(klist);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_konto = new JLabel(Fun.Convert("Konta"));
		JLabel l_odobr = new JLabel(Fun.Convert("Od obrade"));
		JLabel l_doobr = new JLabel(Fun.Convert("Do obrade"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_konto.setLabelFor(w_konto);
		l_odobr.setLabelFor(w_odobr);
		l_doobr.setLabelFor(w_doobr);

		w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		w_odobr.setToolTipText(Fun.Convert("Od obrade"));
		w_doobr.setToolTipText(Fun.Convert("Do obrade"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_konto.setColumns(6);
		w_odobr.setColumns(3);
		w_doobr.setColumns(3);

		// The spaces give the message label a width before any text is set; wstampa later resets
		// it to a single space.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360,20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		
		// Each rule ties an edge or centre of a named component to another component or to form,
		// with an optional pixel offset. The names must match the keys passed to
		// textControlsPane.add below.
		String constraints[] = {
			"l_datumod.top=form.top+20",
			"l_datumod.left=form.left+20",
			"w_datumod.vcenter=l_datumod.vcenter",
			"w_datumod.left=l_datumod.right+8",
			"l_datumdo.vcenter=l_datumod.vcenter",
			"l_datumdo.left=form.hcenter+20",
			"w_datumdo.vcenter=l_datumdo.vcenter",
			"w_datumdo.left=l_datumdo.right+8",

			"l_odobr.top=l_datumod.bottom+12",
			"l_odobr.left=form.left+20",
			"w_odobr.vcenter=l_odobr.vcenter",
			"w_odobr.left=l_datumod.right+8",
			"l_doobr.vcenter=l_odobr.vcenter",
			"l_doobr.left=form.hcenter+20",
			"w_doobr.vcenter=l_doobr.vcenter",
			"w_doobr.left=l_datumdo.right+8",

			"l_konto.top=l_odobr.bottom+12",
			"l_konto.left=l_odobr.left",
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
			"kpane.bottom=por.top-12",
			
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
		
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("l_doobr", l_doobr);
		textControlsPane.add("w_doobr", w_doobr);
		
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("wkplus", wkplus);
		textControlsPane.add("wkminus", wkminus);
		textControlsPane.add("kpane", kpane);

		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wkplus.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				String konto = w_konto.getText();
				// Replaces the typed code with the formatted "code - name" line. It gets an empty
				// string when the text is not a number or no tkonto row matches, so only codes
				// found in the database reach the list.
				konto = GetNazkon(p_poduzece, konto);
				// Rejects not-found and duplicate codes with a beep and sends focus back to the
				// combo.
				if (konto.equals("")||
						konto.equals("0") ||
						alreadyInList(klistModel, konto)) {
					Toolkit.getDefaultToolkit().beep();
						Ckonto.requestFocusInWindow();
				} else {
					// Inserts just below the selection, or at the top when nothing is selected.
					// With item 2 selected, the new code goes to index 3 and becomes the
					// selection, so repeated adds keep their typing order.
					int index = klist.getSelectedIndex();
					if (index == -1) {
						index = 0;
					} else {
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

		wkminus.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Removes only the selected entry; with no selection the press does nothing.
				int index = klist.getSelectedIndex();
				if (index == -1) {
					return;
				}
				klistModel.remove(index);
				int size = klistModel.getSize();
				if (size == 0) { // Nobody's left, disable firing.
					wkminus.setEnabled(false);
				} else { // Select an index.
					// Keeps a selection so that repeated presses go on removing. With three items
					// and index 2 removed, the size becomes 2, which equals the index, so the
					// selection moves to 1.
					if (index == klistModel.getSize()) {
						// removed item in last position
						index--;
					}
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		w_konto.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e)	{ 
				// '-'
				if (e.getKeyCode() == 0 && e.getKeyChar() == 45) {
					wkminus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				// '+'
				} else if (e.getKeyCode() == 0 && e.getKeyChar() == 43) {
					wkplus.doClick();
					w_konto.requestFocus();
					w_konto.setCaretPosition(w_konto.getText().length());
					e.consume();
				}
			}
			
			public void keyPressed(KeyEvent e) { }
			public void keyReleased(KeyEvent e) { }
		});

		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Twelve positions: 0 to 6 hold the session values, 7 and 8 the formatted dates, 9
				// the joined codes, and 10 and 11 the raw texts of the processing range fields.
				String [] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
					// Keeps the first six characters of each entry, where GetNazkon puts
					// RFormat(sifra, 0, 6). The codes are joined with "', '", so entries A and B
					// give A', 'B. An empty list leaves par[9] empty.
					String kontos = "";
					for (int i = 0; i < klistModel.getSize(); i++) {
						if (i > 0) {
							kontos+="', '";}
						kontos += klistModel.get(i).toString().substring(0, 6);
					}
					par[9] = kontos;
					par[10] = w_odobr.getText();
					par[11] = w_doobr.getText();
				
					Fu01p06_2 myprg = new Fu01p06_2(par);
					try {
						myprg.wait();
					} catch (Exception e2) {
					}
                    poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
				// Errors from close, including con being null after a failed connect, are printed,
				// and the window is still hidden and disposed.
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent evt) {
				String[] ppp = new String[1];
				// Opens helpDirectory/Fu01p06.pdf through Fun.run; with no helpDirectory setting
				// the path starts with N/A.
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		setContentPane(textControlsPane);
		setSize(563, 350);
		Fun.center(this);
		setVisible(true);
	}

    /**
     * Compares with equals against each element, so the whole formatted entry, name included, must
     * match.
     */
    protected boolean alreadyInList(DefaultListModel listModel, String name) {
        return listModel.contains(name);
       }
    /**
     * Looks up one account of the given company in tkonto with kupdob 'K'. Both arguments are
     * trimmed and parsed as long, so an empty or non-numeric code throws, is caught, and gives an
     * empty result. A match yields RFormat(konto, 0, 6), then " - " and the trimmed nazivk; no
     * match also gives an empty string.
     */
    public String GetNazkon(String poduzece, String konto) {
    	String res = "";
		try {
			String sql = "select konto, nazivk " + "  from tkonto " + " where poduzece = ?" +
					"   and konto    = ?" +
					"   and kupdob   = 'K'";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "konto");
				String naz1 = Fun.myGetString(rs, "nazivk").trim();
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
    }

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs standalone with the same seven positional arguments the constructor reads.
	 */
	public static void main(String[] args) {	

		Fu01p06 m = new Fu01p06(args);
		m.setVisible(true);
	}

}

/*
 * Collects the selection parameters for a worker-card printout and passes them to Od12p17_1. The
 * constructor first reads seven login values from args and loads settings through IniXml. It then
 * opens one JDBC connection, held in con, which GetNaznak and the close handlers use. After that
 * it builds the form with XmFormLayout and wires the buttons. The "+" button looks up the entered
 * compensation code in tnaknad and inserts a "code - name" entry into klist. The print button
 * builds a 14-element array through GetParams, which rejects missing values, and passes it to
 * Od12p17_1.
 */
package hr.obradex.od.od12p17;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tnaknada_ComboOd;
import hr.obradex.util.Tparmobr_Combo;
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
 *<pre>
 * Ispis kartica za radnika
 *</pre>
 */
public class Od12p17 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp = "Od12p17";

	/**
	*<pre>
	* Parametri iz ini fajla
	*</pre>
	*/
	String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	/**
	 * Filled in the constructor from IniXml.opcije, each defaulting to "N/A" except dateFormat,
	 * which defaults to "dd/MM/yyyy"; the four db values are used only to open con.
	 */
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "";

	/**
	*<pre>
	* Frame
	*</pre>
	*/
	JFrame frame;

	/**
	*<pre>
	* Login parametri
	*</pre>
	*/
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";

	/**
	*<pre>
	* List naknada
	*</pre>
	*/
	JList klist;
	/**
	 * Holds strings built by GetNaznak, so GetParams can rely on the first six characters of each
	 * entry being the formatted code.
	 */
	DefaultListModel klistModel;
	JScrollPane kpane;
	/**
	 * wkplus inserts into klist and wkminus removes the selected entry.
	 */
	JButton wkplus, wkminus, wpplus, wpminus;

	/**
	*<pre>
	* jdbc
	*</pre>
	*/
	Connection con;

	/**
	*<pre>
	* Poruka
	*</pre>
	*/
	JLabel poruka;

	/**
	 *<pre>
	 * Polja za unos
	 *</pre>
	 */
	JFormattedTextField w_godina;
	JFormattedTextField w_odbrobrad, w_dobrobrad;
	JFormattedTextField w_odsifrad, w_dosifrad;
	JFormattedTextField w_satnica;
	JFormattedTextField w_naknada;
	Tnaknada_ComboOd Cnaknada;

	Tparmobr_Combo odCparmobr, doCparmobr;
	Tradniko_Combo Codsifrad, Cdosifrad;

	/**
	 * <pre>
	 * CONSTRUCTOR
	 * </pre>
	 * 
	 * @param args
	 */
	public Od12p17(String[] args) {
		super.setTitle("Listanje kartice za radnika");
		frame = this;

		/**
		 * <pre>
		 * Login parametri
		 * </pre>
		 */
		p_poduzece = args[0];
		// Together with args[0] above, args must hold at least seven entries, or the constructor
		// fails with ArrayIndexOutOfBoundsException before any window exists.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/**
		 * <pre>
		 * Paramteri is ini fajla
		 * </pre>
		 */
		try {
			// A failed load is only printed, and the lookups below still run, so each setting then
			// falls back to its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		/**
		 * <pre>
		 * Parametri iz ini fajla
		 * </pre>
		 */
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/**
		 * <pre>
		 * Otvori bazu podataka
		 * </pre>
		 */
		try {
			String databaseDriverName = dbDriver;
			// Any failure here is only printed and leaves con null; GetNaznak catches the
			// resulting exception and returns "", so every "+" press then beeps, and both close
			// paths catch the failure of con.close().
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/**
		 * <pre>
		 * Window adapter
		 * </pre>
		 */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The connection is closed here when the window is closed with the window
					// control; the exit button below closes it itself before disposing the frame.
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		/**
		 * <pre>
		 * Formatirana polja za unos
		 * </pre>
		 */
		DecimalFormat f_godina = new DecimalFormat("###0");
		// None of these patterns groups digits, so a value such as 1234 is shown as 1234 rather
		// than 1,234.
		DecimalFormat f_brobrad = new DecimalFormat("###0");
		DecimalFormat f_satnica = new DecimalFormat("0");
		DecimalFormat f_sifrad = new DecimalFormat("###0");
		DecimalFormat f_naknada = new DecimalFormat("#####0");
		w_godina = new JFormattedTextField(f_godina);
		w_odbrobrad = new JFormattedTextField(f_brobrad);
		w_dobrobrad = new JFormattedTextField(f_brobrad);
		w_odsifrad = new JFormattedTextField(f_sifrad);
		w_dosifrad = new JFormattedTextField(f_sifrad);
		w_satnica = new JFormattedTextField(f_satnica);
		w_naknada = new JFormattedTextField(f_naknada);

		// Each combo gets the text field it sits beside, plus the company (and, for processing,
		// the login year).
		odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
		Codsifrad = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
		Cdosifrad = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);
		Cnaknada = new Tnaknada_ComboOd(w_naknada, 15, p_poduzece);

		/**
		 * <pre>
		 * Init za godina, ... 
		 * </pre>
		 */
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		// Processing numbers start at 0, which GetParams rejects, so the user must pick both ends;
		// the worker range 1 to 9999 passes validation as it stands, and satnica 0 is the value
		// its tooltip marks as "all".
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_odsifrad.setValue(new Integer(1));
		w_dosifrad.setValue(new Integer(9999));
		w_satnica.setValue(new Integer(0));
		w_naknada.setValue(new Integer(0));

		/**
		 * <pre>
		 * Buttoni
		 * </pre>
		 */
		wkplus = new JButton("+");
		wkminus = new JButton("-");
		wpplus = new JButton("+");
		wpminus = new JButton("-");

		/**
		 * <pre>
		 * Liste
		 * </pre>
		 */
		klistModel = new DefaultListModel<String>();
		// The list view displays klistModel directly, so inserts and removals on the model show
		// immediately.
		klist = new JList<String>(klistModel);
		kpane = new JScrollPane(klist);

		/**
		 * <pre>
		 * Labele
		 * </pre>
		 */
		JLabel l_godina = new JLabel("Za godinu");
		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
		JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
		JLabel l_satnica = new JLabel("Samo sati po satnici");
		JLabel l_naknada = new JLabel(Fun.Convert("+ Naknade"));
		l_naknada.setLabelFor(w_naknada);
		l_godina.setLabelFor(w_godina);
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_odsifrad.setLabelFor(w_odsifrad);
		l_dosifrad.setLabelFor(w_dosifrad);
		l_satnica.setLabelFor(w_satnica);

		/**
		 * <pre>
		 * Tooltips
		 * </pre>
		 */
		w_godina.setToolTipText("Podaci za godinu ...");
		w_odbrobrad.setToolTipText("Od broja obrade");
		w_dobrobrad.setToolTipText("Do broja obrade");
		w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
		w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
		w_satnica.setToolTipText("Satnica - 0 za sve");
		w_naknada.setToolTipText(Fun.Convert("Prikaži još i naknade na listi"));

		/**
		 * <pre>
		 * Columns
		 * </pre>
		 */
		w_godina.setColumns(4);
		w_odbrobrad.setColumns(4);
		w_dobrobrad.setColumns(4);
		w_odsifrad.setColumns(4);
		w_dosifrad.setColumns(4);
		w_satnica.setColumns(4);
		w_naknada.setColumns(6);

		/**
		 * <pre>
		 * Poruka
		 * </pre>
		 */
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		/**
		 * <pre>
		 * Buttons
		 * </pre>
		 */
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		/**
		 * <pre>
		 * Creating the LayoutManager
		 * </pre>
		 */
		JPanel textControlsPane = new JPanel();
		// Each string ties one edge or centre of a named component to another component or to the
		// form, with a pixel offset. The names must match the keys passed to add below. Rows chain
		// downward from l_godina, and the bottom rows chain upward from wizlaz. kpane is pinned
		// between l_naknada and l_satnica, so it takes whatever height is left.
		String[] constraints = { "l_godina.top=form.top+20", "l_godina.left=form.left+20",
				"w_godina.vcenter=l_godina.vcenter", "w_godina.left=l_godina.right+12",

				"l_odbrobrad.top=l_godina.bottom+14", "l_odbrobrad.left=l_godina.left",
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter", "w_odbrobrad.left=w_godina.left",
				"odCparmobr.vcenter=l_odbrobrad.vcenter", "odCparmobr.left=w_odbrobrad.right+8",
				"odCparmobr.right=form.right-20",

				"l_dobrobrad.top=l_odbrobrad.bottom+14", "l_dobrobrad.left=l_odbrobrad.left",
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter", "w_dobrobrad.left=w_odbrobrad.left",
				"doCparmobr.vcenter=l_dobrobrad.vcenter", "doCparmobr.left=odCparmobr.left",
				"doCparmobr.right=odCparmobr.right",

				"l_odsifrad.top=l_dobrobrad.bottom+14", "l_odsifrad.left=l_odbrobrad.left",
				"w_odsifrad.vcenter=l_odsifrad.vcenter", "w_odsifrad.left=w_godina.left",
				"Codsifrad.vcenter=l_odsifrad.vcenter", "Codsifrad.left=odCparmobr.left",
				"Codsifrad.right=odCparmobr.right",

				"l_dosifrad.top=l_odsifrad.bottom+14", "l_dosifrad.left=l_odsifrad.left",
				"w_dosifrad.vcenter=l_dosifrad.vcenter", "w_dosifrad.left=w_godina.left",
				"Cdosifrad.vcenter=l_dosifrad.vcenter", "Cdosifrad.left=Codsifrad.left",
				"Cdosifrad.right=Codsifrad.right",

				"l_naknada.top=l_dosifrad.bottom+12", "l_naknada.left=l_dosifrad.left",
				"w_naknada.vcenter=l_naknada.vcenter", "w_naknada.left=w_dosifrad.left",
				"Cnaknada.vcenter=l_naknada.vcenter", "Cnaknada.left=w_naknada.right+8",
				"Cnaknada.right=wkplus.left-16",

				"wkminus.right=form.right-20", "wkminus.vcenter=Cnaknada.vcenter", "wkplus.right=wkminus.left-4",
				"wkplus.vcenter=Cnaknada.vcenter",

				"kpane.top=l_naknada.bottom+12", "kpane.left=w_naknada.left", "kpane.right=wkminus.right",
				"kpane.bottom=l_satnica.top-12",

				"l_satnica.bottom=por.top-14", "l_satnica.left=l_dobrobrad.left",
				"w_satnica.bottom=por.top-14", "w_satnica.vcenter=l_satnica.vcenter",
				"w_satnica.left=l_satnica.right+8",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		/**
		 * <pre>
		 * Adding the components to the container
		 * </pre>
		 */
		textControlsPane.add("l_godina", l_godina);
		// The first argument is the layout key that the constraint strings refer to; a mismatch
		// leaves that component unconstrained.
		textControlsPane.add("w_godina", w_godina);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("odCparmobr", odCparmobr);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("doCparmobr", doCparmobr);
		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odsifrad", w_odsifrad);
		textControlsPane.add("Codsifrad", Codsifrad);
		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_dosifrad", w_dosifrad);
		textControlsPane.add("Cdosifrad", Cdosifrad);
		textControlsPane.add("l_naknada", l_naknada);
		textControlsPane.add("w_naknada", w_naknada);
		textControlsPane.add("Cnaknada", Cnaknada);
		textControlsPane.add("wkplus", wkplus);
		textControlsPane.add("wkminus", wkminus);
		textControlsPane.add("kpane", kpane);
		textControlsPane.add("l_satnica", l_satnica);
		textControlsPane.add("w_satnica", w_satnica);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		/**
		 * <pre>
		 * Button Add in the naknada list
		 * </pre>
		 */
		wkplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The typed code is replaced by the lookup result, which is "" when the code is
				// not found, is not numeric, or the query fails. Such a result, "0", or a string
				// already in the list is refused with a beep.
				String naknada = w_naknada.getText();
				naknada = GetNaznak(p_poduzece, naknada);
				if (naknada.equals("") || naknada.equals("0") || alreadyInList(klistModel, naknada)) {
					Toolkit.getDefaultToolkit().beep();
					Cnaknada.requestFocusInWindow();
					return;
				}
				// The new entry goes right after the selection; for example, with index 2 selected
				// it is inserted at 3, and with nothing selected it goes to the top.
				int index = klist.getSelectedIndex();
				if (index == -1) { // no selection, so insert at beginning
					index = 0;
				} else { // add after the selected item
					index++;
				}
				klistModel.insertElementAt(naknada, index);
				// Re-enabled here because wkminus disables itself when the list becomes empty.
				wkminus.setEnabled(true);

				Cnaknada.requestFocusInWindow();

				//Select the new item and make it visible.
				klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);
			}

		});

		/**
		 * <pre>
		 * Button Minus in the naknada list 
		 * </pre>
		 */
		wkminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After removal the same index is selected again, so the next entry moves into
				// view. If the last entry was removed, the selection steps back one; for example,
				// with size 3 and index 2 removed, index 1 is selected.
				int index = klist.getSelectedIndex();
				if (index == -1)
					return; // nothing was selected
				klistModel.remove(index);
				int size = klistModel.getSize();
				if (size == 0) { // nobody's left, disable firing.
					wkminus.setEnabled(false);
				} else { // Select an index.
					if (index == klistModel.getSize()) { //removed item in last position
						index--;
					}
					klist.setSelectedIndex(index);
					klist.ensureIndexIsVisible(index);
				}
			}
		});

		/**
		 * <pre>
		 * Button Print
		 * </pre>
		 */
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// GetParams throws BMException on the first missing value; the message is
					// shown in a dialog and Od12p17_1 is not created.
					Od12p17_1 myprg = new Od12p17_1(GetParams());

					try {
						myprg.wait(1);
					} catch (Exception ie) {
					}
					;

					// Runs only after Od12p17_1 was constructed without an exception.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		/**
		 * <pre>
		 * Button Exit
		 * </pre>
		 */
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The connection is closed before dispose; dispose fires windowClosed, not
				// windowClosing, so the listener above does not close it a second time.
				setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
				dispose();
			}
		});

		/**
		 * <pre>
		 * Button Help 
		 * </pre>
		 */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding the help PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/**
		 * <pre>
		 * Set this panel as our content pane
		 * </pre>
		 */
		setContentPane(textControlsPane);

		/**
		 * <pre>
		 * Display the window
		 * </pre>
		 */
		setSize(520, 400);
		Fun.center(this);
		// The window is sized and centred before it is shown, so it first appears in its final
		// position.
		setVisible(true);
	}

	/**
	 * <pre>
	 * Search for existing naknada in the list
	 * </pre>
	 * 
	 * @param listModel
	 * @param name
	 * @return true or false
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		// DefaultListModel.contains compares with equals, so a duplicate means the whole "code -
		// name" string matches, not just the code.
		return listModel.contains(name);
	}

	/**
	 * <pre>
	 * Naziv naknade
	 * </pre>
	 * 
	 * @param poduzece
	 * @param naknada
	 * @return sifra i naziv naknade, ili prazan string ako nije nadjena
	 */
	private String GetNaznak(String poduzece, String naknada) {
		// Starts as "" and stays so when no row matches or any exception occurs, such as a
		// non-numeric code from Long.parseLong or a null con.
		String res = "";
		try {
			String sql = "select sifnak, naznak   from tnaknad  where poduzece = ?"
					+ "   and sifnak    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both keys are bound as numbers, so surrounding spaces in the inputs are trimmed
			// before parsing.
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(naknada.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra;
				String naz1;
				sifra = Fun.myGetLong(rs, "sifnak");
				naz1 = Fun.myGetString(rs, "naznak").trim();
				// The code is passed to RFormat with 0 and 6; GetParams later cuts each list entry
				// to its first six characters, so that prefix must carry the code.
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	/**
	 * @return parametri za ispis
	 * @throws Exception
	 */
	public String[] GetParams() throws Exception {
		// Slots 0 to 6 hold the login values, 7 the year, 8 and 9 the processing range, 10 and 11
		// the worker range, 12 the satnica filter and 13 the comma-separated compensation codes.
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		String godina = w_godina.getText().trim();
		int igod = Fun.Str2Int(godina);
		par[7] = godina;
		// Checks run top to bottom and the first zero throws, so the message always names the
		// earliest missing field and the partly filled array is discarded.
		if (igod == 0)
			throw new BMException("Unesi godinu!");
		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[8] = odbrobrad;
		if (lbro == 0)
			throw new BMException("Unesi početni broj obrade!");
		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9] = dobrobrad;
		if (lbro == 0)
			throw new BMException("Unesi završni broj obrade!");
		String odsifrad = w_odsifrad.getText().trim();
		long lrad = Fun.Str2Long(odsifrad);
		par[10] = odsifrad;
		if (lrad == 0)
			throw new BMException("Unesi početnu šifru radnika!");
		String dosifrad = w_dosifrad.getText().trim();
		lrad = Fun.Str2Long(dosifrad);
		par[11] = dosifrad;
		if (lrad == 0)
			throw new BMException("Unesi završnu šifru radnika!");
		String satnica = w_satnica.getText().trim();
		int isat = Fun.Str2Int(satnica);
		// Stored from the parsed int rather than the raw text; unlike the fields above, zero is
		// accepted here.
		par[12] = "" + isat;
		// Sifre odabranih naknada (prvih 6 znakova stavke), odvojene zarezom
		String pars = "";
		for (int i = 0; i < klistModel.getSize(); i++) {
            // Every entry must be at least six characters long, or substring throws. For example,
            // two entries whose first six characters are A and B give "A, B", and an empty list
            // gives "".
            if (i > 0) pars += ", ";
		    pars += klistModel.get(i).toString().substring(0, 6);
		}
		par[13] = pars;
		// Vrati parametre
		return par;
	}

	/**
	 * <pre>
	 * MAIN
	 * </pre>
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// The arguments go unchanged to the constructor, which reads the first seven into
		// p_poduzece through p_operater.
		Od12p17 m = new Od12p17(args);
		m.setVisible(true);
	}
}

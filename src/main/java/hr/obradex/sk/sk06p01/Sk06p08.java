/*
 * Shows a Swing form that collects a date range, a partner code range and a hand-built list of
 * partners, then passes them as a string array to Sk06p08_1 for printing. The constructor reads
 * settings through IniXml, opens one JDBC connection held in con, builds and lays out the
 * components, and wires their listeners. When + is pressed, GetNazpart uses that shared connection
 * to turn the typed partner code into a list entry. GetParams reads the fields and the list only
 * when the print button is pressed. The connection is closed either by the window-closing event or
 * by the exit button.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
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

public class Sk06p08 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Sk06p08.pdf.
	 */
	String w_prghelp     = "Sk06p08";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf    = "";
	String acrobatpath   = "";
	String pdfDirectory  = "";
	String dbDriver      = "";
	String dbUrl         = "";
	String dbUser        = "";
	String dbPassword    = "";
	String dateFormat    = "";
	/**
	 * Single connection shared by GetNazpart and both close paths; it stays null if the connect
	 * step in the constructor fails.
	 */
	Connection con;
	JFrame frame;

	/**
	 * These context values keep "0" or "" only until the constructor overwrites them from args,
	 * and GetParams copies them unchanged into slots 0 to 6.
	 */
	String   p_poduzece   = "0";
	String   p_nivo       = "0";
	String   p_skladiste  = "0";
	String   p_trgovina   = "0";
	String   p_godina     = "0";
	String   p_status     = "0";
	String   p_operater   = "";
	
	JLabel   poruka;
	Tpartner_Combo   Cpartner;
	Tpartner_Combo   Cpartnerdo;
	
	JFormattedTextField   w_datumod;
	JFormattedTextField   w_datumdo;
	JFormattedTextField   w_partner;
	JFormattedTextField   w_partnerdo;

	/**
	 * Entries are the strings built by GetNazpart, so GetParams can take each partner's code back
	 * from the start of the entry.
	 */
	DefaultListModel   plistModel;
	JList              plist;
	JScrollPane        ppane;
	JButton            wpplus, wpminus;

	/**
	 * args must hold at least seven elements in the fixed order below, and args[4] (the year) must
	 * parse as an int, because the default date logic calls Integer.parseInt on it.
	 */
	public Sk06p08(String[] args) {
		super.setTitle(Fun.Convert("Broj dana ka{njenja"));

		frame = this;
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

		//===========================================================
		//  Citaj parametre iz INI file-a
		//===========================================================
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup passes a second argument that is used when the key is missing, so unset
		// paths and credentials come through as "N/A" and the date pattern falls back to
		// dd/MM/yyyy.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//===========================================================
		//  Poveži se na bazu
		//===========================================================
		try { 
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded by name before DriverManager is
			// asked for a connection; any failure is only printed, so the form still opens without
			// a database.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl,dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//===========================================================
		//  Ugasi prozor i baza (prekini konekciju)
		//===========================================================
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}); 

		//===========================================================
		//   Definiciaj sve komponente unutar screen-a
		//===========================================================
		DecimalFormat    partner = new DecimalFormat("#####0");
		w_datumod        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_partner        = new JFormattedTextField(partner);
		w_partnerdo      = new JFormattedTextField(partner);
		Cpartner         = new Tpartner_Combo(w_partner,15, p_poduzece);
		Cpartnerdo       = new Tpartner_Combo(w_partnerdo,15, p_poduzece);
		
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo   = new GregorianCalendar();
		// Picks the default end date: today when the selected year is the current one, otherwise
		// the last day of that year, for example 31/12/Y for year Y. Only the day, month and year
		// are set, so the time of day is carried over from the moment the calendar was created.
		if(danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new java.util.Date());
		} else {
			ddo.set(Calendar.DATE,   31);
			ddo.set(Calendar.MONTH,  11);
			ddo.set(Calendar.YEAR,   Integer.parseInt(p_godina));
			Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset); 
		}

		// The start date always defaults to the first day of the selected year (month 0 is January
		// in Calendar).
		GregorianCalendar dod   = new GregorianCalendar();
		dod.set(Calendar.DATE,   01);
		dod.set(Calendar.MONTH,  00);
		dod.set(Calendar.YEAR,   Integer.parseInt(p_godina));
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		// A partner value of 0 means "no limit"; GetParams leaves slots 9 and 10 empty when it
		// sees 0 or an empty field.
		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));

		wpplus           = new JButton("+");
		wpminus          = new JButton("-");
		plistModel       = new DefaultListModel();
		plist            = new JList(plistModel);
		ppane            = new JScrollPane( plist );

		JLabel l_datumod        = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo        = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_partner        = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo      = new JLabel(Fun.Convert("Do Partnera"));
        
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);

		w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);

		poruka =  new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel  por  = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));



		JButton wstampa   = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
		JButton whelp     = new JButton(Fun.Convert("Pomoć"));
		//===========================================================
		//   Na koji način će mene dugme aktivirati
		//===========================================================
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel   textControlsPane = new JPanel();
		// The names on the left of each rule must match the names passed to textControlsPane.add
		// below; the form is anchored by form edges, and the list pane stretches down to the
		// message panel above the button row.
		String[] constraints = {
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",               
				"w_datumod.left=w_partner.left",               

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=Cpartner.left",           
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",


				"l_partner.top=l_datumod.bottom+12",
				"l_partner.left=l_datumod.left",
				"w_partner.vcenter=l_partner.vcenter",               
				"w_partner.left=l_partner.right+8", 
				"Cpartner.vcenter=l_partner.vcenter",
				"Cpartner.left=w_partner.right+8",           
				"Cpartner.right=wpplus.left-16", 
				
				"l_partnerdo.top=l_partner.bottom+12",
				"l_partnerdo.left=l_partner.left",
				"w_partnerdo.vcenter=l_partnerdo.vcenter",               
				"w_partnerdo.left=w_partner.left", 
				"Cpartnerdo.vcenter=l_partnerdo.vcenter",
				"Cpartnerdo.left=w_partnerdo.right+8",           
				"Cpartnerdo.right=Cpartner.right", 

				"wpminus.right=form.right-20",  
				"wpminus.vcenter=Cpartner.vcenter",
				"wpplus.right=wpminus.left-4",  
				"wpplus.vcenter=Cpartner.vcenter",           


				"ppane.top=l_partnerdo.bottom+12",
				"ppane.left=l_partner.left",
				"ppane.right=Cpartner.right",            
				"ppane.bottom=por.top-8",            

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter", 

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", 

				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", 

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4", 
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		//===========================================================
		//  Dodaj u pane sve gore dole navedene komponente
		//===========================================================
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		
		textControlsPane.add("l_partner", l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("l_partnerdo", l_partnerdo);
		textControlsPane.add("w_partnerdo", w_partnerdo);
		textControlsPane.add("Cpartnerdo", Cpartnerdo);
		textControlsPane.add("ppane", ppane);

		textControlsPane.add("por", por);		
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		//===========================================================
		//   Tipke + i - u polju w_partner dodaju/brisu partnera s liste
		//===========================================================


		w_partner.addKeyListener(new KeyListener() {

			public void keyReleased(KeyEvent e){}

			public void keyPressed(KeyEvent e) {

			}

			// For KEY_TYPED events getKeyCode is 0, so the test is on the character. Typing - or +
			// clicks the matching button, and consume stops the sign from being entered into the
			// numeric field. Focus and the caret are then put back at the end of the partner field
			// so the user can keep typing codes.
			public void keyTyped(KeyEvent e) {
				if(e.getKeyCode()==0 && e.getKeyChar()=='-') {
					// wpminus
					wpminus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				} else if(e.getKeyCode()==0 && e.getKeyChar()=='+') {
					// wpplus
					wpplus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				}
			} 
		});

		//===========================================================
		//   Implementiraj Listeners
		//===========================================================
		wpplus.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// GetNazpart returns "" when the code is not found, is not numeric, or the query
				// fails; an empty result, "0", or an entry already in the list only beeps and adds
				// nothing.
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if(partner.equals("") || partner.equals("0") ||
						alreadyInList(plistModel, partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
				} else {
					// The new entry goes right after the current selection, or at the top when
					// nothing is selected; for example, with item 1 selected it is inserted at
					// index 2 and then selected.
					int index = plist.getSelectedIndex();
					if (index == -1) { // no selection, so insert at beginning
						index = 0;
					} else {           // add after the selected item
						index++;
					}
					plistModel.insertElementAt(partner, index);
					wpminus.setEnabled(true);
					Cpartner.requestFocusInWindow();
					//Select the new item and make it visible.
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		wpminus.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Removing the last item leaves index equal to the new size, so the selection
				// moves one step back. For example, with three items, removing index 2 leaves size
				// 2, and index 1 is then selected.
				int index = plist.getSelectedIndex();
				if(index == -1) return;
				plistModel.remove(index);
				int size = plistModel.getSize();
				if (size == 0) { //Nobody's left, disable firing.
					wpminus.setEnabled(false);
				} else { // Select an index.
					if (index == plistModel.getSize()) { 
						--index;
					}
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});


		//===========================================================
		//   Štampaj === inicijsaliziraj parametre za stampu
		//===========================================================
		wstampa.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					// GetParams is evaluated at click time, so the report uses whatever the fields
					// and list hold at that moment. BMException messages are shown to the user in
					// a dialog, while other exceptions are only printed.
					Sk06p08_1 myprg = new Sk06p08_1(GetParams());
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));

				} catch(BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		//===========================================================
		//   Zavrsi rad
		//===========================================================
		wizlaz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Disposing fires no windowClosing event, so con is closed here as well.
				setVisible(false);
				// Close errors are only printed, so dispose still runs even if the connection is
				// null or already closed.
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();   
			}
		});   

		//===========================================================
		//   Pozovi HELP
		//===========================================================
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Fun.run receives a one-element array holding the help PDF path.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});


		//===========================================================
		//   Postavi odgovarajuæi component
		//   Koji è prozor staviti u frame te kako velik
		//===========================================================
		setContentPane(textControlsPane);
		// The size is set before Fun.center so that centring uses the final window size.
		setSize(600,340); // width and height of window in pixels
		Fun.center(this);
		setVisible(true); 
	}     

	//===============================================================
	//  Pripremi parametre za stampu
	//===============================================================
	public String[] GetParams() throws Exception {

		// Returns twelve slots: 0 to 6 are the context values from args, 7 and 8 are the dates
		// formatted with dateFormat, 9 and 10 are the from and to partner codes (empty when the
		// field is empty or 0), and 11 is the comma-separated list of chosen partner codes.
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", ""};

		// init
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// The casts assume each date field holds a Date value; they are filled with defaults in
		// the constructor.
		par[7] = Fun.FormatDate((java.util.Date)w_datumod.getValue(), dateFormat);
		par[8] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(), dateFormat);
		try {
			String partner = w_partner.getText().trim();
			if(!(partner.equals("") || partner.equals("0"))) {
				par[9] = partner; 
			}
		} catch(Exception e) {}

		try {
			String partner = w_partnerdo.getText().trim();
			if(!(partner.equals("") || partner.equals("0"))) {
				par[10] = partner; 
			}
		} catch(Exception e) {}

		String pars = "";
		// Joins only the first six characters of each entry, the part GetNazpart builds from the
		// partner code. For example, two entries give "code1, code2", and an empty list leaves
		// slot 11 as "".
		for (int i = 0; i < plistModel.getSize(); i++) {
			if(i > 0) pars = pars + ", ";
			pars = pars + plistModel.get(i).toString().substring(0,6);
		}
		par[11] = pars;

		return par;
	}          

	/**
	 * contains compares with equals, so only an identical display string counts as a duplicate;
	 * each entry is built from the partner code, so the same partner always yields the same
	 * string.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Looks up one partner of the given company and returns its formatted code, " - ", and the two
	 * trimmed name parts. It returns "" when there is no row or when any step throws, including a
	 * non-numeric code, because both keys are parsed with Long.parseLong.
	 */
	public String GetNazpart(String poduzece, String sifpart) {
		String res = "";
		try {
			String sql = "select sifpart, nazpart1, nazpart2" +
					"   from tpartner " +
					"  where poduzece = ?" +
					"   and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
				long sifra   = Fun.myGetLong(rs, "sifpart");
				String naz1  = Fun.myGetString(rs, "nazpart1").trim();                        
				String naz2  = Fun.myGetString(rs, "nazpart2").trim();  
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;               
			}
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}
	
	/**
	 * The frame is declared as an ActionListener but this method does nothing; every button uses
	 * its own anonymous listener.
	 */
	public  void actionPerformed(ActionEvent e) {
		return;
	}

	public static void main(String[] args) {
		// The constructor already makes the window visible, so calling show here changes nothing.
		Sk06p08 m = new Sk06p08(args);
		m.show();
	}
}

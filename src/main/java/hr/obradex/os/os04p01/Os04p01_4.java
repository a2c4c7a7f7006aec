/*
 * A modal-style filter window that gathers search values and hands a finished SQL condition string
 * back to its parent window. The constructor copies seven context values from args, loads paths
 * and database settings through IniXml, opens its own JDBC connection, then builds formatted
 * fields, three lookup combos and three exclusive radio buttons, and places them with
 * XmFormLayout. On OK, it joins a condition for each non-empty field and the chosen radio button
 * into parent.sql_where, calls parent.pomrefresh(), closes the connection and disposes itself.
 * Izlaz reaches the same connection close through the window-closing listener, and Pomo} opens a
 * PDF through Fun.run.
 */
package hr.obradex.os.os04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

//Tekst boxovi s galerijami
public class Os04p01_4 extends MyJFrame {

	// ---[1] koristene varijable	

	// --- direktoriji
	public String w_prghelp = "Os04p01_4"; //ime htm-a/pdf-a help-a (ako se razlikuje od imena prg)
	/**
	 * Used only by the help button to build the PDF path; it stays "undef" when the key is absent
	 * from the loaded options.
	 */
	public String helpDirectory = "";  //ucitavaze se iz IniXml.xml
	public String databaseDirectory = ""; //ucitavaze se iz IniXml.xml
	public String sNameOfPdf = "";
	public String acrobatpath = ""; //ucitavaze se iz IniXml.xml
	public String pdfDirectory = ""; //ucitavaze se iz IniXml.xml

	// --- pristup bazi - ucitavaze se iz IniXml.xml
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and owned by this window; closed either by the windowClosing
	 * listener or by the OK handler, never both on one path.
	 */
	public Connection con;

	// --- globalne varijable

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;

	public String werrmsg = "";

	// --- definicija elemenata za unos
	JFormattedTextField w_sifosa;
	JFormattedTextField w_nazosa;

	JFormattedTextField w_sifgrup;
	JFormattedTextField w_konto;
	JFormattedTextField w_rj;
	Tamog_Combo Camog;
	Tkontpl_Combo Ckontpl;
	Torgjed_Combo Corgjed;
	JRadioButton button3;
	JRadioButton button4;
	JRadioButton button5;

	/**
	 * Alias of this, so the anonymous listeners can dispatch events to the window and dispose it.
	 */
	Os04p01_4 frame;
	/**
	 * Receives the finished condition in sql_where and is told to reload through pomrefresh().
	 */
	Os04p01 parent;
	
	/**
	 * args must hold at least seven elements (indices 0 to 6), otherwise the copies below throw
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Os04p01_4(String args[], Os04p01 prnt) throws ParseException {

		// ---[2] definicija parametara prozora	        
		super.setTitle(Fun.Convert("Tra\u017eenje OSA"));
		this.setSize(640, 350);
		frame = this; 
		parent = prnt;                       
		
		Fun.center(this); // izravnava prozor          

		// --- parametri iz argumenata
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ---[4] ucitavanje putova, parametara baze iz IniXml
		try {
		// A load failure is only printed; the get calls below then run anyway and supply "undef"
		// as each default.
		IniXml.IniXml();
		}
		catch (Exception ep){
		ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");  
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");


		// --- connect to database
		try {
			String databaseDriverName = dbDriver;
			// The driver class name comes from the options; any failure here or in getConnection
			// leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Cancel dispatches WINDOW_CLOSING to reach this handler. dispose() on the OK path fires
		// windowClosed, not windowClosing, so the connection is not closed twice. If con is null,
		// the exception is caught and printed like any other.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// --- definicija formatettx za tekst boxove
		DecimalFormat f_sifra = new DecimalFormat("########0");

		// Fifty '*' positions accept any character, so the name field holds at most 50 characters.
		MaskFormatter f_naziv = new MaskFormatter(
				"**************************************************");

		DecimalFormat f_num6 = new DecimalFormat("#####0");
		DecimalFormat f_num4 = new DecimalFormat("###0");
		// Six free positions; the OK handler pads this value to eight characters before comparing.
		MaskFormatter f_konto = new MaskFormatter("******");

		// --- definicija prikaza
		w_sifosa = new JFormattedTextField(f_sifra);
		w_nazosa = new JFormattedTextField(f_naziv);
		w_sifgrup = new JFormattedTextField(f_num6);
		w_konto = new JFormattedTextField(f_konto);
		w_rj = new JFormattedTextField(f_num4);
		
		// --- definicija galerija
		Camog = new Tamog_Combo(w_sifgrup, 15, p_poduzece, p_godina);
		// Each combo is given the text field it is paired with, plus the company and year context
		// values.
		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		Corgjed = new Torgjed_Combo(w_rj, 15, p_poduzece, 50);
			
		// --- inicijalno postavljanje vrijednosti text box-ova
		w_sifosa.setValue(new Integer(0));
		w_nazosa.setValue(new String(""));

		w_sifgrup.setValue(new Integer(0));
		w_konto.setValue(new String(""));
		w_rj.setValue(new Integer(0));

		
		button3 = new JRadioButton("Sva", false);
		// Preselected, so an untouched form still adds the "vrpro < 2" condition.
		button4 = new JRadioButton("Aktivna", true);
		button5 = new JRadioButton("Prodana/rashod.", false);			
		

		// ------- Labele
		// --- definicija labela za tekst boxove
		JLabel l_sifosa = new JLabel(Fun.Convert("\u0160ifra osa"));
		JLabel l_nazosa = new JLabel(Fun.Convert("Naziv"));

		JLabel l_sifgrup = new JLabel(Fun.Convert("Amort. grupa"));
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_rj = new JLabel(Fun.Convert("Radna jedinica"));

		// --- assign label to textarea so it will display
		// mnemonic correctly
		l_sifosa.setLabelFor(w_sifosa);
		l_nazosa.setLabelFor(w_nazosa);

		l_sifgrup.setLabelFor(w_sifgrup);
		l_konto.setLabelFor(w_konto);
		l_rj.setLabelFor(w_rj);		

		// ---[5] definicija grupe botunov
		ButtonGroup group1 = new ButtonGroup();

		group1.add(button3);
		group1.add(button4);
		group1.add(button5);

		// --- definicija tooltipova
		w_sifosa.setToolTipText("\u0160ifra osnovnog sredstva");
		w_nazosa.setToolTipText("Naziv osnovnog sredstva");

		w_sifgrup.setToolTipText("Amortizacijska grupa");
		w_konto.setToolTipText("Konto");
		w_rj.setToolTipText("Radna jedinica");

		// --- definicija velicine tekst box-a
		w_sifosa.setColumns(6);
		w_nazosa.setColumns(50);

		w_sifgrup.setColumns(6);
		w_konto.setColumns(7);
		w_rj.setColumns(4);

		// --- default fokus za tekst box
		w_sifosa.requestFocusInWindow();
		
		// ---[6] definicija labele za poruke maskinara prije ostalih komponenti
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// ---[7] panel za komponente
		JPanel textControlsPane = new JPanel();

		// ---[8] definicija botunov
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// --- mora generirati komandu i vratiti u frame rset
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Reset first, so conditions from an earlier OK never accumulate.
				parent.sql_where = " ";								
				// A result of 0 from Fun.Str2Int is treated as an empty field; numeric text is
				// inserted as typed, without quotes.
				if (Fun.Str2Int(w_sifosa.getText().trim()) != 0) {
					parent.sql_where = parent.sql_where + " and sifosa="+w_sifosa.getText().trim();
				}
				if (w_nazosa.getText().trim().compareTo("")!=0) {
					parent.sql_where = parent.sql_where +
					" and upper(nazosa) like '%"+w_nazosa.getText().toUpperCase().trim().replace("'", "''")+"%'";
				}
				if (Fun.Str2Int(w_sifgrup.getText().trim()) != 0) {
					parent.sql_where = parent.sql_where + " and sifgrup="+w_sifgrup.getText().trim();
				}
				if (w_konto.getText().trim().compareTo("")!=0) {
					parent.sql_where = parent.sql_where + 
					" and konto='"+(w_konto.getText().trim()+"00000000").substring(0,8).replace("'", "''")+"'";
				}

				if (Fun.Str2Int(w_rj.getText().trim()) != 0) {
					parent.sql_where = parent.sql_where + " and rj="+w_rj.getText().trim();
				}
				
				// "Aktivna" keeps vrpro 0 or 1, and "Prodana/rashod." keeps 2 and above; at most
				// one of these runs because of the button group.
				if (button4.isSelected()) {
					parent.sql_where = parent.sql_where + " and vrpro < 2 ";
				}	
				if (button5.isSelected()) {
					parent.sql_where = parent.sql_where + " and vrpro > 1 ";
				}	

				//okini datoteku
				parent.pomrefresh();										
				//close window
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// Hiding and disposing directly bypasses the windowClosing listener, which is why
				// the connection is closed just above.
				frame.setVisible(false);
				frame.dispose();			                         				
			}
		});

		// --- zatvaranje prozora
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sending WINDOW_CLOSING rather than disposing lets the registered listener close
				// the connection.
				frame.dispatchEvent(new WindowEvent(frame,
						WindowEvent.WINDOW_CLOSING));
			}
		});
		
		// --- pokretanje help-a
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// For example, helpDirectory "/h" gives "/h/Os04p01_4.pdf"; with the key missing,
				// it gives "undef/Os04p01_4.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				// pokretanje help dokumenta
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}   			
				
			}
		});

		// ---[10] za poruke maski
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed height keeps the message row at 20 px; the constraints place it 4 px above the
		// buttons.
		por.setPreferredSize(new Dimension(590, 20));
		
		// ---[11] definicija form managera i njehovi dodatni parametri
		String[] constraints = {
		"l_sifosa.top=form.top+20",
		"l_sifosa.left=form.left+20",
		
		"w_sifosa.top=l_sifosa.top",
		"w_sifosa.left=w_rj.left",
		
		"l_nazosa.top=l_sifosa.bottom+16",
		"l_nazosa.left=l_sifosa.left",
		
		"w_nazosa.top=l_nazosa.top",
		"w_nazosa.left=w_sifosa.left",
		"w_nazosa.right=form.right-20",
		
		"l_sifgrup.top=l_nazosa.bottom+16",
		"l_sifgrup.left=l_sifosa.left",
		
		"w_sifgrup.top=l_sifgrup.top",
		"w_sifgrup.left=w_sifosa.left",
		
		"Camog.top=l_sifgrup.top",
		"Camog.left=Ckontpl.left",
		"Camog.right=w_nazosa.right",
		
		"l_konto.top=l_sifgrup.bottom+16",
		"l_konto.left=l_sifosa.left",
			
		"w_konto.top=l_konto.top",
		"w_konto.left=w_sifosa.left",
				
		"Ckontpl.top=l_konto.top",
		"Ckontpl.left=w_konto.right+20",
		"Ckontpl.right=Camog.right",

		"l_rj.top=l_konto.bottom+16",
		"l_rj.left=l_sifosa.left",
			
		"w_rj.top=l_rj.top",
		"w_rj.left=l_rj.right+8",

		"Corgjed.top=l_rj.top",
		"Corgjed.left=Ckontpl.left",
		"Corgjed.right=Camog.right",
		
		"button3.top=l_rj.bottom+16",
		"button3.right=button4.left-35",
			
		"button4.top=button3.top",
		"button4.hcenter=form.hcenter",
		
		"button5.top=button3.top",
		"button5.left=button4.right+35",

		"por.bottom=wcancel.top-4",
		"por.hcenter=form.hcenter",
		
		"wok.bottom=form.bottom-8",
		"wok.right=form.hcenter-20",
		
		"wcancel.bottom=wok.bottom",
		"wcancel.top=wok.top",
		"wcancel.left=wok.right+4",

		"whelp.bottom=wcancel.bottom",
		"whelp.top=wcancel.top",
		"whelp.left=wcancel.right+4", 
		
		};

		// The constraints stack the label rows 16 px apart. Every entry field takes its left edge
		// from w_rj, which sits 8 px right of l_rj, so the width of that label sets the field
		// column. The combos share Ckontpl's left edge, 20 px past w_konto, and their right edge
		// with w_nazosa. The radio row is centred on button4 with 35 px gaps.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); //show debugging marks

		// ---[12] Create an X-form panel and add components to it
		// definicija i dodavanje komponenata
		textControlsPane.setLayout(mfm);
		// eventualna postaljanje dimenzija
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The string names must match the names used in the constraints, or XmFormLayout cannot
		// place the component.
		textControlsPane.add("l_sifosa", l_sifosa);
		textControlsPane.add("w_sifosa", w_sifosa);
		textControlsPane.add("l_nazosa", l_nazosa);
		textControlsPane.add("w_nazosa", w_nazosa);
		textControlsPane.add("l_sifgrup", l_sifgrup);
		textControlsPane.add("w_sifgrup", w_sifgrup);
		textControlsPane.add("Camog", Camog);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckontpl", Ckontpl);
		
		textControlsPane.add("l_rj", l_rj);
		textControlsPane.add("w_rj", w_rj);
		textControlsPane.add("Corgjed", Corgjed);
		textControlsPane.add("button3", button3);
		textControlsPane.add("button4", button4);
		textControlsPane.add("button5", button5);
		textControlsPane.add("por", por);

		// ---[13] add buttons to panel
		// NEMA pozicionog layouta za botune vec je uklopljen u manager

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// Replaces the default content pane, so the panel's 300x300 preferred size is only a hint;
		// the frame keeps the 640x350 set earlier.
		this.setContentPane(textControlsPane);
	}

	/**
	 * The extra Os04p01 parameter means the JVM cannot use this as a launch entry. The parent
	 * calls it, passing its seven context values and itself.
	 */
	public static void main(String[] args, Os04p01 prnt) throws ParseException {

		Os04p01_4 fr = new Os04p01_4(args, prnt);

		fr.setVisible(true);
	}

}

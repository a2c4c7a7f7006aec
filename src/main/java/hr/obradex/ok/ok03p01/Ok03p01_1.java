/*
 * Shows a Swing window that collects a date range and two yes/no options and, when the print
 * button is pressed, starts the Ok03p01_2 list with them. The constructor takes seven caller
 * parameters, reads paths, database settings and the date pattern from IniXml, and opens one JDBC
 * connection held in con. It then builds and lays out the controls, wires the three buttons and
 * shows itself. The print handler packs the caller parameters, the field texts, the two flags and
 * a partner name looked up through con into a fourteen-element array for Ok03p01_2.main. Disposing
 * the window, through the close box or the exit button, closes the connection.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * Izbor opcija za obradu
 * 
 */
public class Ok03p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp = "Ok03p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Database settings are filled from IniXml in the constructor; when a key is absent they hold
	 * "N/A", and then loading the driver fails and con stays null.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Pattern used by both date fields, so it is also the format of the date text passed to the
	 * list; defaults to dd/MM/yyyy.
	 */
	String dateFormat = "";

	/**
	 * The single connection, opened in the constructor, used by the print handler and closed in
	 * windowClosed; it stays null if opening failed.
	 */
	Connection con;

	JFrame frame;

	// inicijali i ostali vitalni parametri
	String p_poduzece = "0";
	/**
	 * These values come from args[0] to args[6] in order and are forwarded unchanged as par[0] to
	 * par[5] and par[7].
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String w_filter = "";

	WindowEvent windowClosingEvent;

	protected JLabel poruka;                  // poruka o pogresci
	String werrmsg = " "; 

	/**
	 * Both date fields parse and display text with dateFormat; the print handler sends their raw
	 * text, not the parsed Date.
	 */
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;           // sifra partnera
	Tpartner_Combo Csifpart;
	private JCheckBox b_godina;
	private JCheckBox b_rekapitulacija;


	/**
	 * konstruktor
	 */	
	public Ok03p01_1(String[] args) {
		// args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException is
		// thrown before the window is built.
		super.setTitle("Listanje knjige primitaka i izdataka");
		frame = this;

		// preuzimanje nasljednih parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// parametrizacija iz baticneg IniXml fajla - pozovi parametrizaciju 
		try {
			// A failure here is only printed; the option lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory    = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser           = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword",        "N/A");
		dateFormat       = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");

		//In a stand-alone application we need to define a window listener.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
			public void windowClosed(WindowEvent e) {
				try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			}
		});

		// Size the frame.
		setSize(500, 200);

		// This size and centring are provisional; setSize(450, 250) and a second centring at the
		// end give the final placement.
		Fun.center(this);



		// Odredi connection string
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class before DriverManager is asked for
			// the connection; any failure leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance(); 
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}  


		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		// datumske
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// logicki
		b_godina        = new JCheckBox();
		b_rekapitulacija   = new JCheckBox();

		// inicijalno od 1.1. tekuce godine do danasnjeg datuma
		PostaviDatume(w_datumod, w_datumdo);

		// opisni nazivi
		JLabel l_datumod         = new JLabel(Fun.Convert("Od datuma")); 
		JLabel l_datumdo         = new JLabel(Fun.Convert("Do datuma")); 
		JLabel l_godina          = new JLabel("Podaci samo iz godine prijave"); 
		JLabel l_rekapitulacija  = new JLabel("Dodatna rekapitulacija poreza");

		// inicijalizacija opisnih naziva
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_godina.setLabelFor(b_godina);



		// tool tip texts - opisna pomoc
		w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_rekapitulacija.setToolTipText("Da li prikazati na kraju liste i rekapitulaciju po porezima?");

		// inicijaliziramo sirine polja
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// inicijalizirati simpleCheckbox-eve
		// godina se po defaultu uvijek zeli
		b_godina.setSelected(true);
		// rekapitulacija se po defaultu ne zeli
		b_rekapitulacija.setSelected(false);

		// poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));   // top, left, bottom, right

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		// gumbi
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));



		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');

		// Each constraint places a control by name relative to the form or to another control; the
		// keys passed to add below are those same names.
		JPanel textControlsPane = new JPanel();
		String[] constraints = {
				"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+40",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_godina.vcenter=l_datumod.bottom+30",
				"l_godina.left=l_datumod.left",
				"b_godina.vcenter=l_godina.vcenter",
				"b_godina.left=l_godina.right+16",
				"l_rekapitulacija.vcenter=l_godina.bottom+30",
				"l_rekapitulacija.left=l_godina.left",
				"b_rekapitulacija.vcenter=l_rekapitulacija.vcenter",
				"b_rekapitulacija.left=l_rekapitulacija.right+16",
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
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("b_godina", b_godina);     
		textControlsPane.add("l_rekapitulacija", l_rekapitulacija);
		textControlsPane.add("b_rekapitulacija", b_rekapitulacija);     


		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		//setup event listeners
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// stampa liste
				String[] par = {"","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ok03p01_1"; // odakle pozivam listu
				try {
					par[7] = p_operater;
					par[8] = w_datumod.getText();
					// Index 11 carries the year-only flag as "1" or "0", and index 13, set after
					// the query, the tax recap flag in the same way.
					par[9] = w_datumdo.getText();
					// sve ili samo jedna godina?
					if(b_godina.isSelected())
						par[11] = "1"; else par[11] = "0";
					// lijepi naziv iz tracni
					String sql = "SELECT NAZPART1 " +
					"    FROM TPARTNER T1, TRADNJA T2 " +
					"WHERE T2.PODUZECE = "+Long.parseLong(p_poduzece.trim())+
					"   AND T1.PODUZECE = T2.PODUZECE " +
					"   AND T1.SIFPART  = T2.SIFPART"; 
					// The parse in the query above throws NumberFormatException for a non-numeric
					// company code before any query runs; that, and a null con here, end in the
					// generic catch with an error dialog.
					Statement stmt = con.createStatement();
					ResultSet rs = stmt.executeQuery(sql);
					// Only the first returned row is read; when the join returns no row the
					// placeholder text is sent as the partner name.
					par[12] = "Nema naziva partnera";
					if( rs.next() ) {
						par[12] = Fun.myGetString(rs, "NAZPART1");             // dohvati naziv partnera
					} 
					//  rekapitulacija poreza?
					if(b_rekapitulacija.isSelected())
						par[13] = "1"; else par[13] = "0";
					// The result set and statement are closed before the list starts, so it does
					// not hold them.
					rs.close();
					stmt.close();
					Ok03p01_2 myprg = new Ok03p01_2();
					// The list runs only after the query and both flags are set; a BMException
					// from it is shown in a dialog, any other exception is printed and shown.
					myprg.main(par);                           // --------- poziv liste
					// Runs only after the list returns normally, blanking the message label.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				}catch (Exception ex)
				{ex.printStackTrace(); Fun.ErrDialog(frame, ex.toString());}

			} //action
		});


		// Exit disposes the frame, which also fires windowClosed and closes con.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// izlaz
				setVisible(false);
				dispose();

			} //action
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				// pozovi help file, ako postoji ??
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				// Opens helpDirectory/Ok03p01_1.pdf through Fun.run; any failure is only printed.
				try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
			}
		});

		// naposljetku postavi panel kao sadrzaj prozora
		setContentPane(textControlsPane);

		// Final size, applied after the content pane is set, so the centring below uses it.
		setSize(450, 250);


		// smjesti aplikaciju visine tj. sirine na sredinu ekrana
		Fun.center(this);
		this.setVisible(true);
	}

	/**
	 * Left empty: the frame is not registered on any control, because each button has its own
	 * anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Sets the from field to the first of January of the current year and the to field to the
	 * current moment. Only the day and the month are changed, so both values keep the current time
	 * of day. For example, on any day in the middle of a year, the from value becomes the first of
	 * January of that year at the same clock time.
	 */
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		// inicijalicija datuma do=datOd: trenutni datum OD = 01.01 tekuce godine, do=tekuci datum

		Date o_od = new Date();
		Date o_do = new Date(); 

		GregorianCalendar gc = new GregorianCalendar();

		try {

			// poceci od
			gc.setTime(o_od);
			gc.set(Calendar.DAY_OF_MONTH, 1);     // prvi dan u mjesecu
			gc.set(Calendar.MONTH, 0);            // siecanj
			o_od.setTime(gc.getTimeInMillis());
			// Each field gets its own Date copy rather than o_od or o_do itself.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));


		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}  

	}  // PostaviDatume


	/**
	 * Entry point; an exception from the constructor, such as one caused by too few arguments, is
	 * printed with a short message.
	 */
	public static void main(String[] args) {
		try {
			Ok03p01_1 tf = new Ok03p01_1(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

} // class

/*
 * Shows a small Swing form for printing declaration labels on an A4 sheet, where the user sets
 * rows, columns, X and Y offsets and row and column spacing. The constructor reads options through
 * IniXml, opens a JDBC connection, and fills each field from the user's stored setting for this
 * program. When nothing is stored, it uses a fixed default. Pressing Štampa copies the caller's
 * arguments and the six field texts into a 35-slot string array and hands it to Mp42p01_60 or
 * Mp42p01_57, chosen by args[10]. The static main builds one instance and then calls main_1 on it,
 * which opens a second connection and builds and shows a further frame whose close event releases
 * both connections.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * A frame that is also its own ActionListener, although every button below registers an anonymous
 * listener instead.
 */
public class Mp42p01_59 extends MyJFrame implements ActionListener {

	/**
	 * Used twice: as the base name of the help PDF and as the program key under which per-user
	 * settings are looked up.
	 */
	public String w_prghelp = "Mp42p01_59";			// Naziv programa za help

	/**
	 * Filled from the ini options in the constructor and again in main_1. Any key missing from the
	 * options comes back as N/A.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

//	INSTANCIRANJE KONEKCIJE
	public Connection con;

//	INSTANCIRANJE OBJEKATA
	public Mp42p01_59 frame;

	/**
	 * args[0] to args[6] are copied here and forwarded unchanged as par[0] to par[6] when
	 * printing.
	 */
	public String p_poduzece = "0";          // Poduzece
	public String p_nivo = "0";              // Nivo
	public String p_skladiste = "0";         // Skladiste
	public String p_trgovina = "0";          // Trgovina
	public String p_godina = "0";            // Godina
	public String p_status = "0";            // Status dokumenta
	public String p_operater = "";           // Operater
	public String w_filter = "";		     // Filter
	public String werrmsg = "";				 // poruka

	protected JLabel poruka   = new JLabel(" ");

	/**
	 * The six layout inputs. Their displayed text, not their value objects, is what gets passed on
	 * to the print program.
	 */
	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;

	public String username = "";

	boolean bcsv = false;
	String outFile = "";

	public static String ID_PATH = "PTouchPath";

	/**
	 * Taken from args[7] and forwarded as par[7].
	 */
	String  wbropri = "";
	
	/**
	 * Taken from args[10]. Exactly "0" selects Mp42p01_60; any other text selects Mp42p01_57.
	 */
	String wtip = "0";
	
	/**
	 * Reads args[0] to args[7] and args[10], so args must have at least 11 entries or an
	 * ArrayIndexOutOfBoundsException is thrown. Indices 8 and 9 are not read here.
	 */
	public Mp42p01_59(String[] args, JTable  jt, int  koja_stampa) {
		super();

		super.setTitle("Štampa deklaracija - 11 x 4 ");

		frame = this;

//		 SREDJUJEM PODATKE
		p_poduzece       = args[0];
		p_nivo           = args[1];
		p_skladiste      = args[2];
		p_trgovina       = args[3];
		p_godina         = args[4];
		p_status         = args[5];
		p_operater       = args[6];
		wbropri          = args[7];
		wtip             = args[10];

		// Settings are keyed by the OS login name plus w_prghelp, so each login keeps its own
		// layout values.
		username         = System.getProperty("user.name");

		try {
			// A failure here is only printed. The option reads below still run, and a missing key
			// yields N/A.
			IniXml.IniXml();
		}  catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

//      OTVARAM PRISTUP BAZI
		try {
			String   databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can find it. If dbDriver is N/A,
			// Class.forName throws, the catch prints it, and con stays null for the settings
			// lookups below.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// "##" shows a whole number with no grouping, e.g. 11 as 11. "###0.00" always shows two
		// decimals, e.g. 20 as 20.00, using the default locale's separator.
		DecimalFormat f_i2       = new DecimalFormat("##");
		DecimalFormat f_point    = new DecimalFormat("###0.00");

		w_redova = new JFormattedTextField(f_i2);
		w_kolona = new JFormattedTextField(f_i2);

		w_x_ofs = new JFormattedTextField(f_point);
		w_y_ofs = new JFormattedTextField(f_point);
		w_razmak_r = new JFormattedTextField(f_point);
		w_razmak_k = new JFormattedTextField(f_point);

//      UCITAVAM SPREMLJENE POSTAVKE KORISNIKA (ILI PRETPOSTAVLJENE)
		String uprop="";

		// w_redova
		uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
		// An empty stored value falls back to the default. Example: with nothing saved for REDOVA,
		// uprop becomes "11" and the field shows 11.
		if( uprop.compareTo("") == 0 )
			uprop = "11";
		w_redova.setValue( new Integer (Fun.Str2Int(uprop)) );

		// w_kolona
		uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
		if( uprop.compareTo("") == 0 )
			uprop = "4";
		w_kolona.setValue( new Integer (Fun.Str2Int(uprop)) );

		// w_x_ofs 
		uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
		// The default is written with a comma decimal and parsed by MyDouble.parseDouble before
		// being shown through the ###0.00 pattern.
		if( uprop.compareTo("") == 0 )
			uprop = "20,00";
		w_x_ofs.setValue( new Double(MyDouble.parseDouble(uprop)) );

		// w_y_ofs
		uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
		if( uprop.compareTo("") == 0 )
			uprop = "1,00";
		w_y_ofs.setValue( new Double(MyDouble.parseDouble(uprop)) );

		// w_razmak_r
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
		// Row spacing defaults to 72 and column spacing to 140. These match the constants later
		// placed in par[17] and par[18].
		if( uprop.compareTo("") == 0 )
			uprop = "72";
		w_razmak_r.setValue( new Double(MyDouble.parseDouble(uprop)) );

		// w_razmak_k
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
		if( uprop.compareTo("") == 0 )
			uprop = "140";
		w_razmak_k.setValue( new Double(MyDouble.parseDouble(uprop)) );

//      ISPISUJEM PANEL
		JLabel l_redova;
		JLabel l_kolona;
		JLabel l_x_ofs;
		JLabel l_y_ofs;
		JLabel l_razmak_r;
		JLabel l_razmak_k;

		l_redova    = new JLabel("Broj redova");
		l_kolona    = new JLabel("Broj kolona");
		l_x_ofs     = new JLabel("Odmak po X");
		l_y_ofs     = new JLabel("Odmak po Y");
		l_razmak_r  = new JLabel("Razmak redova");
		l_razmak_k  = new JLabel("Razmak kolona");

		l_redova.setLabelFor(w_redova);
		l_kolona.setLabelFor(w_kolona);
		l_x_ofs.setLabelFor(w_x_ofs);
		l_y_ofs.setLabelFor(w_y_ofs);
		l_razmak_r.setLabelFor(w_razmak_r);
		l_razmak_k.setLabelFor(w_razmak_k);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

//      ToolTip
		w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica" + "\n" +
		                                    "na jednoj strani A4"));
		w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica" + "\n" + 
		                                    "na jednoj strani A4"));
		w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
		w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
		w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

		// Two characters wide for the counts, six for the decimal fields.
		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);

		JPanel textControlsPane = new JPanel();

//      TIPKE
		JButton wok = new JButton("Štampa");
		JButton wexport = new JButton("Export u CSV");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		
		wok.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

//      PORUKA
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

//      LAYOUT
		String[] constraints = {
		                                                                    "l_redova.top=form.top+30",
		                                                                   "l_redova.left=form.left+40",
		                                                       "w_redova.vcenter=l_redova.vcenter",
		                                                "w_redova.left=w_razmak_r.left",
		                                                 "l_kolona.vcenter=l_redova.vcenter",
		                                               "l_kolona.left=form.hcenter",
		                                   "w_kolona.vcenter=l_kolona.vcenter",
		                             "w_kolona.left=w_razmak_k.left",
		                   "l_x_ofs.top=l_redova.bottom+12",
		                  "l_x_ofs.left=l_redova.left",
		      "w_x_ofs.vcenter=l_x_ofs.vcenter",
		"w_x_ofs.left=w_redova.left",
	                          "l_y_ofs.vcenter=l_x_ofs.vcenter",
	                     "l_y_ofs.left=l_kolona.left",
	         "w_y_ofs.vcenter=l_y_ofs.vcenter",
	   "w_y_ofs.left=w_kolona.left",
                                                             "l_razmak_r.top=l_x_ofs.bottom+12",
                                                           "l_razmak_r.left=l_redova.left",
                                               "w_razmak_r.vcenter=l_razmak_r.vcenter",
                                    "w_razmak_r.left=l_razmak_r.right+8",
                                     "l_razmak_k.vcenter=l_razmak_r.vcenter",
                           "l_razmak_k.left=l_kolona.left",
               "w_razmak_k.vcenter=l_razmak_k.vcenter",
    "w_razmak_k.left=l_razmak_k.right+8",

                                                 "por.bottom=wizlaz.top-4",
  "por.hcenter=form.hcenter",

  "wok.bottom=form.bottom-8",
"wok.right=wizlaz.left-4",
"wizlaz.bottom=wok.bottom",
 "wizlaz.top=wok.top",
 "wizlaz.left=form.hcenter-2",
"whelp.bottom=wizlaz.bottom",
  "whelp.top=wizlaz.top",
   "whelp.left=wizlaz.right+4",
		};

		// Each constraint names components by the string they are added under below, so a renamed
		// add() key must be changed in the constraints too. The first-column fields share the left
		// edge of w_razmak_r, which sits 8 to the right of its label. The second-column fields
		// likewise follow w_razmak_k.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(350,300));

		// The string passed with each component is the name the XmFormLayout constraints refer to.
		textControlsPane.add("l_redova",l_redova);
		textControlsPane.add("l_kolona",l_kolona);
		textControlsPane.add("l_x_ofs",l_x_ofs);
		textControlsPane.add("l_y_ofs",l_y_ofs);
		textControlsPane.add("l_razmak_r",l_razmak_r);
		textControlsPane.add("l_razmak_k",l_razmak_k);

		textControlsPane.add("w_redova",w_redova);
		textControlsPane.add("w_kolona",w_kolona);
		textControlsPane.add("w_x_ofs",w_x_ofs);
		textControlsPane.add("w_y_ofs",w_y_ofs);
		textControlsPane.add("w_razmak_r",w_razmak_r);
		textControlsPane.add("w_razmak_k",w_razmak_k);

		textControlsPane.add("por",por);

		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

		setContentPane(textControlsPane);

		// Runs the print on the Swing event thread, so the window does not respond until the
		// chosen program's main returns.
		wok.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// 35 empty strings. Slots 0 to 18 are filled below, and slots 19 to 34 are
					// passed as empty text.
					String []par = { "","","","","","","","","","","",
							         "","","","","","","","","","","",
							         "","","","","","","","","","","",
							         "",""};
					
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp42p06_4_1";
					
					try {
						par[6] = p_operater;
						// par[6] ends up holding the operator, because the assignment here comes
						// after the earlier one.
						par[7] = wbropri;
						
						par[8] = "0";
						par[9] = "0";
						par[10] = "0";
						par[11] = "0";
						par[12] = "0";
						
						par[13] = "11";		         	// broj redova na A4
						par[14] = "4";                 	// broj kolona na A4
						par[15] = "20";                 // Odmak po X
						par[16] = "1";		         	// Odmak po Y
						par[17] = "72";                 // razmak između redova
						par[18] = "140";                // razmak između kolona

						// Each field's current text replaces the constant set just above. Example:
						// a row field showing 11 and an X offset showing 20.00 give par[13]="11"
						// and par[15]="20.00".
						par[13] = w_redova.getText();
						par[14] = w_kolona.getText();
						par[15] = w_x_ofs.getText();
						par[16] = w_y_ofs.getText();
						par[17] = w_razmak_r.getText();
						par[18] = w_razmak_k.getText();
						
						// Both branches receive the same array. Only the receiving program
						// differs.
						if (wtip.compareTo("0") == 0) {
							Mp42p01_60 myprg = new Mp42p01_60();
							myprg.main(par);
						} else {
							Mp42p01_57 myprg = new Mp42p01_57();
							myprg.main(par);
						}

						// Reached only when the print call returns without throwing, and it clears
						// the message label.
						poruka.setForeground(Color.red);
						poruka.setText("");

					} catch(Exception ep) {
						ep.printStackTrace();
					}

				}
			}
		);

		// dispose() fires windowClosed, and for the frame shown by main_1 that closes its
		// connections.
		wizlaz.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			}
		);

		whelp.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent event) {

					// Example: with helpDirectory set to /help, this becomes /help/Mp42p01_59.pdf.
					// If the option is missing, it becomes N/A/Mp42p01_59.pdf.
					String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

					try {

						Fun.run(ppp);

					} catch(Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		);
	}

	/**
	 * Required by the ActionListener interface. None of the buttons here route events to this
	 * body.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Rereads options and arguments on this instance, replaces its connection, then builds, wires
	 * and shows a new frame. Only args[0] to args[6] are read here, but the new frame's
	 * constructor needs 11 entries.
	 */
	public void main_1(String[] args, JTable  jt, int  koja_stampa) {

//		 SREDJUJEM PODATKE
		p_poduzece       = args[0];
		p_nivo           = args[1];
		p_skladiste      = args[2];
		p_trgovina       = args[3];
		p_godina         = args[4];
		p_status         = args[5];
		p_operater       = args[6];

		try {
			IniXml.IniXml();
		}  catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

//      OTVARAM PRISTUP BAZI
		try {
			String   databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection this instance opened in its constructor before opening the
			// replacement, so that one is not left open.
			if (con != null)
				con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame opens its own connection in its constructor, so the connection opened just
		// above is a separate one; closing the window closes both.
		frame = new Mp42p01_59(args, jt, koja_stampa);

		frame.addWindowListener(
			new WindowAdapter() {
				// Each close is guarded separately, so a null or already-closed frame connection
				// still lets the outer one be closed.
				public void windowClosed(WindowEvent e) {
					try {
						frame.con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
					}
					try {
						// con is the field of this outer object, not of the frame, so the frame's
						// own connection is closed separately above.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			}
		);

		// The frame is sized to 500 by 320, larger than the panel's preferred 350 by 300, then
		// centered and shown.
		frame.setSize(500, 320);
		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * Builds one frame whose window this code never shows, then uses it through main_1 to create
	 * and show the working frame.
	 */
	public static void main(String[] args, JTable  jt, int  koja_stampa) {
		Mp42p01_59 m = new Mp42p01_59(args, jt, koja_stampa);
		m.main_1(args, jt, koja_stampa);
	}
}

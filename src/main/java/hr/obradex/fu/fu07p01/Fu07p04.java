/*
 * Builds a small window where the operator enters a number, directly or through the
 * TobradaFU_Combo tied to the same field, and passes it with the seven launch arguments to
 * Fu07p04_1.main. The constructor reads the arguments, loads settings through IniXml, opens a JDBC
 * connection from those settings, then lays out the form with named XmFormLayout constraints and
 * wires three buttons. The connection is kept in con and closed when the window gets a closing
 * event, which the exit button posts itself. The help button opens a PDF named after w_prghelp.
 */
package hr.obradex.fu.fu07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Fu07p04 extends MyJFrame {


	String w_prghelp     = "Fu07p04";
	String helpDirectory = "";
	String databaseDirectory  = "";
	String sNameOfPdf    = "";
	String acrobatpath   = "";
	String pdfDirectory = ""; 
	String dbDriver = "";
	String dbUrl    = "";
	String dbUser   =  "";
	String dbPassword  = "";
	String dateFormat   ="";

	Connection con;
	/**
	 * Holds this instance so the anonymous listeners can refer to the window, where a bare this
	 * would name the listener.
	 */
	Fu07p04 frame;
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";

	// varijable zaslona
	JLabel poruka;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_odobr;
	JFormattedTextField w_doobr;
	TobradaFU_Combo Codobr;

	public Fu07p04(String [] args) {
		// naslov forme
		super.setTitle(Fun.Convert("Ponovljena štampa izvještaja o obradi"));
		frame=this;
		// Copies the first seven arguments in order; with fewer than seven the constructor throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];


		try {
			// A failure here is only printed; the reads below still run, and each missing key
			// falls back to its default, N/A or dd/MM/yyyy.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		// inicijalizacije
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser   =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// otvaranje veze prema bazi
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before the connection is requested; any
			// failure leaves con null and is only logged, and the form is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close the DB connection
				try {
					// Any close error is swallowed, including the case where con was never opened.
					con.close();
				} catch(Exception e1) {
				}
			}
		});

		// kreiranje forme
		DecimalFormat odobr = new DecimalFormat("#####0");
		w_odobr      = new JFormattedTextField(odobr);
		

		// The combo receives the number field w_odobr together with p_poduzece, p_godina and
		// p_trgovina.
		Codobr       = new TobradaFU_Combo(w_odobr,15,p_poduzece,p_godina,p_trgovina);

		// Starting at 0 means a print with no entry still sends the text "0".
		w_odobr.setValue(new Integer(0));

		JLabel l_odobr = new JLabel(Fun.Convert("Broj obrade"));
		l_odobr.setLabelFor(w_odobr);
		w_odobr.setToolTipText(Fun.Convert("Broj obrade"));
		w_odobr.setColumns(6);

		poruka=new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(500,20));

		// Prepare the buttons
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp  = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// Add the subcomponents to the text panel pane
		JPanel textControlsPane = new JPanel();

		// Each constraint ties an edge or centre of a named component to another component or the
		// form, plus an offset; the names must match the keys used in add below. wizlaz is centred
		// at the bottom, and wstampa and whelp sit 4 to its left and right, sharing its top and
		// bottom.
		String constraints[] = {
				"l_odobr.top=form.top+40",
				"l_odobr.left=form.left+40",
				"w_odobr.vcenter=l_odobr.vcenter",
				"w_odobr.left=l_odobr.right+20",
				"Codobr.vcenter=l_odobr.vcenter",
				"Codobr.left=w_odobr.right+8",
				"Codobr.right=form.right-10",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odobr",l_odobr);
		textControlsPane.add("w_odobr",w_odobr);
		textControlsPane.add("Codobr",Codobr);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		// akcije na gumbima
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {



				// Eleven slots: 0 to 6 carry the launch arguments in the order received, 7 the
				// trimmed text of the number field, and 8 to 10 stay empty.
				String par[]={ "0","0","0","0","0","0","0","","","","" };
				par[0]=p_poduzece;
				par[1]=p_nivo    ;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;

				try {
						par[6]=p_operater ;
						// Takes the displayed text rather than the committed value, so an
						// uncommitted edit is sent as typed.
						par[7]=w_odobr.getText().trim() ;
						Fu07p04_1.main(par);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Hides the window first, then posts a closing event so the listener above
						// closes con.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory set to /docs this builds /docs/Fu07p04.pdf; with the setting
				// missing it becomes N/A/Fu07p04.pdf.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Put everything together
		setContentPane(textControlsPane);
		// The size is set before Fun.center, so the window is centred using its final 375 by 175
		// size.
		setSize(375,175);
		
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Constructs the frame from the command-line parameters and shows it.
	 */
	public static void main(String [] args) {
		Fu07p04 m  = new Fu07p04(args);
		m.setVisible(true);
	}
}

/*
 * A window that takes a value for "Broj obrade" and passes it, with the seven context arguments it
 * was started with, to Fd01p04_1.main. The constructor copies the arguments, loads settings
 * through IniXml and opens a JDBC connection in con, which the window-closing listener closes. It
 * then builds the form with XmFormLayout, whose constraint strings place each component by the
 * name it is added under. Print fills an argument array from the fields, Exit hides the frame and
 * sends WINDOW_CLOSING so the connection gets closed, and Help opens a PDF through Fun.run.
 */
package hr.obradex.fd.fd01p01;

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

public class Fd01p04 extends MyJFrame {

	String w_prghelp = "Fd01p04";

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

	Connection con;
	
	Fd01p04 frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
 
	JLabel poruka;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_odobr;
	JFormattedTextField w_doobr;
	TobradaFU_Combo Codobr;


	public Fd01p04(String[] args) {

		super.setTitle(Fun.Convert("Ponovljena štampa izvještaja o obradi"));
	
		frame = this;

		// The caller must pass at least seven arguments; fewer makes the reads below throw
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
				
		// A failure to load the settings is only printed; each key below is then read with a
		// fallback value.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");		
		
		// If the driver or connection fails, the error is printed and con stays null, but the
		// window still opens.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The empty catch ignores every exception here, including the NullPointerException
				// thrown when con was never opened.
				try {
					con.close();
				} catch (Exception e2) {
				}
			}
		});
	
		// The pattern has no grouping and no decimals, so 1234 shows as "1234" and 0 as "0".
		DecimalFormat odobr = new DecimalFormat("#####0");

		w_odobr = new JFormattedTextField(odobr);
		// The combo gets the number field together with p_poduzece, p_godina and p_trgovina.
		Codobr = new TobradaFU_Combo(w_odobr, 15, p_poduzece, p_godina, p_trgovina);

		// The field starts at 0 so the text is "0" rather than empty.
		w_odobr.setValue(new Integer(0));

		// labele -------------------------------------------------------------------------
		JLabel l_odobr;
		l_odobr = new JLabel(Fun.Convert("Broj obrade"));
		l_odobr.setLabelFor(w_odobr);
		w_odobr.setToolTipText(Fun.Convert("Broj obrade"));
		w_odobr.setColumns(6);

		// The spaces give the message label a width before any text is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(500, 20));

		// dugmad -------------------------------------------------------------------------
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		//  raspored panela ------------------------------------------------------------------
		String[] constraints = {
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
				"whelp.left=wizlaz.right+4",
		};

		// The constraint strings refer to components by the names given in the add calls below, so
		// renaming one side alone breaks the placement; for example, wstampa's right edge sits 4
		// pixels left of wizlaz and whelp's left edge 4 pixels right of it.
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		// osnovni prozor - labele
		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("Codobr", Codobr);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// ostali event handleri ------------------------------------------------------------------
		/**
		 * Event handler dugmeta Stampa 
		 */
		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The array has eleven slots, but only 0 to 7 are filled; 8 to 10 stay empty
				// strings.
				String par[] = new String[]{
					    "0",
					    "0",
					    "0",
					    "0",
					    "0",
					    "0",
					    "0",
					    "",
					    "",
					    "",
					    ""};
				

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater; 
					// The trimmed text of the field is passed rather than its value; with the
					// pattern above, 57 arrives as "57".
					par[7] = w_odobr.getText().trim(); 
					// Any exception from the report is only printed, and the window stays open.
					Fd01p04_1.main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		});

		/**
		 * Event handler dugmeta Izlaz 
		 */
		wizlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Dispatching WINDOW_CLOSING runs the listener added in the constructor, which
				// closes con.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));						
					}
				});
			
			}
				
		});

		/**
		 * Event handler dugmeta Help 
		 */
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The help path is built from the settings, so a helpDirectory of "/help" gives
				// "/help/Fd01p04.pdf".
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The size is set before centring, and the frame is already visible when the constructor
		// returns.
		setContentPane(textControlsPane);
		setSize(new Dimension(375, 175));
		Fun.center(this);
		setVisible(true);
	}

	public static void main(String[] args) {
		Fd01p04 m = new Fd01p04(args);
		m.setVisible(true);
	}

}

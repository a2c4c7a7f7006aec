/*
 * Shows one archive entry's description text in a small read-only window. main copies args[0] to
 * args[6] into the static p_ fields and loads settings through IniXml. It opens the static con
 * only if that is null or closed, then builds the frame, which displays args[7], and closes con
 * when the window closes. Because con is static, another call to main in the same JVM reuses the
 * connection while it stays open.
 */
package hr.obradex.arhiva2;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class Arh2001_3 extends MyJFrame implements ActionListener  {

	private static final long serialVersionUID = 1L;

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of this window's help PDF.
	 */
	public static String w_prghelp = "Arh001_3";

	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Shared by every instance: main reuses it while it is open, and each frame made by main
	 * closes it on window closing.
	 */
	public static Connection con;

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";
	public String dateFormat = "dd/MM/yyyy";
	public JTextArea w_opis; 

	/**
	 * args must hold at least eight entries; Arh2001_2 passes the selected row's Opis cell as
	 * args[7].
	 */
	public Arh2001_3(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Info"));
		setSize(600, 400);
		Fun.center(this);

		// Lines wrap at character boundaries, since word wrapping is not turned on, and the scroll
		// pane handles text taller than the six visible rows.
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		// Not focusable, so the text can be read but not selected or changed from the keyboard.
		w_opis.setFocusable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setText(args[7]);

		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		// Raised bevel outside, lowered bevel inside, around the text scroll pane.
		Border compound = BorderFactory.createCompoundBorder(raisedbevel,loweredbevel);
		JScrollPane opis_pane = new JScrollPane(w_opis);
		opis_pane.setBorder(compound);
		opis_pane.setBackground(new Color(255, 255, 255));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		 JPanel por = new JPanel();
		 por.setLayout(new GridLayout());
		 por.add(poruka); 
		 por.setPreferredSize(new Dimension(590,20));

		 por.setBackground(new Color(255, 255, 234));

		JPanel textControlsPane = new JPanel();

		// The scroll pane is the only component placed and fills the form with a 5 px margin on
		// each side.
		String[] constraints = {
				"opis_pane.top=form.top+5",
				"opis_pane.left=form.left+5",
			    "opis_pane.right=form.right-5",
			    "opis_pane.bottom=form.bottom-5" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		
		textControlsPane.setBackground(new Color(255, 255, 234));
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("opis_pane", opis_pane);
		setContentPane(textControlsPane);


	}

	

	@Override
	public void actionPerformed(ActionEvent e) {


	}


	private boolean clear_data() {

		return true;
	}


	public static void main(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

	try {
	     IniXml.IniXml();
	}
	catch (Exception ep) {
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

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Reconnects only when there is no open connection, so a still-open one from an
			// earlier call is kept.
			if (con == null || con.isClosed()) {
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Arh2001_3(args);

		
		// Closes the shared con; a failure to close is printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

			    try {
				     con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}		
			

		}
		});

		frame.setVisible(true);

	}

}

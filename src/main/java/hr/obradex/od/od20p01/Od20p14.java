/*
 * Shows a Swing parameter form for the report named in naziv_liste and forwards the chosen options
 * to Od20p14_1. Each construction reads settings through IniXml, opens its own JDBC connection and
 * uses it to prefill the processing-number range with the company's highest brobrad from tparmobr.
 * Pressing Ok packs the seven start-up arguments and the form's choices into a 20-slot string
 * array and calls Od20p14_1's main with it. Start-up goes through main, which builds one instance
 * and calls main_1 on it; main_1 reconnects that instance, then builds and shows a second instance
 * whose window closing closes both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od20p14 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	public String w_prghelp = "Od20p01";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Set only in main_1, as pdfDirectory, naziv_liste and ".pdf" joined directly with no
	 * separator added.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	//database driver
	public String dbDriver = "";
	/**
	 * Each setting falls back to "N/A" when its key is missing; a driver name of "N/A" fails to
	 * load, leaving con null.
	 */
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Null when the driver cannot be loaded or the connection fails; GetBroj then catches the
	 * resulting exception and returns 0.
	 */
	public Connection con;

	public String naziv_liste = "Rekapi. po vrstama sati II";

	/**
	 * Set by main_1 to the second instance, the one actually shown; its close listener reads that
	 * instance's con.
	 */
	public JFrame frame;

	/**
	 * Filled from args[0] to args[6] in declaration order (p_poduzece through p_operater) and
	 * passed on unchanged as par[0] to par[6] when Ok is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	public String werrmsg = "";

	// polja ekrana
	protected JLabel poruka;

	/**
	 * button1 to button3 form one group that sets par[8], button4 and button5 another that sets
	 * par[9]; each group starts with its first button selected.
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;


	/**
	 * Starts selected, so par[10] is "1" unless its state changes.
	 */
	private JCheckBox b_rsati;        // Podatci po vrstama sati?
	private JCheckBox b_oj;        // Podatci po OJ?


	/**
	 * Range of hour-type codes passed as par[11] and par[12]; it defaults to 1 through 9999, the
	 * widest value the four-digit pattern shows.
	 */
	private JFormattedTextField w_vrsatod;
	private JFormattedTextField w_vrsatdo;

	/**
	 * Range of processing numbers passed as par[13] and par[14]; both ends start at the company's
	 * latest brobrad.
	 */
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;


	// parent constructor init
	public Od20p14(String[] args) {
		super();
		// naslov screena
		super.setTitle("Radnici po vrstama sati II");

		// args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
		// before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		// IniXml has to be loaded before the opcije lookups below; a failure here is only printed,
		// and the lookups still run.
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

		// The connection must be opened before GetBroj is called below to prefill the
		// processing-number fields.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// EDITING BY MASK - FORMATTED TEXT FIELD (POCETAK)
		DecimalFormat f_vrsat = new DecimalFormat("####");
		DecimalFormat f_brobrad = new DecimalFormat("######");

		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		w_vrsatod = new JFormattedTextField(f_vrsat);
		w_vrsatdo = new JFormattedTextField(f_vrsat);
		// Both ends get the same value, so the default range covers one processing: if the highest
		// brobrad is 42, the range is 42 to 42.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		w_vrsatod.setValue(new Integer(1));
		w_vrsatdo.setValue(new Integer(9999));

		b_rsati = new JCheckBox();
		b_oj = new JCheckBox();
		button1 = new JRadioButton("Svi radnici",true);
		button2 = new JRadioButton("Aktivni",false);
		button3 = new JRadioButton("Otišli",false);
		button4 = new JRadioButton("Šifri",true);
		button5 = new JRadioButton("Prezimenu",false);

		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_vrsatodLabel = new JLabel("Od vrste");
		JLabel w_vrsatdoLabel = new JLabel("Do vrste");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_vrsatodLabel.setLabelFor(w_vrsatod);
		w_vrsatdoLabel.setLabelFor(w_vrsatdo);

		// Each group starts with one button selected, and clicking a selected radio does not clear
		// it, so exactly one if in each group of the Ok handler sets its slot.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);

		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_vrsatod.setToolTipText(Fun.Convert("/u0160ifra vrsate sati od "));
		w_vrsatdo.setToolTipText(Fun.Convert("/u0160ifra vrsate sati do "));
		b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
		b_rsati.setSelected(true);
		JLabel bl_oj = new JLabel("Podaci po OJ");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(false);

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_vrsatod.setColumns(4);
		w_vrsatdo.setColumns(4);

		//Create a label for messages.
		poruka = new JLabel("                                      ");
		// The run of spaces gives the message label a nonzero preferred width; the Ok handler
		// clears the text after Od20p14_1 returns.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//***************************************************
		//Create a panel that'll use GridBagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This left inset applies to every cell, because the same constraints object is reused for
		// all components.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		//************
		//Put the text fields and labels into textControlsPane,
		//using GridBagLayout.

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default

		// od broja obrade
		c.gridx = 0;                         //prva kolona
		// Rows 2 to 7 hold, in order, the processing range, the hour-type range, the employee
		// filter, the sort choice, the OJ checkbox and the message; columns 0 to 3 alternate label
		// and field.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradodLabel, c);
		textControlsPane.add(w_brobradodLabel);

		c.gridx = 1;                         //2.kol.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradod, c);
		textControlsPane.add(w_brobradod);

		// do broja obrade
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobraddoLabel, c);
		textControlsPane.add(w_brobraddoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobraddo, c);
		textControlsPane.add(w_brobraddo);

		// od vrste sati
		c.gridx = 0;                         //prva kolona
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsatodLabel, c);
		textControlsPane.add(w_vrsatodLabel);

		c.gridx = 1;                         //2.kol.
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsatod, c);
		textControlsPane.add(w_vrsatod);

		// do vrste sati
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsatdoLabel, c);
		textControlsPane.add(w_vrsatdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsatdo, c);
		textControlsPane.add(w_vrsatdo);

		c.gridx = 1;                         //druga kolona
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);

		c.gridx = 1;                         //druga kolona
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button5, c);
		textControlsPane.add(button5);

		c.gridx = 1;                         //druga kolona
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_oj, c);
		textControlsPane.add(b_oj);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));

		// kreiranja panela da ima dva reda: 1. za grid (zaglavlje i komande), 2.za ostale komande

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);  // ovo je prvi red

		//*** dolje naredbe ****************************************************

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		//
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Builds par on the event thread and hands it to Od20p14_1; slots 15 to 19 stay empty
		// strings.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			String par[] = {"","","","","","","","","","","","","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Od20p14_1";

			try {
				// par[6] ends up holding the operator, replacing the value assigned just above.
				par[6] = p_operater;

				// Flags travel as strings: "1" or "0" for checkboxes, and the 1-based position of
				// the chosen button for radio groups.
				if (b_oj.isSelected()) {
					par[7] = "1"; // po OJ
				}	else {
					par[7] = "0"; // po OJ
				}


				// Example: with Aktivni and Prezimenu chosen, par[8] is "2" and par[9] is "2".
				if (button1.isSelected()) {
					par[8] = "1"; // svi radnici
				}
				if (button2.isSelected()) {
					par[8] = "2"; // aktivni
				}
				if (button3.isSelected()) {
					par[8] = "3"; // Otišli
				}
				if (button4.isSelected()) {
					par[9] = "1"; // šifri
				}
				if (button5.isSelected()) {
					par[9] = "2"; // prezimenu
				}
				if (b_rsati.isSelected()) {
					par[10] = "1"; // Radnici po vrstama sati
				}	else {
					par[10] = "0"; // Radnici po vrstama sati
				}



				// getText takes each field's current text as typed rather than its committed
				// value, so the range ends are passed as plain strings without a numeric check.
				par[11] = w_vrsatod.getText();
				par[12] = w_vrsatdo.getText();
				par[13] = w_brobradod.getText();
				par[14] = w_brobraddo.getText();
				// main is called through an instance; any exception from it is caught and printed,
				// and the message label is then left unchanged.
				Od20p14_1 myprg = new Od20p14_1();
				myprg.main(par);

				poruka.setForeground(Color.red);
				poruka.setText("");
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			// With helpDirectory "/doc" this hands "/doc/Od20p01.pdf" to Fun.run; a missing key
			// gives "N/A/Od20p01.pdf".
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			} //catch
			} // actionPerformed
		});

		//*** dolje naredbe ****************************************************
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);  // ovo je prvi red
		contentPane.add(p);  // ovo je drugi red

		setContentPane(contentPane);
	}

	/**
	 * Returns the company's highest brobrad in tparmobr, read through Fun.myGetInt, or 0 when the
	 * code is not a number, con is null or the query fails.
	 */
	private int GetBroj(String w_poduzece)
		{
		//broj obrade
		int res = 0;
		try {
			String sql =
				" select max(brobrad)      " +
				"  from  tparmobr  " +
				" where poduzece = ?";

			ResultSet rs;
			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			// Trimming first lets " 12 " parse, while an empty or non-numeric code throws and
			// falls through to the 0 result.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			rs = stmt_read.executeQuery();
			// An aggregate without GROUP BY returns one row even when no rows match, so this
			// branch normally runs.
			if (rs.next()) {
				res = Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	} // GetBroj

	public void actionPerformed(ActionEvent e) {

		}


	/**
	 * Reads the configuration again and replaces this object's connection, then builds a new window. That
	 * window's constructor opens its own connection, and the close listener below closes it together
	 * with this object's con.
	 */
	public void main_1(String[] args) {
		// main passes the same array to the constructor and to this method, so these values are
		// stored a second time.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];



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

		sNameOfPdf = pdfDirectory + naziv_liste  + ".pdf";


		try {
			String databaseDriverName = dbDriver;
    	Class.forName(databaseDriverName).newInstance();
			// Closes the connection this instance opened in its constructor before replacing it,
			// so this instance keeps one open connection.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		//Create and set up the window.
		frame = new Od20p14(args);
		frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// Both connections are closed here, the shown window's first and then this
						// instance's.
						Connection frameCon = ((Od20p14) frame).con;
						if (frameCon != null) frameCon.close();
						con.close();
					} catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

		//Display the window.
		frame.setSize(550,220);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance built here is not made visible; it holds a connection and the close listener
	 * for the shown instance that main_1 creates.
	 */
	public static void main(String[] args) {
		Od20p14 m = new Od20p14(args);
		m.main_1(args);
	}

}

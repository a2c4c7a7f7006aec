/*
 * Builds a small Swing options window for an annual-leave listing and passes the chosen options to
 * Od50p22_1. Static main creates an instance from seven context arguments and then calls main_1.
 * main_1 reads the XML settings, opens a JDBC connection and shows a second Od50p22 as the visible
 * frame. When that frame closes, the connection is closed. Pressing Ok copies the context
 * arguments into an array, adds one code for each option group and calls Od50p22_1.main with it.
 */
package hr.obradex.od.od50p01;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Holds the seven context values from the command line, the paths and database settings read
 * through IniXml, and the radio buttons and checkbox read by the Ok handler.
 */
public class Od50p22 extends MyJFrame implements ActionListener {

	public String p_poduzece;
	public String p_nivo;
	public String p_skladiste;
	public String p_trgovina;
	public String p_godina;
	public String p_status;
	public String p_operater;
	public String w_filter;

	public String w_prghelp = "Od50p22";
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "";
	public String acrobatpath = "", pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_liste = "Godišnji odmori";
	public JFrame frame;
	public String werrmsg;

	private JCheckBox b_oj;
	private JRadioButton button1, button2, button4, button5;
	
	protected JLabel poruka;

	/**
	 * Needs args with at least seven elements, because indexes 0 to 6 are read with no length
	 * check; a shorter array throws ArrayIndexOutOfBoundsException out of the constructor.
	 */
	public Od50p22(String[] args) {
		// Naslov forme
		super.setTitle(naziv_liste);
		p_poduzece = "0";
		p_nivo = "0";
		p_skladiste = "0";
		p_trgovina = "0";
		p_godina = "0";
		p_status = "0";
		p_operater = "";
		w_filter = "";
		werrmsg = "";

		// Parse ini file
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Any setting missing from the parsed options becomes the text "N/A" instead of null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// args: poduzece, nivo, skladiste, trgovina, godina, status, operater
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

        b_oj = new JCheckBox();

		// Each ButtonGroup starts with one button selected, and a group keeps at most one
		// selected, so the Ok handler always finds exactly one selection per group.
		button1 = new JRadioButton("Svi radnici", true);
		button2 = new JRadioButton("Aktivni", false);

		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		
		Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
		JLabel bl_oj = new JLabel("Podaci po OJ");

        b_oj.setToolTipText("Radnike pokazati po OJ?");
        // Starts checked, so unless the user clears it the Ok handler sends "1" in slot 7.
        b_oj.setSelected(true);

		// The run of spaces gives the message label a starting width, so the grid does not
		// collapse that row before any text is shown.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		
		// glavna pozadina
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // Components keep their preferred size

		c.weightx = 0.0;
		c.weighty = 0.0;

		// Components go in rows 1, 3, 6 and 9. GridBagLayout gives rows and columns without
		// components zero size, so the gaps in the numbers add no space.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button5, c);
		textControlsPane.add(button5);

		c.gridx = 1;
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

		// REMAINDER together with gridx 0 lets the message label span the rest of row 9, centred
		// under the options.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		JPanel buttonPane = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The array has eighteen slots, but only 0 to 9 are filled below; the rest are
				// passed on as empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p22_1";

				try {
					// This overwrites the value set just above, so slot 6 reaches Od50p22_1
					// holding the operator argument.
					par[6] = p_operater;

                    // For example, with OJ checked, Aktivni and Prezimenu selected, slots 7, 8 and
                    // 9 hold "1", "2" and "2".
                    if (b_oj.isSelected()) {
                        par[7] = "1";
                    } else {
                        par[7] = "0";
                    }
					
					if (button1.isSelected())
						par[8] = "1";
					if (button2.isSelected())
						par[8] = "2";
					if (button4.isSelected()) 
						par[9] = "1";
					if (button5.isSelected())
						par[9] = "2";

					// Any exception from Od50p22_1 is printed by the catch below, and the message
					// clearing after this call is skipped.
					Od50p22_1 myprg = new Od50p22_1();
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
				
				// With helpDirectory set to "/docs", this builds "/docs/Od50p22.pdf" and passes it
				// to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Only Ok and Pomoć are placed in the button row.
		buttonPane.add(wok);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

	}

	/**
	 * Stores the arguments on this instance, rereads the settings, opens the connection, and then
	 * builds and shows a separate Od50p22 frame that reads the same args.
	 */
	public void main_1(String args[]) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Parse ini file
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

		// The directory and title are joined with no separator added. For example, a pdfDirectory
		// of "out/" gives "out/Godišnji odmori.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Load driver and create connection
		try {
			String databaseDriverName = dbDriver;
			
			// Loads the configured driver class before DriverManager is asked for a connection. If
			// either step fails, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Definiraj okvir
		frame = new Od50p22(args);
		// The listener closes the con of the instance running main_1, not a field of the new
		// frame. If con is null, the resulting NullPointerException is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		frame.setSize(500, 200);
		// The frame is sized before it is centred, so the centring works from the 500 by 200 size.
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The instance built here runs main_1 and keeps the connection, while the window the user sees
	 * is the frame that main_1 creates.
	 */
	public static void main(String[] args) {

		Od50p22 prg = new Od50p22(args);

		prg.main_1(args);

	}

}

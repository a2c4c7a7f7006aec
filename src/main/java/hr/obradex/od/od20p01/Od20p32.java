/*
 * Builds a Swing window for the level 30 variant of the hours summary by organisational unit. It
 * collects a from/to range of processing numbers and hands it, with the command-line session
 * parameters, to Od20p32_1.main. The static main constructs one instance and then calls main_1 on
 * it, which reloads the settings, replaces that instance's connection, and creates and shows a
 * second instance. Every instance opens its own connection in the constructor, and GetBroj uses it
 * to prefill both fields with the largest brobrad for the company. Pomoć opens the matching PDF
 * from the help directory.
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

public class Od20p32 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od20p32";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened by the constructor and reopened by main_1. GetBroj depends on it, so it must be
	 * connected before the range fields get their initial values.
	 */
	public Connection con;
	public String naziv_liste = "Rek. odrađenih sati po OJ";
	/**
	 * Holds the visible window created in main_1. The window listener reaches that instance's
	 * connection through this field.
	 */
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka;
	private JRadioButton button4, button5;
	private JCheckBox b_rsati, b_oj;
	private JFormattedTextField w_brobradod, w_brobraddo;

	/**
	 * Reads args[0] to args[6] positionally, so a shorter array throws before the window is built.
	 * The settings and connection steps precede the field setup because GetBroj uses con.
	 */
	public Od20p32(String[] args) {
		super.setTitle("Rek. odrađenih sati po OJ za nivo 30");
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
		// Unset keys yield N/A. A missing driver name then fails in Class.forName, and that
		// failure is only printed.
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
			// Instantiating the named driver class registers it with DriverManager. If this or
			// getConnection throws, con is left unassigned and GetBroj returns 0.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//Create a formatter for the processing number fields.
		DecimalFormat f_brobrad = new DecimalFormat("######");
		//Create the components.
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both ends of the range come from separate GetBroj calls and start equal, so a first Ok
		// covers just the latest processing number. The shared six-hash pattern shows integers
		// without grouping separators.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		b_rsati = new JCheckBox();
		b_oj = new JCheckBox();
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		// Associate labels with their fields.
		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		//Process the Group of radio buttons.
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);
		//Set up the ToolTips
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
		b_rsati.setSelected(true);
		JLabel w_rsatiLabel = new JLabel("Podaci po OJ- nivo 50");
		b_oj.setToolTipText("");
		b_oj.setSelected(false);
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		//Create the control panel.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		//Central Panel __________________________________________________________
		//Layout the text controls and labels in a panel.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		//		 2-Labels, first row;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Every range control sits on row 2, left to right in columns 0 to 3. c is mutated and
		// reused, so settings made earlier remain in force until overwritten.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradodLabel, c);
		textControlsPane.add(w_brobradodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradod, c);
		textControlsPane.add(w_brobradod);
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
		// Poruka =========================
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		// The message label spans to the end of row 5 and is centred, overriding the WEST anchor
		// left in c by the range controls.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		//6-control panel
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		//Left Panel (LP) __________________________________________________________
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		//Buttons ---------------------------------------------------------------
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			// The array always has twenty slots. Positions 0 to 5 carry the session values, 6 the
			// operator, 7 the constant 1, and 8 and 9 the from and to text, and the rest stay
			// empty.
			public void actionPerformed(ActionEvent e) {
				//Execute when button is pressed
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od20p32_1";
				try {
					par[6] = p_operater;
					par[7] = "1";
					// The displayed text is sent, not the formatter's committed value, so whatever
					// is typed reaches Od20p32_1 unchanged.
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					// If Od20p32_1.main throws, the stack trace is printed and poruka keeps its
					// previous text.
					Od20p32_1 myprg = new Od20p32_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				}
				catch (Exception ep) {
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
				// The help path is built from helpDirectory, a slash and the program name, giving
				// for example docs/Od20p32.pdf.
				String[] ppp = { helpDirectory+"/" +w_prghelp +".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		//Central Pane (CP) __________________________________________________________
		//Put everything together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Parses the trimmed company code as the query parameter and reads column 1 of the first row
	 * with Fun.myGetInt. It yields 0 if the code is not an integer, the query throws, or the
	 * result is empty.
	 */
	private int GetBroj(String w_poduzece) {
		int res = 0;
		try {
			String sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res = Fun.myGetInt(rs, 1);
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

	public void actionPerformed(ActionEvent e) {
	} 

	/**
	 * Reloads settings and connects again, then creates a new frame with its own connection; the
	 * window listener closes both this object's con and the frame's con.
	 */
	public void main_1(String[] args) {
		// Repeats the constructor's positional reads on the launching instance, so it also needs
		// at least seven arguments.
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
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The PDF name is a plain concatenation of pdfDirectory and naziv_liste, so the directory
		// value must include a trailing separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		//Connecting program with database
		try {
			// The existing connection is closed before the driver is loaded again and a
			// replacement is opened. The null check covers a constructor whose connect attempt
			// failed.
			if (con != null) {
				con.close();
			}
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The new instance loads settings and connects again in its own constructor. Only this
		// instance is displayed, while the launching one stays hidden and holds the second
		// connection.
		frame = new Od20p32(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The shown window's connection is closed first, and only if it exists. This
					// instance's connection is closed after it, so a failure there does not
					// prevent the first close.
					Od20p32 shown = (Od20p32) frame;
					if (shown.con != null) {
						shown.con.close();
					}
					con.close();
				} 
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// The window gets a fixed 550 by 220 size and is centred with Fun.center before it becomes
		// visible.
		frame.setSize(550, 220);
		Fun.center(frame);
		frame.setVisible(true);
	} 

	/**
	 * Construction connects and builds a hidden window, and main_1 then creates the visible one.
	 */
	public static void main(String[] args) {
		Od20p32 m = new Od20p32(args);
		m.main_1(args);
	}
}

/*
 * A Swing dialog that collects options for the "EK-1 obrazac" list and hands them to
 * Od50p26_1.main. The options are which workers to include, the sort order, and whether to group
 * by work place and by OJ. main builds one instance and calls main_1 on it. main_1 reloads the
 * IniXml options and opens a JDBC connection into con. It then builds a second instance as the
 * visible window and closes con when that window closes. Both the constructor and main_1 read
 * args[0] to args[6], so callers must pass at least seven arguments.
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

public class Od50p26 extends MyJFrame implements ActionListener {

	public String    w_prghelp= "Od50p26";    //   help
	public String    helpDirectory= "";
	public String    databaseDirectory= "";
	public String    sNameOfPdf= "";
	public String    acrobatpath= "";
	public String    pdfDirectory= "";
	public String    dbDriver= "";
	public String    dbUrl= "";
	public String    dbUser= "";
	public String    dbPassword= "";
	public Connection con;
	public String    naziv_liste= "EK-1 obrazac";
	public JFrame    frame;

	/**
	 * Startup parameters copied from args. The index order differs from the declaration order:
	 * poduzece 0, nivo 1, skladiste 2, trgovina 3, godina 4, status 5, operater 6.
	 */
	public String    p_poduzece ="0";   // glavni parametri programa
	public String    p_skladiste="0";
	public String    p_trgovina ="0";
	public String    p_godina   ="0";
	public String    p_nivo     ="0";
	public String    p_status   ="0";
	public String    p_operater ="";

	public String    w_filter =""; 
	public String    werrmsg       ="";

	protected JLabel     poruka ;

	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JCheckBox b_rmjesto;
	private JCheckBox b_oj;

	/**
	 * Reads the IniXml options with "N/A" as the fallback, then the seven parameters. A shorter
	 * args array throws ArrayIndexOutOfBoundsException here. A failed IniXml load is only printed.
	 */
	public Od50p26 (String [] args) {		 
		super.setTitle("EK-1 obrazac");
		try { IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}
		helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          =IniXml.opcije.get("dbDriver","N/A");
		dbUrl             =IniXml.opcije.get("dbUrl","N/A");
		dbUser            =IniXml.opcije.get("dbUser","N/A");
		dbPassword        =IniXml.opcije.get("dbPassword","N/A");

		this.p_poduzece=args[0];
		this.p_nivo    =args[1];
		this.p_skladiste=args[2];
		this.p_trgovina=args[3];
		this.p_godina  =args[4];
		this.p_status  =args[5];
		this.p_operater  =args[6];

		b_rmjesto = new JCheckBox();
		b_oj = new JCheckBox();
		button1 = new JRadioButton("Svi radnici", false);
		button2 = new JRadioButton("Aktivni", true);
		button3 = new JRadioButton("Otišli", false);
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		// Each ButtonGroup keeps one choice selected. The first picks the worker set (all, active,
		// departed) and starts on Aktivni. The second picks the sort (code or surname) and starts
		// on Šifri.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		JLabel bl_rmjesto = new JLabel("Podaci po radnom mjestu");
		b_rmjesto.setToolTipText("Radnike pokazati po radnim mjestima");
		b_rmjesto.setSelected(true);
		JLabel bl_oj = new JLabel("Podaci po OJ");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);

		poruka = new JLabel("                                      " );
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red) ; 
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//  panel (1) izbor radnika, sortiranje i grupiranje
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new  GridBagLayout();
		GridBagConstraints constraints = new  GridBagConstraints();
		constraints.insets.left =5 ;
		textControlsPane.setLayout(gridbag);
		constraints.anchor =  GridBagConstraints.WEST;
		constraints.fill =  GridBagConstraints.NONE;      
		constraints.weightx = 0;  constraints.weighty = 0;
		//   ------------------------   
		constraints.gridx = 0; constraints.gridy = 1;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(button1, constraints);
		textControlsPane.add(button1);
		constraints.gridx = 2; constraints.gridy = 1;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(button2, constraints);
		textControlsPane.add(button2);
		constraints.gridx = 4; constraints.gridy = 1;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(button3, constraints);
		textControlsPane.add(button3);
		//   ------------------------   
		constraints.gridx = 0; constraints.gridy = 3;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(button4, constraints);
		textControlsPane.add(button4);
		constraints.gridx = 2; constraints.gridy = 3;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(button5, constraints);
		textControlsPane.add(button5);
		//   ------------------------
		constraints.gridx = 1; constraints.gridy = 5;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(bl_rmjesto, constraints);
		textControlsPane.add(bl_rmjesto); 
		constraints.gridx = 2; constraints.gridy = 5;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(b_rmjesto, constraints);
		textControlsPane.add(b_rmjesto); 
		//   ------------------------
		constraints.gridx = 1; constraints.gridy = 7;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(bl_oj, constraints);
		textControlsPane.add(bl_oj); 
		constraints.gridx = 2; constraints.gridy = 7;
		constraints.gridwidth = 1; constraints.gridheight = 1;
		gridbag.setConstraints(b_oj, constraints);
		textControlsPane.add(b_oj); 
		//   ------------------------
		constraints.gridwidth =  GridBagConstraints.REMAINDER;
		constraints.anchor =  GridBagConstraints.CENTER;
		constraints.gridx = 0; constraints.gridy = 9;
		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// buttonPane
		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		//-------------------------------------------- 
		wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
		wcancel.setMnemonic(java.awt.event.KeyEvent.VK_O);
		whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

		wok.addActionListener (new ActionListener()  {
			public void actionPerformed (ActionEvent e)
			{
				// Eighteen slots are passed, but only indexes 0 to 10 are filled, so the rest stay
				// empty strings. Index 6 ends up holding the operator, because the second
				// assignment replaces "Od50p26_1".
				String [] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p26_1";
				try {
					par[6] = p_operater;
					// Flag layout: 7 is OJ (1/0), 8 is the worker set (1 all, 2 active, 3
					// departed), 9 is the sort (1 code, 2 surname) and 10 is work place (1/0).
					// With the default selections, indexes 7 to 10 become "1", "2", "1", "1".
					if (b_oj.isSelected()) { par[7] = "1";} else { par[7] = "0";}
					if (button1.isSelected()) {par[8] = "1";}
					if (button2.isSelected()) {par[8] = "2";}
					if (button3.isSelected()) {par[8] = "3";}
					if (button4.isSelected()) {par[9] = "1";}
					if (button5.isSelected()) {par[9] = "2";}
					if (b_rmjesto.isSelected()) { par[10] = "1";} else { par[10] = "0";}

					// The report program is started in the same JVM. The message label is cleared
					// only if it returns without an exception; otherwise the stack trace is
					// printed and the label is left as it was.
					Od50p26_1 myprg = new Od50p26_1();
					myprg.main(par);
					poruka.setForeground(Color.red) ;
					poruka.setText("" );
				}
				catch(Exception ep) { ep.printStackTrace(); }
			}
		});
		wcancel.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash and the program name plus ".pdf". For
				// example, "/help" gives "/help/Od50p26.pdf", and that path is passed to Fun.run.
				final String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};	
				try { Fun.run(ppp); }
				catch(Exception e) { e.printStackTrace(); }				
			}
		});
		//-------------------------------------------- 
		buttonPane.add(wok);
		buttonPane.add(whelp);

		// The layout is set after the buttons are added; BoxLayout then lines them up horizontally
		// when the panel is laid out.
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);
		//-------------------------------------------- 
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
	}
	/**
	 * The class-level listener does nothing; every button's handling lives in its anonymous
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) { }
	/**
	 * Runs after construction on the instance made by main. It repeats the parameter and option
	 * loading and also derives sNameOfPdf and opens the database connection.
	 */
	public void main_1 ( String [] args) 
	{
		this.p_poduzece=args[0];
		this.p_nivo    =args[1];
		this.p_skladiste=args[2];
		this.p_trgovina=args[3];
		this.p_godina  =args[4];
		this.p_status  =args[5];
		this.p_operater  =args[6];

		try { IniXml.IniXml(); }
		catch(Exception ep) { ep.printStackTrace(); }
		helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          =IniXml.opcije.get("dbDriver","N/A");
		dbUrl             =IniXml.opcije.get("dbUrl","N/A");
		dbUser            =IniXml.opcije.get("dbUser","N/A");
		dbPassword        =IniXml.opcije.get("dbPassword","N/A");
		// No separator is inserted, so pdfDirectory must end with one. For example, "/pdf/" gives
		// "/pdf/EK-1 obrazac.pdf".
		sNameOfPdf        =pdfDirectory  + naziv_liste +".pdf";
		try { 							// database:

			String databaseDriverName = dbDriver;
			// Loads the JDBC driver named by dbDriver, then connects with the configured URL and
			// credentials. Any failure is printed and con stays null, yet the window is still
			// shown.
			Class. forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}    
		// The visible window is a fresh Od50p26 built from the same args. The listener below
		// closes the con of the instance running main_1, not a connection owned by the new frame.
		frame = new Od50p26(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				// If the connection never opened, con is null. The resulting exception is caught
				// and printed, so closing the window still proceeds.
				try { con.close(); }
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}   }});
		// Sized to 500 by 200, centred by Fun.center, then shown last so it appears already
		// positioned.
		frame.setSize(500, 200);;
		Fun.center(frame);
		frame.setVisible(true);
	}
	/**
	 * Entry point: the instance built here is never shown itself. It only runs main_1, which
	 * creates and shows the real window.
	 */
	public static void main(String[] args) 
	{
		Od50p26 m = new Od50p26(args);
		m.main_1(args);
	}
}

/*
 * Shows a small order-creation dialog with one checkbox and OK, help and exit buttons. The
 * constructor reads seven positional arguments, loads connection settings through IniXml, opens a
 * JDBC connection and places the controls with XmFormLayout by their string names. Pressing OK
 * with the checkbox selected fills a 25-slot parameter array with the session context and code
 * "500" in slot 7, hands it to Mp33p02c_naro.pretvorba, then hides and disposes the frame. main
 * builds one instance and calls main_1 on it, which reloads the settings, replaces that instance's
 * connection, and builds and shows a second instance whose closing closes both connections.
 */
package hr.obradex.mpvp.mp33p02c;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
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
import java.sql.DriverManager;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp33p02c_nar extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp33p01_nar";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public java.sql.Connection con;
	/**
	 * Window that OK hides and disposes; the constructor sets it to the instance itself, and
	 * main_1 reassigns it to the newly shown instance.
	 */
	public Mp33p02c_nar frame;
	/**
	 * Session context passed on the command line; the "0" and "" defaults are replaced in the
	 * constructor from args[0] to args[6].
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
	protected javax.swing.JLabel poruka = new javax.swing.JLabel(" ");
	
	public String username = "";
	public String robgrup_filter = "";
	static javax.swing.JTable jtz;
	String titlesz[] = new String[10];
	public JCheckBox b_500;
	public JCheckBox b_501;
	public JCheckBox b_503;
	public JCheckBox b_505;
	public JCheckBox b_506;
	public JCheckBox b_507;
	
	/**
	 * Constructor.
	 * 
	 * @param args
	 *            the arguments to initialize the application
	 */

	public Mp33p02c_nar(String[] args) {
		super.setTitle("Kreiranje naru\u0111be ");
		frame = this;
		// args needs at least seven elements; with fewer, an ArrayIndexOutOfBoundsException is
		// thrown before any control is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		username= System.getProperty("user.name");
		
		
		
		try {
			// A failure here is only printed, and construction goes on to read the options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup passes "N/A" as the fallback value, and that value is used as is for paths
		// and connection settings.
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
			// Loading the driver class by name lets DriverManager find it; on any failure con
			// stays null and the dialog still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		java.text.DecimalFormat f_broj = new java.text.DecimalFormat("##");
		java.text.DecimalFormat f_kol = new java.text.DecimalFormat("###0.00");

		Calendar cal = Calendar.getInstance();
		cal.add(java.util.Calendar.DATE, -5);
		
		b_500 = new JCheckBox();
		b_500.setSelected(true);
		JLabel l_500 = new JLabel(
				Fun.Convert("500 - AUTOCENTAR I PORE\u010c "));
		

		b_500.setVisible(true);
		l_500.setVisible(true);
		
		

		JPanel textControlsPane = new JPanel();
		
		buttonBlue wok = new buttonBlue( "ok", "OK", "", "", "", 1, 100, 100,
				-10, 3, FunColor.C_desk_e_2.getRed(), FunColor.C_desk_e_2.getGreen(), FunColor.C_desk_e_2.getBlue(), 12,
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),
				20, 10);
		
		wok.setMnemonic(KeyEvent.VK_P);

		JButton whelp = new buttonBlue("whelp", "Pomo\u0107", "", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(), 12,
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),
				20, 10);
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wizlaz = new buttonBlue("wizlaz", "izlaz", "", "", "", 1, 100, 100,
				-10, 3, FunColor.C_desk_a_1.getRed(), FunColor.C_desk_a_1.getGreen(), FunColor.C_desk_a_1.getBlue(), 12,
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
				new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),
				20, 10);
		wizlaz.setMnemonic(KeyEvent.VK_I);

		
		poruka = new JLabel(
				"                                                                                          ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		

		// Each rule ties one edge or centre of a named component to another component or to the
		// form, using the names given to add below. For example, wizlaz.left=form.hcenter-50 puts
		// the exit button 50 pixels left of centre, wok ends 4 pixels left of it, and whelp starts
		// 4 pixels right of it.
		String[] constraints_textControlsPane = {
				"l_500.top=form.top+30",
				"l_500.left=form.left+100",
				"b_500.vcenter=l_500.vcenter",
				"b_500.left=l_500.right+28",

				"por.bottom=wizlaz.top-20",
				"por.hcenter=form.hcenter", 
				"wok.bottom=form.bottom-8",
				"wok.right=wizlaz.left-4",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=form.hcenter-50",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4", };
		XmFormLayout mfm = new XmFormLayout(constraints_textControlsPane);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(400, 300));

		textControlsPane.add("l_500", l_500);
		textControlsPane.add("b_500", b_500);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);


		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The callee receives 25 slots, and only slots 0 to 7 are filled here.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","","","","","","","","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p06_4_1";
				
				try {
					
					// Slot 6 ends up holding the operator code from args[6].
					par[6] = Mp33p02c_nar.this.p_operater;
					
					
					// With the checkbox cleared, slot 7 stays "0" and no conversion runs; the
					// frame still closes.
					par[7] = "0";
					
					if (b_500.isSelected()) {
						
						par[7] = "500";
						// OK is disabled before the conversion so it cannot be pressed again on
						// this frame.
						wok.setEnabled(false);
						
						
						
						Mp33p02c_naro work = new Mp33p02c_naro(par);
						// The outcome is only written through Fun.MyDebug; the frame closes
						// whether pretvorba returns true or false.
						if (work.pretvorba(par))
						{
							Fun.MyDebug("Sve ok 50");
						}
						else
						{
							Fun.MyDebug("500 GREŠKAAAAA");
						}
						
						
						
					}

					// frame refers to the instance that owns this button, because the constructor
					// set frame = this for it.
					Mp33p02c_nar.this.frame.setVisible(false);
					Mp33p02c_nar.this.frame.dispose();

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		wizlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Mp33p02c_nar.this.setVisible(false);
				Mp33p02c_nar.this.dispose();
			}

		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// The help document is the PDF named by w_prghelp inside helpDirectory, opened
				// through Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}


	
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats the constructor's settings and connection setup on this instance, then builds and
	 * shows a fresh dialog from the same args.
	 */
	public void main_1(String[] args) {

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

		
		try {
        	String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The connection opened by this instance's constructor is closed before it is
			// replaced.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame opens its own connection in its constructor; the closing listener below
		// closes it and this instance's con.
		frame = new Mp33p02c_nar(args);
		
		
		  // Closing the window or disposing it (izlaz) closes both connections.
		  frame.addWindowListener(new WindowAdapter() {
		  // windowClosed fires after dispose, so the OK path and the exit path both reach this
		  // handler; if either connection is null, the exception is caught and printed.
		  public void windowClosed(WindowEvent e) { 
			  try {
				 
				  con.close();
				  frame.con.close();
		  
		  } catch (Exception sqle) {sqle.printStackTrace();
		   System.out.println(sqle.getMessage()); } } });
		   

		// The 570 by 250 size is set before centring, so Fun.center works from the final
		// dimensions.
		frame.setSize(570, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Main method to execute the code.
	 * 
	 * @param argv
	 *            the arguments
	 */
	public static void main(String argv[])  {

		// This instance opens a connection and builds its controls but is never shown; main_1
		// shows the second one.
		Mp33p02c_nar m= new Mp33p02c_nar(argv);
		
		m.main_1(argv);
	}

}

/*
 * Builds a Swing form that collects report parameters and hands them to Od20p10_1. The constructor
 * reads settings through IniXml and opens a JDBC connection. GetBroj then uses that connection to
 * prefill both brobrad fields, and XmFormLayout places every component by the names used in its
 * constraint strings. The Ok button packs the seven startup arguments, the checkbox flag, the four
 * field texts and the radio choice into one array for Od20p10_1.main. main builds one instance,
 * and main_1 then reloads the settings, reopens its connection and shows a second instance as the
 * visible frame.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Buttons are wired with anonymous listeners, so this class's own actionPerformed receives no
 * events from them.
 */
public class Od20p10 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Od20p10";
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
	 * Shared by GetBroj and the window-close handler; stays null when opening fails, and GetBroj
	 * then returns 0 from its catch block.
	 */
	public Connection con;
	public String naziv_liste = "Pois plaća radnika ";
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
	protected JLabel poruka = new JLabel(" ");
	public Torgjed_Combo Csifojod;
	public Torgjed_Combo Csifojdo;

	private JCheckBox b_oj;

	private JFormattedTextField w_brobradod;

	private JFormattedTextField w_brobraddo;

	private JFormattedTextField w_sifojod;

	private JFormattedTextField w_sifojdo;

	private JRadioButton button4;

	private JRadioButton button5;

	public Od20p10(String[] args) {

		super.setTitle("Popis plaća radnika po OJ");


		// args must hold at least seven elements, otherwise construction stops with
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
			
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Each lookup passes "N/A" as the value to use when the key has no entry.
		helpDirectory = 
				IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = 
				IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = 
				IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = 
				IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = 
				IniXml.opcije.get("dbDriver","N/A");
		dbUrl = 
				IniXml.opcije.get("dbUrl","N/A");
		dbUser = 
				IniXml.opcije.get("dbUser","N/A");
		dbPassword = 
				IniXml.opcije.get("dbPassword","N/A");

		// Must run before the brobrad fields are filled, because GetBroj queries through con; a
		// failure is only printed and leaves con null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection
			(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		// Shared by all four numeric fields; the pattern has no grouping or fraction digits, so
		// 1234 shows as "1234".
		DecimalFormat f_brobrad = new DecimalFormat("######");

		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both fields start at the same value, e.g. 42 when the highest brobrad for the company is
		// 42, or 0 when the query fails.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

		w_sifojod = new JFormattedTextField(f_brobrad);
		w_sifojdo = new JFormattedTextField(f_brobrad);
		w_sifojod.setValue(new Integer(1));
		w_sifojdo.setValue(new Integer(9999));
		Csifojod = new Torgjed_Combo(w_sifojod, 15,p_poduzece, 40);
		Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);

		b_oj = new JCheckBox();

		
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false );
		
		
		JLabel w_brobradodLabel   = new JLabel("Od obrade");
		JLabel w_brobraddoLabel   = new JLabel("Do obrade");
		JLabel w_sifojodLabel   = new JLabel("Od OJ");
		JLabel w_sifojdoLabel   = new JLabel("Do OJ");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifojodLabel.setLabelFor(w_sifojod);
		w_sifojdoLabel.setLabelFor(w_sifojdo);


		// Grouping makes the two choices exclusive, and with button4 preselected one of them is
		// always selected, so par[12] is always "1" or "2".
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);


		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);


		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));

		b_oj.setToolTipText("");
		// Preselected, so par[7] is sent as "1" unless the box is cleared.
		b_oj.setSelected(true);


		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);

		JPanel textControlsPane = new JPanel();


		JButton wok;
		JButton wcancel;
		JButton whelp;

		wok = new JButton("Ok");
		wcancel = new JButton("Clear");
		whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));



		// Each rule anchors an edge or centre of a named component to another component or to the
		// form plus an offset. For example, w_brobradod's left edge sits 25 past
		// w_brobradodLabel's right edge. The names must match the keys passed to add below.
		String[] constraints =
		{
				"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",

				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",

				"w_brobraddoLabel.top=w_brobradodLabel.top",
				"w_brobraddoLabel.left=w_brobradod.right+20",

				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobraddoLabel.right+20",

				"w_sifojodLabel.top=w_brobradodLabel.bottom+16",
				"w_sifojodLabel.left=w_brobradodLabel.left",

				"w_sifojod.top=w_sifojodLabel.top",
				"w_sifojod.left=w_brobradod.left",

				"Csifojod.vcenter=w_sifojodLabel.vcenter",
				"Csifojod.left=w_brobraddoLabel.left",

				"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
				"w_sifojdoLabel.left=w_sifojodLabel.left",

				"w_sifojdo.top=w_sifojdoLabel.top",
				"w_sifojdo.left=w_sifojod.left",

				"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
				"Csifojdo.left=Csifojod.left",

				"button4.top=w_sifojdo.bottom+16",
				"button4.left=w_sifojdo.left",

				"button5.top=button4.top",
				"button5.left=w_brobraddo.left",


				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));


		textControlsPane.add("w_brobradodLabel" , w_brobradodLabel);
		textControlsPane.add("w_brobradod" , w_brobradod);
		textControlsPane.add("w_brobraddoLabel" , w_brobraddoLabel);
		textControlsPane.add("w_brobraddo" , w_brobraddo);
		textControlsPane.add("w_sifojodLabel" , w_sifojodLabel);
		textControlsPane.add("w_sifojod" , w_sifojod);
		textControlsPane.add("Csifojod" , Csifojod);

		textControlsPane.add("w_sifojdoLabel" , w_sifojdoLabel);
		textControlsPane.add("w_sifojdo" , w_sifojdo);
		textControlsPane.add("Csifojdo" , Csifojdo);

		textControlsPane.add("button4" , button4);
		textControlsPane.add("button5" , button5);

		textControlsPane.add("por",por);

		textControlsPane.add("wcancel", wcancel);

		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Twenty slots: 0–5 pass the startup values through, 6 the operator, 7 the
				// checkbox flag, 8–11 the field texts and 12 the sort choice; slots 13–19 stay
				// empty strings.
				String[] par =  {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od20p10_1";

				try {
					// Replaces the value stored just above, so par[6] holds the operator when
					// Od20p10_1 runs.
					par[6] = p_operater;

					if(b_oj.isSelected()){
						par[7] = "1";
					}
					else{
						par[7] = "0";
					}
					
					// getText returns the text as displayed, so the values go on as strings such
					// as "42" with no numeric check here.
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					par[10] = w_sifojod.getText();
					par[11] = w_sifojdo.getText();
					
					if(button4.isSelected()){
						par[12] = "1";
					}
					if(button5.isSelected()){
						par[12] = "2";
					}
					
					
					Od20p10_1 myprg = new Od20p10_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				}
				catch( Exception ep ) {
					ep.printStackTrace();
				}

				
			};
		});
				

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				
			};
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				
				// Builds helpDirectory + "/Od20p10.pdf", e.g. "N/A/Od20p10.pdf" when no
				// helpDirectory setting exists.
				String[] ppp = {helpDirectory +
						"/" + w_prghelp +
						".pdf"};

				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			};
		});



	}

	/**
	 * Returns the highest processing number for the given company, or 0.
	 */
	private int GetBroj(String w_poduzece) {
		// Stays 0 when the company code is not numeric or the query throws, since both cases land
		// in the catch block.
		int res = 0;
		try {
			// An aggregate max always yields exactly one row, even with no matching rows, so the
			// result comes from Fun.myGetInt on that row.
			String sql = 
				" select max(brobrad)    from  tparmobr  where poduzece = ?"; 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if( rs.next() ) {
				res = Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	public void actionPerformed(ActionEvent e) {

	}


	/**
	 * Repeats the constructor's argument and settings setup on this instance, then opens and shows
	 * a separate Od20p10 window.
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
			
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = 
				IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = 
				IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = 
				IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = 
				IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = 
				IniXml.opcije.get("dbDriver","N/A");
		dbUrl = 
				IniXml.opcije.get("dbUrl","N/A");
		dbUser = 
				IniXml.opcije.get("dbUser","N/A");
		dbPassword = 
				IniXml.opcije.get("dbPassword","N/A");

		// Joins pdfDirectory with naziv_liste, which ends in a space, so the file name carries
		// that space before ".pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection the constructor opened before replacing it, so this instance
			// holds one open connection.
			if (con != null) {
				con.close();
			}
			con = DriverManager.getConnection
			(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// The new frame opens its own connection in its constructor; the close listener below
		// closes the frame's con and this instance's con.
		frame 	= 	new Od20p10(args);

		
		frame.addWindowListener(new WindowAdapter() {
			
			// The frame's connection is closed first; if that close throws, this instance's
			// con.close is skipped.
			public void windowClosing(WindowEvent e) {
				
				try {
					Connection frameCon = ((Od20p10) frame).con;
					if (frameCon != null) {
						frameCon.close();
					}
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		frame.setSize(500,230);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Constructing m already builds a full form and connection on it; main_1 then creates and
	 * shows the window the user sees.
	 */
	public static void main(String[] args) {

		Od20p10 m = new Od20p10(args);
		m.main_1(args);
		
	}

}

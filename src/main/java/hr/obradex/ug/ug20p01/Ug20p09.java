/*
 * Shows a Swing parameter form for one company and hands the entered ranges to Ug20p09_1. The
 * constructor reads seven positional arguments, loads settings through IniXml, opens a JDBC
 * connection and builds the form. It then uses that connection through GetBroj to prefill both
 * processing-number fields. The Ok handler packs the session values, the checkbox flag and the
 * four range fields into a 20-slot array for Ug20p09_1.main. The static main builds one instance,
 * then calls main_1 on it, and main_1 builds the frame that is shown.
 */
package hr.obradex.ug.ug20p01;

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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p09 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Ug20p09";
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
	 * Opened in the constructor before any field is filled, because GetBroj reads through it while
	 * the form is built. main_1 closes and replaces it.
	 */
	public Connection con;
	public String naziv_liste = "Naknade po OJ ";
	public JFrame frame;
	/**
	 * This and the next six fields are overwritten from args[0] to args[6], so args needs at least
	 * seven entries or the constructor throws ArrayIndexOutOfBoundsException.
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
	protected JLabel poruka = new JLabel(" ");
	/**
	 * Each combo is bound to the code field passed to its constructor, so the two are laid out as
	 * a pair on the same row.
	 */
	public Torgjed_Combo Csifojod,Csifojdo;
	private JCheckBox b_oj;
	private JFormattedTextField w_brobradod,w_brobraddo,w_sifojod, w_sifojdo;

	public Ug20p09(String[] args) {

		super.setTitle("Naknade po OJ");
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
			// The driver class named in the settings is loaded before DriverManager is asked for a
			// connection. On any failure the error is only printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// kontrole
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both ends of the processing range start at the company's highest processing number. For
		// example, if the largest brobrad stored for the company is 37, both fields show 37.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		w_sifojod = new JFormattedTextField(f_brobrad);
		w_sifojdo = new JFormattedTextField(f_brobrad);
		// The OJ code range defaults to 1 through 9999.
		w_sifojod.setValue(new Integer(1));
		w_sifojdo.setValue(new Integer(9999));

		 Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
		 Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);
		 b_oj = new JCheckBox();
		
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifojodLabel = new JLabel("Od OJ");
		JLabel w_sifojdoLabel = new JLabel("Do OJ");
		
		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifojodLabel.setLabelFor(w_sifojod);
		w_sifojdoLabel.setLabelFor(w_sifojdo);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
		b_oj.setToolTipText("");
		// The checkbox starts selected, so Ok sends "1" in par[7] unless the user clears it.
		b_oj.setSelected(true);

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);
		
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint places a component by the string name it is given in
		// textControlsPane.add, so any renamed key must change in both places. For example,
		// w_brobradod shares its label's top edge and sits 25 pixels to the right of it. The Ok
		// button's right edge is 20 pixels left of the form's centre, and Clear and Help follow it
		// 4 pixels apart.
		String[] constraints = { "w_brobradodLabel.top=form.top+20", "w_brobradodLabel.left=form.left+20","w_brobradod.top=w_brobradodLabel.top","w_brobradod.left=w_brobradodLabel.right+25",
				"w_brobraddoLabel.top=w_brobradodLabel.top","w_brobraddoLabel.left=w_brobradod.right+20","w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobraddoLabel.right+20", "w_sifojodLabel.top=w_brobradodLabel.bottom+16","w_sifojodLabel.left=w_brobradodLabel.left","w_sifojod.top=w_sifojodLabel.top",
				"w_sifojod.left=w_brobradod.left", "Csifojod.vcenter=w_sifojodLabel.vcenter", "Csifojod.left=w_brobraddoLabel.left",
				"w_sifojdoLabel.top=w_sifojodLabel.bottom+16","w_sifojdoLabel.left=w_sifojodLabel.left","w_sifojdo.top=w_sifojdoLabel.top",
				"w_sifojdo.left=w_sifojod.left", "Csifojdo.vcenter=w_sifojdoLabel.vcenter", "Csifojdo.left=Csifojod.left",
							
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
		textControlsPane.add("w_brobradod",w_brobradod);
		textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
		textControlsPane.add("w_brobraddo",w_brobraddo);
		textControlsPane.add("w_sifojodLabel",w_sifojodLabel);
		textControlsPane.add("w_sifojod",w_sifojod);
		textControlsPane.add("Csifojod",Csifojod);
		textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel);
		textControlsPane.add("w_sifojdo",w_sifojdo);
		textControlsPane.add("Csifojdo",Csifojdo);
		textControlsPane.add("por", por);
		
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		// Ok - pozvati izvjestaj s unesenim parametrima
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Call reports
				String[] par = { "", "", "", "", "", "", "", "", "","","","" ,"","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p09_1";
					try {
						// This replaces the program name just stored in par[6], so the report
						// receives the operator in that slot.
						par[6] = p_operater;
						if (b_oj.isSelected()) {
							par[7] = "1";
						} else {
							par[7] = "0";
						}
						// getText passes the text exactly as it appears in each field, not a
						// parsed number.
						par[8]=w_brobradod.getText();
						par[9]=w_brobraddo.getText();
						par[10]=w_sifojod.getText();
						par[11]=w_sifojdo.getText();
						Ug20p09_1 myprg = new Ug20p09_1();
						// The report is started in the same process and on the event thread, so
						// this handler waits until main returns.
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText("");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				
			}
		});

		// Cancel
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		// Help
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// For example, with helpDirectory "/help" this opens "/help/Ug20p09.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	
	private int GetBroj(String w_poduzece) {
		int res = 0;
		try {
			// max returns a single row. That row holds SQL NULL when the company has no rows in
			// tparmobr_ug.
			String sql = " select max(brobrad)    from  tparmobr_ug  where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is trimmed before parsing, so " 12" becomes 12. A non-numeric code
			// throws, and the catch leaves the result at 0.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res = Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The result is 0 whenever the connection is missing, the query fails or no value is read,
		// so the form then starts at processing number 0.
		return res;
	}
	

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * This reads the configuration again, opens a separate connection on this instance and builds
	 * a new frame from the same arguments. Closing that frame closes this instance's connection
	 * and the frame's own connection.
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
		// With pdfDirectory "/out/", this gives "/out/Naknade po OJ .pdf", including the trailing
		// space in naziv_liste.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The connection opened by this instance's constructor is closed before a new one
			// replaces it.
			if (con != null) {
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Constructing the shown frame opens a second connection inside that frame, separate from
		// con on this instance.
		frame = new Ug20p09(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// This closes the connection opened a few lines above in main_1, which belongs
					// to the instance that only configures the window.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					((Ug20p09) frame).con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The size is set before Fun.center is called, so the centring uses the final dimensions.
		frame.setSize(500, 230);
		// Place the window in the middle of the screen
		Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(String[] args) {

		// The constructor builds a form and a connection for this instance, but that form is never
		// made visible. Only the frame created in main_1 is shown.
		Ug20p09 m = new Ug20p09(args);
		m.main_1(args);

	}


}

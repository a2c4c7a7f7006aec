/*
 * Builds a Swing parameter window for a report of worked hours: startup arguments give the company
 * and session values, settings come from IniXml, and a JDBC connection is opened from them. The
 * processing-number range is pre-filled with the highest brobrad stored in tparmobr for the
 * company, and the OJ range is pre-filled with 0 to 9999. Ok copies the session values and form
 * input into a string array and runs Od20p34_1.main with it, and Pomoć opens a help PDF. Entry is
 * through main, which builds one instance and then calls main_1 on it to build and show a second
 * frame.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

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
import java.sql.Statement;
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

/**
 * Each instance holds its own settings and connection, and the display frame it creates in main_1
 * holds another.
 */
public class Od20p34 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od20p34";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Also forms the PDF name in main_1 as pdfDirectory + this text + ".pdf", so pdfDirectory must
	 * already end with a path separator.
	 */
	public String naziv_liste = "Rek. odrađenih sati za nivo 30";
	public JFrame frame;
	/**
	 * Defaults of "0" or "" stand only until the constructor or main_1 copies args[0] to args[6]
	 * over them.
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
	protected JLabel poruka;


	private JRadioButton button1,button2,button3;
	private JRadioButton button4,button5;
	private JCheckBox b_rsati,b_oj;

	/**
	 * Their text is passed as typed into the report parameters; only the formatter shapes what
	 * they display.
	 */
	JFormattedTextField w_brobradod;
	JFormattedTextField w_brobraddo;
	JFormattedTextField w_odmt;
	JFormattedTextField w_domt;

	/**
	 * Each combo is built around the OJ field it sits beside, with the company code and the values
	 * 15 and 30.
	 */
	Torgjed_Combo Codmt;
	Torgjed_Combo Cdomt;

public Od20p34(String[] args) {

 	super.setTitle("Rek. odrađenih sati za nivo 30");
	// args must have at least seven entries, or this throws before any window exists.
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
 	p_godina = args[4];
 	p_status = args[5];
 	p_operater = args[6];

 	try {
		// A failed load is only printed, and the lookups below then fall back to "N/A" for any key
		// they cannot find.
		IniXml . IniXml();
	}
    catch(Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory = IniXml . opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml . opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml . opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml . opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml . opcije.get("dbDriver", "N/A");
	dbUrl = IniXml . opcije.get("dbUrl", "N/A");
	dbUser = IniXml . opcije.get("dbUser", "N/A");
	dbPassword = IniXml . opcije.get("dbPassword", "N/A");


 	try {
		String databaseDriverName = dbDriver;
		// If the driver or connection fails, con stays null, and GetBroj then fails inside its own
		// try and yields 0.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
    	catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	DecimalFormat f_si = new DecimalFormat("####");
	DecimalFormat f_brobrad = new DecimalFormat("######");
	DecimalFormat f_siforgj = new DecimalFormat("###0");

	w_brobradod = new JFormattedTextField(f_brobrad);
	w_brobraddo = new JFormattedTextField(f_brobrad);

	w_odmt = new JFormattedTextField(f_siforgj);
	w_domt = new JFormattedTextField(f_siforgj);

	Codmt = new Torgjed_Combo(w_odmt,15,p_poduzece,30);
	Cdomt = new Torgjed_Combo(w_domt,15,p_poduzece,30);

	// Both ends get the same latest number, so the default range selects one processing; the query
	// runs once per field.
	w_brobradod.setValue ( new Integer(GetBroj(p_poduzece)) );
	w_brobraddo.setValue ( new Integer(GetBroj(p_poduzece)) );

	// 0 to 9999 spans every value the four-column field can show, so by default no OJ is excluded.
	w_odmt.setValue ( new Integer(0) );
	w_domt.setValue ( new Integer(9999) );

	b_rsati = new JCheckBox();
	b_oj = new JCheckBox();

	button4 = new JRadioButton("Šifri", true);
	button5 = new JRadioButton("Prezimenu", false);

	JLabel w_brobradodLabel = new JLabel("Od obrade");
	JLabel w_brobraddoLabel = new JLabel("Do obrade");

	JLabel l_odmt = new JLabel("Od OJ");
	JLabel l_domt = new JLabel("Do OJ");

	w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);

	l_odmt.setLabelFor(w_odmt);
	l_domt.setLabelFor(w_domt);

	ButtonGroup group = new ButtonGroup();
	group.add(button1);
	group.add(button2);
	group.add(button3);

	ButtonGroup group2 = new ButtonGroup();
	// Exactly one of button4 and button5 is selected from the start, so the Ok handler always sets
	// par[8].
	group2.add(button4);
	group2.add(button5);

	Calendar calendar = Calendar.getInstance();
	calendar.add(Calendar.DATE, -5);

	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));

	w_odmt.setToolTipText("Od Šifre OJ");
	w_domt.setToolTipText("Do Šifre OJ");

	w_brobradod.setColumns(6);
	w_brobraddo.setColumns(6);

	w_odmt.setColumns(4);
	w_domt.setColumns(4);

	// The spaces give the label a nonzero preferred width, which GridBagLayout uses to reserve
	// room for later messages.
	poruka = new JLabel("                                      ");
	poruka.setHorizontalAlignment(poruka.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.insets.left = 5;
	textControlsPane.setLayout(gridbag);

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE; //reset to default
	c.weightx = 0.0; //reset to default
	c.weighty = 0.0; //reset to default

	// Row 2 holds the processing range, rows 3 and 4 the OJ bounds with their combos, row 5 the
	// sort choice and row 7 the message.
	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_brobradodLabel,c);
	textControlsPane.add(w_brobradodLabel);

	c.gridx = 1;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_brobradod,c);
	textControlsPane.add(w_brobradod);

	c.gridx = 2;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_brobraddoLabel,c);
	textControlsPane.add(w_brobraddoLabel);

	c.gridx = 3;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_brobraddo,c);
	textControlsPane.add(w_brobraddo);

	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 1 ;
	c.gridheight = 1;
	gridbag.setConstraints(l_odmt,c);
	textControlsPane.add(l_odmt);

	c.gridx = 1;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_odmt,c);
	textControlsPane.add(w_odmt);

	c.gridx = 2;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Codmt,c);
	textControlsPane.add(Codmt);

	c.gridx = 0;
	c.gridy = 4;
	c.gridwidth = 1 ;
	c.gridheight = 1;
	gridbag.setConstraints(l_domt,c);
	textControlsPane.add(l_domt);

	c.gridx = 1;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_domt,c);
	textControlsPane.add(w_domt);

	c.gridx = 2;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Cdomt,c);
	textControlsPane.add(Cdomt);

	c.gridx = 1;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(button4,c);
	textControlsPane.add(button4);

	c.gridx = 2;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(button5,c);
	textControlsPane.add(button5);

	// These settings carry over to the message label, which spans the rest of its row and is
	// centred.
	c.gridwidth=GridBagConstraints.REMAINDER; //end row
	c.anchor = GridBagConstraints.CENTER;

	c.gridx = 0;
	c.gridy = 7;
	gridbag.setConstraints(poruka,c);
	textControlsPane.add(poruka);

	textControlsPane.setBorder(
	BorderFactory.createCompoundBorder(
	BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));

	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);

	JPanel p = new JPanel();

	JButton wok = new JButton("Ok");
	JButton wcancel = new JButton("Clear");
	JButton whelp = new JButton("Pomoć");

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);

	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		// Twenty slots are created, but only 0 to 12 are filled below, and the rest are passed on
		// as empty strings.
		String[] par = {"","","","","","","","",
						"","","","",
						"","","","",
						"","","",""};

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Od20p34_1";

		try {

			// This overwrites the program name set just above, so slot 6 reaches the report as the
			// operator.
			par[6] = p_operater;

			par[7] = "1";		

			// Sort code: "1" when Šifri is selected, "2" when Prezimenu is selected.
			if ( button4 . isSelected() ) par[8] = "1";
			if ( button5 . isSelected() ) par[8] = "2";

			// getText returns the displayed text, for example "1234", not the parsed value, so the
			// report receives strings in every slot.
			par[9] = w_brobradod . getText();
			par[10] = w_brobraddo . getText();
	
			par[11] = w_odmt . getText();
			par[12] = w_domt . getText();

			// The report runs in the same JVM through its static main; if it throws, the trace is
			// printed and the message line is left unchanged.
			Od20p34_1 myprg = new Od20p34_1();	
				myprg.main(par);				

			poruka.setForeground(Color.red);
			poruka.setText("");
			} 
			catch(Exception ep) {ep.printStackTrace();}
		}
	});

	wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		}
	});

	whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// With helpDirectory set to "help", this opens "help/Od20p34.pdf".
			String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			try {
				Fun.run(ppp);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	});

	// The button row holds only Ok and Pomoć, so the Clear button and its empty listener never
	// reach the window.
	p.add(wok);
	p.add(whelp);
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	contentPane.add(leftPane);
	contentPane.add(p);

	setContentPane(contentPane);
}

	// Highest processing number for the given company
	private int GetBroj(String w_poduzece){
	int res=0;
 	try {
		String sql;
		ResultSet rs;

		// The largest brobrad for one company; the company code is bound as a parameter, not
		// joined into the text.
		sql = " select max(brobrad) "
		+ "   from  tparmobr "
		+ "  where poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		rs=stmt_read.executeQuery();
		 // res stays 0 when no row comes back or when any step above throws.
		 if ( rs.next() ){
			res=Fun.myGetInt(rs, 1);
		}
            rs.close();
            stmt_read.close();
		}

    		catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return res;
}

/**
 * The buttons use their own anonymous listeners, so this interface method is left empty.
 */
public void actionPerformed(ActionEvent e) {
}

/**
 * Loads the same settings and opens its own connection, then builds and shows a new frame. The
 * window listener closes the connection inside the frame and the one held by this instance.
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
		IniXml . IniXml();
	}
    catch(Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory = IniXml . opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml . opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml . opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml . opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml . opcije.get("dbDriver", "N/A");
	dbUrl = IniXml . opcije.get("dbUrl", "N/A");
	dbUser = IniXml . opcije.get("dbUser", "N/A");
	dbPassword = IniXml . opcije.get("dbPassword", "N/A");

	sNameOfPdf =pdfDirectory + naziv_liste + ".pdf";

 	try {

		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		// Releases the connection opened by this instance's constructor before this method opens a
		// new one.
		if (con != null) con.close();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
    	catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	// The new frame runs the constructor again, opening a second connection and repeating the
	// GetBroj queries for its own fields.
	frame = new Od20p34(args);

	frame.addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
 	 	 	try {
				((Od20p34) frame).con.close();
				con.close();
			}
    			catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
		}
	});

	// 550 by 220 pixels fits the five form rows and the button row; Fun.center positions the frame
	// before it is shown.
	frame.setSize(550, 220);
	Fun.center(frame);
	frame.setVisible(true);

}

    public static void main(String[] args) {
		// The constructor fills this instance and opens its connection, but the window the user
		// sees is the one main_1 builds and shows.
		Od20p34 m = new Od20p34(args);
		m.main_1(args);

	}
}

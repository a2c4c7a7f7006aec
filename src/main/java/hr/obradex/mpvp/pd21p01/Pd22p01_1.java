/*
 * Builds a fixed-size Swing form of currency fields drawn over a background image for one company
 * and one date range taken from args, and stores the field values as one row of table tpdv. The
 * constructor reads settings through IniXml and opens a JDBC connection that the frame keeps in
 * con while it is open. It then loads any stored row for that company and range into the fields,
 * places the fields with a GridBagLayout and wraps the panel in a scroll pane. The OK button runs
 * insert_all, which uses one transaction in which dodaj_pdvsta chooses between upd_pdvsta and
 * ins_pdvsta, and then asks the parent window to refresh. The Kontrola button runs ctrl_all, which
 * checks sums and rate products in a fixed order, stops at the first mismatch and tints the fields
 * involved.
 */
package hr.obradex.mpvp.pd21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Each instance edits one company and one period, both fixed when it is built. The connection
 * opened by the constructor is closed only by the window-closing listener. The buttons use their
 * own anonymous listeners.
 */
public class Pd22p01_1 extends MyJFrame implements ActionListener {

	// Ime programa
	public String w_prghelp = "Pd22p01_1";

	// Parametri programa
	public String p_poduzece = "0";
	public String p_godina = "0";

	// Ostali parametri
	
	public String helpDirectory = "";
	/**
	 * The settings are copied from IniXml.opcije in the constructor, and each one falls back to
	 * the text N/A when its key is missing. The four db values feed the driver load and
	 * DriverManager.getConnection.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String resourcepath = "";
	/**
	 * One connection serves every query and update in this frame. It stays null if the driver load
	 * or the connect fails. insert_all turns its auto-commit off for each save and back on
	 * afterwards.
	 */
	public java.sql.Connection con;
	/**
	 * This is the image painted under the fields. It is null when the resource is not on the
	 * classpath, and the paint code then draws only the white area.
	 */
	final ImageIcon podloga;
	/**
	 * poruka is the status line below the scroll area. Every button clears or resets it, and
	 * ctrl_all and dodaj_pdvsta write their results into it.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	public String werrmsg = "";
	/**
	 * f1 refers to this frame and is used as the owner of the error dialog in Greska.
	 */
	public Pd22p01_1 f1;
	/**
	 * parent is the optional caller window. When it is not null, the OK button calls its
	 * pomrefresh after each save attempt.
	 */
	public Pd22p01 parent;
	/**
	 * jsp is the scroll pane around the form, and the focus listener moves its viewport so that a
	 * focused component comes into view.
	 */
	public JScrollPane jsp = null;

	/**
	 * All amount fields share one DecimalFormat. Each field's name matches the tpdv column it is
	 * loaded from and saved to.
	 */
	public JFormattedTextField p0;
	public JFormattedTextField p1;
	public JFormattedTextField p11;
	public JFormattedTextField p12;
	public JFormattedTextField p121;
	public JFormattedTextField p122;
	public JFormattedTextField p123;
	public JFormattedTextField p124;
	public JFormattedTextField p13;
	public JFormattedTextField p21;
	public JFormattedTextField p22;
	public JFormattedTextField p211;
	public JFormattedTextField p212;
	public JFormattedTextField p221;
	public JFormattedTextField p222;
	public JFormattedTextField p231;
	public JFormattedTextField p232;
	public JFormattedTextField p241;
	public JFormattedTextField p242;
	public JFormattedTextField p251;
	public JFormattedTextField p252;
	public JFormattedTextField p31;
	public JFormattedTextField p32;
	public JFormattedTextField p311;
	public JFormattedTextField p312;
	public JFormattedTextField p321;
	public JFormattedTextField p322;
	public JFormattedTextField p331;
	public JFormattedTextField p332;
	public JFormattedTextField p341;
	public JFormattedTextField p342;
	public JFormattedTextField p351;
	public JFormattedTextField p352;
	public JFormattedTextField p362;
	public JFormattedTextField p4;
	public JFormattedTextField p5;
	public JFormattedTextField p6;
	public JFormattedTextField p221_23;
	public JFormattedTextField p222_23;
	public JFormattedTextField p321_23;
	public JFormattedTextField p322_23;
	public JFormattedTextField p351_23;
	public JFormattedTextField p352_23;

	/**
	 * These fields hold the start of the period. ddd is the raw argument, and the day, month and
	 * year parts are cut from it by position. novi_datum is the year-month-day form that
	 * Date.valueOf needs, and it is rebuilt from the parts before each query.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * These fields hold the end of the period and are split and rebuilt the same way as the start
	 * fields.
	 */
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;

	// Kontrolna varijabla razlike
	public double ctrl_razlika = 0.01;

	private Font labelFont;

	/**
	 * The constructor builds the whole form. args[0] must be the company id as integer text, and
	 * args[7] and args[8] must be the start and end of the period; no other entries are read. The
	 * steps must run in this order: the connection must exist before the tolerance and the stored
	 * row are read, and the fields must exist before that row is copied into them.
	 */
	public Pd22p01_1(String[] args, Pd22p01 prnt) {
		super.setTitle("Prijava PDV-a za razdoblje");
		f1 = this;
		parent = prnt;
		// The size is fixed and resizing is turned off. The background image is drawn at 0,0 and
		// the fields are placed with fixed pixel insets.
		setSize(975, 800);
		Fun.center(this);
		f1.setResizable(false);

		// Direktoriji
		p_poduzece = args[0];
		// A failed settings load is only printed, and construction continues with whatever
		// IniXml.opcije then holds.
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
		resourcepath = IniXml.opcije.get("resourcePath","N/A");
						
		// The image is looked up on the classpath beside this class. If the resource is missing, a
		// debug line is logged and podloga is left null instead of failing.
		URL url = getClass().getResource("/hr/obradex/mpvp/pd21p01/pdv2012.gif");
		if (url != null) {
			podloga = new ImageIcon(url);
		} else {
			Fun.MyDebug("----------------nema podlogeeeee------------");
			podloga = null;
		}

		// Konekcija na bazu
		try {
			// Class.forName loads the driver class named in the settings, and newInstance creates
			// one instance of it. Any failure is printed and con stays null.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Za close
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}

		});

		// procitaj razliku
		try {
			// The tolerance used by ctrl_all comes from Fun.GetCheck for this company under the
			// keys Pd01p01 and RAZLIKA. The text is parsed as a whole number, so a stored 2 gives
			// a tolerance of 2.0. Any failure, such as a value like 0.05 that is not an integer,
			// is swallowed and the default 0.01 stays.
			ctrl_razlika = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
					"Pd01p01", "RAZLIKA").trim());
			Fun.MyDebug("razlika=" + ctrl_razlika);
		} catch (Exception e1) {
		}

		// Inicijalizacija editboxova
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// Every field starts at 0.0, so its text always holds a formatted number even when no
		// stored row exists. The pattern groups thousands and always shows two decimals, so 1234.5
		// is shown as 1,234.50 with the default locale's separators.
		p0 = new JFormattedTextField(kune);
		p0.setValue(new Double(0.0));
		p1 = new JFormattedTextField(kune);
		p1.setValue(new Double(0.0));
		p11 = new JFormattedTextField(kune);
		p11.setValue(new Double(0.0));
		p12 = new JFormattedTextField(kune);
		p12.setValue(new Double(0.0));
		p121 = new JFormattedTextField(kune);
		p121.setValue(new Double(0.0));
		p122 = new JFormattedTextField(kune);
		p122.setValue(new Double(0.0));
		p123 = new JFormattedTextField(kune);
		p123.setValue(new Double(0.0));
		p124 = new JFormattedTextField(kune);
		p124.setValue(new Double(0.0));

		p13 = new JFormattedTextField(kune);
		p13.setValue(new Double(0.0));
		p21 = new JFormattedTextField(kune);
		p21.setValue(new Double(0.0));
		p22 = new JFormattedTextField(kune);
		p22.setValue(new Double(0.0));
		p211 = new JFormattedTextField(kune);
		p211.setValue(new Double(0.0));
		p212 = new JFormattedTextField(kune);
		p212.setValue(new Double(0.0));
		p221 = new JFormattedTextField(kune);
		p221.setValue(new Double(0.0));
		p222 = new JFormattedTextField(kune);
		p222.setValue(new Double(0.0));
		p231 = new JFormattedTextField(kune);
		p231.setValue(new Double(0.0));
		p232 = new JFormattedTextField(kune);
		p232.setValue(new Double(0.0));
		p241 = new JFormattedTextField(kune);
		p241.setValue(new Double(0.0));
		p242 = new JFormattedTextField(kune);
		p242.setValue(new Double(0.0));
		p251 = new JFormattedTextField(kune);
		p251.setValue(new Double(0.0));
		p252 = new JFormattedTextField(kune);
		p252.setValue(new Double(0.0));
		p31 = new JFormattedTextField(kune);
		p31.setValue(new Double(0.0));
		p32 = new JFormattedTextField(kune);
		p32.setValue(new Double(0.0));
		p311 = new JFormattedTextField(kune);
		p311.setValue(new Double(0.0));
		p312 = new JFormattedTextField(kune);
		p312.setValue(new Double(0.0));
		p321 = new JFormattedTextField(kune);
		p321.setValue(new Double(0.0));
		p322 = new JFormattedTextField(kune);
		p322.setValue(new Double(0.0));
		p331 = new JFormattedTextField(kune);
		p331.setValue(new Double(0.0));
		p332 = new JFormattedTextField(kune);
		p332.setValue(new Double(0.0));
		p341 = new JFormattedTextField(kune);
		p341.setValue(new Double(0.0));
		p342 = new JFormattedTextField(kune);
		p342.setValue(new Double(0.0));
		p351 = new JFormattedTextField(kune);
		p351.setValue(new Double(0.0));
		p352 = new JFormattedTextField(kune);
		p352.setValue(new Double(0.0));
		p362 = new JFormattedTextField(kune);
		p362.setValue(new Double(0.0));
		p4 = new JFormattedTextField(kune);
		p4.setValue(new Double(0.0));
		p5 = new JFormattedTextField(kune);
		p5.setValue(new Double(0.0));
		p6 = new JFormattedTextField(kune);
		p6.setValue(new Double(0.0));
		p221_23 = new JFormattedTextField(kune);
		p222_23 = new JFormattedTextField(kune);
		p321_23 = new JFormattedTextField(kune);
		p322_23 = new JFormattedTextField(kune);
		p351_23 = new JFormattedTextField(kune);
		p352_23 = new JFormattedTextField(kune);
		p221_23.setValue(new Double(0.0));
		p222_23.setValue(new Double(0.0));
		p321_23.setValue(new Double(0.0));
		p322_23.setValue(new Double(0.0));
		p351_23.setValue(new Double(0.0));
		p352_23.setValue(new Double(0.0));

		// setiraj datum1
		try {
			// The dates need a two-digit day at positions 0 to 1, a two-digit month at positions 3
			// to 4 and the year from position 6 on, as in dd.mm.yyyy; the separator characters are
			// not checked. A missing or short argument is printed and leaves the later parts null,
			// and the query below then fails inside Date.valueOf.
			ddd = args[7];
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd1 = args[8];
			dday1 = ddd1.substring(0, 2);
			dmonth1 = ddd1.substring(3, 5);
			dyear1 = ddd1.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		// Recovery zapisa
		try {
			// This loads the stored row for this company with exactly these start and end dates,
			// if there is one. Rows for other or overlapping periods are not matched. Each column
			// is read as text and turned into a Double, so the stored value must parse as a Java
			// double.
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			String sql = "select * from tpdv "
					+ "  where poduzece  = ?"
					+ "   and datumod   = ?"
					+ "   and datumdo   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setDate(2, Date.valueOf(novi_datum));
			stmt_read.setDate(3, Date.valueOf(novi_datum1));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used. When there is no row, every field keeps its
			// zero value.
			if (rs.next()) {
				p0.setValue(new Double(rs.getString("p0")));
				p1.setValue(new Double(rs.getString("p1")));
				p11.setValue(new Double(rs.getString("p11")));
				p12.setValue(new Double(rs.getString("p12")));
				p121.setValue(new Double(rs.getString("p121")));
				p122.setValue(new Double(rs.getString("p122")));
				p123.setValue(new Double(rs.getString("p123")));
				p124.setValue(new Double(rs.getString("p124")));
				p13.setValue(new Double(rs.getString("p13")));
				p21.setValue(new Double(rs.getString("p21")));
				p22.setValue(new Double(rs.getString("p22")));
				p211.setValue(new Double(rs.getString("p211")));
				p212.setValue(new Double(rs.getString("p212")));
				p221.setValue(new Double(rs.getString("p221")));
				p222.setValue(new Double(rs.getString("p222")));
				p231.setValue(new Double(rs.getString("p231")));
				p232.setValue(new Double(rs.getString("p232")));
				p241.setValue(new Double(rs.getString("p241")));
				p242.setValue(new Double(rs.getString("p242")));
				p251.setValue(new Double(rs.getString("p251")));
				p252.setValue(new Double(rs.getString("p252")));
				p31.setValue(new Double(rs.getString("p31")));
				p32.setValue(new Double(rs.getString("p32")));
				p311.setValue(new Double(rs.getString("p311")));
				p312.setValue(new Double(rs.getString("p312")));
				p321.setValue(new Double(rs.getString("p321")));
				p322.setValue(new Double(rs.getString("p322")));
				p331.setValue(new Double(rs.getString("p331")));
				p332.setValue(new Double(rs.getString("p332")));
				p341.setValue(new Double(rs.getString("p341")));
				p342.setValue(new Double(rs.getString("p342")));
				p351.setValue(new Double(rs.getString("p351")));
				p352.setValue(new Double(rs.getString("p352")));
				p362.setValue(new Double(rs.getString("p362")));
				p4.setValue(new Double(rs.getString("p4")));
				p5.setValue(new Double(rs.getString("p5")));
				p6.setValue(new Double(rs.getString("p6")));
				p221_23.setValue(new Double(rs.getString("p221_23")));
				p222_23.setValue(new Double(rs.getString("p222_23")));
				p321_23.setValue(new Double(rs.getString("p321_23")));
				p322_23.setValue(new Double(rs.getString("p322_23")));
				p351_23.setValue(new Double(rs.getString("p351_23")));
				p352_23.setValue(new Double(rs.getString("p352_23")));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// On any failure in the load, the constructor returns here, before the fields are
			// sized, the buttons are made and the content pane is set.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}

		// Setiranje editbox-eva
		p0.setColumns(17);
		p1.setColumns(17);
		p11.setColumns(17);
		p12.setColumns(17);
		p121.setColumns(17);
		p122.setColumns(17);
		p123.setColumns(17);
		p124.setColumns(17);
		p13.setColumns(17);
		p21.setColumns(17);
		p22.setColumns(17);
		p211.setColumns(17);
		p212.setColumns(17);
		p221.setColumns(17);
		p222.setColumns(17);
		p231.setColumns(17);
		p232.setColumns(17);
		p241.setColumns(17);
		p242.setColumns(17);
		p251.setColumns(17);
		p252.setColumns(17);
		p31.setColumns(17);
		p32.setColumns(17);
		p311.setColumns(17);
		p312.setColumns(17);
		p321.setColumns(17);
		p322.setColumns(17);
		p331.setColumns(17);
		p332.setColumns(17);
		p341.setColumns(17);
		p342.setColumns(17);
		p351.setColumns(17);
		p352.setColumns(17);
		p362.setColumns(17);
		p4.setColumns(17);
		p5.setColumns(17);
		p6.setColumns(17);
		p221_23.setColumns(17);
		p222_23.setColumns(17);
		p321_23.setColumns(17);
		p322_23.setColumns(17);
		p351_23.setColumns(17);
		p352_23.setColumns(17);

		// Right alignment lines the amounts up at their right edge. Every value has two decimals,
		// so the decimal points also line up.
		p0.setHorizontalAlignment(JTextField.RIGHT);
		p1.setHorizontalAlignment(JTextField.RIGHT);
		p11.setHorizontalAlignment(JTextField.RIGHT);
		p12.setHorizontalAlignment(JTextField.RIGHT);
		p121.setHorizontalAlignment(JTextField.RIGHT);
		p122.setHorizontalAlignment(JTextField.RIGHT);
		p123.setHorizontalAlignment(JTextField.RIGHT);
		p124.setHorizontalAlignment(JTextField.RIGHT);

		p13.setHorizontalAlignment(JTextField.RIGHT);
		p21.setHorizontalAlignment(JTextField.RIGHT);
		p22.setHorizontalAlignment(JTextField.RIGHT);
		p211.setHorizontalAlignment(JTextField.RIGHT);
		p212.setHorizontalAlignment(JTextField.RIGHT);
		p221.setHorizontalAlignment(JTextField.RIGHT);
		p222.setHorizontalAlignment(JTextField.RIGHT);
		p231.setHorizontalAlignment(JTextField.RIGHT);
		p232.setHorizontalAlignment(JTextField.RIGHT);
		p241.setHorizontalAlignment(JTextField.RIGHT);
		p242.setHorizontalAlignment(JTextField.RIGHT);
		p251.setHorizontalAlignment(JTextField.RIGHT);
		p252.setHorizontalAlignment(JTextField.RIGHT);
		p31.setHorizontalAlignment(JTextField.RIGHT);
		p32.setHorizontalAlignment(JTextField.RIGHT);
		p311.setHorizontalAlignment(JTextField.RIGHT);
		p312.setHorizontalAlignment(JTextField.RIGHT);
		p321.setHorizontalAlignment(JTextField.RIGHT);
		p322.setHorizontalAlignment(JTextField.RIGHT);
		p331.setHorizontalAlignment(JTextField.RIGHT);
		p332.setHorizontalAlignment(JTextField.RIGHT);
		p341.setHorizontalAlignment(JTextField.RIGHT);
		p342.setHorizontalAlignment(JTextField.RIGHT);
		p351.setHorizontalAlignment(JTextField.RIGHT);
		p352.setHorizontalAlignment(JTextField.RIGHT);
		p362.setHorizontalAlignment(JTextField.RIGHT);
		p4.setHorizontalAlignment(JTextField.RIGHT);
		p5.setHorizontalAlignment(JTextField.RIGHT);
		p6.setHorizontalAlignment(JTextField.RIGHT);
		p221_23.setHorizontalAlignment(JTextField.RIGHT);
		p222_23.setHorizontalAlignment(JTextField.RIGHT);
		p321_23.setHorizontalAlignment(JTextField.RIGHT);
		p322_23.setHorizontalAlignment(JTextField.RIGHT);
		p351_23.setHorizontalAlignment(JTextField.RIGHT);
		p352_23.setHorizontalAlignment(JTextField.RIGHT);

		// Inicijalizacija labela
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// poruka1 is a wide blank label placed in grid column 0. Its width takes up column 0 and
		// pushes the field columns to the right.
		poruka1 = new JLabel(
				"                                                              ");
		poruka2 = new JLabel("        ");
		poruka3 = new JLabel(" ovo je demo labelllllll ");
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Pravljenje panela
		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wkontrola = new JButton(Fun.Convert("Kontrola"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');

		// OK clears the status line, saves all fields through insert_all and then asks the parent
		// to refresh, whatever the save returned. Validation is not part of this path.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				insert_all();
				if (parent != null) {
					parent.pomrefresh();
				}
			}
		});

		// Kontrola only checks the fields and tints them; it saves nothing.
		wkontrola.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				ctrl_all();
			}
		});

		// Clear resets only the status text and its colour. Field values and tints stay as they
		// are.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			}
		});

		// Help builds the PDF path from helpDirectory and w_prghelp and passes it to Fun.run in a
		// one-element array. A failure is only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Stavljanja buttona
		p.add(wok);
		p.add(wkontrola);
		p.add(wcancel);
		p.add(whelp);

		// Box layout
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel por = new JPanel();
		BoxLayout boxp = new BoxLayout(por, BoxLayout.Y_AXIS);
		por.setLayout(boxp);
		por.add(poruka);

		JPanel rep = new JPanel();

		BoxLayout box_rep = new BoxLayout(rep, BoxLayout.Y_AXIS);
		rep.setLayout(box_rep);
		// BoxLayout ignores the BorderLayout constraints, so the order of the adds puts the
		// message above the buttons. Adding poruka here also removes it from por, because a Swing
		// component has only one parent.
		rep.add(poruka, BorderLayout.NORTH);
		rep.add(p, BorderLayout.SOUTH);
		// Before the children are painted, this paints a white area of 800 by 1230 pixels and then
		// the background image at the origin. Once setOpaque(false) has been called, later paints
		// of this panel draw no background fill of their own, so the image stays visible behind
		// the fields.
		JPanel contentPane = new JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(new Color(255, 255, 255));
				g2.fillRect(0, 0, 800, 1230);
				if (podloga != null)
					g.drawImage(podloga.getImage(), 0, 0,
							new Color(255, 255, 255), null);
				setOpaque(false);
				super.paintComponent(g);
			}
		};

		// One GridBagConstraints object is reused for every add, so insets.left and insets.top
		// carry over from the previous component until they are changed. A field added or moved in
		// this list should set both values, or it takes its neighbour's offsets.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 20;
		contentPane.setLayout(gridbag);

		// anchor
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 1.0;
		// i shifts every field row down by one, which keeps grid row 0 for the period heading.
		int i = 1;
		// The heading shows the start day and month, the end day and month and the start year.
		// Literal blanks space the parts apart, and the label spans columns 1 and 2 with a
		// 215-pixel top inset.
		poruka3 = new JLabel(
				"                                        " + dday + "."
						+ dmonth + "                " + dday1 + "." + dmonth1
						+ "              " + dyear);

		labelFont = new Font("Helvetica", Font.BOLD, 20);
		poruka3.setFont(labelFont);
		c.insets.left = 30;
		c.insets.top = 215;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(poruka3, c);
		contentPane.add(poruka3);

		// poruka1 takes column 0 of the first field row, which gives that column its width.
		c.insets.top = 66;
		c.gridx = 0;
		c.gridy = 0 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		contentPane.add(poruka1);

		// From p0 on, fields in column 1 use a left inset of 130 pixels. Each top inset sets the
		// vertical gap to the row above.
		c.insets.top = 40;
		c.insets.left = 130;
		c.gridx = 1;
		c.gridy = 0 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p0, c);
		contentPane.add(p0);

		c.insets.top = 10;
		c.gridx = 1;
		c.gridy = 1 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p1, c);
		contentPane.add(p1);

		// p11
		c.insets.top = 15;
		c.gridx = 1;
		c.gridy = 2 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p11, c);
		contentPane.add(p11);

		// p12
		c.insets.top = 8;
		c.gridx = 1;
		c.gridy = 3 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p12, c);
		contentPane.add(p12);

		// p121
		c.insets.top = 8;
		c.gridx = 1;
		c.gridy = 4 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p121, c);
		contentPane.add(p121);

		// p122
		c.insets.top = 7;
		c.gridx = 1;
		c.gridy = 5 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p122, c);
		contentPane.add(p122);

		// p123
		c.insets.top = 6;
		c.gridx = 1;
		c.gridy = 6 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p123, c);
		contentPane.add(p123);

		// p124
		c.insets.top = 4;
		c.gridx = 1;
		c.gridy = 7 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p124, c);
		contentPane.add(p124);

		// p13
		c.insets.top = 5;
		c.gridx = 1;
		c.gridy = 8 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p13, c);
		contentPane.add(p13);

		// p21
		c.insets.top = 10;
		c.gridx = 1;
		c.gridy = 9 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p21, c);
		contentPane.add(p21);

		// p22 goes beside p21 in grid column 2 with the left inset lowered to 40. The next field
		// in column 1 must set 130 again, as the code below does.
		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 9 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p22, c);
		contentPane.add(p22);

		// p211
		c.insets.left = 130;
		c.insets.top = 15;
		c.gridx = 1;
		c.gridy = 10 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p211, c);
		contentPane.add(p211);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 10 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p212, c);
		contentPane.add(p212);

		// p221
		c.insets.left = 130;
		c.insets.top = 15;
		c.gridx = 1;
		c.gridy = 11 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p221, c);
		contentPane.add(p221);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 11 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p222, c);
		contentPane.add(p222);

		// 23 22 posebno...
		c.insets.left = 130;
		// The _23 pair gets its own row just below p221 and p222, and every later row moves down
		// by one grid index.
		c.insets.top = 15;
		c.gridx = 1;
		c.gridy = 12 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p221_23, c);
		contentPane.add(p221_23);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 12 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p222_23, c);
		contentPane.add(p222_23);

		// p231
		c.insets.left = 130;
		c.insets.top = 15;
		c.gridx = 1;
		c.gridy = 13 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p231, c);
		contentPane.add(p231);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 13 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p232, c);
		contentPane.add(p232);

		// p31
		c.insets.left = 130;
		// A top inset of 25 leaves a larger gap before the p31 and p32 block than before the rows
		// around it.
		c.insets.top = 25;
		c.gridx = 1;
		c.gridy = 14 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p31, c);
		contentPane.add(p31);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 14 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p32, c);
		contentPane.add(p32);

		// p311
		c.insets.left = 130;
		c.insets.top = 18;
		c.gridx = 1;
		c.gridy = 15 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p311, c);
		contentPane.add(p311);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 15 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p312, c);
		contentPane.add(p312);
		// p321
		c.insets.left = 130;
		c.insets.top = 8;
		c.gridx = 1;
		c.gridy = 16 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p321, c);
		contentPane.add(p321);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 16 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p322, c);
		contentPane.add(p322);

		// 23 22 posebno...
		c.insets.left = 130;
		c.insets.top = 8;
		c.gridx = 1;
		c.gridy = 17 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p321_23, c);
		contentPane.add(p321_23);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 17 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p322_23, c);
		contentPane.add(p322_23);

		// p331
		c.insets.left = 130;
		c.insets.top = 7;
		c.gridx = 1;
		c.gridy = 18 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p331, c);
		contentPane.add(p331);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 18 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p332, c);
		contentPane.add(p332);

		// p341
		c.insets.left = 130;
		c.insets.top = 13;
		c.gridx = 1;
		c.gridy = 19 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p341, c);
		contentPane.add(p341);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 19 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p342, c);
		contentPane.add(p342);

		// p351
		c.insets.left = 130;
		c.insets.top = 22;
		c.gridx = 1;
		c.gridy = 20 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p351, c);
		contentPane.add(p351);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 20 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p352, c);
		contentPane.add(p352);

		// 23 22 posebno...
		c.insets.left = 130;
		c.insets.top = 17;
		c.gridx = 1;
		c.gridy = 21 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p351_23, c);
		contentPane.add(p351_23);

		c.insets.left = 40;
		c.gridx = 2;
		c.gridy = 21 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p352_23, c);
		contentPane.add(p352_23);

		// p362 gledano od dolje
		c.insets.top = 14;
		c.gridx = 2;
		c.gridy = 22 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p362, c);
		contentPane.add(p362);

		// p4 gledano od dolje
		c.insets.top = 18;
		c.gridx = 2;
		c.gridy = 23 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p4, c);
		contentPane.add(p4);

		// p5 gledano od dolje
		c.insets.top = 15;
		c.gridx = 2;
		c.gridy = 24 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p5, c);
		contentPane.add(p5);

		// p6 gledano od dolje
		c.insets.top = 9;
		c.gridx = 2;
		c.gridy = 25 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(p6, c);
		contentPane.add(p6);

		// poruka2 na dnu
		c.insets.top = 130;
		c.gridx = 2;
		c.gridy = 26 + i;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		contentPane.add(poruka2);

		JPanel cPane = new JPanel();
		BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
		cPane.setLayout(box);
		cPane.add(contentPane);
		// dodaj
		jsp = new JScrollPane(contentPane);		
		// When a child gains focus and its top edge is above or below the visible rectangle, the
		// view is centred on it and then clamped at the top. For example, with the view at y 0, a
		// height of 600 and a field at y 900, the view moves to 900 - 300 = 600. Child locations
		// are relative to contentPane, which is the viewport's view, so both use the same
		// coordinates.
		FocusListener fokusiraj = new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				Point cp = e.getComponent().getLocation();
				Rectangle vr = jsp.getViewport().getViewRect();
				if (cp.y > vr.y + vr.height || cp.y < vr.y) {
					vr.y = cp.y - vr.height / 2;
				}
				if (vr.y < 0)
					vr.y = 0;
				jsp.getViewport().setViewPosition(new Point(vr.x, vr.y));
			}
		};
		// The listener is added to each direct child of contentPane, labels included, so moving
		// through the fields with the keyboard keeps the focused one in view.
		for (int co = 0; co < contentPane.getComponentCount(); co++) {
			contentPane.getComponent(co).addFocusListener(fokusiraj);
		}
		// BoxLayout ignores these constraints, and the order of the adds stacks the scroll pane
		// above the message and button strip.
		cPane.add(jsp, BorderLayout.NORTH);
		cPane.add(rep, BorderLayout.SOUTH);
		setContentPane(cPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The save runs as one transaction: auto-commit is turned off, dodaj_pdvsta writes the row,
	 * and the work is committed, or rolled back on any exception. dodaj_pdvsta reports errors by
	 * returning false, so the throw here sends that case down the rollback path with its own
	 * message. If con is null, the first call throws, the rollback also throws inside the inner
	 * catch, and no dialog appears.
	 */
	private boolean insert_all() {
		try {
			con.setAutoCommit(false);
			if (dodaj_pdvsta() == false) {
				throw new Exception(" Greska kod dodavalja stavke PDV-a !!");
			}
			Fun.MyDebug("Podaci dodani!! ");
			con.commit();
		} catch (Exception sqle) {
			// The rollback has to come before auto-commit is turned back on, because under JDBC,
			// switching auto-commit on during a transaction commits the pending work.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		// This point is reached only after a successful commit. A failure to restore auto-commit
		// is ignored, and the method still returns true.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	// dodaj u pdv-a stavke
	private boolean dodaj_pdvsta() {
		// This chooses between update and insert by looking up a row with the same company, start
		// date and end date. It writes the outcome to poruka, returns false when the write fails
		// or anything throws, and leaves commit or rollback to insert_all. The lookup and the
		// write run on the same connection, so they share the open transaction.
		try {
			// The dates are rebuilt from the parts parsed in the constructor, so every save uses
			// the period the form was opened with.
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			String sql = "select *" + "               from tpdv        "
					+ " where poduzece  = ?" + "   and datumod   = ?"
					+ "   and datumdo   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setDate(2, Date.valueOf(novi_datum));
			stmt_read.setDate(3, Date.valueOf(novi_datum1));
			ResultSet rs = stmt_read.executeQuery();
			// A found row means an update and no row means an insert, so saving the same period a
			// second time changes the first row instead of adding another.
			if (rs.next()) {
				if (upd_pdvsta() == false) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greška kod mijenjanja !! "));
					return false;
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci promijenjeni !! "));
				}
			} else {
				if (ins_pdvsta() == false) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greška kod dodavanja !! "));
					return false;
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci dodani !! "));
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// Unesi stavku.
	private boolean ins_pdvsta() {
		// This inserts one tpdv row from the current field texts. The column list does not follow
		// the field declaration order: p342 comes before p4, p123 follows p6, and p124 is last.
		// The n-th parameter index must match the n-th column and the n-th placeholder; there are
		// 46 in all, three key values and then 43 amounts. Any parse or SQL failure is printed and
		// returns false.
		try {
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			// pripremamo upit
			PreparedStatement stmt = con
					.prepareStatement("insert into tpdv( "
							+ " poduzece  "
							+ ",  datumod   "
							+ ",  datumdo   "
							+ ",  p0        "
							+ ",  p1        "
							+ ",  p11       "
							+ ",  p12       "
							+ ",  p121      "
							+ ",  p122      "
							+ ",  p13       "
							+ ",  p21       "
							+ ",  p22       "
							+ ",  p211      "
							+ ",  p212      "
							+ ",  p221      "
							+ ",  p222      "
							+ ",  p231      "
							+ ",  p232      "
							+ ",  p241      "
							+ ",  p242      "
							+ ",  p251      "
							+ ",  p252      "
							+ ",  p31       "
							+ ",  p32       "
							+ ",  p311      "
							+ ",  p312      "
							+ ",  p321      "
							+ ",  p322      "
							+ ",  p331      "
							+ ",  p332      "
							+ ",  p342      "
							+ ",  p4        "
							+ ",  p5        "
							+ ",  p6        "
							+ ",  p123      "
							+ ",  p351      "
							+ ",  p352      "
							+ ",  p341      "
							+ ",  p362      "
							+ ",  p221_23   "
							+ ",  p222_23   "
							+ ",  p321_23   "
							+ ",  p322_23   "
							+ ",  p351_23   "
							+ ",  p352_23   "
							+ ",  p124        "
							+ ")"
							+
							// values
							" values ( "
							+ "?,"
							+ // p_poduzece
							"?," + // datumod
							"?," + // datumdo
							"?," + // p0
							"?," + // p1
							"?," + // p11
							"?," + // p12
							"?," + // p121
							"?," + // p122
							"?," + // p13
							"?," + // p21
							"?," + // p22
							"?," + // p211
							"?," + // p212
							"?," + // p221
							"?," + // p222
							"?," + // p231
							"?," + // p232
							"?," + // p241
							"?," + // p242
							"?," + // p251
							"?," + // p252
							"?," + // p31
							"?," + // p32
							"?," + // p311
							"?," + // p312
							"?," + // p321
							"?," + // p322
							"?," + // p331
							"?," + // p332
							"?," + // p342
							"?," + // p4
							"?," + // p5
							"?," + // p6
							"?," + // p123
							"?," + // p351
							"?," + // p352
							"?," + // p341
							"?," + // p362
							"?," + // p221_23
							"?," + // p222_23
							"?," + // p321_23
							"?," + // p322_23
							"?," + // p351_23
							"?," + // p352_23
							"?" + // p124
							" )");

			// Each amount comes from the field's current text, not from getValue, so an edit the
			// formatter has not yet committed is still saved, as long as MyDouble.parseDouble
			// accepts the text. A company id that is not an integer throws here and ends in the
			// catch.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setDate(2, Date.valueOf(novi_datum));
			stmt.setDate(3, Date.valueOf(novi_datum1));
			stmt.setDouble(4, MyDouble.parseDouble(p0.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(p1.getText()));
			stmt.setDouble(6, MyDouble.parseDouble(p11.getText()));
			stmt.setDouble(7, MyDouble.parseDouble(p12.getText()));
			stmt.setDouble(8, MyDouble.parseDouble(p121.getText()));
			stmt.setDouble(9, MyDouble.parseDouble(p122.getText()));
			stmt.setDouble(10, MyDouble.parseDouble(p13.getText()));
			stmt.setDouble(11, MyDouble.parseDouble(p21.getText()));
			stmt.setDouble(12, MyDouble.parseDouble(p22.getText()));
			stmt.setDouble(13, MyDouble.parseDouble(p211.getText()));
			stmt.setDouble(14, MyDouble.parseDouble(p212.getText()));
			stmt.setDouble(15, MyDouble.parseDouble(p221.getText()));
			stmt.setDouble(16, MyDouble.parseDouble(p222.getText()));
			stmt.setDouble(17, MyDouble.parseDouble(p231.getText()));
			stmt.setDouble(18, MyDouble.parseDouble(p232.getText()));
			stmt.setDouble(19, MyDouble.parseDouble(p241.getText()));
			stmt.setDouble(20, MyDouble.parseDouble(p242.getText()));
			stmt.setDouble(21, MyDouble.parseDouble(p251.getText()));
			stmt.setDouble(22, MyDouble.parseDouble(p252.getText()));
			stmt.setDouble(23, MyDouble.parseDouble(p31.getText()));
			stmt.setDouble(24, MyDouble.parseDouble(p32.getText()));
			stmt.setDouble(25, MyDouble.parseDouble(p311.getText()));
			stmt.setDouble(26, MyDouble.parseDouble(p312.getText()));
			stmt.setDouble(27, MyDouble.parseDouble(p321.getText()));
			stmt.setDouble(28, MyDouble.parseDouble(p322.getText()));
			stmt.setDouble(29, MyDouble.parseDouble(p331.getText()));
			stmt.setDouble(30, MyDouble.parseDouble(p332.getText()));
			stmt.setDouble(31, MyDouble.parseDouble(p342.getText()));
			stmt.setDouble(32, MyDouble.parseDouble(p4.getText()));
			stmt.setDouble(33, MyDouble.parseDouble(p5.getText()));
			stmt.setDouble(34, MyDouble.parseDouble(p6.getText()));
			stmt.setDouble(35, MyDouble.parseDouble(p123.getText()));
			stmt.setDouble(36, MyDouble.parseDouble(p351.getText()));
			stmt.setDouble(37, MyDouble.parseDouble(p352.getText()));
			stmt.setDouble(38, MyDouble.parseDouble(p341.getText()));
			stmt.setDouble(39, MyDouble.parseDouble(p362.getText()));
			stmt.setDouble(40, MyDouble.parseDouble(p221_23.getText()));
			stmt.setDouble(41, MyDouble.parseDouble(p222_23.getText()));
			stmt.setDouble(42, MyDouble.parseDouble(p321_23.getText()));
			stmt.setDouble(43, MyDouble.parseDouble(p322_23.getText()));
			stmt.setDouble(44, MyDouble.parseDouble(p351_23.getText()));
			stmt.setDouble(45, MyDouble.parseDouble(p352_23.getText()));
			stmt.setDouble(46, MyDouble.parseDouble(p124.getText()));

			// The debug line prints the statement's toString, whose content depends on the driver.
			Fun.MyDebug("dodajem=" + stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Promijeni stavke...
	private boolean upd_pdvsta() {
		// This overwrites every amount column of the row that matches the company, start date and
		// end date. The SET list follows the same column order as the insert, so indexes 1 to 43
		// map to the same fields as insert indexes 4 to 46. The method returns true whenever
		// executeUpdate does not throw, whatever the number of rows changed.
		try {
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			// pripremamo upit
			PreparedStatement stmt = con
					.prepareStatement("update tpdv "
							+ "    set p0 \t= ?"
							+ "      ,p1 \t= ?"
							+ "      ,p11 \t= ?"
							+ "      ,p12 \t= ?"
							+ "      ,p121 \t= ?"
							+ "      ,p122 \t= ?"
							+ "      ,p13 \t= ?"
							+ "      ,p21 \t= ?"
							+ "      ,p22 \t= ?"
							+ "      ,p211 \t= ?"
							+ "      ,p212 \t= ?"
							+ "      ,p221 \t= ?"
							+ "      ,p222 \t= ?"
							+ "      ,p231 \t= ?"
							+ "      ,p232 \t= ?"
							+ "      ,p241 \t= ?"
							+ "      ,p242 \t= ?"
							+ "      ,p251 \t= ?"
							+ "      ,p252 \t= ?"
							+ "      ,p31 \t= ?"
							+ "      ,p32 \t= ?"
							+ "      ,p311 \t= ?"
							+ "      ,p312 \t= ?"
							+ "      ,p321 \t= ?"
							+ "      ,p322 \t= ?"
							+ "      ,p331 \t= ?"
							+ "      ,p332 \t= ?"
							+ "      ,p342 \t= ?"
							+ "      ,p4 \t= ?"
							+ "      ,p5 \t= ?"
							+ "      ,p6 \t= ?"
							+ "      ,p123 \t= ?"
							+ "      ,p351 \t= ?"
							+ "      ,p352  \t= ?"
							+ "      ,p341 \t= ?"
							+ "      ,p362 \t= ?"
							+ "      ,p221_23= ?"
							+ "      ,p222_23= ?"
							+ "      ,p321_23= ?"
							+ "      ,p322_23= ?"
							+ "      ,p351_23= ?"
							+ "      ,p352_23= ?"
							+ "      ,p124 \t= ?" + " where poduzece  = ?"
							+ "   and datumod   = ?"
							+ "   and datumdo   = ?");

			stmt.setDouble(1, MyDouble.parseDouble(p0.getText()));
			stmt.setDouble(2, MyDouble.parseDouble(p1.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(p11.getText()));
			stmt.setDouble(4, MyDouble.parseDouble(p12.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(p121.getText()));
			stmt.setDouble(6, MyDouble.parseDouble(p122.getText()));
			stmt.setDouble(7, MyDouble.parseDouble(p13.getText()));
			stmt.setDouble(8, MyDouble.parseDouble(p21.getText()));
			stmt.setDouble(9, MyDouble.parseDouble(p22.getText()));
			stmt.setDouble(10, MyDouble.parseDouble(p211.getText()));
			stmt.setDouble(11, MyDouble.parseDouble(p212.getText()));
			stmt.setDouble(12, MyDouble.parseDouble(p221.getText()));
			stmt.setDouble(13, MyDouble.parseDouble(p222.getText()));
			stmt.setDouble(14, MyDouble.parseDouble(p231.getText()));
			stmt.setDouble(15, MyDouble.parseDouble(p232.getText()));
			stmt.setDouble(16, MyDouble.parseDouble(p241.getText()));
			stmt.setDouble(17, MyDouble.parseDouble(p242.getText()));
			stmt.setDouble(18, MyDouble.parseDouble(p251.getText()));
			stmt.setDouble(19, MyDouble.parseDouble(p252.getText()));
			stmt.setDouble(20, MyDouble.parseDouble(p31.getText()));
			stmt.setDouble(21, MyDouble.parseDouble(p32.getText()));
			stmt.setDouble(22, MyDouble.parseDouble(p311.getText()));
			stmt.setDouble(23, MyDouble.parseDouble(p312.getText()));
			stmt.setDouble(24, MyDouble.parseDouble(p321.getText()));
			stmt.setDouble(25, MyDouble.parseDouble(p322.getText()));
			stmt.setDouble(26, MyDouble.parseDouble(p331.getText()));
			stmt.setDouble(27, MyDouble.parseDouble(p332.getText()));
			stmt.setDouble(28, MyDouble.parseDouble(p342.getText()));
			stmt.setDouble(29, MyDouble.parseDouble(p4.getText()));
			stmt.setDouble(30, MyDouble.parseDouble(p5.getText()));
			stmt.setDouble(31, MyDouble.parseDouble(p6.getText()));
			stmt.setDouble(32, MyDouble.parseDouble(p123.getText()));
			stmt.setDouble(33, MyDouble.parseDouble(p351.getText()));
			stmt.setDouble(34, MyDouble.parseDouble(p352.getText()));
			stmt.setDouble(35, MyDouble.parseDouble(p341.getText()));
			stmt.setDouble(36, MyDouble.parseDouble(p362.getText()));
			stmt.setDouble(37, MyDouble.parseDouble(p221_23.getText()));
			stmt.setDouble(38, MyDouble.parseDouble(p222_23.getText()));
			stmt.setDouble(39, MyDouble.parseDouble(p321_23.getText()));
			stmt.setDouble(40, MyDouble.parseDouble(p322_23.getText()));
			stmt.setDouble(41, MyDouble.parseDouble(p351_23.getText()));
			stmt.setDouble(42, MyDouble.parseDouble(p352_23.getText()));
			stmt.setDouble(43, MyDouble.parseDouble(p124.getText()));
			// The three key values come last because the WHERE clause follows the SET list in the
			// statement text.
			stmt.setInt(44, Integer.parseInt(p_poduzece));
			stmt.setDate(45, Date.valueOf(novi_datum));
			stmt.setDate(46, Date.valueOf(novi_datum1));

			stmt.executeUpdate();
			stmt.close();
			Fun.MyDebug("menjam=" + stmt.toString());

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// Kontrolna funkcija.
	private boolean ctrl_all() {

		// cita vrijednosti
		double w_p0 = MyDouble.parseDouble(p0.getText());
		// Each field's text is read once into a local before any check, and the checks compare
		// these copies. The exception is that p4 and p6 may be filled in, with their locals
		// replaced, before checks 8 and 9.
		double w_p1 = MyDouble.parseDouble(p1.getText());
		double w_p11 = MyDouble.parseDouble(p11.getText());
		double w_p12 = MyDouble.parseDouble(p12.getText());
		double w_p121 = MyDouble.parseDouble(p121.getText());
		double w_p122 = MyDouble.parseDouble(p122.getText());
		double w_p123 = MyDouble.parseDouble(p123.getText());
		double w_p124 = MyDouble.parseDouble(p124.getText());
		double w_p13 = MyDouble.parseDouble(p13.getText());
		double w_p21 = MyDouble.parseDouble(p21.getText());
		double w_p22 = MyDouble.parseDouble(p22.getText());
		double w_p211 = MyDouble.parseDouble(p211.getText());
		double w_p212 = MyDouble.parseDouble(p212.getText());
		double w_p221 = MyDouble.parseDouble(p221.getText());
		double w_p222 = MyDouble.parseDouble(p222.getText());
		double w_p231 = MyDouble.parseDouble(p231.getText());
		double w_p232 = MyDouble.parseDouble(p232.getText());
		double w_p241 = MyDouble.parseDouble(p241.getText());
		double w_p242 = MyDouble.parseDouble(p242.getText());
		MyDouble.parseDouble(p251.getText());
		MyDouble.parseDouble(p252.getText());
		double w_p31 = MyDouble.parseDouble(p31.getText());
		double w_p32 = MyDouble.parseDouble(p32.getText());
		double w_p311 = MyDouble.parseDouble(p311.getText());
		double w_p312 = MyDouble.parseDouble(p312.getText());
		double w_p321 = MyDouble.parseDouble(p321.getText());
		double w_p322 = MyDouble.parseDouble(p322.getText());
		double w_p331 = MyDouble.parseDouble(p331.getText());
		double w_p332 = MyDouble.parseDouble(p332.getText());
		double w_p341 = MyDouble.parseDouble(p341.getText());
		double w_p342 = MyDouble.parseDouble(p342.getText());
		double w_p351 = MyDouble.parseDouble(p351.getText());
		double w_p352 = MyDouble.parseDouble(p352.getText());
		double w_p362 = MyDouble.parseDouble(p362.getText());
		double w_p4 = MyDouble.parseDouble(p4.getText());
		double w_p5 = MyDouble.parseDouble(p5.getText());
		double w_p6 = MyDouble.parseDouble(p6.getText());
		double w_p221_23 = MyDouble.parseDouble(p221_23.getText());
		double w_p222_23 = MyDouble.parseDouble(p222_23.getText());
		double w_p321_23 = MyDouble.parseDouble(p321_23.getText());
		double w_p322_23 = MyDouble.parseDouble(p322_23.getText());
		double w_p351_23 = MyDouble.parseDouble(p351_23.getText());
		double w_p352_23 = MyDouble.parseDouble(p352_23.getText());

		// These light red and light green tints mark the fields of a failed or a passed check. A
		// field keeps its tint until a later run repaints it, and checks after the first failure
		// leave their fields as they were.
		Color crvena = new Color(240, 224, 224);
		Color zelena = new Color(224, 240, 224);

		// ===========KONTROLA =================
		// p0 = p1 + p21
		if (Fun.EqlEpsilon(w_p0, w_p1 + w_p21, ctrl_razlika) == false) {
			p0.setBackground(crvena);
			p1.setBackground(crvena);
			p21.setBackground(crvena);
			p0.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("1. Error p0 = p1 + p21  "));
			return false;
		} else {
			p0.setBackground(zelena);
			p1.setBackground(zelena);
			p21.setBackground(zelena);
		}

		// p1= p11 + p12 + p13
		if (Fun.EqlEpsilon(w_p1, w_p11 + w_p12 + w_p13, ctrl_razlika) == false) {
			p1.setBackground(crvena);
			p11.setBackground(crvena);
			p12.setBackground(crvena);
			p13.setBackground(crvena);
			p1.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("2. Error p1 = p11 + p12 + p13  "));
			return false;
		} else {
			p1.setBackground(zelena);
			p11.setBackground(zelena);
			p12.setBackground(zelena);
			p13.setBackground(zelena);
		}

		// p12= p121 + p122 + p123+p124
		if (Fun.EqlEpsilon(w_p12, w_p121 + w_p122 + w_p123 + w_p124,
				ctrl_razlika) == false) {
			p12.setBackground(crvena);
			p121.setBackground(crvena);
			p122.setBackground(crvena);
			p123.setBackground(crvena);
			p12.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("3. Error p12 = p121 + p122 + p123  + p124  "));
			return false;
		} else {
			p12.setBackground(zelena);
			p121.setBackground(zelena);
			p122.setBackground(zelena);
			p123.setBackground(zelena);
		}

		// p21= p211 + p221 + p221_23 + w_p231 + p241
		if (Fun.EqlEpsilon(w_p21, w_p211 + w_p221 + w_p221_23 + w_p231 + w_p241,
				ctrl_razlika) == false) {
			p21.setBackground(crvena);
			p211.setBackground(crvena);
			p221.setBackground(crvena);
			p221_23.setBackground(crvena);
			p231.setBackground(crvena);
			p241.setBackground(crvena);
			p21.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("4. Error p21 = p211 + p221 + p221_23 + w_p231 + p241  "));
			return false;
		} else {
			p21.setBackground(zelena);
			p211.setBackground(zelena);
			p221.setBackground(zelena);
			p221_23.setBackground(zelena);
			p231.setBackground(zelena);
			p241.setBackground(zelena);
		}

		// p22= p212 + p222 + p222_23 + w_p232 + p242
		if (Fun.EqlEpsilon(w_p22, w_p212 + w_p222 + w_p222_23 + w_p232 + w_p242,
				ctrl_razlika) == false) {
			p22.setBackground(crvena);
			p212.setBackground(crvena);
			p222.setBackground(crvena);
			p222_23.setBackground(crvena);
			p232.setBackground(crvena);
			p242.setBackground(crvena);
			p22.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("5. Error p22 = p212 + p222 + p222_23 + w_p232 + p242  "));
			return false;
		} else {
			p22.setBackground(zelena);
			p212.setBackground(zelena);
			p222.setBackground(zelena);
			p222_23.setBackground(zelena);
			p232.setBackground(zelena);
			p242.setBackground(zelena);
		}

		// p31= p311 + p321 + p321_23 + w_p331 + p341 + p351 + p351_23
		if (Fun.EqlEpsilon(w_p31, w_p311 + w_p321 + w_p321_23 + w_p331 + w_p341
				+ w_p351 + w_p351_23, ctrl_razlika) == false) {
			p31.setBackground(crvena);
			p311.setBackground(crvena);
			p321.setBackground(crvena);
			p321_23.setBackground(crvena);
			p331.setBackground(crvena);
			p341.setBackground(crvena);
			p351.setBackground(crvena);
			p351_23.setBackground(crvena);
			p31.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert("6. Error  p31 = p311 + p321 + p321_23 + w_p331 + p341 + p351 + p351_23  "));
			return false;
		} else {
			p31.setBackground(zelena);
			p311.setBackground(zelena);
			p321.setBackground(zelena);
			p321_23.setBackground(zelena);
			p331.setBackground(zelena);
			p341.setBackground(zelena);
			p351.setBackground(zelena);
			p351_23.setBackground(zelena);
		}

		// p32= p312 + p322 + p322_23 + w_p332 + p342 + p352 +p352_23 + p362
		if (Fun
				.EqlEpsilon(w_p32, w_p312 + w_p322 + w_p322_23 + w_p332 + w_p342
								+ w_p352 + w_p352_23 + w_p362, ctrl_razlika) == false) {
			p32.setBackground(crvena);
			p312.setBackground(crvena);
			p322.setBackground(crvena);
			p322_23.setBackground(crvena);
			p332.setBackground(crvena);
			p342.setBackground(crvena);
			p352.setBackground(crvena);
			p352_23.setBackground(crvena);
			p362.setBackground(crvena);
			p32.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert("7. Error  p32 = p312 + p322 + p322_23 + w_p332 + p342 + p352 + p352_23  + p362 "));
			return false;
		} else {
			p32.setBackground(zelena);
			p312.setBackground(zelena);
			p322.setBackground(zelena);
			p322_23.setBackground(zelena);
			p332.setBackground(zelena);
			p342.setBackground(zelena);
			p352.setBackground(zelena);
			p352_23.setBackground(zelena);
			p362.setBackground(zelena);
		}

		// p4 = p22 - p32
		double pom_4 = w_p22 - w_p32;
		// pom_6 is built from the computed pom_4, not from the text in p4.
		double pom_6 = pom_4 - w_p5;
		// A p4 or p6 within the fixed 0.01 of zero counts as empty and is filled with the computed
		// value, so checks 8 and 9 then pass for it. This happens only once checks 1 to 7 have
		// passed. For example, p22 = 500, p32 = 200 and p5 = 50, with p4 and p6 at 0, give p4 =
		// 300 and p6 = 250. If p4 was entered but p6 was left at 0, p6 still becomes (p22 - p32) -
		// p5.
		if (Fun.EqlEpsilon(MyDouble.parseDouble(p4.getText()), 0.0, 0.01)) {
			w_p4 = pom_4;
			p4.setValue(new Double(pom_4));
		}
		if (Fun.EqlEpsilon(MyDouble.parseDouble(p6.getText()), 0.0, 0.01)) {
			w_p6 = pom_6;
			p6.setValue(new Double(pom_6));
		}

		if (Fun.EqlEpsilon(w_p4, w_p22 - w_p32, ctrl_razlika) == false) {
			p4.setBackground(crvena);
			p22.setBackground(crvena);
			p32.setBackground(crvena);
			p4.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("8. Error p4 = p22 - p32  "));
			return false;
		} else {
			p4.setBackground(zelena);
			p22.setBackground(zelena);
			p32.setBackground(zelena);
		}

		// p6 = p4 - p5
		if (Fun.EqlEpsilon(w_p6, w_p4 - w_p5, ctrl_razlika) == false) {
			p4.setBackground(crvena);
			p5.setBackground(crvena);
			p6.setBackground(crvena);
			p6.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("9. Error p6 = p4 - p5  "));
			return false;
		} else {
			p4.setBackground(zelena);
			p5.setBackground(zelena);
			p6.setBackground(zelena);
		}

		// _212 = _211 * 10%
		if (Fun.EqlEpsilon(w_p212, w_p211 * 0.10, ctrl_razlika) == false) {
			p212.setBackground(crvena);
			p211.setBackground(crvena);
			p212.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("10. Error p212 = p211 * 10%  "));
			return false;
		} else {
			p212.setBackground(zelena);
			p211.setBackground(zelena);
		}

		// _222 = _221 * 22%
		if (Fun.EqlEpsilon(w_p222, w_p221 * 0.22, ctrl_razlika) == false) {
			p222.setBackground(crvena);
			p221.setBackground(crvena);
			p222.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("11. Error p222 = p221 * 22%  "));
			return false;
		} else {
			p222.setBackground(zelena);
			p221.setBackground(zelena);
		}

		// _222_23 = _221_23 * 25%
		if (Fun.EqlEpsilon(w_p222_23, w_p221_23 * 0.25, ctrl_razlika) == false) {
			p222_23.setBackground(crvena);
			p221_23.setBackground(crvena);
			p222_23.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("12. Error p222_23 = p221_23 * 25%  "));
			return false;
		} else {
			p222_23.setBackground(zelena);
			p221_23.setBackground(zelena);
		}

		// _312 = _311 * 10%
		if (Fun.EqlEpsilon(w_p312, w_p311 * 0.10, ctrl_razlika) == false) {
			p312.setBackground(crvena);
			p311.setBackground(crvena);
			p312.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("14. Error p312 = p311 * 10%  "));
			return false;
		} else {
			p312.setBackground(zelena);
			p311.setBackground(zelena);
		}

		// _322 = _321 * 22%
		if (Fun.EqlEpsilon(w_p322, w_p321 * 0.22, ctrl_razlika) == false) {
			p322.setBackground(crvena);
			p321.setBackground(crvena);
			p322.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("15. Error p322 = p321 * 22%  "));
			return false;
		} else {
			p322.setBackground(zelena);
			p321.setBackground(zelena);
		}

		// _322_23 = _321_23 * 23%
		if (Fun.EqlEpsilon(w_p322_23, w_p321_23 * 0.23, ctrl_razlika) == false) {
			p322_23.setBackground(crvena);
			p321_23.setBackground(crvena);
			p322_23.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("16. Error p322_23 = p321_23 * 23%  "));
			return false;
		} else {
			p322_23.setBackground(zelena);
			p321_23.setBackground(zelena);
		}

		// _342 = _341 * 10%
		if (Fun.EqlEpsilon(w_p342, w_p341 * 0.10, ctrl_razlika) == false) {
			p341.setBackground(crvena);
			p342.setBackground(crvena);
			p342.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("17. Error p342 = p341 * 10%  "));
			return false;
		} else {
			p342.setBackground(zelena);
			p341.setBackground(zelena);
		}

		// _352 = _351 * 22%
		if (Fun.EqlEpsilon(w_p352, w_p351 * 0.22, ctrl_razlika) == false) {
			p352.setBackground(crvena);
			p351.setBackground(crvena);
			p352.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("18. Error p352 = p351 * 22%  "));
			return false;
		} else {
			p352.setBackground(zelena);
			p351.setBackground(zelena);
		}

		// _352_23 = _351_23 * 23%
		if (Fun.EqlEpsilon(w_p352_23, w_p351_23 * 0.23, ctrl_razlika) == false) {
			p352_23.setBackground(crvena);
			p351_23.setBackground(crvena);
			p352_23.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("19. Error p352_23 = p351_23 * 23%  "));
			return false;
		} else {
			p352_23.setBackground(zelena);
			p351_23.setBackground(zelena);
		}

		// OK
		return true;
	}

	/**
	 * Shows errmsg in an error dialog owned by this frame, through Fun.ErrDialog. insert_all calls
	 * it after a rollback.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	// Klasa za scrollanje
	public class FscrollPane extends Container implements AdjustmentListener,
			ComponentListener {

		/**
		 * This AWT container shows one child, contained, through a view of viewwidth by viewheight
		 * pixels and moves the child by xoffset and yoffset in answer to two scrollbars. Bar
		 * values run on a scale of 0 to 100, which adjustmentValueChanged turns into pixels using
		 * the cached sizes containedw and containedh. doClear chooses whether the view area is
		 * cleared on each scroll.
		 */
		Scrollbar hbar;
		Scrollbar vbar;
		Component contained = null;
		int containedw;
		int containedh;
		int viewwidth = 90;
		int viewheight = 90;
		int yoffset = 0;
		int xoffset = 0;
		boolean doClear = false;

		/**
		 * Creates both scrollbars and adds them through super.add, so the overridden add does not
		 * take them as the scrolled child. No layout manager is set, so doLayout places
		 * everything, and both bars report their changes to this container.
		 */
		public FscrollPane() {
			super();
			hbar = new Scrollbar(Scrollbar.HORIZONTAL);
			vbar = new Scrollbar(Scrollbar.VERTICAL);

			super.add(hbar);
			super.add(vbar);

			setLayout(null);

			hbar.addAdjustmentListener(this);
			vbar.addAdjustmentListener(this);
		}

		/**
		 * Places the vertical bar along the right edge and the horizontal bar along the bottom,
		 * shrinks the view by their thickness, and moves contained by the current offsets. A zero
		 * width or height counts as 100 pixels. For example, a 400 by 300 container with 16-pixel
		 * bars gives a 384 by 284 view. contained must already be set when this runs.
		 */
		public void doLayout() {
			Dimension mysize = getSize();
			if (mysize.width == 0)
				mysize.width = 100;
			if (mysize.height == 0)
				mysize.height = 100;

			int swidth = vbar.getPreferredSize().width;
			int sheight = hbar.getPreferredSize().height;
			viewwidth = mysize.width - swidth;
			viewheight = mysize.height - sheight;
			vbar.setBounds(viewwidth, 0, swidth, viewheight);
			hbar.setBounds(0, viewheight, viewwidth, sheight);
			contained.setLocation(-xoffset, -yoffset);
		}

		/**
		 * When cv is true, each later scroll clears the newly exposed view area of the child
		 * before the clip is set.
		 */
		public void setClear(boolean cv) {
			doClear = cv;
		}

		/**
		 * Updates a scrollbar only when the child's preferred width or height differs from the
		 * cached containedw or containedh, stores the new size and then lays out again. It does
		 * nothing while there is no child.
		 */
		void adjustScrollsize() {
			if (contained == null)
				return;

			Dimension dim = contained.getPreferredSize();
			int neww = dim.width;
			int newh = dim.height;

			if (neww != containedw) {
				int thsize = viewwidth / neww * 100;
				int thpos = xoffset / neww * 100;
				hbar.setValues(thpos, thsize, 0, 100);
				containedw = dim.width;
			}

			if (newh != containedh) {
				int thsize = viewheight / newh * 100;
				int thpos = yoffset / neww * 100;
				vbar.setValues(thpos, thsize, 0, 100);
				containedh = dim.height;
			}
			doLayout();
		}

		/**
		 * Turns a bar value into a pixel offset as the value times the child's size divided by
		 * 100. For example, vbar at 50 with containedh 1200 gives a yoffset of 600 and moves
		 * contained to y = -600. An unchanged offset returns early without touching the child, and
		 * any event not from vbar is handled as coming from hbar.
		 */
		public void adjustmentValueChanged(AdjustmentEvent evt) {
			int val = evt.getValue();
			if (evt.getSource().equals(vbar)) {
				int newyoff = val * containedh / 100;
				if (newyoff == yoffset)
					return;
				yoffset = newyoff;
			} else {
				int newxoff = val * containedw / 100;
				if (newxoff == xoffset)
					return;
				xoffset = newxoff;
			}
			contained.setLocation(-xoffset, -yoffset);
			Graphics gc = contained.getGraphics();
			if (doClear) {
				gc.clearRect(xoffset, yoffset, viewwidth, viewheight);
			}
			gc.setClip(xoffset, yoffset, viewwidth, viewheight);
		}

		/**
		 * A resize reruns adjustScrollsize so the bars follow the new size. The other
		 * ComponentListener callbacks below do nothing.
		 */
		public void componentResized(ComponentEvent evt) {
			adjustScrollsize();
		}

		public void componentMoved(ComponentEvent evt) {
		}

		public void componentHidden(ComponentEvent evt) {
		}

		public void componentShown(ComponentEvent evt) {
		}

		/**
		 * Replaces any current child instead of adding a second one. The old child is removed,
		 * both offsets go back to 0, the new child is sized to its preferred size, and the layout
		 * and bars are recomputed. It returns obj, as Container.add does.
		 */
		public Component add(Component obj) {
			if (contained != null) {
				remove(contained);
				contained = null;
			}
			super.add(obj);
			contained = obj;
			xoffset = 0;
			yoffset = 0;
			Dimension csize = contained.getPreferredSize();
			contained.setSize(csize);
			doLayout();
			adjustScrollsize();
			return obj;
		}

		void debug(String msg) {
			System.out.println(msg);
		}

		/**
		 * Stores the full requested size as the view size, and doLayout later takes the scrollbar
		 * thickness off it.
		 */
		public void setSize(int width, int height) {
			super.setSize(width, height);
			viewwidth = width;
			viewheight = height;
		}

		/**
		 * Returns 100 by 100 while there is no child. Otherwise it returns the view size, using
		 * the cached child size for any dimension set to -1.
		 */
		public Dimension getPreferredSize() {
			if (contained == null)
				return new Dimension(100, 100);
			Dimension dim = new Dimension();
			if (viewwidth != -1)
				dim.width = viewwidth;
			else
				dim.width = containedw;
			if (viewheight != -1)
				dim.height = viewheight;
			else
				dim.height = containedh;
			return dim;
		}

		/**
		 * The minimum size equals the preferred size, so a layout manager that honours it cannot
		 * shrink this container.
		 */
		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		/**
		 * The maximum size equals the preferred size, so a layout manager that honours it cannot
		 * stretch this container.
		 */
		public Dimension getMaximumSize() {
			return getPreferredSize();
		}
	}

	// Glavna metoda
	public static void main(String[] args, Pd22p01 prnt) {
		// This method takes a parent frame as a second parameter, so it is not a launcher entry
		// point and is called from other code. It builds and shows the form and prints any
		// exception the constructor throws, such as one for a missing args[0].
		try {
			Pd22p01_1 frm = new Pd22p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

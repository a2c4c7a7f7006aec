/*
 * Provides an abstract Swing dialog that collects print options, reads matching rows through a
 * subclass-supplied SQL query and draws one slip per row into a PDF with iText, then hands the
 * file to Fun.run. The constructor loads settings from IniXml, opens the JDBC connection kept in
 * con, restores the user's saved offsets and wires three buttons. The print button creates the
 * document and writer, which Report0 and stamp_1virman then draw into through these shared fields,
 * so the document must be open before Report0 runs. Report0 saves the offsets, stamps each row,
 * then runs the subclass's update query, committing the query and the update together or rolling
 * both back.
 */
package hr.obradex.od.od15p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tmatvir_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class Od15p01_s extends MyJFrame implements ActionListener {
	/**
	 * document and writer are created anew for each print in the print button's handler and read
	 * by stamp_1virman; both are null until the first print.
	 */
	Document document = null;
	PdfWriter writer;
	public String w_prghelp = "Od15p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * sNameOfPdf holds the path of the PDF being written for the current print.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	/**
	 * F_logoOfset is parsed from logoOfset in the constructor.
	 */
	public float F_logoOfset;

	/**
	 * Opened in the constructor and closed by the window listener; it stays null if loading the
	 * driver or connecting fails, and every query here uses it.
	 */
	public Connection con;

	public JFrame frame;

	/**
	 * Seeded from constructor args 0 to 6 in field order; Report0 substitutes w_poduzece, w_godina
	 * and w_trgovina into the SQL text after checking that each is a whole number.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	JFormattedTextField w_sifzir;
	Tmatvir_Combo Csifzir;
	public JFormattedTextField w_datum;
	public JCheckBox b_odrezak;
	public JCheckBox b_3nastr;
	/**
	 * Offsets in PDF points that Report0 adds to every slip's position; w_uyskip is also added to
	 * the gap between slips on a page.
	 */
	public JFormattedTextField w_uxoff;
	public JFormattedTextField w_uyoff;
	public JFormattedTextField w_uyskip;

	/**
	 * Set by the caller; after a successful print, pomrefresh is called on it if it is an Od15p01
	 * or an Od15p02.
	 */
	public Object parent;
	public  String username = "";

	/**
	 * GetNazivListe gives the prefix for the temp PDF name, GetDocCreator and GetDocSubject fill
	 * the PDF metadata, and GetNaslov gives the window title; GetNaslov runs inside this
	 * constructor, before any subclass field initialisers have run.
	 */
	public abstract String GetNazivListe();
	public abstract String GetDocCreator();
	public abstract String GetDocSubject();
	public abstract String GetNaslov();

	/**
	 * GetReportQuery must contain the literal words w_poduzece, w_godina, w_trgovina and w_sifzir,
	 * and must return the t1_, t2_, t4_ and t5_ columns read by stamp_1virman; GetUpdStatQuery
	 * gets only the first three words replaced.
	 */
	public abstract String GetReportQuery();
	public abstract String GetUpdStatQuery();

	/**
	 * STAMPA_ID and the three ID_ keys name where the offsets are saved per user through
	 * Fun.getUserProp and Fun.setUserProp.
	 */
	public static final String STAMPA_ID     = "Od15p01_2";
	public static final String ID_XOFF       = "VirmanXOffset";
	public static final String ID_YOFF       = "VirmanYOffset";
	public static final String ID_YSKIP       = "VirmanYSkip";

	/**
	 * args must hold at least seven entries, or indexing them throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Od15p01_s(String[] args) {
		super();
		setTitle(Fun.Convert(GetNaslov()));

		frame = this;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
    try {
    	IniXml.IniXml();
    } catch(Exception ep) {
    	ep.printStackTrace();
    }
    this.username = System.getProperty("user.name");
    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");;
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");;
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");;
    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");;
    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");;
    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");;
    this.dbUser = IniXml.opcije.get("dbUser", "N/A");;
    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");;
    this.fontpath = IniXml.opcije.get("fontpath", "N/A");;
    this.logoFile = IniXml.opcije.get("logoFile", "N/A");;
    this.logoX = IniXml.opcije.get("logoX", "N/A");;
    this.logoY = IniXml.opcije.get("logoY", "N/A");;
    this.logoposX = IniXml.opcije.get("logoposX", "N/A");;
    this.logoposY = IniXml.opcije.get("logoposY", "N/A");;
    this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");;
    // logoOfset must parse as a float; a value that does not, such as the "N/A" default for a
    // missing key, makes this throw NumberFormatException and construction fails.
    this.F_logoOfset = Float.parseFloat(this.logoOfset);

    try {
	    String databaseDriverName = this.dbDriver;
	    // The driver class is loaded by name before DriverManager is asked for a connection; any
	    // failure is only printed, and con stays null.
	    Class.forName(databaseDriverName).newInstance();
	    this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
    }

    // The connection is closed in both handlers: dispose() from the buttons raises only
    // windowClosed, while the title-bar close raises windowClosing first; a failing close is
    // ignored.
    this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					Od15p01_s.this.con.close();
				} catch (SQLException e1) {}
			}
			@Override
			public void windowClosed(WindowEvent e) {
				try {
					Od15p01_s.this.con.close();
				} catch (SQLException e1) {}
			}
		});
		this.setSize(600, 260);


	  // Offsets display with two decimals; the account code field accepts whole numbers and starts
	  // at 1.
	  DecimalFormat off         = new DecimalFormat("###0.00");
	  DecimalFormat f_sifzir    = new DecimalFormat("#0");
		 w_sifzir = new JFormattedTextField(f_sifzir);
		 Csifzir = new Tmatvir_Combo(w_sifzir,15,this.w_poduzece);
		 JLabel l_sifzir = new JLabel("Tip žiro računa");
	         l_sifzir.setLabelFor(w_sifzir);
		 w_sifzir.setToolTipText("Šifra žiro računa");
		 w_sifzir.setColumns(4);
		 w_sifzir.setValue(new Integer(1));

	  
	  SimpleDateFormat f_rdat      = new SimpleDateFormat ("dd.MM.yyyy");
	  this.w_datum = new JFormattedTextField(f_rdat);
	  this.b_odrezak = new JCheckBox();
	  this.b_3nastr = new JCheckBox();

	  this.w_uxoff = new JFormattedTextField(off);
	  this.w_uyoff = new JFormattedTextField(off);
	  this.w_uyskip = new JFormattedTextField(off);


	  JLabel w_datumLabel = new JLabel(Fun.Convert("Datum virmana"));
	  JLabel w_odrezakLabel = new JLabel(Fun.Convert("Odrezak ?"));
	  JLabel w_3nastrLabel = new JLabel(Fun.Convert("3 na stranicu ?"));

	  JLabel w_uxoffLabel = new JLabel(Fun.Convert("Pomak po x :"));
	  JLabel w_uyoffLabel = new JLabel(Fun.Convert("Pomak po y :"));
	  JLabel w_uyskipLabel = new JLabel(Fun.Convert("Me|urazmak po y :"));

	  w_datumLabel.setLabelFor(this.w_datum);
	  w_odrezakLabel.setLabelFor(this.b_odrezak);
	  w_3nastrLabel.setLabelFor(this.b_3nastr);

	  w_uxoffLabel.setLabelFor(this.w_uxoff);
	  w_uyoffLabel.setLabelFor(this.w_uyoff);
	  w_uyskipLabel.setLabelFor(this.w_uyskip);


	  this.w_datum.setToolTipText(Fun.Convert("Datum virmana"));
	  this.b_odrezak.setToolTipText(Fun.Convert("Da li {tampati i odrezak"));
    this.b_3nastr.setToolTipText(Fun.Convert("Da li {tampati 3 virmana na A4 (laser)"));
    this.w_uxoff.setToolTipText(Fun.Convert("Mikro pomak virmana po x osi."));
    this.w_uyoff.setToolTipText(Fun.Convert("Mikro pomak virmana po y osi."));
    this.w_uyskip.setToolTipText(Fun.Convert("Razmak me|u virmanima po y osi."));
		this.w_datum.setColumns(10);
		this.w_uxoff.setColumns(6);
		this.w_uyoff.setColumns(6);
		this.w_uyskip.setColumns(6);

    // The date starts empty; Report0 receives its text unparsed and prints it as entered.
    this.w_datum.setValue(null);
    this.b_odrezak.setSelected(true);
    this.b_3nastr.setSelected(true);


	  // Restore the user's last print offsets; missing values default to 0
	  String uxs = Fun.getUserProp(this.con, this.username, Od15p01_s.STAMPA_ID , Od15p01_s.ID_XOFF);
	  String uys = Fun.getUserProp(this.con, this.username, Od15p01_s.STAMPA_ID , Od15p01_s.ID_YOFF);
	  String uskips = Fun.getUserProp(this.con, this.username, Od15p01_s.STAMPA_ID , Od15p01_s.ID_YSKIP);
	  if(uxs.compareTo("") == 0) uxs += "0";
	  if(uys.compareTo("") == 0) uys += "0";
	  if(uskips.compareTo("") == 0) uskips += "0";

    // Saved values were written by Report0 as "" + double, for example "1.5", which new Double
    // reads back.
    this.w_uxoff.setValue(new Double(uxs));
    this.w_uyoff.setValue(new Double(uys));
    this.w_uyskip.setValue(new Double(uskips));

		this.poruka = new JLabel("                                       ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One GridBagConstraints is reused and its position is overwritten before each add: labels
		// go in column 0, inputs in column 1, the combo in column 2 of row 0, and poruka spans all
		// columns on row 7.
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzir, c);
		textControlsPane.add(l_sifzir);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifzir, c);
		textControlsPane.add(this.w_sifzir);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.Csifzir, c);
		textControlsPane.add(this.Csifzir);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_datum, c);
		textControlsPane.add(this.w_datum);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odrezakLabel, c);
		textControlsPane.add(w_odrezakLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.b_odrezak, c);
		textControlsPane.add(this.b_odrezak);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_3nastrLabel, c);
		textControlsPane.add(w_3nastrLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.b_3nastr, c);
		textControlsPane.add(this.b_3nastr);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uxoffLabel, c);
		textControlsPane.add(w_uxoffLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_uxoff, c);
		textControlsPane.add(this.w_uxoff);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uyoffLabel, c);
		textControlsPane.add(w_uyoffLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_uyoff, c);
		textControlsPane.add(this.w_uyoff);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uyskipLabel, c);
		textControlsPane.add(w_uyskipLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_uyskip, c);
		textControlsPane.add(this.w_uyskip);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wpvirman = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wpvirman.setMnemonic(KeyEvent.VK_T);

		wpvirman.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// This name is used only if createTempFile fails, for example when the prefix
					// is shorter than three characters or pdfDirectory does not exist; otherwise a
					// unique file name inside pdfDirectory replaces it.
					Od15p01_s.this.sNameOfPdf = Od15p01_s.this.pdfDirectory+GetNazivListe() + ".pdf";

					File pdffile3 = new File(Od15p01_s.this.pdfDirectory);
					File pdffile1 = new File(GetNazivListe());
					try {
						pdffile1 = File.createTempFile(GetNazivListe(), ".pdf", pdffile3);
						Od15p01_s.this.sNameOfPdf = pdffile1.getCanonicalPath();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

					// Width 595; a height of 843 fits three slips spaced 262 apart plus the top
					// slip's highest text, and 281 fits one. Margins are zero because every string
					// is placed at an absolute position.
					Rectangle pageSize = new Rectangle(595, Od15p01_s.this.b_3nastr.isSelected() ? 843 : 281);
					Od15p01_s.this.document = new Document(pageSize, 0, 0, 0, 0);
					Od15p01_s.this.writer = PdfWriter.getInstance(Od15p01_s.this.document, new FileOutputStream(Od15p01_s.this.sNameOfPdf));
					Od15p01_s.this.document.addAuthor("Sample Soft d.o.o.");
					Od15p01_s.this.document.addCreator(GetDocCreator());
					Od15p01_s.this.document.addSubject(GetDocSubject());


					// The document must be open before Report0 draws into it; it is closed only if
					// Report0 returns normally, after which the file path goes to Fun.run.
					Od15p01_s.this.document.open();

					// Offsets are read from the field text rather than getValue, so a typed value
					// is used even if the formatter has not committed it yet.
					Report0(Od15p01_s.this.w_datum.getText(), Od15p01_s.this.b_odrezak.isSelected(),Od15p01_s.this.b_3nastr.isSelected(), MyDouble.parseDouble(Od15p01_s.this.w_uxoff.getText().trim()), MyDouble.parseDouble(Od15p01_s.this.w_uyoff.getText().trim()), MyDouble.parseDouble(Od15p01_s.this.w_uyskip.getText().trim()));

					Od15p01_s.this.document.close();
					String ppp[] = new String[1];
					ppp[0] = Od15p01_s.this.sNameOfPdf;
					Fun.run(ppp);

					if (Od15p01_s.this.parent instanceof Od15p01)
						((Od15p01) Od15p01_s.this.parent).pomrefresh();
					if (Od15p01_s.this.parent instanceof Od15p02)
						((Od15p02) Od15p01_s.this.parent).pomrefresh();

					Od15p01_s.this.setVisible(false);
					Od15p01_s.this.dispose();
				}
				catch (Exception er) {
						// Any failure, including the BMException Report0 throws when the query
						// returns no rows, is shown in a dialog, and the window stays open.
						Fun.ErrDialog(null,er.getLocalizedMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Od15p01_s.this.setVisible(false);
				Od15p01_s.this.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// Help is the PDF named by w_prghelp inside helpDirectory.
				ppp[0] = Od15p01_s.this.helpDirectory + "/" + Od15p01_s.this.w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		p.add(wpvirman);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
	}

	/**
	 * Saves the offsets, fills the report query, stamps one slip per row with nastr slips per
	 * page, then runs the update query and commits. Any failure rolls back and surfaces as
	 * BMException, so the caller's close and open steps are skipped.
	 */
	protected void Report0(final String datum, final boolean odrezak, final boolean nastr3, final double d_uxoff, final double d_uyoff, final double d_uyskip) throws BMException {
		try {
			// Saved while auto-commit is still on, so the rollback below does not undo them.
			Fun.setUserProp(this.con, this.username, Od15p01_s.STAMPA_ID , Od15p01_s.ID_XOFF, "" + d_uxoff);
			Fun.setUserProp(this.con, this.username, Od15p01_s.STAMPA_ID , Od15p01_s.ID_YOFF, "" + d_uyoff);
			Fun.setUserProp(this.con, this.username, Od15p01_s.STAMPA_ID , Od15p01_s.ID_YSKIP, "" + d_uyskip);
			// Auto-commit stays off until the query and the update are done, so both commit
			// together; both catch blocks roll back and turn auto-commit back on.
			this.con.setAutoCommit(false);
			
			String sql = GetReportQuery();
			// replaceAll treats the first argument as a regular expression; these placeholder
			// words contain no special characters, so they match literally.
			sql = sql.replaceAll("w_poduzece", numericValue(this.w_poduzece));
			sql = sql.replaceAll("w_godina", numericValue(this.w_godina));
			sql = sql.replaceAll("w_trgovina", numericValue(this.w_trgovina));
			sql = sql.replaceAll("w_sifzir", numericValue(this.w_sifzir.getText()));

			// A scroll-insensitive result set is needed because rs.next() is used to test for rows
			// and rs.beforeFirst() then rewinds it.
			PreparedStatement stmt = this.con.prepareStatement(sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema ozna~enih virmana\nza {tampu."));
			rs.beforeFirst();
			// pc counts down the slots left on the page. With three per page, zero skip and zero
			// offset, slips land at y 524, 262 and 0, and a new page starts after the third; with
			// one per page, pc is 0 every time, so each slip sits at yoff and gets its own page.
			int nastr = nastr3 ? 3 : 1;
			int pc = nastr;

			// Slips are placed from the top of the page downwards; a new page starts after nastr slips
			while (rs.next()) {
				pc--;
				// x is 9.5 plus the x offset for every slip, for example 12.0 with an offset of
				// 2.5.
				stamp_1virman(9.5f + (float)d_uxoff, pc*(262.0f + (float)d_uyskip) + (float)d_uyoff, rs, datum, odrezak);

				if (pc == 0) {
					pc = nastr;
					this.document.newPage();
				}
			}
			rs.close();
			stmt.close();

			// The update query runs only after all rows are stamped and receives no w_sifzir
			// value.
			String sqlup = GetUpdStatQuery();
			
			sqlup = sqlup.replaceAll("w_poduzece", numericValue(this.w_poduzece));
			sqlup = sqlup.replaceAll("w_godina", numericValue(this.w_godina));
			sqlup = sqlup.replaceAll("w_trgovina", numericValue(this.w_trgovina));

			PreparedStatement stmtupd = this.con.prepareStatement(sqlup);
			stmtupd.executeUpdate();
			stmtupd.close();
			
			this.con.commit();
			this.con.setAutoCommit(true);
		} 
		catch(BMException e) {
			try{
			  this.con.rollback();
			  this.con.setAutoCommit(true);
			}
			catch(Exception e1){}
			throw new BMException(e.getMessage());
		} 
		catch (Exception e) {
			try{
			  this.con.rollback();
			  this.con.setAutoCommit(true);
			}
			catch(Exception e1){}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Long.parseLong throws NumberFormatException unless the trimmed text is an optionally signed
	 * whole number, so "12" passes while "12a" or an empty string fails; the original untrimmed
	 * text is what gets returned.
	 */
	private static String numericValue(final String value) {
		Long.parseLong(value.trim());
		return value;
	}

	/**
	 * Draws one slip from the current row of rs at origin (xo, yo), with every string placed at a
	 * fixed offset from that origin. When odrezak is set, copies of several fields are also drawn
	 * in a second column at xo + 430.
	 */
	private void stamp_1virman(final float xo, final float yo, final ResultSet rs, final String datum, final boolean odrezak) throws Exception {
		try {
			PdfContentByte cb = this.writer.getDirectContent();
			// Courier variant of the configured font
			BaseFont wtimes = BaseFont.createFont(this.fontpath.replaceFirst("times", "cour"), BaseFont.CP1250, BaseFont.EMBEDDED);

			// When these two values are equal, Polje9 comes from t1_pozivbr2; otherwise it comes
			// from t5_zirorac.
			int sifpart = Fun.myGetInt(rs, "t5_sifpart");
			int vlapart = Fun.myGetInt(rs, "t5_vlapart");

			// The amount is formatted, prefixed with "=", and the result is formatted again, so
			// the sign travels with the number.
			String Polje1 = RFormat.RFormat("=" + RFormat.RFormat(Fun.myGetDouble(rs, "t1_iznos"), 1, 20), 0, 22);
			String Polje2_1 = RFormat.RFormat(Fun.myGetString(rs, "t4_naziv1"), 1, 25);
			String Polje2_2 = RFormat.RFormat(Fun.myGetString(rs, "t4_naziv2"), 1, 25);
			String Polje2_3 = RFormat.RFormat(Fun.myGetString(rs, "t4_nazsjed"), 1, 25);
			String Polje3 = RFormat.RFormat(Fun.myGetInt(rs, "t1_sifzad"), 0, 2);
			// A formatted value of "00" is printed as blank, and the odrezak copy below then
			// leaves out its leading code.
			if (Polje3.compareTo("00") == 0) Polje3 = "";
			String Polje4 = RFormat.RFormat(Fun.myGetString(rs, "t4_zirovl"), 1, 25);
			String Polje5 = RFormat.RFormat(Fun.myGetString(rs, "t1_zad1"), 1, 30);
			String Polje6_1 = RFormat.RFormat(Fun.myGetString(rs, "t1_ukorist1"), 1, 25);
			String Polje6_2 = RFormat.RFormat(Fun.myGetString(rs, "t1_ukorist2"), 1, 25);
			String Polje6_3 = "";
			String Polje7 = RFormat.RFormat(Fun.myGetInt(rs, "t1_pozivbr1"), 0, 2);
			if (Polje7.compareTo("00") == 0) Polje7 = "";
			// A blank t1_ziro, including one made only of spaces, falls back to t2_zirorac.
			String ziro = Fun.myGetString(rs, "t1_ziro").trim();
			if (ziro.compareTo("") == 0) ziro = Fun.myGetString(rs, "t2_zirorac");
			String Polje8 = RFormat.RFormat(ziro, 1, 25);
			String Polje9;
			if(sifpart == vlapart)
			  Polje9 = RFormat.RFormat(Fun.myGetString(rs, "t1_pozivbr2"), 1, 30);
			else Polje9 = RFormat.RFormat(Fun.myGetString(rs, "t5_zirorac"), 1, 30);
			String Polje10 = RFormat.RFormat(Fun.myGetInt(rs, "t1_invsif"), 0, 2);
			String Polje11 = RFormat.RFormat(Fun.myGetString(rs, "t1_svrdoz2").trim() + " " + Fun.myGetString(rs, "t1_svrdoz1").trim(), 1, 40);
			String Polje12 = RFormat.RFormat(datum, 0, 10);
			String Polje13 = RFormat.RFormat("", 0, 10);

			// All strings for one slip are drawn inside a single beginText/endText pair. PDF y
			// grows upward, so higher offsets print nearer the slip's top, from 283 for the mark
			// down to 48.
			cb.beginText();
			cb.setFontAndSize(wtimes, 10);

			cb.setTextMatrix(xo + 227, yo + 283);
			cb.showText("x");

			cb.setFontAndSize(wtimes, 12);

			cb.setTextMatrix(xo + 230, yo + 260);
			cb.showText(Polje1);

			// This copy of the amount uses size 10 in the second column, instead of size 12 in the
			// main one.
			if(odrezak) {
				cb.setFontAndSize(wtimes, 10);
				cb.setTextMatrix(xo + 430, yo + 260);
				cb.showText(Polje1);
			}

			cb.setFontAndSize(wtimes, 8);

			cb.setTextMatrix(xo + 20, yo + 235);
			cb.showText(Polje2_1);

			cb.setTextMatrix(xo + 20, yo + 223);
			cb.showText(Polje2_2);

			cb.setTextMatrix(xo + 20, yo + 211);
			cb.showText(Polje2_3);

			cb.setFontAndSize(wtimes, 12);

			cb.setTextMatrix(xo + 150, yo + 235);
			cb.showText(Polje3);

			cb.setFontAndSize(wtimes, 12);

			cb.setTextMatrix(xo + 200, yo + 235);
			cb.showText(Polje4);

			if(odrezak) {
				cb.setFontAndSize(wtimes, 8);
				cb.setTextMatrix(xo + 430, yo + 235);
				cb.showText(Polje2_1);
			}


			cb.setFontAndSize(wtimes, 12);
			cb.setTextMatrix(xo + 150, yo + 210);
			cb.showText(Polje5);

			if(odrezak) {
				cb.setFontAndSize(wtimes, 10);
				cb.setTextMatrix(xo + 430, yo + 210);
				// Polje3 and Polje5 are joined with one space, or Polje5 appears alone when Polje3
				// was blanked.
				cb.showText((Polje3.trim().compareTo("")==0 ? "" : Polje3.trim() + " ") + Polje5.trim());
			}

			cb.setFontAndSize(wtimes, 12);
			cb.setTextMatrix(xo + 150, yo + 190);
			cb.showText(Polje7);

			cb.setFontAndSize(wtimes, 12);
			cb.setTextMatrix(xo + 200, yo + 190);
			cb.showText(Polje8);

			cb.setFontAndSize(wtimes, 12);
			cb.setTextMatrix(xo + 150, yo + 165);
			cb.showText(Polje9);

			if(odrezak) {
				cb.setFontAndSize(wtimes, 10);
				cb.setTextMatrix(xo + 430, yo + 190);
				cb.showText(Polje8);
			}

			if(odrezak) {
				cb.setFontAndSize(wtimes, 8);
				cb.setTextMatrix(xo + 430, yo + 165);
				// Same join as above, with Polje7 as the optional leading code before Polje9.
				cb.showText((Polje7.trim().compareTo("")==0 ? "" : Polje7.trim() + " ") + Polje9.trim());
			}

			cb.setFontAndSize(wtimes, 12);
			cb.setTextMatrix(xo + 80, yo + 140);
			cb.showText(Polje10);

			cb.setFontAndSize(wtimes, 12);
			cb.setTextMatrix(xo + 110, yo + 140);
			cb.showText(Polje11);

			// Polje12 prints the date text exactly as typed in the dialog.
			cb.setTextMatrix(xo + 20, yo + 115);
			cb.showText(Polje12);

			cb.setTextMatrix(xo + 20, yo + 90);
			cb.showText(Polje13);

			cb.setFontAndSize(wtimes, 8);

			cb.setTextMatrix(xo + 20, yo + 188);
			cb.showText(Polje6_1);

			cb.setTextMatrix(xo + 20, yo + 179);
			cb.showText(Polje6_2);

			cb.setTextMatrix(xo + 20, yo + 170);
			cb.showText(Polje6_3);



			// Only the first two payee lines are copied to the second column, near its bottom at
			// 56 and 48.
			if (odrezak) {
 				cb.setFontAndSize(wtimes, 8);
				cb.setTextMatrix(xo + 430, yo + 56);
				cb.showText(Polje6_1);

				cb.setFontAndSize(wtimes, 8);
				cb.setTextMatrix(xo + 430, yo + 48);
				cb.showText(Polje6_2);



			}

			// endText must run before the next slip calls beginText on the same content byte.
			cb.endText();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Only the message is kept in the rethrown Exception; Report0 catches it, rolls back
			// and turns it into a BMException.
			throw new Exception(sqle.getMessage());
		}
	}
}

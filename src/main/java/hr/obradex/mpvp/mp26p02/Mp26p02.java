/*
 * Builds a Swing form that collects ranges for partner code, turnover-type code, date and primka
 * number, plus six sort choices, and hands them to Mp26p02_1.main as one string array. main
 * constructs an instance and calls main_1 on it. main_1 copies the seven startup arguments, loads
 * settings through IniXml and opens a JDBC connection. It then constructs and shows a second
 * frame, whose date fields use the dateFormat just loaded. The connection stays open while that
 * frame is shown and is closed when its window is closed.
 */
package hr.obradex.mpvp.mp26p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The instance that runs main_1 holds the settings and the connection, while the frame it creates
 * holds the input controls and the OK and help handlers.
 */
public class Mp26p02 extends MyJFrame implements ActionListener {
	public String w_prghelp			="Mp26p02";
	public String helpDirectory		="", databaseDirectory="", sNameOfPdf="", acrobatpath="", pdfDirectory="";
	public String dbDriver	="", dbUrl ="", dbUser="", dbPassword="";
	public Connection con;
	/**
	 * The field is static, so the value main_1 loads is seen by every Mp26p02 constructed
	 * afterwards, including the frame main_1 builds.
	 */
	public static String	dateFormat ="dd/MM/yyyy";
	public String naziv_cjenika ="Porezne_stope";
	public JFrame frame;
	/**
	 * Filled from args[0] to args[6] and forwarded unchanged as par[0] to par[6] when OK is
	 * pressed.
	 */
	public String p_poduzece	="0", p_nivo	="0", p_skladiste	="0", p_trgovina	="0", p_godina	="0", p_status	="0", p_operater	="";
	/**
	 * Rebuilt on every OK press from the ticked sort boxes.
	 */
	public String w_filter	="";
	protected JLabel poruka;
	public String werrmsg		="";
	/**
	 * Each pair is an inclusive from/to range whose current text is passed on without being parsed
	 * or checked.
	 */
	public JFormattedTextField
		w_sifpartod, w_sifpartdo,
		w_sifpromod, w_sifpromdo,
		w_datumod, w_datumdo,
		w_bropriod, w_broprido;
	/**
	 * Each combo is bound to the matching partner text field.
	 */
	public Tpartner_Combo
		Csifpartod, Csifpartdo;
	/**
	 * Each combo is bound to the matching turnover-type text field.
	 */
	public Tvrprom_Combo1
		Csifpromod, Csifpromdo;
	/**
	 * One box per sortable column, each mapped to a single qualified column name in the OK
	 * handler.
	 */
	public JCheckBox
		b_brdost, b_datdost, b_bropri, b_datpri, b_sifpart, b_sifprom;

	//Konstruktor
	public Mp26p02(String[] args) {
		// The constructor reads args[0] to args[6] and args[0] again, so args needs at least seven
		// elements, or an ArrayIndexOutOfBoundsException is thrown here.
		super.setTitle("Rekapitulacija primki");

		p_poduzece	=args[0];
		p_nivo		=args[1];
		p_skladiste	=args[2];
		p_trgovina	=args[3];
		p_godina	=args[4];
		p_status	=args[5];
		p_operater	=args[6];

		// Every pattern ends in 0 and has no grouping, so a value shows at least one digit and
		// never has separators, for example 0 or 99999999.
		DecimalFormat
			f_bropri = new DecimalFormat("#####0"),
			f_sifpart = new DecimalFormat("#######0"),
			f_sifprom = new DecimalFormat("###0");
		// The pattern is taken from the static dateFormat at construction time, so changing it
		// later does not affect fields already built.
		SimpleDateFormat f_datum = new SimpleDateFormat(Mp26p02.dateFormat);
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new
			SimpleDateFormat(Mp26p02.dateFormat));
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);

		b_brdost = new JCheckBox(); b_datdost = new JCheckBox(); b_bropri = new JCheckBox();
		b_datpri = new JCheckBox(); b_sifpart = new JCheckBox(); b_sifprom = new JCheckBox();

		// The defaults span the widest values the patterns are sized for: 8 digits for partners, 4
		// for turnover types and 6 for primka numbers, so an untouched form selects everything.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_datumdo.setValue(new Date());
//
// Postavi listanje od 1.1.gggg do danas
//
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today's date in the to-field and keeps its time of day. Only day, month and
		// year are replaced, giving the first day of January of year p_godina.
		dod.setTime((Date) w_datumdo.getValue()); //posljednji datum kao kandidat za do
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		// p_godina must be a plain integer string, otherwise parseInt throws NumberFormatException
		// and construction fails.
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
//
// [ifrarnici
//
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
		Csifpromod = new Tvrprom_Combo1(w_sifpromod,15,args[0]);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo,15,args[0]);

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera ")),
		w_sifpartdoLabel = new JLabel(Fun.Convert("do ")),
		w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")),
		w_sifpromdoLabel = new JLabel(Fun.Convert("do ")),
		w_datumodLabel = new JLabel(Fun.Convert("Od datuma ")),
		w_datumdoLabel = new JLabel(Fun.Convert("do ")),
		w_bropriodLabel = new JLabel(Fun.Convert("Od primke ")),
		w_bropridoLabel = new JLabel(Fun.Convert("do ")),
		bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  ")),
		bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice ")),
		bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      ")),
		bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     ")),
		bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          ")),
		bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));

		// setLabelFor ties each label to its control for accessibility and mnemonic focus. It has
		// no effect on layout.
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);
		bl_bropri.setLabelFor(b_bropri);
		bl_datpri.setLabelFor(b_datpri);
		bl_sifpart.setLabelFor(b_sifpart);
		bl_sifprom.setLabelFor(b_sifprom);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));

		// Column counts only set the preferred width. They do not limit how many characters can be
		// typed.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		b_brdost.setSelected(false); b_datdost.setSelected(false);
		// Only sorting by primka number starts ticked, so an untouched form yields the filter
		// ",t1.bropri".
		b_bropri.setSelected(true); b_datpri.setSelected(false);
		b_sifpart.setSelected(false); b_sifprom.setSelected(false);
//
// Porukica
//
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	//Lay out the text controls p nivo Labels/Controls.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One GridBagConstraints object is reused for every cell, so each cell sets gridx, gridy,
		// gridwidth and gridheight again before setConstraints copies them.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
//red 1
		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
		c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c); textControlsPane.add(w_datumod);
		c.gridx = 3; c.gridy = 1; c.gridwidth=  1; c.gridheight=1;
		gridbag.setConstraints(w_datumdoLabel, c); textControlsPane.add(w_datumdoLabel);
		c.gridx = 4; c.gridy = 1; c.gridwidth=  1; c.gridheight=1;
		gridbag.setConstraints(w_datumdo, c); textControlsPane.add(w_datumdo);
//red 2
		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c); textControlsPane.add(w_sifpartodLabel);
		c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c); textControlsPane.add(w_sifpartod);
		c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c); textControlsPane.add(Csifpartod);
		c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c); textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c); textControlsPane.add(w_sifpartdo);
		c.gridx = 5; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c); textControlsPane.add(Csifpartdo);
//red 3
		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c); textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c); textControlsPane.add(w_sifpromod);
		c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c); textControlsPane.add(Csifpromod);
		c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c); textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c); textControlsPane.add(w_sifpromdo);
		c.gridx = 5; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c); textControlsPane.add(Csifpromdo);
//red 4
		c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c); textControlsPane.add(w_bropriodLabel);
		c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c); textControlsPane.add(w_bropriod);
		c.gridx = 3; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c); textControlsPane.add(w_bropridoLabel);
		c.gridx = 4; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c); textControlsPane.add(w_broprido);
//red 5
		c.gridx = 2; c.gridy = 5; c.gridwidth = 2;  c.gridheight = 1;
		gridbag.setConstraints(bl_brdost, c); textControlsPane.add(bl_brdost);
		c.gridx = 4; c.gridy = 5; c.gridwidth = 1;  c.gridheight = 1;
		gridbag.setConstraints(b_brdost, c); textControlsPane.add(b_brdost);
//red 6
		c.gridx = 2; c.gridy = 6; c.gridwidth = 2;  c.gridheight = 1;
		gridbag.setConstraints(bl_datdost, c); textControlsPane.add(bl_datdost);
		c.gridx = 4; c.gridy = 6;   c.gridwidth = 1;  c.gridheight = 1;
		gridbag.setConstraints(b_datdost, c); textControlsPane.add(b_datdost);
//red 7
		c.gridx = 2; c.gridy = 7;  c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(bl_bropri, c); textControlsPane.add(bl_bropri);
		c.gridx = 4; c.gridy = 7;  c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_bropri, c); textControlsPane.add(b_bropri);
//red 8
		c.gridx = 2; c.gridy = 8;  c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(bl_datpri, c); textControlsPane.add(bl_datpri);
		c.gridx = 4; c.gridy = 8;   c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_datpri, c); textControlsPane.add(b_datpri);
//red 9
		c.gridx = 2; c.gridy = 9;  c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(bl_sifpart, c); textControlsPane.add(bl_sifpart);
		c.gridx = 4; c.gridy = 9;  c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_sifpart, c); textControlsPane.add(b_sifpart);
//red 10
		c.gridx = 2; c.gridy = 10;  c.gridwidth = 2; c.gridheight = 1;
		gridbag.setConstraints(bl_sifprom, c); textControlsPane.add(bl_sifprom);
		c.gridx = 4; c.gridy = 10;  c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_sifprom, c); textControlsPane.add(b_sifprom);
//
// Porukica
//
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 2;gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// Only wok and whelp are added to the button panel below.
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
//
//OK
//
		wok.addActionListener(new ActionListener() {
			// Runs on the event thread, so the report call below blocks the form until
			// Mp26p02_1.main returns.
			public void actionPerformed(ActionEvent e) {
//
//	sortiranje
//
				w_filter="";
				// The checks run in a fixed order, so the order of ticking does not matter.
				// Ticking primka date and partner gives ",t1.datpri,t2.sifpart". The string starts
				// with a comma whenever it is not empty, and it is empty when no box is ticked.
				if (b_brdost.isSelected()) w_filter=w_filter+",t2.brdost";
				if (b_datdost.isSelected()) w_filter=w_filter+",t2.datdost";
				if (b_bropri.isSelected()) w_filter=w_filter+",t1.bropri";
				if (b_datpri.isSelected()) w_filter=w_filter+",t1.datpri";
				if (b_sifpart.isSelected()) w_filter=w_filter+",t2.sifpart";
				if (b_sifprom.isSelected()) w_filter=w_filter+",t2.sifprom";

				// The array has 18 slots. Indexes 16 and 17 are never filled, so they stay empty
				// strings.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp26p02_1";
				try {
				// Slot 6 ends up holding the operator code.
				par[6]=p_operater;
				// getText returns the displayed text, so the values go out as formatted strings,
				// with dates in the dateFormat pattern.
				par[7]=w_sifpartod.getText();
				par[8]=w_sifpartdo.getText();
				par[9]=w_sifpromod.getText();
				par[10]=w_sifpromdo.getText();
				par[11]=w_datumod.getText();
				par[12]=w_datumdo.getText();
				par[13]=w_bropriod.getText();
				par[14]=w_broprido.getText();
				par[15]=w_filter;
//
// Pozovi report
//
				Mp26p02_1 myprg = new Mp26p02_1();
				myprg.main(par);
//
//	Ovo bi trebao prihvatiti iz Mp26p02_1
//
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));}
				catch(Exception ep) {ep.printStackTrace();}
			}
		});
//
//Clear
//
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
//
//Pomo}
//
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory, a slash, w_prghelp and .pdf, so a help directory D
				// gives D/Mp26p02.pdf. Failures from Fun.run are printed, not shown to the user.
				String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The buttons are added before BoxLayout is set. BoxLayout still lays them out left to
		// right, because it reads the children when the layout is computed.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane); contentPane.add(p);
		// The content pane stacks the bordered field grid above the button row.
		setContentPane(contentPane);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Must run before the visible frame exists, because it loads dateFormat and opens the
	 * connection that the window listener later closes.
	 */
	public void main_1(String[] args) {
//
//Pokreni iniicijalizaciju
//
		p_poduzece	=args[0];
		p_nivo		=args[1];
		p_skladiste	=args[2];
		p_trgovina	=args[3];
		p_godina	=args[4];
		p_status	=args[5];
		p_operater	=args[6];
//
//podaci iz inixml-a
//
		try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
			helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory	= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver	= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			// The fallback for dateFormat is the same pattern the static field starts with.
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// No separator is inserted, so the file name is joined directly onto pdfDirectory.
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class by name makes it available to
			// DriverManager before getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			// If loading or connecting fails, the error is printed and con stays null, but the
			// frame is still built and shown.
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The new frame gets its own copies of the p_ fields from args and is a different object
		// from the one holding con and the settings.
		frame = new Mp26p02(args);
		// The anonymous listener refers to con of the instance that ran main_1. If no connection
		// was opened, close throws NullPointerException, which is caught and printed.
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
		public void windowClosing(WindowEvent e) {
            try {
                con.close();
            } catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
		}});
		// The frame is sized before Fun.center is called.
		frame.setLocation(110,130);
		frame.setSize(800,300);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance built here runs main_1, so the constructor is used once with the default
	 * dateFormat and again inside main_1 with the loaded one.
	 */
	public static void main(String[] args) {
	    Mp26p02 m = new Mp26p02(args);
		m.main_1(args);
	}
}

/*
 * Shows a Swing filter form for a recapitulation report and, when Ok is pressed, turns the entered
 * ranges into an SQL condition string that it passes to Vp04p07_1.main. The constructor reads
 * seven positional arguments and loads options through IniXml, which must run before any
 * IniXml.opcije lookup. It then opens a JDBC connection that is closed when the window closes,
 * creates formatted fields with wide default ranges, and lays them out on a GridBagLayout grid.
 * The Ok listener reads numeric fields through broj and slices the date text by position. It fills
 * a parameter array with the condition string. The help button hands a PDF path to Fun.run.
 */
package hr.obradex.mpvp.vp04p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding every filter field as a public field, so the anonymous listeners in the
 * constructor can read them when the button is pressed.
 */
public class Vp04p07 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Vp04p07";
	public String helpDirectory = "",  databaseDirectory = "";
	public String sNameOfPdf = "", acrobatpath="", pdfDirectory="",  dbDriver = "";
	public String dbUrl = "", dbUser="", dbPassword="", dateFormat="";
	/**
	 * Opened in the constructor and closed in windowClosing. If the connection fails it stays
	 * null, and the NullPointerException from close is swallowed there.
	 */
	public Connection con;
	/**
	 * Used only to build sNameOfPdf.
	 */
	public String naziv_cjenika="Rek_rad_nal";
	public Vp04p07 f1;
	/**
	 * The p_ values come from the first seven constructor arguments and go out unchanged as par[0]
	 * to par[6]. p_godina is parsed with Integer.parseInt, so it must be numeric or the
	 * constructor throws.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0",p_trgovina="0", p_godina="0", p_status="0";
	public String p_operater="";
	protected JLabel poruka;
	public String werrmsg = "";
	//******************* Varijable
	public JFormattedTextField w_sifpartod, w_sifpartdo;
	public JFormattedTextField w_sifpromod, w_sifpromdo;
	public JFormattedTextField w_datumod, w_datumdo;
	public JFormattedTextField w_bropriod, w_broprido;	
	public JFormattedTextField w_uvjet, w_fakod, w_fakdo, w_korisnik;
	public JFormattedTextField w_robgrupod, w_robgrupdo;
	public Tpartner_Combo Csifpartod, Csifpartdo;
	public TvrpromVp_Combo Csifpromod, Csifpromdo;
	public Trobgrup_Combo Crobgrupod, Crobgrupdo;
	public JCheckBox b_dobart;
	
//	Objekt PRIKAZ FORME POCETAK
	public Vp04p07(String[] args) throws ParseException {
		super.setTitle("Rekapitulacija radnih naloga po artiklima (vrijednosti)");
		f1=this;
		setSize(900,330);
		Fun.center(this); //Centriranje forme
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// Must run before the opcije reads below. A failure is only printed, and the lookups then
		// fall back to their defaults.
		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		// The Ok listener cuts the date text at fixed positions (day 0-2, month 3-5, year from 6),
		// so any configured format must keep that shape, as dd/MM/yyyy does.
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// The file name is appended with no separator added, so the pdfDirectory option has to end
		// with one.
		sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";
		try{
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it. Any failure here is
			// printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				try{
					con.close();
				}catch(Exception e1){}
			}
		});
		
		// These patterns have no grouping comma, so a value such as 99999999 is shown and
		// re-parsed as plain digits.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' slots accept any character. The field text is padded to the mask width, which
		// is why the listener trims it before testing for empty.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		
		DecimalFormat f_robgru = new DecimalFormat("###0");
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet = new JFormattedTextField(f_naziv);
		w_fakod = new JFormattedTextField(f_bropri);
		w_fakdo = new JFormattedTextField(f_bropri);
		w_korisnik = new JFormattedTextField(new MaskFormatter("******************************"));
		w_robgrupod = new JFormattedTextField(f_robgru);
		w_robgrupdo = new JFormattedTextField(f_robgru);
		// Five days back. This value lands in w_datumod only briefly, because the block below
		// replaces it with January 1 of p_godina.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		// Defaults span the whole code range of each field (0 to 99999999 for partner, 0 to 9999
		// for type and group, 0 to 999999 for numbers). An untouched pair therefore does not
		// narrow the result.
		w_sifpartod.setValue( new Integer(0));
		w_sifpartdo.setValue( new Integer(99999999));
		w_sifpromod.setValue( new Integer(0));
		w_sifpromdo.setValue( new Integer(9999));
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue( new Integer(0));
		w_broprido.setValue( new Integer(999999));
		// A single space trims to "", so by default the listener adds no text or operator
		// condition.
		w_uvjet.setValue( new String(" "));
		w_fakod.setValue( new Integer(0));
		w_fakdo.setValue( new Integer(999999));
		w_korisnik.setValue( new String(" "));
		w_robgrupod.setValue( new Integer(0));
		w_robgrupdo.setValue( new Integer(9999));
		
		// Datum od se postavlja na 1. sijecnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date)w_datumdo.getValue());
		dod.set(GregorianCalendar.DATE,1);
		dod.set(GregorianCalendar.MONTH,0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Its state becomes par[9]: "1" when checked, "0" otherwise.
		b_dobart = new JCheckBox();
		JLabel l_dobart = new JLabel(Fun.Convert("Artikal dobavlja\u010da "));
		b_dobart.setToolTipText(Fun.Convert("Da li \u0161tampati artikal dobavlja\u010da umjesto \u0161ifre artikla"));
		b_dobart.setSelected(false);
		//  Lookup
		Csifpartod=new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		Csifpromod=new TvrpromVp_Combo(w_sifpromod,15,p_poduzece);
		Csifpromdo=new TvrpromVp_Combo(w_sifpromdo,15,p_poduzece);
		Crobgrupod=new Trobgrup_Combo(w_robgrupod,15,Integer.parseInt(args[0]));
		Crobgrupdo=new Trobgrup_Combo(w_robgrupdo,15,Integer.parseInt(args[0]));
		// Labeli
		JLabel w_sifpartodLabel=new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel=new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel=new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel=new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel=new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel=new JLabel(Fun.Convert("Od naloga "));
		JLabel w_bropridoLabel=new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel=new JLabel(Fun.Convert("Tekst : "));
		JLabel w_fakodLabel=new JLabel(Fun.Convert("Od fakture "));
		JLabel w_fakdoLabel=new JLabel(Fun.Convert("do "));
		JLabel w_korisnikLabel=new JLabel(Fun.Convert("Oper : "));
		JLabel w_robgrupodLabel=new JLabel(Fun.Convert("Od grupe "));
		JLabel w_robgrupdoLabel=new JLabel(Fun.Convert("do "));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_fakodLabel.setLabelFor(w_fakod);
		w_fakdoLabel.setLabelFor(w_fakdo);
		w_korisnikLabel.setLabelFor(w_korisnik);
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
		w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
		w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
		w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));
		w_robgrupod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robgrupdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

		// Dimenzioniraj polja
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		w_fakod.setColumns(5);
		w_fakdo.setColumns(5);
		w_korisnik.setColumns(15);
		w_robgrupod.setColumns(5);
		w_robgrupdo.setColumns(5);
		//Create JLabel to display messages
		poruka=new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Create the text controls pane and put them in a labeled panel
		JPanel textControlsPane = new JPanel();
		// Grid plan: column 0 holds the from-label, 1 the from-field, 2 its lookup, 3 the "do"
		// label, 4 the to-field and 5 its lookup, with rows 1 to 10. The single constraints object
		// c is reused because setConstraints stores a copy, so each cell must set gridx, gridy,
		// gridwidth and gridheight again.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This left inset and the WEST anchor stay in c for every cell until the message row
		// changes the anchor.
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     //reset to default
		c.weightx = 0.0;                      //reset to default
		c.weighty = 0.0;                      //reset to default

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);
		//*************  Lookup
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		//**********************************

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		//*************  Lookup
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		//**********************************
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		//*************  Lookup
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		//**********************************
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);
		//*************  Lookup
		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);
		//**********************************
		//********** RobneGrupe
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robgrupodLabel, c);
		textControlsPane.add(w_robgrupodLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robgrupod, c);
		textControlsPane.add(w_robgrupod);
		//*************  Lookup
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobgrupod, c);
		textControlsPane.add(Crobgrupod);
		//**********************************
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robgrupdoLabel, c);
		textControlsPane.add(w_robgrupdoLabel);
		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robgrupdo, c);
		textControlsPane.add(w_robgrupdo);
		//*************  Lookup
		c.gridx = 5;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobgrupdo, c);
		textControlsPane.add(Crobgrupdo);
		//**********************************
		//********** Brojevi RN
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);
		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);
		// faktura
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakodLabel, c);
		textControlsPane.add(w_fakodLabel);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakod, c);
		textControlsPane.add(w_fakod);
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakdoLabel, c);
		textControlsPane.add(w_fakdoLabel);
		c.gridx = 4;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fakdo, c);
		textControlsPane.add(w_fakdo);
		//Uvjet
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);
		c.gridx = 1;
		c.gridy = 7;
		// The text field spans columns 1 and 2, because row 7 has no lookup.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnikLabel, c);
		textControlsPane.add(w_korisnikLabel);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnik, c);
		textControlsPane.add(w_korisnik);
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dobart, c);
		textControlsPane.add(l_dobart);
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(b_dobart, c);
		textControlsPane.add(b_dobart);

		//Message (za prikaz greške)
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		// A vertical BoxLayout stacks the field grid above the button row.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p=new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Builds the condition string from every field. Each fragment begins with " and ", so with
		// defaults it starts " and t1.sifpart between 0 and 99999999 and t1.sifprom between 0 and
		// 9999 ...".
		wok.addActionListener (new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				String where = "";	
				where = where + 	" and t1.sifpart between " +
				broj(w_sifpartod) + " and " + broj(w_sifpartdo) ;
				where = where + 	" and t1.sifprom between " +
				broj(w_sifpromod) + " and " + broj(w_sifpromdo) ;
				where = where + 	" and t3.sifrogr between " +broj(w_robgrupod) + " and " + broj(w_robgrupdo) ;
				// Datum se ocekuje u obliku dd?MM?yyyy
				String ddd=w_datumod.getText().trim();
				String dday = ddd.substring(0,2);
				String dmonth=ddd.substring(3,5);
				String dyear=ddd.substring(6);
				where = where +     " and t1.datizd between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
				// Same slicing for the to-date, which closes the "between" opened by the from-date
				// fragment.
				ddd=w_datumdo.getText().trim();
				dday = ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				where = where + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
				where = where + 	" and t1.brojizd between " +
				broj(w_bropriod)+ " and " + broj(w_broprido) ;
				where = where + 	" and t1.brojfak between " +
				broj(w_fakod)+ " and " + broj(w_fakdo) ;
				// An empty text adds nothing. Otherwise upper-casing both sides makes the LIKE
				// match ignore case, and doubling single quotes keeps the text inside the SQL
				// string literal.
				if (w_uvjet.getText().trim().compareTo("")==0)
					where = where + "";
				else
					where = where + " and (    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";
				// The operator name must match t1.kor_ime exactly. Case is not changed here, and
				// single quotes are doubled.
				if (w_korisnik.getText().trim().compareTo("")==0)
					where = where + "";
				else
					where = where + " and t1.kor_ime  = '" + w_korisnik.getText().trim().replace("'", "''")+"'";
				// Prava konstrukcija glede na sva polja
				String[] par={"","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp04p03_3";

				try {
					par[6]=p_operater;
					par[7]=where;
					// A single space is passed in slot 8. Slot 9 carries the checkbox flag.
					par[8]=" ";
					if (b_dobart.isSelected()==true)
						par[9]="1";
					else par[9]="0";
	
					//Incjalizacija main metode
					Vp04p07_1.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Builds helpDirectory + "/" + "Vp04p07.pdf" and passes it to Fun.run as a one-element
		// array. Failures are only printed.
		whelp.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent event) {
				String[] ppp=new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp+".pdf";
				try{
					Fun.run(ppp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		// Only Ok and help are placed in the button row. Adding the buttons before setLayout still
		// works, because BoxLayout lays out whatever children the panel holds.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// Replaces the frame's content pane with the stacked panel. The fixed size set earlier is
		// kept and no pack is done.
		setContentPane(contentPane);
	} // end Vp04p07
	//	Objekt PRIKAZ FORME KRAJ
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Returns the field's numeric value as plain digits, for direct use in the SQL text.
	 */
	private static String broj(JFormattedTextField polje) {
		// commitEdit moves the typed text into the value. A ParseException is ignored, so the
		// field's last valid value is used instead.
		try {
			polje.commitEdit();
		} catch (ParseException pe) {
		}
		// Any non-Number value, such as null, yields "0". The pattern "0" prints no grouping and
		// no fraction: a Long 1234 gives "1234", and a Double 12.6 rounds to "13".
		Object v = polje.getValue();
		if (v instanceof Number) {
			return new DecimalFormat("0").format(v);
		}
		return "0";
	}


	/**
	 * Passes the command-line arguments straight to the constructor. A failure is printed along
	 * with "Error in main", and no window is shown.
	 */
	public static void main(String[] args){
		try{
			Vp04p07 frm=new Vp04p07(args);
			frm.setVisible(true);
		}catch(Exception ep){
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

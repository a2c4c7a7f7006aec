/*
 * Builds a search window whose fields set ranges for partner, transaction type, issue date and
 * document number, plus a comment text, a barcode and an article code, and turns them into an SQL
 * condition fragment for the Vp03p02 parent. The constructor loads IniXml options, opens its own
 * JDBC connection (closed by the window listener), reads a company flag and lays out the form.
 * Leaving the barcode field resolves its text to an article code, either through the tbarcod table
 * or through tartikli.sifartc with a picker dialog as fallback. OK writes the fragment to
 * parent.sql_filter, calls parent.pomrefresh() and disposes the window.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp03p01_61 extends MyJFrame implements ActionListener {

	public String w_prghelp                   = "Vp03p01_61";


	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword="";
	public String dateFormat ="";

	public Connection con;
	public String naziv_cjenika = "Porezne_stope";

	public Vp03p01_61 frame;
	public Vp03p02 parent;

	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	/**
	 * Kept at 4 when args[7] is missing or not numeric; 3 ticks the Faktura box and 4 clears it.
	 */
	public int    p_tipizda  = 4;

	protected JLabel poruka;

	public String   werrmsg="";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;

	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;

	public JCheckBox b_faktura;
	public JCheckBox b_nule;


	public JFormattedTextField w_sifart;
	public JFormattedTextField  w_barcod;

	/**
	 * Static, so it is shared by every open instance; it is passed as the target component to
	 * Mp25p01_art from the Traži handler.
	 */
	public static JComponent    p_artikal = null;

	public JButton wartikli = null;

	/**
	 * Static and shared across instances: 0 means barcode text is looked up in tbarcod, any other
	 * value means it is matched against tartikli.sifartc. It becomes 0 whenever the check cannot
	 * be read or parsed.
	 */
	public static int w_kljuc001_char_sifra=0;

	public Vp03p01_61(String[] args, Vp03p02 prnt) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));
		setSize(840,300);
		frame = this;
		parent=prnt;
		// args needs indices 0 to 6; a missing or bad args[7] is absorbed by the catch below.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		try {
		p_tipizda  = Integer.parseInt(args[7].trim());
		}catch (Exception e1) {};

		try {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}

		addWindowListener(new WindowAdapter() {
		public void windowClosed(WindowEvent e) {
		try{
		// Runs on every dispose, OK included. con may be null if the connection failed. The
		// exception is swallowed so closing the window still works.
		con.close();}catch(Exception e1){};
		}
		});

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// The OK handler slices date text by position, so the configured format must keep day,
		// month and year at the same offsets as dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			// On any failure here con stays null, the error is printed and the window is still
			// built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
		try{
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
		}catch (Exception ep){
		w_kljuc001_char_sifra = 0;
		};

		// These patterns have no grouping separators, so the fields show plain digits that broj()
		// can pass to Long.parseLong.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' slots accept any characters; the text comes back padded to the mask width,
		// which is why readers trim it.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifpartod  = new JFormattedTextField(f_sifpart);
		w_sifpartdo  = new JFormattedTextField(f_sifpart);
		w_sifpromod  = new JFormattedTextField(f_sifprom);
		w_sifpromdo  = new JFormattedTextField(f_sifprom);
		w_datumod    =  new JFormattedTextField(f_datum);
		w_datumdo    =  new JFormattedTextField(f_datum);
		w_bropriod   = new JFormattedTextField(f_bropri);
		w_broprido   = new JFormattedTextField(f_bropri);

		w_uvjet      = new JFormattedTextField(f_naziv);
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		// The start date taken from this calendar is replaced further down by 1 January of
		// p_godina.
		calendar.add(calendar.DATE, -5);

		// Each default spans the full width of its field's pattern, so an untouched range keeps
		// every row.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod  .setValue(calendar.getTime());
		w_datumdo  .setValue(new Date());

		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));
		// datum od = 1. siječnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starting from today's date keeps the current time of day; only day, month and year are
		// overwritten.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,Calendar.JANUARY);
		// A non-numeric p_godina throws NumberFormatException out of the constructor, and main
		// shows it in an error dialog.
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece);
		b_faktura  = new JCheckBox();

		JLabel w_sifpartodLabel = new JLabel (Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel (Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel (Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel (Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel (Fun.Convert("Od izdatnice "));
		JLabel w_datumdoLabel = new JLabel (Fun.Convert("do "));
		JLabel w_bropriodLabel  = new JLabel (Fun.Convert("Od izdatnice "));
		JLabel w_bropridoLabel  = new JLabel (Fun.Convert("do "));
		JLabel w_uvjetLabel  = new JLabel (Fun.Convert("Tekst : "));
		JLabel bl_faktura  = new JLabel (Fun.Convert("Faktura"));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel  .setLabelFor(w_datumod);
		w_datumdoLabel  .setLabelFor(w_datumdo);
		w_bropriodLabel   .setLabelFor(w_bropriod);
		w_bropridoLabel   .setLabelFor(w_broprido);
		w_uvjetLabel      .setLabelFor(w_uvjet);
		bl_faktura        .setLabelFor(b_faktura);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod  .setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo  .setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
		b_faktura.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?"));
		b_faktura.setSelected(true);

		b_nule=new JCheckBox();
		JLabel bl_nule  = new JLabel (Fun.Convert("Prikazati i 0"));
		b_nule   .setToolTipText(Fun.Convert("prikaz reversa koji su na nuli ?"));

		/* za stavke račun po stavkama ili dostavnica */
		if(p_tipizda == 3){
			b_faktura.setSelected(true);
		}
		if(p_tipizda == 4){
			b_faktura.setSelected(false);
		}
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod  .setColumns(6);
		w_datumdo  .setColumns(6);
		w_bropriod  .setColumns(5);
		w_broprido  .setColumns(5);
		w_uvjet  .setColumns(15);

		MaskFormatter f_naziv1 = null;
		try{
			f_naziv1 = new MaskFormatter("******************************");
			} catch (Exception e1) {		};
		w_barcod  = new JFormattedTextField(f_naziv1);
		JLabel l_barcod   = new JLabel (Fun.Convert("Barcod "));
		w_barcod   .setToolTipText(Fun.Convert("Barcod koji tražimo"));
		w_barcod  .setColumns(15);
		DecimalFormat f_sifart  = new DecimalFormat("########0");
		w_sifart  = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(   0));
		w_sifart.setColumns(6);
		w_sifart   .setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));

		JLabel l_sifart = new JLabel (Fun.Convert("Za artikal "));




		w_sifart.setValue(new Integer(0));
		p_artikal =w_sifart;

		poruka = new JLabel("                                      ");

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//Create a plain text panel and put components with origin options within.
		JPanel textControlsPane = new JPanel();
		// One constraints object is reused for every cell; each add sets gridx and gridy first
		// because setConstraints copies the values at call time. Rows are 1 dates, 2 partners, 3
		// transaction types, 4 document numbers, 5 Faktura, 6 optional zero checkbox, 7 text, 8
		// barcode, 9 article.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.insets.top=5;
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

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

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

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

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

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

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

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_faktura, c);
		textControlsPane.add(bl_faktura);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_faktura, c);
		textControlsPane.add(b_faktura);

		// The zero checkbox is added only when the parent flag is 1 at the time this window is
		// built.
		if ( parent.w_NE_PRIKAZ_0 == 1) {
			c.gridx = 0;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(bl_nule, c);textControlsPane.add(bl_nule);

			c.gridx = 1;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(b_nule, c);textControlsPane.add(b_nule);
		}


		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_barcod, c);
		textControlsPane.add(l_barcod);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_barcod, c);
		textControlsPane.add(w_barcod);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);


		// REMAINDER makes the message label span to the end of its row.
		c.gridwidth = GridBagConstraints.REMAINDER;     //end row
		c.anchor=GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		//Create a panel that uses BoxLayout to put the panels
		//that contain the major components.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// p_artikal is static, so another instance may have repointed it; leaving this field
		// points it back at this window's article field.
		w_sifart.addFocusListener(
		new FocusAdapter() {
		public void focusLost(FocusEvent e){
		p_artikal =w_sifart;
		}
		});

		w_barcod.addFocusListener(
		new FocusAdapter() {
		public void focusLost(FocusEvent e){
		// An empty barcode makes read_art_2 return true, so nothing changes.
		String ccc=w_barcod.getText().trim();
		if(w_kljuc001_char_sifra == 0){
		if(read_art_2() == true){
		}else if( ccc.length()  < 10 ){
			// Reached when tbarcod has no match and the text has fewer than 10 characters, so it
			// is taken as the article code itself; non-digit text throws NumberFormatException out
			// of the listener.
			w_sifart.setValue(new Integer( Integer.parseInt(ccc)));
		}
		} else{

			// Flag set: the text is matched against tartikli.sifartc, and a result of 0 means no
			// match or an error.
			int sifra = read_art_4(ccc);
			if( sifra != 0 ){
				w_sifart.setValue(sifra);
			}else {
				sifra=0;
				String sifartc = "";
				// With no match, a picker dialog seeded from the barcode field lets the user
				// choose an article; its returned code goes into the article field and read_art_1
				// then writes that article's sifartc back into the barcode field.
				TartikliC_Combo  Tartiklic = new TartikliC_Combo(w_barcod,25,p_poduzece
				,p_trgovina
				,p_godina
				,0);
				sifra=  Tartiklic.dlg_part(p_poduzece
				,w_barcod
				,p_trgovina
				,p_godina
				,0);
				w_sifart.setValue(new Integer(sifra));
				Fun.MyDebug("aaaaaaaaaaa");
				read_art_1(w_sifart.getText());
			}
		}
		}
		});

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok      .setMnemonic(KeyEvent.VK_O);
		wcancel  .setMnemonic(KeyEvent.VK_O);
		whelp    .setMnemonic(KeyEvent.VK_H);

		wartikli = new JButton(Fun.Convert("Traži"));
		wartikli.setMnemonic(KeyEvent.VK_T);
		wartikli.setToolTipText("Traži artikal !");
		wartikli.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Nine slots; par[6] ends up holding the operator, and par[7] and par[8] are
					// passed as "0".
					String[] par = {"","","","",""
					,"","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp30p01_1";
					try{
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					new  Mp25p01_art(par,p_artikal);
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
					}catch(Exception ep){
					ep.printStackTrace();
					}

				}});

		// Every fragment begins with " and", so the result is meant to be appended after an
		// existing condition. Numeric fields go through broj(), so empty text throws and the
		// window stays open.
		wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				String where="";

				where = where + " and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);

				where = where + " and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);

				// dd/MM/yyyy -> yyyy-MM-dd
				String ddd1=w_datumod.getText().trim();
				// Positions 0-1, 3-4 and 6 onward are read as day, month and year and rebuilt as
				// yyyy-MM-dd for java.sql.Date.valueOf, which throws IllegalArgumentException on
				// text it cannot parse; for example "07/02/YYYY" becomes "YYYY-02-07".
				String dday=ddd1.substring(0,2);
				String dmonth=ddd1.substring(3,5);
				String dyear=ddd1.substring(6);

				where = where + " and t1.datizd between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";
				ddd1=w_datumdo.getText().trim();
				dday=ddd1.substring(0,2);
				dmonth=ddd1.substring(3,5);
				dyear=ddd1.substring(6);



				where = where + " and '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";

				// The same two number fields filter invoice numbers when Faktura is ticked, and
				// issue-note numbers otherwise.
				if(b_faktura.isSelected()){
				where = where + " and t1.brojfak between " +broj(w_bropriod)+" and "+broj(w_broprido);
				}else	{
				where = where + " and t1.brojizd between " +broj(w_bropriod)+" and "+broj(w_broprido);
				}
				// Blank text adds no condition. Otherwise the text is upper-cased, single quotes
				// are doubled and it is wrapped in %, so "ab'c" becomes like '%AB''C%'.
				if ( (w_uvjet.getText()).trim().compareTo("")==0 ){
				} else{
				where = where + " and (    upper(t1.komentar)   like '%" + (w_uvjet.getText()).trim().toUpperCase().replace("'", "''") + "%')";
				}
				// An article code of 0 adds no article condition.
				if((Integer.parseInt(w_sifart.getText().trim()) > 0)){
				where += " and  t3.sifart= "+broj(w_sifart)+" ";
				}

				// Ticking the box changes the parent's setting to 0; leaving it unticked keeps
				// whatever value the parent already has.
				if(b_nule.isSelected()){
					parent.w_NE_PRIKAZ_0 = 0;
				}
				// The filter must be stored before pomrefresh() runs so the refresh can use it;
				// dispose then fires windowClosed, which closes con.
				parent.sql_filter = where ;
				poruka.setText(" ");

				parent.pomrefresh();

				frame.setVisible(false);
				frame.dispose();

				}});

		wcancel	.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

				}});

		// Opens helpDirectory/Vp03p01_61.pdf through Fun.run, and any failure is only printed.
		whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try{
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

				}});



		// Leaving the text field clicks OK, so tabbing out of it applies the filter and closes the
		// window.
		w_uvjet.addFocusListener(
		new FocusAdapter() {
		public void focusLost(FocusEvent e){
		wok.doClick();
		}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		//Put everything together using a content pane and BoxLayout.

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);


		setContentPane(contentPane);
		Fun.center(this);
}

/**
 * Required by the ActionListener interface and left empty; every button has its own anonymous
 * listener.
 */
public void actionPerformed(ActionEvent e){
}
/**
 * Long.parseLong drops leading zeros ("007" gives "7") and throws NumberFormatException on empty
 * or non-digit text; the returned string is placed directly into the SQL text.
 */
private static String broj(JFormattedTextField f) {
	return String.valueOf(Long.parseLong(f.getText().trim()));
}
/**
 * Returns true when the barcode field is blank or a tbarcod row for this company matches the
 * upper-cased text, in which case the field is filled from that row's sifart. Returns false after
 * showing "Barcod ne postoji !" when nothing matches, and false without a message on any
 * exception. The trim(barcode) != '' clause excludes rows that hold a blank barcode.
 */
private boolean read_art_2( ) {
	if ((w_barcod.getText().trim()).compareTo("")==0){
		return true;
	}
	try{

		String sql =  " select * from tbarcod "
		+  " where barcode = ?"
		+  " and trim(barcode)!= ''"
		+  " and poduzece = " + p_poduzece.trim();
		Fun.MyDebug(sql);

		ResultSet rs;
		PreparedStatement stmt_read = null;
		stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, (w_barcod.getText().trim()).toUpperCase());
		rs = stmt_read.executeQuery();
		if (rs.next()) {
		w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
		stmt_read.close();
		return true;
		}  else{


		stmt_read.close();
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Barcod ne postoji !"));
		return false;

		}
	} catch (Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

}
/**
 * Returns the sifart of the first tartikli row whose trimmed sifartc equals the upper-cased text
 * for this company, or 0 when nothing matches or any exception is thrown.
 */
private int read_art_4(String s ) {
	ResultSet rs;
	PreparedStatement stmt_read = null;
	int result = 0;
	try{
	// A leading '*' is dropped before matching, so "*AB12" is looked up as "AB12"; empty text
	// throws inside the try and yields 0.
	if(s.substring(0,1).equals("*")){
	s=s.substring(1);
	}
	String sql =  " select sifart from tartikli where "
	+  "           trim(sifartc) = ?"
	+  "           and poduzece = " + p_poduzece.trim();
	Fun.MyDebug("charart="+sql);
	stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, (s.trim()).toUpperCase());
	rs = stmt_read.executeQuery();

		if (!rs.next()) {
			result = Fun.myGetInt(rs,"sifart");
			stmt_read.close();


			result=0;


		}else{
			result = rs.getInt("sifart");
		}
		stmt_read.close();

	}catch(Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		result=0;
	};
	return result;

}
/**
 * Looks up the sifartc of article s for this company and writes it into the barcode field when a
 * row exists. The returned int is 0 on every path.
 */
private int read_art_1(String s ) {
	ResultSet rs;
	Statement stmt_read = null;
	int result = 0;
	try{
	String sql =  " select sifartc from tartikli where "
	+  "           sifart = " + s.trim()
	+  "           and poduzece = " + p_poduzece.trim();
	Fun.MyDebug("charart="+sql);
	stmt_read = con.createStatement();
	rs = stmt_read.executeQuery(sql);

	if (!rs.next()) {
		stmt_read.close();
		result=0;
		}else{

		w_barcod.setValue(Fun.myGetString(rs,"sifartc"));
	}
	stmt_read.close();
	}catch(Exception sqle){
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	result=0;
	};
	return result;

}
/**
 * Not a JVM entry point because of the extra parent argument; it builds and shows the window, and
 * any exception from construction is printed and shown in an error dialog.
 */
public static void main(String[] args, Vp03p02 prnt){
try{
Vp03p01_61 frm = new Vp03p01_61(args,prnt);
frm.setVisible(true);
} catch(Exception ep) {
ep.printStackTrace();
Fun.ErrDialog(null,ep.getMessage());
}
}
}

/*
 * Builds a Swing dialog that collects a range of numbers, dates, a partner code, a range of codes
 * and a comment flag, then passes them as a string array to Vp03p01_32z.main. main loads settings
 * through IniXml and builds one instance. It then calls main_1 on that instance, which reloads
 * settings, reopens the shared static JDBC connection, and creates and shows a second instance as
 * the visible window. Each constructor copies the session arguments, reopens con, reads tchk flags
 * through read_chk and read_chk2, and lays out the fields. con is static, so each instance closes
 * and replaces the connection opened before it.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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

/**
 * The ActionListener method this class implements is empty; the buttons below get their own
 * anonymous listeners.
 */
public class Vp03p05_1z extends MyJFrame
implements ActionListener {
	// Komponenta sa postavkama GUI-a

	public String w_prghelp = "Vp03p05_1z";
	// para=help directory
	public static String helpDirectory = "";
	// para=database directory
	public static String databaseDirectory = "";
	/**
	 * Built only in main_1, as pdfDirectory + naziv_cjenika + ".pdf" with no separator added.
	 */
	public String sNameOfPdf = "";
	// para=Acrobat path
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Static connection shared by every instance: each constructor and main_1 close it and open a
	 * new one, and closing the shown window closes whichever one is current.
	 */
	public static Connection con;
	public String naziv_cjenika = "Porezne_stope";
	/**
	 * SimpleDateFormat pattern from the settings; it decides how both date fields parse and
	 * display their text, and that text is what the Ok handler passes on.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Replaced in the constructor and in main_1 by args[0] to args[6], so args needs at least
	 * seven entries, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = ""; 
	protected JLabel  poruka;  
	public String werrmsg = "";

	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datumod,w_datumdo;
	public JFormattedTextField w_sifpromod,w_sifpromdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public Tpartner_Combo Csifpart;
	public JCheckBox b_komentar;
	public int w_skracena = 0;
	/**
	 * Filled in order by read_chk from column 5 of up to five tchk rows; a row that is not there
	 * leaves its field at 0.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	
	
	/**
	 * Set by read_chk2 from column 5 of the first matching tchk row; it stays 0 when no row
	 * matches or the read fails.
	 */
	int skraceni_prikaz=0;
	
	public Vp03p05_1z(String[] args)
	{

		// Set the window title
		super.setTitle("Štampa zbirnog računa od do po svim skladištima");

		// Seven session values copied positionally; p_poduzece must also be integer text for the
		// tchk reads.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ucita inicijalizacijski file

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Missing settings become "N/A"; helpDirectory is not read here, so the help path depends
		// on main or main_1 having set it.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			
		// Open a database connection
		try {

			String databaseDriverName = dbDriver;
			// A missing driver class or a failed connection is only printed; con then still
			// refers to the previous connection, now closed.
			if (con != null) con.close();
			// Loading and instantiating the driver class makes it known to DriverManager before
			// getConnection asks for a driver matching dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);     
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//  Read tchk settings

		read_chk();
		// Both reads use con right after the connection step; if that step failed, the query
		// throws inside their own catch, and the flags stay 0.
		read_chk2();

		//  Prepare for formated text fields 

		DecimalFormat f_bropri = new DecimalFormat("#####0");
		// These patterns have no grouping separator, so 999999 shows as "999999", and the text
		// passed on is plain digits.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		w_bropriod   = new JFormattedTextField(f_bropri);
		w_broprido   = new JFormattedTextField(f_bropri);
		w_sifpart  = new JFormattedTextField(f_sifpart);
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod   = new JFormattedTextField(f_sifprom);
		w_sifpromdo   = new JFormattedTextField(f_sifprom);


		// Starting values: numbers 1 to 999999, partner 0, codes 0 to 9999, and both dates today
		// until the start date is moved below.
		w_bropriod.setValue(new Integer(1));
		w_broprido.setValue(new Integer(999999));
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));

		// stavlja defaultne vrijednosti na screen 

		w_datumdo.setValue(new Date());
		// Derives the start date from today: setting the day to 1 and the month index to 0 moves
		// it to the first of January of the same year, keeping the time of day, while the end date
		// stays today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());

		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis() );

		w_datumod.setValue(odset);

		// Each combo receives the formatted field it is placed beside, the width 15 and the
		// company code; the two code combos get args[0], the same value as p_poduzece.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

		//Create a label and the Prompt.
		JLabel w_bropriodLabel       = new JLabel(Fun.Convert(" Od računa   "));
		JLabel w_bropridoLabel       = new JLabel(Fun.Convert(" do računa   "));
		JLabel w_sifpartLabel  = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_datumodLabel     = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel     = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel  = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));


		// Associate label and prompt

		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);


		// Set tool tips
		w_bropriod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));
		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

		// columns
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);

		b_komentar = new JCheckBox();
		JLabel l_komentar = new JLabel(Fun.Convert("Dali štampati komentar "));
		b_komentar.setToolTipText(Fun.Convert("Da li štampati komentar ?"));
		b_komentar.setSelected(false);		


		// poruka za print
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));



		// Elements are arranged using GridBagLayout

		JPanel textControlsPane = new JPanel();    
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so later changes to c do not move components already added.
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);

		// GridBagConstraints method 
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		// Prvi red sifra
		c.gridx = 0;
		// Rows 2, 3, 5, 7 and 8 leave gaps, but GridBagLayout gives rows without components no
		// height, so the rows show one under another.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);
		// drugi red datumi
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);



		// trec red kupci
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
		// cetvrti red vrste prometa
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		// peti red opcija komentar
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_komentar, c);
		textControlsPane.add(b_komentar);

		//  Poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		// poruka is put in row 2 from column 0 across the remaining columns, centred, in the same
		// row as the first number fields.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// kraj prvog panela
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		//  Lijevi panel 1
		// Put everything into a panel

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Desni panel 2
		// put the buttons into a panel
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Register a listener for the Ok button.
		wok.addActionListener(new ActionListener() {
			// Runs on the event thread when Ok is pressed, and builds the whole argument array
			// from the current field texts each time.
			public void actionPerformed(ActionEvent e) {
				// Priprema polja za pripremu zbirne obrade partnera
				w_filter="";
				// Twenty-eight slots start as empty strings, so slots 18 to 27 reach the call as
				// "" rather than null.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece; par[1] = p_nivo;
				par[2] = p_skladiste; par[3] = p_trgovina; par[4] = p_godina;
				par[5] = p_status;  par[6] = "Vp03p05_1";
				try {
					par[6] = p_operater ; 
					par[7] = w_bropriod.getText(); 
					par[8] = w_broprido.getText();
					// Values in place at the call: 6 operator, 7 p_skladiste, 8 and 10 the number
					// range with the constant "5" between, 11 and 12 the dates, 13 and 14 the same
					// partner text, 15 and 16 the code range, 17 the flag.
					par[6] = p_operater ; 
					par[7] = p_skladiste;
					par[8] = w_bropriod.getText(); 
					par[9] = "5";
					par[10] = w_broprido.getText();
					// getText passes the text as shown, formatted with dateFormat; with the
					// pattern dd/MM/yyyy, that is day, month and a four-digit year separated by
					// slashes.
					par[11] = w_datumod.getText();  
					par[12] = w_datumdo.getText();
					par[13] = w_sifpart.getText(); 
					par[14] = w_sifpart.getText(); 
					par[15] = w_sifpromod.getText();  
					par[16] = w_sifpromdo.getText();
					par[17] = "0";   
					if (b_komentar.isSelected()) { par[17] = "1"; }

					// With the starting values and the box unchecked, this receives 8 = "1", 10 =
					// "999999", 13 = 14 = "0", 15 = "0", 16 = "9999" and 17 = "0"; if the call
					// throws, the catch prints it and poruka keeps its old text.
					Vp03p01_32z.main(par);
										
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));						
				} catch ( Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {   
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory + "/" + w_prghelp + ".pdf", for example
				// "help/Vp03p05_1z.pdf" when helpDirectory is "help", or "/Vp03p05_1z.pdf" when it
				// is still empty.
				String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e ) {
					e.printStackTrace();
				}
			}
		});

		// horizontal Box containing the buttons
		p.add(wok);
		p.add(whelp);
		// Setting the BoxLayout after the adds still lines both buttons up horizontally, because
		// layout is done when the panel is shown.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Glavni Panel sa buttonima i poljima za upis
		// Put everything into a panel
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	} //  Konstrukor

	/**
	 * Nothing in this class registers the frame itself as a listener, so this method is not
	 * reached from these buttons.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reloads all settings, helpDirectory included, into the instance it is called on, reopens
	 * con, and then creates the window the user actually sees; that new frame reads the settings
	 * again in its own constructor.
	 */
	public void main_1(String[] args)
	{    

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ucita inicijalizacijski file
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
		// For example, a pdfDirectory of "out/" gives "out/Porezne_stope.pdf"; without a trailing
		// separator, the name is joined straight onto the directory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		// Open a database connection
		try {
			String databaseDriverName = dbDriver;
			// Closes the connection this instance's constructor opened; the frame built below
			// closes this one in turn and opens its own, which is the one the window listener
			// later closes.
			if (con != null) con.close();
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up a frame window
		frame =  new Vp03p05_1z(args);
		// On window closing, the current static con is closed, and a failure there is only
		// printed.
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){ 
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});
		frame.setSize(750,280);
		Fun.center(frame);
		frame.setVisible(true);
	}

	//  procedura koja cita tchk (status check) i postavlja flegove 
	//  prema standardnim firmama

	private boolean read_chk() {
		// Reads the tchk rows for this company and program 'Vp03p01_6', sorted by the first three
		// columns, and copies column 5 of the first five rows into tip_racuna_1 to tip_racuna_5 in
		// order. Non-numeric text stops the copying at that row through the catch, leaving the
		// later fields unchanged, and true is returned in every case.
		try {
			String sql = "select * from tchk" + " where  poduzece     = ?" + 
			" and program  = 'Vp03p01_6' " +
			" order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// p_poduzece is trimmed before parsing, so " 12 " binds 12; text that is not an
			// integer throws before the query runs.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) { tip_racuna_1 = Integer.parseInt(rs.getString(5)); }
			if (rs.next() == true) { tip_racuna_2 = Integer.parseInt(rs.getString(5)); }
			if (rs.next() == true) { tip_racuna_3 = Integer.parseInt(rs.getString(5)); }
			if (rs.next() == true) { tip_racuna_4 = Integer.parseInt(rs.getString(5)); }
			if (rs.next() == true) { tip_racuna_5 = Integer.parseInt(rs.getString(5)); }
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}


	//  procedura koja cita tchk (status check) i postavlja 
	//  skraceni prikaz
	private boolean read_chk2() {
		// Same query shape for program 'Vp03p01', but only the first row matters: its column 5
		// becomes skraceni_prikaz, and true is returned even when the read fails.
		try {
			String sql = "select * from tchk" + " where  poduzece     = ?" + 
			" and program  = 'Vp03p01' " +
			" order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Extra rows are ignored, and with no rows the flag keeps its current value.
			if (rs.next() == true) { skraceni_prikaz = Integer.parseInt(rs.getString(5)); }
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Loads settings with "nema" as the fallback for missing entries; main_1 reloads the same keys
	 * with "N/A" fallbacks, so its values are the ones left in the static fields.
	 */
	public static void main(String[] args) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

		// This instance only serves to call main_1; its constructor already opens a connection and
		// reads tchk, and main_1 then closes that connection and builds the visible frame, so the
		// constructor work runs twice.
		Vp03p05_1z m = new Vp03p05_1z(args);
		m.main_1(args);

	}
}

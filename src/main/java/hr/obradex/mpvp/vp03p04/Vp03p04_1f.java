/*
 * Swing window that turns rows of tizdgla_mp with brojfak 0 into invoices. It picks rows for one
 * p_trgovina, year, sifprom, date range and brojizd range, and gives one invoice number to each
 * run of rows with the same vlapart. When the tchk flag read into w_dali_ira is 1, it also inserts
 * one tira row per invoice. The constructor loads settings through IniXml, opens the JDBC
 * connection held in con until the window closes, and builds the form. The Fakturiranje button
 * runs citaj_skladiste to validate, then Fakturiraj inside one transaction that is committed or
 * rolled back as a whole. The helper methods pass counters, the current partner and the w_ira_
 * totals to each other through instance fields, so they depend on being called in the order
 * Fakturiraj uses.
 */
package hr.obradex.mpvp.vp03p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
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
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each button gets its own
 * anonymous listener in the constructor.
 */
public class Vp03p04_1f extends MyJFrame implements ActionListener
{
	/**
	 * Used both as the help PDF file name and as the program name passed to Fun.progLog.
	 */
	public String 	w_prghelp = "Vp03p04_1f";
	public String 	helpDirectory = "";
	public String 	databaseDirectory = "";
	public String 	sNameOfPdf = "";
	public String 	acrobatpath = "";
	public String 	pdfDirectory = "";
	public String 	dbDriver = "";
	public String 	dbUrl = "";
	public String 	dbUser = "";
	public String 	dbPassword = "";
	public String 	dateFormat = "";

	/**
	 * The one connection used by every query here; the Fakturiranje handler switches its
	 * auto-commit off and back on around each run.
	 */
	public Connection			con;
	public String				naziv_cjenika = "";
	public Vp03p04_1f 			f1;
	/**
	 * Read once in the constructor; it stays 0 if the Fun.GetCheck lookup or its parse fails, and
	 * is written into vrplac of every stamped tizdgla_mp row.
	 */
	int w_vrplac = 0;

	/**
	 * Filled from args[0] to args[6] in the constructor; the numeric ones are parsed with
	 * Integer.parseInt at each use, so a non-numeric value makes that step throw.
	 */
	public  String	p_poduzece    	=	"0";
	public  String	p_nivo		    =	"0";
	public  String	p_skladiste		=	"0";
	public  String	p_trgovina		=	"0";
	public  String	p_godina 		=	"0";
	public  String	p_status 		= 	"0";
	public  String	p_operater	 	= 	"";
	public String w_filter = "";

	/**
	 * Set by citaj_skladiste from the partner name of the trgovina; cut to 35 characters when
	 * longer.
	 */
	public String 		w_nazskla = "";

	/**
	 * poruka is the red status line under the form; poruka1 is a blank label that only takes a
	 * grid cell.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg =" ";

	public JFormattedTextField 	w_sifpart, w_datumod, w_datumdo, w_sifskla, w_datfak, w_dvo, w_datdvo, w_izdod, w_izddo,w_sifpromod;
	public  Tpartner_Combo 		Csifpart;
	public  Tskladis_Combo 		Csifskla;
	public TvrpromMpFis_Combo 		Csifpromod;

	/**
	 * 1 turns on the tira steps (citaj_broj, update_broj, dodaj_ira); set by read_chk and left
	 * unchanged when tchk has no row.
	 */
	public int w_dali_ira = 0;
	/**
	 * Invoice number being stamped on rows; update_broj_fakture raises it by one, so afterwards
	 * the invoice just closed is insert_brojfak-1 and tbroj already holds the next free number.
	 */
	public int insert_brojfak = 0;
	/**
	 * The oj value of document 510 from tvrdokum; when it is 1, the 510 counter in tbroj is read
	 * and written per oj = p_trgovina.
	 */
	public int w_dali_310 = 0;
	/**
	 * The oj value of document 600; when it is 1, the 600 counter is filtered by oj = w_oj_za_iru.
	 */
	public int w_dali_600 = 0;
	/**
	 * The ira column of the ttrgovin row for p_trgovina, used as the oj of tira rows and of the
	 * 600 counter; 0 when the trgovina row is missing.
	 */
	public int w_oj_za_iru = 0;
	/**
	 * tira redbri waiting for the current group; stamped into izdat of each row and used as
	 * insert_redbri-1 after update_broj has raised it.
	 */
	public int insert_redbri = 0;
	public double new_kolicina = 0;
	public double new_mpcije = 0;
	// za ira
	public double w_ira_ukupno = 0;
	/**
	 * Per-invoice bases and taxes, one pair per stopapos value in the name; dodaj_ira zeroes them
	 * all and dodaj_glavu_fakture refills them before each tira insert.
	 */
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	/**
	 * sifprom of the last row read; since the main query filters on one sifprom, it is the same
	 * for every row and goes into sifras.
	 */
	public int w_ira_sifprom = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;
	/**
	 * Lowest sifpor with status 0 in tporstop, kept as text and parsed when written to tira.
	 */
	public String w_sifpor = "";
	/**
	 * Scratch strings for the day, month and year cut out of a date field's text; citaj_skladiste,
	 * Fakturiraj's log step and dodaj_glavu_ira each overwrite them.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	/**
	 * vlapart of the partner group now being stamped; 0 means no row has been read yet in this
	 * run.
	 */
	public int w_partner = 0;
	/**
	 * pdvbroj of the partner of the invoice being closed, written into maticni; empty when the
	 * lookup finds no row.
	 */
	public String w_pdvbroj = "";

	public JCheckBox b_sifart;
	public JCheckBox b_nazart;
	public JComponent p_artikal;



	/**
	 * args must hold at least seven entries, in the order of the p_ fields: poduzece, nivo,
	 * skladiste, trgovina, godina, status, operater.
	 */
	public Vp03p04_1f(String [] args) {
		super.setTitle("Fakturiranje MP !!!");

		f1 	=   this;
		setSize(700, 350);
		Fun.center(this);
		p_poduzece 	= 	args[0];
		p_nivo 		= 	args[1];
		p_skladiste	=	args[2];
		p_trgovina 	=	args[3];
		p_godina 	= 	args[4];
		p_status 	=	args[5];
		p_operater  = 	args[6];

		// A failure to load settings is only printed; the get calls below then return their second
		// argument.
		try {IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}

		helpDirectory	 	=	IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 	=	IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =	IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath =	IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = 	IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = 	IniXml.opcije.get("dbUrl", "N/A");
		dbUser = 	IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf	 = pdfDirectory+naziv_cjenika+".pdf";

		// The driver is loaded by class name from the settings; if that or the connection fails,
		// con stays null and each later database step fails into its own catch.
		try { String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} catch(Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window is closed; errors on close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {  	con.close();
				} catch (Exception e1) {}
			}
		});
		try {   w_vrplac = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));
		} catch (Exception e1) {}





		// None of these patterns has a grouping separator, so 1234 shows as "1234". That matters
		// because the field text is later parsed with Integer.parseInt.
		DecimalFormat   f_sifskla   = new DecimalFormat("###0");
		DecimalFormat   f_sifpart   = new DecimalFormat("#####0");
		DecimalFormat   f_dvo       = new DecimalFormat("##0");
		DecimalFormat   f_sifprom = new DecimalFormat("###0");

		//Create the nodes.
		w_sifskla 		= 	new JFormattedTextField(f_sifskla);
		w_sifpart 		= 	new JFormattedTextField(f_sifpart);
		// Later code cuts these fields' text at fixed positions (0-2, 3-5, 6 on), so dateFormat
		// must keep the dd?MM?yyyy layout of the default.
		w_datumod 		= 	new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo 		= 	new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak  		= 	new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dvo	  		= 	new JFormattedTextField(f_dvo);
		w_izdod	  		= 	new JFormattedTextField(f_sifpart);
		w_izddo	  		= 	new JFormattedTextField(f_sifpart);
		w_sifpromod    = 	new JFormattedTextField(f_sifprom);
		w_datdvo 		= 	new JFormattedTextField(new SimpleDateFormat(dateFormat));


		// The store field starts at the trgovina passed in args[3].
		w_sifskla.setValue(new Integer(Integer.parseInt(p_trgovina)));
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datfak.setValue(new Date());
		w_dvo.setValue(new Integer(0));
		w_datdvo.setValue(new Date());
		// The default brojizd range 1 to 999999 lets every izdatnica number through.
		w_izdod.setValue(new Integer(1));
		w_izddo.setValue(new Integer(999999));
		w_sifpromod.setValue(new Integer(0));

		// Moves w_datumod to day 1 of month 0 (January) in the same year as w_datumdo, so the
		// default range runs from the start of the year to today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(dod.DATE, 1);
		dod.set(dod.MONTH,0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is given the formatted field it goes with and the p_poduzece it filters by.
		Csifpart   = new 	Tpartner_Combo(w_sifpart,    15,p_poduzece);
		Csifskla   = new 	Tskladis_Combo(w_sifskla,    15,Integer.parseInt(p_poduzece));
		Csifpromod   = new 	TvrpromMpFis_Combo(w_sifpromod,    15,p_poduzece);



		//Create the Labels.
		JLabel w_sifsklaLabel    = new JLabel(Fun.Convert("Za skladi\u0161te"));
		JLabel w_sifpartLabel    = new JLabel(Fun.Convert("Za dobavlja\u010da "));
		JLabel w_datumodLabel    = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel    = new JLabel(Fun.Convert("Do "));
		JLabel w_datfakLabel     = new JLabel(Fun.Convert("Datum fakture "));
		JLabel w_dvoLabel	     = new JLabel(Fun.Convert("Rok pla\u0107anja "));
		JLabel w_izdodLabel	     = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_izddoLabel	     = new JLabel(Fun.Convert("Do izdatnice "));
		JLabel w_sifpromodLabel	     = new JLabel(Fun.Convert("Za vrstu prometa "));


		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datfakLabel.setLabelFor(w_datfak);
		w_dvoLabel.setLabelFor(w_dvo);
		w_izdodLabel.setLabelFor(w_izdod);
		w_izddoLabel.setLabelFor(w_izddo);


		w_sifskla.setToolTipText(Fun.Convert		("[ifra trgovine u kojoj fakturiramo "));
		w_sifpart.setToolTipText(Fun.Convert		("[ifra dobavlja\u010da za kojeg fakturiramo, prazno za sve dobavlja\u010de "));
		w_datumod.setToolTipText(Fun.Convert		("Datum izdatnice od koje se fakturira "));
		w_datumdo.setToolTipText(Fun.Convert		("Datum izdatnice do koje se fakturira  "));
		w_datfak.setToolTipText(Fun.Convert			("Datum Koji \u0107e biti na fakturi "));
		w_dvo.setToolTipText(Fun.Convert			("Rok pla\u0107anja fakture "));
		w_izdod.setToolTipText(Fun.Convert			("Od izdatnice "));
		w_izddo.setToolTipText(Fun.Convert			("Do izdatnice "));
		w_sifpromod.setToolTipText(Fun.Convert	("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));


		w_sifskla.setColumns(4);
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_datfak.setColumns(6);
		w_dvo.setColumns(3);
		w_izdod.setColumns(4);
		w_izddo.setColumns(4);
		w_sifpromod.setColumns(3);

		// Error message
		poruka  = new JLabel(			"                                       ");
		poruka1  = new JLabel(			"                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



		// Grid rows 1 to 8 hold the label in column 0, the input in column 1 and, for partner and
		// sifprom, the combo in column 2; row 10 is the status line.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top  = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);


		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);


		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfakLabel, c);
		textControlsPane.add(w_datfakLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfak, c);
		textControlsPane.add(w_datfak);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izdodLabel, c);
		textControlsPane.add(w_izdodLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izdod, c);
		textControlsPane.add(w_izdod);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izddoLabel, c);
		textControlsPane.add(w_izddoLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izddo, c);
		textControlsPane.add(w_izddo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		// From here on each component fills the rest of its row, so poruka spans the width of the
		// form and is centred.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(
				""),
			BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);



		JPanel p  = new JPanel();

		JButton wcancel =  new JButton(Fun.Convert("Clear"));
		JButton whelp 	=  new JButton(Fun.Convert("Pomo}"));
		JButton fakturiranje 	=  new JButton(Fun.Convert("Fakturiranje"));


		whelp.setMnemonic(72);
		fakturiranje.setMnemonic(70);


		// Runs one invoicing pass: it validates, then calls Fakturiraj with auto-commit off, so
		// counters, row stamps and tira inserts are all committed together or all rolled back.
		fakturiranje.addActionListener(new  ActionListener( )
		{  public void actionPerformed(ActionEvent e)
			{  String [] par		= {"","","","","","","","","","","","","","","","","",""};

				// Validation runs before the transaction starts, so a rejected form writes
				// nothing.
				if  (! citaj_skladiste()) return;

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// This value is replaced by p_operater on the next assignment.
				par[6] = "Vp03p04";
				try
				{  	par[6] = p_operater;
					par[7] = w_sifpart.getText();
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					par[10]= w_sifskla.getText();
					try
					{
						// Auto-commit is switched off so that the tbroj, tizdgla_mp and tira
						// writes from all helper calls become one transaction.
						con.setAutoCommit(false);
						// A false result is turned into an exception so that it takes the same
						// rollback path as a thrown error.
						if (! Fakturiraj(par) ) throw new Exception(" Greska kod fakturiranja !!");
						con.commit();
					}
					catch(Exception sqle)
					{
						// Rollback also undoes counter changes already written to tbroj; the
						// dialog then shows the exception's message.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());

						} catch(Exception e1) {}
					}


					// Auto-commit is set back on after both commit and rollback, so later use of
					// con is not left inside a transaction.
					try {
						con.setAutoCommit(true);
					} catch(Exception e1) {}
				} catch (Exception ep){ep.printStackTrace();}
			}
		} );
		wcancel.addActionListener(new  ActionListener( )
		{  public void actionPerformed(ActionEvent e)
			{
			}
		} );


		// Opens the help PDF named after w_prghelp from helpDirectory through Fun.run.
		whelp.addActionListener(new  ActionListener( )
		{  public void actionPerformed(ActionEvent event)
			{
				String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
				try { Fun.run(ppp);
				} catch(Exception e){e.printStackTrace();}
			}
		} );







		// Only the help and Fakturiranje buttons are placed in the button row.
		p.add(whelp);
		p.add(fakturiranje);



		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Loads w_oj_za_iru and w_nazskla for p_trgovina, then checks that the years of w_datumod,
	 * w_datumdo and w_datfak all equal p_godina. Returns false, focusing the field and setting
	 * poruka, on the first failed year; it also returns false when the trgovina row is missing.
	 */
	private boolean citaj_skladiste()
	{  String sql;
		try
		{  sql = " select t1.poduzece, "+
					"            t1.siftrg  , "+
					"            t1.sifpart , "+
					"            t2.nazpart1 , "+
					"            t1.ira "+
					"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
					"   and   t2.poduzece = ? "+
					"   and   t1.siftrg   = ? "+
					"   and   t1.sifpart = t2.sifpart "+
					" order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			// No matching ttrgovin/tpartner row means the run cannot go on; w_oj_za_iru is reset
			// so a stale oj is not reused.
			if(!rs.next())
			{  	w_nazskla  = " Trgovina nestalaaaa ";
				w_oj_za_iru = 0;
				return false;
			}
				// substring(0,35) throws for a name shorter than 35 characters, and the catch then
				// keeps the whole name; a 20-character name stays whole and a 50-character one is
				// cut to 35.
				try
				{ w_oj_za_iru =  Fun.myGetInt(rs,"ira");
					w_nazskla = rs.getString("nazpart1").substring(0,35);
				}
				catch(Exception sqle) {w_nazskla = rs.getString("nazpart1");}

			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// With dd/MM/yyyy text, characters 0-1 are the day, 3-4 the month and 6 onward the year.
		try
		{  ddd 					=  w_datumod.getText();
			dday 					=  ddd.substring(0,2);
			dmonth 				=  ddd.substring(3,5);
			dyear					=  ddd.substring(6);

		}
		catch(Exception sqlf)
		{
			System.out.println(sqlf);
		}
		// The year of every date must equal p_godina, because tizdgla_mp and tbroj are read and
		// written only for that year.
		if (Integer.parseInt(p_godina) != Integer.parseInt(dyear))
		{ w_datumod.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina po\u010detnog datuma ne mo\u017ee biti razli\u010dita od godine dokumenta \u0021\u0021"));
			return false;
		}
		try
		{			ddd 					=  w_datumdo.getText();
			dday 					=  ddd.substring(0,2);
			dmonth 				=  ddd.substring(3,5);
			dyear					=  ddd.substring(6);

		}
		catch(Exception sqlf)
		{
			System.out.println(sqlf);
		}
		if (Integer.parseInt(p_godina) != Integer.parseInt(dyear))
		{ w_datumdo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina zavr\u0161nog datuma ne mo\u017ee biti razli\u010dita od godine dokumenta \u0021\u0021"));

			return false;

		}

		try
		{			ddd 					=  w_datfak.getText();
			dday 					=  ddd.substring(0,2);
			dmonth 				=  ddd.substring(3,5);
			dyear					=  ddd.substring(6);

		}
		catch(Exception sqlf)
		{
			System.out.println(sqlf);
		}
		if (Integer.parseInt(p_godina) != Integer.parseInt(dyear))
		{ w_datfak.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina datuma fakture ne mo\u017ee biti razli\u010dita od godine dokumenta \u0021\u0021"));

			return false;

		}

		return true;
	}




	/**
	 * Finds the not-yet-invoiced rows, numbers one invoice per vlapart group, and writes tbroj,
	 * tizdgla_mp and, if enabled, tira. Returns false on any failed step so the caller rolls back.
	 * args[7] is the partner text and args[8] and args[9] are the from and to date texts.
	 */
	private boolean Fakturiraj(String[] args)
	{  String sql;

		// Must run first, since w_dali_ira decides whether the 600 counter and tira are touched
		// later.
		read_chk();
		try
		{  sql = " select oj from tvrdokum where       poduzece = ? "+
					"    and    sifdok =  510 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			if(!rs.next())
			{ 	poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_dali_310 = Integer.parseInt(rs.getString("oj"));
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try
		{  sql = " select oj from tvrdokum where       poduzece = ? "+
					"    and    sifdok =  600 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			if(!rs.next())
			{ 	poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_dali_600 = Integer.parseInt(rs.getString("oj"));
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


		// These locals hide the fields of the same names, so this date split leaves the fields
		// untouched.
		String w_filter = "";
		// The texts are rebuilt as yyyy-MM-dd so java.sql.Date.valueOf can parse them for the
		// datizd range.
		String ddd      =  args[8].trim();
      String dday     =  ddd.substring(0,2);
		String dmonth   =  ddd.substring(3,5);
		String dyear    =  ddd.substring(6);
		String ddd_1      =  args[9].trim();
      String dday_1     =  ddd_1.substring(0,2);
		String dmonth_1   =  ddd_1.substring(3,5);
		String dyear_1    =  ddd_1.substring(6);

		// Partner text "0" means every partner; any other value adds a sifpart filter taken again
		// from w_sifpart.
		if (args[7].trim().compareTo("0") !=0 )
				w_filter = " and t1.sifpart ="+Integer.parseInt(w_sifpart.getText().trim());
		else
				w_filter = "";


		int od_broja = 0;
		int insertirano = 0;
		int upd_izd = 0;
		try
		{  sql =  "select "+
						"    * "+
						"           from tizdgla_mp t1 "+
						"  where   t1.poduzece = ? "+
						"   and   t1.godizd   = ? "+
						"   and   t1.sifskla  = ? "+
						"   and   t1.sifprom  = "+Integer.parseInt(w_sifpromod.getText().trim())+
						" and  t1.datizd  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
						" and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
						"and t1.brojfak = 0"+
						" and  t1.brojizd  between "+Integer.parseInt(w_izdod.getText().trim()) +" and  "+Integer.parseInt(w_izddo.getText().trim()) +
						w_filter+
						" order by vlapart,brojizd";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			w_partner = 0;
			upd_izd = 0;
			// Both counters are read once per run, then advanced in memory and written back each
			// time an invoice is closed.
			if (! citaj_broj_fakture()) return false;
			Fun.MyDebug("DALI IRA="+w_dali_ira);
			if (w_dali_ira == 1)
					if (! citaj_broj()) return false;


			// First invoice number of this run, used in the closing message.
			od_broja = insert_brojfak;
			// Example: 510 counter 100 and rows with vlapart A, A, B. Both A rows get brojfak 100.
			// At B the counter becomes 101 and the tira row for 100 is added, then B gets 101.
			// After the loop the counter becomes 102 and 101 gets its tira row.
			while(rs.next())
			{
				w_ira_sifprom = rs.getInt("sifprom");
				// The first row starts the first group.
				if  (w_partner == 0)
					w_partner = Integer.parseInt(rs.getString("vlapart").trim());
				// Same partner: stamp the row with the open invoice number.
				if  (w_partner == Integer.parseInt(rs.getString("vlapart").trim()))
				{ 	upd_izd ++;
					if (! update_tizdgla(rs.getString("brojizd").trim(),rs.getString("sifskla").trim())) return false;
				}
				else
				{  	if (! update_broj_fakture()) return false;
					if (w_dali_ira == 1)
					{  if (! update_broj()) return false;
						// update_broj stores insert_redbri+1, then insert_redbri is raised, so
						// dodaj_ira's insert_redbri-1 is the redbri stamped on the closed group.
						insert_redbri = insert_redbri + 1;
						if (! dodaj_ira()) return false;
					}
					insertirano ++;
					upd_izd ++;
					// w_partner is switched only after dodaj_ira, so the tira row gets the closed
					// group's partner.
					w_partner = Integer.parseInt(rs.getString("vlapart").trim());
					if (! update_tizdgla(rs.getString("brojizd").trim(),rs.getString("sifskla").trim())) return false;
				}
			}
			// The last group is still open after the loop and is closed here if any row was
			// stamped.
			if (upd_izd > 0)
			{
				insertirano ++;
				if (! update_broj_fakture()) return false;
				if (w_dali_ira == 1)
				{  if (! update_broj()) return false;
					insert_redbri = insert_redbri + 1;
					if (! dodaj_ira()) return false;
				}

			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return false;
		}
		// Last number given out, since insert_brojfak already points past it; with the example
		// above, 101.
		int do_broja = insert_brojfak-1;
		poruka.setForeground(Color.red);
		// insertirano counts invoices; a failure while writing the log is only printed and does
		// not undo the run.
		if (insertirano > 0)
		{
		 poruka.setText(Fun.Convert("Kreirane su fakture od broja "+od_broja+ " do "+do_broja));
 		try {ddd  				= w_datfak.getText().trim();
				 dday					= ddd.substring(0,2);
				 dmonth 			= ddd.substring(3,5);
				 dyear				= ddd.substring(6);
				 Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name")+" - " +"Kreirane su fakture od broja "+od_broja+" do "+do_broja+" s datumom "+dday+"."+dmonth+"."+dyear);
		 } catch(Exception sqle){Fun.MyDebug("Exeption kod zapisivanja loga");}
		 Fun.MyDebug(" prenos zavrsen");

		}
		else
			poruka.setText(Fun.Convert("Nije insertirana ni jedna faktura"));
		return true;
	}


	/**
	 * Loads the current 510 value from tbroj into insert_brojfak, per oj = p_trgovina when
	 * w_dali_310 is 1; false when no row exists.
	 */
	private boolean citaj_broj_fakture()
	{  String sql="";
		try
		{  sql = "select broj "+
					"          from tbroj        where poduzece  = ? "+
					"   and godina    = ? "+
					"   and sifdok    = 510 ";
			// The third placeholder is added and bound only when w_dali_310 is 1, keeping the
			// parameter count matched.
			if (w_dali_310 == 1)
				sql = sql+ 	"   and oj        = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			if (w_dali_310 == 1)
				stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			if(rs.next())
			{  	insert_brojfak = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{   poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
				return false;
			}
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Raises insert_brojfak in memory and then stores it, so tbroj always holds the number after
	 * the invoice just closed.
	 */
	private boolean update_broj_fakture()
	{	String sql,pom="";
		try
		{
			if (w_dali_310==1)
			pom ="   and oj        = ? ";

			sql = "update tbroj         set broj = ?      where poduzece  = ? "+
					"   and godina    = ? "+
					"   and sifdok    =  510 "+pom;
			PreparedStatement stmt = con.prepareStatement(sql);
			insert_brojfak = insert_brojfak + 1;
			stmt.setInt(1,insert_brojfak);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			if (w_dali_310==1)
				stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));
			stmt.executeUpdate();
			return true;
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	/**
	 * Stamps one tizdgla_mp row, found by brojizd and sifskla in p_poduzece and p_godina, with the
	 * open invoice number, the invoice date from w_datfak, izdat = insert_redbri, the term from
	 * w_dvo, the time, w_vrplac and the operator.
	 */
	private boolean update_tizdgla(String brojizd, String sifskla)
	{
		try
		{  	String ddd 					=  w_datfak.getText().trim();
			String dday 				=  ddd.substring(0,2);
			String dmonth 				=  ddd.substring(3,5);
			String dyear				=  ddd.substring(6);

			PreparedStatement stmt = con.prepareStatement(
				"update tizdgla_mp       set brojfak = ?,          datfak  = ?,          izdat   = ?,          rokdvo  = ?,          sat_fak = ?,      "+
				" vrplac  = ?,      "+
				" kor_ime = ?    where poduzece  = ? "+
					"   and godizd    = ? "+
					"   and   sifskla = ? "+
					"   and   brojizd = ? " );


			stmt.setInt(1, insert_brojfak);
			// The invoice date is rebuilt from w_datfak's text as yyyy-MM-dd.
			stmt.setDate(2,java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			stmt.setString(3, Integer.toString(insert_redbri));
			stmt.setInt(4, Integer.parseInt(w_dvo.getText()));
			stmt.setInt(5, Fun.MyTime());
			stmt.setInt(6, w_vrplac);
			stmt.setString(7, p_operater);
			stmt.setInt(8, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(p_godina.trim()));
			stmt.setInt(10, Integer.parseInt(sifskla.trim()));
			stmt.setInt(11, Integer.parseInt(brojizd.trim()));
			stmt.executeUpdate();
			return true;
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}




	/**
	 * Loads the current 600 value from tbroj into insert_redbri, per oj = w_oj_za_iru when
	 * w_dali_600 is 1.
	 */
	private boolean citaj_broj() throws Exception
	{  String sql="";
		try
		{  String pom="  ";
			if (w_dali_600==1)
			pom ="   and oj        = "+w_oj_za_iru;

			sql = "select broj "+
					"          from tbroj        where poduzece  = ? "+
					"   and godina    = ? "+
					"   and sifdok    =  600 "+pom;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			if(rs.next())
			{
				insert_redbri = Fun.myGetInt(rs,"broj");
				rs.close();
				stmt_read.close();
				return  true;
			}
			else
			{   poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 600 ne postoji "));
				// This exception is caught by the catch below, so callers get the second, more
				// general message.
				throw new Exception(Fun.Convert("(600) !"));
			}
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}


	/**
	 * Stores insert_redbri+1 as the next 600 value without changing the field; Fakturiraj raises
	 * insert_redbri right after.
	 */
	private boolean update_broj() throws Exception
	{  String sql;
		try
		{
			String  pom=" ";
			if (w_dali_600 == 1)
				pom = "   and oj        = "+w_oj_za_iru;

			sql = "update tbroj         set broj = ?      where poduzece  = ? "+
					"   and godina    = ? "+
					"   and sifdok    =  600"+pom;
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1,insert_redbri+1);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.executeUpdate();
			return true;
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
		}

	}

	/**
	 * Picks the lowest active tax code (tporstop status 0) as w_sifpor. It then writes the tira
	 * header, but only if no tira row exists yet for this oj, year and insert_redbri-1. If such a
	 * row exists, it returns false and the caller rolls back the whole run.
	 */
	private boolean dodaj_ira()
	{
		try
		{  String sql = "select min(sifpor) from tporstop where         status =  0  and  poduzece  = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			if(!rs.next())
			{ poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			}
			else
				w_sifpor = rs.getString(1);
			stmt_read.close();
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try
		{ String sql = "select *               from tira           where poduzece  = ? "+
					     "   and oj        = "+w_oj_za_iru+
					     "   and godina    = ? "+
						  "   and redbri    = "+(insert_redbri-1);
			PreparedStatement      stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			ResultSet            rs = stmt_read.executeQuery();
			// Totals are zeroed before each invoice so rates absent from this invoice do not carry
			// values from the one before.
			w_ira_ukupno = 0;
			w_ira_osnovica22 = 0;
			w_ira_porez22 = 0;
			w_ira_osnovica0 = 0;
			w_ira_osnovica10 = 0;
			w_ira_porez10 = 0;
			w_ira_osnovica23 = 0;
			w_ira_porez23 = 0;
			w_ira_osnovica25 = 0;
			w_ira_porez25 = 0;
			w_ira_osnovica5 = 0;
         w_ira_porez5 = 0;
			w_ira_osnovica13 = 0;
			w_ira_porez13 = 0;

			if(rs.next()) return false;
			else
			{ 	if (! dodaj_glavu_fakture()) return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}




	/**
	 * Sums the tizdsta_mp lines of invoice insert_brojfak-1 per stopapos (22, 0, 10, 13, 23, 25,
	 * 5), loads the partner's pdvbroj, totals it all into w_ira_ukupno and hands on to
	 * dodaj_glavu_ira.
	 */
	private boolean dodaj_glavu_fakture() throws Exception
	{  String sql;

		// Base is kolizl*vpcije - vrabat - vporez1 and tax is vporez1; kolizl 2, vpcije 50, vrabat
		// 10 and vporez1 18 give base 72 and tax 18.
		try
		{  sql = " select  sum( (t1.kolizl*t1.vpcije) - vrabat-t1.vporez1),"+
					"        sum(t1.vporez1)          ,"+
					"        pdvbroj "+
					"                   from tizdsta_mp t1, tizdgla_mp t2, tpartner t3 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = "+(insert_brojfak-1)+
					"   and   t1.poduzece = t2.poduzece "+
					"   and   t1.godizd   = t2.godizd   "+
					"   and   t1.sifskla  = t2.sifskla  "+
					"   and   t1.brojizd  = t2.brojizd  "+
					"   and   t3.poduzece = ? "+
					"   and   t2.sifpart  = t3.sifpart  "+
					"   and   t1.stopapos = 22  "+
					" group by pdvbroj ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
			ResultSet               rs = stmt_read.executeQuery();
			// Because the 22% query groups by pdvbroj, only the first group is read. The partner's
			// pdvbroj is read below from the invoice's partner, also when there are no 22% items.
			if(rs.next())
			{
				// This total is replaced by the sum over all rates further down.
				w_ira_ukupno = Double.parseDouble(rs.getString(1)) + Double.parseDouble(rs.getString(2));
				w_ira_porez22   =  Double.parseDouble(rs.getString(2));
				w_ira_osnovica22 =  Double.parseDouble(rs.getString(1));
				w_ira_osnovica0  =  0;

			}
			rs.close();
			stmt_read.close();
			sql = " select  pdvbroj "+
					" from tizdgla_mp t2, tpartner t3 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = ? "+
					"   and   t3.poduzece = ? "+
					"   and   t2.sifpart  = t3.sifpart  ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(4, insert_brojfak-1);
			stmt_read.setInt(5, Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			w_pdvbroj = rs.next() ? rs.getString(1) : "";
			rs.close();
			stmt_read.close();
			// The zero-rate base counts only lines with both stopapos 0 and vporez1 0.
			sql = " select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1)"+
					" from tizdsta_mp t1, tizdgla_mp t2 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = "+(insert_brojfak-1)+
					"   and   t1.poduzece = t2.poduzece "+
					"   and   t1.godizd   = t2.godizd   "+
					"   and   t1.sifskla  = t2.sifskla  "+
					"   and   t1.brojizd  = t2.brojizd  "+
					"   and   t1.stopapos = 0  "+
					"   and   t1.vporez1  = 0 ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			rs = stmt_read.executeQuery();
			if(rs.next())
				w_ira_osnovica0 =Fun.myGetDouble(rs,1);

			rs.close();
			stmt_read.close();
			sql = " select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
					"        sum(t1.vporez1)                         "+
					"from tizdsta_mp t1, tizdgla_mp t2 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = "+(insert_brojfak-1)+
					"   and   t1.poduzece = t2.poduzece "+
					"   and   t1.godizd   = t2.godizd   "+
					"   and   t1.sifskla  = t2.sifskla  "+
					"   and   t1.brojizd  = t2.brojizd  "+
					"   and  ( t1.stopapos = 10  ) ";


			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			rs = stmt_read.executeQuery();
			if(rs.next())
			{  w_ira_osnovica10 =Fun.myGetDouble(rs,1);
				w_ira_porez10 = Fun.myGetDouble(rs,2);
			}
			rs.close();
			stmt_read.close();
			sql = " select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
					"        sum(t1.vporez1)                         "+
					"from tizdsta_mp t1, tizdgla_mp t2 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = "+(insert_brojfak-1)+
					"   and   t1.poduzece = t2.poduzece "+
					"   and   t1.godizd   = t2.godizd   "+
					"   and   t1.sifskla  = t2.sifskla  "+
					"   and   t1.brojizd  = t2.brojizd  "+
					"   and  ( t1.stopapos = 13  ) ";


			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			rs = stmt_read.executeQuery();
			if(rs.next())
			{  w_ira_osnovica13 =Fun.myGetDouble(rs,1);
				w_ira_porez13 = Fun.myGetDouble(rs,2);
			}
			rs.close();
			stmt_read.close();
			sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
					"        sum(t1.vporez1)                         "+
					"from tizdsta_mp t1, tizdgla_mp t2 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = "+(insert_brojfak-1)+
					"   and   t1.poduzece = t2.poduzece "+
					"   and   t1.godizd   = t2.godizd   "+
					"   and   t1.sifskla  = t2.sifskla  "+
					"   and   t1.brojizd  = t2.brojizd  "+
					"   and   t1.stopapos = 23  ";


			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			rs = stmt_read.executeQuery();
			if(rs.next())
			{  w_ira_osnovica23  =Fun.myGetDouble(rs,1);
				w_ira_porez23    =Fun.myGetDouble(rs,2);
			}
			rs.close();
			stmt_read.close();

			sql =  "select  sum((t1.kolizl*t1.vpcije) - vrabat - t1.vporez1 ),"+
					"        sum(t1.vporez1)                         "+
					"from tizdsta_mp t1, tizdgla_mp t2 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = "+(insert_brojfak-1)+
					"   and   t1.poduzece = t2.poduzece "+
					"   and   t1.godizd   = t2.godizd   "+
					"   and   t1.sifskla  = t2.sifskla  "+
					"   and   t1.brojizd  = t2.brojizd  "+
					"   and   t1.stopapos = 25  ";


			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			rs = stmt_read.executeQuery();
			if(rs.next())
			{  w_ira_osnovica25  =Fun.myGetDouble(rs,1);
				w_ira_porez25    =Fun.myGetDouble(rs,2);
			}
			rs.close();
			stmt_read.close();
			sql= " select  sum((t1.kolizl*t1.vpcije) - vrabat  - t1.vporez1 ),"+
					"        sum(t1.vporez1)                         "+
					"from tizdsta_mp t1, tizdgla_mp t2 "+
					"  where   t2.poduzece = ? "+
					"   and   t2.godizd   = ? "+
					"   and   t2.sifskla  = ? "+
					"   and   t2.brojfak  = "+(insert_brojfak-1)+
					"   and   t1.poduzece = t2.poduzece "+
					"   and   t1.godizd   = t2.godizd   "+
					"   and   t1.sifskla  = t2.sifskla  "+
					"   and   t1.brojizd  = t2.brojizd  "+
					"   and   t1.stopapos = 5  ";


			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			rs = stmt_read.executeQuery();
			if(rs.next())
			{  w_ira_osnovica5  =Fun.myGetDouble(rs,1);
				w_ira_porez5    =Fun.myGetDouble(rs,2);
			}
			rs.close();
			stmt_read.close();
			// Gross total is all bases plus all taxes; the line above alone gives 72 + 18 = 90.
			w_ira_ukupno = w_ira_osnovica5+w_ira_osnovica25+w_ira_osnovica23+w_ira_osnovica22 + w_ira_osnovica10+w_ira_osnovica13+w_ira_osnovica0 + w_ira_porez5+w_ira_porez25+w_ira_porez23+w_ira_porez22 +w_ira_porez10+w_ira_porez13;

			String opis = "Fakturiranje MP "+(insert_brojfak-1) +" / "+p_trgovina;

			if (dodaj_glavu_ira(opis)) return true;
			else return false;
		}
		catch(Exception sqle)
		{  sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
	}

	/**
	 * Inserts the tira row for invoice insert_brojfak-1 with redbri insert_redbri-1, the computed
	 * due date and the w_ira_ totals.
	 */
	private boolean dodaj_glavu_ira(String opis) throws Exception
	{  String sql, pom;
		// pom goes into prostor; it is trimmed only when w_dali_600 is 0.
		pom = p_trgovina;
		if (w_dali_600 == 0)
			pom = p_trgovina.trim();

		try
		{
			// Placeholders follow this column list in order, 46 in all, so a new column needs a
			// matching set call at the same position.
			sql =
				"insert into   tira "+
					" (  poduzece"+
					" ,  oj "+
					"		  "+
					" ,  godina"+
					" ,  redbri"+
					" ,  brofak"+
					" ,  datfak"+
					" ,  datdvo"+
					" ,  sifpart"+
					" ,  maticni"+
					" ,  sifpor"+
					" ,  iznos"+
					" ,  neoporez"+
					" ,  neizvoz"+
					" ,  neostalo"+
					" ,  cl15osnov"+
					" ,  cl15porez"+
					" ,  kposnov"+
					" ,  kpporez"+
					" ,  rjeseno"+
					" ,  autom"+
					" ,  broobr"+
					" ,  opisfak"+
					" ,  automsk"+
					" ,  nulaosn"+
					" ,  autosk"+
					" ,  autook"+
					" ,  t10osnov"+
					" ,  t10porez"+
					" ,  dev"+
					" ,  iznosd"+
					" ,  netuzem"+
					" ,  t23osnov"+
					" ,  t23porez"+
					" ,  t25osnov"+
					" ,  t25porez"+
					" ,  sifras"+
					" ,  autogk"+
					" ,  rj"+
					" ,  t5osnov "+
					" ,  t5porez "+
					" ,  sifosl   "+
					" ,  t13osnov "+
					" ,  t13porez "+
					" ,  brrac    "+
               " ,  prostor  "+
					" ,  napl_ur    )"+

					"             values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2, w_oj_za_iru);
			stmt.setInt(3,Integer.parseInt(p_godina));
			stmt.setInt(4,insert_redbri-1);
			stmt.setInt(5,insert_brojfak-1);
			// datfak is taken from the field's Date value, while the due date below is built from
			// the field's text.
			stmt.setDate (6, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));

			ddd 					=  w_datfak.getText();
			dday 					=  ddd.substring(0,2);
			dmonth 				=  ddd.substring(3,5);
			dyear					=  ddd.substring(6);

			// Due date is the invoice date plus w_dvo days; Calendar.add rolls over month and year
			// ends, so 30 days from the 15th lands in the next month.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			calendar.add(Calendar.DATE,  Integer.parseInt(w_dvo.getText()));

			// The due date is also written back into w_datdvo, from which the insert reads it.
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate (7, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(8,w_partner);
			stmt.setString(9,w_pdvbroj);
			stmt.setInt(10,Integer.parseInt(w_sifpor));
			stmt.setDouble(11,w_ira_ukupno);
			stmt.setDouble(12,MyDouble.parseDouble("0"));
			stmt.setDouble(13,MyDouble.parseDouble("0"));
			stmt.setDouble(14,MyDouble.parseDouble("0"));
			// The 22 rate totals go into cl15osnov and cl15porez.
			stmt.setDouble(15,w_ira_osnovica22);
			stmt.setDouble(16,w_ira_porez22);
			stmt.setDouble(17,MyDouble.parseDouble("0"));
			stmt.setDouble(18,MyDouble.parseDouble("0"));
			stmt.setInt(19,0);
			stmt.setInt(20,0);
			stmt.setInt(21,0);
			stmt.setString(22,opis);
			stmt.setInt(23,0);
			// The zero-rate base is put into neoporez here, replacing the 0 set earlier for that
			// placeholder.
			stmt.setDouble(12,w_ira_osnovica0);
			stmt.setDouble(24,0);
			stmt.setInt(25,0);
			stmt.setInt(26,0);
			stmt.setDouble(27,w_ira_osnovica10);
			stmt.setDouble(28,w_ira_porez10);
			stmt.setInt(29,0);
			stmt.setDouble(30,0);
			stmt.setDouble(31,0);
			stmt.setDouble(32,w_ira_osnovica23);
			stmt.setDouble(33,w_ira_porez23);
			stmt.setDouble(34,w_ira_osnovica25);
			stmt.setDouble(35,w_ira_porez25);
			stmt.setInt(36,w_ira_sifprom);
			stmt.setDouble(37,0.0);
			stmt.setDouble(38,0.0);
			stmt.setDouble(39,w_ira_osnovica5);
			stmt.setDouble(40,w_ira_porez5);
			// sifosl is written as the fixed value 8.
			stmt.setDouble(41,8);
			stmt.setDouble(42,w_ira_osnovica13);
			stmt.setDouble(43,w_ira_porez13);
			// brrac repeats the invoice number given in brofak.
			stmt.setInt(44,insert_brojfak-1);
			stmt.setString(45, pom);
			stmt.setInt(46,1);


			stmt.executeUpdate();
			stmt.close();
			return true;

		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
	}

	/**
	 * Reads column 5 of the first tchk row for program Vp03p02_1 into w_dali_ira; with no row the
	 * field keeps its earlier value.
	 */
	private boolean read_chk()
	{  String sql;
		try
		{  sql = "select * from tchk where  poduzece     = ? "+
					" and program  = 'Vp03p02_1' "+
					" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet 			rs = stmt_read.executeQuery();
			if(rs.next())
				w_dali_ira      = Integer.parseInt(rs.getString(5));
			rs.next();
			rs.close();
			stmt_read.close();
			return true;
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}










	/**
	 * Shows errmsg in the error dialog owned by this window.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}





/**
 * Starts the window from the command-line arguments, which must supply the seven p_ values; errors
 * are printed.
 */
public static void main(String[] args){

try {Vp03p04_1f m = new  Vp03p04_1f(args);
m.setVisible(true);

 }catch(Exception e){

  e.printStackTrace();
  System.out.println("Error in main");

    }

 }


 /* end main */
}

/*
 * A Swing form that gathers the data for an enforcement proposal and passes it on to Sk01p03_1.
 * The seven startup arguments (company, level, warehouse, store, year, status, operator) are read
 * in both the constructor and main_1. main runs main_1, which loads the ini options, opens a JDBC
 * connection and shows a second instance of the form. When the partner-code field loses focus,
 * citaj_naziv_partnera reloads the options, opens its own connection and fills the name area from
 * the partner and place tables. Ok packs the startup arguments and every form field into an
 * 18-slot array for Sk01p03_1.main.
 */
package hr.obradex.sk.sk01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrovrhe_Combo;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Sk01p03 extends MyJFrame {
	/**
	 * Base name of the help PDF; with helpDirectory "/help" the help button opens
	 * "/help/Sk01p03.pdf".
	 */
	public String w_prghelp = "Sk01p03";

	/**
	 * Empty in a freshly constructed form until main_1 copies its own value into the frame it
	 * shows; each partner lookup also reassigns it from the ini options.
	 */
	public String helpDirectory = "";                     /* za pomoc                           */

	public String databaseDirectory = "";                 /* za bazu                            */

	public String sNameOfPdf = "";                        /* za izlazni pdf                     */
	public String acrobatpath = "";

	/**
	 * Connection settings taken from the ini options, each "N/A" when the key is missing; main_1
	 * and every partner lookup refill them.
	 */
	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";

	/**
	 * main_1 stores the connection it opens here, and its window-closing handler closes it. In the
	 * displayed frame, each partner lookup replaces this with a new connection and closes that one
	 * when done.
	 */
	private Connection con;
	private String naziv_liste = "";
	/**
	 * The window main_1 builds and shows; it is a separate instance from the one main_1 runs on.
	 */
	private JFrame frame;

	/**
	 * The startup parameters are copied from args[0] to args[6]. p_poduzece is parsed as a long
	 * for the partner query, p_godina picks JMBG or OIB in the lookup text, and all seven are
	 * forwarded by Ok.
	 */
	private String p_poduzece="0";
	private String p_nivo="0";
	private String p_skladiste="0";
	private String p_trgovina="0";
	private String p_godina="0";
	private String p_status="0";
	private String p_operater="";

	/**
	 * Red status line placed in grid row 20 across all columns; Ok clears it after Sk01p03_1
	 * returns without an exception.
	 */
	protected JLabel poruka;

	private JFormattedTextField w_broj_obrade;
	private JFormattedTextField w_sifpart;
	private JFormattedTextField w_tipovr;
	private JTextArea w_razlog;
	private JTextArea w_nazpart_e;
	private JFormattedTextField w_pristojbe;
	private JFormattedTextField w_urbroj;
	private JFormattedTextField w_poslodavac;
	private JFormattedTextField w_racun;
	private JFormattedTextField w_banka;
	private JFormattedTextField w_mirovinski;


	/**
	 * Receives the enforcement-type field and the company code and sits beside that field in row
	 * 3.
	 */
	private Tvrovrhe_Combo Cvrovrhe;



	/**
	 * Builds the form only; it neither reads the ini file nor connects to the database. args needs
	 * at least seven entries, or the assignments below throw ArrayIndexOutOfBoundsException.
	 */
	public Sk01p03(String[] args) {
		/*------------------------------------------------------------------------------
        constructor
        ------------------------------------------------------------------------------*/

		super.setTitle("Listanje prijedloga za ovrhu");

		p_poduzece       = args[0];
		p_nivo           = args[1];
		p_skladiste      = args[2];
		p_trgovina       = args[3];
		p_godina         = args[4];
		p_status         = args[5];
		p_operater       = args[6];
		
  		/* polja u formi */

		DecimalFormat sifpartFormat = new DecimalFormat("#####0");
		// The integer patterns have no grouping, so typed codes stay plain digits that
		// Long.parseLong in the lookup can read; the amount pattern shows 1234.5 as 1234.50.
		DecimalFormat broj_obradeFormat = new DecimalFormat("###0");
		DecimalFormat iznosFormat = new DecimalFormat("####0.00");

		w_broj_obrade = new JFormattedTextField(broj_obradeFormat);
		w_sifpart = new JFormattedTextField(sifpartFormat);
		w_tipovr = new JFormattedTextField(broj_obradeFormat);
		// The reason area starts with a default text that the user may edit; it is trimmed and
		// sent as par[10].
		w_razlog = new JTextArea("na ime neplaćene naknade za odvoz komunalnog otpada",3,40);
		w_razlog.setLineWrap(true);
		w_razlog.setWrapStyleWord(true);
		JScrollPane razlogPane = new JScrollPane(w_razlog);
		// Filled by the partner lookup but still editable; whatever it holds at Ok is sent as
		// par[11].
		w_nazpart_e = new JTextArea("",2,40);
		w_nazpart_e.setLineWrap(true);
		w_nazpart_e.setWrapStyleWord(true);
		JScrollPane nazpartPane = new JScrollPane(w_nazpart_e);
		w_pristojbe = new JFormattedTextField(iznosFormat);
		w_urbroj = new JFormattedTextField();
		w_poslodavac = new JFormattedTextField();
		w_racun = new JFormattedTextField();
		w_banka = new JFormattedTextField();
		w_mirovinski = new JFormattedTextField("Hrvatski zavod za mirovinsko osiguranje, Područna služba u Puli");
		
		// The numeric fields start at 0, so an untouched field sends "0" through Ok, and leaving
		// the partner field untouched looks up partner code 0.
		w_broj_obrade.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_tipovr.setValue(new Integer(0));
		
		// Created after w_tipovr so the combo can be handed the field it works with.
		Cvrovrhe = new Tvrovrhe_Combo(w_tipovr, p_poduzece);

		JLabel w_broj_obradeLabel = new JLabel("Broj obrade");
		JLabel w_sifpartLabel = new JLabel("Šifra partnera");
		JLabel w_tipovrLabel = new JLabel("Tip ovrhe");
		JLabel w_razlogLabel = new JLabel("Razlog ovrhe");
		JLabel w_pristojbeLabel = new JLabel("Iznos sudskih pristojbi");
		JLabel w_urbrojLabel = new JLabel("Urudžbeni broj");
		JLabel w_poslodavacLabel = new JLabel("Zaposlen kod poslodavca");
		JLabel w_racunLabel = new JLabel("Račun");
		JLabel w_bankaLabel = new JLabel("Banka");
		JLabel w_mirovinskiLabel = new JLabel("Mirovinski fond");
		

		w_broj_obradeLabel.setLabelFor(w_broj_obrade);
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_tipovrLabel.setLabelFor(w_tipovr);
		w_pristojbeLabel.setLabelFor(w_pristojbe);
		w_urbrojLabel.setLabelFor(w_urbroj);
		w_poslodavacLabel.setLabelFor(w_poslodavac);
		w_racunLabel.setLabelFor(w_racun);
		w_bankaLabel.setLabelFor(w_banka);
		w_mirovinskiLabel.setLabelFor(w_mirovinski);
		

		w_broj_obrade.setToolTipText("Broj obrade");
		w_sifpart.setToolTipText("Šifra partnera");
		w_tipovr.setToolTipText("Tip ovrhe");
		w_razlog.setToolTipText("Upisati razlog ovrhe");
		w_pristojbe.setToolTipText("Upisati iznos sudskih pristojbi");
		w_poslodavac.setToolTipText("Upisati gdje je zaposlen ovršenik");
		w_racun.setToolTipText("Upisati ovršenikov bankovni račun");
		w_banka.setToolTipText("Upisati banku ovrçenika");
		w_mirovinski.setToolTipText("Upisati mirovinski fond ovrçenika");
		
       /*------------------------------------------------------------------------------
        width of controls in columns
        ------------------------------------------------------------------------------*/
		w_broj_obrade.setColumns(3);
		// With fill set to NONE below, these column counts are the widths the fields actually get.
		w_sifpart.setColumns(5);
		w_tipovr.setColumns(2);
		w_pristojbe.setColumns(7);
		w_urbroj.setColumns(20);
		w_poslodavac.setColumns(48);
		w_racun.setColumns(48);
		w_banka.setColumns(48);
		w_mirovinski.setColumns(48);
		
		
       /*------------------------------------------------------------------------------
        kod gubitka fokusa na polju sifpart cita naziv partnera
        ------------------------------------------------------------------------------*/
        w_sifpart.addFocusListener(new FocusAdapter() {
   		 // Runs on every focus loss of the partner-code field. Afterwards it pulls focus into the
   		 // name area so the looked-up text can be corrected at once.
   		 public void focusLost(FocusEvent e) {
   			 citaj_naziv_partnera();
   			 w_nazpart_e.requestFocus();
   		 }
   	});
	
       /*------------------------------------------------------------------------------
        die Meldung
        ------------------------------------------------------------------------------*/

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

       /*------------------------------------------------------------------------------
         Lower panel which contains labels & Textfield's
         ------------------------------------------------------------------------------*/
		JPanel textControlsPane = new JPanel();
		// One constraints object is reused for every component; GridBagLayout.setConstraints keeps
		// a copy, so changing c afterwards does not move components already added.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// Why is it not CENTER?  We want the labels to be next to
		//(and left of) their textfields.
		c.anchor = GridBagConstraints.WEST;

		// Use natural size of components, components are not yet allowed to
		// change their sizes.
		c.fill = GridBagConstraints.NONE;

		// widths not yet determined
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		
		// Each row follows the same scheme: label in column 0, short field in column 1, and any
		// wider companion from column 2. Row 1 holds nothing and therefore takes no height.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broj_obradeLabel, c);
		textControlsPane.add(w_broj_obradeLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broj_obrade, c);
		textControlsPane.add(w_broj_obrade);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		// The name area sits right of the partner code and spans two columns.
		gridbag.setConstraints(nazpartPane, c);
		textControlsPane.add(nazpartPane);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipovrLabel, c);
		textControlsPane.add(w_tipovrLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipovr, c);
		textControlsPane.add(w_tipovr);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrovrhe, c);
		textControlsPane.add(Cvrovrhe);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_razlogLabel, c);
		textControlsPane.add(w_razlogLabel);
		// The reason area starts in column 2 and leaves column 1 empty, so it lines up under the
		// name area and the combo rather than under the short fields.
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(razlogPane, c);
		textControlsPane.add(razlogPane);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pristojbeLabel, c);
		textControlsPane.add(w_pristojbeLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pristojbe, c);
		textControlsPane.add(w_pristojbe);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_urbrojLabel, c);
		textControlsPane.add(w_urbrojLabel);
		c.gridx = 1;
		c.gridy = 6;
		// Longer text fields start in column 1 and span two columns.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_urbroj, c);
		textControlsPane.add(w_urbroj);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poslodavacLabel, c);
		textControlsPane.add(w_poslodavacLabel);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_poslodavac, c);
		textControlsPane.add(w_poslodavac);
		
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racunLabel, c);
		textControlsPane.add(w_racunLabel);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_racun, c);
		textControlsPane.add(w_racun);
		
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bankaLabel, c);
		textControlsPane.add(w_bankaLabel);
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_banka, c);
		textControlsPane.add(w_banka);
		
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_mirovinskiLabel, c);
		textControlsPane.add(w_mirovinskiLabel);
		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_mirovinski, c);
		textControlsPane.add(w_mirovinski);
		

		
		
       /*------------------------------------------------------------------------------
         The last row has the message
         ------------------------------------------------------------------------------*/
		c.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER with gridy 20 puts the message on its own centred row below all field rows;
		// the empty rows in between take no space.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 20;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

       /*------------------------------------------------------------------------------
         Put one line around the inner panel conaining label & text
         ------------------------------------------------------------------------------*/
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

       /*------------------------------------------------------------------------------
         Panel on the left side
         ------------------------------------------------------------------------------*/
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

       /*------------------------------------------------------------------------------
         Button area
         ------------------------------------------------------------------------------*/
		JPanel buttonPane = new JPanel();
		JButton wok    = new JButton("Ok");
		JButton whelp  = new JButton("Pomoć");
		// Alt+O triggers Ok and Alt+H triggers help.
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Layout of the array passed on: 0–5 are the startup parameters, 6 is the
				// operator, and 7–17 are the form fields in screen order. The value first put in
				// slot 6 is replaced by p_operater inside the try before the call.
				String par[] = { "","","","","","","","","","","","","","","","","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk01p03_1";

				try
				{

					par[6] = p_operater;
					// The numeric fields are read as their displayed text and not trimmed; the
					// text fields below are trimmed.
					par[7] = w_broj_obrade.getText();
					par[8] = w_sifpart.getText();
					par[9] = w_tipovr.getText();
					par[10] = w_razlog.getText().trim();
					par[11] = w_nazpart_e.getText().trim();
					par[12] = w_pristojbe.getText().trim();
					par[13] = w_urbroj.getText().trim();
					par[14] = w_poslodavac.getText().trim();
					par[15] = w_racun.getText().trim();
					par[16] = w_banka.getText().trim();
					par[17] = w_mirovinski.getText().trim();
					
					// The call is synchronous on the event thread, so the form stays unresponsive
					// until Sk01p03_1.main returns; any exception is only printed, and poruka is
					// left as it was.
					hr.obradex.sk.sk01p03.Sk01p03_1 myprg = new Sk01p03_1();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText("");
				}
				catch(Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

       /*------------------------------------------------------------------------------
         pomoc
         ------------------------------------------------------------------------------*/
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event) {
				String ppp[] = {""};
				// The path is helpDirectory, a slash, the help base name and ".pdf"; it is handed
				// to Fun.run, and any failure is printed and ignored.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					hr.obradex.util.Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(whelp);
		// BoxLayout lays out the children already present, so it can be set after the two buttons
		// are added.
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);


       /*------------------------------------------------------------------------------
         The different areas are arranged vertically, one under the other
         ------------------------------------------------------------------------------*/
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);

       /*------------------------------------------------------------------------------
         Order the different areas on the dialog
         ------------------------------------------------------------------------------*/
		contentPane.add(leftPane);

		contentPane.add(buttonPane);

       /*------------------------------------------------------------------------------
         Add the content to the window
         ------------------------------------------------------------------------------*/
		this.setContentPane(contentPane);

	}

	/**
	 * Re-reads the seven arguments, loads the ini options, opens the connection and then creates
	 * and shows a new form built from the same args.
	 */
	public void main_1(String[] args)  {
		/*------------------------------------------------------------------------------
		ucitaj parametre
		---------------------------------------------------------------------------*/
		p_poduzece       = args[0];
		p_nivo           = args[1];
		p_skladiste      = args[2];
		p_trgovina       = args[3];
		p_godina         = args[4];
		p_status         = args[5];
		p_operater       = args[6];


		/*------------------------------------------------------------------------------
		ucitaj parametre iz ini fajla
		---------------------------------------------------------------------------*/

		try
		{
			// A failure to load is only printed, and the reads below still run against
			// IniXml.opcije.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		// Each option falls back to "N/A" when its key is missing.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   /* za pomoc                           */
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");    /* za bazu                            */
		pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");           /* za pdf generator                   */
		acrobatpath	    = IniXml.opcije.get("acrobatpath","N/A");            /* za acrobat                         */
		dbDriver   =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl      =  IniXml.opcije.get("dbUrl","N/A");
		dbUser     =  IniXml.opcije.get("dbUser","N/A");
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");

		/*------------------------------------------------------------------------------
		work file
		---------------------------------------------------------------------------*/
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		/*------------------------------------------------------------------------------
		con
		---------------------------------------------------------------------------*/
		try
		{
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets it register with DriverManager
			// before getConnection. On any failure the error is printed and con keeps its previous
			// value.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}


		/*------------------------------------------------------------------------------
		frame
		---------------------------------------------------------------------------*/
		frame = new Sk01p03(args);
		((Sk01p03) frame).helpDirectory = helpDirectory;

		frame.addWindowListener(new WindowAdapter()
	    {
			// This handler belongs to the instance running main_1, so it closes the connection
			// opened above, not the ones the form's lookups open. Failures, including a null con,
			// are printed.
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
	    });

		// Fixed size of 750 by 400, then centred by Fun.center before it is shown.
		frame.setSize(750, 400);
		Fun.center(frame);
		frame.setVisible(true);
	}
	
	/**
	 * Looks up the partner given by the company code and the partner-code field and writes one
	 * line of name, street, place and JMBG or OIB into the name area. A partner that is not found
	 * clears the area. Non-numeric or empty code text throws NumberFormatException, which is
	 * caught and leaves the area unchanged.
	 */
	private void citaj_naziv_partnera(){
	PreparedStatement stmt = null;
        /*------------------------------------------------------------------------------
        cita naziv i adresu partnera za ispis liste
        ------------------------------------------------------------------------------*/		
	try{
	   String ime = "";
	   String nazpart1 = "";
	   String nazpart2 = "";
	   String ulica = "";
	   String mjesto = "";
	   String jmbg = "";
	   String oib = "";

	   // The left join keeps partners whose place code has no match in tmjesto; only the first row
	   // is used.
	   String strsql = "select t1.nazpart1,         t1.nazpart2,         t1.ulpart  ,         t2.nazmje  ,         t1.pdvbroj ,         t1.oib          from tpartner t1 left join        tmjesto  t2 on        t2.sifmje   =  t1.sifmje  where t1.poduzece = ? and " +
	                 "       t1.sifpart  = ?";

	   try
	   {
		   IniXml.IniXml();
	   }
	   catch(Exception ep)
	   {
			ep.printStackTrace();
	   }

	   // Each call reloads the options into this instance's fields before connecting.
	   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   /* za pomoc                           */
	   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");    /* za bazu                            */
	   pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");           /* za pdf generator                   */
	   acrobatpath	   = IniXml.opcije.get("acrobatpath","N/A");            /* za acrobat                         */
	   dbDriver   =  IniXml.opcije.get("dbDriver","N/A");
	   dbUrl      =  IniXml.opcije.get("dbUrl","N/A");
	   dbUser     =  IniXml.opcije.get("dbUser","N/A");
	   dbPassword =  IniXml.opcije.get("dbPassword","N/A");
				
		/*------------------------------------------------------------------------------
		con
		---------------------------------------------------------------------------*/
		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// If connecting fails, con keeps its earlier value, so the prepareStatement below
			// fails and the outer catch handles it.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
	    stmt = con.prepareStatement(strsql);
	    // Both keys are bound as long values parsed from trimmed text.
	    stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
	    stmt.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
	    ResultSet rs = stmt.executeQuery();
	    if(rs.next()){
  	       nazpart1           = hr.obradex.util.Fun.myGetString(rs,"nazpart1");
  	       nazpart2           = hr.obradex.util.Fun.myGetString(rs,"nazpart2");
  	       ulica              = hr.obradex.util.Fun.myGetString(rs,"ulpart");
  	       mjesto             = hr.obradex.util.Fun.myGetString(rs,"nazmje");
  	       jmbg               = hr.obradex.util.Fun.myGetString(rs,"pdvbroj").trim();
  	       oib                = hr.obradex.util.Fun.myGetString(rs,"oib").trim();
  	       // Name parts are joined with one space, so an empty second part leaves a trailing space
  	       // before the next comma.
  	       ime = nazpart1.trim() + " " + nazpart2.trim();
  	       if(ulica.trim().compareTo("")!=0){
  	    	   ime = ime + ", " + ulica.trim();
  	       }
  	       // A place named "nepoznato" is left out, just like an empty one.
  	       if(mjesto.trim().compareTo("")!=0 && mjesto.trim().compareTo("nepoznato")!=0){
  	    	   ime = ime + ", " + mjesto.trim();
  	       }
  	       // The year decides the identifier. With p_godina 2010 and a 13-character pdvbroj, ",
  	       // JMBG" and that number are added; with 2011 or later and an 11-character oib, ", OIB"
  	       // and the OIB are added. Example: "ABC d.o.o., Main 1, Town, OIB 12345678901".
  	       if(jmbg.length()==13 && hr.obradex.util.Fun.Str2Int(p_godina)<2011){
  	    	   ime = ime + ", JMBG " + jmbg;
  	       }
  	       if(oib.length()==11 && hr.obradex.util.Fun.Str2Int(p_godina)>=2011){
  	    	   ime = ime + ", OIB " + oib;
  	       }
 
	    }
	    // On success everything is closed before the text is set. On failure the catch closes the
	    // statement, whose ResultSet is closed with it under JDBC, and the connection.
	    rs.close();
	    stmt.close();
	    con.close();

	    w_nazpart_e.setText(ime);

		}
		catch(Exception e){
	        e.printStackTrace();
	        try { if (stmt != null) stmt.close(); } catch (Exception ce) { }
	        try { if (con != null) con.close(); } catch (Exception ce) { }
		}
	}
    /**
     * m is used only to run main_1; the window that appears is the separate instance main_1
     * creates and shows.
     */
    public static void main(String[] args) {
        Sk01p03 m = new Sk01p03(args);
        m.main_1(args);
    }
	
	
}

/*
 * Swing window that closes a premises (poslovni prostor) registered with the fiscalization web
 * service. It takes the company and the premises label from the command line and loads the newest
 * stored address into read-only fields. Once the user types a confirmation code, it sends a signed
 * closing request. The constructor reads options, opens the JDBC connection kept in con, and calls
 * CitajPolja, which fills the fields and decides whether OK stays enabled; it then generates the
 * random number shown in the warning. Pressing OK runs ctrl_flds, then ZatvoriProstor inside a
 * manual transaction: settings, request building and signing through FisProstor, endpoint choice,
 * the service call, then a new tprostor row plus status updates. Because CitajPolja reads the
 * newest tprostor row, that inserted row with ozn_zat 1 is what makes a later run report the
 * premises as already closed.
 */
package hr.obradex.mpvp.mp50p02;

import hr.obradex.fi.FisProstor;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;
import hr.obradex.xml.racun.FiskalizacijaPortType;
import hr.obradex.xml.racun.FiskalizacijaService;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.GreskeType;
import hr.obradex.xml.racun.PoslovniProstorOdgovor;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Frame that owns the form, the connection and the command-line parameters; the close runs from
 * the OK listener on the Swing event thread, so the window does not respond while the service call
 * is in progress.
 */
public class Mp50p02_1 extends MyJFrame
{

	// IniXml options
	public String w_prghelp="Mp50p02_1";
	/**
	 * Filled from IniXml in the constructor; any key missing from the configuration becomes the
	 * literal "undef". The db* values feed the connection and helpDirectory feeds the help button.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";


	// Connection to the server
	public Connection con;


	// INPUT parametri
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";  
	/**
	 * Premises label: shown in w_oznaka_pp, matched against tprostor.oznaka_pp, and its integer
	 * value is used for tprostorp.sifpro and for the warehouse and shop status updates.
	 */
	public String p_sifra="";


	// Form controls
	JLabel poruka;
	/**
	 * Self reference for the exit listener's Runnable, where this would denote the Runnable rather
	 * than the frame.
	 */
	Mp50p02_1 frame;
	String werrmsg = "";

	JFormattedTextField  w_oznaka_pp;
	JFormattedTextField  w_ulica;
	JFormattedTextField  w_kbr;
	JFormattedTextField  w_dod_kbr;
	JFormattedTextField  w_posta;
	JFormattedTextField  w_naselje;
	JFormattedTextField  w_opcina;
	JFormattedTextField  w_adr_ostali;
	JTextArea            w_radnovr;
	JTextArea            w_komentar;
	/**
	 * Only editable input on the form; ctrl_flds compares its trimmed text with the code derived
	 * from w_rnd_broj.
	 */
	public JFormattedTextField w_potvrda;

	/**
	 * Created before CitajPolja runs so that method can disable it when the premises is missing or
	 * already closed.
	 */
	JButton wok;


	// Record
	String poduzece_oib  = "";
	/**
	 * Filled by get_poduzece_oib together with poduzece_oib above: true when tipira is 1 or 2, and
	 * also when no partner row is found.
	 */
	boolean poduzece_pdv = true;



	//---------------------------------------------------------
	// Konstruktor !!
	//---------------------------------------------------------
	public Mp50p02_1(String args[])
	{
		super.setTitle("Zatvaranje poslovnog prostora");

		frame = this;

		// args must hold at least eight elements; a shorter array throws
		// ArrayIndexOutOfBoundsException before the window exists.
		p_poduzece	= args[ 0];
		p_nivo		= args[ 1];
		p_skladiste	= args[ 2];
		p_trgovina	= args[ 3];
		p_godina	= args[ 4];
		p_status	= args[ 5];
		p_operater	= args[ 6];
		p_sifra   	= args[ 7];


		// Read IniXml options
		try { IniXml.IniXml(); } catch(Exception  ep) {      ep.printStackTrace(); }

		// A missing option falls back to "undef", so an absent dbDriver makes Class.forName fail
		// in the block below.
		helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"undef");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"undef");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"undef");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"undef");
		dbUser            = IniXml.opcije.get("dbUser"           ,"undef");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"undef");




		//---------------------------------------------------------
		// Database Connection
		//---------------------------------------------------------
		try
		{
			String databaseDriverName = dbDriver;

			// Loading the driver class by name runs its static initializer, which registers it
			// with DriverManager before getConnection is asked for the URL.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


		}
		catch(Exception sqle)
		{
			// A failed connection is only printed: con stays null, and the first query in
			// CitajPolja fails and lands in that method's handler.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		// Closing the window, including through the Izlaz button, closes the connection before
		// disposing; an error on close, e.g. with a null con, is ignored.
		addWindowListener(new WindowAdapter() {
				  public void windowClosing(WindowEvent e) 
				{ 
					try { con.close(); } catch(Exception e1)	{;}

					dispose();
				}
			});

		//==========================================================
		// W I N D O W
		//==========================================================
		setSize(780,560);
		Fun.center(this);

		// Instantiate text fields.
		w_oznaka_pp = new JFormattedTextField(); 
		w_ulica = new JFormattedTextField(); 
		w_kbr = new JFormattedTextField(); 
		w_dod_kbr = new JFormattedTextField(); 
		w_posta = new JFormattedTextField(); 
		w_naselje = new JFormattedTextField(); 
		w_opcina = new JFormattedTextField(); 
		w_adr_ostali = new JFormattedTextField(); 

		MaskFormatter f_potvrda = null;
		try {
			// Eight any-character positions cap the entry at eight characters, which fits the
			// largest possible code: 9999 times 10000 plus a four-digit constant has eight digits.
			f_potvrda   = new MaskFormatter("********");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_potvrda     = new JFormattedTextField(f_potvrda);
		// Starts blank, so getText returns only placeholder characters until the user types, and
		// trim in ctrl_flds removes them.
		w_potvrda     . setValue(new String("")); 
		JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		w_potvrda     . setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda     . setColumns(8);


		//==========================================================
		// Radno vrijeme
		//==========================================================
		w_radnovr = new JTextArea(3, 50);
		w_radnovr.setLineWrap(true);

		poruka = new JLabel           (" ");
		poruka.setHorizontalAlignment (JLabel.CENTER ); 
		poruka.setForeground          (Color.green.darker());

		//======================================================================
		// provjere se odnose samo na  ZATVARANJE 
		//======================================================================
		wok     = new JButton("OK");
		// Loads the stored data before the rest of the form is built; it may disable wok and write
		// poruka, both created just above.
		CitajPolja();

		// Random integer from 0 to 9999, shown in the warning text and used by ctrl_flds to build
		// the expected confirmation code.
		w_rnd_broj   = (int)(Math.random()*10000);




		//==========================================================
		// Komentar s upozorenjem i lozinkom za potvrdu
		//==========================================================
		w_komentar = new JTextArea(6, 40);
		w_komentar.setLineWrap(true);
		String tekst  = "";
		tekst  = tekst + "OVO JE AGRESIVNA OPERACIJA !!!\n";
		tekst  = tekst + "Nakon zatvaranja poslovnog prostora ne smijete slati račune\n";
		tekst  = tekst + "sa oznakom ovog poslovnog prostora, već morate prijaviti novi !!!\n"; 
		tekst  = tekst + "Prije zatvaranja provjerite dali ima nefiskaliziranih računa !!!\n";
		tekst  = tekst + "\n";
		tekst  = tekst + "LOZINKA =" + w_rnd_broj + " \n";

		w_komentar.setText(tekst); 
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);  
		w_komentar.setForeground(Color.red); 


		JScrollPane radnovr_pane  = new JScrollPane(w_radnovr );

		//==========================================================
		// Labels
		//==========================================================
		JLabel l_oznaka_pp = new JLabel("Oznaka poslovnog prostora");
		JLabel l_ulica     = new JLabel("Ulica" );
		JLabel l_kbr       = new JLabel("Kućni broj" );
		JLabel l_dod_kbr   = new JLabel("Dodatak kućnom broju" );
		JLabel l_posta     = new JLabel("Poštanski broj" );
		JLabel l_naselje   = new JLabel("Naselje" );
		JLabel l_opcina    = new JLabel("Općina" );
		JLabel l_adr_ostali= new JLabel("Ostali tipovi pp" );
		JLabel l_radnovr   = new JLabel("Radno vrijeme" );



		l_oznaka_pp       . setLabelFor(w_oznaka_pp);
		l_ulica           . setLabelFor(w_ulica);
		l_kbr             . setLabelFor(w_kbr);
		l_dod_kbr         . setLabelFor(w_dod_kbr);
		l_posta           . setLabelFor(w_posta);
		l_naselje         . setLabelFor(w_naselje);
		l_opcina          . setLabelFor(w_opcina);
		l_adr_ostali      . setLabelFor(w_adr_ostali);
		l_radnovr         . setLabelFor(w_radnovr);


		//==========================================================
		// Tooltips 
		//==========================================================
		w_oznaka_pp.setToolTipText("<html>"+
					   "<center>"+
					   "Može sadržavati samo znamenke i slova 0-9, a-z, A-Z.<br>"+
					   "Oznaka mora biti ista kao ona koja se navodi na računima.<br>"+
					   "Mora biti jedinstvena na razini OIB-a obveznika"+
					   "</center>"+
					   "</html>"
					   );
		w_ulica    . setToolTipText("Ulica" );
		w_kbr      . setToolTipText("Kućni broj" );
		w_dod_kbr  . setToolTipText("Dodatak kućnom broju"  );
		w_posta    . setToolTipText("Broj pošte" );
		w_naselje  . setToolTipText("Naselje" );
		w_opcina   . setToolTipText("Općina" );

		w_adr_ostali.setToolTipText("<html>"+
					    "<center>"+
					    "Predviđen je slobodan unos za specifične slučajeve<br>"+
					    "kada ne postoji adresa poslovnog prostora<br>"+
					    "(Internet trgovina, pokretna trgovina i sl)."+
					    "</center>"+
					    "</html>"
					    );
		w_radnovr.setToolTipText("<html>"+
					 "<center>"+
					 "Radno vrijeme poslovnog prostora.<br>"+
					 "Predviđen je slobodan unos."+
					 "</center>"+
					 "</html>");

		w_potvrda.requestFocusInWindow();



		//==========================================================
		// Buttons
		//==========================================================
		JPanel      textControlsPane = new JPanel();
		JButton     wizlaz           = new JButton( Fun.Convert("Izlaz"     ));
		JButton     whelp            = new JButton( Fun.Convert("Pomo}"     ));

		wok    . setMnemonic(KeyEvent.VK_O);
		wizlaz . setMnemonic(KeyEvent.VK_I);
		whelp  . setMnemonic(KeyEvent.VK_H);


		//==========================================================
		// A C T I O N      listeners
		//==========================================================
		wok.addActionListener(new ActionListener() {
				// Runs only when ctrl_flds accepts the code. Auto-commit is turned off so the
				// tprostor insert and both status updates in ZatvoriProstor are committed
				// together. Any exception rolls them back and shows its message in an error
				// dialog. wok is disabled before the attempt and nothing in this class enables it
				// again, so each window allows one attempt.
				public void actionPerformed(ActionEvent e) {
					// Resetiraj poruku
					poruka.setText(" ");

					if(ctrl_flds()  == true) 
					{
						try {
							wok.setEnabled(false);
							con.setAutoCommit(false);
							ZatvoriProstor();
							con.commit();
						} catch(Exception sqle) { //handle errors here
							try {
								con.rollback(); 
								con.setAutoCommit(true); 
								System.out.println("rollback"); 

								Fun.ErrDialog(null,sqle.getLocalizedMessage()); 

							} catch( Exception e1) {;}

						}
						// Restores auto-commit on both paths; the catch path has already done so,
						// and a failure here is ignored.
						try { con.setAutoCommit(true); } catch( Exception e1) {;}
					}
				}
			});

		wizlaz.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					 SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								frame.setVisible(false);
								// Hiding the frame and then posting WINDOW_CLOSING reuses the
								// window listener, so closing the connection and disposing happen
								// in one place.
								frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
							}
						});				   
				}
			});



		whelp.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent A)
				{
					try {
						String[] ppp = new String[1];

						// Help is a PDF named after w_prghelp inside helpDirectory, passed to
						// Fun.run as a one-element argument array.
						ppp[0]  = helpDirectory+"/"+w_prghelp+".pdf";
						Fun.run( ppp );
					} catch( Exception e) {
						e . printStackTrace();
					};

				}

			});





		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(760,20));


		//==========================================================
		// LAYOUT
		//==========================================================
		String[] constraints = { 
			"l_oznaka_pp.top=form.top+20",
			"l_oznaka_pp.left=form.left+20",


			"w_oznaka_pp.vcenter=l_oznaka_pp.vcenter",
			"w_oznaka_pp.left=l_oznaka_pp.right+8",
			"w_oznaka_pp.right=form.right-20"    ,

			"l_ulica.top=l_oznaka_pp.bottom+12"   ,
			"l_ulica.left=l_oznaka_pp.left"   ,

			"w_ulica.vcenter=l_ulica.vcenter"   ,
			"w_ulica.left=w_oznaka_pp.left"   ,
			"w_ulica.right=w_oznaka_pp.right"    ,

			"l_kbr.top=l_ulica.bottom+12"   ,
			"l_kbr.left=l_oznaka_pp.left"   ,

			"w_kbr.vcenter=l_kbr.vcenter"   ,
			"w_kbr.left=w_oznaka_pp.left"   ,
			"w_kbr.right=w_oznaka_pp.right"    ,

			"l_dod_kbr.top=l_kbr.bottom+12"   ,
			"l_dod_kbr.left=l_oznaka_pp.left"   ,

			"w_dod_kbr.vcenter=l_dod_kbr.vcenter"   ,
			"w_dod_kbr.left=w_oznaka_pp.left"   ,
			"w_dod_kbr.right=w_oznaka_pp.right"    ,

			"l_posta.top=l_dod_kbr.bottom+12"   ,
			"l_posta.left=l_oznaka_pp.left"   ,

			"w_posta.vcenter=l_posta.vcenter"   ,
			"w_posta.left=w_oznaka_pp.left"   ,
			"w_posta.right=w_oznaka_pp.right"    ,

			"l_naselje.top=l_posta.bottom+12"   ,
			"l_naselje.left=l_oznaka_pp.left"   ,

			"w_naselje.vcenter=l_naselje.vcenter"   ,
			"w_naselje.left=w_oznaka_pp.left"   ,
			"w_naselje.right=w_oznaka_pp.right"    ,

			"l_opcina.top=l_naselje.bottom+12"   ,
			"l_opcina.left=l_oznaka_pp.left"   ,

			"w_opcina.vcenter=l_opcina.vcenter"   ,
			"w_opcina.left=w_oznaka_pp.left"   ,
			"w_opcina.right=w_oznaka_pp.right"    ,

			"l_adr_ostali.top=l_opcina.bottom+12"   ,
			"l_adr_ostali.left=l_oznaka_pp.left"   ,

			"w_adr_ostali.vcenter=l_adr_ostali.vcenter"   ,
			"w_adr_ostali.left=w_oznaka_pp.left"   ,
			"w_adr_ostali.right=w_oznaka_pp.right"    ,

			"l_radnovr.top=l_adr_ostali.bottom+12"   ,
			"l_radnovr.left=l_oznaka_pp.left"   ,


			"radnovr_pane.top=l_radnovr.top"   ,
			"radnovr_pane.left=w_oznaka_pp.left"   ,
			"radnovr_pane.right=form.right-20"    ,
			"radnovr_pane.bottom=komentar_pane.top-12"    ,

			"komentar_pane.left=form.left+20"    ,
			"komentar_pane.right=form.right-20"    ,
			"komentar_pane.bottom=l_potvrda.top-12"    , 

			"l_potvrda.vcenter=w_potvrda.vcenter"   ,
			"l_potvrda.left=l_oznaka_pp.left"    ,
			"w_potvrda.left=l_potvrda.right+8"    ,
			"w_potvrda.bottom=por.top-20"   ,


			"por.bottom=wizlaz.top-4"   ,
			"por.hcenter=form.hcenter"   ,

			"wok.bottom=wizlaz.bottom"   ,
			"wok.top=wizlaz.top"   ,
			"wok.right=wizlaz.left-4"    ,

			"wizlaz.bottom=form.bottom-8"    ,


			"wizlaz.hcenter=form.hcenter"    ,

			"whelp.bottom=wok.bottom"   ,
			"whelp.top=wok.top"   ,
			"whelp.left=wizlaz.right+4"    ,


		};
		// The names in these constraints are the same strings passed as the first argument to add
		// below, which is how a constraint is tied to its component.
		XmFormLayout   mfm = new XmFormLayout(constraints);
		// turn debug off.
		mfm.setDebug(false);
		textControlsPane  .setLayout(mfm);
		textControlsPane  .setPreferredSize( new Dimension(780,460));



		textControlsPane  .add("l_oznaka_pp"   , l_oznaka_pp);
		textControlsPane  .add("l_ulica"       , l_ulica);
		textControlsPane  .add("l_kbr"         , l_kbr);
		textControlsPane  .add("l_dod_kbr"     , l_dod_kbr);
		textControlsPane  .add("l_posta"       , l_posta);
		textControlsPane  .add("l_naselje"     , l_naselje); 
		textControlsPane  .add("l_opcina"      , l_opcina);
		textControlsPane  .add("l_adr_ostali"  , l_adr_ostali);
		textControlsPane  .add("l_radnovr"     , l_radnovr);
		textControlsPane  .add("l_potvrda"     , l_potvrda);

		textControlsPane  .add("w_oznaka_pp"   , w_oznaka_pp);
		textControlsPane  .add("w_ulica"       , w_ulica);
		textControlsPane  .add("w_kbr"         , w_kbr);
		textControlsPane  .add("w_dod_kbr"     , w_dod_kbr );
		textControlsPane  .add("w_posta"       , w_posta);
		textControlsPane  .add("w_naselje"     , w_naselje);
		textControlsPane  .add("w_opcina"      , w_opcina);
		textControlsPane  .add("w_adr_ostali"  , w_adr_ostali);
		textControlsPane  .add("radnovr_pane"  , radnovr_pane);
		textControlsPane  .add("komentar_pane" , komentar_pane);

		textControlsPane  .add("w_potvrda"  , w_potvrda);

		textControlsPane  .add("por"       , por);
		textControlsPane  .add("wizlaz"    , wizlaz);
		textControlsPane  .add("whelp"     , whelp);
		textControlsPane  .add("wok"       , wok);


		//--------------------------------------------------------
		// Last settings
		//--------------------------------------------------------
		setContentPane(textControlsPane);


	}                 





	//---------------------------------------------------------------------
	// Provjera unosa
	//---------------------------------------------------------------------
	private boolean ctrl_flds() 
	{
		// getText includes the mask's placeholder characters for unfilled positions; trim leaves
		// only what was typed.
		String rndp = w_potvrda.getText().trim(); 
		// Expected code is w_rnd_broj times 10000 plus a four-digit constant, which appends that
		// constant's four digits to the shown number. For a shown 37 the entry must be 37 followed
		// by those digits; for 0 it is the four digits alone. The test is exact string equality,
		// so an added leading zero or any other character fails.
		if( rndp.compareTo(""+(w_rnd_broj*10000+1612)) != 0) 
		{
			poruka.setForeground(Color.red); 
			poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
			// Focus goes back to the code field for another try; OK stays enabled and nothing is
			// sent.
			w_potvrda.requestFocusInWindow ();
			return false;
		}
		return true;

	} //private boolean ctrl_flds()  




	//---------------------------------------------------------------------
	// Read
	//---------------------------------------------------------------------
	public void CitajPolja() 
	{
		ResultSet rs;

		// Receives tprostor.ozn_zat of the newest row; "1" means the premises is already closed.
		String  w_zatvor   = "";
		try 
		{   
			String sql;
			PreparedStatement stmt_read;

			//----------------------------------------
			// Sva polja su samo za pregled
			//----------------------------------------
			w_oznaka_pp.setEditable(false);
			// All stored-data fields are display-only, so ZatvoriProstor sends exactly what this
			// method loaded.
			w_ulica.setEditable(false);
			w_kbr.setEditable(false);
			w_dod_kbr.setEditable(false);
			w_posta.setEditable(false);
			w_naselje.setEditable(false);
			w_opcina.setEditable(false);
			w_adr_ostali.setEditable(false);
			w_radnovr.setEditable(false);

			// The label comes from the command line rather than from the query, so it is shown
			// even when no row is found.
			w_oznaka_pp . setValue(new String(p_sifra));
			//----------------------------------------
			// Read za upravljanje dugmadima
			//----------------------------------------
			sql  = "";
			sql += "select ";

			sql += "  t1.oznaka_pp, ";
			sql += "  t1.ozn_zat, ";
			sql += "  t2.ulica, ";
			sql += "  t2.kbr, ";
			sql += "  t2.dod_kbr, ";
			sql += "  t2.posta, ";
			sql += "  t2.naselje, ";
			sql += "  t2.opcina, ";
			sql += "  t2.adr_ostali, ";
			sql += "  t2.radnovr ";


			sql += " from tprostor t1 ";

			// The left join keeps the tprostor row even without a tprostorp match; the address
			// columns then come back null.
			sql += " left join tprostorp t2 on ";
			sql += "         t2.poduzece=t1.poduzece and ";
			// sifpro is compared with the integer value of p_sifra written into the SQL text,
			// while company and label in the where clause are bound parameters.
			sql += "         t2.sifpro="+Fun.Str2Int(p_sifra)+" ";

			sql += " where ";
			sql += "   t1.poduzece = ? ";
			sql += " and t1.oznaka_pp = ?" ;
			// The newest row by datum_primjene is the only one read, so the row ZatvoriProstor
			// inserts with now() and ozn_zat 1 decides the state on the next load.
			sql += " order by t1.datum_primjene desc limit 1";

			stmt_read     = con      .prepareStatement(sql);
			stmt_read     .setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read     .setString(2, p_sifra);
			rs    = stmt_read     .executeQuery();
			// No tprostor row for this company and label means the premises was never opened: OK
			// is disabled and the address fields stay empty.
			if( rs.next() == false) 
			{
				poruka        . setForeground(Color.red); 
				poruka        . setText("Prostor još nije otvoren.");
				wok . setEnabled(false); 
				stmt_read  . close();
				rs . close();
				return;
			}



			w_ulica      . setValue(Fun.myGetString ( rs,"ulica"    ).trim());
			w_kbr        . setValue(Fun.myGetString ( rs,"kbr"      ).trim());
			w_dod_kbr    . setValue(Fun.myGetString ( rs,"dod_kbr"  ).trim());
			w_posta      . setValue(Fun.myGetString ( rs,"posta"    ).trim());
			w_naselje    . setValue(Fun.myGetString ( rs,"naselje"  ).trim());
			w_opcina     . setValue(Fun.myGetString ( rs,"opcina"   ).trim());
			w_adr_ostali . setValue(Fun.myGetString ( rs,"adr_ostali" ).trim());
			w_radnovr    . setText (Fun.myGetString ( rs,"radnovr"     ).trim());

			w_zatvor     = Fun.myGetString ( rs,"ozn_zat"   ).trim();




			stmt_read  . close();
			rs . close();


			// Any value other than "1", including an empty one, leaves OK enabled.
			if( w_zatvor.compareTo("1") != 0 )
			{
				return;
			}

			//----------------------------------------
			// Prostor je već zatvoren
			//----------------------------------------
			poruka        . setForeground(Color.red); 
			poruka        . setText("Prostor je već zatvoren.");
			// Already closed: OK is disabled so a second closing request cannot be sent from this
			// window.
			wok . setEnabled(false); 



		} // try 
		catch(Exception sqle) { //handle errors here
			// Any failure, including a null connection, is shown in red in poruka, and OK keeps
			// its current state.
			poruka . setForeground(Color.red);
			poruka . setText(sqle.getMessage());    
			sqle   . printStackTrace();
			System . out.println(sqle.getMessage());
		}


	} // public void CitajPolja() 








	//---------------------------------------------------------
	// Čitanje OIB-a i PDV statusa poduzeća
	//---------------------------------------------------------
	private boolean get_poduzece_oib() 
	{
		try 
		{   

			PreparedStatement  stmt_read;
			ResultSet  rs;
			String     sql;

			// Reads OIB and tipira from tpartner; both placeholders are bound to p_poduzece, so
			// the row read is the partner whose sifpart equals the company number.
			sql  = 
				"select "
				+ "       t1.oib    "
				+ ",        t1.tipira     "
				+ "from tpartner t1 "
				+ "   where        t1.sifpart  = ? "
				+ "  and t1.poduzece = ? "
				;

			Fun.MyDebug("oib" + sql);        // Debug message

			stmt_read     = con      . prepareStatement(sql);
			stmt_read     . setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read     . setInt(2, Fun.Str2Int(p_poduzece));
			rs            = stmt_read. executeQuery();

			if( rs.next() != false) 
			{
				poduzece_oib  = Fun.myGetString ( rs,"oib"    );
				// tipira 1 or 2 sets the flag; any other value, e.g. 0, clears it.
				poduzece_pdv  = (Fun.myGetInt ( rs,"tipira"   ) == 1  || 
						 Fun.myGetInt ( rs,"tipira"   ) == 2   );
			}
			else
			{
				// Without a row, the text "Nema poduzeca" becomes the OIB passed into the request,
				// and the flag stays true.
				poduzece_oib  = "Nema poduzeca";
				poduzece_pdv  = true;
			}

			rs        . close();
			stmt_read . close(); 

			// ZatvoriProstor ignores the returned value and uses the fields set here instead.
			return false;

		} // try 

		catch(Exception sqle) 
		{ 
			// On a database error both fields keep their previous values, initially an empty OIB
			// and true.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			return false; 
		}
	} // private boolean get_poduzece_oib() 








	//---------------------------------------------------------------------
	// Osnovni metod zatvaranja prostora
	//---------------------------------------------------------------------
	public void ZatvoriProstor() throws BMException
	{

		PreparedStatement stmtu = null;
		Marshaller m = null;
		PoslovniProstorOdgovor odgovor = null;

		Date datnow = null;

		long fisstart=0;
		long fisend=0; 

		// Polja
		String p_oznaka_pp = "";
		String p_ulica     = "";
		String p_kbr       = "";
		String p_dodkbr    = "";
		String p_posta     = "";
		String p_naselje   = "";
		String p_opcina    = "";
		String p_adrost    = "";
		String p_radnovr   = "";
		// Passed to FisProstor as the closing indicator of the request.
		String p_zatvor    = "Z";

		String FISCONNTIMEOUT  = "";
		String FISREADTIMEOUT  = "";
		String FISFISDATE      = "";
		String FISOIBPRO  = "";
		String FISSERVICE      = "";
		String FISSERVICETEST  = "";


		try 
		{

			// Values come from the read-only fields, i.e. what CitajPolja loaded, trimmed.
			p_oznaka_pp      = w_oznaka_pp        . getText().trim();
			p_ulica          = w_ulica            . getText().trim();
			p_kbr            = w_kbr              . getText().trim();
			p_dodkbr         = w_dod_kbr          . getText().trim();
			p_posta          = w_posta            . getText().trim();
			p_naselje        = w_naselje          . getText().trim();
			p_opcina         = w_opcina           . getText().trim();
			p_adrost         = w_adr_ostali       . getText().trim();
			p_radnovr        = w_radnovr          . getText().trim();




			// Settings read per company from group FIS through Fun.GetCheck: two timeouts, the
			// switch-over date used for endpoint choice, a value passed to the request builder and
			// stored in spec_nam, and the production and test service addresses.
			FISCONNTIMEOUT   = Fun.GetCheck      (con ,  p_poduzece, "FIS", "FISCONNTIMEOUT"   ).trim();
			FISREADTIMEOUT   = Fun.GetCheck      (con ,  p_poduzece, "FIS", "FISREADTIMEOUT"   ).trim();
			FISFISDATE       = Fun.GetCheck      (con ,  p_poduzece, "FIS", "FISFISDATE"       ).trim();
			FISOIBPRO   = Fun.GetCheck      (con ,  p_poduzece, "FIS", "FISOIBPRO"       ).trim();
			FISSERVICE       = Fun.GetCheck      (con ,  p_poduzece, "FIS", "FISSERVICE"       ).trim();
			FISSERVICETEST   = Fun.GetCheck      (con ,  p_poduzece, "FIS", "FISSERVICETEST"   ).trim();


			// These JDK properties set default connect and read timeouts, in milliseconds, for URL
			// connections process-wide, and they are set before the service stub is created.
			System.setProperty("sun.net.client.defaultConnectTimeout", FISCONNTIMEOUT );
			System.setProperty("sun.net.client.defaultReadTimeout"   , FISREADTIMEOUT );


			// Must run before the request is built because it fills poduzece_oib.
			get_poduzece_oib ( );

			// The JAXB context for the generated request and response classes is created on the
			// first close and then shared through the static jcu.
			if( jcu == null)
			{
				jcu = JAXBContext . newInstance("hr.obradex.xml.racun");
			}

			//-------------------------------------------------
			// Kreiraj zahtjev | kreiraj potpisni dokument                    
			//-------------------------------------------------   

			// poslovni prostor 
			datnow = new Date();  

			// One timestamp supplies the request date and time and, later, the date that selects
			// the endpoint, so all three agree.
			String p_datum   = Fun.FormatDate(datnow, "dd.MM.yyyy");  
			String p_vrijeme = Fun.FormatDate(datnow, "HH:mm:ss");  



			// Arguments are positional; p_datum is passed twice, as the request date and as the
			// date of application.
			PoslovniProstorZahtjev poslpros_zahtjev    = 
				FisProstor.kreiraj_PoslovniProstorZahtjev
				(
				 p_datum,            // p_datum 
				 p_vrijeme,            // p_vrijeme
				 poduzece_oib,      // poduzece_oib
				 p_oznaka_pp,      // oznaka prostora
				 p_ulica,         // p_ulica
				 p_kbr,            // p_kbr
				 p_dodkbr,         // p_dodkbr
				 p_posta,         // p_posta
				 p_naselje,       // p_naselje
				 p_opcina,        // p_opcina
				 p_adrost,         // p_adrost
				 p_radnovr,         // p_radnovr
				 p_datum,            // p_datum datum primjene
				 p_zatvor,         // ind zatvaranja
				 FISOIBPRO
				 );           


			//-------------------------------------------------
			// Potpisi
			//-------------------------------------------------
			m       = jcu.createMarshaller();  
			// The same marshaller later writes the request and response as text for the audit row,
			// without added formatting whitespace.
			m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The request is marshalled into this empty namespace-aware DOM document, which
			// potpisi_zahtijev receives together with the request object.
			Document   document_za_potpis  = db.newDocument(); 

			m.marshal(poslpros_zahtjev,document_za_potpis );


			FisProstor.potpisi_zahtijev(document_za_potpis,poslpros_zahtjev );


			//-------------------------------------------------
			// Slanje operativno ili testno
			//-------------------------------------------------
			String nowd           = Fun.FormatDate(datnow,"yyyy-MM-dd");

			URL endpoint_new  = null; 
			// yyyy-MM-dd text is compared as a string with FISFISDATE, which orders like the dates
			// only when the setting uses the same pattern. On or after that date FISSERVICE is
			// used, before it FISSERVICETEST; a malformed address throws MalformedURLException,
			// which the catch turns into BMException.
			if( nowd.compareTo(FISFISDATE) >= 0)  endpoint_new  = new URL( FISSERVICE );
			else                               endpoint_new  = new URL( FISSERVICETEST);

			//-------------------------------------------------
			// Stub
			//-------------------------------------------------
			QName                   qname       = new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaService");
			// The chosen URL and the service QName go to the generated service constructor, and
			// the port obtained from it makes the call.
			FiskalizacijaService       helloService = new FiskalizacijaService(endpoint_new, qname);
			FiskalizacijaPortType hello = helloService.getFiskalizacijaPortType();

			//-------------------------------------------------
			// SEND TO SERVER
			//-------------------------------------------------
			fisstart           = System.currentTimeMillis();
			// Blocking call timed by fisstart and fisend; a transport failure such as a timeout
			// propagates as an exception to the catch below.
			odgovor            = hello.poslovniProstor        ( poslpros_zahtjev   );
			fisend             = System.currentTimeMillis();

			//-------------------------------------------------
			// Provjeri odgovor
			//-------------------------------------------------
			GreskeType  oerr   = odgovor.getGreske();
			// A non-null error list means the server refused the request; only its first entry is
			// logged and reported.
			if( oerr != null)
			{
				List<GreskaType> odg_greska = odgovor.getGreske().getGreska();
				// The log line records the label, error code and message, and the message id and
				// time from the response header.
				Fun.progLog    
					( 
					 con, 
					 p_poduzece,        // poduzece
					 "0",
					 "0",
					 "0",
					 p_godina,        // godina
					 "0",
					 "0",
					 "FisServer",        // operation

					 "FIS: ZatvoriProstor()"
					 +" OznakaPP:"  +p_oznaka_pp 					 
					 +", Sifra:"    +odg_greska.get(0).getSifraGreske().toString()
					 +", Poruka:"   +odg_greska.get(0).getPorukaGreske().toString()
					 +", ID:"       +odgovor.getZaglavlje().getIdPoruke()
					 +", Vrijeme:"  +odgovor.getZaglavlje().getDatumVrijeme()
					 );

				// Committing here keeps the work done so far on this connection, such as the log
				// entry, because the BMException below makes the OK listener roll back.
				con            . commit();

				throw      new BMException          ("Greška kod zatvaranja prostora "+p_oznaka_pp+"\n"+"[ Šifra: "+odg_greska.get(0).getSifraGreske().toString()+"\n"+", Poruka:"+odg_greska.get(0).getPorukaGreske().toString()+" ]"    );
			}

			//-------------------------------------------------
			// WRITE AUDIT TRAIL
			//-------------------------------------------------
			stmtu  =   con.prepareStatement(
				"insert into tprostor ("
				+ "  poduzece, "
				+ "  oznaka_pp, "
				+ "  datum_primjene, "
				+ "  ulica, "
				+ "  kbr, "
				+ "  dod_kbr, "
				+ "  posta, "

				+ "  naselje, "
				+ "  opcina, "
				+ "  adr_ostali, "
				+ "  radnovr, "

				+ "  ozn_zat, "
				+ "  spec_nam, "
				+ "  retry_num, "


				+ "  greska, "
				+ "  zahtjev, "
				+ "  odgovor, "
				+ "  fistime "

				+ ")  "
				+ "VALUES ("
				+ "?, ?, now(), ?, ?, ?, ?,"
				+ "         ?, ?, ?, ?, ?, ?, ?,"
				+ "         ?, ?, ?, ?)");


			// Seventeen parameters match the placeholders; datum_primjene comes from now() in SQL,
			// and ozn_zat is set to "1" so CitajPolja treats the premises as closed afterwards.
			stmtu . setInt    ( 1, Fun.Str2Int (p_poduzece) );
			// Each string is handed to Fun.safeSetString together with a per-column length.
			Fun   . safeSetString ( stmtu, 2,  p_oznaka_pp, 20);
			Fun   . safeSetString ( stmtu, 3,  p_ulica, 100);
			Fun   . safeSetString ( stmtu, 4,  p_kbr, 4);
			Fun   . safeSetString ( stmtu, 5,  p_dodkbr, 4);
			Fun   . safeSetString ( stmtu, 6,  p_posta, 12);
			Fun   . safeSetString ( stmtu, 7,  p_naselje, 35);
			Fun   . safeSetString ( stmtu, 8,  p_opcina, 35);
			Fun   . safeSetString ( stmtu, 9,  p_adrost, 100);
			Fun   . safeSetString ( stmtu,10,  p_radnovr, 1000);

			Fun   . safeSetString ( stmtu,11,  "1", 1);
			Fun   . safeSetString ( stmtu,12,  FISOIBPRO, 1000);
			stmtu . setInt        ( 13, 0 );

			// The greska column receives the response id here, since this point is reached only
			// when the response has no errors.
			Fun   . safeSetString ( stmtu, 14, "ID: " + odgovor.getId(), 5000); 

			StringWriter    st =  new StringWriter();
			// Request and response are marshalled again, now to text, and stored in zahtjev and
			// odgovor.
			m.marshal(poslpros_zahtjev, st);
			String string_xml = st.toString();
			Fun   . safeSetString ( stmtu, 15, string_xml, 1000000);

			st       = new StringWriter();
			m.marshal(odgovor, st);
			string_xml = st.toString();
			Fun   . safeSetString ( stmtu, 16, string_xml, 1000000);


			// Elapsed milliseconds of the service call, kept below 999999999 by the modulo; e.g. a
			// 1500 ms call is stored as 1500.
			stmtu . setLong       ( 17,  Math.abs(fisstart - fisend)%999999999L );
			stmtu . executeUpdate ( ); 


			String       sqlstring ;
			PreparedStatement       stmt;

			// Sets status 1 on the warehouse whose sifskla equals the integer value of the label,
			// e.g. label "12" updates sifskla 12; zero matched rows is not an error.
			sqlstring  = "update tskladis set status=1 where poduzece=? and sifskla=?";
			stmt         = con.prepareStatement(sqlstring);
			stmt         . setInt(1, Fun.Str2Int(p_poduzece));
			stmt         . setInt(2, Fun.Str2Int(p_oznaka_pp));
			stmt         . executeUpdate();
			stmt         . close();


			// Same update for the shop whose siftrg equals the integer value of the label.
			sqlstring  = "update ttrgovin set status=1 where poduzece=? and siftrg=?";
			stmt         = con.prepareStatement(sqlstring);
			stmt         . setInt(1, Fun.Str2Int(p_poduzece));
			stmt         . setInt(2, Fun.Str2Int(p_oznaka_pp));
			stmt         . executeUpdate();
			stmt         . close();


			// The commit still follows in the OK listener after this method returns.
			poruka.setText("Prostor "+p_oznaka_pp+" uspješno zatvoren."); 

		} // try 
		catch(Exception sqle) 
		{ //handle errors here

			// A BMException from the error-response branch is not printed again; every exception
			// leaves as a BMException with the same message, which the OK listener shows after
			// rolling back.
			if( sqle instanceof BMException) {}
			else
			{
				sqle   . printStackTrace();
			    	System . out.println(sqle.getMessage());
			}

			throw new BMException (sqle.getMessage());
		}

	} // public void ZatvoriProstor()






	//------------------------------------------------
	//  main
	//------------------------------------------------
	public static void main(String[] args)
	{

		// The company number is published as a system property before the frame is built; args[0]
		// must exist.
		System.setProperty(  "blueiis.poduzece", args[0]);

		// Show program
		Mp50p02_1 frm = new Mp50p02_1(args);

		// Shown only after the constructor has loaded the data and laid out the form.
		frm.setVisible(true);


	} // main(String[] args)




	//######################################################
	// Globals
	//######################################################
	int          w_rnd_broj = 0;

	//######################################################
	// Global JaxB stuff
	//######################################################
	static JAXBContext jcu = null;



} // public class Mp50p02_1
